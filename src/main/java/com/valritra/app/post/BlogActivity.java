/*
 * Shows a blog post inside the BasePostActivity container, with a BlogFragment as its content.
 * Callers start it with a bang id plus either a Post or a post id. They can also ask that going
 * back reopens the user's blog list.
 */
package com.valritra.app.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.me.UserBlogListActivity;

import javax.inject.Inject;

public class BlogActivity extends BasePostActivity {
    @Inject PreferenceInterface mPref;

    public static void startMe(Context context, long bangId, Post post) {
        Intent it = new Intent(context, BlogActivity.class);
        it.putExtra("bangId", bangId);
        it.putExtra("post", post);
        context.startActivity(it);
    }

    /**
     * Passes only the id, so BasePostActivity fetches the post before the fragment is added.
     */
    public static void startMe(Context context, long bangId, long postId) {
        Intent it = new Intent(context, BlogActivity.class);
        it.putExtra("bangId", bangId);
        it.putExtra("postId", postId);
        context.startActivity(it);
    }

    public static void startMe(Context context, long bangId, Post post, boolean backToMyBlogOnBackPressed) {
        Intent it = new Intent(context, BlogActivity.class);
        it.putExtra("bangId", bangId);
        it.putExtra("post", post);
        it.putExtra("backToMyBlogOnBackPressed", backToMyBlogOnBackPressed);
        context.startActivity(it);
    }

    @Override protected String getMyTitle() {
        return "日志";
    }

    /**
     * The fragment gets the bang id (0 if the extra is missing), the current mPost and whether
     * that post was just fetched. commitAllowingStateLoss lets this run from the asynchronous
     * fetch callback even after state is saved.
     */
    @Override protected void addContentFragment(boolean postHasUpdated) {
        BlogFragment fragment = new BlogFragment();
        Bundle b = new Bundle();
        b.putLong("bangId", getIntent().getLongExtra("bangId", 0L));
        b.putParcelable("post", mPost);
        b.putBoolean("postHasUpdated", postHasUpdated);
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override public void onBackPressed() {
        // super.onBackPressed runs first in both branches. When the flag is set, the blog list for
        // the stored user is started afterwards.
        if (getIntent().getBooleanExtra("backToMyBlogOnBackPressed", false)) {
            super.onBackPressed();
            UserBlogListActivity.startMe(this, mPref.getUserInfo(), getResources().getString(R.string.tv_go_back));
        } else {
            super.onBackPressed();
        }
    }
}
