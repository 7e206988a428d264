/*
 * Turns a "user_models_update_action" broadcast into a call to a listener's onUpdate. onReceive
 * calls the listener without a null check, so a registered instance must be built with the
 * listener-taking constructor.
 */
package bridarel.radhaswamidinod.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserModelsUpdateReceiver extends BroadcastReceiver
{

    public static final String ACTION_USER_MODELS_UPDATE = "user_models_update_action";
    private UserModelsUpdateListener modelUpdateListener;

    public UserModelsUpdateReceiver()
    {
    }

    public UserModelsUpdateReceiver(UserModelsUpdateListener listener)
    {
        modelUpdateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        modelUpdateListener.onUpdate();
    }

    public interface UserModelsUpdateListener
    {
        void onUpdate();
    }
}
