/*
 * Declares the asynchronous operations on bangs and their content: listing and joining bangs,
 * paging topics, posts, replies and blogs, moderating topics and posts, creating plain, vote, help
 * and activity topics, and handling votes and enrollments. Every method takes its inputs plus an
 * rx Observer and returns the Subscription for that call, so results reach the caller through the
 * observer's callbacks and not as return values. Calls that only succeed or fail use
 * Observer<Void>, so callers react in onCompleted or onError. Paging comes in two forms: by page
 * number, and for posts and blogs also by a Date cursor.
 */
package com.valritra.app.presenter;

import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.BangProposal;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.UserWrapper;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.entity.VotedUser;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.interactor.mybundle.MyVoteOption;

import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public interface BangPresenterApi {
	/**
	 * Bangs are fetched one page at a time by page number.
	 */
	Subscription getBangList(int page, Observer<List<Bang>> observer);

	Subscription joinBang(long bangId, Observer<Void> observer);

	/**
	 * refreshTopicList and refreshTopicListByHot have identical signatures, so only the method
	 * name selects the hot variant. type and digestOnly are passed to both.
	 */
	Subscription refreshTopicList(long bangId, String type, boolean digestOnly,
			Observer<List<Topic>> observer);

	Subscription refreshTopicListByHot(long bangId, String type, boolean digestOnly,
			Observer<List<Topic>> observer);

	/**
	 * Paged counterpart of refreshTopicList: it takes the same filters plus an explicit page, and
	 * loadMoreTopicsByHot pairs with refreshTopicListByHot the same way.
	 */
	Subscription loadMoreTopics(long bangId, int page, String type,
			boolean digestOnly, Observer<List<Topic>> observer);

	Subscription loadMoreTopicsByHot(long bangId, int page, String type,
			boolean digestOnly, Observer<List<Topic>> observer);

	Subscription getBangInfo(long bangId, Observer<Bang> observer);

	/**
	 * topTopic and cancelTopTopic form a pair on the same bangId and topicId, as do digestTopic
	 * and cancelDigestTopic below.
	 */
	Subscription topTopic(long bangId, long topicId, Observer<Void> observer);

	Subscription cancelTopTopic(long bangId, long topicId,
			Observer<Void> observer);

	Subscription deleteTopic(long bangId, long topicId, Observer<Void> observer);

	Subscription digestTopic(long bangId, long topicId, Observer<Void> observer);

	Subscription cancelDigestTopic(long bangId, long topicId,
			Observer<Void> observer);

	/**
	 * Takes no page, while both loadMorePosts overloads below continue the list.
	 */
	Subscription refreshPostList(long bangId, long topicId,
			Observer<List<Post>> observer);

	Subscription loadMorePosts(long bangId, long topicId, int page,
			Observer<List<Post>> observer);

	/**
	 * Overload chosen by the third argument's type: a Date asks for posts before that moment, an
	 * int asks for a page number.
	 */
	Subscription loadMorePosts(long bangId, long topicId, Date beforeThis,
			Observer<List<Post>> observer);

	Subscription markPost(long bangId, long topicId, long postId,
			Observer<Void> observer);

	Subscription sendPost(long bangId, long topicId, String title,
			String content, Observer<Post> observer);

	/**
	 * Replies hang off a post, so the call needs bangId, topicId and postId, and it delivers the
	 * created Reply.
	 */
	Subscription sendReply(long bangId, long topicId, long postId,
			String content, Observer<Reply> observer);

	/**
	 * Takes the same arguments as sendPost plus an array of files.
	 */
	Subscription sendPostWithFiles(long bangId, long topicId, String title,
			String content, String[] files, Observer<Post> observer);

	Subscription getPost(long postId, Observer<Post> observer);

	/**
	 * Replies are paged by the Date of the last one received, not by page number.
	 */
	Subscription getPostReplies(long bangId, long topicId, long postId,
			Date lastCreated, Observer<List<Reply>> observer);

	Subscription topPost(long bangId, long topicId, long postId,
			Observer<Void> observer);

	Subscription deleteReply(long bangId, long topicId, long postId,
			long replyId, Observer<Void> observer);

	Subscription reportPost(long bangId, long topicId, long postId,
			String reason, Observer<Void> observer);

	Subscription reportTopic(long bangId, long topicId, String reason,
			Observer<Void> observer);

	Subscription deletePost(long bangId, long topicId, long postId,
			Observer<Void> observer);

	/**
	 * The action is a free String, while likePost and cancelLikePost below are dedicated calls.
	 */
	Subscription actionForPost(long bangId, long topicId, long postId,
			String action, Observer<Void> observer);

	Subscription likePost(long bangId, long topicId, long postId,
			Observer<Void> observer);

	Subscription cancelLikePost(long bangId, long topicId, long postId,
			Observer<Void> observer);

	Subscription getTopic(long topicId, Observer<Topic> observer);

	Subscription modifyTopic(long bangId, long topicId, String text,
			Observer<Topic> observer);

	Subscription modifyPost(long bangId, long topicId, long postId,
			String text, Observer<Post> observer);

	Subscription modifyReply(long bangId, long topicId, long postId,
			long replyId, String content, Observer<Reply> observer);

	/**
	 * Blogs page by number with a sort key, while the Date overload below takes no sort.
	 */
	Subscription loadMoreBangBlogs(long bangId, int page, String sort,
			Observer<List<Post>> observer);

	Subscription loadMoreBangBlogs(long bangId, Date beforeThis,
			Observer<List<Post>> observer);

	Subscription refreshBangBlogList(long bangId, String sort,
			Observer<List<Post>> observer);

	/**
	 * cancelHelp takes only a topicId and chooseAnswer only a postId, with no bangId.
	 */
	Subscription cancelHelp(long topicId, Observer<Void> observer);

	Subscription chooseAnswer(long postId, Observer<Void> observer);

	Subscription getNewBangList(Observer<List<Bang>> observer);

	Subscription proposeNewBang(String name, Observer<BangProposal> observer);

	/**
	 * The id is an int here, while bang ids elsewhere in this interface are long.
	 */
	Subscription voteNewBang(int bangId, Observer<BangProposal> observer);

	Subscription contactForNewBang(long bangId, String email, String phone,
			Observer<Void> observer);

	Subscription followTopic(long bangId, long topicId, Observer<Void> observer);

	Subscription unfollowTopic(long bangId, long topicId,
			Observer<Void> observer);

	Subscription followBang(long bangId, Observer<Void> observer);

	/**
	 * Mentioned users are passed as a list of user ids, and the new Topic is delivered back.
	 */
	Subscription createTopic(long bangId, String title, String content,
			String type, String permission, List<Long> mentionedUsers,
			boolean anonymous, Observer<Topic> observer);

	/**
	 * The files array sits between type and permission, so the argument order differs from
	 * createTopic and not just by one extra argument.
	 */
	Subscription createTopicWithFiles(long bangId, String title,
			String content, String type, String[] files,
			String permission, List<Long> mentionedUserIds, boolean anonymous,
			Observer<Topic> observer);

	/**
	 * optionId is a primitive int, so a vote always names an option, and it delivers the stored
	 * VoteRecord.
	 */
	Subscription vote(long topicId, int optionId, String message,
			Observer<VoteRecord> observer);

	/**
	 * In this variant the files come after the options list.
	 */
	Subscription createVoteWithFiles(long bangId, String title, String content,
			String permission, List<Long> mentionedUserIds,
			boolean anonymous, List<MyVoteOption> options,
			String[] files, Observer<Topic> observer);

	Subscription createVoteTopic(long bangId, String title, String content,
			String permission, List<Long> mentionedUserIds,
			boolean anonymous, List<MyVoteOption> options,
			Observer<Topic> observer);

	/**
	 * Adds invisible and an int reward to the usual topic arguments, with no type parameter.
	 */
	Subscription createHelpTopic(long bangId, String title, String content,
			String permission, List<Long> mentionedUserIds,
			boolean anonymous, boolean invisible,
			int reward, Observer<Topic> observer);

	Subscription createHelpTopicWithFiles(long bangId, String title,
			String content, String permission, List<Long> mentionedUserIds,
			boolean anonymous, boolean invisible, int reward,
			String[] files, Observer<Topic> observer);

	/**
	 * The parameter is named voteId, while getHelpTopic and getActivity take a topicId.
	 */
	Subscription getVoteTopic(long voteId, Observer<VoteTopic> observer);

	Subscription getHelpTopic(long topicId, Observer<HelpTopic> observer);

	Subscription getActivity(long topicId, Observer<ActivityPost> observer);

	/**
	 * optionId is a boxed Integer and may be null, unlike page and pageSize.
	 */
	Subscription getVoteRecords(long topicId, int page, int pageSize, Integer optionId,
			Observer<List<VoteRecord>> observer);

	/**
	 * cityCode is a boxed Integer and may be null, unlike page.
	 */
	Subscription getActivityList(long bangId, int page, String orderBy,
								 boolean sameCityOnly, Integer cityCode, Observer<List<ActivityPost>> observer);

	/**
	 * Carries the enrollment fields that createActivity can ask for: name, phone, position and
	 * company.
	 */
	Subscription enroll(long actId, String name, String phone,
			String position, String company, Observer<Void> observer);

	/**
	 * friend and verbose are boxed and may be null, while page and pageSize are primitives.
	 */
	Subscription getEnrollInfo(long topicId, int page, int pageSize, Integer friend,
			Integer verbose, Observer<List<User>> observer);

	/**
	 * The owner's view pages with pageNo and delivers a PagedList of UserWrapper, not a plain List
	 * of User.
	 */
	Subscription getEnrollInfoForOwner(long topicId, int pageNo, int pageSize,
			Observer<PagedList<UserWrapper>> observer);

	Subscription unEnroll(long topicId, Observer<Void> observer);

	/**
	 * Each need flag matches one of the fields passed to enroll; begin, end and due are separate
	 * Dates and capacity is an int.
	 */
	Subscription createActivity(long bangId, String title, String content,
			int cityCode, String venue, Date begin, Date end, Date due,
			int capacity, boolean needName,
			boolean needTel, boolean needPosition,
			boolean needCompany, Observer<ActivityPost> observer);

	Subscription createActivityWithFiles(long bangId, String title,
			String content, int cityCode, String venue, Date begin,
			Date end, Date due, int capacity, boolean needName,
			boolean needTel, boolean needPosition,
			boolean needCompany, String[] files, Observer<ActivityPost> observer);

	/**
	 * Takes a pageSize but no page, and delivers a PagedList instead of a plain list.
	 */
	public Subscription getVoteUserOutline(long voteId, int pageSize,
			Observer<PagedList<VotedUser>> observer);
}
