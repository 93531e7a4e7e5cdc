/*
 * Walks a three-picture blog from publication through the picture browser and checks the browser's
 * page label and close. The blog is published through the presenter proxy and opened from the
 * shared host screen. A tap on the second grid cell must start the browser, whose label then
 * follows the pager. The current helper finds a page fragment that already has its view, and the
 * test polls it before the closing tap.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.ui.photo.PhotoBrowserActivity;
import com.valritra.app.ui.photo.PhotoFragment;
import com.valritra.app.ui.widget.ImageGridLayout;

import org.junit.Test;

import rx.Observer;

public class PhotoBrowseTest extends PostTestBase {

    /** Tap a picture of a blog, page through the pictures ("n/N"), tap to close. */
    @Test
    public void tapPictureThenPageThroughThem() throws Exception {
        final User me = signUp();
        final String[] files = {EditPostTest.picture("team1").getPath(), EditPostTest.picture("team2").getPath(),
                EditPostTest.picture("team3").getPath()};
        // The blog is published with the three picture paths, so the count it reports must match
        // the array length of 3.
        final Post blog = call((Observer<Post> o) -> proxy.publishBlog(me.getId(), "团建照片", "上周的团建。", files, o));
        assertEquals(3, blog.getNpic());

        BlogActivity.startMe(host, 1, blog);
        BlogActivity screen = open(BlogActivity.class, nextStarted());
        BlogFragment f = (BlogFragment) fragment(screen, "BlogFragment");
        ImageGridLayout grid = f.holder.imageGridLayout;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getChildCount());
        // The cell at index 1 is the second of three, so the browser should open on it with the
        // label 1 + 1 = 2 over 3, that is "2/3".
        tap(grid.getChildAt(1));
        Intent browse = nextStarted();
        assertEquals(PhotoBrowserActivity.class.getName(), browse.getComponent().getClassName());

        PhotoBrowserActivity photos = open(PhotoBrowserActivity.class, browse);
        TextView page = (TextView) photos.findViewById(R.id.tvPage);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, photos.findViewById(R.id.ll_tool).getVisibility());
        assertEquals("2/3", page.getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photos.findViewById(R.id.viewPager);
        // Index 2 is the last zero-based page, so the label must read "3/3"; it is checked right
        // after the call, with no looper turn in between.
        pager.setCurrentItem(2);
        assertEquals("3/3", page.getText().toString());

        // A tap on the page closes the browser (the support library wraps the page's own view).
        waitFor(() -> current(photos) != null);
        tap(((ViewGroup) current(photos).getView()).getChildAt(0));
        waitFor(photos::isFinishing);
    }

    /** A page of the browser that has its view. */
    static Fragment current(PhotoBrowserActivity photos) {
        // The fragment list is checked for null before it is looped over. The first PhotoFragment
        // with a view wins; null tells the caller's waitFor to keep polling.
        if (photos.getSupportFragmentManager().getFragments() != null) {
            for (Fragment fr : photos.getSupportFragmentManager().getFragments()) {
                if (fr instanceof PhotoFragment && fr.getView() != null) {
                    return fr;
                }
            }
        }
        return null;
    }
}
