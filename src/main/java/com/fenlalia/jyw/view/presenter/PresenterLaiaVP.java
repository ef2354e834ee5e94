/*
 * Drives a looping product carousel: a ViewPager whose adapter reports a huge page count and maps
 * each page onto the item list by modulo, plus dot indicators and price and name texts for the
 * item in view. With more than one item, a Timer sends the next page number every three seconds
 * through a Handler, which calls setCurrentDot to move the pager and refresh texts and dots.
 * Swipes reach the same method through onPageSelected, which also resyncs the timer's counter. The
 * owner supplies the root view through shareListener and must call Clear to stop the timer.
 */
package com.fenlalia.jyw.view.presenter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.ZeroBuyAllProductResp;
import com.fenlalia.jyw.ui.ProductDetailActivity;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.fenlalia.jyw.utils.DisplayUtils;
import com.fenlalia.jyw.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterLaiaVP extends BasePresenter<List<ZeroBuyAllProductResp.ResultBean.ContentBean>> implements ViewPager.OnPageChangeListener{
    /**
     * Next page number the timer task sends; onPageSelected resets it to the page the user landed
     * on.
     */
    private int count;//自动播放的定时Task数
    private LayoutInflater inflater;
    private ViewPager viewPager;

    private View content;
    private TextView oldPrice;
    private TextView tvName;
    private TextView price;
    private TextView commision;
    private Button tvShare;
    shareListener listener;

    private LinearLayout llDot;//直升广告图轮播
    private ImageView[] dots;
    private Timer timer;
    /**
     * Handler ticks move the pager only while this is true.
     */
    private boolean isPlay=true;
    /**
     * Timer period in milliseconds: 3 * 1000 = 3000.
     */
    private long timeDratioin=3*1000;
    private TimerTask task;//自动播放的任务
    /**
     * Index into data, not the raw pager position, of the item and dot currently shown; the share
     * button reads it.
     */
    private int currentIndex;//当前展示的滚动图目录

    /**
     * Field initializers, including runHandler, have already run when initView starts here;
     * listener must be non-null because initView calls getContent on it.
     */
    public PresenterLaiaVP(Context mContext,List<ZeroBuyAllProductResp.ResultBean.ContentBean> list,shareListener listener) {
        this.mContext = mContext;
        this.listener=listener;
        this.data=list;
        initView();
    }

    /**
     * Replaces the list and rebuilds dots and adapter, starting again at the first item; no timer
     * is created or restarted here.
     */
    public void setViewPagerData(List<ZeroBuyAllProductResp.ResultBean.ContentBean> list){
        data=list;
        // Unlike initView, this clears existing dots whatever the list size.
        llDot.removeAllViews();
        //加载轮播图的dot
        for (int i = 0; i < data.size(); i++) {
            View dotView = inflater.inflate(R.layout.advertisement_board_dot,null);
            llDot.addView(dotView);
        }
        initDots(llDot);
        BannerAdapter bannerAdapter = new BannerAdapter(mContext);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setCurrentItem(0);
        // initDots already reset currentIndex to 0, so this call refreshes the texts and leaves
        // the dots as initDots set them.
        setCurrentDot(0);
    }

    @Override
    public void initView() {
        inflater = LayoutInflater.from(mContext);
        content = listener.getContent();
        content.findViewById(R.id.ll_share_money_more).setOnClickListener(this);
         viewPager = (ViewPager) content.findViewById(R.id.viewpager);
        oldPrice = (TextView) content.findViewById(R.id.tv_old_price);
        tvName = (TextView) content.findViewById(R.id.tv_name);
        llDot= (LinearLayout) content.findViewById(R.id.ll_dot);
        price = (TextView) content.findViewById(R.id.tv_price);
        commision = (TextView) content.findViewById(R.id.tv_commision);
        tvShare = (Button) content.findViewById(R.id.btn_share);
        tvShare.setOnClickListener(this);

        // With zero or one item, any children the layout already declares in llDot are kept.
        if (data.size()>1){
            llDot.removeAllViews();
        }
        //加载轮播图的dot
        for (int i = 0; i < data.size(); i++) {
            View dotView = inflater.inflate(R.layout.advertisement_board_dot,null);
            llDot.addView(dotView);
        }

        initDots(llDot);


        BannerAdapter bannerAdapter = new BannerAdapter(mContext);//滚动图的适配器
        viewPager.setAdapter(bannerAdapter);
        // Starting at page 0 of a count that only extends upward, swiping backward stops at the
        // first page while forward paging continues.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);//滚动监听
        // Texts are filled only through setCurrentDot; for several items the first tick runs with
        // zero delay, sends 0 and fills them.
        if (data.size()>1){
            timer = new Timer();//定时器
            task = new TimerTask() {//定时器任务
                @Override
                public void run() {
                    // Post-increment: each message carries the value before incrementing, so ticks
                    // send 0, 1, 2 and so on.
                    int i = count++;
                    Message message = Message.obtain();
                    message.what=1;
                    message.obj=i;
                    runHandler.sendMessage(message);
                }
            };
            // Runs immediately, then every 3000 ms on the Timer's own thread, which is why views
            // are touched only through runHandler.
            timer.schedule(task,0,timeDratioin);//什么时候开始执行，执行的间隔为timeDratioin
        }
    }

    @Override
    public void Clear() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops queued tick messages so none calls setCurrentDot after teardown.
        runHandler.removeCallbacksAndMessages(null);
    }

    public void initDots(LinearLayout ll){
        // With one item or none, dots stays unallocated; setCurrentDot then returns before
        // touching it because realPosition and currentIndex are both 0.
        if (data.size()<=1){
            return;
        }
        dots = new ImageView[data.size()];
        for (int i = 0; i < data.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(true);
        }
        currentIndex = 0;
        // The selected item's dot is the one left disabled; all the others are enabled.
        dots[currentIndex].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_share_money_more:
                ShareMoneyNewActivity.startActivity(mContext);
                break;
            case R.id.btn_share:
                // currentIndex is the modulo-reduced index, so it is a valid index into data.
                ZeroBuyAllProductResp.ResultBean.ContentBean contentBean = data.get(currentIndex);
                if (listener!=null){
                    listener.onShare(contentBean,currentIndex);
                }
                break;
        }
    }



    private void setCurrentDot(int position){
        if (data.isEmpty()){
            return;
        }
        // Maps the raw pager position to a list index, e.g. with 3 items position 7 gives 1.
        int realPosition = position%data.size();
        // Moving the pager fires onPageSelected, which re-enters this method with the same
        // position; whichever call reaches the dot update second finds currentIndex already equal
        // to realPosition and returns.
        viewPager.setCurrentItem(position);
        final ZeroBuyAllProductResp.ResultBean.ContentBean bean = data.get(realPosition);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A zero market price hides the struck-through original price; INVISIBLE keeps its space
        // in the layout.
        if (bean.getMarketPrice()==0){
            oldPrice.setVisibility(View.INVISIBLE);
        }else {
            oldPrice.setVisibility(View.VISIBLE);
            oldPrice.setText("原价"+TextFormatUtils.formatPrice(bean.getMarketPrice()+""));
        }

        commision.setText(TextFormatUtils.formatPrice(bean.getCommision()));
        price.setText(TextFormatUtils.formatPrice(bean.getEcPrice()+""));
        tvName.setText(DisplayUtils.nullToEmpty(bean.getProductName()));

        /**更新dots指示器*/
        if (realPosition < 0 || realPosition > data.size() - 1
                || currentIndex == realPosition) {
            return;
        }

        // Moves the disabled, selected state from the old dot to the new one before recording the
        // new index.
        dots[realPosition].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = realPosition;
    }

    /**
     * getContent is called from initView and must return the root holding every looked-up id;
     * onShare receives the shown item and its list index.
     */
    public interface shareListener{
         void onShare(ZeroBuyAllProductResp.ResultBean.ContentBean data,int position);
        View getContent();
    }

    public class BannerAdapter extends PagerAdapter {

        private Context context;
        private List<View> mViewList;

        public BannerAdapter(Context context){
            this.context = context;
            mViewList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // An effectively endless count makes the pager wrap; an empty list reports 0 so
            // instantiateItem never takes a modulo by zero size.
            return data.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // E.g. with 4 items, page 9 maps to item 1.
            position = position % data.size();
            View view = findViewByPosition(container, position);
            container.addView(view);
            return view;
        }

        /**
         * Reuses a cached view for this list index only when it is detached, otherwise inflates
         * and caches a new one; so an index can gain several cached views when copies show at
         * once, e.g. with two items the pager keeps pages 4, 5 and 6, and pages 4 and 6 both map
         * to item 0.
         */
        private View findViewByPosition(ViewGroup container, final int position){
            View tragetView;
            for (View view: mViewList){
                // The tag holds the list index set below; a null parent means the view is not
                // currently in the pager.
                if ((Integer)view.getTag() == position
                        && view.getParent() == null){//从集合中取View,在非屏幕显示的情况下，取出的View可以作为新直接new出来的View一样，直接Add显示
                    tragetView = view;
                    return tragetView;
                }
            }
            tragetView = LayoutInflater.from(context).inflate(R.layout.advertisement_item_fitxy, null);
            ImageView imageView = (ImageView) tragetView.findViewById(R.id.ivAdvertise);
            // The placeholder drawable shows while loading and also on a failed load.
            Glide.with(context).load(data.get(position).getImageUrlTwo()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_new_home_ad_gift).error(R.drawable.icon_new_home_ad_gift).into(imageView);
            tragetView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position here is the list index, so the click opens the matching product.
                    ProductDetailActivity.goProductDetailActivity(mContext,data.get(position).getProductId()+"");
                }
            });   //设置item的点击事件
            tragetView.setTag(position);
            mViewList.add(tragetView);
            return tragetView;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the timer's counter at the page the user swiped to, so the next tick continues
        // from there instead of jumping back.
        count=position;
        setCurrentDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**定时器*/
    private Handler runHandler = new Handler(){
        // The Handler was built without a looper, so this runs on the looper of the thread that
        // constructed the presenter rather than on the Timer thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://切换
                    // This local shadows the count field; it is the page number boxed by the timer
                    // task.
                    int count=(int) msg.obj;
                    if(isPlay){
                        setCurrentDot(count);
                    }
                    break;
            }
        }
    };
}
