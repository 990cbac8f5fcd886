/*
 * Tests copying and moving from the browser through the path chooser. choose opens the browser in
 * Docs, long-presses a row, picks Copy or Move, and builds the chooser from the intent that the
 * browser started for a result; it stores that request in a field. chooseAndConfirm must run after
 * choose. It taps OK, hands the chooser's result back to the browser under the same request,
 * confirms the copy/move dialog and waits for the finishing toast. The tests then check the
 * server's data directory for the file's new and old places.
 */
package com.obrenor.seadroid2.ui.activity;

import static com.obrenor.seadroid2.ui.activity.BrowserTest.confirm;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.dialog;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.pick;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.texts;
import static com.obrenor.seadroid2.ui.activity.BrowserTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.ps.gosecured.TestServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopyMoveTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private BrowserActivity browser;
    /**
     * Holds the browser's for-result request. choose sets it, and chooseAndConfirm reads it to
     * deliver the chooser's result back.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
    }

    private static List<String> rows(ObrenorPathChooserActivity chooser) {
        return titles((ListView) chooser.findViewById(R.id.path_list));
    }

    private static void tap(ObrenorPathChooserActivity chooser, String row) throws Exception {
        BrowserTest.tap((ListView) chooser.findViewById(R.id.path_list), row, false);
    }

    /** In the browser's Docs, long-presses the row, picks the action and returns the chooser that it starts. */
    private ObrenorPathChooserActivity choose(String row, String action) throws Exception {
        TestServer.makeCurrent(server.account());
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserTest.tap(browser.getReposFragment().getListView(), "Docs", false);
        BrowserTest.tap(browser.getReposFragment().getListView(), row, true);
        pick(action);
        // getNextStartedActivityForResult takes the request that the chosen action started. The
        // chooser is built from its intent so it gets the same extras.
        request = shadowOf(browser).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ObrenorPathChooserActivity.class, request.intent).setup().get();
    }

    /** Taps OK in the chooser, hands its result to the browser and confirms the copy or move. */
    private void chooseAndConfirm(ObrenorPathChooserActivity chooser, String toast) throws Exception {
        chooser.findViewById(R.id.path_ok).performClick();
        assertTrue(chooser.isFinishing());
        // The result is handed over by hand: the browser receives the chooser's result code and
        // intent as if the chooser had returned normally.
        shadowOf(browser).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The copy/move dialog has no field, so it is confirmed with a null text.
        confirm(dialog(browser, "CopyMoveDialog"), null);
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyAFileIntoAFolderOfTheLibrary() throws Exception {
        ObrenorPathChooserActivity chooser = choose("readme.txt", "Copy");
        // The chooser starts at the library list, where OK is disabled, so a library must be
        // entered first.
        TestServer.waitFor(() -> rows(chooser).equals(Arrays.asList("Docs", "Secret")));
        assertFalse(chooser.findViewById(R.id.path_ok).isEnabled());
        tap(chooser, "Docs");
        // Inside Docs only the folder Notes is listed, not readme.txt, and OK becomes enabled.
        TestServer.waitFor(() -> rows(chooser).equals(Arrays.asList("Notes")));
        assertTrue(chooser.findViewById(R.id.path_ok).isEnabled());
        tap(chooser, "Notes");
        assertEquals("Docs/Notes", chooser.getTitle().toString());
        chooseAndConfirm(chooser, "Copy finished");
        assertTrue(Files.isRegularFile(docs.resolve("Notes/readme.txt")));
        // A copy leaves the source file in place next to the new one.
        assertTrue(Files.isRegularFile(docs.resolve("readme.txt")));
    }

    @Test
    public void moveAFileIntoAnEncryptedLibraryOnceItsPasswordIsGiven() throws Exception {
        ObrenorPathChooserActivity chooser = choose("readme.txt", "Move");
        tap(chooser, "Secret");
        // Tapping an encrypted library in the chooser asks for its password. A wrong password
        // keeps the chooser at "Libraries".
        AlertDialog password = dialog(chooser, "PasswordDialog");
        confirm(password, "wrong");
        TestServer.waitFor(() -> texts(password.getWindow().getDecorView(), new ArrayList<>()).contains("Wrong password"));
        assertEquals("Libraries", chooser.getTitle().toString());
        confirm(password, TestServer.SECRET_PASSWORD);
        TestServer.waitFor(() -> "Secret/".equals(chooser.getTitle().toString()));
        chooseAndConfirm(chooser, "Move finished");
        // After the move, the browser's Docs list reloads without readme.txt.
        TestServer.waitFor(() -> titles(browser.getReposFragment().getListView()).equals(Arrays.asList("Notes")));
        assertTrue(Files.isRegularFile(docs.resolveSibling("Secret").resolve("readme.txt")));
        assertFalse(Files.exists(docs.resolve("readme.txt")));
    }

    @Test
    public void refusedTokenWhileChoosingLeadsToSignInAndTheNewTokenGoesBack() throws Exception {
        // The chooser is started directly with an account whose token is "expired". Its first load
        // is refused, so the sign-in dialog shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObrenorPathChooserActivity.class)
                .putExtra("account", new Account(server.url(), TestServer.EMAIL, "expired"));
        ObrenorPathChooserActivity chooser = Robolectric.buildActivity(ObrenorPathChooserActivity.class, intent).setup().get();
        confirm(dialog(chooser, "SignInDialog"), TestServer.PASSWORD);
        tap(chooser, "Docs");
        TestServer.waitFor(() -> rows(chooser).equals(Arrays.asList("Notes")));
        chooser.findViewById(R.id.path_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        // OK pressed at the top of Docs returns dir "/". The account returned carries the new
        // token, not the expired one.
        assertEquals("/", result.getStringExtra("dir"));
        assertNotEquals("expired", ((Account) result.getParcelableExtra("account")).getToken());
    }
}
