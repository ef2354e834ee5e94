/*
 * Full-screen dialog that tells the user a payment failed and offers to retry it. onCreateView
 * inflates the layout, binds the views and fills in the message from the pay_type argument, and
 * onActivityCreated then stretches the window. The OK button dismisses the dialog and passes the
 * stored payType to the listener set through setOnPayConfirmListener. That listener must be set
 * before OK is pressed.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;

public class PaymentFailedDialog extends DialogFragment {

    private View rootView;
    private PaymentFailedListener confirmListener;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    /**
     * Set by showPayType and read later by onClick, so the listener receives the same code that
     * chose the text.
     */
    private int payType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉dialog默认的title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击对话框外部时关闭对话框
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_payment_failed, container, false);
        ButterKnife.bind(this, rootView);
        showPayType();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 对话框铺满屏幕
        Window win = getDialog().getWindow();
        win.getAttributes();
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void showPayType(){
        payType = getArguments().getInt("pay_type");
        String stype = "";
        // Codes 1 and 2 each pick a payment-method name. Any other code leaves stype empty, so the
        // text reads only the failure message.
        if (payType == 1){
            stype = "微信";
        }else if (payType == 2){
            stype = "支付宝";
        }

        tv_pay_type.setText(stype + "支付失败!");
    }

    @OnClick({R.id.btn_ok,R.id.btn_cancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_ok:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(payType);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void setOnPayConfirmListener(PaymentFailedListener listener){
        this.confirmListener = listener;
    }

    public interface PaymentFailedListener{
        void onConfirm(int payType);
    }
}
