/*
 * Shows a full-screen dialog with a horizontal row of the cart products passed in its arguments,
 * plus OK and cancel buttons. The product list is read once, while the view is created in
 * onCreateView. OK calls the listener set through setConfirmListener, and cancel dismisses. The
 * listener may be set any time before the user taps OK.
 */
package com.fenlalia.jyw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CartProductAdapter;
import com.fenlalia.jyw.bean.CartProduct;

import java.util.List;

public class BuyAgainDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private View contentView;
    private LoginExitDialog.ConfirmListener confirmListener;

    private List<CartProduct> products;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);

        contentView = inflater.inflate(R.layout.dialog_buy_again, container, false);
        ButterKnife.bind(this, contentView);

        setupRecycler();

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setupRecycler(){
        Bundle bundle = getArguments();
        // The arguments must hold a serializable List<CartProduct> under "product". A null or
        // empty list leaves the recycler with no adapter or layout manager, so nothing is shown.
        products = (List<CartProduct>) bundle.getSerializable("product");

        if(products != null && products.size() > 0){
            CartProductAdapter adapter = new CartProductAdapter(getActivity(), products);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            // Horizontal orientation lays the products out in one sideways-scrolling row.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // OK does not dismiss the dialog here, and it does nothing when no listener is
                // set.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface BuyAgainCallback{
        void onConfirm();
    }

    /**
     * This takes LoginExitDialog's ConfirmListener type, so callers pass an implementation of that
     * interface.
     */
    public void setConfirmListener(LoginExitDialog.ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
