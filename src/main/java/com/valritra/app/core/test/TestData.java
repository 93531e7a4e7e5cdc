/*
 * Static helpers that build in-memory sample data and append it to lists the caller owns: followed
 * and following users, drawer entries, recommended community lists, post lists and topic lists.
 * Most post and topic generators take a page number and add a fixed batch only while the page is
 * under a limit (below 4 or at most 5). Past that limit they add nothing, which is the only sign a
 * caller gets that there are no more pages. No method clears its target list or keeps state
 * between calls, so calling one twice for the same page adds the same entries twice. Several typed
 * post generators share one reflection-based routine. The text and poll variants then rewrite the
 * text of every item in the list, including items added by earlier calls. Random counts come from
 * java.util.Random, so the picture counts, post counts and poll texts change from run to run.
 */
package com.valritra.app.core.test;

import com.valritra.app.banglist.BangListBangItem;
import com.valritra.app.banglist.BangListItem;
import com.valritra.app.banglist.BangListSectionItem;
import com.valritra.app.core.UserDataItem;
import com.valritra.app.core.bang.ArticlePostDataItem;
import com.valritra.app.core.bang.FriendsPostDataItem;
import com.valritra.app.core.bang.PollPostDataItem;
import com.valritra.app.core.bang.PostDataItem;
import com.valritra.app.core.bang.PostListInfo;
import com.valritra.app.core.bang.PublishJobPostDataItem;
import com.valritra.app.core.bang.RecommendJobPostDataItem;
import com.valritra.app.core.bang.RegisterActivityPostDataItem;
import com.valritra.app.core.bang.SeekJobPostDataItem;
import com.valritra.app.core.bang.SignPostDataItem;
import com.valritra.app.core.bang.TaskPostDataItem;
import com.valritra.app.core.bang.TopicDataItem;
import com.valritra.app.core.bang.TopicListInfo;
import com.valritra.app.drawer.ActionDrawerItem;
import com.valritra.app.drawer.BangDrawerItem;
import com.valritra.app.drawer.DrawerItem;
import com.valritra.app.drawer.SectionDrawerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds only static methods and no fields, so every method depends only on its arguments, the
 * clock-seeded or unseeded Random it creates, and the list it is given.
 */
public class TestData {
    /**
     * Appends twenty users for each page from 0 to 3 and adds nothing for page 4 or higher, which
     * ends paging for the caller. The list is only appended to, so the caller must clear it when
     * it starts over from page 0.
     */
    public static void testPopulateFollowing(int page, ArrayList<UserDataItem> userDataItemList) {
        // The guard checks only the upper bound, so a negative page still produces a batch, with
        // negative ids.
        if (page < 4) {
            // Ids start at page*100+1 and rise by one per user. For example, page 0 covers ids 1
            // to 20 and page 2 covers 201 to 220. A page adds only twenty users, so ids from
            // different pages never overlap within the accepted range.
            long userId = page * 100 + 1;
            UserDataItem userDataItem;

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            // The post-increment on the line above has already advanced userId, so each name's
            // numeric suffix is one higher than the id it is stored with. On page 0 the first user
            // gets id 1 and a name ending in 2. Unlike the later literals, this first literal has
            // a space before the number.
            userDataItem.setUserName("黄蓉 " + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("穆念慈" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("林黛玉" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("薛宝钗" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("李清照" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("穆桂英" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("薛涛" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("朱淑真" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("西施" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("杨玉环" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("郑飞燕" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            // From this entry on, the name literals repeat the first eleven in the same order.
            // Each name stays distinct only through the rising numeric suffix.
            userDataItem.setUserName("黄蓉" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("穆念慈" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("林黛玉" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("薛宝钗" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("李清照" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("穆桂英" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("薛涛" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("朱淑真" + userId);
            userDataItemList.add(userDataItem);

            userDataItem = new UserDataItem();
            userDataItem.setUserId(userId ++);
            userDataItem.setUserName("西施" + userId);
            userDataItemList.add(userDataItem);
        }
    }

    /**
     * Takes no page argument and always appends the same eleven users, with ids 1001 to 1011 and
     * no numeric suffix on the names. A second call duplicates all eleven entries.
     */
    public static void testPopulateFollowers(ArrayList<UserDataItem> userDataItemList) {
        // Starting at 1001 keeps these ids clear of the ranges the following generator produces
        // for pages 0 to 3, which never go past 320.
        long userId = 1001;
        UserDataItem userDataItem;

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("郭靖");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("杨康");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("铁木真");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("忽必烈");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("丘处机");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("完颜亮");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("金木苏");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("岳飞");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("俺无敌");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("贾宝玉");
        userDataItemList.add(userDataItem);

        userDataItem = new UserDataItem();
        userDataItem.setUserId(userId ++);
        userDataItem.setUserName("孙悟空");
        userDataItemList.add(userDataItem);
    }

    /**
     * Builds the drawer contents in this order: two action entries (home and followed topics), one
     * section header, then six community entries. A caller that shows the list in insertion order
     * gets the actions first.
     */
    public static void testPopulateMyBangs(List<DrawerItem> mDrawerItemList) {
        ActionDrawerItem actionDrawerItem;
        SectionDrawerItem sectionDrawerItem;
        BangDrawerItem bangDrawerItem;
        // Boxed Long. Each bangId++ unboxes the current value, stores it in the item, then keeps
        // the incremented value, so the six community entries get ids 1 through 6.
        Long bangId = 1L;

        actionDrawerItem = new ActionDrawerItem();
        actionDrawerItem.text = "职业帮社区";
        // The action type tells the two action entries apart, since both are plain
        // ActionDrawerItem instances with different text.
        actionDrawerItem.setActionType(ActionDrawerItem.ActionType.HOME);
        mDrawerItemList.add(actionDrawerItem);

        actionDrawerItem = new ActionDrawerItem();
        actionDrawerItem.text = "关注的话题";
        actionDrawerItem.setActionType(ActionDrawerItem.ActionType.FollowingTopic);
        mDrawerItemList.add(actionDrawerItem);

        // Section entries set only text. Unlike the community entries below, they have no id or
        // badge.
        sectionDrawerItem = new SectionDrawerItem();
        sectionDrawerItem.text = "我的职业帮";
        mDrawerItemList.add(sectionDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "挖掘机职业交流";
        // Badges are stored as ready-made strings, so a capped value such as 99+ is written here
        // directly rather than computed from a number.
        bangDrawerItem.badgeText = "99+";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "APP开发";
        bangDrawerItem.badgeText = "1";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "我们都是HR";
        // This entry's badge is an empty string rather than null.
        bangDrawerItem.badgeText = "";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "吃货";
        bangDrawerItem.badgeText = "8";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "萝岗二手交换";
        bangDrawerItem.badgeText = "18";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);

        bangDrawerItem = new BangDrawerItem();
        bangDrawerItem.text = "电影";
        bangDrawerItem.badgeText = "20";
        bangDrawerItem.bangId = bangId++;
        mDrawerItemList.add(bangDrawerItem);
    }

    /**
     * Appends one section header followed by eleven community entries. None of the entries is
     * given an id, so entries with the same text, subtitle and follower count cannot be told apart
     * by the fields set here.
     */
    public static void testPopulateRecommendedBangListData(List<BangListItem> mRecommendedBangListData) {
        BangListSectionItem bangListSectionItem;
        BangListBangItem bangListBangItem;

        bangListSectionItem = new BangListSectionItem();
        bangListSectionItem.text = "推荐社区";
        mRecommendedBangListData.add(bangListSectionItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "扒皮";
        bangListBangItem.subtitle = "八一八历史的真相";
        // Follower counts are fixed literals, and several entries share the same value.
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "广州同城会";
        bangListBangItem.subtitle = "羊城无处不飞花";
        bangListBangItem.numberOfFollower = 25343;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "星际穿越";
        bangListBangItem.subtitle = "采梦大盗诺兰再造外太空";
        bangListBangItem.numberOfFollower = 19865;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "科学城邦";
        bangListBangItem.subtitle = "我们爱科学";
        bangListBangItem.numberOfFollower = 534332;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "美女";
        bangListBangItem.subtitle = "还有解释吗？";
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "空间素材";
        bangListBangItem.subtitle = "交流设计资源";
        bangListBangItem.numberOfFollower = 67865;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "我爱跑步";
        bangListBangItem.subtitle = "追风的骚年";
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "环卫信息交流";
        // An empty subtitle, where the other entries all have non-empty text.
        bangListBangItem.subtitle = "";
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);

        // This repeats the first community entry field for field. It appears three times in the
        // eleven.
        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "扒皮";
        bangListBangItem.subtitle = "八一八历史的真相";
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "骑行天下";
        bangListBangItem.subtitle = "我们爱骑车";
        bangListBangItem.numberOfFollower = 104292;
        mRecommendedBangListData.add(bangListBangItem);

        bangListBangItem = new BangListBangItem();
        bangListBangItem.text = "扒皮";
        bangListBangItem.subtitle = "八一八历史的真相";
        bangListBangItem.numberOfFollower = 15343;
        mRecommendedBangListData.add(bangListBangItem);
    }

    /**
     * Ignores any paging and appends one task post with only its default state. Each call adds one
     * more such post.
     */
    public static void testPopulateTaskData(PostListInfo postListInfo) {
        TaskPostDataItem dataItem = new TaskPostDataItem();
        postListInfo.list.add(dataItem);
    }

    /**
     * Pages 0 to 5 each add twenty posts, so a full run of six pages adds 120. From page 6 on,
     * nothing is added.
     */
    public static void testPopulateTestingData(PostListInfo postListInfo, int page) {
        if (page <= 5) {
            int numberOfPosts = 20;
            // On page 0 only, a friends post takes the first slot. The article count drops to 19
            // so the page still holds twenty items.
            if (page == 0) {
                FriendsPostDataItem friendsPostItem = new FriendsPostDataItem();
                postListInfo.list.add(friendsPostItem);

                numberOfPosts -= 1;
            }

            // Seeded from the clock. Two calls in the same millisecond produce the same sequence
            // of picture counts.
            Random random = new Random(System.currentTimeMillis());
            for (int pos = 0; pos < numberOfPosts; ++pos) {
                // The result of this draw is thrown away, but it still advances the generator. The
                // picture count below is therefore the next value in the sequence, and removing
                // this call would change which count each post gets.
                random.nextInt(10);

                ArticlePostDataItem dataItem = new ArticlePostDataItem();
                dataItem.setText("《卖炭翁》是白居易《新乐府》组诗中的第三十二首，自注云：“苦宫市也。”“宫市”的“宫”指皇宫，“市”是买的意思。皇宫所需的物品，本来由官吏采买。中唐时期，宦官专权，横行无忌，连这种采购权也抓了过去，常有数十百人分布在长安东西两市及热闹街坊，以低价强购货物，甚至不给分文，还勒索“进奉”的“门户钱”及“脚价钱”。");
                // Each article gets a picture count from 0 to 9. All of them get the same fixed
                // long text.
                dataItem.setNumberOfPictures(random.nextInt(10));
                postListInfo.list.add(dataItem);
            }
        }
    }

    /**
     * Pages 0 to 5 each add 28 topics, and later pages add nothing. Only the first three topics
     * change with the page; the other 25 are the same on every page apart from their random post
     * counts.
     */
    public static void testPopulateTopicList(TopicListInfo topicListInfo, int page) {
        if (page <= 5) {
            // A new generator seeded from the clock is created for each call, so two pages built
            // in the same millisecond get identical post counts.
            Random random = new Random(System.currentTimeMillis());
            // Ids restart at 1 on every call, so each page holds ids 1 through 28. Ids are unique
            // within a page but repeat across pages.
            int topicId = 1;
            int numberOfPost;
            TopicDataItem topicDataItem;

            // The bound of 1 makes the body run exactly once, so one call adds exactly 28 topics.
            for (int i = 0; i < 1; ++i) {
                // Each topic's post count is drawn before the topic is built, from 0 to 9999.
                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setNumberOfPost(numberOfPost);
                // On page 0 the first topic is a task marked both top and great. Other pages put a
                // picture topic in this slot and set neither flag here.
                if (page == 0) {
                    topicDataItem.setTitle("完善个人信息");
                    topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TASK);
                    topicDataItem.setTop(true);
                    topicDataItem.setGreat(true);
                } else {
                    topicDataItem.setTitle("美图秀");
                    topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                }
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setNumberOfPost(numberOfPost);
                // On page 0 the second topic is a task marked top but not great. Otherwise it is a
                // picture topic.
                if (page == 0) {
                    topicDataItem.setTitle("跟朋友们分享");
                    topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TASK);
                    topicDataItem.setTop(true);
                } else {
                    topicDataItem.setTitle("我的宠物");
                    topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                }
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                // The title and story type are the same on every page. Only page 0 marks this
                // topic top and great. The post count is set after the branch here, unlike the two
                // topics above, which gives the same result.
                if (page == 0) {
                    topicDataItem.setTitle("大厨是怎么炼成的！");
                    topicDataItem.setTop(true);
                    topicDataItem.setGreat(true);
                } else {
                    topicDataItem.setTitle("大厨是怎么炼成的！");
                }
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_STORY);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("有着自己小调调点歌");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("每日签到");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_SIGN);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("投票根本停不下来");
                // Marked great on every page. The tenth and twenty-first topics are the only other
                // ones flagged great regardless of page.
                topicDataItem.setGreat(true);
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_POLL);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                // From this point the topics repeat a pattern of text, picture, sign-in and poll
                // types with fixed titles. Only their ids and random post counts differ.
                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("读诗时间");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_FREE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("求贤若渴");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PUBLISH_JOB);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("毛遂自荐");
                topicDataItem.setGreat(true);
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_FIND_JOB);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("报名接受中");
                topicDataItem.setNumberOfPost(numberOfPost);
                // The register type appears only once, here, as the eleventh topic.
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_REGISTER);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("有着自己小调调点歌");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("每日签到");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_SIGN);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("投票根本停不下来");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_POLL);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("有着自己小调调点歌");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("每日签到");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_SIGN);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("投票根本停不下来");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_POLL);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("有着自己小调调点歌");
                topicDataItem.setGreat(true);
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("每日签到");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_SIGN);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("投票根本停不下来");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_POLL);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("有着自己小调调点歌");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_PICTURE);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("每日签到");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_SIGN);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("投票根本停不下来");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_POLL);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);

                numberOfPost = random.nextInt(10000);

                topicDataItem = new TopicDataItem();
                topicDataItem.setTitle("两个字");
                topicDataItem.setNumberOfPost(numberOfPost);
                topicDataItem.setTopicType(TopicDataItem.TopicType.TOPIC_TYPE_TEXT);
                topicDataItem.setTopicId(topicId ++);
                topicListInfo.list.add(topicDataItem);
            }
        }
    }

    /**
     * Accepts only pages 0 to 3, which is one page fewer than the testing and publish-job
     * generators allow. Page 4 and above add nothing.
     */
    public static void testPopulateRegisterData(PostListInfo postListInfo, int page) {
        if (page < 4) {
            int numberOfPosts = 20;
            // As in the testing generator, page 0 starts with a friends post and then has 19
            // register posts, so every page holds twenty items.
            if (page == 0) {
                FriendsPostDataItem friendsPostItem = new FriendsPostDataItem();
                postListInfo.list.add(friendsPostItem);

                numberOfPosts -= 1;
            }

            // Clock-seeded. Here every draw is used as a picture count from 0 to 9, with no
            // discarded draw in between.
            Random random = new Random(System.currentTimeMillis());
            for (int pos = 0; pos < numberOfPosts; ++pos) {
                RegisterActivityPostDataItem dataItem = new RegisterActivityPostDataItem();
                dataItem.setNumberOfPictures(random.nextInt(10));
                // The loop index is added to the text, so suffixes run from 0 to 18 on page 0 and
                // from 0 to 19 on later pages. They restart on each page, so the same texts appear
                // again on later pages.
                dataItem.setText("周末去爬山！召集中！" + pos);
                postListInfo.list.add(dataItem);
            }
        }
    }

    /**
     * Builds twenty posts of whatever class it is given, for pages 0 to 3. The class needs a
     * no-argument constructor that Class.newInstance can call, and it must be a PostDataItem
     * subtype. Every post gets the same fixed long text.
     */
    public static void testPopulateGeneralData(PostListInfo postListInfo, int page, Class nodeClass) {
        if (page < 4) {
            int numberOfPosts = 20;

            for (int pos = 0; pos < numberOfPosts; ++pos) {
                try {
                    // If the object is not a PostDataItem, the cast throws ClassCastException, and
                    // the catch below handles it together with instantiation failures.
                    PostDataItem postDataItem = (PostDataItem) nodeClass.newInstance();
                    postDataItem.setText("《卖炭翁》是白居易《新乐府》组诗中的第三十二首，自注云：“苦宫市也。”“宫市”的“宫”指皇宫，“市”是买的意思。皇宫所需的物品，本来由官吏采买。中唐时期，宦官专权，横行无忌，连这种采购权也抓了过去，常有数十百人分布在长安东西两市及热闹街坊，以低价强购货物，甚至不给分文，还勒索“进奉”的“门户钱”及“脚价钱”。");
                    postListInfo.list.add(postDataItem);
                } catch (Exception e) {
                    // A failure ends the whole batch rather than skipping one item. Posts already
                    // added stay in the list, and the caller gets no exception and no other sign
                    // of the failure.
                    break;
                }
            }
        }
    }

    /**
     * Seek-job posts come only from the shared generator, so they carry its fixed text and follow
     * its page limit of 0 to 3.
     */
    public static void testPopulateSeekJobData(PostListInfo postListInfo, int page) {
        testPopulateGeneralData(postListInfo, page, SeekJobPostDataItem.class);
    }

    /**
     * Sign-in posts also come only from the shared generator, with the same text and page limit.
     */
    public static void testPopulateSignData(PostListInfo postListInfo, int page) {
        testPopulateGeneralData(postListInfo, page, SignPostDataItem.class);
    }

    /**
     * Pages 0 to 5 each add twenty items, none of which is given any text. On page 0 a
     * recommend-job post fills the first slot and is followed by 19 publish-job posts.
     */
    public static void testPopulatePublishJobData(PostListInfo postListInfo, int page) {
        if (page <= 5) {
            int numberOfPosts = 20;

            if (page == 0) {
                RecommendJobPostDataItem dataItem = new RecommendJobPostDataItem();
                postListInfo.list.add(dataItem);

                numberOfPosts -= 1;
            }

            // Items are built with their default state only, so their content comes from whatever
            // their constructors set.
            for (int pos = 0; pos < numberOfPosts; ++pos) {
                PublishJobPostDataItem dataItem = new PublishJobPostDataItem();
                postListInfo.list.add(dataItem);
            }
        }
    }

    /**
     * Fills a page with article posts and then gives every item in the list the same short text.
     */
    public static void testPopulateTextData(PostListInfo postListInfo, int page) {
        testPopulateGeneralData(postListInfo, page, ArticlePostDataItem.class);
        // The loop goes over the whole list and not just the new batch, so items from earlier
        // calls, or placed there by the caller, are overwritten too. For page 4 or higher nothing
        // is added, but existing items are still rewritten.
        for (PostDataItem postDataItem : postListInfo.list) {
            postDataItem.setText("纯文本！！！");
        }
    }

    /**
     * Fills a page with poll posts and then gives each item in the list one of three fixed texts,
     * chosen at random.
     */
    public static void testPopulatePollData(PostListInfo postListInfo, int page) {
        testPopulateGeneralData(postListInfo, page, PollPostDataItem.class);
        // Like the text variant, this rewrites every item already in the list, so items from
        // earlier pages get a new text each time this is called.
        for (PostDataItem postDataItem : postListInfo.list) {
            // An unseeded generator is created for each item, so the choices differ between runs
            // and cannot be repeated.
            Random random = new Random();
            // A draw from 0 to 9 is reduced mod 3. Draws 0, 3, 6 and 9 give 0, draws 1, 4 and 7
            // give 1, and draws 2, 5 and 8 give 2, so the first text is picked four times in ten
            // and the other two three times in ten each. For example, a draw of 7 gives 7 % 3 = 1,
            // which selects the second text.
            int selector = random.nextInt(10)%3;
            // The three cases cover every value the expression can produce, so each item gets a
            // new text and no default branch is reached.
            switch (selector) {
                case 0:
                    postDataItem.setText("我投了第一个选项");
                    break;
                case 1:
                    postDataItem.setText("我投了第二个选项");
                    break;
                case 2:
                    postDataItem.setText("我投了第三个选项");
                    break;
            }

        }
    }
}
