/*
 * Lets the user either vote for one of the listed entries shown on up to eight buttons or type a
 * new vocation name and propose it. Each view creation requests the list through PresenterProxy in
 * loadData, stores it in mBangList and puts names on buttons by position. A vote or a proposal
 * goes through the proxy. On success it posts a sticky SendBangProposalEvent with the proposal id
 * and name, then calls goToNext. A TextWatcher strips from the input every character that MyUtil
 * classes as neither Chinese nor English.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.BangProposal;
import com.valritra.app.event.SendBangProposalEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 提交新职业Fragment
 */
public class RegisterNewVocationStep0Fragment extends EpisodeFragment {

    /**
     * Set by the inject adapter's injectMembers; every network call here goes through it.
     */
    @Inject
    PresenterProxy mProxy;

    @InjectView(R.id.bt_bang_1)
    Button mBtBang1;
    @InjectView(R.id.bt_bang_2)
    Button mBtBang2;
    @InjectView(R.id.bt_bang_3)
    Button mBtBang3;
    @InjectView(R.id.bt_bang_4)
    Button mBtBang4;
    @InjectView(R.id.bt_bang_5)
    Button mBtBang5;
    @InjectView(R.id.bt_bang_6)
    Button mBtBang6;
    @InjectView(R.id.bt_bang_7)
    Button mBtBang7;
    @InjectView(R.id.bt_bang_8)
    Button mBtBang8;
    @InjectView(R.id.et_your_vocation)
    EditText mEtVocation;

    // 保存
    @Icicle
    ArrayList<Bang> mBangList;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_register_new_vocation, container, false);
        // The list is requested on every view creation, so a list restored from saved state is
        // replaced once this request succeeds.
        loadData();
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtVocation.addTextChangedListener(new MyTextChangedListener());
    }

    /**
     * tmp holds the last filtered text. For example, typing "ab1" yields "ab". setText("ab") then
     * fires afterTextChanged again with "ab", which equals tmp, so the second pass does nothing.
     */
    class MyTextChangedListener implements TextWatcher {
        String tmp = "";

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            final String str = s.toString();
            // This check stops the recursion: the setText below re-enters this method with text
            // that already equals tmp.
            if (!str.equals(tmp)) {
                final StringBuffer sb = new StringBuffer();
                for (int i = 0; i < str.length(); i++) {
                    if (MyUtil.isChinese(str.charAt(i)) || MyUtil.isEnglish(str.charAt(i))) {
                        sb.append(str.charAt(i));
                    }
                }
                tmp = sb.toString();
                // Only text that lost characters is set again. setText resets the cursor, so it is
                // then moved to the end of the filtered text.
                if (!tmp.equals(str)) {
                    mEtVocation.setText(tmp);
                    mEtVocation.setSelection(tmp.length());
                    mEtVocation.invalidate();
                }
            }
        }

    }

    /**
     * Maps a 1-based position to its button. Any idx outside 1 to 8 gives null.
     */
    private Button getBangButton(final int idx) {
        switch (idx) {
            case 1:
                return mBtBang1;
            case 2:
                return mBtBang2;
            case 3:
                return mBtBang3;
            case 4:
                return mBtBang4;
            case 5:
                return mBtBang5;
            case 6:
                return mBtBang6;
            case 7:
                return mBtBang7;
            case 8:
                return mBtBang8;
        }
        return null;
    }

    /**
     * List item i labels button i+1. Items past the eighth have no button and are skipped. With
     * three items, buttons 1 to 3 get names and buttons 4 to 8 keep their layout text.
     */
    private void setBangName() {
        if (mBangList != null) {
            for (int i = 0; i < mBangList.size(); i++) {
                final Button button = getBangButton(i + 1);
                if (button != null) {
                    button.setText(mBangList.get(i).getName());
                }
            }
        }
    }

    private void loadData() {
        mCompositeSubscription.add(mProxy.getNewBangList(new OneOffObserver<List<Bang>>() {
            @Override
            protected String getDefErrMsg() {
                return "获取新帮列表失败";
            }

            @Override
            public void onNext(final List<Bang> bangs) {
                // Kept as an ArrayList because the saved-state helper writes this field with
                // putParcelableArrayList.
                mBangList = (ArrayList<Bang>) bangs;
                setBangName();
            }
        }));
    }

    @OnClick(R.id.bt_bang_1)
    public void voteBang1() {
        sendVote(1);
    }

    @OnClick(R.id.bt_bang_2)
    public void voteBang2() {
        sendVote(2);
    }

    @OnClick(R.id.bt_bang_3)
    public void voteBang3() {
        sendVote(3);
    }

    @OnClick(R.id.bt_bang_4)
    public void voteBang4() {
        sendVote(4);
    }

    @OnClick(R.id.bt_bang_5)
    public void voteBang5() {
        sendVote(5);
    }

    @OnClick(R.id.bt_bang_6)
    public void voteBang6() {
        sendVote(6);
    }

    @OnClick(R.id.bt_bang_7)
    public void voteBang7() {
        sendVote(7);
    }

    @OnClick(R.id.bt_bang_8)
    public void voteBang8() {
        sendVote(8);
    }

    /**
     * Sends a vote for the 1-based idx only when the list exists and holds a non-null item at
     * idx-1; otherwise the tap does nothing. For example, with five items a tap on button 7 fails
     * idx <= size and nothing is sent.
     */
    private void sendVote(final int idx) {
        if (mBangList != null && idx <= mBangList.size() && mBangList.get(idx - 1) != null) {
            mCompositeSubscription.add(mProxy.voteNewBang((int) mBangList.get(idx - 1).getId(), new OneOffObserver<BangProposal>() {
                @Override
                protected String getDefErrMsg() {
                    return "投票给" + mBangList.get(idx - 1).getName() + "失败";
                }

                @Override
                public void onNext(final BangProposal proposal) {
                    // Posted as sticky, so RegisterNewVocationStep1Fragment, which registers with
                    // registerSticky after goToNext, still receives the id and the chosen name.
                    EventBus.getDefault().postSticky(new SendBangProposalEvent(proposal.getPropid(), mBangList.get(idx - 1).getName()));
                    goToNext();
                }
            }));
        }
    }

    @OnClick(R.id.bt_submit)
    public void next() {
        // The trimmed text decides the outcome. Empty text shows a prompt toast and one character
        // shows a too-short toast. Two or more characters go to proposeNewBang, so "a" is rejected
        // and "ab" is proposed.
        final String inputStr = mEtVocation.getText().toString().trim();
        if (!TextUtils.isEmpty(inputStr)) {
            if (inputStr.length() < 2) {
                Toast.makeText(getActivity(), "不能少于2个字符", Toast.LENGTH_LONG).show();
            } else {
                mCompositeSubscription.add(mProxy.proposeNewBang(inputStr, new OneOffObserver<BangProposal>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "提名" + inputStr + "失败";
                    }

                    @Override
                    public void onNext(final BangProposal proposal) {
                        // Same event as a vote, but carrying the typed name, so the next step
                        // handles both paths alike.
                        EventBus.getDefault().postSticky(new SendBangProposalEvent(proposal.getPropid(), inputStr));
                        goToNext();
                    }
                }));
            }
        } else {
            Toast.makeText(getActivity(), "请输入你的牛X职业名", Toast.LENGTH_LONG).show();
        }
    }

}
