/*
 * Static helpers that set the slide transition for an activity change; call each right after
 * startActivity or finish.
 */
package bridarel.radhaswamidinod;

import android.app.Activity;

public class animation {
    public static void  anim_next(Activity context)
    {
        context.overridePendingTransition(R.anim.enter_from_left,R.anim.exit_to_right);
    }
    public static void anim_back(Activity context)
    {
        context.overridePendingTransition(R.anim.enter_fromright,R.anim.exit_toleft);
    }
}
