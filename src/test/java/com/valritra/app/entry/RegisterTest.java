/*
 * Tests phone registration from the landing screen. The full path picks the HR bang, verifies the
 * number by SMS, and sets a nickname and password. It then fills all three optional steps (photo,
 * gender, birthday) and checks the profile handed to the main screen. The refusal path checks that
 * an already registered number gets no code and that a wrong code keeps the flow on step one.
 * takeHeadPhoto registers a camera activity so the photo chooser has one to start.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.User;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.smssdk.SMSSDK;

/** Registering from the landing screen with a phone number and an SMS code. */
public class RegisterTest extends EntryTestBase {

    @Test
    public void phoneRegistrationWithAvatarGenderAndBirthdayOpensMain() throws Exception {
        RegisterActivity reg = openRegister();
        tap(reg, R.id.tv_vocation_hr);
        waitForStep(reg, RegisterStep1Fragment.class);
        assertEquals("欢迎来到HR帮", text(reg, R.id.tv_welocme));
        String tel = newPhone();
        verifyPhone(reg, tel);

        waitForStep(reg, RegisterStep2Fragment.class);
        assertEquals("你已加入HR帮", text(reg, R.id.tv_joined_bang));
        type(reg, R.id.et_nickname, "注册" + tel);
        type(reg, R.id.et_password, "secret1");
        tap(reg, R.id.bt_next);
        waitForStep(reg, RegisterOptionalStep0Fragment.class);
        takeHeadPhoto(reg);
        waitForToast("设置头像成功");
        tap(reg, R.id.bt_next);
        waitForStep(reg, RegisterOptionalStep1Fragment.class);
        tap(reg, R.id.tv_gender_female);
        waitForStep(reg, RegisterOptionalStep2Fragment.class);
        tap(reg, R.id.et_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field must read 1990-05-20.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1990-05-20".equals(text(reg, R.id.et_date)));
        tap(reg, R.id.bt_next);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        User me = main.getParcelableExtra("me");
        assertEquals("注册" + tel, me.getNickname());
        // The female choice is stored as the char 'F'.
        assertEquals('F', me.getGender());
        assertEquals("1990-05-20", me.getBirthdate());
        assertNotNull(me.getImg());
        // Bang id 1 is the HR bang chosen at the start.
        assertEquals(1, me.getMaingang().getGang().getId());
    }

    @Test
    public void registeredPhoneAndWrongCodeAreRefused() throws Exception {
        RegisterActivity reg = openRegister();
        tap(reg, R.id.tv_vocation_hr);
        waitForStep(reg, RegisterStep1Fragment.class);
        // This number is expected to be registered already, so no code may be sent for it.
        type(reg, R.id.et_mobile, "19900000000");
        tap(reg, R.id.bt_get_identify_code);
        waitForToast("该手机已被注册");
        assertNull(SMSSDK.getLastCodeFor("19900000000"));

        String tel = newPhone();
        type(reg, R.id.et_mobile, tel);
        tap(reg, R.id.bt_get_identify_code);
        waitFor(() -> SMSSDK.getLastCodeFor(tel) != null);
        // Once a code has been sent, the get-code button is disabled.
        assertFalse(reg.findViewById(R.id.bt_get_identify_code).isEnabled());
        // Picks a code sure to differ from the one sent: 0000, unless 0000 was sent, then 1111.
        String wrong = SMSSDK.getLastCodeFor(tel).equals("0000") ? "1111" : "0000";
        type(reg, R.id.et_identify_code, wrong);
        tap(reg, R.id.bt_next);
        waitForToast("验证码无效");
        // After the refusal the flow must still show step one.
        assertEquals(RegisterStep1Fragment.class, reg.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getClass());
    }

    /** Taps the head picture, picks "拍照" and returns a photo from the camera app. */
    private static void takeHeadPhoto(RegisterActivity reg) throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE with the shadow package manager, so the
        // app finds a camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        Shadows.shadowOf(reg.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(reg, R.id.iv_head);
        DialogFragment chooser = (DialogFragment) reg.getSupportFragmentManager().findFragmentByTag("ImageChooser");
        ArrayList<View> takePhoto = new ArrayList<View>();
        // The take-photo entry in the chooser dialog is found by its shown text.
        chooser.getDialog().getWindow().getDecorView().findViewsWithText(takePhoto, "拍照", View.FIND_VIEWS_WITH_TEXT);
        takePhoto.get(0).performClick();
        // The started intent must be the capture action; it is answered with RESULT_OK and a 64x64
        // bitmap in the "data" extra, the form a camera returns its thumbnail in.
        Intent capture = Shadows.shadowOf(reg).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Shadows.shadowOf(reg).receiveResult(capture, Activity.RESULT_OK, photo);
    }

    /**
     * Opens registration the way a user does, and waits for step zero, the bang choice.
     */
    private RegisterActivity openRegister() throws Exception {
        tap(open(EntryNotLoginActivity.class, null), R.id.bt_register);
        RegisterActivity reg = openNext(RegisterActivity.class);
        waitForStep(reg, RegisterStep0Fragment.class);
        return reg;
    }
}
