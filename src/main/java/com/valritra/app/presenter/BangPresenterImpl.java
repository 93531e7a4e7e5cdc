/*
 * Turns each UI request about bangs, topics, posts, replies, votes, activities, help topics and
 * bang proposals into a call on the injected BangRestApi, and caches some results through the
 * injected DBInterface. Each method that issues a request has the same shape. getMySubject wraps
 * the caller's observer and an optional HitObserver, whose onNext writes results to the local
 * store. If NetworkChecker reports a connection, the REST observable is handed with that subject
 * to makeObservation; list endpoints first flatMap a PagedList down to its results. The observer
 * is then subscribed to the subject as returned by makeSchedulers. Both injected fields must be
 * set before any method runs.
 */
package com.valritra.app.presenter;

import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valritra.app.App;
import com.valritra.app.common.GsonFactory;
import com.valritra.app.common.HitObserver;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.TypedJsonString;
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
import com.valritra.app.interactor.BangRestApi;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.interactor.mybundle.MyHelpProfile;
import com.valritra.app.interactor.mybundle.MyHelpTopicBundle;
import com.valritra.app.interactor.mybundle.MyInitiateActivity;
import com.valritra.app.interactor.mybundle.MyInitiateActivityBundle;
import com.valritra.app.interactor.mybundle.MyModifyTopicBundle;
import com.valritra.app.interactor.mybundle.MyNewBangContact;
import com.valritra.app.interactor.mybundle.MyNewBangPropose;
import com.valritra.app.interactor.mybundle.MyNewBangVote;
import com.valritra.app.interactor.mybundle.MyPostBundle;
import com.valritra.app.interactor.mybundle.MyTopicBundle;
import com.valritra.app.interactor.mybundle.MyVoteOption;
import com.valritra.app.interactor.mybundle.MyVoteTopicBundle;
import com.valritra.app.util.MyUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * mAppContext, getMySubject, makeObservation and makeSchedulers, used in every request method, are
 * inherited from PresenterBase.
 */
public class BangPresenterImpl extends PresenterBase implements BangPresenterApi {

	/**
	 * Set by the inject adapter through direct field access, so these fields stay package-private
	 * and non-final; request methods call mBangRestApi only after the network check passes.
	 */
	@Inject
	BangRestApi mBangRestApi;	
	/**
	 * The local store. It is used only inside HitObserver callbacks, to save, load and delete
	 * topics, posts, replies and bangs.
	 */
	@Inject
	DBInterface mDBService;
	
	/**
	 * Fetches page 1 of a bang's topic list, 20 per page, and caches it. The public
	 * refreshTopicList and refreshTopicListByHot differ only in the hotFlag they pass. Example:
	 * hotFlag true with digestOnly false sends option "hot" and a null digest flag.
	 */
	private Subscription refreshTopicList(final long bangId, String type, Observer<List<Topic>> observer, boolean hotFlag, boolean digestOnly) {
		// For every topic, the HitObserver attaches the bang loaded by bangId and then saves the
		// whole list in one call. loadBang runs once per topic, so a page of 20 topics means 20
		// loads of the same bang.
		PublishSubject<List<Topic>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Topic>>() {
			@Override
			public void onNext(List<Topic> updateTopicList) {
				if (updateTopicList != null) {
					for (Topic topic : updateTopicList) {
						topic.setGang(mDBService.loadBang(bangId));
					}					
					mDBService.saveTopicList(updateTopicList);					
				}
			}
			
		});
		// strOption stays null unless hotFlag is set. digestFlag is 1 for digest-only and
		// otherwise null, not 0.
		String strOption = null;
		if (hotFlag) {
			strOption = "hot";
		}
		Integer digestFlag = (digestOnly ? 1 : null);
		// With no network, no request is built, but the observer is still subscribed to the
		// subject below.
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Arguments are bangId, page size 20, page 1, type, sort option and digest flag. The
			// flatMap unwraps the PagedList so that only its results list reaches the subject.
			Observable<List<Topic>> observable = mBangRestApi.getTopicList(bangId, 20, 1, type, strOption, digestFlag).flatMap(new Func1<PagedList<Topic>, Observable<List<Topic>>>() {
				@Override
				public Observable<List<Topic>> call(PagedList<Topic> topicList) {
					return Observable.just(topicList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		// The returned Subscription is the handle callers keep to stop receiving this request's
		// results.
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Same flow as refreshTopicList, except that the caller picks the page. Refresh always asks
	 * for page 1, so with the same page size of 20 the page after a refresh is pageNum 2. The
	 * public five-argument overloads further down call this method with a fixed hotFlag.
	 */
	public Subscription loadMoreTopics(final long bangId, int pageNum, String type, Observer<List<Topic>> observer, boolean hotFlag, boolean digestOnly) {
		PublishSubject<List<Topic>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Topic>>(){
			@Override
			public void onNext(List<Topic> updateTopicList) {
				if (updateTopicList != null) {
					for (Topic topic : updateTopicList) {
						// As in refresh, each loaded topic is linked to the bang before the list
						// is saved, with one loadBang per topic.
						topic.setGang(mDBService.loadBang(bangId));
					}					
					mDBService.saveTopicList(updateTopicList);					
				}
			}
			
	});
		String strOption = null;
		if (hotFlag) {
			strOption = "hot";
		}
		Integer digestFlag = (digestOnly ? 1 : null);
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Differs from the refresh request only in pageNum taking the place of the fixed page
			// 1.
			Observable<List<Topic>> observable = mBangRestApi.getTopicList(bangId, 20, pageNum, type, strOption, digestFlag).flatMap(new Func1<PagedList<Topic>, Observable<List<Topic>>>() {
				@Override
				public Observable<List<Topic>> call(PagedList<Topic> topicList) {
					return Observable.just(topicList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Posts a new topic as a MyTopicBundle built from the arguments, with the bundle's last
	 * constructor flag fixed at false. On success the returned topic is linked to its bang and
	 * saved.
	 */
	@Override
	public Subscription createTopic(final long bangId, String subject, String text,
			String type, String permission,
			List<Long> selected_friends, boolean hide,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic createdTopic) {
				// A null topic from the server is skipped, so only real results reach setGang and
				// saveTopic.
				if (createdTopic != null) {
					createdTopic.setGang(mDBService.loadBang(bangId));
					mDBService.saveTopic(createdTopic);
					Log.d("Presenter", "save topic to DB" + createdTopic.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// No try/catch here, because this JSON path only builds a bundle object; the multipart
			// variant below wraps its serialization in one.
			Observable<Topic> observable = mBangRestApi.createTopic(bangId, new MyTopicBundle(subject, text, type, permission, selected_friends, hide, false));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Multipart variant of createTopic. The same MyTopicBundle is serialized with GsonFactory's
	 * Gson into a TypedString part, and each file path becomes an image/jpg TypedFile part. A null
	 * files array sends only the JSON part.
	 */
	@Override
	public Subscription createTopicWithFiles(final long bangId, String subject, String text,
			String type, String[] files,String permission,
			List<Long> selected_friends, boolean hide,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic createdTopic) {
				if (createdTopic != null) {
					createdTopic.setGang(mDBService.loadBang(bangId));
					mDBService.saveTopic(createdTopic);
					Log.d("Presenter", "save topic to DB" + createdTopic.toString());
				}
			}
			
		});
		
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Any exception while serializing or building parts goes straight to observer.onError
			// instead of through the subject. The method still subscribes the observer at the end.
			try {
				MyTopicBundle bundle = new MyTopicBundle(subject, text, type, permission, selected_friends, hide, false);
				Gson gson = GsonFactory.createGson();
				TypedString mQueryJson = new TypedString(gson.toJson(bundle));
				// IdentityHashMap compares keys with ==, so the repeated key "file", held in
				// distinct String objects, keeps one entry per path; a HashMap would collapse them
				// into the last file only.
				Map<String, TypedFile> mMap = new IdentityHashMap<String, TypedFile>();
				if (files != null) {
					for (String path : files) {
						// a new key instance per file so each one is sent as its own "file" part
						mMap.put(new String("file"), new TypedFile("image/jpg", new File(path)));
					}
				}
				Observable<Topic> observable = mBangRestApi.createTopicWithFiles(bangId, mQueryJson, mMap);
				makeObservation(observable, mySubject);
			} catch (Exception e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Sends only the new text, wrapped in MyModifyTopicBundle and addressed by topicId. bangId is
	 * used only to relink the returned topic to its bang before it is saved.
	 */
	@Override
	public Subscription modifyTopic(final long bangId, final long topicId, String text,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic updateTopic) {
				if (updateTopic != null) {
					updateTopic.setGang(mDBService.loadBang(bangId));
					mDBService.saveTopic(updateTopic);		
					Log.d("Presenter", "update topic to DB" + updateTopic.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			Observable<Topic> observable = mBangRestApi.modifyTopic(topicId, new MyModifyTopicBundle(text));
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * After the server confirms the delete, the HitObserver loads the cached topic by topicId and
	 * deletes it. Unlike deletePost, an exception from that load or delete is not caught inside
	 * onNext.
	 */
	@Override
	public Subscription deleteTopic(final long bangId, final long topicId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				mDBService.deleteTopic(mDBService.loadTopic(topicId));
				Log.d("Presenter", "delete topic to DB" + topicId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.deleteTopic(topicId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Fetches the newest 20 posts of a topic. No cursor is sent, only n=20, and a non-null result
	 * list is saved in one call.
	 */
	@Override
	public Subscription refreshPostList(final long bangId, final long topicId, 
			Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save post list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			// Query options are built as a map so that each post and blog fetch adds only the keys
			// it needs: always n, plus before, page, after or by depending on the paging style.
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			Observable<List<Post>> observable = mBangRestApi.getPostList(topicId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Pages backwards by time: asks for up to 20 posts of the topic older than the cursor derived
	 * from date.
	 */
	@Override
	public Subscription loadMorePosts(final long bangId, final long topicId, Date date, 
			Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save post list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			// With a null date, before stays 0 and is still sent, as the string "0".
			long before = 0;
			if (date != null) {
				// Subtracts the default zone's raw offset (daylight saving is not included),
				// converts to whole seconds, then takes one more second off. Example: getTime()
				// 10,000,000 ms with a raw offset of 3,600,000 ms gives 6,400,000 / 1000 - 1 =
				// 6399.
				before = (date.getTime() - TimeZone.getDefault().getRawOffset()) / 1000 - 1;
			}
			options.put("before", before + "");
			Observable<List<Post>> observable = mBangRestApi.getPostList(topicId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Pages by number instead of by time: sends n=20 and page=nextPageNum. For example,
	 * nextPageNum 2 adds the key "page" with the value "2".
	 */
	@Override
	public Subscription loadMorePosts(final long bangId, final long topicId, int nextPageNum, 
			Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save post list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			options.put("page", nextPageNum + "");
			Observable<List<Post>> observable = mBangRestApi.getPostList(topicId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Creates a post in topicId from a MyPostBundle of subject and text, then saves the returned
	 * post when it is non-null.
	 */
	@Override
	public Subscription sendPost(final long bangId, final long topicId, String subject, String text,
			Observer<Post> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post savePost) {
				if (savePost != null) {
					mDBService.savePost(savePost);
					Log.d("Presenter", "save post to DB" + savePost.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {		
		
			Observable<Post> observable = mBangRestApi.sendPost(topicId, new MyPostBundle(subject, text));
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Multipart post creation. Unlike the topic upload, the JSON part is written by hand, with
	 * type fixed to "P" and npic giving the number of attached files.
	 */
	@Override
	public Subscription sendPostWithFiles(final long bangId, final long topicId,
			String subject, String text, String[] files, Observer<Post> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post savePost) {
				if (savePost != null) {
					mDBService.savePost(savePost);
					Log.d("Presenter", "save post to DB" + savePost.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("subject", subject);
				jo.put("type", "P");
				jo.put("text", text);
				
				// npic counts the paths in files, so it matches the number of "file" parts added
				// below. Example: two paths give npic 2 and two parts; a null array gives npic 0
				// and no parts.
				if (files != null) {
					jo.put("npic", files.length);
				}
				else {
					jo.put("npic", 0);
				}
				
				TypedString mQueryJson = new TypedString(jo.toString());
				// The identity map keeps one "file" part per path, as in createTopicWithFiles.
				Map<String, TypedFile> mMap = new IdentityHashMap<String, TypedFile>();
				if (files != null) {
					for (String path : files) {
						// a new key instance per file so each one is sent as its own "file" part
						mMap.put(new String("file"), new TypedFile("image/jpg", new File(path)));
					}
				}
				Observable<Post> observable = mBangRestApi.sendPostWithFiles(topicId, mQueryJson, mMap);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Fetches a single post by id. The HitObserver only logs and writes nothing to the store.
	 */
	@Override
	public Subscription getPost(final long postId,
			Observer<Post> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, false, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post savePost) {
				Log.d("Presenter", "update post to DB" + savePost.toString());
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Observable<Post> observable = mBangRestApi.getPost(postId);
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Sends {"text": text} as a TypedJsonString to the post's modify endpoint, then saves the
	 * returned post when it is non-null.
	 */
	@Override
	public Subscription modifyPost(final long bangId, final long topicId,
			final long postId, String text, Observer<Post> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post updatePost) {
				if (updatePost != null) {
					mDBService.savePost(updatePost);
					Log.d("Presenter", "update post to DB" + updatePost.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			try {
				JSONObject jo = new JSONObject();
				jo.put("text", text);
				// JSONObject builds the body, so quotes or newlines in text are escaped rather
				// than breaking the JSON.
				TypedJsonString payload = new TypedJsonString(jo.toString());
				Observable<Post> observable = mBangRestApi.modifyPost(postId, payload);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * After the server confirms, the cached post is loaded by postId and deleted. The try/catch
	 * keeps a missing or failing local record from throwing out of onNext, and the log line runs
	 * either way.
	 */
	@Override
	public Subscription deletePost(final long bangId, final long topicId,
			final long postId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				try {
					mDBService.deletePost(mDBService.loadPost(postId));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("Presenter", "delete post in DB:" + postId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.deletePost(postId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Fetches up to 20 replies to a post, optionally only those after date. The non-null list is
	 * saved in one call.
	 */
	@Override
	public Subscription getPostReplies(final long bangId, final long topicId,
			final long postId, Date date, Observer<List<Reply>> observer) {
		PublishSubject<List<Reply>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Reply>>(){
			@Override
			public void onNext(List<Reply> updateReplyList) {
				if (updateReplyList != null) {
					mDBService.saveReplyList(updateReplyList);
					Log.d("Presenter", "save reply list to DB:" + updateReplyList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			if (date != null) {
				// Unlike the before cursors, no time-zone shift is applied here: milliseconds
				// become whole seconds, plus one. Example: 5,500 ms gives 5 + 1 = 6. A null date
				// sends no after key, only n=20.
				long after = date.getTime()/1000 + 1;
				options.put("after", after + "");
			}
			
			Observable<List<Reply>> observable = mBangRestApi.getReplyList(postId, options).flatMap(new Func1<PagedList<Reply>, Observable<List<Reply>>>() {
				@Override
				public Observable<List<Reply>> call(PagedList<Reply> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Creates a reply under postId with body {"text": text} and saves the returned reply when it
	 * is non-null.
	 */
	@Override
	public Subscription sendReply(final long bangId, final long topicId,
			final long postId, String text, Observer<Reply> observer) {
		PublishSubject<Reply> mySubject = getMySubject(observer, true, null, new HitObserver<Reply>() {
			@Override
			public void onNext(Reply savedReply) {
				if (savedReply != null) {
					mDBService.saveReply(savedReply);
					Log.d("Presenter", "save reply to DB:" + savedReply.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("text", text);
				TypedJsonString payload = new TypedJsonString(jo.toString());
				Observable<Reply> observable = mBangRestApi.sendReply(postId, payload);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Same body as sendReply, but addressed by replyId instead of postId. The returned reply is
	 * saved when it is non-null.
	 */
	@Override
	public Subscription modifyReply(final long bangId, final long topicId,
			final long postId, final long replyId, String text, Observer<Reply> observer) {
		PublishSubject<Reply> mySubject = getMySubject(observer, true, null, new HitObserver<Reply>() {
			@Override
			public void onNext(Reply updateReply) {
				if (updateReply != null) {
					mDBService.saveReply(updateReply);
					Log.d("Presenter", "update reply to DB:" + updateReply.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("text", text);
				TypedJsonString payload = new TypedJsonString(jo.toString());
				Observable<Reply> observable = mBangRestApi.modifyReply(replyId, payload);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Mirrors deleteTopic for a reply: once the server confirms, the local record is loaded by
	 * replyId and deleted, with no try/catch around the store calls.
	 */
	@Override
	public Subscription deleteReply(final long bangId, final long topicId,
			final long postId, final long replyId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				mDBService.deleteReply(mDBService.loadReply(replyId));
				Log.d("Presenter", "delete reply in DB:" + replyId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.deleteReply(replyId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * One of six topic actions that differ only in the action word passed to actionForTopic.
	 */
	@Override
	public Subscription followTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		
		return actionForTopic(bangId, topicId, "follow", observer);
	}
	
	@Override
	public Subscription unfollowTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		
		return actionForTopic(bangId, topicId, "unfollow", observer);
	}
	
	/**
	 * Shared by follow, unfollow, top, canceltop, digest and canceldigest. Each posts {"action":
	 * "<word>"} to the followTopic endpoint for topicId. The word is concatenated into the JSON
	 * text as given, so it must contain no quote or backslash. Example: "top" gives {"action":
	 * "top"}.
	 */
	public Subscription actionForTopic(final long bangId, final long topicId, String action, Observer<Void> observer) {
		// The HitObserver only logs; no topic state is written to the store.
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save my action for topic in DB:" + topicId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.followTopic(topicId, new TypedJsonString("{\"action\": \"" + action + "\"}"));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Reuses the followTopic endpoint with action "report". The body is built with JSONObject so
	 * the free-text reason is escaped, and a null or empty reason is left out. Example: reason
	 * "spam" gives {"action":"report","reason":"spam"}.
	 */
	@Override
	public Subscription reportTopic(final long bangId, final long topicId,
			String reason, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save my action for topic in DB:" + topicId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("action", "report");
				if (!TextUtils.isEmpty(reason)) {
					jo.put("reason", reason);
				}
				Observable<Void> observable = mBangRestApi.followTopic(topicId, new TypedJsonString(jo.toString()));
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * top, canceltop, digest and canceldigest reach the same endpoint as follow, with only the
	 * action word changed.
	 */
	@Override
	public Subscription topTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		return actionForTopic(bangId, topicId, "top", observer);
	}

	@Override
	public Subscription cancelTopTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		return actionForTopic(bangId, topicId, "canceltop", observer);
	}

	@Override
	public Subscription digestTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		return actionForTopic(bangId, topicId, "digest", observer);
	}

	@Override
	public Subscription cancelDigestTopic(final long bangId, final long topicId,
			Observer<Void> observer) {
		return actionForTopic(bangId, topicId, "canceldigest", observer);
	}

	@Override
	public Subscription topPost(final long bangId, final long topicId,
			long postId, Observer<Void> observer) {
		return null;
	}

	/**
	 * Sends the report to the likePost endpoint, keyed by postId, with the same optional-reason
	 * body as reportTopic. Nothing is cached.
	 */
	@Override
	public Subscription reportPost(final long bangId, final long topicId,
			final long postId, String reason, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("action", "report");
				if (!TextUtils.isEmpty(reason)) {
					jo.put("reason", reason);
				}
				Observable<Void> observable = mBangRestApi.likePost(postId, new TypedJsonString(jo.toString()));
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Generic post action on the likePost endpoint; likePost passes "like" and cancelLikePost
	 * passes "cancellike". As in actionForTopic, the word is inserted into the JSON text without
	 * escaping.
	 */
	@Override
	public Subscription actionForPost(final long bangId, final long topicId,
			final long postId, String action, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.likePost(postId, new TypedJsonString("{\"action\": \"" + action + "\"}"));
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription likePost(final long bangId, final long topicId,
			final long postId, Observer<Void> observer) {
		return actionForPost(bangId, topicId, postId, "like", observer);
		
	}

	@Override
	public Subscription cancelLikePost(final long bangId, final long topicId,
			final long postId, Observer<Void> observer) {
		return actionForPost(bangId, topicId, postId, "cancellike", observer);
	}

	/**
	 * Sends the fixed action "mark" to the likePost endpoint. The HitObserver only logs postId.
	 */
	@Override
	public Subscription markPost(final long bangId, final long topicId,
			final long postId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save my marked post in DB:" + postId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.likePost(postId, new TypedJsonString("{\"action\": \"mark\"}"));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Fetches one bang and passes it on to the observer. The HitObserver only logs bangId and
	 * stores nothing.
	 */
	@Override
	public Subscription getBangInfo(final long bangId,
			Observer<Bang> observer) {
		PublishSubject<Bang> mySubject = getMySubject(observer, true, null, new HitObserver<Bang>() {
			@Override
			public void onNext(Bang arg0) {
				Log.d("Presenter", "save bang in DB:" + bangId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Bang> observable = mBangRestApi.getBangInfo(bangId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Sends the fixed body {"action": "join"} to the joinBang endpoint for bangId. No local state
	 * is updated.
	 */
	@Override
	public Subscription joinBang(final long bangId,
			Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save my joined bang post in DB:" + bangId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.joinBang(bangId, new TypedJsonString("{\"action\": \"join\"}"));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Sends the fixed body {"action": "follow"} to the followBang endpoint for bangId. It only
	 * logs on success.
	 */
	@Override
	public Subscription followBang(final long bangId,
			Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save my followed bang post in DB:" + bangId);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Void> observable = mBangRestApi.followBang(bangId, new TypedJsonString("{\"action\": \"follow\"}"));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription getBangList(int pageNum, Observer<List<Bang>> observer) {
		// The whole page is saved with one saveBangList call; a null list is skipped.
		PublishSubject<List<Bang>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Bang>>() {
			@Override
			public void onNext(List<Bang> bangList) {
				if (bangList != null) {
					mDBService.saveBangList(bangList);
					Log.d("Presenter", "save bangList to DB" + bangList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			// Asks for the given page of 20 bangs. Each non-null result list is saved to the local
			// store.
			Observable<List<Bang>> observable = mBangRestApi.getBangList(20, pageNum).flatMap(new Func1<PagedList<Bang>, Observable<List<Bang>>>() {
				@Override
				public Observable<List<Bang>> call(PagedList<Bang> result) {
					return Observable.just(result.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Builds a MyVoteTopicBundle with type fixed to "V", attaches the vote options and posts it as
	 * JSON. Unlike createVoteWithFiles, the returned topic is not cached.
	 */
	@Override
	public Subscription createVoteTopic(long bangId, String subject,
			String text, String permission, List<Long> selected_friends,
			boolean hide, List<MyVoteOption> vote_options,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic topic) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyVoteTopicBundle bundle = new MyVoteTopicBundle(subject, text, "V", permission, selected_friends, hide, false);
			bundle.setVote_options(vote_options);
			Observable<Topic> observable = mBangRestApi.createVoteTopic(bangId, bundle);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Read-only fetch of a vote topic. The empty HitObserver means nothing is stored.
	 */
	@Override
	public Subscription getVoteTopic(long topicId, Observer<VoteTopic> observer) {
		PublishSubject<VoteTopic> mySubject = getMySubject(observer, false, null, new HitObserver<VoteTopic>() {
			@Override
			public void onNext(VoteTopic topic) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<VoteTopic> observable = mBangRestApi.getVoteTopic(topicId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Fetches a topic and saves it directly, without the null check or bang link that the list and
	 * create paths apply.
	 */
	@Override
	public Subscription getTopic(long topicId, Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, false, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic topic) {
				mDBService.saveTopic(topic);
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<Topic> observable = mBangRestApi.getTopic(topicId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Pages the vote records of a topic. The API takes pageSize before page, and optionId is
	 * passed through as given, including null. The HitObserver only logs.
	 */
	@Override
	public Subscription getVoteRecords(long topicId, int page, int pageSize, Integer optionId,
			Observer<List<VoteRecord>> observer) {
		PublishSubject<List<VoteRecord>> mySubject = getMySubject(observer, false, null, new HitObserver<List<VoteRecord>>() {
			@Override
			public void onNext(List<VoteRecord> recordList) {
				Log.d("Presenter", "save recordList to DB" + recordList.toString());
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Observable<List<VoteRecord>> observable = mBangRestApi.getVoteRecords(topicId, pageSize, page, optionId).flatMap(new Func1<PagedList<VoteRecord>, Observable<List<VoteRecord>>>() {
				@Override
				public Observable<List<VoteRecord>> call(PagedList<VoteRecord> result) {
					return Observable.just(result.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Returns the whole PagedList rather than only getResults(), and passes no page number, only
	 * pageSize.
	 */
	@Override
	public Subscription getVoteUserOutline(long topicId, int pageSize,
			Observer<PagedList<VotedUser>> observer) {
		PublishSubject<PagedList<VotedUser>> mySubject = getMySubject(observer, false, null, new HitObserver<PagedList<VotedUser>>() {
			@Override
			public void onNext(PagedList<VotedUser> result) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Observable<PagedList<VotedUser>>observable = mBangRestApi.getVotedUserOutline(topicId, pageSize);
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Sends {"vote": optionId, "text": text}. With JSONObject, a null text removes the "text" key
	 * instead of writing null. The failure path both prints the stack trace and calls
	 * observer.onError.
	 */
	@Override
	public Subscription vote(long topicId, int optionId, String text, Observer<VoteRecord> observer) {
		PublishSubject<VoteRecord> mySubject = getMySubject(observer, false, null, new HitObserver<VoteRecord>() {
			@Override
			public void onNext(VoteRecord record) {
				Log.d("Presenter", "save record to DB" + record.toString());
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject jo = new JSONObject();
				jo.put("vote", optionId);
				jo.put("text", text);
				TypedJsonString payload = new TypedJsonString(jo.toString());
				Observable<VoteRecord> observable = mBangRestApi.vote(topicId, payload);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				e.printStackTrace();
				observer.onError(e);
			}
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Packs the location and schedule into MyInitiateActivity, with both coordinates fixed at 0.0.
	 * It wraps that with subject and text in MyInitiateActivityBundle and posts it as JSON. The
	 * HitObserver only logs.
	 */
	@Override
	public Subscription createActivity(long bangId, String subject, String text,
			int city_code, String address, Date start, Date end,
			Date deadline, int total, boolean need_name, boolean need_tel,
			boolean need_position, boolean need_company,
			Observer<ActivityPost> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post record) {
				Log.d("Presenter", "save record to DB" + record.toString());
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyInitiateActivity myActivity = new MyInitiateActivity(city_code, address, 0.0, 0.0,
					start, end, deadline, total, need_name, need_tel, need_position, need_company);
			MyInitiateActivityBundle bundle = new MyInitiateActivityBundle();
			bundle.setSubject(subject);
			bundle.setText(text);
			bundle.setActivity(myActivity);
			
			Observable<ActivityPost> observable = mBangRestApi.createActivity(bangId, bundle);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Fetches page pageNum of 20 activity posts of a bang, filtered by type and city_code. Each
	 * result is saved one by one through savePost; ActivityPost is a subtype of Post, so no
	 * conversion is needed.
	 */
	@Override
	public Subscription getActivityList(final long bangId, int pageNum, String type, boolean my, Integer city_code,
			Observer<List<ActivityPost>> observer) {
		PublishSubject<List<ActivityPost>> mySubject = getMySubject(observer, false, null, new HitObserver<List<ActivityPost>>() {
			@Override
			public void onNext(List<ActivityPost> actList) {
				for (Post post : actList) {
					mDBService.savePost(post);
				}
				Log.d("Presenter", "save record to DB" + actList.toString());
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			// The argument order is bangId, page size 20, pageNum, type, then city_code, which may
			// be null.
			Observable<List<ActivityPost>> observable = mBangRestApi.getActivityList(bangId, 20, pageNum, type, city_code).flatMap(new Func1<PagedList<ActivityPost>, Observable<List<ActivityPost>>>() {
				@Override
				public Observable<List<ActivityPost>> call(PagedList<ActivityPost> result) {
					return Observable.just(result.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	
	/**
	 * Turns a page of UserWrapper entries into a plain User list in the same order; for example,
	 * three wrappers give [user1, user2, user3]. isFriend and verbose go to the API unchanged.
	 */
	@Override
	public Subscription getEnrollInfo(long actId, int page, int pageSize, Integer isFriend, Integer verbose, Observer<List<User>> observer) {
		PublishSubject<List<User>> mySubject = getMySubject(observer, true, null, new HitObserver<List<User>>() {
			@Override
			public void onNext(List<User> userList) {
				Log.d("Presenter", "save enroll list result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			// The API takes pageSize before page, unlike this method's own parameter order.
			Observable<List<User>> observable = mBangRestApi.getEnrollRecordList(actId, pageSize, page, isFriend, verbose).flatMap(new Func1<PagedList<UserWrapper>, Observable<List<User>>>() {
				@Override
				public Observable<List<User>> call(PagedList<UserWrapper> result) {
					List<UserWrapper> userWrapperList = result.getResults();
					List<User> userList = new ArrayList<User>();
					for (UserWrapper userWrapper: userWrapperList) {
						userList.add(userWrapper.getUser());
					}
					return Observable.just(userList);
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Uses the same enroll-record endpoint with isFriend null and verbose fixed at 1, but returns
	 * the PagedList of wrappers as is, without unwrapping.
	 */
	@Override
	public Subscription getEnrollInfoForOwner(long actId, int page, int pageSize, Observer<PagedList<UserWrapper>> observer) {
		PublishSubject<PagedList<UserWrapper>> mySubject = getMySubject(observer, true, null, new HitObserver<PagedList<UserWrapper>>() {
			@Override
			public void onNext(PagedList<UserWrapper> userWrapperPagedList) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Observable<PagedList<UserWrapper>> observable = mBangRestApi.getEnrollRecordList(actId, pageSize, page, null, 1);
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Builds the enrollment body from whichever of name, phone, position and company are
	 * non-empty; phone is sent under the key "tel". Example: name "A", phone "", position null and
	 * company "X" give {"name":"A","company":"X"}. All fields empty gives {}.
	 */
	@Override
	public Subscription enroll(long actId, String name, String phone,
			String position, String company, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save enroll result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			try {
				JSONObject jo = new JSONObject();
				if (!TextUtils.isEmpty(name)) {
					jo.put("name", name);
				}
				if (!TextUtils.isEmpty(phone)) {
					jo.put("tel", phone);
				}
				
				if (!TextUtils.isEmpty(position)) {
					jo.put("position", position);
				}
				
				if (!TextUtils.isEmpty(company)) {
					jo.put("company", company);
				}
				
				TypedJsonString payload = new TypedJsonString(jo.toString());
				Observable<Void> observable = mBangRestApi.enroll(actId, payload);
				makeObservation(observable, mySubject);
			} catch (JSONException e) {
				observer.onError(e);
			}
			
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}	
	
	/**
	 * Calls the unEnroll endpoint for actId with no body. The HitObserver only logs.
	 */
	@Override
	public Subscription unEnroll(long actId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save enroll result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			
			Observable<Void> observable = mBangRestApi.unEnroll(actId);
			makeObservation(observable, mySubject);
			
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Builds a MyHelpTopicBundle with type fixed to "H", and puts the reward inside a
	 * MyHelpProfile attached to the bundle before posting it as JSON. The returned topic is not
	 * cached.
	 */
	@Override
	public Subscription createHelpTopic(long bangId, String subject,
			String text, String permission, List<Long> selected_friends,
			boolean anonymous, boolean invisible, int reward,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic result) {
				Log.d("Presenter", "save choose answer result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyHelpTopicBundle bundle = new MyHelpTopicBundle(subject, text, "H", permission, selected_friends, anonymous, invisible);
			MyHelpProfile help_profile = new MyHelpProfile(reward);
			bundle.setHelp_profile(help_profile);
			Observable<HelpTopic> observable = mBangRestApi.createHelpTopic(bangId, bundle);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Fetches through the getHelp endpoint; the empty HitObserver stores nothing.
	 */
	@Override
	public Subscription getHelpTopic(long topicId, Observer<HelpTopic> observer) {
		PublishSubject<HelpTopic> mySubject = getMySubject(observer, false, null, new HitObserver<HelpTopic>() {
			@Override
			public void onNext(HelpTopic result) {
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<HelpTopic> observable = mBangRestApi.getHelp(topicId);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Sends the fixed body {"action": "choose"} to the chooseAnswer endpoint for postId.
	 */
	@Override
	public Subscription chooseAnswer(long postId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save choose answer result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			
			Observable<Void> observable = mBangRestApi.chooseAnswer(postId, new TypedJsonString("{\"action\": \"choose\"}"));
			makeObservation(observable, mySubject);
			
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Sends the fixed body {"action": "cancelhelp"} to the cancelHelp endpoint for topicId.
	 */
	@Override
	public Subscription cancelHelp(long topicId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void arg0) {
				Log.d("Presenter", "save close help result to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			
			Observable<Void> observable = mBangRestApi.cancelHelp(topicId, new TypedJsonString("{\"action\": \"cancelhelp\"}"));
			makeObservation(observable, mySubject);
			
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Fetches one activity post by actId. The HitObserver only logs.
	 */
	@Override
	public Subscription getActivity(long actId, Observer<ActivityPost> observer) {
		PublishSubject<ActivityPost> mySubject = getMySubject(observer, false, null, new HitObserver<ActivityPost>() {
			@Override
			public void onNext(ActivityPost arg0) {
				Log.d("Presenter", "save enroll post to DB");
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {			
			
			Observable<ActivityPost> observable = mBangRestApi.getActivity(actId);
			makeObservation(observable, mySubject);
			
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	
	/**
	 * Multipart form of createVoteTopic: the same "V" bundle, serialized by GsonFactory's Gson,
	 * becomes the TypedString part. The returned topic is saved when non-null, but without the
	 * bang link the plain topic paths add.
	 */
	@Override
	public Subscription createVoteWithFiles(final long bangId, String subject,
			String text, String permission, List<Long> selected_friends,
			boolean hide, List<MyVoteOption> vote_options, String[] files,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic topic) {
				if (topic != null) {
					mDBService.saveTopic(topic);
					Log.d("Presenter", "save vote topic to DB" + topic.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyVoteTopicBundle bundle = new MyVoteTopicBundle(subject, text, "V", permission, selected_friends, hide, false);
			bundle.setVote_options(vote_options);
			// There is no try/catch here, so exceptions while serializing or building parts
			// propagate to the caller rather than reaching observer.onError.
			Gson gson = GsonFactory.createGson();
			TypedString params = new TypedString(gson.toJson(bundle));
			
			Map<String, TypedFile> mMap = new IdentityHashMap<String, TypedFile>();
			if (files != null) {
				for (String path : files) {
					// a new key instance per file so each one is sent as its own "file" part
					mMap.put(new String("file"), new TypedFile("image/jpg", new File(path)));
				}
			}
			Observable<Topic> observable = mBangRestApi.createVoteTopic(bangId, params, mMap);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Multipart form of createActivity. The bundle is built the same way, with coordinates 0.0,
	 * and the returned post is saved through savePost when non-null.
	 */
	@Override
	public Subscription createActivityWithFiles(final long bangId, String subject,
			String text, int city_code, String address, Date start, Date end,
			Date deadline, int total, boolean need_name, boolean need_tel,
			boolean need_position, boolean need_company, String[] files,
			Observer<ActivityPost> observer) {
		PublishSubject<ActivityPost> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post createdPost) {
				if (createdPost != null) {
					mDBService.savePost(createdPost);
					Log.d("Presenter", "save activity post to DB" + createdPost.toString());
				}
			}
			
		});
		
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyInitiateActivity myActivity = new MyInitiateActivity(city_code, address, 0.0, 0.0,
					start, end, deadline, total, need_name, need_tel, need_position, need_company);
			MyInitiateActivityBundle bundle = new MyInitiateActivityBundle();
			bundle.setSubject(subject);
			bundle.setText(text);
			bundle.setActivity(myActivity);
			
			Gson gson = GsonFactory.createGson();
			TypedString params = new TypedString(gson.toJson(bundle));
			
			Map<String, TypedFile> mMap = new IdentityHashMap<String, TypedFile>();
			if (files != null) {
				for (String path : files) {
					// a new key instance per file so each one is sent as its own "file" part
					mMap.put(new String("file"), new TypedFile("image/jpg", new File(path)));
				}
			}
			Observable<ActivityPost> observable = mBangRestApi.createActivity(bangId, params, mMap);
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Multipart form of createHelpTopic, using the same "H" bundle and reward profile. The
	 * returned topic is saved when non-null.
	 */
	@Override
	public Subscription createHelpTopicWithFiles(long bangId, String subject,
			String text, String permission, List<Long> selected_friends,
			boolean anonymous, boolean invisible, int reward, String[] files,
			Observer<Topic> observer) {
		PublishSubject<Topic> mySubject = getMySubject(observer, true, null, new HitObserver<Topic>() {
			@Override
			public void onNext(Topic topic) {
				if (topic != null) {
					mDBService.saveTopic(topic);
					Log.d("Presenter", "save vote topic to DB" + topic.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyHelpTopicBundle bundle = new MyHelpTopicBundle(subject, text, "H", permission, selected_friends, anonymous, invisible);
			MyHelpProfile help_profile = new MyHelpProfile(reward);
			bundle.setHelp_profile(help_profile);
			Gson gson = GsonFactory.createGson();
			TypedString params = new TypedString(gson.toJson(bundle));
			
			Map<String, TypedFile> mMap = new IdentityHashMap<String, TypedFile>();
			if (files != null) {
				for (String path : files) {
					// a new key instance per file so each one is sent as its own "file" part
					mMap.put(new String("file"), new TypedFile("image/jpg", new File(path)));
				}
			}
			Observable<Topic> observable = mBangRestApi.createHelpTopic(bangId, params, mMap);
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * The four public topic-list entries only fix hotFlag: the plain ones pass false and the ByHot
	 * ones pass true.
	 */
	@Override
	public Subscription refreshTopicList(long bangId, String type,
			boolean digestOnly, Observer<List<Topic>> observer) {
		return refreshTopicList(bangId, type, observer, false, digestOnly);
	}

	@Override
	public Subscription refreshTopicListByHot(long bangId, String type,
			boolean digestOnly, Observer<List<Topic>> observer) {
		return refreshTopicList(bangId, type, observer, true, digestOnly);
	}

	/**
	 * These delegate to the six-argument loadMoreTopics, moving the observer ahead of the flags.
	 */
	@Override
	public Subscription loadMoreTopics(long bangId, int pageNum, String type,
			boolean digestOnly, Observer<List<Topic>> observer) {
		return loadMoreTopics(bangId, pageNum, type, observer, false, digestOnly);
	}

	@Override
	public Subscription loadMoreTopicsByHot(long bangId, int pageNum,
			String type, boolean digestOnly, Observer<List<Topic>> observer) {
		return loadMoreTopics(bangId, pageNum, type, observer, true, digestOnly);
	}
	
	/**
	 * Fetches the newest 20 blog posts of a bang. by is added as a filter key only when non-null,
	 * and the non-null result list is saved.
	 */
	@Override
	public Subscription refreshBangBlogList(long bangId, String by, Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save blog list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			if (by != null) {
				options.put("by", by);
			}
			
			Observable<List<Post>> observable = mBangRestApi.getBangBlogList(bangId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	
	/**
	 * Uses the same before cursor as loadMorePosts(Date): the zone's raw offset is removed, the
	 * value is converted to seconds and one more second is taken off. A null date sends before=0.
	 * This overload sends no by key.
	 */
	@Override
	public Subscription loadMoreBangBlogs(long bangId, Date date, Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save blog list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			long before = 0;
			if (date != null) {
				before = (date.getTime() - TimeZone.getDefault().getRawOffset()) / 1000 - 1;
			}
			options.put("before", before + "");
			Observable<List<Post>> observable = mBangRestApi.getBangBlogList(bangId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Pages blogs by number: n=20, page=nextPageNum, plus by when it is non-null.
	 */
	@Override
	public Subscription loadMoreBangBlogs(long bangId, int nextPageNum, String by, 
			Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> updatePostList) {
				if (updatePostList != null) {
					mDBService.savePostList(updatePostList);
					Log.d("Presenter", "save blog list to DB" + updatePostList.toString());
				}
			}
			
		});
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Map<String, String> options = new HashMap<String, String>();
			options.put("n", "20");
			options.put("page", nextPageNum + "");
			if (by != null) {
				options.put("by", by);
			}
			
			Observable<List<Post>> observable = mBangRestApi.getBangBlogList(bangId, options).flatMap(new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> postList) {
					return Observable.just(postList.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Passes null as the HitObserver, so this class writes nothing to the store for the result. It
	 * fetches page 1 with 20 entries.
	 */
	@Override
	public Subscription getNewBangList(final Observer<List<Bang>> observer) {
		PublishSubject<List<Bang>> mySubject = getMySubject(observer, false, null, null);
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			
			Observable<List<Bang>> observable = mBangRestApi.getNewBangList(20, 1).flatMap(new Func1<PagedList<Bang>, Observable<List<Bang>>>() {
				@Override
				public Observable<List<Bang>> call(PagedList<Bang> result) {
					return Observable.just(result.getResults());
				}
				
			});
			
			makeObservation(observable, mySubject);
		}
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	@Override
	public Subscription voteNewBang(int newBangId, final Observer<BangProposal> observer) {
		PublishSubject<BangProposal> mySubject = getMySubject(observer, false, null, null);
		
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// The device is identified by Settings.Secure.ANDROID_ID, read through the App
			// instance's content resolver, and sent with the proposal id in a MyNewBangVote tagged
			// "vote".
			String deviceId = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
			Observable<BangProposal> observable = mBangRestApi.voteNewBang(new MyNewBangVote("vote", newBangId, deviceId));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	@Override
	public Subscription proposeNewBang(String newBangName, final Observer<BangProposal> observer) {
		PublishSubject<BangProposal> mySubject = getMySubject(observer, false, null, null);
		
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Unlike voteNewBang, the device id here comes from MyUtil.getDeviceId rather than
			// from reading Settings directly.
			String deviceId = MyUtil.getDeviceId();
			Observable<BangProposal> observable = mBangRestApi.proposeNewBang(new MyNewBangPropose("propose", newBangName, deviceId));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	@Override
	public Subscription contactForNewBang(long newBangId, String email, String phone,
			Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, false, null, null);
		
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {

			// Sends email and phone with newBangId in a MyNewBangContact tagged "contact". Like
			// the other proposal calls, it passes no HitObserver and stores nothing.
			Observable<Void> observable = mBangRestApi.contactForNewBang(new MyNewBangContact("contact", newBangId, email, phone));
			makeObservation(observable, mySubject);
		}		
		
		return makeSchedulers(mySubject).subscribe(observer);
	}
}
