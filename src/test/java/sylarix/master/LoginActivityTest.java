package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

public class LoginActivityTest extends AppTest {

    private LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void loginOpensMainScreenAndRemembersStudent() {
        LoginActivity activity = login("asha@example.com", "secret1");
        waitUntil("MainActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", Global.StudentID);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString(Constant.StudentID, ""));
        // the password is kept as its hash only
        assertEquals(PayuMoneyMainActivity.hashCal("secret1"), activity.getSharedPreferences("mypref", 0).getString("password", null));

        // the next start goes straight to the main screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChangedElsewhereLogsOutWhenTheProfileComesAgain() {
        MainActivity main = logIn("asha@example.com", "secret1");
        server.row("students", "id", "1").addProperty("password", "changed1");
        main.findViewById(R.id.frame_container).post(() -> main.displayView(1));
        waitUntil("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Global.StudentID);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity activity = login("asha@example.com", "wrong");
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", Global.StudentID);
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        LoginActivity activity = login("", "secret1");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotNull(((EditText) activity.findViewById(R.id.email)).getError());
        assertEquals(0, server.calls().size());
    }

    @Test
    public void forgotPasswordAnswersForTheEmail() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("nobody@example.com");
        activity.findViewById(R.id.forgotpassword).performClick();
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This email is not registered", ShadowToast.getTextOfLatestToast());
        assertEquals("[forgetpassword.php]", server.calls().toString());
    }
}
