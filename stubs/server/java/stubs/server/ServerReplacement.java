/*
 * A replacement of the app's REST server (api/ApiService.kt) for tests and StartApp, not part of the app: a JDK HTTP
 * server on the address of R.string.base_url whose state lives in memory, seeded from stubs/server/seed.json. Replies
 * are computed from that state (attempts, grading, uploads, support messages, sections). The same server also listens
 * over HTTPS on a second port for material files (the app forces their "http:" to "https:"); its certificate is made
 * at start, and the client side trusts it through clientCertificates.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** The server replacement: new ServerReplacement(baseUrl).start(), then stop(). */
public final class ServerReplacement {

    /** A reply: status code, content type and body. */
    public record Reply(int code, String type, byte[] body) {
        public String text() { return new String(body, UTF_8); }
        public JsonElement json() { return JsonParser.parseString(text()); }
    }

    /** Thrown for an unknown id; answered with 404. */
    private static final class Missing extends RuntimeException {}

    private static final Set<String> CHOICES = Set.of("single_choice", "multiple_choice", "true_false", "match");

    /** The live state ("user", "courses", "tasks", "tests"...): every request reads and changes it. */
    public final JsonObject state;
    /** Messages sent to tech support, in order. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** The certificates a client trusts to reach the HTTPS port (sslSocketFactory()). */
    public final HandshakeCertificates clientCertificates;

    private final String base;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, byte[]> uploadBytes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    public ServerReplacement(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(uri.getHost()).build();
        clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        InetAddress host = InetAddress.getByName(uri.getHost());
        http = HttpServer.create(new InetSocketAddress(host, uri.getPort()), 0);
        https = HttpsServer.create(new InetSocketAddress(host, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(cert).build().sslContext()));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-replacement");
            t.setDaemon(true);
            return t;
        });
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
        }
        String files = "http://" + uri.getHost() + ":" + https.getAddress().getPort() + "/";
        state = JsonParser.parseString(Files.readString(Path.of("stubs/server/seed.json"))
                .replace("{base}", base).replace("{files}", files)).getAsJsonObject();
        for (JsonObject test : list(state, "tests")) {
            List<JsonObject> attempts = list(test, "attempts");
            for (int i = 0; i < attempts.size(); i++) seedAttempt(test, attempts.get(i), i + 1);
        }
    }

    public ServerReplacement start() {
        http.start();
        https.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            Reply r = call(ex.getRequestMethod(), u.getPath(), u.getQuery(), ex.getRequestBody().readAllBytes(),
                    ex.getRequestHeaders().getFirst("Content-Type"));
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            ex.getResponseBody().write(r.body());
        } finally {
            ex.close();
        }
    }

    /** Answers one request as the HTTP side does; tests may call it to read the state as the app would. */
    public synchronized Reply call(String method, String path, String query, byte[] body, String contentType) {
        List<Long> ids = new ArrayList<>();
        StringBuilder route = new StringBuilder(method).append(' ');
        String p = path.replaceAll("^/+|/+$", "");
        for (String s : p.split("/")) {
            boolean id = s.matches("\\d{1,18}");
            if (id) ids.add(Long.parseLong(s));
            route.append(id ? "#" : s).append('/');
        }
        try {
            switch (route.toString()) {
                case "GET api/profile/": return json(200, state.get("user"));
                case "GET api/notifications/count/": return json(200, obj("count", state.get("notifications_count")));
                case "POST api/support/": return support(JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject());
                case "POST api/uploads/": return upload(body, contentType);
                case "GET api/courses/#/": return json(200, course(ids.get(0)));
                case "GET api/contexts/#/tests/#/": return json(200, testOut(find("tests", ids)));
                case "POST api/contexts/#/tests/#/attempts/": return start(find("tests", ids));
                case "GET api/contexts/#/tests/#/questions/": {
                    JsonObject test = find("tests", ids);
                    return json(200, obj("questions", questionsOut(test, current(test), false)));
                }
                case "PUT api/contexts/#/tests/#/questions/#/answer/":
                    return saveAnswer(find("tests", ids), ids.get(2), JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject());
                case "POST api/contexts/#/tests/#/attempts/#/finish/": return finish(find("tests", ids), ids.get(2));
                case "GET api/contexts/#/tasks/#/", "GET api/contexts/#/tasks/#/detail/": return json(200, taskOut(find("tasks", ids)));
                case "GET api/sections/#/open_task/": return json(200, taskOut(openTask(ids.get(0))));
                case "GET api/sections/#/open_task/details/": return json(200, openTask(ids.get(0)).get("open"));
                case "POST api/sections/#/open_task/passed/": return passed(openTask(ids.get(0)), param(query, "task_id"));
                case "DELETE api/sections/#/": return leave(ids.get(0));
                case "GET api/library/": return json(200, library());
                case "GET listener/surveys/#/stats/new/": return html("<h1>" + openTask(ids.get(0)).get("name").getAsString()
                        + "</h1><a href=\"" + base + "listener/surveys/" + ids.get(0) + "/stats/1\">Send</a>");
                case "GET listener/surveys/#/stats/#/": return formSent(openTask(ids.get(0)));
                default:
            }
            if (method.equals("GET") && p.startsWith("files/") && uploadBytes.containsKey(p.substring(6)))
                return new Reply(200, "application/octet-stream", uploadBytes.get(p.substring(6)));
            if (method.equals("GET") && p.endsWith(".pdf")) return new Reply(200, "application/pdf", pdf(p.replaceAll(".*/|\\.pdf$", "")));
            if (method.equals("GET") && p.matches("images/\\w+\\.png")) return new Reply(200, "image/png", png(p.substring(7, p.length() - 4)));
            throw new Missing();
        } catch (Missing e) {
            return text(404, "Not found");
        } catch (RuntimeException | IOException e) {
            return text(400, "Bad request: " + e);
        }
    }

    private Reply support(JsonObject message) {
        for (String key : List.of("subject", "text"))
            if (!message.has(key) || message.get(key).getAsString().isBlank()) return text(422, "The " + key + " is empty");
        message.addProperty("id", nextId++);
        message.addProperty("created_at", now().toString());
        messages.add(message);
        return json(201, obj("id", message.get("id")));
    }

    /** Stores the "file" part of a multipart body under a fresh signed id. */
    private Reply upload(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        String s = new String(body, ISO_8859_1);
        int h = s.indexOf("name=\"file\"");
        if (!b.find() || h < 0) return text(422, "No file");
        int start = s.indexOf("\r\n\r\n", h) + 4, end = s.indexOf("\r\n--" + b.group(1), start);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(s.substring(h, start));
        String signed = "sig" + nextId + "-" + Long.toHexString(random.nextLong());
        JsonObject file = obj("id", new JsonPrimitive(nextId++));
        file.addProperty("name", name.find() ? name.group(1) : "file");
        file.addProperty("view_url", base + "files/" + signed);
        uploads.put(signed, file);
        uploadBytes.put(signed, Arrays.copyOfRange(body, start, end));
        return json(201, obj("signed_id", new JsonPrimitive(signed)));
    }

    private JsonObject course(long id) {
        for (JsonObject c : list(state, "courses")) {
            if (c.get("id").getAsLong() != id) continue;
            JsonObject out = c.deepCopy();
            JsonArray tasks = new JsonArray();
            for (JsonObject t : list(state, "tasks"))
                if (t.has("course_id") && t.get("course_id").getAsLong() == id) tasks.add(taskOut(t));
            out.add("tasks", tasks);
            return out;
        }
        throw new Missing();
    }

    private JsonObject find(String kind, List<Long> ids) {
        for (JsonObject o : list(state, kind))
            if (o.get("context_id").getAsLong() == ids.get(0) && o.get("id").getAsLong() == ids.get(1)) return o;
        throw new Missing();
    }

    /** The open tasks the user has not joined yet. */
    private JsonObject library() {
        JsonArray tasks = new JsonArray();
        for (JsonObject t : list(state, "tasks"))
            if (t.has("open") && !t.has("started_at")) tasks.add(taskOut(t));
        JsonObject out = obj("tasks", tasks);
        out.addProperty("total_count", tasks.size());
        return out;
    }

    private JsonObject openTask(long section) {
        for (JsonObject t : list(state, "tasks"))
            if (t.get("section_id").getAsLong() == section && t.has("open")) return t;
        throw new Missing();
    }

    private static JsonObject taskOut(JsonObject task) {
        JsonObject out = task.deepCopy();
        out.remove("open");
        out.remove("course_id");
        return out;
    }

    /** The form's result page: a sent form of a moderated open task waits for a moderator. */
    private Reply formSent(JsonObject task) {
        JsonObject open = task.getAsJsonObject("open");
        if (open.get("moderation").getAsBoolean() && !open.has("moderation_status"))
            open.addProperty("moderation_status", "pending");
        return html("<h1>Thank you</h1>");
    }

    /** The open task's form was passed: unless a moderator has accepted it, a moderated one waits, else the user has the task. */
    private Reply passed(JsonObject task, String taskId) {
        if (taskId == null || !taskId.equals(task.get("id").getAsString())) throw new Missing();
        JsonObject open = task.getAsJsonObject("open"), out = obj("tasks", new JsonArray());
        if (open.get("moderation").getAsBoolean() && !(open.has("moderation_status")
                && open.get("moderation_status").getAsString().equals("accepted"))) {
            open.addProperty("moderation_status", "pending");
        } else {
            if (!task.has("started_at")) task.addProperty("started_at", now().toString());
            out.getAsJsonArray("tasks").add(taskOut(task));
        }
        out.addProperty("total_count", out.getAsJsonArray("tasks").size());
        return json(200, out);
    }

    /** Leaving a section removes what it holds; a section whose content forbids leaving stays. */
    private Reply leave(long section) {
        List<JsonElement> gone = new ArrayList<>();
        for (String kind : List.of("tasks", "tests"))
            for (JsonObject o : list(state, kind))
                if (o.get("section_id").getAsLong() == section) {
                    if (o.has("allow_listener_leave") && !o.get("allow_listener_leave").getAsBoolean())
                        return text(403, "Leaving is not allowed");
                    gone.add(o);
                }
        if (gone.isEmpty()) throw new Missing();
        for (JsonElement o : gone) {
            state.getAsJsonArray("tasks").remove(o);
            state.getAsJsonArray("tests").remove(o);
        }
        return new Reply(204, "text/plain", new byte[0]);
    }

    // ---- tests and attempts ----

    private JsonObject testOut(JsonObject test) {
        JsonObject out = test.deepCopy();
        out.remove("questions");
        int max = 0;
        for (JsonObject q : list(test, "questions")) max += q.get("score").getAsInt();
        out.addProperty("questions_count", test.getAsJsonArray("questions").size());
        out.addProperty("max_score", max);
        JsonArray attempts = new JsonArray();
        for (JsonObject a : list(test, "attempts")) attempts.add(attemptOut(test, a));
        out.add("attempts", attempts);
        return out;
    }

    /** An attempt with its questions and answers; finished ones carry correct_data unless the test hides it. */
    private JsonObject attemptOut(JsonObject test, JsonObject attempt) {
        JsonObject out = attempt.deepCopy();
        out.remove("answers");
        String mode = test.get("show_answer_mode").getAsString();
        boolean correct = !inProgress(attempt) && !mode.equals("nothing") && !mode.equals("answers");
        out.add("questions", questionsOut(test, attempt, correct));
        return out;
    }

    private JsonArray questionsOut(JsonObject test, JsonObject attempt, boolean correct) {
        JsonArray out = new JsonArray();
        JsonObject answers = attempt.getAsJsonObject("answers");
        for (JsonObject q : list(test, "questions")) {
            JsonObject o = q.deepCopy();
            o.remove("correct_data");
            o.remove("feedback");
            if (!q.has("data") && q.has("correct_data") && CHOICES.contains(q.get("type").getAsString()))
                o.add("data", stripCorrect(q.get("correct_data").deepCopy()));
            if (correct && q.has("correct_data")) o.add("correct_data", q.get("correct_data"));
            String id = q.get("id").getAsString();
            if (answers.has(id)) o.add("answer", answers.get(id));
            else if (attempt.get("status").getAsString().equals("in_progress")) o.add("answer", obj("status", new JsonPrimitive("waiting")));
            out.add(o);
        }
        return out;
    }

    private static JsonElement stripCorrect(JsonElement data) {
        JsonArray options = data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("left");
        for (JsonElement o : options) o.getAsJsonObject().remove("correct");
        return data;
    }

    private static boolean inProgress(JsonObject attempt) {
        return attempt.get("status").getAsString().equals("in_progress");
    }

    private JsonObject current(JsonObject test) {
        for (JsonObject a : list(test, "attempts")) if (inProgress(a)) return a;
        throw new Missing();
    }

    /** Returns the attempt in progress, or starts one while attempts are left. */
    private Reply start(JsonObject test) {
        JsonArray attempts = test.getAsJsonArray("attempts");
        for (JsonObject a : list(test, "attempts")) if (inProgress(a)) return json(200, obj("test_attempt", attemptOut(test, a)));
        if (test.has("max_attempts") && attempts.size() >= test.get("max_attempts").getAsInt())
            return text(403, "No attempts left");
        Instant now = now();
        JsonObject a = obj("id", new JsonPrimitive(nextId++));
        a.addProperty("attempt", attempts.size() + 1);
        a.addProperty("status", "in_progress");
        a.addProperty("result_status", "waiting");
        a.addProperty("score", 0);
        a.addProperty("effective", false);
        a.addProperty("started_at", now.toString());
        if (test.has("time_limit")) a.addProperty("deadline_at", now.plusSeconds(60L * test.get("time_limit").getAsInt()).toString());
        a.addProperty("time_spent", 0);
        a.add("answers", new JsonObject());
        attempts.add(a);
        return json(201, obj("test_attempt", attemptOut(test, a)));
    }

    /** Grades a sent answer (body {"time","answer","files"}); the reply carries the question's feedback. */
    private Reply saveAnswer(JsonObject test, long questionId, JsonObject body) {
        JsonObject attempt = current(test), q = question(test, questionId);
        JsonArray files = new JsonArray();
        if (body.has("files") && body.get("files").isJsonArray())
            for (JsonElement id : body.getAsJsonArray("files")) {
                if (!uploads.containsKey(id.getAsString())) return text(422, "Unknown file " + id.getAsString());
                files.add(uploads.get(id.getAsString()));
            }
        long time = body.has("time") ? body.get("time").getAsLong() : 0;
        attempt.getAsJsonObject("answers").add(String.valueOf(questionId), answer(q, body.get("answer"), time, files, now()));
        return json(200, obj("comment", q.has("feedback") ? q.get("feedback") : JsonNull.INSTANCE));
    }

    private Reply finish(JsonObject test, long attemptId) {
        for (JsonObject a : list(test, "attempts")) {
            if (a.get("id").getAsLong() != attemptId) continue;
            if (!inProgress(a)) return text(422, "The attempt is finished");
            total(test, a, now());
            return json(200, obj("test_attempt", attemptOut(test, a)));
        }
        throw new Missing();
    }

    private JsonObject question(JsonObject test, long id) {
        for (JsonObject q : list(test, "questions")) if (q.get("id").getAsLong() == id) return q;
        throw new Missing();
    }

    /** A saved answer graded against the question's correct data; no answer means skipped, open answers wait for a person. */
    private JsonObject answer(JsonObject q, JsonElement data, long time, JsonArray files, Instant now) {
        boolean skipped = data == null || data.isJsonNull(), open = q.get("type").getAsString().equals("open_answer");
        boolean right = !skipped && !open && right(q, data);
        JsonObject a = obj("id", new JsonPrimitive(nextId++));
        a.add("data", skipped ? JsonNull.INSTANCE : data);
        a.add("files", files);
        a.addProperty("status", skipped ? "waiting" : open ? "in_checking" : right ? "success" : "failing");
        a.addProperty("score", right ? q.get("score").getAsInt() : 0);
        a.addProperty("time_spent", time);
        a.addProperty("started_at", now.minusSeconds(time).toString());
        if (!skipped) a.addProperty("completed_at", now.toString());
        return a;
    }

    private static boolean right(JsonObject q, JsonElement answer) {
        JsonElement correct = q.get("correct_data");
        switch (q.get("type").getAsString()) {
            case "single_choice", "true_false": return keys(correct, true).equals(List.of(answer.getAsString()));
            case "multiple_choice": return new HashSet<>(keys(correct, true)).equals(new HashSet<>(strings(answer)));
            case "position": return keys(correct, false).equals(strings(answer));
            case "short_answer":
                return answer.getAsString().trim().equalsIgnoreCase(firstName(correct).trim());
            case "numeric":
                try {
                    return Double.parseDouble(answer.getAsString().trim().replace(',', '.')) == Double.parseDouble(firstName(correct));
                } catch (NumberFormatException e) {
                    return false;
                }
            case "match": {
                Map<String, String> chosen = new HashMap<>();
                for (JsonElement e : answer.getAsJsonArray())
                    chosen.put(e.getAsJsonObject().get("left").getAsString(), e.getAsJsonObject().get("right").getAsString());
                for (JsonObject left : list(correct.getAsJsonObject(), "left"))
                    if (!left.get("correct").getAsString().equals(chosen.get(left.get("left_key").getAsString()))) return false;
                return true;
            }
            default: return false;
        }
    }

    private static List<String> keys(JsonElement options, boolean onlyCorrect) {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : options.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!onlyCorrect || o.get("correct").getAsBoolean()) keys.add(o.get("key").getAsString());
        }
        return keys;
    }

    private static List<String> strings(JsonElement answer) {
        List<String> out = new ArrayList<>();
        if (answer.isJsonArray()) for (JsonElement e : answer.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }

    private static String firstName(JsonElement correct) {
        return correct.getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString();
    }

    /** Totals a finished attempt and marks the best completed attempt of the test effective. */
    private void total(JsonObject test, JsonObject attempt, Instant end) {
        int score = 0;
        long time = 0;
        boolean checking = false;
        for (Map.Entry<String, JsonElement> e : attempt.getAsJsonObject("answers").entrySet()) {
            JsonObject a = e.getValue().getAsJsonObject();
            score += a.get("score").getAsInt();
            time += a.get("time_spent").getAsLong();
            checking |= a.get("status").getAsString().equals("in_checking");
        }
        boolean passed = score >= test.get("passing_score").getAsInt();
        attempt.addProperty("score", score);
        attempt.addProperty("time_spent", time);
        attempt.addProperty("completed_at", end.toString());
        attempt.addProperty("status", checking ? "on_checking" : "completed");
        attempt.addProperty("result_status", passed ? "success" : checking ? "waiting" : "failing");
        JsonObject best = null;
        for (JsonObject a : list(test, "attempts")) {
            a.addProperty("effective", false);
            if (a.get("status").getAsString().equals("completed") && (best == null || a.get("score").getAsInt() > best.get("score").getAsInt()))
                best = a;
        }
        if (best != null) best.addProperty("effective", true);
    }

    /** Turns a seeded attempt's sent answers ({"answer","time"}, {"skip"}, or graded by a person) into a finished attempt. */
    private void seedAttempt(JsonObject test, JsonObject attempt, int number) {
        JsonObject sent = attempt.remove("answers").getAsJsonObject(), answers = new JsonObject();
        Instant end = Instant.parse(attempt.get("completed_at").getAsString());
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            JsonObject s = e.getValue().getAsJsonObject();
            JsonObject a = answer(question(test, Long.parseLong(e.getKey())), s.get("answer"), s.get("time").getAsLong(), new JsonArray(), end);
            for (String key : List.of("status", "score", "comment")) if (s.has(key)) a.add(key, s.get(key));
            answers.add(e.getKey(), a);
        }
        attempt.addProperty("attempt", number);
        attempt.addProperty("status", "in_progress");
        attempt.add("answers", answers);
        total(test, attempt, end);
    }

    // ---- helpers ----

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String param(String query, String name) {
        if (query != null) for (String kv : query.split("&")) if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
        return null;
    }

    private static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static Reply text(int code, String body) {
        return new Reply(code, "text/plain; charset=utf-8", body.getBytes(UTF_8));
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(UTF_8));
    }

    /** A one-page PDF showing the title, with its cross-reference table. */
    static byte[] pdf(String title) {
        String stream = "BT /F1 24 Tf 40 760 Td (" + title.replaceAll("[^\\w .-]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int at = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(at).append("\n%%EOF\n");
        return pdf.toString().getBytes(ISO_8859_1);
    }

    /** A small image in one colour: red, green, yellow, or one taken from the name. */
    private static byte[] png(String name) throws IOException {
        int rgb = Map.of("red", 0xD32F2F, "green", 0x388E3C, "yellow", 0xFBC02D).getOrDefault(name, name.hashCode() & 0xFFFFFF);
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) image.setRGB(i % 32, i / 32, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
