// Part of the stand-in backend (see StubServer.java): cart, checkout, pay, invoices, orders, reviews, refunds.
// Orders move through the app's server statuses (OrderStatusUtils): 16 unpaid, 104 prescription under review,
// 1 paid awaiting delivery, 6 shipped, 14 complete, 7 cancelled, 11 returned. Nothing here marks an order paid.
// Table "comments" rows (read by the product reviews): {commentId, productId, memberId, nickName, orderNo, commentScore,
// commentContent, commentTime, imgUrl: [url...], copyCommentContent, copyImgUrl: [url...], copyTime}.
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each request path to a handler that reads the member from the params and builds a
 * JSON-style answer from the Backend tables, answering code 101 when no member is found. Cart
 * lines live in b.cart(m) as maps keyed by productId and productCode, carrying count, selected and
 * pmtId; totals groups the lines by pmtId and takes a promotion's reduce off once that group's
 * selected sum reaches its minAmount. Settlement and submit use either the selected cart lines or
 * the single line buyNow stored in BUY_NOW, so buyNow must run first on that path; submit checks
 * and then deducts stock, adds the order, marks any coupon used and clears the lines, while cancel
 * puts stock and coupon back. UPLOADS, BUY_NOW and CHOSEN_ADDRESS are static and shared by every
 * member, with the last two keyed by memberId; parseMultipart must fill UPLOADS and the params
 * before upload can answer the stored paths.
 */
final class ShopEndpoints {
    private ShopEndpoints() {
    }

    /** Uploaded photos by path, served back as they came. */
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static final Map<String, Map<String, Object>> BUY_NOW = new HashMap<>();
    static final Map<String, Object> CHOSEN_ADDRESS = new HashMap<>();

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, Object> shop(Backend b) {
        return Json.map(b.data.get("shop"));
    }

    static Object login() {
        return Json.obj("code", 101, "msg", "请先登录");
    }

    static void register(Backend b) {
        b.routes.put("shopping160/addCarts.html", p -> addCarts(b, p));
        b.routes.put("shopping160/getCart.html", p -> b.member(p) == null ? login() : cart(b, b.member(p)));
        b.routes.put("shopping160/isHave.html", p -> select(b, p));
        b.routes.put("shopping160/updateProductCart.html", p -> updateCount(b, p));
        b.routes.put("shopping160/removeProductCarts.html", p -> remove(b, p));
        b.routes.put("shopping160/updateProductPmt.html", p -> switchPromotion(b, p));
        b.routes.put("shopping160/getShoppingCartPrice.html", p -> cartPrice(b, p));
        b.routes.put("shopping160/getAllFreePostProduct.html", p -> freePostProducts(b, p));
        b.routes.put("shopping160/buyNow.html", p -> buyNow(b, p));
        b.routes.put("shopping160/settleAccounts.html", p -> settle(b, p, false));
        b.routes.put("shopping160/buyNowSettleAccounts.html", p -> settle(b, p, true));
        b.routes.put("shopping160/addCache.html", p -> chooseAddress(b, p));
        b.routes.put("shopping160/addShopping.html", p -> buyAgain(b, p));
        b.routes.put("member/coupon/order/usablelist.html", p -> usableCoupons(b, p));
        b.routes.put("order160/order-submit.html", p -> submit(b, p));
        b.routes.put("order/paPay.html", p -> paPay(b, p));
        b.routes.put("pay/pay.html", p -> pay(b, p));
        b.routes.put("order/order-status", p -> payState(b, p));
        b.routes.put("order/queryInvoice.html", p -> lastInvoice(b, p));
        b.routes.put("order/invoicePdf.html", p -> invoicePdf(b, p));
        b.routes.put("order/query-all-order.html", p -> orders(b, p));
        b.routes.put("order/notCommnetOrder.html", p -> { p.put("orderStatus", "notComment"); return orders(b, p); });
        b.routes.put("order/query-order-detail.queryProductDetail.html", p -> orderDetail(b, p));
        b.routes.put("order/order-remove.removeorder.html", p -> cancel(b, p));
        b.routes.put("order/order-delete", p -> delete(b, p));
        b.routes.put("order/order-confirm.html", p -> confirm(b, p));
        b.routes.put("order/queryLogistics.html", p -> logistics(b, p));
        b.routes.put("order/queryOrderCount.html", p -> orderCount(b, p));
        b.routes.put("product/orderCommnet.html", p -> orderComments(b, p));
        b.routes.put("product/insertOrderCommnet.html", p -> insertComments(b, p));
        b.routes.put("baseinfo/image/memberUpload.html", p -> upload(b, p));
        b.routes.put("baseinfo/image/memberRemove.html", p -> removePhotos(b, p));
        b.routes.put("order/initiateRefund.html", p -> refund(b, p));
        b.routes.put("order/refundList.html", p -> refundList(b, p));
        b.routes.put("order/getrefundDetail.html", p -> refundDetail(b, p));
    }

    // ------------------------------------------------------------ cart

    /** The cart line of the product and code (any code of the product when none is given). */
    static Map<String, Object> line(List<Map<String, Object>> cart, Object productId, Object code) {
        for (Map<String, Object> l : cart) {
            if (String.valueOf(l.get("productId")).equals(String.valueOf(productId)) && (code == null || "".equals(code) || String.valueOf(code).equals(l.get("productCode")))) return l;
        }
        return null;
    }

    /** The SKU a product code names (see HomeEndpoints.skuCode), or the product itself for its own code. */
    static Map<String, Object> sku(Map<String, Object> pr, Object code) {
        if (pr.get("skus") != null) for (Object o : Json.list(pr.get("skus"))) if (HomeEndpoints.skuCode(pr, Json.map(o)).equals(String.valueOf(code))) return Json.map(o);
        return pr;
    }

    /** A line's unit price: the promotion's price of a redeemed line, else its SKU's. */
    static double unitPrice(Map<String, Object> pr, Map<String, Object> l) {
        return num(l.get("price") != null ? l.get("price") : sku(pr, l.get("productCode")).get("price"));
    }

    /** Adds count of the product (its own code when none is given) to its line, one line per productId + productCode; answers null, or the refusal. */
    static Map<String, Object> addLine(Backend b, List<Map<String, Object>> cart, Map<String, Object> pr, Object code, int count, Object pmtId) {
        String c = code == null || "".equals(code) ? String.valueOf(pr.get("productCode")) : String.valueOf(code);
        Map<String, Object> l = null;
        for (Map<String, Object> x : cart) if (x.get("price") == null && String.valueOf(x.get("productId")).equals(String.valueOf(pr.get("productId"))) && c.equals(x.get("productCode"))) l = x;
        int want = (l == null ? 0 : ((Number) l.get("count")).intValue()) + count;
        if (want > num(sku(pr, c).get("stock"))) return Json.obj("code", 203, "msg", "库存不足", "goodsTotalNumber", total(cart));
        if (l == null) {
            List<Map<String, Object>> pmts = promotionsOf(b, pr.get("productId"));
            l = Json.obj("productId", pr.get("productId"), "productCode", c, "count", 0, "selected", true,
                    "pmtId", pmtId != null ? pmtId : pmts.isEmpty() ? 0L : pmts.get(0).get("pmtId"));
            cart.add(l);
        }
        l.put("count", want);
        return null;
    }

    static List<Map<String, Object>> promotionsOf(Backend b, Object productId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object all = shop(b).get("promotions");
        if (all != null) for (Object o : Json.list(all)) {
            Map<String, Object> pm = Json.map(o);
            for (Object id : Json.list(pm.get("productIds"))) if (String.valueOf(id).equals(String.valueOf(productId))) out.add(pm);
        }
        return out;
    }

    /** Adds each {productId, count, productCode} to the cart, within the stock. */
    static Object addCarts(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Map<String, Object>> cart = b.cart(m);
        for (Object o : Json.list(Json.parse(p.getOrDefault("product", "[]")))) {
            Map<String, Object> a = Json.map(o);
            Map<String, Object> pr = b.product(a.get("productId"));
            if (pr == null) return Json.obj("code", 1, "msg", "商品不存在");
            Map<String, Object> refused = addLine(b, cart, pr, a.get("productCode"), (int) num(a.get("count")), null);
            if (refused != null) return refused;
        }
        return Json.obj("code", 0, "msg", "加入购物车成功", "goodsTotalNumber", total(cart));
    }

    static int total(List<Map<String, Object>> cart) {
        int n = 0;
        for (Map<String, Object> l : cart) n += ((Number) l.get("count")).intValue();
        return n;
    }

    static Map<String, Object> cartProduct(Backend b, Map<String, Object> l, Map<String, Object> pr) {
        List<Object> pmtList = new ArrayList<>();
        for (Map<String, Object> pm : promotionsOf(b, pr.get("productId"))) {
            pmtList.add(Json.obj("pmtId", pm.get("pmtId"), "pmtName", pm.get("pmtName"), "showText", pm.get("pmtTitle"), "productId", pr.get("productId"),
                    "productCode", l.get("productCode"), "isUsed", String.valueOf(pm.get("pmtId")).equals(String.valueOf(l.get("pmtId"))) ? 1 : 0));
        }
        int count = ((Number) l.get("count")).intValue();
        Map<String, Object> sku = sku(pr, l.get("productCode"));
        double unit = unitPrice(pr, l);
        return Json.obj("productId", pr.get("productId"), "productCode", l.get("productCode"), "productName", pr.get("productName"), "skuAttrName", sku == pr ? "" : sku.get("spec"),
                "ecPrice", String.valueOf(unit), "imageUrl", Backend.image(pr), "count", count, "isSelect", l.get("selected"),
                "sumecPrice", String.valueOf(money(unit * count)), "sumPrice", money(unit * count), "sumCount", count,
                "largestPurchasing", ((Number) sku.get("stock")).intValue(), "maxNumLimit", String.valueOf(sku.get("stock")), "isOnsale", "Y", "isOverstep", count > num(sku.get("stock")),
                "pmtId", l.get("pmtId"), "pmtList", pmtList, "showPmt", pmtList.size() > 1 ? 1 : 0, "mainType", 0, "freePost", 0, "pmtType", 0);
    }

    /** Lines grouped by promotion, with the totals of the selected lines: a group's reduction applies once its selected amount reaches the threshold. */
    static Map<String, Object> cart(Backend b, Map<String, Object> m) {
        Map<String, Object> t = totals(b, b.cart(m), true);
        return Json.obj("code", 0, "msg", "", "product", t.get("groups"), "productCount", t.get("count"), "allProductCount", total(b.cart(m)),
                "goodsTotalNumber", total(b.cart(m)), "isAll", t.get("isAll"), "totalprice", String.valueOf(t.get("price")), "totalAmt", t.get("saved"),
                "textShow", "", "freePostTitle", "满" + shop(b).get("freePostThreshold") + "元包邮");
    }

    static Map<String, Object> totals(Backend b, List<Map<String, Object>> lines, boolean onlySelected) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        double goods = 0, saved = 0;
        int count = 0;
        boolean all = !lines.isEmpty();
        List<Object> chosen = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            Map<String, Object> pr = b.product(l.get("productId"));
            String key = String.valueOf(l.get("pmtId"));
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                Map<String, Object> pm = null;
                for (Map<String, Object> x : promotionsOf(b, pr.get("productId"))) if (String.valueOf(x.get("pmtId")).equals(key)) pm = x;
                g = Json.obj("pmtId", l.get("pmtId"), "pmtName", pm == null ? "" : pm.get("pmtName"), "pmtTitle", pm == null ? "" : pm.get("pmtTitle"),
                        "pmtUse", pm == null ? 0 : 1, "product", new ArrayList<>(), "sumPrice", 0.0, "sumCount", 0, "promotionAmt", "0",
                        "minAmount", pm == null ? 0.0 : num(pm.get("minAmount")), "reduce", pm == null ? 0.0 : num(pm.get("reduce")));
                groups.put(key, g);
            }
            Json.list(g.get("product")).add(cartProduct(b, l, pr));
            boolean sel = Boolean.TRUE.equals(l.get("selected"));
            all &= sel;
            if (onlySelected && !sel) continue;
            chosen.add(cartProduct(b, l, pr));
            double sum = unitPrice(pr, l) * ((Number) l.get("count")).intValue();
            g.put("sumPrice", money(num(g.get("sumPrice")) + sum));
            g.put("sumCount", ((Number) g.get("sumCount")).intValue() + ((Number) l.get("count")).intValue());
            goods += sum;
            count += ((Number) l.get("count")).intValue();
        }
        for (Map<String, Object> g : groups.values()) {
            double reduce = num(g.get("reduce"));
            if (reduce > 0 && num(g.get("sumPrice")) >= num(g.get("minAmount"))) {
                saved += reduce;
                g.put("promotionAmt", String.valueOf(reduce));
            }
            g.remove("minAmount");
            g.remove("reduce");
        }
        return Json.obj("groups", new ArrayList<>(groups.values()), "goods", money(goods), "saved", money(saved), "price", money(goods - saved),
                "count", count, "isAll", all, "lines", chosen);
    }

    static Object select(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        boolean sel = Boolean.parseBoolean(p.get("isSelect"));
        if (Boolean.parseBoolean(p.get("isAll"))) {
            for (Map<String, Object> l : b.cart(m)) l.put("selected", sel);
        } else {
            Map<String, Object> l = line(b.cart(m), p.get("productId"), p.get("productCode"));
            if (l == null) return Json.obj("code", 1, "msg", "购物车中没有该商品");
            l.put("selected", sel);
        }
        return cart(b, m);
    }

    static Object updateCount(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        Map<String, Object> l = line(b.cart(m), p.get("productId"), p.get("productCode"));
        int count = StubServer.parseIntOr(p.getOrDefault("count", ""), 0);
        if (l == null || count < 1) return Json.obj("code", 1, "msg", "数量有误");
        Map<String, Object> pr = sku(b.product(l.get("productId")), l.get("productCode"));
        if (count > num(pr.get("stock"))) {
            Map<String, Object> c = cart(b, m);
            c.put("code", 204);
            c.put("msg", "最多只能购买" + pr.get("stock") + "件");
            return c;
        }
        l.put("count", count);
        return cart(b, m);
    }

    static Object remove(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        for (String id : p.getOrDefault("productIds", "").split(",")) {
            if (id.isEmpty()) continue;
            String[] idCode = id.split("_");
            Map<String, Object> l = line(b.cart(m), idCode[0], idCode.length > 1 ? idCode[1] : null);
            if (l != null) b.cart(m).remove(l);
        }
        return cart(b, m);
    }

    static Object switchPromotion(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        Map<String, Object> l = line(b.cart(m), p.get("productId"), p.get("productCode"));
        if (l == null) return Json.obj("code", 1, "msg", "购物车中没有该商品");
        for (Map<String, Object> pm : promotionsOf(b, l.get("productId"))) {
            if (String.valueOf(pm.get("pmtId")).equals(p.get("promotionId"))) {
                l.put("pmtId", pm.get("pmtId"));
                return Json.obj("code", 0, "msg", "");
            }
        }
        return Json.obj("code", 1, "msg", "该商品不参加此活动");
    }

    static double freight(Backend b, double price) {
        return price >= num(shop(b).get("freePostThreshold")) ? 0 : num(shop(b).get("freight"));
    }

    static Object cartPrice(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        double price = num(totals(b, b.cart(m), true).get("price"));
        double left = Math.max(0, num(shop(b).get("freePostThreshold")) - price);
        return Json.obj("code", 0, "result", Json.obj("totalPrice", price, "freePostLeftAmount", (int) Math.ceil(left),
                "freePostContent", left > 0 ? "再买" + money(left) + "元包邮" : "已包邮"));
    }

    /** Candidates to reach free shipping: type 1 those priced to close the gap, else the rest; not already in the cart. */
    static Object freePostProducts(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        double left = Math.max(0, num(shop(b).get("freePostThreshold")) - num(totals(b, b.cart(m), true).get("price")));
        boolean one = !"2".equals(p.get("type"));
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> pr : b.products(x -> num(x.get("stock")) > 0 && line(b.cart(m), x.get("productId"), null) == null)) {
            if ((num(pr.get("price")) >= left) != one) continue;
            all.add(Json.obj("productId", String.valueOf(pr.get("productId")), "productCode", pr.get("productCode"), "productName", pr.get("productName"),
                    "imageUrl", Backend.image(pr), "ecPrice", String.valueOf(pr.get("price")), "supportCards", new ArrayList<>()));
        }
        return Json.obj("code", 0, "result", Json.obj("totalPages", Math.max(1, (all.size() + 9) / 10), "content", Backend.page(all, p, "pages", "pageNum")));
    }

    // ------------------------------------------------------------ checkout

    static Object buyNow(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        Map<String, Object> pr = b.product(p.get("productId"));
        int count = Math.max(1, StubServer.parseIntOr(p.getOrDefault("count", "1"), 1));
        if (pr == null || count > num(pr.get("stock"))) return Json.obj("code", 1, "msg", "库存不足");
        BUY_NOW.put(String.valueOf(m.get("memberId")), Json.obj("productId", pr.get("productId"), "productCode", pr.get("productCode"),
                "count", count, "selected", true, "pmtId", 0L));
        return Json.obj("code", 0, "msg", "");
    }

    static List<Map<String, Object>> settlementLines(Backend b, Map<String, Object> m, boolean buyNow) {
        List<Map<String, Object>> lines = new ArrayList<>();
        if (buyNow) {
            Map<String, Object> l = BUY_NOW.get(String.valueOf(m.get("memberId")));
            if (l != null) lines.add(l);
        } else {
            for (Map<String, Object> l : b.cart(m)) if (Boolean.TRUE.equals(l.get("selected"))) lines.add(l);
        }
        return lines;
    }

    static Map<String, Object> address(Backend b, Map<String, Object> m, Object id) {
        Map<String, Object> dflt = null;
        for (Map<String, Object> a : b.table("addresses")) {
            if (!String.valueOf(a.get("memberId")).equals(String.valueOf(m.get("memberId")))) continue;
            if (id != null && String.valueOf(a.get("memberAddressId")).equals(String.valueOf(id))) return a;
            if ("Y".equals(a.get("isDefault")) && dflt == null) dflt = a;
        }
        return id == null ? dflt : null;
    }

    static Object settle(Backend b, Map<String, String> p, boolean buyNow) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Map<String, Object>> lines = settlementLines(b, m, buyNow);
        if (lines.isEmpty()) return Json.obj("code", 1, "msg", "请选择商品");
        Map<String, Object> t = totals(b, lines, true);
        double price = num(t.get("price")), post = freight(b, price);
        boolean drug = false;
        for (Map<String, Object> l : lines) drug |= "Y".equals(b.product(l.get("productId")).get("prescription"));
        Object chosen = CHOSEN_ADDRESS.get(String.valueOf(m.get("memberId")));
        Map<String, Object> addr = address(b, m, chosen);
        if (addr == null) addr = address(b, m, null);
        return Json.obj("code", 0, "msg", "", "price", String.valueOf(price), "postage", String.valueOf(post), "totalPrice", money(price + post),
                "totalAmt", t.get("saved"), "productCount", String.valueOf(t.get("count")), "allProductCount", t.get("count"),
                "goodsTotalNumber", t.get("count"), "product", t.get("lines"), "defaultAddress", addr, "useInvoice", 1, "useCoupon", 1,
                "haveDrug", drug ? 1 : 0, "distribution", Json.obj("distributionName", "快递", "distributionPrice", "¥" + post), "textShow", "");
    }

    static Object chooseAddress(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        if (address(b, m, p.get("memberAddressId")) == null) return Json.obj("code", 1, "msg", "地址不存在");
        CHOSEN_ADDRESS.put(String.valueOf(m.get("memberId")), p.get("memberAddressId"));
        return Json.obj("code", 0, "msg", "");
    }

    /** A member's held coupon (table "coupons", batches in "couponBatches", see AccountEndpoints) is usable while unused and valid, from its threshold, on the products it names. */
    static boolean couponUsable(Backend b, Map<String, Object> c, Map<String, Object> m, List<Map<String, Object>> lines, double price) {
        Map<String, Object> bt = AccountEndpoints.batch(b, c.get("couponId"));
        if (bt == null || !String.valueOf(c.get("memberId")).equals(String.valueOf(m.get("memberId"))) || AccountEndpoints.useStatus(b, c) != 1) return false;
        if (String.valueOf(bt.get("validStartTime")).compareTo(now()) > 0 || price < num(bt.get("usableAmt"))) return false;
        List<Object> only = bt.get("productIds") == null ? new ArrayList<>() : Json.list(bt.get("productIds"));
        boolean fits = only.isEmpty();
        for (Object id : only) for (Map<String, Object> l : lines) fits |= String.valueOf(id).equals(String.valueOf(l.get("productId")));
        return fits;
    }

    /** The member's coupons usable on the settlement's goods; the largest is flagged optimal. */
    static Object usableCoupons(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Map<String, Object>> lines = settlementLines(b, m, !p.getOrDefault("buyNowProductId", "").isEmpty());
        double price = num(totals(b, lines, true).get("price"));
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> best = null;
        for (Map<String, Object> c : b.table("coupons")) {
            if (!couponUsable(b, c, m, lines, price)) continue;
            Map<String, Object> row = AccountEndpoints.couponView(c, AccountEndpoints.batch(b, c.get("couponId")), "1");
            row.put("couponAmt", num(row.get("couponAmt")));
            row.put("isOptimal", "N");
            if (best == null || num(row.get("couponAmt")) > num(best.get("couponAmt"))) best = row;
            out.add(row);
        }
        if (best != null) best.put("isOptimal", "Y");
        return Json.obj("code", 0, "result", out);
    }

    /** Turns the settlement into an order: goods after promotions, freight, minus the coupon (which is then used). */
    static Object submit(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        boolean buyNow = !p.getOrDefault("productId", "").isEmpty();
        List<Map<String, Object>> lines = settlementLines(b, m, buyNow);
        if (lines.isEmpty()) return Json.obj("code", 100, "msg", "请选择商品");
        Map<String, Object> addr = address(b, m, p.get("addressId"));
        if (addr == null) return Json.obj("code", 100, "msg", "请选择收货地址");
        Map<String, Object> t = totals(b, lines, true);
        double price = num(t.get("price")), post = freight(b, price), discount = 0;
        Map<String, Object> coupon = null;
        if (!p.getOrDefault("memberCouponId", "").isEmpty() && !"0".equals(p.get("memberCouponId"))) {
            coupon = b.find("coupons", "memberCouponId", p.get("memberCouponId"));
            if (coupon == null || !couponUsable(b, coupon, m, lines, price)) return Json.obj("code", 100, "msg", "优惠券不可用");
            discount = Math.min(price, num(AccountEndpoints.batch(b, coupon.get("couponId")).get("couponAmt")));
        }
        List<Object> items = new ArrayList<>();
        boolean drug = false;
        for (Map<String, Object> l : lines) {
            Map<String, Object> pr = b.product(l.get("productId"));
            int count = ((Number) l.get("count")).intValue();
            if (count > num(pr.get("stock"))) return Json.obj("code", 100, "msg", pr.get("productName") + " 库存不足");
            drug |= "Y".equals(pr.get("prescription"));
            items.add(item(pr, count));
        }
        for (Map<String, Object> l : lines) {
            Map<String, Object> pr = b.product(l.get("productId"));
            pr.put("stock", (long) (num(pr.get("stock")) - ((Number) l.get("count")).intValue()));
        }
        String orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", b.table("orders").size() + 1);
        double fee = money(price + post - discount);
        Map<String, Object> order = Json.obj("orderNo", orderNo, "memberId", m.get("memberId"), "orderStatus", drug ? 104L : 16L, "haveCfy", drug ? 1 : 0,
                "commitTime", now(), "listOrderItems", items, "goodsFee", money(num(t.get("goods"))), "activityDiscountFee", t.get("saved"),
                "deliveryFee", post, "orderVouchers", discount, "orderFee", fee, "isPay", "N", "paymentType", "", "orderMsg", p.getOrDefault("orderMsg", ""),
                "address", addr, "memberCouponId", coupon == null ? null : coupon.get("memberCouponId"), "commented", false, "deleted", false, "applyStatus", 0);
        if ("1".equals(p.get("isInvoice"))) {
            Map<String, Object> inv = Json.obj("memberId", m.get("memberId"), "orderNo", orderNo, "invoiceType", StubServer.parseIntOr(p.getOrDefault("invoiceType", "1"), 1),
                    "invoiceTitle", p.get("invoiceTitle"), "invoiceContent", p.get("invoiceContent"), "invoiceDutyParagraph", p.getOrDefault("invoiceDutyParagraph", ""),
                    "invoiceTel", p.get("invoiceTel"));
            b.table("invoices").add(inv);
            order.put("invoice", inv);
        }
        b.table("orders").add(order);
        if (coupon != null) {
            coupon.put("status", "used");
            coupon.put("orderNo", orderNo);
        }
        if (!buyNow) b.cart(m).removeAll(lines);
        else BUY_NOW.remove(String.valueOf(m.get("memberId")));
        return Json.obj("code", 0, "msg", "", "orderInfo", Json.obj("orderNo", orderNo, "orderFee", String.valueOf(fee)));
    }

    static Map<String, Object> item(Map<String, Object> pr, int count) {
        return Json.obj("goodsId", pr.get("productId"), "goodsNo", pr.get("productCode"), "goodsName", pr.get("productName"), "goodsAmount", count,
                "price", String.valueOf(pr.get("price")), "goodsPrice", String.valueOf(pr.get("price")), "imageUrl", Backend.image(pr), "skuAttrName", "",
                "productBrandName", "", "packageStandard", "", "productDesc", "", "suppprtCards", new ArrayList<>());
    }

    // ------------------------------------------------------------ pay

    static Map<String, Object> ownOrder(Backend b, Map<String, String> p, String key) {
        Map<String, Object> m = b.member(p), o = b.find("orders", "orderNo", p.get(key));
        if (m == null || o == null || Boolean.TRUE.equals(o.get("deleted"))) return null;
        return String.valueOf(o.get("memberId")).equals(String.valueOf(m.get("memberId"))) ? o : null;
    }

    /** PingAn's wallet takes an unpaid order up to the shop's limit. */
    static Object paPay(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        boolean ok = num(o.get("orderStatus")) == 16 && num(o.get("orderFee")) <= num(shop(b).get("pingAnLimit"));
        return Json.obj("code", ok ? 0 : 1, "msg", ok ? "" : "该订单不支持壹钱包支付");
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x & 0xff));
        return hex.toString();
    }

    /** Checks the signed request and answers a payment order for the provider; the order stays unpaid until the provider reports. */
    static Object pay(Backend b, Map<String, String> p) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String k : new String[] {"businessType", "channel", "commitTime", "memberId", "orderId", "paymentFee", "paymentTypeNo", "pubdevice", "pubplatform", "pubversion", "returnUrl"}) {
            s.append(s.length() == 0 ? "" : "&").append(k).append('=').append(p.getOrDefault(k, ""));
        }
        if (!md5(s + "SIGN_SALT").equals(p.get("sign"))) return Json.obj("status", 2, "msg", "签名错误");
        Map<String, Object> o = ownOrder(b, p, "orderId");
        if (o == null || num(o.get("orderStatus")) != 16) return Json.obj("status", 1, "msg", "订单不可支付");
        if (Math.abs(num(p.get("paymentFee")) - num(o.get("orderFee"))) > 0.001) return Json.obj("status", 1, "msg", "金额不符");
        o.put("paymentType", p.get("paymentTypeNo"));
        String tradeNo = o.get("orderNo") + "-" + (b.table("payments").size() + 1);
        b.table("payments").add(Json.obj("tradeNo", tradeNo, "orderNo", o.get("orderNo"), "type", p.get("paymentTypeNo"), "fee", o.get("orderFee"), "time", now()));
        if ("weixin".equals(p.get("paymentTypeNo"))) {
            String nonce = md5(tradeNo).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            return Json.obj("status", 0, "data", Json.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", md5(tradeNo + nonce + ts)));
        }
        String info = "out_trade_no=" + tradeNo + "&total_amount=" + o.get("orderFee") + "&subject=" + o.get("orderNo");
        return Json.obj("status", 0, "data", Json.obj("orderInfo", info + "&sign=" + md5(info)));
    }

    static Object payState(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("orders", "orderNo", p.get("orderNo"));
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        return Json.obj("code", 0, "msg", "", "orderInfo", Json.obj("orderNo", o.get("orderNo"), "payName", o.get("paymentType"),
                "orderPayFee", String.valueOf(o.get("orderFee")), "isPay", o.get("isPay")));
    }

    // ------------------------------------------------------------ invoices

    static Object lastInvoice(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : b.table("invoices")) if (String.valueOf(i.get("memberId")).equals(String.valueOf(m.get("memberId")))) out.add(0, i);
        return Json.obj("code", 0, "invoice", out.isEmpty() ? out : out.subList(0, 1));
    }

    /** A one-page PDF naming the order's invoice. */
    static Object invoicePdf(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("orders", "orderNo", p.get("orderNo"));
        Map<String, Object> inv = o == null ? null : Json.map(o.get("invoice"));
        if (inv == null) return Json.obj("code", 1, "msg", "没有发票");
        String text = "Invoice " + o.get("orderNo") + " fee " + o.get("orderFee");
        String stream = "BT /F1 12 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------ orders

    static boolean inFilter(Map<String, Object> o, String filter) {
        int s = (int) num(o.get("orderStatus"));
        switch (filter) {
            case "": return true;
            case "16": return s == 16;
            case "77": return s == 1 || s == 2 || s == 3 || s == 5;
            case "88": return s == 6 || s == 9;
            case "104": return s == 104 || s == 105;
            case "notComment": return s == 14 && !Boolean.TRUE.equals(o.get("commented"));
            default: return String.valueOf(s).equals(filter);
        }
    }

    static List<Map<String, Object>> memberOrders(Backend b, Map<String, Object> m, String filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : b.table("orders")) {
            if (String.valueOf(o.get("memberId")).equals(String.valueOf(m.get("memberId"))) && !Boolean.TRUE.equals(o.get("deleted")) && inFilter(o, filter)) out.add(0, o);
        }
        return out;
    }

    static Map<String, Object> summary(Map<String, Object> o) {
        return Json.obj("orderNo", o.get("orderNo"), "orderFee", String.valueOf(o.get("orderFee")), "orderStatus", o.get("orderStatus"),
                "deliveryFee", String.valueOf(o.get("deliveryFee")), "isPay", o.get("isPay"), "commitTime", o.get("commitTime"), "haveCfy", o.get("haveCfy"),
                "paymentType", o.get("paymentType"), "listOrderItems", o.get("listOrderItems"), "commentSuperadditionStatus", commentState(o),
                "paidFee", "Y".equals(o.get("isPay")) ? String.valueOf(o.get("orderFee")) : "0");
    }

    /** What the order lets the member do, as the app reads it: 0 no review possible, 1 review (评价), 2 append (追加评价). */
    static int commentState(Map<String, Object> o) {
        if (num(o.get("orderStatus")) != 14 || Boolean.TRUE.equals(o.get("appended"))) return 0;
        return Boolean.TRUE.equals(o.get("commented")) ? 2 : 1;
    }

    static Object orders(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Map<String, Object>> all = memberOrders(b, m, p.getOrDefault("orderStatus", ""));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> o : Backend.page(all, p, "pageNO", "pageSize")) page.add(summary(o));
        return Json.obj("code", 0, "msg", "", "count", all.size(), "orderInfoDetail", page);
    }

    static Object orderDetail(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        Map<String, Object> info = summary(o), a = Json.map(o.get("address")), inv = o.get("invoice") == null ? null : Json.map(o.get("invoice"));
        info.put("orderMsg", o.get("orderMsg"));
        info.put("intoTime", now());
        info.put("orderVouchers", num(o.get("orderVouchers")));
        info.put("activityDiscountFee", num(o.get("activityDiscountFee")));
        info.put("totalprice", String.valueOf(o.get("goodsFee")));
        info.put("applyStatus", o.get("applyStatus"));
        info.put("cancelNotes", o.get("cancelNotes"));
        info.put("cancelTime", o.get("cancelTime"));
        info.put("finishTime", o.get("finishTime"));
        if (a != null) info.put("receivemsg", Json.obj("receiveUser", a.get("consignee"), "receiveMobile", a.get("mobile"),
                "receiveAddress", a.get("fullAddress"), "receiveFullAddress", a.get("fullAddress"), "receiveTime", ""));
        if (o.get("logistic") != null) info.put("logisticmsg", o.get("logistic"));
        if (inv != null) {
            info.put("invoiceTitle", inv.get("invoiceTitle"));
            info.put("invoiceContent", inv.get("invoiceContent"));
            info.put("invoiceDutyParagraph", inv.get("invoiceDutyParagraph"));
            info.put("invoicePdf", "https://api.shop.example/mall-api-mobile/order/invoicePdf.html?orderNo=" + o.get("orderNo"));
            info.put("invoiceImg", "https://api.shop.example/img/invoice-" + o.get("orderNo") + ".png");
        }
        return Json.obj("code", 0, "msg", "", "applyStatus", o.get("applyStatus"), "orderInfo", info);
    }

    /** Only an unpaid order (or one under review) can be cancelled; its coupon comes back. */
    static Object cancel(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        int s = (int) num(o.get("orderStatus"));
        if (s != 16 && s != 104) return Json.obj("code", 1, "msg", "该订单不能取消");
        o.put("orderStatus", 7L);
        o.put("cancelNotes", p.getOrDefault("cancelNotes", ""));
        o.put("cancelTime", now());
        Map<String, Object> c = o.get("memberCouponId") == null ? null : b.find("coupons", "memberCouponId", o.get("memberCouponId"));
        if (c != null) c.put("status", "unused");
        for (Object i : Json.list(o.get("listOrderItems"))) {
            Map<String, Object> pr = b.product(Json.map(i).get("goodsId"));
            if (pr != null) pr.put("stock", (long) (num(pr.get("stock")) + num(Json.map(i).get("goodsAmount"))));
        }
        return Json.obj("code", 0, "msg", "订单已取消");
    }

    /** Only a finished or cancelled order can be deleted. */
    static Object delete(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        int s = (int) num(o.get("orderStatus"));
        if (s != 14 && s != 7 && s != 11 && s != 105) return Json.obj("code", 1, "msg", "该订单不能删除");
        o.put("deleted", true);
        return Json.obj("code", 0, "msg", "删除成功");
    }

    static Object confirm(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        int s = (int) num(o.get("orderStatus"));
        if (s != 6 && s != 9) return Json.obj("code", 1, "msg", "该订单还不能确认收货");
        o.put("orderStatus", 14L);
        o.put("finishTime", now());
        return Json.obj("code", 0, "msg", "", "orderNo", o.get("orderNo"), "haveCfy", o.get("haveCfy"));
    }

    /** Puts an order's goods back in the cart; when some are out of stock nothing is added (204) and the two lists are answered. */
    static Object buyAgain(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Object> ok = new ArrayList<>(), out = new ArrayList<>();
        for (Object x : Json.list(Json.parse(p.getOrDefault("product", "[]")))) {
            Map<String, Object> a = Json.map(x), pr = b.product(a.get("productId"));
            if (pr == null) continue;
            Map<String, Object> l = line(b.cart(m), pr.get("productId"), pr.get("productCode"));
            int count = (int) num(a.get("count")), have = l == null ? 0 : ((Number) l.get("count")).intValue();
            Map<String, Object> row = cartProduct(b, Json.obj("productCode", pr.get("productCode"), "count", count, "selected", true, "pmtId", 0L), pr);
            (have + count <= num(pr.get("stock")) ? ok : out).add(row);
        }
        if (!out.isEmpty()) return Json.obj("code", 204, "msg", "部分商品库存不足", "addProduct", ok, "product", out);
        List<Object> add = new ArrayList<>();
        for (Object r : ok) add.add(Json.obj("productId", Json.map(r).get("productId"), "count", Json.map(r).get("count")));
        p.put("product", Json.write(add));
        Map<String, Object> added = Json.map(addCarts(b, p));
        return Json.obj("code", added.get("code"), "msg", added.get("msg"), "addProduct", ok, "goodsTotalNumber", added.get("goodsTotalNumber"));
    }

    static Object logistics(Backend b, Map<String, String> p) {
        Map<String, Object> o = b.find("orders", "orderNo", p.get("orderNo"));
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        List<Object> traces = new ArrayList<>();
        if (o.get("traces") != null) traces.addAll(Json.list(o.get("traces")));
        traces.add(Json.obj("acceptTime", o.get("commitTime"), "acceptStation", "订单已提交"));
        return Json.obj("code", 0, "msg", "", "traces", traces);
    }

    static Object orderCount(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        return Json.obj("code", 0, "msg", "", "obligationCount", memberOrders(b, m, "16").size(), "cfyCount", memberOrders(b, m, "104").size(),
                "yfhCount", memberOrders(b, m, "77").size(), "forGoodsCount", memberOrders(b, m, "88").size(),
                "noCommentCount", memberOrders(b, m, "notComment").size(), "offStocksCount", 0);
    }

    // ------------------------------------------------------------ reviews

    static List<Object> urls(Object list) {
        List<Object> out = new ArrayList<>();
        if (list != null) for (Object u : Json.list(list)) out.add(Json.obj("imgUrl", u));
        return out;
    }

    static Object orderComments(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        List<Object> goods = new ArrayList<>();
        for (Object x : Json.list(o.get("listOrderItems"))) {
            Map<String, Object> i = Json.map(x), c = null;
            for (Map<String, Object> r : b.table("comments")) {
                if (String.valueOf(r.get("orderNo")).equals(o.get("orderNo")) && String.valueOf(r.get("productId")).equals(String.valueOf(i.get("goodsId")))) c = r;
            }
            Map<String, Object> comment = c == null ? Json.obj("commentContent", "", "commentScore", 5, "imgUrl", new ArrayList<>())
                    : Json.obj("commentContent", c.get("commentContent"), "commentScore", c.get("commentScore"), "commentTime", c.get("commentTime"),
                    "imgUrl", urls(c.get("imgUrl")), "copyCommentContent", c.get("copyCommentContent"), "copyImgUrl", urls(c.get("copyImgUrl")));
            goods.add(Json.obj("goodsId", i.get("goodsId"), "goodsNo", i.get("goodsNo"), "imageUrl", i.get("imageUrl"), "skuAttrName", i.get("skuAttrName"),
                    "comment", comment));
        }
        return Json.obj("code", 0, "msg", "", "orderGoods", goods);
    }

    /** A review per item of a finished order, once; then one appended review ("Y"). */
    static Object insertComments(Backend b, Map<String, String> p) throws Exception {
        boolean append = "Y".equals(p.get("isCommentSuperaddition"));
        List<Object> list = Json.list(Json.parse(p.getOrDefault("jsonString", "[]")));
        if (list.isEmpty()) return Json.obj("code", 1, "msg", "评论为空");
        Map<String, Object> first = Json.map(list.get(0));
        Map<String, String> who = new HashMap<>(p);
        who.put("orderNo", String.valueOf(first.get("orderNo")));
        Map<String, Object> o = ownOrder(b, who, "orderNo"), m = b.member(p);
        if (m == null) return login();
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        if (num(o.get("orderStatus")) != 14 || (append ? !Boolean.TRUE.equals(o.get("commented")) || Boolean.TRUE.equals(o.get("appended")) : Boolean.TRUE.equals(o.get("commented")))) {
            return Json.obj("code", 1, "msg", "该订单不能评价");
        }
        for (Object x : list) {
            Map<String, Object> c = Json.map(x);
            List<Object> imgs = new ArrayList<>();
            if (c.get("url") != null) for (Object u : Json.list(c.get("url"))) imgs.add(Json.map(u).get("imgUrl"));
            String text = java.net.URLDecoder.decode(String.valueOf(c.getOrDefault("commentContent", "")), "UTF-8");
            Map<String, Object> row = null;
            for (Map<String, Object> r : b.table("comments")) {
                if (String.valueOf(r.get("orderNo")).equals(o.get("orderNo")) && String.valueOf(r.get("productId")).equals(String.valueOf(c.get("productId")))) row = r;
            }
            if (append && row != null) {
                row.put("copyCommentContent", text);
                row.put("copyImgUrl", imgs);
                row.put("copyTime", now());
            } else if (!append) {
                b.table("comments").add(Json.obj("commentId", b.nextId("comments", "commentId"), "productId", Long.parseLong(String.valueOf(c.get("productId"))),
                        "memberId", m.get("memberId"), "nickName", m.get("nickName"), "orderNo", o.get("orderNo"),
                        "commentScore", StubServer.parseIntOr(String.valueOf(c.get("commentScore")), 5), "commentContent", text, "commentTime", now(), "imgUrl", imgs));
            }
        }
        o.put(append ? "appended" : "commented", true);
        if (p.get("deleteUrl") != null) {
            Object del = Json.map(Json.parse(p.get("deleteUrl"))).get("deletePhoto");
            if (del != null) for (Object d : Json.list(del)) UPLOADS.remove(pathOf(String.valueOf(Json.map(d).get("deleteImgUrl"))));
        }
        return Json.obj("code", 0, "msg", "评价成功");
    }

    static String pathOf(String url) {
        return url.replaceFirst("^https?://[^/]+", "");
    }

    /** Stores each uploaded photo (the multipart parts named uploadImg, see parseMultipart) and answers their addresses. */
    static Object upload(Backend b, Map<String, String> p) {
        if (b.member(p) == null) return login();
        List<Object> urls = new ArrayList<>();
        for (String path : p.getOrDefault("uploadImg", "").split("\n")) if (!path.isEmpty()) urls.add(Json.obj("url", "https://api.shop.example" + path));
        if (urls.isEmpty()) return Json.obj("code", 1, "msg", "没有图片");
        return Json.obj("code", 0, "msg", "", "urls", urls);
    }

    static Object removePhotos(Backend b, Map<String, String> p) {
        if (b.member(p) == null) return login();
        for (String u : p.getOrDefault("imgUrlList", "").split(",")) UPLOADS.remove(pathOf(u.trim()));
        return Json.obj("code", 0, "msg", "");
    }

    /** Parses a multipart/form-data body into params; file parts are kept in UPLOADS and their paths joined by newlines under the part's name. */
    static void parseMultipart(String type, byte[] body, Map<String, String> params) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String path = "/uploads/" + (UPLOADS.size() + 1) + "-" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                UPLOADS.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                params.merge(name.group(1), path, (x, y) -> x + "\n" + y);
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------ refunds

    /** A paid order not yet shipped may ask for a refund once. */
    static Object refund(Backend b, Map<String, String> p) {
        Map<String, Object> o = ownOrder(b, p, "orderNo");
        if (o == null) return Json.obj("code", 1, "msg", "订单不存在");
        int s = (int) num(o.get("orderStatus"));
        if ((s != 1 && s != 2 && s != 3 && s != 5) || num(o.get("applyStatus")) != 0) return Json.obj("code", 1, "msg", "该订单不能申请退款");
        String no = "R" + o.get("orderNo") + "-" + (b.table("refunds").size() + 1);
        List<Object> stages = new ArrayList<>();
        stages.add(Json.obj("stageMsg", "提交退款申请", "stageTime", now()));
        b.table("refunds").add(Json.obj("refundApplyNo", no, "orderNo", o.get("orderNo"), "memberId", o.get("memberId"), "refundReason", p.get("refundReason"),
                "refundOtherReason", p.getOrDefault("refundOtherReason", ""), "applyStatus", "1", "applyStatusNotes", "退款申请中", "applyTime", System.currentTimeMillis(),
                "paidFee", num(o.get("orderFee")), "stages", stages));
        o.put("applyStatus", 1);
        return Json.obj("code", 0, "msg", "退款申请已提交");
    }

    static Object refundList(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> r : b.table("refunds")) {
            if (!String.valueOf(r.get("memberId")).equals(String.valueOf(m.get("memberId")))) continue;
            Map<String, Object> o = b.find("orders", "orderNo", r.get("orderNo"));
            Map<String, Object> row = new LinkedHashMap<>(r);
            row.remove("stages");
            row.put("serviceType", "退款");
            row.put("orderStatus", o.get("orderStatus"));
            row.put("codeNotes", r.get("applyStatusNotes"));
            row.put("listOrderItems", o.get("listOrderItems"));
            all.add(0, row);
        }
        return Json.obj("code", 0, "count", all.size(), "refundApplyRecordList", Backend.page(all, p, "pageNo", "pageSize"));
    }

    static Object refundDetail(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return login();
        for (Map<String, Object> r : b.table("refunds")) {
            boolean same = p.getOrDefault("refundApplyNo", "").isEmpty() ? String.valueOf(r.get("orderNo")).equals(p.get("orderNo")) : String.valueOf(r.get("refundApplyNo")).equals(p.get("refundApplyNo"));
            if (!same || !String.valueOf(r.get("memberId")).equals(String.valueOf(m.get("memberId")))) continue;
            return Json.obj("code", 0, "msg", "", "refundDetail", Json.obj("refundReason", r.get("refundReason"), "refundOtherReason", r.get("refundOtherReason"),
                    "applyStatusNotes", r.get("applyStatusNotes"), "paidFee", String.valueOf(r.get("paidFee"))), "listshowStageDto", r.get("stages"));
        }
        return Json.obj("code", 1, "msg", "没有退款记录");
    }
}
