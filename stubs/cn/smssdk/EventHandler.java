// Stand-in for the Mob SMS SDK (cn.smssdk.EventHandler): receives the result of each SMSSDK
// request, on an SDK thread.
package cn.smssdk;

public abstract class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on success a map with "country" and "phone"; on error a Throwable whose
     *               message is JSON such as {"status":520}
     */
    public abstract void afterEvent(int event, int result, Object data);
}
