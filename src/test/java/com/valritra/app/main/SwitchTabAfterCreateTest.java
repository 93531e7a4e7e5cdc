/*
 * Publishes a blog from the discover tab and checks where the main screen lands afterwards. First
 * the bang fragment is moved off its default state: the blog tab is left on its hottest list, the
 * topic tab is shown, and then the discover tab. Because of that, each later assertion proves that
 * the app switched the view itself. The app must show the bang page, then its blog tab, then that
 * tab's newest list, with the new subject as the first row. Publishing runs through the
 * new-content chooser, CreateNewActivity and CreateNewBlogActivity.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.createtopic.CreateNewActivity;
import com.valritra.app.createtopic.CreateNewBlogActivity;
import com.valritra.app.entity.Post;

import org.junit.Test;

public class SwitchTabAfterCreateTest extends MainScreenTestBase {

    @Test
    public void publishingABlogShowsTheBlogTabOfTheBang() throws Exception {
        MainActivity main = signIn(unique("切换"), 1, false);
        BangFragment bang = openBang(main, 1);
        // Leave the blog tab on its hottest list, show the topic tab, then go to the discover tab.
        bang.getView().findViewById(R.id.rbBlog).performClick();
        // The blog tab's inner fragment is held in a local. Its radio buttons and pager are
        // checked again after publishing.
        Fragment blogs = page(bang, BangFragment.TOPIC_TYPE_TAB_POS_BLOG);
        blogs.getView().findViewById(R.id.rbHottest).performClick();
        bang.getView().findViewById(R.id.rbTopic).performClick();
        main.findViewById(R.id.btn_tab_find).performClick();

        main.findViewById(R.id.btn_new_content).performClick();
        Intent chooser = nextStarted();
        assertEquals(CreateNewActivity.class.getName(), chooser.getComponent().getClassName());
        open(CreateNewActivity.class, chooser).findViewById(R.id.tv_create_blog).performClick();
        // The blog editor is opened from the intent that the chooser's create-blog row started.
        CreateNewBlogActivity create = open(CreateNewBlogActivity.class, nextStarted());
        String subject = unique("新日志");
        ((EditText) create.findViewById(R.id.edit_subject)).setText(subject);
        ((EditText) create.findViewById(R.id.edit_text)).setText("刚发的日志");
        // The create button lives in the action bar's custom view, not in the activity layout.
        // Publishing completes asynchronously, so the test waits until the editor finishes.
        create.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();
        waitFor(create::isFinishing);

        // After the editor finishes, the main pager must have moved from the discover tab to the
        // bang tab.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem() == MainActivity.TAB_POS_BANG);
        assertTrue(((RadioButton) bang.getView().findViewById(R.id.rbBlog)).isChecked());
        assertEquals(BangFragment.TOPIC_TYPE_TAB_POS_BLOG,
                ((ViewPager) bang.getView().findViewById(R.id.pager)).getCurrentItem());
        assertTrue(((RadioButton) blogs.getView().findViewById(R.id.rbNewest)).isChecked());
        // Index 0 of the blog fragment's inner pager is the newest list, which matches the checked
        // rbNewest.
        assertEquals(0, ((ViewPager) blogs.getView().findViewById(R.id.pager)).getCurrentItem());
        ListView newest = listOf(page(blogs, 0));
        // The subject comes from unique(), so the check passes only when this very post is at the
        // top of the newest list.
        waitFor(() -> rows(newest).size() > 0 && subject.equals(((Post) rows(newest).get(0)).getSubject()));
    }
}
