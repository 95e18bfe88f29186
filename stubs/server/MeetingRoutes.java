// Stand-in routes of the meeting notices (PhoneServiceNew): the sender's notice list, one notice with
// each recipient's call state, sending a text or voice notice, and stopping a notice. Requests carry
// reqparam = DES(JSON); replies are DES(JSON) with code "0" on success.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class MeetingRoutes {
    private static final String API = "203.0.113.10:8181/PhoneServiceNew/";
    private static final int PAGE = 10;

    private final StandIn standIn;
    private final Element root;
    private int next = 100;

    private MeetingRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    static void register(StandIn standIn) throws IOException {
        MeetingRoutes routes = new MeetingRoutes(standIn, new File("stubs/server/meeting.xml"));
        standIn.routes.put(API + "meeting_notice!queryMeetingNoticeList.action", routes::list);
        standIn.routes.put(API + "meeting_notice_list!getMeetingNoticeList.action", routes::detail);
        standIn.routes.put(API + "meeting_notice!sendMeetingNoticeInfo.action", routes::send);
        standIn.routes.put(API + "upload!uploadMeetingVoice.action", routes::send);
        standIn.routes.put(API + "meeting_notice!stopCallNotice.action", routes::stop);
    }

    private List<Element> notices() {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = root.getElementsByTagName("notice");
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }

    private Element notice(String id) {
        for (Element n : notices())
            if (n.getAttribute("id").equals(id))
                return n;
        return null;
    }

    private static List<Element> recipients(Element notice) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = notice.getElementsByTagName("to");
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }

    private synchronized void reply(StandIn.Request r, String json) throws Exception {
        r.send("text/plain", standIn.encrypt(json));
    }

    private Map<String, String> in(StandIn.Request r) throws Exception {
        return StandIn.fields(standIn.decrypt(r.get("reqparam")));
    }

    /** queryMeetingNoticeList: the notices the phone sent, newest first, PAGE per page (1-based). */
    synchronized void list(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        List<Element> mine = new ArrayList<Element>();
        for (Element n : notices())
            if (n.getAttribute("sender").equals(in.get("phone")))
                mine.add(0, n);
        int from = (Integer.parseInt(in.getOrDefault("page", "1")) - 1) * PAGE;
        List<String> data = new ArrayList<String>();
        for (int i = Math.max(from, 0); i < Math.min(mine.size(), from + PAGE); i++) {
            Element n = mine.get(i);
            List<String> names = new ArrayList<String>();
            for (Element to : recipients(n))
                names.add(to.getAttribute("name"));
            String o = StandIn.json("noticeId", n.getAttribute("id"), "sid", n.getAttribute("sid"),
                    "name", String.join(",", names), "dateTime", n.getAttribute("dateTime"),
                    "content", n.getAttribute("content"), "senderName", n.getAttribute("senderName"),
                    "fileName", n.getAttribute("fileName"), "voiceLength", n.getAttribute("voiceLength"));
            data.add("{\"mediaType\":" + n.getAttribute("mediaType") + "," + o.substring(1));
        }
        reply(r, "{\"code\":\"0\",\"data\":[" + String.join(",", data) + "]}");
    }

    /** getMeetingNoticeList: one notice of the phone and each recipient's call state. */
    synchronized void detail(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        Element n = notice(in.get("noticeId"));
        if (n == null || !n.getAttribute("sender").equals(in.get("phone"))) {
            reply(r, StandIn.json("code", "1", "msg", "通知不存在"));
            return;
        }
        List<String> data = new ArrayList<String>();
        for (Element to : recipients(n))
            data.add(StandIn.json("reasonStr", to.getAttribute("reasonStr"), "callState", to.getAttribute("callState"),
                    "callStateStr", to.getAttribute("callStateStr"), "channelId", to.getAttribute("channelId"),
                    "personName", to.getAttribute("name"), "personPhone", to.getAttribute("phone")));
        String head = StandIn.json("code", "0", "msg", "", "name", n.getAttribute("senderName"),
                "noticeId", n.getAttribute("id"), "phone", n.getAttribute("sender"), "sid", n.getAttribute("sid"),
                "timestamp", n.getAttribute("dateTime"));
        reply(r, head.substring(0, head.length() - 1) + ",\"data\":[" + String.join(",", data) + "]}");
    }

    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");

    /** sendMeetingNoticeInfo / uploadMeetingVoice: stores a new notice to the listed recipients. */
    synchronized void send(StandIn.Request r) throws Exception {
        String text = standIn.decrypt(r.get("reqparam"));
        Map<String, String> in = StandIn.fields(text);
        int array = text.indexOf("\"data\"");
        if (array < 0 || in.getOrDefault("phone", "").isEmpty()) {
            reply(r, StandIn.json("code", "1", "msg", "参数错误"));
            return;
        }
        Element n = root.getOwnerDocument().createElement("notice");
        n.setAttribute("id", "n" + next++);
        n.setAttribute("sid", in.get("sid"));
        n.setAttribute("sender", in.get("phone"));
        n.setAttribute("senderName", in.getOrDefault("name", ""));
        n.setAttribute("mediaType", in.getOrDefault("mediaType", "2"));
        n.setAttribute("content", in.getOrDefault("content", ""));
        n.setAttribute("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if ("1".equals(in.get("mediaType"))) {
            byte[][] file = multipartFile(r);
            if (file == null) {
                reply(r, StandIn.json("code", "1", "msg", "缺少语音文件"));
                return;
            }
            // voices are kept under the recorded name without its extension, as the app fetches them
            String name = new String(file[0], UTF_8).replaceFirst("\\.amr$", "");
            Store.add(standIn.store.root, "file", Base64.getEncoder().encodeToString(file[1])).setAttribute("name", name);
            n.setAttribute("fileName", name);
            n.setAttribute("voiceLength", in.getOrDefault("voiceLength", "0"));
        }
        Matcher m = OBJECT.matcher(text.substring(array));
        while (m.find()) {
            Map<String, String> to = StandIn.fields(m.group());
            Element e = Store.add(n, "to", null);
            e.setAttribute("phone", to.get("sendToPhone"));
            e.setAttribute("name", to.get("sendToName"));
            e.setAttribute("callState", "0");
            e.setAttribute("callStateStr", "呼叫中");
            e.setAttribute("reasonStr", "");
            e.setAttribute("channelId", n.getAttribute("id") + "-" + e.getAttribute("phone"));
        }
        root.appendChild(n);
        reply(r, StandIn.json("code", "0", "msg", "发送成功", "noticeId", n.getAttribute("id")));
    }

    /** stopCallNotice: recipients still being called are marked stopped. */
    synchronized void stop(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        Element n = notice(in.get("noticeId"));
        if (n == null || !n.getAttribute("sid").equals(in.get("sid")) || !n.getAttribute("sender").equals(in.get("phone"))) {
            reply(r, StandIn.json("code", "1", "msg", "通知不存在"));
            return;
        }
        for (Element to : recipients(n)) {
            if (to.getAttribute("callState").equals("0")) {
                to.setAttribute("callState", "3");
                to.setAttribute("callStateStr", "已终止");
                to.setAttribute("reasonStr", "通知被终止");
            }
        }
        reply(r, StandIn.json("code", "0", "msg", "通知已终止"));
    }

    /** The first file part of a multipart/form-data body: its file name and its bytes, or null. */
    static byte[][] multipartFile(StandIn.Request r) {
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || r.body == null)
            return null;
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int name = body.indexOf("filename=\"");
        if (name < 0)
            return null;
        int nameEnd = body.indexOf('"', name + 10);
        int start = body.indexOf("\r\n\r\n", nameEnd) + 4;
        int end = body.indexOf("\r\n--" + type.substring(b + 9).trim(), start);
        if (start < 4 || end < 0)
            return null;
        return new byte[][] {body.substring(name + 10, nameEnd).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                java.util.Arrays.copyOfRange(r.body, start, end)};
    }
}
