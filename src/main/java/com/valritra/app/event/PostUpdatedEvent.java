/*
 * Carries bangId, topicId and a Post, taken in that order by the constructor, with Lombok
 * accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Post;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PostUpdatedEvent {
    private long bangId;
    private long topicId;
    private Post post;
}
