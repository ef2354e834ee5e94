/*
 * Shows a portrait-only swipe guide of four full-screen images in a ViewPager. The last page
 * reveals a start button that records in shared preferences that the guide has been seen, then
 * opens HomeActivity and closes this screen. The pager adapter builds every page view up front and
 * reuses those views as pages scroll in and out.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.utils.SharedPrefsUtils;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    /**
     * The array length drives both the page count and which page is last. Adding an image adds a
     * page and moves the start button onto it.
     */
    private int[] guideImages = new int[] {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    class GuidePagerAdapter extends PagerAdapter {

        /**
         * Holds one inflated view per image, all created in the constructor. instantiateItem and
         * destroyItem index this list by position, so it must stay the same size as guideImages.
         */
        private ArrayList<View> pages = new ArrayList<>();
        private View currentView;

        public GuidePagerAdapter() {
            for (int i = 0; i < guideImages.length; i++) {
                pages.add(LayoutInflater.from(GuideActivity.this).inflate(R.layout.item_guide, null, false));
            }
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not discarded; the same instance is added back if the
            // page returns.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            currentView = pages.get(position);
            ImageView imageView = (ImageView) currentView.findViewById(R.id.iv_gui);
            imageView.setBackgroundResource(guideImages[position]);
            Button button = (Button) currentView.findViewById(R.id.btn_start);
            // With four images, only position 3 shows the button.
            if (position == guideImages.length - 1) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 导航页显示过了
                    SharedPrefsUtils.putBoolean2(getApplicationContext(), "is_guide_show", true);
                    // 跳转到主页
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    // finish() keeps the guide out of the back stack.
                    finish();
                }
            });
            container.addView(currentView);
            return currentView;
        }
    }
}
