/*
 * Downloads a PDF on a background AsyncTask, then renders it one page at a time with PdfRenderer
 * into a bitmap as wide as the screen. After every render the page index is kept in the page field
 * and also saved under bookName, so the next open resumes there. The renderer is set only in
 * onPostExecute and is closed in onDestroy; showPage needs it to be set.
 */
package bridarel.radhaswamidinod.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.utils.SharedPreference;
import bridarel.radhaswamidinod.utils.Tags;

/**
 * Downloads the PDF at "pdf_url" into the cache and shows it one page at a time, reopening each
 * document at the page last read.
 */
public class PDFActivity extends BaseActivity implements View.OnClickListener {

    private ImageView pageImageView;
    private TextView pageTextView;
    private Button previousButton, nextButton;
    private ProgressBar progressBar;
    /**
     * Null until the download succeeds; this activity owns it and closes it in onDestroy.
     */
    private PdfRenderer renderer;
    /** Names the cached file and the preferences file that keeps its page. */
    private String bookName;
    /**
     * Zero-based index of the page shown; the previous and next buttons step from it.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        pageImageView = (ImageView) findViewById(R.id.iv_pdf_page);
        pageTextView = (TextView) findViewById(R.id.tv_page);
        previousButton = (Button) findViewById(R.id.btn_previous);
        nextButton = (Button) findViewById(R.id.btn_next);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString(Tags.PDF_URL);
        // Patrikas and books keep separate pages even when their files share a name.
        bookName = (bundle.getBoolean("TYPEOFCALL") ? "patrika_" : "book_") + Uri.parse(url).getLastPathSegment();
        new DownloadPdf().execute(url);
    }

    /**
     * Draws page index at the screen's width and stores it as the page last read.
     */
    private void showPage(int index) {
        // Expects an open renderer and an index from 0 to pageCount - 1, or openPage throws. The
        // buttons are enabled only for steps that stay in that range.
        page = index;
        PdfRenderer.Page pdfPage = renderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps the page's aspect ratio using integer maths. A 612 by 792 page on a
        // 1080-pixel-wide screen gives 1080 * 792 / 612 = 1397 rows.
        Bitmap bitmap = Bitmap.createBitmap(width, width * pdfPage.getHeight() / pdfPage.getWidth(), Bitmap.Config.ARGB_8888);
        // Page content can be transparent, so the bitmap is filled with white before rendering.
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next openPage call.
        pdfPage.close();
        pageImageView.setImageBitmap(bitmap);
        // Shown one-based: index 0 of a 12-page file reads "1 / 12".
        pageTextView.setText((index + 1) + " / " + renderer.getPageCount());
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < renderer.getPageCount() - 1);
        SharedPreference.setBookPageNumber(this, bookName, index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                showPage(page - 1);
                break;
            case R.id.btn_next:
                showPage(page + 1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }

    /**
     * Copies the PDF into the cache directory and opens it; null when either step fails.
     */
    private class DownloadPdf extends AsyncTask<String, Void, PdfRenderer> {
        @Override
        protected PdfRenderer doInBackground(String... urls) {
            // The file with this name is overwritten each time the screen opens, so the document
            // is downloaded again on every open.
            File file = new File(getCacheDir(), bookName);
            // Any failure while downloading or opening ends in null, which onPostExecute reports
            // as no network.
            try {
                // try-with-resources closes both streams before the renderer opens the file, so
                // the whole copy is on disk by then.
                try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(PdfRenderer result) {
            progressBar.setVisibility(View.GONE);
            if (isFinishing()) {
                // The screen closed during the download; nothing will close the document later.
                if (result != null) {
                    result.close();
                }
            } else if (result == null) {
                Toast.makeText(PDFActivity.this, getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                finish();
            } else {
                renderer = result;
                // The saved page is clamped to the last page, because the file may now have fewer
                // pages. For example, a saved 20 in a 15-page file shows index 14.
                showPage(Math.min(SharedPreference.getBookPageNumber(PDFActivity.this, bookName), renderer.getPageCount() - 1));
            }
        }
    }
}
