/*
 * Holds a single gender char, with a Lombok-generated constructor, accessors and equality.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ChangeGenderEvent {

  private char gender;

}
