/*
 * Looks up the nicknames and images of IM usernames in the local cache and fetches missing ones
 * from the server. A cache miss returns null at once and starts a request through mProxy. Its
 * answer is stored through the DAO and announced on the EventBus, so callers refresh on
 * NicknameUpdatedEvent. mNicknameInRequestSet holds the user ids still in flight, which keeps one
 * request per id and shows when the last one has answered.
 */
package com.valritra.app.msg.db;

import android.util.Log;

import com.valritra.app.App;
import com.valritra.app.Injector;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.event.AllNicknameUpdateRequestDoneEvent;
import com.valritra.app.event.NicknameUpdatedEvent;
import com.valritra.app.presenter.PresenterProxy;

import de.greenrobot.event.EventBus;

import java.util.TreeSet;

import javax.inject.Inject;

public class NicknameMapManager {

	private final static String TAG = NicknameMapManager.class.getSimpleName();

	@Inject
	PresenterProxy mProxy;

	private static NicknameMapManager _instance;

	private UsernameToAppNicknameDao mDao;

	TreeSet<Long> mNicknameInRequestSet = new TreeSet<Long>();

	public NicknameMapManager() {
		Injector.inject(this);
		mDao = new UsernameToAppNicknameDao(App.getInstance());
	}

	public static synchronized NicknameMapManager getInstance() {
		if (_instance == null) {
			_instance = new NicknameMapManager();
		}
		return _instance;
	}

	public void saveNicknameAndImage(String username, String nickname,
			String img) {
		mDao.save(username, nickname, img);
	}

	public String getNickname(String username) {
		UsernameToAppNicknameDao.NicknameAndImage nicknameAndImage = getNicknameAndImage(username);
		return (nicknameAndImage != null) ? nicknameAndImage.nickname : null;
	}

	public UsernameToAppNicknameDao.NicknameAndImage getNicknameAndImage(final String username) {
		UsernameToAppNicknameDao.NicknameAndImage nicknameAndImage = mDao.getNicknameAndImage(username);
		if (nicknameAndImage == null) {
			Log.d(TAG, "getNicknameAndImage is not in db yet. get it: "
					+ username);
			updateNicknameAndImage(username);
		}
		// Returns null on a miss even though a fetch was just started; the value arrives later
		// through the event.
		return nicknameAndImage;
	}

	public void updateNicknameAndImage(final String username) {
		// Only names of the form u followed by a number are fetched: u1024 requests user 1024,
		// other names are ignored, and u12a only prints the parse error.
		if (username.startsWith("u")) {
			try {
				final Long userId = Long.parseLong(username
						.substring("u".length()));

				if (!mNicknameInRequestSet.contains(userId)) {
					mNicknameInRequestSet.add(userId);
					mProxy.getUserInfo(userId, new OneOffObserver<User>() {
						@Override
						public void onError(Throwable e) {
							Log.d(TAG,
									"error on getting user info for nickname");
							// Clearing the id on failure lets a later call retry; this path posts
							// no completion event.
							mNicknameInRequestSet.remove(userId);
						}

						@Override
						public void onNext(User response) {
							mNicknameInRequestSet.remove(userId);
							// save result to local cache
							mDao.save(username, response.getNickname(),
									response.getImg());
							// notify updated
							EventBus.getDefault()
									.post(new NicknameUpdatedEvent(username,
											response.getNickname()));

							// Posted only when this answer empties the set; after three
							// overlapping requests, only the last reply sends it.
							if (mNicknameInRequestSet.size() == 0) {
								EventBus.getDefault()
										.post(new AllNicknameUpdateRequestDoneEvent());
							}
						}
					});
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
		}
	}
}
