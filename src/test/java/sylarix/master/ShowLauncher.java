package sylarix.master;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import examserver.ExamServer;

/**
 * The start: runs the exam server replacement and the launcher activity under Robolectric
 * (outside of surefire) with the app pointed at the server, and prints the first screen.
 *   mvn -q test-compile exec:java
 */
public class ShowLauncher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Screen.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @BeforeClass
        public static void startServer() {
            System.out.println("== exam server replacement at " + ExamServer.start().base());
        }

        @Test
        public void show() {
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getName() + " (title: " + activity.getTitle() + ")");
            print(activity.getWindow().getDecorView(), 0);
        }

        private static void print(View v, int depth) {
            if (!v.isShown()) return;
            String text = null;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                text = ((TextView) v).getText().toString();
            } else if (v instanceof TextInputLayout && ((TextInputLayout) v).getHint() != null) {
                text = "hint: " + ((TextInputLayout) v).getHint();
            }
            String id = v.getId() > 0 ? safeName(v) : "";
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id
                    + (text != null ? "  \"" + text + "\"" : ""));
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
            }
        }

        private static String safeName(View v) {
            try {
                return " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return "";
            }
        }
    }
}
