/*
 * Shows a non-cancelable dialog that describes a new app version and offers confirm and cancel.
 * Confirm enqueues the APK with the system download manager and registers a receiver that launches
 * the package installer when that download completes. Both choices post a timer event and then
 * dismiss the dialog. The version and download id are saved and restored through Icepick, so
 * onCreate restores them before onCreateDialog reads mVersion.
 */
package com.valritra.app.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.entity.Version;
import com.valritra.app.event.StartTimerAndGoToMainActivityEvent;

import de.greenrobot.event.EventBus;

import icepick.Icepick;
import icepick.Icicle;

import java.text.SimpleDateFormat;

public class NewVersionDialogFragment extends DialogFragment {

    private final static String TAG = NewVersionDialogFragment.class.getSimpleName();

    private DownloadManager mDownloadManager;

    /**
     * Id returned by DownloadManager.enqueue, which the receiver compares against each completion
     * broadcast.
     */
    @Icicle
    long mDownloadReference;

    @InjectView(R.id.tv_version_desc)
    TextView mTvDesc;
    @InjectView(R.id.tv_version_size)
    TextView mTvSize;
    @InjectView(R.id.tv_version_date)
    TextView mTvDate;

    @Icicle
    Version mVersion;

    /**
     * The version travels in the arguments so it survives recreation. Being non-cancelable, the
     * dialog cannot be closed by back or an outside tap, which leaves only the two buttons.
     */
    public static DialogFragment newInstance(Version v) {
        NewVersionDialogFragment frag = new NewVersionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("version", v);
        frag.setArguments(args);
        frag.setCancelable(false);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateDialog, so a recreated dialog already has mVersion and
        // mDownloadReference back.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Icepick.saveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container.
        View v = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_new_version,
                        null);
        ButterKnife.inject(this, v);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();

        // On recreation the arguments are skipped, because Icepick has already restored mVersion.
        if (savedInstanceState == null) {
            mVersion = getArguments().getParcelable("version");
        }
        // The no-title feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The size is divided by 1024*1024 to give the MB figure after the slash.
        mTvSize.setText(String.format(getResources().getString(R.string.version_with_size), mVersion.getVersion()
                + "/" + mVersion.getSize() / (1024 * 1024) + "MB"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mTvDate.setText(String.format(getResources().getString(R.string.version_update_date),
                sdf.format(mVersion.getUpdtime())));
        mTvDesc.setText(mVersion.getDesc());

        return dialog;
    }

    @OnClick(R.id.tv_confirm)
    public void startDown() {
        // 开始下载
        startDownload(mVersion.getUrl());
        // 开始自动消息的倒计时
        EventBus.getDefault().post(new StartTimerAndGoToMainActivityEvent());
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        // 开始自动消息的倒计时
        EventBus.getDefault().post(new StartTimerAndGoToMainActivityEvent());
        dismiss();
    }

    // 开始下载
    private void startDownload(String downloadUrl) {
        // Kept in a field because the receiver later needs it to resolve the downloaded file's
        // URI.
        mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setAllowedOverRoaming(false);
        request.setTitle("职业帮新版本");
        // Saved as ProGang.apk under the app's external Downloads directory, with roaming networks
        // excluded.
        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, "ProGang.apk");

        mDownloadReference = mDownloadManager.enqueue(request);

        // Registered on the application context rather than the activity, so it keeps listening
        // after dismiss() tears the dialog down.
        App.getInstance().getApplicationContext().registerReceiver(mDownloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no id.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Completions of other downloads are ignored. The first matching one unregisters the
            // receiver, so the installer is launched once.
            if (mDownloadReference == referenceId) {
                Log.v(TAG, "Downloading of the new app version complete");
                App.getInstance().getApplicationContext().unregisterReceiver(mDownloadReceiver);

                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(mDownloadManager.getUriForDownloadedFile(mDownloadReference),
                        "application/vnd.android.package-archive");
                // Needed because the activity is started from the application context, which has
                // no task of its own.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no activity can handle the APK intent, a toast reports that the update failed
                // instead of crashing.
                try {
                    App.getInstance().getApplicationContext().startActivity(install);
                } catch (Exception e) {
                    Toast.makeText(App.getInstance().getApplicationContext(), "无法更新新版本", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

}
