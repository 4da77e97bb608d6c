package sylarix.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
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
        Global.showalltestseries = null;
        Global.ISPAY = false;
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

    /** A user's tap: a finger down and up on the middle of the view, scrolled into sight, through its window. */
    protected static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not on the screen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && !(view instanceof TextView && ((TextView) view).getText().length() == 0));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The list's row at that position as it is shown, scrolled into sight first. */
    protected static View shownRow(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row on its first line (its title), away from the buttons a row may hold. */
    protected static void tapRow(AbsListView list, int position) {
        View line = shownRow(list, position);
        while (line instanceof ViewGroup && ((ViewGroup) line).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) line;
            for (int i = 0; i < group.getChildCount() && line == group; i++) if (group.getChildAt(i).isShown()) line = group.getChildAt(i);
            if (line == group) break;
        }
        tap(line);
    }

    /** Opens the spinner with a tap and taps that choice in the drop-down it shows. */
    protected static void choose(Spinner spinner, int position) {
        tap(spinner);
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        tapRow(listIn(windows.get(windows.size() - 1)), position);
    }

    private static AbsListView listIn(View view) {
        if (view instanceof AbsListView) return (AbsListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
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
