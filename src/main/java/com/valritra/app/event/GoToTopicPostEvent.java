/*
 * Carries a TopicTypeEnum, a numeric id and a me flag, exposed through Lombok accessors.
 */
package com.valritra.app.event;

import com.valritra.app.topic.TopicTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GoToTopicPostEvent {
    private TopicTypeEnum type;
    private long id;
    private boolean me;
}
