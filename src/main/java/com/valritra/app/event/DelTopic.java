/*
 * Wraps one Topic in a Lombok data class whose field is settable.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DelTopic {

  private Topic topic;

}
