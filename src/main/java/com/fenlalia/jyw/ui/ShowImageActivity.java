/*
 * Full-screen viewer that pages through a list of Img objects passed in the intent and shows a
 * current/total counter. initData runs before initView because it creates one TouchImageView per
 * image, and initView needs that list to set the starting page and counter. The pager adapter
 * hands out those same views by position, loading each image with Glide when it is instantiated,
 * and a tap on any image closes the viewer.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.bean.Img;
import com.fenlalia.jyw.utils.ScreenUtils;
import com.fenlalia.jyw.utils.SpanUtils;
import com.fenlalia.jyw.view.TouchImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_position)
    TextView tv_position;

    // 用于显示图片的ImageView对象集合
    private ArrayList<TouchImageView> imageViews;
    private ImagePagerAdapter2 pagerAdapter;
    private int position;
    private List<Img> images;
    private View emptyView;
    /**
     * Matches the literal key used by goShowImageActivity and initData.
     */
    public final static String IMAGES = "images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        initData();
        initView();
    }
    @Override
    protected void initView() {
        // Start page defaults to 0; it is applied and the counter drawn only when there is at
        // least one image view.
        position = getIntent().getIntExtra("position", 0);
        pagerAdapter = new ImagePagerAdapter2();
        viewPager.setAdapter(pagerAdapter);
        if (imageViews != null && imageViews.size() > 0) {
            viewPager.setCurrentItem(position);
            updatePostion(position+1, imageViews.size());
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int postion) {
                // Pager positions are zero-based, so page 0 of 5 is shown as 1/5.
                updatePostion(postion + 1, imageViews.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            /**
             * state 这个状态有3个值，0,1,2 state ==1的时→ 表示正在滑动 state==2的时 → 表示滑动完毕了
             * state ==0的时 → 表示什么都没做. 当页面开始滑动的时候，三种状态的变化顺序为（1，2，0）
             */
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }
    /**
     * Rebuilds the counter text: joy is drawn at 18sp and a slash plus cursorWidth at 12sp, both
     * black, so joy 3 and cursorWidth 10 read 3/10 with a smaller /10.
     */
    public void updatePostion(int joy, int cursorWidth) {
        tv_position.setText("");
        tv_position.append(SpanUtils.buildStyledText(new SpanUtils.StyledText("" + joy, ScreenUtils.sp2px(activity, 18), Color.BLACK)));
        tv_position.append(SpanUtils.buildStyledText(new SpanUtils.StyledText("/" +cursorWidth, ScreenUtils.sp2px(activity, 12), Color.BLACK)));

    }

    @Override
    protected void initData() {
        // imageViews stays null when the extra is missing or empty, and initView then skips the
        // initial page and counter setup.
        images = (List<Img>) getIntent().getSerializableExtra("images");
        if(images!=null&&images.size()>0){
            imageViews = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                TouchImageView imageView = new TouchImageView(activity);
                imageViews.add(imageView);
            }
        }
    }

    public  static void goShowImageActivity(Context context, List<Img> images, int position){
        Intent intent= new Intent(context,ShowImageActivity.class);
        // The list object itself must be Serializable for this cast to succeed.
        intent.putExtra("images", (Serializable)images);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }

    class ImagePagerAdapter2 extends PagerAdapter {
        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The view is only detached from the container, not discarded, because the same instance
         * is returned again when the page comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TouchImageView iv = imageViews.get(position);
            container.removeView(iv);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = imageViews.get(position);
            Img img = images.get(position);
            // Prefers getImageUrl and falls back to getImgUrl when it is null or empty.
            String url= TextUtils.isEmpty(img.getImageUrl())?img.getImgUrl():img.getImageUrl();
            // Glide caches the original downloaded data on disk and shows the product placeholder
            // while loading and on failure.
            Glide.with(activity).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.icon_product_placeholder)
                    .error(R.drawable.icon_product_placeholder)
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            return imageView;
        }
    }
}
