/*
 * Shows the member's product browse history as a list grouped by day, opens a product on tap, and
 * deletes selected entries or the whole history. initData fetches the history, and showHistory
 * flattens the server's groups into historyProducts and hands that list to the inner adapter. The
 * adapter draws a date header only where the day changes. In edit mode each row shows a checkbox,
 * and the selection lives in each HistoryProduct's state flag, which the adapter, the select-all
 * box and deleteHistory all share. A delete reply carries the remaining history and is rendered
 * the same way as the first load.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.BrowseHistory;
import com.fenlalia.jyw.bean.BrowseHistoryResponse;
import com.fenlalia.jyw.bean.HistoryProduct;
import com.fenlalia.jyw.bean.Ids;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的足迹
 */

public class MyFootPintActivity extends BaseActivity {
    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.lv_pint)
    XListView lv_pint;

    private View placeholderView;
    private HistoryProductAdapter adapter;
    /**
     * Flattened history in display order. It is null until the first non-empty reply and is
     * replaced as a whole by each showHistory call. The click handlers and the adapter index into
     * it directly.
     */
    private List<HistoryProduct> historyProducts;
    /**
     * True while the row checkboxes and the delete bar are shown. toggleEditMode flips it and
     * showHistory resets it.
     */
    private boolean editMode = false;
    /**
     * Shared by the long-press and clear-all confirmations. Each confirm callback dismisses
     * whichever dialog this field holds when it fires.
     */
    private CommonDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footp_pint);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("myhistory","");
    }

    public static void goMyFootPintActivity(Context context) {
        Intent intent = new Intent(context, MyFootPintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        // The overlay shows loading until the first reply. Retry shows loading again and repeats
        // the request.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // Pull-to-refresh and load-more are both off, and the history is fetched in one request
        // with no paging parameters.
        lv_pint.setPullLoadEnable(false);
        lv_pint.setPullRefreshEnable(false);
        lv_pint.setDividerHeight(0);
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");

        // historyProducts is still null at this point. showHistory later passes the filled list in
        // through replaceItems.
        adapter = new HistoryProductAdapter(activity, historyProducts);

        lv_pint.setAdapter(adapter);


        // The list view's positions run one ahead of historyProducts, so position 1 opens the
        // first product.
        lv_pint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入商品详情页面
                ProductDetailActivity.goProductDetailActivity(activity, historyProducts.get(position - 1).getProductId() + "");
            }
        });

        // A long press asks to delete that one product. On confirm every selection is cleared and
        // only this row is flagged, so deleteHistory(false) sends exactly one id. position - 1
        // applies the same offset as the click handler.
        lv_pint.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                confirmDialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确认要删除该商品吗？");
                confirmDialog.setArguments(bundle);
                confirmDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                confirmDialog.show(getSupportFragmentManager(), "");
                confirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        adapter.selectAll(false);
                        cb_all.setChecked(false);
                        historyProducts.get(position - 1).setState(true);
                        deleteHistory(false);
                        confirmDialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs, the checkbox has already toggled itself, so isChecked
                // is the new value. selectAll then copies it to every item and redraws.
                boolean state = cb_all.isChecked();
                cb_all.setChecked(state);
                adapter.selectAll(state);
            }
        });
    }

    @Override
    protected void initData() {
        //有网络获取历史记录,没网络提示网络错误
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/getProductBrowseHistory.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {
                        BrowseHistoryResponse response = (BrowseHistoryResponse) object;
                        // A non-empty result is rendered. A null or empty result shows the empty
                        // view and hides the list, the done button and the right-hand header area.
                        // The overlay is lifted either way, and only onMessage shows retry.
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            showHistory(response.getResult());
                            rl_content.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rl_content.setVisibility(View.GONE);
                            ll_success.setVisibility(View.GONE);
                            ll_right.setVisibility(View.GONE);

                        }

                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        baseStateView.showRetry();

                    }
                }, BrowseHistoryResponse.class));

    }

    /**
     * Keeps the server's order. Each browseTime is cut in place to the text between the first '-'
     * and the first space, so "YYYY-MM-DD hh:mm" becomes "MM-DD". With no space, indexOf returns
     * -1 and substring throws.
     */
    private void showHistory(List<BrowseHistory> list) {
        historyProducts = new ArrayList<HistoryProduct>();
        for (int i = 0; i < list.size(); i++) {
            List<HistoryProduct> productList = list.get(i).getPolist();

            for (int j = 0; j < productList.size(); j++) {
                HistoryProduct bean = productList.get(j);
                String browseTime = bean.getBrowseTime();
                int firstIndex = browseTime.indexOf("-");
                int lastIndex = browseTime.indexOf(" ");
                String substring = browseTime.substring(firstIndex + 1, lastIndex);
                bean.setBrowseTime(substring);
                historyProducts.add(productList.get(j));
            }
        }
        // Every refresh leaves edit mode and restores the normal header: done hidden, right area
        // shown, delete bar hidden.
        adapter.replaceItems(historyProducts);
        editMode = false;
        adapter.setEditable(false);
        ll_success.setVisibility(View.GONE);
        ll_right.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
    }

    /**
     * Done and Edit both call toggleEditMode, so either one flips the current mode. Clear asks for
     * confirmation before deleting everything, while Delete sends the checked items at once.
     */
    @OnClick({R.id.tv_success, R.id.ll_finish, R.id.tv_clear, R.id.tv_edit, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_success:
                //完成
                toggleEditMode();
                break;
            case R.id.ll_finish:
                //返回页面
                finish();
                break;
            case R.id.tv_clear:
                //清空
                confirmDialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确定要清空我的足迹？");
                confirmDialog.setArguments(bundle);
                confirmDialog.setStyle(0, R.style.ActionSheetDialogStyle);
                confirmDialog.show(getSupportFragmentManager(), "");
                confirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteHistory(true);
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_edit:
                //编辑
                toggleEditMode();
                break;
            case R.id.btn_delete:
                //删除历史
                deleteHistory(false);
                break;
            default:
                break;
        }
    }

    /**
     * With isAll, the request carries the deleteAll flag "qk" and no ids. Otherwise the id of
     * every flagged item is wrapped in Ids and serialized to JSON as idList. With nothing flagged
     * it shows a toast and sends no request.
     */
    private void deleteHistory(boolean isAll) {
        //删除历史记录
        //isAll为真 全部删除  为假的删除选中记录
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        if (isAll) {
            params.put("deleteAll", "qk");

        } else {
            List<Ids> listIds = new ArrayList<Ids>();
            for (int i = 0; i < historyProducts.size(); i++) {
                HistoryProduct bean = historyProducts.get(i);
                if (bean.isState()) {
                    listIds.add(new Ids(bean.getId() + ""));
                }
            }
            if (listIds != null && listIds.size() >= 1) {
                String idList = JsonUtils.toJson(listIds);
                params.put("idList", idList);
            } else {
                ToastUtils.showNotMoreToast(activity, "您还没有选中商品哦");
                return;
            }
        }

        executeRequest(HttpClient.request(activity, "https://api.shop.example/mall-api-mobile/product/deleteProductBrowseHistory.html", params,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object object) {

                        BrowseHistoryResponse response = (BrowseHistoryResponse) object;
                        // The reply holds the history left after deleting and is rendered like the
                        // first load even when code is not 0. The code only decides between the
                        // success and failure toasts.
                        if (response.getResult() != null && response.getResult().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            showHistory(response.getResult());
                            rl_content.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rl_content.setVisibility(View.GONE);
                            ll_success.setVisibility(View.GONE);
                            ll_right.setVisibility(View.GONE);
                        }
                        if (response.getCode() == 0) {
                            ToastUtils.showSuccessToast(activity, "删除成功");
                        } else {

                            Toast.makeText(activity, "网络不佳，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        baseStateView.showRetry();

                    }
                }, BrowseHistoryResponse.class));
    }

    /**
     * Edit mode shows done and the delete bar and hides the right area; leaving it does the
     * reverse. setEditable then redraws the rows so the checkboxes appear or vanish.
     */
    private void toggleEditMode() {
        if (!editMode) {
            //切换到编辑状态
            editMode = true;
            ll_success.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            //切换到完成状态
            editMode = false;
            ll_success.setVisibility(View.GONE);
            ll_right.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);

        }
        adapter.setEditable(editMode);
    }

    /**
     * Binds HistoryProduct rows. For the previous-row check and for select-all it reads
     * historyProducts directly, so its rows are expected to line up with that list.
     */
    private class HistoryProductAdapter extends CommonAdapter<HistoryProduct> {
        private boolean editable = false;

        public HistoryProductAdapter(Context context, List<HistoryProduct> list) {
            super(context, list, R.layout.item_foot_pint);
        }

        @Override
        public void convert(CommonViewHolder holder, final HistoryProduct item, int position) {
            LinearLayout ll_title = (LinearLayout) holder.getView(R.id.ll_title);

            final CheckBox cb_select_state = (CheckBox) holder.getView(R.id.cb_select_state);
            if (editable) {
                //值可见
                cb_select_state.setVisibility(View.VISIBLE);
            } else {
                //隐藏
                cb_select_state.setVisibility(View.GONE);
            }
            // A header shows on the first row and wherever browseTime differs from the row above.
            // For example, days A, A, B get headers on rows 0 and 2 only. Here position is the
            // adapter index, without the list view's offset.
            if (position > 0) {
                if (historyProducts.get(position - 1).getBrowseTime().equals(item.getBrowseTime())) {
                    //前一条时间相同的就隐藏当前条目的月份
                    ll_title.setVisibility(View.GONE);
                } else {
                    ll_title.setVisibility(View.VISIBLE);
                }
            } else {
                ll_title.setVisibility(View.VISIBLE);
            }

            String toDate = item.getBrowseTime();
            // browseTime is "MM-DD" by now. The month text before '-' keeps any leading zero, but
            // the day is parsed as an int, so a day part of "07" becomes 7日.
            String month = toDate.substring(0, toDate.indexOf("-")) + "月";
            String day = Integer.parseInt(toDate.substring(toDate.indexOf("-") + 1, toDate.length())) + "日";
            String newDate = month + day;
            holder.setText2(R.id.tv_title, newDate);
            holder.setText2(R.id.tv_product_name, item.getProductName());
            String ecPrice = item.getEcPrice();
            ecPrice = TextFormatUtils.formatDecimal2(ecPrice);
            holder.setText2(R.id.tv_price, ecPrice);
            ImageView iv_product = (ImageView) holder.getView(R.id.iv_product);
            // The placeholder drawable shows while loading and again if the load fails.
            // DiskCacheStrategy.SOURCE keeps the downloaded original in the disk cache.
            String imgUrl = ImageUtils.toUrl400(item.getImageUrl());
            Glide.with(activity).load(imgUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder).into(iv_product);
            // Rows are recycled, so the checkbox is set from the item's flag on every bind instead
            // of keeping the previous item's value.
            if (item.isState()) {
                cb_select_state.setChecked(true);
            } else {
                cb_select_state.setChecked(false);
            }

            // Toggles the item's own flag, syncs the box to it, then rechecks the select-all
            // state.
            cb_select_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean state = item.isState();
                    if (state) {
                        state = false;
                    } else {
                        state = true;
                    }
                    item.setState(state);
                    cb_select_state.setChecked(state);
                    updateSelectAll();
                }
            });
        }

        /**
         * cb_all ends up checked only when every item's flag is set. The loop stops at the first
         * unselected item, and an empty list counts as all selected.
         */
        private void updateSelectAll() {
            boolean isAll = true;
            for (int i = 0; i < historyProducts.size(); i++) {
                if (!historyProducts.get(i).isState()) {
                    isAll = false;
                    break;
                }
            }
            cb_all.setChecked(isAll);
        }


        /**
         * Sets every item's flag, then redraws so the visible boxes follow.
         */
        public void selectAll(boolean state) {
            for (int i = 0; i < historyProducts.size(); i++) {
                historyProducts.get(i).setState(state);
            }
            notifyDataSetChanged();
        }

        /**
         * A redraw is needed because convert decides whether each checkbox is visible.
         */
        public void setEditable(boolean isEditable) {
            editable = isEditable;
            notifyDataSetChanged();
        }
    }


}
