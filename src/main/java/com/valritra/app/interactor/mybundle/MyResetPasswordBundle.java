/*
 * Lombok data holder with three strings (tel, vrfcode, newpwd), plus generated accessors and
 * constructors.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyResetPasswordBundle {
    private String tel;
    private String vrfcode;
    private String newpwd;
}
