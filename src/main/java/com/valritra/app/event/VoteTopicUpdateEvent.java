/*
 * Carries a bang id together with a vote topic as one event object whose accessors Lombok
 * generates.
 */
package com.valritra.app.event;

import com.valritra.app.entity.VoteTopic;

import lombok.Data;

@Data
public class VoteTopicUpdateEvent {
    private long bangId;
    private VoteTopic voteTopic;

    public VoteTopicUpdateEvent(long bangId, VoteTopic voteTopic) {
        this.bangId = bangId;
        this.voteTopic = voteTopic;
    }
}
