/*
 * Helpers for showing post text. They turn plain text into spans for links, mentions and topics,
 * shorten long text either by characters or by laid-out lines, and route taps on a text view
 * either to its spans or to a parent view.
 */
package com.valritra.app.util.text;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextUtil
{
    public static View.OnClickListener mOnClickListenerForContent = new View.OnClickListener()
    {

        @Override
        public void onClick(View v_)
        {
            // The tag must hold the parent view set by setTouchableMovementMethodStuff, and that
            // parent needs a background. A tap that hits no span flashes the parent's pressed
            // state for 25 ms and then clicks the parent.
            final View v = (View)v_.getTag();
            if (!TouchableMovementMethod.touched)
            {
                v.getBackground().setState(new int[] { android.R.attr.state_pressed });
                new Handler().postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        v.getBackground().setState(new int[] { android.R.attr.state_empty });
                    }
                }, 25);
                v.performClick();
            }

        }
    };

    public static SpannableString convertNormalStringToSpannableString(String txt)
    {
        // to use span() api to display emoticons ,we should not end the string with ] ,otherwise it
        // can not locate the position ,a space after the string can hack this
        String hackTxt;
        // For example, "[smile]" becomes "[smile] ", while "a [smile]" is left as it is because it
        // does not start with a bracket; a null txt throws.
        if (txt.startsWith("[") && txt.endsWith("]"))
        {
            hackTxt = txt + " ";
        }
        else
        {
            hackTxt = txt;
        }
        SpannableString value = SpannableString.valueOf(hackTxt);
        Linkify.addLinks(value, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

        // Mention and topic matches get URLs prefixed with these schemes.
        Linkify.addLinks(value, WeiboPatterns.MENTION_URL, ".mention://");
        Linkify.addLinks(value, WeiboPatterns.TOPIC_URL, ".topic://");
        URLSpan[] urlSpans = value.getSpans(0, value.length(), URLSpan.class);

        // Each URLSpan is swapped for a TouchableSpan over the same range and URL, so taps on
        // links go through TouchableSpan.
        for (URLSpan urlSpan : urlSpans)
        {
            TouchableSpan weiboSpan = new TouchableSpan(urlSpan.getURL());
            int start = value.getSpanStart(urlSpan);
            int end = value.getSpanEnd(urlSpan);
            value.removeSpan(urlSpan);
            value.setSpan(weiboSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return value;
    }

    public static String trimContent(String desc)
    {
        // Strings over 85 characters keep their first 84 and gain "...", so a 100-character string
        // becomes 87 characters; a string of exactly 85 passes unchanged.
        return desc.length() > 85 ? desc.subSequence(0, 84) + "..." : desc;
    }

    public static void trimContentByMaxLines(final TextView desc)
    {
        ViewTreeObserver vto = desc.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                final ViewTreeObserver obs = desc.getViewTreeObserver();
                // Removed on the first callback so the trim runs once, after the text has been
                // laid out and its line count is known.
                obs.removeGlobalOnLayoutListener(this);
                if (desc.getLineCount() > 5)
                {
                    // getLineEnd(4) is the end of the fifth line, and three characters are dropped
                    // to make room for the ellipsis; if that line ends at 120, the result is 117
                    // characters plus "...".
                    int lineEndIndex = desc.getLayout().getLineEnd(4);
                    String text = desc.getText().subSequence(0, lineEndIndex - 3) + "...";
                    desc.setText(text);
                }

            }
        };

        vto.addOnGlobalLayoutListener(listener);
    }

    public static void setTouchableMovementMethodStuff(final TextView textView, final View parent)
    {
        // Without a parent, only span taps are handled; with one, the parent is stored in the tag
        // for mOnClickListenerForContent to read.
        textView.setMovementMethod(TouchableMovementMethod.getInstance());
        if (parent != null)
        {
            textView.setTag(parent);
            textView.setOnClickListener(mOnClickListenerForContent);
        }
    }
}
