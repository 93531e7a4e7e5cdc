/*
 * Carries a Post and a success flag, both settable through Lombok-generated accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CancelLikePostEvent {

  private Post post;
  private boolean success;

}
