/*
 * Tapping a contact opens ChatActivity with that contact's username, name and image. It also
 * passes on the forwardPost, bangId and topicSubject extras from this activity's own intent.
 */
package com.valritra.app.msg.activity;

import android.content.Intent;
import android.os.Parcelable;

import com.valritra.app.msg.domain.User;

public class ForwardPostActivity extends PickContactNoCheckboxActivity {

    @Override
    protected void onListItemClick(int position) {
        User selectUser = contactAdapter.getItem(position);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", selectUser.getUsername());
        intent.putExtra("appUserNickName", selectUser.getName());
        intent.putExtra("image", selectUser.getImage());
        // finish() only schedules the close, so getIntent() below still returns this activity's
        // extras; a missing bangId becomes 0.
        finish();
        intent.putExtra("forwardPost", (Parcelable) getIntent().getParcelableExtra("forwardPost"));
        intent.putExtra("bangId", getIntent().getLongExtra("bangId", 0));
        intent.putExtra("topicSubject", getIntent().getStringExtra("topicSubject"));
        startActivity(intent);
    }
}
