/*
 * Reads and writes small app settings through static getter and setter pairs backed by
 * SharedPreferences. Most values live in the preferences file named "Device_token". Song position,
 * song title and language live in "App_File", and book page numbers live in a file whose name the
 * caller supplies. Each setter commits synchronously, and each getter returns a fixed default when
 * the key was never written.
 */
package bridarel.radhaswamidinod.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.IOException;

import bridarel.radhaswamidinod.model.GetAboutModel;

public class SharedPreference {
    /**
     * Name of the second preferences file, holding song and language values apart from the
     * "Device_token" file.
     */
    private static final String SHARED_PREF_NAME = "App_File";
    private static final String FIRST_SERVICE = "first_service";


    /**
     * Used both as a preferences file name and as the key for the token inside that file.
     */
    private static final String DEVICE_TOKEN = "Device_token";
    private static final String LANGUAGE = "language";
    private static final String USER_ID = "user_id";
    private static final String GPS = "gps";
    private static final String SIGN_IN="sign_in";
    private static final String PAGE_NO="page_number";
    private static final String FLAG="flag";
    private static final String FLAG_VERSION="flag_version";
    private static final  String SongsPos="song_id";
    private static final  String SongsTitle="song_title";
    private static final String TIME_STAMP="time_stamp";
    private  static final String CURRENT_CONTEXT="current_context";
    private static final String FLAG_VIDEO ="flag_video";

    /**
     * commit() writes to disk before returning and blocks the calling thread; its boolean result
     * is ignored.
     */
    public static void setDeviceToken(Context context,String token){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putString(DEVICE_TOKEN,token);
        edit.commit();
    }
    /**
     * Returns "" when no token has been stored.
     */
    public static String getDeviceToken(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getString(DEVICE_TOKEN,"");
    }

    /**
     * Shares the "Device_token" file with the token, so clearing that file also clears this flag.
     */
    public static void setGPSStatus(Context context,boolean status){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putBoolean(GPS,status);
        edit.commit();
    }
    public static boolean getGPSStatus(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getBoolean(GPS,false);
    }

    /**
     * Stored as an int; getFirstService returns 0 until a value is set.
     */
    public static void setFirstService(Context context,int status){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putInt(FIRST_SERVICE,status);
        edit.commit();
    }
    public static int getFirstService(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getInt(FIRST_SERVICE,0);
    }



    /**
     * Writes to "App_File", not the token file, so these song values survive if the token file is
     * cleared.
     */
    public static void setSongsPosition(Context context,int  songsPos){
        SharedPreferences sPreferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Editor editor=sPreferences.edit();
        editor.putInt(SongsPos,songsPos);
        editor.commit();
    }


    public static int getSongsPosition(Context context){
        SharedPreferences sPreferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sPreferences.getInt(SongsPos,0);
    }

    public static  void setSongsTitile(Context context,String  sonsTitle){
        SharedPreferences sPreferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Editor editor=sPreferences.edit();
        editor.putString(SongsTitle,sonsTitle);
        editor.commit();
    }


    /**
     * Returns "" when no title has been saved.
     */
    public static String getSongsTitile(Context context){
        SharedPreferences sPreferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return sPreferences.getString(SongsTitle,"");
    }

    /**
     * Saves the selected spinner index; getLanguageSpinner returns 0, the first entry, by default.
     */
    public static void setLanguageSpinner(Context context, int language){
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putInt(LANGUAGE,language);
        edit.commit();
    }
    public static int getLanguageSpinner(Context context){
        SharedPreferences preferences=context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

        return preferences.getInt(LANGUAGE,0);
    }

    public static void setUserId(Context context,String userId){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putString(USER_ID,userId);
        edit.commit();
    }
    /**
     * Reads the key written by setUserId and returns "" if none exists.
     */
    public static String getUsetId(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getString(USER_ID,"");
    }

    /**
     * Stores the model as a string produced by ObjectSerializer under the key "about_model". If
     * serialization throws IOException, the put is skipped but commit still runs, so any earlier
     * saved model stays in place.
     */
    public static void  setGetAboutModel(Context context,GetAboutModel model){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit=preferences.edit();
        try {
            edit.putString("about_model", ObjectSerializer.serialize(model));
        } catch (IOException e) {

        }
        edit.commit();
    }
    /**
     * On IOException or ClassNotFoundException during decoding, a new empty GetAboutModel is
     * returned instead of propagating the error.
     */
    public static GetAboutModel getAboutModel(Context context){
        GetAboutModel model;
        SharedPreferences sharedPreferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        try
        {
            model = (GetAboutModel) ObjectSerializer.deserialize(sharedPreferences.getString("about_model", ""));
        }
        catch (IOException e)
        {
            model = new GetAboutModel();
        }
        catch (ClassNotFoundException e){
            model = new GetAboutModel();
        }

        return model;
    }

    /**
     * The sign-in state is kept as a string, not a boolean, and getIsSignIn returns "" when unset.
     */
    public static void setIsSignIn(Context context,String token){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putString(SIGN_IN,token);
        edit.commit();
    }
    public static String getIsSignIn(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getString(SIGN_IN,"");
    }
    /**
     * getcheckFlag returns false until this has been called.
     */
    public static void setCheckFlag(Context context,boolean check){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putBoolean(FLAG,check);
        edit.commit();
    }
    public static boolean getcheckFlag(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getBoolean(FLAG,false);
    }
    public static void setTimeStamp(Context context,String check){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putString(TIME_STAMP,check);
        edit.commit();
    }
    /**
     * The default is "0" rather than "", unlike the other string getters here.
     */
    public static String getTimeStamp(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getString(TIME_STAMP,"0");
    }
    /**
     * getCheckFlagForVideoPlay returns false until this has been called.
     */
    public static void setCheckFlagForVideoPlay(Context context,boolean check){
       SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
       Editor edit=preferences.edit();
        edit.putBoolean(FLAG_VIDEO, check);
        edit.commit();
    }
    public static boolean getCheckFlagForVideoPlay(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getBoolean(FLAG_VIDEO, false);

    }
    /**
     * getCheckFlagForVersion returns false until this has been called.
     */
    public static void setCheckFlagForVersion(Context context,boolean check){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putBoolean(FLAG_VERSION,check);
        edit.commit();
    }
    public static boolean getCheckFlagForVersion(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        return preferences.getBoolean(FLAG_VERSION,false);
    }
    /**
     * Saves only the text from String.valueOf(context), which is its toString(); the Context
     * object itself is not kept.
     */
    public static void setCurrentContext(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);
        Editor edit=preferences.edit();
        edit.putString(CURRENT_CONTEXT,String.valueOf(context));
        edit.commit();
    }
    public static String getCurrentContext(Context context){
        SharedPreferences preferences=context.getSharedPreferences(DEVICE_TOKEN, Context.MODE_PRIVATE);

        // When nothing was stored, the default is the four-letter string "null", not a null
        // reference, so callers must compare text.
        return preferences.getString(CURRENT_CONTEXT,"null");
    }
    /**
     * The caller's string names a whole preferences file, each holding one PAGE_NO key. After
     * setBookPageNumber(ctx, "a", 12), getBookPageNumber(ctx, "a") returns 12, while any other
     * name returns 0.
     */
    public static void setBookPageNumber(Context context,String BOOK_PATRIKA_PAGE_NO,int pageNumber){
        SharedPreferences preference=context.getSharedPreferences(BOOK_PATRIKA_PAGE_NO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=preference.edit();
        edit.putInt(PAGE_NO,pageNumber);
        edit.commit();
    }
    public static int getBookPageNumber(Context context,String BOOK_PATRIKA_PAGE_NO){
        SharedPreferences preference=context.getSharedPreferences(BOOK_PATRIKA_PAGE_NO, Context.MODE_PRIVATE);

       return preference.getInt(PAGE_NO, 0);
    }

}
