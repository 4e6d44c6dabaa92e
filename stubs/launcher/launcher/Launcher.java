package launcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stands in for the phone and for the rest of the app (its sign-in and list screens): opens one
 * create or edit screen of the list forms under Robolectric against the backend stand-in and prints
 * what it shows. Run: mvn -q -B test-compile exec:java -Dexec.args="create blog" (see README).
 *
 *   create TYPE [COMPONENT_VIEW_UID]          the create form of a list type
 *   edit TYPE [COMPONENT_VIEW_UID]            creates a small sample list of that type, then edits it
 *   edit VIEW_UID [COMPONENT_VIEW_UID]        the edit form of a stored list
 */
public final class Launcher {
    static final String USER_ID = "user-1";
    static final String TOKEN = "token-1";
    static final Set<String> TYPES = Set.of("blog", "place", "ppob", "product", "service");

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2 || !Set.of("create", "edit").contains(args[0])
                || (args[0].equals("create") && !TYPES.contains(args[1]))) {
            System.err.println("usage: create TYPE [COMPONENT_VIEW_UID] | edit TYPE|VIEW_UID [COMPONENT_VIEW_UID]"
                    + "   (TYPE: blog, place, ppob, product, service)");
            System.exit(2);
        }
        String component = args.length > 2 ? args[2] : "component-1";
        String target = args[1];
        if (args[0].equals("edit") && TYPES.contains(target)) {
            try {
                target = createSample(target, component);
            } catch (ConnectException e) {
                System.err.println("the backend stand-in is not running: java stubs/server/BackendServer.java");
                System.exit(1);
            }
            System.out.println("sample " + args[1] + " list created: view_uid " + target);
        }
        System.setProperty("launcher.mode", args[0]);
        System.setProperty("launcher.target", target);
        System.setProperty("launcher.component", component);
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        if (!result.wasSuccessful() && System.getProperty("launcher.started") == null) {
            // The screen never started, as where native graphics is missing (e.g. on Arm): go on without it.
            System.out.println("no PNG could be drawn (the screen did not start with native graphics: "
                    + result.getFailures().get(0).getMessage() + "); opening it without them");
            result = JUnitCore.runClasses(LaunchScreen.Legacy.class);
        }
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Posts a small list of that type to the backend stand-in and returns its view uid. */
    static String createSample(String type, String component) throws IOException {
        String base = System.getProperty("mylist.base.url", "http://127.0.0.1:8765/");
        String[] fields = {"user_id", USER_ID, "token", TOKEN, "app_view_uid", "mylist-android",
                "component_view_uid", component, "title", "Sample " + type,
                "content", "A sample " + type + " list.", "description", "A sample " + type + " list.",
                "category_id", "1", "sub_category_id", "11", "purchasable", "1", "price", "15000"};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(base + "create_my_list_" + type).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = http.getInputStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher uid = Pattern.compile("\"view_uid\"\\s*:\\s*\"([^\"]+)\"").matcher(reply);
        if (!uid.find()) {
            throw new IOException("the backend did not create the sample list: " + reply);
        }
        return uid.group(1);
    }
}
