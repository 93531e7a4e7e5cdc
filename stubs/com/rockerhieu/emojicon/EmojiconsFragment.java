// Stand-in for the rockerhieu emojicon library (com.rockerhieu.emojicon.EmojiconsFragment): a
// support Fragment showing a small grid of emoji built in code plus a backspace key. Taps go to the
// host's listeners (its activity, or else its parent fragment), as in the library. The static
// input/backspace helpers edit an EditText at its cursor.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {

    private static final String USE_SYSTEM_DEFAULT_KEY = "useSystemDefaults";

    /** The emoji offered by the grid. */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\uD83C\uDF89", "\uD83C\uDF39", "\u2615", "\uD83C\uDF7A", "\u2600\uFE0F",
    };

    private static final int COLUMNS = 7;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * @param useSystemDefault kept in the arguments as the library does; this stand-in always shows
     *                         the emoji with the system font
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULT_KEY, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object host = findHost(EmojiconGridFragment.OnEmojiconClickedListener.class);
                if (host != null) {
                    ((EmojiconGridFragment.OnEmojiconClickedListener) host)
                            .onEmojiconClicked(new Emojicon(EMOJI[position]));
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setGravity(Gravity.CENTER);
        backspace.setClickable(true);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object host = findHost(OnEmojiconBackspaceClickedListener.class);
                if (host != null) {
                    ((OnEmojiconBackspaceClickedListener) host).onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The activity if it implements the listener, else the nearest parent fragment that does. */
    private Object findHost(Class<?> listener) {
        if (listener.isInstance(getActivity())) {
            return getActivity();
        }
        for (Fragment f = getParentFragment(); f != null; f = f.getParentFragment()) {
            if (listener.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** Puts the emoji in place of the selection, or at the cursor; appends when there is none. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        String emoji = emojicon.getEmoji();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emoji);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
        }
    }

    /**
     * Deletes the selection, or else the character before the cursor. A character outside the
     * basic plane (a surrogate pair) goes as one, as does one followed by a variation selector.
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        int from = Math.min(start, end);
        int to = Math.max(start, end);
        if (from == to) {
            if (to == 0) {
                return;
            }
            from = Character.offsetByCodePoints(text, to, -1);
            if (text.charAt(from) == '\uFE0F' && from > 0) {
                from = Character.offsetByCodePoints(text, from, -1);
            }
        }
        text.delete(from, to);
    }
}
