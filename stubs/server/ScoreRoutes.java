// Stand-in routes of the points (score) and sign-in jobs: point records, the points mall and its
// exchange history (countsController), the goods' pictures (a plain placeholder), and the monthly
// sign-in calendar (w_acts.tcf).
package server;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;


import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves the points, mall and sign-in routes from an XML tree seeded once at registration, where
 * records, exchanges and sign-ins are elements carrying the owner's phone. The countsController
 * handlers go through reply, which decrypts params and checks phone and pass against the shared
 * store. It runs the body only for a matched account and answers Ret 3 otherwise. sign does its
 * own login check on plain request fields and wraps its JSON in a json element. Balances are
 * worked backwards from the account's counts attribute, and each new id is one more than the
 * number of elements with that tag.
 */
final class ScoreRoutes {
    private static final String API = "api.service.example:21321/JthbSelfkeepInterface/countsController/";

    private final StandIn standIn;
    private final Element root;

    private ScoreRoutes(StandIn standIn, File seed) throws IOException {
        this.standIn = standIn;
        root = Store.seed(seed);
    }

    static void register(StandIn standIn) throws IOException {
        ScoreRoutes routes = new ScoreRoutes(standIn, new File("stubs/server/score.xml"));
        standIn.routes.put(API + "getCounts.do", routes::counts);
        standIn.routes.put(API + "exchangeList.do", routes::goods);
        standIn.routes.put(API + "exchangeFor.do", routes::exchange);
        standIn.routes.put(API + "history.do", routes::history);
        standIn.routes.put("www.contacts.example/w_acts.tcf", routes::sign);
        standIn.routes.put("api.service.example:21321/JthbSelfkeepInterface/images/", routes::picture);
    }

    private List<Element> all(String tag, String phone) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            if (phone == null || phone.equals(e.getAttribute("phone")))
                list.add(e);
        }
        return list;
    }

    /** The page (1-based, rows long) of a list, as JSON objects of the given attributes. */
    private static String page(List<Element> items, Map<String, String> in, String... attrs) {
        int rows = Integer.parseInt(in.getOrDefault("rows", "8"));
        int from = (Integer.parseInt(in.getOrDefault("page", "1")) - 1) * rows;
        List<String> out = new ArrayList<String>();
        for (int i = from; i < Math.min(items.size(), from + rows); i++) {
            StringBuilder o = new StringBuilder("{");
            for (String attr : attrs) {
                o.append(o.length() > 1 ? "," : "").append('"').append(attr).append("\":\"")
                        .append(items.get(i).getAttribute(attr)).append('"');
            }
            out.add(o.append('}').toString());
        }
        return "[" + String.join(",", out) + "]";
    }

    private synchronized void reply(StandIn.Request r, Body body) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element account = standIn.store.login(in.get("phone"), in.get("pass"));
        String json = account == null ? StandIn.json("Ret", "3", "Msg", StandIn.BAD_LOGIN) : body.make(in, account);
        r.send("text/plain", standIn.encrypt(json));
    }

    interface Body {
        String make(Map<String, String> in, Element account) throws Exception;
    }

    /** getCounts.do: the account's point records, newest first, each with the balance after it. */
    void counts(StandIn.Request r) throws Exception {
        reply(r, (in, account) -> {
            List<Element> records = all("record", account.getAttribute("phone"));
            int balance = Integer.parseInt(account.getAttribute("counts"));
            List<Element> newest = new ArrayList<Element>();
            for (int i = records.size() - 1; i >= 0; i--) {
                records.get(i).setAttribute("balance", String.valueOf(balance));
                balance -= Integer.parseInt(records.get(i).getAttribute("gain"));
                newest.add(records.get(i));
            }
            return "{\"Ret\":\"0\",\"Msg\":\"\",\"countList\":"
                    + page(newest, in, "coid", "reason", "time", "gain", "balance") + "}";
        });
    }

    /** exchangeList.do: the balance and the goods. */
    void goods(StandIn.Request r) throws Exception {
        reply(r, (in, account) -> "{\"Ret\":\"0\",\"Msg\":\"\",\"counts\":\"" + account.getAttribute("counts")
                + "\",\"goodsList\":" + page(all("goods", null), in, "egid", "egname", "egdesc", "egprice") + "}");
    }

    /** exchangeFor.do: spends the goods' price from the balance and records the exchange. */
    void exchange(StandIn.Request r) throws Exception {
        reply(r, (in, account) -> {
            Element goods = null;
            for (Element g : all("goods", null))
                if (g.getAttribute("egid").equals(in.get("egid")))
                    goods = g;
            if (goods == null)
                return StandIn.json("Ret", "2", "Msg", "该商品不存在");
            int price = Integer.parseInt(goods.getAttribute("egprice"));
            int balance = Integer.parseInt(account.getAttribute("counts"));
            if (balance < price)
                return StandIn.json("Ret", "1", "Msg", "积分不足");
            account.setAttribute("counts", String.valueOf(balance - price));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            String phone = account.getAttribute("phone");
            add("record", "phone", phone, "coid", String.valueOf(all("record", null).size() + 1),
                    "reason", "兑换" + goods.getAttribute("egname"), "time", now, "gain", String.valueOf(-price));
            add("exchange", "phone", phone, "erid", String.valueOf(all("exchange", null).size() + 1),
                    "cost", String.valueOf(price), "egname", goods.getAttribute("egname"), "ertime", now,
                    "egid", goods.getAttribute("egid"));
            return "{\"Ret\":\"0\",\"Msg\":\"\",\"newcounts\":" + (balance - price) + "}";
        });
    }

    /** history.do: the account's exchanges, newest first. */
    void history(StandIn.Request r) throws Exception {
        reply(r, (in, account) -> {
            List<Element> list = all("exchange", account.getAttribute("phone"));
            java.util.Collections.reverse(list);
            return "{\"Ret\":\"0\",\"Msg\":\"\",\"historyList\":"
                    + page(list, in, "erid", "cost", "egname", "ertime", "egid") + "}";
        });
    }

    private void add(String tag, String... kv) {
        Element e = root.getOwnerDocument().createElement(tag);
        for (int i = 0; i + 1 < kv.length; i += 2)
            e.setAttribute(kv[i], kv[i + 1]);
        root.appendChild(e);
    }

    /** images/EGID.jpg: the plain placeholder picture of goods of the mall. */
    void picture(StandIn.Request r) throws Exception {
        String egid = r.path.replaceFirst(".*/images/([^/]*)\\.jpg$", "$1");
        boolean known = false;
        for (Element g : all("goods", null))
            known |= g.getAttribute("egid").equals(egid);
        r.sendPicture(known ? root.getElementsByTagName("picture").item(0) : null);
    }

    /** w_acts.tcf: action=getsign gives the days signed in a month, action=actsign signs today. */
    synchronized void sign(StandIn.Request r) throws Exception {
        String answer;
        String phone = r.get("phone");
        if (standIn.store.login(phone, r.get("pass")) == null) {
            answer = StandIn.json("gets", "error", "emsg", StandIn.BAD_LOGIN);
        } else if (r.get("action").equals("actsign")) {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            boolean signed = false;
            for (Element e : all("sign", phone))
                signed |= e.getAttribute("day").equals(today);
            if (signed) {
                answer = StandIn.json("gets", "error", "emsg", "今天已经签到过了");
            } else {
                add("sign", "phone", phone, "day", today);
                answer = StandIn.json("gets", "success", "emsg", "签到成功");
            }
        } else if (r.get("action").equals("getsign")) {
            String month = r.get("syear") + "-" + r.get("smonth") + "-";
            List<String> days = new ArrayList<String>();
            for (Element e : all("sign", phone))
                if (e.getAttribute("day").startsWith(month))
                    days.add(String.valueOf(Integer.parseInt(e.getAttribute("day").substring(month.length()))));
            answer = StandIn.json("gets", "success", "sday", String.join(",", days), "syear", r.get("syear"),
                    "smonth", r.get("smonth"), "smsg", root.getAttribute("activity"), "surl", root.getAttribute("activityUrl"));
        } else {
            answer = StandIn.json("gets", "error", "emsg", "未知请求");
        }
        r.send("text/xml", "<json>" + answer + "</json>");
    }
}
