/*
 * Signs in to bang 1 and taps check-in on the discover page twice, expecting the success toast
 * first and then the toast for an account already checked in today.
 */
package com.valritra.app.find;

import com.valritra.app.MainActivity;
import com.valritra.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CheckInTest extends DiscoverTestBase {

    @Test
    public void checkingInShowsTheServersMessage() throws Exception {
        MainActivity main = signIn(unique("签到"), 1, false);
        FindFragment find = discover(main);

        tap(find.getView().findViewById(R.id.sign_in_tv));
        waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
        tap(find.getView().findViewById(R.id.sign_in_tv));
        waitFor(() -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
    }
}
