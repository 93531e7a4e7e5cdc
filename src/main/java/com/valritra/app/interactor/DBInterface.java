/*
 * Declares the local storage contract for cached bangs, topics, posts, replies and users, plus
 * province and city lookups. Entities are saved one at a time or in lists and loaded by numeric
 * id. List loads for topics, posts and replies are scoped by the parent's id and paged by a page
 * size number and a page index page.
 */
package com.valritra.app.interactor;

import com.valritra.app.entity.Bang;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;

import java.util.Date;
import java.util.List;

public interface DBInterface {

    /**
     * Province and city saves report a boolean, while the entity saves return nothing.
     */
    boolean saveProvince(Province province);

    boolean saveCity(City city);

    List<Province> getAllProvinces();

    Topic loadTopic(long tid);

    void saveTopic(Topic topic);

    void saveTopicList(List<Topic> topicList);

    void deleteTopic(Topic topic);

    void deleteTopicList(List<Topic> topicList);

    List<Topic> loadTopicListByNew(long bid, int number, int page);

    List<Topic> loadTopicAllByNew(long bid);

    List<Topic> loadTopicListByHot(long bid, int number, int page);

    List<Topic> loadTopicAllByHot(long bid);

    void saveBang(Bang bang);

    Bang loadBang(long bid);

    List<Bang> loadBangAll();

    void saveBangList(List<Bang> bangList);

    void savePost(Post post);

    Post loadPost(long pid);

    void deletePost(Post post);

    void savePostList(List<Post> postList);

    void deletePostList(List<Post> postList);

    List<Post> loadPostListByNew(long tid, int number, int page);

    List<Post> loadPostAll(long tid);

    void deleteReply(Reply reply);

    void deleteReplyList(List<Reply> replyList);

    Province getProvinceByName(String name);

    /**
     * Looks up a City by both its province name and its city name, whereas getCityByName takes the
     * city name alone.
     */
    City getCityCode(String provinceName, String cityName);

    Province getProvinceByCode(int provinceId);

    City getCityByName(String cityName);

    City getCityByCode(int cityCode);

    List<City> getCitiesOfProvince(int provinceId);

    long getCityCountOfProvince(int provinceId);

    Reply loadReply(long rid);

    User loadUser(long uid);

    void saveUser(User user);

    void saveReply(Reply reply);

    void saveReplyList(List<Reply> replyList);

    List<Reply> loadReplyListAsc(long pid, int number, int page);

    List<Reply> loadReplyAll(long pid);

    /**
     * Like the other paged loads it takes a page size and a page index; it pages only the
     * non-sticky posts older than date.
     */
    List<Post> loadPostListByRange(long tid, int number, Date date, int page);

    /**
     * Uses the same page-size and page-index pair as loadPostListByRange, but the argument order
     * differs: date comes before number here and after it there.
     */
    List<Reply> loadReplyListByAfter(long pid, Date date, int number, int page);
}
