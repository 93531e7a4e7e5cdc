/*
 * Checks that tapping the first recommended user on the discover page opens UserInfoActivity for
 * that user. The grid is read once it fills, the same list is fetched straight from the presenter,
 * and both the started Intent's id extra and the first cell's name are compared with that list's
 * first entry.
 */
package com.valritra.app.find;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.me.UserInfoActivity;

import org.junit.Test;

import java.util.List;

import rx.Observer;

public class RecommendedUserTest extends DiscoverTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void tappingARecommendedUserOpensTheirProfile() throws Exception {
        MainActivity main = signIn(unique("看人"), 2, false);
        GridView users = (GridView) discover(main).getView().findViewById(R.id.gv_recommended_persons);
        waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        // The raw Observer cast lets call's Observer<Object> fit the presenter's parameter; the
        // grid's first cell is expected to match this list's first entry.
        List<RecommendedUser> all = call(o -> mProxy.getRecommendedUsers(2, (Observer) o));

        tapRow(users, 0);
        Intent profile = nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing id extra fails unless the user's id is 0.
        assertEquals(all.get(0).getId(), profile.getLongExtra("id", 0));
        assertEquals(all.get(0).getNickname(), shownUsers(users).get(0));
    }
}
