// Stand-in endpoints of the dialer and SMS areas: the card SMS sent to a caller after a call
// (callshare.do), the upload of workmates' numbers to recommend the app to (shareworkmate.do), and
// the conference calls (PhoneServiceNew: creating one, the member's conference, its members' call
// states, asking to speak, hanging a member up; the switch txl-pbx: creating one, its call states)
// on conferences seeded from conference.xml. Requests and answers are DES-encrypted JSON as the app
// sends and reads them (the switch's: Base64 or form requests, plain JSON); the shares made are kept per account.
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class DialSmsRoutes {
    private final StandIn standIn;
    /** account phone -> the numbers it has sent its card to or recommended the app to */
    final Map<String, List<String>> shares = new HashMap<String, List<String>>();

    /** the conferences in progress: their members, the host first */
    private final Element conferences;

    private DialSmsRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        conferences = Store.seed(seed);
    }

    static void register(StandIn s) throws IOException {
        DialSmsRoutes d = new DialSmsRoutes(s, new File("stubs/server/conference.xml"));
        s.routes.put("share-server.example:41322/ClientManager/ShareController/callshare.do", d::callShare);
        s.routes.put("share.example:41322/ClientManager/ShareController/shareworkmate.do", d::shareWorkmates);
        String api = "203.0.113.10:8181/PhoneServiceNew/";
        s.routes.put(api + "response!queryPhoneState.action", d::conferenceOf);
        s.routes.put(api + "meeting_state_list!getMeetingState.action", d::conferenceState);
        s.routes.put(api + "apply!applySpeak.action", d::applySpeak);
        s.routes.put(api + "kick_people!saveKickPeople.action", d::hangUp);
        s.routes.put(api + "create_meeting!createMeeting.action", d::create);
        s.routes.put("203.0.113.10:9388/txl-pbx/app/createMeeting.app", d::create);
        s.routes.put("203.0.113.10:9388/txl-pbx/app/getMeetingStateList.app", d::pbxState);
    }

    /** callshare.do: sends the account's card to the number that just called; ERROR on a bad login or number. */
    private void callShare(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.getOrDefault("phone", "").trim();
        String answer;
        if (standIn.store.login(in.get("username"), in.get("pass")) == null) {
            answer = "ERROR:" + StandIn.BAD_LOGIN;
        } else if (!phone.matches("\\+?\\d{3,}")) {
            answer = "ERROR:号码无效";
        } else {
            answer = StandIn.json("Ret", "0", "Msg", "名片已发送", "count", String.valueOf(record(in.get("username"), phone)));
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    /** shareworkmate.do: recommends the app to the listed workmates of the account's unit. */
    private void shareWorkmates(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element account = standIn.store.login(in.get("username"), in.get("pass"));
        String answer;
        if (account == null) {
            answer = "ERROR:" + StandIn.BAD_LOGIN;
        } else {
            int count = 0;
            for (String phone : in.getOrDefault("phones", "").split(",")) {
                if (phone.trim().matches("\\d{11}"))
                    count = record(in.get("username"), phone.trim());
            }
            answer = StandIn.json("Ret", "0", "Msg", "已推荐", "count", String.valueOf(count));
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    private synchronized int record(String account, String phone) {
        List<String> list = shares.get(account);
        if (list == null)
            shares.put(account, list = new ArrayList<String>());
        list.add(phone);
        return list.size();
    }

    // ---- the conference window ----

    private List<Element> members(String attribute, String value) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = conferences.getElementsByTagName("member");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element m = (Element) nodes.item(i);
            if (m.getAttribute(attribute).equals(value))
                list.add(m);
        }
        return list;
    }

    /** The answer the app reads: success and a responseData object holding success and the given fields. */
    private void answer(StandIn.Request r, boolean success, String fields) throws Exception {
        r.send("text/plain", standIn.encrypt("{\"success\":\"true\",\"status\":\"200\",\"responseData\":{\"success\":\""
                + success + "\"," + fields + "}}"));
    }

    private Map<String, String> in(StandIn.Request r) throws Exception {
        return StandIn.fields(standIn.decrypt(r.get("reqparam")));
    }

    private int next = 100;

    /**
     * createMeeting: a new conference of the members in recevList, the caller (an account) first, all
     * being dialled; numbered, as the app reads its id. The service's (DES reqparam) is answered as the
     * other calls, the switch's own (Base64 reqparam) in plain JSON.
     */
    private synchronized void create(StandIn.Request r) throws Exception {
        boolean pbx = r.path.endsWith(".app");
        String text = pbx ? new String(java.util.Base64.getDecoder().decode(r.get("reqparam").replace(' ', '+')), "UTF-8")
                : standIn.decrypt(r.get("reqparam"));
        int list = text.indexOf("\"recevList\"");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{[^{}]*\\}").matcher(list < 0 ? "" : text.substring(list));
        Element conference = conferences.getOwnerDocument().createElement("conference");
        conference.setAttribute("id", String.valueOf(next));
        while (m.find()) {
            Element member = Store.add(conference, "member", null);
            member.setAttribute("phone", StandIn.fields(m.group()).getOrDefault("phone", "").trim());
            member.setAttribute("callstatus", "1");
            member.setAttribute("callstateStr", "拨号中");
            member.setAttribute("channelid", "");
        }
        Element host = (Element) conference.getFirstChild();
        boolean ok = host != null && standIn.store.account(host.getAttribute("phone")) != null;
        if (ok)
            conferences.appendChild(conference);
        String fields = "\"meetingid\":" + (ok ? next++ : 0) + ",\"msg\":\"" + (ok ? "会议已创建" : "主叫号码未开通") + "\"";
        if (pbx)
            r.send("application/json", "{\"success\":\"" + ok + "\"," + fields + "}");
        else
            answer(r, ok, fields);
    }

    /** getMeetingStateList.app (the switch, asked before the service): the members' call states, in plain JSON. */
    private synchronized void pbxState(StandIn.Request r) throws Exception {
        String param = java.net.URLDecoder.decode(r.get("url").replaceFirst("^reqparam\\s*=\\s*", ""), "UTF-8");
        List<String> states = states(StandIn.fields(standIn.decrypt(param)).getOrDefault("meetingid", ""));
        r.send("application/json", "{\"success\":\"" + !states.isEmpty() + "\",\"meetingStateList\":[" + String.join(",", states) + "]}");
    }

    /** queryPhoneState: the conference the phone is a member of and not hung up from, as meetingid ("" for none). */
    private synchronized void conferenceOf(StandIn.Request r) throws Exception {
        String id = "";
        for (Element m : members("phone", in(r).getOrDefault("phoneNumber", "")))
            if (!m.getAttribute("callstatus").equals("4"))
                id = ((Element) m.getParentNode()).getAttribute("id");
        answer(r, !id.isEmpty(), "\"meetingid\":\"" + id + "\",\"msg\":\"" + (id.isEmpty() ? "无会议" : "") + "\"");
    }

    /** getMeetingState: each member's call state, the host first. */
    private synchronized void conferenceState(StandIn.Request r) throws Exception {
        List<String> list = states(in(r).getOrDefault("meetingid", ""));
        answer(r, !list.isEmpty(), "\"msg\":\"\",\"meetingStateList\":[" + String.join(",", list) + "]");
    }

    /** The call states of a conference's members, the host first. */
    private List<String> states(String id) {
        List<String> list = new ArrayList<String>();
        NodeList nodes = conferences.getElementsByTagName("member");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element m = (Element) nodes.item(i);
            if (((Element) m.getParentNode()).getAttribute("id").equals(id))
                list.add(StandIn.json("phone", m.getAttribute("phone"), "callstatus", m.getAttribute("callstatus"),
                        "callstateStr", m.getAttribute("callstateStr"), "channelid", m.getAttribute("channelid")));
        }
        return list;
    }

    /** applySpeak: a member in the call asks to speak; the request is kept on the member (apply="1"). */
    private synchronized void applySpeak(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        boolean done = false;
        for (Element m : members("phone", in.getOrDefault("phoneNum", ""))) {
            if (((Element) m.getParentNode()).getAttribute("id").equals(in.get("meetingid")) && m.getAttribute("callstatus").equals("2")) {
                m.setAttribute("apply", "1");
                done = true;
            }
        }
        r.send("text/plain", standIn.encrypt(StandIn.json("state", String.valueOf(done))));
    }

    /** saveKickPeople: the member on the channel is hung up. */
    private synchronized void hangUp(StandIn.Request r) throws Exception {
        String channel = in(r).getOrDefault("channelid", "");
        List<Element> on = channel.trim().isEmpty() ? new ArrayList<Element>() : members("channelid", channel);
        for (Element m : on) {
            m.setAttribute("callstatus", "4");
            m.setAttribute("callstateStr", "已挂断");
            m.setAttribute("channelid", "");
        }
        answer(r, !on.isEmpty(), "\"msg\":\"" + (on.isEmpty() ? "通道不存在" : "已挂断") + "\"");
    }
}
