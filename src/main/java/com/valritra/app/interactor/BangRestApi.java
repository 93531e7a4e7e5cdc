/*
 * Declares the Retrofit 1 endpoints for bangs, activities, topics, posts, replies and votes. Every
 * method returns an RxJava Observable, and Retrofit's RestAdapter builds the implementation, so no
 * request is sent until the Observable is subscribed. Path placeholders take numeric ids, and list
 * calls take a page size n and a page index page. Several actions share one verb and path, so the
 * JSON body alone tells the server which one is meant. Create and send calls often come in pairs:
 * one sends a typed @Body, and the other is a multipart form with the JSON in a part named json
 * beside a map of file parts.
 */
package com.valritra.app.interactor;

import com.valritra.app.common.TypedJsonString;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.Bang;
import com.valritra.app.entity.BangProposal;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Reply;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.UserWrapper;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.entity.VotedUser;
import com.valritra.app.interactor.mybundle.MyHelpTopicBundle;
import com.valritra.app.interactor.mybundle.MyInitiateActivityBundle;
import com.valritra.app.interactor.mybundle.MyModifyTopicBundle;
import com.valritra.app.interactor.mybundle.MyNewBangContact;
import com.valritra.app.interactor.mybundle.MyNewBangPropose;
import com.valritra.app.interactor.mybundle.MyNewBangVote;
import com.valritra.app.interactor.mybundle.MyPostBundle;
import com.valritra.app.interactor.mybundle.MyTopicBundle;
import com.valritra.app.interactor.mybundle.MyVoteTopicBundle;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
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

public interface BangRestApi {

    // // // // // // // ACT // // // // // // // // //

    @POST("/act/{id}/enroll/")
    Observable<Void> enroll(@Path("id") final long id, @Body final TypedJsonString body);

    /**
     * Same path as enroll, but a DELETE with no body, which undoes the enrollment that the POST
     * made.
     */
    @DELETE("/act/{id}/enroll/")
    Observable<Void> unEnroll(@Path("id") final long id);

    /**
     * location is a boxed Integer so callers can pass null, and Retrofit 1 then leaves that query
     * parameter out. number and page are primitives, so they are always sent.
     */
    @GET("/gang/{id}/act/")
    Observable<PagedList<ActivityPost>> getActivityList(
            @Path("id") final long id,
            @Query("n") final int number,
            @Query("page") final int page,
            @Query("by") final String by,
            @Query("location") Integer location);

    @GET("/act/{id}/")
    Observable<ActivityPost> getActivity(@Path("id") final long id);

    /**
     * friend and verbose are optional in the same way. For example, friend=null, verbose=null,
     * n=20, page=1 sends only ?n=20&page=1.
     */
    @GET("/act/{id}/enroll/")
    Observable<PagedList<UserWrapper>> getEnrollRecordList(@Path("id") final long id, @Query("n") final int number, @Query("page") final int page, @Query("friend") Integer friend, @Query("verbose") Integer verbose);

    @Multipart
    @POST("/gang/{id}/act/")
    Observable<ActivityPost> createActivity(@Path("id") final long id, @Part("json") final TypedString json, @PartMap Map<String, TypedFile> map);

    @POST("/gang/{id}/act/")
    Observable<ActivityPost> createActivity(@Path("id") final long id, @Body final MyInitiateActivityBundle bundle);

    // // // // // // // BANG // // // // // // // // //

    @POST("/gang/new/")
    Observable<Void> contactForNewBang(@Body final MyNewBangContact myNewBangContact);

    /**
     * followBang and joinBang share the verb and path, so the server can tell them apart only by
     * the JSON body.
     */
    @POST("/gang/{id}/")
    Observable<Void> followBang(@Path("id") long id, @Body final TypedJsonString body);

    @POST("/gang/{id}/")
    Observable<Void> joinBang(@Path("id") long id, @Body final TypedJsonString body);

    @GET("/gang/{id}/")
    Observable<Bang> getBangInfo(@Path("id") final long id);

    @GET("/gang/")
    Observable<PagedList<Bang>> getBangList(@Query("n") final int number, @Query("page") final int page);

    /**
     * Paging and filters come only from the map, so the caller chooses the keys, and each entry
     * becomes one query parameter.
     */
    @GET("/gang/{id}/blog/")
    Observable<PagedList<Post>> getBangBlogList(@Path("id") final long id, @QueryMap Map<String, String> map);

    /**
     * contactForNewBang, proposeNewBang and voteNewBang all POST to /gang/new/, so the bundle type
     * serialized into the body is the only thing that selects the action. The last two read the
     * reply as a BangProposal.
     */
    @POST("/gang/new/")
    Observable<BangProposal> proposeNewBang(@Body final MyNewBangPropose myNewBangPropose);

    @POST("/gang/new/")
    Observable<BangProposal> voteNewBang(@Body final MyNewBangVote myNewBangVote);

    /**
     * A GET on the same /gang/new/ path returns a page of Bang rather than proposals.
     */
    @GET("/gang/new/")
    Observable<PagedList<Bang>> getNewBangList(
            @Query("n") final int number,
            @Query("page") final int page);

    // // // // // // // POST // // // // // // // // //

    @GET("/topic/{tid}/post/")
    Observable<PagedList<Post>> getPostList(@Path("tid") final long tid, @QueryMap Map<String, String> map);

    @GET("/post/{pid}/")
    Observable<Post> getPost(@Path("pid") final long pid);

    /**
     * Pairs with sendPostWithFiles below: this sends a typed bundle, and that one sends a json
     * part plus file parts.
     */
    @POST("/topic/{tid}/post/")
    Observable<Post> sendPost(@Path("tid") final long tid, @Body final MyPostBundle post);

    @Multipart
    @POST("/topic/{tid}/post/")
    Observable<Post> sendPostWithFiles(@Path("tid") final long tid, @Part("json") final TypedString json, @PartMap Map<String, TypedFile> map);

    @PATCH("/post/{pid}/")
    Observable<Post> modifyPost(@Path("pid") final long pid, @Body final TypedJsonString jsonString);

    /**
     * likePost, markPost and chooseAnswer share POST /post/{id}/, so the caller's JSON body is all
     * that picks the action.
     */
    @POST("/post/{pid}/")
    Observable<Void> likePost(@Path("pid") final long pid, @Body final TypedJsonString body);

    @POST("/post/{pid}/")
    Observable<Void> markPost(@Path("pid") final long pid, @Body final TypedJsonString body);

    /**
     * A DELETE on the same /post/{pid}/ path that likePost and markPost POST to.
     */
    @DELETE("/post/{pid}/")
    Observable<Void> deletePost(@Path("pid") final long pid);

    // // // // // // // REPLY // // // // // // // // //

    @GET("/post/{pid}/reply/")
    Observable<PagedList<Reply>> getReplyList(@Path("pid") final long pid, @QueryMap Map<String, String> map);

    @POST("/post/{pid}/reply/")
    Observable<Reply> sendReply(@Path("pid") final long pid, @Body final TypedJsonString jsonString);

    /**
     * Replies are edited and deleted by their own id under /reply/, while listing and sending go
     * through the parent post's /post/{pid}/reply/.
     */
    @PATCH("/reply/{rid}/")
    Observable<Reply> modifyReply(@Path("rid") final long rid, @Body final TypedJsonString jsonString);

    @DELETE("/reply/{rid}/")
    Observable<Void> deleteReply(@Path("rid") final long rid);

    // // // // // // // TOPIC // // // // // // // // //

    @GET("/gang/{id}/topic/")
    Observable<PagedList<Topic>> getTopicList(
            @Path("id") final long id,
            @Query("n") final int number,
            @Query("page") final int page,
            @Query("type") final String type,
            @Query("by") final String by,
            @Query("digest") Integer digest);

    /**
     * getTopic, getHelp, getHelpTopic and getVoteTopic all GET /topic/{id}/. The same response is
     * parsed into whatever type the chosen method declares, so the caller must pick the method
     * that matches the topic's kind.
     */
    @GET("/topic/{id}/")
    Observable<Topic> getTopic(@Path("id") final long id);

    @GET("/topic/{id}/")
    Observable<HelpTopic> getHelp(@Path("id") final long id);

    @GET("/topic/{id}/")
    Observable<HelpTopic> getHelpTopic(@Path("id") final long id);

    /**
     * followTopic and cancelHelp share POST /topic/{id}/ and are told apart only by the JSON body.
     */
    @POST("/topic/{tid}/")
    Observable<Void> followTopic(@Path("tid") final long tid, @Body final TypedJsonString body);

    /**
     * Every create call here POSTs to /gang/{id}/topic/, and the Java parameter bid fills the {id}
     * placeholder. The bundle or json part decides the kind of topic, and the multipart forms add
     * files as extra parts.
     */
    @Multipart
    @POST("/gang/{id}/topic/")
    Observable<Topic> createTopicWithFiles(@Path("id") final long bid, @Part("json") final TypedString json, @PartMap Map<String, TypedFile> map);

    @POST("/gang/{id}/topic/")
    Observable<Topic> createTopic(@Path("id") final long bid, @Body final MyTopicBundle topicBundle);

    @Multipart
    @POST("/gang/{id}/topic/")
    Observable<Topic> createHelpTopic(@Path("id") long bid, @Part("json") TypedString json, @PartMap Map<String, TypedFile> map);

    @POST("/gang/{id}/topic/")
    Observable<HelpTopic> createHelpTopic(@Path("id") long bid, @Body MyHelpTopicBundle topicBundle);

    @POST("/gang/{id}/topic/")
    Observable<Topic> createVoteTopic(@Path("id") long bid, @Body MyVoteTopicBundle topicBundle);

    @Multipart
    @POST("/gang/{id}/topic/")
    Observable<Topic> createVoteTopic(@Path("id") long bid, @Part("json") TypedString json, @PartMap Map<String, TypedFile> map);

    /**
     * Edits take a typed bundle here, unlike modifyPost and modifyReply, which take a raw JSON
     * string.
     */
    @PATCH("/topic/{tid}/")
    Observable<Topic> modifyTopic(@Path("tid") final long tid, @Body final MyModifyTopicBundle topicBundle);

    @DELETE("/topic/{tid}/")
    Observable<Void> deleteTopic(@Path("tid") final long tid);

    @POST("/topic/{id}/")
    Observable<Void> cancelHelp(@Path("id") long id, @Body TypedJsonString body);

    @POST("/post/{id}/")
    Observable<Void> chooseAnswer(@Path("id") long id, @Body TypedJsonString body);

    // // // // // // // VOTE // // // // // // // // //

    @GET("/topic/{id}/")
    Observable<VoteTopic> getVoteTopic(@Path("id") final long id);

    /**
     * Casting a vote returns the created VoteRecord, and getVoteRecords below lists records from
     * the same path.
     */
    @POST("/topic/{id}/vote/")
    Observable<VoteRecord> vote(@Path("id") final long topicId, @Body final TypedJsonString jsonString);

    /**
     * option is a boxed Integer, and null leaves the option parameter out of the query.
     */
    @GET("/topic/{id}/vote/")
    Observable<PagedList<VoteRecord>> getVoteRecords(
            @Path("id") final long id,
            @Query("n") final int number,
            @Query("page") final int page,
            @Query("option") Integer option);

    /**
     * Takes only n and no page, so it fetches a single batch of voted users.
     */
    @GET("/topic/{id}/voteduser/")
    Observable<PagedList<VotedUser>> getVotedUserOutline(@Path("id") final long id, @Query("n") final int number);

}
