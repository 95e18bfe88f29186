// Stand-in endpoints of the dialer and SMS areas: the card SMS sent to a caller after a call
// (callshare.do) and the upload of workmates' numbers to recommend the app to (shareworkmate.do).
// Requests and answers are DES-encrypted JSON as the app sends and reads them; the shares made
// are kept per account.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

final class DialSmsRoutes {
    private final StandIn standIn;
    /** account phone -> the numbers it has sent its card to or recommended the app to */
    final Map<String, List<String>> shares = new HashMap<String, List<String>>();

    private DialSmsRoutes(StandIn standIn) {
        this.standIn = standIn;
    }

    static void register(StandIn s) {
        DialSmsRoutes d = new DialSmsRoutes(s);
        s.routes.put("share-server.example:41322/ClientManager/ShareController/callshare.do", d::callShare);
        s.routes.put("share.example:41322/ClientManager/ShareController/shareworkmate.do", d::shareWorkmates);
    }

    /** callshare.do: sends the account's card to the number that just called; ERROR on a bad login or number. */
    private void callShare(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        String phone = in.getOrDefault("phone", "").trim();
        String answer;
        if (standIn.store.login(in.get("username"), in.get("pass")) == null) {
            answer = "ERROR:" + StandIn.BAD_LOGIN;
        } else if (!phone.matches("\\+?\\d{3,}")) {
            answer = "ERROR:号码无效";
        } else {
            answer = StandIn.json("Ret", "0", "Msg", "名片已发送", "count", String.valueOf(record(in.get("username"), phone)));
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    /** shareworkmate.do: recommends the app to the listed workmates of the account's unit. */
    private void shareWorkmates(StandIn.Request r) throws Exception {
        Map<String, String> in = StandIn.fields(standIn.decrypt(r.get("params")));
        Element account = standIn.store.login(in.get("username"), in.get("pass"));
        String answer;
        if (account == null) {
            answer = "ERROR:" + StandIn.BAD_LOGIN;
        } else {
            int count = 0;
            for (String phone : in.getOrDefault("phones", "").split(",")) {
                if (phone.trim().matches("\\d{11}"))
                    count = record(in.get("username"), phone.trim());
            }
            answer = StandIn.json("Ret", "0", "Msg", "已推荐", "count", String.valueOf(count));
        }
        r.send("text/plain", standIn.encrypt(answer));
    }

    private synchronized int record(String account, String phone) {
        List<String> list = shares.get(account);
        if (list == null)
            shares.put(account, list = new ArrayList<String>());
        list.add(phone);
        return list.size();
    }
}
