/*
 * Drives the account screens in Robolectric against a TestServer rule. Each test starts from the
 * account list, taps add, picks a server choice from the dialog, and builds the detail screen from
 * the intent that the list started. fillAndSignIn types the server, email and password and taps
 * sign-in. The tests then wait for the detail screen to finish or for its status text, and check
 * what AccountManager stored. The controller kept in accounts lets a test run the list through
 * pause and resume after a sign-in.
 */
package com.obrenor.seadroid2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrenor.seadroid2.R;
import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.ps.gosecured.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    @Rule
    public final TestServer server = new TestServer();
    private ActivityController<AccountsActivity> accounts;

    @Before
    public void setUp() throws Exception {
        // setup() runs the list through create, start and resume. The controller is kept, not just
        // the activity, so later steps can pause and resume it.
        accounts = Robolectric.buildActivity(AccountsActivity.class).setup();
    }

    /** Taps add, then the given choice, and opens the account screen that the choice starts. */
    private AccountDetailActivity chooseServer(int choice) {
        accounts.get().findViewById(R.id.account_add).performClick();
        // The add tap shows its dialog through posted work, so the main looper is drained before
        // the latest dialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(choice);
        Intent intent = shadowOf(accounts.get()).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
    }

    private static void fillAndSignIn(AccountDetailActivity detail, String server, String email, String password) {
        detail.serverText.setText(server);
        ((EditText) detail.findViewById(R.id.email_address)).setText(email);
        ((EditText) detail.findViewById(R.id.password)).setText(password);
        // The fields are filled before the tap because the sign-in reads them when it is clicked.
        detail.findViewById(R.id.login_button).performClick();
    }

    private static String status(AccountDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.status_view)).getText().toString();
    }

    @Test
    public void addAccountThroughTheScreens() throws Exception {
        ListView list = accounts.get().findViewById(R.id.account_list_view);
        assertEquals(0, list.getAdapter().getCount());
        AccountDetailActivity detail = chooseServer(0);
        assertEquals("http://", detail.serverText.getText().toString());
        fillAndSignIn(detail, server.url(), TestServer.EMAIL, TestServer.PASSWORD);
        TestServer.waitFor(detail::isFinishing);

        Account current = new AccountManager(RuntimeEnvironment.getApplication()).getCurrentAccount();
        // The stored account is compared with one that has no token, and the token is checked
        // separately through hasValidToken.
        assertEquals(new Account(server.url(), TestServer.EMAIL, null), current);
        assertTrue(current.hasValidToken());
        // The list is expected to show the new row only after the activity passes through pause
        // and resume, so the count is read after that.
        accounts.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals(TestServer.EMAIL, row.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndSavesNothing() throws Exception {
        AccountDetailActivity detail = chooseServer(0);
        fillAndSignIn(detail, server.url(), TestServer.EMAIL, "wrong");
        // The server's refusal arrives on another thread. Any non-empty status means the reply
        // came back, and the screen must then stay open with nothing saved.
        TestServer.waitFor(() -> !status(detail).isEmpty());
        assertFalse(detail.isFinishing());
        assertTrue(new AccountManager(detail).getAccountList().isEmpty());

        // Port 1 on the loopback address serves as a server that does not answer, so the status
        // must start with the unreachable message.
        fillAndSignIn(detail, "http://127.0.0.1:1", TestServer.EMAIL, TestServer.PASSWORD);
        TestServer.waitFor(() -> status(detail).startsWith("Cannot reach"));
        assertTrue(new AccountManager(detail).getAccountList().isEmpty());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        AccountDetailActivity detail = chooseServer(0);
        // There is no waitFor here because an empty email or a bare scheme is refused on the tap
        // itself, before any request. The button stays enabled for another try.
        fillAndSignIn(detail, server.url(), "", TestServer.PASSWORD);
        assertEquals("Enter your email", status(detail));
        fillAndSignIn(detail, "http://", TestServer.EMAIL, TestServer.PASSWORD);
        assertEquals("Enter the server address", status(detail));
        assertTrue(detail.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void serverTextKeepsTheSchemeOfTheHttpsBox() {
        // Choice 1 starts with an https address and the https box ticked. Unticking the box
        // rewrites only the scheme.
        AccountDetailActivity detail = chooseServer(1);
        assertEquals("https://seacloud.cc", detail.serverText.getText().toString());
        assertTrue(detail.cbHttps.isChecked());
        detail.cbHttps.setChecked(false);
        assertEquals("http://seacloud.cc", detail.serverText.getText().toString());
        // Text that drops the scheme is not taken, and the field keeps its last address. This
        // holds for a short edit and for a longer paste over the whole text.
        detail.serverText.setText("seacloud.cc");
        assertEquals("http://seacloud.cc", detail.serverText.getText().toString());
        // a longer address without the scheme pasted over the whole text (a paste puts the cursor at the end first)
        detail.serverText.setSelection(detail.serverText.length());
        detail.serverText.getText().replace(0, detail.serverText.length(), "files.example.com:8000");
        assertEquals("http://seacloud.cc", detail.serverText.getText().toString());
    }
}
