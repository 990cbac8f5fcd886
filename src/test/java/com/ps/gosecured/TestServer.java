package com.ps.gosecured;

import android.support.v4.content.LocalBroadcastManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import server.FileServer;

/**
 * The file-server stand-in on a free port, seeded with one user in a temporary folder. While a test holds
 * its lock ({@code synchronized (server.server)}) it answers no call about a library: transfers wait.
 */
public final class TestServer {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "alice-pass";
    public static final String SECRET_PASSWORD = "opensesame";

    public final Path data;
    public final FileServer server;

    public TestServer() throws Exception {
        // the support library keeps one LocalBroadcastManager per process: a new test gets its own, so
        // that the activities and services left by earlier tests do not hear this one's broadcasts
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        data = Files.createTempDirectory("seed");
        Path user = data.resolve(EMAIL);
        write(user.resolve(".account"), "password=" + PASSWORD + "\npairing_password=1234\n");
        write(user.resolve(".encrypted"), "Secret=" + SECRET_PASSWORD + "\n");
        write(user.resolve(".starred"), "Docs/readme.txt\nDocs/Notes/meeting.txt\n");
        write(user.resolve("Docs/readme.txt"), "read me\n");
        write(user.resolve("Docs/Notes/meeting.txt"), "monday\n");
        write(user.resolve("Secret/keys.txt"), "keys\n");
        server = FileServer.start(data, 0);
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public String url() {
        return server.getUrl();
    }

    /**
     * Runs the main looper until the condition holds, for work that a background thread hands back; some
     * 20 seconds at most, as a slow machine may need.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
