package com.fenlalia.jyw.account;

import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.utils.SharedPrefsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start Home signs the stored key in again (an account without password is asked to set one); an unknown key signs out (and speaks for no member). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void storedKeySignsInAtStart() throws Exception {
        StubBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putString2(c, "memberKey", "key-10002");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "10002".equals(SharedPrefsUtils.getString2(c, "memberId", "")));
        assertEquals("Y", SharedPrefsUtils.getString2(c, "settingPasswordShow", ""));
        assertEquals(1, SharedPrefsUtils.getInt2(c, "memberRankId", 0));
    }

    @Test
    public void unknownKeySignsOut() throws Exception {
        StubBackend.start();
        Context c = RuntimeEnvironment.getApplication();
        SharedPrefsUtils.putString2(c, "memberKey", "key-stale");
        SharedPrefsUtils.putString2(c, "memberId", "10001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> SharedPrefsUtils.getString2(c, "memberId", "").isEmpty());
        // the server takes a memberId only with that member's key
        assertEquals(101, com.fenlalia.jyw.testing.ShopTesting.post("shopping160/getCart.html", "memberId", "10001", "memberKey", "key-stale").getInt("code"));
    }
}
