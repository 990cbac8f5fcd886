/*
 * Runs the app as a scripted device session under Robolectric. start restores the saved data
 * folder and the device's storage, installs DeviceMedia and a second app that takes any file, and
 * launches the launcher activity. It then runs perform and print for each step and finally saves
 * the data folder back. settle is the one loop every step ends in: it alternates real sleeps with
 * main-looper time, starts activities the top screen asks for, pops finished ones with their
 * results and runs requested services, until 25 rounds in a row change nothing. settle, perform
 * and print share the activity stack, the result requests, the running services and the pending
 * ACTION_GET_CONTENT request, and print empties the lines collected in handedOut and documentsApp
 * after each step.
 */
package com.ps.gosecured;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obrenor.seadroid2.gallery.GridViewSpecial;
import com.obrenor.seadroid2.provider.AccountNotifier;
import com.obrenor.seadroid2.provider.ObrenorProvider;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the host's part of running the app. It launches the manifest's launcher activity
 * under Robolectric, keeps the app's data folder between runs (as a device does) in the folder that
 * -Dapp.data names, carries out the user's steps given in -Dapp.steps, starts the activities the app
 * asks for, hands what the app gives another app to the device's one other app (printing it instead of
 * opening it), lets the device's clock run with real time, and prints the texts of the screen after each
 * step. Run it as README says.
 * Steps, separated by ";": "tap:TEXT" (a button, list row or dialog choice showing TEXT), "hold:TEXT"
 * (a long press on a list row), "type:FIELD=TEXT" (a field by its view id
 * or its hint), "menu:TITLE" (an options menu item), "up" (the action bar's
 * up arrow), "back", "draw:CELLS" (a finger dragged over the gesture pattern's cells, numbered row * 3 + column),
 * "photo:PATH" (the camera takes a small JPEG into PATH of the device's storage),
 * "edit:PATH=TEXT" (another app writes TEXT into the local copy of the downloaded file
 * PATH, given as library and path, then a few seconds pass); and as the device's documents app, through a ContentResolver: "docs:" (the roots),
 * "docs:EMAIL/NAME/..." (a folder's rows, and the rows after the provider's notify), "read:EMAIL/NAME/...",
 * "write:EMAIL/NAME/...=TEXT", "thumb:EMAIL/NAME/...=SIZE". It plays the device: its storage is the folder
 * beside the app's data named "-storage" after it, kept between runs, the files of the folder that -Dapp.device
 * names are copied in, its media provider lists them, and another app
 * answers ACTION_GET_CONTENT with the files that a step "pick:PATH,PATH" names (paths in the device's
 * storage). A grid of images is printed and tapped by the images' names. It runs the services the app
 * starts, until the app stops them or they stop themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Controllers of the app's activities, newest first: peek is the screen on top, and only that
     * screen is polled for started activities and printed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Lines about files given to or written by another app, collected by handOut and edit and
     * emptied by the next print.
     */
    private final List<String> handedOut = new ArrayList<>();
    /** What the documents app saw since the last step was printed. */
    private final List<String> documentsApp = new ArrayList<>();
    /**
     * The application's data folder under Robolectric; the saved folder is copied into it before
     * launch, and it is copied back at the end.
     */
    private Path dataDir;
    /** The request of each activity on the stack that was started for a result. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /** The started services that run, by class name. */
    private final Map<String, Service> services = new TreeMap<>();
    /**
     * Counts onStartCommand calls over all services, so each start gets the next id from 1 upward.
     */
    private int startId;
    /**
     * How many toasts have already been printed; print shows a toast only when the count has
     * grown, and then only the latest one.
     */
    private int toastsSeen;
    /**
     * Set by start before any step; pick steps look up the Uris of storage paths in it.
     */
    private DeviceMedia media;
    /** What another app was asked for with ACTION_GET_CONTENT, until a "pick" step answers it. */
    private ShadowActivity.IntentForResult picking;

    /**
     * Everything the run does happens in this one test method, so every step shares one
     * application, one main looper and one set of fields.
     */
    @Test
    public void start() throws Exception {
        // -Dapp.data defaults to target/app-data, and the storage folder is that path with
        // -storage appended, here target/app-data-storage.
        Path saved = Paths.get(System.getProperty("app.data", "target/app-data"));
        dataDir = RuntimeEnvironment.getApplication().getDataDir().toPath();
        // Copied before the app starts, so it finds the files of the previous run; on the first
        // run the saved folder does not exist and nothing is copied.
        copyTree(saved, dataDir);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(saved + "-storage").toAbsolutePath());
        // Device files are copied over the kept storage on every run, replacing files of the same
        // name; files found only in storage stay.
        copyTree(Paths.get(System.getProperty("app.device", "target/device")), Environment.getExternalStorageDirectory().toPath());
        // After the copy, so the one scan in install sees both kept and copied files.
        media = DeviceMedia.install();
        installOtherApp();
        // Each distinct notification Uri of the account notifier is recorded once until the next
        // print, however often it fires during a step.
        RuntimeEnvironment.getApplication().getContentResolver().registerContentObserver(AccountNotifier.NOTIFICATION_URI,
                false, new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        if (!documentsApp.contains("  documents app notified: " + uri)) {
                            documentsApp.add("  documents app notified: " + uri);
                        }
                    }
                });
        // The launcher intent names its activity explicitly, which launch needs in order to load
        // the class.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        settle();
        print("start");
        // Steps are trimmed and empty ones skipped, so "tap:Docs; back;" runs two steps.
        for (String step : System.getProperty("app.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                print(step.trim());
            }
        }
        // Reached only when every step returned, so a step that throws leaves the saved folder as
        // it was.
        copyTree(dataDir, saved);
    }

    /** The device's other app, which views and takes files of any type. */
    private static void installOtherApp() throws Exception {
        // Known only to the package manager, with no class behind it; settle therefore gives
        // intents for other packages to handOut instead of launch.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewerActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer).nonLocalizedLabel = "Viewer";
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_VIEW);
        filter.addAction(Intent.ACTION_SEND);
        // Implicit intents passed to startActivity match a filter only if it has CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Any MIME type, so viewing and sharing files of every kind resolve to this app.
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(viewer, filter);
    }

    /** Notes what another app is handed: the action, the type, and the file with its size. */
    private void handOut(Intent intent) {
        // A VIEW intent carries the file as its data and a SEND intent in EXTRA_STREAM; with
        // neither, the line says no file.
        Uri uri = intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        Path file = uri == null ? null : Paths.get(uri.getPath());
        // The file is shown relative to the data folder with its current length, e.g. "other app
        // gets: android.intent.action.VIEW text/plain PATH (8 bytes)" for the eight bytes of
        // plan.txt.
        handedOut.add("  other app gets: " + intent.getAction() + " " + intent.getType() + " "
                + (file == null ? "no file" : dataDir.relativize(file) + " (" + file.toFile().length() + " bytes)"));
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; the class is loaded by that name and must be an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // The screen underneath is paused and stopped first, as Android does when a new screen
            // covers it; settle restarts it when the new one is popped.
            stack.peek().pause().stop();
        }
        // setup() takes the new activity through create, start and resume, so it is the resumed
        // top of the stack.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Lets background work finish, then starts what the app asked for and closes what finished, handing
     * its result to the activity below when that one asked for it.
     */
    private void settle() throws Exception {
        // Ends after 25 rounds in a row with nothing to do; each round gives worker threads 50 ms
        // of real time and runs 50 ms of the main looper, so a step takes at least about 1.25 s.
        for (int quiet = 0; quiet < 25; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Only the top activity is asked what it started; an intent started without a result
            // comes back with request code -1, as startActivity passes.
            ShadowActivity.IntentForResult next = shadowOf(stack.peek().get()).getNextStartedActivityForResult();
            String app = RuntimeEnvironment.getApplication().getPackageName();
            // A content request is parked for a later pick or back step and does not reset the
            // quiet count, so settle can end while it waits.
            if (next != null && Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) {
                picking = next;
            } else if (next != null && (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(app))) {
                // Implicit intents and intents for other packages go to the other app, which only
                // records them.
                handOut(next.intent);
                quiet = 0;
            } else if (next != null) {
                launch(next.intent);
                // A request code of 0 or more means startActivityForResult; the intent is kept so
                // the result can be routed back when the new screen finishes.
                if (next.requestCode >= 0) {
                    requests.put(stack.peek().get(), next.intent);
                }
                quiet = 0;
            } else if (stack.size() > 1 && stack.peek().get().isFinishing()) {
                // The bottom activity is never popped, so a finished launcher stays on the stack
                // and keeps being printed.
                Activity done = stack.pop().pause().stop().destroy().get();
                // The screen below is restarted and started before the result is delivered and
                // resumed only after it, the same order in which Android calls onActivityResult
                // before onResume.
                stack.peek().restart().start();
                Intent request = requests.remove(done);
                if (request != null) {
                    shadowOf(stack.peek().get()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
                quiet = 0;
            } else if (runServices()) {
                // Services run only in a round where no activity was started or closed.
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    /**
     * Gives onStartCommand to each service the app started: to the instance the app has bound where there
     * is one, as a device has one instance a service, else to a new one. A service that the app stops or
     * that stops itself is destroyed, unless it is bound.
     */
    private boolean runServices() throws Exception {
        boolean changed = false;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every start request recorded since the last round, and each one counts as a
        // change.
        for (Intent intent; (intent = app.getNextStartedService()) != null; changed = true) {
            String name = intent.getComponent().getClassName();
            // The first start of a class reuses the instance the app bound, if there is one, so
            // bindings and starts reach the same object; otherwise a new service is built and
            // created.
            if (!services.containsKey(name)) {
                Service bound = boundService(intent.getComponent());
                services.put(name, bound != null ? bound
                        : Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get());
            }
            // Flags are 0 and the start id rises across all services, so the third start of the
            // run gets 3.
            services.get(name).onStartCommand(intent, 0, ++startId);
        }
        // A stopService call removes the class from the map, and end destroys it unless it is
        // still bound.
        for (Intent intent; (intent = app.getNextStoppedService()) != null; changed = true) {
            end(services.remove(intent.getComponent().getClassName()));
        }
        // Services that called stopSelf leave here; removing through the iterator keeps the walk
        // over the map valid.
        for (Iterator<Service> it = services.values().iterator(); it.hasNext(); ) {
            Service service = it.next();
            if (shadowOf(service).isStoppedBySelf()) {
                it.remove();
                end(service);
                changed = true;
            }
        }
        // Tells settle to reset its quiet count when anything started or stopped.
        return changed;
    }

    private static void end(Service service) throws Exception {
        // A bound instance is left alive for its bindings; only an unbound one gets onDestroy.
        if (service != null && boundService(new ComponentName(service, service.getClass())) != service) {
            service.onDestroy();
        }
    }

    /** The instance of the service that the app has bound (Robolectric's bindRealServices keeps it), or null. */
    private static Service boundService(ComponentName component) throws ReflectiveOperationException {
        // realBoundServices, records and service are looked up by name on the runtime classes of
        // Robolectric's instrumentation shadow; if one is missing, getDeclaredField throws and the
        // step fails.
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        // records is keyed by ComponentName, so the component must name the service's own class.
        Object record = ((Map<?, ?>) field(field(instrumentation, "realBoundServices"), "records")).get(component);
        return record == null ? null : (Service) field(record, "service");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Only fields declared on the object's own class are found, not inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private View window() {
        // A showing dialog covers the activity, so finding, tapping and printing target it first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return stack.peek().get().getWindow().getDecorView();
    }

    private void perform(String step) throws Exception {
        // Everything after the first colon is the argument, so later colons stay in it:
        // "type:note=a:b" types "a:b" into the field named note; a step with no colon gets an
        // empty argument.
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        Activity activity = stack.peek().get();
        if (step.startsWith("tap:") || step.startsWith("hold:")) {
            // Text is first looked for outside lists; if it is not found there, tapRow looks in
            // list rows and image grids, and only when both fail does the step throw.
            View view = find(window(), arg);
            if (view != null) {
                // Text usually sits in a label inside a clickable container, so the climb clicks
                // the nearest clickable ancestor; if there is none it ends at the window's root
                // view.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                // A disabled view is left alone without an error, as a user's tap would do
                // nothing.
                if (view.isEnabled()) {
                    view.performClick();
                }
            } else if (!tapRow(window(), arg, step.startsWith("hold:"))) {
                throw new IllegalArgumentException("nothing shows " + arg);
            }
        } else if (step.startsWith("type:")) {
            String[] parts = arg.split("=", 2);
            // A name that is a view id resource is used as the id; getIdentifier gives 0 for any
            // other name, and the field is then found by its text or hint.
            int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
            View field = id != 0 ? window().findViewById(id) : find(window(), parts[0]);
            if (field == null) {
                throw new IllegalArgumentException("no field " + parts[0]);
            }
            ((EditText) field).setText(parts[1]);
        } else if (step.startsWith("menu:")) {
            Menu menu = optionsMenu(activity);
            for (int i = 0; i < menu.size(); i++) {
                // Every visible item whose title matches is chosen, on a menu freshly built the
                // way the overflow shows it.
                if (menu.getItem(i).isVisible() && arg.contentEquals(menu.getItem(i).getTitle())) {
                    activity.onOptionsItemSelected(menu.getItem(i));
                }
            }
        } else if (step.equals("up")) {
            // The up arrow reaches the activity as an options item with android.R.id.home, so an
            // item with that id is added to a fresh menu and selected.
            activity.onOptionsItemSelected(optionsMenu(activity).add(Menu.NONE, android.R.id.home, Menu.NONE, "up"));
        } else if (step.startsWith("pick:")) {
            ClipData clip = null;
            // Each path is relative to the device's storage and must have been scanned, or uriOf
            // throws; the first one starts the clip and the rest are added to it.
            for (String path : arg.split(",")) {
                Uri uri = media.uriOf(path.trim());
                if (clip == null) {
                    clip = ClipData.newRawUri(null, uri);
                } else {
                    clip.addItem(new ClipData.Item(uri));
                }
            }
            // Like many pickers, the other app gives the first file as the data as well.
            Intent result = new Intent().setData(clip.getItemAt(0).getUri());
            result.setClipData(clip);
            // The result goes straight to onActivityResult with the parked request code; an
            // earlier ACTION_GET_CONTENT must have set picking, or this step throws.
            shadowOf(activity).callOnActivityResult(picking.requestCode, Activity.RESULT_OK, result);
            picking = null;
        } else if (step.equals("back") && picking != null) {
            // Back while another app is picking cancels the pick before any dialog or activity
            // sees it.
            shadowOf(activity).callOnActivityResult(picking.requestCode, Activity.RESULT_CANCELED, null);
            picking = null;
        } else if (step.equals("back") && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            // With no pick pending, a showing dialog takes back before the activity does.
            ShadowDialog.getLatestDialog().onBackPressed();
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.matches("(docs|read|write|thumb):.*")) {
            documents(step.substring(0, step.indexOf(':')), arg);
        } else if (step.startsWith("edit:")) {
            String[] parts = arg.split("=", 2);
            edit(parts[0], parts[1]);
        } else if (step.startsWith("photo:")) {
            File photo = new File(Environment.getExternalStorageDirectory(), arg);
            photo.getParentFile().mkdirs();
            // A 64 by 48 pixel black JPEG is written and then scanned, so the media provider lists
            // it like a new photo.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            media.scan(photo);
        } else if (step.startsWith("draw:")) {
            View pad = window().findViewById(R.id.gesturepwd_unlock_lockview);
            // The pad's inner area is cut into a 3 by 3 grid; a pad 300 wide and high with no
            // padding has 100-pixel cells, and cell 5 is column 2, row 1, touched at x 250, y 150.
            float width = (pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight()) / 3f;
            float height = (pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 3f;
            long down = SystemClock.uptimeMillis();
            int action = MotionEvent.ACTION_DOWN;
            float x = 0;
            float y = 0;
            for (char cell : arg.toCharArray()) {
                x = pad.getPaddingLeft() + ((cell - '0') % 3 + 0.5f) * width;
                y = pad.getPaddingTop() + ((cell - '0') / 3 + 0.5f) * height;
                // The first cell gets ACTION_DOWN and every later one ACTION_MOVE, all with the
                // same down time so they form one gesture.
                pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
                action = MotionEvent.ACTION_MOVE;
            }
            // The finger lifts where the last cell was touched; an empty argument gives only an up
            // at 0, 0.
            pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Every step ends in settle, so its effects, including screens and services it started,
        // are in place before print runs.
        settle();
    }

    /** Writes the local copy of a downloaded file as another app would, then lets its events pass. */
    private void edit(String path, String text) throws Exception {
        // For "Docs/plan.txt" this matches any path ending in /Docs-SOMETHING/plan.txt: the
        // library name, a dash and one more path part, then the rest of the path, both quoted so
        // that dots match only dots.
        String pattern = ".*/" + Pattern.quote(path.substring(0, path.indexOf('/'))) + "-[^/]+"
                + Pattern.quote(path.substring(path.indexOf('/')));
        Path copy;
        try (Stream<Path> paths = Files.walk(dataDir)) {
            // The first match in walk order is used, and no match throws.
            copy = paths.filter(p -> p.toString().matches(pattern)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no local copy of " + path));
        }
        Files.write(copy, text.getBytes(StandardCharsets.UTF_8));
        handedOut.add("  other app writes: " + dataDir.relativize(copy) + " (" + copy.toFile().length() + " bytes)");
        // 60 rounds of 50 ms give about three seconds of real and looper time for the app to react
        // to the write; perform's settle follows.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The options menu as the action bar's overflow shows it. */
    public static Menu optionsMenu(Activity activity) {
        // A PopupMenu supplies an empty Menu to fill; create and then prepare are called in the
        // framework's order, so items hidden in prepare come back not visible.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Taps or holds the first list row that shows the text, or the grid cell showing the image of that name. */
    private static boolean tapRow(View view, String text, boolean hold) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof GridViewSpecial) {
            GridViewSpecial grid = (GridViewSpecial) view;
            for (int i = 0; i < grid.getImagePaths().size(); i++) {
                if (new File(grid.getImagePaths().get(i)).getName().equals(text)) {
                    Rect cell = grid.getCellRect(i);
                    long down = SystemClock.uptimeMillis();
                    grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
                    // A hold runs the looper for the long-press timeout between down and up, so
                    // the grid's long-press callback fires before the finger lifts.
                    if (hold) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
                    }
                    grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
                    return true;
                }
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Rows are built afresh from the adapter, so rows scrolled out of view can be
                // tapped too; for a ListView, i is the adapter position, header rows included.
                View row = ((ListAdapter) list.getAdapter()).getView(i, null, list);
                View shown = find(row, text);
                // A check box in the row is clicked itself, pressed around the click, instead of
                // the row.
                if (shown instanceof CheckBox) {
                    shown.setPressed(true);
                    shown.performClick();
                    shown.setPressed(false);
                    return true;
                } else if (shown != null) {
                    if (hold) {
                        // A hold calls the list's long-click listener directly with the row's
                        // position and id.
                        list.getOnItemLongClickListener().onItemLongClick(list, row, i, list.getItemIdAtPosition(i));
                    } else {
                        list.performItemClick(row, i, list.getItemIdAtPosition(i));
                    }
                    return true;
                }
            }
        } else if (view instanceof ViewGroup) {
            // Other containers are searched child by child, and the first list or grid showing the
            // text wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i), text, hold)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view outside lists that shows the text (or, for a field, the hint). */
    private static View find(View view, String text) {
        // Hidden views and everything under them are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An EditText also matches by its hint, so a step can name an empty field by what it asks
        // for.
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText())
                || view instanceof EditText && text.contentEquals(((EditText) view).getHint()))) {
            return view;
        }
        // Lists are left out, so their rows are reached only through tapRow, where a tap becomes
        // an item click.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(String step) {
        // Documents steps print only what the documents app saw, not the screen.
        if (step.matches("(docs|read|write|thumb):.*")) {
            System.out.println("== after " + step + ": documents app");
            documentsApp.forEach(System.out::println);
            documentsApp.clear();
            return;
        }
        Activity activity = stack.peek().get();
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        StringBuilder bar = new StringBuilder("  action bar:");
        // [up] is shown when the action bar has home-as-up set in its display options.
        if (activity.getActionBar() != null && (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            bar.append(" [up]");
        }
        Menu menu = optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                bar.append(" [").append(menu.getItem(i).getTitle()).append(']');
            }
        }
        System.out.println(bar);
        if (picking != null) {
            System.out.println("  another app is open to pick files (step pick:PATH,...)");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        StringBuilder running = new StringBuilder();
        services.values().forEach(service -> running.append(' ').append(service.getClass().getSimpleName()));
        if (running.length() > 0) {
            System.out.println("  running services:" + running);
        }
        handedOut.forEach(System.out::println);
        handedOut.clear();
        documentsApp.forEach(System.out::println);
        documentsApp.clear();
        // The printed tree is the showing dialog's if there is one, otherwise the top activity's.
        printTree(window(), "  ");
    }

    private static void printTree(View view, String indent) {
        // Attached views with no visible rect, such as scrolled-off or clipped ones, are skipped;
        // unattached views, like rows built from an adapter for printing, still print.
        if (view.getVisibility() != View.VISIBLE
                || view.isAttachedToWindow() && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof GridViewSpecial) {
            GridViewSpecial grid = (GridViewSpecial) view;
            for (int i = 0; i < grid.getImagePaths().size(); i++) {
                System.out.println(indent + "- " + (grid.isSelected(i) ? "[x] " : "[ ] ") + new File(grid.getImagePaths().get(i)).getName());
            }
        } else if (view instanceof CheckBox) {
            System.out.println(indent + (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) view).getText());
        } else if (view instanceof EditText) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof AdapterView) {
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
            // Each list level adds "- " to the indent, so a row of a list nested in a list's row
            // is printed after "- - ".
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                printTree(adapter.getView(i, null, (ViewGroup) view), indent + "- ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTree(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * The documents app: finds the document by the names shown (the root's summary, then display names),
     * then lists, reads, writes or asks for a thumbnail of it.
     */
    private void documents(String kind, String arg) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // For "thumb:EMAIL/Docs/red.png=96", target[0] is the path and target[1] is "96"; docs and
        // read steps have no "=" and so no second part.
        String[] target = arg.split("=", 2);
        List<String> names = Arrays.asList(target[0].split("/"));
        String id;
        try (Cursor roots = resolver.query(DocumentsContract.buildRootsUri(ObrenorProvider.AUTHORITY), null, (Bundle) null, null)) {
            // An empty path only prints the roots.
            if (target[0].isEmpty()) {
                show(roots);
                return;
            }
            // The first name is compared with each root's summary, which yields the root's top
            // document id.
            id = find(roots, Root.COLUMN_SUMMARY, names.get(0), Root.COLUMN_DOCUMENT_ID);
        }
        // Each later name is looked up among the children of the document before it, waiting for a
        // loading folder's notify.
        for (String name : names.subList(1, names.size())) {
            try (Cursor children = list(resolver, id, false)) {
                id = find(children, Document.COLUMN_DISPLAY_NAME, name, Document.COLUMN_DOCUMENT_ID);
            }
        }
        Uri uri = DocumentsContract.buildDocumentUri(ObrenorProvider.AUTHORITY, id);
        try {
            if (kind.equals("docs")) {
                // With show set, list prints the rows, plus the rows after the notify if the first
                // answer was still loading.
                list(resolver, id, true).close();
            } else if (kind.equals("read")) {
                try (InputStream in = resolver.openInputStream(uri)) {
                    documentsApp.add("  read: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } else if (kind.equals("write")) {
                // "wt" opens for writing and truncates, so afterwards the document holds exactly
                // the text; the stream is closed before the line below reports it.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "wt");
                        OutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
                    out.write(target[1].getBytes(StandardCharsets.UTF_8));
                }
                documentsApp.add("  wrote \"" + target[1] + "\" and closed the file");
            } else {
                Bundle opts = new Bundle();
                int size = Integer.parseInt(target[1]);
                // The requested size goes in as a square Point under EXTRA_SIZE.
                opts.putParcelable(ContentResolver.EXTRA_SIZE, new Point(size, size));
                byte[] png = readPng(resolver.openTypedAssetFileDescriptor(uri, "image/*", opts));
                // Bytes 16 to 23 of a PNG hold the width and height from its header chunk as
                // big-endian ints, which is ByteBuffer's default order.
                ByteBuffer header = ByteBuffer.wrap(png, 16, 8);
                documentsApp.add("  thumbnail: PNG " + header.getInt() + "x" + header.getInt() + " (" + png.length + " bytes)");
            }
        } catch (IOException e) {
            // An IOException becomes the documents app's printed outcome; any other exception ends
            // the run.
            documentsApp.add("  failed: " + e);
        }
    }

    /** The column's value in the first row whose other column shows the text. */
    private static String find(Cursor cursor, String column, String text, String wanted) {
        // Reading goes on from the cursor's current position; a fresh cursor starts before the
        // first row.
        while (cursor.moveToNext()) {
            if (text.equals(cursor.getString(cursor.getColumnIndexOrThrow(column)))) {
                return cursor.getString(cursor.getColumnIndexOrThrow(wanted));
            }
        }
        throw new IllegalArgumentException("nothing shows " + text);
    }

    /** A folder's rows; while they are loading, the rows the provider gives after it notifies. */
    private Cursor list(ContentResolver resolver, String id, boolean show) throws InterruptedException {
        Uri uri = DocumentsContract.buildChildDocumentsUri(ObrenorProvider.AUTHORITY, id);
        // One count is enough, since a single notify is all it takes to query again.
        CountDownLatch notified = new CountDownLatch(1);
        ContentObserver observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified.countDown();
            }
        };
        // The observer is registered before the query, so a notify sent while the first answer is
        // being made is not missed.
        resolver.registerContentObserver(uri, false, observer);
        Cursor cursor = resolver.query(uri, null, (Bundle) null, null);
        if (show) {
            show(cursor);
        }
        // A cursor whose extras say loading is waited on for up to 40 seconds, then closed and
        // replaced by a second query.
        if (cursor.getExtras().getBoolean("loading")) {
            if (!notified.await(40, TimeUnit.SECONDS)) {
                throw new IllegalStateException("no notify from " + uri);
            }
            cursor.close();
            cursor = resolver.query(uri, null, (Bundle) null, null);
            if (show) {
                documentsApp.add("  notified; queried again:");
                show(cursor);
            }
        }
        resolver.unregisterContentObserver(observer);
        // The caller owns the returned cursor and closes it.
        return cursor;
    }

    private void show(Cursor cursor) {
        Bundle extras = cursor.getExtras();
        StringBuilder line = new StringBuilder("  extras:");
        // Keys are sorted so the output does not depend on the Bundle's order; with no extras, the
        // row count is printed instead.
        for (String key : new TreeSet<>(extras.keySet())) {
            line.append(' ').append(key).append('=').append(extras.get(key));
        }
        documentsApp.add(extras.isEmpty() ? "  rows: " + cursor.getCount() : line.toString());
        while (cursor.moveToNext()) {
            // A roots cursor is told apart from a document listing by its root id column.
            if (cursor.getColumnIndex(Root.COLUMN_ROOT_ID) >= 0) {
                documentsApp.add("  - root " + cursor.getString(cursor.getColumnIndex(Root.COLUMN_TITLE)) + ": "
                        + cursor.getString(cursor.getColumnIndex(Root.COLUMN_SUMMARY)));
                continue;
            }
            String type = cursor.getString(cursor.getColumnIndex(Document.COLUMN_MIME_TYPE));
            int flags = cursor.getInt(cursor.getColumnIndex(Document.COLUMN_FLAGS));
            // A file row prints as "  - plan.txt  text/plain  8 bytes  [write]"; a folder shows
            // "folder" and no size.
            documentsApp.add("  - " + cursor.getString(cursor.getColumnIndex(Document.COLUMN_DISPLAY_NAME)) + "  "
                    + (type.equals(Document.MIME_TYPE_DIR) ? "folder" : type + "  "
                            + cursor.getLong(cursor.getColumnIndex(Document.COLUMN_SIZE)) + " bytes")
                    + ((flags & Document.FLAG_SUPPORTS_WRITE) != 0 ? "  [write]" : "")
                    + ((flags & Document.FLAG_SUPPORTS_THUMBNAIL) != 0 ? "  [thumbnail]" : ""));
        }
    }

    /** A thumbnail's bytes. Under Robolectric a pipe is a file, so it is read until the PNG's end comes. */
    public static byte[] readPng(AssetFileDescriptor afd) throws IOException, InterruptedException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The thumbnail's descriptor is read as a plain file descriptor.
        try (InputStream in = new FileInputStream(afd.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            // Bytes are compared as ISO-8859-1 text, one char per byte, so the buffer's end can be
            // checked against the trailer string exactly.
            for (long end = System.currentTimeMillis() + 30000; !new String(png.toByteArray(), StandardCharsets.ISO_8859_1)
                    .endsWith("IEND\u00aeB`\u0082"); ) {
                // A read of 0 or -1 means nothing has come yet; the loop then sleeps 20 ms and
                // tries again until 30 s have passed.
                int n = in.read(buffer);
                if (n > 0) {
                    png.write(buffer, 0, n);
                } else if (System.currentTimeMillis() > end) {
                    throw new IOException("no whole PNG came");
                } else {
                    Thread.sleep(20);
                }
            }
        } finally {
            // The descriptor is closed whether or not a whole image came.
            afd.close();
        }
        return png.toByteArray();
    }

    private static void copyTree(Path from, Path to) throws IOException {
        // A missing source, as on the first run, copies nothing.
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk lists a folder before its contents, so each folder exists before files
            // are copied into it.
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The relative path is resolved as a string, so the two trees need not share a
                // file system provider.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    // Files already in the target are replaced, and files found only in the target
                    // are left as they are.
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
