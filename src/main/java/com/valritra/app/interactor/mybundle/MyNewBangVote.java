package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for voting for a proposal.
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyNewBangVote {

    private String action;

    /**
     * An int id; values above Integer.MAX_VALUE can't be held.
     */
    private int voteid;

    private String deviceid;

}
