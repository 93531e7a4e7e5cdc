/*
 * Bundles a long bangId with a Topic through a two-argument constructor and Lombok accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Topic;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PleaseDeleteThisTopic {
    private long bangId;
    private Topic topic;
}
