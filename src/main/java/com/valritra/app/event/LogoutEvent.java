/*
 * Holds a single reason string, with Lombok-generated accessors, equality and toString.
 */
package com.valritra.app.event;

import lombok.Data;

@Data
public class LogoutEvent {
    public LogoutEvent(String reason) {
        this.reason = reason;
    }

    String reason;
}
