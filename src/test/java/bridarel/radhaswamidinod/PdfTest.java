/*
 * Opens the PDF viewer on files served by the backend and checks paging, the page remembered
 * between openings, and the close after a failed download. setUp derives the files folder from the
 * backend's services URL. open() builds the viewer intent for a file with a patrika-or-book flag,
 * and page() reads the "current / total" label the tests wait on.
 */
package bridarel.radhaswamidinod;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import bridarel.radhaswamidinod.activity.PDFActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class PdfTest {

    private String files;

    @Before
    public void setUp() {
        // For example, a services URL ending in /rssd/services becomes one ending in /files/.
        files = Harness.backend().servicesUrl().replace("/rssd/services", "/files/");
    }

    private ActivityController<PDFActivity> open(String file, boolean patrika) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("pdf_url", files + file).putExtra("TYPEOFCALL", patrika);
        return Robolectric.buildActivity(PDFActivity.class, intent).setup();
    }

    private static String page(PDFActivity pdf) {
        return ((TextView) pdf.findViewById(R.id.tv_page)).getText().toString();
    }

    @Test
    public void downloadsAndPagesThroughAndReopensAtTheRememberedPage() {
        ActivityController<PDFActivity> controller = open("document.pdf", true);
        PDFActivity pdf = controller.get();
        // The label stays empty until the file is downloaded and shown, so a non-empty label marks
        // the end of loading.
        Harness.waitFor(() -> !page(pdf).isEmpty());
        assertEquals("1 / 3", page(pdf));
        // On the first page previous is disabled; on the last page, next is.
        assertFalse(pdf.findViewById(R.id.btn_previous).isEnabled());
        pdf.findViewById(R.id.btn_next).performClick();
        pdf.findViewById(R.id.btn_next).performClick();
        assertEquals("3 / 3", page(pdf));
        assertFalse(pdf.findViewById(R.id.btn_next).isEnabled());
        pdf.findViewById(R.id.btn_previous).performClick();
        assertEquals("2 / 3", page(pdf));
        assertTrue(pdf.findViewById(R.id.btn_next).isEnabled());
        // Taking the activity through destroy lets it keep the page it reached, 2, for the next
        // opening.
        controller.pause().stop().destroy();

        PDFActivity again = open("document.pdf", true).get();
        Harness.waitFor(() -> !page(again).isEmpty());
        assertEquals("2 / 3", page(again));
        // A book of the same file keeps its own page.
        PDFActivity book = open("document.pdf", false).get();
        Harness.waitFor(() -> !page(book).isEmpty());
        // The same file opened as a book starts at 1, because the remembered 2 belongs to the
        // patrika.
        assertEquals("1 / 3", page(book));
    }

    @Test
    public void aFailedDownloadSaysSoAndCloses() {
        PDFActivity pdf = open("missing.pdf", true).get();
        // The missing file fails to download, so the viewer finishes itself and shows the
        // no-network toast.
        Harness.waitFor(pdf::isFinishing);
        assertEquals("नेटवर्क उपलब्ध नहीं है", ShadowToast.getTextOfLatestToast());
    }
}
