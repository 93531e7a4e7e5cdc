/*
 * Screen for writing a reply to a post. The static starters pack bangId, topicId, the post and an
 * optional title or starting text into an Intent, and onCreate reads them back and sets up the
 * action bar and smiley picker. The send action runs validate and then doSend, which posts the
 * text through the injected PresenterProxy. The mSending flag is shared by send and the reply
 * observer, so a second send is ignored while a request is pending. Success broadcasts a
 * NewComment event and closes the screen. Emoji grid callbacks write straight into the edit text.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.event.NewComment;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.smiley.SmileyPickerManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class EditCommentActivity extends BaseFragmentActivity
        implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
            EmojiconGridFragment.OnEmojiconClickedListener{

    public static void startMe(Context context, long bangId, long topicId, Post post) {
        Intent i = new Intent(context, EditCommentActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("post", post);
        context.startActivity(i);
    }

    public static void startMeWithTitle(Context context, long bangId, long topicId, Post post, String title) {
        Intent i = new Intent(context, EditCommentActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("post", post);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    /**
     * Overload of startMe that also passes initText; onCreate puts it into the editor only on
     * first creation.
     */
    public static void startMe(Context context, long bangId, long topicId, Post post, String initText) {
        Intent i = new Intent(context, EditCommentActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("post", post);
        i.putExtra("initText", initText);
        context.startActivity(i);
    }

    /**
     * A missing id falls back to 0 and a missing post to null. The title and initText extras are
     * read separately in onCreate.
     */
    private void extractIntentExtraData() {
        Intent intent = getIntent();
        mBangId = intent.getLongExtra("bangId", 0);
        mTopicId = intent.getLongExtra("topicId", 0);
        mPost = intent.getParcelableExtra("post");
    }

    long mBangId;

    long mTopicId;

    @Inject
    PresenterProxy mProxy;

    Post mPost;

    @InjectView(R.id.emojicon_fragment_container)
    FrameLayout mEmojiconLayout;

    @InjectView(R.id.rootLayout)
    ViewGroup mRootLayout;

    @InjectView(R.id.edit_text)
    EditText mEditText;

    @InjectView(R.id.container)
    LinearLayout mContainer;

    /**
     * send sets this before a request starts, and only the error path clears it, so taps made
     * while a request is pending do nothing. It is protected so a subclass observer can clear it
     * too.
     */
    protected boolean mSending = false;

    private SmileyPickerManager mSmileyPickerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_comment);
        extractIntentExtraData();

        // Runs only on first creation, because after a restore the EditText gets back its own
        // saved text and initText would overwrite the user's edits. The cursor goes to the end,
        // for example index 5 for a five-character text, so typing continues after it.
        if (savedInstanceState == null) {
            String text = getIntent().getStringExtra("initText");
            if (text != null) {
                mEditText.setText(text);
                mEditText.setSelection(text.length());
            }
        }

        // A title extra, as passed by startMeWithTitle, replaces the fixed default title.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "写评论";
        }
        getActionBar().setTitle(title);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), title);

        // Receives the layout views held in the four bound fields, so those fields must be set
        // before this line; pickEmotion delegates to this manager.
        mSmileyPickerManager = new SmileyPickerManager(this,
            getSupportFragmentManager(),
            mRootLayout, mContainer, mEmojiconLayout, mEditText);
    }

    @OnClick(R.id.ib_emotion)
    public void pickEmotion() {
        mSmileyPickerManager.pickEmotion();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty text, then text made
     * only of blank characters, then a length outside 2 to 700. Length counts UTF-16 chars, so one
     * character outside the basic plane counts as 2 and meets the minimum on its own.
     */
    protected boolean validate() {
        if (mEditText.getText().length() == 0) {
            Toast.makeText(this, "内容不能是空", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
            Toast.makeText(this, "内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
            return false;
        }


        // For example, "a" (length 1) and a 701-char text are rejected, while "ab" and a text of
        // exactly 700 chars pass.
        if (mEditText.getText().toString().length() < 2 || mEditText.getText().toString().length() > 700) {
            String tips = "2-700";
            Toast.makeText(this, "内容为" + tips + "个字符", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Called from both the action-view button and the menu item. The flag is checked first so
     * repeated taps send nothing twice, and it is set only after validation passes, so an invalid
     * text leaves it clear.
     */
    protected void send() {
        if (mSending) {
            return;
        }

        if (validate()) {
            mSending = true;
            doSend();
        }
    }

    /**
     * Shows a progress dialog, then sends the reply for mPost's id. The subscription is added to
     * mCompositeSubscription, which is inherited from the base class. Subclasses override this to
     * send something else with the same text.
     */
    protected void doSend() {
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());

        mCompositeSubscription.add(mProxy.sendReply(mBangId, mTopicId, mPost.getId(), mEditText.getText().toString(), new OneOffObserver<Reply>() {
            @Override
            protected String getDefErrMsg() {
                return "发送失败";
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, clears mSending so the user can retry.
                // dismissAllowingStateLoss closes the dialog without failing if the activity state
                // was already saved.
                super.onError(e);
                mSending = false;
                df.dismissAllowingStateLoss();
            }

            @Override
            public void onNext(Reply reply) {
                df.dismissAllowingStateLoss();
                Toast.makeText(EditCommentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                // The reply and post go to BaseTopicPostListAdaptor before NewComment is posted,
                // so subscribers get the event after that call has run, and the screen closes
                // last.
                BaseTopicPostListAdaptor.updatePostInlineRepliesForNewReply(reply, mPost);
                EventBus.getDefault().post(new NewComment(reply, mPost));
                finish();
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_post, menu);
        // The send item uses a custom action view, and clicks on an action view do not reach
        // onOptionsItemSelected, so its button gets the item's title and calls send directly. The
        // null check covers a menu without this item.
        MenuItem item = menu.findItem(R.id.action_send);
        if (item != null) {
            Button btn = (Button) item.getActionView().findViewById(R.id.button);
            btn.setText(item.getTitle());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send();
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                send();
                break;

            // The up arrow enabled in onCreate just finishes the screen. Handled items return
            // true; others go to the base class.
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Backspace and grid clicks from the emoji picker edit mEditText through EmojiconsFragment's
     * static helpers.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEditText, emojicon);
    }
}
