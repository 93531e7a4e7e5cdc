/*
 * Pairs a Reply with a Post; the two-argument constructor takes them in field order, reply first.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NewComment {
    private Reply reply;
    private Post post;
}
