package com.valritra.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.entry.RegisterActivity;
import com.valritra.app.me.UserInfoActivity;
import com.valritra.app.util.smiley.SmileyPickerUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: input checks, image URLs, avatars, keyboard and the guest
 * notice.
 */
public class MyUtil {

    /**
     * The REST endpoint setting that presenter/PresenterModule reads; media comes from the same
     * host.
     */
    private static final String API_PROPERTY = "valritra.api";
    private static final String DEFAULT_API = "https://api-server.example/api";

    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");
    /** Mobile number, or a landline with an optional area code, e.g. 020-12345678. */
    private static final Pattern PHONE_NO = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?[1-9]\\d{6,7})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    private static DisplayImageOptions sAvatarOptions;

    /**
     * True for null, "" and text made only of whitespace (including the full-width space).
     */
    public static boolean isAllBlankCharacters(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns runs of whitespace and line breaks into one space and trims both ends.
     */
    public static String normalizeTitleText(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\s\u3000]+", " ").trim();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE_NO.matcher(mobile.trim()).matches();
    }

    public static boolean isPhoneNO(String phone) {
        return phone != null && PHONE_NO.matcher(phone.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Han ideographs only (the basic block, extension A and the compatibility block).
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    public static boolean isEnglish(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isCanUseSdCard() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    // Image URLs. The server hands out paths relative to its host.

    public static String getHeadPortrait(String url) {
        return toMediaUrl(url);
    }

    public static String getTopicLogoPath(String url) {
        return toMediaUrl(url);
    }

    public static String getCover(String url) {
        return toMediaUrl(url);
    }

    public static String getAdImgUrl(String url) {
        return toMediaUrl(url);
    }

    /**
     * null and "" come back as they are, and so does an absolute http(s) URL. A relative path is
     * put after the API host, i.e. the endpoint without its trailing "/api".
     */
    private static String toMediaUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = System.getProperty(API_PROPERTY, DEFAULT_API);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (base.endsWith("/api")) {
            base = base.substring(0, base.length() - "/api".length());
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    // Avatars

    private static DisplayImageOptions getAvatarOptions() {
        if (sAvatarOptions == null) {
            sAvatarOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_avatar)
                    .showImageForEmptyUri(R.drawable.ic_avatar)
                    .showImageOnFail(R.drawable.ic_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }
        return sAvatarOptions;
    }

    public static void loadAvatar(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            loadDefaultAvatar(imageView);
        } else {
            ImageLoader.getInstance().displayImage(getHeadPortrait(url), imageView, getAvatarOptions());
        }
    }

    public static void loadDefaultAvatar(ImageView imageView) {
        // Stops a pending load for a recycled view from replacing the default afterwards.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
        }
        imageView.setImageResource(R.drawable.ic_avatar);
    }

    /**
     * A tap opens the user's page (me/UserInfoActivity, extra "id"). A null user clears the
     * listener.
     */
    public static void setOnClickListenerForAvatar(View view, final User user) {
        if (user == null) {
            view.setOnClickListener(null);
            return;
        }
        setAvatarClick(view, user.getId());
    }

    public static void setOnClickListenerForAvatarById(ImageView imageView, long userId) {
        setAvatarClick(imageView, userId);
    }

    private static void setAvatarClick(View view, final long userId) {
        if (userId <= 0) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("id", userId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * IM user names are "u" followed by the app's user id. 0 when the name has another form.
     */
    public static long getUserIdFromIMUserName(String imUserName) {
        if (imUserName == null || imUserName.length() < 2 || imUserName.charAt(0) != 'u') {
            return 0;
        }
        try {
            return Long.parseLong(imUserName.substring(1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * For guests: a tap asks them to register (into the given bang) or to log in. Outside an
     * activity only a toast is shown.
     */
    public static View.OnClickListener getGuestNotice(final long bangId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = v.getContext();
                if (!(context instanceof Activity)) {
                    Toast.makeText(context, "请先注册或登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                new AlertDialog.Builder(context)
                        .setMessage("游客不能进行此操作，请先注册或登录。")
                        .setPositiveButton("注册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RegisterActivity.startMeWithBangId(context, bangId);
                            }
                        })
                        .setNeutralButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        };
    }

    /**
     * Every child of the layout, and every clickable view inside it, gets the given listener in
     * place of its own.
     */
    public static void disableClickForViews(LinearLayout layout, View.OnClickListener listener) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(listener);
            replaceClickOfDescendants(child, listener);
        }
    }

    private static void replaceClickOfDescendants(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isClickable()) {
                    child.setOnClickListener(listener);
                }
                replaceClickOfDescendants(child, listener);
            }
        }
    }

    // Device and account

    /**
     * ANDROID_ID of this device, "" when there is none.
     */
    public static String getDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id == null ? "" : id;
    }

    /**
     * The password of an OAuth account: the MD5 hex digest of its OAuth id.
     */
    public static String getEncryptPwd(String oauthId) {
        if (oauthId == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(oauthId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 13812341234 becomes 138****1234. Text shorter than 7 characters is returned unchanged.
     */
    public static String phoneNoEncrypt(String phoneNo) {
        if (phoneNo == null || phoneNo.length() < 7) {
            return phoneNo;
        }
        return phoneNo.substring(0, 3) + "****" + phoneNo.substring(phoneNo.length() - 4);
    }

    // Keyboard

    public static void dismissKeyboard(Activity activity) {
        SmileyPickerUtility.hideSoftInput(activity);
    }

    public static void showKeyboard(Activity activity, View view) {
        SmileyPickerUtility.showKeyBoard(activity, view);
    }
}
