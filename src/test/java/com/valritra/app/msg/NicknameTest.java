/*
 * Checks that a message from a user who is not a contact shows in the messages tab under that
 * user's app nickname. It also checks that the nickname and avatar path are stored in the local IM
 * database, in the table that maps IM usernames to app nicknames.
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;

import org.junit.Test;

public class NicknameTest extends MsgTestBase {

    @Test
    public void imNameOfStrangerShownAsNicknameAndCached() throws Exception {
        Account me = register("昵称"), stranger = register("陌生");
        // The avatar is uploaded first so the cached image column can be compared with the path
        // the server returned.
        String avatar = uploadAvatar(stranger);
        imSend(stranger, me, "你好");
        MainActivity main = signIn(me);

        final ListView list = (ListView) msgTab(main).findViewById(R.id.list);
        // Not a contact, so unknown until NicknameMapManager has asked GET /user/{id}/.
        waitFor(() -> list.getCount() == 1 && rowText(list, 0, R.id.name).equals(stranger.nickname));

        // Opens the app's database read-only. The row for the stranger's IM name must hold the
        // nickname and the uploaded avatar path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("common_im_msg_demo.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor row = db.rawQuery("select nick, image from im_username_to_app_nickname where username = ?",
                new String[]{stranger.im()});
        assertTrue(row.moveToFirst());
        assertEquals(stranger.nickname, row.getString(0));
        assertEquals(avatar, row.getString(1));
        row.close();
        db.close();
    }
}
