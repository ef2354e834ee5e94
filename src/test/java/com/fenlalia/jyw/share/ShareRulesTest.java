package com.fenlalia.jyw.share;

import static com.fenlalia.jyw.testing.ShareTesting.post;
import static org.junit.Assert.assertEquals;

import com.fenlalia.jyw.testing.StubBackend;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the share-to-earn and J-code money rests on, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareRulesTest {

    @Before
    public void start() throws Exception {
        StubBackend.start();
    }

    private static String code(JSONObject answer) throws Exception {
        return answer.get("code").toString();
    }

    private static JSONObject shareAccount() throws Exception {
        return post("memberAcount2/myAcountInfo.html", "memberId=10032&type=0").getJSONObject("result");
    }

    private static JSONObject apply(String amount, String account) throws Exception {
        return post("memberAcountOrder/submitApply.html", "memberId=10032&acountType=6&memberName=李四&openId=o1&memberAcount=" + account + "&applyFree=" + amount);
    }

    @Test
    public void aShareWithdrawalStaysWithinThePaidOutCommission() throws Exception {
        // paid out 30 + 5.5; waiting 4 is pending; the refunded order's 2 counts nowhere
        assertEquals(35.5, shareAccount().getDouble("remainingFree"), 0.001);
        assertEquals(4.0, shareAccount().getDouble("orderFree"), 0.001);
        assertEquals("4", code(apply("35.51", "wx-li")));
        assertEquals("3", code(apply("0.5", "wx-li")));
        assertEquals("2", code(apply("10", "")));
        assertEquals("0", code(apply("35.5", "wx-li")));
        assertEquals(0.0, shareAccount().getDouble("remainingFree"), 0.001);
        assertEquals("4", code(apply("1", "wx-li")));
    }

    @Test
    public void aJCodeCardActivatesOnceAndAnEndedCardPaysBackOnce() throws Exception {
        assertEquals("201", code(post("memberJAccount/activeMyCode.html", "memberId=10034&cardId=J100006&cardPassword=000000")));
        assertEquals("0", code(post("memberJAccount/activeMyCode.html", "memberId=10034&cardId=J100006&cardPassword=666666")));
        assertEquals("203", code(post("memberJAccount/activeMyCode.html", "memberId=10034&cardId=J100006&cardPassword=666666")));
        assertEquals("203", code(post("memberJAccount/activeMyCode.html", "memberId=10034&cardId=J100004&cardPassword=444444")));
        JSONObject active = post("memberJAccount/myJCardList.html", "memberId=10034&cardStatus=A&page=1&size=10")
                .getJSONObject("result").getJSONArray("content").getJSONObject(0);
        assertEquals("J100006", active.getString("cardId"));
        assertEquals(30, active.getInt("slimit"));
        assertEquals("J100005", post("memberJAccount/myJCardList.html", "memberId=10034&cardStatus=E&page=1&size=10")
                .getJSONObject("result").getJSONArray("content").getJSONObject(0).getString("cardId"));
        post("memberJAccount/myAcountInfo.html", "memberId=10034");
        JSONObject account = post("memberJAccount/myAcountInfo.html", "memberId=10034").getJSONObject("result");
        assertEquals(50.0, account.getDouble("accountFee") + account.getDouble("orderFree"), 0.001);
    }

    @Test
    public void aJCodeWithdrawalNeedsAVerifiedCardAndMoreThanTwo() throws Exception {
        String me = "memberId=10034";
        assertEquals("2", code(post("memberJAccount/applicationCash.html", me + "&money=10")));
        assertEquals("3", code(post("memberRealName/auth.html", me + "&realname=王五&idNo=110105199003070018")));
        assertEquals("0", code(post("memberRealName/auth.html", me + "&realname=王五&idNo=110105199003070017")));
        String bank = me + "&bankName=招商银行&bankAddress=支行&province=广东省&city=深圳市&bankCardNo=";
        assertEquals("0", code(post("memberRealName/authBankInfo.html", bank + "6222020000000000001")));
        assertEquals("认证失败", post("memberJAccount/myAcountInfo.html", me).getJSONObject("result").getString("status"));
        assertEquals("2", code(post("memberJAccount/applicationCash.html", me + "&money=10")));
        assertEquals("0", code(post("memberRealName/authBankInfo.html", bank + "6222020000000000000")));
        assertEquals("3", code(post("memberJAccount/applicationCash.html", me + "&money=2")));
        double balance = post("memberJAccount/myAcountInfo.html", me).getJSONObject("result").getDouble("accountFee");
        assertEquals("4", code(post("memberJAccount/applicationCash.html", me + "&money=" + (balance + 0.01))));
        assertEquals("0", code(post("memberJAccount/applicationCash.html", me + "&money=" + balance)));
        assertEquals(0.0, post("memberJAccount/myAcountInfo.html", me).getJSONObject("result").getDouble("accountFee"), 0.001);
    }
}
