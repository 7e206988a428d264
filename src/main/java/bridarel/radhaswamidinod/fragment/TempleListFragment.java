/*
 * Loads a list of temples with a single API request and shows it in a RecyclerView on the platform
 * Fragment class. onCreateView finds the RecyclerView and calls callApi. callApi shows a progress
 * dialog, runs TempleApicall through HttpRequestHandler and, on success, replaces the list and
 * builds a fresh adapter. Errors lead to an alert or are absorbed silently.
 */
package bridarel.radhaswamidinod.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.TempleListAdapter;
import bridarel.radhaswamidinod.model.TempleModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.TempleApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;

public class TempleListFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * Starts empty and is replaced by the request result. The RecyclerView has no adapter until a
     * non-null result arrives.
     */
    private ArrayList<TempleModel> templeModelArrayList = new ArrayList<>();
    private ArrayList<TempleModel> tempraryArray = new ArrayList<>();
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locate_us_list, container, false);
        initViews(view);
        callApi(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_locate_us_list);

    }

    /**
     * Builds a new adapter over the current list each time it is called.
     */
    private void setAdapter(){
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        TempleListAdapter adapter = new TempleListAdapter(getActivity(),templeModelArrayList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * showProgress controls only whether the blocking progress dialog is shown. The dialog is
     * created either way.
     */
    private void callApi(final boolean showProgress) {
        final ProgressDialog dialog = DialogUtil.getProgressDialog(getActivity());
        if (showProgress)
            dialog.show();
        final TempleApicall templeApicall = new TempleApicall(getActivity());
        HttpRequestHandler.getInstance(getActivity()).executeRequest(templeApicall, new ApiCall.OnApiCallCompleteListener() {

            @Override
            public void onComplete(Exception e) {
                if (showProgress)
                    DialogUtil.hideProgressDialog(dialog);
                if (e == null) {
                    // An API-level error shows an alert whose action does nothing.
                    if (templeApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), templeApicall.getError(), new Runnable() {

                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        try {
                            templeModelArrayList = templeApicall.getValues();
                            // A null result leaves the screen without an adapter, and any
                            // exception here is absorbed silently.
                            if (!(templeModelArrayList ==null)){
                              setAdapter();
                            }

                        } catch (Exception e1) {

                        }
                    }

                } else {
                    // On a transport failure, the alert without a button appears only when the
                    // message contains the R.string.value text or Volley's NoConnectionError class
                    // name. Any other failure shows nothing.
                    if (e.toString().contains(getString(R.string.value)) || e.toString().contains("com.android.volley.NoConnectionError")) {
                        DialogUtil.showAlertWithoutButton(getActivity(), new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        }, false);
    }
}
