// Stand-in routes of the directory and contacts area: the circle list of w_msg.tcf (getgroups),
// read from the groups of the chat seed (chat.xml) that the account is a member of, and new
// circles (creategroup) added to that list; the
// birthday change of the profile (updateBirthday.do, DES-encrypted JSON as getMyInfos.do), and the
// banner ads of the directory (getads.do), seeded from contacts.xml.
package server;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class ContactsRoutes {
    private final StandIn standIn;
    private final Element chat;
    private final Element seed;

    private ContactsRoutes(StandIn standIn, File chatSeed, File contactsSeed) throws IOException {
        this.standIn = standIn;
        try {
            chat = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(chatSeed).getDocumentElement();
            seed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(contactsSeed).getDocumentElement();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static void register(StandIn standIn) throws IOException {
        ContactsRoutes routes = new ContactsRoutes(standIn, new File("stubs/server/chat.xml"),
                new File("stubs/server/contacts.xml"));
        standIn.routes.put("ads.example:41322/ClientManager/AdsController/getads.do", routes::ads);
        String key = "msg.example/w_msg.tcf";
        StandIn.Handler other = standIn.routes.get(key);
        standIn.routes.put("www.selfkeep-server.example:21321/JthbSelfkeepInterface/selfKeepController/updateBirthday.do",
                routes::birthday);
        standIn.routes.put(key, r -> {
            if (r.get("action").equals("getgroups"))
                routes.groups(r);
            else if (r.get("action").equals("creategroup"))
                routes.create(r);
            else if (other != null)
                other.handle(r);
            else
                r.send(404, "text/plain", new byte[0]);
        });
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** creategroup: a new circle of the account and the members named in guser, answered with its id. */
    private synchronized void create(StandIn.Request r) throws Exception {
        String phone = r.get("phone");
        if (standIn.store.login(phone, r.get("pass")) == null) {
            r.send("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><gets>error2:" + StandIn.BAD_LOGIN + "</gets></root>");
            return;
        }
        int id = 0;
        NodeList groups = chat.getElementsByTagName("group");
        for (int i = 0; i < groups.getLength(); i++)
            id = Math.max(id, Integer.parseInt(((Element) groups.item(i)).getAttribute("id")));
        Element g = chat.getOwnerDocument().createElement("group");
        g.setAttribute("id", String.valueOf(id + 1));
        g.setAttribute("name", r.get("gname"));
        g.setAttribute("content", r.get("gcontent"));
        g.setAttribute("type", r.get("gtype"));
        g.setAttribute("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        g.setAttribute("creator", phone);
        g.setAttribute("members", (phone + " " + r.get("guser").replace('|', ' ')).trim());
        chat.appendChild(g);
        r.send("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><gets>success</gets><gid>" + (id + 1) + "</gid></root>");
    }

    /** getgroups: the circles whose members include the account. */
    private synchronized void groups(StandIn.Request r) throws Exception {
        String phone = r.get("phone");
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        if (standIn.store.login(phone, r.get("pass")) == null) {
            r.send("text/xml", out.append("<gets>error2</gets><emsg>").append(StandIn.BAD_LOGIN).append("</emsg></root>").toString());
            return;
        }
        out.append("<gets>success</gets>");
        NodeList groups = chat.getElementsByTagName("group");
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            if (!Arrays.asList(g.getAttribute("members").trim().split("\\s+")).contains(phone))
                continue;
            out.append("<group><gid>").append(g.getAttribute("id")).append("</gid><gname>").append(escape(g.getAttribute("name")))
                    .append("</gname><gcontent>").append(escape(g.getAttribute("content"))).append("</gcontent><gpic>-2</gpic><gtype>")
                    .append(g.getAttribute("type")).append("</gtype><gcdate>").append(g.getAttribute("date"))
                    .append("</gcdate><gcname>").append(g.getAttribute("creator")).append("</gcname></group>");
        }
        r.send("text/xml", out.append("</root>").toString());
    }

    /** updateBirthday.do: stores the account's new birthday, which getMyInfos.do then reports. */
    private void birthday(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element account = standIn.store.login(in.get("phone"), in.get("pass"));
        if (account == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN)));
            return;
        }
        synchronized (standIn.store) {
            account.setAttribute("birthday", in.get("birthday"));
        }
        r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "0", "Msg", "")));
    }

    /** getads.do: the banner ads; a signed-in account (encrypted params) also gets the staff ones. */
    private void ads(StandIn.Request r) throws Exception {
        boolean staff = false;
        if (!r.get("params").isEmpty()) {
            Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
            if (standIn.store.login(in.get("phone"), in.get("password")) == null) {
                r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "2", "Msg", StandIn.BAD_LOGIN)));
                return;
            }
            staff = true;
        }
        StringBuilder ads = new StringBuilder();
        NodeList list = seed.getElementsByTagName("ad");
        for (int i = 0; i < list.getLength(); i++) {
            Element ad = (Element) list.item(i);
            if (!staff && ad.getAttribute("staff").equals("yes"))
                continue;
            ads.append(ads.length() == 0 ? "" : ",").append(StandIn.json("adid", ad.getAttribute("id"), "adtitle", ad.getAttribute("title"),
                    "apageurl", ad.getAttribute("page"), "aurl", ad.getAttribute("url"), "atime", ad.getAttribute("time")));
        }
        r.send("text/plain", standIn.encrypt("{\"Ret\":\"0\",\"Msg\":\"\",\"Ads\":[" + ads + "]}"));
    }
}
