/*
 * Enrols through the form an activity asks for, checking each field's rule in order, then cancels
 * from the activity screen. The tests also check a screen destroyed while cancelling, and refusal
 * of a full activity at the attend button. Finally, ended and past-deadline activities are refused
 * at the form. newActivity builds each activity with a limit of 30 at a fixed address.
 */
package com.valritra.app.post;

import static com.valritra.app.post.ActivityDetailTest.daysAhead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import rx.Observer;

public class EnrollTest extends PostTestBase {

    ActivityPost newActivity(final String subject, final Date start, final Date end, final Date deadline) throws Exception {
        return call((Observer<ActivityPost> o) -> proxy.createActivity(1, subject, "欢迎报名。", 110100, "建国路88号",
                start, end, deadline, 30, true, true, false, true, o));
    }

    /** Enrol through the form the activity asks for, then cancel from the activity screen. */
    @Test
    public void enrolThroughFormThenCancel() throws Exception {
        // The activity's author; the second account below is the one that enrols.
        signUp();
        final ActivityPost act = newActivity("周末读书会", daysAhead(4), daysAhead(5), daysAhead(3));
        final User me = signUp();

        ActivityActivity.startMe(host, 1, act);
        ActivityActivity screen = open(ActivityActivity.class, nextStarted());
        final ActivityFragment f = (ActivityFragment) fragment(screen, "ActivityFragment");
        final View attend = f.getView().findViewById(R.id.btnAttend);
        // Before enrolling, the attend button is shown.
        assertEquals(View.VISIBLE, attend.getVisibility());
        tap(attend);
        Intent formIntent = nextStarted();
        assertEquals(EnrollFormActivity.class.getName(), formIntent.getComponent().getClassName());
        final EnrollFormActivity form = open(EnrollFormActivity.class, formIntent);
        assertEquals("周末读书会", form.mTvTitle.getText().toString());
        assertEquals(View.VISIBLE, form.mNameLayout.getVisibility());
        assertEquals(View.VISIBLE, form.mPhoneLayout.getVisibility());
        assertEquals(View.VISIBLE, form.mCompanyLayout.getVisibility());
        // This activity's form shows name, phone and company and hides position.
        assertEquals(View.GONE, form.mPositionLayout.getVisibility());

        View confirm = form.findViewById(R.id.btnConfirm);
        // Fields are checked in order: name, then phone, then company, and each tap reports the
        // first problem.
        tap(confirm);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        form.mEtName.setText("王五");
        // A five-digit number is refused; the eleven-digit one that follows is accepted.
        form.mEtPhone.setText("12345");
        tap(confirm);
        assertEquals("请填写正确的电话号码", ShadowToast.getTextOfLatestToast());
        form.mEtPhone.setText("13912345678");
        tap(confirm);
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        form.mEtCompany.setText("某某科技");
        tap(confirm);
        waitFor(form::isFinishing);

        // The activity screen follows: enrolled, the attend button gives way to cancel.
        waitFor(() -> attend.getVisibility() == View.GONE);
        ActivityFragment.ActivityViewHolder h = (ActivityFragment.ActivityViewHolder) f.holder;
        // With one enroller the nickname is followed directly by the count, with no separator.
        assertEquals(me.getNickname() + "1人报名", h.tvAttendance.getText().toString());
        assertTrue(call((Observer<ActivityPost> o) -> proxy.getActivity(act.getId(), o)).getActivity().isEnrolled());

        tap(f.getView().findViewById(R.id.btnCancelEnroll));
        // Cancelling also needs the confirmation dialog fragment.
        confirm(f, "EnrollDialogFragment");
        waitFor(() -> attend.getVisibility() == View.VISIBLE);
        assertEquals("取消报名成功！", ShadowToast.getTextOfLatestToast());
        // With no enrolments left the attendance line changes to this text.
        assertEquals("还没有人报名", h.tvAttendance.getText().toString());
        assertFalse(call((Observer<ActivityPost> o) -> proxy.getActivity(act.getId(), o)).getActivity().isEnrolled());
    }

    /** Leaving the screen while the cancel request runs: its late answer finds no closed dialog. */
    @Test
    public void leavingWhileCancellingIsSafe() throws Exception {
        signUp();
        final ActivityPost act = newActivity("夜跑", daysAhead(4), daysAhead(5), daysAhead(3));
        signUp();
        call((Observer<Void> o) -> proxy.enroll(act.getId(), "王五", "13912345678", "", "某某科技", o));
        ActivityActivity.startMe(host, 1, act);
        // A controller is built so the screen can be paused, stopped and destroyed by hand below.
        ActivityController<ActivityActivity> c = Robolectric.buildActivity(ActivityActivity.class, nextStarted()).setup();
        final ActivityFragment f = (ActivityFragment) fragment(c.get(), "ActivityFragment");
        final View cancel = f.getView().findViewById(R.id.btnCancelEnroll);
        // The cancel button shows only once the existing enrolment has loaded.
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        tap(cancel);
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("EnrollDialogFragment") != null);
        ((DialogFragment) f.getChildFragmentManager().findFragmentByTag("EnrollDialogFragment"))
                .getDialog().findViewById(R.id.btnConfirm).performClick();
        // The screen is destroyed while the cancel request may still be running.
        c.pause().stop().destroy();
        // An answer that throws on the main looper reaches the thread's handler, which ends the app.
        final Throwable[] crash = new Throwable[1];
        // The previous handler is kept so the finally block can put it back for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // Waits until the server shows the cancel took effect.
            waitFor(() -> !call((Observer<ActivityPost> o) -> proxy.getActivity(act.getId(), o)).getActivity().isEnrolled());
            // Another 500 ms lets a late answer reach the looper before the check.
            final long end = System.currentTimeMillis() + 500;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Any throwable the answer raised would have been captured by the swapped-in handler.
        assertNull(crash[0]);
    }

    /** A full activity refuses at 报名, by its enrolled count, before the form opens. */
    @Test
    public void fullActivityRefusesBeforeTheForm() throws Exception {
        signUp();
        // Limit of 3, filled by the three enrolments that follow.
        final ActivityPost act = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "小型沙龙", "欢迎报名。",
                110100, "建国路88号", daysAhead(4), daysAhead(5), daysAhead(3), 3, true, true, false, false, o));
        for (int i = 0; i < 3; i++) {
            signUp();
            call((Observer<Void> o) -> proxy.enroll(act.getId(), "王五", "13912345678", "", "", o));
        }
        signUp();
        ActivityActivity.startMe(host, 1, act);
        ActivityActivity screen = open(ActivityActivity.class, nextStarted());
        final ActivityFragment f = (ActivityFragment) fragment(screen, "ActivityFragment");
        final ActivityFragment.ActivityViewHolder h = (ActivityFragment.ActivityViewHolder) f.holder;
        // The refusal uses the enrolled count, so the test waits until all 3 are shown.
        waitFor(() -> h.tvAttendance.getText().toString().endsWith("3人报名"));
        tap(f.getView().findViewById(R.id.btnAttend));
        // Refused at the attend tap, before the form opens.
        assertEquals("名额已满", ShadowToast.getTextOfLatestToast());
    }

    /** An ended activity, or one whose deadline has passed, refuses the form. */
    @Test
    public void endedActivityOrPassedDeadlineRefusesEnrolment() throws Exception {
        signUp();
        // Start −3, end −2 and deadline −4 days: both ended and past its deadline.
        ActivityPost ended = newActivity("上周的沙龙", daysAhead(-3), daysAhead(-2), daysAhead(-4));
        // Start +2, end +3, deadline −1 day: only the deadline has passed.
        ActivityPost closed = newActivity("报名已截止的沙龙", daysAhead(2), daysAhead(3), daysAhead(-1));
        signUp();
        String[] expected = {"活动已过期！", "已经过了报名截止时间！"};
        ActivityPost[] acts = {ended, closed};
        // The first activity fails both rules yet expects the ended message, so the end check
        // comes before the deadline check.
        for (int i = 0; i < 2; i++) {
            EnrollFormActivity form = open(EnrollFormActivity.class,
                    new Intent(host, EnrollFormActivity.class).putExtra("post", acts[i]));
            form.mEtName.setText("王五");
            form.mEtPhone.setText("13912345678");
            form.mEtCompany.setText("某某科技");
            tap(form.findViewById(R.id.btnConfirm));
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            // A refused form stays open.
            assertFalse(form.isFinishing());
        }
    }
}
