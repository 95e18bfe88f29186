// Stand-in endpoints of the find area: the find tab's activities, the yellow pages (cities, districts
// and types, shop lists and details), the shop directory and the business halls. Requests and
// answers are DES-encrypted JSON as the app sends and reads them; the data comes from find.xml.
package server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class FindRoutes {
    private final StandIn standIn;
    private final Element root;

    private FindRoutes(StandIn standIn, Element root) {
        this.standIn = standIn;
        this.root = root;
    }

    /** Registers the find area's routes on the stand-in, with their data from stubs/server/find.xml. */
    static void register(StandIn s) throws IOException {
        FindRoutes f;
        try {
            f = new FindRoutes(s, DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("stubs/server/find.xml")).getDocumentElement());
        } catch (Exception e) {
            throw new IOException(e);
        }
        s.routes.put("service.example:41322/ClientManager/MarketingController/getSpread.do", f::spread);
        s.routes.put("203.0.113.10:8099/public_api/app/getRandomMessage.action", f::randomShops);
        s.routes.put("203.0.113.10:8282/public_api/app/getArea.action", f::cities);
        s.routes.put("203.0.113.10:8099/public_api/app/getAreaAndType.action", f::areasAndTypes);
        s.routes.put("203.0.113.10:8099/public_api/app/getMessage.action", r -> f.list(r, "shop"));
        s.routes.put("192.168.1.200:8099/public_api/app/getMessage.action", r -> f.list(r, "shop"));
        s.routes.put("192.168.1.200:8099/public_api/app/getOneMessage.action", r -> f.one(r, "shop"));
        s.routes.put("203.0.113.10:8282/public_mobile_api/app/getMessage.action", r -> f.list(r, "hall"));
        s.routes.put("203.0.113.10:8282/public_mobile_api/app/getOneMessage.action", r -> f.one(r, "hall"));
        s.routes.put("www.directory.example:44856/public_api/app/getMessage.action", r -> f.list(r, "shop"));
        s.routes.put("www.directory.example:44856/public_api/app/getOneMessage.action", r -> f.one(r, "shop"));
        s.routes.put("www.directory.example:44856/public_api/app/getType.action", f::types);
    }

    private List<Element> all(Element parent, String tag, boolean nested) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = nested ? parent.getElementsByTagName(tag) : parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && n.getNodeName().equals(tag)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private Map<String, String> request(StandIn.Request r) throws Exception {
        return StandIn.fields(standIn.decrypt(r.get("params")));
    }

    private void answer(StandIn.Request r, String json) throws Exception {
        r.send("text/plain", standIn.encrypt(json));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String object(Element e, String... attrs) {
        StringBuilder out = new StringBuilder("{");
        for (String a : attrs) {
            out.append(out.length() > 1 ? "," : "").append(quote(a)).append(':').append(quote(e.getAttribute(a)));
        }
        return out.append('}').toString();
    }

    /** getSpread.do: the activities for everyone, and those for members when phone and password log in. */
    void spread(StandIn.Request r) throws Exception {
        Map<String, String> q = request(r);
        boolean member = standIn.store.login(q.get("phone"), q.get("password")) != null;
        StringBuilder ads = new StringBuilder();
        for (Element ad : all(root, "ad", false)) {
            if (member || ad.getAttribute("members").equals("0")) {
                ads.append(ads.length() > 0 ? "," : "").append("{\"adid\":").append(quote(ad.getAttribute("id")))
                        .append(",\"adtitle\":").append(quote(ad.getAttribute("title")))
                        .append(",\"apageurl\":\"\",\"aurl\":").append(quote(ad.getAttribute("url")))
                        .append(",\"adescription\":").append(quote(ad.getAttribute("desc")))
                        .append(",\"atime\":").append(quote(ad.getAttribute("time")))
                        .append(",\"atype\":").append(quote(ad.getAttribute("type"))).append('}');
            }
        }
        answer(r, ads.length() == 0 ? "{\"Ret\":\"2\",\"Msg\":\"no activity\"}"
                : "{\"Ret\":\"0\",\"Msg\":\"\",\"Ads\":[" + ads + "]}");
    }

    /** getArea.action: every city, and the hot ones, with the data version. */
    void cities(StandIn.Request r) throws Exception {
        StringBuilder all = new StringBuilder(), hot = new StringBuilder();
        for (Element c : all(root, "city", false)) {
            String item = object(c, "id", "code", "name", "alias");
            all.append(all.length() > 0 ? "," : "").append(item);
            if (c.getAttribute("hot").equals("1")) {
                hot.append(hot.length() > 0 ? "," : "").append(item);
            }
        }
        answer(r, "{\"result\":\"0\",\"message\":\"\",\"version\":" + quote(root.getAttribute("version"))
                + ",\"data\":[" + all + "],\"hotList\":[" + hot + "]}");
    }

    private String tree(Element parent, String tag, String childKey) {
        StringBuilder out = new StringBuilder("[");
        for (Element e : all(parent, tag, false)) {
            out.append(out.length() > 1 ? "," : "").append("{\"name\":").append(quote(e.getAttribute("name")))
                    .append(",\"path\":").append(quote(e.getAttribute("path")));
            out.append(",").append(quote(childKey)).append(':').append(tree(e, tag, childKey)).append('}');
        }
        return out.append(']').toString();
    }

    /** getAreaAndType.action: the city's districts (as "area") and the shop types (as "type"), each a JSON text. */
    void areasAndTypes(StandIn.Request r) throws Exception {
        String code = request(r).get("code");
        StringBuilder districts = new StringBuilder("[");
        for (Element d : all(root, "district", false)) {
            if (d.getAttribute("city").equals(code)) {
                districts.append(districts.length() > 1 ? "," : "").append("{\"name\":").append(quote(d.getAttribute("name")))
                        .append(",\"path\":").append(quote(d.getAttribute("path")))
                        .append(",\"listArea\":").append(tree(d, "district", "listArea")).append('}');
            }
        }
        String area = "{\"result\":\"0\",\"data\":[{\"path\":" + quote(code) + ",\"listArea\":" + districts + "]}]}";
        String type = "{\"code\":\"0\",\"data\":" + tree(root, "type", "subtype") + "}";
        answer(r, "{\"area\":" + quote(area) + ",\"type\":" + quote(type) + "}");
    }

    /** getType.action: every shop type with its id (its path). */
    void types(StandIn.Request r) throws Exception {
        StringBuilder out = new StringBuilder();
        for (Element t : all(root, "type", true)) {
            out.append(out.length() > 0 ? "," : "").append("{\"id\":").append(quote(t.getAttribute("path")))
                    .append(",\"name\":").append(quote(t.getAttribute("name")))
                    .append(",\"path\":").append(quote(t.getAttribute("path"))).append('}');
        }
        answer(r, "{\"code\":\"0\",\"message\":\"\",\"data\":[" + out + "]}");
    }

    private static boolean under(String path, String prefix) {
        return prefix == null || prefix.isEmpty() || path.equals(prefix) || path.startsWith(prefix + "/");
    }

    /**
     * Whether a shop or hall lies in the area: a district path, or an administrative code (a
     * country ends in 00000, a province in 0000, a city in 00); no area takes in everything.
     */
    private static boolean inArea(Element e, String area) {
        String city = e.getAttribute("city");
        if (area == null || area.isEmpty() || area.equals(city) || under(e.getAttribute("district"), area)) {
            return true;
        }
        if (!area.matches("\\d{6}")) {
            return false;
        }
        if (area.endsWith("00000")) {
            return true;
        }
        if (area.endsWith("0000")) {
            return city.startsWith(area.substring(0, 2));
        }
        return area.endsWith("00") && city.startsWith(area.substring(0, 4));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Metres between two points (haversine), or NaN when a coordinate is missing. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private String item(Element e, double metres) {
        String base = object(e, "id", "name", "phone", "address", "icon", "latitude", "longitude", "keywords");
        return Double.isNaN(metres) ? base : base.substring(0, base.length() - 1) + ",\"distance\":" + Math.round(metres) + "}";
    }

    /**
     * getMessage.action: the shops or halls of an area (a city code or a district path), of a type,
     * whose name, address or keywords hold the keywords, within scope metres of the given point,
     * nearest first when a point is given; one page of rows, code "5" when none is left.
     */
    void list(StandIn.Request r, String tag) throws Exception {
        list(r, tag, request(r));
    }

    private void list(StandIn.Request r, String tag, Map<String, String> q) throws Exception {
        double lat = number(q.get("latitude")), lng = number(q.get("longitude")), scope = number(q.get("scope"));
        String area = q.get("areaId"), words = q.get("keywords") == null ? "" : q.get("keywords").trim();
        List<Object[]> found = new ArrayList<Object[]>();
        for (Element e : all(root, tag, false)) {
            double metres = distance(lat, lng, number(e.getAttribute("latitude")), number(e.getAttribute("longitude")));
            if (inArea(e, area)
                    && under(e.getAttribute("type"), q.get("typeId"))
                    && (words.isEmpty() || (e.getAttribute("name") + e.getAttribute("address") + e.getAttribute("keywords")).contains(words))
                    && (Double.isNaN(scope) || Double.isNaN(metres) || metres <= scope)) {
                found.add(new Object[] {e, metres});
            }
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            found.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        }
        int rows = q.get("rows") == null ? 10 : Integer.parseInt(q.get("rows"));
        int first = (q.get("page") == null ? 0 : Integer.parseInt(q.get("page")) - 1) * rows;
        StringBuilder out = new StringBuilder();
        for (int i = Math.max(first, 0); i < Math.min(first + rows, found.size()); i++) {
            out.append(out.length() > 0 ? "," : "").append(item((Element) found.get(i)[0], (Double) found.get(i)[1]));
        }
        answer(r, out.length() == 0 ? "{\"code\":\"5\",\"message\":\"no data\"}" : "{\"code\":\"0\",\"data\":[" + out + "]}");
    }

    /** getRandomMessage.action: a few shops of any area, nearest to the given point first. */
    void randomShops(StandIn.Request r) throws Exception {
        Map<String, String> q = request(r);
        q.remove("areaId");
        q.put("rows", "5");
        q.put("page", "1");
        list(r, "shop", q);
    }

    /** getOneMessage.action: one shop or hall by id, code "5" when there is none. */
    void one(StandIn.Request r, String tag) throws Exception {
        String id = request(r).get("id");
        for (Element e : all(root, tag, false)) {
            if (e.getAttribute("id").equals(id)) {
                answer(r, "{\"code\":\"0\",\"data\":" + object(e, "id", "name", "phone", "address", "icon", "latitude",
                        "longitude", "about", "recommend", "openTime", "type") + "}");
                return;
            }
        }
        answer(r, "{\"code\":\"5\",\"message\":\"no data\"}");
    }
}
