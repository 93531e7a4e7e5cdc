/*
 * Edits each field of the user profile reached from the me tab and checks that the profile shows
 * the new value. Name fields go through changeName, which opens the edit screen stacked in the me
 * tab's container and waits until UserProfileFragment is back on top. Gender uses its own screen,
 * and the birthday uses a DatePickerDialog. Residence runs through CityPickerActivity, whose
 * result the test hands back to MainActivity itself. The avatar and cover go through an album pick
 * whose intent resolves to a gallery entry registered with the package manager.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valritra.app.R;
import com.valritra.app.entity.User;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.valritra.app.ui.fragment.ImageSelectionFragment;
import com.valritra.app.ui.location.CityPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ProfileTest extends MeTestBase {

    /** Opens the profile page from the header of the me tab. */
    private View openProfile() throws Exception {
        openMeTab();
        click(me().getView(), R.id.user_info_rl);
        // top() runs pending transactions first, so the fragment pushed by the tap is already on
        // top.
        assertTrue(top() instanceof UserProfileFragment);
        return top().getView();
    }

    /** Taps a profile row, types into the name screen it opens and confirms; returns to the profile. */
    private View changeName(int row, String value) throws Exception {
        // The tapped row pushes its edit screen, which top() then returns.
        click(top().getView(), row);
        View edit = top().getView();
        type(edit, R.id.et_name, value);
        click(edit, R.id.bt_create);
        // Saving completes asynchronously. The wait ends once the profile fragment is back with a
        // view, and that fresh view is returned.
        waitFor(() -> top() instanceof UserProfileFragment && top().getView() != null);
        return top().getView();
    }

    @Test
    public void namesGenderAndBirthdayShowTheirNewValues() throws Exception {
        openProfile();
        click(top().getView(), R.id.rl_nickname);
        View edit = top().getView();
        // Two spaces count as no nickname. A toast asks for one, and the edit screen stays on top.
        type(edit, R.id.et_name, "  ");
        click(edit, R.id.bt_create);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof ChangeNameFragment);
        // tv_back leaves without saving, returning to the profile.
        click(edit, R.id.tv_back);
        waitFor(() -> top() instanceof UserProfileFragment && top().getView() != null);

        String newNick = "新昵称" + unique();
        View profile = changeName(R.id.rl_nickname, newNick);
        assertEquals(newNick, text(profile, R.id.tv_nickname));
        // A new nickname appears in two views of the profile.
        assertEquals(newNick, text(profile, R.id.tv_name));
        profile = changeName(R.id.rl_username, "张三");
        assertEquals("张三", text(profile, R.id.tv_username));

        click(profile, R.id.rl_gender);
        View gender = top().getView();
        // Picks female on the gender screen; the profile must then read 女.
        click(gender, R.id.rb_female);
        click(gender, R.id.bt_create);
        waitFor(() -> top() instanceof UserProfileFragment && top().getView() != null);
        assertEquals("女", text(top().getView(), R.id.tv_gender));

        profile = top().getView();
        // DatePickerDialog months start at 0, so month 4 is May: 1990, 4, 6 shows as 1990-05-06.
        pickBirthday(profile, 1990, 4, 6);
        waitFor(() -> "1990-05-06".equals(text(top().getView(), R.id.tv_dob)));
        // The picker stops at today: a date next year becomes today's.
        Calendar next = Calendar.getInstance();
        // Formatted with Locale.US so the digits match the profile's yyyy-MM-dd text.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime());
        // Calendar.MONTH is also zero-based, so this is today's date one year on.
        pickBirthday(profile, next.get(Calendar.YEAR) + 1, next.get(Calendar.MONTH), next.get(Calendar.DATE));
        waitFor(() -> today.equals(text(top().getView(), R.id.tv_dob)));
    }

    private void pickBirthday(View profile, int year, int month, int day) throws Exception {
        click(profile, R.id.rl_dob);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the picker directly. The positive button then hands that date to the
        // app.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void residenceAvatarAndCoverShowTheirNewValues() throws Exception {
        View profile = openProfile();
        click(profile, R.id.rl_residence);
        Intent pick = nextStarted();
        // The picker is launched from the intent the profile started, so its result can be
        // returned for that same request.
        CityPickerActivity picker = launch(CityPickerActivity.class, pick);
        ListView provinces = (ListView) picker.findViewById(R.id.list_view);
        // Only adapter rows are counted, without header and footer views: 31 provinces.
        assertEquals(31, provinces.getCount() - provinces.getHeaderViewsCount() - provinces.getFooterViewsCount());
        tapItem(picker, "浙江");
        // Tapping a province brings up its city list by a fragment transaction. Running it at once
        // lets tapItem find the city list.
        picker.getSupportFragmentManager().executePendingTransactions();
        tapItem(picker, "杭州");
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back to MainActivity for the pick
        // request.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "杭州".equals(text(profile, R.id.tv_residence)));
        // The account's stored location, read back through the proxy, must now be 330100.
        assertEquals(330100, this.<User>await(o -> proxy.getMeInfo(o)).getLocation());

        // The gallery hands back a picture for the avatar, then for the cover.
        ResolveInfo gallery = new ResolveInfo();
        // Gives the image ACTION_PICK intent an activity to resolve to, so the album choice can
        // start it.
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.android.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        // Each upload is confirmed by its own toast, and then the image view is polled for a
        // drawable.
        choosePicture(R.id.bt_change_head);
        waitFor(() -> ShadowToast.showedToast("更新头像成功"));
        waitFor(() -> ((ImageView) profile.findViewById(R.id.iv_head)).getDrawable() != null);
        choosePicture(R.id.bt_change_cover);
        waitFor(() -> ShadowToast.showedToast("更新封面成功"));
        waitFor(() -> ((ImageView) profile.findViewById(R.id.iv_cover)).getDrawable() != null);
    }

    /** Taps the row showing the given name in the picker's current list. */
    private static void tapItem(CityPickerActivity picker, String name) {
        // The picker shows its current list in the fragment under fragment_container.
        ListView list = (ListView) picker.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows match when their string form contains the name; only the first match is tapped.
            if (String.valueOf(list.getAdapter().getItem(i)).contains(name)) {
                // The click has no view, and the row index is used as both position and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no row in the current list contains the name.
        throw new AssertionError("no row " + name);
    }

    /** Taps a change-picture button, picks from the album and returns a picture to the app. */
    private void choosePicture(int button) throws Exception {
        click(top().getView(), button);
        // The chooser is added by a transaction under the tag ImageChooser. Running pending
        // transactions lets it be found now.
        container().getChildFragmentManager().executePendingTransactions();
        ImageSelectionFragment chooser = (ImageSelectionFragment)
                container().getChildFragmentManager().findFragmentByTag("ImageChooser");
        ArrayList<View> album = new ArrayList<>();
        // The album option is found by its visible text from entry_pick_from_album.
        chooser.getView().findViewsWithText(album, main.getString(R.string.entry_pick_from_album),
                View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The returned data is a file URI of a fresh JPEG from picture(), as a gallery pick would
        // return.
        Intent data = new Intent().setData(Uri.fromFile(new File(picture())));
        // Delivered as RESULT_OK for the pick intent. The upload that follows completes
        // asynchronously, so callers wait on its toast.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, data);
    }
}
