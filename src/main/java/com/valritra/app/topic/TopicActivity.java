/*
 * Shows one topic. It chooses an action bar title from the first letter of the topic type, then
 * adds a type-specific TopicFragment to the container under TopicFragment's simple name. The topic
 * comes from the "topic" extra when present. Otherwise it is fetched by "topicId" through
 * PresenterProxy behind a progress dialog, then kept in the @Icicle field mTopic. startMe passes
 * no topic, so a fresh launch from it always fetches. Activity results are forwarded to the social
 * sharing SSO handler.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Topic;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.ui.utility.CustomizeActionBarHelper;

import icepick.Icicle;

import javax.inject.Inject;

public class TopicActivity extends BaseFragmentActivity {
    @Inject
    protected PresenterProxy mProxy;

    @Icicle
    Topic mTopic;

    /**
     * topicType must be non-empty, because onCreate reads its first character when no "topic"
     * extra is present.
     */
    public static void startMe(Context context, long topicId, long bangId, String topicType) {
        Intent i = new Intent(context, TopicActivity.class);
        i.putExtra("bangId", bangId);
        i.putExtra("topicId", topicId);
        i.putExtra("topicType", topicType);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment_container);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        Topic topic = getIntent().getParcelableExtra("topic");

        String title = "话题";
        char type;
        // For example, a topicType starting with 'H' selects the help title. Any first letter
        // other than N, H or V keeps the default title.
        if (topic == null)
            type = getIntent().getStringExtra("topicType").charAt(0);
        else
            type = topic.getType().charAt(0);
        switch (type) {
            case 'N':
                title = "话题";
                break;
            case 'H':
                title = "求助";
                break;
            case 'V':
                title = "投票";
                break;
        }
        getActionBar().setTitle(title);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), title);

        long bangId = getIntent().getLongExtra("bangId", 0);
        if (topic == null) {
            // On recreation, the fragment manager brings back an existing fragment found by its
            // tag. Only when none is found is one rebuilt: from mTopic if an earlier fetch had
            // finished, otherwise by fetching again.
            if (savedInstanceState == null) {
                getTopic();
            } else {
                Fragment f = getSupportFragmentManager().findFragmentByTag(TopicFragment.class.getSimpleName());
                if (f == null) {
                    if (mTopic == null)
                        getTopic();
                    else
                        showFragment(bangId, mTopic);
                }
            }
        } else {
            // With a topic extra, the fragment is added only on first creation; after recreation
            // the restored one is reused.
            if (savedInstanceState == null) {
                showFragment(bangId, topic);
            }
        }
    }

    private void getTopic() {
        // The dialog is dismissed on success and on error, allowing state loss in case the
        // callback arrives after the activity has saved its state.
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());
        mCompositeSubscription.add(
                mProxy.getTopic(getIntent().getLongExtra("topicId", 0), new OneOffObserver<Topic>() {
                    @Override
                    public void onNext(Topic topic) {
                        df.dismissAllowingStateLoss();
                        long bangId = getIntent().getLongExtra("bangId", 0);
                        mTopic = topic;
                        showFragment(bangId, mTopic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        df.dismissAllowingStateLoss();
                    }
                })
        );
    }

    private void showFragment(long bangId, Topic topic) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TopicFragment f = null;
        // Types that topicTypeFromString does not match get a plain TopicFragment. Every case uses
        // the same tag, which is the tag onCreate looks up.
        switch (TopicTypeEnum.topicTypeFromString(topic.getType())) {
            case TOPIC_TYPE_NORMAL:
                f = new NormalTopicFragment();
                break;
            case TOPIC_TYPE_HELP:
                f = new HelpTopicFragment();
                break;
            case TOPIC_TYPE_POLL:
                f = new PollTopicFragment();
                break;
            default:
                f = new TopicFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("bangId", bangId);
        bundle.putParcelable("topic", topic);
        f.setArguments(bundle);
        // commitAllowingStateLoss lets a fetch that finishes after onSaveInstanceState still add
        // the fragment instead of throwing.
        ft.add(R.id.fragment_container, f, TopicFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // There is no break, so after finish the item still reaches the superclass handler.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the sharing service's SSO handler registered for this request code,
        // if there is one, so its authorization can complete.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
