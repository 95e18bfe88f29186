// Stand-in routes of the public accounts (pubaccount/appnew and pubaccount/app): categories, account
// search and detail, following, the followed list and its news badges, news, menu buttons and the
// replies to what the user sends. Requests carry params = DES(JSON); replies are DES(JSON).
package server;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the public-account routes from an XML tree seeded once at registration, and every handler
 * is synchronized on the one instance, so changes to that tree reach later requests in order. Each
 * handler decrypts the params field into a flat map, finds accounts by a linear scan on their id
 * attribute, builds JSON by string concatenation and encrypts the reply. Follows are stored as
 * follow elements keyed by phone and accountId. An account's lastNewsId is the largest numeric id
 * among its news children, or "0" if it has none.
 */
final class PublicRoutes {
    private static final String NEW = "203.0.113.10:8181/pubaccount/appnew/";
    private static final String OLD = "203.0.113.10:8181/pubaccount/app/";

    private final StandIn standIn;
    private final Element root;

    private PublicRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    static void register(StandIn standIn) throws IOException {
        PublicRoutes routes = new PublicRoutes(standIn, new File("stubs/server/public.xml"));
        standIn.routes.put(NEW + "findTypes.action", routes::types);
        standIn.routes.put(NEW + "findAccounts.action", routes::accounts);
        standIn.routes.put(NEW + "findConcerned.action", routes::concerned);
        standIn.routes.put(NEW + "findHasNews.action", routes::hasNews);
        standIn.routes.put(NEW + "findAccountById.action", routes::account);
        standIn.routes.put(NEW + "addConcern.action", routes::follow);
        standIn.routes.put(NEW + "cancelConcern.action", routes::follow);
        standIn.routes.put(NEW + "findNews.action", routes::news);
        standIn.routes.put(OLD + "findButtons.action", routes::buttons);
        standIn.routes.put(OLD + "sendTextMsg.action", routes::message);
    }

    private Element account(String id) {
        for (Element a : Store.children(root, "account"))
            if (a.getAttribute("id").equals(id))
                return a;
        return null;
    }

    private boolean follows(String phone, String id) {
        for (Element f : Store.children(root, "follow"))
            if (f.getAttribute("phone").equals(phone) && f.getAttribute("accountId").equals(id))
                return true;
        return false;
    }

    private static String lastNewsId(Element account) {
        String last = "0";
        for (Element n : Store.children(account, "news"))
            if (Integer.parseInt(n.getAttribute("id")) > Integer.parseInt(last))
                last = n.getAttribute("id");
        return last;
    }

    private String item(Element a, String phone) {
        return StandIn.json("id", a.getAttribute("id"), "name", a.getAttribute("name"), "brief", a.getAttribute("brief"),
                "icon", a.getAttribute("icon"), "state", follows(phone, a.getAttribute("id")) ? "1" : "0",
                "lastNewsId", lastNewsId(a));
    }

    private Map<String, String> in(StandIn.Request r) throws Exception {
        return StandIn.fields(standIn.decrypt(r.get("params")));
    }

    private void reply(StandIn.Request r, String json) throws Exception {
        r.send("text/plain", standIn.encrypt(json));
    }

    /** findTypes: the account categories. */
    synchronized void types(StandIn.Request r) throws Exception {
        List<String> types = new ArrayList<String>();
        for (Element t : Store.children(root, "type"))
            types.add(StandIn.json("id", t.getAttribute("id"), "name", t.getAttribute("name")));
        reply(r, "{\"code\":\"0\",\"types\":[" + String.join(",", types) + "]}");
    }

    /** findAccounts: the followed accounts (keywords 已关注), or those of a category, or those matching a keyword. */
    synchronized void accounts(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        String phone = in.getOrDefault("phone", "");
        String keywords = in.getOrDefault("keywords", "");
        String type = in.getOrDefault("typeId", "");
        List<String> datas = new ArrayList<String>();
        for (Element a : Store.children(root, "account")) {
            boolean match = keywords.equals("已关注") ? follows(phone, a.getAttribute("id"))
                    : !keywords.isEmpty() && !keywords.equals(typeName(type)) ? a.getAttribute("name").contains(keywords)
                    : a.getAttribute("typeId").equals(type);
            if (match)
                datas.add(item(a, phone));
        }
        int rows = Integer.parseInt(in.getOrDefault("rows", "10"));
        reply(r, "{\"code\":\"0\",\"datas\":[" + String.join(",", datas.subList(0, Math.min(rows, datas.size()))) + "]}");
    }

    private String typeName(String id) {
        for (Element t : Store.children(root, "type"))
            if (t.getAttribute("id").equals(id))
                return t.getAttribute("name");
        return null;
    }

    /** findConcerned: the accounts the phone follows. */
    synchronized void concerned(StandIn.Request r) throws Exception {
        String phone = in(r).getOrDefault("phone", "");
        List<String> datas = new ArrayList<String>();
        for (Element a : Store.children(root, "account"))
            if (follows(phone, a.getAttribute("id")))
                datas.add(item(a, phone));
        reply(r, "{\"code\":\"0\",\"datas\":[" + String.join(",", datas) + "]}");
    }

    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");

    /** findHasNews: for each {accountId, lastNewsId} asked, whether the account has newer news. */
    synchronized void hasNews(StandIn.Request r) throws Exception {
        String text = standIn.decrypt(r.get("params"));
        List<String> list = new ArrayList<String>();
        int from = text.indexOf("\"idList\"");
        Matcher m = OBJECT.matcher(from < 0 ? "" : text.substring(from));
        while (m.find()) {
            Map<String, String> asked = StandIn.fields(m.group());
            Element a = account(asked.get("accountId"));
            boolean newer = a != null && Integer.parseInt(lastNewsId(a)) > Integer.parseInt(asked.getOrDefault("lastNewsId", "0"));
            list.add(StandIn.json("accountId", asked.get("accountId"), "hasNew", newer ? "true" : "false"));
        }
        reply(r, "{\"code\":\"0\",\"message\":\"\",\"hasNewList\":[" + String.join(",", list) + "]}");
    }

    /** findAccountById: one account; "account" is itself a JSON string. */
    synchronized void account(StandIn.Request r) throws Exception {
        Element a = account(in(r).get("accountId"));
        if (a == null) {
            reply(r, StandIn.json("code", "40004", "message", "账号不存在"));
            return;
        }
        String account = StandIn.json("id", a.getAttribute("id"), "name", a.getAttribute("name"),
                "accountName", a.getAttribute("accountName"), "brief", a.getAttribute("brief"), "icon", a.getAttribute("icon"));
        reply(r, StandIn.json("code", "0", "account", account));
    }

    /** addConcern / cancelConcern: adds or removes the phone's follow of the account. */
    synchronized void follow(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        String phone = in.getOrDefault("phone", "");
        String id = in.getOrDefault("accountId", "");
        boolean add = r.path.endsWith("addConcern.action");
        if (account(id) == null || phone.isEmpty() || add == follows(phone, id)) {
            reply(r, StandIn.json("code", "40003", "message", add ? "已关注该账号" : "未关注该账号"));
            return;
        }
        if (add) {
            Element f = Store.add(root, "follow", null);
            f.setAttribute("phone", phone);
            f.setAttribute("accountId", id);
        } else {
            for (Element f : Store.children(root, "follow"))
                if (f.getAttribute("phone").equals(phone) && f.getAttribute("accountId").equals(id))
                    root.removeChild(f);
        }
        reply(r, StandIn.json("code", "0", "message", add ? "关注成功" : "取消关注成功"));
    }

    /** findNews: the account's news after startId, oldest first. */
    synchronized void news(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        Element a = account(in.get("accountId"));
        int start = Integer.parseInt(in.getOrDefault("startId", "0").isEmpty() ? "0" : in.get("startId"));
        List<String> datas = new ArrayList<String>();
        if (a != null) {
            for (Element n : Store.children(a, "news")) {
                if (Integer.parseInt(n.getAttribute("id")) > start) {
                    String o = StandIn.json("id", n.getAttribute("id"), "title", n.getAttribute("title"),
                            "subtitle", n.getAttribute("subtitle"), "brief", n.getAttribute("brief"), "image", n.getAttribute("image"),
                            "url", n.getAttribute("url"), "createTime", n.getAttribute("createTime"), "showType", n.getAttribute("showType"));
                    datas.add(o.substring(0, o.length() - 1) + ",\"childrens\":[]}");
                }
            }
        }
        reply(r, "{\"code\":\"0\",\"datas\":[" + String.join(",", datas) + "]}");
    }

    private static String button(Element b) {
        String o = StandIn.json("cid", b.getAttribute("cid"), "cfid", b.getAttribute("cfid"), "name", b.getAttribute("name"),
                "type", b.getAttribute("type"), "url", b.getAttribute("url"), "key", b.getAttribute("key"));
        List<String> subs = new ArrayList<String>();
        for (Element s : Store.children(b, "button"))
            subs.add(button(s));
        return o.substring(0, o.length() - 1) + ",\"sub_button\":[" + String.join(",", subs) + "]}";
    }

    /** findButtons: the account's menu bar with its sub-menus. */
    synchronized void buttons(StandIn.Request r) throws Exception {
        Element a = account(in(r).get("accountId"));
        List<String> types = new ArrayList<String>();
        if (a != null)
            for (Element b : Store.children(a, "button"))
                types.add(button(b));
        reply(r, "{\"code\":\"0\",\"types\":[" + String.join(",", types) + "]}");
    }

    /** sendTextMsg: the account's answer to the text or menu key sent: the reply configured for it, else its default. */
    synchronized void message(StandIn.Request r) throws Exception {
        Map<String, String> in = in(r);
        Element a = account(in.get("accountId"));
        if (a == null) {
            reply(r, StandIn.json("code", "40004", "message", "账号不存在"));
            return;
        }
        String sent = in.getOrDefault("message", "");
        String answer = a.getAttribute("reply");
        for (Element k : Store.children(a, "reply"))
            if (sent.contains(k.getAttribute("key")))
                answer = k.getTextContent();
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String data = StandIn.json("Content", answer, "CreateTime", now, "FromUserName", a.getAttribute("id"),
                "MsgType", "text", "ToUserName", in.getOrDefault("phone", ""));
        reply(r, StandIn.json("code", "0", "message", "", "recTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "data", data));
    }
}
