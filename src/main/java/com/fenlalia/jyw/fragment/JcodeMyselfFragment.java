/*
 * Shows the wallet screen: the account balance, the amount awaiting withdrawal, the real-name
 * status and the bank-card binding status, and decides whether the withdraw button is enabled.
 * When the view is created it first restores the last successful account reply from CacheManager,
 * so the status rows fill in at once, and then requests fresh data. Both paths store the reply in
 * accountInfo and call refreshViews. The click handler reads the same accountInfo to choose
 * between the withdraw, bind-card and real-name screens. A posted RecordModel event, or a return
 * from the real-name screen, sends the request again. The fragment registers with EventBus when
 * its view is built and unregisters in onDestroy.
 */
package com.fenlalia.jyw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.DescriptionBean;
import com.fenlalia.jyw.event.RecordModel;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.JcodeMyselfbean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.dialog.DefaultDialog;
import com.fenlalia.jyw.ui.JCodeAcountActivity;
import com.fenlalia.jyw.ui.JCodeBindCardActivity;
import com.fenlalia.jyw.ui.JcodeDrawMoneyActivity;
import com.fenlalia.jyw.ui.JcodeRealName;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

/**
 * 钱包
 */
public class JcodeMyselfFragment extends BaseFragment {

    @BindView(R.id.tv_acountfree)
    TextView tv_acountfree;
    @BindView(R.id.tv_orderfree)
    TextView tv_orderfree;
    @BindView(R.id.tv_active_list)
    TextView tv_active_list;
    @BindView(R.id.tv_account_details)
    TextView tv_account_details;
    @BindView(R.id.btn_tixian)
    Button btn_tixian;
    @BindView(R.id.tv_un_real)
    TextView tv_un_real;
    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.iv_real_name)
    ImageView iv_real_name;
    @BindView(R.id.rl_real_name)
    RelativeLayout rl_real_name;
    @BindView(R.id.tv_bind_card)
    TextView tvBindCard;
    @BindView(R.id.tv_bind_card_type)
    TextView tvBindCardType;
    @BindView(R.id.tv_bind_card_resp)
    TextView tvBindCardResp;
    @BindView(R.id.rl_bind_card)
    RelativeLayout rlBindCard;

    private View rootView;
    private CacheManager cacheManager;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Latest account reply, set by the cache load or by any network reply, including replies whose
     * code is not "0". It stays null until one of them arrives, which the bind-card click checks
     * for.
     */
    private JcodeMyselfbean accountInfo;
    /**
     * Created on the first bind-card click that needs it and reused for every later one.
     */
    private DefaultDialog tipDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_jcode_myself, container, false);
        ButterKnife.bind(this, rootView);
        // Guarded because onCreateView can run again for the same instance when its view is
        // rebuilt, while unregistering happens only in onDestroy; EventBus throws if an object
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        cacheManager = CacheManager.getInstance(getActivity());
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        initView();
        // Runs before initData so the cached status is on screen while the request is pending. The
        // amounts are not restored from the cache, because only the network success path sets the
        // two amount texts.
        loadCachedAccountInfo();
        initData();
        return rootView;
    }

    private void loadCachedAccountInfo() {
        // Uses the same request URL as the key under which initData stores the serialized reply,
        // so this reads back the last successful reply.
        String cached = cacheManager.getAsString("https://api.pharmacy.example/mall-api-mobile/memberJAccount/myAcountInfo.html");
        if (!TextUtils.isEmpty(cached)) {
            // A corrupt or incompatible cached string is only logged, and the screen waits for the
            // network reply.
            try {
                accountInfo = JsonUtils.fromJson(cached, JcodeMyselfbean.class);
                refreshViews();
                // refreshViews may have enabled withdrawal from the cached balance; this forces it
                // off, so only a fresh network reply can enable it.
                btn_tixian.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RecordModel posted on the default EventBus reloads the account; the event's contents are
     * not read.
     */
    @Subscribe
    public void refresh(RecordModel record) {
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        ResponseCallback accountInfoCallback = new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                // Assigned before the code check, so an error reply also replaces accountInfo.
                accountInfo = (JcodeMyselfbean) data;
                if (accountInfo.getCode().equals("0")) {
                    // Only successful replies are cached, as JSON of the parsed object, for
                    // loadCachedAccountInfo to read on the next view creation.
                    cacheManager.put("https://api.pharmacy.example/mall-api-mobile/memberJAccount/myAcountInfo.html", JsonUtils.toJson(data));
                    tv_acountfree.setText(TextFormatUtils.withYenSymbol("" + accountInfo.getResult().getAccountFee()));
                    // Prefixed with the label for the amount awaiting withdrawal.
                    tv_orderfree.setText("待提现金额"+TextFormatUtils.withYenSymbol("" +  accountInfo.getResult().getOrderFree()));
                    refreshViews();
                } else {
                    // Sends the server's msg down the same error-toast path as onMessage.
                    onMessage(accountInfo.getMsg());
                }
            }

            @Override
            public void onMessage(String errorMsg) {
                ToastUtils.showErrorToast(getContext(), errorMsg);
            }
        };
        // Sends no parameters; the class argument matches the cast in onResult.
        executeRequest(HttpClient.request(getContext(), "https://api.pharmacy.example/mall-api-mobile/memberJAccount/myAcountInfo.html", params,
                accountInfoCallback, JcodeMyselfbean.class));
    }

    /**
     * The button starts disabled and is enabled only when all of these hold: a real name, a bank
     * name, status "已认证" and an account fee above 2. With no real name, nothing else on screen
     * changes.
     */
    private void refreshViews() {
        btn_tixian.setEnabled(false);
        if (!TextUtils.isEmpty(accountInfo.getResult().getRealname())) {
            // 已认证
            rl_real_name.setEnabled(false);
            tv_un_real.setVisibility(View.GONE);
            tv_real_name.setText("已认证");
            iv_real_name.setVisibility(View.INVISIBLE);

            // The card rows stay untouched while the status is "待认证". Any other status with a bank
            // name replaces the card text with the bank name followed by the card number in
            // brackets.
            if (!TextUtils.isEmpty(accountInfo.getResult().getBankName()) &&
                    !accountInfo.getResult().getStatus().equals("待认证")) {
                // 提交银行卡信息后
                tvBindCard.setText(accountInfo.getResult().getBankName() + "(" +
                        accountInfo.getResult().getBankCardNo() + ")");
                // An unrecognised status is shown as-is in red; the two known statuses below
                // overwrite this text.
                tvBindCardResp.setText(accountInfo.getResult().getStatus());
                tvBindCardResp.setTextColor(getResources().getColor(R.color.red));
                tvBindCardType.setVisibility(View.INVISIBLE);
                if (accountInfo.getResult().getStatus().equals("已认证")) {
                    tvBindCardResp.setText("绑定成功");
                    // The comparison is strict: a fee of 2 keeps withdrawal disabled, and a fee of
                    // 3 enables it.
                    if (accountInfo.getResult().getAccountFee() > 2) {
                        btn_tixian.setEnabled(true);
                    }
                }else if (accountInfo.getResult().getStatus().equals("认证失败")){
                    tvBindCardResp.setText("绑定失败");
                }
            }
        }
    }

    @OnClick({R.id.btn_tixian ,R.id.rl_real_name, R.id.rl_bind_card,  R.id.tv_account_details,R.id.tv_active_list})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_tixian:
                Intent intent = new Intent(getActivity(),JcodeDrawMoneyActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole account reply as a Serializable extra under "result".
                bundle.putSerializable("result",accountInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_real_name:
                Intent realIntent = new Intent(getActivity(), JcodeRealName.class);
                // Request code 0 is the only code onActivityResult acts on.
                startActivityForResult(realIntent, 0);
                break;
            case R.id.rl_bind_card:
                // With no account data yet, or an empty bank status, a tip dialog is shown instead
                // of the bind screen.
                if (accountInfo == null || TextUtils.isEmpty(accountInfo.getResult().getStatus())) {
                    if (tipDialog == null) {
                        tipDialog = new DefaultDialog();
                        Bundle bundleD = new Bundle();
                        bundleD.putString("title", getString(R.string.str_jcode_whithout_holder));
                        bundleD.putString("desc", "");
                        tipDialog.setArguments(bundleD);
                        tipDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
                    }
                    // Removing an instance that is already added lets the same dialog object be
                    // shown again without adding it twice.
                    if (tipDialog.isAdded()) {
                        fragmentManager.beginTransaction().remove(tipDialog).commit();
                    }
                    tipDialog.show(getFragmentManager(), "tipDialog");
                } else {
                    Intent rebindIntent = new Intent(getActivity(), JCodeBindCardActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("result",accountInfo);
                    rebindIntent.putExtras(bundle1);
                    // Passes the current account under the same "result" key the withdraw screen
                    // uses, with request code 1.
                    startActivityForResult(rebindIntent, 1);
                }
                break;
            case R.id.tv_account_details:
                //查看收支明细
                JCodeAcountActivity.startActivity(getActivity());
                break;
            case R.id.tv_active_list:
                //活动列表
                DescriptionBean bean = new DescriptionBean("0");
                EventBus.getDefault().post(bean);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the real-name result (code 0) when it returns a data intent; a screen that
        // returns no intent leaves the view as it was.
        if (requestCode == 0 && data != null) {
            // Marks the row as verified at once, before the reload below refreshes it from the
            // server.
            if (data.getBooleanExtra("isReal", false)) {
                tv_un_real.setVisibility(View.GONE);
                tv_real_name.setText("已认证");
                iv_real_name.setVisibility(View.INVISIBLE);
            }
            initData();
        }
    }
}
