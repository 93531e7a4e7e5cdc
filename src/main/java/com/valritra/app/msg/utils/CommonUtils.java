package com.valritra.app.msg.utils;

import android.content.Context;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.valritra.app.R;

public class CommonUtils {

    /**
     * Adds the IM user to my contacts and tells the result in a toast. Refused when not signed in
     * to the IM server, for myself, and for a user who is a contact already.
     */
    public static void addContact(Context context, String toAddUsername) {
        if (!EMChatManager.getInstance().isConnected()) {
            Toast.makeText(context, context.getString(R.string.you_not_login_to_im_server_yet),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (toAddUsername.equals(EMChatManager.getInstance().getCurrentUser())) {
            Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        if (EMContactManager.getInstance().getContactUserNames().contains(toAddUsername)) {
            Toast.makeText(context, "对方已经是你的好友了", Toast.LENGTH_SHORT).show();
            return;
        }
        EMContactManager.getInstance().addContact(toAddUsername, null);
        Toast.makeText(context, "已添加为好友", Toast.LENGTH_SHORT).show();
    }
}
