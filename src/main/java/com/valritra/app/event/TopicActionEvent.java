/*
 * Carries a bangId, a Topic and one of four TopicActionType values: top, digest, or the
 * cancellation of either.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TopicActionEvent {
    private long bangId;
    private Topic topic;
    private TopicActionType action;

    public enum TopicActionType {
        TOP, CANCEL_TOP, DIGEST, CANCEL_DIGEST
    }
}
