/*
 * Defines distinct int request codes from 0 to 12 for starting activities for a result. A new code
 * needs a value no other constant here uses, or two different launches would return results that
 * cannot be told apart.
 */
package com.valritra.app.bang;

public class ActivityRequestCode {
    //Photo from camera.
    public static final int CAMERA_RESULT = 0;
    public static final int PIC_RESULT = 1;
    public static final int PIC_RESULT_KK = 2;

    public static final int AT_USER = 3;

    public static final int BROWSE_PICS_AND_REMOVE_SOME_IF_NEEDED = 4;
    public static final int REQUEST_CODE_SELECT_USERS = 5;
    public static final int REQUEST_CODE_RECOMMEND_USERS = 6;
    public static final int REQUEST_CODE_MAP = 7;

    public static final int REQUEST_CODE_Photo_Crop = 8;

    public static final int REQUEST_CODE_SELECT_ONE_FRIEND = 9;

    public static final int REQUEST_CODE_SELECT_CITY = 10;
    public static final int REQUEST_CODE_SELECT_CITY_ACT_TAB = 11;

    public final static int REQUEST_CODE_SELECT_FRIENDS = 12;
}
