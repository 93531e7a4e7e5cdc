/*
 * Pairs a Topic with a Post; the fields are package-private, so Lombok's accessors are the public
 * route to them.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class HelpAnswerChosenEvent {

  Topic topic;
  Post post;

}
