package sylarix.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sylarix.master.TestListTest.shown;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import sylarix.master.fragments.DocumentFragment;
import sylarix.master.fragments.StudyMaterialFragment;
import sylarix.master.fragments.VideoFragment;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.Subjects;
import sylarix.master.json.VideoDetail;
import sylarix.master.utils.Global;

public class StudyMaterialTest extends AppTest {

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.list);
    }

    /** A finger drawn from the right of the view to beyond its left edge. */
    static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, at[0] + view.getWidth() * (1 - i * 0.5f) - 1, y, 0));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void documentsOfTheSubjectsOpenFromTheServersBytes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.row("documents", "id", "2").addProperty("filelocation", "missing.html"); // not among the server's files
        MainActivity main = logIn("asha@example.com", "secret1");
        main.findViewById(R.id.study).performClick();
        waitUntil("the documents", () -> shown(main) instanceof StudyMaterialFragment && page(main, DocumentFragment.class) != null
                && list(page(main, DocumentFragment.class)).getAdapter() != null
                && list(page(main, DocumentFragment.class)).getAdapter().getCount() == 2);
        DocumentFragment documents = page(main, DocumentFragment.class);
        Spinner subjects = documents.getView().findViewById(R.id.spsubject);
        assertEquals("Subject - All", ((Subjects) subjects.getAdapter().getItem(0)).name);
        assertEquals("Mathematics", ((Subjects) subjects.getAdapter().getItem(2)).name);
        ListView list = list(documents);
        assertEquals("Kinematics notes", ((DocumentDetail) list.getAdapter().getItem(0)).name);

        tap(shownRow(list, 0).findViewById(R.id.tvViewDoc));
        File stored = new File(Global.SDCARD_DOCUMENT_LOCATION, "kinematics.pdf");
        waitUntil("the PDF viewer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDFViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(stored.getPath(), viewer.getStringExtra("filepathlocal"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/document/kinematics.pdf")), Files.readAllBytes(stored.toPath()));

        choose(subjects, 2);
        waitUntil("the subject's documents", () -> list.getAdapter().getCount() == 1
                && "Algebra formulas".equals(((DocumentDetail) list.getAdapter().getItem(0)).name));
        View download = shownRow(list, 0).findViewById(R.id.documentsimage);   // not to be downloaded: neither its image nor its word
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(0, ((ViewGroup) download.getParent()).getChildAt(1).getWidth());
        tap(shownRow(list, 0).findViewById(R.id.tvViewDoc));
        waitUntil("the download's failure", () -> "Server returned HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void videosPlayInTheirPlayer() {
        MainActivity main = logIn("asha@example.com", "secret1");
        main.findViewById(R.id.study).performClick();
        waitUntil("the pages", () -> shown(main) instanceof StudyMaterialFragment && shown(main).getView() != null);
        swipeLeft(shown(main).getView().findViewById(R.id.viewpagerchild)); // Robolectric's TabHost shows no tabs to tap
        waitUntil("the videos", () -> page(main, VideoFragment.class) != null
                && list(page(main, VideoFragment.class)).getAdapter() != null
                && list(page(main, VideoFragment.class)).getAdapter().getCount() > 0);
        ListView list = list(page(main, VideoFragment.class));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Projectile motion", ((VideoDetail) list.getAdapter().getItem(0)).name);

        tap(shownRow(list, 0).findViewById(R.id.tvView));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.base() + "uploaded/video/projectile.mp4", player.getStringExtra("filepath"));
        tap(shownRow(list, 0).findViewById(R.id.videoscontent));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("videoDesc").contains("Projectiles explained"));
    }
}
