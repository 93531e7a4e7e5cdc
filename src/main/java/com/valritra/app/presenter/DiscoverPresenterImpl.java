/*
 * Serves the discover calls by pairing DiscoverRestApi requests with the subject handling in
 * PresenterBase. Each method gets a PublishSubject from getMySubject with no login requirement, no
 * cached data and no hit observer, so offline the observer receives a NoNetworkException at once.
 * Online, makeObservation queues the REST observable and makeSchedulers starts it once the
 * caller's observer has subscribed on the main thread. List calls unwrap the PagedList that the
 * API returns and emit only its results.
 */
package com.valritra.app.presenter;

import com.valritra.app.common.NetworkChecker;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Topic;
import com.valritra.app.interactor.DiscoverRestApi;
import com.valritra.app.interactor.PagedList;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class DiscoverPresenterImpl extends PresenterBase implements
		DiscoverPresenterApi {
	/**
	 * Package-private so the inject adapter in this package can assign it directly.
	 */
	@Inject
	DiscoverRestApi mDiscRestApi;

	@Override
	public Subscription getAds(long bangId, Observer<List<Advert>> observer) {
		PublishSubject<List<Advert>> subject = getMySubject(observer, false,
				null, null);
		// Checked again because getMySubject only reports the offline case to the observer and
		// does not stop this method from queuing a request.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi.getAds(bangId).flatMap(
							new Func1<PagedList<Advert>, Observable<List<Advert>>>() {
								@Override
								public Observable<List<Advert>> call(
										PagedList<Advert> advertPagedList) {
									// Emits whatever getResults returns as one item, so the
									// observer sees a single list per call and no further pages
									// are fetched.
									return Observable.just(advertPagedList
											.getResults());
								}
							}), subject);

		// A PublishSubject passes on only items emitted after subscription, so makeSchedulers starts
		// the request once this subscribe is in place. Offline, nothing feeds the subject.
		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getRecommendedUsers(long bangId,
			Observer<List<RecommendedUser>> observer) {
		PublishSubject<List<RecommendedUser>> subject = getMySubject(observer,
				false, null, null);
		// Same sequence as getAds, with a fixed second argument of 16 passed to
		// getRecommendedUsers.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi
							.getRecommendedUsers(bangId, 16)
							.flatMap(
									new Func1<
											PagedList<RecommendedUser>, Observable<List<RecommendedUser>>>() {

										@Override
										public Observable<List<RecommendedUser>> call(
												PagedList<RecommendedUser> recommendedPagedList) {
											return Observable
													.just(recommendedPagedList
															.getResults());
										}

									}), subject);

		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getRecommendedActivities(long bangId,
			Observer<List<ActivityPost>> observer) {
		PublishSubject<List<ActivityPost>> subject = getMySubject(observer,
				false, null, null);
		// Same sequence as getAds, unwrapping a PagedList of ActivityPost.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi
							.getRecommendedActivities(bangId)
							.flatMap(
									new Func1<
											PagedList<ActivityPost>, Observable<List<ActivityPost>>>() {

										@Override
										public Observable<List<ActivityPost>> call(
												PagedList<ActivityPost> recommendedPagedList) {
											return Observable
													.just(recommendedPagedList
															.getResults());
										}

									}), subject);

		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getRecommendedTopics(long bangId,
			Observer<List<Topic>> observer) {
		PublishSubject<List<Topic>> subject = getMySubject(observer, false,
				null, null);
		// Same sequence as getAds, unwrapping a PagedList of Topic.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi.getRecommendedTopics(bangId).flatMap(
							new Func1<PagedList<Topic>, Observable<List<Topic>>>() {

								@Override
								public Observable<List<Topic>> call(
										PagedList<Topic> recommendedPagedList) {
									return Observable
											.just(recommendedPagedList
													.getResults());
								}

							}), subject);

		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getRecommendedHelps(long bangId,
			Observer<List<Topic>> observer) {
		PublishSubject<List<Topic>> subject = getMySubject(observer, false,
				null, null);
		// Same sequence as getRecommendedTopics, but the request goes to getRecommendedHelps.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi.getRecommendedHelps(bangId).flatMap(
							new Func1<PagedList<Topic>, Observable<List<Topic>>>() {

								@Override
								public Observable<List<Topic>> call(
										PagedList<Topic> recommendedPagedList) {
									return Observable
											.just(recommendedPagedList
													.getResults());
								}

							}), subject);

		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getOfficialSpecialList(long bangId,
			Observer<List<OfficialSpecial>> observer) {
		PublishSubject<List<OfficialSpecial>> subject = getMySubject(observer,
				false, null, null);
		// Same sequence as getAds, unwrapping a PagedList of OfficialSpecial.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(
					mDiscRestApi
							.getOfficalSpeicalList(bangId)
							.flatMap(
									new Func1<
											PagedList<OfficialSpecial>, Observable<List<OfficialSpecial>>>() {

										@Override
										public Observable<List<OfficialSpecial>> call(
												PagedList<OfficialSpecial> officialSpecialPagedList) {
											return Observable
													.just(officialSpecialPagedList
															.getResults());
										}

									}), subject);

		return makeSchedulers(subject).subscribe(observer);
	}

	@Override
	public Subscription getOfficialSpecialDetails(long id,
			Observer<OfficialSpecial> observer) {
		PublishSubject<OfficialSpecial> subject = getMySubject(observer, false,
				null, null);
		// The details request already yields a single OfficialSpecial, so it feeds the subject
		// without a flatMap.
		if (NetworkChecker.isNetworkAvailable(mAppContext))
			makeObservation(mDiscRestApi.getOfficalSepcialDetails(id), subject);
		return makeSchedulers(subject).subscribe (observer);
	}

}
