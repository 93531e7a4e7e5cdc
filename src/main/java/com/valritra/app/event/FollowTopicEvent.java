/*
 * Carries a bang id, a Topic and a follow flag, whose Lombok getter is isFollow.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FollowTopicEvent {
  private long bangId;
  private Topic topic;
  private boolean follow;
}
