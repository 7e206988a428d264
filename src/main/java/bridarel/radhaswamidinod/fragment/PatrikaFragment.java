/*
 * Shows patrika books in a two-column grid, loaded page by page. The first request at offset 0
 * shows the progress bar and, on success, builds the adapter over patrikaModelArrayList with an
 * endless-scroll listener. Each later request uses the current list size as its offset, appends
 * its page to that same list and refreshes the adapter. Server errors appear in an alert, and
 * other failures are dropped without a message.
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

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.PatrikaBookAdapter;
import bridarel.radhaswamidinod.model.PatrikaBookModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.PatrikaApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;
import bridarel.radhaswamidinod.utils.Util;

public class PatrikaFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private PatrikaBookAdapter adapter;
    private ArrayList<PatrikaBookModel> patrikaModelArrayList;
    private ArrayList<PatrikaBookModel> tempraryArray = new ArrayList<>();

    private ProgressBar progressBar;

    /**
     * The system recreates fragments through a public no-argument constructor.
     */
    public PatrikaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_patrika, container, false);
        initViews(view);
        // progressBar must be set before callApi runs, because callApi makes it visible.
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.headerColor),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        // Offset 0 marks the first load, which creates the adapter.
        callApi(0, true);
        return view;
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_patrika);
    }

    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns, built with the application context from Util.
        GridLayoutManager layoutManager = new GridLayoutManager(Util.getApplicationContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new PatrikaBookAdapter(getActivity(), patrikaModelArrayList, true);
        mRecyclerView.setAdapter(adapter);
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The next offset equals the items already loaded, for example 20 after two pages
                // of 10.
                callApi(patrikaModelArrayList.size(), false);
            }
        };
        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * showProgress is true only for the first load; pages fetched while scrolling show no bar.
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        if (showProgress)
            progressBar.setVisibility(View.VISIBLE);
        final PatrikaApicall patrikaApicall = new PatrikaApicall(getActivity(), sOffset);
        HttpRequestHandler.getInstance(getActivity()).executeRequest(patrikaApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress)
                    progressBar.setVisibility(View.GONE);

                if (exception == null) {
                    if (patrikaApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), patrikaApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                            // Offset 0 replaces the list and builds the adapter; later offsets
                            // append to the list and notify the adapter.
                            if (sOffset == 0) {
                                patrikaModelArrayList = patrikaApicall.getValues();
                                if (patrikaModelArrayList != null) {
                                    setAdapter();
                                }
                            } else {
                                tempraryArray = patrikaApicall.getValues();
                                patrikaModelArrayList.addAll(tempraryArray);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }, false);
    }

}
