/*
 * Stores and queries the app's forum data and location tables through ORMLite, using one
 * DatabaseHelper whose per-entity DAOs back every method. Saves for topics, posts and replies
 * first write any attached bang or user so those rows are present, then createOrUpdate the entity
 * itself. Listing methods either load a whole ordered result and cut one page from it with
 * subList, or filter by an update-time bound before paging. Each SQLException is printed and
 * swallowed, so callers see null, false, -1 or simply no change instead of an exception.
 */
package com.valritra.app.domain;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.valritra.app.App;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.City;
import com.valritra.app.entity.DatabaseHelper;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.DBInterface;

import java.util.Date;
import java.util.List;

public class MyOrmDBService implements DBInterface {
	/**
	 * Built once in the constructor from the instance returned by App.getInstance(); all DAOs come
	 * from it.
	 */
	private DatabaseHelper mDBHelper;

	public MyOrmDBService(Context context) {
		mDBHelper = new DatabaseHelper(App.getInstance());
	}

	/**
	 * Returns page number page, counting from 1, of up to number items as a view over list, or
	 * null when list is null or the page starts past its end. Example: with 25 items, number 10
	 * and page 3, the start is 20; since 25 < 30 only 5 remain, so items 20 to 24 are returned.
	 * Page 4 starts at 30, which is not below 25, so it yields null.
	 */
	private List subList(List list, int number, int page) {
		if (list == null || list.size() <= (page - 1) * number) {
			return null;
		}

		int recordNum = number;
		if (list.size() < page * number) {// 不够number条
			recordNum = list.size() - (page - 1) * number;
		}

		return list.subList((page - 1) * number, (page - 1) * number + recordNum);
	}

	// ############### topic ############

	@Override
	public void saveTopic(Topic t) {
		try {
			// The bang and user are written first in the same try, so a failure there also skips
			// the topic write.
			if (t.getGang() != null) {
				mDBHelper.getBangDao().createOrUpdate(t.getGang());
			}
			if (t.getUser() != null) {
				mDBHelper.getUserDao().createOrUpdate(t.getUser());
			}
			mDBHelper.getTopicDao().createOrUpdate(t);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveTopicList(List<Topic> t) {
		// Each topic is saved on its own; because saveTopic catches its own SQLException, one
		// failed topic does not stop the rest. A null list throws NullPointerException.
		for (Topic topic : t) {
			saveTopic(topic);
		}
	}

	@Override
	public Topic loadTopic(long topicId) {
		Topic topic = null;
		try {
			topic = mDBHelper.getTopicDao().queryForId(topicId);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return topic;
	}

	@Override
	public List<Topic> loadTopicAllByHot(long bangId) {
		List<Topic> topics = null;
		try {
			// 1.置顶帖
			QueryBuilder<Topic, Long> topQb = mDBHelper.getTopicDao().queryBuilder();
			// The bang's pinned topics come first, busiest (highest npost) first; the second query
			// adds the unpinned ones in the same order, so a pinned topic always precedes an
			// unpinned one.
			topQb.where().eq("gang_id", bangId).and().eq("top", true);
			topQb.orderBy("npost", false);
			topics = topQb.query();

			// 2.普通帖
			QueryBuilder<Topic, Long> normalQb = mDBHelper.getTopicDao().queryBuilder();
			normalQb.where().eq("gang_id", bangId).and().eq("top", false); // 排除置顶帖
			normalQb.orderBy("npost", false); // 按回复数降序排列，最热的在最前面
			List<Topic> normalTops = normalQb.query();

			// 3. 合并
			if (topics != null) {
				// Whichever list exists is kept; when both do, the pinned list is extended in
				// place and returned.
				if (normalTops != null) {
					topics.addAll(normalTops);
				}
			} else {
				topics = normalTops;
			}
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			// Any query failure discards partial results and returns null rather than only the
			// pinned topics.
			topics = null;
		}

		return topics;
	}

	@Override
	public List<Topic> loadTopicAllByNew(long bangId) {
		List<Topic> topics = null;
		try {
			// 1.置顶帖
			QueryBuilder<Topic, Long> topQb = mDBHelper.getTopicDao().queryBuilder();
			topQb.where().eq("gang_id", bangId).and().eq("top", true);
			// Same pinned-then-normal merge as loadTopicAllByHot, but each part is ordered by upd,
			// newest first.
			topQb.orderBy("upd", false);
			topics = topQb.query();

			// 2.普通帖
			QueryBuilder<Topic, Long> normalQb = mDBHelper.getTopicDao().queryBuilder();
			normalQb.where().eq("gang_id", bangId).and().eq("top", false); // 排除置顶帖
			normalQb.orderBy("upd", false); // 按更新时间降序排列
			List<Topic> normalTops = normalQb.query();

			// 3. 合并
			if (topics != null) {
				if (normalTops != null) {
					topics.addAll(normalTops);
				}
			} else {
				topics = normalTops;
			}
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			topics = null;
		}
		return topics;
	}

	@Override
	public List<Topic> loadTopicListByHot(long bangId, int number, int page) {
		// Pages are cut after the full merge, so pinned topics fill the first pages; the whole
		// result set is queried again for every page request.
		List<Topic> topicsAll = loadTopicAllByHot(bangId);
		return subList(topicsAll, number, page);
	}

	@Override
	public List<Topic> loadTopicListByNew(long bangId, int number, int page) {
		List<Topic> topicsAll = loadTopicAllByNew(bangId);
		return subList(topicsAll, number, page);
	}

	@Override
	public void deleteTopic(Topic t) {
		try {
			mDBHelper.getTopicDao().delete(t);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteTopicList(List<Topic> t) {
		try {
			// Deletes the whole collection through one DAO call, unlike the save lists, which go
			// row by row.
			mDBHelper.getTopicDao().delete(t);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// ############### post ############

	@Override
	public void savePost(Post p) {
		try {
			if (p.getUser() != null) {
				mDBHelper.getUserDao().createOrUpdate(p.getUser());
			}
			mDBHelper.getPostDao().createOrUpdate(p);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void savePostList(List<Post> p) {
		for (Post post : p) {
			savePost(post);
		}
	}

	@Override
	public Post loadPost(long postId) {
		Post post = null;
		try {
			post = mDBHelper.getPostDao().queryForId(postId);
			// Returns early on a missing id so refresh is never called on a null post.
			if (post == null) {
				return null;
			}
			// refresh reloads the user row into the post's user object, so its fields are filled
			// beyond the stored id.
			mDBHelper.getUserDao().refresh(post.getUser());
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			post = null;
		}

		return post;
	}

	@Override
	public List<Post> loadPostAll(long topicId) {
		List<Post> posts = null;
		try {
			// 1.置顶回复
			QueryBuilder<Post, Long> topQb = mDBHelper.getPostDao().queryBuilder();
			// Pinned posts of the topic come first, then the rest, each part newest update first.
			topQb.where().eq("topic", topicId).and().eq("top", true);
			topQb.orderBy("upd", false); // 按回复时间降序排列
			posts = topQb.query();

			// 2.普通回复
			QueryBuilder<Post, Long> normalQb = mDBHelper.getPostDao().queryBuilder();
			normalQb.where().eq("topic", topicId).and().eq("top", false); // 排除置顶回复
			normalQb.orderBy("upd", false); // 按回复时间降序排列
			List<Post> normalPosts = normalQb.query();

			// 3.合并
			if (posts != null) {
				if (normalPosts != null) {
					posts.addAll(normalPosts);
				}
			} else {
				posts = normalPosts;
			}
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			posts = null;
		}

		return posts;
	}

	@Override
	public List<Post> loadPostListByNew(long topicId, int number, int page) {
		List<Post> postAll = loadPostAll(topicId);
		return subList(postAll, number, page);
	}

	@Override
	public List<Post> loadPostListByRange(long topicId, int number, Date lastRaw, int currentPage) {
		List<Post> posts = null;
		try {
			QueryBuilder<Post, Long> qb = mDBHelper.getPostDao().queryBuilder();
			// Keeps only unpinned posts whose upd is strictly earlier than lastRaw, newest first.
			// currentPage then pages within this filtered list, so page 1 starts at the first post
			// older than lastRaw.
			qb.where().eq("topic", topicId).and().eq("top", false).and().lt("upd", lastRaw);
			qb.orderBy("upd", false);
			posts = subList(qb.query(), number, currentPage);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return posts;
	}

	@Override
	public void deletePost(Post p) {
		try {
			mDBHelper.getPostDao().delete(p);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deletePostList(List<Post> p) {
		try {
			mDBHelper.getPostDao().delete(p);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// ###################### reply #################

	@Override
	public void saveReply(Reply r) {
		try {
			if (r.getUser() != null) {
				mDBHelper.getUserDao().createOrUpdate(r.getUser());
			}
			mDBHelper.getReplyDao().createOrUpdate(r);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveReplyList(List<Reply> r) {
		for (Reply reply : r) {
			saveReply(reply);
		}
	}

	@Override
	public Reply loadReply(long replyId) {
		Reply reply = null;
		try {
			reply = mDBHelper.getReplyDao().queryForId(replyId);
			if (reply == null) {
				return null;
			}
			mDBHelper.getUserDao().refresh(reply.getUser());
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			reply = null;
		}

		return reply;
	}

	@Override
	public List<Reply> loadReplyAll(long postId) {
		List<Reply> replies = null;
		try {
			QueryBuilder<Reply, Long> qb = mDBHelper.getReplyDao().queryBuilder();
			qb.where().eq("post_id", postId);
			// Replies to a post run oldest first, unlike the topic and post listings.
			qb.orderBy("upd", true);
			replies = qb.query();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return replies;
	}

	@Override
	public List<Reply> loadReplyListAsc(long postId, int number, int page) {
		List<Reply> replies = loadReplyAll(postId);
		return subList(replies, number, page);
	}

	@Override
	public List<Reply> loadReplyListByAfter(long postId, Date lastRaw, int number, int currentPage) {
		List<Reply> replies = null;
		try {
			QueryBuilder<Reply, Long> qb = mDBHelper.getReplyDao().queryBuilder();
			// Keeps replies strictly later than lastRaw but sorts them newest first, so page 1
			// holds the most recent replies after that time, not the ones just after it.
			qb.where().eq("post_id", postId).and().gt("upd", lastRaw);
			qb.orderBy("upd", false);// 降序排列
			replies = subList(qb.query(), number, currentPage);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return replies;
	}

	@Override
	public void deleteReply(Reply r) {
		try {
			mDBHelper.getReplyDao().delete(r);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteReplyList(List<Reply> r) {
		try {
			mDBHelper.getReplyDao().delete(r);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	// ########## province, city ##############
	@Override
	public boolean saveProvince(Province p) {
		// Returns true unless createOrUpdate throws, which lets callers detect a failed province
		// write.
		boolean result = true;
		try {
			mDBHelper.getProvinceDao().createOrUpdate(p);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	public boolean saveCity(City c) {
		boolean result = true;
		try {
			mDBHelper.getCityDao().createOrUpdate(c);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	@Override
	public List<Province> getAllProvinces() {
		List<Province> provinces = null;
		try {
			provinces = mDBHelper.getProvinceDao().queryForAll();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return provinces;
	}

	@Override
	public long getCityCountOfProvince(int provinceCode) {
		// -1 marks a failed count, distinct from a province with zero cities.
		long count = -1;
		try {
			QueryBuilder<City, Integer> qb = mDBHelper.getCityDao().queryBuilder();
			qb.where().eq("province_id", provinceCode);
			count = qb.countOf();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public List<City> getCitiesOfProvince(int provinceCode) {
		List<City> cities = null;
		try {
			QueryBuilder<City, Integer> qb = mDBHelper.getCityDao().queryBuilder();
			qb.orderBy("code", true);
			cities = qb.where().eq("province_id", provinceCode).query();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return cities;
	}

	@Override
	public Province getProvinceByCode(int code) {
		Province province = null;
		try {
			province = mDBHelper.getProvinceDao().queryForId(code);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return province;
	}

	@Override
	public Province getProvinceByName(String name) {
		Province province = null;
		try {
			// queryForFirst returns the first row with this name, or null when none matches; with
			// duplicate names, whichever row the database returns first wins.
			province = mDBHelper.getProvinceDao().queryBuilder().where().eq("name", name).queryForFirst();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return province;
	}

	@Override
	public City getCityByCode(int code) {
		City city = null;
		try {
			city = mDBHelper.getCityDao().queryForId(code);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return city;
	}

	@Override
	public City getCityByName(String name) {
		City city = null;
		try {
			city = mDBHelper.getCityDao().queryBuilder().where().eq("name", name).queryForFirst();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return city;
	}

	@Override
	public City getCityCode(String province, String city) {
		City c = null;
		try {
			// A null province short-circuits to null; the city is then matched by name within that
			// province's code, so same-named cities in other provinces are excluded.
			Province p = getProvinceByName(province);
			if (p == null)
				return null;

			c = mDBHelper.getCityDao().queryBuilder().where().eq("name", city).and().eq("province_id", p.getCode())
					.queryForFirst();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return c;
	}

	@Override
	public void saveBang(Bang bang) {
		try {
			mDBHelper.getBangDao().createOrUpdate(bang);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void saveBangList(List<Bang> bangs) {
		// Goes row by row through saveBang, so one failure does not stop the rest.
		for (Bang bang : bangs) {
			saveBang(bang);
		}
	}

	@Override
	public List<Bang> loadBangAll() {
		List<Bang> banges = null;
		try {
			banges = mDBHelper.getBangDao().queryForAll();
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return banges;
	}

	@Override
	public Bang loadBang(long bangId) {
		Bang bang = null;
		try {
			bang = mDBHelper.getBangDao().queryForId(bangId);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return bang;
	}

	@Override
	public void saveUser(User u) {
		try {
			mDBHelper.getUserDao().createOrUpdate(u);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public User loadUser(long userId) {
		User user = null;
		try {
			// Returns null for an unknown id as well as on failure.
			user = mDBHelper.getUserDao().queryForId(userId);
		}
		catch (java.sql.SQLException e) {
			e.printStackTrace();
		}

		return user;
	}
}
