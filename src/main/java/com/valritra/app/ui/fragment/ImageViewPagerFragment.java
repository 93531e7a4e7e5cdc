/*
 * Shows a looping, auto-advancing banner of three asset images in a ViewPager. The adapter reports
 * 1000 pages per image and maps each position back to an image with a modulo. The pager starts in
 * the middle, at page 1500 for three images. A Timer started in onResume and stopped in onPause
 * advances the page every 5 seconds, and touching a page restarts that timer. Images load through
 * Universal Image Loader, which shows a spinner while loading and a Toast on failure.
 */
package com.valritra.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valritra.app.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ImageViewPagerFragment extends Fragment {
    public static final String TAG = ImageViewPagerFragment.class.getSimpleName();

    /**
     * Page sources, refilled each time the view is created. The list must be non-empty before the
     * adapter is used, since both the page count and instantiateItem's modulo depend on its size.
     */
    ArrayList<String> imageUrls = new ArrayList<String>(0);

    DisplayImageOptions options;

    ViewPager pager;
    ImageAdapter mImageAdapter;

    Timer mTimer;
    TimerTask mTimerTask;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "======onCreate");
        super.onCreate(savedInstanceState);
        
        // Shared by every page. Images are cached on disk, scaled exactly to the view, decoded as
        // RGB_565 (2 bytes per pixel) and faded in over 300 ms. resetViewBeforeLoading clears a
        // view before its new image arrives.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 按EXIF信息调整图片方向
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_pager, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);

        // Cleared first so that creating the view again on the same fragment does not append a
        // second copy of the three URLs.
        imageUrls.clear();
        imageUrls.add("assets://ad1.jpg");
        imageUrls.add("assets://ad2.jpg");
        imageUrls.add("assets://ad3.jpg");

        mImageAdapter = new ImageAdapter();
        pager.setAdapter(mImageAdapter);
        // start in the middle so the pager can be scrolled in both directions
        pager.setCurrentItem(imageUrls.size() * 500);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the timer from changing pages while the
        // fragment is not visible.
        stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollAutomatically();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "======onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "======onStop");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "======onDetach");
        super.onDetach();
    }

    /**
     * (Re)starts a timer that advances the pager to the next page every 5 seconds
     *
     */
    public void scrollAutomatically() {
        Log.d(TAG, "-----scrollAutomatically");
        stopScroll(); // 避免重复开启定时滚动
        // The task runs on the Timer's own background thread, so each page change is posted to the
        // pager to run on the UI thread.
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Log.d(TAG, "-----scrollAutomatically: run: "
                        + ImageViewPagerFragment.this);
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                         int currentPage = pager.getCurrentItem() + 1;
                         // near the end, jump back to the middle without animation
                         if (currentPage >= mImageAdapter.getCount() - 1) {
                         // With three images getCount is 3000, so once the next page would be 2999
                         // or more, currentPage becomes 1500. The pager jumps silently to 1499 and
                         // then animates to 1500, so the user sees an ordinary one-page move.
                         currentPage = imageUrls.size() * 500;
                         pager.setCurrentItem(currentPage - 1, false);
                         }
                         pager.setCurrentItem(currentPage);
                    }
                });
            }
        };
        mTimer = new Timer();
        // First run after 5 seconds, then every 5 seconds. A new Timer is made on every call
        // because a cancelled java.util.Timer cannot schedule again.
        mTimer.schedule(mTimerTask, 5000, 5000);
    }

    /**
     * Stop scrolling and cancel related timer
     *
     */
    public void stopScroll() {
        Log.d(TAG, "-----stopScroll");
        // mTimer is null only before the first scrollAutomatically call. purge removes the
        // cancelled task from the timer's queue.
        if (mTimer != null) {
            Log.d(TAG, "-----stopScroll: cancel timer");
            mTimer.cancel();
            mTimer.purge();
            mTimerTask.cancel();
        }
    }

    /**
     * Each page view is inflated fresh in instantiateItem and removed in destroyItem. Every
     * position maps onto one of the URLs.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImageAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // 1000 copies of the list, for example 3000 pages for three images, so the start at
            // size * 500 leaves 1500 pages on either side.
            return imageUrls.size() * 1000;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // For example, position 1501 with three images gives pos 1, the second URL.
            final int pos = position % imageUrls.size();
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            ImageLoader.getInstance().displayImage(imageUrls.get(pos), imageView, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Turns the loader's failure type into a short text for the Toast. The
                            // spinner is hidden whether loading fails or completes.
                            String message = null;
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            // All pages share one touch listener, so touching any page restarts the auto-scroll
            // timer.
            imageLayout.setOnTouchListener(mOnTouchListener);

            // The inflated layout itself is returned as the page key, which isViewFromObject
            // compares against the view.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // The adapter keeps no state across recreation, and restoreState ignores whatever it
            // is given.
            return null;
        }
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN restarts the timer, pushing the next automatic move to 5 seconds
            // after the touch. Returning false leaves the event unconsumed, so swiping still
            // works.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollAutomatically();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
}
