/*
 * A full-screen pager of photos whose paths arrive as Intent extras, with a page counter and an
 * optional toolbar for deleting the current photo. Each page is a PhotoFragment built by
 * SectionsPagerAdapter, which prefers orgImagePaths over imagePaths, so the two lists are kept
 * index-aligned when a photo is deleted. On back, the possibly shortened imagePaths list is
 * returned to the caller as the activity result.
 */
package com.valritra.app.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valritra.app.R;

import java.util.ArrayList;

public class PhotoBrowserActivity extends FragmentActivity implements PhotoFragment.Listener {

    public static final String TAG = PhotoBrowserActivity.class.getSimpleName();

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private HackyViewPager mViewPager;
    /**
     * These paths are counted by the pager and returned to the caller; mOrgImagePaths, when
     * present, supplies the images shown at the same indexes.
     */
    ArrayList<String> mImagePaths;
    ArrayList<String> mOrgImagePaths;

    private View mToolbar;
    private ImageButton mBtnDiscard;
    private TextView mTvPage;
    private TextView mTvPageInToolbar;

    // 控制进入动画仅执行一次
    private boolean alreadyAnimated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_photo_browser);

        mViewPager = (HackyViewPager) findViewById(R.id.viewPager);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        //  Set current item, imagePaths, orgImagePaths
        int position = getIntent().getIntExtra("position", 0);
        // Both lists may be null when the extras are missing; getItem and discard check for that.
        mImagePaths = getIntent().getStringArrayListExtra("imagePaths");
        mOrgImagePaths = getIntent().getStringArrayListExtra("orgImagePaths");

        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setCurrentItem(position);

        mToolbar = findViewById(R.id.ll_tool);
        mBtnDiscard = (ImageButton)findViewById(R.id.ib_discard);
        mBtnDiscard.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        discard();
      }
    });
        mTvPage = (TextView)findViewById(R.id.tvPage);
        mTvPageInToolbar = (TextView)findViewById(R.id.tvCenterTitle);

        // showToolbar为true时显示带discard控件的Toolbar，否则只显示页码
        boolean showToolbar = getIntent().getBooleanExtra("showToolbar", false);
        if (!showToolbar) {
            mToolbar.setVisibility(View.GONE);
            mTvPage.setVisibility(View.VISIBLE);
        } else {
            mTvPage.setVisibility(View.GONE);
            findViewById(R.id.tvBackAndTitle).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          onBackPressed();
        }
      });
        }
        // Called directly because the page listener is attached afterwards and so misses the
        // starting page.
        updatePageInfo();

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageInfo();
            }
        });
    }

    private void updatePageInfo() {
        // The counter is one-based: current item 2 in a 5-page adapter reads "3/5".
        String text = (mViewPager.getCurrentItem()+1)+"/"+(mViewPager.getAdapter().getCount());
        mTvPage.setText(text);
        mTvPageInToolbar.setText(text);
    }

    // 通过系统返回或者点击屏幕触发返回时
    // 将更新后的mImagePaths返回给调用页面，以实时更新图片列表
    // 注意：mOrgImagePaths不会返回。
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        Intent data = new Intent();
        // Sent under the key "mImagePaths" with RESULT_OK before finishing, so the caller sees the
        // list after any deletions.
        data.putStringArrayListExtra("mImagePaths", mImagePaths);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    // 删除图片
    public void discard() {
        if (mImagePaths == null) {
            return ;
        }
        int index = mViewPager.getCurrentItem();
        Log.d(TAG, "index: "+index);
        // An index past the end of mImagePaths leaves nothing to delete, so the browser just
        // closes.
        if (index > mImagePaths.size()-1) {
            onBackPressed();
        } else {
            mImagePaths.remove(index);
            if (mOrgImagePaths != null) {
              // The same index is removed from both lists, so getItem keeps pairing each page with
              // its own original image.
              mOrgImagePaths.remove(index);
            }
            if (mImagePaths.size() == 0) {
                onBackPressed();
            } else {
                // Because getItemPosition returns POSITION_NONE, every page is rebuilt from the
                // shortened lists. The counter is posted so it updates after the pager has settled
                // on its new current item.
                mSectionsPagerAdapter.notifyDataSetChanged();
                mViewPager.post(new Runnable() {
                  @Override
                  public void run() {
                      updatePageInfo();
                  }
              });
            }
        }
    }

    private class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
          Log.d(TAG, "getItem: "+i);
          PhotoFragment fragment = new PhotoFragment();
          // An empty original list falls back to mImagePaths, and a null mImagePaths leaves the
          // fragment without a file name.
          if (mOrgImagePaths != null && mOrgImagePaths.size()!=0) {
              Log.d(TAG, "path: " + mOrgImagePaths.get(i));
              fragment.setImageFileName(mOrgImagePaths.get(i));
          } else if (mImagePaths != null){
              Log.d(TAG, "path: " + mImagePaths.get(i));
              fragment.setImageFileName(mImagePaths.get(i));
          }

          Bundle bundle = new Bundle();
          // Only the first fragment this adapter creates is told to animate in; every later page,
          // including pages rebuilt after a deletion, gets false.
          if (!alreadyAnimated) {
            bundle.putBoolean("animationIn", true);
            alreadyAnimated = true;
          } else {
            bundle.putBoolean("animationIn", false);
          }
          fragment.setArguments(bundle);

          return fragment;
        }

        @Override
        public int getCount() {
            return mImagePaths != null ? mImagePaths.size() : 9;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "ABC";
        }

        // Forces pages to be recreated after notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
