/*
 * Second step of guest browsing. It labels the bang chosen in the previous step by reading the
 * stored main bang id. A tap on the enter button opens MainActivity and finishes the host
 * activity, so the guest flow is left behind.
 */
package com.valritra.app.entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;

import javax.inject.Inject;

/**
 * 随便看看的第二步：显示选好的帮，以游客身份（没有 token，不带 "me"）进入 MainActivity。
 * GlanceActivity 已清空 token，选帮时 RegisterStep0Fragment 已保存 mainBangId。
 */
public class GlanceFragment extends EpisodeFragment {

    @Inject
    PreferenceInterface mPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_glance, container, false);

        TextView tvBang = (TextView) rootView.findViewById(R.id.tv_glance_bang);
        // The long id is cast to int for the switch. Only ids 1 and 2 have a label, so any other
        // id leaves the TextView with the text from its layout.
        switch ((int) mPref.getMainBangId()) {
            case 1:
                tvBang.setText(getResources().getString(R.string.entry_glance_chosen, "HR帮"));
                break;

            case 2:
                tvBang.setText(getResources().getString(R.string.entry_glance_chosen, "财税帮"));
                break;
        }

        rootView.findViewById(R.id.bt_glance_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAsGuest();
            }
        });
        return rootView;
    }

    private void enterAsGuest() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // If a MainActivity is already in the task, CLEAR_TOP closes every activity above it
        // instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host activity means Back from MainActivity does not lead into the guest
        // flow.
        getActivity().finish();
    }
}
