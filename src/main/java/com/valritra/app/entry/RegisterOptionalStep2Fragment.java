/*
 * Optional date-of-birth step. Tapping the date field opens a picker seeded with the last chosen
 * date. A date that DateUtils.isBeforeToday rejects is refused with a toast; any other date is
 * sent through changeMyDob, and the field then shows the birthdate the server returns. next and
 * skip both move on without checking whether a date was set.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.DateTimePickHelper;
import com.valritra.app.util.DateUtils;

import icepick.Icicle;

import java.util.Calendar;

import javax.inject.Inject;

public class RegisterOptionalStep2Fragment extends EpisodeFragment {


    @InjectView(R.id.et_date)
    EditText mEtDob;

    @Inject
    PresenterProxy mProxy;

    @Icicle
    Calendar mCalendar = Calendar.getInstance();

    /**
     * Null until a date is chosen or restored. It also seeds the picker.
     */
    @Icicle
    String mStrDob;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_optional_dob, container, false);

        return rootView;
    }

    @OnClick(R.id.et_date)
    public void setDob() {

        // With no date yet the picker opens at 1980-01-01. After picking, for example, 1995-06-30,
        // the picker reopens at that date.
        String strDob = mStrDob == null? "1980-01-01": mStrDob;

        DateTimePickHelper.setDate(getActivity(), strDob, new DateTimePickHelper.DatePickerCallBack() {
            @Override
            public void OnDateSet(String date) {

                // Dates that DateUtils.isBeforeToday does not accept get a toast, and no request
                // is sent.
                if (!DateUtils.isBeforeToday(date)) {
                    Toast.makeText(getActivity(), "日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                } else {

                    // mStrDob is set before the request. If the update fails, the picked date is
                    // still the picker's next starting value, but the field text is not changed.
                    mStrDob = date;

                    mCompositeSubscription.add(
                            mProxy.changeMyDob(mStrDob, new OneOffObserver<User>() {
                                @Override
                                protected String getDefErrMsg() {
                                    return "更新生日失败";
                                }

                                @Override
                                public void onNext(User user) {
                                    // The server's birthdate replaces the local value, so the
                                    // field shows what was stored.
                                    mStrDob = user.getBirthdate();
                                    mEtDob.setText(mStrDob);
                                }
                            })

                    );
                }

            }
        });

    }

    @OnClick(R.id.bt_next)
    public void next() {
        goToNext();
    }


    @OnClick(R.id.tv_skip)
    public void skip() {
        // Moves on exactly like next. Neither one requires a birthdate.
        goToNext();
    }
}
