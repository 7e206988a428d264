package bridarel.radhaswamidinod.activity;

import android.support.v4.app.Fragment;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.fragment.PhotosFragment;
import bridarel.radhaswamidinod.fragment.VideosFragment;

/**
 * Gallery screen: photo albums, and the channel's video playlists, in the Library's tabs.
 */
public class GalleryActivity extends LibraryActivity {

    @Override
    protected int[] getLabels() {
        // The heading comes first, then the labels for tab 0 and tab 1, in the same order as
        // getTab's positions.
        return new int[]{R.string.gallery, R.string.tab_photos, R.string.tab_videos};
    }

    @Override
    protected Fragment getTab(int position) {
        // Any position other than 0 gives videos, and the pager only ever asks for 0 and 1.
        return position == 0 ? new PhotosFragment() : new VideosFragment();
    }
}
