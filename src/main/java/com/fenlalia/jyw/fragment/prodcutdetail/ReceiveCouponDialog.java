/*
 * Shows a full-screen dialog with two coupon lists taken from the DiscountForProduct passed in the
 * fragment arguments: coupons the member can still claim, in a nested list inside the header, and
 * coupons already usable, in the main list. Both lists use CouponAdapter, and listType decides how
 * each row is drawn. Tapping a claim button sends the member to login if no memberId is stored;
 * otherwise obtainCoupon posts the claim. On success the coupon is marked as claimed, its list
 * redraws, and the listener registered through setListener is told. The close icon and the
 * background view both dismiss the dialog.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.bean.DiscountForProduct;
import com.fenlalia.jyw.bean.ProductCouponMobileDtoBean;
import com.fenlalia.jyw.bean.ReceiveCouponResponse;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.view.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveCouponDialog extends DialogFragment{

    /**
     * Argument key under which the caller must put the serialized DiscountForProduct; initViews
     * reads it back.
     */
    public static final String EXTRA_DISCOUNT_FOR_PRODUCT = "discount_for_product";
    private DiscountForProduct discountForProduct;
    /**
     * Backs noReceiveCouponAdapter; obtainCoupon uses the row position as an index into this list,
     * so both must keep the same order.
     */
    private List<ProductCouponMobileDtoBean> productCoupons;//领取优惠券
    private CouponReceivedListener listener;
    private String memberId;
    private String memberMobile;
    private View rootView;
    /**
     * Bound by ReceiveCouponDialog_ViewBinding in onCreateView; it shows the usable coupons below
     * the header and above the footer.
     */
    @BindView(R.id.lv_discount) ListView listView;
    private CouponAdapter usableCouponAdapter;
    private CouponAdapter noReceiveCouponAdapter;
    private View headerView;
    private View footerView;
    private TextView emptyTextView;
    private LinearLayout receiveLayout;
    private MyListView noReceiveListView;

    private List<ProductCouponMobileDtoBean> usableCoupons;//可用优惠券
    /**
     * Passed to CouponAdapter; TYPE_PRODUCT rows can show a claim button, and TYPE_USABLE rows
     * always show the claimed stamp.
     */
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_USABLE = 2;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Android only accepts a window feature request before any content is added, which is why
        // it runs here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_receive_coupon, container,false);
        // Binding has to come before initViews, because initViews uses listView.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        window.getAttributes();
        // Makes the window fill the screen, so the layout's own background view covers the whole
        // area and a tap on it dismisses the dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initViews() {
        // An empty default means no one is logged in; the claim button checks for this.
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        memberMobile = SharedPrefsUtils.getString2(getActivity(), "loginName", "");

        discountForProduct = (DiscountForProduct) getArguments().getSerializable(EXTRA_DISCOUNT_FOR_PRODUCT);

        usableCoupons = discountForProduct.getMemberOrderUsableCouponMobileDto();
        productCoupons = discountForProduct.getProductCouponMobileDto();
        // Both views are inflated with a null parent, so the list supplies their layout params
        // when they are added as header and footer.
        if(headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.receive_coupon_header_view, null);
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.receive_coupon_footer_view, null);
        }
        emptyTextView = (TextView)headerView.findViewById(R.id.tv_empty);
        receiveLayout = (LinearLayout) headerView.findViewById(R.id.ll_receive);
        noReceiveListView = (MyListView) headerView.findViewById(R.id.lv_no_receive_discount);
        // Header and footer are added before setAdapter is called below, which ListView needs on
        // older Android versions.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        // 未领取
        if(productCoupons != null && productCoupons.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
            noReceiveListView.setVisibility(View.VISIBLE);

            noReceiveCouponAdapter = new CouponAdapter(getActivity(),productCoupons,TYPE_PRODUCT);
            noReceiveListView.setAdapter(noReceiveCouponAdapter);
        }else{
            emptyTextView.setVisibility(View.VISIBLE);
            noReceiveListView.setVisibility(View.GONE);
        }
        // 可使用
        if(usableCoupons != null && usableCoupons.size() > 0){
            receiveLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }else{
            receiveLayout.setVisibility(View.GONE);
        }
        // The adapter is set in every case, so the header and footer always become part of the
        // list.
        usableCouponAdapter = new CouponAdapter(getActivity(),usableCoupons,TYPE_USABLE);
        listView.setAdapter(usableCouponAdapter);
    }

    @OnClick({ R.id.iv_close, R.id.tv_bg })
    public void dissmissDialog(View view) {
        dismiss();
    }

    /**
     * An inner, non-static class, so that rows can reach getActivity, memberId and obtainCoupon of
     * the dialog.
     */
    class CouponAdapter extends CommonAdapter<ProductCouponMobileDtoBean>{
        private int listType;

        public CouponAdapter(Context context, List<ProductCouponMobileDtoBean> datas,int listType) {
            super(context, datas, R.layout.item_discount);
            this.listType = listType;
        }

        @Override
        public void convert(CommonViewHolder holder, final ProductCouponMobileDtoBean coupon, final int position) {
            String money = coupon.getCouponAmt()+"";
            if (money.indexOf(".") >= 0) {
                money = money.substring(0, money.indexOf("."));
            }
            holder.setText2(R.id.tv_discount_price, money);
            holder.setText2(R.id.tv_discount_use_price, "满"+ coupon.getUsableAmt() + "元使用");
            holder.setText2(R.id.tv_discount_info, coupon.getApplyRuleDesc());
            holder.setText2(R.id.tv_time, TextFormatUtils.trimToDate(coupon.getValidStartTimeStr()) + "-"
                    + TextFormatUtils.trimToDate(coupon.getValidEndTimeStr()));

            final TextView userDiscounyBtn = (TextView) holder.getView(R.id.tv_use_discount);
            final ImageView iv_discount_state = (ImageView) holder.getView(R.id.iv_discount_state);
            LinearLayout ll_discount_bg = (LinearLayout) holder.getView(R.id.ll_discount_bg);
            // The background is reset on every bind because rows are reused.
            ll_discount_bg.setBackgroundResource(R.drawable.icon_discount_bg);
            // On screens 480 px wide or less, the block's layout params are replaced by a fixed
            // square of 91 dp per side.
            if(ScreenUtils.getScreenWidth(getActivity()) <= 480){ //320*480
                int padding = ScreenUtils.dp2px(getActivity(),91);
                ll_discount_bg.setLayoutParams(new RelativeLayout.LayoutParams(padding,padding));
            }

            // In the claimable list, a claimed coupon (isSelect) shows the stamp and hides the
            // button; an unclaimed one shows the "立即领取" button. Rows in the usable list never show
            // a button.
            if(TYPE_PRODUCT == listType) {
                if (coupon.isSelect()){
                    userDiscounyBtn.setVisibility(View.GONE);
                    iv_discount_state.setVisibility(View.VISIBLE);
                    iv_discount_state.setImageResource(R.drawable.icon_discount_receive); // 选中状态
                }else{
                    userDiscounyBtn.setVisibility(View.VISIBLE);
                    iv_discount_state.setVisibility(View.GONE);
                    userDiscounyBtn.setText("立即领取");
                }
            }else{
                userDiscounyBtn.setVisibility(View.GONE);
                iv_discount_state.setVisibility(View.VISIBLE);
                iv_discount_state.setImageResource(R.drawable.icon_discount_receive); // 选中状态
            }

            // The listener is set again on each bind, so it captures this row's coupon and
            // position.
            userDiscounyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // With no stored memberId, the login screen opens and the dialog closes,
                        // so no request is sent.
                        if (TextUtils.isEmpty(memberId)) {
                            LoginActivity.goLoginActivity(getActivity(), 1995);
                            dismiss();
                        } else {
                            obtainCoupon(coupon.getCouponId()+"", coupon.getBatchId()+"", position);
                        }
                }
            });
        }
    }

    /**
     * Posts the claim with ids sent as strings, for example couponId "12". On code 0 the coupon at
     * position is marked selected, and the refresh then draws that row with the stamp and without
     * the button. Any other code shows the server message in a toast.
     */
    private void obtainCoupon(String couponId, String batchId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", memberId);
        params.put("memberMobile", memberMobile);
        params.put("couponId", couponId);
        params.put("batchId", batchId);
        params.put("obtainPlatform", "android");
        App.getInstance().addRequest(HttpClient.request(getActivity(), "https://appsoa.shop.example/mall-api-mobile/member/coupon/obtain.html", params, new ResponseCallback() {
            @Override
            public void onResult(Object result) {
                ReceiveCouponResponse receiveCouponResponse = (ReceiveCouponResponse)result;
                if (receiveCouponResponse.getCode() == 0) {
                    productCoupons.get(position).setSelect(true);
                    noReceiveCouponAdapter.notifyDataSetChanged();
                    listener.onCouponReceived();
                } else {
                    Toast.makeText(getActivity(), receiveCouponResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onMessage(String errorMessage) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }, ReceiveCouponResponse.class), this);
    }

    /**
     * Called after each successful claim, for example so the caller can reload its coupon data.
     */
    public interface CouponReceivedListener {
        public void onCouponReceived();
    }

    public void setListener(CouponReceivedListener listener) {
        this.listener = listener;
    }

}
