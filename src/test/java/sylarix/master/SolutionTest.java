package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.ReportTest.openAnalytics;
import static sylarix.master.ReportTest.openReports;
import static sylarix.master.TestListTest.shown;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import sylarix.master.fragments.BookMarkDetailFragment;
import sylarix.master.fragments.FragmentSolutionNew;

public class SolutionTest extends AppTest {

    @Test
    public void solutionShowsTheWrongAnswerBesideTheCorrectOneAndItsBookmarkIsListed() {
        ReportTest.twoStudentsTakeMock1();
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        openReports(main, ReportTest.MOCK_1);
        main.findViewById(R.id.txt_solution).performClick();
        waitUntil("the first solution", () -> shown(main) instanceof FragmentSolutionNew
                && ((TextView) main.findViewById(R.id.tvStatus)).getText().length() > 0);
        main.findViewById(R.id.linear_forward).performClick();
        main.findViewById(R.id.linear_forward).performClick();
        waitUntil("the third question", () -> ((TextView) main.findViewById(R.id.txtViewQuestionSequence)).getText().toString().startsWith("Que.No :3"));

        // true/false answered "False" where the key is "True"
        assertEquals("Incorrect", ((TextView) main.findViewById(R.id.tvStatus)).getText().toString());
        int green = main.getResources().getColor(R.color.green), gray = main.getResources().getColor(R.color.graysky);
        assertEquals(green, shadowOf((WebView) main.findViewById(R.id.tvOption1)).getBackgroundColor());
        assertEquals(gray, shadowOf((WebView) main.findViewById(R.id.tvOption2)).getBackgroundColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageincorrect2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imageincorrect1).getVisibility());

        main.findViewById(R.id.linear_bookmark).performClick();
        waitUntil("the bookmark", () -> server.row("bookmarks", "studentid", "1", "questionid", "3") != null);

        main.displayView(6);
        waitUntil("the bookmarked question", () -> shown(main) instanceof BookMarkDetailFragment
                && "Test : Physics and Mathematics Mock 1".equals(((TextView) shown(main).getView().findViewById(R.id.tvtestname)).getText().toString()));
        View bookmarks = shown(main).getView();
        assertEquals("Incorrect", ((TextView) bookmarks.findViewById(R.id.tvStatus)).getText().toString());
        bookmarks.findViewById(R.id.linear_bookmark).performClick();
        waitUntil("no bookmark left", () -> bookmarks.findViewById(R.id.datanotavailable).getVisibility() == View.VISIBLE);
        assertNull(server.row("bookmarks", "studentid", "1"));
    }
}
