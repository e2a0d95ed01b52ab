/*
 * Shows game winners inside WinnersActivity: the first three in fixed top slots with pictures, and
 * the rest in a paged RecyclerView. onCreateView finds the views, sets up the analytics tracker
 * and requests page 1. loadPage posts the session data and page number through ApiRequestTask,
 * which reports back to onRequestStart and onRequestComplete. onRequestComplete appends each
 * parsed winner to winners and fills the top slots. Once three winners exist, it moves the rest
 * into an adapter whose load-more listener calls loadPage again. winners, topShown, topAdapter,
 * hasMore and pageNumber carry state between replies.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import core.ApiCallback;
import core.ApiRequestTask;
import core.AppContext;
import core.ImageLoader;
import core.ImageRequestBuilder;
import core.ImageTransformation;
import core.OnLoadMoreListener;
import core.SessionHelper;
import core.WinnerData;
import core.WinnersActivity;
import core.WinnersAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import belmevik.live.game.show.R;
import belmevik.live.game.show.net.Urldisplay;
import belmevik.live.game.show.utils.CustomLLManager;
import belmevik.live.game.show.utils.Singleton;

public class WinnersFragment extends Fragment implements ApiCallback {
    private Tracker tracker;
    /**
     * Top-slot containers; the second and third slot containers are made visible only when those
     * slots are filled.
     */
    private LinearLayout noWinnersLayout, topWinnersLayout, secondWinnerLayout, thirdWinnerLayout;
    /**
     * Host activity; it stays null when no activity is attached or the cast throws, and the null
     * checks and catches below rely on that.
     */
    private WinnersActivity activity;
    private RecyclerView recyclerView;
    /**
     * Null until three winners have arrived. Once set, each later reply only notifies it and never
     * touches the top slots again.
     */
    private WinnersAdapter topAdapter;


    /**
     * Holds all parsed winners until the top three are split off. After that it is a subList view
     * over the remaining ones, and later adds go through that view into the same backing
     * ArrayList.
     */
    private List<WinnerData> winners = new ArrayList<>();

    /**
     * hasMore stops paging after an empty page. topShown records that the top slots were filled
     * from a one- or two-winner result, so a repeat that does not reach three returns early.
     */
    private boolean hasMore = true, topShown = false;


    private TextView firstWinnerName, firstWinnerCity, firstWinnerTime, firstWinnerAmount;


    private ImageView firstWinnerImage;


    private TextView secondWinnerName, secondWinnerCity, secondWinnerTime, secondWinnerAmount;

    private ImageView secondWinnerImage;

    private TextView thirdWinnerName, thirdWinnerCity, thirdWinnerTime, thirdWinnerAmount;

    private ProgressBar progressBar;

    private ImageView thirdWinnerImage;

    /**
     * Last WINNERS_COUNT received, written to the shared count view again by setMenuVisibility.
     */
    private String winnersCount = "";

    /**
     * Page to request next: 1 on view creation, plus one per 200 reply, and back to 1 after an
     * empty page.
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
        View rootView = inflater.inflate(R.layout.fragment_winners, container,
                false);
        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

            noWinnersLayout = (LinearLayout) rootView.findViewById(R.id.llNowinnersToday);
            topWinnersLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_winners);
            firstWinnerName = (TextView) rootView.findViewById(R.id.tvOne);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progresswinners);
            firstWinnerCity = (TextView) rootView.findViewById(R.id.tvCityone);

            firstWinnerTime = (TextView) rootView.findViewById(R.id.tvSecCountone);

            secondWinnerTime = (TextView) rootView.findViewById(R.id.tvSecCountTwo);

            thirdWinnerTime = (TextView) rootView.findViewById(R.id.tvSecCountThree);

            firstWinnerAmount = (TextView) rootView.findViewById(R.id.tvoneamount);

            firstWinnerImage = (ImageView) rootView.findViewById(R.id.ivOne);


            secondWinnerName = (TextView) rootView.findViewById(R.id.tvTwo);
            secondWinnerCity = (TextView) rootView.findViewById(R.id.tvCitytwo);
            secondWinnerAmount = (TextView) rootView.findViewById(R.id.tvtwoamount);

            secondWinnerImage = (ImageView) rootView.findViewById(R.id.ivtwo);
            thirdWinnerName = (TextView) rootView.findViewById(R.id.tvthree);
            thirdWinnerCity = (TextView) rootView.findViewById(R.id.tvCitythree);
            thirdWinnerAmount = (TextView) rootView.findViewById(R.id.tvthreeamount);

            thirdWinnerImage = (ImageView) rootView.findViewById(R.id.ivthree);

            secondWinnerLayout = (LinearLayout) rootView.findViewById(R.id.lvtwo);
            thirdWinnerLayout = (LinearLayout) rootView.findViewById(R.id.lvthree);

            // Comes last in the block, so a null activity or a failed cast only skips the tracker
            // setup; every view lookup above has already run.
            AppContext application = (AppContext) activity.getApplication();
            tracker = application.getTracker();
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        } catch (Exception e) {
        }
        pageNumber = 1;
        loadPage(pageNumber);
        return rootView;
    }


    final void loadPage(int current_page) {


        try {
            // The session is handled the same way as in the referral list: a failed session stops
            // here, and a stale one is refreshed before AUTH_TOKEN is read.
            if (SessionHelper.getStatus().equalsIgnoreCase("fail")) {
                SessionHelper.onSessionFailed(activity);
                return;
            }

            if (SessionHelper.needsRefresh()) {

                SessionHelper.refresh(activity);
            }


            // No request is sent once an empty page has ended paging. Exceptions, such as a null
            // activity at execute, are swallowed, so nothing goes out.
            if (hasMore) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("USER_ID", SessionHelper.getUserId() + "");

                jsonObject.put("AUTH_TOKEN", SessionHelper.getAuthToken());

                jsonObject.put("GAME_TIME_STAMP", Singleton.emptyValue);

                jsonObject.put("PAGE_ID", current_page);

                new ApiRequestTask(this)
                        .execute(jsonObject, Urldisplay.winnersUrl, activity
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

            // The bar is hidden on every reply, including the failure paths below.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Failures are a null reply, the text Internal server error, a non-200 STATUS_CODE or
            // a parse error. Each shows the no-winners layout only if winners is empty. After the
            // split, winners holds only the rows below the top three, so this checks just those.
            if (response != null && !response.equalsIgnoreCase("Internal server error")) {
                JSONObject jsonObject = new JSONObject(response);

                String status_code = jsonObject.optString("STATUS_CODE");


                if (status_code.equals("200")) {

                    pageNumber++;
                    // GAME_WINNERS is parsed again from its string form. A missing key yields an
                    // empty string and a JSONException, which the outer catch handles.
                    String result = jsonObject.optString("GAME_WINNERS");

                    JSONObject jsonObjectData = new JSONObject(result);


                    winnersCount = jsonObjectData.optString("WINNERS_COUNT");
                    JSONArray jsonArray =
                            new JSONArray(jsonObjectData.optString("WINNERS_LIST"));


                    // Example: page 1 brings 5 winners and pageNumber becomes 2. If page 2 is
                    // empty, hasMore turns false and pageNumber returns to 1, so no later page is
                    // requested.
                    if (jsonArray.length() == 0) {


                        hasMore = false;
                        pageNumber = 1;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        // A bad entry is skipped by itself, and the other winners on the page are
                        // still added.
                        try {

                            JSONObject object = jsonArray.getJSONObject(i);
                            WinnerData gameWinnersData = new WinnerData();


                            gameWinnersData.name = object.optString("NAME");
                            gameWinnersData.image = object.optString("IMAGE");
                            gameWinnersData.amount = object.optString("AMOUNT");

                            gameWinnersData.time = object.optString("TIME");
                            gameWinnersData.city = object.optString("CITY");

                            winners.add(gameWinnersData);
                        } catch (Exception ignored) {

                        }
                    }

                } else {

                    if (winners.isEmpty()) {


                        noWinnersLayout.setVisibility(View.VISIBLE);

                        topWinnersLayout.setVisibility(View.GONE);

                    }
                    return;

                }
            } else {

                if (winners.isEmpty()) {

                    noWinnersLayout.setVisibility(View.VISIBLE);

                    topWinnersLayout.setVisibility(View.GONE);

                }
                return;
            }
        } catch (Exception e) {

            try {

                if (winners.isEmpty()) {
                    noWinnersLayout.setVisibility(View.VISIBLE);
                    topWinnersLayout.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {

            }
            return;
        }


        try {
            if (activity != null) {
                // Index 0 is this fragment's pager page; the shared count view is written only
                // while it is current.
                if (activity.viewPager.getCurrentItem() == 0) {
                    activity.winnersCountView.setText(winnersCount);
                }
            }

            // The size after appending picks the display path: three or more fill all three slots
            // and start the list, two fill the first two slots, and one fills only the first.
            if (winners != null && winners.size() > 0) {


                noWinnersLayout.setVisibility(View.GONE);
                topWinnersLayout.setVisibility(View.VISIBLE);
                // This branch runs while three or more winners are held or topAdapter is set. It
                // also runs when earlier pages brought only one or two winners and a later page
                // raises the total to three. In that case all three top slots are filled again and
                // the list is created.
                if (winners.size() >= 3 || topAdapter != null) {


                    // Runs once: winners 0, 1 and 2 go into the top slots. Each picture shows a
                    // placeholder until it loads and is passed through an ImageTransformation.
                    if (topAdapter == null) {


                        WinnerData first = winners.get(0);


                        firstWinnerName.setText(first.name);
                        firstWinnerCity.setText(first.city);
                        // The amount text gets a currency sign in front of it.
                        firstWinnerAmount.setText("\u20B9" + String.valueOf(first.amount));
                        firstWinnerTime.setText(first.time);
                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(first.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(firstWinnerImage);


                        WinnerData second = winners.get(1);


                        secondWinnerName.setText(second.name);
                        secondWinnerCity.setText(second.city);

                        secondWinnerAmount.setText("\u20B9" + String.valueOf(second.amount));
                        secondWinnerTime.setText(second.time);
                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(second.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(secondWinnerImage);


                        WinnerData third = winners.get(2);


                        thirdWinnerName.setText(third.name);
                        thirdWinnerCity.setText(third.city);
                        thirdWinnerTime.setText(third.time);
                        thirdWinnerAmount.setText("\u20B9" + String.valueOf(third.amount));
                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(third.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(thirdWinnerImage);
                        topShown = true;

                        secondWinnerLayout.setVisibility(View.VISIBLE);
                        thirdWinnerLayout.setVisibility(View.VISIBLE);

                        // The first three winners are shown at the top; the list holds the rest
                        winners = winners.subList(3, winners.size());

                        // Example: with 12 winners, the slots take entries 0 to 2 and the view
                        // holds the other 9. With exactly 3, the view starts empty and only later
                        // pages add rows.
                        recyclerView.setLayoutManager(new CustomLLManager(activity));


                        // Later replies add to winners and then call notifyDataSetChanged on this
                        // adapter, instead of building a new one.
                        topAdapter = new WinnersAdapter(winners, activity, recyclerView);
                        topAdapter.loadMoreListener = new OnLoadMoreListener() {
                            @Override
                            public final void onLoadMore() {


                                // Requests whatever page pageNumber holds when the listener fires;
                                // loadPage ignores the call once hasMore is false.
                                loadPage(pageNumber);

                            }
                        };
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(topAdapter);

                    } else {

                        topAdapter.notifyDataSetChanged();

                        // Resets the adapter's loading flag after the new rows are announced.
                        topAdapter.loading = false;
                    }


                } else if (winners.size() > 1) {

                    // Exactly two winners and no adapter yet: fill slots one and two only once. A
                    // later reply that still leaves two returns here, because only reaching three
                    // changes the display.
                    if (!topShown) {
                        WinnerData first = winners.get(0);

                        firstWinnerName.setText(first.name);
                        firstWinnerAmount.setText("\u20B9" + String.valueOf(first.amount));
                        firstWinnerCity.setText(first.city);
                        firstWinnerTime.setText(first.time);
                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(first.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(firstWinnerImage);


                        WinnerData second = winners.get(1);

                        secondWinnerName.setText(second.name);
                        secondWinnerCity.setText(second.city);
                        secondWinnerAmount.setText("\u20B9" + String.valueOf(second.amount));
                        secondWinnerTime.setText(second.time);
                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(second.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(secondWinnerImage);
                        // Only the second container is switched on here; the third keeps the
                        // visibility it already had.
                        secondWinnerLayout.setVisibility(View.VISIBLE);
                        topShown = true;
                    } else {
                        return;
                    }
                } else if (winners.size() > 0) {
                    // Exactly one winner: fill slot one only once and leave the other slots
                    // untouched.
                    if (!topShown) {
                        WinnerData first = winners.get(0);

                        firstWinnerName.setText(first.name);
                        firstWinnerCity.setText(first.city);
                        firstWinnerTime.setText(first.time);

                        firstWinnerAmount.setText("\u20B9" + String.valueOf(first.amount));

                        ((ImageRequestBuilder) ImageLoader.with(activity.getApplicationContext())
                                .from(String.class).load(first.image))
                                .placeholder(R.drawable.defalut_profil)
                                .transform(new ImageTransformation(activity.getApplicationContext()))
                                .into(firstWinnerImage);

                        topShown = true;
                    } else {
                        return;
                    }
                }
            } else if (topAdapter == null) {


                // This runs when a 200 response leaves the list empty before the top three are
                // shown.
                noWinnersLayout.setVisibility(View.VISIBLE);

                topWinnersLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When this page turns menu-visible while resumed, it puts its own last count back into
        // the activity's count view, which ReferralWinnersFragment also writes.
        if (menuVisible && isResumed()) {

            if (activity != null) {
                activity.winnersCountView.setText(winnersCount);
            }


        }
    }
}
