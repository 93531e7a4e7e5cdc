/*
 * Settings screen for the signed-in user. It shows the sign-in account and its type, the auto
 * sign-in flag, a new-version badge, the cache size and the current version label. Row clicks
 * either open other activities or act on preferences directly. Cache sizing and cache clearing run
 * on plain background threads and report back to the main thread: sizing through a Handler
 * message, clearing through a ClearCacheDoneEvent on the EventBus. The fragment registers with the
 * EventBus in onCreate and unregisters in onDestroy, and BindingPhoneChangedEvent refreshes the
 * account label.
 */
package com.valritra.app.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.Settings;
import com.valritra.app.entity.Version;
import com.valritra.app.event.BindingPhoneChangedEvent;
import com.valritra.app.event.ClearCacheDoneEvent;
import com.valritra.app.event.LogoutEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.DataCleanManager;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import javax.inject.Inject;

public class SystemSettingsFragment extends BaseFragment {
	private static final String TAG = SystemSettingsFragment.class
			.getSimpleName();
	@InjectView(R.id.tv_signin_type)
	TextView mTvSignInType;
	@InjectView(R.id.cb_auto_signin)
	CheckBox mCbSignin;
	@InjectView(R.id.tv_title)
	TextView mTvTitle;
	@InjectView(R.id.tv_new_version)
	TextView mNewVersion;
	@InjectView(R.id.tv_check_update)
	TextView tv_check_update;
	@InjectView(R.id.ll_section_for_mobile_user)
	LinearLayout mLlForMUser;
	@InjectView(R.id.tv_clear_cache)
	TextView tv_clear_cache;

	@Inject
	PreferenceInterface mPref;
	@Inject
	PresenterProxy mProxy;

	ProgressDialogFragment mDf;
	/**
	 * The time of the last accepted update check in milliseconds; it starts at 0, so the first
	 * click is always accepted.
	 */
	long lastClickTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration spans the whole fragment lifetime, not only its view, so the events can
		// arrive after onDestroyView while the view fields are null.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_system_settings,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, and the bound views and injected preferences must already
		// be set, otherwise these calls throw NullPointerException.
		mTvTitle.setText(getResources().getString(R.string.system_settings));
		if (mPref.isAutoSignIn()) {
			mCbSignin.setChecked(true);
		} else {
			mCbSignin.setChecked(false);
		}
		if (mPref.isNewVerAvail()) {
			mNewVersion.setVisibility(View.VISIBLE);
		} else {
			mNewVersion.setVisibility(View.GONE);
		}
		// getRegType must not return null here. Any type other than "M" hides the mobile-user
		// section, and nothing here makes it visible again.
		if (!mPref.getRegType().equals("M")) {
			mLlForMUser.setVisibility(View.GONE);
		}
		displaySignInType();
		getCacheSize();
		displayCurrVersion();
	}

	private void displayCurrVersion() {
		String checkUpdateStr = getResources().getString(R.string.check_update);
		String str = String.format(checkUpdateStr,
				Settings.getCurrentVersion(getActivity()));
		tv_check_update.setText(str);
	}

	public void onEventMainThread(BindingPhoneChangedEvent event) {
		displaySignInType();
	}

	@OnClick(R.id.tv_back)
	public void back() {
		getActivity().onBackPressed();
	}

	private void displaySignInType() {
		String type = mPref.getRegType();
		String id = mPref.getID();
		// The masked phone ID is shown only for types other than W, Q and X; those three replace
		// it with the OAuth nickname and add a matching end icon.
		id = MyUtil.phoneNoEncrypt(id);
		if (type.equals("W")) {
			id = mPref.getOatuthNickName();
			mTvSignInType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.now_weibo, 0);

		} else if (type.equals("Q")) {
			id = mPref.getOatuthNickName();
			mTvSignInType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.now_qq, 0);

		} else if (type.equals("X")) {
			id = mPref.getOatuthNickName();
			mTvSignInType.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.now_weixin, 0);
		}
		mTvSignInType.setText(id);
	}

	@OnClick(R.id.rl_clear_cache)
	public void clearCache() {
		mDf = new ProgressDialogFragment();
		mDf.message = "正在清理缓存";
		// Showing the dialog before starting the thread gives the ClearCacheDoneEvent handler a
		// dialog to dismiss.
		mDf.show(getChildFragmentManager(), "ProgressDialogFragment");
		createHandler();

	}

	/**
	 * Despite the name, this starts a worker thread that waits 200 ms and then deletes app data
	 * plus the "/ProGang" folder on external storage. The completion is posted as
	 * ClearCacheDoneEvent, which onEventMainThread handles on the UI thread.
	 */
	private void createHandler() {
		final Context context = getActivity();
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					sleep(200);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				String sdcardPath = Environment.getExternalStorageDirectory()
						.getPath();
				String uri = sdcardPath + "/ProGang";
				DataCleanManager.cleanApplicationData(context, uri);
				EventBus.getDefault().post(new ClearCacheDoneEvent());
			}
		};
		thread.start();

	}

	private void getCacheSize() {
		final Context context = getActivity();
		// The Handler is created on the calling thread, the main thread from onActivityCreated, so
		// handleMessage updates tv_clear_cache on the UI thread. Returning false lets
		// Handler.handleMessage run as well.
		final Handler handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 0x1001) {
					String cacheSizeStr = (String) msg.obj;
					String str = context.getResources()
							.getString(R.string.clear_cache);

					tv_clear_cache.setText(String.format(str, cacheSizeStr));
				}
				return false;
			}
		});

		new Thread() {
			@Override
			public void run() {
				File cache_path;
				// External cache is measured when the SD card can be used; otherwise internal
				// cache is measured. Only that directory's size is reported.
				if (MyUtil.isCanUseSdCard()) {
					cache_path = context.getExternalCacheDir();
				} else {
					cache_path = context.getCacheDir();

				}
				Log.d("cache_path", cache_path.getAbsolutePath() + "");
				try {
					String cacheSizeStr = DataCleanManager.getCacheSize(cache_path);
					// The message what 0x1001 must match the check in handleMessage, or the label
					// is never updated. If sizing throws, the label keeps its layout text.
					Message.obtain(handler, 0x1001, cacheSizeStr).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();

	}

	/**
	 * The label is set to "0KB" without measuring again. mDf can be null if the event arrives
	 * without clearCache having run.
	 */
	public void onEventMainThread(ClearCacheDoneEvent event) {
		if (mDf != null) {
			mDf.dismissAllowingStateLoss();
		}
		String str = getResources().getString(R.string.clear_cache);
		tv_clear_cache.setText(String.format(str, "0KB"));
	}

	@OnClick(R.id.rl_switch_bang)
	public void switchBang() {
		Intent intent = new Intent(getActivity(), SwitchBangActivity.class);
		startActivity(intent);

	}

	@OnClick(R.id.rl_change_password)
	public void changePassword() {
		Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rl_change_phone)
	public void changePhone() {
		ChangeBindingPhoneActivity.startMe(getActivity());
	}

	@OnClick(R.id.rl_check_update)
	public void checkUpdate() {
		// This throttles update checks to one per 5 seconds. For example, with lastClickTime at 0,
		// a click at t=1000 passes because 1000 > 5000 is compared against a difference from 0
		// that is huge; a click at t=4000 gives 3000, which is not > 5000, so it returns; a click
		// at t=7000 gives 6000, which passes.
		if (System.currentTimeMillis() - lastClickTime > 5000) {
			lastClickTime = System.currentTimeMillis();
		} else {
			return;
		}
		// The subscription is added to the inherited composite subscription, so it is tied to that
		// set's lifetime.
		mCompositeSubscription.add(mProxy
				.getLatestVersion(new OneOffObserver<Version>() {

					@Override
					protected String getDefErrMsg() {
						return "获取最新版本信息失败";
					}

					@Override
					public void onNext(Version version) {
						// Only exact string equality counts as up to date; any other server
						// version, even an older one, sets the new-version flag.
						if (Settings.getCurrentVersion(getActivity()).equals(
								version.getVersion())) {
							Toast.makeText(getActivity(),
									"当前版本:" + version.getVersion() + "\n"
											+ "已是最新版本！",
									Toast.LENGTH_LONG).show();
							mPref.saveNewVerAvail(false);
						} else {
							mPref.saveNewVerAvail(true);
							// The flag is saved even when the dialog is skipped for lack of
							// network or an empty download URL.
							if (NetworkChecker.isNetworkAvailable(getActivity())
									&& !TextUtils.isEmpty(version.getUrl())) {
								NewVersionDialogFragment.newInstance(version)
										.show(getFragmentManager(),
												"NewVersionDialog");
							}
						}
					}
				}));
	}

	@OnClick(R.id.rl_auto_singin)
	public void setAutoSign() {
		// This toggles both the stored flag and the checkbox, so the two stay in step without
		// reading the checkbox state.
		if (mPref.isAutoSignIn()) {
			mPref.setAutoSign(false);
			mCbSignin.setChecked(false);
		} else {
			mPref.setAutoSign(true);
			mCbSignin.setChecked(true);
		}
	}

	@OnClick(R.id.rl_signout)
	public void signout() {
		// Stored credentials are cleared and the logged-out flag is set before the app-wide
		// logout. The screen itself does not navigate; listeners of LogoutEvent react.
		mPref.setRegType("");
		mPref.setID("");
		mPref.savePassword("");
		mPref.setToken("");
		mPref.setAutoSign(false);
		mPref.saveHasLogout(true);
		App.getInstance().logout(null);
		EventBus.getDefault().post(new LogoutEvent(null));
	}
}
