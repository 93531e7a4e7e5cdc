// Stand-in for the Umeng social SDK (com.umeng.socialize.bean.StatusCode): the status passed to
// SocializeListeners.UMDataListener.onComplete.
package com.umeng.socialize.bean;

public class StatusCode {

    public static final int ST_CODE_SUCCESSED = 200;
    public static final int ST_CODE_ERROR = 40000;

    private StatusCode() {
    }
}
