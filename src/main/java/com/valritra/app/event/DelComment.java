/*
 * Bundles a Post, a Reply, an int position and a LastReply list in one Lombok data class.
 */
package com.valritra.app.event;

import com.valritra.app.entity.LastReply;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DelComment {
  
  private Post post;
  private Reply reply;
  private int position;
  /**
   * Lombok builds accessor names from the field name as written, so this list is read through
   * getLast_replies.
   */
  private List<LastReply> last_replies;

}
