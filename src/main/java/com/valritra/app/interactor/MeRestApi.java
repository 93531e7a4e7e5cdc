/*
 * Declares Retrofit 1 endpoints for the current account and for other users, each returning an
 * RxJava Observable. The groups are session calls, profile reads and edits, relation lists, and
 * blogs. /me/ paths act on the signed-in account, and /user/{id}/ paths act on the user whose id
 * is given. Several profile edits share PATCH /me/ or POST /me/, so the body or part name alone
 * says what changes.
 */
package com.valritra.app.interactor;

import com.valritra.app.common.TypedJsonString;
import com.valritra.app.entity.Msg;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Result;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.entity.Version;
import com.valritra.app.interactor.mybundle.MyChgPwdBundle;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;

public interface MeRestApi {

    @GET("/me/")
    Observable<User> getMeInfo();

    @GET("/user/{id}/")
    Observable<User> getUserInfo(@Path("id") long uid);

    @GET("/sys/ver/")
    Observable<Version> getLatestVersion();

    /**
     * The login body is a raw JSON string, while register takes a typed bundle; both return a
     * MyTokenBundle.
     */
    @POST("/auth/login/")
    Observable<MyTokenBundle> login(@Body final TypedJsonString loginBody);

    @POST("/auth/logout/")
    Observable<Void> logout();

    @POST("/user/reg/")
    Observable<MyTokenBundle> register(@Body final MyRegisterBundle myRegisterBundle);

    @POST("/me/forgotpassword/")
    Observable<Void> resetPassword(@Body final TypedJsonString typedJsonString);

    @POST("/me/password/")
    Observable<Void> changePassword(@Body final MyChgPwdBundle myChgPwdBundle);

    @POST("/me/checkin/")
    Observable<Msg> signIn(@Body final TypedJsonString jsonString);

    /**
     * type fills a path segment, so one method serves several relation lists under /me/.
     */
    @GET("/me/{type}/")
    Observable<PagedList<MyRelative>> getMeRelative(
            @Path("type") final String type,
            @Query("n") final int number,
            @Query("page") final int page);

    /**
     * Uses the same paging as getMeRelative, but uid picks whose relation list is fetched.
     */
    @GET("/user/{id}/{type}")
    Observable<PagedList<MyRelative>> getUserRelative(
            @Path("id") final long uid,
            @Path("type") final String type,
            @Query("n") final int number,
            @Query("page") final int page);

    // // // // // // // ME/USER  POST // // // // // // // // //

    @GET("/me/post/")
    Observable<PagedList<Post>> getMyPosts();

    /**
     * These /me/ lists send no paging parameters, unlike getFollowingUsers, getFriends and
     * getFollowers.
     */
    @GET("/me/topic/")
    Observable<PagedList<Topic>> getMyTopics();

    @GET("/me/mp/")
    Observable<PagedList<Post>> getMyMarkedPosts();

    @GET("/me/ft/")
    Observable<PagedList<Topic>> getFollowingTopics();

    @GET("/user/{id}/blog/")
    Observable<PagedList<Post>> getBlogListByUser(@Path("id") final long uid, @QueryMap Map<String, String> map);

    /**
     * The JSON goes in a part named json, and each fileMap entry adds a file part keyed by its map
     * key.
     */
    @Multipart
    @POST("/user/{id}/blog/")
    Observable<Post> publishBlog(@Path("id") final long uid, @Part("json") final TypedString jsonBlog, @PartMap Map<String, TypedFile> fileMap);

    @POST("/user/{id}/")
    Observable<Void> followUser(@Path("id") final long uid, @Body final TypedJsonString typedJsonString);

    @GET("/me/followuser/")
    Observable<PagedList<User>> getFollowingUsers(
            @Query("n") final int pageSize,
            @Query("page") final int pageIndex);

    @POST("/me/newtel/")
    Observable<Void> updaetTel(@Body final TypedJsonString tel);

    @GET("/me/friend/")
    Observable<PagedList<User>> getFriends(@Query("n") int pageSize, @Query("page") int page);

    @GET("/me/follower/")
    Observable<PagedList<User>> getFollowers(
            @Query("n") int pageSize,
            @Query("page") int page);

    /**
     * updateHeadPortriat and updateCover each POST one file to /me/, and only the part name, img
     * or cover, differs between them.
     */
    @Multipart
    @POST("/me/")
    Observable<User> updateHeadPortriat(@Part("img") TypedFile file);

    @Multipart
    @POST("/me/")
    Observable<User> updateCover(@Part("cover") TypedFile file);

    @POST("/me/maingang/")
    Observable<Void> switchMainBang(@Body final TypedJsonString typedJsonString);

    /**
     * The five change methods share PATCH /me/ and differ only in the JSON body the caller builds.
     * Each one reads the reply as a User.
     */
    @PATCH("/me/")
    Observable<User> changeMyNickName(@Body TypedJsonString myNick);

    @PATCH("/me/")
    Observable<User> changeMyName(@Body TypedJsonString myName);

    @PATCH("/me/")
    Observable<User> changeMyLocation(@Body TypedJsonString cityId);

    @PATCH("/me/")
    Observable<User> changeMyGender(@Body TypedJsonString gender);

    @PATCH("/me/")
    Observable<User> changeMyDob(@Body TypedJsonString dob);

    /**
     * Returns a Result, unlike the other action calls here, which return Void or an entity.
     */
    @POST("/auth/vrfcode/")
    Observable<Result> vrfCode(@Body final TypedJsonString requestBody);

}
