/*
 * Full-screen dialog that shows one product's price, name and first image, with plus and minus
 * buttons to pick a quantity. onCreateView inflates and binds the layout, then initData reads the
 * productDetail argument and fills the views. The quantity lives as text in tv_count and the
 * buttons update it. OK passes its parsed value to the listener from setConfirmListener without
 * closing the dialog.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.utils.TextFormatUtils;

public class ProductParamtersDialog extends DialogFragment {
    private View rootView;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.btn_del)
    Button btn_del;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.tv_product_attribute)
    TextView tv_product_attribute;
    @BindView(R.id.tv_product_price)
    TextView tv_price;
    private ProductDetail productDetail;
    /**
     * Holds the quantity after the last plus or minus press and is 0 until one happens. The limit
     * checks read this field, not tv_count.
     */
    private int count;

    private OnCountConfirmListener confirmListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 对话框铺满屏幕
        Window win = getDialog().getWindow();
        win.getAttributes();
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_product_paramter, container, false);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData(){
        // productDetail must be in the arguments and must have at least one image, because get(0)
        // is called with no check.
        productDetail = (ProductDetail) getArguments().getSerializable("productDetail");
        TextFormatUtils.setPriceSpans(tv_price,productDetail.getProductAndbrand().getEcPrice(),getActivity());
        tv_product_attribute.setText(productDetail.getProductAndbrand().getProductName());
        Glide.with(getActivity()).load(productDetail.getImgs().get(0).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_product_placeholder)
                .error(R.drawable.icon_product_placeholder)
                .into(iv_product);
    }

    @OnClick({R.id.ll_close,R.id.btn_del,R.id.btn_add,R.id.btn_close,R.id.btn_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_close:
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_del:
                decreaseCount();
                break;
            case R.id.btn_add:
                increaseCount();
                break;
            case R.id.btn_ok:
                // The confirmed quantity is read from the text view, so it matches what the user
                // sees rather than the count field.
                if (confirmListener != null) {
                    confirmListener.onConfirm(Integer.parseInt(tv_count.getText().toString()));
                }
                break;
        }
    }

    private void increaseCount(){
        // The bound tests the stored count, and only then is the value reread from tv_count before
        // adding one. For example, once count reaches 99 a press shows 100, and further presses
        // stop.
        if (count < 100){
            count = Integer.parseInt(tv_count.getText().toString());
            count ++;
            tv_count.setText(count+"");
        }
    }

    private void decreaseCount(){
        // Mirrors increaseCount: with a stored count of 2 a press shows 1, and after that the test
        // fails so the display stays at 1.
        if (count > 1){
            count = Integer.parseInt(tv_count.getText().toString());
            count --;
            tv_count.setText(count+"");
        }
    }

    public void setConfirmListener(OnCountConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnCountConfirmListener{
        void onConfirm(int count);
    }
}
