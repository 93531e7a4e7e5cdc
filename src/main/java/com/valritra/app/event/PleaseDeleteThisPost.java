/*
 * Bundles bangId, topicId, a Post and a handled flag; the all-arguments constructor takes all
 * four, and the handled setter lets it change later.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PleaseDeleteThisPost {
    private long bangId;
    private long topicId;
    private Post post;
    private boolean handled = false;
}
