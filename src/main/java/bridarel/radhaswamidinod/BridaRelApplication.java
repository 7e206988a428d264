/*
 * Application subclass whose onCreate only runs the framework's default setup.
 */
package bridarel.radhaswamidinod;

import android.app.Application;

public class BridaRelApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();


    }
}
