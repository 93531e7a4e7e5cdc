/*
 * Writes a post in a new topic through the post editor. A one-character text is refused. Two album
 * pictures are attached, and an emoji from the picker is added after the text. After sending, the
 * topic's list and the server both hold the text, subject and picture count. The picture helper
 * makes a small JPEG for the album result.
 */
package com.valritra.app.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import rx.Observer;

public class EditPostTest extends PostTestBase {

    /** A small JPEG on the device, as the album would hand it over. */
    static File picture(String name) throws Exception {
        // A temporary file holding a 40×30 RGB image written as JPEG.
        File f = File.createTempFile(name, ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Write a post in a topic (subject, text, two pictures, an emoji); the topic lists it. */
    @Test
    public void writePostWithPicturesAndEmojiShowsInTopic() throws Exception {
        signUp();
        final Topic topic = call((Observer<Topic> o) -> proxy.createTopic(1, "晒晒工位", "大家的工位长什么样", "N", "A", null, false, o));
        Intent open = new Intent(host, TopicActivity.class);
        open.putExtra("bangId", 1L);
        open.putExtra("topicId", topic.getId());
        open.putExtra("topicType", "N");
        TopicActivity topicScreen = open(TopicActivity.class, open);
        Fragment topicFragment = fragment(topicScreen, "TopicFragment");
        tap(topicFragment.getView().findViewById(R.id.btnPost));
        final EditActivity edit = open(EditActivity.class, nextStarted());

        // Too short is refused.
        edit.mEditText.setText("好");
        tap(edit.mSendBtn);
        assertEquals("内容为2-700个字符", ShadowToast.getTextOfLatestToast());

        // Two pictures from the album (the device has its SD card in).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"desk", "chair"}) {
            tap(edit.mSelectPicBtn);
            // Index 2 of the chooser is the item whose album pick is read next as the
            // started-for-result intent.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
            // Counting before each pick makes each loop wait for exactly one more image path.
            final int before = edit.mImageManager.mImagePaths.size();
            // The album's answer is a file URI for the new JPEG.
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
            waitFor(() -> edit.mImageManager.mImagePaths.size() == before + 1);
        }

        // Subject, text and an emoji from the picker.
        edit.mEditSubject.setText("我的工位");
        edit.mEditText.setText("靠窗的位置");
        // The cursor is put at the end so the emoji is added after the text.
        edit.mEditText.setSelection(edit.mEditText.length());
        tap(edit.findViewById(R.id.ib_emotion));
        Fragment emoji = fragment(edit, "EmojiconsFragment");
        GridView grid = first(emoji.getView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        // The text plus a UTF-16 surrogate pair, which is one character outside the Basic
        // Multilingual Plane.
        final String text = "靠窗的位置\uD83D\uDE00";
        assertEquals(text, edit.mEditText.getText().toString());

        tap(edit.mSendBtn);
        waitFor(edit::isFinishing);
        assertEquals("发送帖子成功", ShadowToast.getTextOfLatestToast());

        final Adapter posts = (Adapter) rowsOf((ListView) topicFragment.getView().findViewById(R.id.list_view));
        // The new post is expected at row 0 of the topic's list.
        waitFor(() -> posts.getCount() > 0 && text.equals(((Post) posts.getItem(0)).getText()));
        List<Post> saved = call((Observer<List<Post>> o) -> proxy.refreshPostList(1, topic.getId(), o));
        assertEquals(text, saved.get(0).getText());
        assertEquals("我的工位", saved.get(0).getSubject());
        // Two pictures were attached, so npic is 2.
        assertEquals(2, saved.get(0).getNpic());
    }
}
