/*
 * Tests the documents provider against a TestServer whose Docs library gets plan.txt and a 400 ×
 * 300 PNG. While the provider fetches, a child query answers at once with the rows it has and the
 * "loading" extra set, then notifies the URI. query() captures both answers so tests can compare
 * cached rows with fresh ones. Document ids come from DocumentIdParser.buildId(account, repo id,
 * path) or are looked up by display name in returned rows, and the tests use them to open, write
 * and thumbnail documents.
 */
package com.obrenor.seadroid2.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.obrenor.seadroid2.account.Account;
import com.obrenor.seadroid2.account.AccountManager;
import com.ps.gosecured.StartApp;
import com.ps.gosecured.TestServer;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The documents provider as another app uses it: through a ContentResolver and DocumentsContract URIs. */
@RunWith(RobolectricTestRunner.class)
public class ObrenorProviderTest {
    @Rule
    public final TestServer server = new TestServer();
    private Path docs;
    private Account account;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        docs = server.data.resolve(TestServer.EMAIL).resolve("Docs");
        Files.write(docs.resolve("plan.txt"), "plan".getBytes());
        // The 400 × 300 size is what makes the thumbnail check meaningful: fitted into 96 × 96 it
        // must become 96 × 72.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", docs.resolve("photo.png").toFile());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The account is not saved here. signIn saves it, so the first test can see the roots
        // before and after.
        account = server.account();
    }

    private void signIn() {
        new AccountManager(RuntimeEnvironment.getApplication()).saveAccount(account);
    }

    /** Queries the URI, and once more after the notify when the first answer is loading. */
    private Cursor[] query(Uri uri) throws InterruptedException {
        CountDownLatch notified = new CountDownLatch(1);
        // The observer is registered before the first query so that a notify sent during that
        // query is not missed.
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified.countDown();
            }
        });
        Cursor first = resolver.query(uri, null, (Bundle) null, null);
        // Without the "loading" extra the first answer is final and is the only one returned.
        if (!first.getExtras().getBoolean("loading")) {
            return new Cursor[] { first };
        }
        // Fails if no notify arrives within 20 s. Otherwise it queries again and returns both
        // answers, oldest first.
        assertTrue(notified.await(20, TimeUnit.SECONDS));
        return new Cursor[] { first, resolver.query(uri, null, (Bundle) null, null) };
    }

    private Cursor children(String id) throws InterruptedException {
        Cursor[] answers = query(DocumentsContract.buildChildDocumentsUri(ObrenorProvider.AUTHORITY, id));
        // The last answer is the freshest.
        return answers[answers.length - 1];
    }

    private static List<String> rows(Cursor cursor, String... columns) {
        List<String> rows = new ArrayList<>();
        // moveToPosition(-1) rewinds, so a cursor that was read before is read again from its
        // first row.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            StringBuilder row = new StringBuilder();
            for (String column : columns) {
                // Columns are joined with single spaces, so display name and MIME type give rows
                // like "plan.txt text/plain".
                row.append(row.length() > 0 ? " " : "").append(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static String idOf(Cursor cursor, String name) {
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            if (name.equals(cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)))) {
                return cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID));
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private String docsId() throws InterruptedException {
        // A null repo id and a null path give the account's root id, and Docs is looked up among
        // that root's children.
        return idOf(children(DocumentIdParser.buildId(account, null, null)), "Docs");
    }

    private Uri document(String id) {
        return DocumentsContract.buildDocumentUri(ObrenorProvider.AUTHORITY, id);
    }

    private String serverText() throws Exception {
        return new String(Files.readAllBytes(docs.resolve("plan.txt")));
    }

    @Test
    public void anotherAppBrowsesReadsWritesBackAndGetsThumbnails() throws Exception {
        Uri rootsUri = DocumentsContract.buildRootsUri(ObrenorProvider.AUTHORITY);
        // With no account saved, the provider offers no roots.
        assertEquals(0, resolver.query(rootsUri, null, (Bundle) null, null).getCount());
        CountDownLatch rootsNotified = new CountDownLatch(1);
        resolver.registerContentObserver(rootsUri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                rootsNotified.countDown();
            }
        });
        signIn();
        // The count is checked right after signIn without waiting, so saving the account must
        // notify the roots URI straight away.
        assertEquals(0, rootsNotified.getCount());
        Cursor roots = resolver.query(rootsUri, null, (Bundle) null, null);
        // One root, whose title and summary are joined as "GoSecured <email>".
        assertEquals(List.of("GoSecured " + TestServer.EMAIL), rows(roots, Root.COLUMN_TITLE, Root.COLUMN_SUMMARY));

        roots.moveToFirst();
        Cursor[] root = query(DocumentsContract.buildChildDocumentsUri(ObrenorProvider.AUTHORITY,
                roots.getString(roots.getColumnIndexOrThrow(Root.COLUMN_DOCUMENT_ID))));
        // The first answer holds only Starred. The fresh one adds the libraries Docs and Secret,
        // and carries no "loading" flag and no error.
        assertEquals(List.of("Starred"), rows(root[0], Document.COLUMN_DISPLAY_NAME));
        assertEquals(List.of("Starred", "Docs", "Secret"), rows(root[1], Document.COLUMN_DISPLAY_NAME));
        assertFalse(root[1].getExtras().getBoolean("loading"));
        assertNull(root[1].getExtras().getString("error"));

        Cursor folder = children(idOf(root[1], "Docs"));
        // Folders have flags 0, text files support writes, and only the PNG also supports
        // thumbnails.
        assertEquals(List.of("Notes vnd.android.document/directory 0", "photo.png image/png " + (Document.FLAG_SUPPORTS_WRITE
                | Document.FLAG_SUPPORTS_THUMBNAIL), "plan.txt text/plain " + Document.FLAG_SUPPORTS_WRITE, "readme.txt text/plain " + Document.FLAG_SUPPORTS_WRITE),
                rows(folder, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS));
        // The size 4 is the byte count of "plan".
        assertEquals(List.of("4"), rows(resolver.query(document(idOf(folder, "plan.txt")), null, (Bundle) null, null),
                Document.COLUMN_SIZE));
        assertEquals(2, children(idOf(root[1], "Starred")).getCount());

        Uri plan = document(idOf(folder, "plan.txt"));
        try (InputStream in = resolver.openInputStream(plan)) {
            assertEquals("plan", new String(in.readAllBytes()));
        }
        // "wt" opens the document for writing with truncation, so after the write the file holds
        // exactly "changed".
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(plan, "wt");
                OutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
            out.write("changed".getBytes());
        }
        TestServer.waitFor(() -> {
            try {
                return serverText().equals("changed");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The write replaced plan.txt on the server instead of adding a numbered copy.
        assertFalse(Files.exists(docs.resolve("plan (1).txt")));

        Bundle opts = new Bundle();
        // Asks for a thumbnail that fits within 96 × 96.
        opts.putParcelable(ContentResolver.EXTRA_SIZE, new Point(96, 96));
        ByteBuffer png = ByteBuffer.wrap(StartApp.readPng(
                resolver.openTypedAssetFileDescriptor(document(idOf(folder, "photo.png")), "image/*", opts)));
        // In a PNG, the IHDR width is the 4 bytes at offset 16 and the height is at 20, after the
        // 8-byte signature and the chunk's length and type. A 400 × 300 image fitted to 96 gives
        // 96 × 72.
        assertEquals(96, png.getInt(16));
        assertEquals(72, png.getInt(20));
    }

    @Test
    public void unreachableServerGivesTheErrorWithTheCachedRows() throws Exception {
        signIn();
        String docsId = docsId();
        List<String> cached = rows(children(docsId), Document.COLUMN_DISPLAY_NAME);
        // With the server stopped, the second answer still has the cached rows and adds the error
        // text.
        server.server.stop();
        Cursor[] answers = query(DocumentsContract.buildChildDocumentsUri(ObrenorProvider.AUTHORITY, docsId));
        assertEquals(cached, rows(answers[0], Document.COLUMN_DISPLAY_NAME));
        assertEquals(cached, rows(answers[1], Document.COLUMN_DISPLAY_NAME));
        assertEquals("Could not connect with server", answers[1].getExtras().getString("error"));
        assertFalse(answers[1].getExtras().getBoolean("loading"));
    }

    @Test
    public void aFileOpenedToReadIsNotUploadedOnClose() throws Exception {
        signIn();
        Uri plan = document(idOf(children(docsId()), "plan.txt"));
        // The document is opened only for reading, then the server copy changes before the close.
        // The unchanged server text a second later shows the close sent nothing back.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(plan, "r");
        Files.write(docs.resolve("plan.txt"), "changed on the server".getBytes());
        pfd.close();
        Thread.sleep(1000);
        assertEquals("changed on the server", serverText());
    }

    @Test
    public void unknownAccountOrLibraryIsNotFound() throws Exception {
        signIn();
        String docsId = docsId();
        Account stranger = new Account(server.url(), "bob@example.com", null);
        // For an account that has not signed in, a child query returns null instead of a cursor.
        assertNull(resolver.query(DocumentsContract.buildChildDocumentsUri(ObrenorProvider.AUTHORITY,
                DocumentIdParser.buildId(stranger, null, null)), null, (Bundle) null, null));
        // Two ids that must not open: a real library under an unknown account, and a known account
        // with a library that does not exist.
        String[] ids = { DocumentIdParser.buildId(stranger, DocumentIdParser.getRepoIdFromId(docsId), "/plan.txt"),
                DocumentIdParser.buildId(account, "no-such-library", "/plan.txt") };
        for (String id : ids) {
            try {
                resolver.openFileDescriptor(document(id), "r").close();
                fail("opened " + id);
            } catch (FileNotFoundException expected) {
                // the provider knows no such account or library
            }
        }
    }
}
