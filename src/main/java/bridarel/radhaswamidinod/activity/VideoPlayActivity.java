package bridarel.radhaswamidinod.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.utils.SharedPreference;

/**
 * Plays the YouTube video whose id arrives as "VIDEO_URL" on its embed page. The video-play flag
 * is set while this screen is in front.
 */
public class VideoPlayActivity extends BaseActivity {

    private static final String EMBED_URL = "https://www.youtube.com/embed/";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        webView = (WebView) findViewById(R.id.web_view);
        // The embed page's player needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The chrome client is what lets the page's HTML5 player run and go full screen.
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation inside this view instead of handing it to the
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(EMBED_URL + getIntent().getExtras().getString("VIDEO_URL", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // The flag is set here and cleared in onPause, so it is true only while this screen is in
        // front.
        SharedPreference.setCheckFlagForVideoPlay(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        SharedPreference.setCheckFlagForVideoPlay(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the view stops the sound of a video still playing.
        webView.destroy();
    }
}
