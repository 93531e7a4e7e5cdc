package com.valritra.app.event;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * type 1: the real name changed; type 2: the nickname changed.
 */
@Data
@AllArgsConstructor
public class NameModifiedEvent {
    private int type;
    private String name;
}
