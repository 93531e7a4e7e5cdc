/*
 * Screen for starting a new topic from a subject, a body and an anonymous check box. validate
 * applies the same ordered checks as the help screen, with topic-specific toasts. create sends the
 * normalized subject, the body, the base class's file paths, permission and friend list, and the
 * check state through PresenterProxy.createTopicWithFiles. On success it broadcasts the topic,
 * closes the screen, posts a tab-switch event built from named BangFragment and TabFragment
 * constants, and opens the topic; on error it reports failure to the base class.
 */
package com.valritra.app.createtopic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewTopic;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TabFragment;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CreateNewTopicActivity extends CreateActivityBase {
    /**
     * Package-private so CreateNewTopicActivity$$ViewInjector can assign it; null before injection
     * and after reset.
     */
    @InjectView(R.id.edit_text) EditText    mEditText;
    @InjectView(R.id.edit_subject) EditText mEditSubject;
    @InjectView(R.id.cb_anonymous) CheckBox mCbAnonymous;

    /**
     * Set by CreateNewTopicActivity$$InjectAdapter.injectMembers and dereferenced in create, so
     * injection must run before a submit.
     */
    @Inject PresenterProxy                  mProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_topic);
        setBack(getResources().getString(R.string.create_topic));
        setTitle("");
        // mEditText is used only after the layout is set, because until then the bound view fields
        // are not yet filled.
        setOnFocusChangeListenerForMainEditText(mEditText);
    }

    @Override
    protected boolean validate() {
        boolean ret = false;
        // A null editable and empty text are handled alike, falling to the last else branch with
        // the long toast.
        if (mEditSubject.getEditableText() != null
                && !TextUtils.isEmpty(mEditSubject.getEditableText().toString())) {
            if (MyUtil.isAllBlankCharacters(mEditSubject.getText().toString())) {
                Toast.makeText(this, "标题不能只包含空格空行", Toast.LENGTH_SHORT).show();
            } else if (mEditSubject.getText().toString().length() < 2
                    || mEditSubject.getText().toString().length() > 28) {
                String tips = String.valueOf(2) + "-" + String.valueOf(28);
                Toast.makeText(this, "标题为" + tips + "个字符", Toast.LENGTH_SHORT).show();
            } else {
                if (mEditText.getEditableText() != null
                        && !TextUtils.isEmpty(mEditText.getEditableText().toString())) {
                    if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
                        Toast.makeText(this, "内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
                    } else if (mEditText.getText().toString().length() < 2
                            || mEditText.getText().toString().length() > 700) {
                        String tips = String.valueOf(2) + "-" + String.valueOf(700);
                        Toast.makeText(this, "内容为" + tips + "个字符", Toast.LENGTH_SHORT).show();
                    } else {
                        ret = true;
                    }
                } else {
                    // An empty body reaches this branch only after the subject has passed every
                    // one of its checks.
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
        }
        return ret;
    }

    @Override
    protected void create() {
        // The subject is normalized before sending; the body text is passed unchanged.
        String subject = mEditSubject.getEditableText().toString();
        subject = MyUtil.normalizeTitleText(subject);
        // Argument order here differs from the help screen's call: file paths come before
        // permission and friend list, and no invisible flag or numeric argument is passed.
        mCompositeSubscription.add(
                mProxy.createTopicWithFiles(getMainBangId(), subject,
                        mEditText.getEditableText().toString(), "N", getFilePathes(),
                        getPermission(), getFriendList(), mCbAnonymous.isChecked(),
                        new OneOffObserver<Topic>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "创建话题失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited error handling runs before the base class is told the
                        // operation failed.
                        super.onError(e);
                        onOperationDone(false);
                    }

                    @Override
                    public void onNext(Topic topic) {
                        // finish() only schedules the close, so the events, the toast and
                        // goToTopicActivity still run in order afterwards.
                        onOperationDone(true);
                        EventBus.getDefault().post(new NewTopic(getMainBangId(), topic));
                        Toast.makeText(CreateNewTopicActivity.this, "创建话题成功 ", Toast.LENGTH_LONG)
                                .show();
                        finish();
                        EventBus.getDefault().post(
                                new GotoBangFragmentTabEvent(BangFragment.TOPIC_TYPE_TAB_POS_NORMAL, TabFragment.TAB_POSITION_NEWEST));
                        goToTopicActivity(topic);
                    }
                }));
    }
}
