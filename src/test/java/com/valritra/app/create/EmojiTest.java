/*
 * Checks the emoji panel in the topic editor. It inserts at the body's cursor, and its backspace
 * key removes one character per press. grid searches the panel's views depth first and returns the
 * first GridView it finds, or null.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.createtopic.CreateNewTopicActivity;
import com.valritra.app.topic.Session;

import org.junit.Test;

public class EmojiTest extends AppTestBase {

    static GridView grid(View v) {
        // The view itself is checked before its children, so a GridView passed in is returned as
        // it is.
        if (v instanceof GridView) {
            return (GridView) v;
        }
        // The loop tests instanceof on every pass, so a leaf view skips the loop and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void panelInsertsAndDeletesEmojiAtTheCursor() throws Exception {
        Session.signUpNewUser("表情" + System.nanoTime() % 100000);
        CreateNewTopicActivity a = launch(CreateNewTopicActivity.class, null);
        EditText body = (EditText) a.findViewById(R.id.edit_text);
        body.requestFocus();
        // Robolectric's Activity.getCurrentFocus() reports only what the test sets.
        shadowOf(a).setCurrentFocus(body);
        body.setText("你好");
        // Puts the cursor at the end, after both characters.
        body.setSelection(2);
        View panel = a.findViewById(R.id.emojicon_fragment_container);
        assertEquals(View.GONE, panel.getVisibility());

        // Here ib_camera opens the emoji panel.
        CreateTopicTest.tap(a.findViewById(R.id.ib_camera));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = grid(panel);
        ViewGroup root = (ViewGroup) grid.getParent();
        String first = grid.getAdapter().getItem(0).toString();
        shadowOf(grid).performItemClick(0);
        assertEquals("你好" + first, body.getText().toString());

        // The backspace key is the second child of the grid's parent.
        TextView backspace = (TextView) root.getChildAt(1);
        backspace.performClick();
        assertEquals("你好", body.getText().toString());
        // With the emoji gone, the next press removes "好".
        backspace.performClick();
        assertEquals("你", body.getText().toString());
    }
}
