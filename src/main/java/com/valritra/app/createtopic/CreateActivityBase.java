/*
 * Shared base for the content-creation screens. It sets up an action-bar custom view with back and
 * create buttons, a grid of attached images, an emoji picker and a visibility (permission)
 * selector. onCreate restores saved image paths. The subclass's setContentView call then binds the
 * ViewHolder, builds the ImageManager and imports those paths, so restored images appear only if
 * setContentView runs after super.onCreate. A tap on create calls validate, then onOperationStart,
 * then create. Subclasses override validate and create, and call onOperationDone to dismiss the
 * progress dialog. Picked or captured images arrive through onActivityResult and are added to the
 * ImageManager.
 */
package com.valritra.app.createtopic;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.entity.Topic;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.PickPictureHelper;
import com.valritra.app.support.Utility;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.ImageManager;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.image.ImageCompressHelper;
import com.valritra.app.util.smiley.SmileyPickerManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The activity itself receives the emoji fragment's click and backspace callbacks, which insert
 * into whichever EditText has focus.
 */
public abstract class CreateActivityBase extends BaseFragmentActivity implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Holds the views found by ButterKnife; it is filled in setContentView, so its fields are null
     * before that call.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_permission)
        @Optional
        TextView mTvPermission;

        @InjectView(R.id.container)
        LinearLayout mContainer;

        @InjectView(R.id.rootLayout)
        ViewGroup mRootLayout;

        @InjectView(R.id.tool)
        View mToolView;

        @InjectView(R.id.emojicon_fragment_container)
        FrameLayout mEmojiconLayout;

        @InjectView(R.id.ib_camera)
        ImageButton mIbEmoji;

        @InjectView(R.id.gridLayout)
        ImageGridLayout mImageGridLayout;

        @InjectView(R.id.scrollView)
        ScrollView mScrollView;

        @InjectView(R.id.ib_select_pic)
        ImageButton mIbPic;
    }

    /**
     * Created anew on each setContentView call.
     */
    protected ViewHolder mHolder;

    @Inject
    DBInterface mDatabase;

    @Inject
    PreferenceInterface mPrefService;

    ImageManager mImageManager;

    /**
     * A single path that is added after the restored list when setContentView runs; it is cleared
     * in both places once used.
     */
    String mImagePath = null;
    /**
     * Carries restored paths from onCreate to setContentView, and is set back to null once they
     * are imported.
     */
    ArrayList<String> mImagePaths = null;

    PickPictureHelper mPickPictureHelper = new PickPictureHelper();

    /**
     * Shown to the permission dialog as its current choice; getPermission does not read it and
     * derives its result from mSelectedUsers instead.
     */
    private String mPermission = "A"; // all
    /**
     * User IDs chosen for restricted visibility; null means visible to all.
     */
    long[] mSelectedUsers;

    /**
     * Guards against a second create while one is running; it is set in onOperationStart and
     * cleared in onOperationDone.
     */
    protected boolean mActionInProgress = false;
    protected ProgressDialogFragment mProgressDialogFragment;

    protected SmileyPickerManager mSmileyPickerManager;

    protected long getMainBangId() {
        return mPrefService.getMainBangId();
    }

    protected long getMyUserId() {
        return mPrefService.getUid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View v;
        // The action bar shows only the custom view inflated from ab_layout_create; the back and
        // create buttons below come from it.
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getActionBar().setCustomView(R.layout.ab_layout_create);

        v = getActionBar().getCustomView();

        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        Button btCreate = (Button) v.findViewById(R.id.bt_create);
        btCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass's create runs only when its validate passes and no earlier operation
                // is still in progress.
                if (validate() && !mActionInProgress) {
                    onOperationStart();
                    create();
                }

            }
        });

        // Only the list is restored; mImagePath is cleared so that a stale single path is not
        // added as well.
        if (savedInstanceState != null) {
            mImagePaths = savedInstanceState.getStringArrayList("mImagePaths");

            mImagePath = null;
        }
    }

    /**
     * Overridden so that view binding and image-grid setup happen as soon as a subclass sets its
     * layout.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        mHolder = new ViewHolder();
        ButterKnife.inject(mHolder,this);
        // The ImageManager draws into the bound grid layout, so it must be created after
        // ButterKnife.inject.
        mImageManager = new ImageManager(this,mHolder.mImageGridLayout);

        // Imports paths restored in onCreate; they are cleared afterwards so a second
        // setContentView does not add them twice.
        if (mImagePaths != null) {
            mImageManager.importImagePaths(mImagePaths);
            mImagePaths = null;
        }

        if (mImagePath != null) {
            mImageManager.addImage(mImagePath);
            mImagePath = null;
        }

        // The grid's own plus button also opens the picker, alongside mIbPic.
        mImageManager.setOnPlusBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // Called whenever images are added or removed, to switch between the grid and the pick
        // button.
        mImageManager.setListener(new ImageManager.Listener() {
            @Override
            public void onImageNumberChanged() {
                //将其隐藏或显示出来
                updateSelectPicBtnVisibility();
            }
        });

        mHolder.mIbPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // mSmileyPickerManager is read when the button is clicked, so it has been set by the end
        // of this method.
        mHolder.mIbEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSmileyPickerManager.pickEmotion();
            }
        });

        // Only layouts that contain tv_permission get the permission dialog.
        if (mHolder.mTvPermission != null ) {
            mHolder.mTvPermission.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPermDialog();
                }
            });
        }

        // Built last, from the views bound above.
        mSmileyPickerManager = new SmileyPickerManager(this, getSupportFragmentManager(), mHolder.mRootLayout, mHolder.mContainer,
                mHolder.mEmojiconLayout, null);

    }

    /**
     * Shows the emoji and picture buttons only while the given EditText has focus, and hides them
     * straight away if it does not yet have it.
     */
    protected void setOnFocusChangeListenerForMainEditText(EditText editText) {
        if (!editText.isFocused()) {
            mHolder.mIbEmoji.setVisibility(View.GONE);
            mHolder.mIbPic.setVisibility(View.GONE);
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    mHolder.mIbEmoji.setVisibility(View.VISIBLE);
                    // Once images exist, picking continues through the grid's plus button, so the
                    // separate picture button stays hidden.
                    if (mImageManager.mImagePaths.size() > 0) {
                        mHolder.mIbPic.setVisibility(View.GONE);
                    } else {
                        mHolder.mIbPic.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHolder.mIbEmoji.setVisibility(View.GONE);
                    mHolder.mIbPic.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Variant that shows or hides the whole tool bar with focus, instead of the two buttons
     * separately.
     */
    protected void setOnFocusChangeListenerForMainEditText2(EditText editText) {
        if (!editText.isFocused()) {
            mHolder.mToolView.setVisibility(View.GONE);
        }

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    mHolder.mToolView.setVisibility(View.VISIBLE);
                } else {
                    mHolder.mToolView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * With at least one image, the grid is shown and the pick button hidden; with none, the other
     * way round.
     */
    private void updateSelectPicBtnVisibility() {
        if (mImageManager.mImagePaths.size() > 0) {
            mHolder.mImageGridLayout.setVisibility(View.VISIBLE);
            mHolder.mIbPic.setVisibility(View.GONE);
        } else {
            mHolder.mImageGridLayout.setVisibility(View.GONE);
            mHolder.mIbPic.setVisibility(View.VISIBLE);
        }

        // Posted to the scroll view's queue, so the scroll to the bottom happens after the
        // visibility change rather than during it.
        mHolder.mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mHolder.mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }


    /**
     * Returns false here, so the create button does nothing until a subclass overrides this.
     */
    protected boolean validate() {
        return false;
    }

    /**
     * Shows a progress dialog and sets the flag that blocks repeated create taps.
     */
    protected void onOperationStart() {
        mProgressDialogFragment = ProgressDialogFragment.show(getSupportFragmentManager());
        mActionInProgress = true;
    }

    /**
     * The success argument is not used here; whatever the result, the dialog is dismissed and the
     * flag cleared.
     */
    protected void onOperationDone(boolean success) {
        mProgressDialogFragment.dismissAllowingStateLoss();
        mActionInProgress = false;
    }

    protected void create() {
    }

    /**
     * Both setters look up their label again in the action-bar custom view set in onCreate.
     */
    protected void setBack(String back) {
        TextView tvBack = (TextView) getActionBar().getCustomView().findViewById(R.id.tv_back);
        tvBack.setText(back);
    }

    protected void setTitle(String title) {
        TextView tvTitle = (TextView) getActionBar().getCustomView().findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    @Override
    protected void onDestroy() {
        // Releases the ImageManager's resources before the activity is torn down.
        mImageManager.cleanup();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current image paths under the same key that onCreate reads back.
        outState.putStringArrayList("mImagePaths", mImageManager.mImagePaths);
    }

    /**
     * Opens a dialog seeded with the current permission and selection, and applies the choice the
     * user makes.
     */
    private void showPermDialog() {

        ChangePermissionDialog dialog = new ChangePermissionDialog(new ChangePermissionDialog.Listener() {
            @Override
            public void changePermission(String permission) {
                // Choosing "A", in any letter case, drops the user selection and resets the label
                // to visible-to-all; any other choice keeps mSelectedUsers.
                if ("A".equalsIgnoreCase(permission)) {
                    mSelectedUsers = null;
                    DisplayPermission();
                }

                // Stored for every choice, so the next dialog opens with it.
                mPermission = permission;
            }
        }, mPermission, mSelectedUsers);

        dialog.show(getSupportFragmentManager(), "ChangePermissionDialog");
    }

    /**
     * Stops with a short toast when the SD card cannot be used; otherwise it shows the picker
     * dialog.
     */
    private void pickImage() {
        if (!MyUtil.isCanUseSdCard()) {
            Toast.makeText(getApplicationContext(), "SD卡存储不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        mPickPictureHelper.showPicPictureDialog(this, new PickPictureHelper.GetLastPictureCallback() {
            @Override
            public void onSuccess(Uri imageUri) {

                // Converts the picked content Uri to a file path before adding it to the grid.
                String filePath = Utility.getPath(imageUri, CreateActivityBase.this);
                mImageManager.addImage(filePath);

            }

            @Override
            public void onFailure() {

            }
        });
    }

    protected long[] getSelectedUsers() {
        return mSelectedUsers;
    }


    /**
     * Results are handled only on RESULT_OK, and each recognised request code updates the
     * selection or the image list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // strip the fragment index from the request code
            int reqCode = requestCode & 0xffff;

            // The mask keeps the low 16 bits; for example, 0x10003 & 0xffff gives 3.
            switch (reqCode) {
                case ActivityRequestCode.REQUEST_CODE_SELECT_USERS: // friends selected for permission

                    // Replaces the selection with the returned IDs and redraws the label.
                    mSelectedUsers = data.getLongArrayExtra("selected");
                    DisplayPermission();
                    break;

                case ActivityRequestCode.BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED:

                    // Images missing from the returned list are removed, which syncs with removals
                    // made in the browse screen.
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("mImagePaths");
                    mImageManager.discardImageNotInList(imagePaths);
                    break;

                case ActivityRequestCode.CAMERA_RESULT:

                    // The camera writes to a Uri the helper prepared before the capture; a null
                    // Uri leaves the images unchanged.
                    if (mPickPictureHelper.getImageFileUri() != null) {
                        String filePath = Utility.getPath(mPickPictureHelper.getImageFileUri(), this);
                        mImageManager.addImage(filePath);
                    }

                    break;

                // Both gallery request codes are handled the same way: the returned Uri is
                // resolved to a path and added.
                case ActivityRequestCode.PIC_RESULT:
                case ActivityRequestCode.PIC_RESULT_KK: // picture picked from the gallery

                    Uri origUri = data.getData();
                    String filePath = Utility.getPath(origUri, this);
                    mImageManager.addImage(filePath);

                    break;


                default:
                    break;
            }
        }

    }

    /**
     * Does nothing when the layout has no permission label.
     */
    private void DisplayPermission() {

        if (mHolder.mTvPermission == null) {
            return;
        }

        if (mSelectedUsers == null) {
            mHolder.mTvPermission.setText(R.string.visibility_all);
        } else {

            // One user shows that user's nickname, two show both, and three or more show the first
            // two nicknames plus the total; with 5 selected, the text ends in "等5人可见".
            switch (mSelectedUsers.length) {
                case 1:
                    mHolder.mTvPermission.setText("对" + mDatabase.loadUser(mSelectedUsers[0]).getNickname() + "可见");
                    break;

                case 2:
                    mHolder.mTvPermission.setText("对" + mDatabase.loadUser(mSelectedUsers[0]).getNickname() + "," + mDatabase.loadUser(mSelectedUsers[1]).getNickname()
                            + "可见");
                    break;

                default:
                    mHolder.mTvPermission.setText("对" + mDatabase.loadUser(mSelectedUsers[0]).getNickname() + "," + mDatabase.loadUser(mSelectedUsers[1]).getNickname() + "等"
                            + mSelectedUsers.length + "人可见");

                    break;
            }
        }
    }

    /**
     * Returns "F" whenever users are selected and "A" otherwise.
     */
    protected String getPermission() {
        return mSelectedUsers == null ? "A" : "F";
    }

    /**
     * Returns null when visible to all; otherwise it returns a boxed copy of the selected IDs in
     * their original order.
     */
    protected List<Long> getFriendList() {

        List<Long> friends = null;

        if (mSelectedUsers != null) {

            friends = new ArrayList<Long>();

            for (int i = 0; i < mSelectedUsers.length; i++) {

                friends.add(mSelectedUsers[i]);
            }
        }

        return friends;
    }

    /**
     * Returns compressed copies of the attached image paths; with no images, null is passed to the
     * compressor.
     */
    protected String[] getFilePathes() {

        int numOfImage = mImageManager.mImagePaths.size();
        String[] filePathes = null;
        if (numOfImage > 0) {
            // An array shorter than the list makes toArray allocate a new array of exactly
            // numOfImage elements.
            filePathes = mImageManager.mImagePaths.toArray(new String[numOfImage - 1]);
        }
        filePathes = ImageCompressHelper.compressAllFiles(filePathes, this);

        return filePathes;
    }

    /**
     * Opens the topic screen for the main bang, passing the topic as an extra.
     */
    protected void goToTopicActivity(Topic topic) {
        Intent intent = new Intent(this, TopicActivity.class);
        intent.putExtra("bangId", getMainBangId());
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    /**
     * Deletes from the focused EditText only; if focus is on any other view, the click is ignored.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
        View focusedView = getCurrentFocus();
        if (focusedView instanceof EditText) {
            EmojiconsFragment.backspace((EditText) focusedView);
        }
    }

    /**
     * Inserts the chosen emoji at the focused EditText; if focus is elsewhere, nothing happens.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        View focusedView = getCurrentFocus();
        if (focusedView instanceof EditText) {
            EmojiconsFragment.input((EditText) focusedView, emojicon);
        }
    }
}
