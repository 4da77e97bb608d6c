package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.ReportTest.openAnalytics;
import static sylarix.master.ReportTest.openReports;
import static sylarix.master.TestListTest.shown;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import sylarix.master.fragments.BookMarkDetailFragment;
import sylarix.master.fragments.FragmentSolutionNew;

public class SolutionTest extends AppTest {

    @Test
    public void solutionShowsTheWrongAnswerBesideTheCorrectOneAndItsBookmarkIsListed() {
        ReportTest.twoStudentsTakeMock1();
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        openReports(main, ReportTest.MOCK_1);
        tap(main.findViewById(R.id.txt_solution));
        waitUntil("the first solution", () -> shown(main) instanceof FragmentSolutionNew
                && ((TextView) main.findViewById(R.id.tvStatus)).getText().length() > 0);
        tap(main.findViewById(R.id.linear_forward));
        waitUntil("the second question", () -> sequence(main).startsWith("Que.No :2"));
        tap(main.findViewById(R.id.linear_forward));
        waitUntil("the third question", () -> sequence(main).startsWith("Que.No :3"));
        tap(main.findViewById(R.id.linear_backword));
        waitUntil("the second question again", () -> sequence(main).startsWith("Que.No :2"));
        tap(main.findViewById(R.id.linear_bookmark));
        waitUntil("the first bookmark", () -> server.row("bookmarks", "studentid", "1", "questionid", "2") != null);

        // the question grid, then its third cell
        tap(main.findViewById(R.id.frg_solutionCorrect_queLsBgLl));
        tapRow((GridView) main.findViewById(R.id.frg_solution_grid), 2);
        waitUntil("the third question", () -> sequence(main).startsWith("Que.No :3"));

        // true/false answered "False" where the key is "True"
        assertEquals("Incorrect", ((TextView) main.findViewById(R.id.tvStatus)).getText().toString());
        int green = main.getResources().getColor(R.color.green), gray = main.getResources().getColor(R.color.graysky);
        assertEquals(green, shadowOf((WebView) main.findViewById(R.id.tvOption1)).getBackgroundColor());
        assertEquals(gray, shadowOf((WebView) main.findViewById(R.id.tvOption2)).getBackgroundColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageincorrect2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imageincorrect1).getVisibility());

        tap(main.findViewById(R.id.linear_review));
        WebView explanation = (WebView) dialogWith(R.id.tvexplanation).findViewById(R.id.tvexplanation);
        waitUntil("the explanation", () -> shadowOf(explanation).getLastLoadDataWithBaseURL().data.contains("g \u2248 9.8"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(main.findViewById(R.id.linear_bookmark));
        waitUntil("the second bookmark", () -> server.row("bookmarks", "studentid", "1", "questionid", "3") != null);

        // removing the first of two bookmarks leaves the other; forward does nothing before they come
        server.hold("bookmarkquestion.php");
        main.displayView(6);
        waitUntil("the bookmark languages", () -> shown(main) instanceof BookMarkDetailFragment && shown(main).getView().findViewById(R.id.linear_forward).isShown());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // a frame lays it out
        tap(shown(main).getView().findViewById(R.id.linear_forward));
        server.release();
        waitUntil("the bookmarked question", () -> shown(main) instanceof BookMarkDetailFragment
                && "Test : Physics and Mathematics Mock 1".equals(((TextView) shown(main).getView().findViewById(R.id.tvtestname)).getText().toString()));
        View bookmarks = shown(main).getView();
        assertEquals("Correct", ((TextView) bookmarks.findViewById(R.id.tvStatus)).getText().toString());
        tap(bookmarks.findViewById(R.id.linear_bookmark));
        waitUntil("the other bookmark", () -> "Incorrect".equals(((TextView) bookmarks.findViewById(R.id.tvStatus)).getText().toString()));
        assertNotNull(server.row("bookmarks", "studentid", "1", "questionid", "3"));
        tap(bookmarks.findViewById(R.id.linear_bookmark));
        waitUntil("no bookmark left", () -> bookmarks.findViewById(R.id.datanotavailable).isShown());
        assertEquals("No bookmarks", ((TextView) bookmarks.findViewById(R.id.datanotavailable)).getText().toString());
        assertFalse(bookmarks.findViewById(R.id.tvStatus).isShown());
        assertNull(server.row("bookmarks", "studentid", "1"));
    }

    private static String sequence(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString();
    }
}
