package sylarix.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;

import examserver.ExamServer;
import sylarix.master.fragments.DashBoardFragment1;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Global;

/** Runs the app under Robolectric against the exam server replacement, started in-process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ExamServer server;

    // before the application is created, so that the app's server setting points at the replacement
    @BeforeClass
    public static void startServer() {
        server = ExamServer.start();
    }

    @Before
    public void freshState() {
        server.reset();
        Global.StudentID = "";
        Global.pass = null;
        Global.profileDetail = null;
        Global.drawerTitleListMap.clear();
    }

    // a request still under way must not answer into the next test
    @After
    public void stopRequests() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
    }

    /** Logs in through the login screen and starts the main screen it opens, once its dashboard is shown. */
    protected static MainActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        waitUntil("log in", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitUntil("the dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashBoardFragment1);
        return main;
    }

    /** The shown dialog holding that view (others, such as progress dialogs, may have come after it). */
    protected static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with " + viewId, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper (where Volley delivers) until done, for at most twenty seconds. */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!isDone(done) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast()
                + ", server calls: " + server.calls() + ")", done.getAsBoolean());
    }

    // a screen still on its way (no view, no adapter yet) is not done
    private static boolean isDone(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (NullPointerException e) {
            return false;
        }
    }
}
