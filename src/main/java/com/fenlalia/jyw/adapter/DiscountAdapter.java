/*
 * Renders a member's coupons in a list. Each row shows the amount, a threshold line, a rule
 * description and a date range built from the trimmed start and end times. The status code decides
 * whether a use button, a used stamp or an expired stamp with a grey background appears. Tapping
 * the use button opens ProductParticipateActivity for products that accept the coupon.
 */
package com.fenlalia.jyw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MemberCouponMobileDto;
import com.fenlalia.jyw.ui.ProductParticipateActivity;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.List;

public class DiscountAdapter extends CommonAdapter<MemberCouponMobileDto> {

    public DiscountAdapter(Context context, List<MemberCouponMobileDto> items) {
        super(context, items, R.layout.item_discount);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, final MemberCouponMobileDto discount, final int currentPosition) {

        viewHolder.setText2(R.id.tv_discount_price, discount.getCouponAmt());
        viewHolder.setText2(R.id.tv_discount_use_price, "满" + discount.getUsableAmt() + "元使用");
        viewHolder.setText2(R.id.tv_discount_info, discount.getApplyRuleDesc());

        String startTime = TextFormatUtils.trimToDate(discount.getValidStartTimeStr());
        String endTime = TextFormatUtils.trimToDate(discount.getValidEndTimeStr());
        viewHolder.setText2(R.id.tv_time, startTime + "-" + endTime);

        TextView useView = (TextView) viewHolder.getView(R.id.tv_use_discount);
        ImageView stateView = (ImageView) viewHolder.getView(R.id.iv_discount_state);
        LinearLayout layout = (LinearLayout) viewHolder.getView(R.id.ll_discount_bg);
        // The normal background is set again on every bind because a recycled row may still carry
        // the grey background from an expired coupon.
        layout.setBackgroundResource(R.drawable.icon_discount_bg);
        // When getScreenWidth reports 480 or less, the row is forced into a square of
        // dp2px(context, 91) on each side using RelativeLayout params. This assumes the row's
        // parent is a RelativeLayout.
        if (ScreenUtils.getScreenWidth(context) <= 480) {
            int px = ScreenUtils.dp2px(context, 91.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px, px);
            layout.setLayoutParams(params);
        }

        // 1未使用，2已使用，3已过期
        useView.setVisibility(View.GONE);
        // Both views are reset before the switch, so a status other than 1, 2 or 3 shows neither
        // the button nor a stamp.
        stateView.setVisibility(View.GONE);
        switch (discount.getCouponStatus()) {
            case "1":
                useView.setVisibility(View.VISIBLE);
                break;
            case "2":
                stateView.setVisibility(View.VISIBLE);
                stateView.setImageResource(R.drawable.icon_discount_use);
                break;
            case "3":
                stateView.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.drawable.icon_discount_bg_gray);
                stateView.setImageResource(R.drawable.icon_discount_past_due);
                break;
        }

        useView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String couponDesc = "限时促销: 以下商品可以使用满" + discount.getUsableAmt() + "减" + discount.getCouponAmt() + "的优惠劵";

                ProductParticipateActivity.goProductParticipateActivityForCoupon(
                        context, discount.getCouponId() + "", couponDesc);
            }
        });
    }
}
