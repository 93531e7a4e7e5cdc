/*
 * Lombok data holder pairing a long id with a token string, with generated accessors.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyTokenBundle {
    private long id;
    private String token;
}
