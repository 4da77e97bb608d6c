package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.TestListTest.shown;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import lecho.lib.hellocharts.view.ColumnChartView;
import sylarix.master.fragments.FragmentReportDetails;
import sylarix.master.fragments.FragmentReportQuestionAnswer;
import sylarix.master.fragments.FragmentReportTestAnalysis;
import sylarix.master.fragments.FragmentReportTimeInSubject;
import sylarix.master.fragments.ReportCertificateFragment;
import sylarix.master.fragments.ReportFragment;
import sylarix.master.json.MissTestReportDetail;
import sylarix.master.json.ReportQuestionAnswersDetail;

public class ReportTest extends AppTest {

    static final String MOCK_1 = "Physics and Mathematics Mock 1";

    // Asha: 4 + 4 + 0 (wrong, no negative marks) + 4 and two left = 12 of 26; Ravi: all right = 26
    static void twoStudentsTakeMock1() {
        server.submit("1", "1", "[{\"id\":\"1\",\"answer\":\"2\",\"takentime\":\"30\"},{\"id\":\"2\",\"answer\":\"1,3\",\"takentime\":\"40\"},"
                + "{\"id\":\"3\",\"answer\":\"2\",\"takentime\":\"10\"},{\"id\":\"4\",\"answer\":\"5\",\"takentime\":\"20\"}]");
        server.submit("2", "1", "[{\"id\":\"1\",\"answer\":\"2\"},{\"id\":\"2\",\"answer\":\"3,1\"},{\"id\":\"3\",\"answer\":\"1\"},"
                + "{\"id\":\"4\",\"answer\":\"5\"},{\"id\":\"5\",\"answer\":\"2-1,1-2\"},{\"id\":\"6\",\"answer\":\"1-1,1-2,2-3\"}]");
    }

    static ReportFragment openAnalytics(MainActivity main) {
        main.findViewById(R.id.analytics).performClick();
        waitUntil("the reports", () -> shown(main) instanceof ReportFragment
                && ((ListView) main.findViewById(R.id.list)).getAdapter().getCount() > 0);
        return (ReportFragment) shown(main);
    }

    /** The "View" button of the completed test's row, then the report menu of that test. */
    static void openReports(MainActivity main, String testname) {
        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = shownRow(list, i);
            if (((TextView) row.findViewById(R.id.testname)).getText().toString().equals(testname)) {
                tap(row.findViewById(R.id.btn_viewReports));
            }
        }
        waitUntil("the report menu", () -> shown(main) instanceof FragmentReportDetails);
    }

    @Test
    public void analysisShowsTheStudentsMarksAndRankAmongAllWhoTookTheTest() {
        twoStudentsTakeMock1();
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        openReports(main, MOCK_1);
        main.findViewById(R.id.txtTestAnalysis).performClick();
        waitUntil("the analysis", () -> shown(main) instanceof FragmentReportTestAnalysis
                && "2".equals(((TextView) main.findViewById(R.id.tvtotalStudents)).getText().toString()));
        assertEquals("12", ((TextView) main.findViewById(R.id.tvMarkSecured)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvRank)).getText().toString());
        assertEquals("26", ((TextView) main.findViewById(R.id.tvtotalMark)).getText().toString());
        assertEquals("3/12", ((TextView) main.findViewById(R.id.tvCorrectQuestion_rightarks)).getText().toString());
        assertEquals("46.15%", ((TextView) main.findViewById(R.id.tvPerrcentage)).getText().toString());

        // another report from the picker in the toolbar: a column per subject
        choose(main.reportType, 2);
        waitUntil("time in each subject", () -> shown(main) instanceof FragmentReportTimeInSubject
                && ((ColumnChartView) shown(main).getView().findViewById(R.id.stackchart)).getColumnChartData().getColumns().size() == 2);
        assertEquals(2, ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void questionsAndAnswersListEachQuestionOnceWhenTheMatrixKeysComeLast() {
        twoStudentsTakeMock1();
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        openReports(main, MOCK_1);
        server.hold("testanswermatrix.php");
        main.findViewById(R.id.txt_questionsanswers).performClick();
        waitUntil("the answers", () -> shown(main) instanceof FragmentReportQuestionAnswer
                && ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter().getCount() > 0);
        server.release();
        waitUntil("the matrix keys", () -> !ShadowDialog.getLatestDialog().isShowing());
        ListView list = shown(main).getView().findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("1-2,2-1", ((ReportQuestionAnswersDetail) list.getAdapter().getItem(4)).answer);
    }

    @Test
    public void searchWithoutAMatchShowsAnEmptyList() {
        twoStudentsTakeMock1();
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        ListView list = main.findViewById(R.id.list);
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("Chemistry", true);
        waitUntil("the search's answer", () -> server.calls().lastIndexOf("testcompletereport.php") > server.calls().indexOf("testcompletereport.php"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // a frame lays the list out
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void certificateIsTheServersFileSignedForTheBucketOfTheProfile() {
        server.submit("1", "2", "[{\"id\":\"7\",\"answer\":\"3\"}]");
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        openReports(main, "Algebra Practice");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);   // the download ends before the test goes on
        main.findViewById(R.id.txt_certificate).performClick();
        waitUntil("the signed address", () -> !ShadowLog.getLogsForTag("certificate_url").isEmpty());
        String url = ShadowLog.getLogsForTag("certificate_url").get(0).msg;
        assertTrue(url, url.matches("https://sylarix-media\\.s3[.\\w-]*\\.amazonaws\\.com/sylarix/certificate/certificate-2-1\\.pdf\\?.*X-Amz-Signature=.*"));
        assertTrue(shown(main) instanceof ReportCertificateFragment); // the download can't reach S3 here; the screen stays
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) ((ViewGroup) main.findViewById(R.id.pdfview)).getChildAt(0)).getText().toString()); // with no page
    }

    @Test
    public void missedTestIsListedAmongTheMissed() {
        server.submit("1", "2", "[]");
        MainActivity main = logIn("asha@example.com", "secret1");
        openAnalytics(main);
        choose(main.findViewById(R.id.spiLanguage), 1);
        ListView missed = main.findViewById(R.id.list2);
        waitUntil("the missed tests", () -> missed.getAdapter().getCount() > 0);
        assertEquals(1, missed.getAdapter().getCount());
        assertEquals("Weekly Test (closed)", ((MissTestReportDetail) missed.getAdapter().getItem(0)).testname);
    }
}
