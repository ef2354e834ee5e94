/*
 * Lets the member change the nickname. The current name arrives as an intent extra and prefills
 * the input, and the header's right button runs submitNickName. That method checks the input
 * locally and shows a tip dialog on the first failed check. It then posts the new name with
 * memberId and memberKey read from shared preferences. On success the entered name goes back to
 * the caller as the activity result and the screen closes; on failure a toast appears and the
 * screen stays open.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.UpdateNickNameDialog;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.util.HashMap;
import java.util.Map;

public class UpdateNickNameActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;

    private String nickName;

    private String memberKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        ButterKnife.bind(this);
        // Only initView runs here; initData is left empty and is not called.
        initView();
    }

    @Override
    protected void initData() {

    }

    /**
     * Request code 1 lets the calling activity tell this result apart in onActivityResult, where
     * the new name comes back under the nickName extra.
     */
    public static void goUpdateNickNameActivity(Activity activity,String nickName) {
        Intent intent = new Intent(activity, UpdateNickNameActivity.class);
        intent.putExtra("nickName", nickName);
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected void initView() {
        nickName = getIntent().getStringExtra("nickName");

        // memberId is not declared in this class. Both credentials default to an empty string when
        // nothing is stored.
        memberId = SharedPrefsUtils.getString2(activity,"memberId","");

        memberKey = SharedPrefsUtils.getString2(activity,"memberKey","");

        if(!TextUtils.isEmpty(nickName)) {
            et_nick_name.setText(nickName);
            // Placing the cursor at the end lets the user append to the prefilled name.
            et_nick_name.setSelection(nickName.length());
        }

        headerLayout.showLeftBackButton();
        headerLayout.showTitle("修改昵称");
        headerLayout.showRightTextButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNickName();
            }
        });
    }

    private void submitNickName() {
        // Declared final so the anonymous callback below can read it when it returns the name.
        final String inputNickName = et_nick_name.getText().toString();

        // Checks run in order and stop at the first failure: empty input, then
        // TextFormatUtils.isValidName, then equality with the name passed in. For example, an
        // unchanged name passes the first two checks and stops at the third.
        if(TextUtils.isEmpty(inputNickName)) {
            showTipDialog("请输入4-20个字符作为昵称");
            return;
        }
        if(!TextFormatUtils.isValidName(inputNickName)) {
            showTipDialog("昵称格式不正确");
            return;
        }

        if (inputNickName.equals(nickName)) {
            showTipDialog("新的昵称不能和之前的相同");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("realName", inputNickName);
        params.put("memberId", memberId);
        params.put("memberKey", memberKey);
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/member/update-member-msg.updateMemberMsg.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object obj) {
                BaseResponse baseResponse = (BaseResponse) obj;
                // A non-zero code leaves the screen open with the server message, so the user can
                // edit the name and submit again.
                if (baseResponse.getCode() == 0) {
                    // 取出数据,回传
                    Intent intent = new Intent();
                    intent.putExtra("nickName",inputNickName);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                } else {
                    ToastUtils.showErrorToast(activity,baseResponse.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {
                ToastUtils.showRetryToast(activity);
            }
        }, BaseResponse.class));
    }

    private void showTipDialog(String title){
        UpdateNickNameDialog updateNickNameDialog = new UpdateNickNameDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        updateNickNameDialog.setArguments(bundle);
        updateNickNameDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        // Each tip builds a fresh dialog that carries its text in the title argument.
        updateNickNameDialog.show(getSupportFragmentManager(), "");
    }


}
