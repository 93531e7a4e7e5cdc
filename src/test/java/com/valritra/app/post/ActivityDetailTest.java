/*
 * Creates an activity through the proxy, has two more accounts enrol, then opens its screen and
 * checks the subject, date range, venue, deadline line and attendance summary. It then checks that
 * the calendar button starts an ACTION_EDIT intent carrying the activity's times and that the
 * venue row opens the map screen showing the place. The daysAhead helper is also used by the other
 * post tests to build dates.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.User;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;

public class ActivityDetailTest extends PostTestBase {
    /**
     * One day in milliseconds, 86,400,000; declared long so the products below stay in long
     * arithmetic.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** The start of the minute a few days ahead, as a form would give it. */
    static Date daysAhead(int days) {
        // days * DAY is long, so large day counts don't overflow int; negative days give dates in
        // the past.
        long t = System.currentTimeMillis() + days * DAY;
        // Drops seconds and milliseconds: 12:34:56.789 becomes 12:34:00.000, so the date survives
        // the yyyy-MM-dd HH:mm text compared below unchanged.
        return new Date(t - t % 60000);
    }

    /** Dates, venue (province and city from the local DB), deadline, limit, who enrolled. */
    @Test
    public void activityShowsItsDetailsAndOpensCalendarAndMap() throws Exception {
        signUp();
        final Date start = daysAhead(5);
        // Three hours after the start: 3 × 3600 × 1000 = 10,800,000 ms.
        final Date end = new Date(start.getTime() + 3 * 3600 * 1000L);
        final Date deadline = daysAhead(3);
        final ActivityPost act = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "南京HR沙龙",
                "一起聊聊招聘。", 320100, "新街口1号", start, end, deadline, 30, true, true, false, false, o));
        final User first = signUp();
        call((Observer<Void> o) -> proxy.enroll(act.getId(), "张三", "13800000001", "", "", o));
        final User second = signUp();
        call((Observer<Void> o) -> proxy.enroll(act.getId(), "李四", "13800000002", "", "", o));

        ActivityActivity.startMe(host, 1, act);
        ActivityActivity screen = open(ActivityActivity.class, nextStarted());
        final ActivityFragment f = (ActivityFragment) fragment(screen, "ActivityFragment");
        final ActivityFragment.ActivityViewHolder h = (ActivityFragment.ActivityViewHolder) f.holder;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals("南京HR沙龙", h.tvSubject.getText().toString());
        assertEquals(df.format(start) + "至" + df.format(end), h.tvActivityDate.getText().toString());
        // Province and city names as the local DB has them (with or without 省/市).
        assertTrue(h.tvLocation.getText().toString().matches("江苏省?南京市?新街口1号"));
        assertEquals("截止日期：" + df.format(deadline) + "\n人数限制：30人", h.tvDeadline.getText().toString());
        // The attendance line fills in after the screen opens, so it is awaited before the exact
        // comparison.
        waitFor(() -> h.tvAttendance.getText().toString().endsWith("2人报名"));
        // The exact string fixes the order: the first enroller's nickname comes before the
        // second's.
        assertEquals(first.getNickname() + "，" + second.getNickname() + "等2人报名", h.tvAttendance.getText().toString());

        tap(h.ibAddToCalendar);
        Intent calendar = nextStarted();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // Both extras must equal the Date millis exactly; the default 0 makes a missing extra
        // fail.
        assertEquals(start.getTime(), calendar.getLongExtra("beginTime", 0));
        assertEquals(end.getTime(), calendar.getLongExtra("endTime", 0));
        assertEquals("南京HR沙龙【职业帮】", calendar.getStringExtra("title"));

        tap(h.locationLayout);
        Intent map = nextStarted();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        BaiduMapActivity venue = open(BaiduMapActivity.class, map);
        // The map screen's content root; its first child is expected to hold the region text at
        // index 0 and the street address at index 1.
        ViewGroup shown = (ViewGroup) ((ViewGroup) venue.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) shown.getChildAt(0)).getText().toString().matches("江苏省?南京市?"));
        assertEquals("新街口1号", ((TextView) shown.getChildAt(1)).getText().toString());
    }
}
