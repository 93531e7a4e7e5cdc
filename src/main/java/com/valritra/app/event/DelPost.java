/*
 * Carries a Post together with a separate topic id, using Lombok-generated accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DelPost {

  private Post post;
  private long topicId;

}
