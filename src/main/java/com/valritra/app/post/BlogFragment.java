/*
 * Shows a post as a blog entry and announces updates on the default EventBus as a
 * BlogPostUpdateEvent carrying the bang id, the post's topic and the post.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.entity.Post;

import de.greenrobot.event.EventBus;

public class BlogFragment extends PostDetailedFragment {
    @Override protected void sendPostUpdatedEvent(Post post) {
        EventBus.getDefault().post(new BlogPostUpdateEvent(mBangId, post.getTopic(), post));
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setReplayText("评论");
        setLoadMoreFootViewZeroDataText("亲没有评论哦……");
    }
}
