package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.TestListTest.chooseLanguages;
import static sylarix.master.TestListTest.openInstructions;
import static sylarix.master.TestListTest.openTests;
import static sylarix.master.TestListTest.shown;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sylarix.master.fragments.OnlineTestFragment;
import sylarix.master.fragments.TestFeedbackFragment;
import sylarix.master.fragments.TestFragment;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;

public class TakeTestTest extends AppTest {

    /** From the test list to the first question of a test, in English. */
    static MainActivity startTest(String testname) {
        MainActivity main = logIn("asha@example.com", "secret1");
        openInstructions(main, openTests(main), testname);
        return begin(main);
    }

    /** From the instructions to the first question, in English. */
    static MainActivity begin(MainActivity main) {
        chooseLanguages(main, 0);
        tap(main.findViewById(R.id.cbagreement));
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("the first question", () -> shown(main) instanceof OnlineTestFragment
                && ((TextView) main.findViewById(R.id.tvquestionno)).getText().toString().startsWith("Question 1 of"));
        return main;
    }

    static void choose(MainActivity main, int... options) {
        ListView list = main.findViewById(R.id.optionslist);
        for (int option : options) tapRow(list, option);
    }

    static void match(MainActivity main, String... pairs) {
        TableLayout matrix = main.findViewById(R.id.matrixtable);
        waitUntil("the matrix", () -> matrix.getChildCount() > 1);
        for (String pair : pairs) ((CheckBox) matrix.findViewWithTag(pair)).performClick();
    }

    static void next(MainActivity main) {
        main.findViewById(R.id.btnext).performClick();
    }

    static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void takenTestIsGradedAndItsFeedbackStored() {
        MainActivity main = startTest("Physics and Mathematics Mock 1");
        choose(main, 0);                 // single choice: wrong (-1)
        next(main);
        choose(main, 0, 2);              // multiple choice: right (+4)
        next(main);
        choose(main, 0);                 // true/false: right (+2)
        next(main);                      // fill in the blank: left (0)
        next(main);
        match(main, "1-2", "2-1");       // matrix: right (+6)
        next(main);
        match(main, "1-1", "1-2");       // matrix with several matches: one missing, wrong (-2)
        main.finish.performClick();
        assertEquals("Answered: 5\nNot answered: 1\nMarked for review: 0",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitUntil("the result", () -> "Test submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                .startsWith("Marks: 9 / 26\nPercentage: 34.62%\nKeep practising"));
        JsonObject attempt = server.row("attempts", "studentid", "1", "testid", "1");
        assertEquals("completed", attempt.get("status").getAsString());
        assertEquals("[{\"id\":\"1\",\"answer\":\"1\"},{\"id\":\"2\",\"answer\":\"1,3\"},{\"id\":\"3\",\"answer\":\"1\"},"
                        + "{\"id\":\"4\",\"answer\":\"\"},{\"id\":\"5\",\"answer\":\"1-2,2-1\"},{\"id\":\"6\",\"answer\":\"1-1,1-2\"}]",
                attempt.get("answers").toString().replaceAll(",\"takentime\":\"\\d+\"", ""));

        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the feedback screen", () -> shown(main) instanceof TestFeedbackFragment);
        assertEquals(View.GONE, main.finish.getVisibility());
        main.findViewById(R.id.btsubmit).performClick();
        assertEquals("All field are require", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.QLlevel).performClick();
        main.findViewById(R.id.DDlevel).performClick();
        main.findViewById(R.id.TLlevel).performClick();
        ((EditText) main.findViewById(R.id.etcomment)).setText("Clear questions");
        main.findViewById(R.id.btsubmit).performClick();
        waitUntil("the test list", () -> shown(main) instanceof TestFragment);
        JsonObject feedback = server.row("testfeedbacks", "testid", "1");
        assertEquals("1/0/1/Clear questions", feedback.get("questionlike").getAsString() + "/" + feedback.get("difficultylike").getAsString()
                + "/" + feedback.get("technicallike").getAsString() + "/" + feedback.get("comment").getAsString());
    }

    @Test
    public void pausedTestResumesWithItsAnswers() {
        MainActivity main = startTest("Physics and Mathematics Mock 1");
        choose(main, 1);
        next(main);
        choose(main, 0, 2);
        main.findViewById(R.id.btreview).performClick();
        next(main);
        next(main);                      // paused at the first matrix question
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(135));
        main.findViewById(R.id.btpause).performClick();
        waitUntil("the test list", () -> shown(main) instanceof TestFragment && "Test paused".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = main.findViewById(R.id.list);
        waitUntil("the list", () -> list.getAdapter().getCount() > 0);
        assertEquals("Incomplete Exam", ((TextView) list.getAdapter().getView(TestListTest.position(list, "Physics and Mathematics Mock 1"),
                null, list).findViewById(R.id.teststatus)).getText().toString());

        openInstructions(main, list, "Physics and Mathematics Mock 1");
        chooseLanguages(main, 0);
        tap(main.findViewById(R.id.cbagreement));
        int[] matrix = {0, 0};           // requests for the matrix's columns: asked, answered
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (!request.getUrl().equals(Constant.MATRIX_OPTION_URL)) return;
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) matrix[0]++;
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) matrix[1]++;
        });
        main.findViewById(R.id.btstatetest).performClick();
        waitUntil("the question it was paused at", () -> shown(main) instanceof OnlineTestFragment
                && "Question 5 of 6".equals(((TextView) main.findViewById(R.id.tvquestionno)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // a frame: the subject spinner's first selection
        waitUntil("the matrix, each time it was asked for", () -> matrix[1] > 0 && matrix[1] == matrix[0]);
        assertEquals(3, ((TableLayout) main.findViewById(R.id.matrixtable)).getChildCount());   // one grid: the header and two rows
        for (int i = 0; i < 3; i++) main.findViewById(R.id.btprevious).performClick();
        ListView options = main.findViewById(R.id.optionslist);
        assertTrue(options.isItemChecked(0) && !options.isItemChecked(1) && options.isItemChecked(2));
        main.findViewById(R.id.btprevious).performClick();
        assertEquals(1, options.getCheckedItemPosition());
        main.findViewById(R.id.btreviewlist).performClick();
        assertEquals(1, ((android.widget.GridView) main.findViewById(R.id.gridquestions)).getAdapter().getCount());

        // the time taken counts from the test's whole duration: 2:15 before the pause and 1:20 after it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(80));
        main.finish.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the result", () -> "Test submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        String taken = server.row("attempts", "studentid", "1", "testid", "1").get("timetaken").getAsString();
        assertTrue(taken, taken.matches("00:03:3[56]"));
    }

    @Test
    public void pausedAnswersKeepTheirTextAndATestWhoseQuestionsOrAnswersCannotComeIsNotStarted() {
        MainActivity main = startTest("Physics and Mathematics Mock 1");
        choose(main, 1);
        for (int i = 0; i < 3; i++) next(main);  // the fill-in-the-blank question
        ((EditText) main.findViewById(R.id.etanswer)).setText("x+y & z");
        main.findViewById(R.id.btpause).performClick();
        waitUntil("the test list", () -> shown(main) instanceof TestFragment && "Test paused".equals(ShadowToast.getTextOfLatestToast()));
        String answers = server.row("attempts", "studentid", "1", "testid", "1").get("answers").toString();
        assertTrue(answers, answers.contains("{\"id\":\"4\",\"answer\":\"x+y & z\""));

        // without its saved answers (then its questions) it is not started afresh, and the answers stay stored
        for (String endpoint : new String[]{"getpausetest.php", "getquestions.php"}) {
            ListView list = main.findViewById(R.id.list);
            waitUntil("the list", () -> list.getAdapter().getCount() > 0);
            openInstructions(main, list, "Physics and Mathematics Mock 1");
            server.fail(endpoint);
            chooseLanguages(main, 0);
            tap(main.findViewById(R.id.cbagreement));
            ShadowToast.reset();
            main.findViewById(R.id.btstatetest).performClick();
            waitUntil("back at the list", () -> Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()) && shown(main) instanceof TestFragment);
            assertEquals(View.GONE, main.finish.getVisibility());
        }
        assertEquals(answers, server.row("attempts", "studentid", "1", "testid", "1").get("answers").toString());
    }

    // on a device a spinner's selection reaches its listener only at the next layout
    @Test
    public void markedQuestionOfAnotherSubjectIsShownWithAllSubjectsAndAnswersStayWithTheirQuestions() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            MainActivity main = startTest("Physics and Mathematics Mock 1");
            Spinner subjects = main.findViewById(R.id.spsubject);
            choose(main, 1);                         // question 1 answered, then Mathematics chosen
            choose(subjects, 2);
            waitUntil("Mathematics", () -> "Question 1 of 3".equals(((TextView) main.findViewById(R.id.tvquestionno)).getText().toString()));
            tap(main.findViewById(R.id.btreview));   // question 4 marked
            tap(main.findViewById(R.id.btpalette));  // Mathematics' palette: question 4's number as its mark shows it
            GridView palette = main.findViewById(R.id.gridquestions);
            assertEquals(main.getResources().getColor(R.color.white), ((TextView) shownRow(palette, 0).findViewById(R.id.btquestionnumber)).getCurrentTextColor());
            tapRow(palette, 1);
            choose(subjects, 1);                     // Physics
            tap(main.findViewById(R.id.btreviewlist));
            tapRow((GridView) main.findViewById(R.id.gridquestions), 0);
            assertEquals("Question 4 of 6", ((TextView) main.findViewById(R.id.tvquestionno)).getText().toString());
            assertEquals(0, subjects.getSelectedItemPosition());
            tap(main.findViewById(R.id.btpalette));
            tapRow((GridView) main.findViewById(R.id.gridquestions), 0);
            assertEquals(1, ((ListView) main.findViewById(R.id.optionslist)).getCheckedItemPosition());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void practiceTestIsSubmittedWhenTheTimeRunsOutAndViewAnalyticsOpensItsReport() {
        MainActivity main = logIn("asha@example.com", "secret1");
        ListView list = openTests(main);
        tapRow(list, TestListTest.position(list, "Algebra Practice"));
        AlertDialog key = (AlertDialog) dialogWith(R.id.edittext1);
        ((EditText) key.findViewById(R.id.edittext1)).setText("alg123");
        key.findViewById(R.id.dialog_button).performClick();
        waitUntil("the instructions", () -> shown(main) instanceof sylarix.master.fragments.TestInstructionFragment);
        begin(main);
        choose(main, 2);                 // 7 × 8 = 56: right (+2)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(11));
        waitUntil("the result", () -> "Test submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Marks: 2 / 6"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the feedback screen", () -> shown(main) instanceof TestFeedbackFragment);

        main.findViewById(R.id.QDlevel).performClick();
        main.findViewById(R.id.DLlevel).performClick();
        main.findViewById(R.id.TDlevel).performClick();
        main.findViewById(R.id.btviewanalytics).performClick();
        waitUntil("the test's reports", () -> shown(main) instanceof sylarix.master.fragments.FragmentReportDetails);
        assertEquals("Analytics ( Algebra Practice ) ", main.getTitle().toString());
    }
}
