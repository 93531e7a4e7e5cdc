/*
 * Tests logging in from the landing screen. A registered phone and password open the main screen
 * with that account's nickname, and bad input shows a toast each time and starts nothing. An
 * unknown OAuth account goes through registration and afterwards logs in directly. openLogin gives
 * every case the same route from the landing screen to the login screen.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.User;

import org.junit.Test;
import org.robolectric.Shadows;

/** Logging in from the landing screen: by phone and password, or by OAuth. */
public class LoginTest extends EntryTestBase {

    @Test
    public void phoneAndPasswordOpenMain() throws Exception {
        String tel = newPhone();
        // A separate login screen registers the account and signs out, so the login under test
        // starts with no stored sign-in.
        LoginActivity earlier = open(LoginActivity.class, null);
        registerPhone(earlier, tel, "secret1", "登录" + tel);
        signOut(earlier.mPref);

        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, tel);
        type(login, R.id.et_password, "secret1");
        tap(login, R.id.bt_login);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("登录" + tel, ((User) main.getParcelableExtra("me")).getNickname());
    }

    @Test
    public void refusedLoginShowsItsReason() throws Exception {
        LoginActivity login = openLogin();
        // Refusals are checked in order: a five-digit number fails the number check first, then a
        // valid number with no password, then a wrong password.
        type(login, R.id.et_mobile, "12345");
        tap(login, R.id.bt_login);
        waitForToast("请输入正确的手机号");
        type(login, R.id.et_mobile, "19900000000");
        tap(login, R.id.bt_login);
        waitForToast("密码不能为空");
        type(login, R.id.et_password, "wrong-password");
        tap(login, R.id.bt_login);
        waitForToast("密码错误");
        // None of the three refused taps started a screen.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    /** The stand-in's WeChat account is registered by this test only. */
    @Test
    public void unknownOAuthAccountRegistersAndThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_oauth_weixin);
        waitForToast("该账号尚未注册，请先完成注册");

        // After the toast the app starts registration by itself, beginning at step zero, the bang
        // choice.
        RegisterActivity reg = openNext(RegisterActivity.class);
        waitForStep(reg, RegisterStep0Fragment.class);
        tap(reg, R.id.tv_vocation_caishui);
        // Choosing the bang goes straight to step two, skipping the SMS step that phone accounts
        // take.
        waitForStep(reg, RegisterStep2Fragment.class);
        assertEquals("你已加入财税帮", text(reg, R.id.tv_joined_bang));
        // An OAuth account sets no password here, so the password section is hidden.
        assertEquals(View.GONE, reg.findViewById(R.id.ll_set_password).getVisibility());
        // newPhone only supplies a unique suffix for the nickname.
        String nickname = "微信" + newPhone();
        type(reg, R.id.et_nickname, nickname);
        tap(reg, R.id.bt_next);
        waitForStep(reg, RegisterOptionalStep0Fragment.class);
        tap(reg, R.id.tv_skip);
        waitForStep(reg, RegisterOptionalStep1Fragment.class);
        tap(reg, R.id.tv_skip);
        waitForStep(reg, RegisterOptionalStep2Fragment.class);
        tap(reg, R.id.tv_skip);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(nickname, ((User) main.getParcelableExtra("me")).getNickname());

        // Known now: the same sign-in goes straight to the main screen.
        signOut(reg.mPref);
        tap(openLogin(), R.id.tv_oauth_weixin);
        main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(nickname, ((User) main.getParcelableExtra("me")).getNickname());
    }

    /**
     * Goes the way a user does, landing screen then login button, rather than opening
     * LoginActivity directly.
     */
    private LoginActivity openLogin() throws Exception {
        tap(open(EntryNotLoginActivity.class, null), R.id.bt_login);
        return openNext(LoginActivity.class);
    }
}
