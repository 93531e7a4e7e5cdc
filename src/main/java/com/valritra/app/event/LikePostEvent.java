/*
 * Carries a Post and a success flag, which is read through Lombok's isSuccess getter.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LikePostEvent {
  
  private Post post;
  private boolean success;

}
