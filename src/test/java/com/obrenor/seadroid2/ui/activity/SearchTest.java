/*
 * Runs searches against the TestServer rule and reads the result list as "name | subtitle"
 * strings. A test makes an account current with a chosen token, then builds the search screen
 * either from the browser's search item or on its own. It types a term and either taps the search
 * button or sends the keyboard's search action. Results arrive asynchronously, so every check
 * waits on the rows or on the empty-list text. Before tapping a row a test also waits until the
 * screen's transferService is set, since the download of a tapped file goes through it.
 */
package com.obrenor.seadroid2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.data.SeafSearchResult;
import com.ps.gosecured.StartApp;
import com.ps.gosecured.TestServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final TestServer server = new TestServer();
    private Account account;
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        account = server.account();
    }

    private void signIn(String token) {
        TestServer.makeCurrent(new Account(account.getServer(), account.getEmail(), token));
    }

    /** Each result row's name and the line below it. */
    private List<String> rows() {
        ListView list = (ListView) search.findViewById(R.id.search_results);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The subtitle shows the library, the folder and, for files, the size, e.g. "Docs,
            // /Notes, 7 B". Folders have no size.
            rows.add(((TextView) row.findViewById(R.id.list_item_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.list_item_subtitle)).getText());
        }
        return rows;
    }

    private String emptyText() {
        return ((TextView) search.findViewById(R.id.search_empty)).getText().toString();
    }

    private void find(String term) {
        ((EditText) search.findViewById(R.id.search_text)).setText(term);
        search.findViewById(R.id.search_button).performClick();
    }

    private void tap(int position) {
        ((ListView) search.findViewById(R.id.search_results)).performItemClick(null, position, position);
    }

    @Test
    public void searchFromTheBrowserAndDownloadAFoundFile() throws Exception {
        signIn(account.getToken());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.onOptionsItemSelected(StartApp.optionsMenu(browser).findItem(R.id.search));
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        assertEquals("Search", search.getTitle().toString());
        // The upper-case term matches the .txt files in both libraries.
        find("TXT");
        TestServer.waitFor(() -> rows().equals(Arrays.asList("meeting.txt | Docs, /Notes, 7 B",
                "readme.txt | Docs, /, 8 B", "keys.txt | Secret, /, 5 B")));
        TestServer.waitFor(() -> search.transferService != null);
        tap(1);
        assertEquals("Downloading readme.txt", ShadowToast.getTextOfLatestToast());
        // The row's repoID is read from its adapter item so the local path can be built the same
        // way the download stores the file.
        String docsID = ((SeafSearchResult) ((ListView) search.findViewById(R.id.search_results)).getItemAtPosition(1)).repoID;
        File local = browser.getDataManager().getLocalRepoFile("Docs", docsID, "/readme.txt");
        TestServer.waitFor(local::exists);
        // The downloaded file must hold the server's bytes exactly.
        assertEquals("read me\n", new String(Files.readAllBytes(local.toPath())));
        search.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(search.isFinishing());
    }

    @Test
    public void aBlankTermSendsNothingAFolderIsNotDownloadedAndNoMatchSaysNoResults() throws Exception {
        signIn(account.getToken());
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        find(" ");
        // A blank term sends nothing, so there is no reply to wait for. A fixed pause and a
        // drained looper give any stray reply time to show before the message is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("Enter a search term", emptyText());

        // no libraries were loaded before: their names come with the search
        find("notes");
        TestServer.waitFor(() -> rows().equals(Arrays.asList("Notes | Docs, /")));
        TestServer.waitFor(() -> search.transferService != null);
        // Tapping a folder result starts no download, so no toast is shown.
        tap(0);
        assertEquals(0, ShadowToast.shownToastCount());

        EditText field = (EditText) search.findViewById(R.id.search_text);
        field.setText("zzz");
        // The keyboard's search action starts a search just as the button does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> rows().isEmpty() && emptyText().equals("No results"));
    }

    @Test
    public void aFailedSearchShowsTheServersMessage() throws Exception {
        signIn("expired");
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        find("TXT");
        // With a refused token, the server's message replaces the empty-list text and no rows are
        // shown.
        TestServer.waitFor(() -> emptyText().equals("Invalid token"));
        assertTrue(rows().isEmpty());
    }
}
