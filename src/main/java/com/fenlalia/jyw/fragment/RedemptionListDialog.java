/*
 * Full-screen dialog that lists the redemption products offered with a promotion and lets the user
 * tick some and submit them. initData reads the RedemptionList and pmtId arguments, seeds
 * checkedStates from each product's checked flag and shows the selected-of-total count. The
 * adapter draws rows from productList and checkedStates, and checkbox clicks update both the
 * states and the count. Submitting sends the ticked product ids to the server; on success it tells
 * the listener and EventBus, and the dialog closes. onStop cancels requests still tagged with this
 * dialog.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.ProductForRedemption;
import com.fenlalia.jyw.bean.RedemptionList;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedemptionListDialog extends DialogFragment {

    public static final String REDEMPTION_LIST_KEY = "RedemptionList";

    private View rootView;
    @BindView(R.id.lv_activity)
    ListView listView;
    @BindView(R.id.tv_redemption_count)
    TextView tv_redemption_count;

    private RedemptionList redemptionList;
    private List<ProductForRedemption> productList;
    private String pmtId = "";
    /**
     * Maps list position to ticked state. initData fills it for every index from 0 to size-1, so
     * size() also serves as the item count in the loops below.
     */
    SparseArray<Boolean> checkedStates;
    private int selectedCount;

    RedemptionAdapter adapter;
    /**
     * Rebuilt from scratch on every submit as id_code pairs, each followed by a comma.
     */
    private String selectedIds = "";
    RedemptionSelectListener redeemListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //去掉dialog默认的title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 点击对话框外部时关闭对话框
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_redemption_list, container, false);
        ButterKnife.bind(this, rootView);
        initData();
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

    private void initData(){
        redemptionList = (RedemptionList) getArguments().getSerializable(REDEMPTION_LIST_KEY);
        pmtId = getArguments().getString("pmtId");
        // The adapter is created before productList is read. replaceItems below supplies the items
        // once the list is known to be non-empty.
        adapter = new RedemptionAdapter(getActivity(),productList);
        listView.setAdapter(adapter);
        if (redemptionList != null) {
            productList = redemptionList.getProductBuyAdd();
            checkedStates = new SparseArray<>();
            // A null or empty product list leaves the adapter empty and the count text as it is in
            // the layout.
            if (productList != null && productList.size() > 0) {
                int counter = 0;
                for (int i = 0; i < productList.size(); i++) {
                    // A checked value of 1 marks a product as already chosen, and any other value
                    // counts as not chosen.
                    if (productList.get(i).getChecked() == 1) {
                        counter += 1;
                        checkedStates.put(i, true);
                    } else {
                        checkedStates.put(i, false);
                    }
                }
                // For example, 5 products with 2 flagged give the text 已换购2/5件.
                tv_redemption_count.setText("已换购" + counter + "/" + productList.size() + "件");
                adapter.replaceItems(productList);
            }
        }
    }

    @OnClick({R.id.tv_close,R.id.btn_jiesuan,R.id.btn_close})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_close:
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_jiesuan:
                submitSelected();
                break;
        }
    }

    private void submitSelected(){
        selectedIds = "";
        // Each index here has an entry, because initData filled them all.
        for (int i = 0;i < checkedStates.size();i++){
            if (checkedStates.get(i)){
                // With products 12/A and 15/B ticked, the value becomes "12_A,15_B," with the
                // trailing comma included.
                selectedIds += productList.get(i).getProductId() + "_" + productList.get(i).getProductCode() + ",";
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("productIds", selectedIds);
        params.put("pmtId", pmtId);
        // The request is tagged with this dialog so that onStop can cancel it through cancelAll.
        App.getInstance().addRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/shopping160/addCartByPmtId.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                BaseResponse mResults = (BaseResponse) object;
                // A code of 0 means success. The caller is told through redeemListener, which must
                // be set beforehand, and a new IndexBean is handed to EventBus.
                if (mResults.getCode() == 0) {
                    if (redeemListener != null) {
                        redeemListener.onRedeemSuccess();
                    }
                    EventBus.getDefault().post(new IndexBean());
                } else {
                    ToastUtils.showErrorToast(getActivity(), mResults.getMsg());
                }
                // The dialog closes whether or not the server accepted the selection.
                dismiss();
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showRetryToast(getActivity());
                dismiss();
            }
        }, BaseResponse.class), RedemptionListDialog.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests tagged with this dialog, such as a submit still waiting for its reply.
        App.getInstance().cancelAll(this);
    }

    public void setRedeemListener(RedemptionSelectListener listener){
        this.redeemListener = listener;
    }

    public interface RedemptionSelectListener{
        void onRedeemSuccess();
    }

    public class RedemptionAdapter extends CommonAdapter<ProductForRedemption> {

        @Override
        public void convert(final CommonViewHolder holder, final ProductForRedemption item, final int position) {
            final TextView tv_product_name = (TextView) holder.getView(R.id.tv_product_name);
            final TextView tv_count = (TextView) holder.getView(R.id.tv_count);
            final TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            final LinearLayout ll_product_not_enough = (LinearLayout) holder.getView(R.id.ll_product_state);
            final ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
            final CheckBox cb_select_state = (CheckBox) holder.getView(R.id.cb_select_state);
            final LinearLayout rl_item = (LinearLayout) holder.getView(R.id.rl_item);

            // The checkbox takes its state from checkedStates on every bind, because the row view
            // may have shown another item before.
            cb_select_state.setChecked(checkedStates.get(position));
            //可用库存小于1
            if (item.getAvailableStock() < 1){
                ll_product_not_enough.setVisibility(View.VISIBLE);
            }else {
                ll_product_not_enough.setVisibility(View.GONE);
            }
            //不可参与换购
            if (redemptionList.getPmtUse() == 0 || item.getAvailableStock() < 1){
                tv_product_name.setTextColor(Color.parseColor("#80979797"));
                tv_price.setTextColor(Color.parseColor("#80ff5555"));
                tv_count.setTextColor(Color.parseColor("#80979797"));
                cb_select_state.setEnabled(false);
                rl_item.setEnabled(false);
            //可参与换购
            }else {
                tv_product_name.setTextColor(Color.parseColor("#1a1a1a"));
                tv_price.setTextColor(Color.parseColor("#ff5555"));
                tv_count.setTextColor(Color.parseColor("#1a1a1a"));
                cb_select_state.setEnabled(true);
                // The out-of-stock notice is hidden again here, because this branch runs only when
                // stock is at least 1.
                ll_product_not_enough.setVisibility(View.GONE);
                rl_item.setEnabled(true);
            }
            tv_product_name.setText(item.getProductName());
            tv_price.setText("¥"+item.getEcPrice());

            // Tapping the row closes the dialog and opens the product's detail page. While the row
            // is disabled, it ignores taps.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ProductDetailActivity.goProductDetailActivity(getActivity(),item.getProductId() + "");
                }
            });

            // The image URL passes through ImageUtils.toUrl400 before it is loaded into iv_product
            // with the product placeholder.
            Glide.with(getActivity()).load(ImageUtils.toUrl400(item.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(iv_product);

            // The click has already toggled the box by the time this runs, so the state is set
            // from checkedStates instead, with true becoming false and false becoming true.
            cb_select_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   cb_select_state.setChecked(checkedStates.get(position) ? false : true);
                    checkedStates.put(position,cb_select_state.isChecked());
                    // The count is recomputed over all entries rather than adjusted by one, so it
                    // always matches the map. For example, ticking a third item out of 5 shows
                    // 已换购3/5件.
                    int selectedCount = 0;
                    for (int i= 0;i < checkedStates.size();i++){
                        if(checkedStates.get(i)){
                            selectedCount += 1;
                        }
                    }
                    tv_redemption_count.setText("已换购" + selectedCount + "/" + checkedStates.size() + "件");
                }
            });
        }

        public RedemptionAdapter(Context mContext, List<ProductForRedemption> datas) {
            super(mContext, datas, R.layout.item_redemption);
        }
    }
}
