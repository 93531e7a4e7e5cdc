/*
 * Wraps a single ActivityPost, set through the one-argument constructor with Lombok accessors.
 */
package com.valritra.app.event;

import com.valritra.app.entity.ActivityPost;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UnEnrollEvent {
    private ActivityPost activityPost;
}
