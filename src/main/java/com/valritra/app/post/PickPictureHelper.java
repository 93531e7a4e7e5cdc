/*
 * Offers three ways to get a picture: the most recent camera picture, a new camera shot, or a
 * gallery pick. The latest-picture choice answers at once through the callback. The camera and
 * gallery choices are started for a result, so their outcome reaches onActivityResult under
 * CAMERA_RESULT or PIC_RESULT. For a camera shot, an empty MediaStore row is inserted first and
 * its Uri is passed as EXTRA_OUTPUT. That Uri is kept so the caller can read it with
 * getImageFileUri once CAMERA_RESULT comes back. The fragment variants start the request from the
 * parent fragment when the fragment is nested.
 */
package com.valritra.app.post;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.support.Utility;
import com.valritra.app.ui.dialog.SelectPictureDialog;

/**
 * Helper to pick picture from Camera or gallery. If picked Camera, start camera
 * app using IMAGE_CAPTURE intent.
 */
public class PickPictureHelper {

    /**
     * Set by getLastPicture on success and by takePhoto before the camera launches, and cleared
     * when no camera app handles the intent; pickImageFromAlbum leaves it unchanged, so the picked
     * Uri must be read from the result intent.
     */
    private Uri mImageFileUri;

    /**
     * Replaced by each showPicPictureDialog call and read only by getLastPicture, so it stays null
     * if getLastPicture is called before any dialog has been shown.
     */
    private GetLastPictureCallback mGetLastPictureCallback;

    public Uri getImageFileUri() {
        return mImageFileUri;
    }

    /**
     * Covers only the latest-picture choice; camera and gallery results arrive through
     * onActivityResult instead.
     */
    public static interface GetLastPictureCallback {
        void onSuccess(Uri uri);

        void onFailure();
    }

    public void showPicPictureDialog(final Fragment fragment,
                                     GetLastPictureCallback getLastPictureCallback) {
        mGetLastPictureCallback = getLastPictureCallback;
        SelectPictureDialog.newInstance(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // which is the tapped row's position: 0 latest picture, 1 camera, 2 album; any
                // other value does nothing.
                switch (which) {
                    case 0:
                        // 最后一张图片
                        getLastPicture(fragment);
                        break;
                    case 1:
                        // Photo
                        takePhoto(fragment);
                        break;
                    case 2:
                        // Album
                        pickImageFromAlbum(fragment);
                        break;
                    default:
                        break;
                }
            }
        }).show(fragment.getFragmentManager(), "SelectPictureDialog");
    }

    /**
     * Same flow as the fragment variant, but results go to this activity and the dialog is shown
     * with its support fragment manager.
     */
    public void showPicPictureDialog(final FragmentActivity activity,
                                     GetLastPictureCallback getLastPictureCallback) {
        mGetLastPictureCallback = getLastPictureCallback;
        SelectPictureDialog.newInstance(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                switch (which) {
                    case 0:
                        // 最后一张图片
                        getLastPicture(activity);
                        break;
                    case 1:
                        // Photo
                        takePhoto(activity);
                        break;
                    case 2:
                        // Album
                        pickImageFromAlbum(activity);
                        break;
                    default:
                        break;
                }
            }
        }).show(activity.getSupportFragmentManager(), "SelectPictureDialog");
    }

    /**
     * getActivity() is used for the toast and content resolver, so the fragment must be attached
     * when this runs.
     */
    public void getLastPicture(Fragment fragment) {
        Activity activity = fragment.getActivity();
        getLastPicture(activity);
    }

    public void getLastPicture(Activity activity) {
        Uri lastPictureUri = Utility.getLatestCameraPicture(activity);
        // On failure mImageFileUri keeps its earlier value, and the user sees a toast before
        // onFailure is called.
        if (lastPictureUri != null) {
            mImageFileUri = lastPictureUri;
            if (mGetLastPictureCallback != null) {
                mGetLastPictureCallback.onSuccess(mImageFileUri);
            }
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.dont_have_the_last_picture),
                    Toast.LENGTH_SHORT).show();
            if (mGetLastPictureCallback != null) {
                mGetLastPictureCallback.onFailure();
            }
        }
    }

    public void takePhoto(Activity activity, Fragment fragment) {
        // An empty ContentValues still creates a new image row, and the camera app writes the
        // full-size photo to the returned content Uri.
        ContentValues values = new ContentValues();
        mImageFileUri = activity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri);

        if (Utility.isIntentSafe(activity, intentCapture)) {
            if (fragment != null) {
                // Nested fragments start the request from their parent, so the result reaches the
                // parent's onActivityResult.
                if (fragment.getParentFragment() != null) {
                    fragment.getParentFragment().startActivityForResult(
                            intentCapture, ActivityRequestCode.CAMERA_RESULT);
                } else {
                    fragment.startActivityForResult(intentCapture, ActivityRequestCode.CAMERA_RESULT);
                }
            } else {
                activity.startActivityForResult(intentCapture, ActivityRequestCode.CAMERA_RESULT);
            }
        } else {
            // The row was inserted before it was known whether any camera app could handle the
            // intent, so it is deleted here to avoid leaving an empty image entry.
            if (mImageFileUri != null) {
                activity.getContentResolver().delete(mImageFileUri, null, null);
                mImageFileUri = null;
            }
            Toast.makeText(activity,
                    activity.getString(R.string.dont_have_camera_app),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passing the fragment lets the result be delivered to the fragment, or to its parent, instead
     * of the activity.
     */
    public void takePhoto(Fragment fragment) {
        Activity activity = fragment.getActivity();
        takePhoto(activity, fragment);
    }

    /**
     * A null fragment makes the activity itself receive CAMERA_RESULT.
     */
    public void takePhoto(Activity activity) {
        takePhoto(activity, null);
    }

    public void pickImageFromAlbum(Activity activity, Fragment fragment) {
        // The chooser wraps an ACTION_PICK for any image type, and the chosen Uri comes back in
        // the result intent's data under PIC_RESULT.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // Routing follows takePhoto: parent fragment if nested, else the fragment, else the
        // activity.
        if (fragment != null) {
            if (fragment.getParentFragment() != null) {
                fragment.getParentFragment().startActivityForResult(
                        Intent.createChooser(photoPickerIntent,
                                "Select Picture"), ActivityRequestCode.PIC_RESULT);
            } else {
                fragment.startActivityForResult(
                        Intent.createChooser(photoPickerIntent,
                                "Select Picture"), ActivityRequestCode.PIC_RESULT);
            }
        } else {
            activity.startActivityForResult(
                    Intent.createChooser(photoPickerIntent, "Select Picture"),
                    ActivityRequestCode.PIC_RESULT);
        }
    }

    public void pickImageFromAlbum(Fragment fragment) {
        pickImageFromAlbum(fragment.getActivity(), fragment);
    }

    public void pickImageFromAlbum(Activity activity) {
        pickImageFromAlbum(activity, null);
    }

}
