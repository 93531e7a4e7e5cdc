/*
 * Pairs a Topic with an int votedIndex, both set through the two-argument constructor.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class VoteEvent {
    private Topic topic;
    private int votedIndex;
}
