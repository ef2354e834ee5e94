package com.fenlalia.jyw.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态视图：盖在内容上面，显示加载中、空数据或加载失败（点击重试）；
 * showContent() 时隐藏自己，露出下面的内容。
 */
public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private View loadingView;
    private View retryView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        super(context);
        init();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 把一个 StateView 盖到 Activity 的内容视图上（初始隐藏）。
     */
    public static StateView inject(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StateView stateView = new StateView(activity);
        content.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    private void init() {
        setClickable(true);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout loading = column();
        loading.addView(new ProgressBar(getContext()));
        loading.addView(label("加载中..."));
        loadingView = loading;

        LinearLayout retry = column();
        retry.addView(label("网络不给力，加载失败"));
        TextView retryButton = label("点击重试");
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(dp(4));
        border.setStroke(dp(1), Color.parseColor("#999999"));
        retryButton.setBackgroundDrawable(border);
        retryButton.setPadding(dp(20), dp(6), dp(20), dp(6));
        retry.addView(retryButton);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            }
        });
        retryView = retry;

        LinearLayout empty = column();
        emptyImage = new ImageView(getContext());
        empty.addView(emptyImage);
        emptyText = label("暂无数据");
        empty.addView(emptyText);
        emptyView = empty;

        addView(loadingView);
        addView(retryView);
        addView(emptyView);
        showOnly(null);
        setVisibility(GONE);
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#999999"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        view.setLayoutParams(params);
        return view;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void showOnly(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        retryView.setVisibility(shown == retryView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        setVisibility(shown == null ? GONE : VISIBLE);
    }

    public void showContent() {
        showOnly(null);
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    public void showRetry() {
        showOnly(retryView);
    }

    /**
     * 显示空数据：给定图片（0 表示不显示图片）和提示文字。
     */
    public void showEmpty(int imageResId, String text) {
        if (emptyImage != null) {
            if (imageResId != 0) {
                emptyImage.setImageResource(imageResId);
                emptyImage.setVisibility(VISIBLE);
            } else {
                emptyImage.setVisibility(GONE);
            }
        }
        if (emptyText != null) {
            emptyText.setText(text);
        }
        showOnly(emptyView);
    }

    /**
     * 用一个布局作为空数据视图，之后的 showEmpty() 显示它。
     */
    public void setEmptyResource(int layoutResId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        boolean shown = emptyView.getVisibility() == VISIBLE;
        removeView(emptyView);
        emptyView = view;
        emptyImage = findFirst(view, ImageView.class);
        emptyText = findFirst(view, TextView.class);
        addView(emptyView);
        emptyView.setVisibility(shown ? VISIBLE : GONE);
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }
}
