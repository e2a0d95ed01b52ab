/*
 * Shows the winner list of one quiz and the current user's own result row, then opens the user's
 * performance screen after an interstitial ad. The quiz id and type arrive as arguments.
 * onCreateView uses a cached list from TemporaryCache when one exists for that id. Otherwise it
 * starts a chain of requests: an early winner call, whose success or failure leads to the full
 * getWinner call, which retries once and then gives up with a toast. Every result goes through
 * initUI, which builds or refreshes the RecyclerView adapter and the count in WinnerActivity; full
 * results also go through setUserData, which fills the user's row and sets isWinner.
 */
package com.belmevik.library.activity.winner.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.history.UserQuizPerformanceActivity;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.activity.winner.WinnerActivity;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Must be hosted by WinnerActivity: several methods cast getActivity() to it to set the winner
 * count and to read queCount and quizTimeMillis.
 */
public class WinnerFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "WinnerFragment";
    public static String TAG_QUIZID = "QuizId";
    public static String TAG_QUIZ_TYPE = "TAG_QUIZ_TYPE";
    /**
     * Quiz id as a string: the cache lookup and the performance intent parse it as a long, and the
     * winner endpoints get it as it is. It stays empty when no arguments are set.
     */
    String quizId = "";
    View rootView;
    /**
     * Spinner over the winner list, shown while an early request runs and hidden by
     * dismissProgress(WhorlView) in the callbacks.
     */
    WhorlView whorlView;
    private Context context;
    TextView tv_OwnWinnerMoney;
    /**
     * Set true in setUserData when the user's id appears among the winners; passed to the
     * performance screen as ARG_WINNER.
     */
    private boolean isWinner = false;
    ImageView iv_coinStack;
    /**
     * Null until the first initUI call. Whether it is null decides if initUI builds the list or
     * only refreshes it, and onResume uses its item count to decide on a reload.
     */
    private WinnerAdapter adapter;
    private String quizType;
    /**
     * Blocking dialog shown after a performance tap until the ad callbacks close it; created
     * lazily in showProgressCancelable.
     */
    DialogProgress progress;

    /**
     * Spinner in the user's own row, started as soon as the view is created and hidden once
     * setUserData has chosen what the row shows.
     */
    WhorlView whorlViewUser;

    /**
     * Stores the quiz id and type in the fragment's arguments so they survive recreation; onCreate
     * reads them back.
     */
    public static WinnerFragment getInstance(String quzId,String type) {
        WinnerFragment fragment = new WinnerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_QUIZID, quzId);
        bundle.putString(TAG_QUIZ_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, quizId keeps its empty default and quizType stays null, which
        // setUserData treats as the plain money case.
        if (getArguments() != null) {
            quizId = getArguments().getString(TAG_QUIZID);
            quizType = getArguments().getString(TAG_QUIZ_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_winner, container, false);
        whorlView = rootView.findViewById(R.id.whorlView);
        whorlViewUser = rootView.findViewById(R.id.whorlViewUser);
        // The user row starts in its loading state; showNoProgressForUser or the MINI branch of
        // setUserData ends it.
        whorlViewUser.start();
        // context is captured here, so the request helpers that read it must only run after
        // onCreateView.
        context = getActivity();
        tv_OwnWinnerMoney = rootView.findViewById(R.id.tv_OwnWinnerMoney);
        iv_coinStack = rootView.findViewById(R.id.iv_coinStack);
        ((WinnerActivity) getActivity()).setWinnerCount("Loading...");
        HashMap<Long, ArrayList<Winner>> hashMapWinners = TemporaryCache.getInstance().getWinnerTempHashList();
        // use cached winners when present, otherwise fetch them
        if (hashMapWinners != null && hashMapWinners.size() > 0 ) {
            Long cacheKey = null;
            try {
                // A non-numeric quizId leaves cacheKey null, so the lookup finds nothing unless
                // the map holds a null key, and such ids fall through to a network fetch.
                cacheKey = Long.valueOf(quizId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if(hashMapWinners.containsKey(cacheKey)){
                // A cached but empty list counts as missing and is fetched again.
                if (hashMapWinners.get(cacheKey) != null && hashMapWinners.get(cacheKey).size() > 0){
                    ArrayList<Winner> winnerList = hashMapWinners.get(cacheKey);
                    setWinnersData(winnerList);
                }
                else{
                    getWinnerList();
                }
            }
            else{
                getWinnerList();
            }

        } else {
        getWinnerList();
        }
        // Wired here so the button responds even before any request has reached initUI.
        rootView.findViewById(R.id.tv_checkYouPerformance).setOnClickListener(this);
        return rootView;

    }

    /**
     * Starts the early request chain and puts the user's row into its loading state until
     * setUserData clears it.
     */
    private void getWinnerList() {
        getReferalWinnerEarlyHelper();
        showProgressForUser();
    }

    private void setWinnersData(ArrayList<Winner> winnerList) {
        // initUI gets a copy, so the cached list keeps no placeholder row; the cached list is the
        // full one, so its count replaces "Loading..." here.
        initUI(new ArrayList<Winner>(winnerList));
        setWinnerCount(false, winnerList.size());
        setUserData(winnerList);
        Logger.e("WinnerFragment", "winner ");
    }



    @Override
    public void onResume() {
        super.onResume();
        try {
            // getUserVisibleHint is true by default, so a fragment outside a pager also reloads
            // here when its list came back empty.
            if (getUserVisibleHint()) {

                // reload when the list came back empty
                if (adapter != null && adapter.getItemCount() == 0) {
                    // Only the full getWinner call runs here, not the early one.
                    getReferalWinnerHelper();
                }
                Logger.e(TAG, "winner fragment visible onResume " + quizId);
            } else {
                Logger.e(TAG, "winner fragment visible false ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists; requiring isResumed keeps the request, which
        // uses context and rootView, away from a fragment that is not yet set up.
        if (!isVisibleToUser || !isResumed()) {
            // not visible
            Logger.e(TAG, "winner fragment visible false ");
        } else {
            // Each time the page becomes visible again, the full list is requested once more and
            // replaces what the adapter shows.
            getReferalWinnerHelper();
            Logger.e(TAG, "winner fragment visible isVisibleToUser " + quizId);

        }
    }

    /**
     * Fetches the full winner list with a 10-second timeout. On success it refreshes the list
     * through initUI and fills the user's row. On a server failure it hands over to
     * getReferalWinnerRetryHelper for one more try.
     */
    private void getReferalWinnerHelper() {
        // An exception from the connectivity check is only printed and the request still goes out;
        // only a confirmed offline state stops it.
        try {
            if (!AndroidUtils.isInternetOn(getActivity())) {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list spinner is hidden before the request, so this call runs with no visible spinner
        // over the list.
        dismissProgress(whorlView);
        String appVer = "",  userid = AndroidUtils.getUserId(context);
        try {

            // appVer joins the server app name and the app version. If getString throws, as it
            // does when the fragment is no longer attached, the request goes out with an empty
            // appVer.
            appVer = getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
            Logger.e(TAG, "app Version" + appVer);
            Logger.e(TAG, "userid "  + userid);
            Logger.e(TAG, "quiz id  "  + quizId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10).create(QuizApiService.class).getWinner(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        // A missing winner array becomes an empty list, so initUI and the loop in
                        // setUserData still run.
                        ArrayList<Winner> winners = winnerData.getWinners() == null ? new ArrayList<Winner>() : (ArrayList<Winner>) winnerData.getWinners();
                        // initUI may insert a null placeholder into this same list, which
                        // setUserData then skips by its null check.
                        initUI(winners);
                        setUserData(winners);
                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {

                // A rejected response gets exactly one more attempt; the retry helper ends the
                // chain with a toast if that attempt also fails.
                getReferalWinnerRetryHelper();

            }

            @Override
            public void onNetworkFail(String error) {
                try {
                    dismissProgress(whorlView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Second and last attempt at the full list. It uses the same request and success path as
     * getReferalWinnerHelper, but a failure stops with a toast instead of retrying.
     */
    private void getReferalWinnerRetryHelper() {
        try {
            if (!AndroidUtils.isInternetOn(getActivity())) {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appVer = "",  userid = AndroidUtils.getUserId(context);
        try {

            appVer = getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
            Logger.e(TAG, "app Version" + appVer);
            Logger.e(TAG, "userid "  + userid);
            Logger.e(TAG, "quiz id  "  + quizId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10).create(QuizApiService.class).getWinner(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        ArrayList<Winner> winners = winnerData.getWinners() == null ? new ArrayList<Winner>() : (ArrayList<Winner>) winnerData.getWinners();
                        initUI(winners);
                        setUserData(winners);
                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {
                try {
                    dismissProgress(whorlView);
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNetworkFail(String error) {
                dismissProgress(whorlView);
            }

        });
    }

    /**
     * Entry point of the fetch chain: checks connectivity, shows the list spinner and sends the
     * early request through winnersApiProduction. When offline it stops after the toast and leaves
     * the list spinner untouched.
     */
    private void getReferalWinnerEarlyHelper() {
        try {
            if (!AndroidUtils.isInternetOn(getActivity())) {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown only if it is currently gone, so repeated calls do not restart the animation.
        showProgress(whorlView);


        String appVer = "",  userid = AndroidUtils.getUserId(context);
        try {

            appVer = getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        winnersApiProduction(userid, appVer);

    }

    /**
     * Requests the early winner list with a 20-second timeout, twice that of the other calls. A
     * successful body is drawn through initUI and then the full list is requested with
     * getReferalWinnerHelper; the early result does not fill the user's row. A server failure
     * moves to getReferalWinnerEarlyRetryHelper.
     */
    private void winnersApiProduction(String userid, String appVer) {
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 20).create(QuizApiService.class).getWinnerEarly(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                // The spinner is hidden for any successful response. A null body stops the chain
                // here, with no full request.
                dismissProgress(whorlView);
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        if(winnerData.getWinners() == null){
                            initUI(new ArrayList<Winner>());

                        }else{
                            ArrayList<Winner> winners = (ArrayList<Winner>) winnerData.getWinners();
                            initUI(winners);
                        }
                        // The full call follows the early one, so the list is drawn twice. The
                        // early data comes first, then the full data refreshes it and also sets
                        // the count and the user row.
                        getReferalWinnerHelper();

                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {
                getReferalWinnerEarlyRetryHelper();
            }

            @Override
            public void onNetworkFail(String error) {
                try {
                    dismissProgress(whorlView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Same flow as winnersApiProduction, but the first request goes to getWinner instead of
     * getWinnerEarly, and a failure leads to getReferalWinnerEarlyRetryDevDebugHelper.
     */
    private void winnersApiDevDebug(String userid, String appVer) {
        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 20).create(QuizApiService.class).getWinner(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                dismissProgress(whorlView);
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        if(winnerData.getWinners() == null){
                            initUI(new ArrayList<Winner>());
                        }else{
                            ArrayList<Winner> winners = (ArrayList<Winner>) winnerData.getWinners();
                            initUI(winners);
                        }
                        getReferalWinnerHelper();

                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {
                getReferalWinnerEarlyRetryDevDebugHelper();
            }

            @Override
            public void onNetworkFail(String error) {
                try {
                    dismissProgress(whorlView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Second attempt at the early list, with a 10-second timeout. Success continues to the full
     * request as in winnersApiProduction. A server failure skips the early data and goes straight
     * to getReferalWinnerHelper, so the full list is still tried.
     */
    private void getReferalWinnerEarlyRetryHelper() {


        try {
            if (!AndroidUtils.isInternetOn(getActivity())) {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showProgress(whorlView);


        String appVer = "",  userid = AndroidUtils.getUserId(context);
        try {

            appVer = getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10).create(QuizApiService.class).getWinnerEarly(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                dismissProgress(whorlView);
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        if(winnerData.getWinners() == null){
                            initUI(new ArrayList<Winner>());

                        }else{
                            ArrayList<Winner> winners = (ArrayList<Winner>) winnerData.getWinners();
                            initUI(winners);
                        }
                        getReferalWinnerHelper();
                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {
                getReferalWinnerHelper();
            }

            @Override
            public void onNetworkFail(String error) {
                try {
                    dismissProgress(whorlView);
                    // Only this retry level tells the user about a network failure; the first
                    // early attempt just hides the spinner.
                    Toast.makeText(getActivity(), "Network Not Found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Retry used by winnersApiDevDebug: the same flow as getReferalWinnerEarlyRetryHelper, with
     * getWinner in place of getWinnerEarly.
     */
    private void getReferalWinnerEarlyRetryDevDebugHelper() {


        try {
            if (!AndroidUtils.isInternetOn(getActivity())) {
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showProgress(whorlView);


        String appVer = "",  userid = AndroidUtils.getUserId(context);
        try {

            appVer = getString(R.string.app_name_server) + AndroidUtils.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.getTimeoutAdapter(Belmevik.getInstance().BASE_URL, 10).create(QuizApiService.class).getWinner(quizId, userid, appVer).enqueue(new Callback<WinnerData>() {
            @Override
            public void success(Response<WinnerData> response) {
                dismissProgress(whorlView);
                if (response.body() != null) {
                    try {
                        WinnerData winnerData = response.body();
                        if(winnerData.getWinners() == null){
                            initUI(new ArrayList<>());
                        }else{
                            ArrayList<Winner> winners = (ArrayList<Winner>) winnerData.getWinners();
                            initUI(winners);
                        }
                        getReferalWinnerHelper();

                        Logger.e(TAG, "winner ");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String error, int responseCode) {
                getReferalWinnerHelper();
            }

            @Override
            public void onNetworkFail(String error) {
                try {
                    dismissProgress(whorlView);
                    Toast.makeText(getActivity(), "Network Not Found", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds the RecyclerView on the first call and refreshes it on later ones, and sets the
     * winner count shown by WinnerActivity. It changes the list it is given by inserting a null
     * row, which is why callers that keep the list pass a copy.
     */
    private void initUI(final ArrayList<Winner> winners) {
        // Shown and wired each time a list arrives, which also reattaches the listener if onClick
        // has just removed it.
        View tv = rootView.findViewById(R.id.tv_checkYouPerformance);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);

        if (adapter == null) {

            // On the first build, a list of at least three winners gets a null at index 3, after
            // the top three. Five winners become w0, w1, w2, null, w3, w4; with exactly three, the
            // null is appended at the end.
            if (winners.size() > 0 && (winners.size() > 2)) {
                winners.add(3, null);
            }
            adapter = new WinnerAdapter(getActivity(), winners, quizType);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The size now includes the placeholder, hence the minus one: 200 winners make 201
            // rows and the count shows 200. Lists of 150 rows or fewer show Loading... until a
            // later call, such as the full request or setWinnersData, sets the real count.
            if (winners.size() > 150) {
                setWinnerCount(false, winners.size() - 1);
                // setChange is handed the same list the adapter was built with.
                adapter.setChange(winners);

            } else {
                setWinnerCount(true, 0);
            }
        } else {
            // On a refresh, the count is taken before the placeholder goes in, so four winners
            // show 4. The null goes in at index 2 here, giving w0, w1, null, w2, w3.
            setWinnerCount(false, winners.size());
            if (winners.size() > 0 && (winners.size() > 2)) {
                winners.add(2, null);
            }
            adapter.setChange(winners);
        }
    }

    /**
     * Writes either Loading... or the number into WinnerActivity. Without an activity it does
     * nothing, and any failure, such as a host that is not a WinnerActivity, is only printed.
     */
    private void setWinnerCount(boolean showProgress, int winnersSize) {
        try {
            if (getActivity() != null) {
                if (showProgress) {
                    ((WinnerActivity) getActivity()).setWinnerCount("Loading...");

                } else {
                    ((WinnerActivity) getActivity()).setWinnerCount("" + winnersSize);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the user's own row: name and avatar, a default amount chosen by quiz type, and then
     * the amount won if the user's id is among the winners. Any exception, including a missing
     * user or a detached activity, is printed and skips the rest, the city update included.
     */
    private void setUserData(ArrayList<Winner> winners) {
        try {
            User user = Belmevik.getInstance().getUser();
            TextView name = rootView.findViewById(R.id.tv_OwnWinnerName);
            TextView city = rootView.findViewById(R.id.tv_OwnWinnerCity);
            name.setText(user.getFirstName());
            // This check covers the whole avatar if/else below, so no image load starts for a
            // finishing activity.
            if(!getActivity().isFinishing())
            if (user.getProfileImage() != null &&  user.getProfileImage().length() != 0) {

                GlideHelper.setImageWithURl(getActivity(),user.getProfileImage(),(ImageView) rootView.findViewById(R.id.iv_OwnWinnerAvatar));
            } else {
                GlideHelper.setImageDrawable(getActivity(),R.drawable.sdk_img_user_avatar,(ImageView) rootView.findViewById(R.id.iv_OwnWinnerAvatar));
            }

            String userName = AndroidUtils.getUserId(getActivity());
            // Defaults before the winner search: a null type shows a zero price, MINI hides the
            // amount, COIN_POT shows 0 next to the coin stack, and any other type shows a zero
            // price.
            if (quizType == null) {
                tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_price, "0"));
                showNoProgressForUser();
                iv_coinStack.setVisibility(View.GONE);
            } else {
                if (quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                    tv_OwnWinnerMoney.setVisibility(View.GONE);
                    whorlViewUser.setVisibility(View.GONE);
                    iv_coinStack.setVisibility(View.GONE);
                } else if (quizType.equals("COIN_POT")) {
                    iv_coinStack.setVisibility(View.VISIBLE);
                    tv_OwnWinnerMoney.setText("0");
                    whorlViewUser.setVisibility(View.GONE);
                } else {
                    tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_price, "0"));
                    whorlViewUser.setVisibility(View.GONE);
                    iv_coinStack.setVisibility(View.GONE);
                }
            }

            // Runs for every type except MINI, whose money view stays hidden unless the user is a
            // winner.
            if (quizType == null || !quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                showNoProgressForUser();
            }

            // The list may hold the null placeholder from initUI, and a winner may have no user;
            // both are skipped.
            for (Winner winner : winners) {
                com.belmevik.library.activity.winner.models.User winnerUser = null;
                if(winner != null) {
                    try {
                        winnerUser = winner.getUser();
                    } catch (Exception e) {
                        Logger.e(TAG, "user id -->" + winner);
                    }
                }
                if(winnerUser != null) {
                    Logger.e(TAG, "user id -->" + winnerUser.getId());
                // Ids are compared, ignoring case, with the id from AndroidUtils.getUserId. A null
                // winner id throws here, and the outer handler ends the method.
                if (winnerUser.getId().equalsIgnoreCase(userName)) {
                    // A win starts the wallet service before the amount is shown.
                    WalletIntentService.startService(true);
                    if (quizType == null) {
                        iv_coinStack.setVisibility(View.GONE);
                        tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_price, winner.getMoney()));
                        isWinner = true;
                    } else if (quizType.equalsIgnoreCase(QuizType.MINI.toString())) {
                        tv_OwnWinnerMoney.setVisibility(View.VISIBLE);
                        // MINI shows coins computed here rather than read from the winner: the
                        // activity's queCount times AppConstant.COIN_MULTIPLE.
                        tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_coins, "" + ((WinnerActivity) getActivity()).queCount * AppConstant.COIN_MULTIPLE));
                        isWinner = true;
                        iv_coinStack.setVisibility(View.GONE);
                    }else if (quizType.equals("COIN_POT")) {
                        tv_OwnWinnerMoney.setVisibility(View.VISIBLE);
                        tv_OwnWinnerMoney.setText(winner.getCoins()+"");
                        iv_coinStack.setVisibility(View.VISIBLE);
                        isWinner = true;
                    }
                    else {

                        try {
                            iv_coinStack.setVisibility(View.GONE);
                            // Money arrives as a string and is parsed and formatted; if parsing
                            // fails, the catch shows the raw string instead. Only this branch asks
                            // RatingHelper for the like pop-up.
                            tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()))));
                            isWinner = true;
                            RatingHelper ratingHelper = new RatingHelper(getActivity());
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                ratingHelper.showLikePopUp();
                            }
                        } catch (Exception e) {
                            tv_OwnWinnerMoney.setText(getActivity().getString(R.string.sdk_price, winner.getMoney()));
                            iv_coinStack.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                }

            }
            }
            // The city text is cleared whenever the user has a city; the value itself is never
            // shown.
            if (user.getCity() != null) {
                city.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner only if it is currently gone, and starts it only if it is not already
     * circling, so a second call changes nothing.
     */
    public void showProgress(WhorlView whorlView) {
        try {
            if (whorlView != null && whorlView.getVisibility() == View.GONE) {
                whorlView.setVisibility(View.VISIBLE);
                if(!whorlView.isCircling())
                whorlView.start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the loading state of the user's row: the spinner is hidden and the amount is shown.
     */
    private void showNoProgressForUser() {
        whorlViewUser.setVisibility(View.GONE);
        tv_OwnWinnerMoney.setVisibility(View.VISIBLE);
    }

    private void showProgressForUser() {
        whorlViewUser.setVisibility(View.VISIBLE);
        tv_OwnWinnerMoney.setVisibility(View.GONE);
    }


    /**
     * Stops and hides the spinner only when it is visible, so repeated calls from several
     * callbacks do nothing after the first.
     */
    public void dismissProgress(WhorlView whorlView) {
        try {
            if (whorlView != null && whorlView.getVisibility() == View.VISIBLE) {
                whorlView.stop();
                whorlView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the blocking dialog from onClick, if it was ever created.
     */
    public void dismissProgress() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the ad flow started in onClick; the end of the ad for the winner screen is what
     * opens the performance page.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {

        @Override
        public void onAdProgressStart(int resourceId) {
            showProgress(whorlView);
        }

        @Override
        public void onAdEndProgress(int resourceId) {

        }

        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isShowNew) {
            // The dialog closes for any ad screen, but the app moves to the performance page only
            // for WINNER_FRAGMENT.
            dismissProgress();
            if (adScreen == AdMobController.ADScreen.WINNER_FRAGMENT) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Belmevik.getInstance().getEventLogger().logFirebaseEvent("LiveQuiz_Check_Your_Performance");
                    Intent intent = new Intent(getActivity(), UserQuizPerformanceActivity.class);
                    // quizId is parsed as a long here. isWinner carries what setUserData found,
                    // and stays false if there was no match or no full list yet.
                    intent.putExtra(UserQuizPerformanceActivity.TAG_QUIZ_ID, Long.parseLong(quizId));
                    intent.putExtra(UserQuizPerformanceActivity.ARG_QUIZ_TIME_STAMP, ((WinnerActivity) getActivity()).quizTimeMillis);
                    intent.putExtra(UserQuizPerformanceActivity.ARG_WINNER, isWinner);
                    Logger.d(TAG, isWinner + "");
                    startActivity(intent);
                }

            }
        }

        @Override
        public void onAdShow() {
            dismissProgress();
        }
    };

    /**
     * Handles the performance button: blocks repeat taps, shows the blocking dialog and hands off
     * to AdInterstitialPicker with adCallBackListener.
     */
    @Override
    public void onClick(View v) {
        try {
            // The listener is removed so quick repeat taps do not start several ad flows; a
            // Handler on the current thread puts it back after 3000 ms.
            View tv = rootView.findViewById(R.id.tv_checkYouPerformance);
            tv.setOnClickListener(null);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View tv = rootView.findViewById(R.id.tv_checkYouPerformance);
                    tv.setOnClickListener(WinnerFragment.this);
                }
            }, 3000);

            showProgressCancelable();
            new AdInterstitialPicker(adCallBackListener, v.getId(), getActivity(), AdMobController.ADScreen.WINNER_FRAGMENT);

        } catch (Exception e) {

        }
    }

    /**
     * Creates the dialog lazily with the context captured in onCreateView and shows it only once.
     * Despite the name, it is set non-cancelable, so it stays until dismissProgress() closes it.
     */
    public void showProgressCancelable() {
        if (progress == null)
            progress = new DialogProgress(context, false);

        // Nothing is shown over a finishing activity.
        if (!getActivity().isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing())
                progress.show();
        }
    }
}
