/*
 * Wraps a public int businessType; the no-argument constructor leaves it at 0, the other sets it.
 */
package com.valritra.app.event;

public class RefreshMeInfoEvent {


    public RefreshMeInfoEvent() {
    }

    public int businessType = 0;


    public RefreshMeInfoEvent(int type) {
        this.businessType = type;
    }
}
