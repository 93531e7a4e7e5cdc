/*
 * Builds a discovery screen for the user's main bang id: official specials, recommended users,
 * activities, topics and help posts, an ad pager child fragment and a sign-in action. onCreateView
 * inflates the layout and adds the pager. onActivityCreated hooks swipe-to-refresh and starts the
 * five requests, and loadData repeats them on a swipe or a tap on the no-data label. Each request
 * adds a subscription to the inherited mCompositeSubscription and fills its section on a result or
 * hides it on an error. Recommended users are paged, and the two paging counters are marked for
 * Icepick state saving.
 */
package com.valritra.app.find;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.core.bang.SignPostDataItem;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Msg;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Topic;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.ActivityPostListAdapter;
import com.valritra.app.topic.TopicListAdapter;
import com.valritra.app.ui.widget.ExpandableHeightGridView;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FindFragment extends BaseFragment implements AdsImageFragment.OnSrollListener {

  /**
   * The value is cast to int before dividing, then split into a quotient and a remainder by 60.
   * For example, 125.7 becomes 125, which gives 2 and 5 and prints as "02:05".
   */
  public static ValueFormatter mLineChartValueFormatter = new ValueFormatter() {

    @Override
    public String getFormattedValue(float value) {
      return String.format("%02d:%02d", (int) value / 60, (int) value % 60);
    }
  };
  /**
   * Holds the chart views. setupChart must fill it before updateChart reads it.
   */
  SignViewHolder holder;
  /**
   * Found by findViewById in onCreateView rather than injected, so it is null until the view is
   * created.
   */
  SwipeRefreshLayout mRefreshLayout;
  @Inject
  PresenterProxy mProxy;
  @InjectView(R.id.gv_recommended_help)
  ExpandableHeightGridView mGvRecommendedHelps;
  @InjectView(R.id.scroll_view)
  ScrollView mScrollView;
  @InjectView(R.id.ll_recommended_help)
  LinearLayout mLlRecommendedHelps;
  @InjectView(R.id.ll_recommended_activity)
  LinearLayout mLlRecommendedActivity;
  @InjectView(R.id.ll_recommended_topic)
  LinearLayout mLlRecommendedTopics;
  @InjectView(R.id.ll_offical_special)
  LinearLayout mLlOfficalSpecail;
  @InjectView(R.id.gv_recommended_topic)
  ExpandableHeightGridView mGvRecommendedTopics;
  @InjectView(R.id.gv_recommended_activity)
  ExpandableHeightGridView mGvRecommendedActivity;
  @InjectView(R.id.rl_recommended_persons)
  RelativeLayout mRlRecommendedPersons;
  @InjectView(R.id.tv_next_group)
  TextView mTvNextGroup;
  @InjectView(R.id.gv_recommended_persons)
  ExpandableHeightGridView mGvRecommendedPersons;
  /**
   * Zero-based index of the recommended-user page in view. getRecommenedUsers resets it to 0 and
   * nextRecommendedUserGroup keeps it within 0 to mMaxRuPages - 1.
   */
  @Icicle
  int mCurrentRuPage = 0;
  /**
   * Number of recommended-user pages, computed as the user count divided by four and rounded up.
   */
  @Icicle
  int mMaxRuPages;
  @Inject
  PreferenceInterface mPref;
  @Inject
  DBInterface mDBInterface;
  TextView tvNoData;
  /**
   * Created at most once by addImageViewPagerFragment. Once it is set, loadData refreshes it
   * instead of adding another pager.
   */
  private AdsImageFragment mImageViewPagerFragment;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy, so RefreshMeInfoEvent reaches this fragment only
    // between those two calls.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);

    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View rootView = inflater.inflate(R.layout.fragment_find, container, false);

    mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

    tvNoData = (TextView) rootView.findViewById(R.id.tvNoData);
    // Tapping the no-data label retries the full load, the same as a swipe.
    tvNoData.setOnClickListener(new View.OnClickListener() {


      @Override
      public void onClick(View v) {
        loadData();
      }
    });
    mRefreshLayout.setColorSchemeResources(android.R.color.white);
    mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
    // The argument is a color resource id. This is what the ResourceAsColor suppression on this
    // method covers.
    mRefreshLayout.setProgressBackgroundColor(R.color.pink);

    addImageViewPagerFragment();

    // Only network state is checked at this point, because the content requests have not run yet.
    showNoData();
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The listener is set here, not in onCreateView, next to the first refreshViews call.
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      public void onRefresh() {
        loadData();
      }

    });

    // The first load runs once the activity exists. The result callbacks use getActivity to build
    // adapters and measure pixels.
    refreshViews();
  }

  void showNoData() {
    // Visibility follows network availability alone, not whether any section received data.
    if (!NetworkChecker.isNetworkAvailable(getActivity())) {
      tvNoData.setVisibility(View.VISIBLE);
    } else {
      tvNoData.setVisibility(View.GONE);
    }
  }

  private void loadData() {
    if (mImageViewPagerFragment != null) {
      mImageViewPagerFragment.refresh();
    } else {
      addImageViewPagerFragment();
    }
    refreshViews();
    // The indicator is stopped straight after the requests start, not in their callbacks, so it
    // does not wait for the results.
    mRefreshLayout.setRefreshing(false);
    showNoData();
  }

  private void refreshViews() {
    getOfficalSpecials();

    getRecommenedUsers();
    getRecommenedActivities();
    getRecommenedTopics();
    getRecommenedHelps();
  }

  /**
   * A null or empty list hides both the header and the grid; any other list shows both. For
   * example, an empty topic list hides mLlRecommendedTopics and mGvRecommendedTopics.
   */
  private void hideOrShowView(List list, View view1, View view2) {
    if (list == null || list.size() == 0) {
      view1.setVisibility(View.GONE);
      view2.setVisibility(View.GONE);
    } else {
      view1.setVisibility(View.VISIBLE);
      view2.setVisibility(View.VISIBLE);
    }
  }

  private void getOfficalSpecials() {
    mCompositeSubscription
        .add(mProxy.getOfficialSpecialList(mPref.getMainBangId(),
            new OneOffObserver<List<OfficialSpecial>>() {
              @Override
              protected String getDefErrMsg() {
                return "获取专题集失败";
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                mLlOfficalSpecail.setVisibility(View.GONE);
              }

              @Override
              public void onNext(List<OfficialSpecial> arg0) {
                // An empty list hides the strip. Otherwise the images are rebuilt before the strip
                // becomes visible.
                if (arg0.size() == 0) {
                  mLlOfficalSpecail.setVisibility(View.GONE);
                } else {
                  insertSpecials(arg0);
                  mLlOfficalSpecail.setVisibility(View.VISIBLE);
                }
              }
            }));
  }

  private void insertSpecials(List<OfficialSpecial> list) {
    // Cleared first so that a reload replaces the images rather than appending a second set.
    mLlOfficalSpecail.removeAllViews();
    // The dp sizes are converted to pixels for the current screen. At density 2.0 each image is
    // 272 by 188 px with a 20 px margin.
    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 94,
        getActivity().getResources()
            .getDisplayMetrics());
    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136,
        getActivity().getResources()
            .getDisplayMetrics());
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
        getActivity().getResources()
            .getDisplayMetrics());

    // One ImageView is added per special, in list order. The loop variable is final so that each
    // click handler opens its own special's id.
    for (final OfficialSpecial special : list) {
      ImageView imageView = new ImageView(getActivity());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
      layoutParams.setMargins(margin, margin, margin, margin);
      imageView.setLayoutParams(layoutParams);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoader.getInstance().displayImage(
          MyUtil.getTopicLogoPath(special.getPicpath()), imageView,
          PostImageHelper.smallAvatarIconDisplayImageOptions);
      imageView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          goToOfficalSpeical(special.getId());
        }
      });
      mLlOfficalSpecail.addView(imageView);
    }

  }

  private void getRecommenedHelps() {
    mCompositeSubscription
        .add(mProxy.getRecommendedHelps(mPref.getMainBangId(), new OneOffObserver<List<Topic>>() {
          @Override
          protected String getDefErrMsg() {
            return "获取推荐求助失败";
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mLlRecommendedHelps.setVisibility(View.GONE);
            mGvRecommendedHelps.setVisibility(View.GONE);
          }

          @Override
          public void onNext(List<Topic> arg0) {
            // A new adapter is built on each result, so a refresh replaces the previous grid
            // contents entirely.
            TopicListAdapter adaptor = new TopicListAdapter(getActivity(), mPref.getMainBangId());
            adaptor.setData(arg0);
            mGvRecommendedHelps.setAdapter(adaptor);
            // setExpanded lets the grid take its full height inside the ScrollView instead of
            // scrolling by itself.
            mGvRecommendedHelps.setExpanded(true);
            // Visibility is settled after the adapter is set, so an empty result leaves an empty
            // adapter behind a hidden section.
            hideOrShowView(arg0, mLlRecommendedHelps, mGvRecommendedHelps);

          }
        }));
  }

  private void getRecommenedTopics() {
    mCompositeSubscription
        .add(mProxy.getRecommendedTopics(mPref.getMainBangId(), new OneOffObserver<List<Topic>>() {
          @Override
          protected String getDefErrMsg() {
            return "获取推荐话题失败";
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mLlRecommendedTopics.setVisibility(View.GONE);
            mGvRecommendedTopics.setVisibility(View.GONE);
          }

          @Override
          public void onNext(List<Topic> arg0) {
            TopicListAdapter adaptor = new TopicListAdapter(getActivity(), mPref.getMainBangId());
            adaptor.setData(arg0);
            mGvRecommendedTopics.setAdapter(adaptor);
            mGvRecommendedTopics.setExpanded(true);
            hideOrShowView(arg0, mLlRecommendedTopics, mGvRecommendedTopics);
          }
        }));
  }

  private void getRecommenedActivities() {
    mCompositeSubscription.add(
        mProxy.getRecommendedActivities(mPref.getMainBangId(), new OneOffObserver<List<ActivityPost>>() {
          @Override
          protected String getDefErrMsg() {
            return "获取推荐活动失败";
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mLlRecommendedActivity.setVisibility(View.GONE);
            mGvRecommendedActivity.setVisibility(View.GONE);
          }

          @Override
          public void onNext(List<ActivityPost> arg0) {
            // Built with the same main bang id and the injected proxy, preferences and database
            // interface that this fragment holds.
            ActivityPostListAdapter adaptor = new ActivityPostListAdapter(getActivity(),
                mPref.getMainBangId(), 0L, null, "E", mProxy,
                mPref, mDBInterface, true);
            adaptor.setData(arg0);
            mGvRecommendedActivity.setAdapter(adaptor);
            mGvRecommendedActivity.setExpanded(true);
            hideOrShowView(arg0, mLlRecommendedActivity, mGvRecommendedActivity);
          }
        }));
  }

  private void getRecommenedUsers() {
    mCompositeSubscription.add(
        mProxy.getRecommendedUsers(mPref.getMainBangId(), new OneOffObserver<List<RecommendedUser>>() {
          @Override
          protected String getDefErrMsg() {
            return "获取推荐用户失败";
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            mRlRecommendedPersons.setVisibility(View.GONE);
            mGvRecommendedPersons.setVisibility(View.GONE);
          }

          @Override
          public void onNext(List<RecommendedUser> arg0) {
            // Every reload goes back to the first page, because the new list may have fewer pages
            // than before.
            mCurrentRuPage = 0;
            int num = arg0.size();
            // This is a ceiling division. Nine users give 9 / 4 + 1 = 3 pages, eight give 2, and
            // zero give 0.
            if (num % 4 == 0) {
              mMaxRuPages = num / 4;
            } else {
              mMaxRuPages = num / 4 + 1;
            }
            RecommenedPersonAdapter rpAdapter = new RecommenedPersonAdapter();
            rpAdapter.setData(arg0);
            mGvRecommendedPersons.setAdapter(rpAdapter);
            mGvRecommendedPersons.setExpanded(true);
            hideOrShowView(arg0, mRlRecommendedPersons, mGvRecommendedPersons);
            // The next-group button appears only when there are more than four users, which is the
            // same as more than one page.
            if (num <= 4) {
              mTvNextGroup.setVisibility(View.GONE);
            } else {
              mTvNextGroup.setVisibility(View.VISIBLE);
            }
          }
        }));
  }

  /**
   * Adds the special's fragment on top of fragment_container and puts it on the back stack, so
   * Back removes it. The special's id and the current main bang id are passed as arguments.
   */
  void goToOfficalSpeical(long id) {
    android.support.v4.app.FragmentTransaction trans = getFragmentManager().beginTransaction();
    OfficalSpecialFragment osFragment = new OfficalSpecialFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("bangId", mPref.getMainBangId());
    bundle.putLong("id", id);
    osFragment.setArguments(bundle);
    trans.add(R.id.fragment_container, osFragment);
    trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    trans.addToBackStack(null);
    trans.commit();
  }

  @OnClick(R.id.tv_next_group)
  void nextRecommendedUserGroup() {
    // The page index cycles. With 3 pages it goes 0, 1, 2, 0. With 0 pages, 0 < -1 is false, so it
    // stays 0.
    if (mCurrentRuPage < mMaxRuPages - 1) {
      mCurrentRuPage++;
    } else {
      mCurrentRuPage = 0;
    }
    // The adapter that getRecommenedUsers installed keeps the whole list. setCurrentPage picks
    // which page it shows, and notifyDataSetChanged redraws the grid.
    RecommenedPersonAdapter rpAdapter = (RecommenedPersonAdapter) mGvRecommendedPersons.getAdapter();
    rpAdapter.setCurrentPage(mCurrentRuPage);
    rpAdapter.notifyDataSetChanged();
  }

  @OnClick(R.id.sign_in_tv)
  public void singIn() {
    // Errors fall back to OneOffObserver's handling with the default message. On success the
    // server's message is shown as a long toast.
    mCompositeSubscription.add(mProxy.signIn(new OneOffObserver<Msg>() {

      @Override
      protected String getDefErrMsg() {
        return "签到失败";
      }

      @Override
      public void onNext(Msg msg) {
        Toast.makeText(getActivity(), msg.getMsg(), Toast.LENGTH_LONG).show();
      }
    }));
  }

  /**
   * EventBus calls this method on the main thread because of its name. Only the recommended users
   * are reloaded.
   */
  public void onEventMainThread(RefreshMeInfoEvent event) {
    getRecommenedUsers();
  }

  private void addImageViewPagerFragment() {
    // The null check keeps repeated calls from loadData and onCreateView from adding a second
    // pager.
    if (mImageViewPagerFragment == null) {
      FragmentManager fm = getChildFragmentManager();
      mImageViewPagerFragment = new AdsImageFragment();

      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.fragment_ad, mImageViewPagerFragment, "mImageViewPagerFragment").commit();
      // This fragment becomes the pager's scroll listener, so the pager's scrolling can call
      // enableDisableSwipeRefresh.
      mImageViewPagerFragment.setOnScrollListener(this);
    }
  }

  private void setupChart(View rootView) {
    holder = new SignViewHolder();
    holder.tvSeqSignDays = (TextView) rootView.findViewById(R.id.tvSeqSignDays);
    holder.tvTotalTimes = (TextView) rootView.findViewById(R.id.tvTotalTimes);
    holder.chart = (LineChart) rootView.findViewById(R.id.chart);
    configLineChart(holder.chart);
  }

  private void updateChart() {
    SignPostDataItem item = new SignPostDataItem();
    // %02d pads to two digits, so 7 shows as "07" and 123 stays "123".
    holder.tvSeqSignDays.setText(String.format("%02d", item.getSeqSign()));
    holder.tvTotalTimes.setText(String.format("%02d", item.getTotalSign()));
    holder.chart.setData(generateDataLine(item));
    holder.chart.invalidate();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * 配置Chart
   */
  public static void configLineChart(LineChart chart) {

    // 设置事件响应是否开启
    chart.setTouchEnabled(false);

    // 设置y是否开启
    chart.setDrawYValues(true);

    // An empty description keeps the chart from drawing any description text.
    chart.setDescription("");
    chart.setDrawVerticalGrid(true);
    chart.setDrawHorizontalGrid(false);
    chart.setDrawGridBackground(false);
    chart.setDrawLegend(false);
    chart.setDrawXLabels(false);
    chart.setDrawYLabels(false);
    // Point values are drawn through mLineChartValueFormatter, for example as "02:05".
    chart.setValueFormatter(mLineChartValueFormatter);

    XLabels xl = chart.getXLabels();
    xl.setCenterXLabelText(true);

    chart.getYLabels().setLabelCount(3);
  }

  public static LineData generateDataLine(SignPostDataItem item) {

    // LineData第一条线的数据
    ArrayList<Entry> e1 = new ArrayList<Entry>();

    // Each sign time becomes an Entry whose value is getSignTime()[i] at x index i, in array
    // order.
    for (int i = 0; i < item.getSignTime().length; i++) {
      // 分别为前面的是坐标系的点，后面是添加到数组的
      e1.add(new Entry(item.getSignTime()[i], i));
    }

    LineDataSet d1 = new LineDataSet(e1, "New DataSet " + ", (1)");
    // 线的宽度
    d1.setLineWidth(1f);
    // 小点大小
    d1.setCircleSize(5);
    // 点击后高亮线的颜色
    d1.setHighLightColor(Color.rgb(244, 117, 117));
    d1.setDrawFilled(false);
    d1.setFillAlpha(50);
    d1.setDrawCubic(true);
    ArrayList<Entry> e2 = new ArrayList<Entry>();

    // 保存数据到组里
    ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
    sets.add(d1);

    // The x labels come from getMonths, which gives eight slots labelled "1" to "8".
    LineData cd = new LineData(getMonths(), sets);
    return cd;
  }

  // 获取X坐标
  public static ArrayList<String> getMonths() {

    // A new list is built on each call, so a caller may change it without affecting other charts.
    ArrayList<String> m = new ArrayList<String>();
    m.add("1");
    m.add("2");
    m.add("3");
    m.add("4");
    m.add("5");
    m.add("6");
    m.add("7");
    m.add("8");
    return m;
  }

  /**
   * 签到卡片信息使用
   */
  class SignViewHolder {
    TextView tvSeqSignDays;
    TextView tvTotalTimes;
    LineChart chart;
  }

  /**
   * Called by the ad pager's scroll callback. The null check covers a call made before
   * onCreateView has assigned mRefreshLayout.
   */
  @Override
  public void enableDisableSwipeRefresh(boolean eanble) {
    if (mRefreshLayout != null) {
      mRefreshLayout.setEnabled(eanble);
    }
  }

}
