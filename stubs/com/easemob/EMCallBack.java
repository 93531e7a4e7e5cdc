// Stand-in for the EaseMob IM SDK (com.easemob.EMCallBack): result of an IM call such as sending
// a message.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);
}
