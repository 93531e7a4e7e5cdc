/*
 * Plain data holder for a user's profile; Lombok generates accessors, equality, toString, and both
 * constructors.
 */
package com.valritra.app.entry;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OAuthUserProfile {
    private String uid;
    private String imageUrl;
    private String nickName;
    private char   gender;
    private String dob;
}
