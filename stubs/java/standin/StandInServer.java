package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers this SDK talks to and that can't be had here: the passport (sign-in),
 * pay, event-report and company servers. It is a sign-in and billing stand-in: it keeps what it is
 * told in memory, computes every answer from the request, and never pays an order.
 * HttpRequester.post sends every request here through the "server" setting of sdk.properties;
 * each server's paths are registered by its own class in this package.
 * Run it by hand with main (the port as the argument, 8790 by default).
 */
public class StandInServer {
    /** Answers one request from its form and query parameters. */
    public interface Route {
        String answer(Map<String, String> params) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Tokens the passport issued, with their uid; the company server checks the channel token here. */
    public final Map<String, String> passportTokens = new ConcurrentHashMap<>();
    /** Orders the pay server created, each a map of its fields; the order record lists the paid ones. */
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    /** The event-report collector, with the reports it received. */
    public final CollectorStandIn collector;
    /** The own SDK's company server, with its accounts and codes. */
    public final SdkStandIn sdk;
    /** The pay server's part; tests set its payway. */
    public final PayStandIn pay;
    /** The passport's part; tests read its SMS codes and set whether the real-name check is open. */
    public final PassportStandIn passport;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        // each server's part registers its paths here
        collector = new CollectorStandIn(this);
        new CompanyStandIn(this);
        sdk = new SdkStandIn(this);
        pay = new PayStandIn(this);
        passport = new PassportStandIn(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves a file of the working folder (the project root) as it is. */
    public void file(String path, final String file, final String type) {
        http.createContext(path, exchange -> {
            byte[] bytes = Files.readAllBytes(Paths.get(file));
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        int status = 200;
        String body;
        if (route == null) {
            body = "not found: " + path;
            status = 404;
        } else {
            try {
                body = route.answer(params);
            } catch (Exception e) {
                body = "error: " + e;
                status = 500;
            }
        }
        log(path + " " + params + " -> " + body);
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parse(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The passport and pay servers' envelope: {errno, errmsg, data}. */
    public static String answer(int errno, String errmsg, Object data) throws JSONException {
        return new JSONObject().put("errno", errno).put("errmsg", errmsg).put("data", data == null ? "" : data).toString();
    }

    /** A plain HTML page of the stand-in. */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** Text escaped for a page. */
    public static String html(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** What a person running the stand-in by hand reads: each request and answer, SMS codes, reports. */
    public static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        new StandInServer(port).start();
        log("listening on http://127.0.0.1:" + port);
    }
}
