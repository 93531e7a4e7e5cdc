/*
 * Grid of image thumbnails with two modes. In display mode, setup() builds one clickable ImageView
 * per path and loads each through Universal Image Loader. onMeasure then sizes the children: a
 * single image takes its bitmap's aspect ratio once loaded, and other cells are square. Tapping an
 * image opens PhotoBrowserActivity at its index with both path lists. In edit mode, addImageView
 * and removeViewRegardingPlusBtn manage picked images plus a trailing plus button, and onMeasure
 * divides the width evenly by the column count. mVariantSizeGrid, set only by setup, chooses which
 * measuring rule applies.
 */
package com.valritra.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valritra.app.R;
import com.valritra.app.ui.photo.PhotoBrowserActivity;

import java.util.ArrayList;

public class ImageGridLayout extends GridLayout {

    public static final String TAG = ImageGridLayout.class.getSimpleName();
    /**
     * Shared by every load in this class: memory and disk caching, exact scaling to the view,
     * two-byte-per-pixel RGB_565 bitmaps and EXIF-based rotation.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    /**
     * Child limit in edit mode, plus button included: at nine children the plus button gives its
     * slot to the new image, and further adds are ignored.
     */
    public static int MAX_IMAGE_COUNT = 9;
    /**
     * Set by the caller before setup; it picks the layout branch, while the size of mImagePaths
     * decides how many views the multi-image branches build.
     */
    private int imageCount;
    protected View.OnClickListener mOnPlusBtnClickListener;
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private ArrayList<String> mOrgImagePaths = new ArrayList<>();

    /**
     * True once setup has run; it switches onMeasure from even columns to the display-mode sizing.
     */
    boolean mVariantSizeGrid = false;
    /**
     * Set when the lone image's bitmap arrives, after which onMeasure keeps its aspect-ratio size
     * instead of the square placeholder.
     */
    boolean mImageReady = false;
    View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClick: " + v.getTag());
            Intent intent = new Intent(getContext(), PhotoBrowserActivity.class);
            // The tag holds the view's index in mImagePaths, set in setup, so the browser opens at
            // the tapped photo.
            intent.putExtra("position", (Integer)v.getTag());
            intent.putStringArrayListExtra("imagePaths", mImagePaths);
            intent.putStringArrayListExtra("orgImagePaths", mOrgImagePaths);
            getContext().startActivity(intent);
        }
    };
    /**
     * True while the last child is the plus button; addImageView inserts before it and
     * removeViewRegardingPlusBtn restores it.
     */
    protected boolean mHasPlusBtn = false;

    //-----------------------------------------------------
    //                     Constructor
    //-----------------------------------------------------

    public ImageGridLayout(Context context) {
        super(context);
    }

    public ImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.mImagePaths = imagePaths;
    }

    public ArrayList<String> getOrgImagePaths() {
        return mOrgImagePaths;
    }

    public void setOrgImagePaths(ArrayList<String> orgImagePaths) {
        mOrgImagePaths = orgImagePaths;
    }

    //-----------------------------------------------------
    //                   Public Methods
    //-----------------------------------------------------

    /**
     * Builds the image views for the current image paths and count.
     */
    public void setup() {
        mVariantSizeGrid = true;
        mImageReady = false;
        int thisWidth;
        // Before the first layout getWidth() returns 0, so a width of 250dp, converted to pixels,
        // is assumed.
        if(getWidth() != 0) {
            thisWidth = getWidth();
        }else {
            thisWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getContext().getResources().getDisplayMetrics());
        }
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getContext().getResources().getDisplayMetrics());
        int space = (int) getResources().getDimension(R.dimen.image_grid_layout_item_space);
        // Clearing first lets setup run again with new paths without stacking views.
        removeAllViews();
        // A lone cell starts as the square placeholder from onMeasure and is resized to the
        // bitmap's shape when loading completes; mImagePaths must hold at least one path here.
        if (imageCount == 1) {
            setColumnCount(1);
            setRowCount(1);
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundColor(getResources().getColor(R.color.text_gray1));
            imageView.setClickable(true);
            imageView.setTag(0);
            imageView.setOnClickListener(mOnClickListener);
            addView(imageView);
            ImageLoader.getInstance().displayImage(mImagePaths.get(0), imageView, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The load finishes asynchronously, so imageCount is checked again; if
                            // it has changed since setup, the result does not resize the cell.
                            if(imageCount == 1) {
                                mImageReady = true;
                                ImageView iv = (ImageView) view;

                                int width;
                                if(getWidth() != 0) {
                                    width = getWidth();
                                }else {
                                    width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getContext().getResources().getDisplayMetrics());
                                }
                                if(width == 0) {
                                    return;
                                }
                                float w = bitmap.getWidth();
                                float h = bitmap.getHeight();
                                setSingleItemDimen(width, iv, w, h);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    }
            );
        } else if (imageCount != 4 && imageCount != 2) {
            setColumnCount(3);
            setRowCount(imageCount / 3 + (imageCount % 3 != 0 ? 1 : 0));
            int wh = (int) ((thisWidth - space * 2) / 3.0);
            for (int index = 0; index < mImagePaths.size(); index++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundColor(getResources().getColor(R.color.text_gray1));
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
                imageView.setTag(index);
                imageView.setOnClickListener(mOnClickListener);
                ImageLoader.getInstance().displayImage(mImagePaths.get(index), imageView, options);
            }
        } else {
            // Two and four images use two columns, one row for two and two rows for four, giving a
            // 2x2 block rather than 3 + 1.
            setColumnCount(2);
            if (imageCount == 2) {
                setRowCount(1);
            } else {
                setRowCount(2);
            }
            int wh = (int) ((thisWidth - space * 2) / 3.0);

            for (int index = 0; index < mImagePaths.size(); index++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setBackgroundColor(getResources().getColor(R.color.text_gray1));
                imageView.setClickable(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(index);
                imageView.setOnClickListener(mOnClickListener);
                addView(imageView);
                ImageLoader.getInstance().displayImage(mImagePaths.get(index), imageView, options);
            }
        }
    }

    //-----------------------------------------------------
    //                    View Related
    //-----------------------------------------------------

    /**
     * A single image keeps its aspect ratio once loaded; otherwise every child gets a square cell.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int space = (int) getResources().getDimension(R.dimen.image_grid_layout_item_space);
        if(mVariantSizeGrid) {
            // Padding is subtracted so the cells fit inside the content area.
            int thisWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

            if (imageCount == 1) {
                ImageView iv = (ImageView) getChildAt(0);
                GridLayout.LayoutParams lp = (GridLayout.LayoutParams) iv.getLayoutParams();

                // Until the bitmap has arrived, the lone cell is a square one third of the width,
                // like the multi-image cells.
                if(!mImageReady) {
                    int wh = (int) ((thisWidth - space * 2) / 3.0);
                    lp.width = wh;
                    lp.height = wh;
                }else {
                    // After loading, the layout params already hold the bitmap's proportions from
                    // onLoadingComplete, so passing them back resizes the cell for the measured
                    // width while keeping the ratio.
                    float w = lp.width;
                    float h = lp.height;
                    setSingleItemDimen(thisWidth, iv, w, h);
                }

            } else {
                // cell size is a third of the width, whatever the column count
                int wh = (int) ((thisWidth - space * 2) / 3.0);
                int N = getChildCount();
                for (int i = 0; i < N; i++) {
                    View c = getChildAt(i);
                    setItemDimen(wh, space, i, c);
                }
            }
        } else {
            int thisWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

            // Example: content width 320, 3 columns, space 10 gives (320 - 20) / 3 = 100px per
            // cell.
            int wh = (thisWidth - ((getColumnCount() - 1) * space)) / getColumnCount();
            int N = getChildCount();
            for (int i = 0; i < N; i++) {
                View c = getChildAt(i);
                setItemDimen(wh, space, i, c);
            }
        }


        // The layout params are changed first, so GridLayout's own measuring uses the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The longer side becomes 60% of the width and the other follows the ratio. Example: a 400x300
     * bitmap at width 500 gives width 300 and height round(300 * 0.75) = 225; a square image takes
     * the else branch and gets 300x300.
     */
    private void setSingleItemDimen(int thisWidth, ImageView iv, float w, float h) {
        int width;
        GridLayout.LayoutParams lp = (GridLayout.LayoutParams) iv.getLayoutParams();
        if (w > h) {
            width = (int) (thisWidth * 0.6);
            lp.width = width;
            lp.height = Math.round(lp.width * (h / w));
        } else {
            lp.height = (int) (thisWidth * 0.6);
            lp.width = Math.round(lp.height * (w / h));
        }
    }

    private void setItemDimen(int wh, int space, int i, View c) {
        GridLayout.LayoutParams lp = (GridLayout.LayoutParams) c.getLayoutParams();
        lp.width = wh;
        lp.height = wh;
        // Margins go only between columns and between rows, so the last column and last row reach
        // the edges; with 3 columns, index 5 ends its row and gets no right margin.
        int rm = (i % getColumnCount() == getColumnCount() - 1 ? 0 : space);
        int bm = (i / getColumnCount() == getRowCount() - 1 ? 0 : space);
        lp.setMargins(0, 0, rm, bm);
    }

    /**
     * Remove all the views
     */
    public void reset() {
        this.removeAllViews();
    }

    public void addImageView(ImageView imageView, int column, int heightAndWidthInDp) {

        // The child count includes the plus button once it exists.
        int imageCount = getChildCount();

        // The first add creates the plus button and counts it as one child.
        if (imageCount == 0) {
            addPlusBtn();
            mHasPlusBtn = true;
            imageCount = 1;
        }

        // At the limit, if the plus button is present, it is removed (it is always last) and the
        // new image takes its place; without it the image is dropped.
        if (imageCount == MAX_IMAGE_COUNT) {

            if (!mHasPlusBtn) {
                return;
            }

            removeViewAt(imageCount - 1);
            mHasPlusBtn = false;

        } else {
            // Otherwise the count grows by the new image, for the row count below.
            imageCount ++;
        }

        // Rows round up: 4 children in 3 columns give 2 rows.
        int rows = imageCount / column;
        if (imageCount % column != 0) {
            rows++;
        }

        setColumnCount(column);
        setRowCount(rows);

        if (mHasPlusBtn) {
            // Inserting at the last index keeps the plus button at the end.
            addView(imageView, getChildCount() - 1);
        } else {
            addView(imageView);
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The button takes whatever listener is set at creation; a later setOnPlusBtnClickListener
     * call does not reach a button that already exists.
     */
    private void addPlusBtn() {
        ImageView ivPlus = new ImageView(getContext());
        ivPlus.setImageResource(R.drawable.plus_btn);
        ivPlus.setClickable(true);
        ivPlus.setOnClickListener(mOnPlusBtnClickListener);
        addView(ivPlus);
    }

    public void removeViewRegardingPlusBtn(ImageView imageView) {
        if (mHasPlusBtn) {
            if (getChildCount() == 2) {
                // With one image and the button left, removing the image empties the grid.
                removeAllViews();
            } else {
                removeView(imageView);
            }
        } else {
            // Without a plus button the grid was full; removing an image frees a slot, so the
            // button is appended again.
            removeView(imageView);
            addPlusBtn();
            mHasPlusBtn = true;
        }
    }

    public void setOnPlusBtnClickListener(View.OnClickListener onPlusBtnClickListener) {
        mOnPlusBtnClickListener = onPlusBtnClickListener;
    }
}
