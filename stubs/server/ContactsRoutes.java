// Stand-in routes of the directory and contacts area: the circle list of w_msg.tcf (getgroups),
// read from the chat routes' groups (seeded from chat.xml) that the account is a member of, new
// circles (creategroup) added to that list, and their changes on wx.contacts.example (editgroup,
// addtogroup, kickfromgroup, exitfromgroup, dissmissgroup: the removed members get a notice); the
// birthday change of the profile (updateBirthday.do, DES-encrypted JSON as getMyInfos.do), and the
// banner ads of the directory (getads.do), seeded from contacts.xml; the backups of the local
// contacts (connectInterface.do: uploadContacts, getLastOne, downloadContacts), kept per account
// and downloaded under backups/; the account's own entries in its companies (queryallinfos.do) and
// their edit or removal (updates.do), DES-encrypted JSON, on the store's companies.
package server;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;


import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ContactsRoutes {
    private final StandIn standIn;
    private final Element chat;
    private final Element seed;

    /** The uploaded backups of each account, oldest first: time, count, model, password flag, zip. */
    private final Map<String, java.util.List<Object[]>> backups = new java.util.HashMap<String, java.util.List<Object[]>>();

    private ContactsRoutes(StandIn standIn, File contactsSeed) throws IOException {
        this.standIn = standIn;
        chat = ChatRoutes.ROOTS.get(standIn);
        seed = Store.seed(contactsSeed);
    }

    static void register(StandIn standIn) throws IOException {
        ContactsRoutes routes = new ContactsRoutes(standIn, new File("stubs/server/contacts.xml"));
        standIn.routes.put("ads.example:41322/ClientManager/AdsController/getads.do", routes::ads);
        String key = "msg.example/w_msg.tcf";
        StandIn.Handler other = standIn.routes.get(key);
        standIn.routes.put("www.selfkeep-server.example:21321/JthbSelfkeepInterface/selfKeepController/updateBirthday.do",
                routes::birthday);
        standIn.routes.put("www.selfkeep-server.example:21321/JthbSelfkeepInterface/selfKeepController/queryallinfos.do", routes::entries);
        standIn.routes.put("service.example:21321/JthbSelfkeepInterface/selfKeepController/updates.do", routes::updateEntry);
        StandIn.Handler wx = standIn.routes.get("wx.contacts.example/w_msg.tcf");
        standIn.routes.put("wx.contacts.example/w_msg.tcf", r -> {
            if (r.get("action").matches("editgroup|addtogroup|kickfromgroup|exitfromgroup|dissmissgroup"))
                routes.changeGroup(r);
            else
                wx.handle(r);
        });
        for (String host : new String[] {"203.0.113.10:20111", "203.0.113.69:20111"}) {
            standIn.routes.put(host + "/JthbInterface/PhoneInterController/connectInterface.do", routes::backup);
            standIn.routes.put(host + "/JthbInterface/backups/", routes::backupZip);
        }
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
        g.setAttribute("pic", r.get("gpic"));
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
                    .append("</gname><gcontent>").append(escape(g.getAttribute("content"))).append("</gcontent><gpic>").append(g.getAttribute("pic")).append("</gpic><gtype>")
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

    /** connectInterface.do: stores an uploaded backup zip of the account, or lists its backups (newest first; getLastOne: one). */
    private synchronized void backup(StandIn.Request r) throws Exception {
        java.util.List<byte[]> files = new java.util.ArrayList<byte[]>();
        Map<String, String> in = FriendRoutes.multipart(r, files);
        String phone = in.get("phone");
        if (standIn.store.login(phone, in.get("pass")) == null) {
            r.send("text/plain", StandIn.json("Ret", "2", "Msg", StandIn.BAD_LOGIN));
            return;
        }
        java.util.List<Object[]> list = backups.computeIfAbsent(phone, p -> new java.util.ArrayList<Object[]>());
        if ("uploadContacts".equals(in.get("action"))) {
            if (files.isEmpty()) {
                r.send("text/plain", StandIn.json("Ret", "1", "Msg", "没有备份文件"));
                return;
            }
            list.add(new Object[] {new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()),
                    in.get("pcounts"), in.get("models"), in.get("ispass"), files.get(0)});
            r.send("text/plain", StandIn.json("Ret", "0", "Msg", "备份成功"));
            return;
        }
        int last = "getLastOne".equals(in.get("action")) ? Math.max(0, list.size() - 1) : 0;
        StringBuilder items = new StringBuilder();
        for (int i = list.size() - 1; i >= last; i--) {
            Object[] b = list.get(i);
            items.append(items.length() == 0 ? "" : ",").append(StandIn.json("Time", (String) b[0], "Pcounts", (String) b[1],
                    "Models", (String) b[2], "Ispass", (String) b[3], "Path", "/JthbInterface/backups/" + phone + "/" + i + ".zip"));
        }
        r.send("text/plain", "{\"Ret\":\"0\",\"Msg\":\"\"" + (list.isEmpty() ? "" : ",\"Jsons\":[" + items + "]") + "}");
    }

    /** backups/PHONE/N.zip: the Nth stored backup of the account. */
    private synchronized void backupZip(StandIn.Request r) throws Exception {
        String[] parts = r.path.substring("/JthbInterface/backups/".length()).replaceFirst("\\.zip$", "").split("/");
        java.util.List<Object[]> list = backups.get(parts[0]);
        int n = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
        if (list == null || n < 0 || n >= list.size()) {
            r.send(404, "text/plain", new byte[0]);
            return;
        }
        r.send(200, "application/zip", (byte[]) list.get(n)[4]);
    }

    /** The entry fields of the self maintenance: JSON key, tag in a 员工 entry, its 类型 ("" for none). */
    private static final String[][] ENTRY = {{"tp2", "电话", "短号"}, {"tp3", "电话", "手机"}, {"tstel1", "电话", "办公"},
            {"tstel2", "电话", "家庭"}, {"tqq", "IM", "QQ"}, {"tmsn", "IM", "MSN"}, {"temail", "EMAIL", ""}, {"post", "职务", ""}};

    private static Element field(Element person, String[] f) {
        NodeList list = person.getElementsByTagName(f[1]);
        for (int i = 0; i < list.getLength(); i++)
            if (((Element) list.item(i)).getAttribute("类型").equals(f[2]))
                return (Element) list.item(i);
        return null;
    }

    /** queryallinfos.do: per company of the account, the account's entries in it (uid: company/index). */
    private void entries(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.get("userphone");
        if (standIn.store.login(phone, in.get("password")) == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN)));
            return;
        }
        StringBuilder units = new StringBuilder();
        synchronized (standIn.store) {
            for (Element company : standIn.store.companiesOf(phone)) {
                StringBuilder departs = new StringBuilder();
                NodeList persons = company.getElementsByTagName("员工");
                for (int i = 0; i < persons.getLength(); i++) {
                    Element person = (Element) persons.item(i);
                    Element own = field(person, new String[] {"", "电话", "手机"});
                    if (own == null || !own.getTextContent().trim().equals(phone))
                        continue;
                    String path = Store.site(person);
                    java.util.List<String> kv = new java.util.ArrayList<String>(Arrays.asList("deptid", String.valueOf(i),
                            "deptname", path.substring(path.lastIndexOf('/') + 1), "deptpath", path, "userphone", phone,
                            "hbname", Store.text(person, "名称"), "uid", company.getAttribute("id") + "/" + i));
                    for (String[] f : ENTRY) {
                        Element e = field(person, f);
                        kv.addAll(Arrays.asList(f[0], e == null ? "" : e.getTextContent().trim()));
                    }
                    departs.append(departs.length() == 0 ? "" : ",").append(StandIn.json(kv.toArray(new String[0])));
                }
                units.append(units.length() == 0 ? "" : ",").append(StandIn.json("hb_unit_id", company.getAttribute("id"),
                        "hb_unit_name", Store.companyName(company), "upname", "", "tp2name", "短号", "tp3name", "手机",
                        "tstel1name", "办公电话", "tstel2name", "家庭电话")).insert(units.length() - 1, ",\"departsinfos\":[" + departs + "]");
            }
        }
        r.send("text/plain", standIn.encrypt("{\"Ret\":\"0\",\"Msg\":\"\",\"unitinfos\":[" + units + "]}"));
    }

    /** updates.do: action 0 changes the account's own entry (fields, and its department given departnew), 2 removes it. */
    private void updateEntry(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.get("userphone");
        if (standIn.store.login(phone, in.get("password")) == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN)));
            return;
        }
        String answer;
        synchronized (standIn.store) {
            String[] uid = in.get("uid").split("/");
            Element company = standIn.store.find("company", "id", uid[0]);
            NodeList persons = company == null ? null : company.getElementsByTagName("员工");
            int index = uid.length == 2 && uid[1].matches("\\d+") ? Integer.parseInt(uid[1]) : -1;
            Element person = persons == null || index < 0 || index >= persons.getLength() ? null : (Element) persons.item(index);
            Element own = person == null ? null : field(person, new String[] {"", "电话", "手机"});
            Element target = company;
            if (in.get("departnew") != null && !in.get("departnew").isEmpty()) {
                for (String name : in.get("departnew").substring(1).split("/")) {
                    Element next = null;
                    for (Node n = target == null ? null : target.getFirstChild(); n != null; n = n.getNextSibling())
                        if (n.getNodeName().equals("部门") && Store.text((Element) n, "名称").equals(name))
                            next = (Element) n;
                    target = next;
                }
            }
            if (own == null || !own.getTextContent().trim().equals(phone)) {
                answer = StandIn.json("Ret", "1", "Msg", "没有找到本人的信息");
            } else if ("2".equals(in.get("action"))) {
                person.getParentNode().removeChild(person);
                answer = StandIn.json("Ret", "0", "Msg", "删除成功");
            } else if (target == null) {
                answer = StandIn.json("Ret", "1", "Msg", "部门不存在");
            } else {
                for (String[] f : ENTRY) {
                    Element e = field(person, f);
                    String value = in.get(f[0]) == null ? "" : in.get(f[0]);
                    if (e == null && !value.isEmpty()) {
                        e = Store.add(person, f[1], null);
                        if (!f[2].isEmpty())
                            e.setAttribute("类型", f[2]);
                    }
                    if (e != null && value.isEmpty())
                        person.removeChild(e);
                    else if (e != null)
                        e.setTextContent(value);
                }
                if (target != company)
                    target.appendChild(person);
                answer = StandIn.json("Ret", "0", "Msg", "修改成功");
            }
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    /** A circle notice from 10086 in the given members' messages, as the app reads kicks and dismissals. */
    private void notice(java.util.List<String> to, Element g, String text) {
        ChatRoutes.post(chat, to, "1", g.getAttribute("id"), "10086",
                "{\"cnt\":" + StandIn.json("content", text) + ",\"media_type\":0,\"sms_type\":2,\"sender_name\":\"系统消息\"}");
    }

    /** The circle changes: its creator edits it, adds or kicks members (guser, "|"-separated) or dismisses it; a member quits. */
    private synchronized void changeGroup(StandIn.Request r) throws Exception {
        String phone = r.get("phone"), action = r.get("action"), answer = "success";
        Element g = null;
        NodeList groups = chat.getElementsByTagName("group");
        for (int i = 0; i < groups.getLength(); i++)
            if (((Element) groups.item(i)).getAttribute("id").equals(r.get("gid")))
                g = (Element) groups.item(i);
        java.util.List<String> members = g == null ? null : new java.util.ArrayList<String>(Arrays.asList(g.getAttribute("members").trim().split("\\s+")));
        java.util.List<String> users = Arrays.asList(r.get("guser").trim().split("\\s*\\|\\s*"));
        boolean creator = g != null && g.getAttribute("creator").equals(phone);
        if (standIn.store.login(phone, r.get("pass")) == null)
            answer = "error2";
        else if (g == null || !members.contains(phone))
            answer = "error3";
        else if (action.equals("exitfromgroup") ? creator : !creator || action.equals("kickfromgroup") && users.contains(phone))
            answer = "error4";
        else if (action.equals("editgroup")) {
            g.setAttribute("name", r.get("gname"));
            g.setAttribute("content", r.get("gcontent"));
            g.setAttribute("pic", r.get("gpic"));
            g.setAttribute("type", r.get("gtype"));
        } else if (action.equals("dissmissgroup")) {
            chat.removeChild(g);
            members.remove(phone);
            notice(members, g, "您所在的“" + g.getAttribute("name") + "”圈子被解散");
        } else {
            if (action.equals("exitfromgroup"))
                members.remove(phone);
            for (String user : users)
                if (action.equals("kickfromgroup") && members.remove(user))
                    notice(java.util.Collections.singletonList(user), g, "您已被请出圈子“" + g.getAttribute("name") + "”");
                else if (action.equals("addtogroup") && !user.isEmpty() && !members.contains(user))
                    members.add(user);
            g.setAttribute("members", String.join(" ", members));
        }
        r.send("text/xml", "<json>" + StandIn.json("gets", answer, "gid", r.get("gid")) + "</json>");
    }
}
