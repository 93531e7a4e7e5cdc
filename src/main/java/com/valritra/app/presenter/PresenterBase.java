package com.valritra.app.presenter;

import android.content.Context;

import com.valritra.app.Injector;
import com.valritra.app.common.HitObserver;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.interactor.PreferenceInterface;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class PresenterBase {
	@Inject
	PreferenceInterface mPrefService;
	@Inject
	Context mAppContext;
	protected final static String TAG = "Presenter";

	public PresenterBase() {
		super();
		// Injection runs here, before any subclass constructor body.
		Injector.inject(this);
	}

	// Without network the cached data (or a NoNetworkException) is delivered directly;
	// a request needing a login completes at once when no token is stored.
	protected PublishSubject getMySubject(Observer observer,
			boolean requiredNetwork, Object cachedData, HitObserver hitObserver) {
		PublishSubject subject = PublishSubject.create();
		if (!NetworkChecker.isNetworkAvailable(mAppContext)) {
			if (cachedData != null) {
				observer.onNext(cachedData);
				observer.onCompleted();
			} else {
				observer.onError(new NoNetworkException());
			}
		} else {
			if (requiredNetwork && getToken() == null) {
				observer.onCompleted();
				subject.onCompleted(); // the caller still sends the request: drop its answer
			} else if (hitObserver != null) {
				// The hit observer receives every item fed into the subject, on the request's
				// thread, subscribed at once (a PublishSubject drops what arrives before its
				// observers) and first, so what it saves (e.g. the token) is there before the
				// caller's observer runs.
				subject.subscribe(hitObserver);
			}
		}

		return subject;
	}

	// Requests wait here until makeSchedulers has subscribed the caller's observer to the subject:
	// a PublishSubject drops what arrives before, and a fast answer can come first.
	private final Map<PublishSubject, Runnable> mPendingRequests = new IdentityHashMap<PublishSubject, Runnable>();

	protected void makeObservation(final Observable contentObservable,
			final PublishSubject subject) {
		// The request's items, errors and completion are all forwarded into the subject.
		Runnable start = new Runnable() {
			@Override
			public void run() {
				contentObservable
						.subscribeOn(Schedulers.newThread())
						.observeOn(Schedulers.newThread())
						.subscribe(
								subject);
			}
		};
		synchronized (mPendingRequests) {
			mPendingRequests.put(subject, start);
		}
	}

	protected Observable makeSchedulers(Observable contentObservable) {
		// Observers always receive results on the Android main thread.
		final Observable onMain = contentObservable.observeOn(AndroidSchedulers.mainThread());
		final Runnable start;
		synchronized (mPendingRequests) {
			start = mPendingRequests.remove(contentObservable);
		}
		if (start == null) {
			return onMain;
		}
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				onMain.unsafeSubscribe(subscriber);
				start.run();
			}
		});
	}

	protected String getToken() {
		// For example, a stored token abc gives " Token abc", with a leading space. A null or
		// empty stored token gives null.
		return (mPrefService.getToken() == null || mPrefService.getToken()
				.equals("") ? null : " Token " + mPrefService.getToken());
	}
}
