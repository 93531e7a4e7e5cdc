/*
 * Drives the app from its entry screen through up to five screens under Robolectric and prints
 * each screen's visible text. When a system property asks for it, an account is first registered
 * on the local server over HTTP, and its credentials are written to the app's preference file.
 * Each screen is built and set up, its looper is idled and its views are walked. The intent that
 * screen starts names the next screen's class, and the walk ends when no screen is started within
 * the wait.
 */
package com.valritra.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.entry.EntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as Android starts it, under Robolectric with the stand-in
 * server on 127.0.0.1, and prints each screen that opens with the text it shows. With
 * -Dvalritra.signedIn=true a phone account is registered on the server first and stored as a previous
 * sign-in would store it, so the splash signs in and routes to the main screen.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the property equals "true", ignoring case; the
        // sign-in is stored before the entry screen is built, so it is already in the preferences
        // when that screen runs.
        if (Boolean.getBoolean("valritra.signedIn")) {
            storeSignIn();
        }
        Activity screen = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The count caps the walk at five screens, which also ends a chain of screens that keep
        // starting one another.
        for (int shown = 0; screen != null && shown < 5; shown++) {
            print(screen);
            Intent next;
            try {
                // nextStarted throws AssertionError after its ten-second wait when nothing was
                // started; catching it ends the walk instead of failing the run.
                next = nextStarted();
            } catch (AssertionError noMore) {
                break;
            }
            // The class named by the intent is loaded by reflection, and the intent is passed to
            // the built activity so the screen sees its extras.
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) throws Exception {
        // A condition that is already true idles the main looper once, running posted tasks before
        // the views are read.
        waitFor(() -> true);
        List<String> texts = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // An invisible view is skipped along with all its children, so hidden text is never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void storeSignIn() throws Exception {
        // The modulo keeps the last eight digits of the clock and %08d pads them, so a clock
        // ending in 1234 gives "13800001234"; substring(7) then gives the nickname "start1234".
        String phone = "138" + String.format("%08d", System.currentTimeMillis() % 100000000);
        HttpURLConnection c = (HttpURLConnection) new URL(server.getEndpoint() + "/user/reg/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"maingang\":1,\"regtype\":\"M\",\"tel\":\"" + phone + "\",\"password\":\"secret1\","
                    + "\"nickname\":\"start" + phone.substring(7) + "\"}").getBytes("UTF-8"));
        }
        // Any status other than 200 fails the run before anything is stored.
        if (c.getResponseCode() != 200) {
            throw new AssertionError("register: " + c.getResponseCode());
        }
        App app = App.getInstance();
        // commit writes synchronously, so the id, type and password are in the file before the
        // entry screen is built.
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.preference_file), 0);
        prefs.edit().putString(app.getString(R.string.prefname_id), phone)
                .putString(app.getString(R.string.prefname_type), "M")
                .putString(app.getString(R.string.prefname_password), "secret1").commit();
        System.out.println("== signed in before as " + phone);
    }
}
