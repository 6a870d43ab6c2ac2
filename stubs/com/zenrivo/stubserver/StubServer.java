// Stand-in for the app's server (its JSON API and its Aliyun OSS object storage), which cannot be had
// here: an in-memory HTTP server on loopback, seeded from seed.json beside this file. Not app code.
package com.zenrivo.stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Every API call is a POST of {"param": ...} answered by {"code","message","result"}; the login token
 * travels in the X-Token header both ways. GET/PUT are the object store: uploaded objects, generated
 * cover images (cover/NAME.png), blurred images (blur/KEY), chapter audio (audio/ALBUM/AUDIO.wav),
 * seeded radio audio (radio/POST.wav) and seeded web pages (page/NAME).
 */
public final class StubServer implements HttpHandler {
    public static final String TOKEN_HEADER = "X-Token";
    private static final long COMMENT_INTERVAL_MS = 5000;
    private static final int SAMPLE_RATE = 8000;
    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final String ossEndpoint;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private final Map<String, Object> seed;
    private final String bucket;
    private final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Long> socialIds = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Map<String, Object>> albums = new ArrayList<>();
    private final Map<Long, Map<String, Object>> audios = new LinkedHashMap<>();
    private final Map<String, Long> generatedAudio = new HashMap<>();
    private final Set<String> purchased = new HashSet<>();
    private final List<Map<String, Object>> purchases = new ArrayList<>();
    private final Map<Long, Map<String, Object>> posts = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final Map<Long, Long> lastComment = new HashMap<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, Map<String, Object>> credentials = new HashMap<>();
    /**
     * Uploaded objects live only in this in-memory map, so they are lost when the server stops or
     * is started again, whereas OSS keeps a stored object until it is deleted.
     */
    private final Map<String, Stored> objects = new ConcurrentHashMap<>();
    private final Map<String, byte[]> blurred = new ConcurrentHashMap<>();
    private long nextUserId = 1, nextPostId = 1, nextCommentId = 1;

    private static final class Stored {
        final byte[] data; final String type; final Long owner;
        Stored(byte[] data, String type, Long owner) { this.data = data; this.type = type; this.owner = owner; }
    }

    private static final class Fail extends RuntimeException {
        final int status; final int code;
        Fail(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    /** Starts a fresh server on 127.0.0.1 (port 0 = any free port) and returns its base URL, ending in "/". */
    public static synchronized String start(int port) throws IOException {
        stop();
        running = new StubServer(port);
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** Port: first argument, else -Dstubserver.port, else 8080. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8080);
        System.out.println("Stand-in server listening at " + start(port));
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not on the class path");
            seed = asMap(normalize(json.fromJson(new String(readAll(in), StandardCharsets.UTF_8))));
        }
        bucket = (String) seed.get("bucket");
        loadSeed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this);
        http.start();
        int bound = http.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        // OSS SDK 2.9.5 with an IP endpoint (under Robolectric any resolvable host counts as one) puts
        // to "http://IP:PORT//KEY" and needs ClientConfiguration.setIpWithHeader(..), else Host is null.
        ossEndpoint = base.substring(0, base.length() - 1);
    }

    private void loadSeed() {
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> u = new LinkedHashMap<>(asMap(o));
            long id = num(u.get("id"));
            if (u.get("portrait") == null) u.put("portrait", "cover/user-" + id + ".png");
            users.put(id, u);
            socialIds.put(u.get("social") + ":" + u.get("socialId"), id);
            nextUserId = Math.max(nextUserId, id + 1);
        }
        for (Object o : list(seed.get("albums"))) {
            Map<String, Object> a = asMap(o);
            albums.add(a);
            for (Object c : list(a.get("chapters"))) {
                Map<String, Object> ch = new LinkedHashMap<>(asMap(c));
                ch.put("albumId", a.get("id"));
                String key = "audio/" + a.get("id") + "/" + ch.get("id") + ".wav";
                ch.put("audioFile", key);
                generatedAudio.put(key, num(ch.get("duration")));
                audios.put(num(ch.get("id")), ch);
            }
        }
        for (Object o : list(seed.get("posts"))) {
            Map<String, Object> p = new LinkedHashMap<>(asMap(o));
            long id = num(p.get("id"));
            String key = "radio/" + id + ".wav";
            p.put("audioUrl", key);
            generatedAudio.put(key, num(p.get("audioDuration")));
            Set<Long> liked = new HashSet<>();
            for (Object l : list(p.remove("likes"))) liked.add(num(l));
            likes.put(id, liked);
            for (Object c : list(p.remove("comments"))) {
                Map<String, Object> cm = new LinkedHashMap<>(asMap(c));
                cm.put("postId", id);
                cm.put("id", nextCommentId++);
                comments.add(cm);
            }
            posts.put(id, p);
            nextPostId = Math.max(nextPostId, id + 1);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if ("POST".equals(method)) apiCall(ex);
            else if ("PUT".equals(method)) putObject(ex);
            else if ("GET".equals(method) || "HEAD".equals(method)) getObject(ex);
            else send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the answer was already begun
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- JSON API

    private void apiCall(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> reply = new LinkedHashMap<>();
        int status = 200;
        try {
            byte[] in = readAll(ex.getRequestBody());
            Object body = in.length == 0 ? null : normalize(json.fromJson(new String(in, StandardCharsets.UTF_8)));
            Object param = body instanceof Map ? ((Map<?, ?>) body).get("param") : null;
            Object result;
            synchronized (lock) {
                result = api(path, ex, param);
            }
            reply.put("code", 0L);
            reply.put("message", "ok");
            if (result != null) reply.put("result", result);
        } catch (Fail f) {
            status = f.status;
            reply.put("code", (long) f.code);
            reply.put("message", f.getMessage());
        } catch (IOException | IllegalArgumentException | ClassCastException | NullPointerException e) {
            reply.put("code", 1L);
            reply.put("message", "bad request: " + e);
        }
        send(ex, status, "application/json; charset=UTF-8", json.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String path, HttpExchange ex, Object p) {
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        Long me = token == null ? null : tokens.get(token);
        switch (path) {
            case "appUser/login": return login(ex, p);
            case "appUser/logout": need(me); tokens.remove(token); return null;
            case "user/getUserInfo": return userJson(users.get(need(me)), true);
            case "album/getAllAlbums": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : albums) out.add(albumJson(a));
                return out;
            }
            case "album/getAlbumInfo": {
                Map<String, Object> a = album(num(p));
                return a == null ? null : albumJson(a);
            }
            case "album/getAudioByAlbumId": {
                long albumId = num(p);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : audios.values()) {
                    if (num(a.get("albumId")) == albumId) out.add(audioJson(a, me));
                }
                return out;
            }
            case "banner/getBanners": {
                List<Map<String, Object>> sorted = new ArrayList<>();
                for (Object o : list(seed.get("banners"))) sorted.add(asMap(o));
                sorted.sort((x, y) -> Long.compare(num(x.get("sort")), num(y.get("sort"))));
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> b : sorted) out.add(bannerJson(b));
                return out;
            }
            case "purchase/buyAudio": return buyAudio(need(me), num(p));
            case "purchase/getPurchasedAlbums": {
                need(me);
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> a : albums) {
                    for (Map<String, Object> audio : audios.values()) {
                        if (num(audio.get("albumId")) == num(a.get("id")) && purchased.contains(me + ":" + audio.get("id"))) {
                            out.add(albumJson(a));
                            break;
                        }
                    }
                }
                return page(out, asMap(p));
            }
            case "recharge/createOrder": need(me); throw new Fail(200, 1, "recharge is not available");
            case "post/getPostList": return page(postsOf(null, me), asMap(p));
            case "post/getMyPostList": return page(postsOf(need(me), me), asMap(p));
            case "post/publish": return publishPost(need(me), asMap(p));
            case "post/like": return like(need(me), asMap(p));
            case "post/deleteMyPost": return deletePost(need(me), num(p));
            case "comment/getPostCommentList": {
                Map<String, Object> q = asMap(p);
                long postId = num(q.get("param"));
                List<Object> out = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Map<String, Object> c = comments.get(i);
                    if (num(c.get("postId")) == postId) out.add(commentJson(c));
                }
                return page(out, q);
            }
            case "comment/publish": return publishComment(need(me), asMap(p));
            case "oss/getOSSConfig": return map("endpoint", ossEndpoint, "bucketName", bucket);
            case "oss/getSTSWriteAccessKey": return credentials(need(me), true);
            case "oss/getSTSReadAccessKey": return credentials(me, false);
            case "oss/genBlurImageUrl": {
                String key = keyOf(String.valueOf(p));
                if (p == null || imagePixels(key) == null) throw new Fail(200, 1, "no such image: " + p);
                return base + "blur/" + key;
            }
            case "version/getLatestVersion": return seed.get("version");
            case "analytics/active":
            case "analytics/actionEvent": {
                Map<String, Object> e = map("id", String.valueOf(events.size() + 1), "kind", path.substring(10),
                        "time", System.currentTimeMillis() / 1000, "userId", me,
                        "device", ex.getRequestHeaders().getFirst("X-Device-Info"), "param", p);
                events.add(e);
                return e.get("id");
            }
            case "feedback/submit": {
                Map<String, Object> q = asMap(p);
                if (blank((String) q.get("content"))) throw new Fail(200, 1, "content is empty");
                String id = String.valueOf(feedback.size() + 1);
                feedback.add(map("id", id, "userId", me, "content", q.get("content"), "phone", q.get("phone"),
                        "time", System.currentTimeMillis() / 1000));
                return id;
            }
            default: throw new Fail(404, 1, "no such endpoint: " + path);
        }
    }

    private Object login(HttpExchange ex, Object p) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("X-Social-Type")).toLowerCase();
        Map<String, Object> q = p instanceof Map ? asMap(p) : Collections.<String, Object>emptyMap();
        String socialId;
        String name = null;
        if ("facebook".equals(type)) {
            String accessToken = str(q.get("accessToken"));
            if (blank(accessToken)) throw new Fail(400, 1, "accessToken missing");
            // The social token cannot be checked against Facebook here: it names the user.
            socialId = blank(str(q.get("userId"))) ? accessToken : str(q.get("userId"));
        } else if ("google".equals(type)) {
            String idToken = str(q.get("idToken"));
            if (blank(idToken)) throw new Fail(400, 1, "idToken missing");
            Map<String, Object> claims = jwtClaims(idToken);
            socialId = claims.get("sub") != null ? String.valueOf(claims.get("sub")) : idToken;
            name = str(claims.get("name"));
        } else {
            throw new Fail(400, 1, "unknown X-Social-Type");
        }
        Long id = socialIds.get(type + ":" + socialId);
        if (id == null) {
            id = nextUserId++;
            users.put(id, map("id", id, "social", type, "socialId", socialId,
                    "name", name != null ? name : "User " + id, "balance", 0L, "portrait", "cover/user-" + id + ".png"));
            socialIds.put(type + ":" + socialId, id);
        }
        String token = hex(16);
        tokens.put(token, id);
        ex.getResponseHeaders().set(TOKEN_HEADER, token);
        return map("token", token, "user", userJson(users.get(id), true));
    }

    private Object buyAudio(long me, long audioId) {
        Map<String, Object> a = audios.get(audioId);
        if (a == null) throw new Fail(200, 1, "no such audio: " + audioId);
        if (Boolean.TRUE.equals(a.get("free")) || purchased.contains(me + ":" + audioId)) return null;
        Map<String, Object> u = users.get(me);
        long price = num(a.get("price"));
        long balance = num(u.get("balance"));
        if (balance < price) throw new Fail(200, 203, "balance too low");
        u.put("balance", balance - price);
        purchased.add(me + ":" + audioId);
        purchases.add(map("userId", me, "audioId", audioId, "price", price, "time", System.currentTimeMillis() / 1000));
        return null;
    }

    private Object publishPost(long me, Map<String, Object> q) {
        String content = (String) q.get("content");
        String key = (String) q.get("audioUrl");
        long duration = num(q.get("audioDuration"));
        if (blank(content)) throw new Fail(200, 1, "content is empty");
        Stored audio = key == null ? null : objects.get(key);
        if (audio == null || !Long.valueOf(me).equals(audio.owner)) throw new Fail(200, 1, "no uploaded object " + key);
        if (duration <= 0) throw new Fail(200, 1, "bad audioDuration");
        long id = nextPostId++;
        posts.put(id, map("id", id, "userId", me, "content", content.trim(), "audioUrl", key,
                "audioDuration", duration, "publishTime", System.currentTimeMillis() / 1000));
        likes.put(id, new HashSet<Long>());
        return null;
    }

    private Object like(long me, Map<String, Object> q) {
        long postId = num(q.get("postsId"));
        Set<Long> set = likes.get(postId);
        if (set == null) throw new Fail(200, 1, "no such post: " + postId);
        if (q.get("type") == null || num(q.get("type")) == 1) set.add(me);
        else set.remove(me);
        return (long) set.size();
    }

    private Object deletePost(long me, long postId) {
        Map<String, Object> post = posts.get(postId);
        if (post == null) throw new Fail(200, 1, "no such post: " + postId);
        if (num(post.get("userId")) != me) throw new Fail(200, 1, "not your post");
        posts.remove(postId);
        likes.remove(postId);
        comments.removeIf(c -> num(c.get("postId")) == postId);
        return null;
    }

    private Object publishComment(long me, Map<String, Object> q) {
        long postId = num(q.get("postsId"));
        String content = (String) q.get("content");
        if (!posts.containsKey(postId)) throw new Fail(200, 1, "no such post: " + postId);
        if (blank(content)) throw new Fail(200, 1, "content is empty");
        long now = System.currentTimeMillis();
        Long last = lastComment.get(me);
        if (last != null && now - last < COMMENT_INTERVAL_MS) throw new Fail(200, 2, "commenting too often");
        lastComment.put(me, now);
        comments.add(map("id", nextCommentId++, "postId", postId, "userId", me, "content", content.trim(),
                "publishTime", now / 1000));
        return commentCount(postId);
    }

    private Map<String, Object> credentials(Long me, boolean write) {
        long expires = System.currentTimeMillis() + 3600_000L;
        String ak = "STS." + hex(10);
        Map<String, Object> c = map("accessKeyId", ak, "accessKeySecret", hex(20), "securityToken", hex(32),
                "expiration", iso(expires));
        if (write) c.put("objectName", "u/" + me + "/" + hex(6));
        Map<String, Object> kept = new LinkedHashMap<>(c);
        kept.put("userId", me);
        kept.put("write", write);
        kept.put("expiresMs", expires);
        credentials.put(ak, kept);
        return c;
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(Map<String, Object> u, boolean withBalance) {
        Map<String, Object> m = map("userId", u.get("id"), "name", u.get("name"), "portrait", url((String) u.get("portrait")));
        if (withBalance) m.put("balance", u.get("balance"));
        return m;
    }

    private Map<String, Object> album(long id) {
        for (Map<String, Object> a : albums) if (num(a.get("id")) == id) return a;
        return null;
    }

    private Map<String, Object> albumJson(Map<String, Object> a) {
        List<Object> brief = new ArrayList<>();
        for (Object o : list(a.get("brief"))) {
            Map<String, Object> item = asMap(o);
            Map<String, Object> b = map("type", item.get("type"), "content", item.get("content"));
            if (item.get("image") != null) {
                b.put("contentUrl", base + cover((String) item.get("image")));
                b.put("imageWidth", item.get("imageWidth"));
                b.put("imageHeight", item.get("imageHeight"));
            }
            brief.add(b);
        }
        return map("id", a.get("id"), "mainTitle", a.get("mainTitle"), "subTitle", a.get("subTitle"),
                "categoryName", a.get("categoryName"), "imageUrl", base + cover((String) a.get("cover")),
                "coverPicture", cover((String) a.get("cover")), "free", a.get("free"), "price", a.get("price"),
                "brief", brief);
    }

    private Map<String, Object> audioJson(Map<String, Object> a, Long me) {
        Map<String, Object> album = album(num(a.get("albumId")));
        String coverKey = cover((String) (a.get("cover") != null ? a.get("cover") : album.get("cover")));
        boolean bought = me != null && purchased.contains(me + ":" + a.get("id"));
        Map<String, Object> m = map("id", a.get("id"), "albumId", a.get("albumId"), "title", a.get("title"),
                "imageUrl", base + coverKey, "coverPicture", coverKey, "duration", a.get("duration"),
                "updateTime", a.get("updateTime"), "price", a.get("price"), "free", a.get("free"),
                "purchased", bought, "audioFile", a.get("audioFile"));
        if (bought || Boolean.TRUE.equals(a.get("free"))) m.put("audioPlayUrl", base + a.get("audioFile"));
        return m;
    }

    private Map<String, Object> bannerJson(Map<String, Object> b) {
        String link = (String) b.get("link");
        if (num(b.get("type")) == 2 && link != null && !link.startsWith("http")) link = base + link;
        return map("id", b.get("id"), "title", b.get("title"), "type", b.get("type"), "link", link,
                "imageUrl", base + cover((String) b.get("image")), "objectKey", cover((String) b.get("image")),
                "sort", b.get("sort"));
    }

    private List<Object> postsOf(Long owner, Long me) {
        List<Map<String, Object>> list = new ArrayList<>(posts.values());
        list.sort((x, y) -> {
            int c = Long.compare(num(y.get("publishTime")), num(x.get("publishTime")));
            return c != 0 ? c : Long.compare(num(y.get("id")), num(x.get("id")));
        });
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : list) {
            if (owner != null && num(p.get("userId")) != owner) continue;
            long id = num(p.get("id"));
            String key = (String) p.get("audioUrl");
            out.add(map("id", id, "user", userJson(users.get(num(p.get("userId"))), false),
                    "content", p.get("content"), "publishTime", p.get("publishTime"),
                    "likeCount", (long) likes.get(id).size(), "commentCount", commentCount(id),
                    "audioDuration", p.get("audioDuration"), "liked", me != null && likes.get(id).contains(me),
                    "audioUrl", key, "audioRurl", url(key)));
        }
        return out;
    }

    private Map<String, Object> commentJson(Map<String, Object> c) {
        return map("id", c.get("id"), "user", userJson(users.get(num(c.get("userId"))), false),
                "content", c.get("content"), "publishTime", c.get("publishTime"));
    }

    private long commentCount(long postId) {
        long n = 0;
        for (Map<String, Object> c : comments) if (num(c.get("postId")) == postId) n++;
        return n;
    }

    /** PagerQuery {current (1-based), pageSize, param} -> ListBean {total, data}. */
    private static Map<String, Object> page(List<Object> all, Map<String, Object> q) {
        long current = q.get("current") == null ? 1 : Math.max(1, num(q.get("current")));
        long size = q.get("pageSize") == null || num(q.get("pageSize")) <= 0 ? 20 : num(q.get("pageSize"));
        long from = Math.min(all.size(), (current - 1) * size);
        long to = Math.min(all.size(), from + size);
        return map("total", (long) all.size(), "data", new ArrayList<>(all.subList((int) from, (int) to)));
    }

    private String url(String keyOrUrl) {
        return keyOrUrl == null || keyOrUrl.startsWith("http") ? keyOrUrl : base + keyOrUrl;
    }

    private static String cover(String name) {
        return "cover/" + name + ".png";
    }

    // ---------------------------------------------------------------- object store

    /** Object key from a request path: "/key", "//key" (SDK with an IP endpoint) or "/bucket/key". */
    private String keyOf(URI uri) {
        return keyOf((uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath());
    }

    /** Object key from a key, a path or one of this server's URLs (query dropped). */
    private String keyOf(String s) {
        for (String prefix : new String[] {base, ossEndpoint}) {
            if (s.startsWith(prefix)) s = s.substring(prefix.length());
        }
        if (s.indexOf('?') >= 0) s = s.substring(0, s.indexOf('?'));
        s = s.replaceFirst("^/+", "");
        return s.startsWith(bucket + "/") ? s.substring(bucket.length() + 1) : s;
    }

    private void putObject(HttpExchange ex) throws Exception {
        String key = keyOf(ex.getRequestURI());
        byte[] data = readAll(ex.getRequestBody());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, Object> cred;
        synchronized (lock) {
            int colon = auth == null ? -1 : auth.indexOf(':');
            cred = auth != null && auth.startsWith("OSS ") && colon > 4 ? credentials.get(auth.substring(4, colon)) : null;
        }
        if (cred == null || !Boolean.TRUE.equals(cred.get("write"))) {
            ossError(ex, 403, "InvalidAccessKeyId", "no write credentials issued for this request", null);
            return;
        }
        if (num(cred.get("expiresMs")) < System.currentTimeMillis()) {
            ossError(ex, 403, "SecurityTokenExpired", "the credentials have expired", null);
            return;
        }
        if (!cred.get("securityToken").equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            ossError(ex, 403, "InvalidSecurityToken", "security token does not match", null);
            return;
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) ossHeaders.put(name, h.getValue().get(0).trim());
        }
        StringBuilder toSign = new StringBuilder("PUT\n")
                .append(header(ex, "Content-MD5")).append('\n')
                .append(header(ex, "Content-Type")).append('\n')
                .append(header(ex, "Date")).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) toSign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        toSign.append('/').append(bucket).append('/').append(key);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(((String) cred.get("accessKeySecret")).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        if (!auth.substring(auth.indexOf(':') + 1).trim().equals(expected)) {
            ossError(ex, 403, "SignatureDoesNotMatch", "the request signature does not match", toSign.toString());
            return;
        }
        String objectName = (String) cred.get("objectName");
        if (!key.startsWith(objectName)) {
            ossError(ex, 403, "AccessDenied", "key outside the issued objectName " + objectName, null);
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Long owner = (Long) cred.get("userId");
        objects.put(key, new Stored(data, type != null ? type : "application/octet-stream", owner));
        blurred.remove(key);
        synchronized (lock) {
            // An upload to exactly the issued name is an image (audio gets a UUID suffix): the avatar.
            if (key.equals(objectName) && users.containsKey(owner)) users.get(owner).put("portrait", key);
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        ex.sendResponseHeaders(200, -1);
    }

    /**
     * Some keys that were never uploaded still get content made on the spot in this stub: seeded
     * audio keys, seeded page keys, blur/ of any readable image, and every cover/NAME.png whose
     * NAME has no slash (a 160 by 160 image drawn from the name). OSS answers 404 NoSuchKey for
     * any object that was never put.
     */
    private void getObject(HttpExchange ex) throws IOException {
        String key = keyOf(ex.getRequestURI());
        Stored stored = objects.get(key);
        Long seconds = generatedAudio.get(key);
        Object page = key.startsWith("page/") ? asMap(seed.get("pages")).get(key.substring(5)) : null;
        // Range headers are never read here, so every GET gets status 200 and the whole body. OSS
        // answers a Range request with 206 and only the requested bytes.
        if (stored != null) {
            ex.getResponseHeaders().set("ETag", "\"" + md5(stored.data) + "\"");
            send(ex, 200, stored.type, stored.data);
        } else if (seconds != null) {
            sendWav(ex, seconds);
        } else if (page != null) {
            send(ex, 200, "text/html; charset=UTF-8", String.valueOf(page).getBytes(StandardCharsets.UTF_8));
        } else if (key.startsWith("blur/") && blurredPng(key.substring(5)) != null) {
            send(ex, 200, "image/png", blurredPng(key.substring(5)));
        } else if (key.startsWith("cover/") && imagePixels(key) != null) {
            send(ex, 200, "image/png", png(imagePixels(key)));
        } else {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist: " + key, null);
        }
    }

    private byte[] blurredPng(String key) throws IOException {
        byte[] png = blurred.get(key);
        int[][] img = png == null ? imagePixels(key) : null;
        if (img != null) blurred.put(key, png = png(blur(blur(img))));
        return png;
    }

    /** {width, height, pixels...} packed as rows: [0] = {w, h}, [1] = ARGB pixels; null if not an image. */
    private int[][] imagePixels(String key) {
        if (key.matches("cover/[^/]+\\.png")) return coverPixels(key.substring(6, key.length() - 4), 160, 160);
        Stored s = objects.get(key);
        if (s == null) return null;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(s.data));
            if (img == null) return null;
            int w = img.getWidth(), h = img.getHeight();
            return new int[][] {{w, h}, img.getRGB(0, 0, w, h, null, 0, w)};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static int[][] coverPixels(String name, int w, int h) {
        int hash = name.hashCode() * 0x9E3779B1;
        int c1 = hash & 0xFFFFFF, c2 = (hash >>> 8 ^ 0x5A5A5A) & 0xFFFFFF;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int v = ((c1 >> shift & 255) * (h - y) + (c2 >> shift & 255) * y) / h;
                    if ((x + y) / 20 % 2 == 0) v = Math.min(255, v + 40);
                    rgb |= v << shift;
                }
                px[y * w + x] = rgb;
            }
        }
        return new int[][] {{w, h}, px};
    }

    /** One separable box-blur pass (radius 6). */
    private static int[][] blur(int[][] img) {
        int w = img[0][0], h = img[0][1], r = 6;
        int[] src = img[1], tmp = new int[w * h], out = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            int[] from = pass == 0 ? src : tmp, to = pass == 0 ? tmp : out;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int[] sum = new int[3];
                    int n = 0;
                    for (int d = -r; d <= r; d++) {
                        int xx = pass == 0 ? x + d : x, yy = pass == 0 ? y : y + d;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int p = from[yy * w + xx];
                        sum[0] += p >> 16 & 255; sum[1] += p >> 8 & 255; sum[2] += p & 255;
                        n++;
                    }
                    to[y * w + x] = sum[0] / n << 16 | sum[1] / n << 8 | sum[2] / n;
                }
            }
        }
        return new int[][] {{w, h}, out};
    }

    private static byte[] png(int[][] img) throws IOException {
        int w = img[0][0], h = img[0][1];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int p = img[1][y * w + x];
                    z.write(p >> 16 & 255); z.write(p >> 8 & 255); z.write(p & 255);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Silent 8 kHz 8-bit mono PCM WAV lasting exactly the given seconds. */
    private static void sendWav(HttpExchange ex, long seconds) throws IOException {
        long dataLen = seconds * SAMPLE_RATE;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataLen))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLen);
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        boolean headOnly = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, headOnly ? -1 : 44 + dataLen);
        if (headOnly) return;
        try (OutputStream out = ex.getResponseBody()) {
            out.write(head.array());
            byte[] silence = new byte[8192];
            Arrays.fill(silence, (byte) 0x80);
            for (long left = dataLen; left > 0; left -= silence.length) out.write(silence, 0, (int) Math.min(left, silence.length));
        }
    }

    private void ossError(HttpExchange ex, int status, String code, String message, String stringToSign) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message>" + (stringToSign != null ? "<StringToSign>" + stringToSign + "</StringToSign>" : "")
                + "<RequestId>" + hex(12) + "</RequestId><HostId>" + ossEndpoint.substring(7) + "</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** JSON numbers arrive as Double; integral ones become Long so they are written back as integers. */
    private static Object normalize(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) return ((Double) o).longValue();
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) l.add(normalize(x));
            return l;
        }
        return o;
    }

    private Map<String, Object> jwtClaims(String token) {
        String[] parts = token.split("\\.");
        try {
            if (parts.length == 3) return asMap(json.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            // not a JWT: the whole token names the user
        }
        return Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (o == null) throw new IllegalArgumentException("object expected");
        return (Map<String, Object>) o;
    }

    private static List<?> list(Object o) {
        return o == null ? Collections.emptyList() : (List<?>) o;
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof String) return Long.parseLong(((String) o).trim());
        throw new IllegalArgumentException("number expected, got " + o);
    }

    private static long need(Long me) {
        if (me == null) throw new Fail(401, 401, "login required");
        return me;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
