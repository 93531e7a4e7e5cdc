/*
 * Screen for writing a new post or editing an existing one, with text, an optional subject,
 * attached images and an emoji picker. onCreate reads intent extras or restored state and sets up
 * the image grid and the smiley picker. Clicks on send pass through validate, then send. send
 * shows a progress dialog and calls PresenterProxy either to create a post with files or to modify
 * one, depending on mMode. Image paths arrive from the camera, the gallery and a browse screen
 * through onActivityResult. They persist across recreation under the "mImagePaths" Bundle key.
 */
package com.valritra.app.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.event.NewPost;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.support.Utility;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.ImageManager;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.smiley.SmileyPickerManager;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;

import javax.inject.Inject;

public class EditActivity extends BaseFragmentActivity
        implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {
    private static final String TAG = EditActivity.class.getSimpleName();
    public static final int MAX_IMAGE_ATTACHED = 9;
    @InjectView(R.id.ib_send)
    ImageButton mSendBtn;
    @InjectView(R.id.emojicon_fragment_container)
    FrameLayout mEmojiconLayout;
    @InjectView(R.id.rootLayout)
    ViewGroup mRootLayout;
    @InjectView(R.id.gridLayout)
    ImageGridLayout mImageGridLayout;
    @InjectView(R.id.edit_subject)
    EditText mEditSubject;

    @InjectView(R.id.ib_select_pic)
    ImageButton mSelectPicBtn;
    @InjectView(R.id.container)
    LinearLayout mContainer;
    @InjectView(R.id.edit_text)
    EditText mEditText;

    @Inject
    PresenterProxy mProxy;
    @Icicle
    String mType;
    /**
     * 0 selects the new-post branch in send; any other value selects modifyPost.
     */
    @Icicle
    int mMode = 0;
    @Icicle
    long mBangId = 0;
    @Icicle
    long mPostId = 0;
    @Icicle
    long mTopicId;

    ImageManager mImageManager;
    ProgressDialogFragment mDialogFragment;

    PickPictureHelper mPickPictureHelper = new PickPictureHelper();
    boolean hidingKeyboard = false;
    /**
     * Set at the start of send and cleared only on error, so a successful request is never sent
     * twice.
     */
    protected boolean mSending = false;

    protected SmileyPickerManager mSmileyPickerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        //noinspection ConstantConditions
        String title = getIntent().getStringExtra("title");
        // Without a "title" extra the screen falls back to a fixed posting title.
        if (title == null) {
            title = "发帖";
        }
        setTitle(title);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), title);

        // The manager draws into mImageGridLayout, which is already bound here because the layout
        // was set above.
        mImageManager = new ImageManager(this, mImageGridLayout);
        mImageManager.setOnPlusBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // Each change in the image count re-evaluates whether the standalone select-picture button
        // shows.
        mImageManager.setListener(new ImageManager.Listener() {
            @Override
            public void onImageNumberChanged() {
                updateSelectPicBtnVisibility();
            }
        });
        // On a first launch the IDs and type come from the intent, with topicId defaulting to -1
        // and bangId to 0. On recreation the @Icicle fields are restored instead.
        if (savedInstanceState == null) {
            //noinspection ConstantConditions
            mTopicId = getIntent().getLongExtra("topicId", -1);
            //noinspection ConstantConditions
            mType = getIntent().getStringExtra("type");
            //noinspection ConstantConditions
            mBangId = getIntent().getLongExtra("bangId", 0);
        } else {
            mImageManager.mImagePaths = savedInstanceState.getStringArrayList("mImagePaths");
        }

        //noinspection ConstantConditions
        String imagePath = getIntent().getStringExtra("pickedImage");
        Log.d(TAG, "image URI: " + imagePath);
        // The grid is cleared before images are re-added, so restored or picked images aren't
        // shown twice.
        mImageGridLayout.reset();
        // Restored paths take precedence; the "pickedImage" extra is used only on a first launch.
        if (savedInstanceState != null) {
            ArrayList<String> list = savedInstanceState.getStringArrayList("mImagePaths");
            if (list != null) {
                mImageManager.importImagePaths(list);
            }
        } else if (imagePath != null) {
            mImageManager.addImage(imagePath);
        }

        // Defaults to true, so the select-picture button is hidden only when the intent explicitly
        // says false.
        boolean allowPictures = getIntent().getBooleanExtra("allowPictures", true);
        if (!allowPictures) {
            mSelectPicBtn.setVisibility(View.GONE);
        }
        // Built last because it needs the root, container, emoji frame and text field that are
        // already bound.
        mSmileyPickerManager = new SmileyPickerManager(
                this, getSupportFragmentManager(), mRootLayout, mContainer, mEmojiconLayout, mEditText);
    }

    @OnClick(R.id.ib_emotion)
    public void pickEmotion() {
        mSmileyPickerManager.pickEmotion();
    }

    @OnClick(R.id.ib_select_pic)
    public void pickImage() {
        // Without usable SD card storage no picker is opened, only a short notice.
        if (!MyUtil.isCanUseSdCard()) {
            Toast.makeText(getApplicationContext(), "SD卡存储不可用", Toast.LENGTH_SHORT).show();
        } else {
            mPickPictureHelper.showPicPictureDialog(this, new PickPictureHelper.GetLastPictureCallback() {
                @Override
                public void onSuccess(Uri imageUri) {
                    // The picked content URI is turned into a file path before ImageManager stores
                    // it.
                    final String filePath = Utility.getPath(imageUri, EditActivity.this);
                    mImageManager.addImage(filePath);
                }

                @Override
                public void onFailure() {}
            });
        }
    }
    private void updateSelectPicBtnVisibility() {
        // With one or more images the button hides and the grid's plus button, which also calls
        // pickImage, takes over. With zero images it shows again.
        if (mImageManager.mImagePaths.size() > 0) {
            mSelectPicBtn.setVisibility(View.GONE);
        } else {
            mSelectPicBtn.setVisibility(View.VISIBLE);
        }
    }

    public void takePhoto() {
        mPickPictureHelper.takePhoto(this);
    }

    @OnClick(R.id.ib_send)
    public void sendPost() {
        if (validate()) {
            send();
        }
    }

    /**
     * Checks run in order: empty, then whitespace only, then length. Length counts UTF-16 units,
     * inclusive: 1 character fails, 2 and 700 pass, 701 fails. Each failure shows its own toast
     * and returns false.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mEditText.getText().toString())) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
            Toast.makeText(this, "内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
        } else if (mEditText.getText().toString().length() >= 2
                && mEditText.getText().toString().length() <= 700) {
            return true;
        } else {
            final String tips = "2-700";
            Toast.makeText(this, "内容为" + tips + "个字符", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        mImageManager.cleanup();
        // dismissAllowingStateLoss is used because destruction may come after state has already
        // been saved.
        if (mDialogFragment != null) {
            mDialogFragment.dismissAllowingStateLoss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putStringArrayList("mImagePaths", mImageManager.mImagePaths);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the low 16 bits are compared, since FragmentActivity can set higher bits on
            // request codes started from fragments. For example, 0x00010003 becomes 3.
            int reqCode = requestCode & 0xFFFF;
            Uri origUri;
            //noinspection ConstantConditions
            switch (reqCode) {
                case ActivityRequestCode.CAMERA_RESULT:
                    Log.d(TAG, "get pic: " + mPickPictureHelper.getImageFileUri());
                    // The camera result is read from the URI the helper kept when it launched the
                    // camera, not from data.
                    if (mPickPictureHelper.getImageFileUri() != null) {
                        String filePath = Utility.getPath(mPickPictureHelper.getImageFileUri(), this);
                        mImageManager.addImage(filePath);
                    }
                    break;
                // picture picked from the gallery
                case ActivityRequestCode.PIC_RESULT:
                case ActivityRequestCode.PIC_RESULT_KK:
                    Log.d(TAG, "pick pic: " + data.getData());
                    origUri = data.getData();
                    String filePath = Utility.getPath(origUri, this);
                    mImageManager.addImage(filePath);
                    break;
                // The browse screen returns the paths that survived. Any current image not in that
                // list is dropped.
                case ActivityRequestCode.BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED:
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("mImagePaths");
                    Log.d(TAG, "BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED: " + imagePaths);
                    mImageManager.discardImageNotInList(imagePaths);
                    break;
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_post, menu);
        MenuItem item = menu.findItem(R.id.action_send);
        // The send item uses a custom action view. Its inner button copies the item title and goes
        // through sendPost, so validation applies.
        if(item != null) {
            Button btn = (Button) item.getActionView().findViewById(R.id.button);
            btn.setText(item.getTitle());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendPost();
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_send:
                // A menu selection of action_send goes straight to send, without validate.
                send();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Also reached directly from the options menu, so mSending is the only guard against a second
     * request while one is in flight.
     */
    private void send() {
        if (mSending) {
            return;
        }
        mSending = true;
        mDialogFragment = ProgressDialogFragment.show(getSupportFragmentManager(), "", "发送中……", false);
        if (mMode == 0) {
            String subject = mEditSubject.getText().toString();
            // An empty subject is replaced with "T" before sending.
            if (TextUtils.isEmpty(subject)) {
                subject = "T";
            }
            final OneOffObserver<Post> observer = new OneOffObserver<Post>() {
                @Override
                public void onNext(Post post) {
                    mDialogFragment.dismiss();
                    Toast.makeText(EditActivity.this, "发送帖子成功", Toast.LENGTH_LONG).show();
                    // After finishing, NewPost carries the created post and mBangId over EventBus
                    // to whoever is subscribed.
                    finish();

                    EventBus.getDefault().post(new NewPost(post, mBangId));
                }

                @Override
                protected String getDefErrMsg() {
                    return "发送帖子失败";
                }

                @Override
                public void onError(Throwable e) {
                    // The base error handling runs first. Clearing mSending then allows another
                    // attempt.
                    super.onError(e);
                    mSending = false;
                    mDialogFragment.dismiss();
                }
            };
            // toArray receives an array one slot short. Because it is too small, toArray allocates
            // a correctly sized new one: 3 paths give a 2-slot argument and a 3-element result.
            // With zero images, null is passed instead.
            final int numOfImage = mImageManager.mImagePaths.size();
            if (numOfImage > 0) {
                mCompositeSubscription.add(mProxy.sendPostWithFiles(
                        mBangId, mTopicId, subject, mEditText.getText().toString(),
                        mImageManager.mImagePaths.toArray(new String[numOfImage - 1]),
                        observer));
            } else {
                mCompositeSubscription.add(mProxy.sendPostWithFiles(mBangId, mTopicId, subject, mEditText.getText().toString(),
                        null, observer));
            }
        } else {
            // The edit branch sends mPostId and the text only: no subject and no images. It
            // reports its own error toast and posts no event.
            mCompositeSubscription.add(mProxy.modifyPost(mBangId, mTopicId, mPostId, mEditText.getText().toString(), new OneOffObserver<Post>() {
                @Override
                public void onNext(Post post) {
                    mDialogFragment.dismiss();
                    Toast.makeText(EditActivity.this, "修改帖子成功", Toast.LENGTH_LONG).show();
                    finish();
                }
                @Override
                public void onError(Throwable e) {
                    mSending = false;
                    mDialogFragment.dismiss();
                    Toast.makeText(EditActivity.this, "修改帖子失败", Toast.LENGTH_LONG).show();
                }
            }));
        }
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks edit mEditText directly, so input goes where the picker was opened
        // for.
        EmojiconsFragment.backspace(mEditText);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEditText, emojicon);
    }
}
