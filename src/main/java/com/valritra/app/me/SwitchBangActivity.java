/*
 * Lets the user move to another bang. onCreate sets up a custom action bar and loads the bang list
 * from the presenter. On success the current bang is shown as a hint and removed from the list,
 * and the remaining bangs fill a list whose taps open a confirmation dialog. Confirming calls
 * switchBang and, on success, refreshes the user's info. A network failure during loading shows a
 * tappable empty view that reloads, and every subscription is added to the inherited composite
 * subscription.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.banglist.BangListAdapter;
import com.valritra.app.banglist.BangListFragment;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.drawer.BangDrawerItem;
import com.valritra.app.entity.Bang;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.NoNetworkException;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.MyCustomDialogFragment;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.LoginHelper;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class SwitchBangActivity extends BaseFragmentActivity {

    @InjectView(R.id.empty)
    TextView emptyView;
    @InjectView(R.id.tv_current_hint)
    TextView mTvHint;
    @InjectView(R.id.lv_bang)
    ListView mBangList;

    @Inject
    PresenterProxy mProxy;
    @Inject
    DBInterface mDatabase;
    @Inject
    PreferenceInterface mPref;

    /**
     * Rebuilt on every successful load, and holds the bangs other than the current one.
     */
    BangListAdapter mBangListAdapter;

    /**
     * The confirmation dialog now shown, which both of its buttons dismiss through this field.
     */
    MyCustomDialogFragment mMyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_bang);
        // Replaces the standard action bar content with a custom layout whose back text calls
        // onBackPressed.
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_me_user_profile);

        //Action bar
        View v = getActionBar().getCustomView();
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.switch_bang));

        // Loading starts on every creation, including recreation after a configuration change.
        loadBangList();
    }

    /**
     * Reached by tapping the empty view after a network error.
     */
    @OnClick(R.id.empty)
    public void reload() {
        loadBangList();
    }

    private void loadBangList() {
        // One progress dialog per load, dismissed either at the end of the posted list setup or in
        // onError.
        final ProgressDialogFragment dialogFragment = ProgressDialogFragment.show(getSupportFragmentManager());

        mCompositeSubscription.add(mProxy.getBangList(1,
                new OneOffObserver<List<Bang>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "加载帮数据失败";
                    }

                    @Override
                    public void onNext(final List<Bang> bangList) {
                        // Hides the empty view and blanks its text, since an earlier failed load
                        // may have shown it.
                        showEmptyView(false, "");

                        // Posting to the list view runs the setup on the main thread after pending
                        // view work.
                        mBangList.post(new Runnable() {
                            @Override
                            public void run() {
                                // mPref.getMainBangId()到底存不存在，一切以异步加载出来的Bang数据为准，而不是用DB表！！！
                                Iterator<Bang> itr = bangList.iterator();
                                // Removal goes through the iterator to avoid a
                                // ConcurrentModificationException. The loop does not stop at the
                                // first match, so every entry with the main id is dropped. For
                                // example, with ids [3, 7, 9] and main id 7, the hint is set to
                                // bang 7's name and [3, 9] goes to the adapter. If nothing
                                // matches, mTvHint is left unchanged.
                                while (itr.hasNext()) {
                                    Bang b = itr.next();
                                    if (b.getId() == mPref.getMainBangId()) {
                                        //找到了新帮中的当前所在的帮
                                        mTvHint.setText(String.format(getResources().getString(R.string.hint_me_current_bang), b.getName()));
                                        itr.remove();//remove当前所在的帮，剩下的Bang
                                    }
                                }

                                mBangListAdapter = new BangListAdapter(bangList);
                                // Each tap builds a fresh confirmation dialog naming the chosen
                                // bang and overwrites mMyDialog.
                                mBangListAdapter.setBangListener(new BangListFragment.BangListFragmentListener() {
                                    @Override
                                    public void onBangSelectFromBangListFragment(final BangDrawerItem item) {
                                        mMyDialog = MyCustomDialogFragment.newInstance(
                                                getResources().getString(R.string.hint_switch_bang),
                                                String.format(getResources().getString(R.string.warning_switch_bang), item.getBang().getName()),
                                                getResources().getString(R.string.confirm),
                                                getResources().getString(R.string.cancel),
                                                new MyCustomDialogFragment.DialogClickListener() {
                                                    @Override
                                                    public void doPositiveClick() {
                                                        // 切换帮
                                                        final ProgressDialogFragment dialogFragment = ProgressDialogFragment.show(getSupportFragmentManager());
                                                        // The progress dialog above shadows the loading one
                                                        // and tracks only this switch request. The
                                                        // confirmation dialog is dismissed right after the
                                                        // request starts, without waiting for its result.
                                                        mCompositeSubscription.add(mProxy.switchBang(item.getBang().getId(),
                                                                new OneOffObserver<Void>() {
                                                                    @Override
                                                                    protected String getDefErrMsg() {
                                                                        return "切换帮失败";
                                                                    }

                                                                    // On failure the progress dialog closes, but the
                                                                    // confirmation dialog is already gone, so the user
                                                                    // must tap a bang again to retry.
                                                                    @Override
                                                                    public void onError(Throwable e) {
                                                                        super.onError(e);
                                                                        if (dialogFragment != null) {
                                                                            dialogFragment.dismiss();
                                                                        }
                                                                    }

                                                                    // The user-info refresh is chained here so that it
                                                                    // runs only after a successful switch.
                                                                    @Override
                                                                    public void onNext(Void v) {
                                                                        // dialog dismiss
                                                                        if (dialogFragment != null) {
                                                                            dialogFragment.dismiss();
                                                                        }
                                                                        // switch bang succeeded
                                                                        MyToast.showToastWithICon(SwitchBangActivity.this, "切换到\"" + item.getBang().getName() + "\"成功", 1);
                                                                        // switch bang success, then refresh me's info immediately
                                                                        mCompositeSubscription.add(LoginHelper.getMeInfo(mProxy, mPref, SwitchBangActivity.this, null));
                                                                    }
                                                                }
                                                        ));
                                                        mMyDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void doNegativeClick() {
                                                        // Cancel only closes the dialog and sends no
                                                        // request.
                                                        mMyDialog.dismiss();
                                                    }
                                                });
                                        mMyDialog.show(getSupportFragmentManager(), "SwitchBangDialog");
                                    }
                                });
                                mBangList.setAdapter(mBangListAdapter);

                                // Closes the loading dialog only after the adapter is set, inside
                                // the posted runnable.
                                dialogFragment.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a NoNetworkException shows the empty view. Other errors leave the
                        // screen unchanged apart from closing the progress dialog.
                        if (e instanceof NoNetworkException) {
                            showEmptyView(true, "网络错误");
                        }
                        dialogFragment.dismiss();
                    }
                }
        ));
    }

    /**
     * Toggles between VISIBLE and GONE so a hidden empty view takes no layout space, and the text
     * is set in both cases.
     */
    private void showEmptyView(boolean isShow, String msg) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        emptyView.setText(msg);
    }
}
