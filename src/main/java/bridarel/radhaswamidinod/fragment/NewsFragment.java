/*
 * Shows a paged list of news items in a vertical RecyclerView. onCreateView asks for offset 0 with
 * the progress bar visible. That first response builds the adapter over newsModelArrayList and
 * attaches an endless-scroll listener, which asks for the next page at an offset equal to the
 * current list size. Later pages are appended to the same list object the adapter holds, followed
 * by notifyDataSetChanged.
 */
package bridarel.radhaswamidinod.fragment;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;

import bridarel.radhaswamidinod.R;
import bridarel.radhaswamidinod.adapter.NewsAdapter;
import bridarel.radhaswamidinod.model.NewsModel;
import bridarel.radhaswamidinod.network.HttpRequestHandler;
import bridarel.radhaswamidinod.network.api.ApiCall;
import bridarel.radhaswamidinod.network.apicall.NewsApicall;
import bridarel.radhaswamidinod.utils.DialogUtil;
import bridarel.radhaswamidinod.utils.EndlessRecyclerOnScrollListener;

public class NewsFragment extends Fragment {
    /**
     * Shared with NewsAdapter; appending to this list is how later pages reach the screen.
     */
    private ArrayList<NewsModel> newsModelArrayList;
    private RecyclerView mRecyclerView;
    private NewsAdapter mAdapter;
    private ProgressBar progressBar;
    /**
     * Holds only the most recent page before it is appended.
     */
    private ArrayList<NewsModel> tempraryArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the spinner with the header color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.headerColor),
                android.graphics.PorterDuff.Mode.MULTIPLY);

        findViews(view);
        // Offset 0 makes the response replace the list and build the adapter.
        callApi(0, true);
        return view;
    }

    /**
     * Runs only after a successful first page. Each call would attach another scroll listener.
     */
    private void setAdapter() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NewsAdapter(getActivity(), newsModelArrayList);
        mRecyclerView.setAdapter(mAdapter);
        EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The offset is the number of items already loaded, so after 10 items the next
                // request uses 10; current_page is not used.
                callApi(newsModelArrayList.size(), false);
            }
        };
        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_news);
    }

    /**
     * showProgress is true only for the first load, so page requests show no progress bar.
     */
    private void callApi(final int sOffset, final boolean showProgress) {
        if (showProgress)
            progressBar.setVisibility(View.VISIBLE);
        final NewsApicall newsApicall = new NewsApicall(getActivity(), sOffset);
        HttpRequestHandler.getInstance(getActivity()).executeRequest(newsApicall, new ApiCall.OnApiCallCompleteListener() {
            @Override
            public void onComplete(Exception exception) {
                if (showProgress)
                    progressBar.setVisibility(View.GONE);


                if (exception == null) {
                    if (newsApicall.getError() != null) {
                        DialogUtil.showAlertWithAlertMessage(getActivity(), newsApicall.getError(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    } else {
                        try {
                        // Offset 0 means the first load, which replaces the list; any other offset
                        // appends to the list.
                        if (sOffset == 0) {
                            newsModelArrayList = newsApicall.getValues();
                            if (newsModelArrayList != null) {
                                setAdapter();
                            }

                        } else {
                            tempraryArray = newsApicall.getValues();
                            if (tempraryArray != null) {
                                // Appends to the list the adapter already holds; a null page is
                                // skipped.
                                newsModelArrayList.addAll(tempraryArray);
                                mAdapter.notifyDataSetChanged();

                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, false);
    }

    public class BackgroundTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }
}
