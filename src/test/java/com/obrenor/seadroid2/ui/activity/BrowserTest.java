/*
 * Exercises the file browser against a TestServer rule whose data directory holds, per email,
 * library folders such as Docs and Secret. open makes an account current with a chosen token and
 * builds the browser. The static helpers read list rows, tap or long-press a row by title, find a
 * dialog fragment by its tag, and type into and confirm its dialog; the copy/move and settings
 * tests share them. Every step that calls the server is followed by TestServer.waitFor on the
 * rows, a toast or a dialog text, because the browser loads on other threads and shows results on
 * the main looper.
 */
package com.obrenor.seadroid2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.obrenor.seadroid2.gesturelock.GestureUnlockTest;
import com.ps.gosecured.SettingsManager;
import com.ps.gosecured.StartApp;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private Account account;
    private BrowserActivity browser;

    @Before
    public void setUp() throws Exception {
        // docs is the Docs library's folder on the server side, so tests can check files that the
        // screens created, deleted or renamed.
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        account = server.account();
    }

    private void open(String token) throws Exception {
        // The token is swapped before the browser is built: the real one, "expired" to get a
        // refusal, or null for an account with none.
        TestServer.makeCurrent(new Account(account.getServer(), account.getEmail(), token));
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Draining the main looper runs the work that the browser posted while starting.
        ShadowLooper.idleMainLooper();
    }

    /** The titles of the list's rows, its headers left out. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Rows start after the header views, so titles holds only the items. The header itself is
        // child 0, which the reload test taps.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.list_item_title)).getText().toString());
        }
        return titles;
    }

    /** Waits for the row of that title in the list, then taps or long-presses it. */
    public static void tap(ListView list, String title, boolean hold) throws Exception {
        TestServer.waitFor(() -> titles(list).contains(title));
        // The title is waited for first, so indexOf finds it. titles skips the headers, so the
        // header count is added back to get the adapter position.
        int position = titles(list).indexOf(title) + list.getHeaderViewsCount();
        if (hold) {
            // A long press calls the list's long-click listener directly with a null view. A plain
            // tap goes through performItemClick, which also passes null as the view.
            list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        } else {
            list.performItemClick(null, position, position);
        }
        // The looper is drained so that dialogs or fragments posted by the tap exist before the
        // caller looks for them.
        ShadowLooper.idleMainLooper();
    }

    private void waitForRows(ListFragment fragment, String... expected) throws Exception {
        // The rows must equal the expected titles exactly and in the given order, so an extra,
        // missing or reordered row keeps waiting.
        TestServer.waitFor(() -> titles(fragment.getListView()).equals(Arrays.asList(expected)));
    }

    private void tap(String title, boolean hold) throws Exception {
        tap(browser.getReposFragment().getListView(), title, hold);
    }

    private boolean upShown() {
        // The up arrow counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's
        // display options.
        return (browser.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private void up() {
        // Going up is done the way the framework delivers a home tap: through
        // onOptionsItemSelected with android.R.id.home.
        browser.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    private Menu menu() {
        return StartApp.optionsMenu(browser);
    }

    /** Waits for the dialog fragment of the tag, and gives its dialog. */
    public static AlertDialog dialog(FragmentActivity activity, String tag) throws Exception {
        // The fragment is added asynchronously, so its tag is waited for first. The looper is then
        // drained so the dialog it creates exists before getDialog is read.
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private AlertDialog dialog(String tag) throws Exception {
        return dialog(browser, tag);
    }

    static List<String> texts(View view, List<String> into) {
        // Adds the view's own text first, then recurses into every child, depth first. The
        // instanceof test in the loop stops the recursion at views that are not groups.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static EditText field(View view) {
        // Returns the first EditText found depth first, or null when the view holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the row of the latest choice dialog that shows the label. */
    static void pick(String label) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each adapter item is compared with the label through equals, and every match is
            // clicked. When nothing matches, nothing is clicked and the dialog stays as it was.
            if (label.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the dialog's field and confirms. */
    public static void confirm(AlertDialog dialog, String text) {
        if (text != null) {
            // A null text skips typing, for dialogs that only need confirming. Any other text
            // needs the dialog to contain an EditText.
            field(dialog.getWindow().getDecorView()).setText(text);
        }
        // The positive button is clicked directly. The dialog may stay open, as when a blank name
        // is refused, so the same dialog can be confirmed again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void browseLibrariesAndFoldersThenGoUp() throws Exception {
        open(account.getToken());
        // The library list is the top level and shows no up arrow. Each folder tap goes one level
        // down, and the title shows library and path, e.g. "Docs/Notes".
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        assertFalse(upShown());
        tap("Docs", false);
        waitForRows(browser.getReposFragment(), "Notes", "readme.txt");
        assertTrue(upShown());
        tap("Notes", false);
        waitForRows(browser.getReposFragment(), "meeting.txt");
        assertEquals("Docs/Notes", browser.getTitle().toString());
        // Each up climbs a single level: from Notes back to Docs, then from Docs back to the
        // library list.
        up();
        waitForRows(browser.getReposFragment(), "Notes", "readme.txt");
        up();
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        assertFalse(upShown());
    }

    @Test
    public void switchingTabsShowsStarredFilesAndFitsMenuAndUpButton() throws Exception {
        open(account.getToken());
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        tap("Docs", false);
        // While inside Docs the new-folder item is shown. The pager is then switched to its second
        // page without animation.
        assertTrue(menu().findItem(R.id.create_new_folder).isVisible());
        ((ViewPager) browser.findViewById(R.id.pager)).setCurrentItem(1, false);
        // On the starred page the browser is expected to report page 1 and to hide both the up
        // arrow and the new-folder item.
        assertEquals(1, BrowserActivity.access$000(browser));
        assertFalse(upShown());
        assertFalse(menu().findItem(R.id.create_new_folder).isVisible());
        waitForRows(browser.getStarredFragment(), "readme.txt", "meeting.txt");
        // Tapping the libraries tab returns to Docs as it was left, so the up arrow and the
        // new-file item show again.
        browser.findViewById(R.id.tab_libraries).performClick();
        assertTrue(upShown());
        assertTrue(menu().findItem(R.id.create_new_file).isVisible());
    }

    @Test
    public void tappingTheListHeaderReloadsLibrariesAndStarredFiles() throws Exception {
        open(account.getToken());
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        waitForRows(browser.getStarredFragment(), "readme.txt", "meeting.txt");
        // Files change on the server after the first load: a new library folder appears beside
        // Docs, and the starred list is rewritten to hold only meeting.txt.
        Files.createDirectories(docs.resolveSibling("Extra"));
        Files.write(docs.resolveSibling(".starred"), "Docs/Notes/meeting.txt\n".getBytes());
        ListView list = browser.getReposFragment().getListView();
        // Child 0 is the list's header. Tapping it reloads the libraries, and the starred list's
        // own header reloads the starred files the same way.
        list.getChildAt(0).performClick();
        waitForRows(browser.getReposFragment(), "Docs", "Extra", "Secret");
        browser.getStarredFragment().getListView().getChildAt(0).performClick();
        waitForRows(browser.getStarredFragment(), "meeting.txt");
    }

    @Test
    public void newFolderAndNewFileAreCreatedAndAnEmptyNameIsRefused() throws Exception {
        open(account.getToken());
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        tap("Docs", false);
        browser.onOptionsItemSelected(menu().findItem(R.id.create_new_folder));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = dialog("NewDirDialog");
        // A blank name is refused inside the dialog, which stays open, so the same dialog is then
        // confirmed with a real name.
        confirm(dialog, " ");
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("Enter a name"));
        confirm(dialog, "Reports");
        waitForRows(browser.getReposFragment(), "Notes", "Reports", "readme.txt");
        assertEquals("Sucessfully created folder Reports", ShadowToast.getTextOfLatestToast());
        // The folder is also checked on disk, so the test proves more than the refreshed list.
        assertTrue(Files.isDirectory(docs.resolve("Reports")));

        browser.onOptionsItemSelected(menu().findItem(R.id.create_new_file));
        ShadowLooper.idleMainLooper();
        confirm(dialog("NewFileDialog"), "todo.txt");
        waitForRows(browser.getReposFragment(), "Notes", "Reports", "readme.txt", "todo.txt");
        assertEquals("Sucessfully created file todo.txt", ShadowToast.getTextOfLatestToast());
        assertTrue(Files.isRegularFile(docs.resolve("todo.txt")));
    }

    @Test
    public void longPressDeletesAFileAndRenamesALibrary() throws Exception {
        open(account.getToken());
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        tap("Docs", false);
        waitForRows(browser.getReposFragment(), "Notes", "readme.txt");
        // Long-pressing a file opens a choice dialog. Delete then needs a confirm dialog that has
        // no field.
        tap("readme.txt", true);
        pick("Delete");
        confirm(dialog("DeleteDialog"), null);
        waitForRows(browser.getReposFragment(), "Notes");
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(Files.exists(docs.resolve("readme.txt")));

        up();
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        // Long-pressing a library goes straight to the rename dialog, without the choice dialog
        // that a file gets.
        tap("Docs", true);
        confirm(dialog("RenameRepoDialog"), "Papers");
        waitForRows(browser.getReposFragment(), "Papers", "Secret");
        assertEquals("Library renamed", ShadowToast.getTextOfLatestToast());
        assertTrue(Files.isDirectory(docs.resolveSibling("Papers")));
    }

    @Test
    public void encryptedLibraryOpensOnlyAfterTheRightPassword() throws Exception {
        open(account.getToken());
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        tap("Secret", false);
        AlertDialog dialog = dialog("PasswordDialog");
        confirm(dialog, "wrong");
        // A wrong password is reported in the dialog itself. The dialog stays open and the browser
        // stays outside any library.
        TestServer.waitFor(() -> texts(dialog.getWindow().getDecorView(), new ArrayList<>()).contains("Wrong password"));
        assertTrue(dialog.isShowing());
        assertFalse(browser.navContext.inRepo());
        confirm(dialog, TestServer.SECRET_PASSWORD);
        waitForRows(browser.getReposFragment(), "keys.txt");
        // After the right password the browser is at the library's root, titled "Secret/".
        assertEquals("Secret/", browser.getTitle().toString());
    }

    @Test
    public void refusedTokenLeadsToSignInAndTheListLoads() throws Exception {
        open("expired");
        // The server refuses the expired token, which brings up the sign-in dialog. Only the
        // password is typed, and the new token replaces the old one.
        confirm(dialog("SignInDialog"), TestServer.PASSWORD);
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        assertTrue(new AccountManager(browser).getCurrentAccount().hasValidToken());
        assertFalse("expired".equals(new AccountManager(browser).getCurrentAccount().getToken()));
    }

    @Test
    public void accountWithoutTokenIsAskedToSignInWhenTheBrowserOpens() throws Exception {
        // With no token the sign-in dialog comes up as the browser opens, before any request is
        // refused.
        open(null);
        confirm(dialog("SignInDialog"), TestServer.PASSWORD);
        waitForRows(browser.getReposFragment(), "Docs", "Secret");
        assertTrue(new AccountManager(browser).getCurrentAccount().hasValidToken());
    }

    @Test
    public void gestureLockShowsOnlyWithAPatternAndAnOldUnlock() throws Exception {
        // With the lock cleared, opening the browser starts no other activity.
        GestureUnlockTest.newProcessUtils(RuntimeEnvironment.getApplication()).clearLock();
        GestureUnlockTest.newProcessUtils(RuntimeEnvironment.getApplication());
        open(account.getToken());
        assertNull(shadowOf(browser).getNextStartedActivity());

        GestureUnlockTest.newProcessUtils(RuntimeEnvironment.getApplication())
                .saveLockPattern(GestureUnlockTest.L_PATTERN);
        GestureUnlockTest.newProcessUtils(RuntimeEnvironment.getApplication());
        // Once a pattern is saved, a new browser starts the unlock screen. The intent is read from
        // the application's shadow because no reference to this browser is kept.
        Robolectric.buildActivity(BrowserActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), next.getComponent().getClassName());

        // After setupGestureLock, the next browser is expected to start without the unlock screen.
        SettingsManager.instance().setupGestureLock();
        Robolectric.buildActivity(BrowserActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
