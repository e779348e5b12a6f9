// Stand-in for the cloud platform and the OSS object store used by this project, written for local runs and tests.
package cn.belmeria.ebag.stub.cloud;

import cn.belmeria.commons.basic.util.AesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on 127.0.0.1 that answers every cloud platform call of the classroom server
 * (base paths /platform, /uic, /archive, /teaching, /cms, /mdc, /update) and path-style object
 * requests {@code PUT|GET /{bucket}/{key}} of the OSS object store. Replies are computed from the
 * seed data (accounts, one organisation with its classes and students, latest versions) and from
 * what the server was sent, which it keeps in memory and in a data folder
 * ({@code state.json}, {@code oss/{bucket}/{key}}). {@code GET /stub/store} lists what it holds.
 */
public final class CloudServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SEED = "/cn/belmeria/ebag/stub/cloud/seed.json";
    private static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final int TOKEN_INVALID = 8501;
    private static final int PRAISE_RECORD = 1;
    private static final SerializerFeature[] WRITE = {SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect};

    private interface Handler {
        JSONObject handle(JSONObject body, String account, String tail) throws Exception;
    }

    private record Route(boolean needToken, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir;
    private final JSONObject seed;
    private final JSONObject state;
    private final String bucket;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();

    /** Starts on the port (0 = any free port) with a fresh temporary data folder. */
    public static CloudServer start(int port) throws IOException {
        return start(port, Files.createTempDirectory("cloud-stand-in"));
    }

    /** Starts on the port with the given data folder; state kept there by an earlier run is loaded. */
    public static CloudServer start(int port, Path dataDir) throws IOException {
        return new CloudServer(port, dataDir.toAbsolutePath());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8700;
        Path dir = args.length > 1 ? Paths.get(args[1]) : Paths.get("cloud-data");
        CloudServer server = start(port, dir);
        System.out.println("cloud stand-in listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private CloudServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir);
        try (InputStream in = CloudServer.class.getResourceAsStream(SEED)) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
        bucket = seed.getJSONObject("oss").getString("bucket");
        Path stateFile = dataDir.resolve("state.json");
        state = Files.isRegularFile(stateFile)
                ? JSON.parseObject(Files.readString(stateFile), Feature.OrderedField) : new JSONObject(true);
        for (String part : List.of("tokens", "ossCredentials", "attachments", "resources", "practices", "votes", "shafts", "praise", "ossObjects")) {
            if (state.getJSONObject(part) == null) {
                state.put(part, new JSONObject(true));
            }
        }
        if (state.getJSONArray("pushes") == null) {
            state.put("pushes", new JSONArray());
        }
        for (JSONObject cls : classes()) {
            if (!part("praise").containsKey(cls.getString("id"))) {
                JSONObject scores = new JSONObject(true);
                for (JSONObject student : list(cls, "students")) {
                    if (student.getInteger("praise") != null) {
                        scores.put(student.getString("id"), student.getInteger("praise"));
                    }
                }
                part("praise").put(cls.getString("id"), scores);
            }
        }

        route("POST /uic/login", false, (b, a, t) -> login(b));
        route("GET /uic/oss/auth", true, (b, a, t) -> ossAuth());
        route("GET /platform/user/current", true, (b, a, t) -> account(a) == null ? tokenRefused(a) : ok(account(a).getJSONObject("user")));
        route("GET /platform/classes/*", true, (b, a, t) -> classesOf(t));
        route("GET /platform/class/students/*", true, (b, a, t) -> studentsOf(t));
        route("POST /mdc/answerMachine/query", true, (b, a, t) -> answerMachines(b));
        route("POST /cms/attachment", true, (b, a, t) -> saveAttachment(b));
        route("POST /archive/resource/transcode", true, (b, a, t) -> transcode(b));
        route("POST /archive/resource/teaching", true, (b, a, t) -> saveTeachingResource(b));
        route("POST /archive/resource/paper", true, (b, a, t) -> savePaper(b));
        route("POST /archive/resource/push", true, (b, a, t) -> pushResource(b));
        route("POST /teaching/practice", true, (b, a, t) -> savePractice(b));
        route("POST /teaching/practice/push", true, (b, a, t) -> pushPractice(b));
        route("POST /teaching/vote/push", true, (b, a, t) -> pushVote(b));
        route("POST /teaching/honour/list", true, (b, a, t) -> honourList(b));
        route("POST /teaching/learning/record", true, (b, a, t) -> learningRecord(b));
        // The create call (isSync false) is sent without a token; the full sync needs one.
        route("POST /teaching/timeshaft", false, this::timeShaft);
        // The client reads this reply as a raw string and never re-logs in on it: no token check.
        route("POST /update/update/check", false, (b, a, t) -> checkUpdate(b));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "cloud-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBucket() {
        return bucket;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Everything stored, as served by GET /stub/store: shafts, practices, votes, attachments,
     * resources (by id), pushes (list), ossObjects (list of bucket, key, size, etag, contentType,
     * storedAt), tokensIssued, ossCredentialsIssued and praise (class id to student id to score).
     */
    public synchronized JSONObject getStore() {
        JSONObject store = new JSONObject(true);
        for (String part : List.of("shafts", "practices", "votes", "attachments", "resources", "pushes")) {
            store.put(part, state.get(part));
        }
        store.put("ossObjects", new ArrayList<>(part("ossObjects").values()));
        store.put("tokensIssued", part("tokens").size());
        store.put("ossCredentialsIssued", part("ossCredentials").size());
        store.put("praise", state.get("praise"));
        return JSON.parseObject(JSON.toJSONString(store, WRITE), Feature.OrderedField);
    }

    /** The bytes stored under the key in the server's bucket, or null. */
    public byte[] getOssObject(String key) throws IOException {
        byte[] bytes = objects.get(bucket + "/" + key);
        if (bytes != null) {
            return bytes;
        }
        Path file = ossRoot().resolve(key).normalize();
        return file.startsWith(ossRoot()) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    // ---------------------------------------------------------------- HTTP

    private void route(String key, boolean needToken, Handler handler) {
        routes.put(key, new Route(needToken, handler));
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/" + bucket + "/")) {
                oss(ex, method, path.substring(bucket.length() + 2));
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && path.equals("/stub/store")) {
                send(ex, 200, JSON_TYPE, JSON.toJSONString(getStore(), SerializerFeature.PrettyFormat,
                        SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
                return;
            }
            Route route = routes.get(method + " " + path);
            String tail = null;
            int slash = path.lastIndexOf('/');
            if (route == null && slash > 0 && slash < path.length() - 1) {
                route = routes.get(method + " " + path.substring(0, slash) + "/*");
                tail = path.substring(slash + 1);
            }
            if (route == null) {
                send(ex, 404, JSON_TYPE, JSON.toJSONString(fail(404, "no such endpoint: " + method + " " + path), WRITE));
                return;
            }
            JSONObject reply = api(route, tail, ex.getRequestHeaders().getFirst("token"), raw);
            send(ex, 200, JSON_TYPE, JSON.toJSONString(reply, WRITE));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, JSON_TYPE, JSON.toJSONString(fail(500, String.valueOf(e)), WRITE));
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject api(Route route, String tail, String token, byte[] raw) throws Exception {
        JSONObject body;
        try {
            Object parsed = raw.length == 0 ? new JSONObject(true) : JSON.parse(new String(raw, StandardCharsets.UTF_8), Feature.OrderedField);
            if (!(parsed instanceof JSONObject)) {
                return fail(400, "body must be a JSON object");
            }
            body = (JSONObject) parsed;
        } catch (JSONException e) {
            return fail(400, "body is not JSON: " + e.getMessage());
        }
        JSONObject issued = token == null ? null : part("tokens").getJSONObject(token);
        String account = issued == null ? null : issued.getString("account");
        if (route.needToken() && account == null) {
            return tokenRefused(token);
        }
        JSONObject reply = route.handler().handle(body, account, tail);
        save();
        return reply;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    // ---------------------------------------------------------------- platform API

    private JSONObject login(JSONObject body) throws Exception {
        String missing = missing(body, "account", "password");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        JSONObject account = account(body.getString("account"));
        if (account == null || !AesUtil.encrypt(account.getString("password")).equals(body.getString("password"))) {
            return fail(401, "wrong account or password");
        }
        String token = newId();
        JSONObject issued = new JSONObject(true);
        issued.put("account", account.getString("account"));
        issued.put("app", body.get("app"));
        issued.put("platform", body.get("platform"));
        issued.put("client", body.get("client"));
        issued.put("issuedAt", now());
        part("tokens").put(token, issued);
        return ok(object("token", token));
    }

    private JSONObject ossAuth() {
        LocalDateTime now = LocalDateTime.now();
        part("ossCredentials").values().removeIf(c ->
                LocalDateTime.parse(((JSONObject) c).getString("expiration"), TIME).isBefore(now));
        String accessKeyId = "STS." + newId().substring(0, 24);
        JSONObject credential = new JSONObject(true);
        credential.put("accessKeySecret", newId());
        credential.put("securityToken", newId() + newId());
        credential.put("expiration", now.plusMinutes(seed.getJSONObject("oss").getIntValue("credentialMinutes")).format(TIME));
        part("ossCredentials").put(accessKeyId, credential);
        String host = "127.0.0.1:" + getPort();
        JSONObject data = object("accessKeyId", accessKeyId);
        data.put("accessKeySecret", credential.get("accessKeySecret"));
        data.put("securityToken", credential.get("securityToken"));
        data.put("bucket", bucket);
        data.put("endpoint", host);
        data.put("expiration", credential.get("expiration"));
        data.put("domain", "http://" + host + "/" + bucket);
        data.put("cdn", "http://" + host + "/" + bucket);
        return ok(data);
    }

    private JSONObject classesOf(String orgId) {
        JSONObject org = find(seed.getJSONArray("organisations"), orgId);
        if (org == null) {
            return fail(404, "organisation not found: " + orgId);
        }
        JSONArray data = new JSONArray();
        for (JSONObject cls : list(org, "classes")) {
            JSONObject view = object("id", cls.get("id"));
            view.put("name", cls.get("name"));
            data.add(view);
        }
        return ok(data);
    }

    private JSONObject studentsOf(String classId) {
        JSONObject cls = find(classes(), classId);
        if (cls == null) {
            return fail(404, "class not found: " + classId);
        }
        JSONArray data = new JSONArray();
        for (JSONObject student : list(cls, "students")) {
            JSONObject view = new JSONObject(true);
            for (String field : List.of("id", "name", "phoneNumber", "studentId", "idnumber", "portraitUrl")) {
                view.put(field, student.get(field));
            }
            data.add(view);
        }
        return ok(data);
    }

    private JSONObject answerMachines(JSONObject body) {
        String missing = missing(body, "schoolId");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        String classId = body.getString("classId");
        String userId = body.getString("userId");
        JSONObject org = find(seed.getJSONArray("organisations"), body.getString("schoolId"));
        JSONArray data = new JSONArray();
        for (JSONObject cls : org == null ? List.<JSONObject>of() : list(org, "classes")) {
            if (classId != null && !classId.equals(cls.getString("id"))) {
                continue;
            }
            for (JSONObject student : list(cls, "students")) {
                if (student.getString("answerMachineId") != null && (userId == null || userId.equals(student.getString("id")))) {
                    JSONObject view = object("userId", student.get("id"));
                    view.put("answerMachineId", student.get("answerMachineId"));
                    data.add(view);
                }
            }
        }
        return ok(data);
    }

    private JSONObject saveAttachment(JSONObject body) {
        String missing = missing(body, "mediaUrl");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        String id = newId();
        String key = objectKey(body.getString("mediaUrl"));
        body.put("contentId", id);
        body.put("objectKey", key);
        body.put("objectStored", key != null && part("ossObjects").containsKey(bucket + "/" + key));
        body.put("transcodes", new JSONArray());
        body.put("savedAt", now());
        part("attachments").put(id, body);
        return ok(object("contentId", id));
    }

    private JSONObject transcode(JSONObject body) {
        String missing = missing(body, "object", "docType", "attachmentId");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        JSONObject attachment = part("attachments").getJSONObject(body.getString("attachmentId"));
        if (attachment == null) {
            return fail(404, "attachment not found: " + body.getString("attachmentId"));
        }
        body.put("at", now());
        attachment.getJSONArray("transcodes").add(body);
        return ok(true);
    }

    private JSONObject saveTeachingResource(JSONObject body) {
        String missing = missing(body, "type", "docType", "attachmentId", "source", "areaId", "phaseId", "subjectId", "isPrivate");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        if (!part("attachments").containsKey(body.getString("attachmentId"))) {
            return fail(404, "attachment not found: " + body.getString("attachmentId"));
        }
        String id = newId();
        body.put("kind", "teaching");
        body.put("resourceId", id);
        body.put("savedAt", now());
        part("resources").put(id, body);
        return ok(object("resourceId", id));
    }

    private JSONObject savePaper(JSONObject body) {
        String missing = missing(body, "paperName", "areaId", "source", "phaseId", "subjectId", "paperGroups");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        JSONArray questions = new JSONArray();
        for (JSONObject group : list(body, "paperGroups")) {
            missing = missing(group, "groupSort", "paramQuestionResourceDTOS");
            if (missing != null) {
                return fail(400, "missing field in paper group: " + missing);
            }
            for (JSONObject attachment : list(group, "paramTeachingAttachmentDTOs")) {
                if (!part("attachments").containsKey(attachment.getString("attachmentId"))) {
                    return fail(404, "attachment not found: " + attachment.getString("attachmentId"));
                }
            }
            for (JSONObject question : list(group, "paramQuestionResourceDTOS")) {
                missing = missing(question, "type", "question");
                if (missing != null) {
                    return fail(400, "missing field in question: " + missing);
                }
                JSONObject made = object("id", newId());
                made.put("sort", question.getInteger("sort"));
                questions.add(made);
            }
        }
        String resourceId = newId();
        String paperId = newId();
        body.put("kind", "paper");
        body.put("resourceId", resourceId);
        body.put("paperId", paperId);
        body.put("questions", questions);
        body.put("savedAt", now());
        part("resources").put(resourceId, body);
        JSONObject data = object("resourceId", resourceId);
        data.put("paperId", paperId);
        data.put("questionResponseDTOs", questions);
        return ok(data);
    }

    private JSONObject pushResource(JSONObject body) {
        String missing = missing(body, "resourceId");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        if (!part("resources").containsKey(body.getString("resourceId"))) {
            return fail(404, "resource not found: " + body.getString("resourceId"));
        }
        return ok(push("resource", body.getString("resourceId"), body));
    }

    private JSONObject savePractice(JSONObject body) {
        if (body.get("resource") == null && body.get("question") == null) {
            return fail(400, "missing field: resource or question");
        }
        String id = newId();
        body.put("activityId", id);
        body.put("savedAt", now());
        part("practices").put(id, body);
        return ok(id);
    }

    private JSONObject pushPractice(JSONObject body) {
        String missing = missing(body, "id", "type", "beginTime", "endTime");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        if (!part("practices").containsKey(body.getString("id"))) {
            return fail(404, "practice activity not found: " + body.getString("id"));
        }
        return ok(push("practice", body.getString("id"), body));
    }

    private boolean push(String kind, String id, JSONObject body) {
        JSONObject pushed = object("kind", kind);
        pushed.put("id", id);
        pushed.put("at", now());
        pushed.put("body", body);
        state.getJSONArray("pushes").add(pushed);
        return true;
    }

    private JSONObject pushVote(JSONObject body) {
        String missing = missing(body, "voteNum", "showType", "hasAnonymous", "endDateTime", "subjectId");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        String id = newId();
        body.put("activityId", id);
        body.put("savedAt", now());
        part("votes").put(id, body);
        return ok(id);
    }

    private JSONObject honourList(JSONObject body) {
        String missing = missing(body, "classId", "subjectId", "termId");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        JSONObject scores = part("praise").getJSONObject(body.getString("classId"));
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Object> score : scores == null ? Map.<String, Object>of().entrySet() : scores.entrySet()) {
            JSONObject view = object("userId", score.getKey());
            view.put("score", score.getValue());
            view.put("classId", body.get("classId"));
            view.put("subjectId", body.get("subjectId"));
            view.put("termId", body.get("termId"));
            data.add(view);
        }
        return ok(data);
    }

    private JSONObject learningRecord(JSONObject body) {
        String missing = missing(body, "userId", "score");
        if (missing != null) {
            return fail(400, "missing field: " + missing);
        }
        String classId = null;
        for (JSONObject cls : classes()) {
            if (find(list(cls, "students"), body.getString("userId")) != null) {
                classId = cls.getString("id");
            }
        }
        if (classId == null) {
            return fail(404, "student not found: " + body.getString("userId"));
        }
        part("praise").getJSONObject(classId).put(body.getString("userId"), body.getInteger("score"));
        return ok(true);
    }

    private JSONObject timeShaft(JSONObject body, String account, String tail) {
        String id = body.getString("timeShaftId");
        if (id == null) {
            return fail(400, "missing field: timeShaftId");
        }
        JSONObject earlier = part("shafts").getJSONObject(id);
        if (!Boolean.TRUE.equals(body.getBoolean("isSync"))) {
            if (earlier == null) {
                body.put("synced", false);
                body.put("savedAt", now());
                part("shafts").put(id, body);
            }
            return ok(id);
        }
        if (account == null) {
            return tokenRefused(null);
        }
        if (earlier != null && Boolean.TRUE.equals(earlier.getBoolean("synced"))) {
            addPraise(earlier, -1);
        }
        body.put("synced", true);
        body.put("savedAt", now());
        part("shafts").put(id, body);
        addPraise(body, 1);
        return ok(id);
    }

    /** The praise records of a synced shaft (type 1: count per student) add to the class scores. */
    private void addPraise(JSONObject shaft, int sign) {
        String classId = shaft.getString("classId");
        if (classId == null) {
            return;
        }
        JSONObject scores = part("praise").getJSONObject(classId);
        if (scores == null) {
            scores = new JSONObject(true);
            part("praise").put(classId, scores);
        }
        for (JSONObject record : list(shaft, "records")) {
            if (record.getIntValue("type") == PRAISE_RECORD && record.getString("userId") != null) {
                scores.put(record.getString("userId"), scores.getIntValue(record.getString("userId")) + sign * record.getIntValue("count"));
            }
        }
    }

    private JSONObject checkUpdate(JSONObject body) {
        JSONObject updates = seed.getJSONObject("updates");
        String app = body.getString("applicationId");
        JSONObject latest = app == null || updates == null ? null : updates.getJSONObject(app);
        Integer sent = body.getInteger("versionCode");
        JSONObject data = new JSONObject(true);
        if (latest != null && (sent == null || sent < latest.getIntValue("versionCode"))) {
            data.put("force", latest.getBooleanValue("force"));
            data.put("alert", latest.getBooleanValue("alert"));
            data.put("versionCode", latest.get("versionCode"));
            data.put("versionName", latest.get("versionName"));
            data.put("description", latest.get("description"));
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- OSS object store

    private void oss(HttpExchange ex, String method, String key) throws IOException, NoSuchAlgorithmException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Path file = ossRoot().resolve(key).normalize();
        if (key.isEmpty() || !file.startsWith(ossRoot()) || file.equals(ossRoot())) {
            ossError(ex, 400, "InvalidObjectName", "bad object key: " + key);
            return;
        }
        String id = bucket + "/" + key;
        if (method.equals("PUT")) {
            String[] refused = checkOssAuth(ex.getRequestHeaders());
            if (refused != null) {
                ossError(ex, 403, refused[0], refused[1]);
                return;
            }
            String etag = HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body));
            Files.createDirectories(file.getParent());
            Files.write(file, body);
            objects.put(id, body);
            synchronized (this) {
                JSONObject meta = object("bucket", bucket);
                meta.put("key", key);
                meta.put("size", body.length);
                meta.put("etag", etag);
                meta.put("contentType", ex.getRequestHeaders().getFirst("Content-Type"));
                meta.put("storedAt", now());
                part("ossObjects").put(id, meta);
                save();
            }
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", newId());
            ex.sendResponseHeaders(200, -1);
        } else if (method.equals("GET")) {
            byte[] bytes = getOssObject(key);
            if (bytes == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist: " + key);
                return;
            }
            JSONObject meta;
            synchronized (this) {
                meta = part("ossObjects").getJSONObject(id);
            }
            String type = meta == null ? null : meta.getString("contentType");
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(bytes)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", newId());
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
        } else {
            // Only PUT and GET are served here; DELETE, HEAD and other object methods get 405,
            // while OSS supports them.
            ossError(ex, 405, "MethodNotAllowed", "method not supported: " + method);
        }
    }

    /** A PUT must carry an access key id and security token issued by ossAuth and not yet expired. */
    private synchronized String[] checkOssAuth(Headers headers) {
        String authorization = headers.getFirst("Authorization");
        String accessKeyId = null;
        // Only the access key id before the colon and the x-oss-security-token header are checked;
        // the signature after the colon is never verified, whereas OSS rejects a request whose
        // signature does not match.
        if (authorization != null && authorization.startsWith("OSS ") && authorization.indexOf(':') > 4) {
            accessKeyId = authorization.substring(4, authorization.indexOf(':'));
        }
        JSONObject credential = accessKeyId == null ? null : part("ossCredentials").getJSONObject(accessKeyId);
        if (credential == null) {
            return new String[]{"InvalidAccessKeyId", "The access key id is not one this server issued"};
        }
        if (!credential.getString("securityToken").equals(headers.getFirst("x-oss-security-token"))) {
            return new String[]{"InvalidSecurityToken", "The security token does not belong to the access key id"};
        }
        if (LocalDateTime.parse(credential.getString("expiration"), TIME).isBefore(LocalDateTime.now())) {
            return new String[]{"SecurityTokenExpired", "The security token has expired"};
        }
        return null;
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</Message>\n  <RequestId>"
                + newId() + "</RequestId>\n  <HostId>127.0.0.1:" + getPort() + "</HostId>\n</Error>\n";
        send(ex, status, "application/xml", text);
    }

    private Path ossRoot() {
        return dataDir.resolve("oss").resolve(bucket);
    }

    /** The object key of a URL on this store ("http://bucket.host/key" or "http://host/bucket/key"), else null. */
    private String objectKey(String url) {
        int scheme = url.indexOf("://");
        String rest = scheme < 0 ? url : url.substring(scheme + 3);
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        String host = rest.substring(0, slash);
        String path = rest.substring(slash + 1);
        if (host.startsWith(bucket + ".")) {
            return path;
        }
        return path.startsWith(bucket + "/") ? path.substring(bucket.length() + 1) : null;
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject part(String name) {
        return state.getJSONObject(name);
    }

    private JSONObject account(String name) {
        for (JSONObject account : list(seed, "accounts")) {
            if (account.getString("account").equals(name)) {
                return account;
            }
        }
        return null;
    }

    private List<JSONObject> classes() {
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject org : list(seed, "organisations")) {
            classes.addAll(list(org, "classes"));
        }
        return classes;
    }

    private static List<JSONObject> list(JSONObject owner, String field) {
        JSONArray array = owner.getJSONArray(field);
        return array == null ? List.of() : array.toJavaList(JSONObject.class);
    }

    private static JSONObject find(List<?> items, String id) {
        for (Object item : items) {
            if (item instanceof JSONObject && ((JSONObject) item).getString("id") != null && ((JSONObject) item).getString("id").equals(id)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static String missing(JSONObject body, String... fields) {
        for (String field : fields) {
            if (body.get(field) == null) {
                return field;
            }
        }
        return null;
    }

    private static JSONObject object(String key, Object value) {
        JSONObject object = new JSONObject(true);
        object.put(key, value);
        return object;
    }

    private static JSONObject ok(Object data) {
        JSONObject reply = object("code", 200);
        reply.put("message", "success");
        reply.put("data", data);
        reply.put("success", true);
        return reply;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject reply = object("code", code);
        reply.put("message", message);
        reply.put("data", null);
        reply.put("success", false);
        return reply;
    }

    private static JSONObject tokenRefused(String token) {
        return fail(TOKEN_INVALID, token == null ? "token missing" : "token not valid");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private void save() throws IOException {
        Path file = dataDir.resolve("state.json");
        Path temp = dataDir.resolve("state.json.tmp");
        Files.writeString(temp, JSON.toJSONString(state, SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
