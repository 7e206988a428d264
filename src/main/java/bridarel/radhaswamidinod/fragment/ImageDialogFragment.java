/*
 * Shows a single photo full screen in a dialog whose whole view is an ImageView built in code.
 * Callers must set the "PHOTO" argument before showing it, because onCreateView reads it directly.
 */
package bridarel.radhaswamidinod.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bridarel.radhaswamidinod.utils.Util;

/**
 * Full-screen dialog showing the photo passed as "PHOTO"; a tap closes it.
 */
public class ImageDialogFragment extends DialogFragment {

    /**
     * Tag callers can use to add this dialog to the fragment manager and find it there later.
     */
    public static final String TAG = "ImageDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog window is built, so the full-screen theme takes
        // effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        Util.setImage(getActivity(), getArguments().getString("PHOTO"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }
}
