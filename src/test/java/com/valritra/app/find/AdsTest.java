/*
 * Checks that each ad type in the discover page's pager opens the right thing. After signing in to
 * bang 2 and selecting the bang's help tab, tapping a topic, blog or activity ad must start the
 * matching screen with the ad's item id. The bang page must also switch to the matching tab. A web
 * ad must start an ACTION_VIEW intent for its URL. The ads are read from the ad fragment's mAdList
 * field.
 */
package com.valritra.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

import java.util.List;

public class AdsTest extends DiscoverTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void eachKindOfAdOpensWhatItShows() throws Exception {
        MainActivity main = signIn(unique("广告"), 2, false);
        BangFragment bang = openBang(main, 2);
        // The help tab is selected first, so a checked topic tab afterwards shows the ad tap
        // switched it.
        bang.getView().findViewById(R.id.rbHelp).performClick();
        FindFragment find = discover(main);
        ViewPager pager = ads(find);
        List<Advert> ads = (List<Advert>) field(find.getChildFragmentManager().findFragmentById(R.id.fragment_ad), "mAdList");
        ViewPager mainPager = (ViewPager) main.findViewById(R.id.main_pager);

        // A topic ad opens the topic and brings the bang's topic tab to the front.
        Advert topicAd = tapAd(pager, ads, "N");
        Intent topic = nextStarted();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(topicAd.getItem(), ((Topic) topic.getParcelableExtra("topic")).getId());
        // The main pager is also moved to the bang tab.
        assertEquals(MainActivity.TAB_POS_BANG, mainPager.getCurrentItem());
        assertTrue(((RadioButton) bang.getView().findViewById(R.id.rbTopic)).isChecked());

        Advert blogAd = tapAd(pager, ads, "B");
        Intent blog = nextStarted();
        assertEquals(BlogActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(blogAd.getItem(), blog.getLongExtra("postId", 0));
        assertTrue(((RadioButton) bang.getView().findViewById(R.id.rbBlog)).isChecked());

        Advert activityAd = tapAd(pager, ads, "E");
        Intent activity = nextStarted();
        assertEquals(ActivityActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(activityAd.getItem(), activity.getLongExtra("postId", 0));
        assertTrue(((RadioButton) bang.getView().findViewById(R.id.rbActivity)).isChecked());

        Advert webAd = tapAd(pager, ads, "U");
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(webAd.getUrl(), web.getDataString());
    }

    /** Taps the page that shows the first ad of the type (the pager repeats the ads). */
    private static Advert tapAd(ViewPager pager, List<Advert> ads, String type) {
        for (int i = 0; i < ads.size(); i++) {
            if (type.equals(ads.get(i).getType())) {
                // Finds page i within the ad cycle the pager is showing: with 4 ads and current
                // item 402, 402 - 402 % 4 + i gives 400 + i.
                int position = pager.getCurrentItem() - pager.getCurrentItem() % ads.size() + i;
                ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
                return ads.get(i);
            }
        }
        throw new AssertionError("no ad of type " + type);
    }
}
