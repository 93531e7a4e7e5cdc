/*
 * Fills in the new-event screen the way a user would. It checks both the refusals shown as toasts
 * and what the server stores. pickTime opens the date-time dialog for a field, sets the day and
 * hour, confirms, and returns the text the field shows. The test later compares that text with the
 * server's start time. The city is chosen in a real CityPickerActivity, launched with the intent
 * the screen asked for, and its result is fed back through receiveResult.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valritra.app.R;
import com.valritra.app.createtopic.CreateNewEventActivity;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.PgActivity;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.Session;
import com.valritra.app.ui.location.CityPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CreateEventTest extends AppTestBase {

    /** Taps a time field and picks the day daysAhead from today at the hour in the picker. */
    static String pickTime(CreateNewEventActivity a, int field, int daysAhead, int hour) {
        // tap idles the looper before clicking. The second idle lets the dialog fragment be added
        // before it is looked up by "DateTimePickerDialog".
        CreateTopicTest.tap(a.findViewById(field));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment df = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("DateTimePickerDialog");
        Dialog d = df.getDialog();
        // Example: with daysAhead 3 and hour 14, the calendar becomes three days from now at
        // 14:30. Seconds are left as they were, but the format below drops them.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysAhead);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 30);
        ((DatePicker) d.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) d.findViewById(R.id.time_picker)).setCurrentHour(hour);
        ((TimePicker) d.findViewById(R.id.time_picker)).setCurrentMinute(30);
        CreateTopicTest.tap(d.findViewById(R.id.tv_confirm));
        // The minutes are fixed at 30 both in the calendar and in the picker, so the field must
        // show exactly this text. Locale.US keeps the digits ASCII.
        String shown = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(c.getTime());
        assertEquals(shown, ((TextView) a.findViewById(field)).getText().toString());
        return shown;
    }

    @Test
    public void newActivityWithCityTimesAndEnrolmentFields() throws Exception {
        // Creates a new account each run. nanoTime mod 100000 keeps the nickname short and likely
        // unused.
        Session.signUpNewUser("活动" + System.nanoTime() % 100000);
        CreateNewEventActivity a = launch(CreateNewEventActivity.class, null);
        CreateTopicTest.set(a, R.id.edit_subject, "周末HR沙龙");
        CreateTopicTest.publish(a);
        // Publishing with only a subject is refused first for the missing city.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is launched with the requested intent so it sees the same extras. Its result
        // is returned to the editor as RESULT_OK.
        Intent city = CityPickerTest.pick(launch(CityPickerActivity.class, pick.intent), "广东", "深圳");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, city);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东", ((TextView) a.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("深圳", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());

        CreateTopicTest.set(a, R.id.edit_address, "深圳市南山区科技园");
        // Start and end fall on day 3 and the enrolment deadline on day 2, so the deadline comes
        // before the start.
        String start = pickTime(a, R.id.tv_starttime, 3, 14);
        pickTime(a, R.id.tv_endtime, 3, 17);
        pickTime(a, R.id.tv_duetime, 2, 12);
        CreateTopicTest.set(a, R.id.edit_limit, "30");
        CreateTopicTest.set(a, R.id.edit_text, "一起聊聊招聘和面试。");
        ((CheckBox) a.findViewById(R.id.cb_person_name)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_person_company)).setChecked(true);

        // A limit too long for a number is refused with a toast.
        CreateTopicTest.set(a, R.id.edit_limit, "99999999999");
        CreateTopicTest.publish(a);
        // The eleven-digit limit gets its own toast and stops the publish.
        assertEquals("人数上限格式不正确", ShadowToast.getTextOfLatestToast());
        // Restores a valid limit, so the next publish is refused for nothing else.
        CreateTopicTest.set(a, R.id.edit_limit, "30");

        Intent next = CreateTopicTest.publishAndNext(a);
        assertEquals(ActivityActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the created ActivityPost under the "post" extra.
        ActivityPost created = next.getParcelableExtra("post");
        assertEquals("周末HR沙龙", created.getSubject());
        PresenterProxy p = Session.proxy();
        // Reads the activity back from the server instead of trusting the copy in the intent.
        PgActivity act = Session.<ActivityPost>call(o -> p.getActivity(created.getId(), o)).getActivity();
        // The stored city is the code of 深圳, which is not the province code 440000 returned by the
        // picker.
        assertEquals(440300, act.getCity());
        assertEquals("深圳市南山区科技园", act.getAddress());
        assertEquals(30, act.getLimit());
        assertEquals(start, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(act.getStart()));
        // Only the two ticked boxes become required enrolment fields; phone and position stay off.
        assertTrue(act.isNeedname() && act.isNeedcompany());
        assertFalse(act.isNeedtel() || act.isNeedposition());
    }
}
