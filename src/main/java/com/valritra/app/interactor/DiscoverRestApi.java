/*
 * Declares read-only GET endpoints, each returning an RxJava Observable. Most list content under a
 * bang's /gang/{id}/ path, and one looks up a single item under /st/{id}/.
 */
package com.valritra.app.interactor;

import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Advert;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.entity.Topic;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface DiscoverRestApi {

    // 首页Banner广告信息
    @GET("/gang/{id}/ad/")
    public Observable<PagedList<Advert>> getAds(@Path("id") long id);

    @GET("/gang/{id}/rh/")
    public Observable<PagedList<Topic>> getRecommendedHelps(@Path("id") long id);

    @GET("/gang/{id}/ra/")
    public Observable<PagedList<ActivityPost>> getRecommendedActivities(@Path("id") long id);

    /**
     * Only this call sends a page size n; the other lists send no paging parameters.
     */
    @GET("/gang/{id}/ru/")
    public Observable<PagedList<RecommendedUser>> getRecommendedUsers(@Path("id") long id,@Query("n") int number);

    @GET("/gang/{id}/rt/")
    public Observable<PagedList<Topic>> getRecommendedTopics(@Path("id") long id);

    @GET("/gang/{id}/st/")
    public Observable<PagedList<OfficialSpecial>> getOfficalSpeicalList(@Path("id") long id);

    /**
     * Here id fills /st/{id}/ rather than a /gang/ path, and a single OfficialSpecial comes back
     * instead of a page.
     */
    @GET("/st/{id}/")
    public Observable<OfficialSpecial>  getOfficalSepcialDetails(@Path("id") long id);
}
