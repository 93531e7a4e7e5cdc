/*
 * Exercises the local store that the app injects into its screens. Topics, posts and replies are
 * saved through DBInterface and read back by page, by sort order and by time. The seeded province
 * and city tables are looked up by name and by code, and the preferences are read back through a
 * newly provided instance. Each helper fills only the fields that the queries filter or sort on,
 * with times given as whole minutes after a fixed base.
 */
package com.valritra.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valritra.app.App;
import com.valritra.app.domain.DomainModule;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.RoleInBang;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The local cache (ORMLite through DBInterface), the City/Province seed and the preferences. */
public class LocalStoreTest extends CoreTestBase {
    /**
     * Every upd time is T0 plus whole minutes, so ordering by time is the same as ordering by the
     * minutes argument.
     */
    private static final long T0 = 1400000000000L;

    private static User user(long id, String nickname) {
        User u = new User();
        u.setId(id);
        u.setNickname(nickname);
        return u;
    }

    private static Topic topic(long id, Bang gang, boolean top, int npost, int minutes) {
        Topic t = new Topic();
        t.setId(id);
        t.setGang(gang);
        t.setUser(user(7, "作者"));
        t.setSubject("话题" + id);
        t.setType("N");
        t.setTop(top);
        t.setNpost(npost);
        // The L suffix makes the product a long; 60000L per minute, so 5 minutes adds 300000 ms.
        t.setUpd(new Date(T0 + minutes * 60000L));
        return t;
    }

    private static List<Long> topicIds(List<Topic> topics) {
        List<Long> ids = new ArrayList<Long>();
        for (Topic t : topics) {
            ids.add(t.getId());
        }
        return ids;
    }

    @Test
    public void topicsOfABangPageStickyFirstThenHotOrNewest() throws Exception {
        DBInterface db = provided(DBInterface.class);
        Bang bang = new Bang();
        bang.setId(1);
        bang.setName("HR帮");
        Bang other = new Bang();
        other.setId(2);
        // Topic 105 belongs to bang 2; it has the highest npost (50) but must never appear in bang
        // 1's results.
        db.saveTopicList(Arrays.asList(topic(101, bang, true, 1, 4), topic(102, bang, true, 5, 1),
                topic(103, bang, false, 9, 2), topic(104, bang, false, 0, 5), topic(105, other, false, 50, 9),
                topic(106, bang, false, 3, 3)));

        // With page size 2, sticky topics come first by npost descending (102 with 5, then 101
        // with 1), followed by the rest by npost: 103 (9), 106 (3), 104 (0). A page past the end,
        // here page 4, gives null rather than an empty list.
        assertEquals(Arrays.asList(102L, 101L), topicIds(db.loadTopicListByHot(1, 2, 1)));
        assertEquals(Arrays.asList(103L, 106L), topicIds(db.loadTopicListByHot(1, 2, 2)));
        assertEquals(Arrays.asList(104L), topicIds(db.loadTopicListByHot(1, 2, 3)));
        assertNull(db.loadTopicListByHot(1, 2, 4));
        // By newest, sticky topics still come first, each group newest upd first: 101 (4 min)
        // before 102 (1 min), then 104 (5), 106 (3), 103 (2). Page 2 of size 2 in the paged query
        // skips the two sticky topics.
        assertEquals(Arrays.asList(101L, 102L, 104L, 106L, 103L), topicIds(db.loadTopicAllByNew(1)));
        assertEquals(Arrays.asList(104L, 106L), topicIds(db.loadTopicListByNew(1, 2, 2)));

        // Loading one topic also resolves its bang and author, names included.
        Topic loaded = db.loadTopic(103);
        assertEquals("HR帮", loaded.getGang().getName());
        assertEquals("作者", loaded.getUser().getNickname());
    }

    private static Post post(long id, long topicId, boolean top, int minutes) {
        Post p = new Post();
        p.setId(id);
        p.setTopic(topicId);
        p.setUser(user(800 + id, "楼主" + id));
        p.setText("帖子" + id);
        p.setTop(top);
        p.setUpd(new Date(T0 + minutes * 60000L));
        return p;
    }

    private static Reply reply(long id, Post post, int minutes) {
        Reply r = new Reply();
        r.setId(id);
        r.setPost(post);
        r.setUser(user(9, "回复者"));
        r.setText("回复" + id);
        r.setUpd(new Date(T0 + minutes * 60000L));
        return r;
    }

    private static List<Long> postIds(List<Post> posts) {
        List<Long> ids = new ArrayList<Long>();
        for (Post p : posts) {
            ids.add(p.getId());
        }
        return ids;
    }

    private static List<Long> replyIds(List<Reply> replies) {
        List<Long> ids = new ArrayList<Long>();
        for (Reply r : replies) {
            ids.add(r.getId());
        }
        return ids;
    }

    @Test
    public void postsPageStickyFirstNewestFirstAndRepliesOldestFirst() throws Exception {
        DBInterface db = provided(DBInterface.class);
        Post p303 = post(303, 201, false, 5);
        db.savePostList(Arrays.asList(post(301, 201, true, 1), post(302, 201, false, 3), p303,
                post(304, 201, true, 2), post(305, 202, false, 9), post(306, 201, false, 4)));

        // Only topic 201's posts appear, sticky first and newest first in each group: 304 (2 min)
        // before 301 (1 min), then 303 (5), 306 (4), 302 (3); post 305 belongs to topic 202.
        assertEquals(Arrays.asList(304L, 301L, 303L, 306L, 302L), postIds(db.loadPostAll(201)));
        // Page 2 of size 3 holds the two remaining posts, and page 3 is past the end, so it gives
        // null.
        assertEquals(Arrays.asList(306L, 302L), postIds(db.loadPostListByNew(201, 3, 2)));
        assertNull(db.loadPostListByNew(201, 3, 3));
        // older than the last shown post, sticky posts left out
        assertEquals(Arrays.asList(306L, 302L), postIds(db.loadPostListByRange(201, 5, new Date(T0 + 5 * 60000L), 1)));
        // A single post comes back with its user resolved.
        assertEquals("楼主303", db.loadPost(303).getUser().getNickname());

        // Reply 404 hangs off post 305, so it never shows among post 303's replies.
        db.saveReplyList(Arrays.asList(reply(401, p303, 10), reply(402, p303, 12), reply(403, p303, 11),
                reply(404, post(305, 202, false, 9), 13)));
        // Replies come oldest first by upd, 401 (10 min), 403 (11), 402 (12), in pages of 2.
        assertEquals(Arrays.asList(401L, 403L), replyIds(db.loadReplyListAsc(303, 2, 1)));
        assertEquals(Arrays.asList(402L), replyIds(db.loadReplyListAsc(303, 2, 2)));
        // newer than the given time, newest first
        assertEquals(Arrays.asList(402L, 403L), replyIds(db.loadReplyListByAfter(303, new Date(T0 + 10 * 60000L), 5, 1)));
        assertEquals("回复者", db.loadReply(402).getUser().getNickname());
    }

    @Test
    public void citiesAndProvincesAreSeededAndFoundAsTheLocationScreensAskForThem() throws Exception {
        DBInterface db = provided(DBInterface.class);
        List<String> provinces = new ArrayList<String>();
        for (Province p : db.getAllProvinces()) {
            provinces.add(p.getName());
        }
        // The seed holds 31 provinces, and the lookups below depend on it being loaded before
        // first use.
        assertEquals(31, provinces.size());
        assertTrue(provinces.toString(), provinces.contains("广东"));

        // A located "广东省"/"深圳市" is looked up without its last character (ProvincePickerFragment).
        City shenzhen = db.getCityCode("广东", "深圳");
        assertEquals(440300, shenzhen.getCode());
        // A city carries its province's code, which resolves back to the province's name.
        assertEquals("广东", db.getProvinceByCode(shenzhen.getProvince().getCode()).getName());
        assertEquals("深圳", db.getCityByCode(440300).getName());
        assertEquals(440300, db.getCityByName("深圳").getCode());
        assertEquals(440000, db.getProvinceByName("广东").getCode());
        // The lookup needs the city to belong to the named province, so Shenzhen under the wrong
        // province gives null.
        assertNull(db.getCityCode("江苏", "深圳"));

        // The count and the list of a province's cities are found by the province's code.
        assertEquals(21, db.getCityCountOfProvince(440000));
        List<String> cities = new ArrayList<String>();
        for (City c : db.getCitiesOfProvince(440000)) {
            cities.add(c.getName());
        }
        assertEquals(Arrays.asList("广州", "韶关", "深圳"), cities.subList(0, 3));
    }

    @Test
    public void tokenUserAndMainBangSurviveARestart() throws Exception {
        PreferenceInterface pref = provided(PreferenceInterface.class);
        User me = user(12, "小王");
        Bang hr = new Bang();
        hr.setId(1);
        hr.setName("HR帮");
        me.setMaingang(new RoleInBang(hr, 'M'));
        pref.setToken("tok-12");
        pref.saveUserInfo(me);
        pref.saveMainBangId(1);

        // the next start's graph builds its preferences afresh from the same file
        PreferenceInterface next = new DomainModule().providePreferencInterface(App.getInstance());
        assertEquals("tok-12", next.getToken());
        assertEquals(1, next.getMainBangId());
        User saved = next.getUserInfo();
        assertEquals(12, saved.getId());
        assertEquals("小王", saved.getNickname());
        // The main bang's nested name is kept with the stored user.
        assertEquals("HR帮", saved.getMaingang().getGang().getName());
    }
}
