// Stand-in for the app's content server (images.example / server.example, PLAN §5): serves a
// folder over HTTP with the JDK's com.sun.net.httpserver, on 127.0.0.1 or the address the system
// property content.server.host names (port 80 by default),
// whatever host name the request carries. GET only.
//   /newnameart/imageserver.php?d=<category>  ->  {"files":[{"filename":"…"},…]}, the files of the
//       folder <category> beside the script (<root>/newnameart/<category>), sorted; an empty list
//       when it is missing
//   any other path  ->  the file <root>/<path>, typed by its extension; 404 when missing
// Run: java … ContentServer <folder> [port]
package com.galririo.saree.photosuit.editor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

public class ContentServer {
    static final String LISTING = "imageserver.php";

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: ContentServer <folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("Serving " + new File(args[0]).getAbsolutePath() + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving root on 127.0.0.1 (or content.server.host):port (0 picks a free port); stop() ends it. */
    public static HttpServer start(File root, int port) throws IOException {
        final File base = root.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(System.getProperty("content.server.host", "127.0.0.1"), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(base, exchange);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void handle(File base, HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/" + LISTING)) {
            String dir = path.substring(0, path.length() - LISTING.length());
            String category = query(exchange.getRequestURI().getRawQuery(), "d");
            File folder = category.isEmpty() ? null : inside(base, dir + category);
            send(exchange, 200, "application/json", listing(folder).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = inside(base, path);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    /** The file at path under base, or null when the path leads outside it. */
    private static File inside(File base, String path) throws IOException {
        File file = new File(base, path).getCanonicalFile();
        return file.toPath().startsWith(base.toPath()) ? file : null;
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String listing(File folder) {
        File[] files = folder == null ? null : folder.listFiles(File::isFile);
        StringBuilder json = new StringBuilder("{\"files\":[");
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (i > 0) json.append(',');
                json.append("{\"filename\":\"").append(escape(files[i].getName())).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "zip": return "application/zip";
            case "json": return "application/json";
            case "ttf": return "font/ttf";
            case "txt": return "text/plain; charset=utf-8";
            case "html": case "htm": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
