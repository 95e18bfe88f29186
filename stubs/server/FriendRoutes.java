// Stand-in endpoints of the friend circle: units of the account, the posts of a unit or a person,
// a post's detail, likes, comments, deletes, the replies to one's posts and publishing (text,
// photos, shared links). Queries are DES-encrypted JSON in "params" and most answers are encrypted
// the same way; comments and uploads answer in plain JSON, as the app reads them. Posts come from
// friend.xml; names come from the companies of backend.xml.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class FriendRoutes {
    private static final String BASE = "friendcircle.example:20111/jthbFriendCircleInterface";
    private final StandIn standIn;
    private final Element root;
    private int lastId;

    private FriendRoutes(StandIn standIn, Element root) {
        this.standIn = standIn;
        this.root = root;
        for (Element e : all(root, null)) {
            if (e.hasAttribute("id")) {
                lastId = Math.max(lastId, Integer.parseInt(e.getAttribute("id")));
            }
        }
    }

    /** Registers the friend circle's routes on the stand-in, with their posts from stubs/server/friend.xml. */
    static void register(StandIn s) throws IOException {
        FriendRoutes f;
        try {
            f = new FriendRoutes(s, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("stubs/server/friend.xml")).getDocumentElement());
        } catch (Exception e) {
            throw new IOException(e);
        }
        s.routes.put(BASE + "/PhoneInterController/friendCircleDownloadex.do", f::download);
        s.routes.put(BASE + "/PhoneInterController/friendCircleUpload.do", f::upload);
        s.routes.put(BASE + "/PhoneInterController/uploadShare.do", f::uploadShare);
        s.routes.put(BASE + "/PushServiceController/queryReplyInfoex.do", f::replies);
    }

    private static List<Element> all(Element parent, String tag) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (tag == null) {
                    list.addAll(all((Element) n, null));
                }
                if (tag == null || n.getNodeName().equals(tag)) {
                    list.add((Element) n);
                }
            }
        }
        return list;
    }

    private Element post(String id) {
        for (Element p : all(root, "post")) {
            if (p.getAttribute("id").equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The name a phone has in the companies of the store, or the phone itself. */
    private String name(String phone) {
        for (Element company : standIn.store.companiesOf(phone)) {
            return Store.text(Store.person(company, phone), "名称");
        }
        return phone;
    }

    private String unitName(String unit) {
        Element company = standIn.store.find("company", "id", unit);
        return company == null ? "" : Store.companyName(company);
    }

    private static String q(String s) {
        return FindRoutes.quote(s);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    /** A post as the app's parsers read it, seen by the account "me". */
    private String postJson(Element p, String me) {
        StringBuilder images = new StringBuilder();
        for (Element i : all(p, "image")) {
            images.append(images.length() > 0 ? "," : "").append("{\"ipagePath\":").append(q(i.getAttribute("path"))).append('}');
        }
        StringBuilder comments = new StringBuilder();
        for (Element c : all(p, "comment")) {
            String parent = c.getAttribute("parent");
            Element pc = null;
            for (Element o : all(p, "comment")) {
                if (o.getAttribute("id").equals(parent)) {
                    pc = o;
                }
            }
            comments.append(comments.length() > 0 ? "," : "").append("{\"commentid\":").append(q(c.getAttribute("id")))
                    .append(",\"publishId\":").append(q(p.getAttribute("id")))
                    .append(",\"commentPhone\":").append(q(c.getAttribute("phone")))
                    .append(",\"commentname\":").append(q(name(c.getAttribute("phone"))))
                    .append(",\"commentContent\":").append(q(c.getAttribute("text")))
                    .append(",\"commentParentId\":").append(q(parent))
                    .append(",\"commentParentPhone\":").append(q(pc == null ? "" : pc.getAttribute("phone")))
                    .append(",\"commentParentName\":").append(q(pc == null ? "" : name(pc.getAttribute("phone")))).append('}');
        }
        StringBuilder supports = new StringBuilder();
        boolean mine = false;
        List<Element> likes = all(p, "support");
        for (Element s : likes) {
            mine |= s.getAttribute("phone").equals(me);
            supports.append(supports.length() > 0 ? "," : "").append("{\"unitid\":").append(q(p.getAttribute("unit")))
                    .append(",\"unitname\":").append(q(unitName(p.getAttribute("unit"))))
                    .append(",\"supportPhone\":").append(q(s.getAttribute("phone")))
                    .append(",\"supportName\":").append(q(name(s.getAttribute("phone")))).append('}');
        }
        String phone = p.getAttribute("phone");
        return "{\"publishId\":" + q(p.getAttribute("id")) + ",\"publishName\":" + q(name(phone))
                + ",\"phoneNumber\":" + q(phone) + ",\"headImageurl\":" + q(phone + ".png")
                + ",\"textContent\":" + q(p.getAttribute("text")) + ",\"publishAddress\":\"\""
                + ",\"dateTime\":" + q(p.getAttribute("time")) + ",\"supportCount\":" + q(String.valueOf(likes.size()))
                + ",\"isSupport\":" + q(mine ? "ok" : "cancel") + ",\"thePhone\":" + q(me) + ",\"theName\":" + q(name(me))
                + ",\"specialtype\":" + q(p.getAttribute("special"))
                + (images.length() > 0 ? ",\"imageList\":[" + images + "]" : "")
                + (comments.length() > 0 ? ",\"commentInfoList\":[" + comments + "]" : "")
                + (likes.isEmpty() ? "" : ",\"supportList\":[" + supports + "]") + "}";
    }

    /** Comments of others on the account's posts in a unit, newest first. */
    private List<Element[]> repliesTo(String phone, String unit) {
        List<Element[]> list = new ArrayList<Element[]>();
        for (Element p : all(root, "post")) {
            if (p.getAttribute("phone").equals(phone) && p.getAttribute("unit").equals(unit)) {
                for (Element c : all(p, "comment")) {
                    if (!c.getAttribute("phone").equals(phone)) {
                        list.add(new Element[] {p, c});
                    }
                }
            }
        }
        list.sort((a, b) -> Integer.parseInt(b[1].getAttribute("id")) - Integer.parseInt(a[1].getAttribute("id")));
        return list;
    }

    private void answer(StandIn.Request r, String json) throws Exception {
        r.send("text/plain", standIn.encrypt(json));
    }

    /** friendCircleDownloadex.do: units, post pages, a post's detail, likes and deletes. */
    synchronized void download(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String action = in.getOrDefault("action", "").trim();
        String phone = in.getOrDefault("phone", "");
        String unit = in.getOrDefault("uid", "");
        if (action.equals("GetPersonPublishComment") || action.equals("FriendCircleDetail")) {
            // these carry the phone of the person shown, and no password
            if (standIn.store.account(phone) == null && standIn.store.companiesOf(phone).isEmpty()) {
                answer(r, StandIn.json("Ret", "1", "Msg", "无此用户"));
                return;
            }
        } else if (standIn.store.login(phone, in.get("password")) == null) {
            answer(r, StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN));
            return;
        }
        if (action.equals("GetPersonUnits")) {
            StringBuilder units = new StringBuilder();
            for (Element company : standIn.store.companiesOf(phone)) {
                units.append(units.length() > 0 ? "," : "").append("{\"unitid\":").append(q(company.getAttribute("id")))
                        .append(",\"unitname\":").append(q(Store.companyName(company))).append('}');
            }
            answer(r, "{\"Ret\":\"0\",\"Msg\":\"\",\"unitsList\":[" + units + "]}");
        } else if (action.equals("GetFriendPublishComment") || action.equals("GetPersonPublishComment")) {
            // a page of the unit's (or the person's) posts older than the cursor; pageIndex is its size
            boolean person = action.equals("GetPersonPublishComment");
            String cursor = in.getOrDefault("publishId", "");
            int size = Integer.parseInt(in.getOrDefault("pageIndex", "8"));
            List<Element> posts = new ArrayList<Element>();
            for (Element p : all(root, "post")) {
                if (p.getAttribute("unit").equals(unit) && (!person || p.getAttribute("phone").equals(phone))
                        && (cursor.isEmpty() || cursor.equals("null")
                                || Integer.parseInt(p.getAttribute("id")) < Integer.parseInt(cursor))) {
                    posts.add(p);
                }
            }
            posts.sort((a, b) -> Integer.parseInt(b.getAttribute("id")) - Integer.parseInt(a.getAttribute("id")));
            StringBuilder list = new StringBuilder();
            for (Element p : posts.subList(0, Math.min(size, posts.size()))) {
                list.append(list.length() > 0 ? "," : "").append(postJson(p, phone));
            }
            answer(r, "{\"Ret\":\"0\",\"Msg\":\"\",\"unitid\":" + q(unit) + ",\"relativeCount\":"
                    + q(String.valueOf(repliesTo(phone, unit).size()))
                    + (list.length() > 0 ? ",\"personinfoList\":[" + list + "]" : "") + "}");
        } else if (action.equals("FriendCircleDetail")) {
            Element p = post(in.getOrDefault("publishId", ""));
            answer(r, p == null ? StandIn.json("Ret", "1", "Msg", "该动态已删除")
                    : "{\"Ret\":\"0\",\"Msg\":\"\",\"unitid\":" + q(p.getAttribute("unit")) + ",\"friendInfoDetailt\":["
                            + postJson(p, phone) + "]}");
        } else if (action.equals("SupportPublishInfo")) {
            Element p = post(in.getOrDefault("publishId", ""));
            if (p == null) {
                answer(r, StandIn.json("Ret", "1", "Msg", "该动态已删除"));
                return;
            }
            boolean like = in.getOrDefault("isSupport", "").equals("ok");
            Element mine = null;
            for (Element s : all(p, "support")) {
                if (s.getAttribute("phone").equals(phone)) {
                    mine = s;
                }
            }
            if (like && mine == null) {
                Element s = root.getOwnerDocument().createElement("support");
                s.setAttribute("phone", phone);
                p.appendChild(s);
            } else if (!like && mine != null) {
                p.removeChild(mine);
            }
            answer(r, StandIn.json("Ret", "0", "Msg", like ? "点赞成功" : "已取消赞", "isSupport", like ? "ok" : "cancel",
                    "supportCount", String.valueOf(all(p, "support").size()), "theName", name(phone), "thePhone", phone));
        } else if (action.equals("deleteFriendInfo")) {
            Element p = post(in.getOrDefault("publishId", ""));
            boolean own = p != null && p.getAttribute("phone").equals(phone);
            if (own) {
                root.removeChild(p);
            }
            answer(r, StandIn.json("Ret", own ? "0" : "1", "Msg", own ? "删除成功" : "无权删除"));
        } else if (action.equals("deleteCommentInfo")) {
            Element p = post(in.getOrDefault("publishId", ""));
            Element c = null;
            for (Element o : p == null ? new ArrayList<Element>() : all(p, "comment")) {
                if (o.getAttribute("id").equals(in.get("commentId"))) {
                    c = o;
                }
            }
            // the comment's author or the post's author may delete it
            boolean allowed = c != null && (c.getAttribute("phone").equals(phone) || p.getAttribute("phone").equals(phone));
            if (allowed) {
                p.removeChild(c);
            }
            answer(r, StandIn.json("Ret", allowed ? "0" : "1", "Msg", allowed ? "删除成功" : "无权删除"));
        } else {
            answer(r, StandIn.json("Ret", "1", "Msg", "unknown action " + action));
        }
    }

    /** The text fields and the files of a multipart/form-data body. */
    static Map<String, String> multipart(StandIn.Request r, List<byte[]> files) {
        Map<String, String> fields = new java.util.HashMap<String, String>();
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        String body = new String(r.body, ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?").matcher(part);
            if (head < 0 || !m.find()) {
                continue;
            }
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (m.group(2) != null) {
                files.add(data.getBytes(ISO_8859_1));
            } else {
                fields.put(m.group(1), new String(data.getBytes(ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** friendCircleUpload.do: comments (a form) and new posts (multipart), answered in plain JSON. */
    synchronized void upload(StandIn.Request r) throws Exception {
        List<byte[]> files = new ArrayList<byte[]>();
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> in = type != null && type.startsWith("multipart/") ? multipart(r, files) : r.params;
        String phone = in.getOrDefault("phone", "");
        if (standIn.store.login(phone, in.get("pass")) == null) {
            r.send("text/plain", StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN));
            return;
        }
        String action = in.getOrDefault("action", "");
        if (action.equals("commentText")) {
            Element p = post(in.getOrDefault("pid", ""));
            if (p == null) {
                r.send("text/plain", StandIn.json("Ret", "1", "Msg", "该动态已删除"));
                return;
            }
            Element c = root.getOwnerDocument().createElement("comment");
            String id = newId();
            c.setAttribute("id", id);
            c.setAttribute("phone", phone);
            c.setAttribute("text", in.getOrDefault("text", ""));
            c.setAttribute("parent", in.getOrDefault("cid", ""));
            p.appendChild(c);
            r.send("text/plain", StandIn.json("Ret", "0", "Msg", "评论成功", "cid", id, "cname", name(phone)));
        } else if (action.equals("PublishText") || action.equals("PublishImage") || action.equals("ShareText")) {
            // "uid" names the units the post goes to, separated by commas
            for (String unit : in.getOrDefault("uid", "").split(",")) {
                Element p = root.getOwnerDocument().createElement("post");
                p.setAttribute("id", newId());
                p.setAttribute("unit", unit);
                p.setAttribute("phone", phone);
                p.setAttribute("time", now());
                p.setAttribute("text", in.getOrDefault("text", ""));
                p.setAttribute("special", in.getOrDefault("specialtype", ""));
                for (int i = 0; i < files.size(); i++) {
                    Element image = root.getOwnerDocument().createElement("image");
                    image.setAttribute("path", "/upload/" + p.getAttribute("id") + "_" + i + ".jpg");
                    image.setAttribute("size", String.valueOf(files.get(i).length));
                    p.appendChild(image);
                }
                root.appendChild(p);
            }
            r.send("text/plain", StandIn.json("Ret", "0", "Msg", "发送成功", "filelocation", ""));
        } else {
            r.send("text/plain", StandIn.json("Ret", "1", "Msg", "unknown action " + action));
        }
    }

    /** uploadShare.do: keeps a shared image and answers with the path it has on the server. */
    synchronized void uploadShare(StandIn.Request r) throws Exception {
        List<byte[]> files = new ArrayList<byte[]>();
        Map<String, String> in = multipart(r, files);
        if (standIn.store.login(in.getOrDefault("phone", ""), in.get("pass")) == null) {
            r.send("text/plain", StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN));
        } else if (files.isEmpty()) {
            r.send("text/plain", StandIn.json("Ret", "1", "Msg", "没有图片"));
        } else {
            r.send("text/plain", StandIn.json("Ret", "0", "Msg", "上传成功", "filelocation", "/upload/share/" + newId() + ".jpg"));
        }
    }

    /** queryReplyInfoex.do: others' comments on the account's posts, a page older than "rid". */
    synchronized void replies(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.getOrDefault("phone", "");
        if (standIn.store.login(phone, in.get("password")) == null) {
            answer(r, StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN));
            return;
        }
        String unit = in.getOrDefault("uid", "");
        String rid = in.getOrDefault("rid", "");
        StringBuilder list = new StringBuilder();
        int n = 0;
        for (Element[] pc : repliesTo(phone, unit)) {
            if ((rid.isEmpty() || Integer.parseInt(pc[1].getAttribute("id")) < Integer.parseInt(rid)) && n++ < 8) {
                String post = postJson(pc[0], phone);
                String who = pc[1].getAttribute("phone");
                list.append(list.length() > 0 ? "," : "").append(post, 0, post.length() - 1)
                        .append(",\"raction\":\"comment\",\"rphone\":").append(q(who))
                        .append(",\"replyHeadUrl\":").append(q(who + ".png"))
                        .append(",\"rrealname\":").append(q(name(who)))
                        .append(",\"rcid\":").append(q(pc[1].getAttribute("id")))
                        .append(",\"rcContent\":").append(q(pc[1].getAttribute("text")))
                        .append(",\"rctime\":").append(q(pc[0].getAttribute("time")))
                        .append(",\"rid\":").append(q(pc[1].getAttribute("id"))).append('}');
            }
        }
        answer(r, "{\"Ret\":\"0\",\"Msg\":\"\",\"unitid\":" + q(unit) + ",\"personinfoList\":[" + list + "]}");
    }
}
