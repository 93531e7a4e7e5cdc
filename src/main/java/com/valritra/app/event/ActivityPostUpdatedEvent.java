/*
 * Lombok data holder pairing a bang id with an ActivityPost; both fields stay settable.
 */
package com.valritra.app.event;

import com.valritra.app.entity.ActivityPost;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ActivityPostUpdatedEvent {
  private long bangId;
  private ActivityPost post;

}
