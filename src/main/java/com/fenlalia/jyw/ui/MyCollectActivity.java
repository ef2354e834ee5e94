/*
 * Shows the member's saved products in a paged, pull-to-refresh list, with an edit mode for
 * selecting and deleting them and a shortcut that adds a product to the cart. initData fetches one
 * page using the shared page and pageSize fields. Page 1 replaces the adapter's rows and switches
 * between the empty and content layouts, later pages append, and a short page turns load-more off.
 * toggleEditMode flips editMode, swaps the header controls and tells the adapter to show
 * checkboxes. Each row's state flag is the selection that deleteProducts reads and that cb_all
 * mirrors.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.CollectProduct;
import com.fenlalia.jyw.bean.CollectProductResponse;
import com.fenlalia.jyw.bean.CollectionProductIds;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.fragment.CommonDialog;
import com.fenlalia.jyw.fragment.LoginExitDialog;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MTextView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    /**
     * Kept in sync both ways: a click pushes its value to every row through setAllChecked, and
     * each row checkbox click recomputes it through updateSelectAllState.
     */
    @BindView(R.id.cb_all)
    CheckBox cb_all;//全选框

    @BindView(R.id.tv_title)
    TextView tv_title;//标题

    @BindView(R.id.ll_finish)
    LinearLayout ll_finish;//返回按钮

    /**
     * Visible only while editMode is true; toggleEditMode is the only place that changes it.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    /**
     * Shown in edit mode and hidden outside it; also hidden whenever the list turns out empty.
     */
    @BindView(R.id.ll_success)
    LinearLayout ll_success;

    /**
     * Shown outside edit mode when there is data; hidden in edit mode and on an empty list.
     */
    @BindView(R.id.ll_right)
    LinearLayout ll_right;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;//空数据

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;//有数据内容


    @BindView(R.id.tv_empty)
    TextView tv_empty;//空数据内容

    @BindView(R.id.iv_empty)
    ImageView iv_empty;//空数图标

    /**
     * Bound to R.id.lv_pint; this list is the one the refresh and load-more callbacks drive.
     */
    @BindView(R.id.lv_pint)
    XListView lv_collect;//收藏列表数据


    /**
     * Shared by the clear button and the row long-press; each opens a new CommonDialog that
     * replaces this reference, and the confirm listener dismisses through it.
     */
    private CommonDialog confirmDialog;//请确认弹框


    /**
     * Owns the row list; its CollectProduct state flags hold the current selection.
     */
    private CollectProductAdapter productAdapter;

    /**
     * 数据编辑模式
     */
    private boolean editMode = false;

    /**
     * One-based page index shared by refresh (reset to 1), load-more (incremented) and partial
     * deletes (sent as-is).
     */
    private int page = 1;

    /**
     * Sent as the request size and compared with the returned row count to decide whether more
     * pages exist.
     */
    private int pageSize = 20;



    /**
     * Binding must come first because initView reads the bound fields. initView must also run
     * before initData, since the response callback uses productAdapter and baseStateView.
     */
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
        initTracker("myCollection", "");
    }
    /**
     * Starts this screen from any Context.
     */
    public static void goMyCollectActivity(Context c) {
        c.startActivity(new Intent(c,MyCollectActivity.class));
    }

    /**
     * Sets fixed texts, installs the loading/retry overlay, wires the list callbacks and the
     * select-all box, and creates the adapter.
     */
    @Override
    protected void initView() {
        tv_title.setText("我的收藏");
        tv_empty.setText("您还没有收藏过商品～");
        iv_empty.setBackgroundResource(R.drawable.icon_no_collect_data);

        // The overlay shows loading until the first response calls showContent (success) or
        // showRetry (failure).
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // 点击界面重试
                baseStateView.showLoading();
                // Retries with whatever page value is current.
                initData();
            } 
        });

        // Load-more starts enabled; initData turns it off once a page comes back short.
        lv_collect.setPullLoadEnable(true);
        lv_collect.setPullRefreshEnable(true);
        lv_collect.setDividerHeight(0);
        //设置监听器
        lv_collect.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the rows instead of appending to them.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the response is appended as the next
                // page.
                page++;
                initData();
            }
        });

        // Read once here and used by every request in this class; it must be set before initData
        // runs.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        // Created without rows; the first successful page fills it through replaceItems.
        productAdapter = new CollectProductAdapter(activity, null);
        lv_collect.setAdapter(productAdapter);

        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time the click listener runs, the CheckBox has already toggled, so
                // isChecked is the new value to apply to all rows.
                boolean checked = cb_all.isChecked();
                cb_all.setChecked(checked);
                productAdapter.setAllChecked(checked);
            }
        });
    }

    /**
     * Requests the page held in page with pageSize rows for memberId. Rendering depends on whether
     * page is 1.
     */
    @Override
    protected void initData() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", memberId);
        map.put("page", page + "");
        map.put("size", pageSize + "");

        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/product/getProductCollection.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        CollectProductResponse resp = (CollectProductResponse) response;
                        // Only code 0 counts as success. Any other code is routed to onMessage,
                        // and the return skips showContent so the retry view stays up.
                        if (resp.getCode() == 0) {
                            // First page: stop the refresh spinner, then either show the empty
                            // layout or replace every row.
                            if (page == 1) {
                                lv_collect.stopRefresh();
                                if (resp.getResult().isEmpty()) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rl_content.setVisibility(View.GONE);
                                    ll_success.setVisibility(View.GONE);
                                    ll_right.setVisibility(View.GONE);
                                } else {
                                    productAdapter.replaceItems(resp.getResult());
                                    ll_empty.setVisibility(View.GONE);
                                    rl_content.setVisibility(View.VISIBLE);
                                    // The header follows editMode, so refreshing while editing
                                    // keeps the edit controls on screen.
                                    ll_right.setVisibility(editMode ? View.GONE : View.VISIBLE);
                                    ll_success.setVisibility(editMode ? View.VISIBLE : View.GONE);
                                }
                            } else {
                                productAdapter.appendItems(resp.getResult());
                            }
                            Log.d("resp", "page=" + page);
                            Log.d("resp", "resp.size=" + resp.getResult().size());
                            // Unchecks select-all whenever rows were added, because the list it
                            // stood for has changed.
                            if (!resp.getResult().isEmpty()) {
                                cb_all.setChecked(false);
                            }
                            // Example with pageSize 20: 20 rows keeps load-more on, while 7 rows
                            // means this was the last page and turns it off.
                            if (resp.getResult().size() < pageSize) {//不到一页数据
                                lv_collect.setPullLoadEnable(false);
                            } else {
                                lv_collect.setPullLoadEnable(true);
                            }
                        } else {
                            onMessage(resp.getMsg());
                            return;
                        }
                        // Reached only on code 0.
                        baseStateView.showContent();
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        // On a first-page failure, the empty layout replaces the list; on later
                        // pages the loaded rows stay and only the retry overlay is shown.
                        if (page == 1) {
                            lv_collect.stopRefresh();
                            ll_empty.setVisibility(View.VISIBLE);
                            rl_content.setVisibility(View.GONE);
                            ll_success.setVisibility(View.GONE);
                            ll_right.setVisibility(View.GONE);
                        }
                        baseStateView.showRetry();
                    }
                }, CollectProductResponse.class));
    }

    /**
     * Handles the back, edit, done, clear-all and delete-selected clicks wired in by the binding
     * class.
     */
    @OnClick({R.id.ll_finish, R.id.tv_edit, R.id.tv_success, R.id.tv_clear, R.id.btn_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_finish:
                finish();
                break;

            case R.id.tv_clear:
                // Clear-all asks for confirmation first; confirming sends deleteProducts(true) and
                // closes the dialog.
                confirmDialog = new CommonDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "确定要清空我的收藏？");
                confirmDialog.setArguments(bundle);
                confirmDialog.setStyle(0,
                        R.style.ActionSheetDialogStyle);
                confirmDialog.show(getSupportFragmentManager(), "");
                confirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteProducts(true);
                        confirmDialog.dismiss();
                    }
                });
                break;

            // Edit and done both flip the mode; toggleEditMode decides the direction from
            // editMode.
            case R.id.tv_edit:
                toggleEditMode();
                break;

            case R.id.tv_success:
                toggleEditMode();
                break;
            // Deletes the rows whose state is true, without a confirmation dialog.
            case R.id.btn_delete:
                //删除收藏商品
                deleteProducts(false);
                break;
        }
    }

    /**
     * 删除掉收藏商品
     * @param isClear 是否清空全部收藏
     */
    private void deleteProducts(boolean isClear) {
        // Sends a delete request and treats the response's result as the refreshed list.
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberId", memberId);//用户id

        // Clear-all sends the delete-all flag with page and size "0" instead of a list of ids.
        if (isClear) {
            map.put("isdeleteAll", "Y");
            map.put("page", "0");
            map.put("size", "0");
        } else {
            // A partial delete sends the current page and size along with the ids, and the
            // returned list replaces the rows.
            map.put("page", page + "");
            map.put("size", pageSize + "");

            //筛选出选中的商品
            List<CollectionProductIds> proList = new ArrayList<>();
            // Collects the productCollectionId of every row whose state flag is true, in list
            // order.
            for (int i = 0; i < productAdapter.getItems().size(); i++) {
                if (productAdapter.getItems().get(i).isState()) {
                    proList.add(new CollectionProductIds(productAdapter.getItems().get(i).getProductCollectionId() + ""));
                }
            }
            // With nothing selected, a toast is shown and no request is made.
            if (proList == null || proList.size() < 1) {
                ToastUtils.showNotMoreToast(activity, "您还没有选中商品哦");
                return;
            }
            // Serialized as a JSON array of CollectionProductIds under productCollectionlist.
            String productlistjson = JsonUtils.toJson(proList);
            map.put("productCollectionlist", productlistjson);
        }

        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/product/deleteProductCollection.html", map,
                new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        // A non-empty result replaces all rows and re-derives select-all, whatever
                        // the response code.
                        CollectProductResponse resp = (CollectProductResponse) response;

                        //更新数据
                        if (resp.getResult() != null
                                && resp.getResult().size() > 0) {
                            //有数据
                            productAdapter.replaceItems(resp.getResult());
                            productAdapter.updateSelectAllState();

                            ll_empty.setVisibility(View.GONE);
                            rl_content.setVisibility(View.VISIBLE);

                            //是否显示加载按钮
                            if (resp.getResult().size() < page * pageSize) {
                                // Compares against all rows up to the current page. For example,
                                // page 2 with pageSize 20 gives 40: 35 rows turns load-more off,
                                // while 40 keeps it on.
                                lv_collect.setPullLoadEnable(false);
                            } else {
                                lv_collect.setPullLoadEnable(true);
                            }
                        } else if (resp.getCode() == 0) {
                            // An empty or null result with code 0 means nothing is left, so the
                            // empty layout is shown.
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_right.setVisibility(View.GONE);
                            rl_content.setVisibility(View.GONE);
                            ll_success.setVisibility(View.GONE);
                        }

                        // The toast depends only on the code; a non-zero code shows the server
                        // message as an error toast.
                        if (resp.getCode() == 0) {
                            ToastUtils.showSuccessToast(activity, "删除成功");
                        } else {
                            onMessage(resp.getMsg());
                        }
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        // Only a toast here; the list and layouts keep their current state.
                        ToastUtils.showErrorToast(activity, errorMsg);
                    }
                }, CollectProductResponse.class));
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Entering edit mode shows ll_success and ll_edit and hides ll_right; leaving it reverses
        // this.
        if (!editMode) {//进入编辑模式
            editMode = true;
            ll_success.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);
        } else {
            editMode = false;
            ll_success.setVisibility(View.GONE);
            ll_right.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.GONE);

            // Leaving edit mode clears every row's state, so a later delete does not pick up an
            // earlier selection.
            if (productAdapter.getItems() != null && productAdapter.getItems().size() > 0) {
                //全部数据改为未选中
                for (int i = 0; i < productAdapter.getItems().size(); i++) {
                    productAdapter.getItems().get(i).setState(false);
                }

            }
            cb_all.setChecked(false);
        }

        //通知全部列表刷新
        productAdapter.setEditMode(editMode);
    }

    /**
     * 加入购物车
     */
    private void addToCart(int productId, int productAmout, String productCode) {
        // Wraps one AddCart entry in a list and sends it as JSON under product, together with
        // memberId.
        List<AddCart> list = new ArrayList<>();
        AddCart addCart = new AddCart(productId, productAmout, productCode);

        list.add(addCart);
        String productlistjson = JsonUtils.toJson(list);

        final Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("product", productlistjson);

        executeRequest(HttpClient.request(this, "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html",
                map, new ResponseCallback() {
                    @Override
                    public void onResult(Object response) {
                        // Interprets the response as a cart list; its goodsTotalNumber is posted
                        // as the new count.
                        CartListResponse resp = (CartListResponse) response;

                        // The server message is shown in both cases, as an error toast or as a
                        // success toast.
                        if (resp.getCode() != 0) {
                            ToastUtils.showErrorToast(MyCollectActivity.this, resp.getMsg());
                        } else {
                            ToastUtils.showSuccessToast(MyCollectActivity.this, resp.getMsg());
                        }
                        //更新购物车角标数量
                        EventBus.getDefault().post(new LevelBean(resp.getGoodsTotalNumber()));

                        //更改tab数据维护
                        IndexBean indexBean = new IndexBean();
                        // These EventBus posts are sent even when the code is non-zero; index 1
                        // and AvatarModel only mean what their subscribers do with them.
                        indexBean.setIndex(1);
                        EventBus.getDefault().post(indexBean);
                        EventBus.getDefault().post(new AvatarModel());
                    }

                    @Override
                    public void onMessage(String errorMsg) {
                        // Transport-level failure: a generic retry toast, and no events are
                        // posted.
                        ToastUtils.showRetryToast(MyCollectActivity.this);
                    }
                }, CartListResponse.class));
    }

    /**
     * Binds CollectProduct rows to item_mycollect; checkBoxVisible mirrors the activity's
     * editMode.
     */
    private class CollectProductAdapter extends CommonAdapter<CollectProduct> {
        private boolean checkBoxVisible = false;

        public CollectProductAdapter(Context context, List<CollectProduct> items) {
            super(context, items, R.layout.item_mycollect);
        }

        @Override
        public void convert(CommonViewHolder holder, final CollectProduct product, final int position) {
            // Views are recycled, so visibility, checked state and every listener are reset on
            // each bind.
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_select_state);
            if (checkBoxVisible) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // A row tap opens product detail with the product id passed as a string.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailActivity.goProductDetailActivity(activity,product.getProductId()+"");
                }
            });

            // A long press asks for confirmation, then marks this row's state true and calls
            // deleteProducts(false). That sends every row whose state is true, so rows already
            // selected are deleted too.
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    confirmDialog = new CommonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "确认要删除该商品吗？");
                    confirmDialog.setArguments(bundle);
                    confirmDialog.setStyle(0,
                            R.style.ActionSheetDialogStyle);
                    confirmDialog.show(getSupportFragmentManager(), "");
                    confirmDialog.setListener(new LoginExitDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getItems().get(position).setState(true);
                            deleteProducts(false);
                            confirmDialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });

            //显示商品价格
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            // Renders the price at 19 and 13 size units, as passed to setPriceTextSized.
            TextFormatUtils.setPriceTextSized(activity, tv_price, product.getEcPrice(),
                    19.0f, 13.0f);

            //商品图标
            Glide.with(activity)
                    .load(ImageUtils.toUrl400(product.getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into((ImageView) holder.getView(R.id.iv_product));

            //判断是否是选中
            if (product.isState()) {
                // Set explicitly each bind so a recycled view does not keep another row's check.
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Toggles from the model's state rather than the view's, then recomputes select-all.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked;
                    if (!product.isState()) {
                        isChecked = true;
                    } else {
                        isChecked = false;
                    }
                    product.setState(isChecked);
                    checkBox.setChecked(isChecked);
                    updateSelectAllState();
                }
            });

            MTextView tv_product_name = (MTextView) holder.getView(R.id.tv_product_name);
            // 如果是处方药 则显示处方图标 且隐藏加入购物车图标
            int drugPrescriptionType = product.getDrugPrescriptionType();
            // Types 3 and 5 are treated as prescription items: the cart icon is hidden and the
            // name gets a leading prescription image. Other types get no leading image.
            if (drugPrescriptionType == 3 || drugPrescriptionType == 5) {
                holder.setVisibility2(R.id.iv_add_shopcart, View.GONE);
                tv_product_name.setMText(SpanUtils.createLeadingImageText(activity,
                        product.getProductName(), R.drawable.icon_prescription_card));
            } else {
                holder.setVisibility2(R.id.iv_add_shopcart, View.VISIBLE);
                tv_product_name.setMText(SpanUtils.createLeadingImageText(activity,
                        product.getProductName(), 0));
            }

            // Adds one unit of this product through the activity's addToCart.
            holder.getView(R.id.iv_add_shopcart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addToCart(product.getProductId(), 1, product.getProductCode());
                }
            });
        }

        /**
         * 手动更新全选框
         */
        private void updateSelectAllState() {
            // Starts true and stops at the first unselected row; an empty list therefore leaves
            // select-all checked.
            boolean selectAllState = true;
            for (int i = 0; i < getItems().size(); i++) {
                if (!getItems().get(i).isState()) {
                    selectAllState = false;
                    break;
                }
            }
            cb_all.setChecked(selectAllState);
        }

        /**
         * Sets every row's state, then redraws the rows so their checkboxes match.
         */
        public void setAllChecked(boolean selectAllState) {
            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).setState(selectAllState);
            }
            notifyDataSetChanged();
        }

        /**
         * Stores the mode and redraws the rows so convert shows or hides every checkbox.
         */
        public void setEditMode(boolean editMode) {
            this.checkBoxVisible = editMode;
            notifyDataSetChanged();
        }
    }
}
