/*
 * Mutable Lombok data holder for registration input: @Data generates getters, setters, equals,
 * hashCode and toString, and the two constructors allow empty or full construction.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyRegisterBundle {
    private long maingang;
    private String vrfcode;
    private String regtype;
    private String tel;
    private String oauthid;
    private String password;
    private String nickname;
    private String deviceid;
}
