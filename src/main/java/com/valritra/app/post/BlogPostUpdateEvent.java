/*
 * Carries a post update together with its bang and topic ids. Lombok's @Data adds the accessors,
 * equals, hashCode and toString.
 */
package com.valritra.app.post;

import com.valritra.app.entity.Post;

import lombok.Data;

@Data
public class BlogPostUpdateEvent {
    private long bangId;
    private long topicId;
    private Post post;

    public BlogPostUpdateEvent(long bangId, long topicId, Post post) {
        this.bangId = bangId;
        this.topicId = topicId;
        this.post = post;
    }
}
