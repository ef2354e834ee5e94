// Part of the stand-in backend (see StubServer.java): share-to-earn, J-code, zero-buy, web pages, settings, the self-medication guide's hosts.
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * register copies each member's seeded share ledger onto the member row, loads the J-code cards
 * and zero-buy products into tables, then installs the share, J-code, page and guide routes. Share
 * routes read that per-member ledger, whose order rows (state wait, done or refund, level, amount,
 * time, txTime) and draw rows drive the order tabs, the running-balance ledger and the withdrawal
 * balance check. J-code routes keep one jAccounts row per member, made on first use, and each
 * lookup first pays expired cards into its balance. Page routes return mostly fixed HTML or record
 * uploads and feedback.
 */
final class ShareEndpoints {
    private ShareEndpoints() {
    }

    static final String FMT = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return new SimpleDateFormat(FMT).format(new Date());
    }

    static double money(Object v) {
        return new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The member's share ledger; a member without one (a new member) has an empty one. */
    @SuppressWarnings("unchecked")
    static List<Object> ledger(Map<String, Object> m) {
        return (List<Object>) m.computeIfAbsent("shareLedger", k -> new ArrayList<>());
    }

    static double parseMoney(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static void register(Backend b) {
        Map<String, Object> share = Json.map(b.data.get("share"));
        // each member's share ledger lives on the member row (Backend.shareAccount reads it there)
        Map<String, Object> ledgers = Json.map(share.get("ledgers"));
        for (Map<String, Object> m : b.table("members")) {
            Object seeded = ledgers.get(String.valueOf(m.get("memberId")));
            List<Object> rows = new ArrayList<>();
            if (seeded != null) for (Object o : Json.list(seeded)) rows.add(new LinkedHashMap<>(Json.map(o)));
            m.put("shareLedger", rows);
        }
        for (Object o : Json.list(share.get("jcards"))) b.table("jcards").add(new LinkedHashMap<>(Json.map(o)));
        for (Object o : Json.list(share.get("zeroBuyProducts"))) b.table("zeroBuyProducts").add(Json.map(o));
        registerShare(b, share);
        registerJCode(b, share);
        registerPages(b, share);
        GuideEndpoints.register(b, Json.map(share.get("guide")));
    }

    // ------------------------------------------------------------ storefronts

    static void registerShare(Backend b, Map<String, Object> share) {
        // catalogType 2: share-to-earn catalogs; 1: zero-buy catalogs
        b.routes.put("shareProduct/getCatalog.html", p -> Json.obj("code", 0, "msg", "", "prompting", "",
                "result", "1".equals(p.get("catalogType")) ? share.get("zeroBuyCatalogs") : b.data.get("shareCatalogs")));
        // type 1: zero-buy products; otherwise the share-to-earn products (only products marked "share")
        b.routes.put("shareProduct/shareProdouctList.html", p -> "1".equals(p.get("type")) ? storeProducts(b, p, "zeroBuyProducts") : storeProducts(b, p, "shareProducts"));
        b.routes.put("memberAcount2/getshareInfoUrl.html", p -> {
            Map<String, Object> m = b.member(p);
            return Json.obj("result", share.get("shareInfoUrl") + (m == null ? "" : "?memberId=" + m.get("memberId")));
        });
        b.routes.put("ad/shareZhuanQian.html", p -> {
            Map<String, Object> goods = Json.map(share.get("todayGoods"));
            return Json.obj("code", 0, "result", Json.obj("todayGoodsList", adProducts(b, goods.get("today")),
                    "tomorrowGoodsList", adProducts(b, goods.get("tomorrow"))));
        });
        b.routes.put("base-tooltip/tooltip.html", p -> {
            List<Object> out = new ArrayList<>();
            List<Object> all = Json.list(share.get("tooltips"));
            int size = StubServer.parseIntOr(p.getOrDefault("size", "10"), 10);
            for (int i = 0; i < Math.min(size, all.size()); i++) out.add(Json.obj("tooltip", all.get(i)));
            return Json.obj("code", 0, "msg", "", "result", out);
        });
        b.routes.put("zhuanti/saveMemberShare.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            b.table("memberShares").add(Json.obj("memberId", m.get("memberId"), "sharePlatform", p.getOrDefault("sharePlatform", ""),
                    "shareTitle", p.getOrDefault("shareTitle", ""), "time", now()));
            return Json.obj("code", 0, "msg", "");
        });
        // The member's share orders, customers, ledger and withdrawals
        b.routes.put("memberAcount2/myAcountInfo.html", p -> accountInfo(b, share, p));
        b.routes.put("memberAcount2/myOrderList.html", p -> shareOrders(b, p, 0));
        b.routes.put("memberAcount2/myCoustomerOrderList.html", p -> shareOrders(b, p, StubServer.parseIntOr(p.getOrDefault("channelLevel", "0"), 0)));
        b.routes.put("memberAcount2/deleteRefundOrder.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            for (Object o : ledger(m)) {
                Map<String, Object> e = Json.map(o);
                if (!"order".equals(e.get("kind")) || !String.valueOf(e.get("orderNo")).equals(p.get("orderNo"))) continue;
                if ("wait".equals(e.get("state"))) return Json.obj("code", 2, "msg", "待发放的订单不能删除");
                e.put("hidden", true);
                return Json.obj("code", 0, "msg", "");
            }
            return Json.obj("code", 3, "msg", "订单不存在");
        });
        b.routes.put("memberAcount2/myCoustomerList.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            List<Object> all = new ArrayList<>();
            Object seeded = Json.map(share.get("customers")).get(String.valueOf(m.get("memberId")));
            if (seeded != null) for (Object o : Json.list(seeded)) {
                Map<String, Object> c = Json.map(o);
                if (String.valueOf(c.get("level")).equals(p.getOrDefault("channelLevel", "1"))) all.add(Json.obj("mobile", c.get("mobile"), "regTime", c.get("regTime")));
            }
            return Json.obj("code", 0, "msg", "", "result", Json.obj("totalElements", all.size(), "content", Backend.page(all, p, "page", "size")));
        });
        b.routes.put("memberAcountOrder/memberIaebListNew.html", p -> ledger(b, p));
        b.routes.put("memberAcount/acountInfo.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : b.table("shareAccounts")) if (String.valueOf(a.get("memberId")).equals(String.valueOf(m.get("memberId")))) out.add(a);
            return Json.obj("code", 0, "msg", "", "result", out);
        });
        b.routes.put("memberAcountOrder/submitApply.html", p -> submitApply(b, share, p));
    }

    /** Backend.shareAccount's figures, with the customer and order counts, today's and yesterday's commission and the rules page. */
    static Object accountInfo(Backend b, Map<String, Object> share, Map<String, String> p) {
        Map<String, Object> answer = Json.map(b.shareAccount(p));
        Map<String, Object> m = b.member(p);
        if (m == null) return answer;
        Map<String, Object> r = Json.map(answer.get("result"));
        int first = 0, second = 0, firstOrders = 0, secondOrders = 0, done = 0, waiting = 0;
        Object customers = Json.map(share.get("customers")).get(String.valueOf(m.get("memberId")));
        if (customers != null) for (Object o : Json.list(customers)) {
            if ("1".equals(String.valueOf(Json.map(o).get("level")))) first++; else second++;
        }
        String today = now().substring(0, 10), yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        BigDecimal todayFree = BigDecimal.ZERO, yesterdayFree = BigDecimal.ZERO;
        for (Object o : ledger(m)) {
            Map<String, Object> e = Json.map(o);
            if (!"order".equals(e.get("kind")) || "refund".equals(e.get("state"))) continue;
            if ("1".equals(String.valueOf(e.get("level")))) firstOrders++; else secondOrders++;
            if ("done".equals(e.get("state"))) done++; else waiting++;
            String time = String.valueOf(e.get("time"));
            BigDecimal amount = new BigDecimal(String.valueOf(e.get("amount")));
            if (time.startsWith(today)) todayFree = todayFree.add(amount);
            if (time.startsWith(yesterday)) yesterdayFree = yesterdayFree.add(amount);
        }
        r.put("firstCustomer", first);
        r.put("secCustomer", second);
        r.put("firstCustomerOrder", firstOrders);
        r.put("secCustomerOrder", secondOrders);
        r.put("completeNumber", done);
        r.put("auditNumber", waiting);
        r.put("todayFree", todayFree.doubleValue());
        r.put("yestdayFree", yesterdayFree.doubleValue());
        r.put("shareInfoUrl", share.get("shareInfoUrl"));
        return answer;
    }

    static Object storeProducts(Backend b, Map<String, String> p, String table) {
        List<Object> all = new ArrayList<>();
        Map<String, Object> m = b.member(p);
        for (Map<String, Object> zp : b.table(table)) {
            Map<String, Object> pr = b.product(zp.get("productId"));
            if (pr == null || table.equals("shareProducts") && !Boolean.TRUE.equals(pr.get("share"))) continue;
            if (!p.getOrDefault("catalogId", "").isEmpty() && !String.valueOf(zp.get("catalogId")).equals(p.get("catalogId"))) continue;
            all.add(Json.obj("id", zp.get("id"), "productId", pr.get("productId"), "productName", pr.get("productName"),
                    "marketPrice", pr.get("marketPrice"), "ecPrice", pr.get("price"), "commision", pr.get("commision"),
                    "imageUrlTwo", Backend.image(pr), "imageUrl", Backend.image(pr), "tag", "", "productCode", pr.get("productCode"),
                    "productDesc", pr.get("productName"), "availableStock", pr.get("stock"), "sharePower", 0, "isShareNow", "Y",
                    "shareUrl", "https://m.shop.example/product/" + pr.get("productId") + ".html" + (m == null ? "" : "?shareMemberId=" + m.get("memberId"))));
        }
        int size = Math.max(1, StubServer.parseIntOr(p.getOrDefault("size", "10"), 10));
        return Json.obj("code", 0, "msg", "", "result", Json.obj("content", Backend.page(all, p, "page", "size"), "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size, "last", StubServer.parseIntOr(p.getOrDefault("page", "1"), 1) * size >= all.size()));
    }

    static List<Object> adProducts(Backend b, Object ids) {
        List<Object> out = new ArrayList<>();
        if (ids == null) return out;
        for (Object id : Json.list(ids)) {
            Map<String, Object> pr = b.product(id);
            if (pr == null) continue;
            out.add(Json.obj("name", pr.get("productName"), "content", Backend.image(pr), "contentType", 1, "linkType", 1,
                    "linkValue", String.valueOf(pr.get("productId")), "productMsg", Json.obj("productId", pr.get("productId"),
                            "productName", pr.get("productName"), "ecPrice", String.valueOf(pr.get("price")), "commision", String.valueOf(pr.get("commision")),
                            "imgUrl", Backend.image(pr), "productDesc", "", "shareUrl", "https://m.shop.example/product/" + pr.get("productId") + ".html")));
        }
        return out;
    }

    /** Share orders by tab: 1 today, 2 this month, 3 paid out this month, 4 waiting, 5 refunded, 6 all; level 0 = every level. */
    static Object shareOrders(Backend b, Map<String, String> p, int level) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        String today = now().substring(0, 10), month = today.substring(0, 7);
        int type = StubServer.parseIntOr(p.getOrDefault("type", "6"), 6);
        List<Object> all = new ArrayList<>();
        for (Object o : ledger(m)) {
            Map<String, Object> e = Json.map(o);
            if (!"order".equals(e.get("kind")) || Boolean.TRUE.equals(e.get("hidden"))) continue;
            if (level != 0 && !String.valueOf(e.get("level")).equals(String.valueOf(level))) continue;
            String state = String.valueOf(e.get("state")), time = String.valueOf(e.get("time")), tx = String.valueOf(e.get("txTime"));
            boolean keep = type == 1 ? time.startsWith(today) : type == 2 ? time.startsWith(month)
                    : type == 3 ? "done".equals(state) && tx.startsWith(month) : type == 4 ? "wait".equals(state)
                    : type == 5 ? "refund".equals(state) : true;
            if (!keep) continue;
            Map<String, Object> pr = b.product(e.get("productId"));
            List<Object> items = new ArrayList<>();
            if (pr != null) items.add(Json.obj("goodsId", pr.get("productId"), "goodsAmount", 1, "imageUrl", Backend.image(pr),
                    "price", String.valueOf(pr.get("price")), "goodsPrice", String.valueOf(pr.get("price")), "goodsName", pr.get("productName"),
                    "goodsNo", pr.get("productCode"), "commision", String.valueOf(e.get("amount"))));
            int status = "wait".equals(state) ? 14 : "refund".equals(state) ? 7 : 15;
            String notes = "wait".equals(state) ? "待发放" : "refund".equals(state) ? "已退款" : "已发放";
            all.add(Json.obj("orderNo", e.get("orderNo"), "orderStatus", status, "codeNotes", notes,
                    "commisionSum", "refund".equals(state) ? "0" : String.valueOf(e.get("amount")), "commitTime", time, "txTime", tx,
                    "receiveUser", e.get("customer"), "isNew", "N", "listOrderItems", items));
        }
        all.sort((x, y) -> String.valueOf(Json.map(y).get("commitTime")).compareTo(String.valueOf(Json.map(x).get("commitTime"))));
        return Json.obj("code", 0, "msg", "", "total", all.size(), "result", Json.obj("total", all.size(), "content", Backend.page(all, p, "page", "size")));
    }

    /** Income (paid-out commissions) and expense (withdrawals) in time order, each with the balance after it; newest first. */
    static Object ledger(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : ledger(m)) {
            Map<String, Object> e = Json.map(o);
            if ("draw".equals(e.get("kind")) || "done".equals(e.get("state"))) rows.add(e);
        }
        rows.sort((x, y) -> when(x).compareTo(when(y)));
        BigDecimal sum = BigDecimal.ZERO;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : rows) {
            boolean draw = "draw".equals(e.get("kind"));
            BigDecimal amount = new BigDecimal(String.valueOf(e.get("amount"))).setScale(2, RoundingMode.HALF_UP);
            sum = draw ? sum.subtract(amount) : sum.add(amount);
            out.add(0, Json.obj("tradeNo", e.get("orderNo"), "type", draw ? 2 : 1, "typeName", draw ? "提现" : "佣金收入",
                    "changesAmount", (draw ? "-" : "+") + amount.toPlainString(), "sum", sum.toPlainString(), "addTime", when(e),
                    "remark", draw ? "提现至" + e.get("memberAcount") : "订单" + e.get("orderNo"),
                    "acountStatusStr", draw ? "处理中" : "已入账"));
        }
        return Json.obj("code", 0, "msg", "", "result", Json.obj("content", Backend.page(out, p, "page", "size")));
    }

    static String when(Map<String, Object> e) {
        return String.valueOf("draw".equals(e.get("kind")) ? e.get("time") : e.get("txTime"));
    }

    /** A withdrawal: from 'withdrawMin' up to the available balance (paid-out commissions less earlier withdrawals), to a WeChat (6) or Alipay (11) account, which is stored. */
    static Object submitApply(Backend b, Map<String, Object> share, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        String type = p.getOrDefault("acountType", "");
        String account = p.getOrDefault("memberAcount", "").trim(), name = p.getOrDefault("memberName", "").trim();
        if (!type.equals("6") && !type.equals("11")) return Json.obj("code", 2, "msg", "请选择提现方式");
        if (account.isEmpty() || name.isEmpty()) return Json.obj("code", 2, "msg", "账户不能为空");
        double amount = parseMoney(p.getOrDefault("applyFree", ""));
        double min = money(share.get("withdrawMin"));
        if (Double.isNaN(amount) || amount < min) return Json.obj("code", 3, "msg", "提现金额不能低于" + min + "元");
        BigDecimal available = BigDecimal.ZERO;
        for (Object o : ledger(m)) {
            Map<String, Object> e = Json.map(o);
            BigDecimal a = new BigDecimal(String.valueOf(e.get("amount")));
            if ("draw".equals(e.get("kind"))) available = available.subtract(a);
            else if ("done".equals(e.get("state"))) available = available.add(a);
        }
        if (BigDecimal.valueOf(amount).compareTo(available) > 0) return Json.obj("code", 4, "msg", "金额已超过可提现金额");
        Map<String, Object> stored = null;
        for (Map<String, Object> a : b.table("shareAccounts")) {
            if (String.valueOf(a.get("memberId")).equals(String.valueOf(m.get("memberId"))) && String.valueOf(a.get("acountType")).equals(type)) stored = a;
        }
        if (stored == null) {
            stored = Json.obj("id", b.nextId("shareAccounts", "id"), "memberId", m.get("memberId"), "acountType", Integer.parseInt(type));
            b.table("shareAccounts").add(stored);
        }
        stored.put("memberAcount", account);
        stored.put("acountName", name);
        stored.put("openId", p.getOrDefault("openId", ""));
        List<Object> rows = ledger(m);
        rows.add(Json.obj("orderNo", "W" + System.currentTimeMillis() + rows.size(), "kind", "draw", "state", "apply", "level", 0,
                "amount", amount, "time", now(), "acountType", type, "memberAcount", account));
        return Json.obj("code", 0, "msg", "");
    }

    // ------------------------------------------------------------ J-code

    static Map<String, Object> jAccount(Backend b, Map<String, Object> m) {
        Map<String, Object> a = b.find("jAccounts", "memberId", m.get("memberId"));
        if (a == null) {
            a = Json.obj("memberId", m.get("memberId"), "balance", 0.0, "pending", 0.0, "realname", "", "idNo", "",
                    "bankName", "", "bankCardNo", "", "bankAddress", "", "province", "", "city", "", "status", "", "log", new ArrayList<>());
            b.table("jAccounts").add(a);
        }
        settleCards(b, m, a);
        return a;
    }

    static long daysSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat(FMT).parse(time).getTime()) / 86400000L;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A card whose period has run out pays its money back into the member's J-code balance, once. */
    static void settleCards(Backend b, Map<String, Object> m, Map<String, Object> a) {
        for (Map<String, Object> c : b.table("jcards")) {
            if (!String.valueOf(m.get("memberId")).equals(String.valueOf(c.get("memberId"))) || Boolean.TRUE.equals(c.get("void"))) continue;
            if (Boolean.TRUE.equals(c.get("paid"))) continue;
            if (daysSince(String.valueOf(c.get("startTime"))) < ((Number) c.get("timeLimit")).longValue()) continue;
            c.put("paid", true);
            a.put("balance", money(new BigDecimal(String.valueOf(a.get("balance"))).add(new BigDecimal(String.valueOf(c.get("money"))))));
            jLog(a, "J", "J码返现", money(c.get("money")), String.valueOf(c.get("cardId")), "", now());
        }
    }

    static void jLog(Map<String, Object> a, String type, String name, double amount, String tradeNo, String field, String finish) {
        List<Object> log = Json.list(a.get("log"));
        log.add(0, Json.obj("id", log.size() + 1, "tradeNo", tradeNo, "businessName", name, "businessType", type, "money", amount,
                "createTime", now(), "finishTime", finish, "fieldOne", field));
    }

    static String cardStatus(Map<String, Object> c) {
        return Boolean.TRUE.equals(c.get("void")) ? "O" : Boolean.TRUE.equals(c.get("paid")) ? "E" : "A";
    }

    static String tail(String no) {
        return no.length() <= 4 ? no : no.substring(no.length() - 4);
    }

    static void registerJCode(Backend b, Map<String, Object> share) {
        b.routes.put("memberJAccount/activeMyCode.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", "1", "msg", "请先登录");
            Map<String, Object> c = b.find("jcards", "cardId", p.getOrDefault("cardId", "").trim());
            if (c == null || !String.valueOf(c.get("cardPassword")).equals(p.getOrDefault("cardPassword", "").trim())) {
                return Json.obj("code", "201", "msg", "J码或密码错误,请核对后重试");
            }
            if (Boolean.TRUE.equals(c.get("void"))) return Json.obj("code", "203", "msg", "该J码已失效,如有疑问请联系客服");
            if (c.get("memberId") != null) return Json.obj("code", "203", "msg", "该J码已被激活,如有疑问请联系客服");
            c.put("memberId", m.get("memberId"));
            c.put("startTime", now());
            jAccount(b, m);
            return Json.obj("code", "0", "msg", "");
        });
        b.routes.put("memberJAccount/myJCardList.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            jAccount(b, m);
            String want = p.getOrDefault("cardStatus", "");
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> c : b.table("jcards")) {
                if (!String.valueOf(m.get("memberId")).equals(String.valueOf(c.get("memberId")))) continue;
                String st = cardStatus(c);
                if (!want.isEmpty() && !want.equals(st)) continue;
                long left = ((Number) c.get("timeLimit")).longValue() - daysSince(String.valueOf(c.get("startTime")));
                all.add(Json.obj("cardId", c.get("cardId"), "cardStatus", st, "cardStatusTitle", st.equals("A") ? "激活中" : st.equals("E") ? "已返现" : "已失效",
                        "money", c.get("money"), "slimit", st.equals("A") ? Math.max(0, left) : 0, "startTime", c.get("startTime"), "timeLimit", c.get("timeLimit")));
            }
            return Json.obj("code", 0, "msg", "", "result", Json.obj("content", Backend.page(all, p, "page", "size")));
        });
        b.routes.put("memberJAccount/myAcountInfo.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", "1", "msg", "请先登录");
            Map<String, Object> a = jAccount(b, m);
            return Json.obj("code", "0", "msg", "", "result", Json.obj("accountFee", a.get("balance"), "orderFree", a.get("pending"),
                    "realname", a.get("realname"), "bankName", a.get("bankName"), "bankCardNo", tail(String.valueOf(a.get("bankCardNo"))), "status", a.get("status")));
        });
        b.routes.put("memberRealName/auth.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", "1", "msg", "请先登录");
            Map<String, Object> a = jAccount(b, m);
            if (!String.valueOf(a.get("realname")).isEmpty()) return Json.obj("code", "2", "msg", "已实名认证");
            String name = p.getOrDefault("realname", "").trim(), idNo = p.getOrDefault("idNo", "").trim().toUpperCase();
            if (name.length() < 2) return Json.obj("code", "3", "msg", "请输入真实姓名");
            if (!validIdNo(idNo)) return Json.obj("code", "3", "msg", "身份证号码有误");
            a.put("realname", name);
            a.put("idNo", idNo);
            a.put("status", "待认证");
            return Json.obj("code", "0", "msg", "");
        });
        b.routes.put("memberRealName/getRealName.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            Map<String, Object> a = jAccount(b, m);
            return Json.obj("code", 0, "msg", "", "realNameDot", Json.obj("realname", a.get("realname"), "bankName", a.get("bankName"),
                    "bankCardNo", tail(String.valueOf(a.get("bankCardNo"))), "bankAddress", a.get("bankAddress"), "province", a.get("province"), "city", a.get("city")));
        });
        b.routes.put("memberRealName/getBankList.html", p -> Json.obj("code", 0, "msg", "", "result", share.get("banks")));
        b.routes.put("memberRealName/getBankProvince.html", p -> {
            List<Object> out = new ArrayList<>();
            for (Object o : Json.list(share.get("bankProvinces"))) {
                String prov = String.valueOf(Json.map(o).get("province"));
                if (p.getOrDefault("province", "").isEmpty() || prov.equals(p.get("province"))) out.add(o);
            }
            return Json.obj("code", 0, "msg", "", "result", out);
        });
        b.routes.put("memberRealName/authBankInfo.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", "1", "msg", "请先登录");
            Map<String, Object> a = jAccount(b, m);
            if (String.valueOf(a.get("realname")).isEmpty()) return Json.obj("code", "2", "msg", "请先实名认证");
            String bank = p.getOrDefault("bankName", ""), prov = p.getOrDefault("province", ""), city = p.getOrDefault("city", "");
            if (!Json.list(share.get("banks")).contains(bank)) return Json.obj("code", "3", "msg", "暂不支持该银行");
            boolean place = false;
            for (Object o : Json.list(share.get("bankProvinces"))) {
                Map<String, Object> pv = Json.map(o);
                if (prov.equals(pv.get("province")) && Json.list(pv.get("citys")).contains(city)) place = true;
            }
            if (!place) return Json.obj("code", "3", "msg", "请选择开户行所在地");
            String no = p.getOrDefault("bankCardNo", "").replace(" ", "");
            // the screen sends back the masked tail when the card number was not changed
            if (no.length() == 4 && no.equals(tail(String.valueOf(a.get("bankCardNo"))))) no = String.valueOf(a.get("bankCardNo"));
            a.put("bankName", bank);
            a.put("bankCardNo", no);
            a.put("bankAddress", p.getOrDefault("bankAddress", ""));
            a.put("province", prov);
            a.put("city", city);
            a.put("status", validCardNo(no) ? "已认证" : "认证失败");
            return Json.obj("code", "0", "msg", "");
        });
        b.routes.put("memberJAccount/applicationCash.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            Map<String, Object> a = jAccount(b, m);
            if (!"已认证".equals(a.get("status"))) return Json.obj("code", 2, "msg", "请先绑定银行卡");
            // the confirming screen sends the SMS code it asked for; the plain withdrawal form sends none
            if (p.containsKey("code") && !AccountEndpoints.codeMatches(b, String.valueOf(m.get("loginName")), p.get("code"))) return Json.obj("code", 5, "msg", "验证码错误");
            double amount = parseMoney(p.getOrDefault("money", ""));
            if (Double.isNaN(amount) || amount <= 2) return Json.obj("code", 3, "msg", "提现金额须大于2元");
            BigDecimal balance = new BigDecimal(String.valueOf(a.get("balance")));
            if (BigDecimal.valueOf(amount).compareTo(balance) > 0) return Json.obj("code", 4, "msg", "余额不足");
            a.put("balance", money(balance.subtract(BigDecimal.valueOf(amount))));
            a.put("pending", money(new BigDecimal(String.valueOf(a.get("pending"))).add(BigDecimal.valueOf(amount))));
            jLog(a, "W", "提现", amount, "W" + System.currentTimeMillis(), a.get("bankName") + "(" + tail(String.valueOf(a.get("bankCardNo"))) + ")", "");
            return Json.obj("code", 0, "msg", "");
        });
        b.routes.put("memberJAccount/selectLogList.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            return Json.obj("code", 0, "msg", "", "result", Json.obj("content", Backend.page(Json.list(jAccount(b, m).get("log")), p, "page", "size")));
        });
    }

    /** Mainland resident id: 17 digits and a check character (ISO 7064 mod 11-2). */
    static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(s % 11) == id.charAt(17);
    }

    /** A bank card number: 16 to 19 digits passing the Luhn check. */
    static boolean validCardNo(String no) {
        if (!no.matches("\\d{16,19}")) return false;
        int s = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            s += d;
        }
        return s % 10 == 0;
    }

    // ------------------------------------------------------------ pages, feedback, uploads

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static void registerPages(Backend b, Map<String, Object> share) {
        b.routes.put("aboutUsForWebview.html", p -> html("关于我们", "<p>示例商城:网上药店与日用商品。当前版本 " + Json.map(b.data.get("version")).get("lastVersion") + "。</p>"));
        b.routes.put("registerAgreementForWebView.html", p -> html("会员注册协议", "<p>注册即表示您同意遵守本商城的会员规则。</p>"));
        b.routes.put("jcodeRuleApp.html", p -> html("J码规则", "<p>激活J码后,周期结束即返现至J码账户,余额大于2元可提现至已认证的银行卡。</p>"));
        b.routes.put("shareRank.html", p -> {
            StringBuilder rows = new StringBuilder("<ol>");
            for (Map<String, Object> m : b.table("members")) {
                double sum = 0;
                for (Object o : ledger(m)) {
                    Map<String, Object> e = Json.map(o);
                    if ("order".equals(e.get("kind")) && "done".equals(e.get("state"))) sum += ((Number) e.get("amount")).doubleValue();
                }
                rows.append("<li>").append(m.get("nickName")).append(" ").append(money(sum)).append("</li>");
            }
            return html("分享排行", rows.append("</ol>").toString());
        });
        b.routes.put("shareInfo.html", p -> html("分享赚钱说明", "<p>分享商品,好友下单后即可获得佣金,确认收货后发放。</p>"));
        b.routes.put("baseinfo/image/upload.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            List<Object> urls = new ArrayList<>();
            for (String path : p.getOrDefault("uploadImg", "").split("\n")) {
                if (path.isEmpty()) continue;
                String url = "https://api.shop.example" + path;
                b.table("uploads").add(Json.obj("url", url, "memberId", m.get("memberId"), "name", path, "bytes", ShopEndpoints.UPLOADS.get(path).length));
                urls.add(Json.obj("url", url));
            }
            if (urls.isEmpty()) return Json.obj("code", 2, "msg", "没有图片");
            return Json.obj("code", 0, "msg", "", "urls", urls);
        });
        b.routes.put("member/insertMemberFeedback.html", p -> {
            Map<String, Object> m = b.member(p);
            if (m == null) return Json.obj("code", 1, "msg", "请先登录");
            String body = p.getOrDefault("body", "").trim(), image = p.getOrDefault("image", "");
            if (body.isEmpty()) return Json.obj("code", 2, "msg", "请输入反馈内容");
            if (!image.isEmpty() && b.find("uploads", "url", image) == null) return Json.obj("code", 3, "msg", "图片不存在");
            b.table("feedbacks").add(Json.obj("id", b.nextId("feedbacks", "id"), "memberId", m.get("memberId"), "body", body, "image", image, "time", now()));
            return Json.obj("code", 0, "msg", "");
        });
    }

}
