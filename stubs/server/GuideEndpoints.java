// Part of the stand-in backend (see StubServer.java): the self-medication guide's hosts, answering from
// the small disease/medicine set under "share"."guide" in the data file (generic self-care text only).
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GuideEndpoints {
    private GuideEndpoints() {
    }

    static final String PAGES = "http://admin.pharmacy-service.example/api/testapi/advice.html";

    static void register(Backend b, Map<String, Object> guide) {
        b.routes.put("api/testapi/getSymptomList.php", p -> {
            Object d = guide.get(p.getOrDefault("diseaseId", ""));
            if (d == null) return Json.obj("status", "1", "msg", "暂无该病症的自测内容");
            Map<String, Object> disease = Json.map(d);
            return Json.obj("status", "0", "msg", "", "data", Json.obj("diseaseId", p.get("diseaseId"),
                    "disease", Json.obj("guidelines", disease.get("guidelines")), "questionList", disease.get("questions")));
        });
        b.routes.put("api/testapi/submitData.php", p -> submit(b, guide, p));
        b.routes.put("api/testapi/advice.html", p -> {
            Object d = guide.get(p.getOrDefault("diseaseId", ""));
            if (d == null) return ShareEndpoints.html("自测用药", "<p>暂无内容</p>");
            Map<String, Object> disease = Json.map(d);
            Object text = Json.map(disease.get("advice")).get(p.getOrDefault("kind", ""));
            return ShareEndpoints.html(String.valueOf(disease.get("name")), "<p>" + (text == null ? "暂无内容" : text) + "</p>");
        });
        b.routes.put("j/testapi/promotion/getPromotionInfo", p -> {
            Map<String, Object> med = medicine(guide, p.getOrDefault("diseaseId", ""), p.getOrDefault("diseaseMedicineId", ""));
            if (med == null) return Json.obj("status", "1", "description", "没有该药品");
            Map<String, Object> pr = b.product(med.get("productId"));
            return Json.obj("status", "0", "description", "", "data", Json.obj("img", pr == null ? "" : Backend.image(pr),
                    "medicineName", med.get("name"), "manufacturer", "", "yszd", "请按说明书使用", "yfjy", "请按说明书使用",
                    "readme", "请仔细阅读说明书并按说明使用或在药师指导下购买和使用。", "cfy", pr != null && "Y".equals(pr.get("prescription")) ? 1 : 0));
        });
        b.routes.put("j/myshop/search/home/newSearchbykeyword", p -> search(b, p));
        b.routes.put("j/myshop/testTopic/jsonList", p -> {
            List<Object> all = new ArrayList<>();
            int good = 0, fair = 0, bad = 0;
            for (Map<String, Object> r : b.table("guideReviews")) {
                if (!String.valueOf(r.get("productName")).equals(p.getOrDefault("productName", ""))) continue;
                all.add(r);
                int n = ((Number) r.get("compositeNum")).intValue();
                if (n >= 4) good++; else if (n == 3) fair++; else bad++;
            }
            int size = Math.max(1, StubServer.parseIntOr(p.getOrDefault("pageSize", "10"), 10));
            return Json.obj("status", "0", "data", Json.obj("medicineTopic", Json.obj("effectiveNumShow", good, "ordinaryNumShow", fair, "invalidityNumShow", bad),
                    "page", Json.obj("list", Backend.page(all, p, "pageNo", "pageSize"), "totalPage", (all.size() + size - 1) / size),
                    "testTopic", Json.obj("type", "0")));
        });
    }

    /** The pharmacy's search over the shop's products (price in fen) by keyword and third-level category name, narrowed to one company
     *  (companys) when asked, sorted by price when asked; searchCategory lists the found products' categories (second level with its
     *  third-level names), company the companies of the products found before that narrowing. */
    static Object search(Backend b, Map<String, String> p) {
        String k = p.getOrDefault("keyword", "").trim();
        String c3 = p.getOrDefault("searchCategory", "").trim();
        List<Map<String, Object>> found = b.products(x -> (k.isEmpty() || String.valueOf(x.get("productName")).contains(k))
                && (c3.isEmpty() || c3.equals(String.valueOf(catalog(b, x.get("catalogId")).get("catalogName")))));
        List<Object> companies = new ArrayList<>();
        for (Map<String, Object> pr : found) if (!companies.contains(pr.get("company"))) companies.add(pr.get("company"));
        String company = p.getOrDefault("companys", "").trim();
        found.removeIf(x -> !company.isEmpty() && !company.equals(String.valueOf(x.get("company"))));
        Map<String, List<Object>> names = new java.util.LinkedHashMap<>();
        for (Map<String, Object> pr : found) {
            Map<String, Object> third = catalog(b, pr.get("catalogId"));
            List<Object> list = names.computeIfAbsent(String.valueOf(catalog(b, third.get("parentId")).get("catalogName")), c2 -> new ArrayList<>());
            if (!list.contains(third.get("catalogName"))) list.add(third.get("catalogName"));
        }
        List<Object> categories = new ArrayList<>();
        names.forEach((c2, list) -> categories.add(Json.obj("c2Name", c2, "c3NameList", list)));
        if ("price".equals(p.get("sortField"))) {
            found.sort((x, y) -> Double.compare(((Number) x.get("price")).doubleValue(), ((Number) y.get("price")).doubleValue()));
            if ("down".equals(p.get("sortType"))) java.util.Collections.reverse(found);
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> pr : found) {
            rows.add(Json.obj("id", String.valueOf(pr.get("productId")), "name", pr.get("productName"), "fimg", Backend.image(pr),
                    "price", Math.round(((Number) pr.get("price")).doubleValue() * 100), "company", pr.getOrDefault("company", ""), "guige", ""));
        }
        int size = Math.max(1, StubServer.parseIntOr(p.getOrDefault("pageSize", "10"), 10));
        return Json.obj("status", "0", "data", Json.obj("company", companies, "pbrand", new ArrayList<>(), "pjx", new ArrayList<>(),
                "pzxs", new ArrayList<>(), "ptype", new ArrayList<>(), "searchCategory", categories.isEmpty() ? null : categories,
                "page", Json.obj("list", Backend.page(rows, p, "pageNo", "pageSize"), "totalPage", (rows.size() + size - 1) / size)));
    }

    static Map<String, Object> catalog(Backend b, Object catalogId) {
        Map<String, Object> c = b.find("catalogs", "catalogId", catalogId);
        return c == null ? Json.obj() : c;
    }

    static Map<String, Object> medicine(Map<String, Object> guide, String diseaseId, String medicineId) {
        Object d = guide.get(diseaseId);
        if (d == null) return null;
        for (Object o : Json.list(Json.map(d).get("medicines"))) if (String.valueOf(Json.map(o).get("id")).equals(medicineId)) return Json.map(o);
        return null;
    }

    /**
     * The answers scored: each answer must be one of its question's weights (none 0, yes 1, severe 2).
     * A medicine scores the mean of its questions' weights over the severe weight (0..1); medicines
     * scoring 0 are left out. Any severe answer, or no fitting medicine, advises seeing a doctor.
     */
    static Object submit(Backend b, Map<String, Object> guide, Map<String, String> p) {
        String diseaseId = p.getOrDefault("diseaseId", "");
        Object d = guide.get(diseaseId);
        if (d == null) return Json.obj("status", "1", "msg", "暂无该病症的自测内容");
        Map<String, Object> disease = Json.map(d);
        Map<String, Integer> answers = new HashMap<>();
        boolean severe = false;
        for (Object o : Json.list(disease.get("questions"))) {
            Map<String, Object> q = Json.map(o);
            String given = p.get("diseaseAnswers[" + q.get("id") + "]");
            if (given == null) return Json.obj("status", "1", "msg", "请回答全部问题");
            if (!given.equals(q.get("weightNo")) && !given.equals(q.get("weightYes")) && !given.equals(q.get("weightSevere"))) {
                return Json.obj("status", "1", "msg", "答案有误");
            }
            int w = Integer.parseInt(given);
            answers.put(String.valueOf(q.get("id")), w);
            if (given.equals(q.get("weightSevere"))) severe = true;
        }
        List<Map<String, Object>> scores = new ArrayList<>();
        for (Object o : Json.list(disease.get("medicines"))) {
            Map<String, Object> med = Json.map(o);
            List<Object> fits = Json.list(med.get("fits"));
            int sum = 0;
            for (Object q : fits) sum += answers.getOrDefault(String.valueOf(q), 0);
            double score = fits.isEmpty() ? 0 : Math.round(sum * 100.0 / (2.0 * fits.size())) / 100.0;
            if (score <= 0) continue;
            Map<String, Object> pr = b.product(med.get("productId"));
            scores.add(Json.obj("score", score, "diseaseMedicine", Json.obj("id", med.get("id"), "name", med.get("name"), "type", med.get("type"),
                    "description", med.get("name"), "readme", "请仔细阅读说明书并按说明使用。", "pictureLink", pr == null ? "" : Backend.image(pr),
                    "detailLink", "", "marketPrice", pr == null ? "" : String.valueOf(pr.get("price")), "promotion", "", "promotionUrl", "")));
        }
        scores.sort((x, y) -> Double.compare(((Number) y.get("score")).doubleValue(), ((Number) x.get("score")).doubleValue()));
        List<Object> chinese = new ArrayList<>(), western = new ArrayList<>();
        for (Map<String, Object> s : scores) {
            Map<String, Object> med = Json.map(s.get("diseaseMedicine"));
            ("0".equals(med.get("type")) ? chinese : western).add(med);
        }
        String suggestion = severe ? "症状较重,建议及时就医。" : scores.isEmpty() ? "暂无推荐药品,如症状持续,请及时就医。" : "请按说明书用药,如症状持续,请及时就医。";
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            String kind = i == 7 ? "combo" : i == 8 ? "symptoms" : i == 9 ? "life" : null;
            items.add(kind == null ? Json.obj() : Json.obj("recuperateItem", Json.obj("recuperateCategory", Json.obj(),
                    "suggestion", PAGES + "?diseaseId=" + diseaseId + "&kind=" + kind)));
        }
        b.table("guideSurveys").add(Json.obj("uuid", p.getOrDefault("uuid", ""), "diseaseId", diseaseId, "gender", p.getOrDefault("gender", ""),
                "birthYear", p.getOrDefault("birthYear", ""), "answers", new HashMap<>(answers)));
        return Json.obj("status", "0", "msg", "", "data", Json.obj("diseaseId", diseaseId, "surveyId", String.valueOf(b.table("guideSurveys").size()),
                "diseaseSubType", Json.obj(), "medicineScores", scores, "medicineSuggestion", suggestion, "diseaseItems", items,
                "bestFitMedicines", Json.obj("chinese", chinese, "western", western, "assistant", new ArrayList<>())));
    }
}
