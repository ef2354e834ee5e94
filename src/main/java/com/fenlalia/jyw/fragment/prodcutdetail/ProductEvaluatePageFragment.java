/*
 * Lists one kind of product review in a pull-to-refresh, load-more list and renders each review
 * row, including its images and an optional follow-up comment. onCreateView runs initView, which
 * sets up the adapter, reads productId and evaluateType from the arguments and registers this
 * fragment as the list listener. It then runs initData, which requests one page. The response
 * callback replaces or appends rows depending on pageNum, and uses the matching total to decide
 * whether more pages may be loaded. onLoadMore and onRefresh change pageNum and call initData
 * again, so pageNum is the state every request shares.
 */
package com.fenlalia.jyw.fragment.prodcutdetail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.adapter.CommentImageAdapter2;
import com.fenlalia.jyw.adapter.CommonAdapter;
import com.fenlalia.jyw.adapter.CommonViewHolder;
import com.fenlalia.jyw.base.BaseFragment;
import com.fenlalia.jyw.bean.CommentForProduct;
import com.fenlalia.jyw.bean.CommentForProductResponse;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.net.HttpClient;
import com.fenlalia.jyw.net.ResponseCallback;
import com.fenlalia.jyw.view.ExpandableTextView;
import com.fenlalia.jyw.view.StateView;
import com.fenlalia.jyw.view.xlist.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评价内容页面
 */
public class ProductEvaluatePageFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Keys shared by newInstance and initView; the bundle written by one is read by the other.
     */
    public static final String ARG_PRODUCT_ID = "productId";
    public static final String ARG_EVALUATE_TYPE = "evaluateType";

    @BindView(R.id.lv_evaluate)
    XListView lv_evaluate;

    @BindView(R.id.stateView)
    StateView stateView;

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    private View rootView;
    private CommentAdapter adapter;
    /**
     * Holds only the latest page from the server, not the whole list; the adapter keeps the
     * accumulated rows.
     */
    private List<CommentForProduct> comments;

    private int productId = 0;
    private String evaluateType = "";
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Total for the selected kind of review, compared with the adapter's row count to decide
     * whether load-more stays enabled.
     */
    private int totalCount = 0;

    /**
     * Created together with the fragment, so its delayed refresh runs on the looper of the thread
     * that built it.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_evaluate_page, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        initData();

        return rootView;
    }




    public static ProductEvaluatePageFragment newInstance(int productId, String evaluateType) {

        ProductEvaluatePageFragment fragment = new ProductEvaluatePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PRODUCT_ID, productId);
        args.putString(ARG_EVALUATE_TYPE, evaluateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // comments is still null here; rows arrive later through replaceItems or appendItems.
        adapter = new CommentAdapter(getActivity(), comments);

        lv_evaluate.setAdapter(adapter);
        // The arguments are read after the adapter is set but before initData, which needs both
        // values.
        evaluateType = getArguments().getString(ARG_EVALUATE_TYPE, "");
        productId = getArguments().getInt(ARG_PRODUCT_ID, 0);

        lv_evaluate.setXListViewListener(this);

        stateView.showLoading();
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                initData();
            }
        });

    }


    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId + "");
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        // The all-reviews page passes an empty type, so its request carries no commentScore entry.
        if (!TextUtils.isEmpty(evaluateType)) {
            map.put("commentScore", evaluateType);
        }

        executeRequest(HttpClient.request(getActivity(), "https://api.shop.example/mall-api-mobile/product/getCommentSuperaddition.html", map, new ResponseCallback() {
            @Override
            public void onResult(Object data) {
                CommentForProductResponse response = (CommentForProductResponse) data;
                // Any code other than 0 is treated as no rows for this page.
                if (response.getCode() == 0) {
                    comments = response.getCommentWebDto();
                } else {
                    comments = null;
                }

                // Page 1 replaces the list, so a refresh discards older rows, while later pages
                // append. An empty first page shows ll_empty and leaves the adapter untouched.
                if (pageNum == 1) {
                    if (comments == null || comments.isEmpty()) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        adapter.replaceItems(comments);
                        ll_empty.setVisibility(View.GONE);
                    }
                } else if (comments != null) {
                    adapter.appendItems(comments);
                }

                // The count matching this page's type becomes the total; an empty or unlisted type
                // falls through to the overall sum.
                switch (evaluateType) {
                    case "cp":
                        totalCount = response.getNegativeComment();
                        break;
                    case "zp":
                        totalCount = response.getCentreComment();
                        break;
                    case "hp":
                        totalCount = response.getGoodComment();
                        break;
                    default:
                        totalCount = response.getSumComment();
                        break;
                }

                // Example: with a total of 25 and pageSize 10, the list has 10 rows after page 1
                // and 20 after page 2, so load-more stays on; page 3 brings it to 25 and turns
                // load-more off.
                if (adapter.getCount() >= totalCount) {
                    lv_evaluate.setPullLoadEnable(false);
                } else {
                    lv_evaluate.setPullLoadEnable(true);
                }

                stateView.showContent();
            }

            @Override
            public void onMessage(String info) {
                // Retry calls initData again with the current pageNum.
                stateView.showRetry();
            }
        }, CommentForProductResponse.class));

    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request, so the next page is fetched and the callback
        // appends instead of replacing.
        pageNum++;
        this.initData();
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the refresh indicator is stopped and page 1 is requested again,
        // which replaces the adapter's rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_evaluate.stopRefresh();
                pageNum = 1;
                initData();
            }
        }, 1000);
    }

    /**
     * Binds one CommentForProduct to an item_evaluate row. Rows are reused, so every view state
     * below is set on each bind rather than only when it is shown.
     */
    public class CommentAdapter extends CommonAdapter<CommentForProduct> {
        public CommentAdapter(Context context, List<CommentForProduct> datas) {
            super(context, datas, R.layout.item_evaluate);
        }

        @Override
        public void convert(CommonViewHolder holder, final CommentForProduct bean, final int position) {
            holder.setText2(R.id.tv_name, bean.getMemberName());
            holder.setText2(R.id.tv_time, bean.getCommentTime());

            RatingBar rb_count = (RatingBar) holder.getView(R.id.rtb_count);

            rb_count.setRating(bean.getCommentScore());


            final ExpandableTextView expandTest = (ExpandableTextView) holder.getView(R.id.expand_text_view);
            // The listener stores the inverse of the reported expansion in the bean, and setText
            // below passes the inverse back. The second argument is therefore the last state the
            // listener reported, and keeping it on the bean lets a reused row show that state
            // again.
            expandTest.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    try {
                        bean.setExpanded(!isExpanded);
                    } catch (Exception ex) {

                    }
                }
            });

            // An empty comment gets fixed placeholder text, so the row never shows a blank body.
            if (!TextUtils.isEmpty(bean.getCommentContent())) {
                expandTest.setText(bean.getCommentContent(), !bean.isExpanded());
            } else {
                expandTest.setText("此用户没有填写评价.", !bean.isExpanded());
            }

            List<Img> futures = bean.getImgUrl();
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
            // A new horizontal image adapter is built on every bind for this row's image list.
            CommentImageAdapter2 adapter = new CommentImageAdapter2(context, futures);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);


            // The description line appears only when getSkuAttrName is not empty, and is hidden
            // otherwise so a reused row drops an earlier value.
            if (TextUtils.isEmpty(bean.getSkuAttrName())) {
                holder.setVisibility2(R.id.tv_product_desc, View.GONE);
            } else {
                holder.setVisibility2(R.id.tv_product_desc, View.VISIBLE);
                holder.setText2(R.id.tv_product_desc, "套餐类型: " + bean.getSkuAttrName());
            }


            // The follow-up block is shown only when the follow-up object exists and has a
            // positive commentId. Otherwise it is hidden, so a reused row does not keep an earlier
            // review's follow-up.
            if (bean.getCommentSuperadditionDto() != null && bean.getCommentSuperadditionDto().getCommentId() > 0){
                holder.setVisibility2(R.id.ll_more_comment, View.VISIBLE);

                holder.setText2(R.id.tv_more_comment_time, bean.getCommentSuperadditionDto().getCommentTime());

                final ExpandableTextView expandTest2 = (ExpandableTextView) holder.getView(R.id.expand_morecommenttext_view);
                // Same inverted expansion flag as above, kept on the follow-up object instead of
                // the review.
                expandTest2.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        try {
                            bean.getCommentSuperadditionDto().setExpanded(!isExpanded);
                        } catch (Exception ex) {

                        }
                    }
                });

                if (!TextUtils.isEmpty(bean.getCommentSuperadditionDto().getCommentContent())) {
                    expandTest2.setText(bean.getCommentSuperadditionDto().getCommentContent(), !bean.getCommentSuperadditionDto().isExpanded());
                } else {
                    expandTest2.setText("此用户没有填写评价.", !bean.getCommentSuperadditionDto().isExpanded());
                }

                List<Img> imgs = bean.getCommentSuperadditionDto().getImgUrl();
                RecyclerView recycler_more_comment_view = (RecyclerView) holder.getView(R.id.recycler_more_comment_view);
                CommentImageAdapter2 adapterRecycler = new CommentImageAdapter2(context, imgs);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_more_comment_view.setLayoutManager(layoutManager2);
                recycler_more_comment_view.setAdapter(adapterRecycler);

            } else {
                holder.setVisibility2(R.id.ll_more_comment, View.GONE);
            }
        }
    }



}
