/*
 * Shows the coupons that can be used for an order and returns the one the user taps. The caller
 * passes the coupon list and the currently applied coupon id, and starts this screen for a result
 * with request code 4. initView marks the coupon matching that id as selected, and the adapter
 * draws a selected or unselected icon from that flag. A tap sends the tapped coupon back under
 * COUPON with RESULT_OK and closes the screen.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.ProductCouponMobileDtoBean;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.io.Serializable;
import java.util.List;

public class UsableDiscountListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    @BindView(R.id.lv_discount)
    ListView listView;

    private CouponAdapter couponAdapter;
    private List<ProductCouponMobileDtoBean> coupons;
    /**
     * Id of the coupon already applied. 0 means none, so nothing is pre-selected.
     */
    private int couponId = 0;

    /**
     * Intent keys shared with the caller for the list in, the current id in and the chosen coupon
     * out.
     */
    public static final String LIST = "list";
    public static final String COUPON_ID = "couponId";
    public static final String COUPON = "coupon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usable_discount_list);
        ButterKnife.bind(this);
        initView();
    }

    public static void goUsableDiscountListActivity(Activity activity, List<ProductCouponMobileDtoBean> coupons, int couponId) {
        Intent intent = new Intent(activity, UsableDiscountListActivity.class);
        intent.putExtra(LIST, (Serializable) coupons);
        intent.putExtra(COUPON_ID, couponId);
        // The caller's onActivityResult sees request code 4.
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("selectCoupon", "");
    }

    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("使用优惠劵");
        coupons = (List<ProductCouponMobileDtoBean>) getIntent().getSerializableExtra(LIST);
        couponId = getIntent().getIntExtra(COUPON_ID, 0);
        // Flags at most the first coupon whose memberCouponId equals couponId, then stops. The
        // flag is set on the passed objects themselves.
        for (int i = 0; i < coupons.size(); i++) {
            if (couponId != 0 && couponId == coupons.get(i).getMemberCouponId()) {
                coupons.get(i).setSelect(true);
                break;
            }
        }
        couponAdapter = new CouponAdapter(activity, coupons);
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns the tapped coupon whether or not it was already selected.
        ProductCouponMobileDtoBean couponBean = coupons.get(position);
        Intent intent = new Intent();
        intent.putExtra(COUPON, couponBean);
        setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * Fills item_useble_discount rows from each coupon bean.
     */
    public class CouponAdapter extends CommonAdapter<ProductCouponMobileDtoBean> {

        public CouponAdapter(Context context, List<ProductCouponMobileDtoBean> datas) {
            super(context, datas, R.layout.item_useble_discount);
        }

        @Override
        public void convert(CommonViewHolder helper, ProductCouponMobileDtoBean item, int position) {
            String couponAmt = item.getCouponAmt() + "";
            // Drops the fraction from the amount's string form: "20.5" shows as "20", and "20"
            // stays unchanged.
            if (couponAmt.indexOf(".") >= 0) {
                couponAmt = couponAmt.substring(0, couponAmt.indexOf("."));
            }
            helper.setText2(R.id.tv_discount_price, "" + couponAmt);
            helper.setText2(R.id.tv_discount_use_price, "满" + item.getUsableAmt() + "元使用");
            helper.setText2(R.id.tv_discount_info, item.getApplyRuleDesc());
            // Validity shown as start-end, each trimmed by trimToDate.
            helper.setText2(R.id.tv_time, TextFormatUtils.trimToDate(item.getValidStartTimeStr()) + "-" + TextFormatUtils.trimToDate(item.getValidEndTimeStr()));
            ImageView iv_select_state = (ImageView) helper.getView(R.id.iv_select_state);
            // The icon reflects the select flag set in initView.
            if (item.isSelect()) {
                iv_select_state.setImageResource(R.drawable.icon_coupon_select);
            } else {
                iv_select_state.setImageResource(R.drawable.icon_coupon_unselect);
            }
        }
    }
}
