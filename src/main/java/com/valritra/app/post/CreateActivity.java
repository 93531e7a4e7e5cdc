/*
 * Screen for composing a post from a subject, text, time, deadline, address, an optional person
 * limit and attached images. The text fields are bound and handled through annotations. Time and
 * deadline come from date-time dialogs, and the address comes back from the map screen. Images
 * come from the camera, the album or a picture-browse screen, and all of these results arrive in
 * onActivityResult, which updates the address field or the ImageManager's image list. The @Icicle
 * fields and the image path list are kept in the instance-state bundle across recreation, and
 * onDestroy cleans up the ImageManager.
 */
package com.valritra.app.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.support.Utility;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.widget.DateTimePicker;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.ImageManager;
import com.valritra.app.util.MyUtil;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class CreateActivity extends BaseFragmentActivity {
    private static final String TAG = CreateActivity.class.getSimpleName();
    public static final int MAX_IMAGE_ATTACHED = 9;

    @Inject PresenterProxy mProxy;

    /**
     * The helper keeps the camera file URI that the camera result branch reads back later.
     */
    PickPictureHelper mPickPictureHelper = new PickPictureHelper();

    @InjectView(R.id.gridLayout) ImageGridLayout mImageGridLayout;
    @InjectView(R.id.edit_text) EditText mEditText;
    @InjectView(R.id.etTime) EditText mEditTime;
    @InjectView(R.id.etNumber) EditText mEditNumber;
    @InjectView(R.id.ib_select_pic) ImageButton mSelectPicBtn;
    @InjectView(R.id.ib_camera) ImageButton mCapturePicBtn;
    @InjectView(R.id.etAddress) EditText mEditAddr;
    @InjectView(R.id.cbLimit) CheckBox mCBLimit;
    @InjectView(R.id.edit_subject) EditText mEditSubject;
    @InjectView(R.id.etDeadline) EditText mEditDeadLine;


    /**
     * These fields are written to and read from the bundle by CreateActivity$$Icicle under
     * prefixed keys.
     */
    @Icicle String mAddress;
    @Icicle String mDesc;
    @Icicle long mTopicId;
    @Icicle String mSubject;
    @Icicle Date mDate;
    @Icicle Date mDeadline;
    @Icicle int mLimit;
    @Icicle String mType;

    ProgressDialogFragment mDialogFragment;

    ImageManager mImageManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_activity);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent's "title" extra is used when present; otherwise a fixed default title is
        // used.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "发帖";
        }
        setTitle(title);

        // The ImageManager must exist before the image restore below uses it.
        mImageManager = new ImageManager(this, mImageGridLayout);

        // Topic id and type are read from the intent only on a fresh start; after recreation the
        // saved values are kept. A missing "topicId" extra gives -1.
        if (savedInstanceState == null) {
            mTopicId = getIntent().getLongExtra("topicId", -1);
            mType = getIntent().getStringExtra("type");
        }

        String pickedImageUri = getIntent().getStringExtra("pickedImage");
        Log.d(TAG, "image URI: " + pickedImageUri);

        // The grid is cleared before it is refilled from one source, either the saved paths or the
        // intent's picked image, never both.
        mImageGridLayout.reset();
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState.
            ArrayList<String> imagePathsInActivity = savedInstanceState.getStringArrayList("mImagePaths");
            if (imagePathsInActivity != null) {
                mImageManager.importImagePaths(imagePathsInActivity);
            }
        } else { // from other activity
            if (pickedImageUri != null) {
                mImageManager.addImage(pickedImageUri);
            }
        }

        // Pictures are allowed unless the intent passes false, which hides both the album and
        // camera buttons.
        boolean allowPictures = getIntent().getBooleanExtra("allowPictures", true);

        if ( !allowPictures ) {
            mSelectPicBtn.setVisibility(View.GONE);
            mCapturePicBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every check change and shows the number field only while the box is checked.
     */
    @OnCheckedChanged(R.id.cbLimit) public void showPersonNumber() {
        if (mCBLimit.isChecked()) {
            mEditNumber.setVisibility(View.VISIBLE);
        } else {
            mEditNumber.setVisibility(View.GONE);
        }
    }

    /**
     * The map result is matched in onActivityResult to fill the address field.
     */
    @OnClick(R.id.ivLocation) public void goToBaiduMap() {
        Intent intent = new Intent(this, BaiduMapActivity.class);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_MAP);
    }

    @OnClick(R.id.ib_select_pic) public void pickImage() {
        if (!MyUtil.isCanUseSdCard()) {
            Toast.makeText(getApplicationContext(), "SD卡存储不可用", Toast.LENGTH_SHORT).show();
        } else {
            mPickPictureHelper.pickImageFromAlbum(this);
        }
    }

    @OnClick(R.id.ib_camera) public void takePhoto() {
        if (!MyUtil.isCanUseSdCard()) {
            Toast.makeText(getApplicationContext(), "SD卡存储不可用", Toast.LENGTH_SHORT).show();
        } else {
            mPickPictureHelper.takePhoto(this);
        }
    }

    @OnClick(R.id.ib_send) public void createAcitivty() {
        send();
    }

    private void send() {
    }

    @OnClick(R.id.etTime) public void getTime() {
        // Choosing a time stores the Date in mDate, which is saved across recreation, and shows it
        // in the field in locale format.
        final DateTimePicker timePicker = new DateTimePicker(this,
                new DateTimePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Calendar calendarSelected, Date dateSelected,
                    int year, String monthFullName, String monthShortName,
                    int monthNumber, int date, String weekDayFullName,
                    String weekDayShortName, int hour24, int hour12, int min,
                    int sec, String AM_PM) {
                mDate = dateSelected;
                mEditTime.setText(dateSelected.toLocaleString());
            }

            @Override
            public void onCancel() {

            }
        });
        // Setting 24-hour format before showDialog makes the dialog open in that format.
        timePicker.set24HourFormat(true);
        timePicker.showDialog();
    }

    @OnClick(R.id.etDeadline) public void getDeadLine() {
        final DateTimePicker deadlinePicker = new DateTimePicker(this,
                new DateTimePicker.ICustomDateTimeListener() {

            @Override
            public void onSet(Calendar calendarSelected, Date dateSelected,
                    int year, String monthFullName, String monthShortName,
                    int monthNumber, int date, String weekDayFullName,
                    String weekDayShortName, int hour24, int hour12, int min,
                    int sec, String AM_PM) {
                // Same flow as getTime, but fills mDeadline and the deadline field.
                mDeadline = dateSelected;
                mEditDeadLine.setText(dateSelected.toLocaleString());
            }

            @Override
            public void onCancel() {

            }
        });
        deadlinePicker.set24HourFormat(true);
        deadlinePicker.showDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass saves its state first; the path list is then added under a key of its
        // own.
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the attached images survive recreation.
        outState.putStringArrayList("mImagePaths", mImageManager.mImagePaths);
    }

    @Override
    protected void onDestroy() {
        // ImageManager cleanup runs before the activity's own teardown.
        mImageManager.cleanup();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);

        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are dropped here, so the cases below can assume OK results.
        if (resultCode != RESULT_OK) return;

        // keep only the lower 16 bits (fragment-forwarded request codes carry extra bits)
        requestCode &= 0xFFFF;


        // After masking, a code of 0x10000 plus a request code compares equal to that request code
        // alone.
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_MAP: {
					// The map screen returns the address as the "addr" extra, which replaces the
					// field's text.
					String addr = data.getStringExtra("addr");
					mEditAddr.setText(addr);
					break;
					}
            // The camera result reads the file URI kept by the helper instead of the result data.
            // Nothing is added when that URI is null.
            case ActivityRequestCode.CAMERA_RESULT: {
                Log.d(TAG, "get pic: " + mPickPictureHelper.getImageFileUri());
                if (mPickPictureHelper.getImageFileUri() != null) {
                    // Utility.getPath turns the saved file URI into the path string that
                    // ImageManager stores.
                    String filePath = Utility.getPath(mPickPictureHelper.getImageFileUri(), this);
                    mImageManager.addImage(filePath);
                }
                break;
                    }
            // Both album codes carry the image as the result's data URI and share one path.
            case ActivityRequestCode.PIC_RESULT:
            case ActivityRequestCode.PIC_RESULT_KK: {
                Log.d(TAG, "pick pic: " + data.getData());
                Uri origUri = data.getData();
                String filePath = Utility.getPath(origUri, this);
                mImageManager.addImage(filePath);
                break;
                                          }
            case ActivityRequestCode.BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED: {
                // get rid of the deleted images first.
                ArrayList<String> imagePaths= data.getStringArrayListExtra("mImagePaths");
                Log.d(TAG, "BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED: " + imagePaths);
                // The list returned by the browse screen is the set of paths to keep.
                mImageManager.discardImageNotInList(imagePaths);
                break;
                                                        }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_post, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items handled here return true; any other item returns the superclass's answer.
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home: {
                                        // The up button closes the screen without sending.
                                        finish();
                                        break;
                                    }
            case R.id.action_send: {
                                       // The menu send item and the send button both go through
                                       // send().
                                       send();
                                       break;
                                    }
            default:
                                    ret = super.onOptionsItemSelected(item);
        }
        return  ret;
    }
}
