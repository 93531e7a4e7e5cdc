/*
 * Registers a fresh phone account, signs it out, then walks the forgot-password flow from the
 * login screen through its three steps. It checks that the app then starts the main screen with
 * that account's nickname and has stored the new password.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.User;

import org.junit.Test;

/** Resetting a forgotten password from the login screen, then logging in with the new one. */
public class ForgotPasswordTest extends EntryTestBase {

    @Test
    public void smsCodeAndNewPasswordLogIn() throws Exception {
        String tel = newPhone();
        LoginActivity login = open(LoginActivity.class, null);
        registerPhone(login, tel, "forgotten1", "忘记" + tel);
        // Signing out stores an empty password, so the final getPassword check passes only if the
        // reset flow saved the new one.
        signOut(login.mPref);

        tap(login, R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = openNext(ForgotPasswordActivity.class);
        waitForStep(forgot, ForgotPasswordStep1Fragment.class);
        verifyPhone(forgot, tel);
        waitForStep(forgot, ForgotPasswordStep2Fragment.class);
        type(forgot, R.id.et_new_password, "newpass1");
        tap(forgot, R.id.bt_next);
        waitForStep(forgot, ForgotPasswordStep3Fragment.class);
        tap(forgot, R.id.bt_next);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("忘记" + tel, ((User) main.getParcelableExtra("me")).getNickname());
        assertEquals("newpass1", login.mPref.getPassword());
    }
}
