/*
 * Lists every IM conversation that has at least one message, sorted by the time of its last
 * message, newest first, and opens ChatActivity for a tapped row. refresh() rebuilds that list
 * from EMChatManager on each resume and whenever the fragment becomes visible as a pager tab. A
 * NicknameUpdatedEvent only redraws rows, since names do not affect the order. The adapter exists
 * only from onActivityCreated, and both refresh() and the event handler return early before then.
 * Each row reads its nickname and avatar from NicknameMapManager as it is drawn.
 */
package com.valritra.app.msg.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.valritra.app.R;
import com.valritra.app.event.NicknameUpdatedEvent;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.msg.activity.ContactListActivity;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.msg.db.UsernameToAppNicknameDao;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 消息: my conversations, newest first, each with the other user's name and avatar, the last
 * message, its time and the unread count. A tap opens the chat; the title bar opens 通讯录.
 */
public class MsgSessionListFragment extends Fragment {

    private ListView listView;
    private SessionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so NicknameUpdatedEvent also arrives while the view
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(view.findViewById(R.id.empty));
        adapter = new SessionAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The IM username doubles as the chat id. The nickname is looked up again here
                // rather than taken from the row, and no avatar is passed, unlike in the contact
                // list.
                String username = adapter.getItem(position).getUserName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", username);
                intent.putExtra("appUserNickName", NicknameMapManager.getInstance().getNickname(username));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ContactListActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * As a tab of a ViewPager the fragment stays resumed while hidden, so it also reloads when it
     * comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This can run before onActivityCreated; refresh() then finds no adapter and returns,
            // and onResume loads the list later.
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(NicknameUpdatedEvent event) {
        if (adapter != null) {
            // A redraw is enough: getView reads names from the cache on every bind, and the order
            // depends on message times alone.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the conversations that have messages, the newest last message first.
     */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        List<EMConversation> conversations = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Dropping empty conversations lets the comparator and getView call getLastMessage()
            // without a null check.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation lhs, EMConversation rhs) {
                long l = lhs.getLastMessage().getMsgTime();
                long r = rhs.getLastMessage().getMsgTime();
                // Uses an explicit comparison instead of subtracting the longs, which would need a
                // cast to int and could flip sign. Example: lhs at 2000 and rhs at 1000 give -1,
                // so the newer lhs comes first. Equal times give 0 and keep their order, since
                // Collections.sort is stable.
                return l == r ? 0 : (l > r ? -1 : 1);
            }
        });
        adapter.setConversations(conversations);
    }

    /**
     * Static, so it keeps no reference to the fragment; it holds only the list last passed to
     * setConversations.
     */
    private static class SessionAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private List<EMConversation> conversations = new ArrayList<EMConversation>();

        SessionAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * The list is used as given, not copied; refresh() builds a new one each time, so this
         * list never changes between notifications.
         */
        void setConversations(List<EMConversation> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_chat_session, parent, false);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EMConversation conversation = getItem(position);
            String username = conversation.getUserName();
            // A name not cached yet is requested; NicknameUpdatedEvent redraws the row.
            UsernameToAppNicknameDao.NicknameAndImage nicknameAndImage =
                    NicknameMapManager.getInstance().getNicknameAndImage(username);
            String nickname = nicknameAndImage == null ? null : nicknameAndImage.nickname;
            // Falls back to the IM username while no nickname is cached, the same rule as
            // User.getName().
            holder.name.setText(TextUtils.isEmpty(nickname) ? username : nickname);
            MyUtil.loadAvatar(holder.avatar, nicknameAndImage == null ? null : nicknameAndImage.image);
            // The avatar's click target comes from the IM username through MyUtil, the same
            // mapping MessageAdapter uses for a message's sender.
            MyUtil.setOnClickListenerForAvatarById(holder.avatar, MyUtil.getUserIdFromIMUserName(username));

            EMMessage last = conversation.getLastMessage();
            // A non-text last message shows an empty line, which also clears the text of a
            // recycled row.
            holder.message.setText(last.getBody() instanceof TextMessageBody
                    ? ((TextMessageBody) last.getBody()).getMessage() : "");
            holder.time.setText(DateUtils.friendlyTimeConvert(last.getMsgTime()));

            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(String.valueOf(unread));
            } else {
                // INVISIBLE keeps the badge's space in the layout for read conversations.
                holder.unread.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Child views of one session row, stored in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unread;
    }
}
