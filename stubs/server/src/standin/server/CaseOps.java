// Stand-in for the app's back-end: accounts, cases, parties, records, the agreement and the data report.
package standin.server;

import com.google.gson.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.*;

import static standin.server.Reply.fail;
import static standin.server.Reply.ok;
import static standin.server.Store.*;

final class CaseOps {
    static final List<String> STAFF = Arrays.asList("MediationCenter", "MediationAgency", "Mediator");
    final Store st;

    CaseOps(Store st, Map<String, Op> ops) {
        this.st = st;
        String c = "wapApiClientController_", m = "wapApiMediationCaseController_", rec = "wapApiMediationRecordController_",
                p = "wapApiMediationProtocolController_";
        ops.put(c + "login", this::login);
        ops.put("apiSmsVerifyControllerImpl_toGetSmsCode", this::smsCode);
        ops.put(c + "forgetPwd", this::forgetPwd);
        ops.put(c + "exitLogin", this::exitLogin);
        ops.put(c + "myClient", r -> profile(user(r, "clientid")));
        ops.put(c + "uploadHeadImg", this::uploadHeadImg);
        ops.put(m + "getClient", r -> profile(st.person(r.s("clientid"))));
        ops.put(c + "statisticsClientRes", this::statistics);
        ops.put(m + "getListByClientIdAndCaseType", this::caseList);
        ops.put(m + "searchMediationCaseByName", this::searchCases);
        ops.put(m + "getMediationCaseDetail", this::caseDetail);
        ops.put(m + "allocateMediationCase", this::allocate);
        ops.put(m + "acceptMediationCase", this::accept);
        ops.put(m + "refuseMediationCase", this::refuse);
        ops.put(m + "closeMediation", this::closeMediation);
        ops.put(m + "completeMediationCase", this::complete);
        ops.put(m + "notifyClientToSignProtocolOffLine", this::notifyOffLine);
        ops.put(m + "fileToZipByCaseId", this::zip);
        ops.put(m + "getBasicDateList", this::dictionary);
        ops.put(m + "getDifferentSubjects", r -> ok("", arr(st.all("subjects").stream().map(s -> pick(s, "id", "dataValue")).collect(Collectors.toList()))));
        ops.put(m + "addTempClient", this::addParty);
        ops.put(m + "gatherTempClient", this::gatherParty);
        ops.put(m + "updateTempClientTel", this::partyTel);
        ops.put(m + "deleteTempClient", this::deleteParty);
        ops.put(m + "getCaseDistribution", this::distribution);
        ops.put(rec + "getMediationRecordList", this::records);
        ops.put(rec + "getMediationRecord", this::record);
        ops.put(rec + "saveMediationRecord", this::saveRecord);
        ops.put(rec + "updateMediationRecord", this::saveRecord);
        ops.put(rec + "removeMediationRecord", this::removeRecord);
        ops.put(p + "getMediationProtocol", this::protocol);
        ops.put(p + "createMediationProtocol", this::saveProtocol);
        ops.put(p + "notifyProtocolToClient", this::sendProtocol);
    }

    // ---- shared lookups ----

    /** The client named by the first key present, else the session user. */
    JsonObject user(Req r, String... keys) {
        String id = r.s(keys);
        return st.get("clients", id.isEmpty() ? r.sessionClient() : id);
    }

    JsonObject kase(Req r) {
        return st.get("cases", r.s("caseid", "caseId"));
    }

    String name(String personId) {
        return str(st.person(personId), "identifyName");
    }

    String agencyName(JsonObject client) {
        JsonObject ag = st.get("agencies", str(client, "mediationAgencyId"));
        return ag != null ? str(ag, "agencyName") : str(client, "agencyName");
    }

    List<JsonObject> parties(String caseId) {
        return st.where("parties", p -> str(p, "caseId").equals(caseId));
    }

    /** Center: every case; agency head: the cases of the agency; mediator: the cases assigned to them. */
    static boolean visible(JsonObject c, JsonObject u) {
        switch (str(u, "clientState")) {
            case "MediationCenter": return true;
            case "MediationAgency": return str(c, "agencyId").equals(str(u, "mediationAgencyId")) || str(c, "mediatorId").equals(str(u, "id"));
            default: return str(c, "mediatorId").equals(str(u, "id"));
        }
    }

    static void state(JsonObject c, int caseState, int allocationState) {
        c.addProperty("caseState", caseState);
        c.addProperty("allocationState", allocationState);
    }

    // ---- A. accounts ----

    JsonObject account(String accountOrPhone) {
        for (JsonObject c : st.all("clients"))
            if (!accountOrPhone.isEmpty() && (accountOrPhone.equals(str(c, "account")) || accountOrPhone.equals(str(c, "tel")))) return c;
        return null;
    }

    Reply login(Req r) {
        String account = r.s("account"), passwd = r.s("passwd");
        if (account.isEmpty() || passwd.isEmpty()) return fail("请输入账号和密码");
        JsonObject c = account(account);
        if (c == null || !passwd.equals(str(c, "passwd"))) return fail("账号或密码错误");
        if (!STAFF.contains(str(c, "clientState"))) return fail("该账号不是调解员账号");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, str(c, "id"));
        c.addProperty("uuid", r.s("uuid"));
        Reply reply = ok("登录成功", obj("id", str(c, "id"), "account", str(c, "account"), "clientState", str(c, "clientState"),
                "headImgFile", str(c, "headImgFile"), "identifyName", str(c, "identifyName"), "sessionId", token,
                "mediationAgencyId", str(c, "mediationAgencyId"), "agencyName", agencyName(c), "tel", str(c, "tel")));
        reply.cookie = token;
        return reply;
    }

    Reply smsCode(Req r) throws Exception {
        String phone = r.s("phone");
        if (phone.length() != 11) return fail("请输入正确的手机号码");
        if (account(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", new Random().nextInt(1000000));
        st.smsCodes.put(phone, code);
        StandInServer.log("SMS to " + phone + " (" + r.s("bizmodel") + "): verify code " + code);
        // The phone's inbox: the last code per phone, in target/stub-server/sms/<phone>, for the tests to read.
        Path inbox = StandInServer.DIR.resolve("sms");
        Files.createDirectories(inbox);
        // Written whole under another name, then moved in, so a reader never sees it half written.
        Path part = Files.write(inbox.resolve(phone + ".part"), code.getBytes(StandardCharsets.UTF_8));
        Files.move(part, inbox.resolve(phone), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return ok("验证码已发送", obj("smsvkeyid", "sms" + System.currentTimeMillis()));
    }

    Reply forgetPwd(Req r) {
        String phone = r.s("phone", "account"), password = r.s("password");
        JsonObject c = account(phone);
        if (c == null) return fail("该账号不存在");
        if (r.s("verifycode").isEmpty() || !r.s("verifycode").equals(st.smsCodes.get(phone))) return fail("验证码错误");
        if (password.isEmpty()) return fail("请输入新密码");
        if (!password.equals(r.s("password2"))) return fail("两次输入的密码不一致");
        c.addProperty("passwd", password);
        st.smsCodes.remove(phone);
        return ok("密码修改成功", "");
    }

    /** Ends the caller's session, the one its cookie names. */
    Reply exitLogin(Req r) {
        st.sessions.remove(r.session, r.sessionClient());
        return ok("退出成功", "");
    }

    Reply profile(JsonObject c) {
        if (c == null) return fail("用户不存在");
        JsonObject o = pick(c, "id", "account", "identifyName", "headImgFile", "tel", "clientState", "mediationAgencyId", "gender",
                "nation", "birth", "profession", "address", "skill", "description", "identify");
        o.addProperty("agencyName", agencyName(c));
        return ok("", o);
    }

    Reply uploadHeadImg(Req r) throws Exception {
        JsonObject c = user(r, "clientid");
        if (c == null) return fail("用户不存在");
        if (r.file == null || r.file.length == 0) return fail("请选择图片");
        String name = StandInServer.saveUpload(st, "client", r.fileName, r.file);
        c.addProperty("headImgFile", name);
        return ok("头像修改成功", obj("headImgFile", name));
    }

    Reply statistics(Req r) {
        JsonObject u = user(r);
        if (u == null) return fail("登录已失效，请重新登陆");
        long total = st.all("cases").stream().filter(c -> visible(c, u)).count();
        return ok("", obj("total", total));
    }

    // ---- B. cases ----

    JsonObject caseBean(JsonObject c) {
        JsonObject b = obj("caseId", str(c, "id"), "caseState", num(c, "caseState"), "allocationState", num(c, "allocationState"),
                "caseType", str(c, "caseType"), "caseExplain", str(c, "caseExplain"), "applyClientName", name(str(c, "applyClientId")),
                "applyDate", str(c, "applyTime").split(" ")[0], "resultName", str(c, "resultName"),
                "agencyName", str(st.get("agencies", str(c, "agencyId")), "agencyName"),
                "nameList", strings(parties(str(c, "id")).stream().map(p -> str(p, "identifyName")).collect(Collectors.toList())).toString());
        JsonObject m = st.get("clients", str(c, "mediatorId"));
        if (m != null) put(b, "mediatorId", str(m, "id"));
        if (m != null) put(b, "mediatorName", str(m, "identifyName"));
        if (m != null) put(b, "mediatorTel", str(m, "tel"));
        return b;
    }

    List<JsonObject> casesOf(JsonObject u) {
        List<JsonObject> list = st.where("cases", c -> visible(c, u));
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "applyTime")).reversed());
        return list;
    }

    Reply caseList(Req r) {
        JsonObject u = user(r, "clientid");
        if (u == null) return fail("登录已失效，请重新登陆");
        int tab = r.i("tabindex", 0);
        List<Integer> states = tab == 0 ? Arrays.asList(0, 1) : tab == 1 ? Arrays.asList(2, 3, 4) : Arrays.asList(5, 6, 7, 8);
        String agency = r.s("mediationAgencyId");
        return ok("", arr(casesOf(u).stream().filter(c -> states.contains(num(c, "caseState"))
                && (agency.isEmpty() || str(c, "agencyId").equals(agency))).map(this::caseBean).collect(Collectors.toList())));
    }

    Reply searchCases(Req r) {
        JsonObject u = user(r, "clientid");
        if (u == null) return fail("登录已失效，请重新登陆");
        String key = r.s("casename");
        return ok("", arr(casesOf(u).stream().filter(c -> key.isEmpty() || str(c, "caseExplain").contains(key)
                || str(c, "caseType").contains(key) || name(str(c, "applyClientId")).contains(key)).map(this::caseBean).collect(Collectors.toList())));
    }

    JsonObject partyRow(JsonObject p) {
        JsonObject o = pick(p, "id", "identifyName", "tel", "address", "identify");
        o.addProperty("gather", bool(p, "gather"));
        o.addProperty("partB", bool(p, "partB"));
        o.addProperty("sign", str(p, "sign"));
        return o;
    }

    Reply caseDetail(Req r) {
        JsonObject c = kase(r);
        if (c == null) return fail("案件不存在");
        JsonObject a = st.person(str(c, "applyClientId"));
        JsonObject e = pick(c, "id", "caseType", "caseExplain", "mediateType", "caseState", "allocationState", "agencyId", "resultName", "refuseReason");
        put(e, "applyTime", str(c, "applyTime"));
        put(e, "mediateTime", str(c, "mediateTime"));
        put(e, "acceptProtocol", bool(c, "acceptProtocol"));
        put(e, "roomOpen", bool(c, "roomOpen"));
        put(e, "address", str(a, "address"));
        put(e, "agencyName", str(st.get("agencies", str(c, "agencyId")), "agencyName"));
        put(e, "applyClient", pick(a, "id", "identifyName", "identify", "tel", "address").toString());
        JsonObject m = st.get("clients", str(c, "mediatorId"));
        if (m != null) put(e, "mediatorClient", pick(m, "id", "identifyName", "tel").toString());
        return ok("", obj("entity", e, "list", arr(parties(str(c, "id")).stream().map(this::partyRow).collect(Collectors.toList()))));
    }

    /** Center hands a case to an agency; an agency head hands it to one of the agency's members (or takes it). */
    Reply allocate(Req r) {
        JsonObject u = user(r, "clientid"), c = kase(r);
        if (u == null) return fail("登录已失效，请重新登陆");
        if (c == null) return fail("案件不存在");
        String target = r.s("mediatorid");
        if (target.isEmpty()) return fail("请选择分配对象");
        if (num(c, "caseState") > 1) return fail("该案件已进入调解，不能再分配");
        if ("MediationCenter".equals(str(u, "clientState"))) {
            JsonObject ag = st.get("agencies", target);
            if (ag == null) return fail("请选择调解机构");
            c.addProperty("agencyId", target);
            c.remove("mediatorId");
            state(c, 1, 1);
            return ok("案件已分配给" + str(ag, "agencyName"), "");
        }
        if ("MediationAgency".equals(str(u, "clientState"))) {
            if (!str(c, "agencyId").equals(str(u, "mediationAgencyId"))) return fail("该案件不属于本机构");
            JsonObject m = st.get("clients", target);
            if (m == null || !str(m, "mediationAgencyId").equals(str(u, "mediationAgencyId"))) return fail("请选择本机构的调解员");
            c.addProperty("mediatorId", target);
            if (target.equals(str(u, "id"))) {
                state(c, 2, 3);
                c.addProperty("mediateTime", now());
            } else state(c, 1, 2);
            return ok("案件已分配给" + str(m, "identifyName"), "");
        }
        return fail("您没有分配案件的权限");
    }

    /** Added operation: the assigned mediator (or the agency head) takes the case into mediation. */
    Reply accept(Req r) {
        JsonObject u = user(r, "clientId", "clientid"), c = kase(r);
        if (u == null) return fail("登录已失效，请重新登陆");
        if (c == null) return fail("案件不存在");
        if (num(c, "caseState") != 1) return fail("该案件当前不能受理");
        boolean head = "MediationAgency".equals(str(u, "clientState")) && str(c, "agencyId").equals(str(u, "mediationAgencyId"));
        if (!head && !str(c, "mediatorId").equals(str(u, "id"))) return fail("该案件未分配给您");
        c.addProperty("mediatorId", str(u, "id"));
        state(c, 2, 3);
        c.addProperty("mediateTime", now());
        return ok("已受理该案件", "");
    }

    /** Added operation: the case is refused with a reason and ends (state 6). */
    Reply refuse(Req r) {
        JsonObject u = user(r, "clientId", "clientid"), c = kase(r);
        String reason = r.s("reason", "refusereason");
        if (u == null) return fail("登录已失效，请重新登陆");
        if (c == null) return fail("案件不存在");
        if (reason.isEmpty()) return fail("请填写拒绝理由");
        if (num(c, "caseState") > 1) return fail("该案件已进入调解，不能拒绝");
        if (!visible(c, u)) return fail("该案件未分配给您");
        state(c, 6, 4);
        c.addProperty("refuseReason", reason);
        c.addProperty("resultName", reason);
        c.addProperty("refuseClientId", str(u, "id"));
        return ok("已拒绝该案件", "");
    }

    Reply closeMediation(Req r) {
        JsonObject u = user(r, "clientid"), c = kase(r);
        if (c == null) return fail("案件不存在");
        if (u == null || !visible(c, u)) return fail("您不是该案件的调解员");
        int s = num(c, "caseState");
        if (s < 2 || s > 4) return fail("该案件不在调解中");
        String reason = r.s("failreason").isEmpty() ? "终止调解" : r.s("failreason");
        state(c, 5, num(c, "allocationState"));
        c.addProperty("failreason", reason);
        c.addProperty("resultName", reason);
        c.addProperty("endTime", now());
        for (JsonObject room : st.where("rooms", x -> str(x, "caseId").equals(str(c, "id")))) room.addProperty("roomState", "Stop");
        return ok("案件已终止调解", "");
    }

    Reply complete(Req r) {
        JsonObject c = kase(r);
        if (c == null) return fail("案件不存在");
        int s = num(c, "caseState");
        if (s < 2 || s > 4) return fail("该案件当前不能结案");
        if (r.in.has("casetype")) {
            if (r.s("casetype").isEmpty()) return fail("请选择案件类型");
            if (r.i("people", 0) <= 0) return fail("请填写涉及人数");
            JsonObject stats = pick(r.in, "difficult", "caseMoney", "protocolForm", "caseSource", "mediatetype", "casetype", "people", "differenceSubject");
            List<JsonObject> subjects = st.all("subjects");
            int i = r.i("differenceSubject", -1);
            if (i >= 0 && i < subjects.size()) stats.addProperty("differenceSubjectName", str(subjects.get(i), "dataValue"));
            c.add("closeStatistics", stats);
        }
        state(c, 7, num(c, "allocationState"));
        c.addProperty("resultName", "调解成功");
        c.addProperty("endTime", now());
        return ok("结案成功", "");
    }

    Reply notifyOffLine(Req r) {
        JsonObject c = kase(r);
        if (c == null) return fail("案件不存在");
        if (num(c, "caseState") < 2 || num(c, "caseState") > 4) return fail("该案件当前无需签署协议");
        if (st.where("protocols", p -> str(p, "caseId").equals(str(c, "id"))).isEmpty()) return fail("请先生成调解协议");
        state(c, 3, num(c, "allocationState"));
        c.addProperty("offlineNoticeTime", now());
        StandInServer.log("notice to the parties of case " + str(c, "id") + ": sign the agreement offline");
        return ok("已通知当事人线下签署协议", "");
    }

    /** Packs the case, its records, agreement and evidence into uploads/mediation/zip/<caseid>.zip. */
    Reply zip(Req r) throws Exception {
        JsonObject c = kase(r);
        if (c == null) return fail("案件不存在");
        String id = str(c, "id");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            JsonObject detail = new JsonParser().parse(caseDetail(r).outbo).getAsJsonObject();
            entry(z, "case.json", detail.toString());
            entry(z, "records.json", arr(st.where("records", x -> str(x, "caseId").equals(id))).toString());
            entry(z, "protocol.json", arr(st.where("protocols", x -> str(x, "caseId").equals(id))).toString());
            entry(z, "evidence.json", arr(st.where("evidence", x -> str(x, "caseId").equals(id))).toString());
        }
        Path dir = st.uploads.resolve("mediation/zip");
        Files.createDirectories(dir);
        Files.write(dir.resolve(id + ".zip"), bytes.toByteArray());
        return ok("案件材料已打包", obj("url", "uploads/mediation/zip/" + id + ".zip", "caseexplain", str(c, "caseExplain"),
                "clientname", name(str(c, "applyClientId"))));
    }

    static void entry(ZipOutputStream z, String name, String text) throws Exception {
        z.putNextEntry(new ZipEntry(name));
        z.write(text.getBytes(StandardCharsets.UTF_8));
        z.closeEntry();
    }

    Reply dictionary(Req r) {
        String type = r.s("datatype"), parent = r.s("parentid");
        if (type.isEmpty() && parent.isEmpty()) return fail("请先选择调解类型");
        return ok("", arr(st.where("dictionary", d -> type.isEmpty() ? str(d, "parentId").equals(parent) : str(d, "group").equals(type))
                .stream().map(d -> pick(d, "id", "dataType", "dataValue", "parentId")).collect(Collectors.toList())));
    }

    Reply addParty(Req r) {
        JsonObject c = kase(r);
        if (c == null) return fail("案件不存在");
        if (r.s("name").isEmpty() || r.s("tel").isEmpty()) return fail("请填写完整信息");
        JsonObject p = st.add("parties", "p", obj("caseId", str(c, "id"), "identifyName", r.s("name"), "tel", r.s("tel"),
                "address", r.s("address"), "identify", r.s("identify"), "partB", r.b("ispartb", true), "gather", false, "sign", "",
                "gender", false, "nation", "", "birth", "", "profession", "", "headImgFile", ""));
        return ok("添加成功", partyRow(p));
    }

    Reply gatherParty(Req r) {
        JsonObject p = st.get("parties", r.s("tempclientid"));
        if (p == null) return fail("当事人不存在");
        p.addProperty("gather", true);
        return ok("已集合到会议室", partyRow(p));
    }

    Reply partyTel(Req r) {
        JsonObject p = st.get("parties", r.s("tempclientid"));
        if (p == null) return fail("当事人不存在");
        if (!r.s("tel").matches("\\d{11}")) return fail("请输入正确的手机号码");
        p.addProperty("tel", r.s("tel"));
        return ok("电话修改成功", partyRow(p));
    }

    Reply deleteParty(Req r) {
        JsonObject p = st.get("parties", r.s("id", "tempclientid"));
        if (p == null) return fail("当事人不存在");
        st.all("parties").remove(p);
        return ok("删除成功", "");
    }

    // ---- C. records ----

    static final String[] RECORD_KEYS = {"id", "recordtype", "recordTime", "involvedPerson", "address", "recordContent", "joinPerson"};

    Reply records(Req r) {
        String caseId = r.s("caseId", "caseid"), type = r.s("recordtype");
        List<JsonObject> rows = st.where("records", x -> str(x, "caseId").equals(caseId) && (type.isEmpty() || str(x, "recordtype").equals(type)));
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject x) -> str(x, "recordTime")).reversed());
        return ok("", obj("rows", arr(page(rows, r.i("pageNum", 1), 10).stream().map(x -> pick(x, RECORD_KEYS)).collect(Collectors.toList())),
                "total", rows.size()));
    }

    Reply record(Req r) {
        JsonObject x = st.get("records", r.s("mediationRecordId", "mediationrecordid"));
        return x == null ? fail("记录不存在") : ok("", pick(x, RECORD_KEYS));
    }

    /** save (caseid) and update (mediationrecordid) share the form. */
    Reply saveRecord(Req r) {
        boolean update = r.code.endsWith("updateMediationRecord");
        JsonObject x = update ? st.get("records", r.s("mediationrecordid", "mediationRecordId")) : new JsonObject();
        if (x == null) return fail("记录不存在");
        if ((r.s("time") + r.s("recordcontent") + r.s("involvedperson") + r.s("address")).isEmpty()) return fail("请填写信息");
        if (!update) {
            JsonObject c = kase(r);
            if (c == null) return fail("案件不存在");
            if (r.s("recordtype").isEmpty()) return fail("请选择记录类型");
            x.addProperty("caseId", str(c, "id"));
        }
        if (!r.s("recordtype").isEmpty()) x.addProperty("recordtype", r.s("recordtype"));
        x.addProperty("recordTime", r.s("time"));
        x.addProperty("address", r.s("address"));
        x.addProperty("involvedPerson", r.s("involvedperson"));
        x.addProperty("joinPerson", r.s("joinPerson"));
        x.addProperty("recordContent", r.s("recordcontent"));
        if (!update) st.add("records", "rec", x);
        return ok(update ? "修改成功" : "保存成功", obj("id", str(x, "id")));
    }

    Reply removeRecord(Req r) {
        JsonObject x = st.get("records", r.s("mediationRecordId", "mediationrecordid"));
        if (x == null) return fail("记录不存在");
        st.all("records").remove(x);
        return ok("删除成功", "");
    }

    // ---- D. agreement ----

    static final String[] PERSON_KEYS = {"id", "identifyName", "identify", "tel", "address", "birth", "nation", "profession"};

    JsonObject protocolOf(String caseId) {
        List<JsonObject> l = st.where("protocols", p -> str(p, "caseId").equals(caseId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** entity + one row per respondent (partB) of the case, in the order the detail lists them. */
    Reply protocol(Req r) {
        JsonObject p = protocolOf(r.s("caseid", "caseId"));
        if (p == null) return ok("暂无调解协议", "");
        JsonObject entity = copy(p);
        entity.remove("parties");
        put(entity, "gender", bool(p, "gender"));
        put(entity, "finalVersion", bool(p, "finalVersion"));
        JsonArray saved = list(p, "parties"), rows = new JsonArray();
        for (JsonObject party : parties(str(p, "caseId"))) {
            if (!bool(party, "partB")) continue;
            JsonObject row = pick(party, PERSON_KEYS);
            row.add("gender", party.get("gender"));
            for (JsonElement s : saved) if (str(s.getAsJsonObject(), "id").equals(str(party, "id"))) row = copy(s.getAsJsonObject());
            row.addProperty("gender", bool(row, "gender"));
            for (String k : PERSON_KEYS) if (!row.has(k)) row.addProperty(k, "");
            row.addProperty("finalVersion", bool(p, "finalVersion"));
            rows.add(row);
        }
        return ok("", obj("entity", entity, "list", rows));
    }

    static JsonElement parsed(JsonElement e) {
        return e != null && e.isJsonPrimitive() ? new JsonParser().parse(e.getAsString()) : e;
    }

    Reply saveProtocol(Req r) {
        JsonElement ee = parsed(r.in.get("entityjson")), le = parsed(r.in.get("jsonlist"));
        if (ee == null || !ee.isJsonObject()) return fail("参数错误");
        JsonObject e = ee.getAsJsonObject();
        JsonObject c = st.get("cases", str(e, "caseId"));
        if (c == null) return fail("案件不存在");
        if (str(e, "mediatorTel").isEmpty()) return fail("请填写调解员的电话号码");
        JsonObject p = str(e, "id").isEmpty() ? protocolOf(str(c, "id")) : st.get("protocols", str(e, "id"));
        if (p != null && bool(p, "finalVersion")) return fail("协议已发送给当事人，不能再修改");
        boolean created = p == null;
        if (created) p = obj("caseId", str(c, "id"), "finalVersion", false, "createTime", now());
        for (String k : new String[]{"title", "serialNumber", "mediatorTel", "applyClientId", "identifyName", "identify", "tel", "address",
                "birth", "nation", "profession", "content", "controversy", "execute", "externalDesc"})
            p.addProperty(k, str(e, k));
        p.addProperty("gender", bool(e, "gender"));
        p.addProperty("oralAgree", "1".equals(str(e, "oralAgree")) ? "口头协议" : "书面协议");
        p.addProperty("updateTime", now());
        JsonArray rows = new JsonArray();
        if (le != null && le.isJsonArray()) for (JsonElement x : le.getAsJsonArray()) {
            JsonObject row = pick(x.getAsJsonObject(), PERSON_KEYS);
            row.addProperty("identifyName", str(x.getAsJsonObject(), "name"));
            row.addProperty("gender", bool(x.getAsJsonObject(), "gender"));
            rows.add(row);
        }
        p.add("parties", rows);
        if (created) st.add("protocols", "pr", p);
        return ok("保存成功", obj("id", str(p, "id")));
    }

    Reply sendProtocol(Req r) {
        JsonObject p = st.get("protocols", r.s("protocolid"));
        if (p == null) return fail("请先保存调解协议");
        JsonObject c = st.get("cases", str(p, "caseId"));
        p.addProperty("finalVersion", true);
        if (c != null && num(c, "caseState") == 2) state(c, 3, num(c, "allocationState"));
        StandInServer.log("agreement " + str(p, "id") + " sent to the parties of case " + str(p, "caseId") + " for signing");
        return ok("协议已发送给当事人", "");
    }

    // ---- I. data report ----

    Reply distribution(Req r) {
        JsonObject u = user(r, "clientid");
        if (u == null) return fail("登录已失效，请重新登陆");
        String from = r.s("startTime"), to = r.s("endTime"), agency = r.s("mediationAgencyId");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) return fail("开始时间不能晚于结束时间");
        List<JsonObject> cases = st.where("cases", c -> visible(c, u)
                && (agency.isEmpty() || !"MediationCenter".equals(str(u, "clientState")) || str(c, "agencyId").equals(agency))
                && (from.isEmpty() || str(c, "applyTime").compareTo(from) >= 0) && (to.isEmpty() || str(c, "applyTime").compareTo(to) <= 0));
        int[] byState = new int[9];
        Map<String, Integer> users = new LinkedHashMap<>();
        for (JsonObject c : cases) {
            int s = num(c, "caseState");
            if (s >= 0 && s < 9) byState[s]++;
            users.merge("申请人", 1, Integer::sum);
            for (JsonObject p : parties(str(c, "id"))) users.merge(bool(p, "partB") ? "被申请人" : "第三人", 1, Integer::sum);
        }
        JsonArray l1 = new JsonArray(), l2 = new JsonArray();
        for (int s = 0; s < 9; s++) if (byState[s] > 0) l1.add(obj("name", s, "state", byState[s]));
        users.forEach((k, v) -> l2.add(obj("name", k, "state", v)));
        JsonArray out = new JsonArray();
        out.add(obj("total", cases.size(), "list", l1));
        out.add(obj("total", users.values().stream().mapToInt(Integer::intValue).sum(), "list", l2));
        return ok("", out);
    }
}
