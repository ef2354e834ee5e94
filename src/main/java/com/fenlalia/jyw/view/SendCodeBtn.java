package com.fenlalia.jyw.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 发送验证码按钮：点击后通知监听器去发送，并倒计时 60 秒，倒计时期间不可再点。
 */
public class SendCodeBtn extends Button {

    public interface CodeOnclickListener {
        void onClick();
    }

    private static final int COUNT_DOWN_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence normalText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountDown();
            } else {
                setText(secondsLeft + "s后重新发送");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SendCodeBtn(Context context) {
        super(context);
    }

    public SendCodeBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendCodeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickListener(final CodeOnclickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountDown();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void startCountDown() {
        if (secondsLeft > 0) {
            return;
        }
        normalText = getText();
        secondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s后重新发送");
        handler.postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        if (normalText != null) {
            setText(normalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (secondsLeft > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
