/*
 * Presents one object that satisfies three presenter interfaces by forwarding every call to one of
 * three injected implementations. Topic, post, reply, vote, activity, help and bang-list calls go
 * to the bang presenter; login, profile, follow, user-blog and account calls go to the me
 * presenter; ads, recommendations and official specials go to the discover presenter. Arguments
 * and the caller's Observer pass through unchanged, and the delegate's Subscription is returned as
 * the caller's handle. The only branching is in the three create-with-files methods for votes,
 * activities and help topics, which route a null file array to the plain create call.
 */
package com.valritra.app.presenter;

import com.valritra.app.Injector;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.BangProposal;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.entity.Msg;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.UserWrapper;
import com.valritra.app.entity.Version;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.entity.VotedUser;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.interactor.mybundle.MyVoteOption;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Implementing all three interfaces lets one instance be handed to code expecting any of them; the
 * delegate that serves a call is fixed by the method, not by which interface type the caller
 * holds.
 */
public class PresenterProxy implements BangPresenterApi, MePresenterApi, DiscoverPresenterApi {

    /**
     * Package-visible so the injection adapter in this package can assign it directly; nothing in
     * this class reassigns these three fields.
     */
    @Inject
    BangPresenterApi mRealBangPresenter;
    @Inject
    DiscoverPresenterApi mRealDiscPresenter;
    @Inject
    MePresenterApi mRealMePresenter;

    /**
     * Injection runs before the constructor returns, so the fields are set before any forwarding
     * call; a field left null makes the first call routed to it throw NullPointerException.
     */
    public PresenterProxy() {
        Injector.inject(this);
    }

    @Override
    public Subscription refreshTopicList(long bangId, String type, boolean digestOnly, Observer<List<Topic>> observer) {
        return mRealBangPresenter.refreshTopicList(bangId, type, digestOnly, observer);
    }

    @Override
    public Subscription loadMoreTopics(long bangId, int pageNum, String type, boolean digestOnly, Observer<List<Topic>> observer) {
        return mRealBangPresenter.loadMoreTopics(bangId, pageNum, type, digestOnly, observer);
    }

    /**
     * One of two overloads chosen at compile time by the third argument: an int page selects this
     * one, a Date selects the one that takes before. A literal null there can only match the Date
     * version, since int cannot be null.
     */
    @Override
    public Subscription loadMorePosts(long bangId, long topicId, int page, Observer<List<Post>> observer) {
        return mRealBangPresenter.loadMorePosts(bangId, topicId, page, observer);
    }

    @Override
    public Subscription createTopic(long bangId, String subject, String text, String type, String permission, List<Long> fuids, boolean anonymous, Observer<Topic> observer) {
        return mRealBangPresenter.createTopic(bangId, subject, text, type, permission, fuids, anonymous, observer);
    }

    /**
     * Unlike the vote, activity and help variants, this one forwards filePathes without a null
     * check, so null reaches the delegate.
     */
    @Override
    public Subscription createTopicWithFiles(long bangId, String subject, String text, String type, String[] filePathes, String permission, List<Long> fuids, boolean anonymous, Observer<Topic> observer) {
        return mRealBangPresenter.createTopicWithFiles(bangId, subject, text, type, filePathes, permission, fuids, anonymous, observer);
    }

    @Override
    public Subscription modifyTopic(long bangId, long topicId, String text, Observer<Topic> observer) {
        return mRealBangPresenter.modifyTopic(bangId, topicId, text, observer);
    }

    @Override
    public Subscription deleteTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.deleteTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription refreshPostList(long bangId, long topicId, Observer<List<Post>> observer) {
        return mRealBangPresenter.refreshPostList(bangId, topicId, observer);
    }

    @Override
    public Subscription loadMorePosts(long bangId, long topicId, Date before, Observer<List<Post>> observer) {
        return mRealBangPresenter.loadMorePosts(bangId, topicId, before, observer);
    }

    @Override
    public Subscription sendPost(long bangId, long topicId, String subject, String text, Observer<Post> observer) {
        return mRealBangPresenter.sendPost(bangId, topicId, subject, text, observer);
    }

    @Override
    public Subscription sendPostWithFiles(long bangId, long topicId, String subject, String text, String[] files, Observer<Post> observer) {
        return mRealBangPresenter.sendPostWithFiles(bangId, topicId, subject, text, files, observer);
    }

    @Override
    public Subscription getPost(long postId, Observer<Post> observer) {
        return mRealBangPresenter.getPost(postId, observer);
    }

    @Override
    public Subscription modifyPost(long bangId, long topicId, long postId, String text, Observer<Post> observer) {
        return mRealBangPresenter.modifyPost(bangId, topicId, postId, text, observer);
    }

    @Override
    public Subscription deletePost(long bangId, long topicId, long postId, Observer<Void> observer) {
        return mRealBangPresenter.deletePost(bangId, topicId, postId, observer);
    }

    /**
     * Pages replies by a Date instead of a page number; the Date is passed on as given.
     */
    @Override
    public Subscription getPostReplies(long bangId, long topicId, long postId, Date before, Observer<List<Reply>> observer) {
        return mRealBangPresenter.getPostReplies(bangId, topicId, postId, before, observer);
    }

    @Override
    public Subscription sendReply(long bangId, long topicId, long postId, String text, Observer<Reply> observer) {
        return mRealBangPresenter.sendReply(bangId, topicId, postId, text, observer);
    }

    @Override
    public Subscription modifyReply(long bangId, long topicId, long postId, long replyId, String text, Observer<Reply> observer) {
        return mRealBangPresenter.modifyReply(bangId, topicId, postId, replyId, text, observer);
    }

    @Override
    public Subscription deleteReply(long bangId, long topicId, long postId, long replyId, Observer<Void> observer) {
        return mRealBangPresenter.deleteReply(bangId, topicId, postId, replyId, observer);
    }

    @Override
    public Subscription followTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.followTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription unfollowTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.unfollowTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription reportTopic(long bangId, long topicId, String reason, Observer<Void> observer) {
        return mRealBangPresenter.reportTopic(bangId, topicId, reason, observer);
    }

    @Override
    public Subscription topTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.topTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription cancelTopTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.cancelTopTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription digestTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.digestTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription cancelDigestTopic(long bangId, long topicId, Observer<Void> observer) {
        return mRealBangPresenter.cancelDigestTopic(bangId, topicId, observer);
    }

    @Override
    public Subscription topPost(long bangId, long topicId, long postId, Observer<Void> observer) {
        return mRealBangPresenter.topPost(bangId, topicId, postId, observer);
    }

    @Override
    public Subscription reportPost(long bangId, long topicId, long postId, String why, Observer<Void> observer) {
        return mRealBangPresenter.reportPost(bangId, topicId, postId, why, observer);
    }

    /**
     * The action string is forwarded untouched; which values are accepted is decided by the bang
     * presenter.
     */
    @Override
    public Subscription actionForPost(long bangId, long topicId, long postId, String action, Observer<Void> observer) {
        return mRealBangPresenter.actionForPost(bangId, topicId, postId, action, observer);
    }

    @Override
    public Subscription likePost(long bangId, long topicId, long postId, Observer<Void> observer) {
        return mRealBangPresenter.likePost(bangId, topicId, postId, observer);
    }

    @Override
    public Subscription cancelLikePost(long bangId, long topicId, long postId, Observer<Void> observer) {
        return mRealBangPresenter.cancelLikePost(bangId, topicId, postId, observer);
    }

    @Override
    public Subscription login(String type, String id, String password, String deviceId, Observer<MyTokenBundle> observer) {
        return mRealMePresenter.login(type, id, password, deviceId, observer);
    }

    @Override
    public Subscription register(MyRegisterBundle bundle, Observer<MyTokenBundle> observer) {
        return mRealMePresenter.register(bundle, observer);
    }

    @Override
    public Subscription getUserInfo(long userId, Observer<User> observer) {
        return mRealMePresenter.getUserInfo(userId, observer);
    }

    @Override
    public Subscription getMyTopics(Observer<List<Topic>> observer) {
        return mRealMePresenter.getMyTopics(observer);
    }

    @Override
    public Subscription getMyPosts(Observer<List<Post>> observer) {
        return mRealMePresenter.getMyPosts(observer);
    }

    @Override
    public Subscription getMyFollowingUsers(int pageNum, Observer<List<User>> observer) {
        return mRealMePresenter.getMyFollowingUsers(pageNum, observer);
    }

    @Override
    public Subscription markPost(long bangId, long topicId, long postId, Observer<Void> observer) {
        return mRealBangPresenter.markPost(bangId, topicId, postId, observer);
    }

    @Override
    public Subscription getBangInfo(long id, Observer<Bang> observer) {
        return mRealBangPresenter.getBangInfo(id, observer);
    }

    @Override
    public Subscription joinBang(long bangId, Observer<Void> observer) {
        return mRealBangPresenter.joinBang(bangId, observer);
    }

    @Override
    public Subscription followBang(long bangId, Observer<Void> observer) {
        return mRealBangPresenter.followBang(bangId, observer);
    }

    @Override
    public Subscription getMeInfo(Observer<User> observer) {
        return mRealMePresenter.getMeInfo(observer);
    }

    @Override
    public Subscription getMyMarkedPosts(Observer<List<Post>> observer) {
        return mRealMePresenter.getMyMarkedPosts(observer);
    }

    @Override
    public Subscription getMyFollowingTopics(Observer<List<Topic>> observer) {
        return mRealMePresenter.getMyFollowingTopics(observer);
    }

    @Override
    public Subscription followUser(long uid, Observer<Void> observer) {
        return mRealMePresenter.followUser(uid, observer);
    }

    @Override
    public Subscription getBangList(int pageNum, Observer<List<Bang>> observer) {
        return mRealBangPresenter.getBangList(pageNum, observer);
    }

    @Override
    public Subscription signIn(Observer<Msg> observer) {
        return mRealMePresenter.signIn(observer);
    }

    @Override
    public Subscription createVoteTopic(long bangId, String subject, String text, String permission,
                                        List<Long> fuids, boolean anonymous, List<MyVoteOption> options, Observer<Topic> observer) {
        return mRealBangPresenter.createVoteTopic(bangId, subject, text, permission, fuids,
                anonymous, options, observer);
    }

    @Override
    public Subscription getVoteTopic(long topicId, Observer<VoteTopic> observer) {
        return mRealBangPresenter.getVoteTopic(topicId, observer);
    }

    /**
     * optionId is a boxed Integer, so null reaches the delegate unchanged. What null means there is
     * decided by the delegate.
     */
    @Override
    public Subscription getVoteRecords(long topicId, int page, int pageSize, Integer optionId, Observer<List<VoteRecord>> observer) {
        return mRealBangPresenter.getVoteRecords(topicId, page, pageSize, optionId, observer);
    }

    @Override
    public Subscription getVoteUserOutline(long topicId, int pageSize, Observer<PagedList<VotedUser>> observer) {
        return mRealBangPresenter.getVoteUserOutline(topicId, pageSize, observer);
    }

    @Override
    public Subscription vote(long topicId, int voteOptionId, String text, Observer<VoteRecord> observer) {
        return mRealBangPresenter.vote(topicId, voteOptionId, text, observer);
    }

    @Override
    public Subscription createActivity(long bangId, String subject, String text, int cityCode, String address,
                                       Date startAt, Date endAt, Date signUp, int limits, boolean sName, boolean sTel,
                                       boolean sPosition, boolean sCompany, Observer<ActivityPost> observer) {
        return mRealBangPresenter.createActivity(bangId, subject, text, cityCode, address, startAt,
                endAt, signUp, limits, sName, sTel, sPosition, sCompany, observer);
    }

    @Override
    public Subscription getActivityList(long bangId, int pageNum, String by, boolean sameCityOnly, Integer cityCode, Observer<List<ActivityPost>> observer) {
        return mRealBangPresenter.getActivityList(bangId, pageNum, by, sameCityOnly, cityCode, observer);
    }

    @Override
    public Subscription enroll(long actId, String name, String tel, String jobTitle, String company, Observer<Void> observer) {
        return mRealBangPresenter.enroll(actId, name, tel, jobTitle, company, observer);
    }

    @Override
    public Subscription unEnroll(long actId, Observer<Void> observer) {
        return mRealBangPresenter.unEnroll(actId, observer);
    }

    /**
     * friend and verbose are boxed Integers and may reach the delegate as null.
     */
    @Override
    public Subscription getEnrollInfo(long actId, int pageNum, int pageSize, Integer friend,
                                      Integer verbose, Observer<List<User>> observer) {
        return mRealBangPresenter.getEnrollInfo(actId, pageNum, pageSize, friend, verbose, observer);
    }

    @Override
    public Subscription createHelpTopic(long bang, String subject, String text, String permission, List<Long> fuids, boolean anonymous, boolean invisible, int reward, Observer<Topic> observer) {
        return mRealBangPresenter.createHelpTopic(bang, subject, text, permission, fuids, anonymous, invisible, reward, observer);
    }

    @Override
    public Subscription getHelpTopic(long postId, Observer<HelpTopic> observer) {
        return mRealBangPresenter.getHelpTopic(postId, observer);
    }

    @Override
    public Subscription chooseAnswer(long replyId, Observer<Void> observer) {
        return mRealBangPresenter.chooseAnswer(replyId, observer);
    }

    @Override
    public Subscription cancelHelp(long topicId, Observer<Void> observer) {
        return mRealBangPresenter.cancelHelp(topicId, observer);
    }

    @Override
    public Subscription getActivity(long actId, Observer<ActivityPost> observer) {
        return mRealBangPresenter.getActivity(actId, observer);
    }

    @Override
    public Subscription getEnrollInfoForOwner(long actId, int page, int pageSize, Observer<PagedList<UserWrapper>> observer) {
        return mRealBangPresenter.getEnrollInfoForOwner(actId, page, pageSize, observer);
    }

    @Override
    public Subscription updHeadPortrait(String hpImgPath, Observer<User> observer) {
        return mRealMePresenter.updHeadPortrait(hpImgPath, observer);
    }

    @Override
    public Subscription createVoteWithFiles(long bangId, String subject, String text, String permission,
                                            List<Long> fuids, boolean anonymous, List<MyVoteOption> options, String[] filePaths, Observer<Topic> observer) {
        return filePaths != null
                ? mRealBangPresenter.createVoteWithFiles(bangId, subject, text, permission, fuids,
                anonymous, options, filePaths, observer)
                : mRealBangPresenter.createVoteTopic(bangId, subject, text, permission, fuids,
                anonymous, options, observer);
    }

    @Override
    public Subscription createActivityWithFiles(long bangId, String subject, String text, int cityCode, String address,
                                                Date startAt, Date endAt, Date signUp, int limits, boolean sName, boolean sTel,
                                                boolean sPosition, boolean sCompany, String[] filePaths, Observer<ActivityPost> observer) {
        return filePaths != null
                ? mRealBangPresenter.createActivityWithFiles(bangId, subject, text, cityCode, address, startAt,
                endAt, signUp, limits, sName, sTel, sPosition, sCompany, filePaths, observer)
                : mRealBangPresenter.createActivity(bangId, subject, text, cityCode, address, startAt,
                endAt, signUp, limits, sName, sTel, sPosition, sCompany, observer);
    }

    /**
     * Same null rule for help topics. A null filePathes is routed to createHelpTopic, and any
     * non-null array to createHelpTopicWithFiles. anonymous, invisible and reward are passed
     * to both alike.
     */
    @Override
    public Subscription createHelpTopicWithFiles(long bang, String subject, String text, String permission,
                                                 List<Long> fuids, boolean anonymous, boolean invisible,
                                                 int reward, String[] filePathes, Observer<Topic> observer) {
        return filePathes != null
                ? mRealBangPresenter.createHelpTopicWithFiles(bang, subject, text, permission,
                fuids, anonymous, invisible, reward, filePathes, observer)
                : mRealBangPresenter.createHelpTopic(bang, subject, text, permission, fuids,
                anonymous, invisible, reward, observer);
    }

    @Override
    public Subscription changeMyName(String name, Observer<User> observer) {
        return mRealMePresenter.changeMyName(name, observer);
    }

    @Override
    public Subscription changeMyNickName(String nickName, Observer<User> observer) {
        return mRealMePresenter.changeMyNickName(nickName, observer);
    }

    @Override
    public Subscription changeMyDob(String dob, Observer<User> observer) {
        return mRealMePresenter.changeMyDob(dob, observer);
    }

    @Override
    public Subscription changeMyGender(char gender, Observer<User> observer) {
        return mRealMePresenter.changeMyGender(gender, observer);
    }

    @Override
    public Subscription refreshBlogListByUser(long userId, Observer<List<Post>> observer) {
        return mRealMePresenter.refreshBlogListByUser(userId, observer);
    }

    @Override
    public Subscription loadMoreBlogsByUser(long userId, Date before, Observer<List<Post>> observer) {
        return mRealMePresenter.loadMoreBlogsByUser(userId, before, observer);
    }

    @Override
    public Subscription loadMoreBlogsByUser(long userId, int page, Observer<List<Post>> observer) {
        return mRealMePresenter.loadMoreBlogsByUser(userId, page, observer);
    }

    @Override
    public Subscription changeMyLocation(int cityCode, Observer<User> observer) {
        return mRealMePresenter.changeMyLocation(cityCode, observer);
    }

    /**
     * filePathes is not checked for null here, unlike the create*WithFiles variants.
     */
    @Override
    public Subscription publishBlog(long userId, String subject, String text, String[] filePathes, Observer<Post> observer) {
        // Publishing a user blog goes to the me presenter, while the bang-level blog lists below
        // go to the bang presenter.
        return mRealMePresenter.publishBlog(userId, subject, text, filePathes, observer);
    }

    @Override
    public Subscription refreshBangBlogList(long bangId, String by, Observer<List<Post>> observer) {
        return mRealBangPresenter.refreshBangBlogList(bangId, by, observer);
    }

    @Override
    public Subscription loadMoreBangBlogs(long bangId, Date before, Observer<List<Post>> observer) {
        return mRealBangPresenter.loadMoreBangBlogs(bangId, before, observer);
    }

    @Override
    public Subscription loadMoreBangBlogs(long bangId, int page, String by, Observer<List<Post>> observer) {
        return mRealBangPresenter.loadMoreBangBlogs(bangId, page, by, observer);
    }

    @Override
    public Subscription refreshTopicListByHot(long bangId, String type, boolean digestOnly, Observer<List<Topic>> observer) {
        return mRealBangPresenter.refreshTopicListByHot(bangId, type, digestOnly, observer);
    }

    @Override
    public Subscription loadMoreTopicsByHot(long bangId, int pageNum, String type, boolean digestOnly, Observer<List<Topic>> observer) {
        return mRealBangPresenter.loadMoreTopicsByHot(bangId, pageNum, type, digestOnly, observer);
    }

    @Override
    public Subscription getMeRelavtive(String type, int page, Observer<List<MyRelative>> observer) {
        return mRealMePresenter.getMeRelavtive(type, page, observer);
    }

    @Override
    public Subscription getUserRelavtive(long uid, String type, int page, Observer<List<MyRelative>> observer) {
        return mRealMePresenter.getUserRelavtive(uid, type, page, observer);
    }

    @Override
    public Subscription getMyFans(int pageNum, Observer<List<User>> observer) {
        return mRealMePresenter.getMyFans(pageNum, observer);
    }

    @Override
    public Subscription getMyFriends(int pageNum, Observer<List<User>> observer) {
        return mRealMePresenter.getMyFriends(pageNum, observer);
    }

    @Override
    public Subscription changePassowrd(String oldPass, String newPass, Observer<Void> observer) {
        return mRealMePresenter.changePassowrd(oldPass, newPass, observer);
    }

    @Override
    public Subscription switchBang(long bangId, Observer<Void> observer) {
        return mRealMePresenter.switchBang(bangId, observer);
    }

    @Override
    public Subscription unfollowUser(long uid, Observer<Void> observer) {
        return mRealMePresenter.unfollowUser(uid, observer);
    }

    @Override
    public Subscription getTopic(long topicId, Observer<Topic> observer) {
        return mRealBangPresenter.getTopic(topicId, observer);
    }


    @Override
    public Subscription getAds(long bangId, Observer<List<Advert>> observer) {
        return mRealDiscPresenter.getAds(bangId, observer);
    }

    @Override
    public Subscription getRecommendedUsers(long bangId, Observer<List<RecommendedUser>> observer) {
        return mRealDiscPresenter.getRecommendedUsers(bangId, observer);
    }

    @Override
    public Subscription getRecommendedActivities(long bangId, Observer<List<ActivityPost>> observer) {
        return mRealDiscPresenter.getRecommendedActivities(bangId, observer);
    }

    @Override
    public Subscription getRecommendedTopics(long bangId, Observer<List<Topic>> observer) {
        return mRealDiscPresenter.getRecommendedTopics(bangId, observer);
    }

    @Override
    public Subscription getRecommendedHelps(long bangId, Observer<List<Topic>> observer) {
        return mRealDiscPresenter.getRecommendedHelps(bangId, observer);
    }

    @Override
    public Subscription updCover(String coverPath, Observer<User> observer) {
        return mRealMePresenter.updCover(coverPath, observer);
    }

    @Override
    public Subscription getLatestVersion(Observer<Version> observer) {
        return mRealMePresenter.getLatestVersion(observer);
    }

    @Override
    public Subscription getNewBangList(Observer<List<Bang>> observer) {
        return mRealBangPresenter.getNewBangList(observer);
    }

    @Override
    public Subscription resetPassword(String mobile, String verifyCode, String password, Observer<Void> observer) {
        return mRealMePresenter.resetPassword(mobile, verifyCode, password, observer);
    }

    @Override
    public Subscription updateTel(String newTel, String verifyCode, Observer<Void> observer) {
        return mRealMePresenter.updateTel(newTel, verifyCode, observer);
    }

    @Override
    public Subscription voteNewBang(int bangListId, Observer<BangProposal> observer) {
        return mRealBangPresenter.voteNewBang(bangListId, observer);
    }

    @Override
    public Subscription proposeNewBang(String content, Observer<BangProposal> observer) {
        return mRealBangPresenter.proposeNewBang(content, observer);
    }

    @Override
    public Subscription contactForNewBang(long listId, String email, String phone, Observer<Void> observer) {
        return mRealBangPresenter.contactForNewBang(listId, email, phone, observer);
    }

    @Override
    public Subscription checkMobileAvail(String mobile, Observer<Boolean> observer) {
        return mRealMePresenter.checkMobileAvail(mobile, observer);
    }

    @Override
    public Subscription getOfficialSpecialList(long bangId, Observer<List<OfficialSpecial>> observer) {
        return mRealDiscPresenter.getOfficialSpecialList(bangId, observer);
    }

    @Override
    public Subscription getOfficialSpecialDetails(long specialId, Observer<OfficialSpecial> observer) {
        return mRealDiscPresenter.getOfficialSpecialDetails(specialId, observer);
    }
}
