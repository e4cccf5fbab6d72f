// Stand-in for the game's servers (the code's http://203.0.113.10, pay.example and pay-report hosts): a small
// local HTTP server on 127.0.0.1 that answers every endpoint the code calls from what it was given:
// - androidpay/payCode.jsp: looks the code up in its exchange-code table (code -> name, amount, type); a code
//   is used up when it is redeemed; an unknown code gets no "paycode" entry;
// - car3d3/send_url.jsp (daily report): checks the key with the game's own Hasher.hash(appid + imei + version),
//   records the report and answers the notice it was given ("send") or none, plus the newest version it was given;
// - androidpay/gamePayjh.jsp: answers the activation state a test's own code set ("open" / "error"), none otherwise;
// - androidpay/addjh.jsp: records the activation report;
// - VendorPayServer/yidongSinglePay/yidongSPay.do (charge report): logs the charge, ErrorCode "0" when well-formed
//   (a refused one is logged apart, ErrorCode "1").
// Tests and the start example call startLocal(); a person runs main (see README).
package server;

import com.jallatro.util.crypto.Hasher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServer {
    static final String[] CHARGE_FIELDS = {"amount", "code", "status", "orderid", "userid", "appid", "imei",
            "toicp", "pt", "uid", "memo", "versionCode", "key"};

    /** Exchange codes: code -> {name, amount, type}. */
    public final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
    /** The notice for the daily report's reply: {text, detail}, or null for none. */
    public volatile String[] notice;
    /** The newest version: {versionCode, memo, url}, or null. */
    public volatile String[] upgrade;
    /** The activation state gamePayjh.jsp answers. */
    public volatile String activation = "";
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> activations = new CopyOnWriteArrayList<Map<String, String>>();
    public final List<Map<String, String>> charges = new CopyOnWriteArrayList<Map<String, String>>();
    /** The charge reports it refused (ErrorCode "1"). */
    public final List<Map<String, String>> refusedCharges = new CopyOnWriteArrayList<Map<String, String>>();
    final HttpServer http;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port of 127.0.0.1 and points the game's server setting at it. */
    public static GameServer startLocal() throws IOException {
        GameServer server = new GameServer(0);
        System.setProperty("car3d3.server", server.address());
        return server;
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        System.out.println("GameServer " + path + " " + q);
        String reply;
        int status = 200;
        if (path.endsWith("/payCode.jsp")) {
            String[] entry = codes.remove(q.getOrDefault("paycode", ""));
            reply = entry == null ? "{}" : "{\"paycode\":[" + json(entry[0]) + "," + json(entry[1]) + ",\"\"," + json(entry[2]) + "]}";
        } else if (path.endsWith("/send_url.jsp")) {
            if (!Hasher.hash(q.get("appid") + q.get("imei") + q.get("version")).equals(q.get("key"))) {
                status = 403;
                reply = "{}";
            } else {
                reports.add(q);
                String[] n = notice;
                String[] up = upgrade;
                reply = "{\"sendresult\":" + (n == null ? "[\"none\",\"\",\"\"]" : "[\"send\"," + json(n[0]) + "," + json(n[1]) + "]")
                        + (up == null ? "" : ",\"update\":\"y\",\"upversion\":" + Integer.parseInt(up[0])
                        + ",\"upmemo\":" + json(up[1]) + ",\"upurl\":" + json(up[2])) + "}";
            }
        } else if (path.endsWith("/gamePayjh.jsp")) {
            reply = "{\"payReturn\":[" + json(activation) + "]}";
        } else if (path.endsWith("/addjh.jsp")) {
            activations.add(q);
            reply = "{}";
        } else if (path.endsWith("/yidongSPay.do")) {
            boolean wellFormed = q.keySet().containsAll(java.util.Arrays.asList(CHARGE_FIELDS)) && q.get("status").matches("-?\\d+");
            if (wellFormed) {
                charges.add(q);
            } else {
                refusedCharges.add(q);
            }
            reply = "{\"ErrorCode\":\"" + (wellFormed ? "0" : "1") + "\"}";
        } else {
            status = 404;
            reply = "{}";
        }
        byte[] body = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < ' ') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /**
     * java -cp target/classes server.GameServer PORT ['code=CODE|name|amount|type' ...] ['notice=text|detail']
     * ['upgrade=versionCode|memo|url']; it answers no activation (a test's own code sets activation).
     */
    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            String[] v = kv[1].split("\\|", -1);
            if (kv[0].equals("code")) {
                server.codes.put(v[0], new String[] {v[1], v[2], v[3]});
            } else if (kv[0].equals("notice")) {
                server.notice = v;
            } else if (kv[0].equals("upgrade")) {
                server.upgrade = v;
            }
        }
        System.out.println("GameServer on " + server.address() + "; run the game with -Dcar3d3.server=" + server.address());
    }
}
