/*
 * Wraps one ActivityPost, with a Lombok-generated constructor, getter, setter and equals.
 */
package com.valritra.app.event;

import com.valritra.app.entity.ActivityPost;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class EnrollEvent {

  private ActivityPost activityPost;

}
