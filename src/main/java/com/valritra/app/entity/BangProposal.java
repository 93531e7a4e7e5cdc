package com.valritra.app.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data // @Data brings everything from @Getter, @Setter, @ToString and @EqualsAndHashCode. 
@AllArgsConstructor
@NoArgsConstructor

public class BangProposal {
	/**
	 * Holds only a proposal id; unlike the other entities here, it is not Parcelable.
	 */
	private long propid;
}
