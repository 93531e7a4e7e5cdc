/*
 * Adds activity details to a post's subject and text; the equals and hashCode methods include the
 * parent's fields.
 */
package com.valritra.app.interactor.mybundle;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class MyInitiateActivityBundle extends MyPostBundle {

    private MyInitiateActivity activity;

}
