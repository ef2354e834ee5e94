/*
 * Each test opens a fresh LoginActivity and works in the password form, found through the
 * ft_login_normal fragment. tryLogin fills in the name and password, clicks, and idles the main
 * looper once. Toasts are cleared before each attempt, so only the new toast is asserted. A
 * successful login finishes the activity and stores memberId and memberKey in shared preferences,
 * while a failure leaves memberId empty.
 */
package com.fenlalia.jyw.account;

import static com.fenlalia.jyw.testing.AccountTesting.clearToast;
import static com.fenlalia.jyw.testing.AccountTesting.toast;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.LoginActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login by password from the login screen: bad format, wrong password (the third moves to the SMS page), success. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;
    /**
     * Root view of the password fragment; every field and button is looked up inside it.
     */
    private View normal;

    @Before
    public void open() throws Exception {
        StubBackend.start();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        normal = activity.getSupportFragmentManager().findFragmentById(R.id.ft_login_normal).getView();
    }

    private void tryLogin(String name, String password) {
        ((EditText) normal.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) normal.findViewById(R.id.et_login_password)).setText(password);
        normal.findViewById(R.id.btn_login).performClick();
        shadowOf(getMainLooper()).idle(); // ButterKnife lets the next click through after this frame
    }

    @Test
    public void logsInByPasswordAfterAMalformedPhone() throws Exception {
        clearToast();
        tryLogin("1380000", "abc123456");
        // The phone-format check answers at once, so the toast is asserted without waitFor.
        assertEquals("请输入正确格式的手机号", toast());
        tryLogin("13800000001", "abc123456");
        waitFor(() -> activity.isFinishing());
        assertEquals("10001", SharedPrefsUtils.getString2(activity, "memberId", ""));
        assertEquals("key-10001", SharedPrefsUtils.getString2(activity, "memberKey", ""));
    }

    @Test
    public void theThirdWrongPasswordMovesToTheSmsPage() throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Moves to page 1 first, so the switch back to page 0 after the third failure can be seen.
        pager.setCurrentItem(1);
        for (int i = 1; i <= 3; i++) {
            clearToast();
            tryLogin("13800000001", "wrong" + i);
            // Attempts 1 and 2 expect the wrong-credentials toast; attempt 3 expects the hint to
            // use SMS login.
            String expected = i < 3 ? "账号或密码错误" : "不记得密码了？试试短信快捷登录吧!";
            waitFor(() -> toast().equals(expected));
        }
        assertEquals(0, pager.getCurrentItem());
        assertTrue(SharedPrefsUtils.getString2(activity, "memberId", "").isEmpty());
    }

    @Test
    public void aDisabledAccountIsASystemError() throws Exception {
        clearToast();
        tryLogin("13800000004", "abc123456");
        // A disabled account is answered with the general system-error toast, and no member is
        // stored.
        waitFor(() -> toast().equals("系统异常"));
        assertTrue(SharedPrefsUtils.getString2(activity, "memberId", "").isEmpty());
    }
}
