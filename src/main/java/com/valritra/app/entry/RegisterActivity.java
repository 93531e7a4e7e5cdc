/*
 * Runs user registration as a multi-screen flow. Static starters pick which step fragments to hand
 * to the wrapper, and all of them end with the three optional steps. onCreate installs a custom
 * action bar with a title and a back label. goToLastStep loads the current user's info through
 * LoginHelper. onActivityResult forwards social-login results to the matching Umeng SSO handler.
 * The starters differ only in whether Step0 or Step1 is left out.
 */
package com.valritra.app.entry;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.valritra.app.R;
import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.common.MultiScreenActivityWrapper;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.LoginHelper;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class RegisterActivity extends MultiScreenActivity {

    @Inject
    PresenterProxy mProxy;

    @Inject
    PreferenceInterface mPref;

    /**
     * Full flow with six fragments in order: Step0, Step1 and Step2, then the three optional
     * steps.
     */
    public static void startMe(Context context) {
        MultiScreenActivityWrapper.startMultiScreenActivity(context, RegisterActivity.class,
                new RegisterStep0Fragment(),
                new RegisterStep1Fragment(), new RegisterStep2Fragment(),
                new RegisterOptionalStep0Fragment(),
                new RegisterOptionalStep1Fragment(), new RegisterOptionalStep2Fragment());
    }

    /**
     * Entry with a known bang: Step0 is left out and the id rides in Step1's arguments under the
     * key "bangid"; Step2 reads it from the sticky event that Step0 would have posted.
     */
    public static void startMeWithBangId(Context context, long bangId) {
        // The event is posted sticky so that a subscriber registering later still receives it. It
        // is posted before the launch so it is already in place when the fragments come up.
        EventBus.getDefault().postSticky(new GetRegBangEvent(bangId));
        RegisterStep1Fragment step1Fragment = new RegisterStep1Fragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bangid", bangId);
        step1Fragment.setArguments(bundle);
        MultiScreenActivityWrapper.startMultiScreenActivity(context, RegisterActivity.class, step1Fragment,
                new RegisterStep2Fragment(), new RegisterOptionalStep0Fragment(),
                new RegisterOptionalStep1Fragment(), new RegisterOptionalStep2Fragment());
    }

    /**
     * OAuth entry keeps Step0 but leaves out Step1, so five fragments are passed.
     */
    public static void startMeWhenOAuthFirstEnter(Context context) {
        MultiScreenActivityWrapper.startMultiScreenActivity(context, RegisterActivity.class,
                new RegisterStep0Fragment(),
                new RegisterStep2Fragment(), new RegisterOptionalStep0Fragment(),
                new RegisterOptionalStep1Fragment(), new RegisterOptionalStep2Fragment());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setHomeButtonEnabled(true);
        ActionBar bar = getActionBar();
        // setDisplayOptions with a single flag clears the other display flags, so only the custom
        // view is shown.
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        final TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setText(getResources().getString(R.string.back));
        tvTitle.setText(getResources().getString(R.string.register_new_user));
        // The back label goes through onBackPressed, so the activity's own back handling applies
        // instead of a direct finish.
        tvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void goToLastStep() {
        // The last step does not just close the flow; it fetches the current user's info. The
        // returned subscription is held in the inherited composite subscription.
        mCompositeSubscription.add(LoginHelper.getMeInfo(mProxy, mPref, this, null));
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Umeng SSO logins return through onActivityResult. The handler is looked up by request
        // code, and a null result means the activity result did not come from an SSO login.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void setActionBarTitle(String titleName) {
        // Relies on the custom view installed in onCreate, so it must not be called before
        // onCreate has run.
        TextView tvTitle = (TextView) getActionBar().getCustomView().findViewById(R.id.tv_title);
        tvTitle.setText(titleName);
    }
}
