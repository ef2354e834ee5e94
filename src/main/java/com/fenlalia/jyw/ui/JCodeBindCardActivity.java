/*
 * Screen where a member binds a bank card. It shows the cardholder name from the member info
 * passed in the intent, loads the saved real-name record from the server, and lets the user pick a
 * bank and a province/city address and type a card number and branch. onCreate binds the views,
 * initData reads memberId, then setupBindPage fetches the record and applies the status rules in
 * refreshBindStatus, which lock or unlock the inputs. The bank list comes from CacheManager when
 * present, otherwise it is fetched and cached, and the address dialog is built from the first
 * province response and then reused. Submitting sends the fields to the bank-info endpoint, posts
 * a RecordModel event on success and closes the screen.
 */
package com.fenlalia.jyw.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.bean.AddressBank;
import com.fenlalia.jyw.bean.BankInfo;
import com.fenlalia.jyw.bean.BankList;
import com.fenlalia.jyw.bean.JcodeActiveBean;
import com.fenlalia.jyw.bean.JcodeMyselfbean;
import com.fenlalia.jyw.dialog.BankAddressDialog;
import com.fenlalia.jyw.dialog.DefaultDialog;
import com.fenlalia.jyw.event.RecordModel;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.ClearEditText;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity - Jcode-绑定银行卡
 */
public class JCodeBindCardActivity extends InputActivity implements BankAddressDialog.OnBankAddressSelectListener {


    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.et_manid)
    TextView etManid;
    @BindView(R.id.et_cardnum)
    ClearEditText etCardnum;
    @BindView(R.id.tv_select_bank)
    TextView tvSelectBank;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.et_bank_detail)
    ClearEditText etBankDetail;
    @BindView(R.id.tv_bank_address)
    TextView tvBankAddress;
    @BindView(R.id.tv_bank_tips)
    TextView tvBankTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_name_tips)
    TextView tvNameTips;

    private static final String TAG = "JCodeBindCardActivity";
    /**
     * Set by the bank picker or from the saved record; textChange needs it non-empty to enable
     * binding, and submitBindCard sends it.
     */
    private String bankName;
    /**
     * Null until onSelect or fillRealNameInfo sets it; textChange treats null as a missing
     * address.
     */
    private String province;
    private String city;
    private String bankAddressText;
    /**
     * Created on the first successful province request and kept, so later taps on the address row
     * skip the network.
     */
    private BankAddressDialog addressDialog;
    /**
     * Server record from loadRealName; fillRealNameInfo reads it, including when leaving edit mode
     * restores the saved values.
     */
    private BankInfo realNameInfo;
    /**
     * Starts at 0, so the picker first opens on the first bank; each pick updates it so reopening
     * shows the last choice.
     */
    private int selectedBankIndex;
    private String selectedDistrict = "";
    private CacheManager dataCache;
    private DefaultDialog tipDialog;
    private DefaultDialog bankTipDialog;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Read from the "result" extra; setupBindPage and refreshBindStatus call getResult() on it
     * without a null check, so the intent must carry it.
     */
    private JcodeMyselfbean myselfInfo;
    private JcodeActiveBean bindResult;
    private DefaultDialog defaultDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_bind_card);
        ButterKnife.bind(this);
        getIntent().getExtras();
        myselfInfo = (JcodeMyselfbean) getIntent().getSerializableExtra("result");
        // initData must run before setupBindPage, because loadRealName sends memberId, which
        // initData reads from preferences.
        initView();
        initData();
        setupBindPage();
    }

    private void setupBindPage() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("绑定银行卡");
        // The button starts disabled; textChange enables it once every required field has a value.
        btnBind.setEnabled(false);
        // The request is asynchronous: fillRealNameInfo runs when the response arrives and may
        // overwrite the name set on the next line with the record's realname.
        loadRealName();
        //显示持卡人姓名
        etManid.setText(DisplayUtils.nullToEmpty(myselfInfo.getResult().getRealname()));
        // Only the "认证失败" (verification failed) status gets the edit toggle; the picker arrows are
        // removed and the right header button switches between "修改" (edit) and "取消" (cancel).
        if (DisplayUtils.nullToEmpty(myselfInfo.getResult().getStatus()).equals("认证失败")) {
            tvSelectBank.setCompoundDrawables(null, null, null, null);
            tvBankAddress.setCompoundDrawables(null, null, null, null);
            Drawable img = getResources().getDrawable(R.drawable.icon_remake_arrow);
            // setCompoundDrawables draws using the drawable's own bounds, so bounds must be set
            // here or the arrow would not appear at a usable size.
            img.setBounds(0, 0, 13, 24);
            headerLayout.showRightTextButton("修改", getResources().getColor(R.color.new_red), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header text holds the toggle state: "取消" means edit mode is on, so this
                    // tap leaves it, hides the button, locks the inputs and restores the saved
                    // record, discarding edits.
                    if (headerLayout.getRightText().equals("取消")) {
                        tvSelectBank.setCompoundDrawables(null, null, null, null);
                        tvBankAddress.setCompoundDrawables(null, null, null, null);
                        headerLayout.setRightText("修改");
                        btnBind.setVisibility(View.INVISIBLE);
                        setInputEnabled(false);
                        fillRealNameInfo();
                    } else {
                        tvSelectBank.setCompoundDrawables(null, null, img, null);
                        tvBankAddress.setCompoundDrawables(null, null, img, null);
                        headerLayout.setRightText("取消");
                        btnBind.setVisibility(View.VISIBLE);
                        setInputEnabled(true);
                    }
                }
            });
        }
        // Applied now with the intent's status, and again from fillRealNameInfo after the record
        // arrives.
        refreshBindStatus();
    }

    /**
     * 判断页面显示
     */
    private void refreshBindStatus() {
        // "待认证" (pending) leaves everything editable; every other status locks the inputs. Failed
        // hides a disabled "再次提交" button until edit mode, "认证中" shows the status as disabled
        // button text, and any other value hides the button; for example a null status becomes ""
        // and matches none, so the button is hidden.
        if (!DisplayUtils.nullToEmpty(myselfInfo.getResult().getStatus()).equals("待认证")) {
            if (DisplayUtils.nullToEmpty(myselfInfo.getResult().getStatus()).equals("认证失败")) {
                setInputEnabled(false);
                btnBind.setText("再次提交");
                btnBind.setEnabled(false);
                btnBind.setVisibility(View.INVISIBLE);
            } else {
                tvSelectBank.setCompoundDrawables(null, null, null, null);
                tvBankAddress.setCompoundDrawables(null, null, null, null);
                if (DisplayUtils.nullToEmpty(myselfInfo.getResult().getStatus()).equals("认证中")) {
                    btnBind.setText(myselfInfo.getResult().getStatus());
                    btnBind.setEnabled(false);
                } else {
                    btnBind.setVisibility(View.INVISIBLE);
                }
                setInputEnabled(false);
            }
        }
    }

    /**
     * 设置输入框是否可输入
     *
     * @param isEnabled 是否可输入
     */
    private void setInputEnabled(Boolean isEnabled) {
        etCardnum.setEnabled(isEnabled);
        tvSelectBank.setEnabled(isEnabled);
        etBankDetail.setEnabled(isEnabled);
        tvBankAddress.setEnabled(isEnabled);
        // Clearing focusability keeps the locked fields from taking focus and opening the
        // keyboard.
        etCardnum.setFocusable(isEnabled);
        etBankDetail.setFocusable(isEnabled);
        if (isEnabled) {
            // setFocusable(false) also clears focusable-in-touch-mode, so that flag is restored
            // explicitly; the card field requests focus last so it ends up focused.
            etBankDetail.setFocusableInTouchMode(true);
            etBankDetail.requestFocus();
            etCardnum.setFocusableInTouchMode(true);
            etCardnum.requestFocus();
            etCardnum.findFocus();
        }
    }

    /**
     * Fires when any of the five views changes text. The address and bank rows only count through
     * province and bankName, so onSelect and the bank picker assign those fields before setting
     * the row text that triggers this check.
     */
    @OnTextChanged(value = {R.id.et_manid, R.id.et_cardnum, R.id.et_bank_detail, R.id.tv_bank_address, R.id.tv_select_bank}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChange(CharSequence charSequence, int onStart, int beforeCount, int lengthAfterChanged) {
        if (!TextUtils.isEmpty(etManid.getText().toString()) && !TextUtils.isEmpty(etCardnum.getText().toString()) && !TextUtils.isEmpty(etBankDetail.getText().toString()) && province != null && bankName != null && bankName.length() > 0) {
            btnBind.setEnabled(true);
        } else {
            btnBind.setEnabled(false);
        }
    }

    @Override
    public void closeInput() {
    }

    @Override
    protected void initView() {
        etCardnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masked "**** **** **** " text from fillRealNameInfo is cleared on tap so a
                // full number can be typed; a number typed without stars is left alone.
                if (etCardnum.getText().toString().contains("*")) {
                    etCardnum.setText("");
                }
            }
        });
        // Makes the first four characters of the tips text clickable and red.
        tvTips.setText(SpanUtils.createClickableText(this, tvTips.getText
                ().toString(), 0, 4, R.color.new_red));
        tvBankAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the displayed address text on every change, including changes made by
                // onSelect and fillRealNameInfo.
                bankAddressText = tvBankAddress.getText().toString();
            }
        });
    }

    @Override
    protected void initData() {

        fragmentManager = getSupportFragmentManager();
        // This transaction is the one used by submitBindCard's invalid-number branch.
        fragmentTransaction = fragmentManager.beginTransaction();
        dataCache = CacheManager.getInstance(activity);
        // memberId defaults to "" when absent from preferences; loadRealName and submitBindCard
        // both send it.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
    }

    @OnClick({R.id.tv_select_bank, R.id.tv_bank_address, R.id.btn_bind, R.id.tv_name_tips, R.id.tv_bank_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_name_tips:
                // The dialog is built once and kept; if it is still attached from an earlier tap
                // it is removed before show adds it again under the same tag.
                if (tipDialog == null) {
                    tipDialog = new DefaultDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "持卡人说明");
                    bundle.putString("desc", "为保证账户资金安全，只能绑定认证\n用户本人的银行卡。");
                    tipDialog.setArguments(bundle);
                    tipDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                }
                if (tipDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(tipDialog).commit();
                }
                tipDialog.show(getSupportFragmentManager(), "tipDialog");
                break;
            case R.id.tv_select_bank:
                showBankListPicker();
                break;
            case R.id.tv_bank_address:
                showBankAddressPicker();
                break;
            case R.id.tv_bank_tips:
                if (bankTipDialog == null) {
                    bankTipDialog = new DefaultDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "开户支行说明");
                    bundle.putString("desc", "开户支行为银行卡的开户行的分支机构\n指办理开户手续的银行营业网点");
                    bankTipDialog.setArguments(bundle);
                    bankTipDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                }
                if (bankTipDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(bankTipDialog).commit();
                }
                bankTipDialog.show(getSupportFragmentManager(), "bankTipDialog");
                break;
            case R.id.btn_bind:
                // Disabled at once so a second tap cannot send another request; the request
                // callbacks re-enable it, while the invalid-number branch leaves it disabled until
                // the next text change runs textChange.
                btnBind.setEnabled(false);
                submitBindCard();
                break;
        }
    }

    /**
     * 显示银行列表
     */
    private void showBankPicker(String[] result) {
        // A new picker is built on each call from the bank names array.
        SinglePicker<String> bankPicker = new SinglePicker<String>(this, result);
        bankPicker.setCanLoop(false);
        bankPicker.setWheelModeEnable(true);
        bankPicker.setTopBackgroundColor(Color.WHITE);
        bankPicker.setTopHeight(50);
        bankPicker.setCancelTextColor(Color.parseColor("#666666"));
        bankPicker.setCancelTextSize(16);
        bankPicker.setSubmitTextColor(Color.parseColor("#666666"));
        bankPicker.setSubmitTextSize(16);
        bankPicker.setItemWidth(200);
        bankPicker.setBackgroundColor(Color.WHITE);
        // Opens on the last picked bank, or the first one before any pick.
        bankPicker.setSelectedIndex(selectedBankIndex);    //默认选中
        bankPicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                selectedBankIndex = index;
                // bankName is assigned before setText so the textChange triggered by the row text
                // sees the new bank.
                bankName = item;
                tvSelectBank.setText(item);
            }
        });
        bankPicker.show();
        // Re-enables the bank row that showBankListPicker disabled while loading.
        tvSelectBank.setEnabled(true);
    }

    /**
     * 提交绑定
     */
    private void submitBindCard() {
        String cardNo = etCardnum.getText().toString();
        // The length counts the raw text, spaces included, and must be 15 to 20. A 16-digit number
        // passes, and the masked text "**** **** **** 1234" is 15 + 4 = 19 characters, so it
        // passes and reaches the star branch.
        if (cardNo.length() >= 15 && cardNo.length() <= 20) {
            //判断用户是否修改输入框
            if (cardNo.contains("*")) {
                // A star means the masked saved number was not retyped, so the full number comes
                // from the member info instead of the field.
                cardNo = myselfInfo.getResult().getBankCardNo();
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("memberId", memberId);
            params.put("bankCardNo", cardNo);
            params.put("bankName", bankName);
            params.put("bankAddress", etBankDetail.getText().toString());
            params.put("province", province);
            params.put("city", city);

            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/memberRealName/authBankInfo.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    bindResult = (JcodeActiveBean) object;
                    // Success is the string code "0"; any other code is shown through onMessage as
                    // an error toast.
                    if (bindResult.getCode().equals("0")) {
                        ToastUtils.showSuccessToast(activity, "银行卡绑定已提交");
                        // The RecordModel event lets EventBus subscribers refresh before this
                        // screen closes.
                        EventBus.getDefault().post(new RecordModel());
                        finish();
                    } else {
                        onMessage(bindResult.getMsg());
                    }
                    btnBind.setEnabled(true);
                }

                @Override
                public void onMessage(String error) {
                    ToastUtils.showErrorToast(activity, error);
                    btnBind.setEnabled(true);
                }
            }, JcodeActiveBean.class));
        } else {
            // Each invalid submission builds a fresh dialog.
            defaultDialog = new DefaultDialog();
            Bundle bundles = new Bundle();
            bundles.putString("title", "提示");
            bundles.putString("desc", "银行卡号不符合规范，请准确填写");
            defaultDialog.setArguments(bundles);
            defaultDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
            if (defaultDialog.isAdded()) {
                fragmentTransaction.remove(defaultDialog);
            }
            defaultDialog.show(getSupportFragmentManager(), "defaultDialog");
        }
    }

    /**
     * 显示银行地址
     */
    private void showBankAddressPicker() {
        if (addressDialog != null) {
            // The existing dialog is reused; showAddressDialog only reads its argument when
            // creating the dialog, so null is enough here.
            showAddressDialog(null);
        } else {
            // Disabled while the request runs so repeated taps don't start more requests; both
            // callbacks re-enable it.
            tvBankAddress.setEnabled(false);
            HashMap<String, String> params = new HashMap<>();
            params.put("province", "");
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/memberRealName/getBankProvince.html", params, new ResponseCallback
                    () {

                @Override
                public void onResult(Object object) {
                    AddressBank addressBank = (AddressBank) object;
                    tvBankAddress.setEnabled(true);
                    // Here success is the integer code 0, unlike the string "0" checked after
                    // binding.
                    if (addressBank.getCode() == 0) {
                        showAddressDialog(addressBank);
                    } else {
                        onMessage(addressBank.getMsg());
                    }
                }

                @Override
                public void onMessage(String error) {
                    ToastUtils.showErrorToast(activity, error);
                    tvBankAddress.setEnabled(true);
                }
            }, AddressBank.class));
        }
    }

    /**
     * 显示银行列表
     */
    private void showBankListPicker() {
        // Disabled while the list loads; showBankPicker re-enables it, as do the failure
        // callbacks.
        tvSelectBank.setEnabled(false);
        // The cache key is the request URL, filled after the first successful fetch, so later
        // opens skip the network.
        String bankListJson = dataCache.getAsString("https://api.shop.example/mall-api-mobile/memberRealName/getBankList.html");
        if (!TextUtils.isEmpty(bankListJson)) {
            try {
                // A parse failure of the cached JSON is only printed and no picker opens.
                BankList bankListResult = JsonUtils.fromJson(bankListJson, BankList.class);
                String[] result = new String[bankListResult.getResult().size()];
                bankListResult.getResult().toArray(result);
                showBankPicker(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/memberRealName/getBankList.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    BankList bankListResult = (BankList) object;
                    if (bankListResult.getCode() == 0) {
                        // Stores the list as JSON under the URL key before showing the picker, so
                        // the cached branch above serves later opens.
                        dataCache.put("https://api.shop.example/mall-api-mobile/memberRealName/getBankList.html", JsonUtils.toJson(bankListResult));
                        String[] result = new String[bankListResult.getResult().size()];
                        bankListResult.getResult().toArray(result);
                        showBankPicker(result);
                    } else {
                        onMessage(bankListResult.getMsg());
                        tvSelectBank.setEnabled(true);
                    }
                }

                @Override
                public void onMessage(String error) {
                    ToastUtils.showErrorToast(activity, error);
                    tvSelectBank.setEnabled(true);
                }
            }, BankList.class));
        }
    }

    /**
     * 个人实名认证信息查询接口
     */
    private void loadRealName() {
        HashMap<String, String> params = new HashMap<>();
        // The record is looked up by memberId; a zero code fills the page, and any other code
        // shows the message as an error toast.
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/memberRealName/getRealName.html", params, new ResponseCallback
                () {
            @Override
            public void onResult(Object object) {
                realNameInfo = (BankInfo) object;
                if (realNameInfo.getCode() == 0) {
                    fillRealNameInfo();
                } else {
                    onMessage(realNameInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String error) {
                ToastUtils.showErrorToast(activity, error);
            }
        }, BankInfo.class));
    }

    /**
     * 给页面控件赋值
     */
    private void fillRealNameInfo() {
        // Skips everything until loadRealName has stored a record, such as when "取消" is tapped
        // before the response.
        if (realNameInfo != null) {
            // bankName is always taken from the record; the other fields are filled only when the
            // record has a card number.
            bankName = DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getBankName());
            if (!TextUtils.isEmpty(realNameInfo.getRealNameDot().getBankCardNo())) {
                // The stored number is shown after a masked prefix, and the stars are how
                // submitBindCard and the card field's click listener recognise untouched saved
                // data.
                etCardnum.setText("**** **** **** " + DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getBankCardNo()));
                province = DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getProvince());
                city = DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getCity());
                etManid.setText(DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getRealname()));
                tvSelectBank.setText(DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getBankName()));
                etBankDetail.setText(DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getBankAddress
                        ()));
                tvBankAddress.setText(DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getProvince())
                        + DisplayUtils.nullToEmpty(realNameInfo.getRealNameDot().getCity()));
                // Filling the fields fires textChange, which can enable the button, so the status
                // rules are applied again to relock the inputs for non-pending statuses.
                refreshBindStatus();
            }
        }
    }

    @Override
    public void onSelect(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.selectedDistrict = district;
        // Set after province is assigned so the textChange this triggers sees the new province.
        tvBankAddress.setText(province + city + district);
    }

    /**
     * 展示地址选择
     */
    private void showAddressDialog(AddressBank addressBank) {
        // Built once from the first province response, so later calls reuse the same dialog and
        // its address data.
        if (addressDialog == null) {
            addressDialog = new BankAddressDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressInfo", addressBank);
            addressDialog.setArguments(bundle);
            addressDialog.setListener(this);
            addressDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        }
        FragmentManager fm = getSupportFragmentManager();
        // Detaches a still-attached instance before show adds it again under the "bankDialog" tag.
        if (addressDialog.isAdded()) {
            fm.beginTransaction().remove(addressDialog).commit();
        }
        addressDialog.show(fm, "bankDialog");
    }


}
