// Stand-in for the app's back-end: agencies and mediators, legal documents and classic cases, news,
// and the two HTML detail pages the app's WebViews load.
package standin.server;

import com.google.gson.*;

import java.util.*;
import java.util.stream.Collectors;

import static standin.server.Reply.fail;
import static standin.server.Reply.ok;
import static standin.server.Store.*;

final class InfoOps {
    final Store st;

    InfoOps(Store st, Map<String, Op> ops) {
        this.st = st;
        String a = "wapApiMediationAgencyController_", d = "wapApiLegalDocLikesControllerImpl_";
        ops.put(a + "getMediationAgencyList", r -> agencies(r, ag -> true));
        ops.put(a + "searchMediationAgencyList", r -> agencies(r, ag -> (r.s("casetype").isEmpty() || contains(list(ag, "casetypes"), r.s("casetype")))
                && (r.s("agencytype").isEmpty() || r.s("agencytype").equals(str(ag, "agencytype")))));
        ops.put(a + "searchOpenedMediationAgencyList", r -> agencies(r, ag -> bool(ag, "opened")));
        ops.put(a + "searchAgencyOrMediatorList", this::search);
        ops.put(a + "getMediationAgencyDetail", this::agencyDetail);
        ops.put(a + "getMediatorDetail", this::mediatorDetail);
        ops.put("wapApiClientController_getClientListByMediationAgencyId", r -> st.get("agencies", r.s("agencyid")) == null
                ? fail("调解机构不存在") : ok("", arr(members(r.s("agencyid")))));
        ops.put("wapApiLegalDocController_getLegalDocList", this::docs);
        ops.put(d + "refreshLegalDoc", this::docCounts);
        ops.put(d + "addLegalDocLikes", r -> like(r, st.get("legaldocs", r.s("legaldocid")), who(r, "clientid"), true));
        ops.put(d + "cancelLegalDocLikes", r -> like(r, st.get("legaldocs", r.s("legaldocid")), who(r, "clientid"), false));
        ops.put("newsHeadInfoController_lunBo", r -> ok("", arr(st.where("news", n -> bool(n, "banner")).stream()
                .map(n -> obj("url", str(n, "image"), "link", str(n, "id"), "title", str(n, "articletitle"))).collect(Collectors.toList()))));
        ops.put("newsHeadInfoController_hotNewsList", this::hotNews);
        ops.put("newsHeadInfoController_getNewsHeadInfoListWithPage", this::newsPageList);
        ops.put("newsHeadInfoController_flushNewHeadInfo", this::newsCounts);
        ops.put("newsClickLikeController_saveNewsClickLike", r -> like(r, st.get("news", r.s("newsId")), who(r, "clientId"), true));
        ops.put("newsClickLikeController_deleteClickLike", r -> like(r, st.get("news", r.s("newsId")), who(r, "clientId"), false));
        ops.put("newsCommentController_saveNewsComment", this::comment);
    }

    static String who(Req r, String key) {
        return r.s(key).isEmpty() ? r.sessionClient() : r.s(key);
    }

    // ---- E. agencies and mediators ----

    JsonObject agencyRow(JsonObject ag) {
        JsonObject o = pick(ag, "id", "agencyName", "tel", "address", "description", "mediationResourceId", "type", "agencytype");
        for (String k : new String[]{"lat", "lon", "latBaiDu", "lonBaiDu"}) o.addProperty(k, dbl(str(ag, k)));
        return o;
    }

    JsonObject memberRow(JsonObject c) {
        JsonObject o = pick(c, "id", "identifyName", "tel", "skill", "description", "headImgFile", "clientState", "mediationAgencyId");
        o.addProperty("agencyName", str(st.get("agencies", str(c, "mediationAgencyId")), "agencyName"));
        return o;
    }

    List<JsonObject> members(String agencyId) {
        return st.where("clients", c -> str(c, "mediationAgencyId").equals(agencyId)
                && ("Mediator".equals(str(c, "clientState")) || "MediationAgency".equals(str(c, "clientState"))))
                .stream().map(this::memberRow).collect(Collectors.toList());
    }

    /** Great-circle distance in km; agencies are sorted by it when the request carries a position. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    List<JsonObject> agencyList(Req r, java.util.function.Predicate<JsonObject> filter, String key) {
        List<JsonObject> l = st.where("agencies", ag -> filter.test(ag) && (key.isEmpty() || str(ag, "agencyName").contains(key)
                || str(ag, "address").contains(key)));
        double lat = dbl(r.s("lat")), lon = dbl(r.s("lon"));
        if (lat != 0 || lon != 0) l.sort(Comparator.comparingDouble(ag -> km(lat, lon, dbl(str(ag, "lat")), dbl(str(ag, "lon")))));
        return l.stream().map(ag -> {
            JsonObject o = agencyRow(ag);
            if (lat != 0 || lon != 0) o.addProperty("distance", Math.round(km(lat, lon, dbl(str(ag, "lat")), dbl(str(ag, "lon"))) * 1000));
            return o;
        }).collect(Collectors.toList());
    }

    Reply agencies(Req r, java.util.function.Predicate<JsonObject> filter) {
        return ok("", arr(agencyList(r, filter, r.s("agencyname"))));
    }

    /** type "1"/"2"/"3" narrows by agency category ("0" or absent: all); paged by 10. */
    Reply search(Req r) {
        String type = r.s("type"), key = r.s("key");
        boolean anyType = type.isEmpty() || type.equals("0");
        List<JsonObject> rows;
        if ("mediator".equals(r.s("mediatorOrAgency"))) {
            rows = st.where("clients", c -> ("Mediator".equals(str(c, "clientState")) || "MediationAgency".equals(str(c, "clientState")))
                    && (anyType || type.equals(str(st.get("agencies", str(c, "mediationAgencyId")), "type")))
                    && (key.isEmpty() || str(c, "identifyName").contains(key) || str(c, "skill").contains(key)))
                    .stream().map(this::memberRow).collect(Collectors.toList());
        } else {
            rows = agencyList(r, ag -> anyType || type.equals(str(ag, "type")), key);
        }
        return ok("", obj("rows", arr(page(rows, r.i("page", 1), 10)), "recordTotal", rows.size()));
    }

    Reply agencyDetail(Req r) {
        JsonObject ag = st.get("agencies", r.s("mediationagencyid"));
        if (ag == null) return fail("调解机构不存在");
        return ok("", obj("entity", agencyRow(ag), "list", arr(members(str(ag, "id")))));
    }

    Reply mediatorDetail(Req r) {
        JsonObject c = st.get("clients", r.s("clientid"));
        if (c == null) return fail("调解员不存在");
        return ok("", obj("client", memberRow(c), "list", arr(st.where("legaldocs", x -> str(x, "mediatorId").equals(str(c, "id")))
                .stream().map(this::docRow).collect(Collectors.toList()))));
    }

    // ---- F. legal documents and classic cases ----

    JsonObject docRow(JsonObject d) {
        JsonObject o = pick(d, "id", "doctype", "classiccasetype", "title", "description", "docDescription", "publishTime", "publishUnit", "image", "content");
        JsonObject m = st.get("clients", str(d, "mediatorId"));
        if (m != null) o.add("mediatorClient", obj("id", str(m, "id"), "identifyName", str(m, "identifyName"), "headImgFile", str(m, "headImgFile"),
                "agencyName", str(st.get("agencies", str(m, "mediationAgencyId")), "agencyName")));
        return o;
    }

    Reply docs(Req r) {
        String type = r.s("doctype"), sub = r.s("classiccasetype"), key = r.s("docname");
        List<JsonObject> rows = st.where("legaldocs", d -> (type.isEmpty() || type.equals(str(d, "doctype")))
                && (sub.isEmpty() || sub.equals(str(d, "classiccasetype"))) && (key.isEmpty() || str(d, "title").contains(key)));
        rows.sort(Comparator.comparing((JsonObject d) -> str(d, "publishTime")).reversed());
        return ok("", obj("total", rows.size(), "rows", arr(page(rows, r.i("page", 1), 10).stream().map(this::docRow).collect(Collectors.toList()))));
    }

    long comments(String id) {
        return st.all("comments").stream().filter(c -> str(c, "newsId").equals(id)).count();
    }

    Reply docCounts(Req r) {
        JsonObject d = st.get("legaldocs", r.s("legaldocid"));
        if (d == null) return fail("文书不存在");
        String me = who(r, "clientid");
        return ok("", obj("entity", obj("id", str(d, "id"), "title", str(d, "title"), "likeCounts", list(d, "likes").size(),
                "commentCounts", comments(str(d, "id"))), "isClickLike", me != null && contains(list(d, "likes"), me)));
    }

    /** Likes of news and legal documents: one per client, kept in the item's "likes" list. */
    Reply like(Req r, JsonObject item, String me, boolean add) {
        if (item == null) return fail("内容不存在");
        if (me == null || st.person(me) == null) return fail("请先登录");
        JsonArray likes = list(item, "likes");
        boolean has = contains(likes, me);
        if (add && has) return fail("您已点过赞");
        if (!add && !has) return fail("您还没有点赞");
        if (add) likes.add(new JsonPrimitive(me));
        else for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsString().equals(me)) likes.remove(i);
        return ok(add ? "点赞成功" : "已取消点赞", obj("likenums", likes.size()));
    }

    // ---- G. news ----

    JsonObject newsRow(JsonObject n) {
        JsonObject o = pick(n, "id", "articletitle", "articledatetime", "newsUnit", "simpleDesc", "description");
        o.addProperty("newsDetails", str(n, "simpleDesc"));
        o.addProperty("likenums", list(n, "likes").size());
        o.addProperty("commentnums", comments(str(n, "id")));
        o.add("momentsResources", obj("url", str(n, "image")));
        return o;
    }

    List<JsonObject> newsByDate() {
        List<JsonObject> l = new ArrayList<>(st.all("news"));
        l.sort(Comparator.comparing((JsonObject n) -> str(n, "articledatetime")).reversed());
        return l;
    }

    /** The five most liked and commented items. */
    Reply hotNews(Req r) {
        List<JsonObject> l = newsByDate();
        l.sort(Comparator.comparingLong((JsonObject n) -> -(list(n, "likes").size() + comments(str(n, "id")))));
        return ok("", arr(l.subList(0, Math.min(5, l.size())).stream().map(this::newsRow).collect(Collectors.toList())));
    }

    Reply newsPageList(Req r) {
        String key = r.s("title");
        List<JsonObject> l = newsByDate().stream().filter(n -> key.isEmpty() || str(n, "articletitle").contains(key)).collect(Collectors.toList());
        return ok("", obj("total", l.size(), "rows", arr(page(l, r.i("pageNum", 1), 10).stream().map(this::newsRow).collect(Collectors.toList()))));
    }

    Reply newsCounts(Req r) {
        JsonObject n = st.get("news", r.s("newsId"));
        if (n == null) return fail("新闻不存在");
        String me = who(r, "clientId");
        return ok("", obj("newsHeadInfo", newsRow(n), "isClickLike", me != null && contains(list(n, "likes"), me)));
    }

    Reply comment(Req r) {
        String id = r.s("newsId"), me = who(r, "clientId");
        if (st.get("news", id) == null && st.get("legaldocs", id) == null) return fail("评论的内容不存在");
        if (me == null || st.person(me) == null) return fail("请先登录");
        if (r.s("content").isEmpty()) return fail("评论内容不能为空");
        st.add("comments", "cm", obj("newsId", id, "clientId", me, "content", r.s("content"), "time", now()));
        return ok("评论成功", "");
    }

    // ---- the WebView pages ----

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    String html(String title, String meta, String image, String body, String id) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(esc(title)).append("</title></head><body><h2>").append(esc(title)).append("</h2><p>").append(esc(meta)).append("</p>");
        if (!image.isEmpty()) b.append("<img style=\"max-width:100%\" src=\"").append(esc(image)).append("\">");
        b.append("<div>").append(esc(body)).append("</div><h3>评论</h3><ul>");
        for (JsonObject c : st.where("comments", c -> str(c, "newsId").equals(id)))
            b.append("<li>").append(esc(str(st.person(str(c, "clientId")), "identifyName"))).append(" ").append(esc(str(c, "time")))
                    .append(": ").append(esc(str(c, "content"))).append("</li>");
        return b.append("</ul></body></html>").toString();
    }

    /** getNewsById.shtml?newsId=..; null when there is no such item. */
    String newsHtml(Map<String, String> q) {
        JsonObject n = st.get("news", q.getOrDefault("newsId", ""));
        return n == null ? null : html(str(n, "articletitle"), str(n, "articledatetime") + "  " + str(n, "newsUnit") + "  赞 " + list(n, "likes").size(),
                "/arbitrate/uploads/news/" + str(n, "image"), str(n, "description"), str(n, "id"));
    }

    /** legaldocformpage.shtml?legaldocid=.. */
    String legalDocHtml(Map<String, String> q) {
        JsonObject d = st.get("legaldocs", q.getOrDefault("legaldocid", ""));
        return d == null ? null : html(str(d, "title"), str(d, "publishTime") + "  " + str(d, "publishUnit"),
                str(d, "image").isEmpty() ? "" : "/arbitrate/uploads/mediation/legaldoc/" + str(d, "image"), str(d, "content"), str(d, "id"));
    }
}
