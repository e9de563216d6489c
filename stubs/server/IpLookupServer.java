/*
 * Stand-in for the two public services of the connectivity test, outside hosts that can't be reached here:
 * api.ipify.org (the caller's public address) and ip-api.com (the network, "as", an address belongs to).
 * One HTTP server on 127.0.0.1 answers both from the request:
 *   GET /?format=json  -> {"ip": the caller's address}
 *   GET /json/{ip}     -> {"status": "success", "query": ip, "as": provider from the table}, or, for an address
 *                         not in the table, {"status": "fail", "message": "reserved range", "query": ip}
 * Start: IpLookupServer s = IpLookupServer.start(0); point the app at it with the system properties
 * app.ip.url and app.provider.url = s.url(); end with s.stop(). A test may change the table (provedores).
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpLookupServer {

    /** Address -> autonomous system: this machine is on the provider's network (App.getClientCode()). */
    public final Map<String, String> provedores = new ConcurrentHashMap<>(Map.of(
            "127.0.0.1", "AS64500 YOUR_CLIENT_CODE Telecomunicações Ltda",
            "0:0:0:0:0:0:0:1", "AS64500 YOUR_CLIENT_CODE Telecomunicações Ltda",
            "203.0.113.25", "AS64511 Outra Operadora S.A."));

    private final HttpServer http;

    private IpLookupServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static IpLookupServer start(int port) throws Exception {
        return new IpLookupServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            JsonObject o = new JsonObject();
            if (path.startsWith("/json/")) {
                String ip = path.substring(6);
                String as = provedores.get(ip);
                o.addProperty("status", as != null ? "success" : "fail");
                if (as != null) o.addProperty("as", as);
                else o.addProperty("message", "reserved range");
                o.addProperty("query", ip);
            } else {
                o.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
            }
            byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
    }
}
