// Stand-in routes of the app store job: categories, the apps of a category, an app's details, the
// packages the store knows, the download count, and the package files themselves (with Range), the
// apps' icons and screenshots (plain placeholder pictures).
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class StoreRoutes {
    private static final String API = "store.example:21321/appstore/api/";
    private static final String FILES = "store.example:21321/appstore/files/";

    private final StandIn standIn;
    private final Element root;

    private StoreRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    static void register(StandIn standIn) throws IOException {
        StoreRoutes routes = new StoreRoutes(standIn, new File("stubs/server/store.xml"));
        standIn.routes.put(API + "findCategories.action", routes::categories);
        standIn.routes.put(API + "findApps.action", routes::apps);
        standIn.routes.put(API + "detail.action", routes::detail);
        standIn.routes.put(API + "download.action", routes::download);
        standIn.routes.put("appstore.example:21321/appstore/api/findAllAppPackageName.action", routes::packages);
        standIn.routes.put(FILES, routes::file);
    }

    private List<Element> all(String tag) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }

    private Element app(String id) {
        for (Element app : all("app"))
            if (app.getAttribute("id").equals(id))
                return app;
        return null;
    }

    private synchronized void reply(StandIn.Request r, String json) throws Exception {
        r.send("text/plain", standIn.encrypt(json));
    }

    private Map<String, String> in(StandIn.Request r) throws Exception {
        return StandIn.fields(standIn.decrypt(r.get("params")));
    }

    void categories(StandIn.Request r) throws Exception {
        List<String> list = new ArrayList<String>();
        for (Element c : all("category"))
            list.add(StandIn.json("id", c.getAttribute("id"), "name", c.getAttribute("name")));
        reply(r, "{\"code\":\"0\",\"message\":\"\",\"categories\":[" + String.join(",", list) + "]}");
    }

    /** findApps.action: the apps of the category, with their icon and package addresses. */
    void apps(StandIn.Request r) throws Exception {
        String category = in(r).get("categoryId");
        List<String> list = new ArrayList<String>();
        for (Element app : all("app")) {
            if (!((Element) app.getParentNode()).getAttribute("id").equals(category))
                continue;
            int size = Integer.parseInt(app.getAttribute("size"));
            list.add(StandIn.json("id", app.getAttribute("id"), "appName", app.getAttribute("appName"),
                    "icon", "http://" + FILES + app.getAttribute("packageName") + ".png",
                    "downCount", app.getAttribute("downCount"), "sizeInfo", String.format("%.1fKB", size / 1024.0),
                    "size", String.valueOf(size), "url", "http://" + FILES + app.getAttribute("file"),
                    "packageName", app.getAttribute("packageName"), "versionCode", app.getAttribute("versionCode")));
        }
        reply(r, "{\"code\":\"0\",\"message\":\"\",\"apps\":[" + String.join(",", list) + "]}");
    }

    /** detail.action: an app's description, date, version and screenshot addresses. */
    void detail(StandIn.Request r) throws Exception {
        Element app = app(in(r).get("id"));
        if (app == null) {
            reply(r, StandIn.json("code", "1", "message", "应用不存在"));
            return;
        }
        List<String> images = new ArrayList<String>();
        NodeList nodes = app.getElementsByTagName("image");
        for (int i = 0; i < nodes.getLength(); i++)
            images.add('"' + "http://" + FILES + nodes.item(i).getTextContent().trim() + '"');
        String text = app.getFirstChild() == null ? "" : app.getFirstChild().getNodeValue();
        reply(r, "{\"code\":\"0\",\"message\":\"\",\"app\":" + StandIn.json("content", text == null ? "" : text.trim(),
                "updateDate", app.getAttribute("updateDate"), "versionCode", app.getAttribute("versionCode"))
                .replaceFirst("}$", ",\"imageUrls\":[" + String.join(",", images) + "]}") + "}");
    }

    /** download.action: counts one more download of the app. */
    synchronized void download(StandIn.Request r) throws Exception {
        Element app = app(in(r).get("id"));
        if (app == null) {
            reply(r, StandIn.json("code", "1", "message", "应用不存在"));
            return;
        }
        app.setAttribute("downCount", String.valueOf(Integer.parseInt(app.getAttribute("downCount")) + 1));
        reply(r, StandIn.json("code", "0", "message", ""));
    }

    void packages(StandIn.Request r) throws Exception {
        List<String> list = new ArrayList<String>();
        for (Element app : all("app"))
            list.add('"' + app.getAttribute("packageName") + '"');
        reply(r, "{\"code\":\"0\",\"message\":\"\",\"packageNames\":[" + String.join(",", list) + "]}");
    }

    /**
     * files/NAME: the package bytes (size from the seed), from the start of a "bytes=N-" range; an
     * app's icon (PACKAGE.png) and its screenshots as the seed's placeholder pictures.
     */
    void file(StandIn.Request r) throws Exception {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Element app = null;
        String picture = null;
        for (Element a : all("app"))
            if (a.getAttribute("file").equals(name))
                app = a;
            else if ((a.getAttribute("packageName") + ".png").equals(name))
                picture = "icon";
        for (Element image : all("image"))
            if (image.getTextContent().trim().equals(name))
                picture = "screenshot";
        if (picture != null) {
            r.sendPicture(all(picture).get(0));
            return;
        }
        if (app == null) {
            r.send(404, "text/plain", ("no file " + name).getBytes(UTF_8));
            return;
        }
        byte[] data = new byte[Integer.parseInt(app.getAttribute("size"))];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (name.charAt(i % name.length()) + i / name.length());
        String range = r.exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        byte[] part = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), data.length);
        if (from > 0)
            r.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        r.send(from > 0 ? 206 : 200, "application/vnd.android.package-archive", part);
    }
}
