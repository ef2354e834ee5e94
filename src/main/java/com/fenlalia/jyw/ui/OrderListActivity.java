/*
 * Shows the user's orders as six tabs, one fragment per order state, in a ViewPager linked to a
 * TabLayout. goOrderListActivity passes the tab to open as an int extra. onCreate runs initView
 * first, which reads that extra into initialTab. initData then builds the fragment list, attaches
 * the adapter and selects initialTab. The inner adapter reads the activity's fragments list
 * directly and gives each position a title string, and the header's small image opens a
 * LookMoreFragment dialog.
 */
package com.fenlalia.jyw.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.fragment.CompleteForOrderFragment;
import com.fenlalia.jyw.fragment.LookMoreFragment;
import com.fenlalia.jyw.fragment.OrderAllFragment;
import com.fenlalia.jyw.fragment.WaitDeliverForOrderFragment;
import com.fenlalia.jyw.fragment.WaitPayForOrderFragment;
import com.fenlalia.jyw.fragment.WaitTakeForOrderFragment;
import com.fenlalia.jyw.fragment.WaitVerifyForOrderFragment;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Built in initData and read by ViewPagerAdapter. Its order must match the position cases in
     * getPageTitle.
     */
    private List<Fragment> fragments;
    /**
     * Filled by initView. initData relies on it already being set, which is why onCreate calls
     * initView first.
     */
    private int initialTab;
    private final static String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only on creation.
        initTracker("allOrder", "");
    }

    public static void goOrderListActivity(Context context, int type) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new OrderAllFragment());
        fragments.add(new WaitVerifyForOrderFragment());
        fragments.add(new WaitPayForOrderFragment());
        fragments.add(new WaitDeliverForOrderFragment());
        fragments.add(new WaitTakeForOrderFragment());
        fragments.add(new CompleteForOrderFragment());

        // Created after the list is filled; getCount would otherwise hit a null list.
        pagerAdapter = new ViewPagerAdapter(activity, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps the index to its page range. An extra of 9 opens the last tab (index
        // 5), and a negative one opens the first.
        viewPager.setCurrentItem(initialTab);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        TabIndicatorUtils.setIndicatorWidthAdaptive(OrderListActivity.this, tabLayout);
    }


    @Override
    protected void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("我的订单");

        initialTab = getIntent().getIntExtra(EXTRA_TYPE, 0);

        ImageView smallImg = headerLayout.getSmallImg();
        smallImg.setImageResource(R.drawable.icon_look_more_red);
        smallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookMoreFragment moreFragment = new LookMoreFragment();
                moreFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.look_more_dialog_style);
                // The dialog goes through the platform getFragmentManager, not the support manager
                // that holds the pager's fragments, and uses an empty tag.
                moreFragment.show(OrderListActivity.this.getFragmentManager(), "");
            }
        });
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(Context ctx, FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for a page only when its FragmentManager holds none for that
         * position. After the activity is recreated, the restored fragments may be shown instead
         * of these new instances.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title;
            // Titles follow the list order from initData; for example, position 2 is the
            // WaitPayForOrderFragment tab. Any position outside 0 to 5 falls back to the
            // all-orders title.
            switch (position) {
                case 0:
                    title = getResources().getString(R.string.str_order_type_all);
                    break;
                case 1:
                    title = getResources().getString(R.string.str_order_type_wait_verify);
                    break;
                case 2:
                    title = getResources().getString(R.string.str_order_type_wait_pay);
                    break;
                case 3:
                    title = getResources().getString(R.string.str_order_type_wait_deliver);
                    break;
                case 4:
                    title = getResources().getString(R.string.str_order_type_wait_take);
                    break;
                case 5:
                    title = getResources().getString(R.string.str_order_type_wait_comment);
                    break;
                default:
                    title = getResources().getString(R.string.str_order_type_all);
                    break;
            }
            return title;
        }
    }
}
