/*
 * Checks that opening the share store as member 10035 logs an analytics page start, and that
 * tapping the service button starts an Ntalker chat with the after-sale setting and group and gets
 * recorded by the tracker. The chat request is read right after the click. The tracker hit is
 * polled with waitFor because it arrives later.
 */
package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.waitFor;
import static org.junit.Assert.assertTrue;

import cn.xiaoneng.uiapi.Ntalker;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.testing.ShareTesting;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.ShareMoneyNewActivity;
import com.umeng.analytics.MobclickAgent;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share store's service button opens the after-sale chat, and the tap is tracked by the pixel and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
        ShareTesting.signIn(10035);
    }

    /**
     * Returns the newest recorded call, or an empty string when none was recorded, so the
     * startsWith assertion fails with a readable message instead of an index error.
     */
    private static String last(List<String> calls) {
        return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
    }

    @Test
    public void theServiceButtonOpensTheAfterSaleChatAndIsTracked() throws Exception {
        ShareMoneyNewActivity store = Robolectric.buildActivity(ShareMoneyNewActivity.class).setup().get();
        assertTrue(MobclickAgent.recorded().contains("pageStart " + ShareMoneyNewActivity.class.getName()));
        store.findViewById(R.id.iv_home_service).performClick();
        String chat = last(Ntalker.getInstance().requests());
        assertTrue(chat, chat.startsWith("startChat") && chat.contains("setting=kf_1000_setting_2 group=group_after_sale"));
        waitFor(() -> {
            try {
                // The expected fragment is JSON nested inside a JSON string, hence the escaped
                // quotes. A fetch failure is rethrown as AssertionError so the lambda can throw
                // it.
                return ShareTesting.fetch("https://tracker.shop.example/__stub/tracker", "").contains("\\\"_currentURL\\\":\\\"contactCustomerService-3\\\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
