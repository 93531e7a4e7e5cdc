/*
 * Declares the account and profile calls: sign-in and login, registration, password change and
 * reset, profile field updates, friend, fan and follow lists, own posts and topics, user blogs,
 * and the latest version. Every method hands its result to the Observer and returns the call's
 * Subscription. login and register deliver a MyTokenBundle, and the changeMy calls and both image
 * uploads deliver the updated User.
 */
package com.valritra.app.presenter;

import com.valritra.app.entity.Msg;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.Version;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;

import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public interface MePresenterApi {
	/**
	 * Takes no credentials, only the observer, and delivers a Msg.
	 */
	Subscription signIn(Observer<Msg> observer);

	/**
	 * All four values are separate Strings in this order, so swapping id and password compiles
	 * without complaint.
	 */
	Subscription login(String type, String id, String password, String deviceId,
			Observer<MyTokenBundle> observer);

	Subscription register(MyRegisterBundle register,
			Observer<MyTokenBundle> observer);

	Subscription getMeInfo(Observer<User> observer);

	Subscription getMyFriends(int page, Observer<List<User>> observer);

	Subscription getMeRelavtive(String type, int page,
			Observer<List<MyRelative>> observer);

	/**
	 * Same as getMeRelavtive, but for the user with the given id.
	 */
	Subscription getUserRelavtive(long userId, String type, int page,
			Observer<List<MyRelative>> observer);

	Subscription getMyFans(int page, Observer<List<User>> observer);

	Subscription switchBang(long bangId, Observer<Void> observer);

	Subscription changePassowrd(String oldPassword, String newPassword,
			Observer<Void> observer);

	Subscription getMyPosts(Observer<List<Post>> observer);

	Subscription getMyMarkedPosts(Observer<List<Post>> observer);

	Subscription getMyTopics(Observer<List<Topic>> observer);

	Subscription getMyFollowingTopics(Observer<List<Topic>> observer);

	/**
	 * The answer about the mobile number arrives as a Boolean through onNext.
	 */
	Subscription checkMobileAvail(String mobile, Observer<Boolean> observer);

	/**
	 * Resetting needs the captcha along with the new password, as updateTel below does.
	 */
	Subscription resetPassword(String mobile, String captcha, String password,
			Observer<Void> observer);

	Subscription getMyFollowingUsers(int page, Observer<List<User>> observer);

	Subscription changeMyDob(String dob, Observer<User> observer);

	/**
	 * Gender is passed as a single char and location below as an int.
	 */
	Subscription changeMyGender(char gender, Observer<User> observer);

	Subscription changeMyLocation(int location, Observer<User> observer);

	Subscription changeMyNickName(String nickName, Observer<User> observer);

	Subscription changeMyName(String name, Observer<User> observer);

	Subscription followUser(long userId, Observer<Void> observer);

	Subscription unfollowUser(long userId, Observer<Void> observer);

	Subscription getUserInfo(long userId, Observer<User> observer);

	/**
	 * Files are passed as paths next to the title and content, and the created Post is delivered
	 * back.
	 */
	Subscription publishBlog(long userId, String title, String content,
			String[] filePaths, Observer<Post> observer);

	Subscription refreshBlogListByUser(long userId, Observer<List<Post>> observer);
	
	Subscription loadMoreBlogsByUser(long userId, int page, Observer<List<Post>> observer);
	
	/**
	 * Overload chosen by type: a Date pages backwards from that moment, an int asks for a page
	 * number.
	 */
	Subscription loadMoreBlogsByUser(long userId, Date beforeThis, Observer<List<Post>> observer);

	Subscription updateTel(String tel, String captcha, Observer<Void> observer);

	/**
	 * Both image updates take a local file path and deliver the updated User.
	 */
	Subscription updHeadPortrait(String filePath,  Observer<User> observer);

    Subscription updCover(String filePath,  Observer<User> observer);
    Subscription getLatestVersion(Observer<Version> observer);
}
