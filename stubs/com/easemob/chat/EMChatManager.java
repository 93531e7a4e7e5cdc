// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMChatManager): the IM service cannot be had,
// so conversations are kept in memory, and sending a message stores it in the conversation with
// its receiver.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** The conversations of each account (key "" while nobody is signed in), by other user. */
    private final Map<String, Map<String, EMConversation>> conversations =
            new HashMap<String, Map<String, EMConversation>>();

    /** The password of each account, kept from its first login. */
    private final Map<String, String> passwords = new HashMap<String, String>();

    /** True while signed in to the IM server; a login sets it, a logout clears it. */
    boolean connected = false;

    /** The signed-in username, or null. */
    String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Signs in. The first login of a username creates the account with this password; later ones
     * must give the same password, or the callback gets an error.
     */
    public void login(String username, String password, EMCallBack callback) {
        boolean accepted;
        synchronized (this) {
            String known = passwords.get(username);
            accepted = known == null || known.equals(password);
            if (accepted) {
                passwords.put(username, password);
                currentUser = username;
                connected = true;
            }
        }
        if (accepted) {
            callback.onSuccess();
        } else {
            callback.onError(202, "wrong password");
        }
    }

    /** Signs out; the account's conversations stay for its next login. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            connected = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    private Map<String, EMConversation> store(String account) {
        String key = account == null ? "" : account;
        Map<String, EMConversation> store = conversations.get(key);
        if (store == null) {
            store = new HashMap<String, EMConversation>();
            conversations.put(key, store);
        }
        return store;
    }

    private EMConversation conversation(String account, String username) {
        Map<String, EMConversation> store = store(account);
        EMConversation conversation = store.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            store.put(username, conversation);
        }
        return conversation;
    }

    /** The conversation with the given user, created empty the first time it is asked for. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    /** The signed-in account's conversations, by the other user's name. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<String, EMConversation>(store(currentUser));
    }

    /** The signed-in account's message with this id, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : store(currentUser).values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Stores the message in the conversation with its receiver (once, even if the caller added it
     * already). Signed in, it is also delivered, unread, into the receiver's conversation with the
     * sender, and the callback, if any, gets success; otherwise it gets an error.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        boolean sent;
        synchronized (this) {
            message.from = currentUser;
            conversation(currentUser, message.to).addMessage(message);
            sent = connected;
            if (sent) {
                conversation(message.to, currentUser).addMessage(new EMMessage(message));
            }
        }
        if (callback != null) {
            if (sent) {
                callback.onSuccess();
            } else {
                callback.onError(-1001, "not connected");
            }
        }
    }
}
