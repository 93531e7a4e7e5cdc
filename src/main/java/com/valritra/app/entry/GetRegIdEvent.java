/*
 * Event carrying type, tel, oauthId and an OAuthUserProfile; Lombok supplies accessors, equality,
 * toString and no-arg and all-field constructors.
 */
package com.valritra.app.entry;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetRegIdEvent {
    private String type;
    private String tel;
    private String oauthId;
    private OAuthUserProfile oauthProf;
}
