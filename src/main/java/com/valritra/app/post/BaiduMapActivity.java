/*
 * Builds its screen in code, with no layout file, in one of two modes chosen by the boolean extra
 * "searchAddressOnly". When it is true, the passed city and address are shown as read-only text
 * above a note that no map can be shown. Otherwise an address field and a confirm button let the
 * user type an address. onCreate fixes the mode once, and confirmAddress is reached only from that
 * button, so it only touches the field created in the entry mode.
 */
package com.valritra.app.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valritra.app.ui.utility.CustomizeActionBarHelper;

/*
 * Stand-in for the Baidu map screen: the Baidu map SDK can't be had here, so no map is drawn.
 * Mode A (extras searchAddressOnly=true, city, address) shows the place as text; mode B (started
 * for a result) lets the user type the address and returns it as the String extra "addr".
 */
public class BaiduMapActivity extends FragmentActivity {

    private EditText mEtAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra counts as false, so a start with no extras opens the entry mode.
        boolean searchAddressOnly = getIntent().getBooleanExtra("searchAddressOnly", false);
        String title = searchAddressOnly ? "活动地址" : "选择地址";
        getActionBar().setTitle(title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        CustomizeActionBarHelper.setupActionBar(this, getActionBar(), title);

        // 16 dp converted to pixels for the current density, e.g. 32 px at density 2.0, and
        // truncated by the cast; it pads all four sides and is reused as the gap above the note.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        if (searchAddressOnly) {
            String city = getIntent().getStringExtra("city");
            String address = getIntent().getStringExtra("address");

            TextView tvCity = new TextView(this);
            // A missing extra shows as empty text instead of failing.
            tvCity.setText(city == null ? "" : city);
            layout.addView(tvCity);

            TextView tvAddress = new TextView(this);
            tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvAddress.setText(address == null ? "" : address);
            layout.addView(tvAddress);

            TextView tvNoMap = new TextView(this);
            tvNoMap.setGravity(Gravity.CENTER);
            tvNoMap.setPadding(0, padding, 0, 0);
            tvNoMap.setText("暂时无法显示地图");
            layout.addView(tvNoMap);
        } else {
            // The field is assigned only in this branch and stays null in the display mode, which
            // has no button leading to confirmAddress.
            mEtAddress = new EditText(this);
            mEtAddress.setHint("请输入地址");
            mEtAddress.setSingleLine(true);
            layout.addView(mEtAddress);

            Button btnConfirm = new Button(this);
            btnConfirm.setText("确定");
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmAddress();
                }
            });
            layout.addView(btnConfirm);
        }

        setContentView(layout);
    }

    /**
     * Trimming makes a blank entry such as "   " empty, so it only shows a toast and keeps the
     * screen open; any other text goes back under "addr" with RESULT_OK, which only a caller that
     * used startActivityForResult receives.
     */
    private void confirmAddress() {
        String addr = mEtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("addr", addr);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Back finishes without setResult, so a waiting caller gets RESULT_CANCELED and no
            // "addr".
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
