package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sylarix.master.adapter.MultiSelectionSpinner;
import sylarix.master.fragments.TestFragment;
import sylarix.master.fragments.TestInstructionFragment;
import sylarix.master.json.ExamTestDetail;

public class TestListTest extends AppTest {

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The Tests tile, once the list has come. */
    static ListView openTests(MainActivity main) {
        main.findViewById(R.id.tests).performClick();
        waitUntil("the test list", () -> shown(main) instanceof TestFragment
                && ((ListView) main.findViewById(R.id.list)).getAdapter().getCount() > 0);
        return main.findViewById(R.id.list);
    }

    /** Taps the test with that name and waits for its instructions. */
    static TestInstructionFragment openInstructions(MainActivity main, ListView list, String testname) {
        tapRow(list, position(list, testname));
        waitUntil("the instructions", () -> shown(main) instanceof TestInstructionFragment
                && ((TextView) main.findViewById(R.id.tvtestname)).getText().length() > 0);
        return (TestInstructionFragment) shown(main);
    }

    static int position(ListView list, String testname) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ExamTestDetail) list.getAdapter().getItem(i)).testname.equals(testname)) return i;
        }
        throw new AssertionError("no test " + testname);
    }

    /** The language dialog, once the test's languages have come. */
    static AlertDialog languageDialog(MainActivity main) {
        MultiSelectionSpinner languages = main.findViewById(R.id.spisortby);
        AlertDialog[] dialog = new AlertDialog[1];
        waitUntil("the languages", () -> {
            languages.performClick();
            dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog[0].getListView().getAdapter().getCount() > 0) return true;
            dialog[0].dismiss();
            return false;
        });
        return dialog[0];
    }

    /** Picks the languages at these positions in the language dialog. */
    static void chooseLanguages(MainActivity main, int... positions) {
        AlertDialog dialog = languageDialog(main);
        for (int position : positions) {
            tapRow(dialog.getListView(), position);
        }
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheStudentsTestsWithTheirState() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView list = openTests(main);

        assertEquals(3, list.getAdapter().getCount()); // the package's test is not bought
        assertEquals("Start Exam", status(list, "Physics and Mathematics Mock 1"));
        assertEquals("Missed Exam", status(list, "Weekly Test (closed)"));
        assertEquals("6", ((ExamTestDetail) list.getAdapter().getItem(position(list, "Physics and Mathematics Mock 1"))).totalquestions);
    }

    private static String status(ListView list, String testname) {
        return ((TextView) list.getAdapter().getView(position(list, testname), null, list).findViewById(R.id.teststatus)).getText().toString();
    }

    @Test
    public void instructionsShowTheTestAndItsLanguages() {
        MainActivity main = logIn("asha@example.com", "secret1");
        openInstructions(main, openTests(main), "Physics and Mathematics Mock 1");

        assertEquals("6", ((TextView) main.findViewById(R.id.tvtotalquestions)).getText().toString());
        assertEquals("26", ((TextView) main.findViewById(R.id.tvtotalmarks)).getText().toString());
        waitUntil("subjects", () -> "Physics, Mathematics".equals(((TextView) main.findViewById(R.id.tvSubject)).getText().toString()));
        android.webkit.WebView instructions = main.findViewById(R.id.online_test_instructionWv);
        waitUntil("the instructions' text", () -> shadowOf(instructions).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(instructions).getLastLoadDataWithBaseURL().data.contains("Each correct answer earns its marks"));
        tap(main.findViewById(R.id.view_more_btn_txt));
        assertEquals("hide", ((TextView) main.findViewById(R.id.view_more_btn_txt)).getText().toString());
        assertEquals(10, ((TextView) main.findViewById(R.id.cbagreement)).getMaxLines());

        AlertDialog dialog = languageDialog(main);
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        assertEquals("Hindi", dialog.getListView().getAdapter().getItem(1).toString());
    }

    @Test
    public void startNeedsALanguageAndTheAgreement() {
        MainActivity main = logIn("asha@example.com", "secret1");
        openInstructions(main, openTests(main), "Physics and Mathematics Mock 1");

        tap(main.findViewById(R.id.cbagreement));
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("refused", () -> "Kindly select any Language to Start Test".equals(ShadowToast.getTextOfLatestToast()));

        chooseLanguages(main, 0);
        tap(main.findViewById(R.id.cbagreement));
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("refused", () -> "Kindly select Instructions to Start Test".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server.calls().contains("testcompletionstatus.php"));

        server.fail("profile.php");   // the start asks for the profile first: its failure is told
        tap(main.findViewById(R.id.cbagreement));
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("refused", () -> sylarix.master.utils.Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completedTestWithNoAttemptLeftIsRefusedAndTheListShown() {
        MainActivity main = logIn("asha@example.com", "secret1");
        openInstructions(main, openTests(main), "Physics and Mathematics Mock 1");
        // meanwhile the student completed both attempts elsewhere
        for (int i = 0; i < 2; i++) server.submit("1", "1", "[]");

        chooseLanguages(main, 0);
        tap(main.findViewById(R.id.cbagreement));
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("refused", () -> "You have already completed this test".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the list", () -> shown(main) instanceof TestFragment);
    }

    @Test
    public void wrongExamKeyIsRefused() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView list = openTests(main);
        tapRow(list, position(list, "Algebra Practice"));
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.edittext1);
        ((EditText) dialog.findViewById(R.id.edittext1)).setText("alg124");
        dialog.findViewById(R.id.dialog_button).performClick();
        assertEquals("please enter correct password", ((TextInputLayout) dialog.findViewById(R.id.pass)).getError().toString());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edittext1)).setText("alg123");
        dialog.findViewById(R.id.dialog_button).performClick();
        waitUntil("the instructions", () -> shown(main) instanceof TestInstructionFragment);
    }

    @Test
    public void disabledStudentIsLoggedOutWhenOpeningATest() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView list = openTests(main);
        server.row("students", "id", "1").addProperty("enable", "0");
        tapRow(list, 0);
        waitUntil("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.calls().contains("logout.php"));
    }
}
