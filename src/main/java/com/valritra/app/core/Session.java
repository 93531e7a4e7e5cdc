/*
 * Provides one shared Session through getInstance, created eagerly as a MockSession. Each method
 * takes paging or id arguments plus a ResultCallback that reports success, no update, or error. In
 * this class every method body is empty, so what a caller's callback receives depends entirely on
 * the runtime class behind getInstance. ITEM_PER_PAGE is a shared constant of 20.
 */
package com.valritra.app.core;

import com.valritra.app.banglist.BangListItem;
import com.valritra.app.core.bang.PostListInfo;
import com.valritra.app.core.bang.TopicDataItem;
import com.valritra.app.core.bang.TopicListInfo;
import com.valritra.app.core.test.MockSession;
import com.valritra.app.drawer.DrawerItem;

import java.util.ArrayList;

public class Session {

    /**
     * Three-way outcome contract: onSuccess carries the typed result T, onNoUpdate carries
     * nothing, and onError carries error data of type S, which the typed methods here set to
     * Object.
     */
    public interface ResultCallback<T, S> {
        public void onSuccess(T result);
        public void onNoUpdate();
        public void onError(S errorData);
    }

    /*
     * Singleton
     */
    
    private static Session _instance = new MockSession();
    /**
     * Returns the single instance built when the class loads, so no locking is needed and every
     * caller shares the same object.
     */
    public static Session getInstance() {
        return _instance;
    }

    /*
     * Hard Coded Parameters
     */

    public final static int ITEM_PER_PAGE = 20;

    /*
     * Account Related
     */
    
    public void getFollowers(final int page, final ResultCallback<ArrayList<UserDataItem>, Object> callback) {
        
    }

    /**
     * Takes the same page and callback types as getFollowers, so one callback implementation can
     * serve both calls.
     */
    public void getFollowersFromDb(final int page, ResultCallback<ArrayList<UserDataItem>, Object> callback) {
        
    }
    
    public void getFollowing(final int page, final ResultCallback<ArrayList<UserDataItem>, Object> callback) {
        
    }

    /**
     * Takes no arguments beyond the callback, and the result type is Object, so a success value
     * has no fixed shape.
     */
    public void ping(final ResultCallback<Object, Object> callback) {

    }
 
    /*
     * Bang List
     */

    public void retrieveTopicList(final long bangId, final int page, final ResultCallback<TopicListInfo, Object> callback) {

    }

    public void retrieveTopicListFromDb(final long bangId, final int page, final ResultCallback<TopicListInfo, Object> callback) {

    }
    
    public void retrieveFollowingTopicList(final int page, final ResultCallback<TopicListInfo, Object> callback) {
    	
    }
    
    public void retrieveFollowingTopicListFromDb(final int page, final ResultCallback<TopicListInfo, Object> callback) {
    	
    }

    public void retrieveRecommendedBangList(final ResultCallback<ArrayList<BangListItem>, Object> callback) {

    }

    public void retrieveRecommendedBangListFromDb(final ResultCallback<ArrayList<BangListItem>, Object> callback) {

    }

    public void getMyBangs(final ResultCallback<ArrayList<DrawerItem>, Object> callback) {

    }
    
    public void getMyBangsFromDb(final ResultCallback<ArrayList<DrawerItem>, Object> callback) {
        
    }
 
    /*
     * Topic Post List
     */

    public void retrieveTopicPostList(final long bangId, final long topicId, final TopicDataItem.TopicType topicType, final int page, final ResultCallback<PostListInfo, Object> callback) {

    }

    public void retrieveTopicPostListFromDb(final long bangId, final long topicId, final TopicDataItem.TopicType topicType, final int page, final ResultCallback<PostListInfo, Object> callback) {

    }
    
	/**
	 * Raw ResultCallback: the result and error types are unchecked, so an implementation must cast
	 * whatever it receives.
	 */
	public void createTopic(ResultCallback callback) {
		
	}
	
	public void createHelpTopic(ResultCallback callback) {
		
	}
	
	public void createPollTopic(ResultCallback callback) {
		
	}
	/**
	 * 完成某个任务
	 * @param taskDataItem
	 */
	public void finishTask(TopicDataItem taskDataItem,ResultCallback callback){
	}
	
}
