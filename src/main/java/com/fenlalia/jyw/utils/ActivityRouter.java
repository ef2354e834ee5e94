/*
 * Turns a numeric link type and its parameters into a screen launch: navigateByType switches on
 * the type constants and opens product detail, a product list, ActivityJumpUtils.openWebPage or
 * the share screen. productId carries a different value per type: the detail ID, the second or
 * third product list argument (the other being empty), or the first openWebPage argument; a type
 * matching no case does nothing.
 */
package com.fenlalia.jyw.utils;

import android.content.Context;

import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductListActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;

public class ActivityRouter {
    public static final int TYPE_PRODUCT_DETAIL            = 1;
    public static final int TYPE_PRODUCT_LIST_KEYWORD      = 2;
    public static final int TYPE_PRODUCT_LIST_CATEGORY     = 3;
    public static final int TYPE_CUSTOM_ACTIVITY           = 4;
    public static final int TYPE_SHARE_MONEY               = 50;

    /**
     * productTradeId, productName, productType and activityType are read only in the
     * TYPE_CUSTOM_ACTIVITY case; every other case ignores them.
     */
    public static void navigateByType(Context context, int type, String productId, String productTradeId,
                                      String productName, String productType, int activityType) {
        switch (type) {
            case TYPE_PRODUCT_DETAIL:
                ProductDetailActivity.goProductDetailActivity(context, productId);
                break;
            case TYPE_PRODUCT_LIST_KEYWORD:
                ProductListActivity.goProductListActivity(context, "", productId);
                break;
            case TYPE_PRODUCT_LIST_CATEGORY:
                ProductListActivity.goProductListActivity(context, productId, "");
                break;
            case TYPE_CUSTOM_ACTIVITY:
                ActivityJumpUtils.openWebPage(context, productId, productTradeId, productType, activityType, productName);
                break;
            case TYPE_SHARE_MONEY:
                ShareMoneyNewActivity.startActivity(context);
                break;
        }
    }
}
