/*
 * Shows how far the member's cart is from free shipping. It asks the server for the cart price,
 * then displays the total and the amount still missing, while two tabs hold a free-shipping
 * product list and a top-up list. onCreate binds the views, builds the tabs in initView and loads
 * the prices in initData. Each CategoryModel event reloads the prices. checkResult keeps the last
 * response, so the header's rule button can show its free-shipping text.
 */
package com.fenlalia.jyw.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.CheckSpreadPricBean;
import com.fenlalia.jyw.bean.ShopCartResponse;
import com.fenlalia.jyw.event.CategoryModel;
import com.fenlalia.jyw.fragment.FreePostProductFragment;
import com.fenlalia.jyw.fragment.SpreadPriceFragment;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpreadPriceActivity extends BaseActivity {

    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.btn_shop_cart)
    Button btn_shop_cart;
    @BindView(R.id.tab_price_spread)
    TabLayout tab_price_spread;
    @BindView(R.id.vp_price_spread)
    ViewPager vp_price_spread;


    /**
     * Last price response; null until the first request in initData returns, and replaced on each
     * reload.
     */
    private CheckSpreadPricBean checkResult;
    Double totalPrice;
    ShopCartResponse cartResponse;

    @Override
    public void onResume() {
        super.onResume();
        initTracker("shopcart", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_spread);
        EventBus.getDefault().register(this);
        // Views must be bound before initView, which uses the header, the tabs and the pager.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        headerLayout.showTitle("免运费凑单");
        headerLayout.showLeftBackButton();
        headerLayout.showRightTextButton("运费规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the free-shipping rule text from the last price response, once there is one.
                if (checkResult != null) {
                    ToastUtils.showMessageToast(activity, checkResult.getResult().getFreePostContent());
                }
            }
        });
        //获取控件
        tab_price_spread = (TabLayout) findViewById(R.id.tab_price_spread);
        //设置标签
        List<String> titles = new ArrayList<>();
        titles.add("包邮商品");
        titles.add("免运费凑单");
        //设置indicator宽度
        TabIndicatorUtils.setIndicatorWidth(activity, tab_price_spread);
        FreePostProductFragment fragment1 = new FreePostProductFragment();
        SpreadPriceFragment fragment2 = new SpreadPriceFragment();
        //设置fragment集合
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        //创建FragmentPagerAdapter
        vp_price_spread.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // Links the tabs to the pager, so selecting a tab switches the page and the tab labels
        // come from the adapter's titles.
        tab_price_spread.setupWithViewPager(vp_price_spread);
    }

    @OnClick(R.id.btn_shop_cart)
    public void goShopCart(View v) {
        // Leaves by closing this screen; nothing is passed back.
        finish();
    }

    @Override
    public void initData() {
        Map<String, String> params = new HashMap<>();
        // memberId is the inherited member id. The response is parsed into CheckSpreadPricBean and
        // then passed to onResult.
        params.put("memberId", memberId);
        executeRequest(HttpClient.request(activity, "https://appsoa.shop.example/mall-api-mobile/shopping160/getShoppingCartPrice.html", params, new ResponseCallback() {
            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onResult(Object obj) {
                checkResult = (CheckSpreadPricBean) obj;
                CheckSpreadPricBean.ResultBean resultBean = checkResult.getResult();
                totalPrice = resultBean.getTotalPrice();
                // The Double becomes text by concatenation, e.g. 128.5 becomes 128.5, and is drawn
                // with the sizes 19 and 13.
                TextFormatUtils.setPriceTextSized(activity, tv_total_price, totalPrice + "", 19, 13);
                // A remaining amount of exactly 0 means the cart already qualifies: both label
                // texts are hidden and only a fixed message is shown.
                if (resultBean.getFreePostLeftAmount() == 0) {
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    tv_content.setText("已免运费");
                } else {
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    // The pattern ######0.00 always gives two decimals and at least one integer
                    // digit, e.g. 5 becomes 5.00 and 0.5 becomes 0.50.
                    String diff = new DecimalFormat("######0.00").format(resultBean.getFreePostLeftAmount());
                    tv_content.setText(diff);
                }
            }
        }, CheckSpreadPricBean.class));
    }

    /**
     * Runs on the main thread for each CategoryModel event and reloads the prices, so the callback
     * can update views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void RereshData(CategoryModel liveEvent) {
        initData();
    }
}
