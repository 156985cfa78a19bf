// Stand-in for the Android device and launcher (host), not a real device: starts the stand-in server (or uses the one another device runs), then runs HostSession under Robolectric's runner.
package host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StandInServer;

/**
 * The program that the start command runs: the stand-in server on 127.0.0.1:8787 (the address that
 * R.string.server_url names), logging to target/stand-in-server.log, and the app in {@link HostSession}.
 * Usage: {@code HostMain [activity class]}; without one the manifest's MAIN/LAUNCHER activity starts.
 * With {@code -Dhost.device=<dir>/<pid>} (the start command lists each running start so) that file says this
 * device's part: "server" runs the server as above and, when its app has quit, keeps it for the other devices
 * listed in that folder until they have quit; "device" runs the app only, against the server that another
 * start runs. Each device is its own process, so Robolectric gives each its own app data.
 */
public final class HostMain {
    static final String DEVICE_PROPERTY = "host.device";
    /** The start command's setting of the app version that the stand-in server offers: "number name link [force]". */
    static final String APP_OFFER = "STAND_IN_APP_VERSION";

    private HostMain() {
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) {
            System.setProperty(HostSession.ACTIVITY_PROPERTY, args[0]);
        }
        // The push service's folder, shared by the devices that run here (the Firebase stand-in's).
        System.setProperty(FirebaseMessagingService.SPOOL_PROPERTY, new File("target/host-pushes").getAbsolutePath());
        File logFile = new File(System.getProperty("host.serverLog", "target/stand-in-server.log"));
        File self = System.getProperty(DEVICE_PROPERTY) != null ? new File(System.getProperty(DEVICE_PROPERTY)) : null;
        if (self != null) {
            Runtime.getRuntime().addShutdownHook(new Thread(self::delete, "host-unlist"));
        }
        PrintStream serverLog = null;
        StandInServer server = null;
        if (self != null && "device".equals(role(self))) {
            System.out.println("Another device runs the stand-in server on ws://127.0.0.1:" + StandInServer.DEFAULT_PORT
                    + "/ (log: " + logFile + "); this device's app talks to it");
        } else {
            serverLog = new PrintStream(new FileOutputStream(logFile), true, "UTF-8");
            server = new StandInServer(StandInServer.DEFAULT_PORT, serverLog);
            try {
                server.start();
            } catch (IOException e) {
                System.err.println("The stand-in server cannot start: " + e.getMessage()
                        + (e.getCause() != null ? " (" + e.getCause() + ")" : "")
                        + ". Is another one running on that port?");
                System.exit(1);
            }
            offerApp(server, System.getenv(APP_OFFER));
            System.out.println("Stand-in server listening on " + server.getUrl() + ", media on " + server.getMediaUrl() + " (log: " + logFile + ")");
        }
        System.out.println("Starting the app under Robolectric …");

        Result result;
        try {
            // The app runs as a JUnit run of HostSession rather than as a process that a launcher
            // starts, so an exception that ends the app comes back as a failure of that run; its
            // trace is printed here, and the exit code becomes 1.
            result = new JUnitCore().run(HostSession.class);
            for (Failure failure : result.getFailures()) {
                System.out.println("The app stopped with an error:");
                System.out.println(failure.getTrace());
            }
            if (server != null && self != null) {
                serveOtherDevices(self);
            }
        } finally {
            if (server != null) {
                server.stop();
                serverLog.close();
            }
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * After this device's app has quit, the server stays while other devices listed next to {@code self} run.
     * A start that listed itself as a device meanwhile is seen on the second look, after this one has unlisted
     * itself: then it lists itself again and serves on; a later start finds no server listed and builds afresh.
     */
    private static void serveOtherDevices(File self) throws IOException, InterruptedException {
        boolean told = false;
        while (true) {
            if (otherDevices(self) == 0) {
                Files.deleteIfExists(self.toPath());
                if (otherDevices(self) == 0) {
                    return;
                }
                Files.write(self.toPath(), "server\n".getBytes(StandardCharsets.UTF_8));
            }
            if (!told) {
                System.out.println("(this app has quit; the stand-in server keeps serving the other devices and stops when they"
                        + " have quit; Ctrl-C stops it now)");
                told = true;
            }
            Thread.sleep(500);
        }
    }

    /** The devices (not the server's) listed next to {@code self} whose process still runs this host or its start. */
    private static int otherDevices(File self) {
        int count = 0;
        File[] files = self.getAbsoluteFile().getParentFile().listFiles();
        for (File file : files != null ? files : new File[0]) {
            if (file.getName().equals(self.getName()) || !"device".equals(role(file))) {
                continue;
            }
            try {
                String command = new String(Files.readAllBytes(new File("/proc/" + file.getName() + "/cmdline").toPath()),
                        StandardCharsets.UTF_8);
                if (command.contains("host.HostMain") || command.contains("start.sh")) {
                    count++;
                }
            } catch (IOException ignored) {
                // That process has ended.
            }
        }
        return count;
    }

    /** The server offers this version of the app ({@link #APP_OFFER}), when the setting names one. */
    private static void offerApp(StandInServer server, String offer) {
        String[] words = offer == null ? new String[0] : offer.trim().split("\\s+");
        if (words.length < 3 || !words[0].matches("\\d+")) {
            if (offer != null) {
                System.out.println(APP_OFFER + " takes \"<version number> <version name> <link> [force]\"; no version is offered");
            }
            return;
        }
        boolean force = words.length > 3 && words[3].equals("force");
        server.getSettings().setApp(Integer.parseInt(words[0]), words[1], words[2], force);
        System.out.println("The stand-in server offers the app's version " + words[1] + " (" + words[0] + ") at " + words[2] + (force ? ", forced" : ""));
    }

    /** "server" or "device", as the start command listed it; null when unlisted. */
    private static String role(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
