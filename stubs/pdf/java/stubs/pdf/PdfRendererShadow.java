// Stand-in under Robolectric (every run) for android.graphics.pdf.PdfRenderer, which has no Robolectric shadow: reads the page objects and their MediaBox from the document's file; draws nothing.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class PdfRendererShadow {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    /** Width and height in points of each page object, in file order. */
    private final List<int[]> pages = new ArrayList<>();
    private PdfRenderer.Page openPage;
    /** Reads the document's descriptor; closing it releases the file. */
    private InputStream input;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = this.input.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF");
        }
        for (String object : text.split("endobj")) {
            if (PAGE.matcher(object).find()) {
                Matcher box = BOX.matcher(object);
                // A page with MediaBox [0 0 595 842] gets 595 by 842; one without its own MediaBox
                // gets 612 by 792 here, whereas PdfRenderer would use the box inherited from its
                // page tree.
                pages.add(box.find() ? new int[]{(int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                        (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))} : new int[]{612, 792});
            }
        }
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // A bad index throws IllegalStateException in this stub, unlike PdfRenderer, which throws
        // IllegalArgumentException for it.
        if (openPage != null || index < 0 || index >= pages.size()) {
            throw new IllegalStateException("page open or out of range: " + index);
        }
        openPage = Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                new Object[]{realRenderer, index});
        PageShadow page = Shadow.extract(openPage);
        page.renderer = this;
        page.size = pages.get(index);
        return openPage;
    }

    /** Closes the file under the descriptor: ParcelFileDescriptor.close() needs java.io opened to Robolectric on JDK 17. */
    @Implementation
    protected void close() {
        try {
            // A second close does not throw here, unlike PdfRenderer, which throws
            // IllegalStateException once already closed.
            input.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page of the document: its size; rendering leaves the bitmap as it is. */
    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        private PdfRendererShadow renderer;
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
            renderer.openPage = null;
        }
    }
}
