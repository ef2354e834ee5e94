/*
 * Lets the user withdraw money from the J-code account balance. onCreate reads the account record
 * passed in the serializable extra "result". initView fills the amount field, available balance
 * and bank rows from that record and adds a watcher that enables the submit button only for
 * amounts in range. Submitting posts memberId and the amount to the cash-application endpoint;
 * code 0 shows a success toast, sends a RecordModel through EventBus and closes the screen. The
 * @Subscribe refresh method also closes the screen whenever any RecordModel arrives.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.RecordModel;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.JcodeMyselfbean;
import com.fenlalia.jyw.bean.NewAddressResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DecimalInputFilter;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;
import com.sina.weibo.sdk.utils.ResourceManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class JcodeDrawMoneyActivity extends InputActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.tv_can_draw)
    TextView tvCanDraw;
    @BindView(R.id.tv_draw_all)
    TextView tvDrawAll;
    @BindView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.btn_draw_money)
    Button btnDrawMoney;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Account record from the launching intent; every balance and bank value in this class is read
     * through its result, so the extra must be present before initView runs.
     */
    private JcodeMyselfbean myselfBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_draw_money);
        ButterKnife.bind(this);
        // Read before initView, which dereferences myselfBean straight away.
        myselfBean = (JcodeMyselfbean) getIntent().getSerializableExtra("result");
        EventBus.getDefault().register(this);
        initView();
        initData();
        initHeader();
    }

    private void initHeader() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("提现");
    }

    @Override
    public void closeInput() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        SpannableString span = new SpannableString(getResources().getString(R.string.str_jcode_draw_input));
        span.setSpan(new AbsoluteSizeSpan(ResourceManager.dp2px(activity, 10), true), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // DecimalInputFilter limits what can be typed; the watcher below then checks the parsed
        // value.
        etMoney.setFilters(new InputFilter[]{new DecimalInputFilter()});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // withdrawal is allowed only above 2 and up to the account balance
                if (etMoney.getText().toString().length() == 0) {
                    btnDrawMoney.setEnabled(false);
                } else {
                    // Example with a balance of 100: an input of 50 enables the button, while 2 or
                    // 100.01 disables it, because 2 itself is excluded and the balance itself is
                    // included.
                    double money = Double.valueOf(etMoney.getText().toString());
                    if (money <= myselfBean.getResult().getAccountFee() && money > 2) {
                        btnDrawMoney.setEnabled(true);
                    } else {
                        btnDrawMoney.setEnabled(false);
                    }
                }
            }
        });
        String price = TextFormatUtils.formatDecimal2(String.valueOf(myselfBean.getResult().getAccountFee()));
        // The watcher is already attached, so prefilling the full balance runs afterTextChanged; a
        // balance of 1.50 therefore starts with the button disabled.
        etMoney.setText(price);
        etMoney.setSelection(price.length());
        tvCanDraw.setText(String.format(getString(R.string.str_jcode_draw_num), TextFormatUtils.withYenSymbol(String.valueOf(myselfBean.getResult().getAccountFee()))));
        tvBankCard.setText(DisplayUtils.nullToEmpty(myselfBean.getResult().getBankCardNo() + "尾号"));
        tvBankName.setText(DisplayUtils.nullToEmpty(myselfBean.getResult().getBankName()));
        DisplayUtils.setBankIcon(ivBankLogo, myselfBean.getResult().getBankName());

    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void refresh(RecordModel model) {
        // Any RecordModel received closes this screen, including one posted by this activity in
        // applyWithdraw or by the home activity's tab change.
        finish();
    }

    @OnClick({R.id.tv_draw_all, R.id.btn_draw_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_draw_all:
                // Fills in the whole balance with two decimals; the watcher then checks it again
                // and sets the button state.
                etMoney.setText(TextFormatUtils.formatDecimal2("" + myselfBean.getResult().getAccountFee()));
                break;
            case R.id.btn_draw_money:
                // Only amounts of at least 2 are submitted, and the text is sent exactly as typed,
                // without reformatting.
                if (!(Double.valueOf(etMoney.getText().toString()) < 2)) {
                    btnDrawMoney.setEnabled(false);
                    applyWithdraw(etMoney.getText().toString());
                }
                break;
        }
    }

    private void applyWithdraw(String money) {
        // memberId is read again from shared preferences on every submission, falling back to an
        // empty string.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("money", money);
        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/memberJAccount/applicationCash.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                // The button is re-enabled on every parsed response, whether or not it succeeded.
                btnDrawMoney.setEnabled(true);
                NewAddressResponse bean = (NewAddressResponse) object;
                // Code 0 means accepted; any other code shows the server's message and keeps the
                // form open for another try.
                if (bean.getCode() == 0) {
                    ToastUtils.showSuccessToast(activity, "提现申请已提交，等待银行处理");
                    EventBus.getDefault().post(new RecordModel());
                    finish();
                } else {
                    ToastUtils.showErrorToast(activity, bean.getMsg());
                }

            }

            @Override
            public void onMessage(String message) {
                // Called when the request itself fails; the user gets a retry toast and the
                // entered amount stays as it was.
                btnDrawMoney.setEnabled(true);
                ToastUtils.showRetryToast(activity);
            }
        }, NewAddressResponse.class));

    }
}
