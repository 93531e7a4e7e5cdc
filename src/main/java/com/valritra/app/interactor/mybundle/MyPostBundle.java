/*
 * Holds a post's subject and text, with Lombok accessors, equality and constructors.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MyPostBundle {

    private String subject;

    private String text;

}
