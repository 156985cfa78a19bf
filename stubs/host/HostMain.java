// Stand-in for the Android device and launcher (host), not a real device: starts the stand-in server, then runs HostSession under Robolectric's runner.
package host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StandInServer;

/**
 * The program that the start command runs: the stand-in server on 127.0.0.1:8787 (the address that
 * R.string.server_url names), logging to target/stand-in-server.log, and the app in {@link HostSession}.
 * Usage: {@code HostMain [activity class]}; without one the manifest's MAIN/LAUNCHER activity starts.
 */
public final class HostMain {
    private HostMain() {
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        if (args.length > 0) {
            System.setProperty(HostSession.ACTIVITY_PROPERTY, args[0]);
        }
        File logFile = new File(System.getProperty("host.serverLog", "target/stand-in-server.log"));
        PrintStream serverLog = new PrintStream(new FileOutputStream(logFile), true, "UTF-8");
        StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT, serverLog);
        try {
            server.start();
        } catch (IOException e) {
            System.err.println("The stand-in server cannot start: " + e.getMessage()
                    + (e.getCause() != null ? " (" + e.getCause() + ")" : "")
                    + ". Is another one running on that port?");
            System.exit(1);
        }
        System.out.println("Stand-in server listening on " + server.getUrl() + " (log: " + logFile + ")");
        System.out.println("Starting the app under Robolectric …");

        Result result;
        try {
            result = new JUnitCore().run(HostSession.class);
        } finally {
            server.stop();
            serverLog.close();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println("The app stopped with an error:");
            System.out.println(failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
