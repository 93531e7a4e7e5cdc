/*
 * Holds two int counts, followperson and fans, set by the two-argument constructor.
 */
package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class RefreshFollowInfoEvent {
    private int followperson;
    private int fans;
}
