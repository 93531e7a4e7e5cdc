/*
 * Lombok data holder with two strings, newtel and vrfcode, plus generated accessors and
 * constructors.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyUpdateTelBundle {
    private String newtel;
    private String vrfcode;
}
