// Stand-in for the app's back-end: case chat rooms, messages (room and one-to-one), uploads of chat media,
// evidence, unread counts, the video-meeting flag and the centre's consultation list.
package standin.server;

import com.google.gson.*;

import java.util.*;
import java.util.stream.Collectors;

import static standin.server.Reply.fail;
import static standin.server.Reply.ok;
import static standin.server.Store.*;

final class ChatOps {
    final Store st;

    ChatOps(Store st, Map<String, Op> ops) {
        this.st = st;
        String room = "wapApiChatRoomController_", msg = "wapApiChatMessageController_", push = "wapApiMessagePushController_";
        ops.put(room + "getChatRoomInfo", this::roomInfo);
        ops.put(room + "openChatRoom", this::openRoom);
        ops.put(room + "pauseOrContinueChatRoom", this::pauseRoom);
        ops.put(room + "operMediaChatRoom", this::mediaRoom);
        ops.put(room + "createNeteaseCloudAccount", this::imAccount);
        ops.put(msg + "getMessageListByClientAndPage", this::messages);
        ops.put(msg + "getMessageListByMsgIdForCounts", this::around);
        ops.put(msg + "sendMessage", this::send);
        ops.put(msg + "uploadMediaResource", this::upload);
        ops.put(msg + "revocatMessage", this::revoke);
        ops.put(msg + "getConsultClientListByPage", this::consults);
        ops.put("wapApiMediationResourceController_saveMediationReource", this::evidence);
        ops.put(push + "readMessage", this::read);
        ops.put(push + "getNotReadMessageCountByRecType", this::unread);
    }

    JsonObject roomOfCase(String caseId) {
        List<JsonObject> l = st.where("rooms", x -> str(x, "caseId").equals(caseId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The role a person has in a case, shown as "name(role)" in the room. */
    String desc(JsonObject kase, String personId) {
        if (kase != null) {
            if (personId.equals(str(kase, "mediatorId"))) return "调解员";
            if (personId.equals(str(kase, "applyClientId"))) return "申请人";
            JsonObject p = st.get("parties", personId);
            if (p != null) return bool(p, "partB") ? "被申请人" : "第三人";
        }
        switch (str(st.person(personId), "clientState")) {
            case "MediationCenter": return "调解中心";
            case "MediationAgency": return "调解机构";
            case "Mediator": return "调解员";
            default: return "用户";
        }
    }

    JsonObject member(JsonObject kase, JsonObject room, String personId) {
        JsonObject p = st.person(personId);
        String head = str(p, "headImgFile");
        return obj("clientId", personId, "clientName", str(p, "identifyName"), "clientDesc", desc(kase, personId),
                "clientImage", head.isEmpty() ? "1.jpg" : head, "caseid", str(kase, "id"), "chatRoomId", str(room, "id"));
    }

    /** Members: the mediator, the applicant and every party gathered into the room. */
    Reply roomInfo(Req r) {
        JsonObject c = st.get("cases", r.s("caseid")), room = roomOfCase(r.s("caseid"));
        if (c == null) return fail("案件不存在");
        if (room == null) return fail("聊天室未开启");
        List<JsonObject> members = new ArrayList<>();
        if (st.person(str(c, "mediatorId")) != null) members.add(member(c, room, str(c, "mediatorId")));
        members.add(member(c, room, str(c, "applyClientId")));
        for (JsonObject p : st.where("parties", p -> str(p, "caseId").equals(str(c, "id")) && bool(p, "gather")))
            members.add(member(c, room, str(p, "id")));
        return ok("", obj("entity", pick(room, "id", "roomName", "roomState", "caseId"), "list", arr(members)));
    }

    Reply openRoom(Req r) {
        JsonObject c = st.get("cases", r.s("caseid"));
        if (c == null) return fail("案件不存在");
        JsonObject room = roomOfCase(str(c, "id"));
        String name = r.s("roomname").isEmpty() ? str(c, "caseType") : r.s("roomname");
        if (room == null) room = st.add("rooms", "room", obj("caseId", str(c, "id"), "mediaOpen", false));
        room.addProperty("roomName", name);
        room.addProperty("roomState", "Open");
        c.addProperty("roomOpen", true);
        return ok("会议室已开启", obj("id", str(room, "id")));
    }

    Reply pauseRoom(Req r) {
        JsonObject room = st.get("rooms", r.s("roomid"));
        if (room == null) return fail("聊天室不存在");
        boolean open = r.i("opertype", 0) == 1;
        room.addProperty("roomState", open ? "Open" : "Stop");
        return ok(open ? "调解已继续" : "调解已暂停", obj("roomState", str(room, "roomState")));
    }

    Reply mediaRoom(Req r) {
        JsonObject room = roomOfCase(r.s("caseid"));
        if (room == null) return fail("请先开启聊天室");
        boolean open = r.b("oper", false);
        room.addProperty("mediaOpen", open);
        return ok(open ? "视频会议已开启" : "视频会议已关闭", obj("mediaOpen", open));
    }

    Reply imAccount(Req r) {
        JsonObject c = st.person(r.s("clientid").isEmpty() ? r.sessionClient() : r.s("clientid"));
        if (c == null) return fail("用户不存在");
        if (str(c, "accid").isEmpty()) {
            c.addProperty("accid", "im" + str(c, "id"));
            c.addProperty("imToken", Integer.toHexString(("token" + str(c, "id")).hashCode()));
        }
        return ok("", obj("accid", str(c, "accid"), "token", str(c, "imToken")));
    }

    // ---- messages ----

    /** Messages of one conversation (a room, or two clients), oldest first, revoked ones left out. */
    List<JsonObject> conversation(String recType, String a, String b) {
        List<JsonObject> l = st.where("messages", m -> !bool(m, "revoked") && ("ChatRoom".equals(recType)
                ? "ChatRoom".equals(str(m, "recType")) && str(m, "recId").equals(a)
                : "Client".equals(str(m, "recType")) && (str(m, "sendClientId").equals(a) && str(m, "recId").equals(b)
                || str(m, "sendClientId").equals(b) && str(m, "recId").equals(a))));
        l.sort(Comparator.comparingLong(m -> Long.parseLong(str(m, "sendTime"))));
        return l;
    }

    JsonObject row(JsonObject m) {
        JsonObject p = st.person(str(m, "sendClientId"));
        JsonObject o = pick(m, "id", "sendClientId", "sendClientDesc", "contentType", "content", "sendTime", "recType", "recId", "caseId");
        o.add("sendClient", obj("identifyName", str(p, "identifyName"), "headImgFile", str(p, "headImgFile")));
        return o;
    }

    /** Page 1 is the newest ten, newest first; a content key searches the text messages. */
    Reply messages(Req r) {
        List<JsonObject> l = conversation(r.s("rectype"), r.s("recid"), r.s("sendclientid"));
        String key = r.s("content");
        if (!key.isEmpty()) l = l.stream().filter(m -> "Text".equals(str(m, "contentType")) && str(m, "content").contains(key)).collect(Collectors.toList());
        Collections.reverse(l);
        return ok("", obj("total", l.size(), "rows", arr(page(l, r.i("page", 1), 10).stream().map(this::row).collect(Collectors.toList()))));
    }

    /** The five messages before and after a given one in its conversation, newest first. */
    Reply around(Req r) {
        JsonObject m = st.get("messages", r.s("chatmessageid"));
        if (m == null) return fail("消息不存在");
        List<JsonObject> l = conversation(str(m, "recType"), str(m, "recId"), str(m, "sendClientId"));
        int i = Math.max(0, l.indexOf(m));
        List<JsonObject> part = new ArrayList<>(l.subList(Math.max(0, i - 5), Math.min(l.size(), i + 6)));
        Collections.reverse(part);
        return ok("", arr(part.stream().map(this::row).collect(Collectors.toList())));
    }

    Reply send(Req r) {
        String from = r.s("sendclientid"), to = r.s("receiveid"), type = r.s("rectype");
        if (st.person(from) == null) return fail("登录已失效，请重新登陆");
        if (r.s("content").isEmpty()) return fail("消息内容不能为空");
        JsonObject kase = st.get("cases", r.s("caseid"));
        if ("ChatRoom".equals(type)) {
            JsonObject room = st.get("rooms", to);
            if (room == null) return fail("聊天室不存在");
            kase = st.get("cases", str(room, "caseId"));
            if ("Stop".equals(str(room, "roomState")) && !from.equals(str(kase, "mediatorId"))) return fail("调解已暂停，暂不能发言");
        } else if (st.person(to) == null) return fail("接收人不存在");
        JsonObject m = st.add("messages", "msg", obj("sendClientId", from, "recType", type, "recId", to, "caseId", str(kase, "id"),
                "contentType", r.s("contenttype").isEmpty() ? "Text" : r.s("contenttype"), "content", r.s("content"),
                "sendTime", String.valueOf(System.currentTimeMillis()), "sendClientDesc", desc(kase, from), "revoked", false, "readBy", new JsonArray()));
        return ok("发送成功", row(m));
    }

    Reply upload(Req r) throws Exception {
        String type = r.s("restype");
        if (r.file == null || r.file.length == 0) return fail("请选择文件");
        if (!Arrays.asList("Image", "Voice", "File").contains(type)) return fail("不支持的文件类型");
        String name = r.fileName.isEmpty() ? "upload" : r.fileName;
        if (type.equals("Voice") && !name.contains(".mp3")) name += ".mp3";
        return ok("上传成功", obj("resuploadfilename", StandInServer.saveUpload(st, "chat/" + type.toLowerCase(), name, r.file)));
    }

    Reply revoke(Req r) {
        JsonObject m = st.get("messages", r.s("chatmessageid"));
        if (m == null || bool(m, "revoked")) return fail("消息不存在");
        if (!str(m, "sendClientId").equals(r.s("clientid"))) return fail("只能撤回自己的消息");
        m.addProperty("revoked", true);
        return ok("消息已撤回", "");
    }

    Reply evidence(Req r) {
        JsonObject m = st.get("messages", r.s("chatmessageid"));
        if (m == null) return fail("消息不存在");
        if (!st.where("evidence", e -> str(e, "chatMessageId").equals(str(m, "id"))).isEmpty()) return fail("该消息已取证");
        st.add("evidence", "ev", obj("caseId", r.s("caseid").isEmpty() ? str(m, "caseId") : r.s("caseid"), "clientId", r.s("clientid"),
                "chatMessageId", str(m, "id"), "contentType", str(m, "contentType"), "content", str(m, "content"), "time", now()));
        return ok("取证成功", "");
    }

    // ---- unread state ----

    /** Messages of a conversation sent to me by others that I have not read. */
    List<JsonObject> unreadFor(String me, String goalType, String goalId) {
        return conversation(goalType, goalId, me).stream().filter(m -> !str(m, "sendClientId").equals(me)
                && !contains(list(m, "readBy"), me)).collect(Collectors.toList());
    }

    Reply read(Req r) {
        String me = r.s("clientid").isEmpty() ? r.sessionClient() : r.s("clientid");
        List<JsonObject> l = unreadFor(me, r.s("goaltype"), r.s("goalid"));
        for (JsonObject m : l) list(m, "readBy").add(new JsonPrimitive(me));
        return ok("已读", obj("count", l.size()));
    }

    Reply unread(Req r) {
        String me = r.s("requestclientid").isEmpty() ? r.sessionClient() : r.s("requestclientid");
        return ok("", String.valueOf(unreadFor(me, r.s("goaltype").isEmpty() ? "ChatRoom" : r.s("goaltype"), r.s("goalid")).size()));
    }

    /** Citizens who wrote to the session user one-to-one outside a case: their latest message each. */
    Reply consults(Req r) {
        String me = r.sessionClient();
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject m : st.all("messages")) {
            if (!"Client".equals(str(m, "recType")) || bool(m, "revoked") || !str(m, "caseId").isEmpty()) continue;
            String peer = me.equals(str(m, "recId")) ? str(m, "sendClientId") : me.equals(str(m, "sendClientId")) ? str(m, "recId") : null;
            if (peer == null || !"Client".equals(str(st.get("clients", peer), "clientState"))) continue;
            JsonObject old = latest.get(peer);
            if (old == null || Long.parseLong(str(m, "sendTime")) >= Long.parseLong(str(old, "sendTime"))) latest.put(peer, m);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            JsonObject p = st.get("clients", e.getKey()), m = e.getValue();
            rows.add(obj("clientId", e.getKey(), "clientName", str(p, "identifyName"), "clientImage", str(p, "headImgFile"),
                    "consultTime", fmtMillis(str(m, "sendTime")), "content", str(m, "content"), "contentType", str(m, "contentType"),
                    "readflag", unreadFor(me, "Client", e.getKey()).isEmpty(), "sendTime", str(m, "sendTime")));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Long.parseLong(str(o, "sendTime"))).reversed());
        return ok("", obj("total", rows.size(), "rows", arr(page(rows, r.i("page", 1), 20))));
    }
}
