package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for proposing a new bang.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyNewBangPropose {

    /**
     * Nothing here restricts which action values are sent.
     */
    private String action;

    private String name;

    private String deviceid;

}
