/*
 * Fills the news screen from the launching Intent's extras and decides once, at creation, whether
 * to offer a link to the attached file. The click handler chooses its target from the type
 * captured then. It compares ignoring case, so "PDF" and "pdf" open the same viewer.
 */
package bridarel.radhaswamidinod.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.animation;
import bridarel.radhaswamidinod.utils.Tags;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Shows one news item: headline, image and content. When the item has a file, a link opens it:
 * type "video" in VideoPlayActivity, "pdf" in PDFActivity, anything else in the browser.
 */
public class NewsViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_view);
        // The launching Intent must carry extras holding the heading and content under their Tags
        // keys.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_news_heading)).setText(bundle.getString(Tags.NEWS_HEADING));
        ((TextView) findViewById(R.id.tv_news_content)).setText(bundle.getString(Tags.NEWS_CONTENT));
        String image = bundle.getString(Tags.NEWS_IMAGE);
        ImageView imageView = (ImageView) findViewById(R.id.iv_news);
        // A null or empty image address hides the view completely, so no blank gap is left.
        if (TextUtils.isEmpty(image)) {
            imageView.setVisibility(View.GONE);
        } else {
            Util.setImage(this, image, imageView);
        }
        final String file = bundle.getString(Tags.NEWS_VIDEO);
        // The "" default lets the equalsIgnoreCase checks run when no type was sent; a missing
        // type then falls through to the browser case.
        final String type = bundle.getString(Tags.NEWS_TYPE, "");
        View link = findViewById(R.id.btn_open_file);
        // With no file the link is hidden, and the return skips attaching a listener.
        if (TextUtils.isEmpty(file)) {
            link.setVisibility(View.GONE);
            return;
        }
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (type.equalsIgnoreCase("video")) {
                    intent = new Intent(NewsViewActivity.this, VideoPlayActivity.class).putExtra("VIDEO_URL", file);
                } else if (type.equalsIgnoreCase("pdf")) {
                    intent = new Intent(NewsViewActivity.this, PDFActivity.class).putExtra(Tags.PDF_URL, file);
                } else {
                    // Any other type, for example an empty string or "doc", is handed to whatever
                    // app handles the parsed URI.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file));
                }
                startActivity(intent);
                animation.anim_next(NewsViewActivity.this);
            }
        });
    }
}
