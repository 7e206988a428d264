/*
 * Fetches patrika entries once, at offset 0, and turns them into parallel date and image lists for
 * the grid, plus one map per entry. For each entry, extractDate pulls a date from the English
 * title into currentDate and dateList. A map keyed by that date stores the file, image and title,
 * and the list of maps is passed to patrikaModel through its static setter. removeDuplicateDates
 * then drops repeated dates together with the image at the same index, and setAdapter shows what
 * remains.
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
import bridarel.radhaswamidinod.adapter.new_patrika_adapter;
import bridarel.radhaswamidinod.model.PatrikaBookModel;
import bridarel.radhaswamidinod.model.patrikaModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.PatrikaApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.Util;

/**
 * Shows patrika entries in a two-column grid, one tile per distinct date taken from each entry's
 * English title.
 */
public class new_patrikaFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private ProgressBar progressBar;
    private ArrayList<PatrikaBookModel> patrikaModelArrayList;
    Set<String> set;
    /**
     * The last date found by extractDate; the loop in callApi builds its map keys from it.
     */
    String currentDate;
    ArrayList<String> date = null;
    /**
     * One map per entry, in response order; this same list object is passed to
     * patrikaModel.setArrayList.
     */
    ArrayList<HashMap<String, String>> data;
    /**
     * Read by the adapter index for index alongside image.
     */
    ArrayList<String> dateList;
    /**
     * Reassigned for every entry, so each map in data is a separate object.
     */
    HashMap<String, String> hashMap;
    ArrayList<String> image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrika, container, false);
        initViews(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat
                .getColor(getActivity(), R.color.headerColor), PorterDuff.Mode.MULTIPLY);
        // The first and only page request, shown with the progress bar.
        callApi(0, true);
        set = new HashSet<>();
        date = new ArrayList<>();
        data = new ArrayList<>();
        dateList = new ArrayList<>();
        image = new ArrayList<>();

        return view;
    }


    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_patrika);
    }

    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(Util.getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        // dateList and image are passed to the adapter after duplicates have been removed.
        new_patrika_adapter adapter = new new_patrika_adapter(getActivity(), dateList, image, true);
        mRecyclerView.setAdapter(adapter);
    }

    private void callApi(int sOffset, final boolean showProgress) {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        final PatrikaApicall patrikaApicall = new PatrikaApicall(getActivity(), sOffset);
        HttpRequestHandler.getInstance(getActivity()).executeRequest(patrikaApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress) {
                    progressBar.setVisibility(View.GONE);
                }
                if (exception == null) {
                    if (patrikaApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), patrikaApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            // Only offset 0 is handled; for any other offset a successful response
                            // leaves every list unchanged.
                            if (sOffset == 0) {
                                patrikaModelArrayList = patrikaApicall.getValues();
                                if (patrikaModelArrayList != null) {
                                    for (int i = 0; i < patrikaModelArrayList.size(); i++) {
                                        // Sets currentDate to the second space-separated part of
                                        // the English title, e.g. "x 2020" gives "2020", and
                                        // appends it to dateList.
                                        extractDate(patrikaModelArrayList.get(i).getTitle_english());
                                        hashMap = new HashMap<String, String>();
                                        // Keys carry the date as prefix, e.g. "2020file" and
                                        // "2020image"; if extractDate found no second part,
                                        // currentDate keeps the previous entry's value.
                                        hashMap.put(currentDate+"file", patrikaModelArrayList.get(i).getFile());
                                        hashMap.put(currentDate+"image", patrikaModelArrayList.get(i).getImage());
                                        hashMap.put(currentDate, patrikaModelArrayList.get(i).getTitle_english());
                                        // image is filled for every entry, while dateList only gets
                                        // entries whose value has a space, so the two lists can
                                        // differ in length.
                                        image.add(patrikaModelArrayList.get(i).getImage());
                                        data.add(hashMap);
                                        // Called once per entry with the same data list object, so
                                        // after the loop patrikaModel holds the maps for all
                                        // entries.
                                        patrikaModel.setArrayList(data);
                                    }

                                }
                                // Also runs when getValues returned null; the grid then shows
                                // whatever dateList already holds.
                                removeDuplicateDates();
                                setAdapter();

                            }

                        } catch (Exception e) {
                            // An exception thrown in the loop skips removeDuplicateDates and
                            // setAdapter, so no adapter is set.
                            e.printStackTrace();
                        }

                    }
                }
            }
        }, false);
    }

    public void extractDate(String date1) {
        try {
            // A null title throws inside split and is caught below. A title without a space adds
            // nothing; in both cases currentDate and dateList are left unchanged.
            String collect_date[] = date1.split(" ");
            if (collect_date.length > 1) {
                // Only index 1 is taken, so "x 2020 y" still gives "2020".
                currentDate = collect_date[1];
                dateList.add(currentDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // removes repeated dates together with their images
    public void removeDuplicateDates() {

        // Keeps the first occurrence of each date. Removing an element shifts the later ones left,
        // so pol-- makes the loop check the same index again. Example: [a,b,a,a] with po=0 removes
        // index 2 twice, leaving [a,b]; image loses the entries at those same indices.
        for (int po = 0; po < dateList.size(); po++) {
            for (int pol = po + 1; pol < dateList.size(); pol++) {
                if (dateList.get(po).equals(dateList.get(pol))) {
                    dateList.remove(pol);
                    image.remove(pol);
                    pol--;
                }
            }
        }
    }

}
