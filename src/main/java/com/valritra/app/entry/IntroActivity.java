/*
 * Shows one centred line of text built in code, with no layout file, and closes itself when that
 * text is tapped.
 */
package com.valritra.app.entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.valritra.app.R;

/**
 * 介绍页：一行介绍文字，点一下关闭。
 */
public class IntroActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvIntro = new TextView(this);
        tvIntro.setGravity(Gravity.CENTER);
        // The padding is 32 raw pixels on each side and is not scaled for screen density.
        tvIntro.setPadding(32, 32, 32, 32);
        tvIntro.setText(R.string.entry_intro);
        tvIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tvIntro);
    }
}
