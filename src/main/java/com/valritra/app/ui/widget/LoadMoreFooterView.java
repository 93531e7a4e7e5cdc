/*
 * Footer row with a progress bar, a text line and an image, switched among six states by
 * setStateType. Each shown state sets the progress bar and image visibility and picks the text,
 * while HIDE collapses the whole view. The zero-data, error and no-more-data texts are fields with
 * setters, read when a state is applied, so a change appears at the next setStateType. A tap in
 * CLICK_TO_LOAD calls the listener and switches to LOADING.
 */
package com.valritra.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valritra.app.R;

/**
 * 通用加载更多控件。
 */
public class LoadMoreFooterView extends RelativeLayout {

    public enum StateType {
        LOADING,        // 正在加载，转圈提示控件
        CLICK_TO_LOAD,  // 显示文字，点击加载更多
        NO_MORE_DATA,   // 显示没有更多数据的文字
        HIDE,           // 不显示
        ZERO_DATA,      // 数据为空，显示数据为空的文字
        ERROR,          // 错误，显示加载失败的文字
    }

    // 正在加载页面
    private ProgressBar mProgressBar;
    private TextView mTextView;
    // 没有更多的页面
    private ImageView mIvNotMore;

    private Listener mListener;
    private String mZeroDataText = "亲没有内容哦……";
    private String mErrorText = "内容加载不成功……";
    private String mNoMoreDataText = "亲表刷了啦，这是底部了……";

    /**
     * The constructors never call setStateType, so the children show the inflated layout until a
     * state is first set.
     */
    private StateType mStateType = LoadMoreFooterView.StateType.LOADING;

    public LoadMoreFooterView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(Listener listener){
        mListener = listener;
    }

    // 初始化布局
    private void init(Context context) {

        // attachToRoot is true, so the layout's views become children of this view; the three
        // lookups need these ids in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mTextView = (TextView) findViewById(R.id.textView);
        mIvNotMore = (ImageView) findViewById(R.id.ivNoMore);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // CLICK_TO_LOAD状态下才能点击加载
                if(mStateType == StateType.CLICK_TO_LOAD) {
                    // With no listener set, the tap changes nothing.
                    if(mListener != null) {
                        mListener.onLoadMore();
                        setStateType(StateType.LOADING);
                    }
                }
            }
        });
    }

    public void setStateType(StateType stateType) {

        mStateType = stateType;
        // Made visible first so every state but HIDE shows, even after an earlier HIDE.
        setVisibility(View.VISIBLE);

        // 更新布局
        switch (mStateType) {

            // 加载页
            case LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                mTextView.setText("正在加载");
                // Every shown state hides this image, so setStateType never displays it.
                mIvNotMore.setVisibility(View.GONE);
                break;

            // 点击加载页
            case CLICK_TO_LOAD:
                mProgressBar.setVisibility(View.INVISIBLE);
                mTextView.setText("点击加载更多");
                mIvNotMore.setVisibility(View.GONE);
                break;

            // 没有更多
            case NO_MORE_DATA:
                mProgressBar.setVisibility(View.INVISIBLE);
                mTextView.setText(mNoMoreDataText);
                mIvNotMore.setVisibility(View.GONE);
                break;

            // 隐藏
            case HIDE:
                // Only the container is hidden; the children keep the previous state's settings
                // until the next state resets them.
                setVisibility(View.GONE);
                break;

            // 数据为空
            case ZERO_DATA:
                mProgressBar.setVisibility(View.INVISIBLE);
                mTextView.setText(mZeroDataText);
                mIvNotMore.setVisibility(View.GONE);
                break;

            // 加载失败
            case ERROR:
                mProgressBar.setVisibility(View.INVISIBLE);
                mTextView.setText(mErrorText);
                mIvNotMore.setVisibility(View.GONE);
                break;
        }
    }

    public StateType getStateType() {
        return mStateType;
    }

    public String getZeroDataText() {
        return mZeroDataText;
    }

    public void setZeroDataText(String zeroDataText) {
        this.mZeroDataText = zeroDataText;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public void setErrorText(String errorText) {
        this.mErrorText = errorText;
    }

    public String getNoMoreDataText() {
        return mNoMoreDataText;
    }

    public void setNoMoreDataText(String noMoreDataText) {
        this.mNoMoreDataText = noMoreDataText;
    }

    public interface Listener {
        void onLoadMore();
    }
}
