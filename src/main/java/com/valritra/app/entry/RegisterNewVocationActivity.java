/*
 * Runs a two-step multi-screen flow under a custom action bar whose title is blank and whose back
 * label closes the activity. Reaching the last step runs the parent's handling and then finishes.
 */
package com.valritra.app.entry;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.common.MultiScreenActivityWrapper;

public class RegisterNewVocationActivity extends MultiScreenActivity {

    public static void startMe(Context context) {
        MultiScreenActivityWrapper.startMultiScreenActivity(context, RegisterNewVocationActivity.class,
                new RegisterNewVocationStep0Fragment(),
                new RegisterNewVocationStep1Fragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar bar = getActionBar();
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        bar.setCustomView(R.layout.ab_layout_me_user_profile);
        View v = getActionBar().getCustomView();
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        final TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setText(getResources().getString(R.string.back));
        tvTitle.setText("");
        tvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishes outright instead of calling onBackPressed, so back leaves the whole
                // flow rather than one step.
                finish();
            }
        });
    }

    @Override
    public void goToLastStep() {
        super.goToLastStep();
        // The activity closes only after the parent's last-step handling has run.
        finish();
    }
}
