/*
 * Builds one activity with two enrolments, one by a friend of the viewer, then opens its enrolment
 * list for three accounts. A viewer who isn't enrolled sees a friends header, the friend, a
 * separator and the other enroller as rows of avatars. An enrolled viewer sees themself first,
 * once. The author gets the owner list with each enrolment's name, phone and company.
 * openEnrollments reaches the list from the activity screen's attendance row, and the fragment
 * returned depends on who is signed in.
 */
package com.valritra.app.post;

import static com.valritra.app.post.ActivityDetailTest.daysAhead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.User;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observer;

public class EnrollmentListTest extends PostTestBase {

    /** Opens the activity, then its enrolment summary; returns the list screen's fragment. */
    android.support.v4.app.Fragment openEnrollments(ActivityPost act) throws Exception {
        ActivityActivity.startMe(host, 1, act);
        ActivityActivity screen = open(ActivityActivity.class, nextStarted());
        ActivityFragment f = (ActivityFragment) fragment(screen, "ActivityFragment");
        tap(((ActivityFragment.ActivityViewHolder) f.holder).attendanceLayout);
        EnrollmentListActivity list = open(EnrollmentListActivity.class, nextStarted());
        return fragment(list, "EnrollmentListFragment");
    }

    /** Others see friends first and rows of avatars; the author sees each enrolment's fields. */
    @Test
    public void othersSeeAvatarRowsAuthorSeesDetails() throws Exception {
        final User author = signUp();
        final ActivityPost act = call((Observer<ActivityPost> o) -> proxy.createActivity(1, "HR年会", "年底聚一聚。",
                110100, "建国路88号", daysAhead(6), daysAhead(7), daysAhead(5), 0, true, true, false, true, o));
        final User viewer = signUp();
        final User friend = signUp();
        // The friend account follows the viewer here; the viewer follows back after signing in
        // below, so the two follow each other.
        call((Observer<Void> o) -> proxy.followUser(viewer.getId(), o));
        call((Observer<Void> o) -> proxy.enroll(act.getId(), "李四", "13900000001", "", "甲公司", o));
        final User other = signUp();
        call((Observer<Void> o) -> proxy.enroll(act.getId(), "赵六", "13900000002", "", "乙公司", o));
        signIn(viewer);
        call((Observer<Void> o) -> proxy.followUser(friend.getId(), o));

        final EnrollmentListFragment list = (EnrollmentListFragment) openEnrollments(act);
        final ListView rowsView = (ListView) list.getView().findViewById(R.id.list_view);
        final UsersRowListAdapter rows = (UsersRowListAdapter) rowsOf(rowsView);
        // Four rows: friends header, the friend's row, a separator, the other enroller's row.
        waitFor(() -> rows.getCount() == 4);
        assertEquals("共有2人报名参与", list.mTvAttendanceNumber.getText().toString());
        assertEquals(UsersRowListAdapter.UsersRow.RowType.FriendsHeader, rows.getItem(0).getRowType());
        assertEquals(friend.getNickname(), nicknameIn(rows.getView(1, null, rowsView), 0));
        assertEquals(UsersRowListAdapter.UsersRow.RowType.Separator, rows.getItem(2).getRowType());
        assertEquals(other.getNickname(), nicknameIn(rows.getView(3, null, rowsView), 0));
        // A row holding one user leaves its second cell invisible.
        assertEquals(View.INVISIBLE, ((ViewGroup) rows.getView(3, null, rowsView)).getChildAt(1).getVisibility());

        // An enrolled viewer shows once, first; the server's lists leave them out.
        signIn(other);
        final UsersRowListAdapter mine = (UsersRowListAdapter) rowsOf(
                (ListView) openEnrollments(act).getView().findViewById(R.id.list_view));
        // Waits for both ids; the exact list next also rules out the viewer showing twice.
        waitFor(() -> idsIn(mine).size() >= 2);
        // The enrolled viewer comes first, then the friend.
        assertEquals(Arrays.asList(other.getId(), friend.getId()), idsIn(mine));

        signIn(author);
        final EnrollmentListForOwnerFragment owner = (EnrollmentListForOwnerFragment) openEnrollments(act);
        final ListView ownerView = (ListView) owner.getView().findViewById(R.id.list_view);
        final EnrollmentListForOwnerAdpater enrolments = (EnrollmentListForOwnerAdpater) rowsOf(ownerView);
        waitFor(() -> enrolments.getCount() == 2);
        assertEquals("共有2人报名参与", owner.mTvAttendanceNumber.getText().toString());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            EnrollmentListForOwnerAdpater.ViewHolder h = (EnrollmentListForOwnerAdpater.ViewHolder)
                    enrolments.getView(i, null, ownerView).getTag();
            // Position is hidden for each enrolment of this activity.
            assertEquals(View.GONE, h.tvJobPosition.getVisibility());
            shown.append(h.tvUsername.getText()).append(' ').append(h.tvPhone.getText()).append(' ')
                    .append(h.tvCompany.getText()).append(';');
        }
        // The order of enrolments isn't fixed, so each is checked with contains, and the collected
        // text is the failure message.
        assertTrue(shown.toString(), shown.toString().contains("李四 13900000001 甲公司;"));
        assertTrue(shown.toString(), shown.toString().contains("赵六 13900000002 乙公司;"));
    }

    /** The ids of the users shown, row by row. */
    static List<Long> idsIn(UsersRowListAdapter rows) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Flattens each row's users in order, so a row of several avatars adds several ids.
            for (User u : rows.getItem(i).getList()) {
                ids.add(u.getId());
            }
        }
        return ids;
    }

    /** The nickname under the avatar in the given cell of a row of users. */
    static String nicknameIn(View row, int cell) {
        // In a user cell, child 1 is the nickname text under the avatar.
        return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(cell)).getChildAt(1)).getText().toString();
    }
}
