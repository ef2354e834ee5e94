// Part of the stand-in backend (see StubServer.java): its state and its endpoints, routed by path.
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps a small in-memory shop state and answers HTTP requests against it: the constructor turns
 * every top-level array of the seed data into a named table of rows, then maps path keys to
 * endpoint functions, and the Home, Shop, Account and Share endpoint classes add further routes to
 * the same map. The handle method is synchronized, so endpoints read and change the tables, carts
 * and read-message sets one request at a time. It merges query, urlencoded or multipart
 * parameters, answers upload paths and image extensions with image bytes, strips the
 * /mall-api-mobile/ prefix to find the route, and sends a 404 for unknown keys. It sends a byte[]
 * answer as GIF, a string that starts with a doctype as HTML and anything else as JSON, and turns
 * any thrown exception into a 500.
 */
final class Backend {
    final Map<String, Object> data;
    final Map<String, Endpoint> routes = new LinkedHashMap<>();
    final List<String> trackerHits = new ArrayList<>();

    interface Endpoint {
        Object answer(Map<String, String> p) throws Exception;
    }

    /** The state: one table (a list of rows) per top-level array of the data file, and any the endpoints add. */
    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> carts = new HashMap<>();
    final Map<String, Set<Object>> readMessages = new HashMap<>();

    Backend(Object seed) {
        data = Json.map(seed);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (!(e.getValue() instanceof List)) continue;
            List<Map<String, Object>> rows = table(e.getKey());
            for (Object row : Json.list(e.getValue())) rows.add(Json.map(row));
        }
        routes.put("app/checkVersion.html", this::checkVersion);
        routes.put("member/getMemberByKey.queryMemberByKey.html", this::memberByKey);
        routes.put("shopping160/getGoodsTotalNumber.html", this::cartCount);
        routes.put("message/messageCount.html", this::messageCount);
        routes.put("message/getMeesageTop5.html", this::messageTop5);
        routes.put("ad/adContent3.html", this::ads);
        routes.put("baseinfo/area/getAllData.html", p -> Json.obj("code", 0, "rows", data.get("regions")));
        routes.put("product/home-view2.html", p -> Json.obj("code", 0, "result", Json.obj("bannerImgList", data.get("banners"), "iconList", data.get("icons"))));
        routes.put("product/home-recommend2.html", this::homeRecommend);
        routes.put("product/hostlist/queryHotlistByType.html", this::hotList);
        routes.put("shareProduct/getCatalog.html", p -> Json.obj("code", 0, "msg", "", "result", data.get("shareCatalogs")));
        routes.put("shareProduct/shareProdouctList.html", this::shareProducts);
        routes.put("memberAcount2/myAcountInfo.html", this::shareAccount);
        routes.put("behavior.img", this::track);
        routes.put("__stub/tracker", p -> Json.obj("hits", new ArrayList<>(trackerHits)));
        HomeEndpoints.register(this);
        ShopEndpoints.register(this);
        AccountEndpoints.register(this);
        ShareEndpoints.register(this);
    }

    List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next free number in a table's id column. */
    long nextId(String table, String idColumn) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            Object id = row.get(idColumn);
            if (id instanceof Number) max = Math.max(max, ((Number) id).longValue());
        }
        return max + 1;
    }

    /** The first row whose column holds the value (compared as text), or null. */
    Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(column)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> params = new LinkedHashMap<>();
            StubServer.parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = StubServer.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                StubServer.parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                ShopEndpoints.parseMultipart(type, body, params);
            }
            if (ShopEndpoints.UPLOADS.containsKey(path)) {
                StubServer.send(ex, 200, "image/png", ShopEndpoints.UPLOADS.get(path));
                return;
            }
            String lower = path.toLowerCase();
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
                StubServer.send(ex, 200, "image/png", Png.solid(path));
                return;
            }
            String key = path.replaceFirst("^/mall-api-mobile/", "").replaceFirst("^/", "");
            Endpoint e = routes.get(key);
            if (e == null) {
                System.out.println("[server] 404 " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path);
                StubServer.send(ex, 404, "application/json;charset=UTF-8", Json.write(Json.obj("code", 404, "msg", "no such endpoint: " + key)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = e.answer(params);
            if (answer instanceof byte[]) {
                StubServer.send(ex, 200, "image/gif", (byte[]) answer);
                return;
            }
            byte[] bytes = (answer instanceof String ? (String) answer : Json.write(answer)).getBytes(StandardCharsets.UTF_8);
            StubServer.send(ex, 200, answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html>") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8", bytes);
        } catch (Exception err) {
            err.printStackTrace();
            StubServer.send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------ state helpers

    /** The member a request speaks for: the member of its memberKey (a memberId, when sent, must be that member's); null when not logged in. */
    Map<String, Object> member(Map<String, String> p) {
        String id = p.getOrDefault("memberId", ""), key = p.getOrDefault("memberKey", "");
        Map<String, Object> m = key.isEmpty() ? null : find("members", "memberKey", key);
        return m != null && (id.isEmpty() || id.equals(String.valueOf(m.get("memberId")))) ? m : null;
    }

    Map<String, Object> product(Object id) {
        return find("products", "productId", id);
    }

    List<Map<String, Object>> products(java.util.function.Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : table("products")) if (which.test(o)) out.add(o);
        return out;
    }

    static String image(Map<String, Object> product) {
        return "https://api.shop.example/img/product-" + product.get("productId") + ".png";
    }

    /** A product as the home grids read it (HomeTopProduct). */
    static Map<String, Object> topProduct(Map<String, Object> pr) {
        return Json.obj("productId", String.valueOf(pr.get("productId")), "productCode", pr.get("productCode"),
                "productShowName", pr.get("productName"), "productName", pr.get("productName"), "productImgUrl", image(pr),
                "price", pr.get("price"), "marketPrice", pr.get("marketPrice"), "stock", pr.get("stock"));
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, String pageKey, String sizeKey) {
        int page = Math.max(1, StubServer.parseIntOr(p.getOrDefault(pageKey, "1"), 1)), size = Math.max(1, StubServer.parseIntOr(p.getOrDefault(sizeKey, "10"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ------------------------------------------------------------ endpoints

    /** The newest version; an update is forced when the caller's version is older than the oldest one still served. */
    Object checkVersion(Map<String, String> p) {
        Map<String, Object> v = Json.map(data.get("version"));
        String appVersion = p.getOrDefault("appVersion", "");
        boolean force = StubServer.compareVersions(appVersion, (String) v.get("minVersion")) < 0;
        return Json.obj("code", "0", "result", Json.obj(
                "lastVersion", v.get("lastVersion"),
                "lastAndroidVersionUrl", v.get("lastAndroidVersionUrl"),
                "appDescription", v.get("appDescription"),
                "forceUpdate", force ? "Y" : "N"));
    }

    /** The stored login key: 0 = valid, 108 = valid but the account has no password yet, 1 = unknown. */
    Object memberByKey(Map<String, String> p) {
        String key = p.getOrDefault("memberKey", "");
        for (Map<String, Object> m : table("members")) {
            if (!key.isEmpty() && key.equals(m.get("memberKey"))) {
                boolean noPassword = String.valueOf(m.get("password")).isEmpty();
                Map<String, Object> pub = Json.obj("memberId", m.get("memberId"), "loginName", m.get("loginName"),
                        "memberRankId", m.get("memberRankId"), "mobile", m.get("mobile"), "nickName", m.get("nickName"));
                return Json.obj("code", noPassword ? 108 : 0, "msg", "", "memberId", m.get("memberId"),
                        "loginName", m.get("loginName"), "memberRankId", m.get("memberRankId"), "member", pub);
            }
        }
        return Json.obj("code", 1, "msg", "登录已失效,请重新登录");
    }

    List<Map<String, Object>> cart(Map<String, Object> member) {
        return carts.computeIfAbsent(String.valueOf(member.get("memberId")), k -> new ArrayList<>());
    }

    Object cartCount(Map<String, String> p) {
        Map<String, Object> m = member(p);
        int total = 0;
        if (m != null) for (Map<String, Object> line : cart(m)) total += ((Number) line.get("count")).intValue();
        return Json.obj("code", 0, "goodsTotalNumber", total, "memberId", m == null ? 0 : m.get("memberId"));
    }

    Object messageCount(Map<String, String> p) {
        Map<String, Object> m = member(p);
        if (m == null) return Json.obj("code", 1, "message", "请先登录", "result", "0");
        Set<Object> read = readMessages.getOrDefault(String.valueOf(m.get("memberId")), new HashSet<>());
        int unread = 0;
        for (Map<String, Object> msg : table("messages")) if (AccountEndpoints.visible(msg, m) && !read.contains(msg.get("messageId"))) unread++;
        return Json.obj("code", 0, "message", "", "result", String.valueOf(unread));
    }

    Object messageTop5(Map<String, String> p) {
        List<Map<String, Object>> all = new ArrayList<>(table("messages"));
        all.sort((a, b) -> String.valueOf(Json.map(b).get("addTime")).compareTo(String.valueOf(Json.map(a).get("addTime"))));
        return Json.obj("code", 0, "result", all.subList(0, Math.min(5, all.size())));
    }

    /** Ads per requested code, only those still showing now. */
    Object ads(Map<String, String> p) {
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        List<Object> adList = new ArrayList<>();
        Object asked = Json.parse(p.getOrDefault("adCodeAndClientType", "[]"));
        for (Object a : Json.list(asked)) {
            String code = String.valueOf(Json.map(a).get("code"));
            List<Object> contents = new ArrayList<>();
            Object seeded = Json.map(data.get("ads")).get(code);
            if (seeded != null) {
                for (Object c : Json.list(seeded)) {
                    Map<String, Object> ad = new LinkedHashMap<>(Json.map(c));
                    Map<String, Object> pr = "1".equals(String.valueOf(ad.get("linkType"))) ? product(ad.get("linkValue")) : null;
                    if (pr != null) ad.put("productMsg", Json.obj("productId", pr.get("productId"), "productName", pr.get("productName"),
                            "ecPrice", String.valueOf(pr.get("price")), "commision", String.valueOf(pr.get("commision")), "imgUrl", image(pr)));
                    if (String.valueOf(ad.get("showEndTime")).compareTo(now) > 0) contents.add(ad);
                }
            }
            adList.add(Json.obj("code", code, "adContentList", contents));
        }
        return Json.obj("code", 0, "msg", "", "adList", adList);
    }

    Object homeRecommend(Map<String, String> p) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> pr : page(products(x -> Boolean.TRUE.equals(x.get("recommend"))), p, "page", "size")) items.add(topProduct(pr));
        return Json.obj("code", 0, "msg", "", "recomList", items, "result", Json.obj("recomList", items, "ad", Json.obj("adContentList", new ArrayList<>())));
    }

    /** Hot products for each requested list type ("1,2,3"), keyed by type. */
    Object hotList(Map<String, String> p) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String t : p.getOrDefault("types", "3").split(",")) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> pr : products(x -> Boolean.TRUE.equals(x.get("hot")))) items.add(topProduct(pr));
            result.put(t.trim(), items);
        }
        return Json.obj("code", 0, "result", result);
    }

    Object shareProducts(Map<String, String> p) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object o : table("shareProducts")) {
            Map<String, Object> sp = Json.map(o);
            Map<String, Object> pr = product(sp.get("productId"));
            if (pr == null || !Boolean.TRUE.equals(pr.get("share"))) continue;
            if (!p.getOrDefault("catalogId", "").isEmpty() && !String.valueOf(sp.get("catalogId")).equals(p.get("catalogId"))) continue;
            all.add(Json.obj("id", sp.get("id"), "productId", pr.get("productId"), "productName", pr.get("productName"),
                    "marketPrice", pr.get("marketPrice"), "ecPrice", pr.get("price"), "commision", pr.get("commision"),
                    "imageUrlTwo", image(pr), "tag", ""));
        }
        List<Map<String, Object>> content = page(all, p, "page", "size");
        int size = Math.max(1, StubServer.parseIntOr(p.getOrDefault("size", "10"), 10));
        return Json.obj("code", 0, "msg", "", "result", Json.obj("content", content, "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size, "last", StubServer.parseIntOr(p.getOrDefault("page", "1"), 1) * size >= all.size()));
    }

    /** A member's share-to-earn account, summed from the member's share ledger (empty until orders are shared). */
    Object shareAccount(Map<String, String> p) {
        Map<String, Object> m = member(p);
        if (m == null) return Json.obj("code", 1, "msg", "请先登录");
        double first = 0, second = 0, pending = 0, drawn = 0;
        Object ledger = m.get("shareLedger");
        if (ledger != null) {
            for (Object o : Json.list(ledger)) {
                Map<String, Object> e = Json.map(o);
                double amount = ((Number) e.get("amount")).doubleValue();
                if ("draw".equals(e.get("kind"))) drawn += amount;
                else if ("refund".equals(e.get("state"))) continue;
                else if (!"done".equals(e.get("state"))) pending += amount;
                else if ("1".equals(String.valueOf(e.get("level")))) first += amount;
                else second += amount;
            }
        }
        double all = first + second;
        return Json.obj("code", 0, "msg", "", "result", Json.obj("memberId", m.get("memberId"), "allFree", all,
                "firstCustomerFree", first, "secCustomerFree", second, "remainingFree", all - drawn,
                "acountFree", all - drawn, "orderFree", pending, "todayFree", 0.0, "yestdayFree", 0.0));
    }

    Object track(Map<String, String> p) {
        trackerHits.add(Json.write(p));
        return new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';'};
    }
}
