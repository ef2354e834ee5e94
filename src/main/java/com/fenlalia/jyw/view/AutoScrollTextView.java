/*
 * A TextView that cycles through a list of strings on a main-thread Handler. setTextList shows the
 * first entry, and startAutoScroll schedules the runnable. Each run then advances to the next
 * entry, slides it in and reschedules itself. The scrolling flag and the pending callback are the
 * state these methods share. Detaching from the window drops the callback but keeps the flag, so
 * reattaching resumes the cycle.
 */
package com.fenlalia.jyw.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播的一行文字（如“某某刚刚赚了 xx 元”）：startAutoScroll() 后每隔 3 秒从下往上换到下一条，
 * stopAutoScroll() 停止。
 */
public class AutoScrollTextView extends TextView {

    private static final long INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<String>();
    private int index;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            // Wraps around, so with three entries index 2 is followed by 0.
            index = (index + 1) % textList.size();
            setText(textList.get(index));
            startAnimation(slideIn());
            // Reposting from inside run keeps the cycle going until stopAutoScroll clears the flag
            // and removes the callback.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        index = 0;
        setText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void startAutoScroll() {
        // Removing first keeps repeated start calls from running two cycles at once. With one
        // entry or none, nothing is posted, though the flag is still set.
        handler.removeCallbacks(next);
        scrolling = true;
        if (textList.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
        clearAnimation();
    }

    private Animation slideIn() {
        AnimationSet set = new AnimationSet(true);
        // Moves from one full own height below to its place while fading in, both over 400 ms.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(ANIMATION_DURATION);
        return set;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling && textList.size() > 1) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
