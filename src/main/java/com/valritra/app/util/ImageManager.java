package com.valritra.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.support.ImageUtils;
import com.valritra.app.ui.photo.PhotoBrowserActivity;
import com.valritra.app.ui.widget.ImageGridLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageManager {

    private static final int MAX_IMAGE_ATTACHED = 9;
    private static final String TAG = ImageManager.class.getName();

    private Listener mListener;

    /**
     * The tag must be the Integer position set when the view was added. It becomes the browser's
     * start index into the prefixed path list.
     */
    View.OnClickListener mOnImageViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.d(TAG, "onClick: " + view.getTag());
            Intent intent = new Intent(mActivity, PhotoBrowserActivity.class);
            int index = (Integer)view.getTag();
            intent.putExtra("position", index);
            ArrayList<String> imagePaths = new ArrayList<>();
            for (String path : mImagePaths) {
                imagePaths.add("file://" + path);
            }
            intent.putStringArrayListExtra("imagePaths", imagePaths);
            intent.putExtra("showToolbar", true);
            // The request code lets the host activity route the browser's result, which it is
            // expected to feed to discardImageNotInList.
            mActivity.startActivityForResult(intent, ActivityRequestCode.BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED);
        }
    };

    AsyncTask<Void, Void, Boolean> mTask;

    List<Bitmap> mThumbnails = new LinkedList<>();
    List<ImageView> mImageViews = new LinkedList<>();
    public ArrayList<String> mImagePaths = new ArrayList<>();
    ImageGridLayout mImageGridLayout;
    Activity mActivity;

    public ImageManager(Activity act, ImageGridLayout layout) {
        mActivity = act;
        mImageGridLayout = layout;
    }

    public void addImage(final String imagePath) {
        if (imagePath != null) {

            // The limit counts views already shown. Tasks still loading are not counted, so quick
            // repeated adds can pass this check together.
            if (mImageViews.size() >= MAX_IMAGE_ATTACHED) {
                Toast.makeText(mActivity, "最多只能发9张照片。", Toast.LENGTH_LONG).show();
                return;
            } else {
                for (String path : mImagePaths) {
                    if (path.equals(imagePath)) {
                        return;
                    }
                }
            }

            // Only the latest task is kept in mTask. Earlier ones still run and add their image
            // when they finish.
            mTask = new AsyncTask<Void, Void, Boolean>() {
                Bitmap bitmap;

                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        // Runs off the main thread, so decoding a large file does not block the
                        // UI. An IOException skips the image silently.
                        bitmap = ImageUtils.getThumbnail(imagePath, mActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {

                        // Checked again because two tasks for the same path can both pass the
                        // first check before either one finishes.
                        for (String path : mImagePaths) {
                            if (path.equals(imagePath)) {
                                return;
                            }
                        }
                        ImageView imageView = new ImageView(mActivity);
                        mThumbnails.add(bitmap);
                        mImagePaths.add(imagePath);
                        mImageViews.add(imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        mImageGridLayout.addImageView(imageView, 4, 80);
                        // Appending to mImagePaths first makes this the new entry's position, so
                        // the third image gets tag 2.
                        int index = mImagePaths.size() - 1;  // Not mImageViews.size()
                        imageView.setTag(index);

                        imageView.setOnClickListener(mOnImageViewClickListener);
                        if (mListener != null) {
                            mListener.onImageNumberChanged();
                        }
                    }
                }
            };
            mTask.execute();
        }
    }

    public void importImagePaths(final ArrayList<String> imagePaths) {
        // Recycles the old thumbnails before any new ones load.
        cleanup();

        new AsyncTask<Void, Void, Boolean> () {
            LinkedList<Bitmap> tempThumbnailList = new LinkedList<>();
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    // All or nothing: one failing thumbnail discards the whole batch, and the
                    // lists are left as they were.
                    for (String imagePath : imagePaths) {
                        Bitmap bitmap;
                        bitmap = ImageUtils.getThumbnail(imagePath, mActivity);
                        tempThumbnailList.add(bitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    mThumbnails = tempThumbnailList;
                    // The caller's list object is adopted as the path list, so later removals here
                    // also change that list.
                    mImagePaths = imagePaths;
                    int i = 0;
                    for (Bitmap bitmap : mThumbnails) {
                        ImageView imageView = new ImageView(mActivity);
                        mImageViews.add(imageView);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        mImageGridLayout.addImageView(imageView, 4, 80);
                        // Tags follow load order, which matches the order of imagePaths.
                        imageView.setTag(i);
                        i += 1;
                        imageView.setOnClickListener(mOnImageViewClickListener);
                    }
                    if (mListener != null) {
                        mListener.onImageNumberChanged();
                    }
                }
            }
        }.execute();
    }

    public void cleanup() {
        for (Bitmap bitmap : mThumbnails) {
            bitmap.recycle();
        }
    }

    public void discardImageNotInList(ArrayList<String> list) {
        int i;
        if (list.size() != 0) {
            boolean changed = false;
            // i moves forward only when an entry is kept, because remove(i) shifts the next entry
            // into position i.
            for (i = 0; i < mImagePaths.size();) {
                String path = mImagePaths.get(i);
                // The browser was given prefixed paths, so the kept list is compared in that form.
                path =  "file://" + path;
                if (list.indexOf(path) == -1) {
                    mImagePaths.remove(i);
                    mThumbnails.remove(i);
                    ImageView imageView = mImageViews.get(i);
                    mImageViews.remove(i);
                    mImageGridLayout.removeViewRegardingPlusBtn(imageView);
                    changed = true;
                } else {
                    ++i;
                }
            }

            // Renumbers tags to the new positions. Removing index 1 of three moves the old tag 2
            // to 1.
            i = 0;
            for (ImageView imageView : mImageViews) {
                imageView.setTag(i);
                ++i;
            }
            if (changed && mListener != null) {
                mListener.onImageNumberChanged();
            }
        } else {
            mImagePaths.clear();
            mThumbnails.clear();
            mImageViews.clear();
            mImageGridLayout.removeAllViews();
            if (mListener != null) {
                mListener.onImageNumberChanged();
            }
        }
    }

    public void setOnPlusBtnClickListener(View.OnClickListener onPlusBtnClickListener) {
        mImageGridLayout.setOnPlusBtnClickListener(onPlusBtnClickListener);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public static interface Listener {
        public void onImageNumberChanged();
    }
}
