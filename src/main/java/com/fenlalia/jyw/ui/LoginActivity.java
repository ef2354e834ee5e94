/*
 * Hosts a two-page login screen: a ViewPager holding a fast-login view and a normal-login view,
 * switched by swiping or by tapping the two tab headers, with selectTab keeping tab colours,
 * underlines and the page in step. onCreate must bind views before initData, because initData sets
 * the adapter on the bound ViewPager and looks up the LoginNormalFragment that selectTab reads.
 * EventBus events drive the rest: a DocumentModel starts a WeChat authorization request through
 * the IWXAPI created in onCreate, and a FeedbackModel or BrandModel closes the screen. A press
 * outside a focused EditText hides the soft keyboard.
 */
package com.fenlalia.jyw.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlalia.jyw.R;
import com.fenlalia.jyw.base.BaseActivity;
import com.fenlalia.jyw.event.BrandModel;
import com.fenlalia.jyw.event.DocumentModel;
import com.fenlalia.jyw.event.FeedbackModel;
import com.fenlalia.jyw.event.ValueBean;
import com.fenlalia.jyw.fragment.LoginNormalFragment;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import com.fenlalia.jyw.view.HeaderLayout;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Activity- 登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.headerLayout)
    HeaderLayout headerLayout;

    @BindView(R.id.ll_speedy_login)
    LinearLayout ll_speedy_login;   //快速登录

    @BindView(R.id.tv_speedy_login)
    TextView tv_speedy_login;   //快速登录

    @BindView(R.id.tv_speedy_line)
    TextView tv_speedy_line;    //快速登录底部的线

    @BindView(R.id.ll_common_login)
    LinearLayout ll_common_login;   //普通登录

    @BindView(R.id.tv_common_login)
    TextView tv_common_login;   //普通登录

    @BindView(R.id.tv_common_line)
    TextView tv_common_line;   //普通登录底部的线

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Read from the launching Intent at the end of onCreate, defaulting to 0, and forwarded to
     * RegisterActivity; the register listener reads it at tap time, so it sees the value even
     * though initView runs earlier.
     */
    public int loginType = 0;

    //appId 在微信开放平台申请的移动APP的应用唯一标识，需要替换
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created and registered in onCreate; login() uses it, so a DocumentModel event can only send
     * a request after onCreate has run.
     */
    private IWXAPI wxApi;

    /**
     * Page titles indexed by pager position, in the same order that initData fills pageViews.
     */
    private String[] tabTitles = {"快捷登录", "普通登录"};
    /**
     * Inflated in initData; the null checks keep an existing view if initData runs again.
     */
    View loginFastView, loginNormalView;
    private LoginNormalFragment loginNormalFragment;

    private ArrayList<View> pageViews;
    private LoginPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        wxApi = WXAPIFactory.createWXAPI(LoginActivity.this, APP_ID, true);
        // 将该应用注册到微信
        wxApi.registerApp(APP_ID);

        initData();

        initView();

        loginType = getIntent().getIntExtra("loginType", 0);


    }

    @Override
    public void onResume() {
        super.onResume();
        initTracker("login", "");
    }

    public static void goLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a result with request code 1995 and passes loginType as an extra; the
     * one-argument variant sends no extra, so loginType stays 0.
     */
    public static void goLoginActivity(Activity context, int loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginType", loginType);
        context.startActivityForResult(intent, 1995);
    }

    @Subscribe
    public void onEvent(DocumentModel model) {
        login();
    }

    @Subscribe
    public void onEvent(FeedbackModel model) {
        finish();
    }

    @Subscribe
    public void onEvent(BrandModel model) {
        finish();
    }

    /**
     * Builds a WeChat authorization request for the snsapi_userinfo scope with a fixed state
     * string and sends it through wxApi; nothing in this class receives the response.
     */
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    public void initView() {
        headerLayout.showLeftBackButton();
        headerLayout.showTitle("登录");
        // The register button passes the current loginType on to RegisterActivity.
        headerLayout.showRightTextButton("注册", getResources().getColor(R.color.new_red), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("loginType", loginType);
                startActivity(intent);
            }
        });
        headerLayout.showSmallDot();
    }

    @OnClick({R.id.ll_speedy_login, R.id.ll_common_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_speedy_login:
                selectTab(0);
                break;
            case R.id.ll_common_login:
                selectTab(1);
                break;
        }
    }

    /**
     * 切换到快捷登录，并关闭登录错误提示
     */
    public void checkLoginFast() {
        selectTab(0);
        SharedPrefsUtils.putBoolean2(activity, "showLoginErrorMessage", false);
    }

    /**
     * Resets both tabs to grey text and grey underline, then highlights only the chosen one in
     * new_red, so for position 0 or 1 exactly one tab is marked.
     */
    private void selectTab(int position) {

        tv_speedy_login.setTextColor(Color.parseColor("#666666"));
        tv_speedy_line.setBackgroundResource(R.color.gray);

        tv_common_login.setTextColor(Color.parseColor("#666666"));
        tv_common_line.setBackgroundResource(R.color.gray);

        if (position == 0) {
            //1.选中快速登录
            tv_speedy_login.setTextColor(getResources().getColor(R.color.new_red));
            tv_speedy_line.setBackgroundResource(R.color.new_red);
            // Reaching the fast tab wraps the normal-login fragment's getLoginName2 value in a
            // ValueBean and hands it to the default EventBus; loginNormalFragment is assigned only
            // in initData, so this relies on initData having run first.
            EventBus.getDefault().post(new ValueBean(loginNormalFragment.getLoginName2()));
        } else if (position == 1) {
            tv_common_login.setTextColor(getResources().getColor(R.color.new_red));
            tv_common_line.setBackgroundResource(R.color.new_red);

        }

        // When the page actually changes, the pager reports it to onPageSelected, which calls
        // selectTab again with the same position; the second pass only repaints the same colours.
        mViewPager.setCurrentItem(position);
    }


    @Override
    public void initData() {
        EventBus.getDefault().register(LoginActivity.this);

        if (loginFastView == null) {
            loginFastView = View.inflate(this, R.layout.fragment_login_fast, null);
        }
        if (loginNormalView == null) {
            loginNormalView = View.inflate(this, R.layout.fragment_login_normal, null);
            // The fragment is looked up through the support FragmentManager by
            // R.id.ft_login_normal rather than taken from the inflated view.
            loginNormalFragment = (LoginNormalFragment) getSupportFragmentManager().findFragmentById(R.id.ft_login_normal);
        }

        // The order here fixes the pager positions: 0 is fast login and 1 is normal login,
        // matching tabTitles and the cases in selectTab.
        pageViews = new ArrayList<>();
        pageViews.add(loginFastView);
        pageViews.add(loginNormalView);
        pagerAdapter = new LoginPagerAdapter();

        mViewPager.setAdapter(pagerAdapter);
        // Swipes reach selectTab through onPageSelected, which keeps the tab headers in step with
        // the visible page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 点击空白位置 隐藏软件盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so a drag or release never hides the keyboard; the
        // event always goes on to super, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the press lies strictly outside
     * its rectangle; a null or non-EditText focus gives false. Example: an EditText at window
     * position (40,100), 200 wide and 50 high, spans x 41..239 and y 101..149 for an inside press,
     * so (300,120) counts as outside, and so does (40,120) on the edge.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        boolean isOutsidePoint = false;
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                isOutsidePoint = false;
            } else {
                isOutsidePoint = true;
            }
        }
        return isOutsidePoint;
    }

    private void hideKeyboard(IBinder token) {
        // With no token there is no window to hide the keyboard from, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 快捷登录/普通登录 ViewPager适配器
     */
    private class LoginPagerAdapter extends PagerAdapter {
        /**
         * Serves the two prebuilt views from pageViews instead of creating pages, so
         * instantiateItem re-adds the same view object each time and destroyItem only detaches it;
         * isViewFromObject holds because the key returned is the view itself.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
