package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sylarix.master.utils.Global;

public class RegistrationActivityTest extends AppTest {

    private RegistrationActivity fill(String email, String password, String confirm) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());

        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        Spinner country = activity.findViewById(R.id.sp_country);
        waitUntil("countries, courses and configuration", () -> country.getAdapter() != null
                && RegistrationActivity.courselist != null && Global.configure != null);
        ((EditText) activity.findViewById(R.id.name)).setText("Meera Joshi");
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.cinpassword)).setText(confirm);
        ((EditText) activity.findViewById(R.id.mobileno)).setText("9988776655");
        choose(activity.findViewById(R.id.mobile_country_code_spinner), 1);

        // the course, from the course dialog
        activity.findViewById(R.id.textView1).performClick();
        Dialog dialog = dialogWith(R.id.dlg_spcourse);
        ListView courses = dialog.findViewById(R.id.dlg_spcourse);
        tap(shownRow(courses, 0).findViewById(R.id.chkBox_rowLayout));
        dialog.findViewById(R.id.dlg_cource_lst_ok).performClick();
        assertEquals("Engineering Entrance", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());

        // country, then its states, then the state's cities
        choose(country, 1);
        Spinner state = activity.findViewById(R.id.sp_state);
        waitUntil("states", () -> state.getAdapter().getCount() > 1);
        choose(state, 1);
        Spinner city = activity.findViewById(R.id.sp_city);
        waitUntil("cities", () -> city.getAdapter().getCount() > 1);
        assertEquals("Pune", city.getAdapter().getItem(1).toString());
        choose(city, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void registeredStudentLogsInAfterwards() {
        RegistrationActivity activity = fill("meera@example.com", "meera123", "meera123");
        activity.findViewById(R.id.signup).performClick();
        waitUntil("success", () -> "Profile Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("meera@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("meera123");
        login.findViewById(R.id.login).performClick();
        waitUntil("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", Global.StudentID);
        assertEquals("{\"id\":\"3\",\"name\":\"Meera Joshi\",\"email\":\"meera@example.com\",\"password\":\"meera123\","
                        + "\"mobileno\":\"9988776655\",\"course\":\"1\",\"batch\":\"\",\"countryid\":\"1\",\"stateid\":\"1\","
                        + "\"cityid\":\"1\",\"gender\":\"1\",\"gcmid\":\"\",\"countrycode\":\"91\",\"mobilenocountryid\":\"1\","
                        + "\"instituteid\":\"\",\"phoneno\":\"9988776655\",\"enable\":\"1\"",
                server.row("students", "id", "3").toString().replaceAll(",\"registrationdate\".*", ""));
    }

    @Test
    public void emailAlreadyStoredShowsTheServerMessage() {
        RegistrationActivity activity = fill("asha@example.com", "meera123", "meera123");
        activity.findViewById(R.id.signup).performClick();
        waitUntil("toast", () -> "Email already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void passwordsThatDifferAreRefusedWithoutRequest() {
        RegistrationActivity activity = fill("meera@example.com", "meera123", "meera124");
        activity.findViewById(R.id.signup).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Confirm Password does not match the password.", ShadowToast.getTextOfLatestToast());
        assertFalse(server.calls().contains("registration.php"));
    }

    @Test
    public void anotherCourseOrCountryDropsTheBatchStateAndCityChosenBefore() {
        RegistrationActivity activity = fill("meera@example.com", "meera123", "meera123");
        tap(activity.findViewById(R.id.txt_batch));
        Dialog batches = dialogWith(R.id.dlg_spbatch);
        tap(shownRow(batches.findViewById(R.id.dlg_spbatch), 0).findViewById(R.id.chkBox_rowLayout));
        batches.findViewById(R.id.dlg_batch_lst_ok).performClick();
        assertEquals("Morning 2026", ((TextView) activity.findViewById(R.id.txt_batch)).getText().toString());

        activity.findViewById(R.id.textView1).performClick();
        Dialog courses = dialogWith(R.id.dlg_spcourse);
        tap(shownRow(courses.findViewById(R.id.dlg_spcourse), 1).findViewById(R.id.chkBox_rowLayout));
        courses.findViewById(R.id.dlg_cource_lst_ok).performClick();
        assertEquals("Select Batch", ((TextView) activity.findViewById(R.id.txt_batch)).getText().toString());

        Spinner state = activity.findViewById(R.id.sp_state);
        choose(activity.findViewById(R.id.sp_country), 2);
        waitUntil("Nepal's states", () -> state.getAdapter().getCount() == 2);
        activity.findViewById(R.id.signup).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Select State", ShadowToast.getTextOfLatestToast());

        choose(state, 1);
        Spinner city = activity.findViewById(R.id.sp_city);
        waitUntil("Bagmati's cities", () -> city.getAdapter().getCount() == 2);
        activity.findViewById(R.id.signup).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Select City", ShadowToast.getTextOfLatestToast());
        choose(city, 1);
        activity.findViewById(R.id.signup).performClick();
        waitUntil("success", () -> "Profile Created Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\"course\":\"2\",\"batch\":\"\",\"countryid\":\"2\",\"stateid\":\"3\",\"cityid\":\"4\"",
                server.row("students", "id", "3").toString().replaceAll(".*(\"course\".*\"cityid\":\"\\d\").*", "$1"));
    }
}
