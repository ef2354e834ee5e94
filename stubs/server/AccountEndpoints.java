// Part of the stand-in backend (see StubServer.java): addresses, login, register, passwords, phone, profile, collections, coupons, messages.
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AccountEndpoints {
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** SMS codes sent, per 11-digit phone: {code, time}; phones whose code was checked, with the time. */
    private static final Map<String, Object[]> codes = new HashMap<>();
    private static final Map<String, Long> verified = new HashMap<>();
    /** Messages a member deleted (by messageId). */
    private static final Map<String, Set<Object>> deletedMessages = new HashMap<>();

    private AccountEndpoints() {
    }

    static void register(Backend b) {
        // SMS (stand-in gateway) and sign-in
        b.routes.put("baseinfo/sms/sendMsg.html", p -> sendMsg(b, p));
        b.routes.put("baseinfo/message/checkMsg.html", p -> checkMsg(b, p));
        b.routes.put("login-register/login.Login.html", p -> login(b, p));
        b.routes.put("login-register/registers.html", p -> isRegistered(b, p));
        b.routes.put("login-register/register.Register.html", p -> registerMember(b, p));
        b.routes.put("login-register/back.Passback.html", p -> findPassword(b, p));
        b.routes.put("login-register/pass.Passchange.html", p -> changePassword(b, p));
        b.routes.put("login-register/changeMobile.html", p -> changeMobile(b, p));
        b.routes.put("member/binding.html", p -> bind(b, p));
        // profile
        b.routes.put("member/query-member-msg.queryMemberMsg.html", p -> memberMsg(b, p));
        b.routes.put("member/update-member-msg.updateMemberMsg.html", p -> updateMemberMsg(b, p));
        // addresses
        b.routes.put("member/query-member-address.queryMemberAddress.html", p -> addresses(b, p));
        b.routes.put("member/add-member-address.addMemberAddress.html", p -> saveAddress(b, p, true));
        b.routes.put("member/update-member-address.updateMemberAddress.html", p -> saveAddress(b, p, false));
        b.routes.put("member/delete-member-address.deleteMemberAddress.html", p -> deleteAddress(b, p));
        b.routes.put("member/updateAddress.html", p -> setDefaultAddress(b, p));
        // collections and footprints
        b.routes.put("product/getProductCollection.html", p -> collections(b, p));
        b.routes.put("product/deleteProductCollection.html", p -> deleteCollections(b, p));
        b.routes.put("product/getProductBrowseHistory.html", p -> footprints(b, p));
        b.routes.put("product/deleteProductBrowseHistory.html", p -> deleteFootprints(b, p));
        // coupons
        b.routes.put("member/coupon/list.html", p -> coupons(b, p));
        b.routes.put("product/coupon/couponActivation", p -> activateCoupon(b, p));
        // messages
        b.routes.put("message/selectMessageType.html", p -> messageTypes(b, p));
        b.routes.put("message/messageList.html", p -> messageList(b, p));
        b.routes.put("message/messageRead.html", p -> messageRead(b, p));
        b.routes.put("message/deleteMessageType.html", p -> deleteMessages(b, p));
    }

    static Map<String, Object> account(Backend b) {
        return Json.map(b.data.get("account"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static Object fail(int code, String msg) {
        return Json.obj("code", code, "msg", msg);
    }

    static Object ok() {
        return Json.obj("code", 0, "msg", "");
    }

    // ------------------------------------------------------------ SMS codes

    /** The phone of a "mobile" field: some screens append a two-digit purpose to it (00 register, 01 login, 02 change password, 03 forgotten password, 04 binding). */
    static String phoneOf(String mobile) {
        String m = mobile == null ? "" : mobile.trim();
        return m.length() > 11 && isPhone(m.substring(0, 11)) && m.substring(11).matches("(\\d\\d)+") ? m.substring(0, 11) : m;
    }

    /** The stand-in SMS gateway: makes a six-digit code for the phone and writes it to the server's output. */
    static Object sendMsg(Backend b, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", ""), phone = phoneOf(mobile);
        if (!isPhone(phone)) return fail(101, "请输入正确格式的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        synchronized (codes) {
            codes.put(phone, new Object[] {code, System.currentTimeMillis()});
        }
        System.out.println("[sms] to " + phone + (mobile.length() > 11 ? " (purpose " + mobile.substring(11) + ")" : "") + ": code " + code);
        return ok();
    }

    /** True when the code is the last one sent to the phone (and not older than ten minutes). */
    static boolean codeMatches(Backend b, String phone, String code) {
        if (code == null || code.isEmpty()) return false;
        synchronized (codes) {
            Object[] sent = codes.get(phone);
            return sent != null && sent[0].equals(code) && System.currentTimeMillis() - (Long) sent[1] < CODE_LIFE_MS;
        }
    }

    static Object checkMsg(Backend b, Map<String, String> p) {
        String phone = phoneOf(p.get("mobile"));
        if (!isPhone(phone)) return fail(101, "请输入正确格式的手机号");
        if (!codeMatches(b, phone, p.get("code"))) return fail(102, "验证码错误");
        synchronized (codes) {
            verified.put(phone, System.currentTimeMillis());
        }
        return ok();
    }

    /** A phone whose code was checked in the last ten minutes (register, forgotten password and binding come after the check). */
    static boolean recentlyVerified(String phone) {
        synchronized (codes) {
            Long at = verified.get(phone);
            return at != null && System.currentTimeMillis() - at < CODE_LIFE_MS;
        }
    }

    // ------------------------------------------------------------ members

    static Map<String, Object> memberByPhone(Backend b, String phone) {
        Map<String, Object> m = b.find("members", "loginName", phone);
        return m != null ? m : b.find("members", "mobile", phone);
    }

    static Map<String, Object> newMember(Backend b, String phone, String password) {
        long id = Math.max(10001, b.nextId("members", "memberId"));
        Map<String, Object> m = Json.obj("memberId", id, "loginName", phone, "mobile", phone, "password", password,
                "memberKey", newKey(id), "memberRankId", "1", "nickName", "", "sex", "", "regTime", now());
        b.table("members").add(m);
        return m;
    }

    static String newKey(Object memberId) {
        return "key-" + memberId + "-" + Long.toHexString(RANDOM.nextLong());
    }

    static boolean hasPassword(Map<String, Object> m) {
        return m.get("password") != null && !String.valueOf(m.get("password")).isEmpty();
    }

    /** The answer of every sign-in: the member as LoginResponse reads it; 108 = signed in, but the account has no password yet. */
    static Object signedIn(Map<String, Object> m) {
        Map<String, Object> pub = Json.obj("memberId", m.get("memberId"), "loginName", m.get("loginName"),
                "memberRankId", m.get("memberRankId"), "memberKey", m.get("memberKey"), "realName", m.get("nickName"));
        return Json.obj("code", hasPassword(m) ? 0 : 108, "msg", "", "memberId", m.get("memberId"), "memberKey", m.get("memberKey"),
                "loginName", m.get("loginName"), "memberRankId", m.get("memberRankId"), "member", pub);
    }

    /** By password (100 wrong name or password, 101 a name that is not a phone number, 105 an account the system has disabled), or by SMS code (102 wrong code). */
    static Object login(Backend b, Map<String, String> p) {
        String name = p.getOrDefault("loginName", "").trim();
        if (!isPhone(name)) return fail(101, "账号格式有误");
        Map<String, Object> m = memberByPhone(b, name);
        if (p.containsKey("code")) {
            if (!codeMatches(b, name, p.get("code"))) return fail(102, "验证码错误");
            if (m == null) m = newMember(b, name, "");
        } else {
            if (m == null || !hasPassword(m) || !String.valueOf(m.get("password")).equals(p.get("loginPassword"))) return fail(100, "账号或密码错误");
        }
        if ("disabled".equals(m.get("state"))) return fail(105, "系统异常");
        m.put("lastLoginTime", now());
        m.put("deviceNumber", p.getOrDefault("deviceNumber", ""));
        return signedIn(m);
    }

    static Object isRegistered(Backend b, Map<String, String> p) {
        String name = p.getOrDefault("loginName", "").trim();
        if (!isPhone(name)) return fail(101, "请输入正确格式的手机号");
        if (memberByPhone(b, name) != null) return fail(103, "此用户已存在");
        return ok();
    }

    static boolean passwordOk(String pw) {
        return pw != null && pw.length() >= 6 && pw.length() <= 20;
    }

    static Object registerMember(Backend b, Map<String, String> p) {
        String name = p.getOrDefault("loginName", "").trim(), pw = p.get("loginPassword");
        if (!isPhone(name)) return fail(101, "请输入正确格式的手机号");
        if (memberByPhone(b, name) != null) return fail(103, "此用户已存在，请使用其他手机号");
        if (!recentlyVerified(name)) return fail(102, "请先验证手机号");
        if (!passwordOk(pw)) return fail(104, "密码须为6-20位");
        Map<String, Object> m = newMember(b, name, pw);
        m.put("regType", p.getOrDefault("regType", ""));
        m.put("fromMedia", p.getOrDefault("fromMedia", ""));
        return ok();
    }

    static Object findPassword(Backend b, Map<String, String> p) {
        String phone = phoneOf(p.get("mobile")), pw = p.get("loginPassword");
        Map<String, Object> m = memberByPhone(b, phone);
        if (m == null) return fail(1, "该手机号尚未注册");
        if (!recentlyVerified(phone)) return fail(102, "请先验证手机号");
        if (!passwordOk(pw)) return fail(104, "密码须为6-20位");
        m.put("password", pw);
        return ok();
    }

    /** First setting of the password of the member the request speaks for, or a change once the member's phone was checked. */
    static Object changePassword(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        if (hasPassword(m) && !recentlyVerified(String.valueOf(m.get("mobile")))) return fail(102, "请先验证手机号");
        if (!passwordOk(p.get("loginPassword"))) return fail(104, "密码须为6-20位");
        m.put("password", p.get("loginPassword"));
        return signedIn(m);
    }

    /** 102 wrong code, 103 the new number belongs to a member already; the old key stops working (the app signs in again). */
    static Object changeMobile(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        String phone = phoneOf(p.get("mobile"));
        if (m == null) return fail(1, "请先登录");
        if (!isPhone(phone)) return fail(101, "请输入正确格式的手机号");
        if (!codeMatches(b, phone, p.get("code"))) return fail(102, "验证码错误");
        if (memberByPhone(b, phone) != null) return fail(103, "该手机号已经被注册");
        m.put("loginName", phone);
        m.put("mobile", phone);
        m.put("memberKey", newKey(m.get("memberId")));
        return ok();
    }

    /** Binds a third-party sign-in to a checked phone: the phone's member, or a new one without password. */
    static Object bind(Backend b, Map<String, String> p) {
        String phone = phoneOf(p.get("mobile")), sso = p.getOrDefault("loginSsoName", ""), type = p.getOrDefault("loginSsoType", "");
        if (!isPhone(phone)) return fail(101, "请输入正确格式的手机号");
        if (!recentlyVerified(phone)) return fail(102, "请先验证手机号");
        if (sso.isEmpty() || "null".equals(sso)) return fail(1, "第三方账号无效");
        Map<String, Object> m = memberByPhone(b, phone);
        if (m == null) m = newMember(b, phone, "");
        m.put("sso_" + type, sso);
        return signedIn(m);
    }

    // ------------------------------------------------------------ profile

    static Object memberMsg(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Map<String, Object> rank = Json.obj("rankName", "普通会员", "rankLevel", StubServer.parseIntOr(String.valueOf(m.get("memberRankId")), 1));
        return Json.obj("code", 0, "memberPank", rank, "memerAndpank", Json.obj("realName", m.get("nickName"),
                "accountRealName", m.getOrDefault("accountRealName", ""), "mobile", m.get("mobile"), "sex", m.get("sex"),
                "birthday", m.getOrDefault("birthday", ""), "memberLogo", m.getOrDefault("memberLogo", ""),
                "remainingFree", String.valueOf(m.getOrDefault("remainingFree", "0.00"))));
    }

    /** Nickname (realName), sex (F/M), birthday, or an uploaded avatar (multipart field uploadImg, see ShopEndpoints.parseMultipart). */
    static Object updateMemberMsg(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        if (p.containsKey("realName")) {
            String nick = p.get("realName").trim();
            if (nick.length() < 4 || nick.length() > 20) return fail(1, "请输入4-20个字符作为昵称");
            m.put("nickName", nick);
        }
        if (p.containsKey("sex")) {
            if (!p.get("sex").matches("[FM12]")) return fail(1, "性别有误");
            m.put("sex", p.get("sex"));
        }
        if (p.containsKey("birthday")) {
            if (!p.get("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return fail(1, "生日格式有误");
            m.put("birthday", p.get("birthday"));
        }
        String url = null;
        if (!p.getOrDefault("uploadImg", "").isEmpty()) {
            url = "https://api.shop.example" + p.get("uploadImg").split("\n")[0];
            m.put("memberLogo", url);
        }
        return Json.obj("code", 0, "msg", "", "result", url == null ? "" : url);
    }

    // ------------------------------------------------------------ addresses

    static List<Map<String, Object>> addressesOf(Backend b, Object memberId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : b.table("addresses")) if (String.valueOf(a.get("memberId")).equals(String.valueOf(memberId))) out.add(a);
        return out;
    }

    /** Region names for the ids, from the regions table (province, city, area). */
    static String[] regionNames(Backend b, String provinceId, String cityId, String areaId) {
        String[] names = {"", "", ""};
        for (Map<String, Object> prov : b.table("regions")) {
            if (!String.valueOf(prov.get("areaId")).equals(provinceId)) continue;
            names[0] = String.valueOf(prov.get("areaName"));
            for (Object c : Json.list(prov.get("citys"))) {
                Map<String, Object> city = Json.map(c);
                if (!String.valueOf(city.get("areaId")).equals(cityId)) continue;
                names[1] = String.valueOf(city.get("areaName"));
                for (Object a : Json.list(city.get("county"))) {
                    if (String.valueOf(Json.map(a).get("areaId")).equals(areaId)) names[2] = String.valueOf(Json.map(a).get("areaName"));
                }
            }
        }
        return names;
    }

    /** All of the member's addresses, the default first; isDefault=Y: only the default. */
    static Object addresses(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : addressesOf(b, m.get("memberId"))) {
            if ("Y".equals(a.get("isDefault"))) out.add(0, a);
            else if (!"Y".equals(p.get("isDefault"))) out.add(a);
        }
        return Json.obj("code", 0, "msg", "", "memberAddress", out);
    }

    /** Exactly one default while the member has addresses: the first one, or the one asked for. */
    static void makeDefault(Backend b, Object memberId, Map<String, Object> chosen) {
        for (Map<String, Object> a : addressesOf(b, memberId)) a.put("isDefault", a == chosen ? "Y" : "N");
    }

    static Object saveAddress(Backend b, Map<String, String> p, boolean add) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        String consignee = p.getOrDefault("consignee", "").trim(), mobile = p.getOrDefault("mobile", "").trim(), full = p.getOrDefault("fullAddress", "").trim();
        if (consignee.isEmpty()) return fail(1, "请填写收货人");
        if (!isPhone(mobile)) return fail(101, "请输入正确格式的手机号");
        if (full.isEmpty()) return fail(1, "请填写详细地址");
        String[] names = regionNames(b, p.getOrDefault("provinceId", ""), p.getOrDefault("cityId", ""), p.getOrDefault("areaId", ""));
        if (names[0].isEmpty() || names[1].isEmpty() || names[2].isEmpty()) return fail(1, "请选择所在地区");
        Map<String, Object> a;
        if (add) {
            a = Json.obj("memberAddressId", b.nextId("addresses", "memberAddressId"), "memberId", m.get("memberId"), "isDefault", "N");
            b.table("addresses").add(a);
        } else {
            a = b.find("addresses", "memberAddressId", p.getOrDefault("memberAddressId", ""));
            if (a == null || !String.valueOf(a.get("memberId")).equals(String.valueOf(m.get("memberId")))) return fail(1, "地址不存在");
        }
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("provinceId", p.get("provinceId"));
        a.put("provinceName", names[0]);
        a.put("cityId", p.get("cityId"));
        a.put("cityIdName", names[1]);
        a.put("areaId", p.get("areaId"));
        a.put("areaIdName", names[2]);
        a.put("fullAddress", full);
        boolean hasDefault = false;
        for (Map<String, Object> o : addressesOf(b, m.get("memberId"))) hasDefault |= o != a && "Y".equals(o.get("isDefault"));
        if ("Y".equals(p.get("isDefault")) || !hasDefault) makeDefault(b, m.get("memberId"), a);
        return ok();
    }

    static Map<String, Object> ownAddress(Backend b, Map<String, Object> m, Map<String, String> p) {
        Map<String, Object> a = b.find("addresses", "memberAddressId", p.getOrDefault("memberAddressId", ""));
        return a != null && String.valueOf(a.get("memberId")).equals(String.valueOf(m.get("memberId"))) ? a : null;
    }

    /** Deleting the default passes it on to the newest address left. */
    static Object deleteAddress(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Map<String, Object> a = ownAddress(b, m, p);
        if (a == null) return fail(1, "地址不存在");
        b.table("addresses").remove(a);
        List<Map<String, Object>> left = addressesOf(b, m.get("memberId"));
        if ("Y".equals(a.get("isDefault")) && !left.isEmpty()) makeDefault(b, m.get("memberId"), left.get(left.size() - 1));
        return ok();
    }

    static Object setDefaultAddress(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Map<String, Object> a = ownAddress(b, m, p);
        if (a == null) return fail(1, "地址不存在");
        makeDefault(b, m.get("memberId"), a);
        return ok();
    }

    // ------------------------------------------------------------ collections and footprints (rows written by product detail, HomeEndpoints)
    // "collections": {productCollectionId, memberId, productId, addTime}; "footprints": {footprintId, memberId, productId, viewTime}.

    /** The member's rows of a table, newest first by the time column. */
    static List<Map<String, Object>> rowsOf(Backend b, String table, Object memberId, String timeColumn) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : b.table(table)) if (String.valueOf(r.get("memberId")).equals(String.valueOf(memberId))) out.add(r);
        out.sort((x, y) -> String.valueOf(y.get(timeColumn)).compareTo(String.valueOf(x.get(timeColumn))));
        return out;
    }

    static Object collections(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Backend.page(rowsOf(b, "collections", m.get("memberId"), "addTime"), p, "page", "size")) {
            Map<String, Object> pr = b.product(c.get("productId"));
            if (pr == null) continue;
            out.add(Json.obj("productCollectionId", c.get("productCollectionId"), "productId", pr.get("productId"), "productCode", pr.get("productCode"),
                    "productName", pr.get("productName"), "imageUrl", Backend.image(pr), "ecPrice", String.valueOf(pr.get("price")),
                    "drugPrescriptionType", "Y".equals(pr.get("prescription")) ? 3 : 1, "state", false));
        }
        return Json.obj("code", 0, "msg", "", "result", out);
    }

    /** Deletes the listed collection rows ([{productCollectionId}]) or all (isdeleteAll=Y), and answers the page asked for. */
    static Object deleteCollections(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Set<String> ids = new HashSet<>();
        boolean all = "Y".equals(p.get("isdeleteAll"));
        if (!all) for (Object o : Json.list(Json.parse(p.getOrDefault("productCollectionlist", "[]")))) ids.add(String.valueOf(Json.map(o).get("productCollectionId")));
        for (Iterator<Map<String, Object>> it = b.table("collections").iterator(); it.hasNext(); ) {
            Map<String, Object> c = it.next();
            if (String.valueOf(c.get("memberId")).equals(String.valueOf(m.get("memberId"))) && (all || ids.contains(String.valueOf(c.get("productCollectionId"))))) it.remove();
        }
        return all ? Json.obj("code", 0, "msg", "", "result", new ArrayList<>()) : collections(b, p);
    }

    /** Browse history grouped by day, newest first. */
    static Object footprints(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        List<Object> days = new ArrayList<>();
        String day = null;
        List<Object> polist = null;
        for (Map<String, Object> f : rowsOf(b, "footprints", m.get("memberId"), "viewTime")) {
            Map<String, Object> pr = b.product(f.get("productId"));
            if (pr == null) continue;
            String time = String.valueOf(f.get("viewTime"));
            if (!time.substring(0, 10).equals(day)) {
                day = time.substring(0, 10);
                polist = new ArrayList<>();
                days.add(Json.obj("polist", polist));
            }
            polist.add(Json.obj("id", f.get("footprintId"), "productId", pr.get("productId"), "productName", pr.get("productName"),
                    "imageUrl", Backend.image(pr), "ecPrice", String.valueOf(pr.get("price")), "browseTime", time, "state", false));
        }
        return Json.obj("code", 0, "result", days);
    }

    static Object deleteFootprints(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Set<String> ids = new HashSet<>();
        boolean all = "qk".equals(p.get("deleteAll"));
        if (!all) for (Object o : Json.list(Json.parse(p.getOrDefault("idList", "[]")))) ids.add(String.valueOf(Json.map(o).get("id")));
        for (Iterator<Map<String, Object>> it = b.table("footprints").iterator(); it.hasNext(); ) {
            Map<String, Object> f = it.next();
            if (String.valueOf(f.get("memberId")).equals(String.valueOf(m.get("memberId"))) && (all || ids.contains(String.valueOf(f.get("footprintId"))))) it.remove();
        }
        return footprints(b, p);
    }

    // ------------------------------------------------------------ coupons
    // "couponBatches": the coupons on offer {couponId, batchId, couponAmt, usableAmt (least order total), applyRuleDesc,
    //   validStartTime, validEndTime, activationCode?, productIds? (empty: every product)};
    // "coupons": the ones members hold {memberCouponId, memberId, couponId, batchId, status "unused"/"used", obtainTime}.

    /** The coupon a held row is of: from "couponBatches", or (a coupon claimed on product detail) from home.couponBatches, its times named validStartTime/validEndTime. */
    static Map<String, Object> batch(Backend b, Object couponId) {
        Map<String, Object> bt = b.find("couponBatches", "couponId", couponId);
        if (bt != null) return bt;
        Object home = Json.map(b.data.get("home")).get("couponBatches");
        for (Object o : home == null ? new ArrayList<>() : Json.list(home)) {
            Map<String, Object> c = Json.map(o);
            if (!String.valueOf(c.get("couponId")).equals(String.valueOf(couponId))) continue;
            Map<String, Object> out = new java.util.LinkedHashMap<>(c);
            out.put("validStartTime", c.get("validStartTimeStr"));
            out.put("validEndTime", c.get("validEndTimeStr"));
            return out;
        }
        return null;
    }

    /** 1 unused (and still valid), 2 used, 3 expired unused (or of no known coupon). */
    static int useStatus(Backend b, Map<String, Object> held) {
        if ("used".equals(held.get("status")) || "used".equals(held.get("state"))) return 2;
        Map<String, Object> bt = batch(b, held.get("couponId"));
        return bt == null || String.valueOf(bt.get("validEndTime")).compareTo(now()) < 0 ? 3 : 1;
    }

    /** Gives the member a coupon of the batch (also for claiming on product detail); null when the member has one of it already. */
    static Map<String, Object> grantCoupon(Backend b, Map<String, Object> member, Map<String, Object> bt) {
        for (Map<String, Object> c : b.table("coupons")) {
            if (String.valueOf(c.get("memberId")).equals(String.valueOf(member.get("memberId"))) && String.valueOf(c.get("couponId")).equals(String.valueOf(bt.get("couponId")))) return null;
        }
        Map<String, Object> c = Json.obj("memberCouponId", b.nextId("coupons", "memberCouponId"), "memberId", member.get("memberId"),
                "couponId", bt.get("couponId"), "batchId", bt.get("batchId"), "status", "unused", "obtainTime", now());
        b.table("coupons").add(c);
        return c;
    }

    static Map<String, Object> couponView(Map<String, Object> held, Map<String, Object> bt, String status) {
        return Json.obj("couponId", bt.get("couponId"), "batchId", bt.get("batchId"), "memberCouponId", held.get("memberCouponId"),
                "couponAmt", bt.get("couponAmt"), "usableAmt", String.valueOf(bt.get("usableAmt")), "applyRuleDesc", bt.get("applyRuleDesc"),
                "couponStatus", status, "validStartTimeStr", String.valueOf(bt.get("validStartTime")).substring(0, 10),
                "validEndTimeStr", String.valueOf(bt.get("validEndTime")).substring(0, 10));
    }

    static Object coupons(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        int want = StubServer.parseIntOr(p.getOrDefault("useStatus", "1"), 1);
        int[] counts = new int[4];
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : rowsOf(b, "coupons", m.get("memberId"), "obtainTime")) {
            int s = useStatus(b, c);
            if (batch(b, c.get("couponId")) == null) continue;
            counts[s]++;
            if (s == want) list.add(couponView(c, batch(b, c.get("couponId")), String.valueOf(s)));
        }
        List<Map<String, Object>> pageRows = Backend.page(list, p, "pageNo", "pageSize");
        return Json.obj("code", 0, "count", list.size(), "result", Json.obj("notUsedCount", counts[1], "alreadyUsedCount", counts[2],
                "expiredCount", counts[3], "memberCouponMobileDto", pageRows));
    }

    static Object activateCoupon(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        String code = p.getOrDefault("activationCode", "").trim();
        Map<String, Object> bt = code.isEmpty() ? null : b.find("couponBatches", "activationCode", code);
        if (bt == null) return fail(1, "激活码无效");
        if (String.valueOf(bt.get("validEndTime")).compareTo(now()) < 0) return fail(1, "优惠券已过期");
        if (grantCoupon(b, m, bt) == null) return fail(1, "您已激活过该优惠券");
        return Json.obj("code", 0, "msg", "激活成功");
    }

    // ------------------------------------------------------------ messages
    // "messages" rows: {messageId, messageType (= the largeType of account.messageTypes), messageTitle, body, addTime,
    //   linkType, linkValue, memberId? (none: for every member)}; Backend.readMessages holds what each member read.

    static boolean visible(Map<String, Object> msg, Map<String, Object> m) {
        Object to = msg.get("memberId");
        return (to == null || String.valueOf(to).equals(String.valueOf(m.get("memberId"))))
                && !deletedMessages.getOrDefault(String.valueOf(m.get("memberId")), new HashSet<>()).contains(msg.get("messageId"));
    }

    static List<Map<String, Object>> messagesOf(Backend b, Map<String, Object> m, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> msg : b.table("messages")) {
            if (visible(msg, m) && (type == null || String.valueOf(msg.get("messageType")).equals(type))) out.add(msg);
        }
        out.sort((x, y) -> String.valueOf(y.get("addTime")).compareTo(String.valueOf(x.get("addTime"))));
        return out;
    }

    /** The types that hold messages for the member, with the unread count and the latest line. */
    static Object messageTypes(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Set<Object> read = b.readMessages.getOrDefault(String.valueOf(m.get("memberId")), new HashSet<>());
        List<Object> out = new ArrayList<>();
        for (Object t : Json.list(account(b).get("messageTypes"))) {
            Map<String, Object> type = Json.map(t);
            List<Map<String, Object>> msgs = messagesOf(b, m, String.valueOf(type.get("largeType")));
            if (msgs.isEmpty()) continue;
            int unread = 0;
            for (Map<String, Object> msg : msgs) if (!read.contains(msg.get("messageId"))) unread++;
            out.add(Json.obj("id", type.get("largeType"), "subjectName", type.get("subjectName"), "largeType", type.get("largeType"),
                    "unreadCount", unread, "lastTitle", msgs.get(0).get("messageTitle"), "lastTime", msgs.get(0).get("addTime")));
        }
        return Json.obj("code", 0, "msg", "", "result", out);
    }

    static Object messageList(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Set<Object> read = b.readMessages.getOrDefault(String.valueOf(m.get("memberId")), new HashSet<>());
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> msg : Backend.page(messagesOf(b, m, p.getOrDefault("messageTypeId", "")), p, "page", "size")) {
            Map<String, Object> v = Json.obj();
            v.putAll(msg);
            v.put("isRead", read.contains(msg.get("messageId")) ? "Y" : "N");
            content.add(v);
        }
        return Json.obj("code", 0, "msg", "", "result", Json.obj("content", content));
    }

    static Object messageRead(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        Map<String, Object> msg = b.find("messages", "messageId", p.getOrDefault("messageId", ""));
        if (msg == null || !visible(msg, m)) return fail(1, "消息不存在");
        b.readMessages.computeIfAbsent(String.valueOf(m.get("memberId")), k -> new HashSet<>()).add(msg.get("messageId"));
        return ok();
    }

    /** messageId 0: every message of the type messageTypeId; else that one message. Deleted messages count as read. */
    static Object deleteMessages(Backend b, Map<String, String> p) {
        Map<String, Object> m = b.member(p);
        if (m == null) return fail(1, "请先登录");
        String id = p.getOrDefault("messageId", "0");
        List<Map<String, Object>> gone = new ArrayList<>();
        if (id.isEmpty() || "0".equals(id)) gone.addAll(messagesOf(b, m, p.getOrDefault("messageTypeId", "")));
        else {
            Map<String, Object> msg = b.find("messages", "messageId", id);
            if (msg == null || !visible(msg, m)) return fail(1, "消息不存在");
            gone.add(msg);
        }
        String key = String.valueOf(m.get("memberId"));
        for (Map<String, Object> msg : gone) {
            deletedMessages.computeIfAbsent(key, k -> new HashSet<>()).add(msg.get("messageId"));
            b.readMessages.computeIfAbsent(key, k -> new HashSet<>()).add(msg.get("messageId"));
        }
        return ok();
    }
}
