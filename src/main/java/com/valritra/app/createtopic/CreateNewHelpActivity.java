/*
 * Screen for posting a help request. The user types a subject and body, ticks anonymous and
 * invisible check boxes, and can attach pictures from the album or camera. validate shows a toast
 * for the first problem it finds and returns whether the input passed. create sends the normalized
 * subject, the body, both check states and the base class's bang id, permission, friend list and
 * file paths through PresenterProxy.createHelpTopicWithFiles. On success it broadcasts the topic,
 * closes the screen and opens that topic; on error it reports the operation as not done.
 */
package com.valritra.app.createtopic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewTopic;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CreateNewHelpActivity extends CreateActivityBase {
    /**
     * These fields are package-private so CreateNewHelpActivity$$ViewInjector can assign them;
     * each is null until that injector runs and again after its reset.
     */
    @InjectView(R.id.edit_text) EditText     mEditText;
    @InjectView(R.id.edit_subject) EditText  mEditSubject;
    @InjectView(R.id.cb_anonymous) CheckBox  mCbAnonymous;
    @InjectView(R.id.cb_invisible) CheckBox  mCbInvisible;
    @InjectView(R.id.edit_reward) EditText   mEditReward;

    /**
     * Set by CreateNewHelpActivity$$InjectAdapter.injectMembers. create dereferences it, so
     * members injection must happen before a submit.
     */
    @Inject PresenterProxy                   mProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_help);
        setBack(getResources().getString(R.string.create_help));
        setTitle("");
        // mEditText is read only after setContentView, because the view fields point at views only
        // once the layout exists and has been bound.
        setOnFocusChangeListenerForMainEditText(mEditText);
    }

    @Override
    protected boolean validate() {
        boolean ret = false;
        // A null editable and an empty string both fall through to the final else branch, which
        // shows the long toast.
        if (mEditSubject.getEditableText() != null
                && !TextUtils.isEmpty(mEditSubject.getEditableText().toString())) {
            if (MyUtil.isAllBlankCharacters(mEditSubject.getText().toString())) {
                Toast.makeText(this, "标题不能只包含空格空行", Toast.LENGTH_SHORT).show();
            } else if (mEditSubject.getText().toString().length() < 2
                    || mEditSubject.getText().toString().length() > 28) {
                // The range shown in the toast, "2-28", is built from the same bounds the check
                // above uses.
                String tips = String.valueOf(2) + "-" + String.valueOf(28);
                Toast.makeText(this, "标题为" + tips + "个字符", Toast.LENGTH_SHORT).show();
            } else {
                if (mEditText.getEditableText() != null
                        && !TextUtils.isEmpty(mEditText.getEditableText().toString())) {
                    if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
                        Toast.makeText(this, "求助内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
                    } else if (mEditText.getText().toString().length() < 2
                            || mEditText.getText().toString().length() > 700) {
                        String tips = String.valueOf(2) + "-" + String.valueOf(700);
                        Toast.makeText(this, "求助内容为" + tips + "个字符", Toast.LENGTH_SHORT).show();
                    } else {
                        ret = true;
                    }
                } else {
                    Toast.makeText(this, "请输入求助内容", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
        }
        return ret;
    }

    @Override
    protected void create() {
        // Only the subject is passed through MyUtil.normalizeTitleText; the body is sent exactly
        // as entered.
        String subject = mEditSubject.getEditableText().toString();
        subject = MyUtil.normalizeTitleText(subject);
        // The returned subscription is kept in the base class's mCompositeSubscription, and the
        // observer below receives the created Topic or the error.
        mCompositeSubscription.add(
                mProxy.createHelpTopicWithFiles(getMainBangId(), subject,
                        mEditText.getEditableText().toString(),
                        getPermission(), getFriendList(),
                        mCbAnonymous.isChecked(), mCbInvisible.isChecked(),
                        0, getFilePathes(), new OneOffObserver<Topic>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "发布求助失败";
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inherited error handling runs first, then the base class is told the
                        // operation failed.
                        super.onError(e);
                        onOperationDone(false);
                    }

                    @Override
                    public void onNext(Topic topic) {
                        // Everything after finish() still runs, because finish only schedules the
                        // activity to close. The NewTopic event, the toast, the
                        // GotoBangFragmentTabEvent and the move to the topic's page follow in this
                        // order.
                        onOperationDone(true);
                        EventBus.getDefault().post(new NewTopic(getMainBangId(), topic));
                        Toast.makeText(CreateNewHelpActivity.this, "发布求助成功 ",
                                Toast.LENGTH_LONG).show();
                        finish();
                        EventBus.getDefault().post(
                                new GotoBangFragmentTabEvent(1, 0));
                        goToTopicActivity(topic);
                    }
                }));
    }

    @OnClick(R.id.ib_select_pic)
    public void pickImage() {
        // Passes this activity to the shared picture helper; it is called from the debounced click
        // set up by the view injector.
        mPickPictureHelper.pickImageFromAlbum(this);
    }

    @OnClick(R.id.ib_camera)
    public void takePhoto() {
        // Same pattern as pickImage, but it asks the helper to capture a new photo instead of
        // choosing an existing one.
        mPickPictureHelper.takePhoto(this);
    }
}
