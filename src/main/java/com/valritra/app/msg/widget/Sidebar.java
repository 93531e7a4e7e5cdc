/*
 * Draws 27 labels, A to Z then "#", in equal slots down its height. On a touch or drag it maps the
 * finger's y to a slot and selects the first list row of the adapter section with that exact
 * label. setListView must be called first; until then touches only tint the bar. The list adapter
 * must implement SectionIndexer and return sections equal to these label strings; when header
 * views exist it is first unwrapped from HeaderViewListAdapter.
 */
package com.valritra.app.msg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A–Z index bar beside a contact list. Touching a letter scrolls the list to the first row of
 * that section, using the list adapter's SectionIndexer; letters without a section do nothing.
 */
public class Sidebar extends View {

    private static final String[] SECTIONS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context) {
        super(context);
        init();
    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#8A8A8A"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: at 540 px high, each of the 27 slots is 20 px. With 15 px text, the baseline of
        // slot i sits at 20(i+1) - 2.5, which roughly centres the glyph in its slot.
        float height = (float) getHeight() / SECTIONS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < SECTIONS.length; i++) {
            canvas.drawText(SECTIONS[i], x, height * (i + 1) - (height - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Returning true on ACTION_DOWN keeps the following MOVE and UP events coming to
                // this view; the tint marks the bar as pressed until UP or CANCEL.
                scrollToSection(sectionAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private String sectionAt(float y) {
        // Example: y 270 on a 540 px bar gives 270*27/540 = 13, the label "N". A drag past either
        // end gives an index below 0 or above 26, which is clamped to "A" or "#". A zero height
        // uses index 0 instead of dividing by zero.
        int index = getHeight() == 0 ? 0 : (int) (y * SECTIONS.length / getHeight());
        return SECTIONS[Math.max(0, Math.min(SECTIONS.length - 1, index))];
    }

    /**
     * Selects the first row of the adapter section named letter; a list with header views is
     * offset by their count.
     */
    private void scrollToSection(String letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        int headers = 0;
        // With header views the adapter is wrapped; the wrapped adapter is the indexer, and its
        // positions shift down by the header count.
        if (adapter instanceof HeaderViewListAdapter) {
            headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (!(adapter instanceof SectionIndexer)) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        Object[] sections = indexer.getSections();
        if (sections == null) {
            return;
        }
        for (int i = 0; i < sections.length; i++) {
            // Labels are matched with equals, so sections that are not these exact strings never
            // match and the touch does nothing.
            if (letter.equals(sections[i])) {
                listView.setSelection(indexer.getPositionForSection(i) + headers);
                return;
            }
        }
    }
}
