package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for contact details on a new bang proposal.
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyNewBangContact {

    private String action;

    /**
     * propid is a long, while MyNewBangVote's voteid is an int.
     */
    private long propid;

    private String email;

    private String tel;

}
