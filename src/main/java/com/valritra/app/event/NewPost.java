/*
 * Bundles a Post with a long bangId, both set through the all-arguments constructor.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NewPost {
    private Post post;
    private long bangId;
}
