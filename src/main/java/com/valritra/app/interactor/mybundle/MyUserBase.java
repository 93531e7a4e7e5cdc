/*
 * Lombok data holder for a user record: a long id plus nickname, tel, deviceid, gender and edu
 * strings, with generated accessors.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyUserBase {
    private long id;
    private String nickname;
    private String tel;
    private String deviceid;
    private String gender;
    private String edu;
}
