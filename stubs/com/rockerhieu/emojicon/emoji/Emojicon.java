// Stand-in for the rockerhieu emojicon library (com.rockerhieu.emojicon.emoji.Emojicon): one
// emoji, held as the string that is put into the text.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
