/*
 * Shows a swipeable, auto-advancing carousel of adverts for the main bang id from preferences, and
 * opens what an advert points to when it is tapped. refreshAds loads the list through the
 * presenter proxy, then installs a fresh ImageAdapter that repeats the list so paging can go on in
 * either direction. It also hooks touch and scroll listeners that pause the timer and tell an
 * optional OnSrollListener whether swipe-to-refresh may run. onResume starts a timer that moves
 * the pager one page every five seconds on the UI thread, and onPause and onDestroy stop it.
 */
package com.valritra.app.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class AdsImageFragment extends BaseFragment {
    public static final String TAG = AdsImageFragment.class.getSimpleName();

    @Inject
    DisplayImageOptions mDispOpts;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @Inject
    PresenterProxy mProxy;
    /**
     * Holds a copy of the most recent loaded list and is null until the first load completes.
     */
    @Icicle
    ArrayList<Advert> mAdList;
    @Inject
    PreferenceInterface mPref;

    ImageAdapter mImageAdapter;
    /**
     * Cleared while a finger is down or moving on the pager or a page and set again on any other
     * touch action; the timer advances only while it is true.
     */
    @Icicle
    boolean mIsContinue = true;

    /**
     * Created anew by each scrollAutomatically call after the previous one is cancelled, so at
     * most one timer started here runs.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    /**
     * Optional; every call site checks it for null.
     */
    private OnSrollListener mOnScrollListener;

    /**
     * Receives false while the carousel is touched or scrolling and true once it is released or
     * idle, so a host can keep a refresh gesture from competing with horizontal paging.
     */
    public interface OnSrollListener {
        void enableDisableSwipeRefresh(boolean enable);
    }

    public void setOnScrollListener(OnSrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_pager, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads adverts once the host activity exists; each load's result replaces the pager
        // adapter.
        refreshAds();
    }

    /**
     * Public entry for the host to reload the adverts through the same path as the first load.
     */
    public void refresh() {
        refreshAds();
    }

    private void refreshAds() {
        mCompositeSubscription.add(mProxy.getAds(mPref.getMainBangId(), new OneOffObserver<List<Advert>>() {
            @Override
            protected String getDefErrMsg() {
                return "获取广告列表失败";
            }

            @Override
            public void onNext(List<Advert> ads) {
                // Copied into an ArrayList because the saved-state helper stores the field with
                // putParcelableArrayList.
                mAdList = new ArrayList<Advert>(ads);
                mImageAdapter = new ImageAdapter();
                mPager.setAdapter(mImageAdapter);
                // Starting at 5000 leaves pages to the left, so the user can swipe backward from
                // the start. With 3 adverts the count is 30000 and 5000 % 3 = 2, so the third
                // advert shows first; with one advert the count is 1 and the pager clamps to item
                // 0.
                mPager.setCurrentItem(5000);
                mPager.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // DOWN and MOVE pause auto-advance and block refresh; UP, CANCEL and every
                        // other action resume both.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                if (mOnScrollListener != null) {
                                    mOnScrollListener.enableDisableSwipeRefresh(false);
                                }
                                mIsContinue = false;
                                break;
                            default:
                                if (mOnScrollListener != null) {
                                    mOnScrollListener.enableDisableSwipeRefresh(true);
                                }
                                mIsContinue = true;
                                break;
                        }
                        // Returning false only observes the touch, so the pager still handles the
                        // swipe itself.
                        return false;
                    }
                });
                mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Refresh is allowed only while the pager is neither dragged nor settling.
                        if (mOnScrollListener != null) {
                            mOnScrollListener.enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Presents the advert list as a long repeated sequence in which each page position maps to an
     * advert by modulo. A new view is inflated for each page and removed again on destroy, and the
     * adapter keeps no saved state.
     */
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImageAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // A null or empty list gives no pages and one advert a single page that cannot be
            // swiped; otherwise the list repeats 10000 times, so 4 adverts give 40000 pages.
            if(mAdList == null || mAdList.size() == 0) {
                return 0;
            }else if(mAdList.size() == 1) {
                return 1;
            }else {
                return mAdList.size() * 10000;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Maps the page onto the real list; with 3 adverts, page 5001 shows advert 5001 % 3 =
            // 0.
            final int actualPosition = position % mAdList.size();
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.loading);
            final Advert ad = mAdList.get(actualPosition);
            // The spinner shows while the image loads and hides on completion or on failure, and a
            // failure also shows a toast naming its type.
            ImageLoader.getInstance().displayImage(MyUtil.getAdImgUrl(ad.getPic()), imageView, mDispOpts, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    spinner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
            // The page's click listener makes it take touches itself, so the pause logic is
            // repeated here to keep auto-advance paused while a page is pressed.
            imageLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Like the pager listener above, DOWN and MOVE pause here; other actions
                    // resume scrolling.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (mOnScrollListener != null) {
                                mOnScrollListener.enableDisableSwipeRefresh(false);
                            }
                            mIsContinue = false;
                            break;
                        default:
                            if (mOnScrollListener != null) {
                                mOnScrollListener.enableDisableSwipeRefresh(true);
                            }
                            mIsContinue = true;
                            break;
                    }
                    return false;
                }
            });
            // Dispatches on the advert type. N, H and V first fetch the topic named by the item,
            // then switch the bang tab to 0, 1 or 2 and open the topic. B and E switch to tab 3 or
            // 4 and open a blog or activity screen directly, U opens the advert's URL with
            // ACTION_VIEW, and any other type does nothing.
            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final String type = ad.getType();
                    if(type.equals("N") || type.equals("H") || type.equals("V")) {
                        mCompositeSubscription.add(mProxy.getTopic(ad.getItem(), new OneOffObserver<Topic>() {
                            @Override
                            protected String getDefErrMsg() {
                                return "获取热点话题失败";
                            }

                            @Override
                            public void onNext(Topic topic) {
                                // The captured final type picks the tab only after the fetch
                                // succeeds, so a failed fetch neither switches tabs nor opens a
                                // screen.
                                if(type.equals("N")) {
                                    EventBus.getDefault().post(new GotoBangFragmentTabEvent(0, 0));
                                }else if(type.equals("H")) {
                                    EventBus.getDefault().post(new GotoBangFragmentTabEvent(1, 0));
                                }else if(type.equals("V")) {
                                    EventBus.getDefault().post(new GotoBangFragmentTabEvent(2, 0));
                                }
                                goToTopicActivity(topic);
                            }
                        }));
                    }else if(type.equals("B")) {
                        EventBus.getDefault().post(new GotoBangFragmentTabEvent(3, 0));
                        BlogActivity.startMe(getActivity(), mPref.getMainBangId(), ad.getItem());
                    }else if(type.equals("E")) {
                        EventBus.getDefault().post(new GotoBangFragmentTabEvent(4, 0));
                        ActivityActivity.startMe(getActivity(), mPref.getMainBangId(), ad.getItem());
                    }else if(type.equals("U")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
                        startActivity(intent);
                    }
                }
            });

            // The layout itself is returned as the page key, which isViewFromObject matches by
            // equality and destroyItem removes.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        /**
         * Returning null saves no pager state, so after recreation the position comes from the
         * next refreshAds call.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the timer so no ticks run while the fragment is not resumed; onResume
        // builds a new one.
        stopScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollAutomatically();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopScroll();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stops any current timer, then schedules a tick every 5000 ms after a first 5000 ms delay.
     * The timer thread only posts to the pager, so the page change itself runs on the UI thread.
     */
    public void scrollAutomatically() {
        stopScroll();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
              mPager.post(new Runnable() {
                 public void run() {
                     // mImageAdapter is null until the first load finishes, so early ticks do
                     // nothing, and ticks are also skipped while a touch has paused scrolling.
                     if(mImageAdapter != null && mIsContinue) {
                         int nextItem = mPager.getCurrentItem() + 1;
                         // Wraps past the last page to 0; with one advert the count is 1, so next
                         // item 1 wraps to 0 and the page stays put.
                         if(nextItem >= mImageAdapter.getCount()) {
                             nextItem = 0;
                         }

                         mPager.setCurrentItem(nextItem);
                     }
                 }
              });
            };
        };

        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 5000, 5000);
    }

    /**
     * Does nothing before the first scrollAutomatically call, and mTimerTask is always set
     * whenever mTimer is. A cancelled java.util.Timer cannot schedule again, which is why
     * scrollAutomatically always creates a new one.
     */
    public void stopScroll() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimerTask.cancel();
        }
    }

    /**
     * Opens the topic screen with the main bang id and the fetched topic as the extras bangId and
     * topic.
     */
    private void goToTopicActivity(Topic topic) {
        Intent intent = new Intent(getActivity(), TopicActivity.class);
        intent.putExtra("bangId", mPref.getMainBangId());
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    /**
     * Page-change listener that, once paging comes to rest on the first or last page, jumps
     * without animation to the opposite end so paging wraps around. It remembers the last selected
     * page and the previous scroll state.
     */
    private class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;
        private int mCurrentPosition;
        private int mScrollState;

        public CircularViewPagerHandler(final ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
        }

        @Override public void
        onPageScrollStateChanged(int state) {
            // Handled before the state is stored, so the check sees the previous state: becoming
            // idle straight from dragging triggers the jump, while becoming idle after settling
            // does not.
            handleScrollState(state);
            mScrollState = state;
        }

        private void handleScrollState(final int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setNextItemIfNeeded();
            }
        }

        private void setNextItemIfNeeded() {
            if (!isScrollStateSettling()) {
                handleSetNextItem();
            }
        }

        private boolean isScrollStateSettling() {
            return mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        }

        private void handleSetNextItem() {
            // With 30 pages, resting on page 0 jumps to 29 and resting on 29 jumps to 0; pages in
            // between are left alone.
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                mViewPager.setCurrentItem(lastPosition, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(0, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
}
