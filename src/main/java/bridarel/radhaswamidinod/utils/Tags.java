/*
 * Holds string constants used as keys, each field name paired with a short lowercase value.
 */
package bridarel.radhaswamidinod.utils;

public class Tags {

    public static final String MAIN_TAG="main_tag";
    public static final String NEWS_HEADING="news_headind";
    public static final String NEWS_CONTENT="news_content";
    public static final String NEWS_TYPE="news_type";
    public static final String NEWS_IMAGE="news_image";
    public static final String NEWS_VIDEO="news_vidoe";

    public static final String PDF_URL="pdf_url";
}
