package sylarix.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sylarix.master.TestListTest.shown;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sylarix.master.fragments.FeedbackFragment;
import sylarix.master.fragments.InboxComposeFragment;
import sylarix.master.fragments.InboxFragment;
import sylarix.master.fragments.NewsAndUpdatesFragment;
import sylarix.master.fragments.NewsDetailFragment;
import sylarix.master.json.Inbox;
import sylarix.master.utils.Constant;

public class NewsFeedbackInboxTest extends AppTest {

    @Test
    public void newsListOpensTheNewsText() {
        MainActivity main = logIn("asha@example.com", "secret1");
        main.findViewById(R.id.news).performClick();
        waitUntil("the news", () -> shown(main) instanceof NewsAndUpdatesFragment
                && ((ListView) main.findViewById(R.id.list)).getAdapter().getCount() > 0);
        ListView news = main.findViewById(R.id.list);
        assertEquals(2, news.getAdapter().getCount());

        tapRow(news, 0);
        waitUntil("the news text", () -> shown(main) instanceof NewsDetailFragment);
        android.view.View detail = shown(main).getView();
        assertEquals("Mock test results", ((TextView) detail.findViewById(R.id.tvnewstitle)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvnewsdescription)).getText().toString().contains("The results of the mock test are out"));
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackRefused() {
        MainActivity main = logIn("asha@example.com", "secret1");
        main.findViewById(R.id.share).performClick();
        waitUntil("the feedback form", () -> shown(main) instanceof FeedbackFragment && shown(main).getView() != null);
        main.findViewById(R.id.btsend).performClick();
        assertNotNull(((EditText) main.findViewById(R.id.etsubject)).getError());
        assertTrue(!server.calls().contains("insertfeedback.php"));

        ((EditText) main.findViewById(R.id.etsubject)).setText("Timer");
        ((EditText) main.findViewById(R.id.etcontent)).setText("Please show the time left in red.");
        main.findViewById(R.id.btsend).performClick();
        waitUntil("the answer", () -> "Feedback submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please show the time left in red.", server.row("feedbacks", "studentid", "1", "subject", "Timer").get("description").getAsString());
        assertEquals("", ((EditText) main.findViewById(R.id.etsubject)).getText().toString());

        server.fail("insertfeedback.php");   // not stored: the student is told so
        ((EditText) main.findViewById(R.id.etsubject)).setText("Fonts");
        ((EditText) main.findViewById(R.id.etcontent)).setText("Larger, please.");
        main.findViewById(R.id.btsend).performClick();
        waitUntil("the failure", () -> Constant.Neterror.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageComposedToAnAdminAppearsInTheInbox() {
        MainActivity main = logIn("asha@example.com", "secret1");
        main.findViewById(R.id.inbox).performClick();
        waitUntil("the inbox", () -> shown(main) instanceof InboxFragment
                && ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter() != null);
        ListView inbox = shown(main).getView().findViewById(R.id.list);
        assertEquals(1, inbox.getAdapter().getCount());

        // reply to the admin who wrote
        tap(shownRow(inbox, 0).findViewById(R.id.mailreply));
        waitUntil("the reply form", () -> shown(main) instanceof InboxComposeFragment
                && ((android.widget.Spinner) main.findViewById(R.id.spadmin)).getAdapter() != null);
        assertEquals("Exam Office", ((android.widget.Spinner) main.findViewById(R.id.spadmin)).getSelectedItem());
        ((EditText) main.findViewById(R.id.etsubject)).setText("Re: Welcome");
        ((EditText) main.findViewById(R.id.etmessage)).setText("Thank you!");
        main.findViewById(R.id.btsend).performClick();
        waitUntil("sent", () -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));

        waitUntil("the inbox as it is now", () -> shown(main) instanceof InboxFragment
                && ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter() != null
                && ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter().getCount() == 2);
        Inbox sent = (Inbox) ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter().getItem(0);
        assertEquals("Re: Welcome / Thank you! / Exam Office / 1", sent.subject + " / " + sent.description + " / " + sent.name + " / " + sent.userid);

        // back before the answer to a message: the inbox stays and shows it
        tap(main.findViewById(R.id.btcompose));
        waitUntil("the form", () -> shown(main) instanceof InboxComposeFragment
                && ((android.widget.Spinner) main.findViewById(R.id.spadmin)).getAdapter() != null);
        ((EditText) main.findViewById(R.id.etsubject)).setText("Timetable");
        ((EditText) main.findViewById(R.id.etmessage)).setText("When is the next mock?");
        server.hold("sendmail.php");
        main.findViewById(R.id.btsend).performClick();
        main.onBackPressed();
        server.release();
        waitUntil("the inbox with it", () -> shown(main) instanceof InboxFragment
                && ((ListView) shown(main).getView().findViewById(R.id.list)).getAdapter().getCount() == 3);
    }
}
