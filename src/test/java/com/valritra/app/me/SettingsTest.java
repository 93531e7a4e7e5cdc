/*
 * Drives the settings screen opened from the Me tab through auto sign-in, cache clearing, the
 * update check, sign-out, password change, bang switching and changing the bound phone. Each check
 * asserts on views, toasts and the intents each action starts. Every test begins with openMeTab,
 * and openSettings expects the Me fragment's view to be reachable. Screens started from settings
 * are launched by hand from the intent nextStarted returns. The update test changes the version
 * the server reports and puts back 1.0 in a finally block, because the first update check expects
 * 1.0.
 */
package com.valritra.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.User;
import com.valritra.app.entry.EntryNotLoginActivity;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.util.MyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInServer;

import cn.smssdk.SMSSDK;

public class SettingsTest extends MeTestBase {

    /**
     * Taps the Me fragment's settings button and asserts that a SystemSettingsFragment is now on
     * top. It returns that fragment's view, so after leaving and reopening settings the caller
     * must use the newly returned view.
     */
    private View openSettings() throws Exception {
        click(me().getView(), R.id.bt_settings);
        assertTrue(top() instanceof SystemSettingsFragment);
        return top().getView();
    }

    /**
     * Fills the clear_cache format string with a size. For example, cacheLabel("0KB") is the label
     * the row must show once the cache is cleared.
     */
    private String cacheLabel(String size) {
        return main.getString(R.string.clear_cache, size);
    }

    @Test
    public void autoSignInCacheVersionCheckAndLogout() throws Exception {
        openMeTab();
        // Writes 4096 zero bytes into both the internal and the external cache directory, so the
        // shown cache size starts above 0KB and clearing it has a visible effect.
        for (File dir : new File[]{main.getCacheDir(), main.getExternalCacheDir()}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.dat"))) {
                out.write(new byte[4096]);
            }
        }
        View settings = openSettings();
        CheckBox auto = (CheckBox) settings.findViewById(R.id.cb_auto_signin);
        // Auto sign-in starts checked. Two taps on the row turn it off, which the fragment's
        // preferences also record, and then back on, so the setting ends as it began.
        assertTrue(auto.isChecked());
        click(settings, R.id.rl_auto_singin);
        assertFalse(auto.isChecked());
        assertFalse(((SystemSettingsFragment) top()).mPref.isAutoSignIn());
        click(settings, R.id.rl_auto_singin);
        assertTrue(auto.isChecked());

        // The label can be empty at first, so wait until it has text before asserting that it is
        // not the empty-cache label.
        waitFor(() -> text(settings, R.id.tv_clear_cache).length() > 0);
        assertNotEquals(cacheLabel("0KB"), text(settings, R.id.tv_clear_cache));
        click(settings, R.id.rl_clear_cache);
        waitFor(() -> cacheLabel("0KB").equals(text(settings, R.id.tv_clear_cache)));
        // Only the internal cache file is checked here; the external one is covered only by the
        // 0KB label.
        assertFalse(new File(main.getCacheDir(), "cached.dat").exists());

        click(settings, R.id.rl_check_update);
        // With the server at version 1.0, the check shows only the up-to-date toast and no dialog.
        waitFor(() -> ShadowToast.showedToast("当前版本:1.0\n已是最新版本！"));

        // Raises the server's version so the next check offers an update. The finally block
        // restores version 1.0 even if an assertion in between fails.
        StandInServer.setVersion("9.9", 99, "修正若干问题", "http://127.0.0.1:1/valritra.apk");
        try {
            click(settings, R.id.tv_back);
            View again = openSettings();
            click(again, R.id.rl_check_update);
            // The update dialog is added to the container's child fragment manager under the tag
            // NewVersionDialog. Its description field must show the text passed to setVersion.
            waitFor(() -> container().getChildFragmentManager().findFragmentByTag("NewVersionDialog") != null);
            DialogFragment dialog = (DialogFragment) container().getChildFragmentManager()
                    .findFragmentByTag("NewVersionDialog");
            assertEquals("修正若干问题", text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_version_desc));
            click(dialog.getDialog().getWindow().getDecorView(), R.id.tv_cancel);
            click(again, R.id.tv_back);
            // After the dialog is cancelled, a freshly opened settings view still shows the
            // new-version marker.
            assertEquals(View.VISIBLE, openSettings().findViewById(R.id.tv_new_version).getVisibility());
        } finally {
            StandInServer.setVersion("1.0", 1, "初始版本", null);
        }

        // Uses top() rather than the view held in again, because settings was reopened on the line
        // above. Signing out starts the not-logged-in entry screen and finishes main.
        click(top().getView(), R.id.rl_signout);
        assertEquals(EntryNotLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordChecksItsFieldsThenSignsOut() throws Exception {
        openMeTab();
        click(openSettings(), R.id.rl_change_password);
        // Each rejected submit is identified by its toast: a wrong old password, a five-character
        // new password (outside the 6-16 range), and a confirmation that does not match.
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, nextStarted());
        assertEquals("旧密码错误", submitPassword(screen, "wrong1", "pwd123", "pwd123"));
        assertEquals("新密码长度须为6-16位", submitPassword(screen, PASSWORD, "pwd12", "pwd12"));
        assertEquals("新密码两次输入不一致", submitPassword(screen, PASSWORD, "pwd123", "pwd124"));
        // Typing a Chinese character and a space leaves only pwd123 in the field, so the field
        // drops those characters.
        type(screen.getWindow().getDecorView(), R.id.et_new_pwd, "新 pwd123");
        assertEquals("pwd123", text(screen.getWindow().getDecorView(), R.id.et_new_pwd));

        // A valid change finishes the screen and signs out to the entry screen. Logging back in
        // with pwd123 then shows the server accepted the new password.
        submitPassword(screen, PASSWORD, "pwd123", "pwd123");
        waitFor(screen::isFinishing);
        assertEquals(EntryNotLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        logIn(launch(LoginActivity.class, null), phone, "pwd123");
    }

    /** Fills the three fields and taps 确定; returns the toast it shows. */
    private static String submitPassword(ChangePasswordActivity screen, String old, String pwd, String again) {
        View root = screen.getWindow().getDecorView();
        // Clears earlier toasts so the returned text belongs to this submit only.
        ShadowToast.reset();
        type(root, R.id.et_old_pwd, old);
        type(root, R.id.et_new_pwd, pwd);
        type(root, R.id.et_ensure_new_pwd, again);
        // The confirm button is in the action bar's custom view, not in the activity layout.
        screen.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void switchBangRestartsMainOnTheNewBang() throws Exception {
        openMeTab();
        click(openSettings(), R.id.rl_switch_bang);
        SwitchBangActivity screen = launch(SwitchBangActivity.class, nextStarted());
        ListView list = (ListView) screen.findViewById(R.id.lv_bang);
        // Rows are read only after the list has an adapter.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(main.getString(R.string.hint_me_current_bang, "HR帮"),
                text(screen.getWindow().getDecorView(), R.id.tv_current_hint));
        // Scans every row: the current bang must not be offered, and row is set to the index of
        // 财税帮. It stays -1 if that bang is not in the list.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((Bang) list.getAdapter().getItem(i)).getName();
            assertNotEquals("HR帮", name);
            if ("财税帮".equals(name)) {
                row = i;
            }
        }
        tapRow(list, row);
        // Runs pending transactions so the confirmation dialog can be found by its tag right after
        // the tap.
        screen.getSupportFragmentManager().executePendingTransactions();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SwitchBangDialog");
        confirm.getDialog().findViewById(R.id.btnConfirm).performClick();

        // Confirming restarts MainActivity with the user under the extra me, whose main gang id
        // must be 2 for the chosen bang, and finishes the switch screen.
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(2L, ((User) restart.getParcelableExtra("me")).getMaingang().getGang().getId());
        assertTrue(screen.isFinishing());
        // The Me tab of the restarted main screen shows the new bang's name in tv_rank.
        openMeTab(restart);
        assertEquals("财税帮", text(me().getView(), R.id.tv_rank));
    }

    @Test
    public void changeBoundPhoneInTwoStepsWithSmsCodes() throws Exception {
        openMeTab();
        View settings = openSettings();
        // The settings row shows the bound phone masked by MyUtil.phoneNoEncrypt. The same row is
        // checked at the end against the new number.
        assertEquals(MyUtil.phoneNoEncrypt(phone), text(settings, R.id.tv_signin_type));
        click(settings, R.id.rl_change_phone);
        ChangeBindingPhoneActivity screen = launch(ChangeBindingPhoneActivity.class, nextStarted());
        // Step one verifies the current phone with an SMS code. Success puts
        // ChangeBindingPhoneStep2Fragment into fragment_container, so the test fetches a new view
        // for step two.
        View step1 = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        enterSmsCode(step1, phone);

        String newTel = newPhone();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ChangeBindingPhoneStep2Fragment);
        View step2 = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        type(step2, R.id.et_new_phone, newTel);
        enterSmsCode(step2, newTel);
        waitFor(screen::isFinishing);
        // settings is the view fetched before the change screen was launched. It must come to show
        // the new masked number once that screen finishes.
        waitFor(() -> MyUtil.phoneNoEncrypt(newTel).equals(text(settings, R.id.tv_signin_type)));
    }

    /** Asks for a code, types the one the SMS carried and taps 下一步. */
    private static void enterSmsCode(View step, String tel) throws Exception {
        // Waits until SMSSDK records a code for this number, then types that same code before
        // tapping next.
        click(step, R.id.bt_get_validation_code);
        waitFor(() -> SMSSDK.getLastCodeFor(tel) != null);
        type(step, R.id.et_validation_code, SMSSDK.getLastCodeFor(tel));
        click(step, R.id.bt_next);
    }
}
