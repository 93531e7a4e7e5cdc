/*
 * Covers pictures in the editors. It picks files from the album through the select-picture dialog,
 * browses and discards one in PhotoBrowserActivity, and uploads with the topic. It also checks
 * that CreateActivity keeps its picture when recreated. jpeg writes a 120x90 temp JPEG. thumbnails
 * counts grid children tagged with an Integer. pickFromAlbum answers the album chooser with a file
 * URI.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.createtopic.CreateNewTopicActivity;
import com.valritra.app.entity.Topic;
import com.valritra.app.post.CreateActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.Session;
import com.valritra.app.ui.photo.PhotoBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class ImagesTest extends AppTestBase {

    static File jpeg(String name) throws Exception {
        File f = File.createTempFile(name, ".jpg");
        // A blank RGB image is enough, since only a readable JPEG file is needed.
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** The thumbnails in the editor's grid (the plus button has no position tag). */
    static int thumbnails(Activity a) {
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.gridLayout);
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Adds 1 for each Integer-tagged child. For example, two pictures plus the button give
            // 2.
            n += grid.getChildAt(i).getTag() instanceof Integer ? 1 : 0;
        }
        return n;
    }

    /** The picture button, "从相册选择", and the album returning the file. */
    static void pickFromAlbum(CreateNewTopicActivity a, View button, File picture) {
        CreateTopicTest.tap(button);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = (AlertDialog) ((android.support.v4.app.DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("SelectPictureDialog")).getDialog();
        ((ShadowAlertDialog) Shadow.extract(choice)).clickOnItem(2);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        // The album is opened through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        // The result carries the file as its data URI.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void pickBrowseDiscardAndUpload() throws Exception {
        // A device with its storage mounted (pictures need it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Session.signUpNewUser("晒图" + System.nanoTime() % 100000);
        CreateNewTopicActivity a = launch(CreateNewTopicActivity.class, null);
        File first = jpeg("first");
        File second = jpeg("second");
        pickFromAlbum(a, a.findViewById(R.id.ib_select_pic), first);
        // The thumbnail appears only after the picture is handled, so the count is waited for.
        waitFor(() -> thumbnails(a) == 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gridLayout).getVisibility());
        // Once a picture is in, the grid takes the picture button's place.
        assertEquals(View.GONE, a.findViewById(R.id.ib_select_pic).getVisibility());
        // More come through the grid's plus button.
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.gridLayout);
        // The plus button is the grid's last child.
        pickFromAlbum(a, grid.getChildAt(grid.getChildCount() - 1), second);
        waitFor(() -> thumbnails(a) == 2);

        // Browse from the first thumbnail and discard it.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult browse = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoBrowserActivity.class.getName(), browse.intent.getComponent().getClassName());
        PhotoBrowserActivity browser = launch(PhotoBrowserActivity.class, browse.intent);
        // The title "1/2" means the first of two pictures.
        assertEquals("1/2", ((TextView) browser.findViewById(R.id.tvCenterTitle)).getText().toString());
        browser.findViewById(R.id.ib_discard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.tvCenterTitle)).getText().toString());
        browser.findViewById(R.id.tvBackAndTitle).performClick();
        // The browser's result goes back to the editor, which then shows only the kept picture.
        shadowOf(a).receiveResult(browse.intent, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(1, thumbnails(a));

        CreateTopicTest.set(a, R.id.edit_subject, "晒一张图");
        CreateTopicTest.set(a, R.id.edit_text, "今天的办公室");
        Topic created = CreateTopicTest.publishAndNext(a).getParcelableExtra("topic");
        PresenterProxy p = Session.proxy();
        Topic onServer = Session.<Topic>call(o -> p.getTopic(created.getId(), o));
        // The server counts one picture after the discard.
        assertEquals(1, onServer.getNpic());
    }

    /** The post editor keeps its attached picture when it is recreated, as on rotation. */
    @Test
    public void postEditorKeepsItsPictureWhenRecreated() throws Exception {
        File picture = jpeg("kept");
        // setup runs the lifecycle through to resumed. The picture path goes in the "pickedImage"
        // extra.
        ActivityController<CreateActivity> c = Robolectric.buildActivity(CreateActivity.class,
                new Intent(App.getInstance(), CreateActivity.class).putExtra("pickedImage", picture.getPath())).setup();
        waitFor(() -> thumbnails(c.get()) == 1);
        // recreate destroys the activity and builds it again with its saved state.
        c.recreate();
        waitFor(() -> thumbnails(c.get()) == 1);
    }
}
