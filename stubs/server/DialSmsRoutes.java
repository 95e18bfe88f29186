// Stand-in endpoints of the dialer and SMS areas: the card SMS sent to a caller after a call
// (callshare.do), the upload of workmates' numbers to recommend the app to (shareworkmate.do), and
// the conference window of a call from the conference line (PhoneServiceNew: the member's conference,
// its members' call states, asking to speak, hanging a member up) on conferences seeded from
// conference.xml. Requests and answers are DES-encrypted JSON as the app sends and reads them; the
// shares made are kept per account.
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
        String id = in(r).getOrDefault("meetingid", "");
        List<String> list = new ArrayList<String>();
        NodeList nodes = conferences.getElementsByTagName("member");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element m = (Element) nodes.item(i);
            if (((Element) m.getParentNode()).getAttribute("id").equals(id))
                list.add(StandIn.json("phone", m.getAttribute("phone"), "callstatus", m.getAttribute("callstatus"),
                        "callstateStr", m.getAttribute("callstateStr"), "channelid", m.getAttribute("channelid")));
        }
        answer(r, !list.isEmpty(), "\"msg\":\"\",\"meetingStateList\":[" + String.join(",", list) + "]");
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
