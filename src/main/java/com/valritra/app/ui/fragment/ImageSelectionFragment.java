/*
 * Dialog with two buttons, album or camera, each launching an external activity for a result.
 * onActivityResult turns that result into a bitmap, shrinks it to a long edge of at most 640 px
 * (type 1) or 1280 px (type 2), writes it as JPEG to a fixed file in a cache dir and passes the
 * absolute path to the ImageChooser before dismissing. When this fragment is nested in another
 * fragment, the launch goes through a headless ResultFragment in the activity's fragment manager,
 * which removes itself and forwards the result back here. The type lives in the arguments and
 * survives recreation; the chooser is a plain field.
 */
package com.valritra.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valritra.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片：从相册选或拍照，缩放后存入外部缓存目录，文件路径经 ImageChooser.onGet 交回。
 * type 1 头像，2 封面。
 */
public class ImageSelectionFragment extends DialogFragment {

    public interface ImageChooser {
        void onGet(String filePath);
    }

    /**
     * The request code tells onActivityResult which source answered; only REQUEST_CAPTURE looks
     * for a bitmap under "data".
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;

    /**
     * Any value other than 2 acts as type 1: 640 px limit, avatar title and head-portrait file
     * name.
     */
    private int mType;
    private ImageChooser mChooser;

    /**
     * 供系统重建使用；重建后没有 ImageChooser，选到的图片不再交回。
     */
    public ImageSelectionFragment() {
    }

    public ImageSelectionFragment(int type, ImageChooser chooser) {
        mChooser = chooser;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when there are no arguments, as after the no-argument constructor.
        mType = getArguments() == null ? 1 : getArguments().getInt("type", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is added as an ordinary fragment instead of shown as
        // a dialog.
        if (getDialog() != null) {
            getDialog().setTitle(mType == 2 ? "设置封面" : "设置头像");
        }

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        Button btAlbum = new Button(getActivity());
        btAlbum.setText(R.string.entry_pick_from_album);
        btAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startForResult(intent, REQUEST_PICK, "没有可用的相册应用");
            }
        });
        layout.addView(btAlbum);

        Button btCamera = new Button(getActivity());
        btCamera.setText(R.string.entry_take_photo);
        btCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE,
                        getString(R.string.dont_have_camera_app));
            }
        });
        layout.addView(btCamera);

        return layout;
    }

    private void startForResult(Intent intent, int requestCode, String noAppMsg) {
        // No installed app handles the intent, so a toast replaces the launch, which would
        // otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), noAppMsg, Toast.LENGTH_SHORT).show();
        } else if (getParentFragment() == null) {
            startActivityForResult(intent, requestCode);
        } else {
            // support-v4 不把结果交给嵌套的 fragment，改由 Activity 自己的 FragmentManager 中的
            // ResultFragment 请求，再转回这里。
            ResultFragment f = new ResultFragment();
            // The fields are set before commit so that ResultFragment.onCreate finds the intent
            // when it launches.
            f.mTarget = this;
            f.mIntent = intent;
            f.mRequestCode = requestCode;
            getActivity().getSupportFragmentManager().beginTransaction().add(f, "ImageChooserResult").commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result ends silently and leaves the dialog open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // A camera app started without an output URI returns a small bitmap under the "data"
            // extra; any other result is decoded from its data URI.
            if (requestCode == REQUEST_CAPTURE && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (data.getData() != null) {
                bitmap = decodeScaled(data.getData());
            }
            if (bitmap == null) {
                Toast.makeText(getActivity(), "无法读取图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // The file name depends only on the type, so each pick overwrites the previous file of
            // that type and returns the same path.
            String path = saveToCache(bitmap);
            if (mChooser != null) {
                mChooser.onGet(path);
            }
            // The result can arrive while the activity's state is saved, where a plain dismiss
            // would throw.
            dismissAllowingStateLoss();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "无法读取图片", Toast.LENGTH_SHORT).show();
        }
    }

    private int getMaxSize() {
        return mType == 2 ? 1280 : 640;
    }

    /**
     * 按 2 的幂缩小，使长边不超过 getMaxSize() 的两倍以内。
     */
    private Bitmap decodeScaled(Uri uri) throws IOException {
        // The first pass reads only the size. The sample doubles while one more halving still
        // leaves the long edge at least the limit: 4000x3000 with limit 640 gives 2000 (sample 2),
        // then 1000 (sample 4), then 500 < 640, so sample 4 decodes about 1000x750.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= getMaxSize()) {
            sample *= 2;
        }
        // Fresh options clear inJustDecodeBounds, and the stream is reopened because the first
        // pass consumed it.
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    private String saveToCache(Bitmap bitmap) throws IOException {
        // Only larger bitmaps are scaled, keeping the aspect ratio: 1000x750 at limit 640 gives
        // scale 0.64 and 640x480. Smaller ones are written at their own size.
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > getMaxSize()) {
            float scale = (float) getMaxSize() / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The external cache dir is null when external storage is unavailable; the internal cache
        // is used then.
        File dir = getActivity().getExternalCacheDir();
        if (dir == null) {
            dir = getActivity().getCacheDir();
        }
        File file = new File(dir, mType == 2 ? "valritra_crop_cover.jpg" : "valritra_crop_head_portrait.jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 无界面的 fragment，加在 Activity 的 FragmentManager 中，只为收到 Activity 结果。
     */
    public static class ResultFragment extends Fragment {
        /**
         * Package-private fields set by startForResult; none is saved, so after recreation mIntent
         * is null and nothing is launched.
         */
        ImageSelectionFragment mTarget;
        Intent mIntent;
        int mRequestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skipping recreated instances keeps the external activity from being started twice.
            if (savedInstanceState == null && mIntent != null) {
                startActivityForResult(mIntent, mRequestCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The fragment removes itself first, allowing state loss because results can arrive
            // while state is saved; the result is forwarded only while the target is still added.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mTarget != null && mTarget.isAdded()) {
                mTarget.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
