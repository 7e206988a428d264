/*
 * Loads photos with one API call and shows them in a two-column grid through new_photo_adapter.
 * The adapter is fed three parallel lists: image, title and the value from getLanguage, kept as
 * title_hi. Each item's values are also put in a per-item map, which is appended to data and
 * passed to photoModel.setArrayList. Before the adapter is built, removeDuplicateTitles drops
 * later entries whose title repeats an earlier one and keeps the three lists aligned by index. No
 * scroll listener is attached, and callApi is only called here with offset 0.
 */
package bridarel.radhaswamidinod.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.model.PhotosModel;
import bridarel.radhaswamidinod.model.photoModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.PhotoApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.SharedPreference;

public class PhotosFragment extends Fragment {
    private ArrayList<PhotosModel> photosModelArrayList;
    private RecyclerView recyclerView;
    private new_photo_adapter adapter;
    private ProgressBar progressBar;
    /**
     * Language choice from SharedPreference, passed to the adapter.
     */
    int language;
    String unique_title;
    /**
     * A fresh map is built for each photo.
     */
    HashMap<String, String> hashMap ;
    ArrayList<String> filter_image ;
    /**
     * One map per photo, duplicates included, because deduplication only changes the three lists.
     */
    ArrayList<HashMap<String, String>> data;
    /**
     * title, title_hi and image are parallel: index i in each belongs to the same photo.
     */
    ArrayList<String> title;
    ArrayList<String> title_hi;
    ArrayList<String> image;
    Set<String> title_english;
    Set<String> title_hindi; private ArrayList<PhotosModel> tempraryArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photos, container, false);
        findViews(view);
        initViews();
        language = SharedPreference.getLanguageSpinner(getActivity());
        // The lists are created anew on each onCreateView, so a recreated view does not keep
        // entries from an earlier load.
        data=new ArrayList<HashMap<String, String>>();
        title = new ArrayList<String>();
        title_hi = new ArrayList<>();
        image = new ArrayList<String>();
        filter_image = new ArrayList<String>();
        title_english = new HashSet<String>();
        title_hindi = new HashSet<String>();



        // progressBar must be set before callApi, which makes it visible.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.headerColor),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        callApi(0, true);
        return view;
    }

    private void initViews() {
        photosModelArrayList = new ArrayList<>();
    }

    private void findViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_photos);
    }



    private void setAdapter() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Gets the lists after removeDuplicateTitles has run.
        adapter = new new_photo_adapter(getActivity(), image,title,title_hi,language);
        recyclerView.setAdapter(adapter);

    }

    /**
     * call api .
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        if (showProgress)
            progressBar.setVisibility(View.VISIBLE);
        final PhotoApicall photoApicall = new PhotoApicall(getActivity(), sOffset);

        HttpRequestHandler.getInstance(getActivity()).executeRequest(photoApicall, new ApiCall.OnApiCallCompleteListener() {


         @Override
         public void onComplete(Exception exception) {
                if (showProgress)
                    progressBar.setVisibility(View.GONE);

                if (exception == null) {
                    if (photoApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), photoApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                        if (sOffset == 0) {
                            photosModelArrayList = photoApicall.getValues();
                           if(photosModelArrayList!=null)
                           {
                               // Fills the parallel lists and the per-photo map in one pass, so
                               // the same index refers to the same photo everywhere.
                               for(int i=0;i<photosModelArrayList.size();i++)
                               {
                                   hashMap=new HashMap<String, String>();
                                   unique_title=photosModelArrayList.get(i).getTitle();
                                   title.add(photosModelArrayList.get(i).getTitle());
                                   title_hi.add(photosModelArrayList.get(i).getLanguage());

                                   // The keys derive from the title. For a title "T" the keys are
                                   // "T", "Thindi" and "Timage".
                                   hashMap.put(unique_title, photosModelArrayList.get(i).getTitle());
                                   hashMap.put(unique_title+"hindi", photosModelArrayList.get(i).getLanguage());
                                   hashMap.put(photosModelArrayList.get(i).getTitle()+"image",photosModelArrayList.get(i).getPhoto());
                                   image.add(photosModelArrayList.get(i).getPhoto());
                                   data.add(hashMap);
                                   // Called with the same data list on every pass, so the final
                                   // call holds all the maps.
                                   photoModel.setArrayList(data);
                               }


                           }
                           // Runs even when the result was null, over the empty lists, and the
                           // adapter is still built.
                           removeDuplicateTitles();
                            setAdapter();
                        } else {
                            tempraryArray = photoApicall.getValues();
                            photosModelArrayList.addAll(tempraryArray);
                            adapter.notifyDataSetChanged();
                        }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        // Any exception raised while checking or showing this alert is ignored.
                        if (exception.toString().contains(getString(R.string.value)) || exception.toString().contains("com.android.volley.NoConnectionError")) {
                            DialogUtil.showAlertWithoutButton(getActivity(), new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }, false);
    }
    /**
     * Scans every pair: for each i, removes each later j whose title equals it from title, image
     * and title_hi. This keeps the lists aligned and keeps the first occurrence. For example,
     * titles [A,B,A,A]: at i=0, index 2 is removed, then index 2 again holds the old index 3,
     * which is also removed, leaving [A,B].
     */
    public void removeDuplicateTitles() {

        for (int i = 0; i < title.size(); i++) {
            for (int j = i + 1; j < title.size(); j++) {

                if (title.get(i).equals(title.get(j))) {
                    title.remove(j);
                    image.remove(j);
                    title_hi.remove(j);

                    // After a removal the next element moves into j, so j is stepped back to check
                    // it again.
                    j--;
                }
            }
        }
    }
}
