// Stand-in routes of the news jobs: news.do of the group news (columns of each unit, a column's
// articles a page at a time, an article's page), of the company news channels (their list, a
// channel's items) and of the service managers of the account's units (getKFS), and the company
// apps list (i_getsa.tcf) with their icons, the recommendation of the app to colleagues (ShareController),
// a news channel's menu and its replies to what is sent (CustomMenuController, DES JSON), and the
// reading service's channel catalog of the find tab's news feed (XML), a channel's stories (JSON) and a story's page.
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class NewsRoutes {
    private static final int PAGE = 8;
    private static final String MENU = "192.168.1.47:8080/JthbNewsEXInterface/CustomMenuController/";
    private static final String SHARE = "www.share-server.example:41322/ClientManager/ShareController/";

    private final StandIn standIn;
    private final Element root;

    private NewsRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    static void register(StandIn standIn) throws IOException {
        NewsRoutes routes = new NewsRoutes(standIn, new File("stubs/server/news.xml"));
        for (String host : new String[] {"news.example:21321", "service.example:21321", "www.addressbook.example:21321"})
            standIn.routes.put(host + "/JthbNewsInterface/PhoneNewsController/news.do", routes::news);
        standIn.routes.put("www.appserver.example/i_getsa.tcf", routes::companyApps);
        standIn.routes.put("www.vendor.example/yupload/", routes::companyAppIcon);
        standIn.routes.put("wap.cmread.com/bbc/p/content/", routes::feedPage);
        standIn.routes.put(MENU + "queryMenu.do", routes::menu);
        standIn.routes.put(MENU + "autoReply.do", routes::autoReply);
        standIn.routes.put("wap.cmread.com/bbc/p/getChannelCatalog.jsp", routes::catalog);
        standIn.routes.put("wap.cmread.com/bbc/p/getChannelNews.jsp", routes::feedNews);
        standIn.routes.put(SHARE + "getChoice_ex.do", routes::choices);
        standIn.routes.put(SHARE + "shareworkmate.do", routes::shareWorkmates);
        standIn.routes.put("www.vendor.example:41322/ClientManager/ShareController/getChoice.do", routes::choices);
        standIn.routes.put("www.vendor.example:41322/ClientManager/ShareController/firstShare.do", routes::shareWorkmates);
        standIn.routes.put("www.contacts.example:41322/ClientManager/ShareController/shareworkmate.do", routes::shareWorkmates);
    }

    private static String button(Element b) {
        String o = StandIn.json("name", b.getAttribute("name"), "type", b.getAttribute("type"),
                b.getAttribute("type").equals("view") ? "url" : "key", b.getAttribute("value"));
        List<String> subs = new ArrayList<String>();
        for (Element sub : children(b, "sub"))
            subs.add(button(sub));
        return o.substring(0, o.length() - 1) + ",\"sub_button\":[" + String.join(",", subs) + "]}";
    }

    /** queryMenu.do: the channel's menu bar with its sub-menus. */
    void menu(StandIn.Request r) throws Exception {
        java.util.Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element channel = find("channel", "cid", in.get("cid"));
        List<String> buttons = new ArrayList<String>();
        if (standIn.store.login(in.get("phone"), in.get("password")) == null || channel == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN)));
            return;
        }
        for (Element b : children(channel, "button"))
            buttons.add(button(b));
        r.send("text/plain", standIn.encrypt("{\"button\":[" + String.join(",", buttons) + "]}"));
    }

    /** autoReply.do: the reply set for the keyword, else the channel's items whose title holds it, else its default reply. */
    void autoReply(StandIn.Request r) throws Exception {
        java.util.Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element channel = find("channel", "cid", in.get("cid"));
        if (standIn.store.login(in.get("phone"), in.get("password")) == null || channel == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("code", "3", "message", StandIn.BAD_LOGIN)));
            return;
        }
        String keywords = in.getOrDefault("keywords", "");
        String text = channel.getAttribute("reply");
        for (Element reply : children(channel, "reply"))
            if (reply.getAttribute("key").equals(keywords))
                text = reply.getTextContent();
        List<String> articles = new ArrayList<String>();
        for (Element item : children(channel, "item"))
            if (text.equals(channel.getAttribute("reply")) && !keywords.isEmpty() && item.getAttribute("atitle").contains(keywords))
                articles.add("{\"atype\":1," + StandIn.json("Title", item.getAttribute("atitle"), "Description",
                        item.getAttribute("asummary"), "PicUrl", "", "Url", item.getAttribute("aurl")).substring(1));
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        String data = articles.isEmpty()
                ? StandIn.json("Content", text, "CreateTime", now, "FromUserName", in.get("cid"), "MsgType", "text", "ToUserName", in.get("phone"))
                : StandIn.json("ArticleCount", String.valueOf(articles.size()), "Articles", "{\"item\":[" + String.join(",", articles) + "]}",
                        "CreateTime", now, "FromUserName", in.get("cid"), "MsgType", "news", "ToUserName", in.get("phone"));
        r.send("text/plain", standIn.encrypt(StandIn.json("code", "0", "message", "", "recTime", now, "data", data)));
    }

    /** getChannelCatalog.jsp: the feed's channels in their order, stamped with the catalog's last change. */
    void catalog(StandIn.Request r) throws Exception {
        Element feed = (Element) root.getElementsByTagName("feed").item(0);
        List<Element> channels = children(feed, "feedChannel");
        channels.sort((a, b) -> Integer.parseInt(a.getAttribute("order")) - Integer.parseInt(b.getAttribute("order")));
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><Response><displayType>1</displayType><timestamp>")
                .append(feed.getAttribute("timestamp")).append("</timestamp><ChannelList>");
        for (Element c : channels) {
            out.append("<Channel>");
            for (String tag : new String[] {"id", "isMyChannel", "channelName", "order", "url", "navigateID", "tip"})
                out.append('<').append(tag).append('>').append(c.getAttribute(tag)).append("</").append(tag).append('>');
            out.append("</Channel>");
        }
        r.send("text/xml", out.append("</ChannelList></Response>").toString());
    }

    /** getChannelNews.jsp: a page of the channel's stories, newest first, keyed by the channel id. */
    void feedNews(StandIn.Request r) throws Exception {
        String id = r.get("ChannelID");
        Element channel = find("feedChannel", "id", id);
        List<Element> stories = channel == null ? new ArrayList<Element>() : children(channel, "story");
        int size = Integer.parseInt(r.get("pagesize")), first = (Integer.parseInt(r.get("page")) - 1) * size;
        List<String> out = new ArrayList<String>();
        for (int i = stories.size() - 1 - first; i >= 0 && out.size() < size; i--) {
            Element e = stories.get(i);
            out.add("{\"type\":\"1\",\"extra\":[" + StandIn.json("newsid", e.getAttribute("newsid"), "detail_url", e.getAttribute("detail_url"),
                    "title", e.getAttribute("title"), "publish_time", e.getAttribute("publish_time"), "imgsrc", e.getAttribute("imgsrc"),
                    "headline", e.getAttribute("headline"), "source", e.getAttribute("source")) + "]}");
        }
        r.send("application/json", "{\"" + id + "\":[" + String.join(",", out) + "]}");
    }

    /** content/ID.html: the page of a feed story, its title, source and time above its text. */
    void feedPage(StandIn.Request r) throws Exception {
        Element story = find("story", "newsid", r.path.replaceFirst(".*/content/(\\d+)\\.html$", "$1"));
        if (story == null) {
            r.send(404, "text/html", new byte[0]);
            return;
        }
        r.send("text/html", "<html><head><title>" + story.getAttribute("title") + "</title></head><body><h3>"
                + story.getAttribute("title") + "</h3><p>" + story.getAttribute("source") + " " + story.getAttribute("publish_time")
                + "</p><p>" + story.getTextContent().trim() + "</p></body></html>");
    }

    /** yupload/NAME: the plain placeholder picture of a company app or link whose icon (yicon) is NAME. */
    void companyAppIcon(StandIn.Request r) throws Exception {
        boolean known = false;
        for (String tag : new String[] {"app", "url"})
            for (Element e : children(root, tag))
                known |= r.path.equals("/yupload/" + e.getAttribute("yicon"));
        r.sendPicture(known ? root.getElementsByTagName("appIcon").item(0) : null);
    }

    /**
     * getChoice_ex.do: colleagues of the account who have no account yet, ten after the given userid (their number);
     * getChoice.do (the first login's recommendation): all of them in the unit given by unitid.
     */
    void choices(StandIn.Request r) throws Exception {
        java.util.Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.get("username");
        if (standIn.store.login(phone, in.get("pass")) == null) {
            r.send("text/plain", standIn.encrypt(StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN)));
            return;
        }
        int after = in.get("userid") == null || in.get("userid").isEmpty() ? 0 : Integer.parseInt(in.get("userid"));
        List<String> out = new ArrayList<String>();
        int number = 0;
        boolean all = r.path.endsWith("/getChoice.do");
        for (Element company : standIn.store.companiesOf(phone)) {
            if (all && !company.getAttribute("id").equals(in.get("unitid")))
                continue;
            for (Element person : children(company, "员工")) {
                String cphone = Store.text(person, "电话");
                if (cphone.equals(phone) || standIn.store.account(cphone) != null || ++number <= after || !all && out.size() >= 10)
                    continue;
                out.add(StandIn.json("cname", Store.text(person, "名称"), "cphone", cphone, "path", Store.site(person),
                        "alpath", Store.companyName(company), "userid", String.valueOf(number)));
            }
        }
        r.send("text/plain", standIn.encrypt("{\"Ret\":\"0\",\"Msg\":\"\",\"Choice\":[" + String.join(",", out) + "]}"));
    }

    /** shareworkmate.do: records the recommendation to the given phones, answers the page to take part in. */
    synchronized void shareWorkmates(StandIn.Request r) throws Exception {
        java.util.Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phones = in.getOrDefault("phones", "");
        String answer;
        if (standIn.store.login(in.get("username"), in.get("pass")) == null) {
            answer = StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN);
        } else if (phones.isEmpty()) {
            answer = StandIn.json("Ret", "1", "Msg", "请选择要推荐的同事");
        } else {
            for (String to : phones.split(","))
                ((Element) root.appendChild(root.getOwnerDocument().createElement("shared"))).setAttribute("to", to);
            answer = StandIn.json("Ret", "0", "Msg", "已向" + phones.split(",").length + "位同事发送推荐",
                    "toCrush", "http://www.share-server.example:41322/act/crush.do?token=");
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    /** i_getsa.tcf?action=getapps: the company's apps and links, grouped by organisation, in XML. */
    void companyApps(StandIn.Request r) throws Exception {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        if (!r.get("action").equals("getapps") || standIn.store.login(r.get("phone"), r.get("pass")) == null) {
            r.send("text/xml", out.append("<gets>error</gets></root>").toString());
            return;
        }
        out.append("<gets>success</gets>");
        for (Element org : children(root, "org")) {
            out.append("<org><oname>").append(org.getAttribute("oname")).append("</oname>");
            for (Element app : children(org, "app"))
                out.append(xml("app", app, "yname", "ypname", "yicon", "yfile", "ycontent", "yurl"));
            for (Element url : children(org, "url"))
                out.append(xml("url", url, "uname", "yicon", "yurl"));
            out.append("</org>");
        }
        r.send("text/xml", out.append("</root>").toString());
    }

    private static String xml(String tag, Element e, String... attrs) {
        StringBuilder out = new StringBuilder("<" + tag + ">");
        for (String attr : attrs)
            out.append('<').append(attr).append('>').append(e.getAttribute(attr)).append("</").append(attr).append('>');
        return out.append("</").append(tag).append('>').toString();
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }

    private Element find(String tag, String attr, String value) {
        for (Element e : children(root, tag))
            if (e.getAttribute(attr).equals(value))
                return e;
        return null;
    }

    /** The items older than the given id (all when none), newest first, at most count of them. */
    private static List<String> page(List<Element> items, String idAttr, String before, int count, String... attrs) {
        List<String> out = new ArrayList<String>();
        for (int i = items.size() - 1; i >= 0 && out.size() < count; i--) {
            Element e = items.get(i);
            if (!before.isEmpty() && Integer.parseInt(e.getAttribute(idAttr)) >= Integer.parseInt(before))
                continue;
            String[] kv = new String[attrs.length * 2];
            for (int j = 0; j < attrs.length; j++) {
                kv[2 * j] = attrs[j];
                kv[2 * j + 1] = e.getAttribute(attrs[j]);
            }
            out.add(StandIn.json(kv));
        }
        return out;
    }

    void news(StandIn.Request r) throws Exception {
        String action = r.get("action");
        if (action.equals("viewNews")) {
            Element article = find("article", "aid", r.get("aid"));
            r.send("text/html", article == null ? "<html><body>文章不存在</body></html>"
                    : "<html><head><title>" + article.getAttribute("aname") + "</title></head><body><p>"
                            + article.getAttribute("abrief") + "</p></body></html>");
            return;
        }
        String json;
        if (standIn.store.login(r.get("phone"), r.get("password")) == null) {
            json = StandIn.json("gets", "error3", "emsg", StandIn.BAD_LOGIN);
        } else if (action.equals("getClasses")) {
            List<String> units = new ArrayList<String>();
            for (Element unit : children(root, "unit")) {
                List<String> columns = new ArrayList<String>();
                for (Element column : children(unit, "column"))
                    columns.add("{\"cid\":" + column.getAttribute("cid") + ",\"cname\":\"" + column.getAttribute("cname") + "\"}");
                units.add("{\"uid\":" + unit.getAttribute("uid") + ",\"uname\":\"" + unit.getAttribute("uname")
                        + "\",\"clist\":[" + String.join(",", columns) + "]}");
            }
            json = "{\"gets\":\"success\",\"emsg\":\"\",\"classlists\":[" + String.join(",", units) + "]}";
        } else if (action.equals("getNewsBelongC")) {
            Element column = find("column", "cid", r.get("cid"));
            List<String> list = column == null ? new ArrayList<String>()
                    : page(children(column, "article"), "aid", r.get("aid"), PAGE, "aid", "aname", "adate", "atype", "abrief", "apic");
            json = "{\"gets\":\"success\",\"emsg\":\"\",\"news\":[" + String.join(",", list) + "]}";
        } else if (action.equals("getNews")) {
            List<String> list = new ArrayList<String>();
            for (Element channel : children(root, "channel")) {
                List<Element> items = children(channel, "item");
                Element last = items.isEmpty() ? channel.getOwnerDocument().createElement("item") : items.get(items.size() - 1);
                list.add(StandIn.json("cid", channel.getAttribute("cid"), "cname", channel.getAttribute("cname"), "cpic", "",
                        "lastid", last.getAttribute("rid"), "lastdt", last.getAttribute("rdt"), "lasttitle", last.getAttribute("atitle")));
            }
            json = "{\"gets\":\"success\",\"emsg\":\"\",\"news\":[" + String.join(",", list) + "]}";
        } else if (action.equals("getKFS")) {
            List<String> units = new ArrayList<String>();
            for (Element company : standIn.store.companiesOf(r.get("phone"))) {
                List<String> kfs = new ArrayList<String>();
                for (Element k : children(root, "manager"))
                    if (k.getAttribute("unit").equals(company.getAttribute("id")))
                        kfs.add("{\"kid\":" + k.getAttribute("kid") + ",\"oid\":" + company.getAttribute("id") + ","
                                + StandIn.json("kname", k.getAttribute("kname"), "ktitle", k.getAttribute("ktitle"), "kphone",
                                        k.getAttribute("kphone"), "kpic", "", "korder", k.getAttribute("korder"), "qq", k.getAttribute("qq"),
                                        "email", k.getAttribute("email"), "phone2", k.getAttribute("phone2")).substring(1));
                units.add("{\"uid\":" + company.getAttribute("id") + ",\"uname\":\"" + Store.companyName(company)
                        + "\",\"kfs\":[" + String.join(",", kfs) + "]}");
            }
            json = "{\"gets\":\"success\",\"emsg\":\"\",\"unitlist\":[" + String.join(",", units) + "]}";
        } else if (action.equals("newslist")) {
            Element channel = find("channel", "cid", r.get("cid"));
            int count = r.get("pageSize").isEmpty() ? 15 : Integer.parseInt(r.get("pageSize"));
            List<String> list = channel == null ? new ArrayList<String>()
                    : page(children(channel, "item"), "rid", r.get("rid"), count, "rid", "rdt", "rtype", "atitle", "asummary", "aurl");
            json = "{\"gets\":\"success\",\"emsg\":\"\",\"news\":[" + String.join(",", list) + "]}";
        } else {
            json = StandIn.json("gets", "error", "emsg", "未知请求");
        }
        r.send("text/xml", "<json>" + json + "</json>");
    }
}
