/*
 * Pages through photos full screen. onCreate fills the photos list once from the arguments, and
 * the PagerAdapter in onCreateView builds an ImageView for each page from that list. Arguments
 * must be set before the dialog is shown, since both methods read them.
 */
package bridarel.radhaswamidinod.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import bridarel.radhaswamidinod.model.PhotosModel;
import bridarel.radhaswamidinod.model.photoModelArraylist;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Full-screen dialog paging through photos, starting at "POSITION": those of the "photo_list"
 * argument when given, otherwise the list published in photoModelArraylist.
 */
public class ImageDialogFragment3 extends DialogFragment {

    /**
     * Photo addresses only, filled in onCreate before onCreateView reads them.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ArrayList<PhotosModel> photoList = getArguments().getParcelableArrayList("photo_list");
        // With no "photo_list" argument, the shared list's entries are copied in as they stand at
        // this moment.
        if (photoList == null) {
            photos.addAll(photoModelArraylist.getArrayList());
        } else {
            for (PhotosModel photo : photoList) {
                photos.add(photo.getPhoto());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                Util.setImage(getActivity(), photos.get(position), imageView);
                // The pager shows only views its adapter has added to the container, so the view
                // must be added here.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter is attached, so the index refers to real pages.
        viewPager.setCurrentItem(getArguments().getInt("POSITION"));
        return viewPager;
    }
}
