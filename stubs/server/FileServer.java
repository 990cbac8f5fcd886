// Stands in for the file server, which cannot be had here, for the app's tests and manual tries.
// It serves the HTTP contract in ../shared/API.md, keeping libraries as folders in a seed folder on disk:
//   java stubs/server/FileServer.java --data DIR --port 8000
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class FileServer {
    private static final Pattern REPO_CALL = Pattern.compile(
            "/api2/repos/([^/]+)(?:/(dir|file|fileops/copy|fileops/move|upload-link|update-link|thumbnail))?");
    private static final Pattern LINK = Pattern.compile("/(files|upload-api|update-api)/([0-9a-f]+)(?:/.*)?");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"?)([^\";]+)\\1");
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final Path data;
    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Link> links = new ConcurrentHashMap<>();
    private final Map<String, Repo> repos = new LinkedHashMap<>();
    private volatile boolean verbose;

    private record Session(String email, Set<String> unlocked) {}

    private record Repo(String id, String email, String name) {}

    private record Link(String kind, String repoId, String path) {}

    private record Part(String filename, byte[] bytes) {}

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private FileServer(Path data, int port) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        if (!Files.isDirectory(this.data)) {
            throw new IOException("Not a folder: " + this.data);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(8, task -> {
            Thread thread = new Thread(task, "file-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        try (Stream<Path> users = Files.list(this.data)) {
            users.filter(Files::isDirectory).forEach(user -> reposOf(user.getFileName().toString()));
        }
    }

    public static FileServer start(Path data, int port) throws IOException {
        FileServer server = new FileServer(data, port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        List<String> options = List.of(args);
        int data = options.indexOf("--data");
        int port = options.indexOf("--port");
        if (data < 0 || data + 1 >= args.length || port + 1 >= args.length || args.length != (port < 0 ? 2 : 4)) {
            System.err.println("usage: java stubs/server/FileServer.java --data DIR --port N");
            System.exit(2);
        }
        FileServer server = start(Paths.get(args[data + 1]), port < 0 ? 8000 : Integer.parseInt(args[port + 1]));
        server.verbose = true;
        System.out.println("File server stand-in at " + server.getUrl() + ", data in " + server.data);
    }

    // ---- routing

    private void handle(HttpExchange ex) {
        Fail failure = null;
        try {
            route(ex);
        } catch (Fail f) {
            failure = f;
        } catch (IllegalArgumentException e) {
            failure = new Fail(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            failure = new Fail(500, "Server error: " + e);
        }
        try {
            if (failure != null) {
                send(ex, failure.status, obj("error_msg", failure.getMessage()));
            }
        } catch (IOException | RuntimeException e) {
            // the answer had been started already
        }
        log(ex, failure == null ? ex.getResponseCode() : failure.status);
        ex.close();
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        Matcher m = LINK.matcher(path);
        if (m.matches()) {
            followLink(ex, m.group(1), m.group(2));
            return;
        }
        if (path.equals("/api2/auth-token") && method.equals("POST")) {
            send(ex, 200, signIn(form(ex)));
            return;
        }
        Session session = session(ex);
        m = REPO_CALL.matcher(path);
        Repo repo = m.matches() ? repo(session, m.group(1)) : null;
        Path root = repo == null ? null : libDir(repo);
        String call = (repo == null ? path : m.group(2) == null ? "repo" : m.group(2)) + " " + method;
        String p = query.get("p");
        Object answer = "success";
        int status = 200;
        switch (call) {
            case "/api2/repos GET" -> answer = listRepos(session);
            case "/api2/starredfiles GET" -> answer = starred(session.email());
            case "/api2/search GET" -> answer = search(session.email(), query.get("q"));
            case "/api2/account/pairing-password POST" -> changePairingPassword(session.email(), form(ex));
            case "repo POST" -> repoOp(session, repo, query.get("op"), form(ex));
            case "dir GET" -> answer = listDir(session, repo, p == null ? "/" : p);
            case "dir POST", "file POST" -> {
                create(root, p, form(ex).get("operation"), call.startsWith("dir"));
                status = 201;
            }
            case "dir DELETE", "file DELETE" -> delete(root, p, call.startsWith("dir"));
            case "fileops/copy POST", "fileops/move POST" -> copyOrMove(session, root, p, form(ex), call.contains("move"));
            case "file GET" -> answer = downloadLink(ex, repo, p);
            case "upload-link GET" -> answer = newLink(ex, "upload-api", repo, null);
            case "update-link GET" -> answer = newLink(ex, "update-api", repo, null);
            case "thumbnail GET" -> {
                sendBytes(ex, 200, "image/png", thumbnail(resolve(root, p), query.get("size")));
                return;
            }
            default -> throw new Fail(404, "No such call: " + method + " " + path);
        }
        send(ex, status, answer);
    }

    // ---- accounts and sessions

    private Map<String, Object> signIn(Map<String, String> form) throws IOException {
        String email = form.get("username");
        String password = form.get("password");
        Properties account = validEmail(email) ? load(data.resolve(email).resolve(".account")) : null;
        if (account == null || password == null || !password.equals(account.getProperty("password"))) {
            throw new Fail(400, "Unable to sign in with the given email and password");
        }
        String token = newToken();
        sessions.put(token, new Session(email, ConcurrentHashMap.newKeySet()));
        return obj("token", token);
    }

    private Session session(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Token ", 0, 6)) {
            throw new Fail(401, "Authentication credentials were not provided");
        }
        Session session = sessions.get(header.substring(6).trim());
        if (session == null) {
            throw new Fail(401, "Invalid token");
        }
        return session;
    }

    private synchronized void changePairingPassword(String email, Map<String, String> form) throws IOException {
        Path file = data.resolve(email).resolve(".account");
        Properties account = load(file);
        String next = form.get("new_password");
        if (account == null || !account.getProperty("pairing_password", "").equals(form.get("old_password"))) {
            throw new Fail(400, "The old pairing password is wrong");
        }
        if (next == null || next.isEmpty()) {
            throw new Fail(400, "The new pairing password is empty");
        }
        account.setProperty("pairing_password", next);
        store(account, file);
    }

    private static boolean validEmail(String email) {
        return email != null && !email.isEmpty() && !email.startsWith(".") && !email.contains("/")
                && !email.contains("\\");
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---- libraries

    private synchronized List<Repo> reposOf(String email) {
        Path user = data.resolve(email);
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(user)) {
            try (Stream<Path> dirs = Files.list(user)) {
                dirs.filter(Files::isDirectory).map(d -> d.getFileName().toString())
                        .filter(n -> !n.startsWith(".")).sorted().forEach(names::add);
            } catch (IOException e) {
                throw new Fail(500, "Cannot list " + user + ": " + e);
            }
        }
        repos.values().removeIf(r -> r.email().equals(email) && !names.contains(r.name()));
        List<Repo> result = new ArrayList<>();
        for (String name : names) {
            Repo repo = repos.values().stream()
                    .filter(r -> r.email().equals(email) && r.name().equals(name)).findFirst().orElse(null);
            if (repo == null) {
                String id = UUID.nameUUIDFromBytes((email + "/" + name).getBytes(UTF_8)).toString();
                repo = new Repo(repos.containsKey(id) ? UUID.randomUUID().toString() : id, email, name);
                repos.put(repo.id(), repo);
            }
            result.add(repo);
        }
        return result;
    }

    private Repo repo(Session session, String id) {
        return reposOf(session.email()).stream().filter(r -> r.id().equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "Library not found: " + id));
    }

    private Path libDir(Repo repo) {
        return data.resolve(repo.email()).resolve(repo.name());
    }

    private Properties passwords(String email) throws IOException {
        Properties passwords = load(data.resolve(email).resolve(".encrypted"));
        return passwords == null ? new Properties() : passwords;
    }

    private boolean encrypted(Repo repo) throws IOException {
        return passwords(repo.email()).getProperty(repo.name()) != null;
    }

    private List<Object> listRepos(Session session) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Repo repo : reposOf(session.email())) {
            long[] stats = treeStats(libDir(repo));
            list.add(obj("type", "repo", "id", repo.id(), "name", repo.name(), "owner", repo.email(),
                    "encrypted", encrypted(repo), "permission", "rw", "mtime", stats[1] / 1000, "size", stats[0]));
        }
        return list;
    }

    private void repoOp(Session session, Repo repo, String op, Map<String, String> form) throws IOException {
        if ("setpassword".equals(op)) {
            String password = passwords(repo.email()).getProperty(repo.name());
            if (password == null) {
                throw new Fail(400, "Library is not encrypted");
            }
            if (!password.equals(form.get("password"))) {
                throw new Fail(400, "Wrong password");
            }
            session.unlocked().add(repo.id());
        } else if ("rename".equals(op)) {
            renameRepo(repo, form.get("repo_name"));
        } else {
            throw new Fail(400, "Unknown operation: " + op);
        }
    }

    private synchronized void renameRepo(Repo repo, String name) throws IOException {
        if (name == null || name.isBlank() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
            throw new Fail(400, "Invalid library name");
        }
        if (name.equals(repo.name())) {
            return;
        }
        Path user = data.resolve(repo.email());
        if (Files.exists(user.resolve(name))) {
            throw new Fail(400, "A library named " + name + " exists already");
        }
        Files.move(user.resolve(repo.name()), user.resolve(name));
        repos.put(repo.id(), new Repo(repo.id(), repo.email(), name));
        Properties passwords = passwords(repo.email());
        String password = (String) passwords.remove(repo.name());
        if (password != null) {
            passwords.setProperty(name, password);
            store(passwords, user.resolve(".encrypted"));
        }
        Path starred = user.resolve(".starred");
        if (Files.exists(starred)) {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(starred, UTF_8)) {
                lines.add(line.startsWith(repo.name() + "/") ? name + line.substring(repo.name().length()) : line);
            }
            Files.write(starred, lines, UTF_8);
        }
    }

    // ---- folders and files

    private static Path resolve(Path root, String p) {
        if (p == null || !p.startsWith("/")) {
            throw new Fail(400, "The path must start with /");
        }
        Path path = root.resolve(p.substring(1)).normalize();
        if (!path.startsWith(root)) {
            throw new Fail(400, "The path leaves the library: " + p);
        }
        return path;
    }

    private static String rel(Path root, Path path) {
        StringBuilder sb = new StringBuilder();
        root.relativize(path).forEach(part -> sb.append('/').append(part));
        return sb.length() == 0 ? "/" : sb.toString();
    }

    private List<Object> listDir(Session session, Repo repo, String p) throws IOException {
        if (encrypted(repo) && !session.unlocked().contains(repo.id())) {
            throw new Fail(440, "Library is encrypted: give its password first");
        }
        Path root = libDir(repo);
        Path dir = resolve(root, p);
        if (!Files.isDirectory(dir)) {
            throw new Fail(404, "Folder not found: " + rel(root, dir));
        }
        List<Path> children;
        try (Stream<Path> list = Files.list(dir)) {
            children = list.sorted(Comparator.comparing((Path f) -> !Files.isDirectory(f))
                    .thenComparing(f -> f.getFileName().toString())).toList();
        }
        List<Object> entries = new ArrayList<>();
        for (Path child : children) {
            entries.add(entry(root, child));
        }
        return entries;
    }

    private static Map<String, Object> entry(Path root, Path path) throws IOException {
        BasicFileAttributes attrs = Files.readAttributes(path, BasicFileAttributes.class);
        long size = attrs.isDirectory() ? 0 : attrs.size();
        long mtime = attrs.lastModifiedTime().to(TimeUnit.SECONDS);
        return obj("type", attrs.isDirectory() ? "dir" : "file", "id", sha1(rel(root, path) + "|" + mtime + "|" + size),
                "name", path.getFileName().toString(), "size", size, "mtime", mtime);
    }

    private static void create(Path root, String p, String operation, boolean dir) throws IOException {
        if (!(dir ? "mkdir" : "create").equals(operation)) {
            throw new Fail(400, "Unknown operation: " + operation);
        }
        Path path = resolve(root, p);
        if (!path.equals(root) && !Files.isDirectory(path.getParent())) {
            throw new Fail(404, "Folder not found: " + rel(root, path.getParent()));
        }
        try {
            if (dir) {
                Files.createDirectory(path);
            } else {
                Files.createFile(path);
            }
        } catch (FileAlreadyExistsException e) {
            throw new Fail(400, "It exists already: " + p);
        }
    }

    private static void delete(Path root, String p, boolean dir) throws IOException {
        Path path = resolve(root, p);
        if (path.equals(root)) {
            throw new Fail(400, "The library root cannot be deleted");
        }
        if (dir ? !Files.isDirectory(path) : !Files.isRegularFile(path)) {
            throw new Fail(404, (dir ? "Folder" : "File") + " not found: " + p);
        }
        try (Stream<Path> walk = Files.walk(path)) {
            for (Path each : walk.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(each);
            }
        }
    }

    private void copyOrMove(Session session, Path root, String p, Map<String, String> form, boolean move)
            throws IOException {
        Path src = resolve(root, p);
        if (!Files.isDirectory(src)) {
            throw new Fail(404, "Folder not found: " + p);
        }
        String names = form.get("file_names");
        String dstRepo = form.get("dst_repo");
        String dstDir = form.get("dst_dir");
        if (names == null || names.isEmpty() || dstRepo == null || dstDir == null) {
            throw new Fail(400, "file_names, dst_repo and dst_dir are needed");
        }
        Path dstRoot = libDir(repo(session, dstRepo));
        Path dst = resolve(dstRoot, dstDir);
        if (!Files.isDirectory(dst)) {
            throw new Fail(404, "Folder not found: " + dstDir);
        }
        List<Path> sources = new ArrayList<>();
        for (String name : names.split(":")) {
            Path from = src.resolve(name).normalize();
            if (name.isEmpty() || !from.getParent().equals(src) || !Files.exists(from, LinkOption.NOFOLLOW_LINKS)) {
                throw new Fail(404, "Not found: " + name);
            }
            if (Files.isDirectory(from) && dst.startsWith(from)) {
                throw new Fail(400, "A folder cannot go into itself: " + name);
            }
            sources.add(from);
        }
        for (Path from : sources) {
            if (move && from.getParent().equals(dst)) {
                continue;
            }
            Path to = freeName(dst, from.getFileName().toString());
            if (move) {
                Files.move(from, to);
            } else {
                try (Stream<Path> walk = Files.walk(from)) {
                    for (Path each : walk.toList()) {
                        Files.copy(each, to.resolve(from.relativize(each).toString()));
                    }
                }
            }
        }
    }

    private static String numbered(String name, int i) {
        int dot = name.lastIndexOf('.');
        String suffix = " (" + i + ")";
        return i == 0 ? name : dot > 0 ? name.substring(0, dot) + suffix + name.substring(dot) : name + suffix;
    }

    private static Path freeName(Path dir, String name) {
        int i = 0;
        while (Files.exists(dir.resolve(numbered(name, i)), LinkOption.NOFOLLOW_LINKS)) {
            i++;
        }
        return dir.resolve(numbered(name, i));
    }

    private static Path writeNew(Path dir, String name, byte[] bytes) throws IOException {
        for (int i = 0; ; i++) {
            try {
                return Files.write(dir.resolve(numbered(name, i)), bytes, StandardOpenOption.CREATE_NEW);
            } catch (FileAlreadyExistsException e) {
                // taken: try the next number
            }
        }
    }

    private static long[] treeStats(Path dir) throws IOException {
        long[] stats = {0, 0};
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path each : walk.toList()) {
                BasicFileAttributes attrs = Files.readAttributes(each, BasicFileAttributes.class);
                stats[0] += attrs.isDirectory() ? 0 : attrs.size();
                stats[1] = Math.max(stats[1], attrs.lastModifiedTime().toMillis());
            }
        }
        return stats;
    }

    // ---- starred files, search, thumbnails

    private List<Object> starred(String email) throws IOException {
        Path file = data.resolve(email).resolve(".starred");
        List<Object> list = new ArrayList<>();
        if (!Files.exists(file)) {
            return list;
        }
        List<Repo> mine = reposOf(email);
        for (String line : Files.readAllLines(file, UTF_8)) {
            int slash = line.trim().indexOf('/');
            String name = slash > 0 ? line.trim().substring(0, slash) : null;
            Repo repo = mine.stream().filter(r -> r.name().equals(name)).findFirst().orElse(null);
            if (repo == null) {
                continue;
            }
            Path root = libDir(repo);
            Path path = resolve(root, line.trim().substring(slash));
            if (Files.exists(path) && !path.equals(root)) {
                Map<String, Object> e = entry(root, path);
                list.add(obj("repo", repo.id(), "path", rel(root, path), "size", e.get("size"),
                        "mtime", e.get("mtime"), "dir", Files.isDirectory(path)));
            }
        }
        return list;
    }

    private Map<String, Object> search(String email, String term) throws IOException {
        if (term == null || term.isBlank()) {
            throw new Fail(400, "Give a search term in q");
        }
        String needle = term.toLowerCase(Locale.ROOT);
        List<Object> results = new ArrayList<>();
        for (Repo repo : reposOf(email)) {
            Path root = libDir(repo);
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path path : walk.skip(1).sorted().toList()) {
                    if (path.getFileName().toString().toLowerCase(Locale.ROOT).contains(needle)) {
                        Map<String, Object> e = entry(root, path);
                        results.add(obj("repo_id", repo.id(), "name", e.get("name"), "fullpath", rel(root, path),
                                "size", e.get("size"), "is_dir", Files.isDirectory(path)));
                    }
                }
            }
        }
        return obj("total", results.size(), "results", results);
    }

    private static byte[] thumbnail(Path file, String sizeParam) throws IOException {
        if (!Files.isRegularFile(file)) {
            throw new Fail(404, "File not found: " + file.getFileName());
        }
        int n = Integer.parseInt(sizeParam == null ? "" : sizeParam.trim());
        if (n <= 0) {
            throw new Fail(400, "The size must be positive");
        }
        BufferedImage image = ImageIO.read(file.toFile());
        if (image == null) {
            throw new Fail(400, "Not an image: " + file.getFileName());
        }
        double scale = Math.min(1.0, Math.min((double) n / image.getWidth(), (double) n / image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumb, "png", out);
        return out.toByteArray();
    }

    // ---- links: download, upload, update

    private String downloadLink(HttpExchange ex, Repo repo, String p) {
        Path root = libDir(repo);
        Path file = resolve(root, p);
        if (!Files.isRegularFile(file)) {
            throw new Fail(404, "File not found: " + p);
        }
        String name = URLEncoder.encode(file.getFileName().toString(), UTF_8).replace("+", "%20");
        return newLink(ex, "files", repo, rel(root, file)) + "/" + name;
    }

    private String newLink(HttpExchange ex, String kind, Repo repo, String path) {
        String token = newToken();
        links.put(token, new Link(kind, repo.id(), path));
        String host = ex.getRequestHeaders().getFirst("Host");
        return (host == null ? getUrl() : "http://" + host) + "/" + kind + "/" + token;
    }

    private void followLink(HttpExchange ex, String kind, String token) throws IOException {
        Link link = links.get(token);
        Repo repo;
        synchronized (this) {
            repo = link == null || !link.kind().equals(kind) ? null : repos.get(link.repoId());
        }
        if (repo == null) {
            throw new Fail(404, "Unknown link");
        }
        Path root = libDir(repo);
        if (!ex.getRequestMethod().equals(kind.equals("files") ? "GET" : "POST")) {
            throw new Fail(405, "Method not allowed: " + ex.getRequestMethod());
        }
        if (kind.equals("files")) {
            Path file = resolve(root, link.path());
            if (!Files.isRegularFile(file)) {
                throw new Fail(404, "File not found: " + link.path());
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, Files.size(file) == 0 ? -1 : Files.size(file));
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file, out);
            }
            return;
        }
        Map<String, Part> parts = multipart(ex);
        Part file = parts.get("file");
        if (file == null || file.filename() == null) {
            throw new Fail(400, "The file part is missing");
        }
        Path written;
        if (kind.equals("upload-api")) {
            Path parent = resolve(root, text(parts, "parent_dir"));
            String name = file.filename().replaceAll(".*[/\\\\]", "");
            if (!Files.isDirectory(parent)) {
                throw new Fail(404, "Folder not found: " + text(parts, "parent_dir"));
            }
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                throw new Fail(400, "Invalid file name: " + file.filename());
            }
            written = writeNew(parent, name, file.bytes());
        } else {
            written = resolve(root, text(parts, "target_file"));
            if (!Files.isRegularFile(written)) {
                throw new Fail(404, "File not found: " + text(parts, "target_file"));
            }
            Files.write(written, file.bytes());
        }
        send(ex, 200, entry(root, written));
    }

    // ---- request bodies

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                form.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Map<String, String> form = new LinkedHashMap<>();
            multipart(ex).forEach((name, part) -> form.put(name, new String(part.bytes(), UTF_8)));
            return form;
        }
        try (InputStream in = ex.getRequestBody()) {
            return parseForm(new String(in.readAllBytes(), UTF_8));
        }
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        if (part == null) {
            throw new Fail(400, "The " + name + " part is missing");
        }
        return new String(part.bytes(), UTF_8);
    }

    private static Map<String, Part> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = BOUNDARY.matcher(type == null ? "" : type);
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !m.find()) {
            throw new Fail(400, "Expected multipart/form-data");
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            body = new byte[raw.length + 2];
            body[0] = '\r';
            body[1] = '\n';
            System.arraycopy(raw, 0, body, 2, raw.length);
        }
        byte[] delimiter = ("\r\n--" + m.group(2)).getBytes(ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) {
                throw new Fail(400, "Broken multipart body");
            }
            String head = new String(body, start, headEnd - start, UTF_8);
            Matcher name = PART_NAME.matcher(head);
            Matcher filename = PART_FILENAME.matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null,
                        Arrays.copyOfRange(body, headEnd + 4, next)));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- answers, JSON, small helpers

    private void log(HttpExchange ex, int status) {
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", json(body).getBytes(UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Map<?, ?> map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sep);
                writeString(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof Collection<?> list) {
            sb.append('[');
            String sep = "";
            for (Object item : list) {
                sb.append(sep);
                writeJson(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else {
            writeString(sb, value.toString());
        }
    }

    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                case '\b' -> sb.append("\\b");
                case '\f' -> sb.append("\\f");
                default -> sb.append(c < 0x20 || c == '\u2028' || c == '\u2029' ? String.format("\\u%04x", (int) c) : c);
            }
        }
        sb.append('"');
    }

    private static Properties load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return null;
        }
        Properties props = new Properties();
        try (Reader in = Files.newBufferedReader(file, UTF_8)) {
            props.load(in);
        }
        return props;
    }

    private static void store(Properties props, Path file) throws IOException {
        StringWriter out = new StringWriter();
        props.store(out, null);
        Files.writeString(file, out.toString().replaceFirst("^#.*\\R", ""), UTF_8);
    }

    private static String sha1(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
