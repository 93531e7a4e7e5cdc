/*
 * Lets the user compose a vote post with a subject, a body, up to nine option rows and an
 * anonymous flag, and sends it through PresenterProxy. A SparseBooleanArray keyed by slot 1 to 9
 * records which option rows are shown. addOption reveals the lowest hidden slot, and removing a
 * row shifts the later texts up, so the shown slots stay a run starting at 1. validate checks the
 * input and stores the filled options in mOptionList, which create sends with the base class's
 * bang id, permission, friends and file paths.
 */
package com.valritra.app.createtopic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewTopic;
import com.valritra.app.interactor.mybundle.MyVoteOption;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TabFragment;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreateNewVoteActivity extends CreateActivityBase {

  /**
   * Slots are numbered 1 to this value; the two lookup switches and the state array cover these
   * nine slots.
   */
  private static final int MAX_VOTE_OPTION_NUM = 9;

  @InjectView(R.id.edit_subject)
  EditText mEditSubject;

  @InjectView(R.id.cb_anonymous)
  CheckBox mCbAnonymous;

  @InjectView(R.id.edit_text)
  EditText mEditText;

  @InjectView(R.id.rl_option_1)
  RelativeLayout mRlOption1;

  @InjectView(R.id.rl_option_2)
  RelativeLayout mRlOption2;

  @InjectView(R.id.rl_option_3)
  RelativeLayout mRlOption3;

  @InjectView(R.id.rl_option_4)
  RelativeLayout mRlOption4;

  @InjectView(R.id.rl_option_5)
  RelativeLayout mRlOption5;

  @InjectView(R.id.rl_option_6)
  RelativeLayout mRlOption6;

  @InjectView(R.id.rl_option_7)
  RelativeLayout mRlOption7;

  @InjectView(R.id.rl_option_8)
  RelativeLayout mRlOption8;

  @InjectView(R.id.rl_option_9)
  RelativeLayout mRlOption9;

  @InjectView(R.id.et_option_1)
  EditText mEtOption1;

  @InjectView(R.id.et_option_2)
  EditText mEtOption2;

  @InjectView(R.id.et_option_3)
  EditText mEtOption3;

  @InjectView(R.id.et_option_4)
  EditText mEtOption4;

  @InjectView(R.id.et_option_5)
  EditText mEtOption5;

  @InjectView(R.id.et_option_6)
  EditText mEtOption6;

  @InjectView(R.id.et_option_7)
  EditText mEtOption7;

  @InjectView(R.id.et_option_8)
  EditText mEtOption8;

  @InjectView(R.id.et_option_9)
  EditText mEtOption9;

  @Inject
  PresenterProxy mProxy;

  /**
   * true at key i means option row i is shown; only keys 1 to MAX_VOTE_OPTION_NUM are ever stored.
   */
  private SparseBooleanArray mVoteOptionSparse;

  /**
   * validate fills this list and create reads it, so create sends the options as they were at the
   * last validation.
   */
  private List<MyVoteOption> mOptionList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_new_vote);
    setBack(getResources().getString(R.string.create_vote));
    setTitle("");
    initVoteOptions();
    setOnFocusChangeListenerForMainEditText(mEditText);
  }

  private void initVoteOptions() {
    // Slots 1 and 2 start shown and slots 3 to 9 hidden; append is valid here because the keys are
    // added in ascending order.
    mVoteOptionSparse = new SparseBooleanArray();
    for (int i = 1; i <= 2; i++) {
      mVoteOptionSparse.append(i, true);
    }
    for (int i = 3; i <= MAX_VOTE_OPTION_NUM; i++) {
      mVoteOptionSparse.append(i, false);
    }
  }

  /**
   * Returns the lowest hidden slot, or 0 when all nine are shown, which addOption treats as the
   * limit; for example, with slots 1 to 4 shown it returns 5.
   */
  private int getVoteEditTextAvailable() {
    for (int i = 1; i <= MAX_VOTE_OPTION_NUM; i++) {
      if (!mVoteOptionSparse.get(i)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Maps a slot number to its row container, and getVoteEditTextById below to its text field; both
   * return null for any number outside 1 to 9.
   */
  private View getVoteOptionViewById(int i) {
    View v = null;
    switch(i) {
      case 1:
        v = mRlOption1;
        break;
      case 2:
        v = mRlOption2;
        break;
      case 3:
        v = mRlOption3;
        break;
      case 4:
        v = mRlOption4;
        break;
      case 5:
        v = mRlOption5;
        break;
      case 6:
        v = mRlOption6;
        break;
      case 7:
        v = mRlOption7;
        break;
      case 8:
        v = mRlOption8;
        break;
      case 9:
        v = mRlOption9;
        break;
    }
    return v;
  }

  private EditText getVoteEditTextById(int i) {
    EditText e = null;
    switch(i) {
      case 1:
        e = mEtOption1;
        break;
      case 2:
        e = mEtOption2;
        break;
      case 3:
        e = mEtOption3;
        break;
      case 4:
        e = mEtOption4;
        break;
      case 5:
        e = mEtOption5;
        break;
      case 6:
        e = mEtOption6;
        break;
      case 7:
        e = mEtOption7;
        break;
      case 8:
        e = mEtOption8;
        break;
      case 9:
        e = mEtOption9;
        break;
    }
    return e;
  }

  @Override
  protected boolean validate() {
    // The subject is checked in this order: empty, only blank characters, then untrimmed length
    // outside 2 to 28; each failure shows a toast and stops.
    if (mEditSubject.getEditableText() == null ||
        TextUtils.isEmpty(mEditSubject.getEditableText().toString())) {
      Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
      return false;
    }
    if (MyUtil.isAllBlankCharacters(mEditSubject.getText().toString())) {
      Toast.makeText(this, "标题不能只包含空格空行", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (mEditSubject.getText().toString().length() < 2
        || mEditSubject.getText().toString().length() > 28) {
      String range = "2-28";
      Toast.makeText(this, "标题为" + range + "个字符", Toast.LENGTH_SHORT).show();
      return false;
    }
    // A body of only blank characters is cleared and accepted; any other body must be 2 to 700
    // characters long, counting surrounding spaces.
    if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
      mEditText.setText("");
    } else {
      if (mEditText.getText().toString().length() < 2
          || mEditText.getText().toString().length() > 700) {
        String range = "2-700";
        Toast.makeText(this, "内容为" + range + "个字符", Toast.LENGTH_SHORT).show();
        return false;
      }
    }
    // getOptionList has already dropped empty option fields, so two shown rows with one of them
    // empty fail here.
    mOptionList = getOptionList();
    if (mOptionList == null || mOptionList.size() < 2) {
      Toast.makeText(this, "投票选项不少于两个", Toast.LENGTH_LONG).show();
      return false;
    }

    StringBuffer sb = new StringBuffer();
    boolean isInputOk = true;
    // Collects the 1-based positions of every option whose trimmed text is empty or longer than 14
    // and reports them all in one toast at the last item; bad second and fourth options give
    // "2,4,". Positions count filled options, not slot numbers.
    for (int i = 0; i < mOptionList.size(); i++) {
      if (mOptionList.get(i).getText().trim().length() < 1
          || mOptionList.get(i).getText().trim().length() > 14) {
        sb.append(String.valueOf(i + 1) + ",");
        isInputOk = false;
      }
      if (i == (mOptionList.size() - 1) && !isInputOk) {
        Toast.makeText(this, "投票选项" + sb.toString() + "需为1-14字符", Toast.LENGTH_LONG).show();
        return false;
      }
    }

    return true;
  }

  @Override
  protected void create() {
    // The body falls back to a single space when it is null or empty, so a non-empty string is
    // always sent.
    String text = " ";
    if (mEditText.getEditableText() != null) {
      text = mEditText.getEditableText().toString();
      if(TextUtils.isEmpty(text)) {
        text = " ";
      }
    }
    String subject = MyUtil.normalizeTitleText(mEditSubject.getEditableText().toString());
    // The subscription is added to the base class's mCompositeSubscription, and the observer
    // reports the outcome through onOperationDone on both success and error.
    mCompositeSubscription.add(mProxy.createVoteWithFiles(getMainBangId(), subject, text,
        getPermission(), getFriendList(), mCbAnonymous.isChecked(), mOptionList, getFilePathes(),
        new OneOffObserver<Topic>() {
          @Override
          protected String getDefErrMsg() {
            return "发起投票失败";
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            onOperationDone(false);
          }

          @Override
          public void onNext(Topic topic) {
            onOperationDone(true);
            // NewTopic is posted before finish; after it, the tab event requests the vote tab's
            // newest list, and the new topic's page opens last.
            EventBus.getDefault().post(new NewTopic(getMainBangId(), topic));
            Toast.makeText(CreateNewVoteActivity.this, "发起投票成功 ", Toast.LENGTH_LONG).show();
            finish();
            EventBus.getDefault().post(new GotoBangFragmentTabEvent(BangFragment.TOPIC_TYPE_TAB_POS_VOTE, TabFragment.TAB_POSITION_NEWEST));
            goToTopicActivity(topic);
          }
        }));
  }

  @OnClick(R.id.bt_add_option)
  public void addOption() {
    int id = getVoteEditTextAvailable();
    if (id == 0) {
      Toast.makeText(this, "最多九个选项", Toast.LENGTH_LONG).show();
    } else {
      showOption(id);
    }
  }

  private void showOption(int i) {
    getVoteOptionViewById(i).setVisibility(View.VISIBLE);
    // Visibility and the state array must change together, because getOptionList and
    // adjustOptinView read only the array.
    mVoteOptionSparse.put(i, true);
  }

  private void hideOption(int i) {
    adjustOptinView(i);
  }

  // Shifts the texts of the following options up by one and hides the last shown option.
  private void adjustOptinView(int i) {
    // Removing slot 9 only clears and hides it, because there is no later slot to shift up.
    if (i == MAX_VOTE_OPTION_NUM) {
      getVoteEditTextById(i).setText("");
      getVoteOptionViewById(i).setVisibility(View.GONE);
      mVoteOptionSparse.put(i, false);
    } else {
      // Example with slots 1 to 4 shown and slot 2 removed: j=3 copies text 3 into slot 2, j=4
      // copies text 4 into slot 3, and j=5 is hidden, so slot 4 is cleared and hidden. That leaves
      // slots 1 to 3 holding the old texts 1, 3 and 4.
      for (int j = i + 1; j <= MAX_VOTE_OPTION_NUM; j++) {
        if (!mVoteOptionSparse.get(j)) {
          getVoteEditTextById(j - 1).setText("");
          getVoteOptionViewById(j - 1).setVisibility(View.GONE);
          mVoteOptionSparse.put(j - 1, false);
          return;
        }
        getVoteEditTextById(j - 1).setText(getVoteEditTextById(j).getText().toString());
      }
      // all options were shown, so the last one goes
      getVoteEditTextById(MAX_VOTE_OPTION_NUM).setText("");
      getVoteOptionViewById(MAX_VOTE_OPTION_NUM).setVisibility(View.GONE);
      mVoteOptionSparse.put(MAX_VOTE_OPTION_NUM, false);
    }
  }

  private List<MyVoteOption> getOptionList() {
    List<MyVoteOption> optList = new ArrayList<>();
    int index = 0;
    // Scans the slots in order and keeps only shown rows with non-empty text, numbering them from
    // 1; with slots 1 to 3 shown and slot 2 empty, texts 1 and 3 get indexes 1 and 2.
    for (int i = 1; i <= MAX_VOTE_OPTION_NUM; i++) {
      if (mVoteOptionSparse.get(i)) {
        EditText option = getVoteEditTextById(i);
        if (option.getEditableText() != null
            && !TextUtils.isEmpty(option.getEditableText().toString())) {
          MyVoteOption voteOption = new MyVoteOption();
          index++;
          voteOption.setIndex(index);
          voteOption.setText(option.getEditableText().toString());
          optList.add(voteOption);
        }
      }
    }
    return optList;
  }

  @OnClick(R.id.fl_remove1)
  public void removeOption1() {
    // hideOption only forwards to adjustOptinView, so this shifts the texts of later options up by
    // one.
    hideOption(1);
  }

  @OnClick(R.id.fl_remove2)
  public void removeOption2() {
    hideOption(2);
  }

  @OnClick(R.id.fl_remove3)
  public void removeOption3() {
    hideOption(3);
  }

  @OnClick(R.id.fl_remove4)
  public void removeOption4() {
    hideOption(4);
  }

  @OnClick(R.id.fl_remove5)
  public void removeOption5() {
    hideOption(5);
  }

  @OnClick(R.id.fl_remove6)
  public void removeOption6() {
    hideOption(6);
  }

  @OnClick(R.id.fl_remove7)
  public void removeOption7() {
    hideOption(7);
  }

  @OnClick(R.id.fl_remove8)
  public void removeOption8() {
    hideOption(8);
  }

  @OnClick(R.id.fl_remove9)
  public void removeOption9() {
    hideOption(9);
  }

  @OnClick(R.id.ib_select_pic)
  public void pickImage() {
    mPickPictureHelper.pickImageFromAlbum(this);
  }

  @OnClick(R.id.ib_camera)
  public void takePhoto() {
    mPickPictureHelper.takePhoto(this);
  }

}
