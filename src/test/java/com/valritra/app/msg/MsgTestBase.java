package com.valritra.app.msg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valritra.app.AppTestBase;
import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.msg.fragment.MsgSessionListFragment;
import com.valritra.app.util.MyUtil;


import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers for the msg tests: accounts made on the stand-in server, messages from other IM users,
 * and signing in through the app's login screen (LoginHelper then logs in to the IM stand-in).
 */
public abstract class MsgTestBase extends AppTestBase {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() / 1000 % 100000000L);

    /** An account on the stand-in server. */
    protected static class Account {
        long id;
        String tel;
        String nickname;
        String token;

        String im() {
            return "u" + id;
        }
    }

    /** Registers a phone account whose nickname is prefix plus a unique number. */
    protected static Account register(String prefix) throws Exception {
        long n = SEQ.incrementAndGet();
        Account a = new Account();
        a.tel = String.format("16%09d", n % 1000000000L);
        a.nickname = prefix + n;
        JsonObject body = new JsonObject();
        body.addProperty("regtype", "M");
        body.addProperty("tel", a.tel);
        body.addProperty("password", "pw123456");
        body.addProperty("nickname", a.nickname);
        body.addProperty("maingang", 1);
        JsonObject reply = call("POST", "/user/reg/", body, null);
        a.id = reply.get("id").getAsLong();
        a.token = reply.get("token").getAsString();
        return a;
    }

    /** Makes the two users follow each other, so each is the other's friend. */
    protected static void befriend(Account a, Account b) throws Exception {
        JsonObject follow = new JsonObject();
        follow.addProperty("action", "follow");
        call("POST", "/user/" + b.id + "/", follow, a.token);
        call("POST", "/user/" + a.id + "/", follow, b.token);
    }

    /** Sends a message from one IM account to another, as the other user's own app would. */
    protected static EMMessage imSend(Account from, Account to, String text) {
        EMChatManager im = EMChatManager.getInstance();
        im.login(from.im(), MyUtil.getEncryptPwd(from.im()), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to.im());
        im.sendMessage(message, null);
        im.logout(null);
        return message;
    }

    /** Signs in on the login screen; returns the main screen it opens, once IM contacts are synced. */
    protected static MainActivity signIn(Account me) throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(me.tel);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw123456");
        login.findViewById(R.id.bt_login).performClick();
        Intent main = nextStarted();
        waitFor(() -> DemoHXSDKHelper.getInstance().canOpenContactList());
        return launch(MainActivity.class, main);
    }

    /** The messages tab of the main screen (MsgSessionListFragment's view), brought into view. */
    protected static View msgTab(MainActivity main) {
        main.findViewById(R.id.btn_tab_msg).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgSessionListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no messages tab");
    }

    /** The list on a screen (R.id.list). */
    protected static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    /** The row of the list whose R.id.name shows name. */
    protected static int rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (rowText(list, i, R.id.name).equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The text of a view in row position of the list, as its adapter draws it. */
    protected static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps row position of the list. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Sets the user's avatar on the server; returns its image path. */
    protected static String uploadAvatar(Account a) throws Exception {
        String head = "--b0\r\nContent-Disposition: form-data; name=\"img\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n";
        byte[] body = (head + "jpeg\r\n--b0--\r\n").getBytes("UTF-8");
        return call("POST", "/me/", "multipart/form-data; boundary=b0", body, a.token).get("img").getAsString();
    }

    private static JsonObject call(String method, String path, JsonObject body, String token) throws Exception {
        return call(method, path, "application/json; charset=UTF-8", body.toString().getBytes("UTF-8"), token);
    }

    private static JsonObject call(String method, String path, String type, byte[] body, String token)
            throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getEndpoint() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", type);
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        if (c.getResponseCode() >= 300) {
            throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String text = s.hasNext() ? s.next() : "";
            return text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : null;
        }
    }
}
