/*
 * A JUnit rule that, before each test, gives the process a fresh broadcast manager, seeds a
 * temporary folder with one user's account settings, starred list and files, and starts FileServer
 * over that folder. The rule stops the server after the test. Because before() sets server, url(),
 * account() and repoID() only work while a test runs. account() signs in over HTTP, makeCurrent
 * stores the account for the app, and repoID lists the user's libraries through it. waitFor and
 * waitTicking drive the Robolectric main looper, so that results posted by background threads
 * reach the test thread.
 */
package com.ps.gosecured;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.data.DataManager;
import com.obrenor.seadroid2.data.SeafConnection;
import com.obrenor.seadroid2.data.SeafRepo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.FileServer;

/**
 * The file-server stand-in on a free port, seeded with one user in a temporary folder, for each test of a
 * class that holds it as a rule. While a test holds its lock ({@code synchronized (server.server)}) it
 * answers no call about a library: transfers wait.
 */
public final class TestServer extends ExternalResource {
    public static final String EMAIL = "alice@example.com";
    public static final String PASSWORD = "alice-pass";
    /**
     * Written to .encrypted under the key Secret, the same name as the Secret folder seeded with
     * keys.txt.
     */
    public static final String SECRET_PASSWORD = "opensesame";

    public Path data;
    public FileServer server;

    @Override
    protected void before() throws Exception {
        // the support library keeps one LocalBroadcastManager per process: a new test gets its own, so
        // that the activities and services left by earlier tests do not hear this one's broadcasts
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The field is static, so it is set with a null target; the next getInstance call then
        // builds a new manager.
        instance.set(null, null);
        data = Files.createTempDirectory("seed");
        Path user = data.resolve(EMAIL);
        write(user.resolve(".account"), "password=" + PASSWORD + "\npairing_password=1234\n");
        write(user.resolve(".encrypted"), "Secret=" + SECRET_PASSWORD + "\n");
        // Paths are relative to the user's folder and name the two files written just below.
        write(user.resolve(".starred"), "Docs/readme.txt\nDocs/Notes/meeting.txt\n");
        write(user.resolve("Docs/readme.txt"), "read me\n");
        write(user.resolve("Docs/Notes/meeting.txt"), "monday\n");
        write(user.resolve("Secret/keys.txt"), "keys\n");
        // Port 0 lets the system pick a free port; url() reports the one chosen.
        server = FileServer.start(data, 0);
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String url() {
        return server.getUrl();
    }

    /** The seeded user's account, with a token that the stand-in gave. */
    public Account account() throws Exception {
        Account account = new Account(url(), EMAIL, null);
        // Each call signs in again and gets a new token, so repoID, which calls account(), also
        // makes a login request.
        account.setToken(new SeafConnection(account).doLogin(PASSWORD));
        return account;
    }

    /** Saves the account as the app's current one, as a sign-in through the app does. */
    public static Account makeCurrent(Account account) {
        AccountManager accountManager = new AccountManager(RuntimeEnvironment.getApplication());
        accountManager.saveAccount(account);
        accountManager.saveCurrentAccount(account);
        return account;
    }

    /** The id of the seeded user's library of that name. */
    public String repoID(String name) throws Exception {
        for (SeafRepo repo : new DataManager(account()).getReposFromServer()) {
            if (repo.getName().equals(name)) {
                return repo.getID();
            }
        }
        // An AssertionError makes a missing library fail the test at once, without returning null.
        throw new AssertionError("no library " + name);
    }

    /**
     * Runs the main looper until the condition holds, for work that a background thread hands back; some
     * 20 seconds at most, as a slow machine may need.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 800 rounds of 25 ms give about 20 seconds. The condition is tested before each sleep, so
        // a condition that already holds costs no wait.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // A second check catches a condition that the last idle made true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits for the condition while the device's clock goes on, for the screens that look again every second. */
    public static void waitTicking(BooleanSupplier condition) throws InterruptedException {
        waitFor(() -> {
            // Each check moves the device clock forward 100 ms and runs the tasks that fall due.
            // The device's time therefore runs well ahead of the real 20-second limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
