// Stand-in for the EaseMob IM SDK (com.easemob.chat.EMContactManager): contacts and the black
// list, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    final Set<String> blackList = new LinkedHashSet<String>();

    /** The contacts of each account, in the order they were added. */
    final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** A copy of the usernames on the black list. */
    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }

    /** The signed-in account's contacts; empty while nobody is signed in. */
    public synchronized List<String> getContactUserNames() {
        Set<String> mine = contacts.get(EMChatManager.getInstance().getCurrentUser());
        return mine == null ? new ArrayList<String>() : new ArrayList<String>(mine);
    }

    /**
     * Adds username to the signed-in account's contacts at once (no request to accept here); the
     * reason is not kept. Throws IllegalStateException while nobody is signed in.
     */
    public synchronized void addContact(String username, String reason) {
        String me = EMChatManager.getInstance().getCurrentUser();
        if (me == null) {
            throw new IllegalStateException("not logged in");
        }
        Set<String> mine = contacts.get(me);
        if (mine == null) {
            mine = new LinkedHashSet<String>();
            contacts.put(me, mine);
        }
        mine.add(username);
    }
}
