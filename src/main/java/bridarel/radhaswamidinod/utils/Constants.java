/*
 * Holds app-wide static values: server base addresses, request flags, a default page size, a
 * device token placeholder and a set of string keys. Several fields are public and not final, so
 * any class can reassign them at runtime, and every reader in the same process then sees the new
 * value.
 */
package bridarel.radhaswamidinod.utils;

public class Constants {

    public static String BASE_URL_IMAGE = "https://dev.appserver.example/Meditation/UploadServices";
    public static String BASE_URL = "https://api.appserver.example/rssd/services";
    public static String YOUTUBE_BASE_URL = "https://www.googleapis.com/youtube/v3/";
    public static final boolean encode= false;
    public static String decode= "2";
    public static String deviceType= "1";
    /**
     * start_stop and lastPosition are mutable process-wide state; they reset to true and 0
     * whenever the process restarts.
     */
    public static boolean start_stop=true;
    public static int lastPosition = 0;

    public static  final int PAGE_LIMIT_DEFAULT = 10;

    public static String Device_Token_Value = "device";

    //service
    public static final String COPA_ERROR = "com.controlj.copame.backend.COPAService.COPA_ERROR";
    /**
     * These final keys share one dotted prefix and differ only in their last segment.
     */
    public static final String COPA_MESSAGE = "com.controlj.copame.backend.COPAService.COPA_MSG";
    public static final String COPA_RESULT = "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED";
    public static final String COPA_MUSIC_CURRENT_TIME = "com.controlj.copame.backend.COPAService.COPA_MUSIC_CURRENT_TIME";
    public static final String COPA_MUSIC_COMPLETE = "com.controlj.copame.backend.COPAService.COPA_MUSIC_COMPLETE";
    public static final String COPA_UPDATE_UI= "com.controlj.copame.backend.COPAService.COPA_UPDATE_UI";
}
