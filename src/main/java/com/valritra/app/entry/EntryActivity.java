/*
 * Startup screen that first asks the presenter for the latest version, then after a 1500 ms delay
 * either signs in automatically with stored credentials or opens EntryNotLoginActivity.
 * checkUpdate() starts the flow from onCreate. startTimer() is reached from its error path, when
 * no update dialog is shown, or when a StartTimerAndGoToMainActivityEvent arrives through
 * EventBus. The EventBus registration made in onCreate is undone in onDestroy, which also cancels
 * the timer.
 */
package com.valritra.app.entry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.Settings;
import com.valritra.app.entity.Version;
import com.valritra.app.event.StartTimerAndGoToMainActivityEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.me.NewVersionDialogFragment;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.LoginHelper;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class EntryActivity extends BaseFragmentActivity {

	@Inject PreferenceInterface mPref;
	@Inject PresenterProxy mProxy;

	Timer mTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);
		getActionBar().hide();

		// Registered before checkUpdate() so that a StartTimerAndGoToMainActivityEvent can resume
		// startup while the update dialog is up.
		EventBus.getDefault().register(this);

		checkUpdate();
	}

	private void startTimer() {

		// A daemon timer (true) does not keep the process alive; the task runs once, 1500 ms after
		// scheduling, on the timer's thread rather than the UI thread.
		mTimer = new Timer(true);
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Auto sign-in is tried only when the preference allows it and both the stored ID
				// and the registration type are non-empty; an empty ID, for example, sends the
				// user to the not-logged-in screen.
				if (!mPref.isAutoSignIn()
						|| TextUtils.isEmpty(mPref.getID())
						|| TextUtils.isEmpty(mPref.getRegType()))
					gotoNotLoginActivity();
				else
					mProxy.login(mPref.getRegType(), mPref.getID(),
						mPref.getPassword(), MyUtil.getDeviceId(),
						new OneOffObserver<MyTokenBundle>() {

							@Override
							protected String getDefErrMsg() {
								return "自动登录失败";
							}
							@Override
							public void onError(Throwable e) {
								super.onError(e);
								gotoNotLoginActivity();
							}
							@Override
							public void onNext(MyTokenBundle bundle) {
								// On a token, the profile fetch is added to the activity's
								// composite subscription; what happens after the fetch is left to
								// LoginHelper.
								mCompositeSubscription.add(LoginHelper.getMeInfo(
									mProxy, mPref, EntryActivity.this, null));
							}
						});
			}
		}, 1500);

	}

	/**
	 * Back is swallowed, so the user cannot leave this screen while startup runs.
	 */
	@Override
	public void onBackPressed() {
	}

	private void checkUpdate() {
		mCompositeSubscription.add(mProxy.getLatestVersion(new OneOffObserver<Version>() {
			@Override
			protected String getDefErrMsg() {
				return "获取最新版本信息失败";
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				startTimer();
			}
			@Override
			public void onNext(Version version) {
				// Any difference between the installed and server version strings counts as new,
				// e.g. "1.2" against "1.3"; only equality is checked, not order.
				if (!Settings.getCurrentVersion(EntryActivity.this).equals(version.getVersion())) {
					mPref.saveNewVerAvail(true);
					// Without network or a download URL the dialog is skipped and startup
					// continues; when the dialog is shown, startTimer() is not called here.
					if (!NetworkChecker.isNetworkAvailable(EntryActivity.this)
							|| TextUtils.isEmpty(version.getUrl()))
						startTimer();
					else {
						NewVersionDialogFragment fNewVers = (NewVersionDialogFragment) NewVersionDialogFragment
							.newInstance(version);
						fNewVers.show(getSupportFragmentManager(), "NewVersionDialog");
					}
				} else {
					mPref.saveNewVerAvail(false);
					startTimer();
				}
			}
		}));

	}

	private void gotoNotLoginActivity() {
		Intent i = new Intent(EntryActivity.this, EntryNotLoginActivity.class);
		startActivity(i);
		// finish() takes the entry screen off the back stack.
		finish();
	}

	/**
	 * EventBus calls this on the main thread; it resumes the delayed sign-in step.
	 */
	public void onEventMainThread(StartTimerAndGoToMainActivityEvent e) {
		startTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// the timer only exists once startTimer() has run
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
}
