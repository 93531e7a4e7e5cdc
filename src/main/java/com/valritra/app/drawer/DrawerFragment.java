/*
 * Navigation drawer fragment: the header shows the signed-in user's nickname, rank and avatar, and
 * the list holds drawer rows loaded through PresenterProxy. Row clicks are dispatched by the row's
 * type number. Action rows close the drawer and call the Listener, and bang rows close it, post a
 * GotoBangEvent on EventBus, then call onBangSelect. The host must call setup() before any row is
 * clicked, because the click handler closes mDrawerLayout, which only setup assigns. getMe casts
 * the host to MainActivity, so the fragment only works inside one.
 */
package com.valritra.app.drawer;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.User;
import com.valritra.app.event.GotoBangEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrawerFragment extends BaseFragment {

    public static final String TAG = DrawerFragment.class.getSimpleName();
    @InjectView(R.id.tvNickName)
    TextView mNickName;
    @InjectView(R.id.tvRank)
    TextView mRank;
    @InjectView(R.id.ivAvatar)
    ImageView mIvHead;
    @Inject
    DisplayImageOptions mImgOpt;
    @Inject
    PresenterProxy mProxy;
    /**
     * Created in onCreateView and filled later from loadData's callback.
     */
    private DrawerListViewAdaptor mDrawerListViewAdaptor;

    private ListView mListView;

    /**
     * Optional. Every callback site checks it for null, so clicks still close the drawer when no
     * listener is set.
     */
    private Listener mListener;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Assigned only in setup(), from the host activity's drawer_layout view.
     */
    private DrawerLayout mDrawerLayout;

    /** Used to store the last screen title. */
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;

    public interface Listener {
        // Callback for Action Drawer menu item click.
        public void onGoToFollowingTopics();
        public void onGoToBangList();
        // Callback for Bang List menu item click.
        public void onBangSelect(BangDrawerItem item);
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    /**
     * Returns whatever MainActivity holds. Callers treat null as a guest.
     */
    private User getMe() {
        return ((MainActivity) getActivity()).getMe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(
                R.layout.fragment_drawer, container, false);

        mListView = (ListView) rootView.findViewById(R.id.list_view);

        mDrawerListViewAdaptor = new DrawerListViewAdaptor(getActivity());
        mListView.setAdapter(mDrawerListViewAdaptor);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dispatch relies on each row's type field matching its class: 0 casts to
                // ActionDrawerItem, 1 to BangDrawerItem. Section rows (2) fall through to default
                // and do nothing.
                switch(mDrawerListViewAdaptor.getItemViewType(position)) {
                    case DrawerItem.MENU_TYPE_ACTION:
                        // The drawer is closed before the listener runs, so a screen change does
                        // not happen behind an open drawer.
                        mDrawerLayout.closeDrawers();
                        ActionDrawerItem action = (ActionDrawerItem) mDrawerListViewAdaptor.getItem(position);
                        switch(action.getActionType()) {
                            case HOME:
                                if (mListener != null) {
                                    mListener.onGoToBangList();
                                }
                                break;
                            case FollowingTopic:
                                if (mListener != null) {
                                    mListener.onGoToFollowingTopics();
                                }
                                break;
                        }
                        break;
                    case DrawerItem.MENU_TYPE_BANG:
                        mDrawerLayout.closeDrawers();
                        BangDrawerItem item = (BangDrawerItem) mDrawerListViewAdaptor.getItem(position);
                        // The event goes out first, then the listener gets the same row.
                        EventBus.getDefault().post(new GotoBangEvent(item.getBang()));
                        if (mListener != null) {
                            mListener.onBangSelect(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nickname and rank are filled only for a signed-in user. The avatar also needs a
        // non-empty image path, which MyUtil.getHeadPortrait turns into what the image loader
        // fetches.
        User me = getMe();
        if(me!=null){
            mNickName.setText(me.getNickname());
            mRank.setText(me.getRank());
        }
        if (me != null && me.getImg() != null && !me.getImg().equals("")) {
            ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(me.getImg()), mIvHead, mImgOpt);
        }

        // Runs after the header is filled. The list view already exists because onCreateView
        // precedes onActivityCreated.
        loadData();
    }

    public void loadData() {
        // The subscription joins the fragment's composite from BaseFragment, and the result
        // arrives in onNext.
        mCompositeSubscription.add(mProxy.getBangList(1,
                new OneOffObserver<List<Bang>>() {
                    @Override
                    public void onNext(List<Bang> bangList) {
                        // The size is only a capacity hint. The list can end up one longer when
                        // the user's main bang is not in bangList.
                        final ArrayList<DrawerItem> items = new ArrayList<>(bangList.size());

                        User me = getMe();
                        // A guest (no "me") has no main bang: the bangs are listed as they come.
                        if (me == null && bangList.isEmpty()) return;
                        // Signed in: the main bang comes from the user even if the list is empty.
                        // Guest: the first bang in the list is used. For example, a guest with [A
                        // id 5, B id 7] gets A with an empty badge, then the loop skips id 5 and
                        // adds B, giving [A, B]. A signed-in user with main M id 9 and list [A id
                        // 5, M id 9] gets [M marked, A].
                        Bang mainBang = me != null ? me.getMaingang().getGang() : bangList.get(0);
                        BangDrawerItem bangDrawerItem = new BangDrawerItem();
                        bangDrawerItem.text = mainBang.getName();
                        bangDrawerItem.badgeText = me != null ? "主" : "";
                        bangDrawerItem.bangId = mainBang.getId();
                        bangDrawerItem.setBang(mainBang);
                        items.add(bangDrawerItem);

                        for (Bang bang : bangList) {
                            // Skipping by id keeps the main bang from appearing twice when the
                            // server list also contains it.
                            if (mainBang.getId() != bang.getId()) {
                                bangDrawerItem = new BangDrawerItem();
                                bangDrawerItem.text = bang.getName();
                                bangDrawerItem.badgeText = "";
                                bangDrawerItem.bangId = bang.getId();
                                bangDrawerItem.setBang(bang);
                                items.add(bangDrawerItem);
                            }
                        }

                        // Hand the new items to the adapter on the list view's thread
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mDrawerListViewAdaptor.updateItems(items);
                            }
                        });
                    }

                    @Override
                    protected String getDefErrMsg() {
                        return "加载数据失败";
                    }
                }));
    }

    /**
     * Needs the host activity to have an action bar and a DrawerLayout with id drawer_layout. It
     * must run before the drawer is used, because it creates the toggle the host reads through
     * getDrawerToggle.
     */
    @SuppressWarnings("deprecation")
    public void setup() {
        // Both titles start as the activity's current title.
        mTitle = mDrawerTitle = getActivity().getTitle();
        mDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                R.drawable.ic_navigation_drawer,  /* nav drawer image to replace 'Up' caret */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                getActivity().invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getActivity().invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // Registering the toggle as the drawer listener makes open and close events drive its icon
        // and the options-menu refresh in the overrides above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * This and the lifecycle overrides below only delegate to BaseFragment.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
}
