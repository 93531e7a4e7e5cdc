/*
 * Hand-written holder for one Bang, set through the constructor or setBang; its accessors drop the
 * m prefix that the field keeps.
 */
package com.valritra.app.event;

import com.valritra.app.entity.Bang;

/**
 * 去帮应用中的帮的事件
 */
public class GotoBangEvent {
    private Bang mBang;

    public GotoBangEvent(Bang bang) {
        this.mBang = bang;
    }

    public Bang getBang() {
        return mBang;
    }

    public void setBang(Bang bang) {
        this.mBang = bang;
    }
}
