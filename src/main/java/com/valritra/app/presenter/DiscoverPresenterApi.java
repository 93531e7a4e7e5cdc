/*
 * Declares the calls for adverts, recommended users, activities, topics and helps, and official
 * specials with their details. Each takes a bang id, except the details call, which takes the
 * item's id, and each delivers its result to the Observer and returns the Subscription.
 */
package com.valritra.app.presenter;

import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Topic;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public interface DiscoverPresenterApi {
	Subscription getAds(long bangId, Observer<List<Advert>> observer);

	Subscription getRecommendedUsers(long bangId, Observer<List<RecommendedUser>> observer);
	
	Subscription getRecommendedActivities(long bangId, Observer<List<ActivityPost>> observer);
	
	Subscription getRecommendedTopics(long bangId, Observer<List<Topic>> observer);
	
	Subscription getRecommendedHelps(long bangId, Observer<List<Topic>> observer);
	
	Subscription getOfficialSpecialList(long bangId, Observer<List<OfficialSpecial>> observer);
	
	Subscription getOfficialSpecialDetails(long id, Observer<OfficialSpecial> observer);
}
