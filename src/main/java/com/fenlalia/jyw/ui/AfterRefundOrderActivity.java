/*
 * Shows the member's refund and after-sales applications in a paged pull-to-refresh list. When the
 * refund query returns a non-zero code with a zero count, it also reveals a two-column grid of hot
 * products below an empty-state header, and those products can be added to the cart. initView
 * wires both lists and the state overlay, then initData fetches page pageNo of refund records, ten
 * per page, and either replaces or appends them. A shared Handler delays refreshes by one second.
 * Bus events either reload the list (GoodsModel) or re-read memberId (AttachmentModel).
 */
package com.fenlalia.jyw.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AttachmentModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.GoodsModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.adapter.OrderPhotoAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ListOrderItems;
import com.fenlalia.jyw.bean.OrderInfoDetail;
import com.fenlalia.jyw.bean.RefundApplyRecordList;
import com.fenlalia.jyw.bean.RefundApplyRecordListResponse;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the XListView listener, so pull-down and pull-up on the refund list arrive at onRefresh
 * and onLoadMore below, which drive pageNo.
 */
public class AfterRefundOrderActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_all_order)
    XListView lv_all_order;
    private RefundRecordAdapter refundAdapter;
    /**
     * Holds only the last page returned by the server, replaced on each response; the adapter
     * keeps the accumulated rows.
     */
    private List<RefundApplyRecordList> refundRecords;
    /**
     * One-based page of the refund list: reset to 1 on refresh and incremented on load more; the
     * value 1 makes initData replace rows rather than append them.
     */
    private int pageNo = 1;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private OrderInfoDetail orderInfo;
    /**
     * Inflated once and shown as the first row of the recommendation grid.
     */
    private View emptyHeaderView;

    /**
     * Incremented on each grid load-more; only the failure handler reads it, to choose between the
     * retry overlay and a toast, and it is not sent with the request.
     */
    private int recommendPageNo = 1;
    private HomeTopProductAdapter hotProductAdapter;
    private List<HomeTopProduct> hotProducts;
    private String memberId = "";
    /**
     * Runs the delayed refresh runnables; onDestroy clears it so no pending reload touches views
     * after the activity is gone.
     */
    private Handler handler = new Handler();
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_refund_order);
        // Binding must precede initView, which dereferences every injected view.
        ButterKnife.bind(this);
        initView();
        initData();
        // Registration lasts until onDestroy unregisters it, so events are delivered for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(GoodsModel event) {
        // Goes through the same one-second delayed page-1 reload as a pull-down.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public static void goAfterRefundOrderActivity(Context context) {
        Intent intent = new Intent(context, AfterRefundOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("refund", "");
    }


    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("退款售后");

        ImageView imgBadge = headerLayout.getSmallImg();
        imgBadge.setImageResource(R.drawable.icon_look_more_red);
        imgBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment fragment = new LookMoreFragment();
                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.look_more_dialog_style);
                fragment.show(getFragmentManager(), "");
            }
        });
        // Empty string when no member is stored; every request below sends this value as memberId.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        // The overlay covers the content until a response arrives; retry reruns initData with
        // whatever pageNo currently holds.
        baseStateView = StateView.inject(activity);
        baseStateView.showLoading();
        baseStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                baseStateView.showLoading();
                initData();
            }
        });
        // The adapter exists before any record is fetched; rows reach it later through
        // replaceItems or appendItems.
        refundAdapter = new RefundRecordAdapter(activity, refundRecords);
        lv_all_order.setAdapter(refundAdapter);
        lv_all_order.setXListViewListener(this);
        // The null check keeps the header to a single inflation per activity instance.
        if (emptyHeaderView == null) {
            emptyHeaderView = LayoutInflater.from(activity).inflate(R.layout.order_empty_header_view, null, false);
        }
        recyclerView.addHeaderView(emptyHeaderView);
        // 初始隐藏列表
        recyclerView.setVisibility(View.GONE);
        // Two columns per row in the recommendation grid.
        FastScrollGridLayoutManager manager = new FastScrollGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(activity, true, 1));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After one second both counters return to 1 and only the refund list is reloaded;
                // recommendations are fetched again only if that response reaches the empty
                // branch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        recommendPageNo = 1;
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The counter rises before the request, so the failure handler sees a value above
                // 1 and shows a toast instead of the retry overlay.
                recommendPageNo++;
                lodingRemmend();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Takes the adapter position of the last visible child. For example, position 6
                // shows the return-to-top button and position 5 hides it.
                View vItem = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int position = recyclerView.getLayoutManager().getPosition(vItem);
                if (position > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
    }

    // 加载推荐商品列表
    public void lodingRemmend() {
        // Fixed parameters. The result object is keyed by the same type value, which is why "3" is
        // looked up below.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params,
                new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                try {
                    JSONObject object = new JSONObject(data.toString());
                    int code = object.getInt("code");
                    if (code == 0) {
                        String jsonStr = object.getString("result");
                        // A TypeToken is needed because Gson cannot recover the generic Map and
                        // List types from an erased class.
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> map = new Gson().fromJson(jsonStr, type);
                        // If the result has no "3" key, hotProducts becomes null and is handed to
                        // the adapter as is.
                        hotProducts = map.
                                get("3");
                        // Each successful response installs a new adapter, so the grid shows the
                        // latest response rather than appending to earlier ones.
                        hotProductAdapter = new HomeTopProductAdapter(activity, hotProducts);
                        recyclerView.setAdapter(hotProductAdapter);
                        recyclerView.refreshComplete();

                        hotProductAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int position, String productId) {
                                // Re-read at click time because the member may have logged in
                                // since the screen opened; an empty id opens login with request
                                // code 1995 instead.
                                memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addToCart(position, 1, productId);
                                } else {
                                    LoginActivity.goLoginActivity(activity, 1995);
                                }
                            }
                        });
                        // Ends the load-more spinner only on the success path.
                        recyclerView.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a parse exception and a non-zero code, so the loading overlay is
                // removed either way.
                baseStateView.showContent();

            }

            @Override
            public void onMessage(String errorMessage) {
                // A first-page failure replaces the screen with the retry overlay; a later failure
                // leaves the content and shows a toast.
                if (recommendPageNo == 1) {
                    baseStateView.showRetry();
                } else {
                    Toast.makeText(activity, "数据加载失败,请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        }, String.class));
    }

    //添加到购物车
    private void addToCart(int position, int productCount, String productId) {
        // The server takes a JSON array of cart entries; here it holds exactly one, built from the
        // grid position, a count of 1 and the product id.
        List<AddCart> list = new ArrayList<>();
        list.add(new AddCart(position, productCount, productId));
        String product = JsonUtils.toJson(list);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", product);
        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                // The cast holds because the request is made with CartListResponse.class as the
                // response type.
                CartListResponse response = (CartListResponse) data;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(activity, response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(activity, response.getMsg());
                }
                // These three events and the tracking call run whatever the response code is,
                // after either the success or the error toast.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean indexBean = new IndexBean();
                indexBean.setType(1);
                EventBus.getDefault().post(indexBean);
                EventBus.getDefault().post(new AvatarModel());

                trackAddCart();
            }

            @Override
            public void onMessage(String errorMessage) {
                ToastUtils.showRetryToast(activity);
            }
        }, CartListResponse.class));

    }

    private void trackAddCart() {
        List<String> list = new ArrayList<String>();
        list.add("RecommendProduct");
        // Sends a counting analytics event with one tag and the value 13.
        com.umeng.analytics.MobclickAgent.onEvent(activity, list, 13, "买二付一加入购物车");
    }

    @Override
    protected void initData() {
        // Reset before the request so a failed request leaves no stale page in this field.
        refundRecords = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("pageSize", "10");
        // Page size and page number travel as strings in the form parameters.
        map.put("pageNo", pageNo + "");
        executeRequest(HttpClient.request(activity,
                "https://api.shop.example/mall-api-mobile/order/refundList.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                RefundApplyRecordListResponse response = (RefundApplyRecordListResponse) data;
                if (response.getCode() == 0) {
                    refundRecords = response.getRefundApplyRecordList();
                    // Page 1 (first load, refresh, retry) replaces all rows; later pages are
                    // appended.
                    if (pageNo == 1) {
                        refundAdapter.replaceItems(refundRecords);
                    } else {
                        refundAdapter.appendItems(refundRecords);
                    }
                    baseStateView.showContent();
                    // A full page means more may follow. For example, 10 records enable pull-up
                    // loading, and 7 records mark the last page and disable it.
                    if (response.getRefundApplyRecordList().size() >= 10) {
                        lv_all_order.setPullLoadEnable(true);
                    } else {
                        lv_all_order.setPullLoadEnable(false);
                    }
                } else {
                    // In this branch the code is already non-zero, so only the zero count decides.
                    // The grid request then ends the loading overlay through its own callback.
                    // Other non-zero responses change no view here.
                    if (response.getCode() != 0 && response.getCount() == 0) {
                        lodingRemmend();
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMessage(String errorMessage) {
                // Same split as the grid: retry overlay for page 1, toast for later pages.
                if (pageNo == 1) {
                    baseStateView.showRetry();
                } else {
                    ToastUtils.showRetryToast(activity);
                }
            }
        }, RefundApplyRecordListResponse.class));
    }

    @Override
    public void onRefresh() {
        // stopRefresh ends the pull-down indicator before the reload starts, and pageNo 1 makes
        // the reload replace the rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_all_order.stopRefresh();
                pageNo = 1;
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // initData appends because pageNo is now above 1; a failed page is not rolled back.
        pageNo += 1;
        initData();
    }

    /*
        刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(AttachmentModel upload) {
        // Delivered on the main thread; it updates the id used by later requests but does not
        // reload anything.
        memberId = SharedPrefsUtils.getString2(this, "memberId", "");
    }

    /**
     * Binds each refund application to an item_after_refund row: date, status, products, paid fee,
     * total quantity and a progress button.
     */
    public class RefundRecordAdapter extends CommonAdapter<RefundApplyRecordList> {

        public RefundRecordAdapter(Context context, List<RefundApplyRecordList> datas) {
            super(context, datas, R.layout.item_after_refund);
        }

        @Override
        public void convert(CommonViewHolder holder, final RefundApplyRecordList item, int position) {

            long time = item.getApplyTime();
            // applyTime is a long timestamp, formatted with the shared date-time pattern.
            String date = DateTimeUtils.formatTime(time, DateTimeUtils.DATE_TIME_FORMAT);
            holder.setText2(R.id.tv_order_time, date);
            // Label used when applyStatus matches none of the four cases.
            String status = "退款中";
            switch (item.getApplyStatus()) {
                case "1":
                    status = "退款审核中";
                    break;
                case "2":
                    status = "退款审核拒绝";
                    break;
                case "3":
                    status = "退款中";
                    break;
                case "4":
                    status = "退款成功";
                    break;
            }

            holder.setText2(R.id.tv_order_state, status);
            holder.setText2(R.id.tv_order_state, item.getApplyStatusNotes());
            RelativeLayout rlShowSingeProduct = holder.getView(R.id.rl_show_singe_product);
            RecyclerView rlShowMultiProduct = holder.getView(R.id.rl_show_multi_product);
            final List<ListOrderItems> productItems = item.getListOrderItems();
            // More than one product shows a horizontal photo strip in which a tap on any photo
            // opens the order detail; otherwise the single-product layout is filled.
            if (productItems.size() > 1) {
                rlShowSingeProduct.setVisibility(View.GONE);
                rlShowMultiProduct.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are created on every bind, so recycled rows
                // never keep another record's photos.
                OrderPhotoAdapter adapter = new OrderPhotoAdapter(activity, productItems);
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rlShowMultiProduct.setLayoutManager(manager);
                rlShowMultiProduct.setAdapter(adapter);
                adapter.setClickListener(new OrderPhotoAdapter.PhotoClickListener() {
                    @Override
                    public void onPhotoClick() {
                        OrderDetailActivity.goOrderDetailActivity(activity, item.getOrderNo());
                    }
                });
            } else {
                rlShowSingeProduct.setVisibility(View.VISIBLE);
                rlShowMultiProduct.setVisibility(View.GONE);
                // This branch expects at least one product in the list, since it reads index 0.
                ListOrderItems itemsBean = productItems.get(0);
                // Loads the 120-size image URL, with the same placeholder shown while loading and
                // on error.
                Glide.with(activity).load(ImageUtils.toUrl120(itemsBean.getImageUrl()))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.icon_product_placeholder)
                        .error(R.drawable.icon_product_placeholder)
                        .into((ImageView) holder.getView(R.id.iv_order_image));
                holder.setText2(R.id.tv_product_des, itemsBean.getGoodsName());
                holder.setText2(R.id.tv_count, "x" + itemsBean.getGoodsAmount());
                holder.setText2(R.id.tv_product_price, itemsBean.getGoodsPrice());

                ImageView ivCard = holder.getView(R.id.iv_card);
                // The card icon shows only when the product lists at least one supported card;
                // tapping it opens the card info dialog.
                if (null != itemsBean.getSuppprtCards() && itemsBean.getSuppprtCards().size() > 0) {
                    ivCard.setVisibility(View.VISIBLE);
                } else {
                    ivCard.setVisibility(View.GONE);
                }
                ivCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowCartInfoDialog dialog = new ShowCartInfoDialog();
                        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                        // Uses the support fragment manager, whereas the look-more dialog in
                        // initView uses the platform one.
                        dialog.show(getSupportFragmentManager(), "");

                    }
                });
                rlShowSingeProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.goOrderDetailActivity(activity, item.getOrderNo());
                    }
                });

            }
            // Renders the paid fee through TextFormatUtils with the sizes 18 and 13.
            TextFormatUtils.setPriceTextSized(activity,
                    (TextView) holder.getView(R.id.tv_total_price), item.getPaidFee() + "", 18, 13);
            // Sums goodsAmount over all products. For example, amounts 2 and 3 display "5".
            int totalCount = 0;
            for (int i = 0; i < item.getListOrderItems().size(); i++) {
                totalCount += item.getListOrderItems().get(i).getGoodsAmount();
            }
            holder.setText2(R.id.tv_product_count, totalCount + "");

            // Opens the refund progress screen for this order and refund application number.
            holder.getView(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundScheduleActivity.goRefundScheduleActivity(activity, item.getOrderNo(),
                            item.getRefundApplyNo());
                }
            });
        }
    }
}
