// Stand-in for the app's backend (another program, not available): an HTTP server on
// 127.0.0.1 that answers POST /api/<name> with {"code", "message", "data"} from in-memory State.
package com.zendetor.job.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    private static final String PREFIX = "/api/";
    private static final String STATIC = "/static/";
    private static BackendServer sShared;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final State state;
    private HttpServer httpServer;
    private ExecutorService executor;

    /** A server over a fresh State seeded from seed.json, with every endpoint group registered. */
    public BackendServer() {
        this(new State());
    }

    public BackendServer(State state) {
        this.state = state;
        Endpoints.registerAll(this, state);
    }

    /**
     * The one server of this JVM, started on a free port if it is not running yet; sets the
     * system property app.baseUrl to its base URL.
     */
    public static synchronized BackendServer startForApp() {
        if (sShared == null || !sShared.isRunning()) {
            sShared = new BackendServer();
            sShared.start(0);
        }
        System.setProperty("app.baseUrl", sShared.baseUrl());
        return sShared;
    }

    public State state() {
        return state;
    }

    /** Adds (or replaces) the endpoint answering /api/name. */
    public void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** The endpoint answering /api/name, or null (for an area that adds to another's answer). */
    public Handler handler(String name) {
        return handlers.get(name);
    }

    /** Adds the endpoint answering /api/name unless one is there already (an endpoint two areas use). */
    public void registerIfAbsent(String name, Handler handler) {
        handlers.putIfAbsent(name, handler);
    }

    /** Starts listening on 127.0.0.1:port; port 0 picks a free port. */
    public synchronized void start(int port) {
        if (httpServer != null) {
            throw new IllegalStateException("already started on port " + getPort());
        }
        try {
            httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        httpServer.createContext(PREFIX, this::handle);
        httpServer.createContext(STATIC, this::serveStatic);
        // The share poster of a job or a company (GET api/poster?job_id= or ?company_id=): a picture.
        httpServer.createContext(PREFIX + "poster", this::serveStatic);
        httpServer.createContext(WechatOpenApi.CONTEXT, new WechatOpenApi(this));
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
    }

    public synchronized boolean isRunning() {
        return httpServer != null;
    }

    public synchronized int getPort() {
        if (httpServer == null) {
            throw new IllegalStateException("not started");
        }
        return httpServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
            executor = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), fields);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType, exchange.getRequestBody(), fields);
            } else {
                parseForm(readBody(exchange.getRequestBody()), fields);
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            State.Account account = token == null || token.isEmpty() ? null : state.accountByToken(token);
            Handler handler = handlers.get(name);
            if (handler == null) {
                throw new ApiError("404", "接口不存在: " + name);
            }
            Object data = handler.handle(new Request(name, fields, token, account));
            String message = "成功";
            if (data instanceof Reply) {
                message = ((Reply) data).message;
                data = ((Reply) data).data;
            }
            answer.addProperty("code", "200");
            answer.addProperty("message", message);
            answer.add("data", absolute(gson.toJsonTree(data)));
        } catch (ApiError e) {
            answer = failure(e.getCode(), e.getMessage());
        } catch (RuntimeException e) {
            answer = failure("500", "服务器错误: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** File addresses in the data ("static/...") are answered as addresses on this server. */
    private JsonElement absolute(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith(STATIC.substring(1))) {
            return new JsonPrimitive(baseUrl() + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(absolute(item)));
            return array;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(entry -> object.add(entry.getKey(), absolute(entry.getValue())));
            return object;
        }
        return element;
    }

    /**
     * The files under /static/: a resume download (resume_ID.pdf) is the resume as a PDF; every
     * other file, and the share poster, is a placeholder picture of one colour picked by its name.
     */
    private void serveStatic(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
        java.util.regex.Matcher resumeFile = java.util.regex.Pattern.compile("resume_(\\d{1,9})\\.pdf").matcher(name);
        if (resumeFile.matches()) {
            byte[] pdf = ResumeEndpoints.resumeFile(state, Integer.parseInt(resumeFile.group(1)));
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
            exchange.sendResponseHeaders(pdf == null ? 404 : 200, pdf == null ? -1 : pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (pdf != null) {
                    out.write(pdf);
                }
            }
            return;
        }
        boolean tall = name.startsWith("guide");
        BufferedImage image = new BufferedImage(tall ? 360 : 240, tall ? 640 : 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static JsonObject failure(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", null);
        return answer;
    }

    private static String readBody(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Adds the parts of a multipart/form-data body: a text part as its value; a file part as its
     * file name, with "NAME.size" its length in bytes (the file itself is not kept).
     */
    private static void parseMultipart(String contentType, InputStream in, Map<String, String> into) throws IOException {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body;
        try (in) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                into.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                into.put(name.group(1) + ".size", String.valueOf(content.length()));
            } else {
                into.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Adds the pairs of an application/x-www-form-urlencoded string; later values win. */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
