/*
 * Lets a member type a coupon activation code and send it along with their memberId. The activate
 * button is enabled only while the field holds text. A successful reply hides the keyboard and
 * slides in a success panel, whose "未使用" words link to MyDiscountActivity. The header back button
 * and the system back key both open MyDiscountActivity and finish this screen, rather than simply
 * returning.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ActivityUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.util.HashMap;
import java.util.Map;

public class ActivateDiscountActivity extends BaseActivity {

    @BindView(R.id.ll_activate_success)
    LinearLayout ll_activate_success;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.ll_activate)
    LinearLayout ll_activate;
    @BindView(R.id.et_activation_code)
    EditText et_activation_code;
    @BindView(R.id.btn_activate)
    Button btn_activate;
    @BindView(R.id.tv_success)
    TextView tv_success;
    /**
     * Created on the main thread, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_discount);
        ButterKnife.bind(this);
        initView();
    }

    public static void goActivateDiscountActivity(Context c) {
        Intent intent = new Intent(c, ActivateDiscountActivity.class);
        c.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("activeCoupon", "");
    }

    @Override
    protected void initView() {
        headerLayout.getLeftBackButton().setVisibility(View.VISIBLE);
        // The default back action is replaced with the same navigation that onBackPressed uses.
        headerLayout.getLeftBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDiscountActivity.goMyDiscountActivity(activity);
                activity.finish();
            }
        });
        headerLayout.showTitle("激活优惠劵");
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        // Opens the soft keyboard on the code field 500 ms after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.showSoftInput2(activity, et_activation_code);
            }
        }, 500);

        tv_success.setText("激活成功，已添加到未使用优惠劵列表");
        SpannableStringBuilder style = new SpannableStringBuilder("激活成功，已添加到未使用优惠劵列表");
        String str = "激活成功，已添加到未使用优惠劵列表";
        // The link span covers the "未使用" words: in this string they start at index 9, so the span
        // runs from 9 to 12. The literal here must match the builder's text; otherwise indexOf
        // returns -1 and setSpan throws.
        int colorStart = str.indexOf("未使用");
        int colorEnd = colorStart + "未使用".length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                navigateToMyDiscount();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link blue and without an underline.
                ds.setColor(Color.parseColor("#2797DC"));
                ds.setUnderlineText(false);
            }
        }, colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_success.setMovementMethod(LinkMovementMethod.getInstance());
        tv_success.setText(style);
        et_activation_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Untrimmed text is checked here, so spaces alone enable the button;
                // activateCoupon then trims the code and rejects it.
                if (TextUtils.isEmpty(s.toString())) {
                    btn_activate.setBackgroundResource(R.drawable.jy_btn_disabled);
                    btn_activate.setTextColor(Color.parseColor("#bcbdbd"));
                    btn_activate.setEnabled(false);
                } else {
                    btn_activate.setBackgroundResource(R.drawable.jy_btn);
                    btn_activate.setTextColor(Color.WHITE);
                    btn_activate.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void navigateToMyDiscount() {
        MyDiscountActivity.goMyDiscountActivity(activity);
        finish();
    }

    @OnClick(R.id.btn_activate)
    public void onClick(View v) {
        activateCoupon();
    }

    @Override
    protected void initData() {
    }

    /**
     * The code is trimmed, and if it is empty a toast is shown and no request is sent.
     */
    private void activateCoupon() {
        String activationCode = et_activation_code.getText().toString().trim();
        if (TextUtils.isEmpty(activationCode)) {
            Toast.makeText(activity, "激活码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("activationCode", activationCode);
        params.put("pubplatform", "android");
        params.put("memberId", memberId);

        executeRequest(HttpClient.request(activity, "https://appsoa.shop.example/mall-api-mobile/product/coupon/couponActivation", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                BaseResponse response = (BaseResponse) result;
                int code = response.getCode();
                if (code == 0) {
                    ActivityUtils.hideKeyboard(activity);
                    ll_activate_success.setVisibility(View.VISIBLE);
                    // Slides the success panel from 500 px below its place up to its place over
                    // 1000 ms.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 500.0f, 0.0f);
                    ll_activate_success.setAnimation(animation);
                    animation.setDuration(1000);
                    animation.start();
                } else {
                    Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String errorMessage) {
                // Transport failures show a retry toast instead of the server message.
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }

    @Override
    public void onBackPressed() {
        navigateToMyDiscount();
    }
}
