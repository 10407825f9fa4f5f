/*
 * Stand-in for the school's backend server (which can't be had here): answers every path of
 * Define.kApi* and AppServices at the root of RestClient.BASE_URL (default http://127.0.0.1:8089/),
 * computed from data held in memory and loaded at start from stubs/seed.json (system property
 * backend.seed overrides the file). POST bodies may be form-urlencoded, multipart or a JSON object;
 * every app path answers HTTP 200 {"is_success", "message", "data"}, a refused request with
 * is_success false and data of the type the app reads. It also serves the pictures, videos and
 * documents its answers point at: /img/NAME.png (a generated solid shape), /files/NAME.EXT (a
 * placeholder of that type) and /uploads/NAME (profile photos uploaded through updateProfile).
 * Start: java -cp gson.jar:. stubs.BackendServer [port]  (or -Dbackend.port=PORT; default 8089);
 * tests call BackendServer.start(0) in-process. It listens on 127.0.0.1 only.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Paths whose callers cast "data" to an array; every other path gets an object. */
    private static final Set<String> ARRAY_DATA = new HashSet<>(Arrays.asList("parentLogin", "forgetPasswordForParent",
            "addChildByParent", "getParentInfoWithoutLogin", "getDailyReportByParent", "getGalleryForParent",
            "getCalenderEventForparent", "getSubjectLevelForParent", "getdocByParent", "apiGetNurseryStudentHistory"));

    private final HttpServer http;
    private final JsonObject db;
    private final JsonObject school;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private int nextId;
    private String base;

    /** A refused request: answered with is_success false and this message. */
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private BackendServer(HttpServer http, JsonObject db) {
        this.http = http;
        this.db = db;
        this.school = db.getAsJsonObject("school");
        this.nextId = maxId(db) + 1;
    }

    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/seed.json"))), UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer server = new BackendServer(http, JsonParser.parseString(seed).getAsJsonObject());
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8089")));
        System.out.println("Backend stand-in at http://127.0.0.1:" + server.port() + "/");
    }

    // ------------------------------------------------------------------ HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port()) + "/";
            if (path.startsWith("/img/") || path.startsWith("/files/") || path.startsWith("/uploads/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            parseBody(type == null ? "" : type, ex.getRequestBody().readAllBytes(), p, files);
            String name = path.substring(1);
            JsonObject out;
            try {
                String schoolId = v(p, "schoolID");
                if (!schoolId.isEmpty() && !schoolId.equals(s(school, "id"))) {
                    throw new Fail("École inconnue");
                }
                out = call(name, p, files);
            } catch (Fail f) {
                out = envelope(false, f.getMessage(), ARRAY_DATA.contains(name) ? new JsonArray() : new JsonObject());
            }
            if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(envelope(false, "Chemin inconnu : " + name, new JsonObject())));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void parseBody(String type, byte[] body, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, UTF_8).trim();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            // ISO-8859-1 maps each byte to one char, so file bytes survive the split unchanged.
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                String name = split < 0 ? null : attribute(part.substring(0, split), "name");
                if (name == null) {
                    continue;
                }
                String content = part.substring(split + 4);
                byte[] bytes = (content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content).getBytes(ISO_8859_1);
                String fileName = attribute(part.substring(0, split), "filename");
                if (fileName != null) {
                    files.put(name, bytes);
                    p.put(name, fileName);
                } else {
                    p.put(name, new String(bytes, UTF_8));
                }
            }
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                p.put(e.getKey(), value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            parseForm(text, p);
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (path.startsWith("/uploads/")) {
            byte[] bytes = uploads.get(name);
            if (bytes == null) {
                send(ex, 404, "text/plain", "Fichier inconnu");
            } else {
                send(ex, 200, ext.equals("png") ? "image/png" : "image/jpeg", bytes);
            }
        } else if (ext.equals("mp4")) {
            // The smallest MP4 header (an ftyp box): enough for a player to see the type.
            send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } else if (ext.equals("pdf")) {
            send(ex, 200, "application/pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n");
        } else if (ext.startsWith("doc") || ext.startsWith("xls")) {
            send(ex, 200, ext.startsWith("doc") ? "application/msword" : "application/vnd.ms-excel", name);
        } else if (ext.startsWith("htm")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>" + name + "</h1></body></html>");
        } else {
            send(ex, 200, "image/png", picture(name));
        }
    }

    /** A placeholder picture: one solid disc on a light ground, its colour picked from the name. */
    private byte[] picture(String name) {
        return pictures.computeIfAbsent(name, n -> {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xF5F5F5));
            g.fillRect(0, 0, 120, 120);
            g.setColor(Color.getHSBColor((n.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
            g.fillOval(10, 10, 100, 100);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    // ------------------------------------------------------------------ calls

    private JsonObject call(String name, Map<String, String> p, Map<String, byte[]> files) {
        switch (name) {
            case "getParentConfiguration":
                return ok("Configuration de l'école", obj("schoolLang", s(school, "lang"), "schoolLogo", url(s(school, "logo"))));
            case "parentLogin": {
                JsonObject parent = byEmail(v(p, "username"));
                if (parent == null || !s(parent, "password").equals(v(p, "password"))) {
                    throw new Fail("E-mail ou mot de passe incorrect");
                }
                parent.addProperty("deviceToken", v(p, "deviceToken"));
                return ok("Connexion réussie", parentInfo(parent));
            }
            case "getParentInfoWithoutLogin": {
                JsonObject parent = parent(p);
                parent.addProperty("deviceToken", v(p, "deviceToken"));
                return ok("Informations du parent", parentInfo(parent));
            }
            case "forgetPasswordForParent": {
                JsonObject parent = byEmail(v(p, "email"));
                if (parent == null) {
                    throw new Fail("Aucun compte n'est lié à cet e-mail");
                }
                parent.addProperty("resetRequestedAt", now());
                return ok("Un e-mail de réinitialisation a été envoyé à " + s(parent, "email"), new JsonArray());
            }
            case "register": {
                String email = v(p, "email").trim();
                if (email.isEmpty() || v(p, "password").isEmpty() || v(p, "firstName").trim().isEmpty()) {
                    throw new Fail("Veuillez remplir tous les champs");
                }
                if (byEmail(email) != null) {
                    throw new Fail("Cet e-mail est déjà utilisé");
                }
                String id = newId();
                list("parents").add(obj("id", id, "email", email, "password", v(p, "password"), "firstName", v(p, "firstName").trim(),
                        "lastName", v(p, "lastName").trim(), "parentingType", v(p, "parentingType"), "photo", "avatar",
                        "deviceToken", v(p, "deviceToken"), "children", new JsonArray()));
                return ok("Compte créé", obj("parentID", id));
            }
            case "addChildByParent": {
                JsonObject parent = parent(p);
                JsonObject child = first("children", c -> s(c, "code").equalsIgnoreCase(v(p, "childCode").trim()));
                if (child == null || v(p, "childCode").trim().isEmpty()) {
                    throw new Fail("Code enfant inconnu");
                }
                if (linked(parent, s(child, "id"))) {
                    throw new Fail("Cet enfant est déjà ajouté");
                }
                parent.getAsJsonArray("children").add(s(child, "id"));
                return ok("Enfant ajouté", arr(childInfo(child)));
            }
            case "deleteChildByParent": {
                JsonObject parent = parent(p);
                if (!parent.getAsJsonArray("children").remove(GSON.toJsonTree(v(p, "childID")))) {
                    throw new Fail("Cet enfant n'est pas lié à ce parent");
                }
                return ok("Enfant supprimé", new JsonObject());
            }
            case "changePassword": {
                JsonObject parent = parent(p);
                if (!s(parent, "password").equals(v(p, "oldpassword"))) {
                    throw new Fail("L'ancien mot de passe est incorrect");
                }
                if (v(p, "password").isEmpty()) {
                    throw new Fail("Le nouveau mot de passe est vide");
                }
                parent.addProperty("password", v(p, "password"));
                return ok("Mot de passe modifié", new JsonObject());
            }
            case "getParentProfile":
                return ok("Profil", profile(parent(p)));
            case "updateProfile": {
                JsonObject parent = parent(p);
                if (v(p, "firstName").trim().isEmpty() || v(p, "lastName").trim().isEmpty()) {
                    throw new Fail("Le prénom et le nom sont obligatoires");
                }
                parent.addProperty("firstName", v(p, "firstName").trim());
                parent.addProperty("lastName", v(p, "lastName").trim());
                if (!v(p, "parentingType").isEmpty()) {
                    parent.addProperty("parentingType", v(p, "parentingType"));
                }
                byte[] photo = files.get("upload_file");
                if (photo != null && photo.length > 0) {
                    String fileName = v(p, "upload_file");
                    String key = "parent" + s(parent, "id") + "_" + newId()
                            + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg");
                    uploads.put(key, photo);
                    parent.addProperty("photo", "uploads/" + key);
                }
                return ok("Profil mis à jour", profile(parent));
            }
            case "getSchoolContactInformationForParent":
                parent(p);
                return ok("Coordonnées de l'école", obj("schoolInfo", obj("schoolID", s(school, "id"), "schoolName", s(school, "name"),
                        "schoolLogo", url(s(school, "logo")), "schoolMailID", s(school, "email"), "schoolWebsite", s(school, "website"),
                        "contactOne", s(school, "contactOne"), "contactTwo", s(school, "contactTwo"), "directorNote", s(school, "directorNote"))));
            case "getDailyReportByParent": {
                JsonObject child = child(p, parent(p));
                JsonArray data = sections(filter("dailyReports", e -> s(e, "child").equals(s(child, "id"))), "childInfo", 5, p,
                        e -> report(e, child));
                return ok(data.size() == 0 ? "Aucun rapport journalier" : "Rapports journaliers", data);
            }
            case "confirmDailyReport": {
                JsonObject entry = storedReport(p, child(p, parent(p)));
                entry.addProperty("confirmed", v(p, "status").isEmpty() ? "1" : v(p, "status"));
                return ok("Rapport confirmé", new JsonObject());
            }
            case "seenDailyReport": {
                JsonObject entry = storedReport(p, child(p, null));
                entry.addProperty("seenAt", now());
                return ok("Rapport vu", obj("seenAt", s(entry, "seenAt")));
            }
            case "repondreSendMessage": {
                JsonObject parent = parent(p);
                JsonObject child = child(p, parent);
                String notifyId = v(p, "notifyId").equals("null") ? "" : v(p, "notifyId");
                if (!notifyId.isEmpty() && first("dailyReports", e -> s(e, "id").equals(notifyId) && s(e, "child").equals(s(child, "id"))) == null) {
                    throw new Fail("Notification inconnue");
                }
                if (v(p, "sujet").trim().isEmpty() || v(p, "message").trim().isEmpty()) {
                    throw new Fail("Le sujet et le message sont obligatoires");
                }
                String id = newId();
                list("replies").add(obj("id", id, "parent", s(parent, "id"), "child", s(child, "id"), "notify", notifyId,
                        "sujet", v(p, "sujet"), "message", v(p, "message"), "at", now()));
                return ok("Message envoyé", obj("replyID", id));
            }
            case "getGalleryForParent": {
                JsonObject parent = parent(p);
                JsonObject child = child(p, parent);
                JsonArray data = sections(filter("gallery", g -> forClass(g, child)), "gallery", 10, p, g -> galleryItem(g, parent));
                return ok(data.size() == 0 ? "Aucune photo" : "Galerie", data);
            }
            case "getLikesForParent": {
                parent(p);
                List<JsonElement> likes = page(storedGalleryItem(p).getAsJsonArray("likes").asList(), p, 20);
                JsonArray users = new JsonArray();
                for (JsonElement id : likes) {
                    JsonObject liker = find("parents", id.getAsString());
                    users.add(obj("parentID", s(liker, "id"), "parentFirstName", s(liker, "firstName"),
                            "parentLastName", s(liker, "lastName"), "parentPic", url(s(liker, "photo"))));
                }
                return ok("J'aime", obj("likeUsers", users));
            }
            case "insertLikeForParent": {
                JsonObject parent = parent(p);
                JsonObject item = storedGalleryItem(p);
                JsonArray likes = item.getAsJsonArray("likes");
                boolean liked = !likes.remove(GSON.toJsonTree(s(parent, "id")));
                if (liked) {
                    likes.add(s(parent, "id"));
                }
                return ok(liked ? "J'aime ajouté" : "J'aime retiré", obj("galleryID", s(item, "id"),
                        "likes", String.valueOf(likes.size()), "parentLikeStatus", liked));
            }
            case "createCommentForParent": {
                JsonObject parent = parent(p);
                JsonObject item = storedGalleryItem(p);
                String text = v(p, "commentText").trim();
                if (text.isEmpty()) {
                    throw new Fail("Le commentaire est vide");
                }
                item.getAsJsonArray("comments").add(obj("id", newId(), "parent", s(parent, "id"), "text", text, "at", now()));
                return ok("Commentaire ajouté", obj("galleryID", s(item, "id"), "comments", comments(item, null)));
            }
            case "deleteCommentForParent": {
                JsonObject parent = parent(p);
                JsonObject item = storedGalleryItem(p);
                JsonObject comment = null;
                for (JsonElement c : item.getAsJsonArray("comments")) {
                    if (s(c.getAsJsonObject(), "id").equals(v(p, "commentId"))) {
                        comment = c.getAsJsonObject();
                    }
                }
                if (comment == null) {
                    throw new Fail("Commentaire inconnu");
                }
                if (!s(comment, "parent").equals(s(parent, "id"))) {
                    throw new Fail("Vous ne pouvez supprimer que vos propres commentaires");
                }
                item.getAsJsonArray("comments").remove(comment);
                return ok("Commentaire supprimé", obj("galleryID", s(item, "id"), "comments", comments(item, null)));
            }
            case "getCommentsForParent": {
                parent(p);
                return ok("Commentaires", obj("comments", comments(storedGalleryItem(p), p)));
            }
            case "getCalenderEventForparent": {
                JsonObject child = child(p, parent(p));
                List<JsonObject> events = filter("events", e -> forClass(e, child));
                events.sort(Comparator.comparing(e -> s(e, "start")));
                JsonArray data = new JsonArray();
                for (JsonObject e : page(events, p, 10)) {
                    String start = s(e, "start");
                    data.add(obj("eventID", s(e, "id"), "eventTitle", s(e, "title"), "iconPath", url(s(e, "icon")),
                            "eventDescription", s(e, "description"), "eventStart", start, "eventEnd", s(e, "end"), "price", s(e, "price"),
                            "eventStartMonth", LocalDate.parse(start.substring(0, 10)).getMonth().getDisplayName(TextStyle.FULL, Locale.FRENCH),
                            "seenTime", start.length() > 11 ? start.substring(11) : ""));
                }
                return ok(data.size() == 0 ? "Aucun événement" : "Événements", data);
            }
            case "getPaymentsForParents": {
                JsonObject child = child(p, null);
                JsonArray dues = new JsonArray();
                for (JsonObject due : filter("payments", d -> s(d, "child").equals(s(child, "id")) && !d.get("paid").getAsBoolean())) {
                    dues.add(obj("paymentID", s(due, "id"), "paymentTitle", s(due, "title"), "paymentPrice", s(due, "price"),
                            "paymentDueDate", s(due, "due")));
                }
                return ok(dues.size() == 0 ? "Aucun paiement en attente" : "Paiements en attente", obj("studentName", s(child, "name"),
                        "studentImage", url(s(child, "photo")), "payments", dues));
            }
            case "createPaymentForParent": {
                JsonObject child = child(p, parent(p));
                String transaction = v(p, "transactionNumber").trim();
                if (transaction.isEmpty()) {
                    throw new Fail("Numéro de transaction manquant");
                }
                List<JsonObject> dues = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(v(p, "paymentArray").isEmpty() ? "[]" : v(p, "paymentArray")).getAsJsonArray()) {
                    String id = s(e.getAsJsonObject(), "paymentDueID");
                    JsonObject due = first("payments", d -> s(d, "id").equals(id) && s(d, "child").equals(s(child, "id")));
                    if (due == null || due.get("paid").getAsBoolean()) {
                        throw new Fail("Paiement inconnu ou déjà réglé : " + id);
                    }
                    dues.add(due);
                }
                if (dues.isEmpty()) {
                    throw new Fail("Aucun paiement sélectionné");
                }
                for (JsonObject due : dues) {
                    due.addProperty("paid", true);
                    due.addProperty("transaction", transaction);
                    due.addProperty("paidAt", now());
                }
                return ok("Paiement enregistré", obj("transactionNumber", transaction));
            }
            case "getSubjectLevelForParent": {
                JsonObject child = child(p, parent(p));
                JsonArray data = new JsonArray();
                for (JsonObject m : filter("milestones", m -> s(m, "child").equals(s(child, "id")))) {
                    JsonObject out = obj("milestoneGeneratedID", s(m, "id"), "sL1ID", s(m, "sL1ID"), "iconUrl", url(s(m, "icon")),
                            "iconId", s(m, "iconId"), "subjectTitle", s(m, "title"), "sL1Desc", s(m, "desc"), "subjectLevel2", new JsonArray());
                    for (JsonElement level : m.has("levels") ? m.getAsJsonArray("levels") : new JsonArray()) {
                        JsonObject l = level.getAsJsonObject();
                        out.getAsJsonArray("subjectLevel2").add(obj("sL2Title", s(l, "title"), "sL2ID", s(l, "sL2ID"), "milestoneID", s(l, "milestoneID")));
                    }
                    for (int i = 0; i < 3; i++) {
                        JsonArray marks = new JsonArray();
                        JsonArray stored = m.has("evaluations") ? m.getAsJsonArray("evaluations").get(i).getAsJsonArray() : new JsonArray();
                        for (int j = 0; j < stored.size(); j++) {
                            marks.add(obj("marks", stored.get(j).getAsString(), "evaluationID", s(m, "id") + "-" + (i + 1) + "-" + (j + 1),
                                    "milestonegeneratingID", s(m, "id")));
                        }
                        out.add("evaluationMarks" + (i + 1), marks);
                    }
                    data.add(out);
                }
                return ok(data.size() == 0 ? "Aucune évaluation" : "Évaluations", data);
            }
            case "getAllSujectLevel3ForParents": {
                JsonObject child = child(p, parent(p));
                JsonObject level = null;
                for (JsonObject m : filter("milestones", m -> s(m, "child").equals(s(child, "id")) && m.has("levels"))) {
                    for (JsonElement l : m.getAsJsonArray("levels")) {
                        JsonObject candidate = l.getAsJsonObject();
                        if (s(candidate, "sL2ID").equals(v(p, "sL2ID"))
                                && (v(p, "milestoneID").isEmpty() || s(candidate, "milestoneID").equals(v(p, "milestoneID")))) {
                            level = candidate;
                        }
                    }
                }
                if (level == null) {
                    throw new Fail("Niveau inconnu");
                }
                JsonArray subjects = new JsonArray();
                for (JsonElement e : level.getAsJsonArray("subjects")) {
                    JsonObject subject = e.getAsJsonObject();
                    JsonObject out = obj("sL3ID", s(subject, "sL3ID"), "sL3Title", s(subject, "title"),
                            "subject_image", url(s(subject, "image")), "milestoneID", s(level, "milestoneID"));
                    JsonArray marks = subject.getAsJsonArray("marks");
                    for (int k = 0; k < Math.min(3, marks.size()); k++) {
                        JsonObject mark = marks.get(k).getAsJsonObject();
                        out.add("evaluationMarks" + (k + 1), obj("status", true, "marks", s(mark, "marks"), "createDate", s(mark, "date"),
                                "evaluationID", s(subject, "sL3ID") + "-" + (k + 1)));
                    }
                    if (marks.size() == 0) {
                        out.add("evaluationMarks1", obj("status", false, "marks", "", "createDate", ""));
                    }
                    subjects.add(out);
                }
                JsonArray colors = school.getAsJsonArray("colors");
                return ok("Sujets du niveau", obj("colorPosition1", colors.get(0).getAsString(), "colorPosition2", colors.get(1).getAsString(),
                        "colorPosition3", colors.get(2).getAsString(), "subjectLevel3", subjects));
            }
            case "getdocByParent": {
                JsonObject child = child(p, parent(p));
                JsonArray data = sections(filter("documents", d -> forClass(d, child)), "doc", 5, p, d -> {
                    String file = s(d, "file");
                    return obj("DocID", s(d, "id"), "docfile", url(file), "title", s(d, "title"),
                            "doctype", file.substring(file.lastIndexOf('.') + 1));
                });
                return ok(data.size() == 0 ? "Aucun document" : "Documents", data);
            }
            case "apiGetNurseryStudentHistory": {
                JsonObject child = child(p, parent(p));
                JsonObject stored = db.getAsJsonObject("nurseryHistory").getAsJsonObject(s(child, "id"));
                if (stored == null || stored.size() == 0 || pageIndex(p) > 0) {
                    // "No history" is answered as an empty array.
                    return ok("Aucun historique", new JsonArray());
                }
                JsonObject data = new JsonObject();
                stored.keySet().stream().sorted(Comparator.reverseOrder()).forEach(date -> data.add(date, stored.get(date)));
                return ok("Historique", data);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ answers built from the data

    private JsonArray parentInfo(JsonObject parent) {
        JsonArray children = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("children")) {
            children.add(childInfo(find("children", id.getAsString())));
        }
        return arr(obj("schoolInfo", arr(obj("parentID", s(parent, "id"), "schoolID", s(school, "id"), "schoolName", s(school, "name"),
                "schoolLang", s(school, "lang"), "schoolLogo", url(s(school, "logo")), "parentImage", url(s(parent, "photo")))),
                "childDetails", children));
    }

    private JsonObject childInfo(JsonObject child) {
        return obj("studentID", s(child, "id"), "studentName", s(child, "name"), "studentPic", url(s(child, "photo")),
                "standardID", s(child, "standardID"), "standardTitle", s(child, "standardTitle"),
                "classID", s(child, "classID"), "classTitle", s(child, "classTitle"));
    }

    private JsonObject profile(JsonObject parent) {
        return obj("parentID", s(parent, "id"), "firstName", s(parent, "firstName"), "lastName", s(parent, "lastName"),
                "parentEmail", s(parent, "email"), "parentImage", url(s(parent, "photo")), "parentingType", s(parent, "parentingType"));
    }

    private JsonObject report(JsonObject e, JsonObject child) {
        String time = s(e, "time");
        JsonObject out = obj("NotifyID", s(e, "id"), "TypeID", s(e, "id"), "NotifyType", s(e, "type"), "TypeTitle", s(e, "title"),
                "TypeDescription", s(e, "description"), "iconPath", url(s(e, "icon")), "classID", s(child, "classID"),
                "className", s(child, "classTitle"), "Field_1", s(e, "field1"), "Field_2", s(e, "field2"), "Field_3", s(e, "field3"),
                "Field_4", s(e, "field4"), "CurrentTime", time.length() >= 5 ? time.substring(0, 5) : time, "sentBy", s(e, "sentBy"),
                "isConfirmed", s(e, "confirmed").isEmpty() ? "0" : s(e, "confirmed"), "seenTime", time.length() >= 5 ? time.substring(0, 5) : time,
                "baseurl", base + "files/", "Image", s(e, "files"));
        if (s(e, "type").equals("nursery")) {
            JsonObject history = db.getAsJsonObject("nurseryHistory").getAsJsonObject(s(child, "id"));
            out.add("nurseryItems", obj(s(e, "nurseryDate"), history.get(s(e, "nurseryDate"))));
        }
        return out;
    }

    /** The daily-report entry named by dailyReportID, which must belong to the child. */
    private JsonObject storedReport(Map<String, String> p, JsonObject child) {
        JsonObject entry = first("dailyReports", e -> s(e, "id").equals(v(p, "dailyReportID")) && s(e, "child").equals(s(child, "id")));
        if (entry == null) {
            throw new Fail("Rapport inconnu");
        }
        return entry;
    }

    private JsonObject galleryItem(JsonObject g, JsonObject parent) {
        JsonArray likes = g.getAsJsonArray("likes");
        return obj("galleryID", s(g, "id"), "date", s(g, "date"), "galleyImagePath", url(s(g, "file")), "imageLabel", s(g, "label"),
                "likes", String.valueOf(likes.size()), "parentLikeStatus", likes.contains(GSON.toJsonTree(s(parent, "id"))),
                "comments", comments(g, null));
    }

    /** The gallery item named by galleryId. */
    private JsonObject storedGalleryItem(Map<String, String> p) {
        JsonObject item = find("gallery", v(p, "galleryId"));
        if (item == null) {
            throw new Fail("Photo inconnue");
        }
        return item;
    }

    /** The item's comments, oldest first; a page of 20 when p is given. */
    private JsonArray comments(JsonObject item, Map<String, String> p) {
        List<JsonElement> stored = item.getAsJsonArray("comments").asList();
        JsonArray out = new JsonArray();
        for (JsonElement e : p == null ? stored : page(stored, p, 20)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject author = find("parents", s(c, "parent"));
            out.add(obj("commentID", s(c, "id"), "parentID", s(c, "parent"), "parentFirstName", s(author, "firstName"),
                    "parentLastName", s(author, "lastName"), "parentPic", url(s(author, "photo")), "commentText", s(c, "text"),
                    "created_at", s(c, "at")));
        }
        return out;
    }

    /** Items grouped by their "date", newest date first, one page of the given number of dates. */
    private JsonArray sections(List<JsonObject> items, String key, int size, Map<String, String> p, Function<JsonObject, JsonObject> render) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        items.stream().sorted(Comparator.comparing((JsonObject i) -> s(i, "date")).reversed())
                .forEach(i -> byDate.computeIfAbsent(s(i, "date"), d -> new JsonArray()).add(render.apply(i)));
        JsonArray out = new JsonArray();
        for (String date : page(new ArrayList<>(byDate.keySet()), p, size)) {
            out.add(obj("date", date, key, byDate.get(date)));
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
        int from = Math.min(all.size(), pageIndex(p) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pageIndex(Map<String, String> p) {
        try {
            return Math.max(0, Integer.parseInt(v(p, "pageIndex").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A picture name becomes /img/NAME.png; a file name (with an extension) /files/NAME; an upload its own path. */
    private String url(String name) {
        if (name.isEmpty()) {
            return "";
        }
        return base + (name.contains("/") ? name : name.contains(".") ? "files/" + name : "img/" + name + ".png");
    }

    // ------------------------------------------------------------------ data access

    private JsonObject parent(Map<String, String> p) {
        JsonObject parent = find("parents", v(p, "parentID"));
        if (parent == null) {
            throw new Fail("Parent inconnu");
        }
        return parent;
    }

    /** The child named by studentID (or childID); when parent is given it must be linked to it. */
    private JsonObject child(Map<String, String> p, JsonObject parent) {
        String id = p.containsKey("studentID") ? v(p, "studentID") : v(p, "childID");
        JsonObject child = find("children", id);
        if (child == null) {
            throw new Fail("Enfant inconnu");
        }
        if (parent != null && !linked(parent, id)) {
            throw new Fail("Cet enfant n'est pas lié à ce parent");
        }
        return child;
    }

    private static boolean linked(JsonObject parent, String childId) {
        return parent.getAsJsonArray("children").contains(GSON.toJsonTree(childId));
    }

    private static boolean forClass(JsonObject item, JsonObject child) {
        return s(item, "classID").isEmpty() || s(item, "classID").equals(s(child, "classID"));
    }

    private JsonObject byEmail(String email) {
        return first("parents", parent -> s(parent, "email").equalsIgnoreCase(email.trim()));
    }

    private JsonObject find(String collection, String id) {
        return first(collection, o -> s(o, "id").equals(id));
    }

    private JsonObject first(String collection, Predicate<JsonObject> test) {
        List<JsonObject> found = filter(collection, test);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> filter(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(collection)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonArray list(String collection) {
        return db.getAsJsonArray(collection);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** The highest numeric "id" anywhere in the seed, so that new ids never clash with it. */
    private static int maxId(JsonElement e) {
        int max = 0;
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                max = Math.max(max, maxId(item));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (entry.getKey().equals("id") && entry.getValue().getAsString().matches("\\d+")) {
                    max = Math.max(max, Integer.parseInt(entry.getValue().getAsString()));
                }
                max = Math.max(max, maxId(entry.getValue()));
            }
        }
        return max;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A request value, "" when absent. */
    private static String v(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    /** A stored value as text, "" when absent. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return envelope(true, message, data);
    }

    private static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("is_success", success);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }
}
