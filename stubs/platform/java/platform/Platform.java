package platform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the backend web service the app talks to (ASMX style), which cannot be had here.
 * It is NOT the real service: a small generic server that answers from tables kept in memory,
 * seeded from stubs/platform/data, as the route table in stubs/platform/routes says
 * (format: stubs/platform/README.md). It listens on 127.0.0.1 only.
 */
public class Platform {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String NAME = "countText|count|list|record|id|found|any|now(?::[yMdHhmsS/: .-]+)?|origin|fileName|filePath|(?:param|field|first|json|main|escape):[A-Za-z0-9_.]+|days:[A-Za-z0-9_.]+,[A-Za-z0-9_.]+";
    private static final Pattern TOKEN = Pattern.compile("\\$(?:\\{(" + NAME + ")\\}|(" + NAME + "))"); // ${...} where text follows

    private final Path dir;
    private final Path uploads;
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final List<JsonObject> routes = new ArrayList<>();
    private final AtomicInteger fileCounter = new AtomicInteger();
    private HttpServer server;

    private Platform(Path dir) throws IOException {
        this.dir = dir;
        this.uploads = Files.createTempDirectory("platform-files");
        uploads.toFile().deleteOnExit();
        load();
    }

    /** Starts the stand-in on 127.0.0.1 at {@code port} (0 = any free port). */
    public static Platform start(int port) throws IOException {
        Platform p = new Platform(findDir());
        p.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        p.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform");
            t.setDaemon(true);
            return t;
        }));
        p.server.createContext("/", p::handle);
        p.server.start();
        return p;
    }

    public static void main(String[] args) throws IOException {
        Platform p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Platform stand-in at " + p.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The origin, ending in "/": every base URL of the app lies under it. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live records of a table (created empty if unknown). Lock on the list to iterate. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static Path findDir() {
        String prop = System.getProperty("platform.dir");
        if (prop != null) return Paths.get(prop).toAbsolutePath();
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            Path c = p.resolve("stubs/platform");
            if (Files.isDirectory(c.resolve("routes")) || Files.isDirectory(c.resolve("data"))) return c;
        }
        return Paths.get("stubs/platform").toAbsolutePath();
    }

    /** Puts every table back to its seed records (the tests do it before each test). */
    public synchronized void reset() throws IOException {
        for (List<Map<String, String>> t : tables.values()) t.clear();
        loadData();
    }

    private void load() throws IOException {
        for (Path f : jsonFiles("routes")) {
            for (JsonElement e : readJson(f).getAsJsonArray()) routes.add(e.getAsJsonObject());
        }
        loadData();
    }

    private void loadData() throws IOException {
        for (Path f : jsonFiles("data")) {
            String name = f.getFileName().toString();
            List<Map<String, String>> t = table(name.substring(0, name.indexOf('.')));
            for (JsonElement e : readJson(f).getAsJsonArray()) {
                Map<String, String> r = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> v : e.getAsJsonObject().entrySet()) r.put(v.getKey(), text(v.getValue()));
                t.add(r);
            }
        }
    }

    private List<Path> jsonFiles(String sub) throws IOException {
        List<Path> out = new ArrayList<>();
        Path d = dir.resolve(sub);
        if (!Files.isDirectory(d)) return out;
        try (java.util.stream.Stream<Path> s = Files.list(d)) {
            s.filter(p -> p.toString().endsWith(".json")).sorted().forEach(out::add);
        }
        return out;
    }

    private static JsonElement readJson(Path f) throws IOException {
        try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (RuntimeException e) {
            throw new IOException("bad JSON in " + f + ": " + e.getMessage(), e);
        }
    }

    private static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) return "";
        return v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v);
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        String path = "";
        try {
            path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/")) path = path.substring(1);
            Request req = new Request(ex.getRequestMethod(), path);
            readParams(ex, req);
            JsonObject route = findRoute(req);
            if (route == null) {
                if (!sendFile(ex, path)) {
                    System.err.println("[platform] 404 " + req.method + " /" + path + " " + req.params);
                    send(ex, 404, "text/plain; charset=utf-8", ("No route for /" + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            String op = str(route, "op", "list");
            if (op.equals("file")) {
                if (!sendFile(ex, path)) send(ex, 404, "text/plain; charset=utf-8", ("No file /" + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (op.equals("page")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>/" + escape(path)
                        + "</h3><p>" + escape(req.params.toString()) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Result res = run(op, route, req);
            if (route.has("html")) {
                send(ex, 200, "text/html; charset=utf-8", html(route.getAsJsonObject("html"), res.list).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String wrap = str(route, "wrap", op.equals("upload") ? "bare" : "d");
            JsonElement template = !res.found && route.has("else") ? route.get("else")
                    : route.has("answer") ? route.get("answer") : defaultAnswer(op);
            JsonElement answer = render(template, res, req);
            if (route.has("expand")) answer = render(answer, res, req); // tokens the records hold, e.g. $origin
            String body;
            String type = "application/json; charset=utf-8";
            switch (wrap) {
                case "dvalue": {
                    JsonObject o = new JsonObject();
                    o.add("d", answer);
                    body = GSON.toJson(o);
                    break;
                }
                case "bare":
                    body = GSON.toJson(answer);
                    break;
                case "xml":
                    type = "text/xml; charset=utf-8";
                    body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\""
                            + str(route, "xmlns", "http://gxq/webService/aqjc.asmx/") + "\">" + escape(dText(answer)) + "</string>";
                    break;
                default: {
                    JsonObject o = new JsonObject();
                    o.addProperty("d", dText(answer));
                    body = GSON.toJson(o);
                }
            }
            send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("[platform] 500 /" + path + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<String[]> files = new ArrayList<>(); // {original name, stored file, content}
        Map<String, String> main = Collections.emptyMap(); // the main op's record, for "then" steps

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    private static class Result {
        List<Map<String, String>> list = Collections.emptyList();
        int count;
        Map<String, String> record;
        String id = "";
        boolean found;
        String fileName = "";
        String filePath = "";
    }

    private void readParams(HttpExchange ex, Request req) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(ctype, body, req);
            return;
        }
        String s = new String(body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) req.params.put(e.getKey(), text(e.getValue()));
            }
        } else if (s.contains("=")) {
            parseForm(s, req.params);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void parseMultipart(String ctype, byte[] body, Request req) throws IOException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!m.find()) return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = next - 2; // CRLF before the next delimiter
            Matcher name = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"").matcher(head.replace("\r\n", ";"));
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            byte[] content = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
            if (file.find()) {
                req.files.add(new String[]{file.group(1), storeFile(file.group(1), content)});
            } else if (name.find()) {
                req.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** Stores an uploaded file; answers its path under the origin ("upload/..."). */
    private String storeFile(String original, byte[] content) throws IOException {
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
        if (ext.isEmpty()) {
            if (content.length > 3 && (content[0] & 0xff) == 0xFF && (content[1] & 0xff) == 0xD8) ext = ".jpg";
            else if (content.length > 3 && content[0] == (byte) 0x89 && content[1] == 'P') ext = ".png";
            else ext = ".dat";
        }
        String rel = "upload/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + "_" + fileCounter.incrementAndGet() + ext;
        Path p = uploads.resolve(rel);
        Files.createDirectories(p.getParent());
        Files.write(p, content);
        p.toFile().deleteOnExit();
        return rel;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private JsonObject findRoute(Request req) {
        // An exact-case path match is tried before a case-insensitive one.
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject r : routes) {
                if (!pathMatches(r, req.path, pass == 1)) continue;
                if (r.has("method") && !r.get("method").getAsString().equalsIgnoreCase(req.method)) continue;
                if (r.has("when") && !whenMatches(r.getAsJsonObject("when"), req)) continue;
                return r;
            }
        }
        return null;
    }

    private static boolean pathMatches(JsonObject r, String path, boolean ignoreCase) {
        List<String> paths = new ArrayList<>();
        paths.add(str(r, "path", ""));
        if (r.has("alias")) for (JsonElement a : r.getAsJsonArray("alias")) paths.add(a.getAsString());
        for (String p : paths) {
            if (p.startsWith("/")) p = p.substring(1);
            if (ignoreCase ? p.equalsIgnoreCase(path) : p.equals(path)) return true;
        }
        return false;
    }

    private static boolean whenMatches(JsonObject when, Request req) {
        for (Map.Entry<String, JsonElement> e : when.entrySet()) {
            if (!req.param(e.getKey()).equals(text(e.getValue()))) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- operations

    private Result run(String op, JsonObject route, Request req) throws IOException {
        Result res = runLocked(op, route, req);
        if (op.equals("upload")) return res;
        if (route.has("then") && res.found) {
            synchronized (table(str(route, "table", ""))) {
                req.main = new LinkedHashMap<>(res.record);
            }
            for (JsonElement step : route.getAsJsonArray("then")) if (stepWanted(step.getAsJsonObject(), req) && !blocked(step.getAsJsonObject(), req)) runLocked(str(step.getAsJsonObject(), "op", "add"), step.getAsJsonObject(), req);
        }
        synchronized (table(str(route, "table", op.equals("login") ? "users" : ""))) {
            // answers are rendered from copies, outside the table's lock
            if (res.record != null) res.record = new LinkedHashMap<>(res.record);
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> r : res.list) copy.add(new LinkedHashMap<>(r));
            res.list = copy;
        }
        return res;
    }

    private Result runLocked(String op, JsonObject route, Request req) throws IOException {
        Result res = new Result();
        if (op.equals("upload")) {
            List<String> names = new ArrayList<>(), paths = new ArrayList<>();
            for (String[] f : req.files) {
                paths.add(f[1]);
                names.add(f[0].isEmpty() ? f[1].substring(f[1].lastIndexOf('/') + 1) : f[0]);
            }
            res.fileName = String.join("|", names);
            res.filePath = String.join("|", paths);
            res.found = !paths.isEmpty();
            return res;
        }
        String tableName = str(route, "table", op.equals("login") ? "users" : "");
        List<Map<String, String>> table = table(tableName);
        Map<String, List<Map<String, String>>> others = new LinkedHashMap<>(); // what "copy" reads, got before locking
        if (route.has("copy")) {
            for (JsonElement c : route.getAsJsonArray("copy")) others.put(str(c.getAsJsonObject(), "table", ""), table(str(c.getAsJsonObject(), "table", "")));
        }
        synchronized (table) {
            switch (op) {
                case "login": {
                    for (Map<String, String> u : table) {
                        if (!req.param("username").isEmpty() && req.param("username").equals(u.get("username"))
                                && req.param("password").equals(u.get("password"))) {
                            res.record = new LinkedHashMap<>(u);
                            res.record.remove("password");
                            res.id = res.record.getOrDefault("loginid", "");
                            res.found = true;
                            break;
                        }
                    }
                    res.list = res.record == null ? Collections.emptyList() : Collections.singletonList(res.record);
                    res.count = res.list.size();
                    return res;
                }
                case "add": {
                    // "each": one record per comma-separated value of that parameter
                    // "each": one record per separated value of that parameter (or of several, in step)
                    List<String> eaches = new ArrayList<>();
                    if (route.has("each") && route.get("each").isJsonArray()) for (JsonElement e : route.getAsJsonArray("each")) eaches.add(e.getAsString());
                    else eaches.add(str(route, "each", ""));
                    String sep = Pattern.quote(str(route, "sep", ","));
                    List<String[]> values = new ArrayList<>();
                    String[] first = req.param(eaches.get(0)).split(sep);
                    for (int j = 0; j < first.length; j++) {
                        if (first[j].trim().isEmpty()) continue;
                        String[] v = new String[eaches.size()];
                        for (int i = 0; i < v.length; i++) {
                            String[] parts = req.param(eaches.get(i)).split(sep);
                            v[i] = j < parts.length ? parts[j].trim() : "";
                        }
                        values.add(v);
                    }
                    if (values.isEmpty() && route.has("each") && !req.main.isEmpty()) return res; // a "then" step: nothing to add
                    if (values.isEmpty()) values.add(null);
                    Map<String, String> map = mapping(route);
                    Set<String> ignore = names(route, "ignore");
                    String key = str(route, "key", "id");
                    List<Map<String, String>> added = new ArrayList<>();
                    for (String[] value : values) {
                        Map<String, String> rec = new LinkedHashMap<>();
                        for (String f : fields(table)) rec.put(f, "");
                        for (Map.Entry<String, String> p : req.params.entrySet()) {
                            if (!ignore.contains(p.getKey())) rec.put(map.getOrDefault(p.getKey(), p.getKey()), p.getValue());
                        }
                        for (int i = 0; value != null && i < eaches.size(); i++) rec.put(map.getOrDefault(eaches.get(i), eaches.get(i)), value[i]);
                        copy(route, rec, others);
                        if (exists(route, table, rec)) continue; // "unique": such a record is there already
                        res.id = rec.getOrDefault(key, "").isEmpty() ? newKey(table, key) : rec.get(key);
                        rec.put(key, res.id);
                        applySet(route, rec, res, req);
                        if (lacksRequired(route, rec)) continue;
                        table.add(rec);
                        added.add(rec);
                    }
                    if (added.isEmpty()) return new Result(); // nothing stored ("unique" or "require"): $found false, "else" answers
                    res.record = added.get(0);
                    res.id = res.record.get(key);
                    res.found = true;
                    res.count = added.size();
                    res.list = added;
                    return res;
                }
                case "update": {
                    String key = str(route, "key", "id");
                    Map<String, String> map = mapping(route);
                    String keyValue = req.param(key);
                    for (Map.Entry<String, String> m : map.entrySet()) {
                        if (m.getValue().equals(key) && !req.param(m.getKey()).isEmpty()) keyValue = req.param(m.getKey());
                    }
                    res.id = keyValue;
                    Set<String> known = fields(table);
                    Set<String> ignore = names(route, "ignore");
                    for (Map<String, String> rec : table) {
                        if (keyValue.isEmpty() || !keyValue.equals(rec.get(key))) continue;
                        for (Map.Entry<String, String> p : req.params.entrySet()) {
                            String f = map.getOrDefault(p.getKey(), p.getKey());
                            if (!ignore.contains(p.getKey()) && !f.equals(key) && known.contains(f)) rec.put(f, p.getValue());
                        }
                        copy(route, rec, others);
                        applySet(route, rec, res, req);
                        res.record = rec;
                        res.found = true;
                        break;
                    }
                    res.count = res.found ? 1 : 0;
                    res.list = res.found ? Collections.singletonList(res.record) : Collections.emptyList();
                    return res;
                }
                case "stat":
                    return stat(route, req, table);
                default: {
                    boolean[] filtered = new boolean[1];
                    List<Map<String, String>> matched = match(route, req, op.equals("delete") ? table : copied(route, table, others), filtered);
                    sort(matched, str(route, "sort", ""));
                    res.count = matched.size();
                    res.found = !matched.isEmpty();
                    res.record = matched.isEmpty() ? null : matched.get(0);
                    res.id = res.record == null ? "" : res.record.getOrDefault(str(route, "key", "id"), "");
                    if (op.equals("delete")) {
                        if (filtered[0]) table.removeAll(matched);
                        else res.count = 0;
                        res.found = res.count > 0;
                        return res;
                    }
                    res.list = page(route, matched, req);
                    return res;
                }
            }
        }
    }

    private List<Map<String, String>> match(JsonObject route, Request req, List<Map<String, String>> table, boolean[] filtered) {
        Set<String> known = fields(table);
        Map<String, String> map = mapping(route);
        Set<String> like = names(route, "like");
        Set<String> ignore = names(route, "ignore");
        Set<String> inlist = names(route, "inlist");
        JsonObject range = route.has("range") ? route.getAsJsonObject("range") : new JsonObject();
        Set<String> pageParams = new HashSet<>(java.util.Arrays.asList("startIndex", "number"));
        if (route.has("page")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("page").entrySet()) if (!e.getKey().equals("base")) pageParams.add(e.getValue().getAsString());
        List<Map<String, String>> out = new ArrayList<>(table);
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            String name = p.getKey(), value = p.getValue();
            String field = map.getOrDefault(name, name);
            if (value.isEmpty() || ignore.contains(name) || pageParams.contains(name) || range.has(name)
                    || !known.contains(field)) continue;
            boolean contains = like.contains(name) || like.contains(field);
            boolean member = inlist.contains(name) || inlist.contains(field);
            filtered[0] = true;
            out.removeIf(r -> member ? !java.util.Arrays.asList(r.getOrDefault(field, "").split("\\s*,\\s*")).contains(value)
                    : contains ? !r.getOrDefault(field, "").contains(value) : !value.equals(r.get(field)));
        }
        for (Map.Entry<String, JsonElement> e : range.entrySet()) {
            String value = req.param(e.getKey()), op = e.getValue().getAsJsonArray().get(0).getAsString();
            String field = e.getValue().getAsJsonArray().get(1).getAsString();
            if (value.trim().isEmpty()) continue;
            filtered[0] = true;
            out.removeIf(r -> !inRange(r.getOrDefault(field, ""), op, value.trim()));
        }
        if (route.has("where")) { // an object of conditions, or an array of such objects of which one must hold
            JsonArray any = new JsonArray();
            if (route.get("where").isJsonArray()) any.addAll(route.getAsJsonArray("where")); else any.add(route.get("where"));
            out.removeIf(r -> {
                for (JsonElement w : any) if (holds(w.getAsJsonObject(), r)) return false;
                return true;
            });
        }
        if (route.has("query")) {
            JsonObject q = route.getAsJsonObject("query");
            String text = req.param(str(q, "param", "query"));
            for (JsonElement f : q.getAsJsonArray("forms")) {
                Matcher m = Pattern.compile(str(f.getAsJsonObject(), "re", "")).matcher(text);
                if (text.isEmpty() || !m.find()) continue;
                String field = m.group(1), value = m.group(2), op = str(f.getAsJsonObject(), "op", "=");
                filtered[0] = true;
                out.removeIf(r -> !keeps(r.getOrDefault(field, ""), op, value));
                break;
            }
        }
        if (route.has("more")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("more").entrySet()) {
                String value = req.param(e.getKey()), field = e.getValue().getAsString();
                if (value.isEmpty()) continue;
                filtered[0] = true;
                out.removeIf(r -> compare(r.getOrDefault(field, ""), value) <= 0);
            }
        }
        near(route, req, out, filtered);
        return out;
    }

    /** One "where" object: each field equals its value, or, for a value written {@code >=N}, is at least N. */
    private static boolean holds(JsonObject where, Map<String, String> r) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            String want = e.getValue().getAsString();
            boolean atLeast = want.startsWith(">=");
            if (!keeps(r.getOrDefault(e.getKey(), ""), atLeast ? ">=" : "=", atLeast ? want.substring(2) : want)) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- statistics

    /**
     * "stat": the records matched as for list (after "derive" adds computed fields to copies of
     * them), grouped by the fields of "by" (one group per "keys" entry when given), each output
     * field of "fields" an aggregate; or, with "series", 12 month figures of a year and the year before.
     */
    private Result stat(JsonObject route, Request req, List<Map<String, String>> table) {
        JsonObject derive = route.has("derive") ? route.getAsJsonObject("derive") : new JsonObject();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : table) {
            Map<String, String> c = new LinkedHashMap<>(r);
            for (Map.Entry<String, JsonElement> e : derive.entrySet()) c.put(e.getKey(), derived(r, e.getValue().getAsString()));
            if (!route.has("split")) {
                rows.add(c);
                continue;
            }
            String split = str(route, "split", ""); // a comma list: the record counts once per element
            for (String one : c.getOrDefault(split, "").split("\\s*,\\s*")) {
                if (one.trim().isEmpty()) continue;
                Map<String, String> each = new LinkedHashMap<>(c);
                each.put(split, one.trim());
                rows.add(each);
            }
        }
        Result res = new Result();
        if (route.has("series")) {
            JsonObject s = route.getAsJsonObject("series");
            String yearParam = str(s, "year", "year"), date = str(s, "date", "posttime"), value = str(s, "value", "count");
            Request q = new Request(req.method, req.path); // the year picks the series, it does not filter
            q.params.putAll(req.params);
            q.params.remove(yearParam);
            List<Map<String, String>> matched = match(route, q, rows, new boolean[1]);
            int year;
            try {
                year = Integer.parseInt(req.param(yearParam).trim());
            } catch (NumberFormatException e) {
                year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ROOT).format(new Date()));
            }
            double[][] months = new double[2][12];
            for (int y = 0; y < 2; y++) {
                for (int m = 0; m < 12; m++) {
                    List<Map<String, String>> in = new ArrayList<>();
                    for (Map<String, String> r : matched) {
                        String k = dateKey(r.getOrDefault(date, ""));
                        if (k != null && k.startsWith(String.format("%d-%02d", year - y, m + 1))) in.add(r);
                    }
                    months[y][m] = aggregate(value, in, req) + (s.has("running") && s.get("running").getAsBoolean() && m > 0 ? months[y][m - 1] : 0);
                }
            }
            JsonElement none = s.has("none") ? s.get("none") : JsonNull.INSTANCE; // a change against 0
            JsonArray thisYear = new JsonArray(), lastYear = new JsonArray(), tb = new JsonArray(), hb = new JsonArray();
            for (int m = 0; m < 12; m++) {
                thisYear.add(new JsonPrimitive(new java.math.BigDecimal(number(months[0][m]))));
                lastYear.add(new JsonPrimitive(new java.math.BigDecimal(number(months[1][m]))));
                tb.add(percent(months[0][m], months[1][m], none));
                hb.add(percent(months[0][m], m == 0 ? months[1][11] : months[0][m - 1], none));
            }
            res.record = new LinkedHashMap<>();
            res.record.put("year", GSON.toJson(thisYear));
            res.record.put("last_year", GSON.toJson(lastYear));
            res.record.put("tb", GSON.toJson(tb));
            res.record.put("hb", GSON.toJson(hb));
            res.list = Collections.singletonList(res.record);
            res.count = matched.size();
            res.found = true;
            return res;
        }
        List<Map<String, String>> matched = match(route, req, rows, new boolean[1]);
        Map<String, String> by = new LinkedHashMap<>(); // output field -> record field
        if (route.has("by")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("by").entrySet()) by.put(e.getKey(), e.getValue().getAsString());
        Map<String, Map<String, String>> heads = new LinkedHashMap<>();
        Map<String, List<Map<String, String>>> members = new LinkedHashMap<>();
        if (route.has("keys")) {
            for (JsonElement k : route.getAsJsonArray("keys")) {
                Map<String, String> head = new LinkedHashMap<>();
                if (k.isJsonObject()) for (Map.Entry<String, JsonElement> e : k.getAsJsonObject().entrySet()) head.put(e.getKey(), text(e.getValue()));
                else if (!by.isEmpty()) head.put(by.keySet().iterator().next(), k.getAsString());
                List<String> key = new ArrayList<>();
                for (String out : by.keySet()) key.add(head.getOrDefault(out, ""));
                heads.put(String.join("\u0001", key), head);
                members.put(String.join("\u0001", key), new ArrayList<>());
            }
        }
        for (Map<String, String> r : matched) {
            List<String> key = new ArrayList<>();
            for (String field : by.values()) key.add(r.getOrDefault(field, ""));
            String k = String.join("\u0001", key);
            if (!heads.containsKey(k)) {
                if (route.has("keys")) continue; // only the listed groups
                Map<String, String> head = new LinkedHashMap<>();
                for (Map.Entry<String, String> b : by.entrySet()) head.put(b.getKey(), r.getOrDefault(b.getValue(), ""));
                heads.put(k, head);
                members.put(k, new ArrayList<>());
            }
            members.get(k).add(r);
        }
        List<Map<String, String>> out = new ArrayList<>();
        JsonObject fields = route.has("fields") ? route.getAsJsonObject("fields") : new JsonObject();
        for (Map.Entry<String, Map<String, String>> g : heads.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>(g.getValue());
            for (Map.Entry<String, JsonElement> f : fields.entrySet()) row.put(f.getKey(), number(aggregate(f.getValue().getAsString(), members.get(g.getKey()), req)));
            out.add(row);
        }
        sort(out, str(route, "sort", ""));
        res.count = out.size();
        res.found = !out.isEmpty(); // "else" answers when no group
        res.record = out.isEmpty() ? null : out.get(0);
        res.list = page(route, out, req);
        return res;
    }

    /** A "derive" value: "year:FIELD" or "month:FIELD" of a date field ("" when it holds no date); "year:A|B": of the first that holds one. */
    private static String derived(Map<String, String> r, String spec) {
        String k = null;
        for (String f : spec.substring(spec.indexOf(':') + 1).split("\\|")) if (k == null) k = dateKey(r.getOrDefault(f, ""));
        if (k == null) return "";
        return spec.startsWith("month") ? String.valueOf(Integer.parseInt(k.substring(5, 7))) : k.substring(0, 4);
    }

    /** An aggregate: "count", "sum FIELD [/ DIVISOR]" or "hours START END" (their average), optionally followed by "if FIELD=VALUE [and FIELD=VALUE]..." ("$param:NAME": a request value). */
    private static double aggregate(String spec, List<Map<String, String>> rows, Request req) {
        String[] parts = spec.trim().split("\\s+if\\s+", 2);
        String[] what = parts[0].trim().split("\\s+");
        double total = 0;
        int timed = 0; // "hours": the records holding both dates
        for (Map<String, String> r : rows) {
            boolean keep = true;
            if (parts.length > 1) {
                for (String cond : parts[1].split("\\s+and\\s+")) {
                    int eq = cond.indexOf('=');
                    String want = cond.substring(eq + 1).trim();
                    if (want.startsWith("$param:")) want = req.param(want.substring(7));
                    keep &= r.getOrDefault(cond.substring(0, eq).trim(), "").equals(want);
                }
            }
            if (!keep) continue;
            if (what[0].equals("hours")) {
                Double h = hours(r.getOrDefault(what[1], ""), r.getOrDefault(what[2], ""));
                if (h != null) {
                    total += h;
                    timed++;
                }
            } else if (what[0].equals("sum")) {
                try {
                    total += Double.parseDouble(r.getOrDefault(what[1], "").trim());
                } catch (NumberFormatException e) {
                    // a blank or non-numeric value adds nothing
                }
            } else {
                total++;
            }
        }
        if (what[0].equals("hours")) return timed == 0 ? 0 : total / timed;
        return what.length > 3 && what[2].equals("/") ? total / Double.parseDouble(what[3]) : total;
    }

    /** The hours from one date and time ("2024/04/12 08:50:00", "2024-04-24 16:00") to another; null unless both are dates. */
    private static Double hours(String from, String to) {
        java.time.LocalDateTime a = dateTime(from), b = dateTime(to);
        return a == null || b == null ? null : java.time.Duration.between(a, b).toMinutes() / 60.0;
    }

    private static java.time.LocalDateTime dateTime(String s) {
        Matcher m = Pattern.compile("^(\\d{4})[-/.年](\\d{1,2})[-/.月](\\d{1,2})\\D*(?:(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?").matcher(s.trim());
        if (!m.find()) return null;
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = m.group(i + 1) == null ? 0 : Integer.parseInt(m.group(i + 1));
        return java.time.LocalDateTime.of(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    /** "html": the answered rows as a page for a WebView: the title, then a table of the "columns" (field -> heading). */
    private static String html(JsonObject html, List<Map<String, String>> rows) {
        String title = escape(str(html, "title", ""));
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><table border=\"1\"><tr>");
        Set<Map.Entry<String, JsonElement>> columns = html.getAsJsonObject("columns").entrySet();
        for (Map.Entry<String, JsonElement> c : columns) sb.append("<th>").append(escape(c.getValue().getAsString())).append("</th>");
        sb.append("</tr>");
        for (Map<String, String> r : rows) {
            sb.append("<tr>");
            for (Map.Entry<String, JsonElement> c : columns) sb.append("<td>").append(escape(r.getOrDefault(c.getKey(), ""))).append("</td>");
            sb.append("</tr>");
        }
        return sb.append("</table></body></html>").toString();
    }

    private static String number(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The change from {@code before} to {@code now} in percent (2 decimals), or {@code none} when before is 0. */
    private static JsonElement percent(double now, double before, JsonElement none) {
        return before == 0 ? none : new JsonPrimitive(Math.round((now - before) / before * 10000) / 100.0);
    }

    /** "range": compares a field with a bound; dates ("2017/5/8 9:20", "2017-05-08") by their date part. */
    private static boolean inRange(String have, String op, String bound) {
        String b = dateKey(bound), h = dateKey(have);
        int c = b == null || h == null ? compare(have, bound) : h.substring(0, Math.min(h.length(), b.length())).compareTo(b);
        switch (op) {
            case ">": return c > 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            default: return c >= 0;
        }
    }

    private static String dateKey(String s) {
        java.time.LocalDateTime t = dateTime(s);
        return t == null ? null : t.toLocalDate().toString();
    }

    private static boolean keeps(String have, String op, String want) {
        switch (op) {
            case ">=": return compare(have, want) >= 0;
            case "like": return have.contains(want);
            default: return have.equals(want);
        }
    }

    /** "copy": fills fields of a new record from the first record of another table that matches it. */
    private static void copy(JsonObject route, Map<String, String> rec, Map<String, List<Map<String, String>>> others) {
        if (!route.has("copy")) return;
        for (JsonElement c : route.getAsJsonArray("copy")) {
            JsonObject o = c.getAsJsonObject();
            List<Map<String, String>> other = others.get(str(o, "table", ""));
            synchronized (other) {
                if (o.has("split")) {
                    copyEach(o, rec, other);
                    continue;
                }
                for (Map<String, String> r : other) {
                    boolean same = true;
                    for (Map.Entry<String, JsonElement> m : o.getAsJsonObject("match").entrySet()) {
                        same &= rec.getOrDefault(m.getValue().getAsString(), "").equals(r.get(m.getKey()));
                    }
                    same &= wanted(o, r); // "where" of a "copy"
                    if (!same) continue;
                    JsonElement f = o.get("fields");
                    if (f.isJsonArray()) for (JsonElement n : f.getAsJsonArray()) rec.put(n.getAsString(), r.getOrDefault(n.getAsString(), ""));
                    else for (Map.Entry<String, JsonElement> n : f.getAsJsonObject().entrySet()) rec.put(n.getKey(), element(r, n.getValue().getAsString()));
                    break;
                }
            }
        }
    }

    /**
     * "copy" with "split": the new record's (one) match field holds a list so separated; every copied
     * field gets the values of the records matching its elements, in order, joined by the same separator.
     */
    private static void copyEach(JsonObject o, Map<String, String> rec, List<Map<String, String>> other) {
        String sep = str(o, "split", ",");
        Map.Entry<String, JsonElement> match = o.getAsJsonObject("match").entrySet().iterator().next();
        Map<String, String> fields = new LinkedHashMap<>();
        JsonElement f = o.get("fields");
        if (f.isJsonArray()) for (JsonElement n : f.getAsJsonArray()) fields.put(n.getAsString(), n.getAsString());
        else for (Map.Entry<String, JsonElement> n : f.getAsJsonObject().entrySet()) fields.put(n.getKey(), n.getValue().getAsString());
        Map<String, List<String>> joined = new LinkedHashMap<>();
        for (String n : fields.keySet()) joined.put(n, new ArrayList<>());
        for (String element : rec.getOrDefault(match.getValue().getAsString(), "").split(Pattern.quote(sep))) {
            for (Map<String, String> r : other) {
                if (element.trim().isEmpty() || !element.trim().equals(r.get(match.getKey()))) continue;
                for (Map.Entry<String, String> n : fields.entrySet()) joined.get(n.getKey()).add(r.getOrDefault(n.getValue(), ""));
                break;
            }
        }
        for (Map.Entry<String, List<String>> n : joined.entrySet()) rec.put(n.getKey(), String.join(sep, n.getValue()));
    }

    private static void sort(List<Map<String, String>> list, String spec) {
        if (spec.isEmpty()) return;
        String[] keys = spec.split(",");
        list.sort((a, b) -> {
            for (String k : keys) {
                boolean desc = k.startsWith("-");
                String f = desc ? k.substring(1) : k;
                int c = compare(a.getOrDefault(f, ""), b.getOrDefault(f, ""));
                if (c != 0) return desc ? -c : c;
            }
            return 0;
        });
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    private static List<Map<String, String>> page(JsonObject route, List<Map<String, String>> list, Request req) {
        JsonObject p = route.has("page") ? route.getAsJsonObject("page") : new JsonObject();
        int base = p.has("base") ? p.get("base").getAsInt() : 1;
        int number;
        try {
            number = Integer.parseInt(req.param(str(p, "size", "number")).trim());
        } catch (NumberFormatException e) {
            return list;
        }
        int start;
        try {
            start = p.has("pageNo") ? Math.max(0, Integer.parseInt(req.param(str(p, "pageNo", "")).trim()) - base) * number
                    : Math.max(0, Integer.parseInt(req.param(str(p, "start", "startIndex")).trim()) - base);
        } catch (NumberFormatException e) {
            start = 0;
        }
        int from = Math.min(start, list.size());
        return list.subList(from, Math.min(list.size(), from + Math.max(0, number)));
    }

    private static Set<String> fields(List<Map<String, String>> table) {
        Set<String> s = new HashSet<>();
        for (Map<String, String> r : table) s.addAll(r.keySet());
        return s;
    }

    private static String newKey(List<Map<String, String>> table, String key) {
        long max = 0;
        for (Map<String, String> r : table) {
            String v = r.getOrDefault(key, "");
            if (v.isEmpty()) continue;
            try {
                max = Math.max(max, Long.parseLong(v));
            } catch (NumberFormatException e) {
                return UUID.randomUUID().toString();
            }
        }
        return String.valueOf(max + 1);
    }

    private void applySet(JsonObject route, Map<String, String> rec, Result res, Request req) {
        if (!route.has("set")) return;
        res.record = rec;
        for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("set").entrySet()) {
            rec.put(e.getKey(), dText(render(e.getValue(), res, req)));
        }
    }

    private static Map<String, String> mapping(JsonObject route) {
        Map<String, String> m = new LinkedHashMap<>();
        if (route.has("params")) for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("params").entrySet()) m.put(e.getKey(), e.getValue().getAsString());
        return m;
    }

    private static Set<String> names(JsonObject route, String key) {
        Set<String> s = new HashSet<>();
        if (route.has(key)) for (JsonElement e : route.getAsJsonArray(key)) s.add(e.getAsString());
        return s;
    }

    /** A "then" step's "when": the step runs only when the request carries those values. */
    private static boolean stepWanted(JsonObject step, Request req) {
        return !step.has("when") || whenMatches(step.getAsJsonObject("when"), req);
    }

    /** "require": an added record is kept only when each field named there is non-empty. */
    private static boolean lacksRequired(JsonObject route, Map<String, String> rec) {
        for (String field : names(route, "require")) if (rec.getOrDefault(field, "").isEmpty()) return true;
        return false;
    }

    // ---------------------------------------------------------------- answers

    private static JsonElement defaultAnswer(String op) {
        switch (op) {
            case "list":
            case "stat": return parse("{\"list\":\"$list\"}");
            case "count": return new JsonPrimitive("$count");
            case "add": return new JsonPrimitive("$id");
            case "update":
            case "delete": return new JsonPrimitive("$found");
            case "upload": return parse("{\"fileName\":\"$fileName\",\"filePath\":\"$filePath\"}");
            default: return new JsonPrimitive("$record");
        }
    }

    private static JsonElement parse(String s) {
        return JsonParser.parseString(s);
    }

    private JsonElement render(JsonElement t, Result res, Request req) {
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) o.add(e.getKey(), render(e.getValue(), res, req));
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) a.add(render(e, res, req));
            return a;
        }
        if (!t.isJsonPrimitive() || !t.getAsJsonPrimitive().isString()) return t;
        String s = t.getAsString();
        Matcher m = TOKEN.matcher(s);
        if (m.matches()) return value(m.group(1) != null ? m.group(1) : m.group(2), res, req);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(dText(value(m.group(1) != null ? m.group(1) : m.group(2), res, req))));
        m.appendTail(sb);
        return new JsonPrimitive(sb.toString());
    }

    private JsonElement value(String token, Result res, Request req) {
        Map<String, String> rec = res.record == null ? Collections.<String, String>emptyMap() : res.record;
        switch (token) {
            case "list": return GSON.toJsonTree(res.list);
            case "count": return new JsonPrimitive(res.count);
            case "countText": return new JsonPrimitive(String.valueOf(res.count));
            case "record": return GSON.toJsonTree(rec);
            case "id": return new JsonPrimitive(res.id);
            case "found": return new JsonPrimitive(res.found);
            case "any": return new JsonPrimitive(res.count > 0);
            case "now": return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            case "origin": return new JsonPrimitive(url());
            case "fileName": return new JsonPrimitive(res.fileName);
            case "filePath": return new JsonPrimitive(res.filePath);
        }
        String name = token.substring(token.indexOf(':') + 1);
        if (token.startsWith("now:")) return new JsonPrimitive(new SimpleDateFormat(name, Locale.ROOT).format(new Date()));
        if (token.startsWith("main:")) return new JsonPrimitive(req.main.getOrDefault(name, ""));
        if (token.startsWith("param:")) return new JsonPrimitive(req.param(name));
        if (token.startsWith("field:")) return new JsonPrimitive(rec.getOrDefault(name, ""));
        if (token.startsWith("escape:")) return new JsonPrimitive(escape(req.param(name)));
        if (token.startsWith("days:")) return new JsonPrimitive(days(req, name.split(",")));
        if (token.startsWith("json:")) {
            try {
                return JsonParser.parseString(rec.getOrDefault(name, ""));
            } catch (RuntimeException e) {
                return new JsonPrimitive(rec.getOrDefault(name, ""));
            }
        }
        String v = res.list.isEmpty() ? "" : res.list.get(0).getOrDefault(name, "");
        return new JsonPrimitive(v);
    }

    /** The text of an answer as it goes into "d": a string as it is, anything else as JSON text. */
    private static String dText(JsonElement e) {
        if (e == null || e instanceof JsonNull) return "";
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : GSON.toJson(e);
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- files and I/O

    /** Serves an uploaded or seeded file (stubs/platform/files) found at {@code path}. */
    private boolean sendFile(HttpExchange ex, String path) throws IOException {
        for (Path base : new Path[]{uploads, dir.resolve("files")}) {
            Path f = base.resolve(path).normalize();
            if (path.isEmpty() || !f.startsWith(base) || !Files.isRegularFile(f)) continue;
            String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            return true;
        }
        return false;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- near, unique

    /**
     * "near": {"lng": "x", "lat": "y", "distance": "distance", "unit": 1000} keeps the records whose
     * fields lng and lat (degrees) lie within the parameter distance times unit metres (great circle)
     * of the request's values of the same names; no filter unless all three are numbers.
     */
    private static void near(JsonObject route, Request req, List<Map<String, String>> out, boolean[] filtered) {
        if (!route.has("near")) return;
        JsonObject n = route.getAsJsonObject("near");
        String lng = str(n, "lng", "x"), lat = str(n, "lat", "y");
        double[] at = numbers(req.param(lng), req.param(lat), req.param(str(n, "distance", "distance")));
        if (at == null) return;
        double metres = at[2] * Double.parseDouble(str(n, "unit", "1"));
        filtered[0] = true;
        out.removeIf(r -> {
            double[] p = numbers(r.getOrDefault(lng, ""), r.getOrDefault(lat, ""));
            return p == null || metresBetween(at[1], at[0], p[1], p[0]) > metres;
        });
    }

    private static double[] numbers(String... texts) {
        double[] v = new double[texts.length];
        try {
            for (int i = 0; i < v.length; i++) v[i] = Double.parseDouble(texts[i].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return v;
    }

    private static double metresBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** "unique": ["companyName"]: whether the table holds a record with the new record's values of these fields. */
    private static boolean exists(JsonObject route, List<Map<String, String>> table, Map<String, String> rec) {
        Set<String> unique = names(route, "unique");
        if (unique.isEmpty()) return false;
        for (Map<String, String> r : table) {
            boolean same = true;
            for (String f : unique) same &= rec.getOrDefault(f, "").equals(r.getOrDefault(f, ""));
            if (same) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- approval chains, copies read, days

    /** "unless" of a "then" step: a list entry (table, params, ignore, where...); the step runs only when it matches no record. */
    private boolean blocked(JsonObject step, Request req) {
        if (!step.has("unless")) return false;
        JsonObject unless = step.getAsJsonObject("unless");
        List<Map<String, String>> table = table(str(unless, "table", ""));
        synchronized (table) {
            return !match(unless, req, table, new boolean[1]).isEmpty();
        }
    }

    /** "copy" of a list, get or count entry: copies of the records, each filled (before matching) from another table. */
    private static List<Map<String, String>> copied(JsonObject route, List<Map<String, String>> table, Map<String, List<Map<String, String>>> others) {
        if (!route.has("copy")) return table;
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table) {
            Map<String, String> rec = new LinkedHashMap<>(r);
            for (JsonElement c : route.getAsJsonArray("copy")) {
                JsonElement f = c.getAsJsonObject().get("fields");
                if (f.isJsonArray()) for (JsonElement n : f.getAsJsonArray()) rec.put(n.getAsString(), "");
                else for (String n : f.getAsJsonObject().keySet()) rec.put(n, "");
            }
            copy(route, rec, others);
            out.add(rec);
        }
        return out;
    }

    /** "where" of a "copy": the other record must hold these values too. */
    private static boolean wanted(JsonObject copy, Map<String, String> other) {
        if (!copy.has("where")) return true;
        for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject("where").entrySet()) {
            if (!text(e.getValue()).equals(other.get(e.getKey()))) return false;
        }
        return true;
    }

    /** A field copied as "name[N]": element N of its comma list (counted from the end when negative); else the field. */
    private static String element(Map<String, String> record, String spec) {
        Matcher m = Pattern.compile("(.+)\\[(-?\\d+)\\]").matcher(spec);
        if (!m.matches()) return record.getOrDefault(spec, "");
        String[] items = record.getOrDefault(m.group(1), "").split("\\s*,\\s*");
        int i = Integer.parseInt(m.group(2));
        if (i < 0) i += items.length;
        return i >= 0 && i < items.length ? items[i] : "";
    }

    /** "$days:START,END": the days (both ends counted) of the date ranges that two comma-list parameters pair up. */
    private static String days(Request req, String[] names) {
        String[] starts = req.param(names[0]).split(","), ends = req.param(names[1]).split(",");
        long total = 0;
        for (int i = 0; i < Math.min(starts.length, ends.length); i++) {
            String from = dateKey(starts[i]), to = dateKey(ends[i]);
            if (from == null || to == null) continue;
            total += java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from), java.time.LocalDate.parse(to)) + 1;
        }
        return String.valueOf(total);
    }
}
