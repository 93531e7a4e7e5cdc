/*
 * Runs a two-screen phone-rebinding flow. startMe launches this activity through
 * MultiScreenActivityWrapper with the step-1 and step-2 fragments in that order. onCreate replaces
 * the action bar with a custom title and back layout, and the back label routes to onBackPressed,
 * so cancelling uses the back handling MultiScreenActivity provides. Reaching the last step closes
 * the activity.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.common.MultiScreenActivityWrapper;

public class ChangeBindingPhoneActivity extends MultiScreenActivity {

    public static void startMe (Context context) {
        Class<ChangeBindingPhoneActivity> cls = ChangeBindingPhoneActivity.class;
        ChangeBindingPhoneStep1Fragment step1 = new ChangeBindingPhoneStep1Fragment();
        ChangeBindingPhoneStep2Fragment step2 = new ChangeBindingPhoneStep2Fragment();
        MultiScreenActivityWrapper.startMultiScreenActivity(context, cls, step1, step2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing only DISPLAY_SHOW_CUSTOM as the whole option mask hides the default title and
        // home views, so the custom layout set next is the only action-bar content.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        TextView tvTitle     = (TextView) v.findViewById(R.id.tv_title);
        TextView tvBack    = (TextView) v.findViewById(R.id.tv_back);
        tvTitle.setText(getResources().getString(R.string.change_mobile));
        tvBack.setText("取消");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void goToLastStep() {
        super.goToLastStep();
        // finish runs after the superclass handles the last step, so arriving there always closes
        // this screen.
        finish();
    }
}
