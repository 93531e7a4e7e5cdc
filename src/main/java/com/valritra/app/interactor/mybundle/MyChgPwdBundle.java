/*
 * Holds the old and new password for a password change, sent as JSON.
 */
package com.valritra.app.interactor.mybundle;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Java bundle for changing a password.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyChgPwdBundle {

    /**
     * Gson reads and writes these under the keys old and new.
     */
    @SerializedName("old")
    private String oldPwd;

    @SerializedName("new")
    private String newPwd;

}
