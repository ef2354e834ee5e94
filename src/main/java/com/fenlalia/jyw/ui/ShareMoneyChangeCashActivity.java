/*
 * Drives a withdrawal screen for a shopping-credit balance. The balance arrives as a string extra
 * from startActivity and is parsed and shown. An account-info request then fills in up to two
 * payout accounts: type 6 fills the wechat fields and type 11 fills the alipay fields. A watcher
 * on the amount field enables the confirm button only for a non-empty amount that is not above the
 * balance. selectedType is shared state, written by the account request, by select-icon clicks and
 * by ItemDetail events from the EventBus, and submitApply reads it to choose which account's
 * fields to send. A successful submit shows a dialog whose confirm posts AuthModel and closes the
 * screen.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AcountInfoResp;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.event.AuthModel;
import com.fenlalia.jyw.event.ItemDetail;
import com.fenlalia.jyw.fragment.ChangeCashSuccessDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享赚钱——购物金余额-提现
 */


public class ShareMoneyChangeCashActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_share_money_yue)
    TextView tvShareMoneyYue;
    @BindView(R.id.tv_share_money_change_cash)
    TextView tvShareMoneyChangeCash;
    @BindView(R.id.ed_share_money_count)
    EditText edShareMoneyCount;
    @BindView(R.id.tv_share_money_change_cash_wechat_bind)
    TextView tvShareMoneyChangeCashWechatBind;
    @BindView(R.id.iv_share_money_change_cash_wechat_select)
    ImageView ivShareMoneyChangeCashWechatSelect;
    @BindView(R.id.tv_share_money_change_cash_wechat_accout)
    TextView tvShareMoneyChangeCashWechatAccout;
    @BindView(R.id.tv_share_money_change_cash_alipay_bind)
    TextView tvShareMoneyChangeCashAlipayBind;
    @BindView(R.id.iv_share_money_change_cash_alipay_select)
    ImageView ivShareMoneyChangeCashAlipaySelect;
    @BindView(R.id.tv_share_money_change_cash_alipay_accout)
    TextView tvShareMoneyChangeCashAlipayAccout;
    @BindView(R.id.bt_share_money_change_cash_ok)
    Button btShareMoneyChangeCashOk;
    /**
     * 可提现金额
     */
    private double cashBalance;
    /**
     * 可提现金额显示文本
     */
    private String balanceText;
    /**
     * 微信id
     */
    private String wechatId;
    /**
     * 微信帐户
     */
    private String wechatAccount;
    /**
     * 微信用户名
     */
    private String wechatName;
    /**
     * 微信openID
     */
    private String wechatOpenId;
    /**
     * 支付宝id
     */
    private String alipayId;
    /**
     * 支付宝帐户
     */
    private String alipayAccount;
    /**
     * 支付宝用户名
     */
    private String alipayName;
    /**
     * 当前选择方式：-1无选中，6微信，11支付宝
     */
    private int selectedType = -1;


    /**
     * The amount travels as text under the key "changeCashCount", and initData parses it with
     * Double.parseDouble, so the caller must pass a numeric string; a missing extra gives null,
     * which parseDouble rejects with an exception.
     */
    public static void startActivity(Context c, String changeCashCount) {
        Intent intent = new Intent(c, ShareMoneyChangeCashActivity.class);
        intent.putExtra("changeCashCount", changeCashCount);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_money_change_cash);
        // Registration is paired with the unregister in onDestroy, and it lets posted ItemDetail
        // events reach onSelectChangeCashEvent while this screen exists.
        EventBus.getDefault().register(this);
        // Binding has to come before initData and initView because both write to the bound views;
        // calling them earlier would hit null fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the page is reported each time it is shown,
        // not only when it is created.
        initTracker("withdrawals", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("提现");
        edShareMoneyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input disables the button and turns it grey. Otherwise the button is
                // enabled and the normal balance text is restored, and then disabled again with a
                // red warning if the amount exceeds cashBalance. For example, with a balance of
                // 10.00, typing 12 shows the warning, and deleting back to 1 restores the normal
                // text.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btShareMoneyChangeCashOk.setClickable(false);
                    btShareMoneyChangeCashOk.setBackgroundResource(R.drawable.jy_shape_gray);
                } else {
                    btShareMoneyChangeCashOk.setClickable(true);
                    btShareMoneyChangeCashOk.setBackgroundResource(R.drawable.jy_btn_red);
                    tvShareMoneyYue.setText("可提现金额¥" + balanceText);
                    tvShareMoneyYue.setTextColor(Color.parseColor("#888888"));
                    // The comparison uses the raw double balance rather than the two-decimal text
                    // that is shown.
                    double amount;
                    try {
                        amount = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        btShareMoneyChangeCashOk.setClickable(false);
                        btShareMoneyChangeCashOk.setBackgroundResource(R.drawable.jy_shape_gray);
                        return;
                    }
                    if (amount > cashBalance) {
                        btShareMoneyChangeCashOk.setClickable(false);
                        btShareMoneyChangeCashOk.setBackgroundResource(R.drawable.jy_shape_gray);
                        tvShareMoneyYue.setText("金额已超过可提现金额");
                        tvShareMoneyYue.setTextColor(Color.parseColor("#fa0325"));
                    }
                }
            }
        });
        // The hint repeats the balance text so it is still visible if the label's text is ever
        // cleared.
        tvShareMoneyYue.setHint("可提现金额¥" + balanceText);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectChangeCashEvent(ItemDetail detail) {
        // selectedType takes the event's code as it is; for codes other than 6 or 11, no account
        // fields change and updateSelectIcons leaves both icons as they were.
        selectedType = detail.getCode();
        switch (selectedType) {
            case 6:
                wechatAccount = detail.getTitle();
                wechatName = detail.getSubtitle();
                // Only the type-6 branch carries an open id, which is taken from the event's note
                // and later sent as "openId".
                wechatOpenId = detail.getNote();
                tvShareMoneyChangeCashWechatAccout.setText(wechatAccount);
                tvShareMoneyChangeCashWechatBind.setText("修改");
                break;
            case 11:
                alipayAccount = detail.getTitle();
                alipayName = detail.getSubtitle();
                tvShareMoneyChangeCashAlipayAccout.setText(alipayAccount);
                tvShareMoneyChangeCashAlipayBind.setText("修改");
                break;
        }
        updateSelectIcons();
    }

    /**
     * 更新选中图标
     */
    private void updateSelectIcons() {
        // For 6 or 11, exactly one of the two icons is shown as checked; for -1 or any other
        // value, both icons keep their current state.
        switch (selectedType) {
            case 6:
                ivShareMoneyChangeCashAlipaySelect.setBackgroundResource(R.drawable.icon_cb_disagress);
                ivShareMoneyChangeCashWechatSelect.setBackgroundResource(R.drawable.icon_cb_agress);
                break;
            case 11:
                ivShareMoneyChangeCashAlipaySelect.setBackgroundResource(R.drawable.icon_cb_agress);
                ivShareMoneyChangeCashWechatSelect.setBackgroundResource(R.drawable.icon_cb_disagress);
                break;
        }
    }

    @Override
    protected void initData() {
        cashBalance = Double.parseDouble(getIntent().getStringExtra("changeCashCount"));
        // The pattern always gives at least one integer digit and exactly two decimals, so 12.5
        // becomes "12.50" and 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("######0.00");
        balanceText = df.format(cashBalance);
        tvShareMoneyYue.setText("可提现金额¥" + balanceText);
        // The account request sends no parameters.
        Map<String, String> params = new HashMap<>();
        executeRequest(HttpClient.request(this, "https://appsoa.shop.example/mall-api-mobile/memberAcount/acountInfo.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                AcountInfoResp resp = (AcountInfoResp) response;
                if (resp.getCode() == 0) {
                    // Each entry of type 6 or 11 overwrites that slot's fields and makes it the
                    // current selection, so the last matching entry in the list wins; entries of
                    // any other type are skipped.
                    for (int i = 0; i < resp.getResult().size(); i++) {
                        if (resp.getResult().get(i).getAcountType() == 6) {
                            // The numeric id is turned into a string because the binding screen
                            // receives it as text.
                            wechatId = resp.getResult().get(i).getId() + "";
                            wechatAccount = resp.getResult().get(i).getMemberAcount();
                            wechatName = resp.getResult().get(i).getAcountName();
                            wechatOpenId = resp.getResult().get(i).getOpenId();
                            tvShareMoneyChangeCashWechatAccout.setText(wechatAccount);
                            tvShareMoneyChangeCashWechatBind.setText("修改");
                            selectedType = 6;
                            updateSelectIcons();
                        } else if (resp.getResult().get(i).getAcountType() == 11) {
                            alipayId = resp.getResult().get(i).getId() + "";
                            alipayAccount = resp.getResult().get(i).getMemberAcount();
                            alipayName = resp.getResult().get(i).getAcountName();
                            tvShareMoneyChangeCashAlipayAccout.setText(alipayAccount);
                            tvShareMoneyChangeCashAlipayBind.setText("修改");
                            selectedType = 11;
                            updateSelectIcons();
                        }
                    }
                    // 两种帐户都已绑定时默认选中支付宝
                    if (resp.getResult().size() == 2) {
                        selectedType = 11;
                        updateSelectIcons();
                    }
                } else {
                    ToastUtils.showErrorToast(ShareMoneyChangeCashActivity.this, resp.getMsg());
                }
            }

            @Override
            public void onMessage(final String resultMsg) {
                ToastUtils.showErrorToast(ShareMoneyChangeCashActivity.this, resultMsg);
            }
        }, AcountInfoResp.class));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_share_money_change_cash, R.id.tv_share_money_change_cash_wechat_bind,
            R.id.iv_share_money_change_cash_wechat_select, R.id.tv_share_money_change_cash_wechat_accout,
            R.id.tv_share_money_change_cash_alipay_bind, R.id.iv_share_money_change_cash_alipay_select,
            R.id.tv_share_money_change_cash_alipay_accout, R.id.bt_share_money_change_cash_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_money_change_cash:
                // Setting the text fires afterTextChanged, so the button goes through the same
                // checks as typed input.
                edShareMoneyCount.setText("" + balanceText);
                break;
            case R.id.tv_share_money_change_cash_wechat_bind:
                // Always opens the binding screen for type 6 with the current values, which are
                // still null when nothing has been bound; the type-11 calls pass null where the
                // open id would go.
                ShareMoneyBindAccountActivity.startShareMoneyBindAccountActivity(this, 6, wechatId, wechatAccount, wechatName, wechatOpenId);
                break;
            case R.id.iv_share_money_change_cash_wechat_select:
                // Tapping the icon of a slot with no account opens the binding screen instead, and
                // selectedType is left unchanged.
                if (TextUtils.isEmpty(wechatAccount)) {
                    ShareMoneyBindAccountActivity.startShareMoneyBindAccountActivity(this, 6, wechatId, wechatAccount, wechatName, wechatOpenId);
                    return;
                }
                selectedType = 6;
                updateSelectIcons();
                break;
            case R.id.tv_share_money_change_cash_alipay_bind:
                ShareMoneyBindAccountActivity.startShareMoneyBindAccountActivity(this, 11, alipayId, alipayAccount, alipayName, null);
                break;
            case R.id.iv_share_money_change_cash_alipay_select:
                if (TextUtils.isEmpty(alipayAccount)) {
                    ShareMoneyBindAccountActivity.startShareMoneyBindAccountActivity(this, 11, alipayId, alipayAccount, alipayName, null);
                    return;
                }
                selectedType = 11;
                updateSelectIcons();
                break;
            case R.id.bt_share_money_change_cash_ok:
                // Blank input is ignored without a message, and zero is refused with a toast. The
                // amount is sent as the double's string form, so "5" is sent as "5.0" and "0.50"
                // as "0.5".
                if (!TextUtils.isEmpty(edShareMoneyCount.getText().toString().trim())) {
                    double thisCash = Double.parseDouble(edShareMoneyCount.getText().toString().trim());
                    if (thisCash == 0) {
                        ToastUtils.showErrorToast(this, "提现金额不能为0");
                        return;
                    }
                    submitApply(thisCash + "");
                }
                break;
        }
    }

    private void submitApply(String cashCount) {
        // -1 means nothing has been selected yet, either from the account request, a click or an
        // event.
        if (selectedType == -1) {
            ToastUtils.showNotMoreToast(this, "请选择提现方式");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The amount goes under "applyFree", together with the selected account's number, name and
        // type; only type 6 adds "openId".
        params.put("applyFree", cashCount);
        switch (selectedType) {
            case 6:
                // Stops a selection whose account text is empty, such as one set by an event with
                // an empty title.
                if (TextUtils.isEmpty(wechatAccount)) {
                    ToastUtils.showErrorToast(this, "账户不能为空");
                    return;
                }
                params.put("memberAcount", wechatAccount);
                params.put("memberName", wechatName);
                params.put("acountType", selectedType + "");
                params.put("openId", wechatOpenId);
                break;
            case 11:
                if (TextUtils.isEmpty(alipayAccount)) {
                    ToastUtils.showErrorToast(this, "账户不能为空");
                    return;
                }
                params.put("memberAcount", alipayAccount);
                params.put("memberName", alipayName);
                params.put("acountType", selectedType + "");
                break;
        }
        executeRequest(HttpClient.request(this, "https://appsoa.shop.example/mall-api-mobile/memberAcountOrder/submitApply.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                AdListResponse resp = (AdListResponse) response;
                if (resp.getCode() == 0) {
                    // The dialog is shown before its listener is set; AuthModel is posted and the
                    // screen closes only when the user confirms the dialog.
                    ChangeCashSuccessDialog dialog = new ChangeCashSuccessDialog();
                    dialog.setStyle(0, R.style.ActionSheetDialogStyle);
                    dialog.show(getSupportFragmentManager(), "");
                    dialog.setListener(new ChangeCashSuccessDialog.OnCloseListener() {
                        @Override
                        public void onConfirm() {
                            EventBus.getDefault().post(new AuthModel());
                            finish();
                        }
                    });
                } else {
                    ToastUtils.showErrorToast(ShareMoneyChangeCashActivity.this, resp.getMsg());
                }
            }

            @Override
            public void onMessage(String resultMsg) {
                ToastUtils.showErrorToast(ShareMoneyChangeCashActivity.this, resultMsg);
            }
        }, AdListResponse.class));
    }
}
