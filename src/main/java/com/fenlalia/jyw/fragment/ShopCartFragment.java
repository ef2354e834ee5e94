/*
 * Drives the shopping cart screen. It fetches the member's cart, flattens the promotion groups
 * into one list for CartAdapter, and redraws totals, the free-shipping gap, header mode and bottom
 * bar through refreshCartUi after every cart request. Each cart-changing action (quantity,
 * server-side check, delete, add from recommendations, promotion change) sends its own request,
 * and that reply replaces cartResponse and is rendered through refreshCartUi. Two selections are
 * kept apart: isSelect comes from the server and decides checkout, while isLocalSelected marks
 * rows for deletion in edit mode and survives reloads in selectionStates, keyed by product id. An
 * empty cart shows a recommendation grid in its place; otherwise the same products appear as a
 * footer under the cart list.
 */
package com.fenlalia.jyw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.RangeBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CartAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.bean.CheckSpreadPricBean;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ProductForShopCart;
import com.fenlalia.jyw.bean.ShopCartResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.OrdersConfirmationActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.SpreadPriceActivity;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.FastScrollGridLayoutManager;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, CartAdapter.CartActionListener, XListView.IXListViewListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.lv_my_cart)
    XListView listView;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.ll_show_card_title)
    LinearLayout ll_show_card_title;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_jiesuan)
    RelativeLayout rl_jiesuan;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.cb_check_all)
    CheckBox cb_check_all;
    @BindView(R.id.cb_delete_all)
    CheckBox cb_delete_all;
    @BindView(R.id.rl_show_content)
    RelativeLayout rl_show_content;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.tv_free_post_title)
    TextView tv_free_post_title;

    /**
     * Tip row inside the list header; closing it stores a false flag so refreshCartUi no longer
     * shows or hides it.
     */
    LinearLayout cardTitleContainer;
    ImageButton closeCardButton;
    private View rootView;
    private View unusedView;
    private View recommendFooterView;
    private View shopCartHeaderView;
    private View cardTitleHeaderView;
    private HomeTopProductAdapter productAdapter;
    /**
     * Posts the delayed reloads used by both pull-to-refresh handlers.
     */
    private Handler uiHandler = new Handler();
    /**
     * Empty until a member id is stored in preferences. It is sent with every cart request, and
     * the recommendation join buttons go to login while it is empty.
     */
    private String memberId = "";
    HomeProductAdapter homeProductAdapter;
    private List<HomeTopProduct> homeTopProducts;
    private MyGridView recommendGrid;
    private boolean loadingMore = false;
    /**
     * Comma-separated "productId_productCode" pairs built by the delete handlers and read by
     * removeProducts, so it must be filled before the confirm dialog calls removeProducts.
     */
    private String selectedProductIds = "";
    private int pageNumber = 1;
    private int pageSize = 10;
    private int scrollOffset = 0;
    /**
     * True until the first cart reply is rendered; refreshCartUi uses it to seed selectionStates
     * and start the recommendations load exactly once.
     */
    private boolean firstLoad = true;
    private CartAdapter cartAdapter;
    /**
     * Flat row list rebuilt from every cart reply by buildCartProductList; it is null until the
     * first reply arrives, and the adapter callbacks index into it by position.
     */
    List<CartProduct> cartProducts;
    /**
     * Latest cart reply. refreshCartUi, loadFreePostPrice and onCheckedChanged all read whichever
     * request wrote it last.
     */
    private ShopCartResponse cartResponse;
    /**
     * Edit-mode deletion marks keyed by product id. They live here because every reply rebuilds
     * cartProducts, and restoreSelectionStates copies the marks back onto the new rows.
     */
    private SparseArray<Boolean> selectionStates = new SparseArray<>();
    TextView cardTitleView;
    RelativeLayout priceSpreadLayout;
    TextView priceSpreadView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_cart, container, false);
        ButterKnife.bind(this, rootView);
        // The member id is read before initView and initData because initData sends it with the
        // first cart request.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        initView();
        initData();
        // The guard skips a second registration when the view is recreated while this fragment
        // instance stays registered; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    protected void initView() {
        // A "show_back" argument set to true adds a back button to the header; with no arguments
        // the header has none.
        if (getArguments() != null) {
            boolean showBack = getArguments().getBoolean("show_back", false);
            if (showBack) {
                headerLayout.showLeftBackButton();
            }
        }
        // The list header, shop cart header and recommendation footer are inflated only on the
        // first call; later calls reuse the same instances.
        if (recommendFooterView == null) {
            recommendFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_recommend_product, null, false);
            shopCartHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_cart_header, null, false);
            cardTitleHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_show_card_title, null, false);
        }
        recommendGrid = (MyGridView) recommendFooterView.findViewById(R.id.gv_recommend_product);
        recommendGrid.setFocusable(false);
        // The recycler is the empty-cart screen, showing the shop cart header above the
        // recommendation grid, while the XListView below is the filled-cart screen.
        recyclerView.addHeaderView(shopCartHeaderView);
        recyclerView.setLoadingMoreEnabled(true);
        TextView tvGoSpread = (TextView) cardTitleHeaderView.findViewById(R.id.tv_spread);
        priceSpreadLayout = (RelativeLayout) cardTitleHeaderView.findViewById(R.id.rl_price_spread);
        priceSpreadView = (TextView) cardTitleHeaderView.findViewById(R.id.tv_price_spread);
        cardTitleContainer = (LinearLayout) cardTitleHeaderView.findViewById(R.id.ll_show_card_title2);
        closeCardButton = (ImageButton) cardTitleHeaderView.findViewById(R.id.iv_close);
        cardTitleView = (TextView) cardTitleHeaderView.findViewById(R.id.tv_card_title);
        cardTitleView.setText(Html.fromHtml("<font  color=\"#333333\"> 若使用平安健康卡支付，</font>" +
                "<font color=\"#f23030\">需要单独结算平安产品</font>"));
        // cartProducts is still null here; the adapter receives real rows later through
        // updateProducts in refreshCartUi.
        cartAdapter = new CartAdapter(getFragmentManager(), getActivity(), cartProducts);
        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        listView.addHeaderView(cardTitleHeaderView);
        listView.setAdapter(cartAdapter);
        listView.addFooterView(recommendFooterView);
        listView.setPullLoadEnable(true);
        cartAdapter.setListener(this);
        listView.setXListViewListener(this);
        // Only the check-all box goes through onCheckedChanged; the delete-all box uses the click
        // listener further down.
        cb_check_all.setOnCheckedChangeListener(this);
        tvGoSpread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SpreadPriceActivity.class);
                startActivity(intent);
            }
        });
        headerLayout.showTitle("购物车");
        headerLayout.showRightTextButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEditMode();
                listView.setSelection(0);
            }
        });
        closeCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardTitleContainer.setVisibility(View.GONE);
                //关闭提示后下次不再显示
                SharedPrefsUtils.putBoolean2(getActivity(), "getTitleForShopCart", false);
            }
        });
        // The loading state stays until a reply calls showContent, or until a failure calls
        // showRetry.
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initData();
            }
        });
        cb_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the next action. "1" means the rows are not all marked, so a click
                // marks every row and clears the tag; an empty tag means all are marked, so a
                // click unmarks them and sets "1". toggleEditMode sets "1" on entry, so the first
                // click selects all.
                if (("" + view.getTag()).equals("1")) {
                    view.setTag("");
                    cartAdapter.selectAll(true);
                    setAllSelectionStates(true);
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_select);
                } else {
                    view.setTag("1");
                    cartAdapter.selectAll(false);
                    setAllSelectionStates(false);
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
                }
            }
        });
        // Two columns for the recommendation grid.
        final FastScrollGridLayoutManager gridLayoutManager = new FastScrollGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), true, 1));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 1000 ms before reloading the cart and the recommendations;
                // refreshComplete in refreshCartUi ends the indicator.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        pageNumber = 1;
                        loadRecommendProducts();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // While loadingMore is set, further load-more events send no request.
                if (!loadingMore) {
                    pageNumber++;
                    loadRecommendProducts();
                    loadingMore = true;
                }

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs only when the scroll state changes. The adapter position of the last
                // laid-out child decides, so the button appears once that position is past 5, e.g.
                // 6.
                View lastVisibleView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastVisibleView != null) {

                    if (recyclerView.getLayoutManager().getPosition(lastVisibleView) > 5) {
                        btn_return_top.setVisibility(View.VISIBLE);
                    } else {
                        btn_return_top.setVisibility(View.GONE);
                    }
                }


            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible item position, so the button shows as soon as the first
                // item has scrolled off the top.
                if (i > 0) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("shopcart","");
    }

    /**
     * 侦听fragment的hidden与show切换
     *
     * @param hidden false:切换回来时调用，ture:切换到别的fragment时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the header shows "完成", i.e. edit mode. Coming back to this fragment then
        // leaves edit mode, restores the checkout bar and reloads the cart.
        if (!hidden) {
            if (headerLayout.getRightText().equals("完成")) {
                headerLayout.setRightText("编辑");
                rl_delete.setVisibility(View.GONE);
                rl_jiesuan.setVisibility(View.VISIBLE);
                initData();
                cartAdapter.setEditMode(false);
            }
        }
    }

    /**
     * 设置是否可编辑
     */
    private void toggleEditMode() {
        // The header's right text is the mode flag: "编辑" means normal mode, so this branch enters
        // edit mode. It clears every deletion mark first and shows the delete bar in place of the
        // checkout bar.
        if (headerLayout.getRightText().equals("编辑")) {
            headerLayout.setRightText("完成");
            deselectAllProducts();
            cartAdapter.setEditMode(true);
            rl_delete.setVisibility(View.VISIBLE);
            rl_jiesuan.setVisibility(View.GONE);
            // Edit mode always starts with nothing marked, so the delete-all box is reset to
            // unselected with tag "1" to match the cleared marks.
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
            cb_delete_all.setTag("1");
        } else {
            headerLayout.setRightText("编辑");
            cartAdapter.setEditMode(false);
            rl_delete.setVisibility(View.GONE);
            rl_jiesuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除商品
     *
     * @param view
     */
    @OnClick(R.id.btn_delete)
    public void deleteProduct(View view) {
        // Marked rows are joined as id_code pairs. For example, products 12/"A" and 15/"B" give
        // "12_A,15_B,", and the trailing comma is cut below to "12_A,15_B".
        selectedProductIds = "";
        for (int i = 0; i < cartProducts.size(); i++) {
            CartProduct cartProduct = cartProducts.get(i);
            if (cartProduct.isLocalSelected()) {
                selectedProductIds += cartProduct.getProductId() + "_" + cartProduct.getProductCode() + ",";
            }
        }
        if (TextUtils.isEmpty(selectedProductIds)) {
            Toast.makeText(getActivity(), "请选择要删除的商品!", Toast.LENGTH_SHORT).show();
        } else {
            selectedProductIds = selectedProductIds.substring(0, selectedProductIds.lastIndexOf(","));
            DeleteProductForCartDialog dialog = new DeleteProductForCartDialog();
            dialog.setArguments(new Bundle());
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
            dialog.show(getFragmentManager(), "");
            // The removal runs only when the user confirms, and it passes no promotion id, so a
            // plain removal is sent.
            dialog.setListener(new DeleteProductForCartDialog.ConfirmDeleteListener() {
                @Override
                public void onConfirm() {
                    removeProducts("");
                }
            });
        }

    }

    /**
     * An empty pmtId sends a plain removal. A non-empty one also sends pmtId and mainType "23",
     * which deleteProductForProductId uses for rows whose mainType is 23.
     */
    private void removeProducts(String pmtId){
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productIds", selectedProductIds);
        if (!TextUtils.isEmpty(pmtId)){
            params.put("pmtId",pmtId);
            params.put("mainType","23");
        }
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/removeProductCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                cartResponse = (ShopCartResponse) object;
                if (cartResponse.getCode() != 0) {
                    Toast.makeText(getActivity(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // The deleted products' marks are dropped while cartProducts still holds the
                    // old rows, before refreshCartUi rebuilds the list from the reply.
                    for (int i = 0; i < cartProducts.size(); i++) {
                        CartProduct product = cartProducts.get(i);
                        if (product.isLocalSelected()) {
                            selectionStates.remove(product.getProductId());
                        }
                    }
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
                }
                // Runs after error codes too, redrawing from whatever reply arrived.
                refreshCartUi();
            }

            @Override
            public void onMessage(String s) {
                // On a request failure only the spinner is hidden; the cart and its marks stay as
                // they were.
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * 确认下单
     *
     * @param view
     */
    @OnClick(R.id.tv_jiesuan)
    public void goOrdersConfirmation(View view) {
        // Checkout depends on the server-side isSelect flag, not on the edit-mode marks, and one
        // selected row is enough.
        boolean isSelected = false;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (cartProducts.get(i).isSelect()) {
                isSelected = true;
                break;
            }
        }
        // The analytics event is sent on every tap, whether or not anything is selected.
        reportCartCheckout();
        if (isSelected) {
            OrdersConfirmationActivity.goOrdersConfirmationActivity(getActivity());
        } else {
            Toast.makeText(getActivity(), "您还未选择商品哦!", Toast.LENGTH_SHORT).show();
        }

    }

    private void reportCartCheckout() {
        List<String> alias = new ArrayList<>();
        alias.add("CartClear");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), alias, 11, "购物车结算");
    }

    /**
     * 一键回到顶部
     *
     * @param view
     */
    @OnClick(R.id.btn_return_top)
    public void returnTop(View view) {
        // The cart list is on screen whenever it has rows, so it is scrolled; otherwise the
        // recommendation recycler is the visible view.
        if (cartProducts != null && cartProducts.size() > 0) {
            listView.setSelection(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }

        btn_return_top.setVisibility(View.GONE);
    }

    private void deselectAllProducts() {
        // Rebuilds selectionStates from scratch so marks of products no longer in the cart are
        // dropped, then clears every row's flag and redraws.
        if (cartProducts != null && cartProducts.size() >= 1) {
            selectionStates = new SparseArray<>();
            for (int i = 0; i < cartProducts.size(); i++) {
                selectionStates.put(cartProducts.get(i).getProductId(), false);
                cartProducts.get(i).setLocalSelected(false);
            }
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/getCart.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                cartResponse = (ShopCartResponse) object;
                // Code 102 is treated like 0 and shows no message. Any other non-zero code shows
                // the server message, and the reply is still rendered.
                if (cartResponse.getCode() != 0 && cartResponse.getCode() != 102) {
                    Toast.makeText(getActivity(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                refreshCartUi();
            }

            @Override
            public void onMessage(String s) {
                // A failed cart load switches the whole screen to the retry view, whose retry
                // button calls initData again.
                stateView.showRetry();
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * Fetches recommended products of type "3" and binds the same list to both the footer grid and
     * the recycler, so both views show the same items.
     */
    private void loadRecommendProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        String result = jsonObject.getString("result");
                        // result is a JSON object mapping type keys to product arrays. The key "3"
                        // matches the types parameter, so {"3":[...]} yields that array.
                        Type mapType = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> productTypeMap = new Gson().fromJson(result, mapType);
                        homeTopProducts = productTypeMap.get("3");
                        homeProductAdapter = new HomeProductAdapter(getActivity(), homeTopProducts);
                        recommendGrid.setAdapter(homeProductAdapter);
                        productAdapter = new HomeTopProductAdapter(getActivity(), homeTopProducts);
                        recyclerView.setAdapter(productAdapter);
                        productAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int productId, String productCode) {
                                // The member id is read again here because the user may have
                                // logged in after the screen was built.
                                memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addProductToCart(productId, 1, productCode);
                                } else {
                                    LoginActivity.goLoginActivity(getActivity(), 0);
                                }
                            }
                        });
                        listView.loadHomeSuccess();
                        recyclerView.setNoMore();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The content view replaces the loading state even when the code is non-zero or
                // parsing fails.
                stateView.showContent();
            }

            @Override
            public void onMessage(String s) {
                stateView.showRetry();
                ll_loading.setVisibility(View.GONE);
            }
        }, String.class));
    }


    /**
     * 加入购物车
     *
     * @param productId
     * @param count
     * @param productCode
     */
    private void addProductToCart(int productId, int count, String productCode) {
        // The "product" parameter carries a JSON array, so the single item is wrapped in a
        // one-element list.
        List<AddCart> addCarts = new ArrayList<>();
        AddCart addCart = new AddCart(productId, count, productCode);
        addCarts.add(addCart);
        String jsonArray = JsonUtils.toJson(addCarts);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", jsonArray);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                CartListResponse response = (CartListResponse) object;
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), response.getMsg());
                }
                // The reply's total goods count is posted to EventBus whether the add succeeded or
                // not, and then the cart is reloaded.
                LevelBean levelBean = new LevelBean(response.getGoodsTotalNumber());
                EventBus.getDefault().post(levelBean);
                IndexBean indexBean = new IndexBean();
                indexBean.setIndex(1);
                initData();
                reportRecommendProductEvent();
            }

            @Override
            public void onMessage(String s) {
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    private void reportRecommendProductEvent() {
        List<String> alias = new ArrayList<>();
        alias.add("RecommendProduct");
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), alias, 13, "买二付一加入购物车");
    }

    /**
     * Flattens promotion groups into one row list and copies each group's two titles, use flag and
     * id onto its products, so every row carries its group's promotion. For example, groups of 2
     * and 3 products give a 5-row list; a null input leaves an empty list.
     */
    private void buildCartProductList(List<ProductForShopCart> productForShopCartList) {
        cartProducts = new ArrayList<>();
        if (productForShopCartList != null && productForShopCartList.size() >= 0) {
            for (int i = 0; i < productForShopCartList.size(); i++) {
                ProductForShopCart bean = productForShopCartList.get(i);
                for (int j = 0; j < bean.getProduct().size(); j++) {
                    bean.getProduct().get(j).setPmtTitle(bean.getPmtTitle());
                    bean.getProduct().get(j).setPmtTitle2(bean.getPmtTitle2());
                    bean.getProduct().get(j).setPmtUse(bean.getPmtUse());
                    bean.getProduct().get(j).setPmtId(bean.getPmtId());
                    cartProducts.add(bean.getProduct().get(j));
                }
            }
        }
    }

    /**
     * Shared renderer for every cart reply. It hides the spinner, rebuilds and hands over the
     * rows, ends the recycler refresh, then chooses between the empty layout and the cart layout.
     */
    private void refreshCartUi() {
        ll_loading.setVisibility(View.GONE);
        buildCartProductList(cartResponse.getProduct());
        cartAdapter.updateProducts(cartProducts);
        recyclerView.refreshComplete();

            //第一次请求getshopcart接口如果isTextShow不为空才修改
            if (SharedPrefsUtils.getBoolean2(getActivity(),"getTitleForShopCart",true)){
                // "Y" shows the tip row, any other non-empty value hides it, and an empty value
                // leaves it unchanged.
                String isTextShow=cartResponse.getTextShow();
                if (!TextUtils.isEmpty(isTextShow)){
                    if (isTextShow.equals("Y")){
                        cardTitleContainer.setVisibility(View.VISIBLE);
                    }else {
                        cardTitleContainer.setVisibility(View.GONE);
                    }
                }
            }
        loadFreePostPrice();
        // The cart's total goods count is posted on every render so any subscriber can update.
        LevelBean levelBean = new LevelBean(cartResponse.getGoodsTotalNumber());
        EventBus.getDefault().post(levelBean);
        // An empty cart hides the cart layout and the edit button and forces normal mode, since
        // there is nothing to edit or delete.
        if (cartProducts == null || cartProducts.size() < 1) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_show_content.setVisibility(View.GONE);
            btn_return_top.setVisibility(View.GONE);
            headerLayout.setRightText("编辑");
            cartAdapter.setEditMode(false);
            rl_delete.setVisibility(View.GONE);
            rl_jiesuan.setVisibility(View.VISIBLE);
            headerLayout.hideRightTextButton();
        } else {
            // getTotalAmt is shown as the saved amount, formatted by formatDecimal2.
            tv_free_post_title.setText("已节省：¥" + TextFormatUtils.formatDecimal2(cartResponse.getTotalAmt() + ""));
            recyclerView.setVisibility(View.GONE);
            rl_show_content.setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceSpans(tv_total_price, cartResponse.getTotalprice(), getActivity());
            updateCheckAllState();
            headerLayout.showRightTextButton();
        }
        // The first render seeds the marks and starts the recommendations load, which later shows
        // the content. Later renders copy the marks back onto the rebuilt rows and show the
        // content directly.
        if (firstLoad) {
            firstLoad = false;
            initSelectionStates();
            loadRecommendProducts();
        } else {
            restoreSelectionStates();
            stateView.showContent();
        }
    }

    /**
     * 查询距离免邮差价
     */
    private void loadFreePostPrice() {
        // Skipped when the reply has no product groups; the spread bar then keeps its last
        // visibility.
        if (cartResponse.getProduct() != null && cartResponse.getProduct().size() != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("memberId", memberId);
            executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/getShoppingCartPrice.html", params, new ResponseCallback() {
                @Override
                public void onResult(Object object) {
                    CheckSpreadPricBean response = (CheckSpreadPricBean) object;
                    CheckSpreadPricBean.ResultBean resultBean = response.getResult();
                    // A non-zero remaining amount is shown only while the cart's product count is
                    // non-zero. It is printed with two decimals, so 12.5 becomes "12.50" and 3
                    // becomes "3.00".
                    if (resultBean.getFreePostLeftAmount() != 0.0) {
                        priceSpreadLayout.setVisibility(View.VISIBLE);
                        if (cartResponse.getProductCount() == 0) {
                            priceSpreadLayout.setVisibility(View.GONE);
                        } else {
                            priceSpreadLayout.setVisibility(View.VISIBLE);
                        }
                        String price = new DecimalFormat("######0.00").format(resultBean.getFreePostLeftAmount());
                        priceSpreadView.setText(price);
                    } else {
                        //子布局隐藏
                        priceSpreadLayout.setVisibility(View.GONE);
                    }
                }


                // Failures are ignored and the bar stays as it was.
                @Override
                public void onMessage(String s) {

                }
            }, CheckSpreadPricBean.class));
        }

    }

    private void restoreSelectionStates() {
        // When the stored marks are missing or their count differs from the row count, every
        // current product's entry is reset to false before the marks are copied back.
        if (selectionStates == null || selectionStates.size() < 1 || selectionStates.size() != cartProducts.size()) {
            initSelectionStates();
        }
        for (int i = 0; i < cartProducts.size(); i++) {
            CartProduct cartProduct = cartProducts.get(i);
            // A product with no entry defaults to unmarked.
            cartProduct.setLocalSelected(selectionStates.get(cartProduct.getProductId(), false));
        }
    }

    private void initSelectionStates() {
        // Adds a false entry for each product without clearing existing keys.
        if (cartProducts != null && cartProducts.size() >= 1) {
            for (int i = 0; i < cartProducts.size(); i++) {
                selectionStates.put(cartProducts.get(i).getProductId(), false);
            }
        }
    }

    /**
     * 全选与全不选时改变SparseArray的值
     *
     * @param flag
     */
    private void setAllSelectionStates(boolean flag) {
        // Used by the delete-all box and by updateBtnDeleteState to mark or unmark all rows in
        // selectionStates.
        for (int i = 0; i < cartProducts.size(); i++) {
            selectionStates.put(cartProducts.get(i).getProductId(), flag);
        }
    }

    /**
     * 初始化是按钮状态
     */
    private void updateCheckAllState() {
        // The icon shows all-checked when every row is either selected or has a non-zero
        // redemption value. For example, an unselected row with redemption 1 still counts as
        // checked, while one with redemption 0 does not.
        boolean checkAll = true;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (!cartProducts.get(i).isSelect() && cartProducts.get(i).getRedemption() == 0) {
                checkAll = false;
            }
        }
        if (checkAll) {
            cb_check_all.setButtonDrawable(R.drawable.icon_shopcart_select);
        } else {
            cb_check_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
        }
    }


    @Override
    public void onRefresh() {
        // Waits 1000 ms, ends the list's pull indicator, and reloads the cart and the
        // recommendations.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                initData();
                pageNumber = 1;
                loadRecommendProducts();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Called by the adapter after a row's mark changes. It records that row's mark, then sets the
     * delete-all box to selected with an empty tag only when every row is marked; otherwise the
     * box is unselected with tag "1".
     */
    @Override
    public void updateBtnDeleteState(int position) {
        boolean btnDeletable = true;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (!cartProducts.get(i).isLocalSelected()) {
                btnDeletable = false;
                break;
            }
        }
        selectionStates.put(cartProducts.get(position).getProductId(), cartProducts.get(position).isLocalSelected());
        if (btnDeletable) {
            cb_delete_all.setTag("");
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_select);
            setAllSelectionStates(true);
        } else {
            cb_delete_all.setTag("1");
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
        }
    }


    @Override
    public void deleteProductForProductId(int position) {
        selectedProductIds = "";
        final CartProduct product = cartProducts.get(position);
        selectedProductIds = product.getProductId() + "_" + product.getProductCode();
        // The promotion id is turned into text now, and the dialog callback uses it later.
        final String pmtId = ""+product.getPmtId();
        DeleteProductForCartDialog dialog = new DeleteProductForCartDialog();
        dialog.setArguments(new Bundle());
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        dialog.show(getFragmentManager(), "");
        dialog.setListener(new DeleteProductForCartDialog.ConfirmDeleteListener() {
            @Override
            public void onConfirm() {
                if (product.getMainType() == 23){
                    removeProducts(pmtId);
                }else {
                    removeProducts("");
                }
            }
        });
    }

    @Override
    public void updateCartCounts(int position) {
        // The row already carries the new count from the adapter; the request sends it and renders
        // the reply.
        CartProduct product = cartProducts.get(position);
        updateCartProduct(product);
    }

    @Override
    public void updateCheckState(int position) {
        // Sends the row's current isSelect value to the server and redraws from the reply, which
        // carries the new selection and totals.
        CartProduct product = cartProducts.get(position);
        checkCartProductState(product.getProductId() + "", product.getProductCode(), product.isSelect(), 1, false);
    }

    /**
     * type 1 targets one product by id and code. Any other type omits them and relies on isAll, as
     * onCheckedChanged does with type 2.
     */
    private void checkCartProductState(String productId, String productCode, boolean isSelect, int type, boolean isAll) {
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        if (type == 1) {
            params.put("productId", productId);
            params.put("productCode", productCode);
        }
        params.put("isAll", isAll + "");
        params.put("isSelect", isSelect + "");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/isHave.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                cartResponse = (ShopCartResponse) object;
                if (cartResponse.getCode() != 0) {
                    Toast.makeText(getActivity(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                refreshCartUi();
            }

            @Override
            public void onMessage(String s) {
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * 调用修改数量接口
     *
     * @param product
     */
    private void updateCartProduct(CartProduct product) {
        // Sends the count already set on the row. The reply replaces the cart and is rendered even
        // when it carries an error code.
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productId", product.getProductId() + "");
        params.put("productCode", product.getProductCode());
        params.put("count", product.getCount() + "");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/updateProductCart.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                cartResponse = (ShopCartResponse) object;
                if (cartResponse.getCode() != 0) {
                    // Codes 203 and 204 use a dedicated toast; other non-zero codes use a plain
                    // one.
                    if(cartResponse.getCode() == 203 || cartResponse.getCode() == 204){
                        ToastUtils.showNotMoreToast(getContext(),cartResponse.getMsg());
                    }else {
                        Toast.makeText(getActivity(), cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                refreshCartUi();
            }

            @Override
            public void onMessage(String s) {
                ToastUtils.showRetryToast(getActivity());
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Asks the server for the opposite of its current all-selected flag, so a tap selects or
        // clears the whole cart. The setButtonDrawable calls elsewhere only change the icon and do
        // not fire this.
        checkCartProductState("", "", !cartResponse.getIsAll(), 2, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void RereshData(InvoiceModel model) {
        // Any InvoiceModel event reloads the cart.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void RereshData(IndexBean indexBean) {
        // Any IndexBean event reloads the cart.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LoginSuccess(RefundModel model) {
        // A RefundModel event reads the stored member id again before reloading, so a newly stored
        // id is used.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RangeBean rangeModel) {
        // Maps the event's start to productId, its label to productCode and its end to
        // promotionId. Only code 0 reloads the cart; otherwise nothing changes.
        Map<String, String> params = new HashMap<>();
        params.put("productId", "" + rangeModel.getStart());
        params.put("productCode", rangeModel.getLabel());
        params.put("promotionId", "" + rangeModel.getEnd());
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/updateProductPmt.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object object) {
                BaseResponse response = (BaseResponse) object;
                if (response.getCode() == 0) {
                    initData();
                }
            }

            @Override
            public void onMessage(String s) {

            }
        }, BaseResponse.class));
    }





    @Override
    public void onCardClick() {
        // Shows an info dialog when the adapter reports a tap on the card.
        ShowCartInfoDialog dialog = new ShowCartInfoDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
        dialog.show(getFragmentManager(), "");
    }


    /**
     * 普通GridView 点击商品事件
     */
    class ProductItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens detail for the footer grid item at this position; homeProductAdapter is set
            // only after the recommendations load.
            ProductDetailActivity.goProductDetailActivity(getActivity(), "" + homeProductAdapter.getItem(position).getProductId());
        }
    }


    /**
     * 产品首页通用适配器
     */
    class HomeProductAdapter extends CommonAdapter<HomeTopProduct> {

        public HomeProductAdapter(Context context, List<HomeTopProduct> list) {
            super(context, list, R.layout.item_home_grid);
        }

        @Override
        public void convert(CommonViewHolder holder, final HomeTopProduct product, int position) {
            TextView tv_product_price = (TextView) holder.getView(R.id.tv_product_price);
            ImageView iv_grid_image = (ImageView) holder.getView(R.id.iv_grid_image);
            RelativeLayout rl_bg = (RelativeLayout) holder.getView(R.id.rl_bg);
            TextFormatUtils.setSmallPriceText(tv_product_price, product.getPrice(), getActivity());
            holder.setText2(R.id.tv_product_name, product.getProductShowName());
            Glide.with(ShopCartFragment.this)
                    .load(ImageUtils.toUrl400(product.getProductImgUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(iv_grid_image);
            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(memberId)) {
                        // The product id arrives as text and is parsed to int, so it must be
                        // numeric or Integer.parseInt throws. This button uses the memberId field
                        // as it stands, without reading preferences again.
                        addProductToCart(Integer.parseInt(product.getProductId()), 1, product.getProductCode());
                    } else {
                        LoginActivity.goLoginActivity(getActivity(), 0);
                    }
                }
            });

            rl_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailActivity.goProductDetailActivity(getActivity(), product.getProductId());
                }
            });
        }
    }
}
