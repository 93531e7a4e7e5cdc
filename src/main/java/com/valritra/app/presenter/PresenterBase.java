package com.valritra.app.presenter;

import android.content.Context;

import com.valritra.app.Injector;
import com.valritra.app.common.HitObserver;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.interactor.PreferenceInterface;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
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
			} else {
				observer.onError(new NoNetworkException());
			}
			observer.onCompleted();
		} else {
			if (requiredNetwork && getToken() == null) {
				observer.onCompleted();
			} else if (hitObserver != null) {
				// The hit observer receives every item fed into the subject, on an io thread.
				subject.subscribeOn(Schedulers.newThread())
						.observeOn(Schedulers.io()).subscribe(hitObserver);
			}
		}

		return subject;
	}

	protected void makeObservation(Observable contentObservable,
			PublishSubject subject) {
		// The request's items, errors and completion are all forwarded into the subject.
		contentObservable
				.subscribeOn(Schedulers.newThread())
				.observeOn(Schedulers.newThread())
				.subscribe(
						subject);
	}

	protected Observable makeSchedulers(Observable contentObservable) {
		// Observers always receive results on the Android main thread.
		return contentObservable.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());
	}

	protected String getToken() {
		// For example, a stored token abc gives " Token abc", with a leading space. A null or
		// empty stored token gives null.
		return (mPrefService.getToken() == null || mPrefService.getToken()
				.equals("") ? null : " Token " + mPrefService.getToken());
	}
}
