// Stand-in of the company backend the app calls over HTTP: answers as the JVM's HTTP proxy
// (http.proxyHost/http.proxyPort), routing each request on its host and path to a handler that
// works on the Store. Start: java -cp <classes and zip4j> server.StandIn [port] [seed file].
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StandIn implements HttpHandler {
    static final String BAD_LOGIN = "用户名或密码无效";

    interface Handler {
        void handle(Request r) throws Exception;
    }

    /** One request: its host ("name" or "name:port"), its path, and its query and form fields. */
    static final class Request {
        final HttpExchange exchange;
        final String host;
        final String path;
        final Map<String, String> params = new HashMap<String, String>();
        byte[] body;

        Request(HttpExchange exchange, String host, String path) {
            this.exchange = exchange;
            this.host = host;
            this.path = path;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        void send(int status, String type, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            exchange.getResponseBody().write(data);
        }

        void send(String type, String text) throws IOException {
            send(200, type + "; charset=utf-8", text.getBytes(UTF_8));
        }

        /** A seed's plain placeholder picture (its Base64 text) as a PNG; 404 for none. */
        void sendPicture(Node picture) throws IOException {
            send(picture == null ? 404 : 200, "image/png",
                    picture == null ? new byte[0] : Base64.getMimeDecoder().decode(picture.getTextContent().trim()));
        }
    }

    final Store store;
    final HttpServer server;
    final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();

    public static void main(String[] args) throws Exception {
        StandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "stubs/server/backend.xml");
        System.out.println("-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port());
    }

    /** Starts the stand-in on a local port (0: a free one) with the store seeded from a file. */
    public static StandIn start(int port, String seed) throws Exception {
        return new StandIn(new Store(new File(seed)), port);
    }

    StandIn(Store store, int port) throws IOException {
        this.store = store;
        routes.put("www.addressbook.example/getsa.tcf", this::companies);
        routes.put("www.addressbook.example/getsg.tcf", this::frequent);
        routes.put("www.addressbook.example/books/", this::companyZip);
        routes.put("*/uploadhead/", this::headImage); // the callers name several hosts
        routes.put("wx.contacts.example/w_msg.tcf", this::heads);
        routes.put("wx.contacts.example/w_uphead.tcf", this::uploadHead);
        routes.put("www.groupbook.example/w_wall.tcf", this::wall);
        routes.put("www.contacts.example:21321/JthbSelfkeepInterface/selfKeepController/getMyInfos.do", this::myInfo);
        routes.put("www.contacts-server.example:41324/yyt/Jthbweb", this::token);
        routes.put("service.example:21321/JthbSelfkeepInterface/messageController/", this::password);
        routes.put("www.update-server.example/versa.tcf", this::releases);
        routes.put("www.vendor.example/CmccContacts.apk", this::newestPackage);
        routes.put("www.contacts-server.example/feedback.tcf", this::feedback);
        routes.put("203.0.113.10:8080/WebService/APPAPI.asmx", this::soapFeedback);
        ScoreRoutes.register(this);
        StoreRoutes.register(this);
        NewsRoutes.register(this);
        FindRoutes.register(this);
        DialSmsRoutes.register(this);
        MeetingRoutes.register(this);
        PublicRoutes.register(this);
        FriendRoutes.register(this);
        ChatRoutes.register(this);
        ContactsRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            // a proxied request line carries the absolute URL; a direct one leaves the host in Host
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getAuthority() : exchange.getRequestHeaders().getFirst("Host");
            Request r = new Request(exchange, host.replaceFirst(":80$", ""), uri.getRawPath().replaceAll("/+", "/"));
            r.body = exchange.getRequestBody().readAllBytes();
            parseForm(uri.getRawQuery(), r.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, UTF_8), r.params);
            }
            Handler handler = route(r);
            if (handler == null) {
                r.send(404, "text/plain", ("no endpoint " + r.host + r.path).getBytes(UTF_8));
            } else {
                handler.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    Handler route(Request r) {
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            int slash = key.indexOf('/');
            String host = key.substring(0, slash);
            String path = key.substring(slash);
            if ((host.equals("*") || host.equalsIgnoreCase(r.host))
                    && (r.path.equals(path) || path.endsWith("/") && r.path.startsWith(path))) {
                return route.getValue();
            }
        }
        return null;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    // ---- the address book: companies list, frequent contacts, each company's zip ----

    /** getsa.tcf: the companies of the account, with their data versions (and files when downloading). */
    void companies(Request r) throws Exception {
        boolean download = r.get("action").equals("addressbooks");
        if (!download && !r.get("action").equals("getversion")) {
            r.send(404, "text/plain", new byte[0]);
            return;
        }
        String phone = r.get("phone");
        if (store.login(phone, r.get("pass")) == null) {
            r.send("text/plain", "error2:" + BAD_LOGIN);
            return;
        }
        Document doc = Store.book("gets", "success");
        Element list = Store.add(doc.getDocumentElement(), "olist", null);
        for (Element company : store.companiesOf(phone)) {
            Element person = Store.person(company, phone);
            Element unit = Store.add(list, "单位", null);
            Store.add(unit, "编号", company.getAttribute("id"));
            Store.add(unit, "名称", Store.companyName(company));
            Store.add(unit, "时间", company.getAttribute("date"));
            if (download) {
                Store.add(unit, "文件", "books/" + company.getAttribute("id") + ".zip");
            }
            Store.add(unit, "部门", Store.site(person));
            Store.add(unit, "姓名", Store.text(person, "名称"));
            Store.add(unit, "类型", company.getAttribute("type"));
        }
        r.send("text/xml", Store.xml(doc));
    }

    /** getsg.tcf: the account's frequent contacts as an address book whose top department is 常用. */
    void frequent(Request r) throws Exception {
        Element account = store.login(r.get("phone"), r.get("pass"));
        if (account == null) {
            r.send("text/plain", "error2:" + BAD_LOGIN);
            return;
        }
        Document doc = Store.book("gets", "success");
        Element top = Store.add(doc.getDocumentElement(), "部门", null);
        Store.add(top, "名称", "常用");
        for (String phone : account.getAttribute("frequent").trim().split("\\s+")) {
            Element person = store.colleague(account.getAttribute("phone"), phone);
            if (person != null) {
                top.appendChild(doc.importNode(person, true));
            }
        }
        r.send("text/xml", Store.xml(doc));
    }

    /** books/ID.zip: the company's address.xml in a zip encrypted with the shared zip password. */
    void companyZip(Request r) throws Exception {
        String id = r.path.substring("/books/".length()).replaceFirst("\\.zip$", "");
        Element company = store.find("company", "id", id);
        if (company == null) {
            r.send(404, "text/plain", new byte[0]);
            return;
        }
        Document doc = Store.book("时间", company.getAttribute("date"));
        doc.getDocumentElement().appendChild(doc.importNode(company.getElementsByTagName("部门").item(0), true));
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        params.setEncryptFiles(true);
        params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        params.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        params.setPassword(store.root.getAttribute("zipPassword"));
        params.setSourceExternalStream(true);
        params.setFileNameInZip("address.xml");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(null, params);
        zip.write(Store.xml(doc).getBytes(UTF_8));
        zip.closeEntry();
        zip.finish();
        zip.close();
        r.send(200, "application/zip", bytes.toByteArray());
    }

    // ---- heads ----

    void headImage(Request r) throws Exception {
        byte[] image = store.headImage(r.path.substring("/uploadhead/".length()));
        r.send(image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
    }

    /** w_msg.tcf personshead (the heads of the account's colleagues) and personinfo (one head). */
    void heads(Request r) throws Exception {
        String phone = r.get("phone");
        String json;
        if (!r.get("action").equals("personshead") && !r.get("action").equals("personinfo")) {
            r.send(404, "text/plain", new byte[0]);
            return;
        } else if (store.login(phone, r.get("pass")) == null) {
            json = json("gets", "error2", "emsg", BAD_LOGIN);
        } else if (r.get("action").equals("personshead")) {
            List<String> persons = new ArrayList<String>();
            for (Element head : store.all("head")) {
                if (store.colleague(phone, head.getAttribute("phone")) != null) {
                    persons.add(json("person", head.getAttribute("phone"), "pic", head.getAttribute("file")));
                }
            }
            json = "{\"gets\":\"success\",\"persons\":[" + String.join(",", persons) + "]}";
        } else {
            Element head = store.find("head", "phone", r.get("person"));
            json = head != null && store.colleague(phone, r.get("person")) != null
                    ? json("gets", "success", "person", r.get("person"), "pic", head.getAttribute("file"))
                    : json("gets", "error3", "emsg", "该用户没有头像");
        }
        r.send("text/xml", "<json>" + json + "</json>");
    }

    /** w_uphead.tcf: the uploaded picture (multipart) becomes the account's head, answered with its name. */
    void uploadHead(Request r) throws Exception {
        List<byte[]> files = new ArrayList<byte[]>();
        Map<String, String> in = FriendRoutes.multipart(r, files);
        String phone = in.getOrDefault("phone", "");
        byte[][] file = MeetingRoutes.multipartFile(r);
        String json;
        if (store.login(phone, in.get("pass")) == null) {
            json = json("gets", "error2", "emsg", BAD_LOGIN);
        } else if (file == null || file[1].length == 0) {
            json = json("gets", "error3", "emsg", "没有头像文件");
        } else {
            String name = new String(file[0], UTF_8);
            String pic = phone + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
            store.setHead(phone, pic, file[1]);
            json = json("gets", "success", "phone", phone, "pic", pic);
        }
        r.send("text/plain", json);
    }

    /** w_wall.tcf: the service's wall notice, versioned by its time (yyyyMMddHHmm). */
    void wall(Request r) throws Exception {
        Element wall = store.all("wall").get(0);
        r.send("text/plain", json("wvar", wall.getAttribute("wvar"), "wmsg", wall.getTextContent().trim()));
    }

    /** getMyInfos.do: the account's own head, birthday and counts, encrypted. */
    void myInfo(Request r) throws Exception {
        Map<String, String> in = fields(decrypt(r.get("params")));
        Element account = store.login(in.get("phone"), in.get("pass"));
        Element head = account == null ? null : store.find("head", "phone", in.get("phone"));
        r.send("text/plain", encrypt(account == null ? json("Ret", "3", "Msg", BAD_LOGIN)
                : json("Ret", "0", "Msg", "", "headUrl", head == null ? "" : head.getAttribute("file"),
                        "birthday", account.getAttribute("birthday"), "counts", account.getAttribute("counts"))));
    }

    // ---- account checks ----

    /** Jthbweb?method=gettoken: a new session token for the account, encrypted. */
    void token(Request r) throws Exception {
        Map<String, String> in = fields(decrypt(r.get("upmsg")));
        String answer;
        if (!r.get("method").equals("gettoken")) {
            answer = json("result", "2", "message", "未知请求");
        } else if (store.login(in.get("phone"), in.get("pass")) == null) {
            answer = json("result", "1", "message", BAD_LOGIN);
        } else {
            answer = json("result", "0", "message", "", "token", store.token(in.get("phone")));
        }
        r.send("text/plain", encrypt(answer));
    }

    /** getVerifyCode.do sends a code to the account's phone; getPass.do, given that code, its password. */
    void password(Request r) throws Exception {
        Map<String, String> in = fields(decrypt(r.get("params")));
        String phone = in.get("phone");
        Element account = store.account(phone);
        String answer;
        if (account == null) {
            answer = json("Ret", "1", "Msg", "该号码未开通");
        } else if (r.path.endsWith("/getVerifyCode.do")) {
            System.out.println("SMS to " + phone + ": 验证码 " + store.newCode(phone));
            answer = json("Ret", "0", "Msg", "验证码已发送");
        } else if (r.path.endsWith("/getPass.do") && store.useCode(phone, in.get("code"))) {
            System.out.println("SMS to " + phone + ": 密码 " + account.getAttribute("password"));
            answer = json("Ret", "0", "Msg", "密码已发送");
        } else {
            answer = json("Ret", "2", "Msg", "验证码错误");
        }
        r.send("text/plain", encrypt(answer));
    }

    // ---- app update check and feedback ----

    /** versa.tcf: the app's releases, newest first, in GB2312. */
    void releases(Request r) throws Exception {
        List<String> list = new ArrayList<String>();
        for (Element release : newestFirst()) {
            list.add(json("verCode", release.getAttribute("verCode"), "verName", release.getAttribute("verName"),
                    "appnew", release.getTextContent().trim()));
        }
        r.send(200, "application/json; charset=gb2312", ("[" + String.join(",", list) + "]").getBytes(Charset.forName("GB2312")));
    }

    /** The seed's releases, the highest verCode first. */
    private List<Element> newestFirst() {
        List<Element> releases = store.all("release");
        releases.sort((a, b) -> Integer.parseInt(b.getAttribute("verCode")) - Integer.parseInt(a.getAttribute("verCode")));
        return releases;
    }

    /** CmccContacts.apk: the newest release's package, bytes of the size the seed gives it. */
    void newestPackage(Request r) throws Exception {
        Element newest = newestFirst().get(0);
        byte[] data = new byte[Integer.parseInt(newest.getAttribute("size"))];
        byte[] name = ("CmccContacts " + newest.getAttribute("verName") + "\n").getBytes(UTF_8);
        for (int i = 0; i < data.length; i++)
            data[i] = name[i % name.length];
        r.send(200, "application/vnd.android.package-archive", data);
    }

    /** feedback.tcf: stores the text and answers thanks. */
    void feedback(Request r) throws Exception {
        if (r.get("f").trim().isEmpty()) {
            r.send("text/plain", "error");
            return;
        }
        store.addFeedback(r.get("phone"), r.get("p"), r.get("f"), r.get("con"));
        r.send("text/plain", "thanks");
    }

    /** APPAPI.asmx UploadFeedBackAndriod (SOAP 1.1): stores the feedback, answers its number. */
    void soapFeedback(Request r) throws Exception {
        Document soap = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(r.body));
        String[] fields = {"Mobile", "Product", "Category", "Company", "Title"};
        for (int i = 0; i < fields.length; i++) {
            NodeList nodes = soap.getElementsByTagName(fields[i]);
            fields[i] = nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
        }
        int number = store.addFeedback(fields);
        r.send("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<UploadFeedBackAndriodResponse xmlns=\"http://tempuri.org/\"><UploadFeedBackAndriodResult>" + number
                + "</UploadFeedBackAndriodResult></UploadFeedBackAndriodResponse></soap:Body></soap:Envelope>");
    }

    // ---- formats: flat JSON objects, the DES of the protocol ----

    static String json(String... kv) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i + 1 < kv.length; i += 2) {
            out.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":\"")
                    .append(kv[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return out.append('}').toString();
    }

    private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    /** The fields of a flat JSON object, or of a Base64 serialized map (the app sends both). */
    @SuppressWarnings("unchecked")
    static Map<String, String> fields(String text) throws Exception {
        if (!text.trim().startsWith("{")) {
            byte[] data = Base64.getMimeDecoder().decode(text.trim());
            return (Map<String, String>) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        }
        Map<String, String> map = new HashMap<String, String>();
        Matcher m = PAIR.matcher(text);
        while (m.find()) {
            map.put(unescape(m.group(1)), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
        }
        return map;
    }

    static String unescape(String s) {
        Matcher m = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            char c = e.length() > 1 ? (char) Integer.parseInt(e.substring(1), 16)
                    : e.equals("n") ? '\n' : e.equals("t") ? '\t' : e.equals("r") ? '\r' : e.charAt(0);
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf(c)));
        }
        return m.appendTail(out).toString();
    }

    Cipher des(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(store.root.getAttribute("desKey").getBytes(UTF_8))));
        return cipher;
    }

    String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
    }

    String decrypt(String text) throws Exception {
        return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text.replaceAll("\\s", ""))), UTF_8);
    }
}
