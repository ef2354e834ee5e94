/*
 * Dialog for editing a cart product's quantity. It reads a CartProduct from its arguments and
 * shows the count in an editable field between minus and plus buttons. It keeps the buttons'
 * enabled state and icons in step with the typed or stepped value. A text watcher clamps typed
 * values to the range 1 to 999, and the buttons step the value by one. On OK the parsed count is
 * written back into the same product and handed to the callback before dismissing, so setListener
 * must be called before OK is pressed.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.CartProduct;

public class CartChangeCountDialog extends DialogFragment {

    /**
     * Argument key under which the caller must store a Serializable CartProduct; setupCount reads
     * it with no fallback.
     */
    public static final String SHOP_CART_KEY = "shopCart";
    private View rootView;
    @BindView(R.id.et_count) EditText et_count;
    @BindView(R.id.btn_del) ImageButton btn_del;
    @BindView(R.id.btn_add) ImageButton btn_add;

    /**
     * Upper bound enforced both on typed input and by the plus button.
     */
    private static final int MAX_COUNT = 999;
    private CartCountCallback listener;
    /**
     * Holds the product's count at setup only; after that the field's text is what every other
     * method reads.
     */
    private int count;
    private CartProduct product;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cart_change_count, container, false);
        ButterKnife.bind(this, rootView);
        // Runs after binding because it writes to the bound views.
        setupCount();
        return rootView;
    }

    private void setupCount() {
        product = (CartProduct) getArguments().getSerializable(SHOP_CART_KEY);
        count = product.getCount();
        et_count.setText(count + "");
        et_count.setSelection(et_count.length());
        // Initial button state: at 1 or below only plus is usable, at or above the product's
        // largest purchasing limit only minus is, and otherwise both are. Example: a count of 5
        // with a limit of 5 disables plus.
        if (count <= 1) {
            enableAddButton();
            disableDelButton();
        } else if (count >= product.getLargestPurchasing()) {
            disableAddButton();
            enableDelButton();
        } else {
            enableAddButton();
            enableDelButton();
        }

        // The watcher is added after the initial setText, so that first value does not pass
        // through it.
        et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone 0 is replaced by 1. That setText re-enters this watcher with "1", which
                // then enables plus and disables minus.
                if (s.toString().equals("0")) {
                    et_count.setText("1");
                    et_count.setSelection(et_count.length());
                } else {
                    // For an empty field, minus is disabled and plus stays enabled, since
                    // increment treats empty text as 0.
                    if (TextUtils.isEmpty(s)) {
                        disableDelButton();
                        enableAddButton();
                    } else {
                        int count = Integer.parseInt(s.toString());
                        // Example: typing 1000 rewrites the field to 999, which re-enters this
                        // watcher and enables plus in the else branch. The disableAddButton after
                        // the toast then turns plus off again.
                        if (count > MAX_COUNT) {
                            et_count.setText("999");
                            et_count.setSelection(et_count.length());
                            Toast.makeText(getActivity(), "库存紧张,最多只能买999件哦!", Toast.LENGTH_SHORT).show();
                            disableAddButton();
                        } else {
                            // For values from 1 to 999, plus is enabled and minus is enabled only
                            // above 1.
                            enableAddButton();
                            if (count <= 1)
                                disableDelButton();
                            else
                                enableDelButton();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each helper sets both the enabled flag and the matching icon, so the two never disagree.
     */
    private void enableAddButton() {
        btn_add.setEnabled(true);
        btn_add.setImageResource(R.drawable.icon_add_products);
    }

    private void disableAddButton() {
        btn_add.setEnabled(false);
        btn_add.setImageResource(R.drawable.icon_add_product_un);
    }

    private void enableDelButton() {
        btn_del.setEnabled(true);
        btn_del.setImageResource(R.drawable.icon_del_product);
    }

    private void disableDelButton() {
        btn_del.setEnabled(false);
        btn_del.setImageResource(R.drawable.icon_del_product_un);
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.btn_del, R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                confirm();
                break;
            case R.id.btn_cancel:
                CartChangeCountDialog.this.dismiss();
                break;
            case R.id.btn_del:
                decrement();
                break;
            case R.id.btn_add:
                increment();
                break;
        }
    }

    /**
     * Empty text does nothing and leaves the dialog open. Otherwise the product taken from the
     * arguments is changed in place and passed to the callback.
     */
    private void confirm() {
        String count = et_count.getText().toString();
        if (!TextUtils.isEmpty(count)) {
            product.setCount(Integer.parseInt(count));
            if (listener != null) {
                listener.onCountChanged(product);
            }
            CartChangeCountDialog.this.dismiss();
        }
    }

    /**
     * Subtracts one from the shown text, and the setText also runs the text watcher. Minus stays
     * on only while the result is above 1: 3 becomes 2 and keeps minus on, while 2 becomes 1 and
     * turns it off.
     */
    private void decrement() {
        String mNum = et_count.getText().toString();
        int num = Integer.parseInt(mNum) - 1;
        et_count.setText(num + "");
        et_count.setSelection(et_count.length());
        if (num > 1)
            enableDelButton();
        else
            disableDelButton();
        enableAddButton();
    }

    /**
     * Empty text counts as 0, so plus on an empty field gives 1. Plus turns off once the result
     * reaches MAX_COUNT; for example, 998 becomes 999 and disables it.
     */
    private void increment() {
        String mNum = et_count.getText().toString();
        if (TextUtils.isEmpty(mNum)) mNum = "0";
        int num = Integer.parseInt(mNum) + 1;
        et_count.setText(num + "");
        et_count.setSelection(et_count.length());
        if (num < MAX_COUNT)
            enableAddButton();
        else
            disableAddButton();
        enableDelButton();
    }

    public void setListener(CartCountCallback listener) {
        this.listener = listener;
    }

    /**
     * Receives the same CartProduct instance, with its count already updated.
     */
    public interface CartCountCallback {
        void onCountChanged(CartProduct product);
    }

}
