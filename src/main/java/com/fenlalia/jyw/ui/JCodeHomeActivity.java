/*
 * Hosts the three J-code screens in a tabbed pager. onCreate sets the layout, hands the activity
 * to EventBus, binds the views with ButterKnife, sets up the header and then builds the pager.
 * initView creates one fragment for each entry of tabTitles, in the same order, so a tab's index
 * always matches its fragment's index. A DescriptionBean received by the @Subscribe method jumps
 * to the second tab. Selecting the third tab sends a new RecordModel through EventBus.
 */
package com.fenlalia.jyw.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.event.DescriptionBean;
import com.fenlalia.jyw.event.RecordModel;
import com.fenlalia.jyw.adapter.FragmentPagerAdapter;
import com.fenlalia.jyw.base.InputActivity;
import com.fenlalia.jyw.fragment.JcodeActiveFragment;
import com.fenlalia.jyw.fragment.JcodeActiveListFragment;
import com.fenlalia.jyw.fragment.JcodeMyselfFragment;
import com.fenlalia.jyw.utils.TabIndicatorUtils;
import com.fenlalia.jyw.view.HeaderLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JCodeHomeActivity extends InputActivity {
    @BindView(R.id.tab_jcode)
    TabLayout tab_jcode;
    @BindView(R.id.vp_jcode)
    ViewPager vp_jcode;
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Static launcher that needs only a Context; the intent carries no extras, so the screen
     * always opens on the first tab.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, JCodeHomeActivity.class));
    }

    /**
     * Tab labels, indexed like fragments: the adapter pairs title i with fragment i, so both lists
     * must keep the same length and order.
     */
    String[] tabTitles = {"J码激活", "激活记录", "我的J码账户"};

    /**
     * Filled only in initView; each call to initView appends another set of three fragments.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcode_home);
        EventBus.getDefault().register(this);
        // Binding must come before inittitle and initView, because both use headerLayout, vp_jcode
        // and tab_jcode.
        ButterKnife.bind(this);
        inittitle();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void inittitle() {
        headerLayout.showTitle("J码中心");
        headerLayout.showLeftBackButton();
    }

    @Subscribe
    public void startJcodelist(DescriptionBean bean) {
        // Index 1 is the second fragment added in initView, so this event switches to the
        // activation-record list.
        vp_jcode.setCurrentItem(1);
    }

    @Override
    protected void initView() {
        fragments.add(new JcodeActiveFragment());
        fragments.add(new JcodeActiveListFragment());
        fragments.add(new JcodeMyselfFragment());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabTitles), fragments);
        vp_jcode.setAdapter(adapter);
        vp_jcode.setCurrentItem(0);
        // Called after the adapter is set, so the tabs are built from the adapter's titles in
        // pager order.
        tab_jcode.setupWithViewPager(vp_jcode);
        TabIndicatorUtils.setIndicatorWidth(activity, tab_jcode);
        vp_jcode.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the third fragment, the account page; a new RecordModel goes out
                // on every selection of it, including repeat visits.
                if (position == 2) {
                    EventBus.getDefault().post(new RecordModel());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    public void closeInput() {

    }
}
