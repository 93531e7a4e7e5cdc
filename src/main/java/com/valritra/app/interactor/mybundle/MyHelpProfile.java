package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for the profile under a help topic.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyHelpProfile {

    /**
     * A primitive int can't be null, so an unset reward is 0.
     */
    private int reward;

}
