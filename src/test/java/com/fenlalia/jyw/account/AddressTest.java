/*
 * Drives the address screens against the StubBackend server, mixing clicks on Robolectric
 * activities with direct posts through AccountTesting.post. Each test registers a fresh member
 * with newMember, and the screens act for that member. The server answers asynchronously, so every
 * expected change is polled with waitFor. Rows are read by asking the adapter for a freshly built
 * row view instead of reading the ListView's children.
 */
package com.fenlalia.jyw.account;

import static android.os.Looper.getMainLooper;
import static com.fenlalia.jyw.testing.AccountTesting.newMember;
import static com.fenlalia.jyw.testing.AccountTesting.post;
import static com.fenlalia.jyw.testing.AccountTesting.waitFor;
import static com.fenlalia.jyw.testing.ShopTesting.addToCart;
import static com.fenlalia.jyw.testing.ShopTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fenlalia.jyw.R;
import com.fenlalia.jyw.bean.AddressList;
import com.fenlalia.jyw.testing.StubBackend;
import com.fenlalia.jyw.ui.AddressActivity;
import com.fenlalia.jyw.ui.EditAddressActivity;
import com.fenlalia.jyw.ui.NewAddressActivity;
import com.fenlalia.jyw.ui.OrdersConfirmationActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Add an address (a missing name first), list it, make another the default, delete the default. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Set at the start of each test; its memberId goes into the form bodies posted straight to the
     * server.
     */
    private JSONObject member;

    @Before
    public void server() throws Exception {
        StubBackend.start();
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    private static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addListDefaultDelete() throws Exception {
        member = newMember("13900000191");
        // The form is opened with the isDefault1 extra set to "Y", and row 0 of the list is later
        // expected to be checked as the default.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class).putExtra("isDefault1", "Y");
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, add).setup().get();
        set(form, R.id.et_address_phone, "13900000191");
        set(form, R.id.et_address_full, "长安街1号");
        form.findViewById(R.id.bt_address_save).performClick();
        // Saving without a consignee name is refused with this toast, and the form stays open.
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Runs the main looper before the second click on the same button, as LoginTest's tryLogin
        // does.
        shadowOf(getMainLooper()).idle();
        set(form, R.id.et_address_name, "张三");
        form.findViewById(R.id.bt_address_save).performClick();
        // The save goes to the server, and the form finishes only once the answer has arrived.
        waitFor(form::isFinishing);
        // The second address is posted directly with isDefault=N, so it does not pass through the
        // form.
        post("member/add-member-address.addMemberAddress.html", "memberId=" + member.get("memberId")
                + "&consignee=李四&mobile=13900000192&provinceId=310000&cityId=310100&areaId=310104&fullAddress=漕溪路2号&isDefault=N");

        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_address_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The default address is listed first.
        assertEquals("张三", name(rows, 0));
        assertTrue(defaultBox(rows, 0).isChecked());
        // Kept so that its area name can be compared after the edit at the end.
        AddressList first = (AddressList) rows.getAdapter().getItem(0);

        // Ticking the second row's box makes that address the default, and the list reorders. For
        // example, [first Y, second N] becomes [second Y, first N], which the next three lines
        // check.
        defaultBox(rows, 1).performClick();
        waitFor(() -> "李四".equals(name(rows, 0)));
        assertEquals("Y", ((AddressList) rows.getAdapter().getItem(0)).getIsDefault());
        assertEquals("N", ((AddressList) rows.getAdapter().getItem(1)).getIsDefault());

        // Deletes row 0, which is now the default address.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_address_delete).performClick();
        shadowOf(getMainLooper()).idle();
        // The confirmation dialog is taken to be the last fragment added to the list activity.
        Fragment dialog = list.getSupportFragmentManager().getFragments().get(list.getSupportFragmentManager().getFragments().size() - 1);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        // Once the default is deleted, the one address left must be shown and checked as the
        // default.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("张三", name(rows, 0));
        assertTrue(defaultBox(rows, 0).isChecked());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_address_edit).performClick();
        // The edit screen is built from the intent the list started, so it opens on that row's
        // address.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        set(edit, R.id.et_edit_name, "张三丰");
        edit.findViewById(R.id.bt_address_edit_save).performClick();
        // The same list activity, never resumed here, must come to show the edited name on its
        // own.
        waitFor(() -> "张三丰".equals(name(rows, 0)));
        AddressList kept = (AddressList) rows.getAdapter().getItem(0);
        assertEquals("Y", kept.getIsDefault());
        // Changing only the name keeps both the default flag and the area name.
        assertEquals(first.getAreaIdName(), kept.getAreaIdName());
    }

    @Test
    public void exactlyOneDefaultAndOnlyTheOwnerChangesIt() throws Exception {
        member = newMember("13900000193");
        // Shared parts of each post body: the owner goes before the consignee and isDefault, and
        // the rest of the form goes after them.
        String mine = "memberId=" + member.get("memberId"), form = "&mobile=13900000191&provinceId=440000&cityId=440300&areaId=440305&fullAddress=科技园";
        post("member/add-member-address.addMemberAddress.html", mine + "&consignee=甲&isDefault=N" + form);
        post("member/add-member-address.addMemberAddress.html", mine + "&consignee=乙&isDefault=Y" + form);
        post("member/add-member-address.addMemberAddress.html", mine + "&consignee=丙&isDefault=N" + form);
        // Querying with isDefault=N returns all three addresses, with the default first.
        JSONArray all = post("member/query-member-address.queryMemberAddress.html", mine + "&isDefault=N").getJSONArray("memberAddress");
        assertEquals(3, all.length());
        assertEquals("乙", all.getJSONObject(0).getString("consignee"));
        assertEquals("Y", all.getJSONObject(0).getString("isDefault"));
        assertEquals("N", all.getJSONObject(1).getString("isDefault"));
        assertEquals("N", all.getJSONObject(2).getString("isDefault"));
        // The server fills areaIdName from the posted areaId.
        assertEquals("南山区", all.getJSONObject(0).getString("areaIdName"));
        String id = all.getJSONObject(0).get("memberAddressId").toString();
        // A delete that names another memberId is answered with code 1.
        assertEquals(1, post("member/delete-member-address.deleteMemberAddress.html", "memberId=10003&memberAddressId=" + id).getInt("code"));
        // An add whose areaId does not fall under its cityId is answered with code 1.
        assertEquals(1, post("member/add-member-address.addMemberAddress.html", mine + "&consignee=丁&isDefault=Y&mobile=13900000191&provinceId=440000&cityId=440300&areaId=110105&fullAddress=x").getInt("code"));
        // Whatever the two calls above did, the query for defaults must return exactly one
        // address.
        assertEquals(1, post("member/query-member-address.queryMemberAddress.html", mine + "&isDefault=Y").getJSONArray("memberAddress").length());
    }

    @Test
    public void theFirstAddressAddedReplacesTheEmptyPanel() throws Exception {
        member = newMember("13900000195");
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        View empty = list.findViewById(R.id.ll_address_empty);
        // A new member has no addresses, so the empty panel shows once the load returns.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        tap(list.findViewById(R.id.bt_address_news));
        NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        set(form, R.id.et_address_name, "王五");
        set(form, R.id.et_address_phone, "13900000195");
        set(form, R.id.et_address_full, "漕溪路3号");
        form.findViewById(R.id.bt_address_save).performClick();
        ListView rows = list.findViewById(R.id.lv_address_list);
        // The list activity built before the save must reload by itself and show the new row.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // The first row replaces the empty panel: the panel is gone and the list container is
        // shown.
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(list.findViewById(R.id.ll_address_list).isShown());
    }

    /** At checkout the header opens the address list; the row picked there becomes the delivery address. */
    @Test
    public void checkoutTakesTheAddressRowPicked() throws Exception {
        member = newMember("13900000194");
        // Ends with "isDefault=", so each post below appends Y or N right after it.
        String mine = "memberId=" + member.get("memberId") + "&mobile=13900000194&provinceId=310000&cityId=310100&areaId=310104&isDefault=";
        post("member/add-member-address.addMemberAddress.html", mine + "Y&consignee=甲&fullAddress=漕溪路1号");
        post("member/add-member-address.addMemberAddress.html", mine + "N&consignee=乙&fullAddress=漕溪路2号");
        // Puts one unit of product 1001 in the cart so that checkout has something to confirm.
        addToCart(member.getString("memberId"), 1001, 1);
        OrdersConfirmationActivity checkout = Robolectric.buildActivity(OrdersConfirmationActivity.class).setup().get();
        // Checkout first shows the default address.
        waitFor(() -> texts(checkout).contains("漕溪路1号"));

        tap(checkout.findViewById(R.id.tv_address));
        // The address header starts the list for a result, and the list is built from that same
        // intent.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.lv_address_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("乙", name(rows, 1));
        tap(rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_address_name));
        // Picking a row finishes the list at once.
        assertTrue(list.isFinishing());
        // Activities built separately by Robolectric are not linked, so the list's result is
        // handed back to checkout by hand.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> texts(checkout).contains("漕溪路2号"));
    }

    /** A finger on the view: the click goes to the view, or the nearest container around it, that takes clicks. */
    private static void tap(View v) {
        // Walks up through the parents until a view with click listeners is found. For example, a
        // name TextView inside a row whose LinearLayout holds the listener passes the click to
        // that layout.
        View t = v;
        while (t != null && !t.hasOnClickListeners()) t = t.getParent() instanceof View ? (View) t.getParent() : null;
        assertNotNull("nothing takes a tap on the view", t);
        t.performClick();
    }

    private static String name(ListView rows, int i) {
        // Calling getView(i, null, rows) builds a fresh row, so the text is what the adapter binds
        // at that moment.
        return ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_address_name)).getText().toString();
    }

    private static CheckBox defaultBox(ListView rows, int i) {
        // The box comes from a freshly built row, so clicking it acts through the listener the
        // adapter set on that view.
        return rows.getAdapter().getView(i, null, rows).findViewById(R.id.cb_address_default);
    }
}
