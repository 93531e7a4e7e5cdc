/*
 * Holds two strings and an int code, with Lombok-generated accessors, equality and constructors.
 */
package com.valritra.app.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Msg {
    private String msg;
    private String err_msg;
    private int err_code;
}
