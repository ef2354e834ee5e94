// Part of the stand-in backend (see StubServer.java): home tabs, catalogs, search, scan, product detail, promotions.
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.routes.put("product/query-catalog.html", p -> catalogs(b, p));
        b.routes.put("product/hotSearch.html", p -> Json.obj("code", "0", "hotSearch", home(b, "hotWords")));
        b.routes.put("search-api-mobile/search/wapsearchKeywordList", p -> keywords(b, p));
        b.routes.put("search-api-mobile/search/wapsearch", p -> search(b, p, null));
        b.routes.put("search-api-mobile/search/wapsearchByPmtId", p -> search(b, p, promotion(b, p.get("pmtId"))));
        b.routes.put("product/queryBybarcode.html", p -> byBarcode(b, p));
        b.routes.put("product/query-base-product.queryBaseProduct.html", p -> detail(b, p));
        b.routes.put("product/getProductSku.html", p -> skus(b, p));
        b.routes.put("product/getProductZuhe.html", p -> combinations(b, p));
        b.routes.put("shopping160/getAvailableStock.html", p -> stock(b, p));
        b.routes.put("product/coupon/usablelist.html", p -> usableCoupons(b, p));
        b.routes.put("member/coupon/obtain.html", p -> obtainCoupon(b, p));
        b.routes.put("product/getCommentSuperaddition.html", p -> comments(b, p));
        b.routes.put("product/addProductCollection.html", p -> collect(b, p));
        b.routes.put("shopping160/pmtProductListQueryAndAdd.html", p -> redemption(b, p));
        b.routes.put("shopping160/addCartByPmtId.html", p -> addCartByPmt(b, p));
    }

    static List<Object> home(Backend b, String key) {
        Object v = Json.map(b.data.get("home")).get(key);
        return v == null ? new ArrayList<>() : Json.list(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static int num(Object o, int dflt) {
        return o instanceof Number ? ((Number) o).intValue() : StubServer.parseIntOr(String.valueOf(o), dflt);
    }

    static double price(Map<String, Object> pr) {
        return ((Number) pr.get("price")).doubleValue();
    }

    /** First level without catalogId; with one, its children, each with its own children (third level). */
    static Object catalogs(Backend b, Map<String, String> p) {
        String parent = p.getOrDefault("catalogId", "");
        if (parent.isEmpty()) {
            List<Object> first = new ArrayList<>();
            for (Map<String, Object> c : b.table("catalogs")) {
                if (num(c.get("parentId"), -1) == 0) first.add(Json.obj("catalogId", c.get("catalogId"), "catalogName", c.get("catalogName")));
            }
            return Json.obj("code", 0, "firstCatalog", first);
        }
        List<Object> second = new ArrayList<>();
        for (Map<String, Object> c : children(b, parent)) {
            List<Object> third = new ArrayList<>();
            for (Map<String, Object> t : children(b, String.valueOf(c.get("catalogId")))) third.add(catalog(t, new ArrayList<>()));
            second.add(catalog(c, third));
        }
        return Json.obj("code", 0, "catalogId", parent, "secondCatalog", second);
    }

    static List<Map<String, Object>> children(Backend b, String parentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : b.table("catalogs")) if (String.valueOf(c.get("parentId")).equals(parentId)) out.add(c);
        return out;
    }

    static Map<String, Object> catalog(Map<String, Object> c, List<Object> third) {
        return Json.obj("catalogId", c.get("catalogId"), "catalogName", c.get("catalogName"), "proCatalogImg", c.get("imgUrl"), "cateLinkUrl", "", "thirdCatalog", third);
    }

    static boolean matches(Backend b, Map<String, Object> pr, String k) {
        if (k == null || k.trim().isEmpty()) return true;
        Map<String, Object> brand = b.find("brands", "brandId", pr.get("brandId"));
        Map<String, Object> cat = b.find("catalogs", "catalogId", pr.get("catalogId"));
        String text = pr.get("productName") + " " + (brand == null ? "" : brand.get("brandName")) + " " + (cat == null ? "" : cat.get("catalogName"));
        return text.contains(k.trim());
    }

    /** Product names (and brand names) that contain what was typed, as suggestions. */
    static Object keywords(Backend b, Map<String, String> p) {
        String k = p.getOrDefault("k", "").trim();
        Set<String> words = new java.util.LinkedHashSet<>();
        if (!k.isEmpty()) {
            for (Map<String, Object> br : b.table("brands")) if (String.valueOf(br.get("brandName")).contains(k)) words.add(String.valueOf(br.get("brandName")));
            for (Map<String, Object> pr : b.table("products")) if (String.valueOf(pr.get("productName")).contains(k)) words.add(String.valueOf(pr.get("productName")));
        }
        List<Object> list = new ArrayList<>();
        for (String w : words) list.add(Json.obj("keyword", w));
        return Json.obj("code", 0, "result", Json.obj("list", list));
    }

    /** Search by keyword k, third-level category c3, brands b (comma list), coupon scope, promotion; price range; sort; page. */
    static Object search(Backend b, Map<String, String> p, Map<String, Object> pmt) {
        String k = p.get("k"), c3 = p.getOrDefault("c3", ""), brands = p.getOrDefault("b", ""), couponId = p.getOrDefault("couponId", "");
        Map<String, Object> coupon = couponId.isEmpty() ? null : coupon(b, couponId);
        Set<String> brandSet = new HashSet<>();
        for (String s : brands.split(",")) if (!s.trim().isEmpty()) brandSet.add(s.trim());
        double min = p.getOrDefault("minPrice", "").isEmpty() ? -1 : Double.parseDouble(p.get("minPrice"));
        double max = p.getOrDefault("maxPrice", "").isEmpty() ? -1 : Double.parseDouble(p.get("maxPrice"));
        List<Map<String, Object>> found = b.products(pr -> matches(b, pr, k)
                && (c3.isEmpty() || String.valueOf(pr.get("catalogId")).equals(c3))
                && (coupon == null || inScope(coupon, pr))
                && (pmt == null || Json.list(pmt.get("productIds")).contains(pr.get("productId")))
                && (min < 0 || price(pr) >= min) && (max < 0 || price(pr) <= max));
        // the brand panel lists the brands of what the other filters found
        Map<Object, Object> brandList = new LinkedHashMap<>();
        for (Map<String, Object> pr : found) {
            Map<String, Object> br = b.find("brands", "brandId", pr.get("brandId"));
            if (br != null) brandList.put(br.get("brandId"), Json.obj("id", br.get("brandId"), "brandName", br.get("brandName")));
        }
        found.removeIf(pr -> !brandSet.isEmpty() && !brandSet.contains(String.valueOf(pr.get("brandId"))));
        String orderNum = p.getOrDefault("orderNum", "5");
        Comparator<Map<String, Object>> order = "4".equals(orderNum) ? Comparator.comparingInt(pr -> num(pr.get("sales"), 0))
                : "1".equals(orderNum) || "2".equals(orderNum) ? Comparator.comparingDouble(HomeEndpoints::price)
                : Comparator.comparingInt(pr -> num(pr.get("productId"), 0));
        if (!"5".equals(orderNum) && "2".equals(p.getOrDefault("orderBy", "2"))) order = order.reversed();
        found.sort(order);
        int size = Math.max(1, StubServer.parseIntOr(p.getOrDefault("pageSize", "10"), 10));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> pr : Backend.page(found, p, "pageNum", "pageSize")) {
            list.add(Json.obj("productId", String.valueOf(pr.get("productId")), "productCode", pr.get("productCode"), "productName", pr.get("productName"),
                    "productDesc", pr.get("productName"), "imageUrl", Backend.image(pr), "ecPrice", String.valueOf(pr.get("price")),
                    "freePost", "N", "drugPrescriptionType", prescription(pr), "pmtList", new ArrayList<>(), "suppprtCards", new ArrayList<>()));
        }
        return Json.obj("code", 0, "result", Json.obj("totalPages", (found.size() + size - 1) / size,
                "brandList", new ArrayList<>(brandList.values()), "list", list));
    }

    static String prescription(Map<String, Object> pr) {
        return "Y".equals(pr.get("prescription")) ? "3" : "1";
    }

    static Object byBarcode(Backend b, Map<String, String> p) {
        Map<String, Object> pr = b.find("products", "barcode", p.getOrDefault("barcode", "").trim());
        if (pr == null) return Json.obj("code", 0, "msg", "没有找到该商品");
        return Json.obj("code", 0, "msg", "", "product", Json.obj("productAndbrand", Json.obj("productId", pr.get("productId"), "productName", pr.get("productName"))));
    }

    static Map<String, Object> collection(Backend b, Map<String, Object> m, Object productId) {
        if (m == null) return null;
        for (Map<String, Object> c : b.table("collections")) {
            if (String.valueOf(c.get("memberId")).equals(String.valueOf(m.get("memberId"))) && String.valueOf(c.get("productId")).equals(String.valueOf(productId))) return c;
        }
        return null;
    }

    static int stockOf(Map<String, Object> pr) {
        return num(pr.get("stock"), 0);
    }

    /** The product page; a logged-in viewer leaves a footprint (the latest view of each product). */
    static Object detail(Backend b, Map<String, String> p) {
        Map<String, Object> pr = b.product(p.getOrDefault("productId", ""));
        if (pr == null) return Json.obj("code", 1, "msg", "商品不存在");
        Map<String, Object> m = b.member(p);
        if (m != null) {
            b.table("footprints").removeIf(f -> String.valueOf(f.get("memberId")).equals(String.valueOf(m.get("memberId"))) && String.valueOf(f.get("productId")).equals(String.valueOf(pr.get("productId"))));
            b.table("footprints").add(Json.obj("footprintId", b.nextId("footprints", "footprintId"), "memberId", m.get("memberId"), "productId", pr.get("productId"), "viewTime", now()));
        }
        Map<String, Object> c = collection(b, m, pr.get("productId"));
        Map<String, Object> brand = b.find("brands", "brandId", pr.get("brandId"));
        List<Object> pmts = new ArrayList<>();
        for (Object o : home(b, "promotions")) {
            Map<String, Object> pm = Json.map(o);
            if (Json.list(pm.get("productIds")).contains(pr.get("productId"))) {
                pmts.add(Json.obj("pmtId", pm.get("pmtId"), "pmtType", pm.get("pmtType"), "pmtName", pm.get("pmtName"), "showLabel", pm.get("showLabel"),
                        "showText", pm.get("showText"), "productId", pr.get("productId"), "productCode", pr.get("productCode"), "ecPrice", price(pr)));
            }
        }
        Map<String, Object> info = Json.obj("productId", pr.get("productId"), "productCode", pr.get("productCode"), "productName", pr.get("productName"),
                "ecPrice", String.valueOf(pr.get("price")), "marketPrice", String.valueOf(pr.get("marketPrice")), "proCatalogId", pr.get("catalogId"),
                "drugPrescriptionType", prescription(pr), "availableStock", stockOf(pr), "isOnsale", "Y", "isBuyNow", "Y",
                "commision", String.valueOf(pr.get("commision")), "showPmt", pmts.isEmpty() ? 0 : 1, "showCoupon", 1, "pmtDtoList", pmts,
                "packageStandard", spec(pr), "productDesc", pr.get("productName"), "freePost", 0, "specialPrice", 0,
                "isShareProduct", Boolean.TRUE.equals(pr.get("share")) ? "Y" : "N", "isShareNow", Boolean.TRUE.equals(pr.get("share")) ? "Y" : "N", "sharePower", 1);
        List<Map<String, Object>> all = productComments(b, pr.get("productId"), "");
        List<Object> firstComments = new ArrayList<>();
        for (Map<String, Object> cm : all.subList(0, Math.min(2, all.size()))) firstComments.add(comment(cm));
        return Json.obj("code", 0, "msg", "", "product", Json.obj("productAndbrand", info,
                "productBrandName", brand == null ? "" : brand.get("brandName"),
                "imgs", Json.list(Json.parse("[" + Json.write(Json.obj("imageUrl", Backend.image(pr), "imgUrl", Backend.image(pr))) + "]")),
                "detailLinks", "https://api.shop.example/product/detail.html?productId=" + pr.get("productId"),
                "isCollection", c == null ? "N" : "Y", "productCollectionId", c == null ? 0 : c.get("productCollectionId"),
                "CommentCount", all.size(), "list", firstComments, "suppprtCards", new ArrayList<>()));
    }

    /** The combinations (table "combinations": attributeName, items of productId and value) that hold the product, as ProductZuHeResponse reads them. */
    static Object combinations(Backend b, Map<String, String> p) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> c : b.table("combinations")) {
            List<Object> list = new ArrayList<>();
            boolean holds = false;
            for (Object o : Json.list(c.get("items"))) {
                Map<String, Object> item = Json.map(o), pr = b.product(item.get("productId"));
                if (pr == null) continue;
                holds |= String.valueOf(pr.get("productId")).equals(p.get("productId"));
                list.add(Json.obj("productID", pr.get("productId"), "value", item.get("value"), "ecPrice", String.valueOf(pr.get("price")), "imageUrl", Backend.image(pr),
                        "stock", stockOf(pr), "isOnsale", "Y", "isBuyNow", "Y", "drugPrescriptionType", prescription(pr)));
            }
            if (holds) result.add(Json.obj("attributeName", c.get("attributeName"), "list", list));
        }
        return Json.obj("code", 0, "msg", "", "result", result);
    }

    static String spec(Map<String, Object> pr) {
        Object skus = pr.get("skus");
        return skus == null || Json.list(skus).isEmpty() ? "" : String.valueOf(Json.map(Json.list(skus).get(0)).get("spec"));
    }

    static String skuCode(Map<String, Object> pr, Map<String, Object> sku) {
        return pr.get("productCode") + "-" + sku.get("skuId");
    }

    /** One attribute ("规格") whose values are the product's SKUs; skuGoodsList keyed by value id. */
    static Object skus(Backend b, Map<String, String> p) {
        Map<String, Object> pr = b.product(p.getOrDefault("productId", ""));
        if (pr == null || pr.get("skus") == null) return Json.obj("code", 1, "msg", "无规格");
        List<Object> values = new ArrayList<>();
        Map<String, Object> goods = new LinkedHashMap<>();
        boolean first = true;
        for (Object o : Json.list(pr.get("skus"))) {
            Map<String, Object> s = Json.map(o);
            values.add(Json.obj("attrId", 1, "attrValue", s.get("spec"), "valueId", String.valueOf(s.get("skuId"))));
            goods.put(String.valueOf(s.get("skuId")), Json.obj("productId", String.valueOf(pr.get("productId")), "productCode", skuCode(pr, s),
                    "ecPrice", String.valueOf(s.get("price")), "availableStock", String.valueOf(s.get("stock")), "imageUrl", Backend.image(pr),
                    "isMain", first ? "1" : "0", "productName", pr.get("productName") + " " + s.get("spec"),
                    "drugPrescriptionType", prescription(pr), "isOnsale", "Y", "isBuyNow", "Y"));
            first = false;
        }
        return Json.obj("code", 0, "msg", "", "skuGoodsList", goods,
                "skuGoodsAttributeList", Json.list(Json.parse("[" + Json.write(Json.obj("attributeName", "规格", "list", values)) + "]")));
    }

    /** Stock of the product or of one SKU (by its code), and how many one order may take. */
    static Object stock(Backend b, Map<String, String> p) {
        Map<String, Object> pr = b.product(p.getOrDefault("productId", ""));
        if (pr == null) return Json.obj("code", 1, "msg", "商品不存在");
        int stock = stockOf(pr);
        String code = p.getOrDefault("productCode", "");
        if (pr.get("skus") != null) {
            for (Object o : Json.list(pr.get("skus"))) {
                if (skuCode(pr, Json.map(o)).equals(code)) stock = num(Json.map(o).get("stock"), 0);
            }
        }
        Object limit = Json.map(Json.map(b.data.get("home")).getOrDefault("orderLimits", new LinkedHashMap<>())).get(String.valueOf(pr.get("productId")));
        return Json.obj("code", 0, "msg", "", "result", Json.obj("availableStock", stock, "orderLimitAmount", limit == null ? 999 : num(limit, 999)));
    }

    static Map<String, Object> coupon(Backend b, Object couponId) {
        return AccountEndpoints.batch(b, couponId);
    }

    static boolean inScope(Map<String, Object> c, Map<String, Object> pr) {
        Object ids = c.get("productIds");
        return ids == null || Json.list(ids).contains(pr.get("productId"));
    }

    static Map<String, Object> couponView(Map<String, Object> c, Object memberCouponId) {
        return Json.obj("couponId", c.get("couponId"), "batchId", c.get("batchId"), "memberCouponId", memberCouponId, "couponAmt", c.get("couponAmt"),
                "usableAmt", String.valueOf(c.get("usableAmt")), "applyRuleDesc", c.get("applyRuleDesc"),
                "validStartTimeStr", c.get("validStartTime"), "validEndTimeStr", c.get("validEndTime"));
    }

    static List<Map<String, Object>> memberCoupons(Backend b, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (m != null) for (Map<String, Object> r : b.table("coupons")) if (String.valueOf(r.get("memberId")).equals(String.valueOf(m.get("memberId")))) out.add(r);
        return out;
    }

    /** Coupons this product may take: those still to claim, and those the member holds unused. productId = "id_code". */
    static Object usableCoupons(Backend b, Map<String, String> p) {
        Map<String, Object> pr = b.product(p.getOrDefault("productId", "").split("_")[0]);
        Map<String, Object> m = b.member(p);
        List<Object> toClaim = new ArrayList<>(), held = new ArrayList<>();
        if (pr != null) {
            List<Map<String, Object>> mine = memberCoupons(b, m);
            for (Map<String, Object> c : b.table("couponBatches")) {
                if (!inScope(c, pr) || String.valueOf(c.get("validEndTime")).compareTo(now()) < 0) continue;
                Map<String, Object> claimed = null;
                for (Map<String, Object> r : mine) if (String.valueOf(r.get("couponId")).equals(String.valueOf(c.get("couponId")))) claimed = r;
                if (claimed == null) toClaim.add(couponView(c, 0));
                else if ("unused".equals(claimed.get("status"))) held.add(couponView(c, claimed.get("memberCouponId")));
            }
        }
        return Json.obj("code", 0, "result", Json.obj("productCouponMobileDto", toClaim, "memberOrderUsableCouponMobileDto", held));
    }

    /** Claims a coupon for the member: one per member and coupon, while the batch has some left. */
    static Object obtainCoupon(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        Map<String, Object> c = coupon(b, p.getOrDefault("couponId", ""));
        if (c == null) return Json.obj("code", 1, "msg", "优惠券不存在");
        int taken = 0;
        for (Map<String, Object> r : b.table("coupons")) {
            if (!String.valueOf(r.get("couponId")).equals(String.valueOf(c.get("couponId")))) continue;
            if (String.valueOf(r.get("memberId")).equals(String.valueOf(m.get("memberId")))) return Json.obj("code", 1, "msg", "您已领取过该优惠券");
            taken++;
        }
        if (taken >= num(c.get("total"), Integer.MAX_VALUE)) return Json.obj("code", 1, "msg", "优惠券已领完");
        AccountEndpoints.grantCoupon(b, m, c);
        return Json.obj("code", 0, "msg", "领取成功");
    }

    static List<Map<String, Object>> productComments(Backend b, Object productId, String score) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : b.table("comments")) {
            if (!String.valueOf(c.get("productId")).equals(String.valueOf(productId))) continue;
            int s = num(c.get("commentScore"), 5);
            if ("hp".equals(score) && s < 4 || "zp".equals(score) && s != 3 || "cp".equals(score) && s > 2) continue;
            out.add(c);
        }
        out.sort((x, y) -> String.valueOf(y.get("commentTime")).compareTo(String.valueOf(x.get("commentTime"))));
        return out;
    }

    static Map<String, Object> comment(Map<String, Object> c) {
        return Json.obj("memberName", c.get("memberName"), "skuAttrName", c.get("skuAttrName"), "commentContent", c.get("commentContent"),
                "commentScore", num(c.get("commentScore"), 5), "commentTime", c.get("commentTime"), "imgUrl", new ArrayList<>());
    }

    /** Reviews of a product, filtered by score (hp good, zp middling, cp bad), paged; counts per score. */
    static Object comments(Backend b, Map<String, String> p) {
        Object id = p.getOrDefault("productId", "");
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> c : Backend.page(productComments(b, id, p.getOrDefault("commentScore", "")), p, "pageNum", "pageSize")) page.add(comment(c));
        return Json.obj("code", 0, "msg", "", "commentWebDto", page, "sumComment", productComments(b, id, "").size(),
                "goodComment", productComments(b, id, "hp").size(), "centreComment", productComments(b, id, "zp").size(),
                "negativeComment", productComments(b, id, "cp").size());
    }

    /** Row of table "collections": {productCollectionId, memberId, productId, addTime}; answers the new id. */
    static Object collect(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        Map<String, Object> pr = b.product(p.getOrDefault("productId", ""));
        if (pr == null) return Json.obj("code", 1, "msg", "商品不存在");
        Map<String, Object> c = collection(b, m, pr.get("productId"));
        if (c == null) {
            c = Json.obj("productCollectionId", b.nextId("collections", "productCollectionId"), "memberId", m.get("memberId"), "productId", pr.get("productId"), "addTime", now());
            b.table("collections").add(c);
        }
        return Json.obj("code", 0, "msg", "", "result", String.valueOf(c.get("productCollectionId")));
    }


    /** A promotion of the home pages (换购), or of the cart (满减: minAmount, reduce). */
    static Map<String, Object> promotion(Backend b, Object pmtId) {
        for (Object o : home(b, "promotions")) if (String.valueOf(Json.map(o).get("pmtId")).equals(String.valueOf(pmtId))) return Json.map(o);
        for (Object o : Json.list(ShopEndpoints.shop(b).get("promotions"))) if (String.valueOf(Json.map(o).get("pmtId")).equals(String.valueOf(pmtId))) return Json.map(o);
        return Json.obj("productIds", new ArrayList<>());
    }

    /** The redemption offers (换购) of a promotion: which the member may add, and whether the cart reaches the threshold; for a 满减 promotion its text, threshold and subtotal. */
    static Object redemption(Backend b, Map<String, String> p) {
        Map<String, Object> pm = promotion(b, p.get("pmtId"));
        if (pm.get("pmtId") == null) return Json.obj("code", 1, "msg", "活动不存在");
        boolean reduce = pm.get("redemption") == null;
        Map<String, Object> m = b.member(p);
        if ("true".equals(p.get("addFlag"))) {
            if (m == null) return Json.obj("code", 300, "msg", "请先登录");
            Map<String, Object> pr = b.product(p.getOrDefault("productId", ""));
            if (pr == null || !Json.list(pm.get("productIds")).contains(pr.get("productId"))) return Json.obj("code", 1, "msg", "商品不参加该活动");
            if (ShopEndpoints.addLine(b, b.cart(m), pr, p.get("productCode"), 1, reduce ? pm.get("pmtId") : null) != null) return Json.obj("code", 1, "msg", pr.get("productName") + "库存不足");
        }
        double spent = 0;
        Set<String> inCart = new HashSet<>();
        if (m != null) {
            for (Map<String, Object> line : b.cart(m)) {
                Map<String, Object> pr = b.product(line.get("productId"));
                boolean counts = reduce ? line.get("price") == null && String.valueOf(pm.get("pmtId")).equals(String.valueOf(line.get("pmtId")))
                        : pr != null && Json.list(pm.get("productIds")).contains(pr.get("productId"));
                if (counts) spent += ShopEndpoints.unitPrice(pr, line) * num(line.get("count"), 0);
                if (String.valueOf(pm.get("pmtId")).equals(String.valueOf(line.get("pmtId")))) inCart.add(String.valueOf(line.get("productId")));
            }
        }
        if (reduce) {
            double min = ((Number) pm.get("minAmount")).doubleValue();
            return Json.obj("code", 0, "msg", "", "result", Json.obj("title", pm.get("pmtTitle"),
                    "titleNext", spent >= min ? "已满" + pm.get("minAmount") + "元,已减" + pm.get("reduce") + "元" : String.format("再购%.2f元可减%s元", min - spent, pm.get("reduce")),
                    "pmtUse", 0, "productBuyAddCheckedNum", 0, "totalPrice", ShopEndpoints.money(spent), "productBuyAdd", new ArrayList<>()));
        }
        double threshold = ((Number) pm.get("threshold")).doubleValue();
        List<Object> offers = new ArrayList<>();
        double total = 0;
        for (Object o : Json.list(pm.get("redemption"))) {
            Map<String, Object> r = Json.map(o);
            Map<String, Object> pr = b.product(r.get("productId"));
            if (pr == null) continue;
            boolean checked = inCart.contains(String.valueOf(pr.get("productId")));
            if (checked) total += ((Number) r.get("ecPrice")).doubleValue();
            offers.add(Json.obj("productId", pr.get("productId"), "productCode", pr.get("productCode"), "productName", pr.get("productName"),
                    "imageUrl", Backend.image(pr), "ecPrice", String.valueOf(r.get("ecPrice")), "availableStock", stockOf(pr), "checked", checked ? 1 : 0));
        }
        boolean reached = spent >= threshold;
        return Json.obj("code", 0, "msg", "", "result", Json.obj("title", pm.get("showText"),
                "titleNext", reached ? "已满足换购条件" : String.format("再购%.2f元可换购", threshold - spent),
                "pmtUse", reached ? 1 : 0, "productBuyAddCheckedNum", inCart.size(), "totalPrice", total, "productBuyAdd", offers));
    }

    /** Puts the chosen redemption products (comma list of productId_productCode) in the member's cart at the promotion's price. */
    static Object addCartByPmt(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        Map<String, Object> pm = promotion(b, p.get("pmtId"));
        if (pm.get("pmtId") == null) return Json.obj("code", 1, "msg", "活动不存在");
        Map<String, Object> result = Json.map(redemption(b, p)).get("result") == null ? null : Json.map(Json.map(redemption(b, p)).get("result"));
        if (result == null || num(result.get("pmtUse"), 0) != 1) return Json.obj("code", 1, "msg", "未满足换购条件");
        List<Map<String, Object>> cart = b.cart(m);
        cart.removeIf(line -> String.valueOf(pm.get("pmtId")).equals(String.valueOf(line.get("pmtId"))));
        for (String chosen : p.getOrDefault("productIds", "").split(",")) { // "productId_productCode," each
            String id = chosen.split("_")[0];
            for (Object o : Json.list(pm.get("redemption"))) {
                Map<String, Object> r = Json.map(o);
                Map<String, Object> pr = b.product(r.get("productId"));
                if (pr == null || !String.valueOf(pr.get("productId")).equals(id.trim())) continue;
                if (stockOf(pr) < 1) return Json.obj("code", 1, "msg", pr.get("productName") + "库存不足");
                cart.add(Json.obj("productId", pr.get("productId"), "productCode", pr.get("productCode"), "count", 1, "selected", true, "pmtId", pm.get("pmtId"), "price", r.get("ecPrice")));
            }
        }
        return Json.obj("code", 0, "msg", "换购成功");
    }
}
