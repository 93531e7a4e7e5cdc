// Stand-in for the Mob SMS SDK (cn.smssdk.SMSSDK): no SMS can be sent here, so a request issues a
// random 4-digit code per phone number and keeps it in memory (getLastCodeFor reads it back, in
// place of the text message), and a submitted code is checked against it. Results go to every
// registered EventHandler on a background thread, as the SDK delivers them.
package cn.smssdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    /** Error statuses, as the SDK reports them in the JSON message of the Throwable. */
    private static final int STATUS_MISSING_PARAM = 517;
    private static final int STATUS_BAD_PHONE = 518;
    private static final int STATUS_WRONG_CODE = 520;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> CODES = new HashMap<String, String>();
    private static final Random RANDOM = new Random();
    private static final ExecutorService DELIVERY = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SMSSDK");
            t.setDaemon(true);
            return t;
        }
    });

    private static String sAppKey;

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
        sAppKey = appKey;
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    /**
     * Issues a new random 4-digit code for the phone, replacing any earlier one. Fails with status
     * 517 when a parameter is missing (or initSDK was not called) and 518 when the number is not
     * a mainland mobile number (11 digits starting with 1) for country 86.
     */
    public static void getVerificationCode(String country, String phone) {
        if (isEmpty(sAppKey) || isEmpty(country) || isEmpty(phone)) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_MISSING_PARAM));
            return;
        }
        if (!phone.matches("\\d+") || ("86".equals(country) && !phone.matches("1\\d{10}"))) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_BAD_PHONE));
            return;
        }
        String code;
        synchronized (CODES) {
            code = String.format("%04d", RANDOM.nextInt(10000));
            CODES.put(phone, code);
        }
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, result(country, phone));
    }

    /**
     * Checks the code against the last one issued for the phone: status 517 when a parameter is
     * missing (or initSDK was not called), 520 when no code was issued or it does not match.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        if (isEmpty(sAppKey) || isEmpty(country) || isEmpty(phone) || isEmpty(code)) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_MISSING_PARAM));
            return;
        }
        String issued;
        synchronized (CODES) {
            issued = CODES.get(phone);
        }
        if (issued == null || !issued.equals(code.trim())) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_WRONG_CODE));
            return;
        }
        deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, result(country, phone));
    }

    /**
     * The stand-in's own member, not the SDK's: the code last issued for the phone (what the text
     * message would carry), or null if none was issued. For tests and for running without SMS.
     */
    public static String getLastCodeFor(String phone) {
        synchronized (CODES) {
            return CODES.get(phone);
        }
    }

    private static void deliver(final int event, final int result, final Object data) {
        DELIVERY.execute(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }

    private static Throwable error(int status) {
        return new Throwable("{\"status\":" + status + "}");
    }

    private static Map<String, Object> result(String country, String phone) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
