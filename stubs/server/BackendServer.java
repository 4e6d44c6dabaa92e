/*
 * Stands in for the app's backend: the HTTP POST endpoints that the my-list forms call to create,
 * update, view, page through and delete lists, store their images and product variants, and load
 * the province / city / district pickers. JDK only (com.sun.net.httpserver), listens on 127.0.0.1,
 * keeps all state in memory for the life of the process.
 *
 *   java stubs/server/BackendServer.java [port]       (default port 8765)
 *
 * Requests are application/x-www-form-urlencoded; every call needs user_id, token, app_view_uid.
 * Replies are JSON with "error" (boolean) and "message" when error is true. The region data is read
 * at start from regions.tsv beside this file (system property backend.regions overrides the path).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    static final int DEFAULT_PORT = 8765;
    static final int PAGE_SIZE = 10;
    static final Set<String> AUTH = Set.of("user_id", "token", "app_view_uid");
    static final Set<String> TYPES = Set.of("blog", "place", "ppob", "product", "service");

    /** A reply that ends the call with error true and this message. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(String message) { this(200, message); }
        Fail(int status, String message) { super(message, null, false, false); this.status = status; }
    }

    static final class Item {
        final String uid, type;
        final Map<String, String> fields = new LinkedHashMap<>();
        final byte[][] images = new byte[5][];
        final String[] imageTypes = new String[5];
        final Map<String, Map<String, Object>> variants = new LinkedHashMap<>();
        Item(String uid, String type) { this.uid = uid; this.type = type; }
    }

    /** One row of regions.tsv: a province, city or district. */
    record Region(String kind, int id, int parent, String name) {}

    private final HttpServer http;
    private final Map<String, Item> lists = new LinkedHashMap<>();   // creation order
    private final List<Region> regions;

    private BackendServer(HttpServer http, List<Region> regions) {
        this.http = http;
        this.regions = regions;
    }

    // ------------------------------------------------------------------ public API for tests

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) throws IOException {
        List<Region> regions = loadRegions(regionsFile());
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, regions);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The stored fields of a list plus "view_uid" and "type", or null when there is none. */
    public synchronized Map<String, String> list(String viewUid) {
        Item item = lists.get(viewUid);
        if (item == null) return null;
        Map<String, String> copy = new LinkedHashMap<>(item.fields);
        copy.put("view_uid", item.uid);
        copy.put("type", item.type);
        return copy;
    }

    /** The view uids of the stored lists of that type, oldest first. */
    public synchronized List<String> viewUids(String type) {
        List<String> out = new ArrayList<>();
        for (Item item : lists.values()) {
            if (item.type.equals(type)) out.add(item.uid);
        }
        return out;
    }

    /** The decoded image bytes stored at position 0-4 of a list, or null. */
    public synchronized byte[] image(String viewUid, int position) {
        Item item = lists.get(viewUid);
        return item == null || position < 0 || position > 4 || item.images[position] == null
                ? null : item.images[position].clone();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        int status = 200;
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            try {
                if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new Fail(405, "use POST");
                Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (String key : AUTH) {
                    if (p.getOrDefault(key, "").isEmpty()) throw new Fail("missing " + key);
                }
                synchronized (this) {
                    reply = route(name, p);
                }
                if (reply == null) throw new Fail(404, "unknown path: " + path);
            } catch (Fail f) {
                status = f.status;
                reply = Json.obj("error", true, "message", f.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply = Json.obj("error", true, "message", "server error: " + e);
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Decodes a form body; empty pairs (Volley's trailing '&') are skipped. */
    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "malformed form body: " + e.getMessage());
            }
        }
        return params;
    }

    private String route(String name, Map<String, String> p) {
        if (name.startsWith("create_my_list_") && TYPES.contains(name.substring(15))) return create(name.substring(15), p);
        if (name.startsWith("update_my_list_") && TYPES.contains(name.substring(15))) return update(name.substring(15), p);
        switch (name) {
            case "save_my_list_image": return saveImage(p);
            case "delete_list": return delete(p);
            case "view_my_list": return view(p);
            case "view_my_list_children": return children(p);
            case "view_my_list_info": return info(p);
            case "provinces": return regions("province", "provinces", 0);
            case "cities": return regions("city", "cities", regionId(p, "province_id", "province"));
            case "districts": return regions("district", "districts", regionId(p, "city_id", "city"));
            case "save_my_list_product_variant": return saveVariant(p);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ lists

    private String create(String type, Map<String, String> p) {
        String uid;
        do {
            uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        } while (lists.containsKey(uid));
        Item item = new Item(uid, type);
        p.forEach((k, v) -> {
            if (!AUTH.contains(k) && !k.equals("view_uid") && !k.startsWith("change_")) item.fields.put(k, v);
        });
        lists.put(uid, item);
        return saved(item);
    }

    private String update(String type, Map<String, String> p) {
        Item item = find(p);
        if (!item.type.equals(type)) throw new Fail("list " + item.uid + " is a " + item.type + ", not a " + type);
        boolean changeComponent = "1".equals(p.get("change_component_view_uid"));
        boolean changeParent = "1".equals(p.get("change_parent_view_uid"));
        // An update posts the whole form: a field it leaves out (an unticked flag) is cleared.
        item.fields.keySet().removeIf(k -> !k.equals("component_view_uid") && !k.equals("parent_view_uid"));
        p.forEach((k, v) -> {
            if (AUTH.contains(k) || k.equals("view_uid") || k.startsWith("change_")) return;
            if (k.equals("component_view_uid") && !changeComponent) return;
            if (k.equals("parent_view_uid") && !changeParent) return;
            item.fields.put(k, v);
        });
        // Asked to change the parent but none sent: the list moves to the top level.
        if (changeParent && !p.containsKey("parent_view_uid")) item.fields.remove("parent_view_uid");
        return saved(item);
    }

    private static String saved(Item item) {
        return Json.obj("error", false, "list", Json.map("view_uid", item.uid, "title", item.fields.getOrDefault("title", "")));
    }

    private Item find(Map<String, String> p) {
        String uid = p.getOrDefault("view_uid", "");
        if (uid.isEmpty()) throw new Fail("missing view_uid");
        Item item = lists.get(uid);
        if (item == null) throw new Fail("no list with view_uid " + uid);
        return item;
    }

    private String saveImage(Map<String, String> p) {
        Item item = find(p);
        int position = intParam(p, "position");
        if (position < 0 || position > 4) throw new Fail("position must be 0-4, got " + position);
        String encoded = p.getOrDefault("image", "").replace(' ', '+').replaceAll("[\\r\\n]", "");
        if (encoded.isEmpty()) throw new Fail("missing image");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new Fail("image is not Base64: " + e.getMessage());
        }
        if (bytes.length == 0) throw new Fail("empty image");
        item.images[position] = bytes;
        item.imageTypes[position] = p.getOrDefault("image_type", "");
        return Json.obj("error", false, "view_uid", item.uid, "position", position);
    }

    private String delete(Map<String, String> p) {
        Item item = find(p);
        int removed = remove(item.uid);
        return Json.obj("error", false, "view_uid", item.uid, "deleted", removed);
    }

    /** Removes a list and, recursively, the lists whose parent it is; returns how many went. */
    private int remove(String uid) {
        lists.remove(uid);
        int count = 1;
        for (Item child : childrenOf(uid)) count += remove(child.uid);
        return count;
    }

    private List<Item> childrenOf(String uid) {
        List<Item> out = new ArrayList<>();
        for (Item item : lists.values()) {
            if (uid.equals(item.fields.get("parent_view_uid"))) out.add(item);
        }
        return out;
    }

    private static Map<String, Object> describe(Item item) {
        Map<String, Object> m = new LinkedHashMap<>(item.fields);   // the server's own keys win
        m.put("view_uid", item.uid);
        m.put("type", item.type);
        return m;
    }

    private String view(Map<String, String> p) {
        Item item = find(p);
        Map<String, Object> m = describe(item);
        List<Object> images = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            if (item.images[i] != null) images.add(Json.map("position", i, "image_type", item.imageTypes[i]));
        }
        m.put("images", images);
        List<Item> children = childrenOf(item.uid);
        List<Object> firstPage = new ArrayList<>();
        for (int i = 0; i < Math.min(children.size(), PAGE_SIZE); i++) firstPage.add(describe(children.get(i)));
        m.put("list_children", firstPage);
        m.put("currentPage", 1);
        m.put("total_children", children.size());
        String component = item.fields.getOrDefault("component_view_uid", "");
        m.put("quantity_mode", quantityMode(component.isEmpty() ? item.uid : component));   // as the info reply
        if (item.type.equals("product")) m.put("variants", new ArrayList<>(item.variants.values()));
        return Json.obj("error", false, "list", m);
    }

    private String children(Map<String, String> p) {
        String uid = p.getOrDefault("view_uid", "");
        if (uid.isEmpty()) throw new Fail("missing view_uid");
        int page = p.containsKey("page") ? intParam(p, "page") : 1;
        if (page < 1) throw new Fail("page starts at 1");
        List<Item> all = childrenOf(uid);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(describe(all.get(i)));
        return Json.obj("error", false, "list_children", out, "currentPage", page, "total_children", all.size());
    }

    /** What the product create form loads first: the quantity mode of the component or list. */
    private String info(Map<String, String> p) {
        String uid = p.getOrDefault("component_view_uid", "");
        if (uid.isEmpty()) uid = p.getOrDefault("view_uid", "");
        if (uid.isEmpty()) throw new Fail("missing component_view_uid or view_uid");
        return Json.obj("error", false, "view_uid", uid, "quantity_mode", quantityMode(uid));
    }

    /** The quantity mode stored on the list with this view_uid; 1 when there is none. */
    private int quantityMode(String uid) {
        Item item = lists.get(uid);
        int mode = 1;   // the form shows the quantity field only in mode 1, its ordinary layout
        if (item != null && item.fields.containsKey("quantity_mode")) {
            try {
                mode = Integer.parseInt(item.fields.get("quantity_mode").trim());
            } catch (NumberFormatException ignored) {
                // a stored non-number keeps the default
            }
        }
        return mode;
    }

    private String saveVariant(Map<String, String> p) {
        Item product = find(p);
        if (!product.type.equals("product")) throw new Fail("list " + product.uid + " is not a product");
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) throw new Fail("missing name");
        long price = longParam(p, "price");
        int quantity = intParam(p, "quantity");
        String vuid = p.getOrDefault("variant_view_uid", "");
        if (!vuid.isEmpty() && !product.variants.containsKey(vuid)) throw new Fail("no variant with view_uid " + vuid);
        if (vuid.isEmpty()) vuid = product.uid + "-v" + UUID.randomUUID().toString().substring(0, 8);
        Map<String, Object> variant = Json.map("view_uid", vuid, "name", name, "price", price, "quantity", quantity);
        product.variants.put(vuid, variant);
        return Json.obj("error", false, "variant", variant);
    }

    private static int intParam(Map<String, String> p, String key) {
        long v = longParam(p, key);
        if (v != (int) v) throw new Fail(key + " is out of range");
        return (int) v;
    }

    private static long longParam(Map<String, String> p, String key) {
        String v = p.getOrDefault(key, "").trim();
        if (v.isEmpty()) throw new Fail("missing " + key);
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail(key + " is not a number: " + v);
        }
    }

    // ------------------------------------------------------------------ regions

    private int regionId(Map<String, String> p, String key, String kind) {
        int id = intParam(p, key);
        for (Region r : regions) if (r.kind.equals(kind) && r.id == id) return id;
        throw new Fail("no " + kind + " with id " + id);
    }

    private String regions(String kind, String replyKey, int parent) {
        List<Object> out = new ArrayList<>();
        for (Region r : regions) {
            if (r.kind.equals(kind) && r.parent == parent) out.add(Json.map("id", r.id, "name", r.name));
        }
        return Json.obj("error", false, replyKey, out);
    }

    private static Path regionsFile() {
        String prop = System.getProperty("backend.regions");
        if (prop != null) return Path.of(prop);
        for (String candidate : new String[] {"stubs/server/regions.tsv", "regions.tsv"}) {
            if (Files.isRegularFile(Path.of(candidate))) return Path.of(candidate);
        }
        throw new IllegalStateException("regions.tsv not found; run from the project root or set -Dbackend.regions");
    }

    static List<Region> loadRegions(Path file) throws IOException {
        List<Region> out = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\t");
            if (c.length != 4) throw new IOException("bad line in " + file + ": " + line);
            out.add(new Region(c[0], Integer.parseInt(c[1]), Integer.parseInt(c[2]), c[3]));
        }
        return out;
    }

    // ------------------------------------------------------------------ JSON writer

    static final class Json {
        /** An object from alternating keys and values. */
        static String obj(Object... kv) { return write(map(kv)); }

        static Map<String, Object> map(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
            return m;
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(sb, v);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) {
                sb.append(v);
            } else if (v instanceof Map<?, ?> m) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    string(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List<?> l) {
                sb.append('[');
                for (int i = 0; i < l.size(); i++) {
                    if (i > 0) sb.append(',');
                    write(sb, l.get(i));
                }
                sb.append(']');
            } else {
                string(sb, v.toString());
            }
        }

        private static void string(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20 || c == 0x2028 || c == 0x2029) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
