/*
 * Lets the member pick a gender by tapping one of two rows. The current value arrives as the sex
 * extra and decides which check icon starts selected. A tap sends F or M at once to the
 * member-update endpoint, with memberId and memberKey from shared preferences. On success the
 * chosen value is returned to the caller and the screen closes; otherwise an error or retry toast
 * appears and nothing changes.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.util.HashMap;
import java.util.Map;

public class UpdateSexActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.ll_girl)
    LinearLayout ll_girl;

    @BindView(R.id.ll_boy)
    LinearLayout ll_boy;

    @BindView(R.id.iv_boy)
    ImageView iv_boy;

    @BindView(R.id.iv_girl)
    ImageView iv_girl;

    private String sex;
    private String memberKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_sex);
        ButterKnife.bind(this);
        initView();
    }

    public static void goUpdateSexActivity(Activity activity,String sex) {
        Intent intent = new Intent(activity, UpdateSexActivity.class);
        intent.putExtra("sex", sex);
        // Request code 2 identifies this result for the caller, and the new value comes back under
        // the sex extra.
        activity.startActivityForResult(intent,2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        sex = getIntent().getStringExtra("sex");

        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");

        memberKey = SharedPrefsUtils.getString2(activity, "memberKey", "");

        headerLayout.showLeftBackButton();
        headerLayout.showTitle("修改性别");

        // Only F selects the girl row; M, an empty value or a missing extra all show the boy row
        // selected. isEmpty also covers null, so equals is never called on null.
        if (!TextUtils.isEmpty(sex) && sex.equals("F"))  {
            iv_girl.setImageResource(R.drawable.icon_shopcart_select);
            iv_boy.setImageResource(R.drawable.icon_shopcart_unselect);
        }else {
            iv_girl.setImageResource(R.drawable.icon_shopcart_unselect);
            iv_boy.setImageResource(R.drawable.icon_shopcart_select);
        }

    }

    /**
     * Both rows share one handler, and the view id picks the value: tapping the girl row sends F
     * and the boy row sends M. The value is sent straight away with no confirm step.
     */
    @OnClick({R.id.ll_girl,R.id.ll_boy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_girl:
            {
                submitSex("F");
            }
            break;
            case R.id.ll_boy:
            {
                submitSex("M");
            }
            break;
        }
    }

    /**
     * The parameter shadows the sex field, so the callback uses the tapped value, not the one the
     * screen opened with.
     */
    private void submitSex(final String sex) {

        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        params.put("memberId", memberId);
        params.put("memberKey", memberKey);
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/member/update-member-msg.updateMemberMsg.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse baseResponse = (BaseResponse) obj;
                if (baseResponse.getCode() == 0) {

                    // Applies the same F-versus-other rule as initView, now to the value just
                    // saved.
                    if (!TextUtils.isEmpty(sex) && sex.equals("F")) {
                        iv_girl.setImageResource(R.drawable.icon_shopcart_select);
                        iv_boy.setImageResource(R.drawable.icon_shopcart_unselect);
                    } else {
                        iv_girl.setImageResource(R.drawable.icon_shopcart_unselect);
                        iv_boy.setImageResource(R.drawable.icon_shopcart_select);
                    }

                    // 取出数据,回传
                    Intent intent = new Intent();
                    intent.putExtra("sex",sex);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();

                } else {
                    // On a non-zero code the icons and the field keep their earlier state, so
                    // tapping again resends the request.
                    ToastUtils.showErrorToast(activity,baseResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }
}
