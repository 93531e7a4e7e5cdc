/*
 * Password-recovery activity built on MultiScreenActivity. startMe() launches it with three step
 * fragments in order, and onCreate() replaces the action bar with a custom view whose back label
 * acts like the system back key. goToLastStep() ends the flow by closing the activity.
 */
package com.valritra.app.entry;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valritra.app.R;
import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.common.MultiScreenActivityWrapper;

public class ForgotPasswordActivity extends MultiScreenActivity {

  public static void startMe(Context caller) {
    Class<ForgotPasswordActivity> c = ForgotPasswordActivity.class;
    ForgotPasswordStep1Fragment f1 = new ForgotPasswordStep1Fragment();
    ForgotPasswordStep2Fragment f2 = new ForgotPasswordStep2Fragment();
    ForgotPasswordStep3Fragment f3 = new ForgotPasswordStep3Fragment();
    // The fragments are passed in display order, step 1 to step 3.
    MultiScreenActivityWrapper.startMultiScreenActivity(caller, c, f1, f2, f3);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 初始化ActionBar
    // 显示自定义title
    getActionBar().setHomeButtonEnabled(true);
    // Setting DISPLAY_SHOW_CUSTOM alone hides the default title and icon, so only the custom
    // layout shows.
    getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
    getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);
    View v = getActionBar().getCustomView();
    TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
    TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
    tvBack.setText("返回");
    tvTitle.setText("");
    tvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Routing through onBackPressed gives the back label and the hardware back key the same
        // behaviour.
        ForgotPasswordActivity.this.onBackPressed();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void goToLastStep() {
    Toast.makeText(this, "TODO LATER", Toast.LENGTH_LONG).show();
    finish();
  }

}
