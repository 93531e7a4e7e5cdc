/*
 * Displays one image in a zoomable PhotoView, loading it through the shared ImageLoader with a
 * circular progress indicator, and shows a no-photo icon on failure or cancel. The host sets the
 * file name before the fragment is added, and it is saved in the instance state, so a recreated
 * fragment can load the same image. Tapping the image, the no-photo icon or the page calls the
 * activity's back handling. A second path, loadImageLocal with BitmapWorkerTask, decodes a
 * bounded, EXIF-rotated bitmap off the main thread and is cancelled when the view is destroyed.
 */
package com.valritra.app.ui.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.valritra.app.R;
import com.valritra.app.support.ImageUtils;
import com.valritra.app.ui.widget.CircleProgressView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a single image. Tapping the image or the page goes back.
 */
public class PhotoFragment extends Fragment {

  public static final String TAG = PhotoFragment.class.getSimpleName();
  /**
   * Shared by every ImageLoader call in this class: results are cached in memory and on disk,
   * scaled to exactly fit the view, decoded as RGB_565 to halve per-pixel memory compared with
   * ARGB_8888, and rotated per EXIF data.
   */
  public static DisplayImageOptions options = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .imageScaleType(ImageScaleType.EXACTLY)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .considerExifParams(true)
      .build();

  /**
   * Width and height bounds handed to ImageUtils.decodeBitmapFromSDCard by BitmapWorkerTask.
   */
  private static final int IMAGEVIEW_SOFT_LAYER_MAX_HEIGHT = 1024;
  private static final int IMAGEVIEW_SOFT_LAYER_MAX_WIDTH = 1024;

  public interface Listener {
  }

  private PhotoView mImageView;
  private CircleProgressView mCircleProgressView;
  private Listener mListener;
  private String mImageFileName;
  private String mThumbImageFileName;
  private ImageView mIvNoPhoto;
  // asynchronous read SDCard file, then set image to ImageView
  private BitmapWorkerTask mBitmapWorkerTask;
  private Bitmap mBitmapThumb;

  public void setImageFileName(String imageFileName) {
    mImageFileName = imageFileName;
  }

  public void setThumbImageFileName(String thumbImageFileName) {
    mThumbImageFileName = thumbImageFileName;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "====onCreate");
    super.onCreate(savedInstanceState);
    // A fragment rebuilt by the system has no setter call, so the name comes from the saved state;
    // a name already set takes precedence.
    if (savedInstanceState != null && mImageFileName == null) {
      mImageFileName = savedInstanceState.getString("mImageFileName");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mImageFileName != null) {
      outState.putString("mImageFileName", mImageFileName);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(TAG, "====onCreateView");
    View rootView = inflater.inflate(R.layout.fragment_photo, container, false);

    PhotoView imageView = (PhotoView) rootView.findViewById(R.id.image_view);
    mImageView = imageView;
    mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override public void onViewTap(View view, float x, float y) {
        getActivity().onBackPressed();
      }
    });
    mCircleProgressView = (CircleProgressView) rootView.findViewById(R.id.loading);
    mIvNoPhoto = (ImageView) rootView.findViewById(R.id.ivNoPhoto);
    mIvNoPhoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().onBackPressed();
      }
    });
    
    //是否有缩略图
    loadThumb(imageView);
    // Both loads target the same view, and the full image is requested after the thumbnail.
    loadImage(imageView);

    return rootView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    Log.d(TAG, "====onActivityCreated");
    super.onActivityCreated(savedInstanceState);
    // The host activity must implement Listener, or this cast throws ClassCastException.
    mListener = (Listener) getActivity();
  }

  @Override public void onDestroy() {
    Log.d(TAG, "====onDestroy");
    super.onDestroy();
  }

  @Override public void onDestroyView() {
    Log.d(TAG, "====onDestroyView");
    // Cancelling stops a pending decode from setting a bitmap after the view is gone. The image is
    // cleared and the reference dropped before the view hierarchy is released.
    if (mBitmapWorkerTask != null) {
      mBitmapWorkerTask.cancel(true);
    }
    mImageView.setImageBitmap(null);
    mImageView = null;
    super.onDestroyView();
  }

  private void loadThumb(ImageView imageView) {
    if (mThumbImageFileName != null) {  //本地缩略图
        ImageLoader.getInstance().displayImage(mThumbImageFileName, imageView, options);
    } else if (mImageFileName != null) {  //线上缩略图

    }
  }

  private void loadImage(PhotoView imageView) {
    if (mImageFileName == null) {
      // With no file name, the bundled asset galaxy.jpg is shown, with no progress indicator or
      // listeners.
      ImageLoader.getInstance().displayImage("assets://galaxy.jpg", imageView, options);
    } else {
      mCircleProgressView.setVisibility(View.VISIBLE);
      mCircleProgressView.setProgress(0);
      ImageLoader.getInstance().displayImage(mImageFileName, imageView, options, new ImageLoadingListener() {
        @Override public void onLoadingStarted(String imageUri, View view) {
          mIvNoPhoto.setVisibility(View.GONE);
        }

        @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
          mCircleProgressView.setProgress(0);
          mIvNoPhoto.setVisibility(View.VISIBLE);
        }

        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          mCircleProgressView.setProgress(100);
        }

        @Override public void onLoadingCancelled(String imageUri, View view) {
          mCircleProgressView.setProgress(0);
          mIvNoPhoto.setVisibility(View.VISIBLE);
        }
      }, new ImageLoadingProgressListener() {
        @Override public void onProgressUpdate(String imageUri, View view, int current, int total) {
          // Converts the loaded amount to a percentage: current 512 of a total of 2048 gives 25.
          mCircleProgressView.setProgress((int) (current / (float) total * 100));
        }
      });
    }
  }

  private void loadImageLocal(PhotoView imageView) {
    mCircleProgressView.setVisibility(View.VISIBLE);
    // Any earlier task is cancelled, so only the newest decode can set a bitmap.
    if (mBitmapWorkerTask != null) mBitmapWorkerTask.cancel(true);
    mBitmapWorkerTask = new BitmapWorkerTask(imageView);
    mBitmapWorkerTask.execute();
  }

  class BitmapWorkerTask extends AsyncTask<Integer, Integer, Bitmap> {

    /**
     * Held weakly so a running decode does not keep a discarded view in memory.
     */
    private final WeakReference<PhotoView> imageViewReference;
    public BitmapWorkerTask(PhotoView imageView) {
      imageViewReference = new WeakReference<>(imageView);
    }

    @Override protected Bitmap doInBackground(Integer... params) {
      try {
        // Progress jumps from 10 before decoding to 100 after it, with no steps in between.
        publishProgress(10);
        Bitmap bitmap;
        if (mImageFileName != null) {
          Bitmap tmp = ImageUtils.decodeBitmapFromSDCard(mImageFileName, IMAGEVIEW_SOFT_LAYER_MAX_WIDTH, IMAGEVIEW_SOFT_LAYER_MAX_HEIGHT);
          ExifInterface exif = new ExifInterface(mImageFileName);
          // A missing EXIF orientation falls back to ORIENTATION_UNDEFINED, which is passed to
          // rotateBitmap like any other value.
          int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
          bitmap = ImageUtils.rotateBitmap(tmp, orientation);
        } else {
          InputStream is = getActivity().getAssets().open("galaxy.jpg");
          bitmap = BitmapFactory.decodeStream(is);
          is.close();
        }
        publishProgress(100);
        return bitmap;
      } catch (Exception e) {
        // catch errors and just return null, no error handling
        e.printStackTrace();
      }

      // Reached only after an exception; onPostExecute ignores a null bitmap.
      return null;
    }

    // Updates the loading progress.
    @Override protected void onProgressUpdate(Integer... values) {
      mCircleProgressView.setProgress(values[0]);
    }

    // this sets the bitmap to imageView
    @Override protected void onPostExecute(Bitmap bitmap) {
      // Cleared first so that onDestroyView and loadImageLocal do not cancel a finished task.
      mBitmapWorkerTask = null;
      if (imageViewReference != null && bitmap != null) {
        //1. 回收缩略图
        if(mBitmapThumb != null){
          // Recycled before the full image is set, freeing the thumbnail's pixel memory.
          mBitmapThumb.recycle();
        }
        final PhotoView imageView = imageViewReference.get();
        //2. 设置高清大图
        if (imageView != null) {
          // A cleared weak reference means the view is gone, so the decoded bitmap is not shown.
          imageView.setImageBitmap(bitmap);
        }
      }
    }
  }
}
