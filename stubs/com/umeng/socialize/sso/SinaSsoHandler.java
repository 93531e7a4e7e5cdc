// Stand-in for the Umeng social SDK (com.umeng.socialize.sso.SinaSsoHandler): SSO handler for
// Sina Weibo.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5650;

    public SinaSsoHandler() {
        super(REQUEST_CODE);
    }
}
