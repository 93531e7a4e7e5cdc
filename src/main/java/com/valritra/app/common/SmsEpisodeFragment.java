/*
 * Adds SMS verification-code handling to EpisodeFragment: it sets up the SMS SDK, requests codes,
 * enforces a 60-second wait between requests and reports outcomes to subclasses through empty hook
 * methods. The time of the last request is kept both in mLastTimeSent and in the injected
 * preferences, so the wait survives recreation: onCreate reads it back and onActivityCreated
 * restarts the countdown if under 60 seconds have passed. SDK results reach mHandler, which calls
 * the hooks and shows toasts for failures, while a once-a-second Timer drives onSmsTimerProgress
 * and onSmsTimerCompleted on the UI thread. onDestroy tears all of this down.
 */
package com.valritra.app.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.valritra.app.App;
import com.valritra.app.entry.OAuthHelper;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.Lazy;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SmsEpisodeFragment extends EpisodeFragment {
    /**
     * App key and secret passed to SMSSDK.initSDK on each onCreate.
     */
    private static String SMS_APPKEY = "YOUR_SMS_APP_KEY";
	private static String SMS_APPSECRET = "YOUR_SMS_APP_SECRET";
    /**
     * Compared against whole seconds from getIntervalBetweenNowAndLastTimeSMSCodeRequestSent, so
     * 59.9 elapsed seconds count as 59 and keep the wait going.
     */
    private static final long MIN_SMS_CODE_REQ_INTERVAL = 60; // 60 secs
    public static final String TAG = SmsEpisodeFragment.class.getSimpleName();
    Timer mTimer;
    /**
     * Epoch milliseconds of the last code request, loaded from preferences in onCreate; 0 makes
     * the computed interval far larger than 60 seconds, so no wait applies.
     */
    private long mLastTimeSent = 0;
    /**
     * True while the countdown timer runs; cleared only by stopWaitingForNextSMSCodeReqReadyTimer.
     */
    private boolean mWaitingForNextSMSCodeRequestReady = false;

    @Inject Lazy<OAuthHelper> mOAuthHelper;
    @Inject PreferenceInterface mPref;

    protected boolean isWaitingForNextSMSCodeRequestReady() {
        return mWaitingForNextSMSCodeRequestReady;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSMSSDK();
        // Must be read here, before onActivityCreated uses it to decide whether to resume the
        // countdown.
        mLastTimeSent = mPref.getLastTimeSMSCodeRequestSentTs();
    }

    private void initSMSSDK() {
        SMSSDK.initSDK(getActivity(), SMS_APPKEY, SMS_APPSECRET);
        // afterEvent only packs event, result and data into a Message; the handling runs in
        // mHandler on the looper of the thread that created the fragment, not on whichever thread
        // the SDK calls back on.
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);     
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in initSMSSDK, then the timer and any queued SDK
        // messages, so no hook or toast runs after the fragment is destroyed.
        SMSSDK.unregisterAllEventHandler();
        stopWaitingForNextSMSCodeReqReadyTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: a request 20 seconds ago gives 20 < 60, so the countdown resumes and its first
        // tick reports 40 to onSmsTimerProgress.
        if (getIntervalBetweenNowAndLastTimeSMSCodeRequestSent() < MIN_SMS_CODE_REQ_INTERVAL) {
            mWaitingForNextSMSCodeRequestReady = true;
            startWaitingForNextSMSCodeReqReadyTimer();
        }
    }

    private void startWaitingForNextSMSCodeReqReadyTimer() {
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread; while the fragment is detached the tick
                // is skipped, otherwise the check and hooks run on the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            long secs = getIntervalBetweenNowAndLastTimeSMSCodeRequestSent();
                            if (secs >= MIN_SMS_CODE_REQ_INTERVAL) {
                                stopWaitingForNextSMSCodeReqReadyTimer();
                                onSmsTimerCompleted();
                            }
                            else {
                                onSmsTimerProgress(MIN_SMS_CODE_REQ_INTERVAL - secs);
                            }
                        }
                    });
                }
            }
        };
        mWaitingForNextSMSCodeRequestReady = true;
        // Delay 0 makes the first tick immediate, then one tick per second until the interval
        // reaches 60.
        mTimer.schedule(timerTask, 0, 1000);
    }

    protected void stopWaitingForNextSMSCodeReqReadyTimer() {
        Log.e(TAG, "stopWaitingForNextSMSCodeReqReadyTimer");
        mWaitingForNextSMSCodeRequestReady = false;
        // The null check and reset let this run more than once, e.g. from the completion tick and
        // later from onDestroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 短信验证成功
     */
    protected void onSmsVerfCompleted() {}

    /**
     * 短信验证失败
     */
    protected void onSmsVerfFailure() {}

    /**
     * Timer completes task
     */
    protected void onSmsTimerCompleted() {}

    /**
     * Timer counts down
     * @param countdown seconds left until a new code may be requested
     */
    protected void onSmsTimerProgress(long countdown) {}

    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // Any other result, whether from requesting or submitting a code, calls
            // onSmsVerfFailure and treats data as a Throwable.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 验证成功
                    // Storing 0 clears the saved request time, so a later onCreate finds no recent
                    // request and starts without a countdown; mLastTimeSent in this instance keeps
                    // its value.
                    mPref.saveLastTimeSMSCodeRequestSentTs(0);
                    onSmsVerfCompleted();
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码代码已经发送成功
                	Log.d(TAG,"验证码获取请求已经发送====");
                }
            } else {
                ((Throwable) data).printStackTrace();
                onSmsVerfFailure();
                Throwable throwable=((Throwable) data);
                // Falls back to the application instance so the toast can still be shown while the
                // fragment is detached.
                Context context = getActivity();
                if (context == null) {
                    context = App.getInstance();
                }
                // The localized message is matched exactly against a set of status strings, each
                // with its own toast; unmatched messages get a network check, and a null throwable
                // or message gets the generic error toast.
                if(throwable!=null&&throwable.getLocalizedMessage()!=null){
                if(throwable.getLocalizedMessage().equals("{\"status\":520}")){
                	Toast.makeText(context,"验证码无效",Toast.LENGTH_LONG).show();          
                }else if(throwable.getLocalizedMessage().equals("{\"status\":512}")){
                	Toast.makeText(context,"短信验证服务器拒绝",Toast.LENGTH_LONG).show();     
                }else if(throwable.getLocalizedMessage().equals("{\"status\":513}")){
                	Toast.makeText(context,"短信验证已被禁用",Toast.LENGTH_LONG).show();  
                }else if(throwable.getLocalizedMessage().equals("{\"status\":514}")){
                	Toast.makeText(context,"短信验证权限不足",Toast.LENGTH_LONG).show();
                }else if(throwable.getLocalizedMessage().equals("{\"status\":515}")){
                	Toast.makeText(context,"短信验证服务器内部错误",Toast.LENGTH_LONG).show();                        
                }else if(throwable.getLocalizedMessage().equals("{\"status\":517}")){
                	Toast.makeText(context,"短信验证缺乏必要参数",Toast.LENGTH_LONG).show();         
                }else if(throwable.getLocalizedMessage().equals("{\"status\":518}")){
                	Toast.makeText(context,"手机号码格式不对",Toast.LENGTH_LONG).show();           
                }else if(throwable.getLocalizedMessage().equals("{\"status\":519}")){
                	Toast.makeText(context,"请求发送验证码次数超出限制",Toast.LENGTH_LONG).show();  
                }else if(throwable.getLocalizedMessage().equals("{\"status\":526}")){
                	Toast.makeText(context,"验证功能余额不足",Toast.LENGTH_LONG).show();  
                }else{
                	if(!NetworkChecker.isNetworkAvailable(getActivity())){
                		Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                	}else{
                		Toast.makeText(context, "验证码验证出错", Toast.LENGTH_LONG).show();
                	}               	
                }
                }else{
                	Toast.makeText(context, "验证码验证出错", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private long getIntervalBetweenNowAndLastTimeSMSCodeRequestSent() {
        Date now = new Date();
        long nowTs = now.getTime();
        long lastTimeSMSCodeRequestSentTs = getLastTimeSMSCodeRequestSentTs();
        // Example: now 1,000,065,500 ms and last request 1,000,000,000 ms gives 65,500 / 1000 = 65
        // seconds; integer division drops the fraction.
        return (nowTs - lastTimeSMSCodeRequestSentTs ) / 1000;
    }

    private long getLastTimeSMSCodeRequestSentTs() {
        return mLastTimeSent;
    }

    private void saveLastTimeSMSCodeRequestSentTs() {
        Date now = new Date();
        long nowTs = now.getTime();
        mLastTimeSent = nowTs;
        mPref.saveLastTimeSMSCodeRequestSentTs(nowTs);
    }

    protected void getVerificationCode(String phoneNumber) {
		// The timestamp is saved before the timer starts so the timer's immediate first tick
		// measures from this request and reports 60, rather than completing against an older time.
		saveLastTimeSMSCodeRequestSentTs();
		startWaitingForNextSMSCodeReqReadyTimer();
       // The result arrives asynchronously through the EventHandler registered in initSMSSDK and
       // reaches mHandler as EVENT_GET_VERIFICATION_CODE.
       SMSSDK.getVerificationCode("86", phoneNumber);
    }

    protected boolean isValidSmsCode(String s) {
        // Rejects only null or empty input; any other string passes.
        return !TextUtils.isEmpty(s);
    }
}
