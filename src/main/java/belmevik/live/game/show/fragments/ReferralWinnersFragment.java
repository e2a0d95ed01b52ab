/*
 * Shows a paged list of referral winners inside WinnersActivity. onCreateView finds the views and
 * requests page 1. loadPage checks the session and, while hasMore is true, posts the user id, auth
 * token and page number through ApiRequestTask, with this fragment as the callback. onRequestStart
 * and onRequestComplete toggle the progress bar. onRequestComplete then parses the reply, appends
 * winners, and either builds the adapter on the first non-empty result or notifies it on later
 * ones. The adapter's load-more listener calls loadPage(pageNumber) again, so pageNumber, hasMore
 * and winners carry state from one request to the next.
 */
package belmevik.live.game.show.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import core.ApiCallback;
import core.ApiRequestTask;
import core.OnLoadMoreListener;
import core.ReferralWinnersAdapter;
import core.SessionHelper;
import core.WinnerData;
import core.WinnersActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.customs.CustomFontQuestrialRegular;
import belmevik.live.game.show.net.Urldisplay;
import belmevik.live.game.show.utils.CustomLLManager;
import belmevik.live.game.show.utils.Singleton;

public class ReferralWinnersFragment extends Fragment implements ApiCallback {
    /**
     * Host activity, set in onCreateView; it stays null if no activity is attached or the cast
     * throws, and the null checks below depend on that.
     */
    private WinnersActivity activity;
    private LinearLayout noWinnersLayout;

    private RecyclerView recyclerView;
    private ReferralWinnersAdapter adapter;

    /**
     * Every winner parsed so far across all pages, in arrival order; its emptiness decides whether
     * the failure paths show the no-winners layout.
     */
    private List<WinnerData> winners = new ArrayList<>();

    /**
     * Cleared once a 200 reply carries an empty WINNERS_LIST; after that loadPage sends no more
     * requests.
     */
    private boolean hasMore = true;

    private CustomFontQuestrialRegular topWinnerText;

    private ProgressBar progressBar;

    /**
     * Last WINNERS_COUNT from the server, kept so setMenuVisibility can write it again when this
     * page is shown.
     */
    private String winnersCount = "";

    /**
     * Page to request next: starts at 1, rises by one on each 200 reply and returns to 1 when a
     * page comes back empty.
     */
    int pageNumber;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            if (getActivity() != null) {
                activity = (WinnersActivity) getActivity();
            }
        } catch (Exception e) {
        }
        View rootView = inflater.inflate(R.layout.fragment_referral_winners, container,
                false);
        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_refferal);

            noWinnersLayout = (LinearLayout) rootView.findViewById(R.id.llNowinnersToday);
            topWinnerText = (CustomFontQuestrialRegular) rootView.findViewById(R.id.ref_winner_top);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progresswinners);
        } catch (Exception e) {
        }
        // Each new view restarts at page 1, but hasMore and winners keep whatever values this
        // fragment instance already holds.
        pageNumber = 1;
        loadPage(pageNumber);
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Refreshes the activity's shared count view, which WinnersFragment also writes, when this
        // page turns menu-visible while resumed.
        if (menuVisible && isResumed()) {
            if (activity != null) {
                activity.winnersCountView.setText(winnersCount);
            }
        }
    }

    final void loadPage(int current_page) {


        try {
            // A failed session is handed to the session helper, and no request is sent.
            if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                SessionHelper.onSessionFailed(activity);
                return;
            }

            // The refresh call is made before AUTH_TOKEN is read below.
            if (SessionHelper.needsRefresh()) {

                SessionHelper.refresh(activity);
            }


            // The hasMore guard drops calls once an empty page has been seen. Any exception, such
            // as a null activity at execute, is swallowed and no request is sent.
            if (hasMore) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("USER_ID", SessionHelper.getUserId() + "");

                jsonObject.put("AUTH_TOKEN", SessionHelper.getAuthToken());

                jsonObject.put("GAME_TIME_STAMP", Singleton.emptyValue);

                jsonObject.put("PAGE_ID", current_page);

                new ApiRequestTask(this)
                        .execute(jsonObject, Urldisplay.referralWinnersUrl, activity
                                .getApplicationContext());
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onRequestStart() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }
    }



    @Override
    public final void onRequestComplete(String response) {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // A null reply, the text Internal server error, a non-200 STATUS_CODE and a parse
            // error all count as failure. Each failure path shows the no-winners layout only when
            // nothing has loaded yet, so earlier pages stay on screen.
            if (response != null && !response.equalsIgnoreCase("Internal server error")) {

                JSONObject jsonObject = new JSONObject(response);

                String status_code = jsonObject.optString("STATUS_CODE");


                if (status_code.equals("200")) {


                    pageNumber++;

                    // GAME_WINNERS is read as a string and parsed again. A missing key gives an
                    // empty string, the parse throws, and the catch below handles it.
                    String result = jsonObject.optString("GAME_WINNERS");

                    JSONObject jsonObjectData = new JSONObject(result);


                    winnersCount = jsonObjectData.optString("WINNERS_COUNT");
                    JSONArray jsonArray =
                            new JSONArray(jsonObjectData.optString("WINNERS_LIST"));


                    // Example: pages 1 and 2 bring 10 winners each, leaving pageNumber at 3. Page
                    // 3 is empty, so hasMore turns false and pageNumber drops to 1, and later
                    // load-more calls send nothing.
                    if (jsonArray.length() == 0) {


                        hasMore = false;
                        pageNumber = 1;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        WinnerData refferaeEarningsData = new WinnerData();

                        refferaeEarningsData.name = object.optString("NAME");
                        refferaeEarningsData.image = object.optString("IMAGE");
                        refferaeEarningsData.amount = object.optString("AMOUNT");
                        refferaeEarningsData.time = object.optString("TIME");
                        refferaeEarningsData.city = object.optString("CITY");

                        winners.add(refferaeEarningsData);

                    }

                } else {

                    if (winners.isEmpty()) {


                        noWinnersLayout.setVisibility(View.VISIBLE);
                        topWinnerText.setVisibility(View.GONE);

                    }
                    return;

                }
            } else {

                if (winners.isEmpty()) {

                    noWinnersLayout.setVisibility(View.VISIBLE);

                    topWinnerText.setVisibility(View.GONE);

                }
                return;
            }
        } catch (Exception e) {

            try {

                if (winners.isEmpty()) {
                    noWinnersLayout.setVisibility(View.VISIBLE);
                    topWinnerText.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
            }
            return;
        }


      try {

            if (activity!=null){
                // Index 1 is this fragment's pager page. The count view is shared, so it is only
                // overwritten while this page is current.
                if (activity.viewPager.getCurrentItem() == 1) {
                    activity.winnersCountView.setText(winnersCount);
                }
            }

            if (winners.size() > 0) {


                // First non-empty result: replace the no-winners layout with the header text, set
                // up the list and attach a listener that requests whatever page pageNumber holds
                // when it fires.
                if (adapter == null) {

                    noWinnersLayout.setVisibility(View.GONE);
                    topWinnerText.setVisibility(View.VISIBLE);

                    recyclerView.setLayoutManager(new CustomLLManager(activity));


                    adapter = new ReferralWinnersAdapter(winners, activity, recyclerView);
                    adapter.loadMoreListener = new OnLoadMoreListener() {
                        @Override
                        public final void onLoadMore() {


                            loadPage(pageNumber);

                        }
                    };
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } else {

                    adapter.notifyDataSetChanged();

                    // Later pages were already appended to winners; the loading flag is reset
                    // after the notify, now that the requested page has arrived.
                    adapter.loading = false;
                }


            } else {

                // Reached on a 200 reply that leaves winners empty, for example an empty first
                // page.
                noWinnersLayout.setVisibility(View.VISIBLE);

                topWinnerText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }
}
