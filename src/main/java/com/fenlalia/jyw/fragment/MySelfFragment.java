/*
 * Drives the account tab screen, which is one XListView. The header shows login state, balance,
 * real-name status, a badge per order status and a grid of shortcut entries, and the footer holds
 * a grid of hot products. onCreateView binds the views and registers with EventBus, then runs
 * initView to build the header and footer. It then runs initData to read the stored login values
 * and start the user and order-count requests, and loadHotProducts to fill the footer grid. Most
 * entry points check the stored memberId and open LoginActivity when it is empty, while EventBus
 * events from elsewhere toggle header widgets or trigger reloads.
 */
package com.fenlalia.jyw.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.AdvImageAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.ProductListAdapter2;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AddCart;
import com.fenlalia.jyw.bean.CartListResponse;
import com.fenlalia.jyw.bean.HomeTopProduct;
import com.fenlalia.jyw.bean.OrderCountPointResponse;
import com.fenlalia.jyw.bean.UserInfoResponse;
import com.fenlalia.jyw.config.AppConfig;
import com.fenlalia.jyw.event.AlbumModel;
import com.fenlalia.jyw.event.AvatarModel;
import com.fenlalia.jyw.event.ShopModel;
import com.fenlalia.jyw.event.IndexBean;
import com.fenlalia.jyw.event.CartModel;
import com.fenlalia.jyw.event.LevelBean;
import com.fenlalia.jyw.event.CustomerModel;
import com.fenlalia.jyw.event.LogisticsModel;
import com.fenlalia.jyw.event.NamedCountBean;
import com.fenlalia.jyw.event.OrderModel;
import com.fenlalia.jyw.event.RefundModel;
import com.fenlalia.jyw.event.SpecModel;
import com.fenlalia.jyw.ui.AfterRefundOrderActivity;
import com.fenlalia.jyw.ui.JCodeHomeActivity;
import com.fenlalia.jyw.ui.JcodeRealName;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MessageListActivity;
import com.fenlalia.jyw.ui.MyCollectActivity;
import com.fenlalia.jyw.ui.MyDiscountActivity;
import com.fenlalia.jyw.ui.MyFootPintActivity;
import com.fenlalia.jyw.ui.MyShareMoneyNewDescActivity;
import com.fenlalia.jyw.ui.OrderListActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.SettingActivity;
import com.fenlalia.jyw.ui.SettingPasswordActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.ui.UpdateUserInfoActivity;
import com.fenlalia.jyw.utils.CacheManager;
import com.fenlalia.jyw.utils.CountFormatter;
import com.fenlalia.jyw.utils.JsonUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.MyGridView;
import com.fenlalia.jyw.view.xlist.XListView;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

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
 * Acts as the list's scroll listener, which fades the title bar, and as its XListView listener for
 * pull-to-refresh, so both are set on lvMyselfList in initView.
 */
public class MySelfFragment extends BaseFragment implements AbsListView.OnScrollListener, XListView.IXListViewListener  {
    @BindView(R.id.ll_myself_title_bar)
    RelativeLayout llMyselfTitleBar;
    @BindView(R.id.btn_arrow_back_up)
    ImageView btnArrowBackUp;
    @BindView(R.id.tv_myself_title)
    TextView tvMyselfTitle;
    @BindView(R.id.ib_myself_msg)
    ImageButton ib_myself_msg;
    @BindView(R.id.ib_myself_setting)
    ImageButton ib_myself_setting;
    @BindView(R.id.lv_myself_list)
    XListView lvMyselfList;
    /**
     * Unread-count badge beside the message button; refrshMsg shows it only for a logged-in user,
     * and onScroll swaps its background and text colour with the title bar.
     */
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Cache instance taken in onCreateView, before initView and initData run.
     */
    private CacheManager accountHelper;
    private TextView realNameText;
    /**
     * Snapshots of the stored login values, reread by initData; an empty memberId means no user is
     * logged in, and the cart join listener also overwrites memberId at tap time.
     */
    private String loginName = "", memberId;
    /**
     * pageNo is set back to 1 on pull-to-refresh and on the NamedCountBean event.
     */
    private int memberRankId, pageNo = 1, pageSize = 10;
    /**
     * The five wait-count texts are the order badges in the header; loadOrderCount shows each one
     * only while its count is above zero.
     */
    private TextView loginText, userRankText, waitPayCountText, waitDeliverCountText, waitTakeCountText, waitCommentCountText, waitVerifyCountText;
    private ImageView userIconView, memberLogoView;
    private RelativeLayout accountLayout;
    private TextView accountNumText;
    private TextView settingPasswordText;
    private TextView backgroundText;
    private Activity activity;
    private AdvImageAdapter listAdapter;
    private MyGridView functionGrid;
    private MyselfContentAdapter functionAdapter;
    private List<String> functionNames;
    /**
     * Holds the latest response stored by loadUserInfo, even one whose code is not 0; null means
     * nothing is loaded or the user logged out, which updateRealNameView and the member-logo click
     * both check.
     */
    private UserInfoResponse userInfo;
    private MyGridView recommendGrid;
    /**
     * Filled from the "3" entry of the hot-products response; the footer grid's item click indexes
     * straight into it, so it must match what the adapter shows.
     */
    private List<HomeTopProduct> hotProducts;
    private ProductListAdapter2 hotProductAdapter;
    /**
     * Icon per shortcut-grid position, read by MyselfContentAdapter.convert as iconIds[position],
     * so its order and length must match the labels added in initFunctionGrid.
     */
    public int[] iconIds = new int[]{R.drawable.icon_my_self_coupon, R.drawable.icon_my_self_history, R.drawable.icon_my_self_mycollect, R.drawable.icon_my_self_share_money, R.drawable.icon_my_self_order_return, R.drawable.icon_my_self_jcode};
    private boolean loading = false;
    /**
     * Created with the fragment, so its posted runnables run on the thread that built it, the main
     * thread here; onRefresh uses it to delay the reload.
     */
    private Handler handler = new Handler();
    /**
     * Header and footer are inflated once and kept; initView builds them only while these fields
     * are still null.
     */
    private View headerView;
    private View footerView;
    private int pageFlag = 0;
    private final String tag = "test";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and returned as the fragment's root; ButterKnife then fills the
        // @BindView fields from it.
        View v = View.inflate(getActivity(), R.layout.fragment_myself, null);
        ButterKnife.bind(this, v);
        activity = getActivity();
        accountHelper = CacheManager.getInstance(activity);
        // The guard stops a second registration when onCreateView runs again for the same fragment
        // instance, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView has to run first, because initData uses recommendGrid and the header text views
        // that initView looks up.
        initView();
        initData();
        // Calls the subscriber directly with a fresh AlbumModel so the badge is correct on first
        // display without waiting for a posted event.
        refrshMsg(new AlbumModel());
        loadHotProducts();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("myshop", "");
    }

    @Subscribe
    public void refrshMsg(AlbumModel albumModel) {
        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))) {
            if (AppConfig.mSplashShown > 0) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(CountFormatter.formatBadge(AppConfig.mSplashShown));
            } else {
                tvCount.setVisibility(View.GONE);
            }
        }else{
            tvCount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_arrow_back_up, R.id.ib_myself_msg, R.id.ib_myself_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_arrow_back_up:
                // Jumps back to the top and hides the button; onScroll shows it again once the
                // first visible position passes 1.
                lvMyselfList.setSelection(0);
                btnArrowBackUp.setVisibility(View.INVISIBLE);
                break;
            case R.id.ib_myself_msg:
                if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))) {
                    // Logged-out users go to login with the value 3, the same value the real-name
                    // prompt passes.
                    LoginActivity.goLoginActivity(getActivity(), 3);
                } else {
                    MessageListActivity.startMessageListActivity(getActivity());
                }
                break;
            case R.id.ib_myself_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }

    @Override
    protected void initView() {
        lvMyselfList.setXListViewListener(this);
        lvMyselfList.setOnScrollListener(this);
        if (footerView == null) {
            // Inflated without attaching to a parent; the recommendation grid lives inside this
            // footer and gets its adapter in initData.
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myself_footer, null, false);
            recommendGrid = (MyGridView) footerView.findViewById(R.id.gv_myself_recommend_product);
        }
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myself_heade, null, false);
            waitTakeCountText = (TextView) headerView.findViewById(R.id.tv_point_wait_take);
            waitDeliverCountText = (TextView) headerView.findViewById(R.id.tv_point_wait_deliver);
            waitPayCountText = (TextView) headerView.findViewById(R.id.tv_point_wait_pay);
            waitCommentCountText = (TextView) headerView.findViewById(R.id.tv_point_wait_comment);
            waitVerifyCountText = (TextView) headerView.findViewById(R.id.tv_point_wait_verify);
            userRankText = (TextView) headerView.findViewById(R.id.tv_user_rank);
            memberLogoView = (ImageView) headerView.findViewById(R.id.iv_user_icons);
            loginText = (TextView) headerView.findViewById(R.id.tv_myself_login);
            realNameText = (TextView) headerView.findViewById(R.id.tv_real_name);
            userIconView = (ImageView) headerView.findViewById(R.id.iv_user_icon);
            accountLayout = (RelativeLayout) headerView.findViewById(R.id.rl_account);
            accountNumText = (TextView) headerView.findViewById(R.id.tv_account_num);
            settingPasswordText = (TextView) headerView.findViewById(R.id.tv_setting_password);
            backgroundText = (TextView) headerView.findViewById(R.id.tv_bg);
            functionGrid = (MyGridView) headerView.findViewById(R.id.gv_content);
            // This row's visibility is driven by refreshLoginState and by the OrderModel and
            // CartModel events, so the click needs no login check of its own.
            settingPasswordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SettingPasswordActivity.class);
                    startActivity(intent);
                }
            });
            // The balance row opens the earnings screen for a stored member, otherwise login with
            // the value 6.
            accountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        MyShareMoneyNewDescActivity.startActivity(getContext());
                    } else {
                        LoginActivity.goLoginActivity(getActivity(), 6); // 先登录
                    }
                }
            });
            // The placeholder avatar and the login text open LoginActivity with no check, since
            // they are visible only in the logged-out layout.
            headerView.findViewById(R.id.iv_user_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
            });
            headerView.findViewById(R.id.tv_myself_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
            });
            // Each order-status row checks memberId at tap time and passes a fixed tab value: all
            // orders 0, awaiting payment 2, awaiting delivery 3, awaiting receipt 4, awaiting
            // comment 5 and the verify row 1.
            headerView.findViewById(R.id.ll_order_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 0);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            headerView.findViewById(R.id.ll_wait_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 5);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            headerView.findViewById(R.id.ll_wait_verify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 1);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            headerView.findViewById(R.id.ll_wait_take).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 4);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            headerView.findViewById(R.id.ll_wait_deliver).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 3);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            headerView.findViewById(R.id.ll_wait_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                    if (!memberId.equals("")) {
                        OrderListActivity.goOrderListActivity(activity, 2);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            // The member logo opens profile editing only after loadUserInfo has stored a response
            // that carries a member object, otherwise the tap does nothing.
            headerView.findViewById(R.id.iv_user_icons).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInfo != null) {
                        if (userInfo.getMemerAndpank() != null) {
                            UpdateUserInfoActivity.goUpdateUserInfoActivity(getActivity(),userInfo);
                        }
                    }
                }
            });
            // Called inside the once-only block so the shortcut grid gets its adapter and click
            // listener a single time.
            initFunctionGrid();
        }
        // Header and footer are attached before setAdapter, since older ListView versions accept
        // header and footer views only before an adapter is set.
        lvMyselfList.addFooterView(footerView);
        lvMyselfList.addHeaderView(headerView);
        // 初始化广告
        List advBeanList = new ArrayList<>();
        // Pull-to-refresh ends in onRefresh, which reloads the header data and hot products.
        lvMyselfList.setPullRefreshEnable(true);
        lvMyselfList.setPullLoadEnable(true);
        // The body adapter starts with an empty list, so the visible content comes from the header
        // and footer views.
        lvMyselfList.setAdapter(listAdapter = new AdvImageAdapter(getActivity(), advBeanList, R.layout.fragment_home_adv));


    }

    /**
     * 初始化功能gridview
     */
    private void initFunctionGrid() {
        // The labels reach the adapter through replaceItems below; the list passed here is
        // whatever functionNames holds at this point.
        functionAdapter = new MyselfContentAdapter(getActivity(), functionNames);
        functionGrid.setAdapter(functionAdapter);
        // Six labels at positions 0 to 5, in the same order as iconIds and as the cases of the
        // click switch.
        functionNames = new ArrayList<>();
        functionNames.add("优惠劵");
        functionNames.add("我的足迹");
        functionNames.add("我的收藏");
        functionNames.add("稳赚超市");
        functionNames.add("退款售后");
        functionNames.add("J码中心");
        functionAdapter.replaceItems(functionNames);
        // Clicks route by position: positions 0, 1, 2, 4 and 5 need a stored memberId and
        // otherwise open login, and position 3 opens directly.
        functionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String memberId;
                switch (i) {
                    case 0:
                        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!TextUtils.isEmpty(memberId)) {
                            MyDiscountActivity.goMyDiscountActivity(getActivity());
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!TextUtils.isEmpty(memberId)) {
                            MyFootPintActivity.goMyFootPintActivity(activity);
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!TextUtils.isEmpty(memberId)) {
                            MyCollectActivity.goMyCollectActivity(getActivity());
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3://稳赚超市
                        // Opened without any login check.
                        ShareMoneyNewActivity.startActivity(getContext());
                        break;
                    case 4://退款售后
                        String memberId1 = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!memberId1.equals("")) {
                            AfterRefundOrderActivity.goAfterRefundOrderActivity(getActivity());
                        } else {
                            // Logged-out users go to login with the value 0, as for the J-code
                            // entry.
                            LoginActivity.goLoginActivity(getActivity(), 0);
                        }
                        break;
                    case 5://J码中心
                        String memberId5 = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!memberId5.equals("")) {
                            JCodeHomeActivity.startActivity(getActivity());
                        } else {
                            LoginActivity.goLoginActivity(getActivity(), 0);
                        }
                        break;
                    case 6://我的收益
                        String memberId6 = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                        if (!memberId6.equals("")) {
                            MyShareMoneyNewDescActivity.startActivity(getContext());
                        } else {
                            LoginActivity.goLoginActivity(getActivity(),0);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Rereads the login values on every call (creation, refresh and the NamedCountBean event),
        // so each reload reflects the latest login state.
        loginName = SharedPrefsUtils.getString2(getActivity(), "loginName", "");
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        memberRankId = SharedPrefsUtils.getInt2(getActivity(), "memberRankId", 0);
        refreshLoginState();
        // Order counts are requested whatever the login state; user info only when a memberId is
        // stored, because its request sends that id.
        loadOrderCount();
        if (!TextUtils.isEmpty(memberId)) {
            loadUserInfo();
        }
        // Keeps the nested grid from taking focus when it is filled.
        recommendGrid.setFocusable(false);
        // A new adapter is built on each initData call from the current hotProducts, which is null
        // until the first hot-products response; loadHotProducts later pushes the list through
        // replaceItems.
        hotProductAdapter = new ProductListAdapter2(activity, MySelfFragment.this, hotProducts, R.layout.item_home_grid);
        recommendGrid.setAdapter(hotProductAdapter);
        hotProductAdapter.setJoinListener(new ProductListAdapter2.ProductJoinListener() {
            @Override
            public void onJoin(int position, String productCode) {
                // Rereads the id at tap time and stores it in the field, because addToCart sends
                // the field's value.
                memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
                if (!TextUtils.isEmpty(memberId)) {
                    // Adds one unit of the tapped product.
                    addToCart(position, 1, productCode);
                } else {
                    LoginActivity.goLoginActivity(getActivity(), 0);
                }
            }
        });
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The grid position indexes hotProducts directly, and the product id is sent as a
                // string extra.
                intent.putExtra("productId", hotProducts.get(i).getProductId() + "");
                startActivity(intent);
            }
        });

    }

    /**
     * 添加到购物车
     * @param productCode
     */
    private void addToCart(int position, int num, String productCode) {
        // Wraps the single item in a list, serialises it to JSON under "product" and sends it with
        // memberId.
        List<AddCart> carts = new ArrayList<>();
        AddCart cart = new AddCart(position, num, productCode);
        carts.add(cart);
        String json = JsonUtils.toJson(carts);
        Map<String, String> params01 = new HashMap<>();
        params01.put("memberId", memberId);
        params01.put("product", json);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/shopping160/addCarts.html", params01, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                CartListResponse response = (CartListResponse) data;
                // A non-zero code shows the server message as an error toast, zero shows it as a
                // success toast.
                if (response.getCode() != 0) {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                } else {
                    ToastUtils.showSuccessToast(getActivity(), response.getMsg());
                }
                // These posts and the analytics call run for both outcomes: LevelBean carries the
                // cart's goods total, IndexBean carries index 1, then an AvatarModel is posted.
                EventBus.getDefault().post(new LevelBean(response.getGoodsTotalNumber()));
                IndexBean bean = new IndexBean();
                bean.setIndex(1);
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new AvatarModel());
                trackRecommend();
            }

            @Override
            public void onMessage(String error) {
                // Only a network failure lands here; it shows a retry toast and posts no events.
                ToastUtils.showRetryToast(getActivity());
            }
        }, CartListResponse.class));
    }

    private void trackRecommend() {
        List<String> countList = new ArrayList<>();
        countList.add("RecommendProduct");
        // Records the add-to-cart action with the analytics agent, tagged RecommendProduct.
        MobclickAgent.onEvent(getActivity(), countList, 13, "买二付一加入购物车");
    }

    /**
     * 加载用户数据
     */
    private void loadUserInfo() {
        // Sends the stored memberId, so it is only meaningful after initData has read that field.
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/member/query-member-msg.queryMemberMsg.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                // The response is stored before its code is checked, so a failed lookup still
                // replaces userInfo.
                userInfo = (UserInfoResponse) data;
                if (userInfo.getCode() == 0) {
                    // Display name is the real name when present, otherwise "jyw_" plus the
                    // mobile; for example an empty real name and mobile 123 give jyw_123.
                    String mn = "";
                    String realName = userInfo.getMemerAndpank().getRealName();
                    if (TextUtils.isEmpty(realName)) {
                        mn = "jyw_" + userInfo.getMemerAndpank().getMobile();
                    } else {
                        mn = realName;
                    }
                    // Balance is formatted by formatDecimal2, then the real-name row is rebuilt,
                    // and Glide loads the member logo, falling back to icon_login on error.
                    accountNumText.setText(TextFormatUtils.formatDecimal2(userInfo.getMemerAndpank().getRemainingFree()));
                    userRankText.setText(mn);
                    updateRealNameView();
                    Glide.with(getActivity()).load(userInfo.getMemerAndpank().getMemberLogo()).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.icon_login).into(memberLogoView);
                }
            }

            @Override
            public void onMessage(String error) {

            }
        }, UserInfoResponse.class));
    }

    /**
     * 初始化热门商品
     */
    public void loadHotProducts() {

        // Asks for hot list type 3 and requests the raw response as a String, which is parsed by
        // hand below.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("types", "3");
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/product/hostlist/queryHotlistByType.html", params, new ResponseCallback() {

            @Override
            public void onResult(Object data) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    if (json.getInt("code") == 0) {
                        String json_result = json.getString("result");
                        // The "result" field is a map from list type to product list, and the
                        // entry under "3" matches the types parameter sent above.
                        Type type = new TypeToken<Map<String, List<HomeTopProduct>>>() {
                        }.getType();
                        Map<String, List<HomeTopProduct>> values = new Gson().fromJson(json_result, type);
                        hotProducts = values.get("3");
                        hotProductAdapter.replaceItems(hotProducts);
                        lvMyselfList.loadHomeSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMessage(String error) {
            }
        }, String.class));

    }

    private void updateRealNameView() {
        // All three icons get explicit 13dp square bounds, because setCompoundDrawables draws a
        // drawable only at the bounds already set on it.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_arrow_write);
        int width = DensityUtil.dp2px(13.0F);
        nav_up.setBounds(0, 0, width, width);
        Drawable realedDrawable = getResources().getDrawable(R.drawable.icon_myself_realed);
        realedDrawable.setBounds(0, 0, width, width);
        Drawable realnameDrawable = getResources().getDrawable(R.drawable.icon_myself_realname);
        realnameDrawable.setBounds(0, 0, width, width);

        View.OnClickListener listener = null;

        // Three outcomes. With no userInfo the row is hidden and has no listener. With an account
        // real name it shows that name with the verified icon and cannot be clicked. Otherwise it
        // shows the prompt with the arrow and a listener.
        if (userInfo != null) {
            realNameText.setVisibility(View.VISIBLE);
            if (userInfo.getMemerAndpank() != null && !TextUtils.isEmpty(userInfo.getMemerAndpank().getAccountRealName())) {
                realNameText.setCompoundDrawables(realedDrawable, null, null, null);
                realNameText.setText(userInfo.getMemerAndpank().getAccountRealName());
            } else {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(SharedPrefsUtils.getString2(getActivity(), "memberId", ""))) {
                            LoginActivity.goLoginActivity(getActivity(), 3);
                        } else {
                            Intent intent = new Intent(getActivity(), JcodeRealName.class);
                            // Request code 0 makes onActivityResult reload the user info when the
                            // real-name screen returns.
                            startActivityForResult(intent,0);
                        }
                    }
                };
                realNameText.setText("未实名,去认证");
                realNameText.setCompoundDrawables(realnameDrawable, null, nav_up, null);
            }
        } else {
            realNameText.setVisibility(View.GONE);
        }
        // Always set, so a null listener removes a click handler left from an earlier unverified
        // state.
        realNameText.setOnClickListener(listener);
    }

    @Subscribe()
    public void onEvent(OrderModel orderModel) {
        // OrderModel hides the set-password entry and CartModel shows it again.
        settingPasswordText.setVisibility(View.GONE);
    }

    @Subscribe()
    public void onEvent(CartModel OrderModel) {
        settingPasswordText.setVisibility(View.VISIBLE);
    }

    @Subscribe()
    public void onEvent(NamedCountBean namedCountBean) {
        // Reloads counts and header data, then forces the logged-in layout and resets paging;
        // loadOrderCount also runs again inside initData.
        loadOrderCount();
        initData();
        userIconView.setVisibility(View.INVISIBLE);
        memberLogoView.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.INVISIBLE);
        userRankText.setVisibility(View.VISIBLE);
        pageNo = 1;
        realNameText.setVisibility(View.VISIBLE);
        lvMyselfList.reLoadData();
    }

    @Subscribe
    public void onEvent(ShopModel clearOrderCountModel) {
        // Hides all five order badges at once without any request.
        waitTakeCountText.setVisibility(View.GONE);
        waitPayCountText.setVisibility(View.GONE);
        waitDeliverCountText.setVisibility(View.GONE);
        waitCommentCountText.setVisibility(View.GONE);
        waitVerifyCountText.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(LogisticsModel LogisticsModel) {
        // Switches the header to the logged-out layout, drops userInfo and the cached account
        // entry, and clears the balance.
        userIconView.setVisibility(View.VISIBLE);
        memberLogoView.setVisibility(View.INVISIBLE);
        loginText.setVisibility(View.VISIBLE);
        userRankText.setVisibility(View.INVISIBLE);
        settingPasswordText.setVisibility(View.GONE);

        userInfo = null;
        CacheManager.getInstance(getActivity()).remove("https://api.mall.example/mall-api-mobile/memberJAccount/myAcountInfo.html");
        accountNumText.setText("");
        realNameText.setVisibility(View.GONE);
        // With userInfo now null this hides the real-name row and removes its click listener.
        updateRealNameView();
    }

    @Subscribe
    public void onEvent(SpecModel SpecModel) {
        // Reloads only the order badges.
        loadOrderCount();
    }

    @Subscribe
    public void onEvent(CustomerModel CustomerModel) {
        // Reloads user info with the memberId last read by initData.
        loadUserInfo();
    }

    /**
     * Only this subscriber forces main-thread delivery; the others use the default mode and run on
     * whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void LoginSuccess(RefundModel refundModel) {
        loadOrderCount();
    }

    /**
     * 根据登录状态刷新头部视图
     */
    public void refreshLoginState() {
        // Only switches the header into the logged-in layout; returning to the logged-out layout
        // is left to the LogisticsModel event.
        if (!memberId.equals("")) {
            userIconView.setVisibility(View.INVISIBLE);
            memberLogoView.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.INVISIBLE);
            userRankText.setVisibility(View.VISIBLE);
        }
        String settingPasswordShow = SharedPrefsUtils.getString2(activity, "settingPasswordShow", "");
        // The set-password entry is shown only when the stored flag is exactly "Y".
        if (settingPasswordShow.equals("Y")) {
            settingPasswordText.setVisibility(View.VISIBLE);
        } else {
            settingPasswordText.setVisibility(View.GONE);
        }
    }


    /**
     * 获取订单数量
     */
    public void loadOrderCount() {
        // Sends no parameters. On code 0 each count above zero shows its badge with the number,
        // and zero or less hides it; for example an obligation count of 3 shows "3" on the pay
        // badge.
        HashMap<String, String> params = new HashMap<>();
        executeRequest(HttpClient.request(getActivity(), "https://api.mall.example/mall-api-mobile/order/queryOrderCount.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                OrderCountPointResponse orderResponse = (OrderCountPointResponse) data;
                if (orderResponse.getCode() == 0) {
                    if (orderResponse.getObligationCount() > 0) {
                        waitPayCountText.setVisibility(View.VISIBLE);
                        waitPayCountText.setText(orderResponse.getObligationCount() + "");
                    } else {
                        waitPayCountText.setVisibility(View.GONE);
                    }

                    // Badge mapping: the goods count feeds the deliver badge, the yfh count the
                    // take badge, the no-comment count the comment badge and the cfy count the
                    // verify badge.
                    if (orderResponse.getForGoodsCount() > 0) {
                        waitDeliverCountText.setVisibility(View.VISIBLE);
                        waitDeliverCountText.setText(orderResponse.getForGoodsCount() + "");
                    } else {
                        waitDeliverCountText.setVisibility(View.GONE);
                    }

                    if (orderResponse.getYfhCount() > 0) {
                        waitTakeCountText.setVisibility(View.VISIBLE);
                        waitTakeCountText.setText(orderResponse.getYfhCount() + "");
                    } else {
                        waitTakeCountText.setVisibility(View.GONE);
                    }

                    if (orderResponse.getNoCommentCount() > 0) {
                        waitCommentCountText.setVisibility(View.VISIBLE);
                        waitCommentCountText.setText(orderResponse.getNoCommentCount() + "");
                    } else {
                        waitCommentCountText.setVisibility(View.GONE);
                    }

                    if (orderResponse.getCfyCount() > 0) {
                        waitVerifyCountText.setVisibility(View.VISIBLE);
                        waitVerifyCountText.setText(orderResponse.getCfyCount() + "");
                    } else {
                        waitVerifyCountText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onMessage(String error) {

            }
        }, OrderCountPointResponse.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events keep arriving while the fragment
        // exists even if its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 滑动时标题栏渐变
     */
    @Override
    public void onScroll(AbsListView absListView, int firstPosition, int visibleItems, int totalItems) {
        // The fade uses the first child's offset only when the first visible position is 1. For
        // example, a child 97 px above the top gives alpha (97/195)*255 = 126, and 195 px gives
        // full white.
        if (firstPosition == 1) {
            View view = absListView.getChildAt(firstPosition - 1);
            if (view != null) {
                int top = -(view.getTop());
                int bottom = 195;
                // Past 195 px, or with the child below the top edge, the title and dark icons show
                // and the background colour is left as it was.
                if (top > bottom || top < 0) {
                    tvMyselfTitle.setVisibility(View.VISIBLE);
                    ib_myself_setting.setImageResource(R.drawable.icon_setting_black);
                    ib_myself_msg.setImageResource(R.drawable.icon_item_msg_black);
                    tvCount.setBackgroundResource(R.drawable.shape_red_circle);
                    tvCount.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    if (top <= bottom) {
                        llMyselfTitleBar.setBackgroundColor(Color.argb((int) (((float) top / bottom) * 0xFF), 0xFF, 0xFF, 0xFF));
                        btnArrowBackUp.setVisibility(View.INVISIBLE);
                        tvMyselfTitle.setVisibility(View.INVISIBLE);
                        ib_myself_setting.setImageResource(R.drawable.icon_setting_white);
                        ib_myself_msg.setImageResource(R.drawable.icon_item_msg_white);
                        tvCount.setBackgroundResource(R.drawable.shape_white_circle);
                        tvCount.setTextColor(Color.parseColor("#fa0325"));
                        llMyselfTitleBar.invalidate();
                    }
                }

            }
        } else if (firstPosition > 1) {
            btnArrowBackUp.setVisibility(View.VISIBLE);
            llMyselfTitleBar.setBackgroundColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
            tvMyselfTitle.setVisibility(View.VISIBLE);
        } else {
            llMyselfTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            tvMyselfTitle.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // Waits one second, ends the refresh animation, resets paging, rereads the login values
        // and reloads the header and the hot products.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMyselfList.stopRefresh();
                pageNo = 1;
                initData();
                loadHotProducts();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Inner class so convert can read the fragment's iconIds; it shows each label with the icon at
     * the same position.
     */
    public class MyselfContentAdapter extends CommonAdapter<String> {

        public MyselfContentAdapter(Context context, List<String> datas) {
            super(context, datas, R.layout.item_my_self_content);
        }

        @Override
        public void convert(CommonViewHolder holder, String item, int position) {
            holder.setText2(R.id.tv_content, item);
            ImageView contentImage = holder.getView(R.id.iv_content);
            // The position must be below iconIds.length, which is 6, matching the six labels.
            contentImage.setImageResource(iconIds[position]);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the real-name screen and reloads user info whatever resultCode
        // is; 1995 opens the earnings screen.
        switch (requestCode){
            case 0://实名认证
                loadUserInfo();
                break;
            case 1995:
                MyShareMoneyNewDescActivity.startActivity(getActivity());
                break;
        }
    }

}
