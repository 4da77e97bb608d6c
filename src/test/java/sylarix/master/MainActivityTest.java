package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sylarix.master.fragments.DashBoardFragment1;
import sylarix.master.fragments.ProfileFragment;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

public class MainActivityTest extends AppTest {

    @Test
    public void dashboardShowsTheServersMenuAndATileOpensItsSection() {
        server.table("menu").remove(4); // News
        MainActivity main = logIn("asha@example.com", "secret1");

        assertEquals(View.VISIBLE, main.findViewById(R.id.tests).getVisibility());
        assertEquals("Tests", ((TextView) main.findViewById(R.id.txt_test)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.news).getVisibility());
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        assertEquals(10, drawer.getAdapter().getCount()); // nine sections and log out
        assertEquals("Logout", drawer.getAdapter().getItem(9));

        main.findViewById(R.id.profile).performClick();
        waitUntil("the profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ProfileFragment
                && "Asha Rao".equals(((TextView) main.findViewById(R.id.tvname)).getText().toString()));
        assertEquals("Engineering Entrance", ((TextView) main.findViewById(R.id.tvcourse)).getText().toString());
        assertEquals("Lakeside Academy", ((TextView) main.findViewById(R.id.tvinstitute)).getText().toString());
        assertEquals("Profile", main.getTitle().toString());
    }

    @Test
    public void drawerLogOutReturnsToLoginAndForgetsTheStudent() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // opened as its toggle does, without the slide (Robolectric draws no frames to move it)
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(drawer, false);
        tapRow(drawer, drawer.getAdapter().getCount() - 1);
        waitUntil("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", Global.StudentID);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString(Constant.StudentID, null));
    }

    @Test
    public void changedCourseIsStored() {
        MainActivity main = logIn("asha@example.com", "secret1");
        shadowOf(main).clickMenuItem(R.id.action_changecourse);
        Dialog dialog = dialogWith(R.id.dlg_spcourse);
        ListView courses = dialog.findViewById(R.id.dlg_spcourse);
        tap(shownRow(courses, 1).findViewById(R.id.chkBox_rowLayout));
        dialog.findViewById(R.id.dlg_cource_lst_ok).performClick();
        waitUntil("the answer", () -> "Course updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.row("students", "id", "1").get("course").getAsString());
    }

    @Test
    public void dashboardWithoutAProfileTakesATouchOnItsBanners() {
        Global.StudentID = "9"; // an account no longer on the server
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the dashboard", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DashBoardFragment1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.pager));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pager).getVisibility());
    }
}
