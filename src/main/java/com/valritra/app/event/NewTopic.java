/*
 * Bundles a long bangId with a Topic; the explicit constructor takes them in that order, with
 * Lombok supplying accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.Data;

@Data
public class NewTopic {
    private long bangId;
    private Topic topic;

    public NewTopic(long bangId, Topic topic) {
        this.bangId = bangId;
        this.topic = topic;
    }
}
