/*
 * Shows the signed-in member's shopping cart. It loads the cart from the server, flattens its
 * promotion groups into one product list for the list adapter, and lets the user check items,
 * change counts, delete items and go to checkout. Every request that returns a cart ends in
 * refreshCartView, which rebuilds cartProducts, redraws totals, and shows either the cart list or,
 * when the cart is empty, a recommendation grid. Checkout follows the server-side check flag
 * (isSelect). Edit-mode deletion follows a local flag (isLocalSelected), mirrored in
 * selectedStates by product id. The first cart load also starts the recommendations request, and
 * later changes arrive as EventBus events that reload the cart.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.InvoiceModel;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.RangeBean;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.CartAdapter;
import com.fenlalia.jyw.adapter.HomeTopProductAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.BaseResponse;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.CartProduct;
import com.fenlalia.jyw.bean.CheckSpreadPricBean;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.ProductForShopCart;
import com.fenlalia.jyw.bean.ShopCartResponse;
import com.fenlalia.jyw.fragment.DeleteProductForCartDialog;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.ImageUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.DividerGridItemDecoration;
import com.fenlalia.jyw.view.HeaderLayout;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xrecyclerview.XRecyclerView;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the check-all box, the adapter's row callbacks and the cart
 * list's pull gestures, so all of them share the fields below.
 */
public class ShopCartActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CartAdapter.CartActionListener, XListView.IXListViewListener {
    /**
     * Set by loadRecommendProducts and read by GridItemClickListener, so it stays null until
     * recommendations have loaded.
     */
    HomeGridAdapter gridAdapter;
    private MyGridView recommendGrid;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_my_cart)
    XListView listView;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    @BindView(R.id.rl_show_content)
    RelativeLayout rl_show_content;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.rl_jiesuan)
    RelativeLayout rl_jiesuan;
    @BindView(R.id.cb_check_all)
    CheckBox cb_check_all;
    @BindView(R.id.cb_delete_all)
    CheckBox cb_delete_all;
    @BindView(R.id.tv_free_post_title)
    TextView tv_free_post_title;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_show_card_title)
    LinearLayout ll_show_card_title;
    @BindView(R.id.stateView)
    StateView stateView;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    private CartAdapter cartAdapter;
    /**
     * Posts the one-second delayed cart reloads after pull-to-refresh gestures on either list.
     */
    private Handler handler = new Handler();
    /**
     * Read from shared preferences in initView and read again on the login event and on
     * recommendation join clicks; every cart request sends it.
     */
    private String memberId = "";
    /**
     * Holds comma-separated "id_code" pairs built by the two delete paths; removeProducts reads
     * this field, so it must be filled before that call.
     */
    private String productIds = "";
    /**
     * Maps product id to the local delete selection. It outlives reloads because fillCartProducts
     * creates new CartProduct objects each time, and restoreSelection copies the flags back from
     * here.
     */
    private SparseArray<Boolean> selectedStates = new SparseArray<Boolean>();
    /**
     * Null until the first cart response, then replaced on every refreshCartView.
     */
    List<CartProduct> cartProducts;
    @BindView(R.id.btn_return_top)
    ImageButton btn_return_top;
    /**
     * True only until the first refreshCartView, which then initialises the selection map and
     * requests recommendations once.
     */
    private boolean firstLoad = true;
    /**
     * Set once a load-more request is sent from the recommendation list; while it is true, further
     * load-more gestures are ignored.
     */
    private boolean loadingMore = false;
    private int pageNumber = 1;
    private int pageSize = 10;
    List<HomeTopProduct> homeTopProducts;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private HomeTopProductAdapter recyclerAdapter;
    /**
     * Inflated once in initView and attached to the cart list as footer (recommendations) and
     * header (card title / price spread).
     */
    private View recommendView;
    private View headerView;
    private View cardTitleView;
    LinearLayout cardTitleLayout;
    RelativeLayout priceSpreadLayout;
    TextView priceSpreadText;
    ImageButton closeButton;
    TextView cardTitleText;

    /**
     * Starts the cart screen from any Context with no extras.
     */
    public static void goShopCartActivity(Context context) {
        Intent intent = new Intent(context, ShopCartActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the cart reports the "shopcart" page again.
        initTracker("shopcart", "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shop_cart);
        // Views must be bound before initView touches them. initData comes after initView because
        // its callbacks use cartAdapter and stateView.
        ButterKnife.bind(this);
        initView();
        initData();
        // Registered only after the first request is sent; it is undone in onDestroy so no events
        // reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // The header and footer views are inflated only once even if initView is called again.
        if (recommendView == null) {
            recommendView = LayoutInflater.from(activity).inflate(R.layout.fragment_recommend_product, null, false);
            headerView = LayoutInflater.from(activity).inflate(R.layout.shop_cart_header, null, false);
            cardTitleView = LayoutInflater.from(activity).inflate(R.layout.header_show_card_title, null, false);
        }
        // Read before any request so that initData sends the stored member id.
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        recommendGrid = (MyGridView) recommendView.findViewById(R.id.gv_recommend_product);
        recommendGrid.setFocusable(false);
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingMoreEnabled(true);//是否需要加载更多上拉控件
        priceSpreadLayout = (RelativeLayout) cardTitleView.findViewById(R.id.rl_price_spread);
        TextView spreadText = (TextView) cardTitleView.findViewById(R.id.tv_spread);
        priceSpreadText = (TextView) cardTitleView.findViewById(R.id.tv_price_spread);

        cardTitleLayout = ((LinearLayout) cardTitleView.findViewById(R.id.ll_show_card_title2));
        closeButton = ((ImageButton) cardTitleView.findViewById(R.id.iv_close));
        cardTitleText = ((TextView) cardTitleView.findViewById(R.id.tv_card_title));
        // Two-colour notice built with HTML font tags; the second span is shown in red (#f23030).
        cardTitleText.setText(Html.fromHtml("<font  color=\"#333333\"> 若使用平安健康卡支付，</font><font color=\"#f23030\">需要单独结算平安产品</font>"));

        spreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SpreadPriceActivity.class);
                startActivity(intent);
            }
        });

        // cartProducts is still null here; the adapter gets real rows later through
        // updateProducts.
        cartAdapter = new CartAdapter(getSupportFragmentManager(), activity, cartProducts);
        // The header is added before setAdapter, as older ListView versions require; the
        // recommendation grid sits in the footer below the cart rows.
        listView.addHeaderView(cardTitleView);
        listView.setAdapter(cartAdapter);
        listView.addFooterView(recommendView);
        listView.setPullLoadEnable(true);
        cartAdapter.setListener(this);
        listView.setXListViewListener(this);
        cb_check_all.setOnCheckedChangeListener(this);

        headerLayout.showTitle("购物车");
        headerLayout.showLeftBackButton();
        // The right text button toggles edit mode and jumps to the top so the delete bar and the
        // first rows are in view together.
        headerLayout.showRightTextButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEditMode();
                listView.setSelection(0);
            }
        });

        // Hiding the card title also stores false under "getTitleForShopCart", so refreshCartView
        // will not show it again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardTitleLayout.setVisibility(View.GONE);
                SharedPrefsUtils.putBoolean2(activity, "getTitleForShopCart", false);
            }
        });

        // An empty listener makes the title strip clickable, so taps on it are consumed there and
        // do not reach the views below.
        ll_show_card_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The loading state stays until loadRecommendProducts or a later refresh calls
        // showContent; retry repeats the cart request.
        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initData();
            }
        });

        // Updates the adapter rows and selectedStates together so they stay in step. The tag
        // starts unset, and "" + null is "null" rather than "1", so the first click takes the
        // deselect branch and sets the tag to "1".
        cb_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tag "1" means the next click selects everything
                if (("" + v.getTag()).equals("1")) {
                    cb_delete_all.setTag("");
                    cartAdapter.selectAll(true);
                    selectAllProducts(true);
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_select);
                } else {
                    cb_delete_all.setTag("1");
                    cartAdapter.selectAll(false);
                    selectAllProducts(false);
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
                }
            }
        });


        // Two-column grid for the recommended products, shown in place of the cart when the cart
        // is empty.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new DividerGridItemDecoration(activity, true, 1));

        // Refresh reloads the cart after one second; load-more increases pageNumber and requests
        // recommendations once, guarded by loadingMore.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                if (!loadingMore) {
                    pageNumber++;
                    loadRecommendProducts();
                    //加载更多
                    loadingMore = true;
                }
            }
        });


        // The back-to-top button shows when the last visible child's adapter position is above 5,
        // for example position 6 or later, and hides otherwise.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastPosition > 5) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });
        // On the cart list the button shows whenever the first visible item is past position 0,
        // which is the card title header.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem > 0) {
                    btn_return_top.setVisibility(View.VISIBLE);
                } else {
                    btn_return_top.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The label text is the only edit-mode state, compared with "编辑" (Edit). Entering edit mode
     * clears the local selections and swaps the checkout bar for the delete bar; "完成" (Done)
     * reverses this. refreshCartView also resets the label when the cart empties.
     */
    private void toggleEditMode() {
        if (headerLayout.getRightText().equals("编辑")) {
            headerLayout.setRightText("完成");
            clearSelection();
            cartAdapter.setEditMode(true);
            rl_delete.setVisibility(View.VISIBLE);
            rl_jiesuan.setVisibility(View.GONE);
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
        } else {
            headerLayout.setRightText("编辑");
            cartAdapter.setEditMode(false);
            rl_delete.setVisibility(View.GONE);
            rl_jiesuan.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Collects locally selected rows only. For example, products 5/A and 7/B build "5_A,7_B,",
     * which is trimmed to "5_A,7_B". Bulk removal never sends a promotion id.
     */
    @OnClick(R.id.btn_delete)
    public void deleteProduct(View view) {
        productIds = "";
        for (int i = 0; i < cartProducts.size(); i++) {
            CartProduct cartProduct = cartProducts.get(i);
            if (cartProduct.isLocalSelected()) {
                productIds += cartProduct.getProductId() + "_" + cartProduct.getProductCode() + ",";
            }
        }
        if (TextUtils.isEmpty(productIds)) {
            Toast.makeText(activity, "请选择要删除的商品!", Toast.LENGTH_SHORT).show();
        } else {
            // Drops the trailing comma left by the loop.
            productIds = productIds.substring(0, productIds.lastIndexOf(","));
            DeleteProductForCartDialog dialog = new DeleteProductForCartDialog();
            dialog.setArguments(new Bundle());
            dialog.setStyle(0, R.style.ActionSheetDialogStyle);
            dialog.show(getSupportFragmentManager(), "");
            // Nothing is removed until the user confirms in the dialog; cancelling leaves
            // productIds set, but every delete path rebuilds it first.
            dialog.setListener(new DeleteProductForCartDialog.ConfirmDeleteListener() {
                @Override
                public void onConfirm() {
                    removeProducts("");
                }
            });
        }
    }

    /**
     * Adapter callback for deleting one row. Only products with mainType 23 send their promotion
     * id, so the server can remove them together with that promotion.
     */
    @Override
    public void deleteProductForProductId(final int position) {
        productIds = "";
        final CartProduct cartProduct = cartProducts.get(position);
        productIds = cartProduct.getProductId() + "_" + cartProduct.getProductCode();
        // The id is captured now because a refresh can replace cartProducts before the user
        // confirms.
        final String pmtId = "" + cartProduct.getPmtId();
        DeleteProductForCartDialog dialog = new DeleteProductForCartDialog();
        dialog.setArguments(new Bundle());
        dialog.setStyle(0, R.style.ActionSheetDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setListener(new DeleteProductForCartDialog.ConfirmDeleteListener() {
            @Override
            public void onConfirm() {
                if (cartProduct.getMainType() == 23) {
                    removeProducts(pmtId);
                } else {
                    removeProducts("");
                }
            }
        });
    }

    /**
     * Sends the current productIds field. An empty pmtId leaves out both pmtId and mainType. The
     * reply is the new cart, so the screen always redraws from it.
     */
    private void removeProducts(String pmtId) {
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("productIds", productIds);
        if (!TextUtils.isEmpty(pmtId)) {
            params.put("pmtId", pmtId);
            params.put("mainType", "23");
        }
        String url = "https://api.mall.example/mall-api-mobile/shopping160/removeProductCarts.html";
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                cartResponse = (ShopCartResponse) response;
                if (cartResponse.getCode() != 0) {
                    Toast.makeText(activity, cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    // Runs before refreshCartView because cartProducts still holds the old rows
                    // with their local flags; removed ids then leave selectedStates.
                    for (int i = 0; i < cartProducts.size(); i++) {
                        CartProduct cartProduct = cartProducts.get(i);
                        if (cartProduct.isLocalSelected()) {
                            selectedStates.remove(cartProduct.getProductId());
                        }
                    }
                    cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
                }
                // Runs on error codes too, so the view shows whatever cart the server returned.
                refreshCartView();
            }

            @Override
            public void onMessage(String message) {
                // On transport failure only the overlay is hidden and the cart stays as it was.
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }


    /**
     * Checkout depends on the server-side isSelect flags, not the local delete flags. The event is
     * reported whether or not anything is selected.
     */
    @OnClick(R.id.tv_go_pay)
    public void goOrdersConfirmation(View view) {
        boolean isSelected = false;
        for (int i = 0; i < cartProducts.size(); i++) {
            CartProduct cartProduct = cartProducts.get(i);
            if (cartProduct.isSelect()) {
                isSelected = true;
                break;
            }
        }
        reportCheckoutEvent();
        if (isSelected) {
            OrdersConfirmationActivity.goOrdersConfirmationActivity(activity);
        } else {
            Toast.makeText(activity, "您还未选择商品哦!", Toast.LENGTH_SHORT).show();
        }
    }

    private void reportCheckoutEvent() {
        List<String> list = new ArrayList<String>();
        list.add("CartClear");
        String des = "购物车结算";
        com.umeng.analytics.MobclickAgent.onEvent(activity, list, 11, des);
    }

    /**
     * Scrolls whichever list is showing: the cart list when it has rows, otherwise the
     * recommendation grid.
     */
    @OnClick(R.id.btn_return_top)
    public void returnTop(View view) {
        if (cartProducts != null && cartProducts.size() > 0) {
            listView.setSelection(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
        btn_return_top.setVisibility(View.GONE);
    }


    /**
     * Using a fresh SparseArray also drops ids of products no longer in the cart; the adapter is
     * redrawn so the check marks clear.
     */
    private void clearSelection() {
        if (cartProducts != null && cartProducts.size() >= 1) {
            selectedStates = new SparseArray<>();
            for (int i = 0; i < cartProducts.size(); i++) {
                selectedStates.put(cartProducts.get(i).getProductId(), false);
                cartProducts.get(i).setLocalSelected(false);
            }
            cartAdapter.notifyDataSetChanged();
        }
    }


    private ShopCartResponse cartResponse;

    /**
     * Codes 0 and 102 are accepted silently, and any other code shows the server message. Both
     * cases still redraw from the response, while a transport failure shows the retry state.
     */
    @Override
    protected void initData() {
        String url = "https://api.mall.example/mall-api-mobile/shopping160/getCart.html";
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                cartResponse = (ShopCartResponse) response;
                if (cartResponse.getCode() == 0 || cartResponse.getCode() == 102) {

                } else {
                    Toast.makeText(activity, cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                refreshCartView();
            }

            @Override
            public void onMessage(String message) {
                stateView.showRetry();
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * Parsed by hand from a string reply. The result is a map keyed by type, so key "3" matches
     * the "types" parameter. The same list feeds both the footer grid and the recycler, and both
     * adapters are replaced on each call.
     */
    private void loadRecommendProducts() {
        String url = "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html";
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                JSONObject json = null;
                try {
                    json = new JSONObject(response.toString());
                    if (json.getInt("code") == 0) {
                        String result = json.getString("result");
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Map<String, List<HomeTopProduct>> data = gson.fromJson(result, type);
                        // Null if the reply has no "3" key.
                        homeTopProducts = data.get("3");

                        gridAdapter = new HomeGridAdapter(activity, homeTopProducts);
                        recommendGrid.setAdapter(gridAdapter);
                        recyclerAdapter = new HomeTopProductAdapter(activity, homeTopProducts);
                        recyclerView.setAdapter(recyclerAdapter);
                        recyclerAdapter.setOnJoinClickListener(new HomeTopProductAdapter.OnJoinClickListener() {
                            @Override
                            public void onJoin(int productId, String productCode) {
                                // Read again because the user may have logged in since initView.
                                memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
                                if (!TextUtils.isEmpty(memberId)) {
                                    addToCart(productId, 1, productCode);
                                } else {
                                    LoginActivity.goLoginActivity(activity, 0);
                                }
                            }
                        });
                        listView.stopLoad();
                        recyclerView.setNoMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when the code is non-zero or parsing fails, ending the loading state
                // started in initView.
                stateView.showContent();
            }

            @Override
            public void onMessage(String message) {
                stateView.showRetry();
                ll_loading.setVisibility(View.GONE);
            }
        }, String.class));
    }

    /**
     * Sends a one-element list serialised to JSON. After the reply it posts the new total count,
     * an index event set to 1 and an AvatarModel.
     */
    private void addToCart(int productId, int count, String productCode) {
        List<AddCart> addCartList = new ArrayList<>();
        AddCart addCart = new AddCart(productId, count, productCode);
        addCartList.add(addCart);
        String product = JsonUtils.toJson(addCartList);
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("product", product);
        String url = "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html";
        executeRequest(HttpClient.request(activity, url, params, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                CartListResponse cartListResponse = (CartListResponse) response;
                if (cartListResponse.getCode() != 0) {
                    ToastUtils.showErrorToast(activity, cartListResponse.getMsg());
                } else {
                    ToastUtils.showSuccessToast(activity, cartListResponse.getMsg());
                }
                int totalCount = cartListResponse.getGoodsTotalNumber();
                EventBus.getDefault().post(new LevelBean(totalCount));
                IndexBean bean = new IndexBean();
                bean.setIndex(1);
                EventBus.getDefault().post(bean);
                // This activity subscribes to AvatarModel too, so the add always ends in initData
                // reloading this cart.
                EventBus.getDefault().post(new AvatarModel());
                reportRecommendEvent();
            }

            @Override
            public void onMessage(String message) {
                ToastUtils.showRetryToast(activity);
            }
        }, CartListResponse.class));
    }

    private void reportRecommendEvent() {
        List<String> list = new ArrayList<String>();
        list.add("RecommendProduct");
        String des = "买二付一加入购物车";
        com.umeng.analytics.MobclickAgent.onEvent(activity, list, 13, des);
    }

    /**
     * Flattens the promotion groups and copies each group's promotion fields onto its products, so
     * rows and deleteProductForProductId can read pmtId. For example, groups of 2 and 1 products
     * give 3 entries in server order. Null input gives an empty list.
     */
    private void fillCartProducts(List<ProductForShopCart> productForShopCarts) {
        cartProducts = new ArrayList<>();
        if (productForShopCarts != null && productForShopCarts.size() >= 0) {
            for (int i = 0; i < productForShopCarts.size(); i++) {
                ProductForShopCart productForShopCart = productForShopCarts.get(i);
                for (int j = 0; j < productForShopCart.getProduct().size(); j++) {
                    productForShopCart.getProduct().get(j).setPmtTitle(productForShopCart.getPmtTitle());
                    productForShopCart.getProduct().get(j).setPmtTitle2(productForShopCart.getPmtTitle2());
                    productForShopCart.getProduct().get(j).setPmtUse(productForShopCart.getPmtUse());
                    productForShopCart.getProduct().get(j).setPmtId(productForShopCart.getPmtId());
                    cartProducts.add(productForShopCart.getProduct().get(j));
                }
            }
        }
    }

    /**
     * Every cart-returning request ends here. The order matters because each step below reads the
     * cartProducts that fillCartProducts has just rebuilt.
     */
    private void refreshCartView() {
        ll_loading.setVisibility(View.GONE);
        fillCartProducts(cartResponse.getProduct());
        cartAdapter.updateProducts(cartProducts);
        recyclerView.refreshComplete();
        // The preference defaults to true and becomes false only when the user closes the title. A
        // non-empty textShow of "Y" shows the title, any other value hides it, and an empty value
        // leaves it as it was.
        boolean isSetTitle = SharedPrefsUtils.getBoolean2(activity, "getTitleForShopCart", true);
        if (isSetTitle) {
            String isShowCardTitle = cartResponse.getTextShow();
            if (!TextUtils.isEmpty(isShowCardTitle)) {
                if (isShowCardTitle.equals("Y")){
                    cardTitleLayout.setVisibility(View.VISIBLE);
                }else{
                    cardTitleLayout.setVisibility(View.GONE);
                }
            }
        }
        loadFreePostPrice();
        // Tells other screens the new total count and posts a default IndexBean.
        EventBus.getDefault().post(new LevelBean(cartResponse.getGoodsTotalNumber()));
        EventBus.getDefault().post(new IndexBean());
        // An empty cart always leaves edit mode and hides the edit button, so the delete bar
        // cannot be left showing with no rows.
        if (cartProducts == null || cartProducts.size() < 1) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_show_content.setVisibility(View.GONE);
            btn_return_top.setVisibility(View.GONE);
            headerLayout.setRightText("编辑");
            cartAdapter.setEditMode(false);
            rl_delete.setVisibility(View.GONE);
            rl_jiesuan.setVisibility(View.VISIBLE);
            headerLayout.hideRightTextButton();
            cartAdapter.clearProducts();
        } else {
            // "已节省" means "Saved": the server's totalAmt, formatted through formatDecimal2.
            tv_free_post_title.setText("已节省：¥" + TextFormatUtils.formatDecimal2(cartResponse.getTotalAmt() + ""));
            cartAdapter.updateProducts(cartProducts);
            recyclerView.setVisibility(View.GONE);
            rl_show_content.setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceSpans(tv_total_price, cartResponse.getTotalprice(), activity);
            updateCheckAllButton();
            headerLayout.showRightTextButton();
        }
        //同步选中状态
        if (firstLoad) {
            // The first load requests recommendations, which end the loading state. Later loads
            // copy the remembered local selections onto the new product objects instead.
            firstLoad = false;
            initSelection();
            loadRecommendProducts();
        } else {
            restoreSelection();
            stateView.showContent();
        }
    }

    /**
     * Skipped for an empty cart. A free-post remaining amount of 0 hides the spread row; otherwise
     * the row shows only when productCount is non-zero, with the amount to two places, for example
     * 12.5 becomes "12.50".
     */
    private void loadFreePostPrice() {
        if (cartResponse.getProduct() == null || cartResponse.getProduct().size() == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://api.mall.example/mall-api-mobile/shopping160/getShoppingCartPrice.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                CheckSpreadPricBean spicBean = (CheckSpreadPricBean) response;
                CheckSpreadPricBean.ResultBean result = spicBean.getResult();
                if (result.getFreePostLeftAmount() == 0) {
                    priceSpreadLayout.setVisibility(View.GONE);
                } else {
                    priceSpreadLayout.setVisibility(View.VISIBLE);
                    if (cartResponse.getProductCount() != 0) {
                        priceSpreadLayout.setVisibility(View.VISIBLE);
                    } else {
                        priceSpreadLayout.setVisibility(View.GONE);
                    }
                    String freePostLeftAmount = new DecimalFormat("######0.00").format(result.getFreePostLeftAmount());
                    priceSpreadText.setText(freePostLeftAmount);
                }
            }

            @Override
            public void onMessage(String message) {

            }
        }, CheckSpreadPricBean.class));
    }

    /**
     * When the map and the cart differ in size, for example after one product is added to three,
     * every id is first reset to false; the flags are then copied onto the new CartProduct
     * objects.
     */
    private void restoreSelection() {
        if (selectedStates == null || selectedStates.size() < 1 || selectedStates.size() != cartProducts.size()) {
            initSelection();
        }
        for (int i = 0; i < cartProducts.size(); i++) {
            CartProduct cartProduct = cartProducts.get(i);
            cartProduct.setLocalSelected(selectedStates.get(cartProduct.getProductId(), false));
        }
    }

    /**
     * put overwrites existing keys, so every current product becomes unselected; ids of products
     * that have left the cart are not removed here.
     */
    private void initSelection() {
        if (cartProducts != null && cartProducts.size() >= 1) {
            for (int i = 0; i < cartProducts.size(); i++) {
                selectedStates.put(cartProducts.get(i).getProductId(), false);
            }
        }
    }

    /**
     * Writes only the map; callers update the adapter rows and the delete-all icon themselves.
     */
    private void selectAllProducts(boolean selected) {
        for (int i = 0; i < cartProducts.size(); i++) {
            selectedStates.put(cartProducts.get(i).getProductId(), selected);
        }
    }

    /**
     * Reflects the server-side isSelect flags; a single unchecked product shows the unselected
     * icon.
     */
    private void updateCheckAllButton() {
        boolean isAllChecked = true;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (!cartProducts.get(i).isSelect()) {
                isAllChecked = false;
            }
        }
        if (isAllChecked) {
            cb_check_all.setButtonDrawable(R.drawable.icon_shopcart_select);
        } else {
            cb_check_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
        }
    }

    /**
     * Stops the pull indicator and reloads the cart after a one-second delay.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                initData();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Called after the adapter toggles a row's local flag. It stores that flag and sets the
     * delete-all box: when every row is selected the tag becomes "", so the next box click
     * deselects; otherwise it becomes "1".
     */
    @Override
    public void updateBtnDeleteState(int position) {
        boolean hasNotChecked = false;
        for (int i = 0; i < cartProducts.size(); i++) {
            if (!cartProducts.get(i).isLocalSelected()) {
                hasNotChecked = true;
                break;
            }
        }
        selectedStates.put(cartProducts.get(position).getProductId(), cartProducts.get(position).isLocalSelected());
        if (!hasNotChecked) {
            cb_delete_all.setTag("");
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_select);
            selectAllProducts(true);
        } else {
            cb_delete_all.setTag("1");
            cb_delete_all.setButtonDrawable(R.drawable.icon_shopcart_unselect);
        }
    }

    /**
     * Sends the product's current count; the reply redraws the whole cart.
     */
    @Override
    public void updateCartCounts(int position) {
        CartProduct cartProduct = cartProducts.get(position);
        updateCartCount(cartProduct);
    }

    /**
     * Sends this single product's isSelect value as type 1, which includes its id and code.
     */
    @Override
    public void updateCheckState(int position) {
        final CartProduct cartProduct = cartProducts.get(position);
        setCartChecked("" + cartProduct.getProductId(), cartProduct.getProductCode(), cartProduct.isSelect(), 1, false);
    }

    /**
     * Type 1 adds the product's id and code, while other types, used by check-all, send only isAll
     * and isSelect. The booleans go as the strings "true" or "false", and the reply is the whole
     * cart.
     */
    private void setCartChecked(String produceId, String productCode, boolean isSelect, int type, boolean isAll) {
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        if (type == 1) {
            map.put("productId", produceId);
            map.put("productCode", productCode);
        }
        map.put("isAll", "" + isAll);
        map.put("isSelect", "" + isSelect);
        String url = "https://api.mall.example/mall-api-mobile/shopping160/isHave.html";
        executeRequest(HttpClient.request(activity, url, map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                cartResponse = (ShopCartResponse) response;
                if (cartResponse.getCode() != 0) {
                    Toast.makeText(activity, cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
                refreshCartView();
            }

            @Override
            public void onMessage(String message) {
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * Codes 203 and 204 show the server message as a notice toast, and other non-zero codes show a
     * plain toast; the cart redraws in every case.
     */
    private void updateCartCount(CartProduct cartProduct) {
        ll_loading.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("productId", cartProduct.getProductId() + "");
        map.put("productCode", cartProduct.getProductCode());
        map.put("count", cartProduct.getCount() + "");
        String url = "https://api.mall.example/mall-api-mobile/shopping160/updateProductCart.html";
        executeRequest(HttpClient.request(activity, url, map, new ResponseCallback() {
            @Override
            public void onResult(Object response) {
                cartResponse = (ShopCartResponse) response;
                if (cartResponse.getCode() != 0) {
                    if (cartResponse.getCode() == 203 || cartResponse.getCode() == 204) {
                        ToastUtils.showNotMoreToast(activity, cartResponse.getMsg());
                    } else {
                        Toast.makeText(activity, cartResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                refreshCartView();
            }

            @Override
            public void onMessage(String message) {
                ll_loading.setVisibility(View.GONE);
            }
        }, ShopCartResponse.class));
    }

    /**
     * The box state is not read; the request asks for the inverse of the server's last isAll
     * value. For example, if everything was selected, it sends isSelect false with isAll true.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setCartChecked("", "", !cartResponse.getIsAll(), 2, true);
    }

    /**
     * Adapter for the footer recommendation grid. Join adds one unit, or opens login when memberId
     * is empty, and tapping the item background opens the product detail.
     */
    class HomeGridAdapter extends CommonAdapter<HomeTopProduct> {
        public HomeGridAdapter(Context context, List<HomeTopProduct> list) {
            super(context, list, R.layout.item_home_grid);
        }

        @Override
        public void convert(CommonViewHolder holder, final HomeTopProduct product, int position) {
            TextView priceText = (TextView) holder.getView(R.id.tv_product_price);
            ImageView imageView = (ImageView) holder.getView(R.id.iv_grid_image);
            RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_bg);
            TextFormatUtils.setSmallPriceText(priceText, product.getPrice(), activity);
            holder.setText2(R.id.tv_product_name, product.getProductShowName());
            Glide.with(activity).load(ImageUtils.toUrl400(product.getProductImgUrl())).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_product_placeholder).error(R.drawable.icon_product_placeholder).into(imageView);
            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(memberId)) {
                        // The recommendation id is a String, so it is parsed to an int for the
                        // add-to-cart request.
                        addToCart(Integer.parseInt(product.getProductId()), 1, product.getProductCode());
                    } else {
                        LoginActivity.goLoginActivity(activity, 0);
                    }
                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.goProductDetailActivity(activity, "" + product.getProductId());
                }
            });
        }
    }

    /**
     * Opens the product detail for the grid item at the tapped position, taken from gridAdapter.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ProductDetailActivity.goProductDetailActivity(activity, "" + gridAdapter.getItem(position).getProductId());
        }
    }

    /**
     * Invoice and avatar events both reload the cart; addToCart's AvatarModel post is one source
     * of the second.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void RereshData(InvoiceModel model) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread) public void RereshData(AvatarModel model) {
        initData();
    }
    
    /**
     * The event carries the product id in start, the product code in label and the chosen
     * promotion id in end. A code of 0 reloads the cart, and failures are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void onEvent(RangeBean bean) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("productId", "" + bean.getStart());
        data.put("productCode", bean.getLabel());
        data.put("promotionId", "" + bean.getEnd());
        String url = "https://api.mall.example/mall-api-mobile/shopping160/updateProductPmt.html";
        executeRequest(HttpClient.request(activity, url, data, new ResponseCallback() {

            @Override
            public void onResult(Object response) {
                BaseResponse result = (BaseResponse) response;
                if (result.getCode() == 0) {
                    initData();
                }
            }

            @Override
            public void onMessage(String message) {

            }
        }, BaseResponse.class));
    }

    /**
     * Reads memberId again before reloading, so the cart requested is the newly signed-in
     * member's.
     */
    @Subscribe(threadMode = ThreadMode.MainThread) public void LoginSuccess(RefundModel model) {
        memberId = SharedPrefsUtils.getString2(activity, "memberId", "");
        initData();
    }

    /**
     * Adapter callback that shows the cart info dialog.
     */
    @Override
    public void onCardClick() {
        ShowCartInfoDialog dialog = new ShowCartInfoDialog();
        dialog.setStyle(0, R.style.MyDialogStyle);
        dialog.show(getSupportFragmentManager(), "");
    }
    
}
