/*
 * Turns an ad or banner click into navigation to the matching screen. The click is identified by
 * an integer type and a string value. handleAction is the single entry point and dispatches on
 * type: product ids, keywords and category values go to the detail or list screens, URLs go to
 * openWebPage, and the search type goes to startSearch. openWebPage picks the in-app browser by
 * Android API level. startSearch installs a search callback that feeds its results back into
 * handleAction as keyword list jumps.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.ui.MyShareMoneyHomeActivity;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.ui.WebViewActivity;
import com.fenlalia.jyw.ui.X5WebViewActivity;
import com.fenlalia.jyw.ui.ZeroBuyActivity;
import com.obvevia.utils.GoodsSearchProvider;

/**
 * 页面跳转工具类，项目首页ad统一处理类
 */
public class ActivityJumpUtils {

    /** 点击商品详情 */
    public static final int TYPE_PRODUCT_DETAIL = 1;
    /** 点击关键字 */
    public static final int TYPE_PRODUCT_LIST_KEYWORD = 2;
    /** 点击分(特)类search */
    public static final int TYPE_PRODUCT_LIST_CATEGORY = 3;
    /** 点击打开web网页 */
    public static final int TYPE_WEB_PAGE = 4;
    /** 点击分享赚钱 */
    public static final int TYPE_SHARE_MONEY = 5;
    /** web网页包含头部信息 */
    public static final int TYPE_WEB_PAGE_EXTRA = 6;
    /** 点击零元购 */
    public static final int TYPE_ZERO_BUY = 11;
    /** 点击我的分享赚钱  */
    public static final int TYPE_MY_SHARE_MONEY = 12;
    /** 点击Search搜索首页 */
    public static final int TYPE_HOME = 13;
    /** web网页包含头部信息,带TYPE_WEB_PAGE */
    public static final int TYPE_WEB_PAGE_ALT = 14;
    /** 点击限时秒杀 */
    public static final int TYPE_FLASH_SALE = 15;
    /** 点击优惠券中心 */
    public static final int TYPE_COUPON_CENTER = 16;

    /** 首页广告位  */
    public static final int STATUS_ONE = 1;
    /** 抢优惠券广告模块  */
    public static final int STATUS_TWO = 2;
    /** 限时劲（秒）杀广告位模块  */
    public static final int STATUS_THREE = 3;
    /** 我的-下单基础广告  */
    public static final int STATUS_FOUR = 4;
    /** 我的-下单底部广告  */
    public static final int STATUS_FIVE = 5;

    /**
     * 处理跳转
     * @param context Context
     * @param type 类型
     *      1-点击商品详情
     *      2-点击关键字
     *      3-点击分(特)类search
     *      4-点击打开web网页
     *      5-点击分享赚钱
     * @param value 类型值
     * @param titleAd title内容
     * @param shareTitleAd 分享标题
     * @param picUrlAd 分享图标
     * @param clickSum 点击数
     */
    public static void handleAction(Context context, int type, String value, String titleAd, String shareTitleAd, String picUrlAd, int clickSum) {
        // Types with no case here, including TYPE_WEB_PAGE_EXTRA (6), fall to default and do
        // nothing, so the click has no effect. value is passed through unchecked, so it must
        // already be a product id, keyword, category or URL as the type demands.
        switch (type) {
            case TYPE_PRODUCT_DETAIL:
                ProductDetailActivity.goProductDetailActivity(context, value);
                break;
            case TYPE_PRODUCT_LIST_KEYWORD:
                // Keyword and category lists open the same screen and differ only in which
                // argument carries value. Keyword jumps put it third with an empty second
                // argument, and category jumps do the reverse.
                ProductListActivity.goProductListActivity(context, "", value);
                break;
            case TYPE_PRODUCT_LIST_CATEGORY:
                ProductListActivity.goProductListActivity(context, value, "");
                break;
            case TYPE_WEB_PAGE:
            case TYPE_WEB_PAGE_ALT:
                openWebPage(context, value, titleAd, picUrlAd, clickSum, shareTitleAd);
                break;
            case TYPE_SHARE_MONEY:
                ShareMoneyNewActivity.startActivity(context);
                break;
            case TYPE_FLASH_SALE:
                // Flash sale and coupon center ignore titleAd and pass a fixed title string
                // instead; the other web fields go through unchanged.
                openWebPage(context, value, "H5URL秒杀疯抢", picUrlAd, clickSum, shareTitleAd);
                break;
            case TYPE_COUPON_CENTER:
                openWebPage(context, value, "H5URL领券中心", picUrlAd, clickSum, shareTitleAd);
                break;
            case TYPE_ZERO_BUY://零元购
                context.startActivity(new Intent(context, ZeroBuyActivity.class));
                break;
            case TYPE_MY_SHARE_MONEY://我的分享赚钱
                // A member id stored under memberId marks a logged-in user; a missing or empty one
                // sends the user to login instead of the share page.
                String meberId = SharedPrefsUtils.getString2(context, "memberId", "");
                if (TextUtils.isEmpty(meberId)) {
                    LoginActivity.goLoginActivity(context);
                } else {
                    MyShareMoneyHomeActivity.startActivity(context, false);
                }
                break;
            case TYPE_HOME://商品搜索
                startSearch(context);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到指定web网页页面，5.0以上高版本手机使用原生webview，其他使用x5webview
     * @param context Context
     * @param url 链接
     * @param titleAd title内容
     * @param picUrlAd 分享图标
     * @param clickSum 点击数
     * @param shareTitleAd 分享标题
     */
    public static void openWebPage(Context context, String url, String titleAd, String picUrlAd, int clickSum, String shareTitleAd) {
        // Devices at API 21 (Lollipop) or above get WebViewActivity and older ones get
        // X5WebViewActivity; both take the same arguments in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebViewActivity.goWebViewActivity(context, url, titleAd, picUrlAd, clickSum, shareTitleAd);
        } else {
            X5WebViewActivity.goX5WebViewActivity(context, url, titleAd, picUrlAd, clickSum, shareTitleAd);
        }
    }

    /**
     * 初始化商品搜索功能
     * @param context Context
     */
    public static void startSearch(final Context context) {
        // Each call replaces the shared provider instance, so only the context from the most
        // recent call receives search callbacks.
        GoodsSearchProvider.setInstance(new GoodsSearchProvider() {
            @Override
            public void execute(int type, String keywords) {
                switch (type) {
                    // Type 4 carries a keyword: the home screen opens at index 0, then a keyword
                    // product list is pushed on top with it. Type -1 does the same with an empty
                    // keyword, and any other type is ignored.
                    case 4:
                        //关键字搜索
                        HomeActivity.goHomeActivity(context, 0);
                        ActivityJumpUtils.handleAction(context, ActivityJumpUtils.TYPE_PRODUCT_LIST_KEYWORD, keywords, null, null, null, 0);
                        break;
                    case -1:
                        HomeActivity.goHomeActivity(context, 0);
                        ActivityJumpUtils.handleAction(context, ActivityJumpUtils.TYPE_PRODUCT_LIST_KEYWORD, "", null, null, null, 0);
                        break;
                    default:

                }
            }

        });
        // Runs after setInstance, so the provider above is already in place when the search flow
        // starts.
        GoodsSearchProvider.goSelfTest(context, DeviceUtils.getSelfTestParam(context));
    }
}
