// Stand-in for the app's backend: a small in-memory HTTP server (JDK HttpServer + Gson) serving every
// endpoint of interactor/BangRestApi, MeRestApi and DiscoverRestApi under /api on 127.0.0.1.
// This file holds the HTTP side (requests, multipart, routing, JSON); Store does the work.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // The version record every instance serves (see setVersion); "1.0" is the app's versionName.
    private static volatile Model.Version sVersion = version("1.0", 1, "初始版本", null);

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final Store mStore = new Store();
    private final List<Route> mRoutes = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        routes();
        Seed.fill(mStore);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.mServer.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in backend on port " + port, e);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getEndpoint() {
        return "http://127.0.0.1:" + getPort() + "/api";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Sets the record GET /sys/ver/ answers (all instances); url may be null. */
    public static void setVersion(String version, int vercode, String desc, String url) {
        sVersion = version(version, vercode, desc, url);
    }

    public static void setVersion(String version) {
        setVersion(version, sVersion.vercode + 1, "新版本" + version, sVersion.url);
    }

    static Model.Version currentVersion() {
        return sVersion;
    }

    private static Model.Version version(String version, int vercode, String desc, String url) {
        Model.Version v = new Model.Version();
        v.version = version;
        v.vercode = vercode;
        v.desc = desc;
        v.url = url;
        v.size = 0;
        v.updtime = System.currentTimeMillis();
        return v;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stand-in backend at " + s.getEndpoint());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    private void on(String method, String pattern, Handler h) {
        mRoutes.add(new Route(method, pattern, h));
    }

    private void routes() {
        Store s = mStore;
        on("POST", "/auth/vrfcode", s::vrfcode);
        on("POST", "/auth/login", s::login);
        on("POST", "/auth/logout", s::logout);
        on("POST", "/user/reg", s::register);
        on("GET", "/sys/ver", r -> s.versionView(sVersion));

        on("GET", "/me", s::meInfo);
        on("PATCH", "/me", s::patchMe);
        on("POST", "/me", s::uploadMe);
        on("POST", "/me/maingang", s::switchMainBang);
        on("POST", "/me/checkin", s::checkin);
        on("POST", "/me/forgotpassword", s::forgotPassword);
        on("POST", "/me/password", s::changePassword);
        on("POST", "/me/newtel", s::newTel);
        on("GET", "/me/followuser", s::myFollowing);
        on("GET", "/me/follower", s::myFollowers);
        on("GET", "/me/friend", s::myFriends);
        on("GET", "/me/mp", s::myMarkedPosts);
        on("GET", "/me/ft", s::myFollowedTopics);
        on("GET", "/me/topic", s::myTopics);
        on("GET", "/me/post", s::myPosts);
        on("GET", "/me/*", r -> s.relatives(r, r.need().id, r.arg(0)));

        on("GET", "/user/*", s::userInfo);
        on("POST", "/user/*", s::followUser);
        on("GET", "/user/*/blog", s::userBlogs);
        on("POST", "/user/*/blog", s::publishBlog);
        on("GET", "/user/*/*", r -> s.relatives(r, s.user(r.id(0)).id, r.arg(1)));

        on("GET", "/gang", s::bangList);
        on("GET", "/gang/new", s::proposals);
        on("POST", "/gang/new", s::proposalAction);
        on("GET", "/gang/*", s::bangInfo);
        on("POST", "/gang/*", s::bangAction);
        on("GET", "/gang/*/topic", s::topicList);
        on("POST", "/gang/*/topic", s::createTopic);
        on("GET", "/gang/*/act", s::activityList);
        on("POST", "/gang/*/act", s::createActivity);
        on("GET", "/gang/*/blog", s::bangBlogs);
        on("GET", "/gang/*/ad", s::ads);
        on("GET", "/gang/*/rh", s::recommendedHelps);
        on("GET", "/gang/*/ra", s::recommendedActivities);
        on("GET", "/gang/*/rt", s::recommendedTopics);
        on("GET", "/gang/*/ru", s::recommendedUsers);
        on("GET", "/gang/*/st", s::specials);
        on("GET", "/st/*", s::special);

        on("GET", "/topic/*", s::getTopic);
        on("POST", "/topic/*", s::topicAction);
        on("PATCH", "/topic/*", s::modifyTopic);
        on("DELETE", "/topic/*", s::deleteTopic);
        on("GET", "/topic/*/post", s::postList);
        on("POST", "/topic/*/post", s::createPost);
        on("GET", "/topic/*/vote", s::voteRecords);
        on("POST", "/topic/*/vote", s::vote);
        on("GET", "/topic/*/voteduser", s::votedUsers);

        on("GET", "/post/*", s::getPost);
        on("POST", "/post/*", s::postAction);
        on("PATCH", "/post/*", s::modifyPost);
        on("DELETE", "/post/*", s::deletePost);
        on("GET", "/post/*/reply", s::replyList);
        on("POST", "/post/*/reply", s::createReply);
        on("PATCH", "/reply/*", s::modifyReply);
        on("DELETE", "/reply/*", s::deleteReply);

        on("GET", "/act/*", s::getActivity);
        on("GET", "/act/*/enroll", s::enrolments);
        on("POST", "/act/*/enroll", s::enroll);
        on("DELETE", "/act/*/enroll", s::unEnroll);
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String rest = path.startsWith("/api/") ? path.substring(4) : path;
            if (rest.startsWith("/media/") || rest.startsWith("/upload/")) {
                byte[] file;
                synchronized (mStore) {
                    file = mStore.file(URLDecoder.decode(rest, "UTF-8"));
                }
                if (file == null || !"GET".equals(ex.getRequestMethod())) {
                    send(ex, 404, Store.msg("文件不存在", "not found", 404));
                } else {
                    ex.getResponseHeaders().set("Content-Type", rest.endsWith(".apk")
                            ? "application/vnd.android.package-archive" : "image/jpeg");
                    ex.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(file);
                    }
                }
            } else if (path.startsWith("/api/") || path.equals("/api")) {
                handleApi(ex, rest);
            } else {
                send(ex, 404, Store.msg("接口不存在", path, 404));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, Store.msg("服务器错误", String.valueOf(e), 500));
            } catch (Exception ignored) {
                // the response was already under way
            }
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        String[] segs = split(path);
        Route found = null;
        List<String> args = new ArrayList<>();
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            if (route.parts.length != segs.length) {
                continue;
            }
            List<String> a = new ArrayList<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (route.parts[i].equals("*")) {
                    a.add(segs[i]);
                } else {
                    ok = route.parts[i].equals(segs[i]);
                }
            }
            if (ok) {
                pathKnown = true;
                if (route.method.equals(method)) {
                    found = route;
                    args = a;
                    break;
                }
            }
        }
        if (found == null) {
            send(ex, pathKnown ? 405 : 404, Store.msg("接口不存在", method + " " + path, pathKnown ? 405 : 404));
            return;
        }
        Req r = new Req(ex, args, readAll(ex.getRequestBody()));
        Object result;
        try {
            synchronized (mStore) {
                r.me = mStore.userByToken(r.token());
                result = found.handler.handle(r);
            }
        } catch (ApiError e) {
            send(ex, e.status, Store.msg(e.getMessage(), e.errMsg, e.code));
            return;
        } catch (NumberFormatException | IllegalStateException | ClassCastException | UnsupportedOperationException e) {
            send(ex, 400, Store.msg("请求参数错误", String.valueOf(e), 400));
            return;
        }
        send(ex, 200, result);
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An error answer: HTTP status plus the app's Msg body {msg, err_msg, err_code}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;
        final String errMsg;

        ApiError(int status, String msg, String errMsg, int code) {
            super(msg);
            this.status = status;
            this.errMsg = errMsg;
            this.code = code;
        }
    }

    static ApiError error(int status, String msg, String errMsg) {
        return new ApiError(status, msg, errMsg, status);
    }

    static ApiError error(int status, String msg, String errMsg, int code) {
        return new ApiError(status, msg, errMsg, code);
    }

    /** One multipart part. */
    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** One request: path arguments, query, JSON body or multipart parts, and the caller. */
    static final class Req {
        final List<String> args;
        final Map<String, String> query = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();
        final String authorization;
        final byte[] body;
        Model.User me;
        private JsonObject json;

        Req(HttpExchange ex, List<String> args, byte[] body) throws IOException {
            this.args = args;
            this.body = body;
            this.authorization = ex.getRequestHeaders().getFirst("Authorization");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) {
                        continue;
                    }
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                    query.put(k, v);
                }
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
                if (m.find()) {
                    parseMultipart(m.group(1));
                }
            }
        }

        /** The token from `Authorization: " Token <t>"` (spaces trimmed), or null. */
        String token() {
            if (authorization == null) {
                return null;
            }
            String a = authorization.trim();
            if (a.regionMatches(true, 0, "Token ", 0, 6)) {
                return a.substring(6).trim();
            }
            return a.isEmpty() ? null : a;
        }

        /** The calling user; 401 without a valid token. */
        Model.User need() {
            if (me == null) {
                throw error(401, "请先登录", authorization == null ? "Authentication credentials were not provided." : "Invalid token.");
            }
            return me;
        }

        String arg(int i) {
            return args.get(i);
        }

        long id(int i) {
            try {
                return Long.parseLong(args.get(i));
            } catch (NumberFormatException e) {
                throw error(404, "内容不存在", "bad id " + args.get(i));
            }
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        int qi(String name, int def) {
            String v = q(name);
            if (v == null) {
                return def;
            }
            try {
                return (int) Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw error(400, "参数错误", name + "=" + v);
            }
        }

        long ql(String name, long def) {
            String v = q(name);
            return v == null ? def : Long.parseLong(v.trim());
        }

        boolean has(String name) {
            return q(name) != null;
        }

        boolean multipart() {
            return !parts.isEmpty();
        }

        /** The JSON object of the body, or of the multipart part "json"; {} when absent. */
        JsonObject json() {
            if (json == null) {
                String text = null;
                if (multipart()) {
                    Part p = part("json");
                    text = p == null ? null : new String(p.data, StandardCharsets.UTF_8);
                } else if (body.length > 0) {
                    text = new String(body, StandardCharsets.UTF_8);
                }
                json = new JsonObject();
                if (text != null && !text.trim().isEmpty()) {
                    try {
                        JsonElement e = new JsonParser().parse(text);
                        if (e.isJsonObject()) {
                            json = e.getAsJsonObject();
                        }
                    } catch (RuntimeException e) {
                        throw error(400, "请求格式错误", "malformed JSON");
                    }
                }
            }
            return json;
        }

        Part part(String name) {
            for (Part p : parts) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }

        List<Part> parts(String name) {
            List<Part> list = new ArrayList<>();
            for (Part p : parts) {
                if (name.equals(p.name)) {
                    list.add(p);
                }
            }
            return list;
        }

        private void parseMultipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;                                  // closing delimiter
                }
                int headersStart = skipCrLf(start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (headersEnd < 0) {
                    break;
                }
                int next = indexOf(body, delim, headersEnd + 4);
                if (next < 0) {
                    break;
                }
                int dataEnd = next;
                if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                    dataEnd -= 2;
                }
                Part p = new Part();
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                p.data = new byte[Math.max(0, dataEnd - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, p.data, 0, p.data.length);
                parts.add(p);
                pos = next;
            }
        }

        private int skipCrLf(int i) {
            return (i + 1 < body.length && body[i] == '\r' && body[i + 1] == '\n') ? i + 2 : i;
        }

        private static String attr(String header, String key) {
            Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
