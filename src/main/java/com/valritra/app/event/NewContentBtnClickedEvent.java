/*
 * Declares an empty class with no fields or methods, so instances carry nothing beyond their type.
 */
package com.valritra.app.event;

public class NewContentBtnClickedEvent {
}
