package com.valritra.app.util.text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

/**
 * A link in post text. Web and mail links open in the app that handles them. Mentions
 * (".mention://@name") and topics (".topic://#topic#"), the schemes TextUtil gives them, have no
 * page to open, so they are only highlighted.
 */
public class TouchableSpan extends ClickableSpan {

    private static final String TAG = TouchableSpan.class.getSimpleName();

    private static final String MENTION_SCHEME = ".mention://";
    private static final String TOPIC_SCHEME = ".topic://";

    private final String mUrl;

    public TouchableSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        if (mUrl == null || mUrl.startsWith(MENTION_SCHEME) || mUrl.startsWith(TOPIC_SCHEME)) {
            return;
        }
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app to open " + mUrl);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
