/*
 * Checks the message screens for seeded member 10003 against the unread count the server reports
 * through messageCount. The first test goes from the message types to the activity messages, reads
 * one, and then deletes one by long press, checking the unread count after each step. The second
 * test opens the message tab inside HomeActivity and checks the pull header once the types have
 * loaded.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.signIn;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.MessageListResp;
import com.fenlalia.jyw.bean.MessageTypeListResp;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.HomeActivity;
import com.fenlalia.jyw.ui.MessageActiveListActivity;
import com.fenlalia.jyw.ui.MessageListActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages of member 10003, who has messages of their own besides those to everyone: message types, a type's list newest first, reading one (the unread count drops), deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static int unread(JSONObject member) throws Exception {
        // Asks the server directly for the member's unread count.
        return post("message/messageCount.html", "isNewVersion=3&memberId=" + member.get("memberId")).getInt("result");
    }

    private static int rows(ListView list) {
        // Data rows only: header and footer views are excluded, and a null adapter gives 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void readAndDeleteAnActivityMessage() throws Exception {
        StubBackend.start();
        signIn("10003", "key-10003", "13800000003");
        // A minimal object carrying only memberId, so that unread() can be reused.
        JSONObject member = new JSONObject().put("memberId", 10003);
        int before = unread(member);

        MessageListActivity types = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView typeList = types.findViewById(R.id.xlistview);
        waitFor(() -> rows(typeList) == 3);
        // Position 0 is the list header, so position 1 holds the first message type.
        MessageTypeListResp.ResultBean first = (MessageTypeListResp.ResultBean) typeList.getAdapter().getItem(1);
        assertEquals("活动消息", first.getSubjectName());
        typeList.performItemClick(null, 1, 1);
        // Clicking a type starts the next screen; its intent is captured and used to build that
        // screen.
        Intent open = shadowOf(types).getNextStartedActivity();
        assertEquals(MessageActiveListActivity.class.getName(), open.getComponent().getClassName());

        MessageActiveListActivity active = Robolectric.buildActivity(MessageActiveListActivity.class, open).setup().get();
        ListView list = active.findViewById(R.id.xlistview);
        waitFor(() -> rows(list) == 2);
        assertEquals("会员日", ((MessageListResp.ResultBean.ContentBean) list.getAdapter().getItem(1)).getMessageTitle());
        // Reading the first message must lower the unread count by exactly one.
        list.performItemClick(null, 1, 1);
        waitFor(() -> {
            try {
                return unread(member) == before - 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Long-presses position 2, the second message; the confirmation dialog is the last
        // fragment added.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf(getMainLooper()).idle();
        List<Fragment> shown = active.getSupportFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> rows(list) == 1);
        // The server's list for type 1 now holds one message.
        assertEquals(1, post("message/messageList.html", "messageTypeId=1&page=1&size=20&memberId=" + member.get("memberId"))
                .getJSONObject("result").getJSONArray("content").length());
        // The deleted message was still unread, so the count falls from before - 1 to before - 2.
        assertEquals(before - 2, unread(member));
    }

    @Test
    public void theMessageTabsPullHeaderIsClosedOnceLoaded() throws Exception {
        StubBackend.start();
        signIn("10003", "key-10003", "13800000003");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches Home to the tab that holds the message type list.
        home.findViewById(R.id.rb_category).performClick();
        waitFor(() -> home.findViewById(R.id.xlistview) != null && rows(home.findViewById(R.id.xlistview)) == 3);
        ListView list = home.findViewById(R.id.xlistview);
        // The first child of the list has height 0 once the load is done, which shows the pull
        // header is closed.
        assertEquals("the header above the message types", 0, list.getChildAt(0).getHeight());
    }
}
