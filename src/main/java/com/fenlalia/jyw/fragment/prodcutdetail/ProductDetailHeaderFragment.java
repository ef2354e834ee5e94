/*
 * Builds the top part of a product detail page from a ProductDetail and a DiscountForProduct that
 * arrive as fragment arguments. onCreateView binds the views and then calls initView, which reads
 * the arguments and wires click handlers, and then initData, which fills the name, price,
 * flash-sale block, comments, promotions, coupons, images and description. initData runs again
 * whenever new coupon data arrives over EventBus or a flash-sale countdown expires and the product
 * is fetched again. A background thread ticks once a second into timerHandler, which lowers
 * countDownMillis on the handler's thread and refreshes the countdown labels. EventBus also
 * carries SKU, combo and page-hint events in, and carries share, review, SKU and search requests
 * out, each tagged with productId as text where the event takes one.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.App;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.CodeLabelPair;
import com.fenlalia.jyw.event.NameBean;
import com.fenlalia.jyw.event.ProductComboBean;
import com.fenlalia.jyw.event.ProductDiscountBean;
import com.fenlalia.jyw.event.RankBean;
import com.fenlalia.jyw.event.ReviewModel;
import com.fenlalia.jyw.event.SearchModel;
import com.fenlalia.jyw.event.TitleBean;
import com.fenlalia.jyw.adapter.CommentImageAdapter2;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.adapter.ImagePagerAdapter;
import com.fenlalia.jyw.adapter.ZuHeAdapter;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.AdListResponse;
import com.fenlalia.jyw.bean.CommentForProduct;
import com.fenlalia.jyw.bean.DiscountForProduct;
import com.fenlalia.jyw.bean.DiscountForProductResponse;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.bean.ProductCouponMobileDtoBean;
import com.fenlalia.jyw.bean.ProductDetail;
import com.fenlalia.jyw.bean.ProductDetailResponse;
import com.fenlalia.jyw.bean.ProductZuHeResponse;
import com.fenlalia.jyw.bean.Promotion;
import com.fenlalia.jyw.fragment.ActivityListDialog;
import com.fenlalia.jyw.fragment.ShowCartInfoDialog;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ProductParticipateActivity;
import com.fenlalia.jyw.utils.DateTimeUtils;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;
import com.fenlalia.jyw.utils.ToastUtils;
import com.fenlalia.jyw.view.CustScrollView;
import com.fenlalia.jyw.view.ExpandableTextView;
import com.fenlalia.jyw.view.MTextView;
import com.fenlalia.jyw.view.MyListView;
import com.fenlalia.jyw.view.SKUView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情profile数据
 */
public class ProductDetailHeaderFragment extends BaseFragment {

    /**
     * Set from the ProductDetail in initView; subscribers compare its text form with event
     * payloads so that events for other products are ignored.
     */
    public int productId = 0;
    /**
     * Bundle keys for the arguments read in initView; DISCOUNT_KEY is also used to pass the coupon
     * data on to ReceiveCouponDialog.
     */
    public static final String PRODUCT_DETAIL_KEY = "productDetail";
    public static final String DISCOUNT_KEY = "discount_for_product";
    @BindView(R.id.tv_seckill_price)
    TextView tv_seckill_price;
    @BindView(R.id.tv_prescription_drug)
    TextView tv_prescription_drug;
    @BindView(R.id.tv_common_product)
    TextView tv_common_product;
    @BindView(R.id.btn_all_comment)
    Button btn_all_comment;
    @BindView(R.id.gv_card_list)
    GridView gv_card_list;
    @BindView(R.id.lv_activity)
    MyListView lv_activity;
    @BindView(R.id.iv_card)
    ImageView iv_card;
    @BindView(R.id.tv_discount_1)
    TextView tv_discount_1;
    @BindView(R.id.tv_discount_2)
    TextView tv_discount_2;
    @BindView(R.id.tv_discount_3)
    TextView tv_discount_3;
    @BindView(R.id.iv_ad_share_money)
    ImageView ivAdShareMoney;
    @BindView(R.id.tv_show_prescription)
    TextView tv_show_prescription;
    @BindView(R.id.tv_product_specifications)
    TextView tv_product_specifications;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_activity_line)
    TextView tv_activity_line;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    @BindView(R.id.tv_market_price)
    TextView tv_market_price;
    @BindView(R.id.ll_show_info)
    LinearLayout ll_show_info;
    @BindView(R.id.ll_common_price)
    LinearLayout ll_common_price;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.lv_comment)
    MyListView lv_comment;
    @BindView(R.id.scroll_view)
    CustScrollView scrollView;
    @BindView(R.id.vp_img_list)
    ViewPager vp_img_list;
    @BindView(R.id.tv_down_hour)
    TextView tv_down_hour;
    @BindView(R.id.tv_down_minute)
    TextView tv_down_minute;
    @BindView(R.id.tv_down_second)
    TextView tv_down_second;
    @BindView(R.id.ll_begin_count_down)
    LinearLayout ll_begin_count_down;
    @BindView(R.id.ll_fore_show)
    LinearLayout ll_fore_show;
    @BindView(R.id.tv_fore_show_title)
    TextView tv_fore_show_title;
    @BindView(R.id.ll_sku_value)
    RelativeLayout llSkuValue;
    @BindView(R.id.tv_sku_product)
    TextView tvSkuProduct;
    @BindView(R.id.tv_photo_counts)
    TextView tv_photo_counts;
    @BindView(R.id.iv_sale_price)
    ImageView iv_sale_price;
    @BindView(R.id.iv_prescription)
    ImageView iv_prescription;
    @BindView(R.id.tv_page)
    TextView tv_page;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.iv_arrow_state)
    ImageView iv_arrow_state;
    @BindView(R.id.rv_product_zuhe)
    RecyclerView rvProductZuhe;
    ReceiveCouponDialog couponDialog;
    /**
     * The product-level and member-level coupon lists from discountForProduct, merged into
     * allCoupons by initData.
     */
    private List<ProductCouponMobileDtoBean> productCoupons;
    private List<ProductCouponMobileDtoBean> memberCoupons;
    private List<CommentForProduct> comments;
    /**
     * promotions holds the full promotion list, which openPromotion uses; activityPromotions holds
     * at most its first three, which the list shows.
     */
    private List<Promotion> promotions;
    private List<Promotion> activityPromotions;
    private List<Img> imgList;
    private List<ProductCouponMobileDtoBean> allCoupons;
    private CommentAdapter commentAdapter;
    private PromotionAdapter activityAdapter;
    private ProductDetail productDetail;
    private DiscountForProduct discountForProduct;
    private View rootView;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Holds either the raw market price or a prefixed display string built in initData, and is
     * written to tv_market_price at the end of initData.
     */
    private String marketPriceText;

    /**
     * Starts as the product name and is shortened in place by ellipsizeProductName, so it can
     * differ from the name in productDetail.
     */
    String productName;
    @BindView(R.id.tv_product_name)
    MTextView tv_product_name;
    /**
     * Created at most once per fragment instance, because initData starts it only while the field
     * is still null.
     */
    private Thread countDownThread;
    /**
     * Remaining flash-sale time in milliseconds; parsed from the detail, then lowered by
     * REFRESH_INTERVAL on each handler tick.
     */
    private long countDownMillis;
    private int pmtStatus;
    private String memberId;

    @BindView(R.id.tv_share_money_price)
    TextView tvShareMoneyPrice;
    @BindView(R.id.ll_share_make_money)
    LinearLayout llShareMakeMoney;
    @BindView(R.id.ll_to_share)
    View llToShare;
    private Activity activity;
    private ZuHeAdapter zuheAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before initView, and initView must load
        // productDetail and create activityAdapter before initData uses them.
        rootView = inflater.inflate(R.layout.fragment_product_detail_header, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister in onDestroy,
        // so events can reach the subscribers only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread's loop after its current sleep, so at most one more tick is
        // sent after the fragment is destroyed.
        isCountingDown = false;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Subscribers in this fragment run on the main thread, so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showSkuView(CodeLabelPair codeLabelPair) {
        // The label carries the product id as text, for example "42" when productId is 42; a
        // non-empty code becomes the selected SKU line, and an empty code leaves the line as it
        // was.
        if (codeLabelPair.getLabel().equals(productId + "")) {
            if (!TextUtils.isEmpty(codeLabelPair.getCode())) {
                llSkuValue.setVisibility(View.VISIBLE);
                tvSkuProduct.setText(codeLabelPair.getCode());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showZuHeView(ProductComboBean productComboBean) {
        // The combo name field carries the product id here, so only combos meant for this product
        // are shown.
        if (productComboBean.getComboName().equals(productId + "")) {
            loadZuhe(productComboBean.getProducts());
        }
    }

    /**
     * Shows the combo list when it has entries and hides it otherwise; a null list and an empty
     * list are treated alike.
     */
    private void loadZuhe(final List<ProductZuHeResponse.ProductZuheBean> zuheList) {
        if (zuheList != null && zuheList.size() > 0) {
            rvProductZuhe.setVisibility(View.VISIBLE);
            zuheAdapter = new ZuHeAdapter(getContext(), zuheList, productId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvProductZuhe.setLayoutManager(linearLayoutManager);
            rvProductZuhe.setFocusable(false);
            rvProductZuhe.setAdapter(zuheAdapter);
            // Only selection events are handled; the other three callbacks are left empty on
            // purpose of the interface and do nothing.
            zuheAdapter.setValueListener(new SKUView.SKUInterface() {
                @Override
                public void selectedAttribute(boolean isSelect, int propertiesIndex, int attributeIndex) {
                    // propertiesIndex picks the combo group and attributeIndex picks the SKU
                    // within that group's list.
                    List<ProductZuHeResponse.ProductZuheBean.SkuList> skuLists = zuheList.get(propertiesIndex).getList();
                    ProductZuHeResponse.ProductZuheBean.SkuList currentSku = skuLists.get(attributeIndex);
                    int productID = currentSku.getProductID();
                    if (isSelect) {
                        // Picking an SKU that belongs to another product opens that product's
                        // detail page; picking one of this product changes nothing.
                        if (productID != productId) {
                            ProductDetailActivity.goProductDetailActivity(getContext(), productID + "");
                        }
                    }

                }

                @Override
                public void uncheckAttribute(int propertiesIndex, int attributeIndex) {

                }

                @Override
                public void selectedKeyAttribute(boolean isSelect, int propertiesIndex, int attributeIndex) {

                }

                @Override
                public void selectValue(String value) {

                }
            });
        } else {
            rvProductZuhe.setVisibility(View.GONE);
        }
    }

    /**
     * Rank 0 shows the "pull up to see details" hint with an up arrow; any other rank shows "pull
     * down to return to the product" with a down arrow.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showPage(RankBean rankBean) {
        if (rankBean.getRank() == 0) {
            tv_page.setText("上拉查看详情");
            iv_arrow_state.setImageResource(R.drawable.icon_arrow_up);
        } else {
            tv_page.setText("下拉回到商品");
            iv_arrow_state.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    /**
     * Replaces the coupon data and refreshes memberId and activity, then rebuilds the whole header
     * through initData.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getCouponState(ProductDiscountBean productDiscountBean) {
        this.discountForProduct = productDiscountBean.getDiscount();
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        activity = getActivity();
        initData();
    }

    @Override
    protected void initView() {
        // Every page change is handled by onPageSelectListener, which keeps the photo counter in
        // step with the pager.
        vp_img_list.addOnPageChangeListener(new onPageSelectListener());
        // Requires arguments that hold a ProductDetail under PRODUCT_DETAIL_KEY, since productId
        // and all of initData read from it; the discount entry may be absent, which initData
        // treats as having no coupons.
        productDetail = (ProductDetail) getArguments().getSerializable(PRODUCT_DETAIL_KEY);
        discountForProduct = (DiscountForProduct) getArguments().getSerializable(DISCOUNT_KEY);
        memberId = SharedPrefsUtils.getString2(getActivity(), "memberId", "");
        productId = productDetail.getProductAndbrand().getProductId();
        // The share block appears only when the flag is exactly "Y"; the commission is shown with
        // a yen sign, and the advertisement is requested only in this case.
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsShareProduct()) && productDetail.getProductAndbrand().getIsShareProduct().equals("Y")) {
            llShareMakeMoney.setVisibility(View.VISIBLE);
            tvShareMoneyPrice.setText(TextFormatUtils.withYenSymbol(productDetail.getProductAndbrand().getCommision()));
            loadShareAd();
            // Tapping share posts a NameBean carrying the product id, so whatever handles sharing
            // can tell which product it is for.
            llToShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new NameBean(productId + ""));
                }
            });
        } else {
            llShareMakeMoney.setVisibility(View.GONE);
        }

        // activityPromotions is still unset at this point; initData fills the adapter later
        // through replaceItems.
        activityAdapter = new PromotionAdapter(getActivity(), activityPromotions);
        lv_activity.setAdapter(activityAdapter);
        // Tapping a promotion row and tapping the whole section (see initData) both go through
        // openPromotion.
        lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openPromotion();
            }
        });

        btn_all_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ReviewModel());
            }
        });
        // Asks the listener for this productId to show SKU selection; the chosen value comes back
        // through showSkuView.
        llSkuValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("showSku", "post=" + productId);
                EventBus.getDefault().post(new TitleBean(productId + ""));
            }
        });

        // Restores an SKU value kept in ProductDetailActivity's static field, so a header created
        // after a selection shows it at once.
        if (!TextUtils.isEmpty(ProductDetailActivity.selectValue)) {
            llSkuValue.setVisibility(View.VISIBLE);
            tvSkuProduct.setText(ProductDetailActivity.selectValue);
        } else {
            llSkuValue.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from timerHandler once the countdown has run out; a successful reply replaces
     * productDetail and reruns initData, which rebuilds the countdown state from the new data.
     */
    private void loadProductDetail() {
        Map map = new HashMap<>();
        map.put("productId", productId + "");
        executeRequest(HttpClient.request(App.getInstance().getApplicationContext(),
                "https://api.shop.example/mall-api-mobile/product/query-base-product.queryBaseProduct.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                ProductDetailResponse response = (ProductDetailResponse) data;
                // Code 0 means success; any other code shows the server message as an error toast
                // and leaves the current detail in place.
                if (response.getCode() == 0) {
                    productDetail = response.getProduct();
                    initData();

                } else {
                    ToastUtils.showErrorToast(getActivity(), response.getMsg());
                }
            }

            @Override
            public void onMessage(String msg) {

            }
        }, ProductDetailResponse.class));
    }

    private void loadShareAd() {
        Map<String, String> map = new HashMap<>();
        // The request parameter is a JSON-like list of ad code and client type, sent as a single
        // string value.
        map.put("adCodeAndClientType", "[{'code':'FXZQ004','clientType':1}]");
        executeRequest(HttpClient.request(getContext(), "https://api.shop.example/mall-api-mobile/ad/adContent3.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                AdListResponse adListResponse = (AdListResponse) data;
                // Only the first content item of the first ad is used; when either list is null or
                // empty, the image is hidden.
                if (adListResponse.getAdList() != null && adListResponse.getAdList().size() > 0) {
                    if (adListResponse.getAdList().get(0).getAdContentList() != null && adListResponse.getAdList().get(0).getAdContentList().size() > 0) {
                        ivAdShareMoney.setVisibility(View.VISIBLE);
                        String url = adListResponse.getAdList().get(0).getAdContentList().get(0).getContent();
                        // The image is cached on disk from its source, and the placeholder
                        // drawable is also shown on load error.
                        RequestManager glide = Glide.with(getContext());
                        glide.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(R.drawable.icon_advertisement_placeholder)
                                .error(R.drawable.icon_advertisement_placeholder)
                                .into(ivAdShareMoney);
                    } else {
                        ivAdShareMoney.setVisibility(View.GONE);
                    }
                } else {
                    ivAdShareMoney.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMessage(String msg) {
                // A failed request hides the ad image instead of leaving an empty slot.
                ivAdShareMoney.setVisibility(View.GONE);
            }
        }, AdListResponse.class));
    }


    /**
     * Reruns rebuild the UI from the current productDetail and discountForProduct; views that are
     * shown in one branch are hidden in the other, so a later call with different data overwrites
     * the earlier state.
     */
    @Override
    protected void initData() {
        // An empty name keeps any earlier productName; the loop after it shortens productName
        // until it fits and stops on the first pass that returns false.
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getProductName())) {
            productName = productDetail.getProductAndbrand().getProductName();
        }
        while (ellipsizeProductName(tv_product_name)) ;
        // For share products the trailing share icon depends on permission: a share power of 0 or
        // an IsShareNow of "Y" gives the quxian icon with 66 as the last argument, and anything
        // else gives the noquanxian icon with 85.
        if ("Y".equals(productDetail.getProductAndbrand().getIsShareProduct())) {
            // 如果有包邮标识则插入包邮图片
            if (productDetail.getProductAndbrand().getFreePost() == 11) {
                // The free-post branch passes the free-post drawable as the first icon; the branch
                // below passes 0 in its place.
                if (productDetail.getProductAndbrand().getSharePower() == 0) {
                    tv_product_name.setMText(
                            SpanUtils.createTextWithTrailingIcon(getActivity(), productName, R.drawable.icon_post_for_free,
                                    R.drawable.icon_share_money_quxian, 66));
                } else {
                    if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsShareNow()) && productDetail.getProductAndbrand().getIsShareNow().equals("Y")) {
                        tv_product_name.setMText(
                                SpanUtils.createTextWithTrailingIcon(getActivity(), productName, R.drawable.icon_post_for_free,
                                        R.drawable.icon_share_money_quxian, 66));
                    } else {
                        tv_product_name.setMText(
                                SpanUtils.createTextWithTrailingIcon(getActivity(), productName, R.drawable.icon_post_for_free,
                                        R.drawable.icon_share_money_noquanxian, 85));
                    }
                }

            } else {
                if (productDetail.getProductAndbrand().getSharePower() == 0) {
                    tv_product_name.setMText(
                            SpanUtils.createTextWithTrailingIcon(getActivity(), productName, 0, R.drawable.icon_share_money_quxian, 66));
                } else {
                    if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getIsShareNow()) && productDetail.getProductAndbrand().getIsShareNow().equals("Y")) {
                        tv_product_name.setMText(SpanUtils.createTextWithTrailingIcon(getActivity(), productName, 0, R.drawable.icon_share_money_quxian, 66));
                    } else {
                        tv_product_name.setMText(SpanUtils.createTextWithTrailingIcon(getActivity(), productName, 0, R.drawable.icon_share_money_noquanxian, 85));
                    }
                }
            }
        } else {
            // Products that are not share products get only the leading free-post image, or 0 in
            // its place, with no trailing share icon.
            if (productDetail.getProductAndbrand().getFreePost() == 11) {
                tv_product_name.setMText(SpanUtils.createLeadingImageText(getActivity(), productName, R.drawable.icon_post_for_free));
            } else {
                tv_product_name.setMText(SpanUtils.createLeadingImageText(getActivity(), productName, 0));
            }
        }
        // A blank market price or one that parses to 0 leaves marketPriceText unchanged, so the
        // strike-through price stays as it was.
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getMarketPrice()) && Double.parseDouble(productDetail.getProductAndbrand().getMarketPrice()) != 0) {
            marketPriceText = productDetail.getProductAndbrand().getMarketPrice();
        }
        // 是否展示时间块
        if (productDetail.getMiao() != null) {
            // The timed block supplies the remaining time in milliseconds as text, and its status;
            // setting isCountingDown here keeps a running thread looping.
            countDownMillis = Long.parseLong(productDetail.getMiao().getPmtTime());
            pmtStatus = productDetail.getMiao().getPmtStatus();
            isCountingDown = true;
            // 等待开始(pmtStatus = 0)
            if (pmtStatus == 0) {
                // Status 0 shows the scheduled-start banner beside the normal price block and
                // hides the countdown.
                ll_fore_show.setVisibility(View.VISIBLE);
                ll_common_price.setVisibility(View.VISIBLE);
                ll_begin_count_down.setVisibility(View.GONE);
                tv_fore_show_title.setText(DateTimeUtils.formatScheduledStart(productDetail.getMiao().getValidStartTime()));
                if (!TextUtils.isEmpty(productDetail.getMiao().getProductList().get(0).getMarkePrice())) {
                    // Replaces the struck-out text with the flash-sale price of the first product
                    // in the timed block, formatted by formatDecimal2 and prefixed with "秒杀价¥".
                    marketPriceText = "秒杀价¥" + TextFormatUtils.formatDecimal2(productDetail.getMiao().getProductList().get(0).getEcPrice());
                }
                if (!TextUtils.isEmpty(productDetail.getMiao().getProductList().get(0).getMarkePrice())) {
                    // During the wait the main price label still shows the product's regular ec
                    // price.
                    String price = TextFormatUtils.formatDecimal2(productDetail.getProductAndbrand().getEcPrice());
                    TextFormatUtils.setPriceSpans(tv_price, price, getActivity());
                }
            } else {
                // Any other status shows the running countdown in place of the normal price block;
                // timerHandler refreshes these labels only while pmtStatus is 1.
                ll_fore_show.setVisibility(View.GONE);
                ll_common_price.setVisibility(View.GONE);
                ll_begin_count_down.setVisibility(View.VISIBLE);
                tv_down_hour.setText(DateTimeUtils.formatHours(countDownMillis));
                tv_down_minute.setText(DateTimeUtils.formatMinutes(countDownMillis));
                tv_down_second.setText(DateTimeUtils.formatSeconds(countDownMillis));
                // The raw market price is turned into the display form "原价¥" plus the formatted
                // amount and drawn with strike-through and anti-aliasing.
                if (!TextUtils.isEmpty(marketPriceText)) {
                    marketPriceText = "原价¥" + TextFormatUtils.formatDecimal2(marketPriceText);
                    tv_original_price.setText(marketPriceText);
                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                }
            }
            // A reload that brings a new positive countdown reuses the thread that is already
            // running rather than starting a second one.
            if (countDownThread == null && countDownMillis > 0) {
                countDownThread = new Thread(new CountDownRunnable());
                countDownThread.start();
            }
            // A time that is zero or negative ends the tick loop straight away, so no reload is
            // triggered.
            if (countDownMillis <= 0) {
                isCountingDown = false;
            }
        } else {
            // With no timed block the countdown and banner are hidden, ticking stops, and the
            // normal price block shows the product ec price.
            ll_begin_count_down.setVisibility(View.GONE);
            ll_fore_show.setVisibility(View.GONE);
            ll_common_price.setVisibility(View.VISIBLE);
            isCountingDown = false;
            if (!TextUtils.isEmpty(marketPriceText)) {
                marketPriceText = "原价¥" + TextFormatUtils.formatDecimal2(marketPriceText);
            }
            TextFormatUtils.setPriceSpans(tv_price, productDetail.getProductAndbrand().getEcPrice(), getActivity());
        }
        // 如果是处方药则显示处方标识，不显示评论
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getDrugPrescriptionType()) && (productDetail.getProductAndbrand().getDrugPrescriptionType().equals("3") || productDetail.getProductAndbrand().getDrugPrescriptionType().equals("5"))) {
            // Prescription types "3" and "5" hide comments and the prescription hint and show the
            // prescription badge. The name is reset to the plain full name, which drops the icon
            // spans and any shortening done above.
            ll_comment.setVisibility(View.GONE);
            tv_show_prescription.setVisibility(View.GONE);
            tv_product_name.setMText(productDetail.getProductAndbrand().getProductName());
            tv_prescription_drug.setVisibility(View.VISIBLE);
            tv_common_product.setVisibility(View.GONE);
        } else {
            tv_prescription_drug.setVisibility(View.GONE);
            tv_common_product.setVisibility(View.VISIBLE);
            tv_show_prescription.setVisibility(View.GONE);
            ll_show_info.setVisibility(View.VISIBLE);
            // The comment preview comes inside the product detail; the count label uses
            // getCommentCount, which can be larger than the number of preview items shown.
            comments = productDetail.getList();
            if (comments == null || comments.size() < 1) {
                ll_comment.setVisibility(View.GONE);
            } else {
                ll_comment.setVisibility(View.VISIBLE);
                tv_comment_count.setText("全部评价（" + productDetail.getCommentCount() + "）");
                commentAdapter = new CommentAdapter(getActivity(), comments);
                lv_comment.setAdapter(commentAdapter);
            }
        }
        // Applies whichever text the branches above left in marketPriceText, possibly null, with
        // the same strike-through flags.
        tv_market_price.setText(marketPriceText);
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The sale-price badge appears only when getSpecialPrice() is 12.
        if (productDetail.getProductAndbrand().getSpecialPrice() == 12) {
            iv_sale_price.setVisibility(View.VISIBLE);
        } else {
            iv_sale_price.setVisibility(View.GONE);
        }
        promotions = productDetail.getProductAndbrand().getPmtDtoList();
        // 只当有参加的活动的时候 才显示
        if (productDetail.getProductAndbrand().getShowPmt() == -1 || promotions == null || promotions.size() < 1) {
            // The section is hidden when getShowPmt() is -1 or when there is no promotion at all.
            ll_activity.setVisibility(View.GONE);
            tv_activity_line.setVisibility(View.GONE);
        } else {
            ll_activity.setVisibility(View.VISIBLE);
            tv_activity_line.setVisibility(View.VISIBLE);
            activityPromotions = new ArrayList<>();
            // Shows at most three rows; with five promotions the list shows the first three, while
            // openPromotion still receives all five.
            if (promotions.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    activityPromotions.add(promotions.get(i));
                }
            } else {
                // With three or fewer promotions the adapter is given the same list object as
                // promotions, not a copy.
                activityPromotions = promotions;
            }
            activityAdapter.replaceItems(activityPromotions);
        }
        // Hidden when getShowCoupon() is -1 or when no coupon data has arrived; showing it
        // otherwise depends on the merged list being non-empty.
        if (productDetail.getProductAndbrand().getShowCoupon() == -1 || discountForProduct == null) {
            ll_discount.setVisibility(View.GONE);
        } else {
            productCoupons = discountForProduct.getProductCouponMobileDto();
            memberCoupons = discountForProduct.getMemberOrderUsableCouponMobileDto();
            ll_discount.setVisibility(View.VISIBLE);
            // Product coupons come first and member coupons follow; each list is added only when
            // it is non-null and non-empty.
            allCoupons = new ArrayList<>();    // merge lists
            if (productCoupons != null && productCoupons.size() > 0) {
                allCoupons.addAll(productCoupons);
            }
            if (memberCoupons != null && memberCoupons.size() > 0) {
                allCoupons.addAll(memberCoupons);
                // filter out duplicates
                for (int i = 0; i < allCoupons.size(); i++) {
                    // On a matching couponId the earlier entry at i is removed, and j is reset so
                    // that the loop increment resumes at i + 1 against the element that moved into
                    // i. Example: ids [1, 2, 1] become [2, 1], which keeps the later copy.
                    for (int j = i + 1; j < allCoupons.size(); j++) {
                        if (allCoupons.get(i).getCouponId() == allCoupons.get(j).getCouponId()) {
                            allCoupons.remove(i);
                            j = i;
                        }
                    }
                }
            }
            if (allCoupons != null && allCoupons.size() > 0) {
                // Sorting by amount from largest to smallest means the three labels show the
                // biggest coupons; ties keep their merged order because Collections.sort is
                // stable.
                Collections.sort(allCoupons, new CouponAmountComparator());
                if (allCoupons.size() == 1) {
                    tv_discount_2.setVisibility(View.GONE);
                    tv_discount_3.setVisibility(View.GONE);
                    // The amount comes from a Double, so its text always has a point, for example
                    // "20.0", and the cut keeps "20"; 5.5 becomes "5" because the fraction is
                    // dropped, not rounded.
                    String amount1 = allCoupons.get(0).getCouponAmt() + "";
                    String subAmount1 = amount1;
                    if (amount1.indexOf(".") >= 0) {
                        subAmount1 = amount1.substring(0, amount1.indexOf("."));
                    }
                    // Each label reads "满" plus the usable amount, then "减" plus the whole-number
                    // amount, for example "满100减20".
                    tv_discount_1.setText("满" + allCoupons.get(0).getUsableAmt() + "减" + subAmount1);
                } else if (allCoupons.size() == 2) {
                    String amount1 = allCoupons.get(0).getCouponAmt() + "";
                    String amount2 = allCoupons.get(1).getCouponAmt() + "";
                    String subAmount1 = amount1;
                    if (amount1.indexOf(".") >= 0) {
                        subAmount1 = amount1.substring(0, amount1.indexOf("."));
                    }
                    String subAmount2 = amount2;
                    if (amount2.indexOf(".") >= 0) {
                        subAmount2 = amount2.substring(0, amount2.indexOf("."));
                    }
                    tv_discount_2.setVisibility(View.VISIBLE);
                    tv_discount_3.setVisibility(View.GONE);
                    tv_discount_1.setText("满" + allCoupons.get(0).getUsableAmt() + "减" + subAmount1);
                    tv_discount_2.setText("满" + allCoupons.get(1).getUsableAmt() + "减" + subAmount2);
                } else if (allCoupons.size() >= 3) {
                    // More than three coupons still show only the top three after sorting.
                    String amount1 = allCoupons.get(0).getCouponAmt() + "";
                    String amount2 = allCoupons.get(1).getCouponAmt() + "";
                    String amount3 = allCoupons.get(2).getCouponAmt() + "";
                    String subAmount1 = amount1;
                    if (amount1.indexOf(".") >= 0) {
                        subAmount1 = amount1.substring(0, amount1.indexOf("."));
                    }
                    String subAmount2 = amount2;
                    if (amount2.indexOf(".") >= 0) {
                        subAmount2 = amount2.substring(0, amount2.indexOf("."));
                    }
                    String subAmount3 = amount3;
                    if (amount3.indexOf(".") >= 0) {
                        subAmount3 = amount3.substring(0, amount3.indexOf("."));
                    }
                    tv_discount_2.setVisibility(View.VISIBLE);
                    tv_discount_3.setVisibility(View.VISIBLE);
                    tv_discount_1.setText("满" + allCoupons.get(0).getUsableAmt() + "减" + subAmount1);
                    tv_discount_2.setText("满" + allCoupons.get(1).getUsableAmt() + "减" + subAmount2);
                    tv_discount_3.setText("满" + allCoupons.get(2).getUsableAmt() + "减" + subAmount3);
                }
                // The section is shown again here because the merged list is known to be
                // non-empty.
                ll_discount.setVisibility(View.VISIBLE);
            } else {
                ll_discount.setVisibility(View.GONE);
            }
        }
        // 是否显示会员卡标识
        if (productDetail.getSuppprtCards() != null && productDetail.getSuppprtCards().size() > 0) {
            // INVISIBLE keeps the icon's space in the layout, whereas GONE would let the
            // neighbouring views move.
            iv_card.setVisibility(View.VISIBLE);
        } else {
            iv_card.setVisibility(View.INVISIBLE);
        }
        // The card dialog opens whether or not the icon is visible; an invisible view does not
        // receive taps, so in practice it opens only when cards exist.
        iv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCartInfoDialog showCartInfoDialog = new ShowCartInfoDialog();
                showCartInfoDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                showCartInfoDialog.show(getFragmentManager(), "");
            }
        });
        // Set again on every initData call, which replaces the previous listener instead of adding
        // a second one.
        ll_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPromotion();
            }
        });
        // 只当含有商品图的时候 才显示
        imgList = productDetail.getImgs();
        // The counter starts at "1/n" for n images and shows "0/0" when there are none;
        // onPageSelectListener keeps it current afterwards.
        if (imgList != null && imgList.size() > 0) {
            imagePagerAdapter = new ImagePagerAdapter(getActivity(), imgList);
            // A new adapter is set on each initData call, so a reload shows the new image list.
            vp_img_list.setAdapter(imagePagerAdapter);
            //当前指示页和总页数
            updatePhotoCount(1, imgList.size());
        } else {
            updatePhotoCount(0, 0);
        }
        //商品价格颜色的转变
        TextFormatUtils.setPriceTextColor(tv_seckill_price, productDetail.getProductAndbrand().getEcPrice(), getActivity(), Color.WHITE);
        //商品具体的描述
        if (!TextUtils.isEmpty(productDetail.getProductAndbrand().getProductDesc())) {
            // The description line appears only when the text is non-empty.
            tv_product_specifications.setText(productDetail.getProductAndbrand().getProductDesc());
            tv_product_specifications.setVisibility(View.VISIBLE);
        } else {
            tv_product_specifications.setVisibility(View.GONE);
        }
        // Opens ReceiveCouponDialog with the current coupon data; when a coupon is received,
        // CouponReceiveCallback fetches the data again.
        ll_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The section stays disabled for 500 ms, so a quick second tap cannot open a
                // second dialog on top of the first.
                ll_discount.setEnabled(false);
                couponDialog = new ReceiveCouponDialog();
                Bundle data = new Bundle();
                data.putSerializable(DISCOUNT_KEY, discountForProduct);
                couponDialog.setArguments(data);
                couponDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
                couponDialog.show(getFragmentManager(), "");
                couponDialog.setListener(new CouponReceiveCallback());
                // The re-enable runnable goes through timerHandler's post queue as a Runnable, so
                // handleMessage, and with it the countdown, never sees it.
                timerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_discount.setEnabled(true);
                    }
                }, 500);
            }
        });
    }

    // 按优惠券金额从大到小排序
    class CouponAmountComparator implements Comparator {
        /**
         * Returns second compared with first, which gives descending order; for example amounts
         * 10, 20 and 5 sort as 20, 10, 5.
         */
        @Override
        public int compare(Object first, Object second) {
            ProductCouponMobileDtoBean firstCoupon = (ProductCouponMobileDtoBean) first;
            ProductCouponMobileDtoBean secondCoupon = (ProductCouponMobileDtoBean) second;
            Double firstAmount = firstCoupon.getCouponAmt();
            Double secondAmount = secondCoupon.getCouponAmt();
            // The amounts are unboxed through Double.compareTo, so equal amounts compare as 0.
            return secondAmount.compareTo(firstAmount);
        }
    }

    // 商品名称过长时截短并加省略号，返回是否截短过
    private boolean ellipsizeProductName(TextView tv) {
        // Returns true when a cut was made, so the caller keeps calling until the name fits.
        boolean flag = false;
        TextPaint mPaint = tv.getPaint();
        // The width is measured with the view's own paint, so the text size and font of
        // tv_product_name apply.
        float realWidth = mPaint.measureText(productName);
        // The limit is one and a half screen widths minus 32 dp of padding; on a 1080 px screen at
        // density 3 it is 1620 − 96 = 1524 px.
        float showingWidth = (float) (ScreenUtils.getScreenWidth(getActivity()) * 1.5 - dp2px(getActivity(), 32));
        Log.e("resp", showingWidth + "----" + realWidth);
        if (realWidth > showingWidth) {
            // Each pass drops the last five characters and adds one ellipsis, so the text gets
            // four characters shorter each time; later passes also cut into the ellipsis added
            // earlier.
            productName = productName.substring(0, productName.length() - 5) + "…";
            flag = true;
        }
        return flag;
    }

    //用户领取优惠券界面回调的问题
    class CouponReceiveCallback implements ReceiveCouponDialog.CouponReceivedListener {
        /**
         * Runs after the dialog reports a received coupon and fetches the usable coupon list again
         * for this product and member.
         */
        @Override
        public void onCouponReceived() {
            Map map = new HashMap<>();
            // The product key combines the id and the product code with an underscore, for example
            // "42_ABC".
            map.put("productId", productId + "_" + productDetail.getProductAndbrand().getProductCode());
            map.put("obtainPlatform", "android");
            map.put("memberId", memberId);

            executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/product/coupon/usablelist.html", map, new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    DiscountForProductResponse discountForProductResponse = (DiscountForProductResponse) data;
                    // Only the field is updated; the coupon labels are redrawn the next time
                    // initData runs, while the next dialog opens with this data.
                    discountForProduct = discountForProductResponse.getResult();
                }

                @Override
                public void onMessage(String msg) {
                    // A failed fetch switches the base state view to its retry state.
                    baseStateView.showRetry();
                }
            }, DiscountForProductResponse.class));
        }
    }

    /**
     * 展示商品促销活动的
     */
    public class PromotionAdapter extends CommonAdapter<Promotion> {
        /**
         * Rows use item_activity_for_product; items are passed in at construction and later
         * replaced through replaceItems.
         */
        public PromotionAdapter(Context context, List<Promotion> objects) {
            super(context, objects, R.layout.item_activity_for_product);
        }

        @Override
        public void convert(CommonViewHolder holder, Promotion promotion, int position) {
            ImageView iv = (ImageView) holder.getView(R.id.iv_activity);
            // Type 21 shows the reduction icon and type 23 shows the redemption icon; any other
            // type sets no image on the row.
            switch (promotion.getPmtType()) {
                case 21:
                    iv.setImageResource(R.drawable.icon_reduced_for_detail);
                    break;
                case 23:
                    iv.setImageResource(R.drawable.icon_redemption_for_detail);
                    break;
                default:
                    break;
            }
            // The title comes from getShowText(), the same text passed on when a single promotion
            // is opened.
            holder.setText2(R.id.tv_activity_title, promotion.getShowText());
        }
    }

    //每一部分的评论展示
    public class CommentAdapter extends CommonAdapter<CommentForProduct> {

        /**
         * Rows use item_evaluate and are bound from the same list held in the comments field,
         * which the expand listeners write back into.
         */
        public CommentAdapter(Context context, List<CommentForProduct> objects) {
            super(context, objects, R.layout.item_evaluate);
        }

        @Override
        public void convert(CommonViewHolder holder, CommentForProduct product, final int position) {
            holder.setText2(R.id.tv_name, product.getMemberName());
            holder.setText2(R.id.tv_time, product.getCommentTime());
            RatingBar ratingBar = (RatingBar) holder.getView(R.id.rtb_count);
            ratingBar.setRating(product.getCommentScore());

            ExpandableTextView mExpandTextView = (ExpandableTextView) holder.getView(R.id.expand_text_view);
            //可以在这里设置展开、关闭的监听
            mExpandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                // The stored flag is the negation of the state the view reports, and setText below
                // receives the negation of the stored flag. The two inversions cancel, so a
                // re-bound row gets back the value its view last reported.
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    comments.get(position).setExpanded(!isExpanded);
                }
            });
            // An empty comment shows the fixed text "此用户没有填写评价." instead of a blank area.
            if (!TextUtils.isEmpty(product.getCommentContent())) {
                mExpandTextView.setText(product.getCommentContent(), !product.isExpanded());
            } else {
                mExpandTextView.setText("此用户没有填写评价.", !product.isExpanded());
            }
            TextView tv_line = (TextView) holder.getView(R.id.tv_line);
            // The divider is hidden on the last row only.
            if (position >= getCount() - 1) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }

            // Each bind creates a new horizontal image adapter and layout manager for the
            // comment's photos.
            List<Img> imgList = product.getImgUrl();
            RecyclerView photoList = (RecyclerView) holder.getView(R.id.recycler_view);
            CommentImageAdapter2 adapter = new CommentImageAdapter2(context, imgList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoList.setLayoutManager(layoutManager);
            photoList.setAdapter(adapter);

            // The "套餐类型: " line appears only when the comment carries an SKU attribute name.
            if (TextUtils.isEmpty(product.getSkuAttrName())) {
                holder.setVisibility2(R.id.tv_product_desc, View.GONE);
            } else {
                holder.setVisibility2(R.id.tv_product_desc, View.VISIBLE);
                holder.setText2(R.id.tv_product_desc, "套餐类型: " + product.getSkuAttrName());
            }

            // A follow-up comment is shown only when its DTO exists and has a positive comment id;
            // its expanded state is kept on the DTO in the same inverted way as the main comment.
            if (product.getCommentSuperadditionDto() != null && product.getCommentSuperadditionDto().getCommentId() > 0) {
                holder.setVisibility2(R.id.ll_more_comment, View.VISIBLE);
                holder.setText2(R.id.tv_more_comment_time, product.getCommentSuperadditionDto().getCommentTime());
                ExpandableTextView expandableTextView = (ExpandableTextView) holder.getView(R.id.expand_morecommenttext_view);
                expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        comments.get(position).getCommentSuperadditionDto().setExpanded(!isExpanded);
                    }
                });
                if (!TextUtils.isEmpty(product.getCommentSuperadditionDto().getCommentContent())) {
                    expandableTextView.setText(product.getCommentSuperadditionDto().getCommentContent(), !product.getCommentSuperadditionDto().isExpanded());
                } else {
                    expandableTextView.setText("此用户没有填写评价.", !product.getCommentSuperadditionDto().isExpanded());
                }
                List<Img> moreImgList = product.getCommentSuperadditionDto().getImgUrl();
                RecyclerView imageRecyclerView = (RecyclerView) holder.getView(R.id.recycler_more_comment_view);
                CommentImageAdapter2 moreCommentImageAdapter = new CommentImageAdapter2(context, moreImgList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                imageRecyclerView.setLayoutManager(linearLayoutManager);
                imageRecyclerView.setAdapter(moreCommentImageAdapter);
            } else {
                holder.setVisibility2(R.id.ll_more_comment, View.GONE);
            }
        }
    }

    /**
     * Uses the full promotion list, not the three shown; exactly one promotion opens its
     * participation page directly, and any other count opens a dialog that lists them all.
     */
    private void openPromotion() {
        // A null list would fail here; in practice the section with this handler is shown only
        // when initData found at least one promotion.
        if (promotions.size() == 1) {
            ProductParticipateActivity.goProductParticipateActivityForPmtId(getActivity(), promotions.get(0).getPmtId() + "",
                    promotions.get(0).getPmtType(), promotions.get(0).getProductId() + "", promotions.get(0).getProductCode(), promotions.get(0).getShowText());
        } else {
            ActivityListDialog activityListDialog = new ActivityListDialog();
            Bundle data = new Bundle();
            // The list is put into the Bundle as Serializable under the key "activityList", which
            // ActivityListDialog reads.
            data.putSerializable("activityList", (Serializable) promotions);
            activityListDialog.setArguments(data);
            activityListDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyle);
            activityListDialog.show(getFragmentManager(), "");
        }
    }

    /**
     * The current index is shown at 18 sp and "/total" at 12 sp, both in white, for example a
     * large "2" followed by a small "/5".
     */
    public void updatePhotoCount(int index, int imagTotalCount) {
        tv_photo_counts.setText("");
        // The text is cleared first so that repeated calls replace the counter instead of adding
        // to it.
        tv_photo_counts.append(SpanUtils.buildStyledText(new SpanUtils.StyledText("" + index, ScreenUtils.sp2px(getActivity(), 18), Color.WHITE)));
        tv_photo_counts.append(SpanUtils.buildStyledText(new SpanUtils.StyledText("/" + imagTotalCount, ScreenUtils.sp2px(getActivity(), 12), Color.WHITE)));
    }

    /**
     * FOCUS_UP scrolls the header's scroll view to its top.
     */
    public void scrollToTop() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Converts dp to pixels with the display density; for example 32 dp at density 3.0 gives 96
     * px.
     */
    private static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    //初始化的handler类
    private final int REFRESH_INTERVAL = 1000;
    /**
     * Starts as true, but ticking happens only once initData starts the thread; initData and
     * onDestroy set it to false to end the loop.
     */
    private boolean isCountingDown = true;
    /**
     * A Handler built with no Looper argument uses the Looper of the thread that constructs the
     * fragment, so the countdown fields and labels are changed there and not on the timer thread.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick takes off one interval, for example 3,000 ms becomes 2,000 ms, and the
            // labels then show the new value.
            countDownMillis -= REFRESH_INTERVAL;
            // Once the time reaches zero, each tick requests the product again; the initData that
            // follows stops ticking when the new data has no timed block or no positive time.
            if (countDownMillis <= 0) {
                loadProductDetail();
            } else if (pmtStatus == 1) {
                // Only the running status (1) redraws the hours, minutes and seconds; in the
                // waiting status the time still counts down, but nothing is redrawn.
                tv_down_hour.setText(DateTimeUtils.formatHours(countDownMillis));
                tv_down_minute.setText(DateTimeUtils.formatMinutes(countDownMillis));
                tv_down_second.setText(DateTimeUtils.formatSeconds(countDownMillis));
            }
            super.handleMessage(msg);
        }
    };

    //每秒就要进行的操作
    public class CountDownRunnable implements Runnable {
        /**
         * Runs on the background thread started by initData and only sleeps and sends messages;
         * all the work for each tick happens in timerHandler.
         */
        @Override
        public void run() {
            // The flag is read at the top of each loop, so a change takes effect after the current
            // sleep at the latest.
            while (isCountingDown) {
                try {
                    // An interruption or any other exception is printed and the loop goes on as
                    // long as the flag is still true.
                    Thread.sleep(REFRESH_INTERVAL);// 每刷新一次线程就睡 1秒钟
                    Message msg = new Message();// 每刷新一次发送一条消息
                    msg.what = 1;
                    // A new Message is created for each tick; what = 1 is set, but handleMessage
                    // does not check it.
                    timerHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    // 图片翻页监听，更新页码
    public class onPageSelectListener implements ViewPager.OnPageChangeListener {
        /**
         * Only page selection matters here; scroll progress and scroll state changes are ignored.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // An index equal to the image count is one past the last image: it posts SearchModel
            // and moves the pager back to the last image. This works as long as the list is
            // non-null, which holds whenever the pager has an adapter.
            if (position == imgList.size()) {
                EventBus.getDefault().post(new SearchModel());
                vp_img_list.setCurrentItem(position - 1);
            } else {
                // Pager positions start at 0 and the counter starts at 1, so position 1 of 5
                // images shows "2/5".
                updatePhotoCount(position + 1, imgList.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
