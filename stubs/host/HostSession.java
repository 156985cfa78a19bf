// Stand-in for the Android device and launcher (host), not a real device: launches the app's launcher activity under Robolectric, prints the screen and turns typed commands into taps, typing, back and time.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Picture;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.text.InputType;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * One run of the app, as a device runs it: Robolectric creates the manifest's application, the launcher
 * activity goes through onCreate, onStart and onResume, services that the app starts are created and
 * started (and destroyed when stopped), and the main thread runs what is due. Commands, one a line:
 * {@code tap <text or id>}, {@code type <text or id> <text>}, {@code enter <text or id>} (the keyboard's action key),
 * {@code scroll <text or id> up|down}, {@code back}, {@code wait [ms]}, {@code show},
 * {@code location <lat> <lng>} (the device's position), {@code put <file>} (a file of this machine into the
 * device's storage), {@code contact <name> <phone>} (a contact in the device's address book), {@code scan <text>}
 * (a QR code in front of the camera), {@code quit}; the device has allowed the app the
 * permissions that its manifest asks for. After each the screen is printed; while no command comes, the main thread keeps running
 * what is due (at the current clock) and a changed screen is printed again. The clock moves through
 * {@code wait}, and after a command while the screen's scrolls and animations run their course (the windows
 * are drawn frame by frame, as a display does); text is measured and laid out as on a device (native graphics). Started by {@link HostMain}; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {HostMedia.Recorder.class, HostMedia.Retriever.class, HostMedia.Player.class})
public class HostSession {
    static final String ACTIVITY_PROPERTY = "host.activity";

    private static final String HELP = "Commands: tap <text or id> | hold <text or id> | type <text or id> <text> | enter <text or id> | scroll <text or id> up|down | back | wait [ms] | show | location <lat> <lng> | put <file> | contact <name> <phone> | scan <text> | share <text or files> | launch | quit\n"
            + "  (an image by its drawable's name, e.g. tap ic_send; a view with none of these: by its kind, e.g. tap ImageView;\n"
            + "  the n-th match: type EditText[2] 901234567)";
    private static final long DEFAULT_WAIT_MS = 1000;
    private static final long SLICE_MS = 50;
    /** A frame of the device's display, and the most frames that a command's animations run before the screen is read. */
    private static final long FRAME_MS = 16;
    private static final int MAX_FRAMES = 60;
    /** The frames drawn while no command comes, a poll's worth (what the app started meanwhile runs on). */
    private static final int IDLE_FRAMES = 6;

    // One controller per service class name, as Android keeps one instance of a service, so a
    // second start of the same service reuses it.
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final boolean echo = System.console() == null;
    private Application application;
    private ActivityController<? extends Activity> controller;
    private int startIds;
    private int toastsSeen;
    private String lastScreen = "";

    @Test
    public void run() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // No one answers a permission dialog here: the device has allowed what the manifest asks for.
        shadowOf(application).grantPermissions(application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildContentProvider(HostContacts.class).create(ContactsContract.AUTHORITY);
        HostMedia.Store.install(application);
        // The device's maker and brand, as the start command's HOST_MAKER and HOST_BRAND name them (the brand is the maker's when unset).
        String maker = System.getenv("HOST_MAKER");
        if (maker != null && !maker.isEmpty()) {
            ShadowBuild.setManufacturer(maker);
            ShadowBuild.setBrand(System.getenv().getOrDefault("HOST_BRAND", maker));
        }
        Intent launch = launchIntent();
        System.out.println("Launching " + launch.getComponent().getClassName());
        controller = launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        settle();
        printScreen();
        System.out.println(HELP);

        BlockingQueue<String> lines = readLines();
        prompt();
        while (true) {
            String line = lines.poll(100, TimeUnit.MILLISECONDS);
            if (line == null) {
                settle();
                runFrames(IDLE_FRAMES);
                if (!screen().equals(lastScreen) || ShadowToast.shownToastCount() > toastsSeen) {
                    System.out.println();
                    System.out.println("(the screen changed)");
                    printScreen();
                    prompt();
                }
                continue;
            }
            line = line.trim();
            if (echo) {
                System.out.println(line);
            }
            if (line.isEmpty()) {
                prompt();
                continue;
            }
            if (!command(line)) {
                return;
            }
            prompt();
        }
    }

    /** The manifest's MAIN/LAUNCHER activity, or the one named by {@link #ACTIVITY_PROPERTY}, as the launcher starts it. */
    private Intent launchIntent() {
        String named = System.getProperty(ACTIVITY_PROPERTY);
        Intent launch;
        if (named != null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(application, named));
        } else {
            launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
            }
        }
        return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    private static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs one command; false when the session ends. */
    private boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        String verb = words[0].toLowerCase();
        if (controller == null && Arrays.asList("hold", "type", "scroll", "enter", "back").contains(verb)) {
            System.out.println("(the launcher shows: `launch` opens the app)");
            return true;
        }
        switch (verb) {
            case "tap":
                tap(rest);
                break;
            case "launch":
                if (controller != null) {
                    System.out.println("(the app is open)");
                    return true;
                }
                open(launchIntent());
                break;
            case "share":
                share(rest);
                break;
            case "hold":
                hold(rest);
                break;
            case "type":
                type(rest);
                break;
            case "scroll":
                scroll(rest);
                break;
            case "enter":
                enter(rest);
                break;
            case "back":
                back();
                break;
            case "wait":
                long ms = DEFAULT_WAIT_MS;
                if (!rest.isEmpty()) {
                    try {
                        ms = Long.parseLong(rest);
                    } catch (NumberFormatException e) {
                        System.out.println("wait takes a number of milliseconds");
                        return true;
                    }
                }
                passTime(ms);
                break;
            case "show":
                break;
            case "location":
                location(rest);
                break;
            case "put":
                put(rest);
                break;
            case "contact":
                contact(rest);
                break;
            case "scan":
                scan(rest);
                break;
            case "quit":
            case "exit":
                endApp();
                return false;
            default:
                System.out.println(HELP);
                return true;
        }
        settle();
        runFrames(MAX_FRAMES);
        settle();
        if (controller != null && controller.get().isFinishing()) {
            closeScreen();
            System.out.println("(the app's screen closed; the launcher shows)");
        }
        printScreen();
        return true;
    }

    /**
     * Opens an activity of the app with this intent, as Android does for a launch, a notification or another app's
     * share: the one on screen, if any, is destroyed (the app has one activity; a new task or a cleared top replaces it).
     */
    private void open(Intent intent) throws ClassNotFoundException {
        // Gone before the new one starts: what it stops as it goes (the network service) the new one starts again.
        closeScreen();
        System.out.println("(opens " + intent.getComponent().getClassName() + ")");
        controller = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        settle();
    }

    /** The app's screen, if one shows, goes (paused, stopped, destroyed), and what that stops is settled. */
    private void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        settle();
    }

    /** A tap on a notification whose title or text is {@code name}: its content intent goes, and an auto-cancel one goes away. */
    private boolean tapNotification(String name) throws Exception {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Notification notification = shown.getNotification();
            if (!name.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    && !name.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                continue;
            }
            System.out.println("(tap the notification \"" + name + "\")");
            if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(shown.getTag(), shown.getId());
            }
            if (notification.contentIntent != null) {
                Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
                if (notification.contentIntent.isActivity()) {
                    open(intent);
                } else {
                    notification.contentIntent.send();
                }
            }
            return true;
        }
        if (controller == null) {
            System.out.println("(the launcher shows no notification \"" + name + "\"; `launch` opens the app)");
        }
        return false;
    }

    /**
     * Another app shares to this one: {@code share <text>}, or {@code share <file> [<file> …]} of files put before
     * (images or videos, by their names in the media store): ACTION_SEND or ACTION_SEND_MULTIPLE, resolved through the
     * manifest's intent filters to the app's activity, which opens with it.
     */
    private void share(String what) throws Exception {
        if (what.isEmpty()) {
            System.out.println("share what? share <text> | share <file> [<file> ...]");
            return;
        }
        ArrayList<Uri> files = new ArrayList<>();
        Set<String> types = new LinkedHashSet<>();
        for (String name : what.split("\\s+")) {
            Uri file = stored(name, types);
            if (file == null) {
                files.clear();
                break;
            }
            files.add(file);
        }
        Intent intent;
        if (files.isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, what);
        } else if (files.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).setType(types.iterator().next()).putExtra(Intent.EXTRA_STREAM, files.get(0));
        } else {
            Set<String> kinds = new LinkedHashSet<>();
            types.forEach(type -> kinds.add(type.split("/")[0]));
            String type = types.size() == 1 ? types.iterator().next() : kinds.size() == 1 ? kinds.iterator().next() + "/*" : "*/*";
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType(type).putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        }
        List<ResolveInfo> takers = application.getPackageManager().queryIntentActivities(intent, 0);
        if (takers.isEmpty()) {
            System.out.println("(no app takes this share: " + intent + ")");
            return;
        }
        System.out.println("(another app shares " + (files.isEmpty() ? "the text" : files) + " as " + intent.getAction() + " " + intent.getType() + ")");
        ActivityInfo taker = takers.get(0).activityInfo;
        // The first activity that resolves takes the share. Android would show a chooser when
        // several do.
        open(intent.setClassName(taker.packageName, taker.name).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The media store's entry (an image or a video) of a file put under this name; its type goes to {@code types}. */
    private Uri stored(String name, Set<String> types) {
        for (Uri table : new Uri[] {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            try (Cursor row = application.getContentResolver().query(table, new String[] {BaseColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
                while (row != null && row.moveToNext()) {
                    if (new File(row.getString(1)).getName().equals(name)) {
                        types.add(row.getString(2));
                        return ContentUris.withAppendedId(table, row.getLong(0));
                    }
                }
            }
        }
        return null;
    }

    private void tap(String name) throws Exception {
        if (name.isEmpty()) {
            System.out.println("tap what? tap <text or id>");
            return;
        }
        Matcher percent = Pattern.compile("(.+?)\\s+(\\d+)%").matcher(name);
        int across = 50;
        if (percent.matches()) {
            name = percent.group(1);
            across = Integer.parseInt(percent.group(2));
        }
        // No view shows it (none at the launcher): a notification's title or text.
        View view = controller == null ? null : Screen.find(name, false);
        if (view == null) {
            if (!tapNotification(name) && controller != null) {
                System.out.println("(no visible view shows or is named \"" + name + "\")");
            }
            return;
        }
        if (!view.isClickable() && handlesTouches(view)) {
            System.out.println("(touch " + Screen.describe(view) + " at " + across + "% of its width)");
            float x = view.getWidth() * Math.min(across, 100) / 100f;
            float y = view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        View target = view;
        while (!target.isClickable()) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                System.out.println("(tap " + Screen.describe(view) + ": item " + position + ")");
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(parent instanceof View)) {
                System.out.println("(" + Screen.describe(view) + " does not react to a tap)");
                return;
            }
            target = (View) parent;
        }
        if (!target.isEnabled()) {
            System.out.println("(" + Screen.describe(view) + " is disabled; nothing happens)");
            return;
        }
        System.out.println("(tap " + Screen.describe(view) + ")");
        if (target.isFocusableInTouchMode()) {
            target.requestFocus();
        }
        if (target instanceof TextView && ((TextView) target).getMovementMethod() != null) {
            // Text that handles its own touches (links): a finger's down and up on the first character of the part named, else of the text.
            TextView text = (TextView) target;
            Layout layout = text.getLayout();
            int at = text.getText().toString().toLowerCase(Locale.ROOT).indexOf(name.toLowerCase(Locale.ROOT));
            float x = 1f;
            float y = 1f;
            if (layout != null && at > 0) {
                int line = layout.getLineForOffset(at);
                x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + layout.getPaint().measureText(text.getText(), at, at + 1) / 2f;
                y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            }
            long now = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        // performClick runs the click listener without touch events, so the view's touch listener
        // and pressed state see nothing, unlike a finger's tap on a device.
        target.performClick();
    }

    /**
     * A view that takes touches itself (a seek bar, a rating bar, a crop frame): its own class, below View, handles
     * them, and it is no text or holder of other views, whose touches a tap leaves to the row or button holding them.
     */
    private static boolean handlesTouches(View view) {
        if (view instanceof ViewGroup || view instanceof TextView || !view.isEnabled()) {
            return false;
        }
        for (Class<?> type = view.getClass(); type != View.class; type = type.getSuperclass()) {
            try {
                type.getDeclaredMethod("onTouchEvent", MotionEvent.class);
                return true;
            } catch (NoSuchMethodException e) {
                // Not this class; its parent class may handle them.
            }
        }
        return false;
    }

    /** {@code location <lat> <lng>}: the device's position in degrees, as its GPS reports it. */
    private void location(String rest) {
        String[] words = rest.split("\\s+");
        Location position = new Location(LocationManager.GPS_PROVIDER);
        try {
            position.setLatitude(Double.parseDouble(words[0]));
            position.setLongitude(Double.parseDouble(words[1]));
        } catch (RuntimeException e) {
            System.out.println("location takes a latitude and a longitude in degrees, e.g. location 41.311081 69.240562");
            return;
        }
        position.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(position);
        System.out.println("(the device is at " + position.getLatitude() + ", " + position.getLongitude() + ")");
    }

    /**
     * {@code put <file>}: copies a file of this machine, under its own name, into the device's storage, where the app's pickers
     * look: an image, a sound or a video as a new entry of the media store (its file where the store puts it),
     * any other file into the external storage's top folder. The device's player knows a sound's duration where
     * Java reads its format (WAV, AIFF, AU), a video's from an MP4's movie header ({@link HostMedia}).
     */
    private void put(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            System.out.println("put takes a file of this machine, e.g. put /tmp/photo.png");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(source.getName());
        Uri table = type == null ? null : type.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : type.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : type.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null;
        File target = freeName(Environment.getExternalStorageDirectory(), source.getName());
        if (table != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, type);
            Uri entry = application.getContentResolver().insert(table, values);
            try (Cursor row = application.getContentResolver().query(entry, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                row.moveToFirst();
                target = freeName(new File(row.getString(0)).getParentFile(), source.getName());
            }
            // The file keeps its own name in the store's folder for its kind.
            ContentValues file = new ContentValues();
            file.put(MediaStore.MediaColumns.DATA, target.getPath());
            application.getContentResolver().update(entry, file, null, null);
        }
        target.getParentFile().mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (table == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI && HostMedia.duration(target) == null) {
            System.out.println("(its duration is unknown here: the device's player reads WAV, AIFF and AU)");
        }
        System.out.println("(copied to the device's " + target.getPath() + ")");
    }

    /** The file of this name in the folder, or where that name is taken the first free "name (n).ext". */
    private static File freeName(File folder, String name) {
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        File file = new File(folder, name);
        for (int n = 1; file.exists(); n++) {
            file = new File(folder, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        return file;
    }

    /** {@code contact <name> <phone>}: a contact of the device's address book (the last word is the number). */
    private void contact(String rest) {
        int space = rest.lastIndexOf(' ');
        if (space <= 0) {
            System.out.println("contact takes a name and a phone number, e.g. contact Bob Brown +998900000002");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, rest.substring(0, space).trim());
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, rest.substring(space + 1));
        application.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
        System.out.println("(the address book has " + rest + ")");
    }

    /** {@code scan <text>}: a QR code holding this text in front of the camera, if a scanner runs. */
    private void scan(String text) {
        e.a.a.b reader = e.a.a.b.scanning();
        if (reader == null) {
            System.out.println("(no QR scanner is running)");
            return;
        }
        System.out.println("(the camera reads \"" + text + "\")");
        reader.read(text);
    }

    /** {@code hold <text or id>}: a long press on the view (or the nearest one that takes it). */
    private void hold(String name) {
        View view = Screen.find(name, false);
        View target = view;
        while (target != null && !target.isLongClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            System.out.println("(no visible view that takes a long press shows or is named \"" + name + "\")");
            return;
        }
        System.out.println("(hold " + Screen.describe(view) + ")");
        // The long click runs at once through performLongClick, with no touch events and no
        // long-press timeout as on a device.
        target.performLongClick();
    }

    /**
     * {@code scroll <text or id> up|down}: a finger's swipe of one screen on the nearest view holding the one
     * named that scrolls that way (a list, a pager's page, a scroll view): down brings what lies below into view,
     * up what lies above. The finger moves a frame at a time and rests before it lifts, so nothing flings on.
     */
    private void scroll(String rest) {
        int space = rest.lastIndexOf(' ');
        String way = space > 0 ? rest.substring(space + 1).toLowerCase() : "";
        if (!way.equals("up") && !way.equals("down")) {
            System.out.println("scroll takes a view and up or down, e.g. scroll \"message 21\" down");
            return;
        }
        String name = rest.substring(0, space).trim().replaceAll("^\"(.*)\"$", "$1");
        View view = Screen.find(name, false);
        if (view == null) {
            System.out.println("(no visible view shows or is named \"" + name + "\")");
            return;
        }
        int direction = way.equals("down") ? 1 : -1;
        View list = view;
        while (list != null && !list.canScrollVertically(direction)) {
            list = list.getParent() instanceof View ? (View) list.getParent() : null;
        }
        if (list == null) {
            System.out.println("(nothing that holds " + Screen.describe(view) + " scrolls further " + way + ")");
            return;
        }
        System.out.println("(scroll " + way + " on " + (Screen.describe(list) != null ? Screen.describe(list) : list.getClass().getSimpleName()) + ")");
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + (direction > 0 ? list.getHeight() - 1 : 0);
        float to = at[1] + (direction > 0 ? 0 : list.getHeight() - 1);
        View window = list.getRootView();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        int steps = 16;
        for (int step = 1; step <= steps; step++) {
            main.idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * step / steps, 0));
            draw();
        }
        main.idleFor(150, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, to, 0));
    }

    /**
     * {@code enter <text or id>}: the keyboard's action key on that text field, as the IME sends it: the field's
     * action (search, done, send, go), or for a single-line field without one next or done as Android picks it;
     * a multi-line field without an action gets a new line (the enter key).
     */
    private void enter(String name) {
        EditText field = (EditText) Screen.find(name, true);
        if (field == null) {
            System.out.println("(no visible text field shows or is named \"" + name + "\")");
            return;
        }
        System.out.println("(enter on " + Screen.describe(field) + ")");
        field.requestFocus();
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        boolean multiLine = (field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED && multiLine) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return;
        }
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED) {
            action = field.focusSearch(View.FOCUS_FORWARD) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
        }
        field.onEditorAction(action);
    }

    /** {@code type <field> <text>}: the field is the longest leading part of the words that names a text field, or a "quoted" name. */
    private void type(String rest) {
        String name = null;
        String text = null;
        if (rest.startsWith("\"") && rest.indexOf('"', 1) > 0) {
            int end = rest.indexOf('"', 1);
            name = rest.substring(1, end);
            text = rest.substring(end + 1).trim();
        } else {
            String[] words = rest.split("\\s+");
            for (int count = words.length - 1; count >= 1 && name == null; count--) {
                String candidate = String.join(" ", Arrays.copyOfRange(words, 0, count));
                if (Screen.find(candidate, true) != null) {
                    name = candidate;
                    text = String.join(" ", Arrays.copyOfRange(words, count, words.length));
                }
            }
        }
        if (name == null || name.isEmpty()) {
            System.out.println("(type into what? type <text or id of a text field> <text>; no text field is named by the start of \"" + rest + "\")");
            return;
        }
        EditText field = (EditText) Screen.find(name, true);
        if (field == null) {
            System.out.println("(no visible text field shows or is named \"" + name + "\")");
            return;
        }
        if (!field.isEnabled()) {
            System.out.println("(" + Screen.describe(field) + " is disabled; nothing happens)");
            return;
        }
        System.out.println("(type \"" + text + "\" into " + Screen.describe(field) + ")");
        field.requestFocus();
        // setText replaces the whole text in one change, where a keyboard inserts at the cursor
        // one character at a time. A TextWatcher therefore sees a single edit here.
        field.setText(text);
        field.setSelection(field.length());
    }

    /** The back key: a shown dialog takes it first, else the activity. */
    private void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("(back: the dialog)");
            // The dialog's Back runs through onBackPressed directly, without key events, so a key
            // listener that the dialog set for Back is not called, as it would be on a device.
            dialog.onBackPressed();
            return;
        }
        // The device's Back key: pressed and let go, through the window's views (an open drawer closes), else the activity's Back.
        System.out.println("(back)");
        long now = SystemClock.uptimeMillis();
        controller.get().dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        controller.get().dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /**
     * The app's process ends, as a device ends it: its screen, when open, and then its running services are
     * destroyed (the network service closes its connection, so the server marks the account offline).
     */
    private void endApp() {
        closeScreen();
        for (ServiceController<? extends Service> service : services.values()) {
            // Each started service's onDestroy runs here. A process that Android kills gets no
            // such callback.
            service.destroy();
        }
        services.clear();
        settle();
    }

    /** Lets {@code ms} pass: the main thread's clock moves on in slices and runs what falls due; other threads run meanwhile. */
    private void passTime(long ms) throws Exception {
        System.out.println("(wait " + ms + " ms)");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long left = ms; left > 0; left -= SLICE_MS) {
            long slice = Math.min(SLICE_MS, left);
            // The real sleep lets other threads run, but the main looper's clock moves only
            // through idleFor, whereas on a device uptime moves by itself. For example, wait 120
            // passes slices of 50, 50 and 20 ms, and each 50 ms slice is idled as frames of 16,
            // 16, 16 and 2 ms.
            Thread.sleep(slice);
            for (long frame = 0; frame < slice; frame += FRAME_MS) {
                main.idleFor(Math.min(FRAME_MS, slice - frame), TimeUnit.MILLISECONDS);
                if (redrawDue()) {
                    draw();
                }
            }
            runServices();
        }
    }

    /**
     * The display's part after a command: the windows are drawn frame by frame as the clock moves, so that
     * scrolls and animations (which advance as frames are drawn) run their course, until no frame is due
     * within the next one or {@code frames} have passed.
     */
    private void runFrames(int frames) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int frame = 0; frame < frames; frame++) {
            if (redrawDue()) {
                draw();
            }
            main.idle();
            long next = main.getNextScheduledTaskTime().toMillis();
            if (!redrawDue() && (next == 0 || next - SystemClock.uptimeMillis() > FRAME_MS)) {
                return;
            }
            main.idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Whether a window asked to be drawn again (a view that scrolls or animates invalidates itself for the next frame). */
    private static boolean redrawDue() {
        for (View root : Screen.windows()) {
            if (root.isDirty()) {
                return true;
            }
        }
        return false;
    }

    /** Draws each window, as the display does on a frame: views that scroll or animate take their next step. */
    private static void draw() {
        for (View root : Screen.windows()) {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                continue;
            }
            // Recorded, not rasterized: what the frame changes in the views is the point here, not its pixels.
            Picture frame = new Picture();
            root.draw(frame.beginRecording(root.getWidth(), root.getHeight()));
            frame.endRecording();
        }
    }

    /** Runs what the main thread has due, and the services that the app started or stopped, until quiet. */
    private void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 20; round++) {
            main.idle();
            if (!runServices()) {
                break;
            }
        }
        FirebaseMessagingService.receive();
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            ResolveInfo own = application.getPackageManager().resolveActivity(started, 0);
            if (started.getComponent() != null && application.getPackageName().equals(started.getComponent().getPackageName()) && own != null) {
                // An activity of the app's own (a call's screen from a push, a notification): Android opens it.
                try {
                    open(started);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("The manifest names an activity class that is missing", e);
                }
                continue;
            }
            System.out.println("(the app asked Android to open " + started + (started.getData() != null ? " " + started.getDataString() : "")
                    + "; this host runs only the app's own screens)");
        }
    }

    /** The device's part for services: start what the app started, destroy what it or the service stopped. */
    private boolean runServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            startService(intent);
            changed = true;
        }
        while ((intent = shadowOf(application).getNextStoppedService()) != null) {
            String name = serviceName(intent);
            ServiceController<? extends Service> service = name != null ? services.remove(name) : null;
            if (service != null) {
                // The service is destroyed as soon as a stop is seen, even while clients are bound
                // to it. Android keeps a bound service until its last client unbinds.
                service.destroy();
                changed = true;
            }
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> service = it.next();
            if (shadowOf(service.get()).isStoppedBySelf()) {
                it.remove();
                service.destroy();
                changed = true;
            }
        }
        listRunningServices();
        return changed;
    }

    /** Android lists the services that run, as Ion asks before it answers one. */
    private void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            // Each entry holds only the service's component. Its pid, started and foreground
            // fields stay at their defaults, unlike the entries in Android's list.
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(application, name);
            running.add(info);
        }
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    private void startService(Intent intent) {
        String name = serviceName(intent);
        if (name == null) {
            System.out.println("(the app started a service that its manifest does not declare: " + intent
                    + "; a device does not start it)");
            return;
        }
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The manifest names a service class that is missing: " + name, e);
            }
            services.put(name, service);
            listRunningServices();
        } else {
            service.withIntent(intent);
        }
        // One counter serves all services, whereas Android counts start ids per service. For
        // example, starting A, then B, then A again gives A the ids 1 and 3 here, where Android
        // would give A 1 and then 2.
        service.startCommand(0, ++startIds);
    }

    private String serviceName(Intent intent) {
        ResolveInfo info = application.getPackageManager().resolveService(intent, 0);
        return info != null && info.serviceInfo != null ? info.serviceInfo.name : null;
    }

    private void printScreen() {
        System.out.println("---- screen ----");
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("(toast) \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        lastScreen = screen();
        System.out.print(lastScreen);
        System.out.println("----------------");
    }

    private String screen() {
        StringBuilder shade = new StringBuilder();
        for (StatusBarNotification shown : ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            Notification notification = shown.getNotification();
            shade.append("Notification \"").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\" \"")
                    .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        }
        if (shade.length() > 0) {
            shade.insert(0, "-- notifications --\n");
        }
        if (controller == null) {
            return "(the launcher: `launch` opens the app)\n" + shade;
        }
        Activity activity = controller.get();
        CharSequence title = null;
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                title = bar.getTitle() != null ? bar.getTitle() : "";
            }
        } else if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            title = activity.getActionBar().getTitle() != null ? activity.getActionBar().getTitle() : "";
        }
        return Screen.render(title) + shade;
    }

    private void prompt() {
        System.out.print("> ");
        System.out.flush();
    }

    /** Standard input, read on its own thread so that the main thread keeps running; its end is "quit". */
    private static BlockingQueue<String> readLines() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // The end of input ends the session like "quit".
            }
            lines.add("quit");
        }, "host-stdin");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }
}
