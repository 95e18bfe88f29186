// Stand-in routes of the chat (w_msg.tcf on the IM hosts): sending single and group messages, each
// account's inbox fetched with getmsgs, group info and members, and the files of voice and picture
// messages (w_upfile.tcf uploads, getfile looks them up, chatfiles/ serves them). Replies are XML.
package server;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;


import org.w3c.dom.Element;

final class ChatRoutes {
    private final StandIn standIn;
    private final Element root;

    private ChatRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    /** Each stand-in's groups and messages, which ContactsRoutes edits too. */
    static final java.util.Map<StandIn, Element> ROOTS = new java.util.WeakHashMap<StandIn, Element>();

    static void register(StandIn standIn) throws IOException {
        ChatRoutes routes = new ChatRoutes(standIn, new File("stubs/server/chat.xml"));
        ROOTS.put(standIn, routes.root);
        for (String host : new String[] {"msg.example", "wx.contacts.example"}) {
            StandIn.Handler other = standIn.routes.get(host + "/w_msg.tcf");
            standIn.routes.put(host + "/w_msg.tcf", r -> {
                if (routes.handle(r))
                    return;
                if (other != null)
                    other.handle(r);
                else
                    r.send(404, "text/plain", new byte[0]);
            });
        }
        standIn.routes.put("files.example/w_upfile.tcf", routes::upload);
        standIn.routes.put("upload.example/w_upfile.tcf", routes::upload);
        standIn.routes.put("*/chatfiles/", routes::download);
    }

    private Element group(String id) {
        for (Element g : Store.children(root, "group"))
            if (g.getAttribute("id").equals(id))
                return g;
        return null;
    }

    private static List<String> members(Element group) {
        List<String> list = new ArrayList<String>();
        for (String phone : group.getAttribute("members").trim().split("\\s+"))
            list.add(phone);
        return list;
    }

    private static String xml(String... kv) {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        for (int i = 0; i + 1 < kv.length; i += 2)
            out.append('<').append(kv[i]).append('>').append(escape(kv[i + 1])).append("</").append(kv[i]).append('>');
        return out.append("</root>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The chat actions of w_msg.tcf; false for the others, which the host's earlier route answers. */
    private synchronized boolean handle(StandIn.Request r) throws Exception {
        String action = r.get("action");
        if (!action.matches("sendmsg|sendgmsg|getmsgs|groupinfo|groupusers|getfile"))
            return false;
        String phone = r.get("phone");
        if (standIn.store.login(phone, r.get("pass")) == null) {
            r.send("text/xml", xml("gets", "error2", "emsg", StandIn.BAD_LOGIN));
            return true;
        }
        Element g = group(r.get("gid"));
        switch (action) {
        case "sendmsg":
        case "sendgmsg": {
            List<String> to = new ArrayList<String>();
            if (action.equals("sendmsg"))
                to.add(r.get("dphone"));
            else if (g != null && members(g).contains(phone))
                for (String m : members(g))
                    if (!m.equals(phone))
                        to.add(m);
            if (to.isEmpty() || to.get(0).isEmpty()) {
                r.send("text/xml", xml("gets", "error3", "emsg", "接收方不存在"));
                return true;
            }
            String[] sent = post(root, to, action.equals("sendmsg") ? "0" : "1",
                    action.equals("sendmsg") ? phone : r.get("gid"), phone, r.get("mcontent"));
            r.send("text/xml", xml("gets", "success", "msgid", sent[0], "msgdate", sent[1], "lmsgid", r.get("lmsgid")));
            return true;
        }
        case "getmsgs": {
            StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><msgs>");
            for (Element msg : Store.children(root, "msg")) {
                if (msg.getAttribute("to").equals(phone)) {
                    out.append("<msg><mid>").append(msg.getAttribute("mid")).append("</mid><mtype>").append(msg.getAttribute("mtype"))
                            .append("</mtype><sname>").append(escape(msg.getAttribute("sname"))).append("</sname><lmsgid>")
                            .append(msg.getAttribute("mid")).append("</lmsgid><sender>").append(msg.getAttribute("sender"))
                            .append("</sender><mdate>").append(msg.getAttribute("mdate")).append("</mdate><mcontent>")
                            .append(escape(msg.getTextContent())).append("</mcontent></msg>");
                    root.removeChild(msg);
                }
            }
            r.send("text/xml", out.append("</msgs>").toString());
            return true;
        }
        case "groupinfo":
        case "groupusers":
            if (g == null || !members(g).contains(phone)) {
                r.send("text/xml", xml("gets", "error3", "emsg", "群组不存在"));
            } else if (action.equals("groupinfo")) {
                r.send("text/xml", xml("gets", "success", "gname", g.getAttribute("name"), "gcontent", g.getAttribute("content"),
                        "gpic", g.getAttribute("pic"), "gtype", g.getAttribute("type"), "gcdate", g.getAttribute("date"), "gcname", g.getAttribute("creator")));
            } else {
                StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><gets>success</gets>");
                for (String m : members(g))
                    out.append("<users><guser>").append(m).append("</guser><pic></pic><ustat>").append(m.equals(g.getAttribute("creator")) ? "0" : "1").append("</ustat></users>");
                r.send("text/xml", out.append("</root>").toString());
            }
            return true;
        default: {
            Element file = standIn.store.find("file", "name", r.get("guid"));
            if (file == null)
                for (Element f : Store.children(root, "file"))
                    if (f.getAttribute("name").equals(r.get("guid")))
                        file = f;
            r.send("text/xml", file == null ? xml("gets", "error3", "emsg", "文件不存在")
                    : xml("gets", "success", "prepath", "chatfiles/" + r.get("guid"), "filepath", "chatfiles/" + r.get("guid")));
            return true;
        }
        }
    }

    private static int next = 1000;

    /** Puts a message (mtype 0 single, 1 group of sname) in the inbox of each phone; answers its id and date. */
    static synchronized String[] post(Element root, List<String> to, String mtype, String sname, String sender, String content) {
        String id = String.valueOf(next++);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String m : to) {
            Element msg = Store.add(root, "msg", content);
            msg.setAttribute("to", m);
            msg.setAttribute("mid", id);
            msg.setAttribute("mtype", mtype);
            msg.setAttribute("sname", sname);
            msg.setAttribute("sender", sender);
            msg.setAttribute("mdate", date);
        }
        return new String[] {id, date};
    }

    /** w_upfile.tcf: stores the uploaded file under a new guid and answers the guid. */
    synchronized void upload(StandIn.Request r) throws Exception {
        byte[][] file = MeetingRoutes.multipartFile(r);
        if (file == null) {
            r.send("text/plain", "非法请求");
            return;
        }
        String guid = UUID.randomUUID().toString().replace("-", "");
        Store.add(standIn.store.root, "file", Base64.getEncoder().encodeToString(file[1])).setAttribute("name", guid);
        r.send("text/plain", guid);
    }

    /** chatfiles/NAME: the bytes of an uploaded or seeded file. */
    synchronized void download(StandIn.Request r) throws Exception {
        String name = r.path.substring(r.path.indexOf("/chatfiles/") + "/chatfiles/".length());
        Element file = standIn.store.find("file", "name", name);
        if (file == null)
            for (Element f : Store.children(root, "file"))
                if (f.getAttribute("name").equals(name))
                    file = f;
        if (file == null)
            r.send(404, "text/plain", new byte[0]);
        else
            r.send(200, "application/octet-stream", Base64.getMimeDecoder().decode(file.getTextContent().trim()));
    }
}
