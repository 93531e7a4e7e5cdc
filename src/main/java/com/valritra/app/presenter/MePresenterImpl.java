/*
 * Implements the "me" presenter. Each method turns an account action or query into a call on the
 * injected REST interface, and delivers the response to the Observer the caller passes in,
 * returning the Subscription. Every method builds a PublishSubject through getMySubject from four
 * arguments: the observer, a flag, an optional locally built value of the result type, and a
 * callback or null. The callback's onNext runs side effects, such as writing credentials to
 * mPrefService or rows to mDBService. Only when NetworkChecker reports a network is the request
 * built and fed into that subject with makeObservation. In every case the method returns
 * makeSchedulers(subject).subscribe(observer). Paged endpoints are flat-mapped from PagedList to
 * its results list before they reach the subject.
 */
package com.valritra.app.presenter;

import android.util.Log;
import android.widget.Toast;

import com.valritra.app.common.HitObserver;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.Settings;
import com.valritra.app.common.TypedJsonString;
import com.valritra.app.entity.Msg;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Result;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.Version;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.MeRestApi;
import com.valritra.app.interactor.PagedList;
import com.valritra.app.interactor.mybundle.MyChgPwdBundle;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;

import java.io.File;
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
 * mPrefService, mAppContext, getMySubject, makeObservation and makeSchedulers all come from
 * PresenterBase. The two injected fields below are set by the generated injection adapter, which
 * then also injects the PresenterBase members. Construct this class only through that adapter;
 * with plain new, the fields stay null.
 */
public class MePresenterImpl extends PresenterBase implements MePresenterApi {
	@Inject
	MeRestApi mMeRestApi;
	@Inject
	DBInterface mDBService;

	/**
	 * Logs in by phone ("M") or by another registration type, and caches the credentials on
	 * success. A token is rebuilt from preferences only if the caller repeats the stored id and
	 * password.
	 */
	@Override
	public Subscription login(final String type, final String id, final String password, String deviceId,
			Observer<MyTokenBundle> observer) {

		MyTokenBundle token = null;
		// Both comparisons must match. For example, a stored id 5551234 with a different password
		// gives a null token, so getMySubject receives no local value.
		if (mPrefService.getID().equals(id) && mPrefService.getPassword().equals(password)) {
			token = new MyTokenBundle(mPrefService.getUid(), mPrefService.getToken());
		}

		PublishSubject<MyTokenBundle> mySubject = getMySubject(observer, false, token, new HitObserver<MyTokenBundle>() {
			@Override
			public void onNext(MyTokenBundle token) {
				// Runs for each token the subject delivers. It stores everything that later calls
				// to login and the cached-token check depend on, and clears the logged-out flag.
				mPrefService.setAutoSign(true);
				mPrefService.setToken(token.getToken());
				mPrefService.saveUid(token.getId());
				mPrefService.setRegType(type);
				mPrefService.setID(id);
				mPrefService.savePassword(password);
				mPrefService.saveHasLogout(false);

				Log.d("Presenter", "save token in preference" + token.toString());
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject postObject = new JSONObject();
				postObject.put("regtype", type);
				// For type "M" the id is a phone number and goes under "tel", with "tel" empty
				// otherwise. Types other than "M" fill "oauthid" instead.
				if (type.equals("M")) {
					postObject.put("tel", id);
				} else {
					postObject.put("tel", "");
				}
				postObject.put("password", password);
				if (!type.equals("M")) {
					postObject.put("oauthid", id);
				} else {
					postObject.put("oauthid", "");
				}

				// This line writes "oauthid" = id for every type, after the branch above has run.
				// So the request always carries the id under "oauthid", and "tel" is still set by
				// type.
				postObject.put("oauthid", id);
				postObject.put("deviceid", deviceId);

				TypedJsonString typedPostJson = new TypedJsonString(postObject.toString());
				makeObservation(mMeRestApi.login(typedPostJson), mySubject);
			} catch (JSONException e) {
				// A JSON build failure is reported to the observer directly. Execution still falls
				// through to the subscribe below, so the observer is also subscribed to a subject
				// that has no request feeding it.
				e.printStackTrace();
				observer.onError(e);
			}
		}

		// When no network is reported, no request is made, and the subscription to the subject is
		// all that comes back.
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Registers through the bundle. On success it stores the token, uid, registration type and
	 * password, and turns auto sign-in on.
	 */
	@Override
	public Subscription register(final MyRegisterBundle bundle, Observer<MyTokenBundle> observer) {

		PublishSubject<MyTokenBundle> mySubject = getMySubject(observer, false, null, new HitObserver<MyTokenBundle>() {
			@Override
			public void onNext(MyTokenBundle token) {
				mPrefService.setToken(token.getToken());
				mPrefService.saveUid(token.getId());
				String type = bundle.getRegtype();
				mPrefService.setRegType(type);
				mPrefService.setAutoSign(true);
				// The stored login id follows the registration type: the phone for "M", the OAuth
				// id for every other type. This keeps the id comparison in login in step with how
				// the account was created.
				if (type.equals("M")) {
					mPrefService.setID(bundle.getTel());
				} else {
					mPrefService.setID(bundle.getOauthid());
				}
				mPrefService.savePassword(bundle.getPassword());

				Log.d("Presenter", "save my info into DB" + bundle.toString());
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			makeObservation(mMeRestApi.register(bundle), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Fetches another user's profile by uid. The callback only logs, so nothing is cached.
	 */
	@Override
	public Subscription getUserInfo(final long uid, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, false, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				Log.d("Presenter", "save me info in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			makeObservation(mMeRestApi.getUserInfo(uid), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Unlike the fetches with a page number, this one passes no paging arguments to the REST call.
	 */
	@Override
	public Subscription getMyTopics(Observer<List<Topic>> observer) {
		PublishSubject<List<Topic>> mySubject = getMySubject(observer, true, null,
				new HitObserver<List<Topic>>() {
					@Override
					public void onNext(List<Topic> result) {
						Log.d("Presenter", "save my topics in DB:");
					}
				});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
		    Observable<PagedList<Topic>> result = mMeRestApi.getMyTopics();
			// Unwraps the paged envelope so the observer receives only the list from getResults.
			// Any other fields PagedList carries are dropped here.
			final Func1<PagedList<Topic>, Observable<List<Topic>>> fn = new Func1<PagedList<Topic>, Observable<List<Topic>>>() {
				@Override
				public Observable<List<Topic>> call(PagedList<Topic> topicList) {
					return Observable.just(topicList.getResults());
				}
			};
			Observable<List<Topic>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	// get my posts
	@Override
	public Subscription getMyPosts(Observer<List<Post>> observer) {
		// Same unwrap-and-forward shape as getMyTopics, applied to the posts endpoint.
		PublishSubject<List<Post>> mySubject = getMySubject(observer, true, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> postList) {
				Log.d("Presenter", "save my posts in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
		    Observable<PagedList<Post>> result = mMeRestApi.getMyPosts();
            final Func1<PagedList<Post>, Observable<List<Post>>> fn = new Func1<PagedList<Post>, Observable<List<Post>>>() {
                @Override
                public Observable<List<Post>> call(PagedList<Post> postList) {
                    return Observable.just(postList.getResults());
                }
            };
			Observable<List<Post>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * pageNum is forwarded as given. The page size is fixed at 20, so page 2 asks the server for
	 * the second batch of 20 users.
	 */
	@Override
	public Subscription getMyFollowingUsers(final int pageNum, Observer<List<User>> observer) {
		PublishSubject<List<User>> mySubject = getMySubject(observer, true, null, new HitObserver<List<User>>() {
			@Override
			public void onNext(List<User> postList) {
				Log.d("Presenter", "save my following users in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
		    Observable<PagedList<User>> result = mMeRestApi.getFollowingUsers(20, pageNum);
            final Func1<PagedList<User>, Observable<List<User>>> fn = new Func1<PagedList<User>, Observable<List<User>>>() {
                @Override
                public Observable<List<User>> call(PagedList<User> userList) {
                    return Observable.just(userList.getResults());
                }
            };
			Observable<List<User>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	// get my info
	@Override
	public Subscription getMeInfo(Observer<User> observer) {
		// The profile cached in preferences is passed as the local value for getMySubject,
		// alongside the network request.
		PublishSubject<User> mySubject = getMySubject(observer, true, mPrefService.getUserInfo(),
                new HitObserver<User>() {
            @Override
            public void onNext(User user) {
                // Records the id of the gang inside the user's main gang as the main bang id.
                // switchBang writes the same preference key.
                mPrefService.saveMainBangId(user.getMaingang().getGang().getId());
                Log.d("Presenter", "save me info in DB:");
            }
        });

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			makeObservation(mMeRestApi.getMeInfo(), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Marked posts use the same PagedList-to-list mapping as the other post lists. The callback
	 * only logs.
	 */
	@Override
	public Subscription getMyMarkedPosts(Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, true, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> postList) {
				Log.d("Presenter", "save my marked posts in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
		    Observable<PagedList<Post>> result = mMeRestApi.getMyMarkedPosts();
            final Func1<PagedList<Post>, Observable<List<Post>>> fn = new Func1<PagedList<Post>, Observable<List<Post>>>() {
                @Override
                public Observable<List<Post>> call(PagedList<Post> postList) {
                    return Observable.just(postList.getResults());
                }
            };
			Observable<List<Post>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}
	
	/**
	 * Topics the user follows, with no paging arguments. The result is unwrapped from PagedList
	 * exactly as in getMyTopics.
	 */
	@Override
	public Subscription getMyFollowingTopics(Observer<List<Topic>> observer) {
	    PublishSubject<List<Topic>> mySubject = getMySubject(observer, true, 
	            null, new HitObserver<List<Topic>>() {
	        @Override
	        public void onNext(List<Topic> postList) {
	            Log.d("Presenter", "save my following topics in DB:");
	        }
	    });
	    
	    if (NetworkChecker.isNetworkAvailable(mAppContext)) {
	        Observable<PagedList<Topic>> result = mMeRestApi.getFollowingTopics();
            final Func1<PagedList<Topic>, Observable<List<Topic>>> fn = new Func1<PagedList<Topic>, Observable<List<Topic>>>() {
                @Override
                public Observable<List<Topic>> call(PagedList<Topic> topicList) {
                    return Observable.just(topicList.getResults());
                }
            };
            Observable<List<Topic>> result2 = result.flatMap(fn);
            makeObservation(result2, mySubject);
	    }

	    return makeSchedulers(mySubject).subscribe(observer);
	}

	// follow user
	@Override
	public Subscription followUser(final long userId, Observer<Void> observer) {
		// The callback logs the target userId, which is why the parameter is final.
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
				Log.d("Presenter", "save my followed user in DB:" + userId);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// follow and unfollow share the followUser endpoint and differ only in the action
			// value in this body.
			TypedJsonString action = new TypedJsonString("{\"action\": \"follow\"}");
			makeObservation(mMeRestApi.followUser(userId, action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	// unfollow user
	@Override
	public Subscription unfollowUser(final long userId, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
				Log.d("Presenter", "save my followed user in DB:" + userId);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Same request as followUser, except the action is "unfollow".
			TypedJsonString action = new TypedJsonString("{\"action\": \"unfollow\"}");
			makeObservation(mMeRestApi.followUser(userId, action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Daily check-in. It posts a fixed action body and forwards the returned Msg.
	 */
	@Override
	public Subscription signIn(Observer<Msg> observer) {
		PublishSubject<Msg> mySubject = getMySubject(observer, false, null, new HitObserver<Msg>() {
			@Override
			public void onNext(Msg result) {
				Log.d("Presenter", "save sign in info in DB" + result.toString());
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// The body is a constant, so no quoting is needed, unlike the name and phone bodies
			// further down.
			TypedJsonString checkin = new TypedJsonString("{\"action\": \"checkin\"}");
			makeObservation(mMeRestApi.signIn(checkin), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Uploads the file at filePath as the avatar, sent with the image/jpg MIME type whatever the
	 * file's real format is.
	 */
	@Override
	public Subscription updHeadPortrait(String filePath, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				// Logs only when the returned user carries an image; nothing is written to the
				// database here.
				if (user.getImg() != null) {
					Log.d("Presenter", "save user avatar to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			TypedFile file = new TypedFile("image/jpg", new File(filePath));
			makeObservation(mMeRestApi.updateHeadPortriat(file), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Uploads a cover picture the same way as updHeadPortrait, through the updateCover endpoint.
	 */
	@Override
	public Subscription updCover(String filePath, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user.getCover() != null) {
					Log.d("Presenter", "save user cover to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			TypedFile file = new TypedFile("image/jpg", new File(filePath));
			makeObservation(mMeRestApi.updateCover(file), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription changeMyName(String name, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user.getName() != null) {
					Log.d("Presenter", "save user to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// JSONObject.quote adds the surrounding quotes and escapes special characters. Ann
			// becomes {"name": "Ann"}, and a name containing a quote stays valid JSON.
			TypedJsonString action = new TypedJsonString("{\"name\": " + JSONObject.quote(name) + "}");
			makeObservation(mMeRestApi.changeMyName(action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription changeMyNickName(String nickName, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user.getName() != null) {
					Log.d("Presenter", "save user to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Builds a nickname body, sent through the changeMyName endpoint, which changeMyName
			// also uses.
			TypedJsonString action = new TypedJsonString("{\"nickname\": " + JSONObject.quote(nickName) + "}");
			makeObservation(mMeRestApi.changeMyName(action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription changeMyDob(String dob, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user.getName() != null) {
					Log.d("Presenter", "save user to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// dob is sent as an opaque quoted string and is not parsed or checked here.
			TypedJsonString action = new TypedJsonString("{\"birthdate\": " + JSONObject.quote(dob) + "}");
			makeObservation(mMeRestApi.changeMyDob(action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription changeMyGender(char gender, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user != null) {
					Log.d("Presenter", "save user to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// The char is turned into a one-character string before quoting, so 'F' becomes
			// {"gender": "F"}.
			TypedJsonString action = new TypedJsonString("{\"gender\": " + JSONObject.quote(String.valueOf(gender)) + "}");
			makeObservation(mMeRestApi.changeMyGender(action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription changeMyLocation(int cityCode, Observer<User> observer) {
		PublishSubject<User> mySubject = getMySubject(observer, true, null, new HitObserver<User>() {
			@Override
			public void onNext(User user) {
				if (user != null) {
					Log.d("Presenter", "save user to DB" + user.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// The city code is placed inside quotes without JSONObject.quote, so 42 becomes
			// {"location": "42"}. An int needs no escaping.
			TypedJsonString action = new TypedJsonString("{\"location\": \"" + cityCode + "\"}");
			makeObservation(mMeRestApi.changeMyGender(action), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Publishes a post for uid as a multipart request: a JSON part with subject, text and picture
	 * count, plus one file part per path.
	 */
	@Override
	public Subscription publishBlog(long uid, String subject, String text, String[] filePathes, Observer<Post> observer) {
		PublishSubject<Post> mySubject = getMySubject(observer, true, null, new HitObserver<Post>() {
			@Override
			public void onNext(Post post) {
				// A non-null post returned by the server is written to the local database before
				// it reaches the observer.
				if (post != null) {
					mDBService.savePost(post);
					Log.d("Presenter", "save blog to DB" + post.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			try {
				JSONObject postJsonObj = new JSONObject();
				postJsonObj.put("subject", subject);
				postJsonObj.put("text", text);
                // npic must equal the number of file parts added below. A null array counts as 0
                // pictures and adds no parts.
                if (filePathes != null) {
                    postJsonObj.put("npic", filePathes.length);
                } else {
                    postJsonObj.put("npic", 0);
                }

				TypedString postValuesJson = new TypedString(postJsonObj.toString());
				// identity map so that every picture can be sent under the same "file" part name
				Map<String, TypedFile> typedFileMap = new IdentityHashMap<String, TypedFile>();
				if (filePathes != null) {
					for (String paths : filePathes) {
						TypedFile file = new TypedFile("image/jpg", new File(paths));
						// A new String object per picture keeps the keys distinct in the
						// IdentityHashMap. With the literal "file", every put would hit the same
						// interned key, and only the last picture would remain. For three paths,
						// the map holds three entries all named "file".
						typedFileMap.put(new String("file"), file);
					}
				}
				makeObservation(mMeRestApi.publishBlog(uid, postValuesJson, typedFileMap),
						mySubject);
			} catch (JSONException e) {
				// As in login, a JSON failure goes straight to the observer while the method still
				// subscribes it below.
				observer.onError(e);
			}
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Loads the newest 20 posts of uid and saves the list to the database before it reaches the
	 * observer.
	 */
	@Override
	public Subscription refreshBlogListByUser(long uid, Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> postList) {
				if (postList != null) {
					mDBService.savePostList(postList);
					Log.d("Presenter", "save blog list to DB" + postList.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Map<String, String> query = new HashMap<String, String>();
			query.put("n", "20");
			Observable<PagedList<Post>> postList = mMeRestApi.getBlogListByUser(uid, query);
            final Func1<PagedList<Post>, Observable<List<Post>>> fn = new Func1<PagedList<Post>, Observable<List<Post>>>() {
                @Override
                public Observable<List<Post>> call(PagedList<Post> postList) {
                    return Observable.just(postList.getResults());
                }
            };
			Observable<List<Post>> result2 = postList.flatMap(fn);
			makeObservation(result2, mySubject);
		}
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Loads up to 20 posts older than before. The cutoff is converted to whole seconds for the
	 * "before" query value.
	 */
	@Override
	public Subscription loadMoreBlogsByUser(long uid, Date before, Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
					@Override
					public void onNext(List<Post> postList) {
						if (postList != null) {
						    mDBService.savePostList(postList);
							Log.d("Presenter", "save blog list to DB" + postList.toString());
						}
					}
				});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Map<String, String> query = new HashMap<String, String>();
			query.put("n", "20");
			long olderLimit = 0;
			if (before != null) {
				Date nowDate = before;
				TimeZone tz = TimeZone.getDefault();
				// Subtracts the default zone's raw offset in milliseconds, then converts to
				// seconds. The extra minus 1 sets the limit one second before the given time. For
				// example, getTime 7,200,000 with raw offset 3,600,000 gives 3600 - 1 = 3599.
				olderLimit = ((nowDate.getTime() - tz.getRawOffset()) / 1000) - 1;
			}
			// With a null before, the query carries "0".
			query.put("before", olderLimit + "");


			Observable<PagedList<Post>> postList = mMeRestApi.getBlogListByUser(uid, query);
			final Func1<PagedList<Post>, Observable<List<Post>>> fn = new Func1<PagedList<Post>, Observable<List<Post>>>() {
				@Override
				public Observable<List<Post>> call(PagedList<Post> post) {
					return Observable.just(post.getResults());
				}
			};
			Observable<List<Post>> result2 = postList.flatMap(fn);
			makeObservation(result2, mySubject);
		}
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Page-number variant of loadMoreBlogsByUser: it sends "page" instead of "before", with the
	 * same page size of 20 and the same database save.
	 */
	@Override
	public Subscription loadMoreBlogsByUser(long uid, int page, Observer<List<Post>> observer) {
		PublishSubject<List<Post>> mySubject = getMySubject(observer, false, null, new HitObserver<List<Post>>() {
			@Override
			public void onNext(List<Post> postList) {
				if (postList != null) {
				    mDBService.savePostList(postList);
				    Log.d("Presenter", "save blog list to DB" + postList.toString());
				}
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Map<String, String> query = new HashMap<String, String>();
			query.put("n", "20");
			query.put("page", page + "");
			Observable<PagedList<Post>> postList = mMeRestApi.getBlogListByUser(uid, query);
			final Func1<PagedList<Post>, Observable<List<Post>>> fn = new Func1<PagedList<Post>, Observable<List<Post>>>() {
                @Override
                public Observable<List<Post>> call(PagedList<Post> postList) {
                    return Observable.just(postList.getResults());
                }
            };
            Observable<List<Post>> result2 = postList.flatMap(fn);
			makeObservation(result2, mySubject);
		}
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * type is passed straight to the relative endpoint together with page size 20 and pageNum. The
	 * callback only logs.
	 */
	@Override
	public Subscription getMeRelavtive(String type, final int pageNum, Observer<List<MyRelative>> observer) {
	    PublishSubject<List<Topic>> mySubject = getMySubject(observer, true, 
	            null, new HitObserver<List<MyRelative>>() {
	        @Override
	        public void onNext(List<MyRelative> topicList) {
	            Log.d("Presenter", "save my relative in DB:");
	        }
	    });
	    
	    if (NetworkChecker.isNetworkAvailable(mAppContext)) {
	        Observable<PagedList<MyRelative>> result = mMeRestApi.getMeRelative(type, 20, pageNum);
            final Func1<PagedList<MyRelative>, Observable<List<MyRelative>>> fn = new Func1<PagedList<MyRelative>, Observable<List<MyRelative>>>() {
                @Override
                public Observable<List<MyRelative>> call(PagedList<MyRelative> post) {
                    return Observable.just(post.getResults());
                }
            };
            Observable<List<MyRelative>> result2 = result.flatMap(fn);
            makeObservation(result2, mySubject);
	    }

	    return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Same as getMeRelavtive but for another user, identified by uid.
	 */
	@Override
	public Subscription getUserRelavtive(long uid, String type, final int pageNum, Observer<List<MyRelative>> observer) {
		PublishSubject<List<Topic>> mySubject = getMySubject(observer, true, null, new HitObserver<List<MyRelative>>() {
			@Override
			public void onNext(List<MyRelative> topicList) {
				Log.d("Presenter", "save my relative in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<PagedList<MyRelative>> result = mMeRestApi.getUserRelative(uid, type, 20, pageNum);
            final Func1<PagedList<MyRelative>, Observable<List<MyRelative>>> fn = new Func1<PagedList<MyRelative>, Observable<List<MyRelative>>>() {
                @Override
                public Observable<List<MyRelative>> call(PagedList<MyRelative> postList) {
                    return Observable.just(postList.getResults());
                }
            };
			Observable<List<MyRelative>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Followers, 20 per page. The callback only logs.
	 */
	@Override
	public Subscription getMyFans(int pageNum, Observer<List<User>> observer) {
		PublishSubject<List<User>> mySubject = getMySubject(observer, true, null, new HitObserver<List<User>>() {
			@Override
			public void onNext(List<User> postList) {
				Log.d("Presenter", "save my following users in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<PagedList<User>> result = mMeRestApi.getFollowers(20, pageNum);
			final Func1<PagedList<User>, Observable<List<User>>> fn = new Func1<PagedList<User>, Observable<List<User>>>() {
                @Override
                public Observable<List<User>> call(PagedList<User> userList) {
                    return Observable.just(userList.getResults());
                }
            };
			Observable<List<User>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Friends, 20 per page. Each user in the delivered list is saved to the database one by one
	 * before the log line.
	 */
	@Override
	public Subscription getMyFriends(int pageNum, Observer<List<User>> observer) {
		PublishSubject<List<User>> mySubject = getMySubject(observer, true, null, new HitObserver<List<User>>() {
			@Override
			public void onNext(List<User> userList) {
                for (User user : userList) {
                    mDBService.saveUser(user);
                }
				Log.d("Presenter", "save my following users in DB:");
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			Observable<PagedList<User>> result = mMeRestApi.getFriends(20, pageNum);
			final Func1<PagedList<User>, Observable<List<User>>> fn = new Func1<PagedList<User>, Observable<List<User>>>() {
                @Override
                public Observable<List<User>> call(PagedList<User> userList) {
                    return Observable.just(userList.getResults());
                }
            };
			Observable<List<User>> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Sends old and new passwords in a bundle. Only after the server's response reaches the
	 * callback is the new password stored locally, so the cached-credential check in login keeps
	 * matching.
	 */
	@Override
	public Subscription changePassowrd(final String oldPwd, final String newPwd, Observer<Void> observer) {
		PublishSubject<MyChgPwdBundle> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
                mPrefService.savePassword(newPwd);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			MyChgPwdBundle bundle = new MyChgPwdBundle(oldPwd, newPwd);
			Observable<Void> result = mMeRestApi.changePassword(bundle);
			makeObservation(result, mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Switches the user's main bang on the server and, on success, stores bangId under the
	 * preference that getMeInfo also writes.
	 */
	@Override
	public Subscription switchBang(final long bangId, Observer<Void> observer) {
		PublishSubject<MyChgPwdBundle> mySubject = getMySubject(observer, true, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
                mPrefService.saveMainBangId(bangId);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// bangId is written as a bare JSON number, so 7 becomes {"switchto":7}.
			TypedJsonString action = new TypedJsonString("{\"switchto\":" + bangId + "}");
			Observable<Void> result = mMeRestApi.switchMainBang(action);
			makeObservation(result, mySubject);
		}
		return makeSchedulers(mySubject).subscribe(observer);
	}

	@Override
	public Subscription getLatestVersion(Observer<Version> observer) {
		// No callback is given. The local value is a Version built from the installed version
		// reported by Settings.
		PublishSubject<Version> mySubject = getMySubject(observer, false, new Version(Settings.getCurrentVersion(mAppContext), 1, 0, "", null, 0, null), null);
		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			makeObservation(mMeRestApi.getLatestVersion(), mySubject);
		}
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Answers whether tel can still be used for a new account, by mapping the server's
	 * verification result to a Boolean.
	 */
	@Override
	public Subscription checkMobileAvail(String tel, Observer<Boolean> observer) {
		PublishSubject<Boolean> mySubject = getMySubject(observer, false, null, null);
		if(NetworkChecker.isNetworkAvailable(mAppContext))
		{
			Observable<Result> result = mMeRestApi.vrfCode(new TypedJsonString("{\"tel\":" + JSONObject.quote(tel) + ", \"vrfcode\":\"" + "1234" + "\"}"));
			final Func1<Result, Observable<Boolean>> fn = new Func1<Result, Observable<Boolean>>() {
				@Override
				public Observable<Boolean> call(Result response) {
					// Only the exact result "ok_registered" means the number is taken and yields
					// false. Any other result string yields true.
					if(response.getResult().equals("ok_registered"))
						return Observable.just(false);
					else
						return Observable.just(true);
				}
			};

			Observable<Boolean> result2 = result.flatMap(fn);
			makeObservation(result2, mySubject);
		}
		else
			Toast.makeText(mAppContext, "网络错误", Toast.LENGTH_SHORT).show();
		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Resets the password of a phone account. On success, it stores phone login type "M", the
	 * phone as the id and the new password, so a later login call with these values rebuilds the
	 * cached token.
	 */
	@Override
	public Subscription resetPassword(final String tel, final String vrfcode, final String newPwd, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, false, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
				mPrefService.setRegType("M");
				mPrefService.setID(tel);
				mPrefService.savePassword(newPwd);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			// Each user-supplied value is escaped with JSONObject.quote before being placed into
			// the body.
			TypedJsonString postValues = new TypedJsonString("{\"tel\":" + JSONObject.quote(tel) + ", \"vrfcode\":" + JSONObject.quote(vrfcode) + ", \"newpswd\":" + JSONObject.quote(newPwd) + "}");
			makeObservation(mMeRestApi.resetPassword(postValues), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}

	/**
	 * Moves the account to a new phone number. On success, the stored id becomes newTel and the
	 * type becomes "M"; the stored password is left unchanged.
	 */
	@Override
	public Subscription updateTel(final String newTel, String vrfcode, Observer<Void> observer) {
		PublishSubject<Void> mySubject = getMySubject(observer, false, null, new HitObserver<Void>() {
			@Override
			public void onNext(Void result) {
				mPrefService.setRegType("M");
				mPrefService.setID(newTel);
			}
		});

		if (NetworkChecker.isNetworkAvailable(mAppContext)) {
			TypedJsonString postValues = new TypedJsonString("{\"newtel\":" + JSONObject.quote(newTel) + ", \"vrfcode\":" + JSONObject.quote(vrfcode) + "}");
			makeObservation(mMeRestApi.updaetTel(postValues), mySubject);
		}

		return makeSchedulers(mySubject).subscribe(observer);
	}
}
