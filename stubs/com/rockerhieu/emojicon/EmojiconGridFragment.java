// Stand-in for the rockerhieu emojicon library (com.rockerhieu.emojicon.EmojiconGridFragment):
// only its click listener is used by the app. The grid itself is drawn by EmojiconsFragment.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {

    private EmojiconGridFragment() {
    }

    /**
     * Implemented by the host (activity or parent fragment) of an EmojiconsFragment; called with
     * the emoji that was tapped.
     */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
