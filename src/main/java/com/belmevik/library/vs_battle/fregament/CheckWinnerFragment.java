/*
 * Shows the result of one finished battle: a header built from the fragment arguments, plus a
 * ranked winner list fetched from the battle service. onCreate copies the arguments into fields.
 * onCreateView then inflates the layout, lets initUI fill the header from those fields, and sends
 * the winner request only when the device is online. When the list arrives it is bound to a
 * WinnerAdapter, and the current user's rank is looked up in it. Adapter clicks open
 * ViewBattelPerformance from locally stored performance rows, and the adapter's loader callbacks
 * drive a single progress dialog held by the fragment.
 */
package com.belmevik.library.vs_battle.fregament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.client.Callback;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.vs_battle.activity.ViewBattelPerformance;
import com.belmevik.library.vs_battle.adapter.WinnerAdapter;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.model.PerformanceDataModel;
import com.belmevik.library.vs_battle.model.WinnerListResponse;
import com.belmevik.library.vs_battle.network.BattelApiService;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Response;

public class CheckWinnerFragment extends Fragment implements WinnerAdapter.OnClickCheckPerformanceListner,
        BelmevikDashboard.FragmentBackPressedInterface {
    RecyclerView rvWinner;
    private int contestId;

    /**
     * These defaults of empty text and zero hold only when no arguments were set. onCreate
     * overwrites them with the values that MyBattelFragment.categoryclick packs, and
     * Bundle.getString gives null for a key that is absent.
     */
    String groupId = "";
    String battleName = "";
    int coin;
    int amount;
    int userCount;
    /**
     * Entry cost of the battle. The values -1, 0 and any other number each pick a different entry
     * label in initUI.
     */
    int entry;
    String dateTime = "";
    WhorlView progressBar;
    ArrayList<WinnerListResponse> winnerListResponsesList;
    private static final String TAG = CheckWinnerFragment.class.getSimpleName();
    DialogProgress progress;
    private TextView contest_name, tvTime, tvLivePlayer, winner_Amount, tvEnteryAmount, tvYourRank;
    DBHelper dbHelper;
    /**
     * Replaced on each performance click by the rows DBHelper returns for this contest id and
     * group id.
     */
    List<PerformanceDataModel> performanceDataModelList = new ArrayList<>();
    String battleImage = "";
    private ImageView ivUserProfile;
    String battleContestName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_winner, container, false);
        // Makes the dashboard route back presses to fragmentBackPressed. The cast assumes the host
        // activity is a BelmevikDashboard.
        if (getActivity() != null)
            ((BelmevikDashboard) getActivity()).initializeFragmentBack(this);
        // initUI must run before callWinnerList, because the success callback writes to rvWinner
        // and tvYourRank. dbHelper is set before any adapter click can reach checkPerfClick.
        initUI(rootView);
        dbHelper = new DBHelper(getActivity());
        if (AndroidUtils.isInternetOn(getActivity())) {
            callWinnerList();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    public void initUI(View view) {
        rvWinner = view.findViewById(R.id.rvWinner);
        progressBar = view.findViewById(R.id.progressbar);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvWinner.setLayoutManager(mLayoutManager);
        contest_name = view.findViewById(R.id.contest_name);
        tvTime = view.findViewById(R.id.tvTime);
        tvLivePlayer = view.findViewById(R.id.tvLivePlayer);
        winner_Amount = view.findViewById(R.id.winner_Amount);
        tvEnteryAmount = view.findViewById(R.id.tvEnteryAmount);
        tvYourRank = view.findViewById(R.id.tvYourRank);
        ivUserProfile = view.findViewById(R.id.ivUserProfile);
        // These fields are already filled here, because onCreate runs before onCreateView.
        contest_name.setText(battleName);
        tvLivePlayer.setText(userCount + "-Player Battle");
        // getDateTime returns a dateTime that does not match its pattern unchanged, so odd server
        // text is shown as it came.
        tvTime.setText("" + getDateTime(dateTime));
        GlideHelper.setImageWithURl(getActivity(), battleImage, ivUserProfile);

        // An amount shows as a rupee string with no icon. The coin branch below runs second and
        // overwrites it, so with amount 50 and coin 20 the label ends as "20" beside the coin
        // icon. When both are 0, the layout's own text stays.
        if (amount != 0) {
            winner_Amount.setTextSize(getResources().getDimension(R.dimen._3sdp));
            winner_Amount.setCompoundDrawables(null, null, null, null);
            String text = getString(R.string.sdk_rupees, String.valueOf(amount));
            winner_Amount.setText(text);
        }

        if (coin != 0) {
            winner_Amount.setText("" + coin);
            winner_Amount.setTextSize(getResources().getDimension(R.dimen._3sdp));
            Drawable drawable_My_Rank = getResources().getDrawable(R.drawable.ic_multi_coins);
            // setCompoundDrawables draws a drawable only within the bounds it already has, so each
            // icon is given 30x30 pixels before it is attached.
            drawable_My_Rank.setBounds(0, 0, 30, 30);
            winner_Amount.setCompoundDrawables(drawable_My_Rank, null, null, null);
        }
        // Entry -1 only adds the play icon and keeps whatever text the layout gives
        // tvEnteryAmount. Entry 0 shows the free string with no icon. Any other value, such as 10,
        // shows "10" beside the coin icon.
        if (entry == -1) {
            Drawable drawable_My_Rank = getResources().getDrawable(R.drawable.ic_play);
            drawable_My_Rank.setBounds(0, 0, 30, 30);
            tvEnteryAmount.setCompoundDrawables(drawable_My_Rank, null, null, null);
            tvEnteryAmount.setTextSize(getResources().getDimension(R.dimen._3sdp));
        } else if (entry == 0) {
            tvEnteryAmount.setText(getResources().getString(R.string.bg_free));
            tvEnteryAmount.setCompoundDrawables(null, null, null, null);
            tvEnteryAmount.setTextSize(getResources().getDimension(R.dimen._3sdp));
        } else {
            tvEnteryAmount.setText("" + entry);
            tvEnteryAmount.setTextSize(getResources().getDimension(R.dimen._3sdp));
            Drawable drawable_My_Rank = getResources().getDrawable(R.drawable.ic_multi_coins);
            drawable_My_Rank.setBounds(0, 0, 30, 30);
            tvEnteryAmount.setCompoundDrawables(drawable_My_Rank, null, null, null);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones written in MyBattelFragment.categoryclick. getInt
            // gives 0 for a missing key, so an absent entry reads as a free battle.
            contestId = bundle.getInt("contestId");
            battleName = bundle.getString("battleName");
            coin = bundle.getInt("coin");
            amount = bundle.getInt("amount");
            userCount = bundle.getInt("userCount");
            entry = bundle.getInt("entry");
            dateTime = bundle.getString("dateTime");
            groupId = bundle.getString("groupId");
            battleImage = bundle.getString("battleImage");
            battleContestName = bundle.getString("battleContestName");
        }
    }

    private void callWinnerList() {
        // A new Retrofit service is built for each request against BATTEL_BASE_URL_V1, with 15
        // passed as the timeout argument.
        BattelApiService mService = ApiClient.getTimeoutAdapter(Belmevik.getInstance().BATTEL_BASE_URL_V1, 15).create(BattelApiService.class);
        mService.getMyWinnerList(contestId, groupId).enqueue(new Callback<List<WinnerListResponse>>() {
            @Override
            public void success(Response<List<WinnerListResponse>> response) {
                // The user may have left the screen before the list arrived.
                if (getActivity() == null) return;
                // An empty list shows only a toast. The recycler keeps no adapter and the rank
                // label is not touched.
                int result = response.body().size();
                if (result > 0) {
                    // A fresh list is made for each reply, so the adapter below holds this reply's
                    // rows only.
                    winnerListResponsesList = new ArrayList<>();
                    winnerListResponsesList.clear();
                    winnerListResponsesList.addAll(response.body());
                    User userObject = AndroidUtils.getUser(getActivity());
                    if (!winnerListResponsesList.isEmpty()) {
                        setAdapter(winnerListResponsesList);
                    }
                    // User ids are compared ignoring case against every row. If several rows
                    // match, the last one's rank stays on screen; if none match, tvYourRank keeps
                    // its layout text.
                    for (int i = 0; i < winnerListResponsesList.size(); i++) {
                        if (userObject.getId().equalsIgnoreCase(winnerListResponsesList.get(i).getUserId())) {
                            int rank = winnerListResponsesList.get(i).getUserRank();
                            tvYourRank.setText("" + rank);
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String errorStr, int errorCode) {
                // Failures are only logged. The screen keeps its header and shows no list and no
                // toast.
                Logger.e("", "errorstr" + errorStr);
            }

            @Override
            public void onNetworkFail(String errorStr) {
                Logger.e("", "errorstr" + errorStr);
            }

        });
    }

    /**
     * Parses a UTC timestamp in the form yyyy-MM-dd'T'HH:mm:ss, with no zone or fraction. It
     * returns day and short month, a comma with no space, then 12-hour time with AM/PM, both in
     * the device's zone. A text that does not parse is returned as it is.
     */
    public static String getDateTime(String dateTime) {
        @SuppressLint("SimpleDateFormat") DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        DateFormat formatter = new SimpleDateFormat("dd MMM");
        formatter.setTimeZone(TimeZone.getDefault());
        String Date = formatter.format(date);

        DateFormat formatterTime = new SimpleDateFormat("hh:mm a");
        formatter.setTimeZone(TimeZone.getDefault());
        String time = formatterTime.format(date);
        return Date + "," + time;
    }

    /**
     * A new adapter is built on each call, with this fragment as its click and loader listener.
     */
    private void setAdapter(ArrayList<WinnerListResponse> bundleArrayList) {
        RecyclerView.Adapter vsBattleAdapter = new WinnerAdapter(getContext(), bundleArrayList, this);
        rvWinner.setAdapter(vsBattleAdapter);
        vsBattleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoader() {
        showProgressCancelable();
    }

    @Override
    public void HideLoader() {
        dismissProgressDialog();
    }

    @Override
    public void checkPerfClick(int battelPosition) {
        // The emptiness check uses the rows read before dbHelper.deleteDataOlderThan7Days runs, so
        // the prune never changes whether the activity opens.
        performanceDataModelList = dbHelper.getPerformanceDetails(contestId, groupId);
        if (!performanceDataModelList.isEmpty()) {
            dbHelper.deleteDataOlderThan7Days();
            // ViewBattelPerformance receives the battle name, contest id, group id and contest
            // name. The clicked position is not passed.
            Intent intent = new Intent(getActivity(), ViewBattelPerformance.class);
            intent.putExtra("battleName", battleName);
            intent.putExtra("contestId", contestId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("battleContestName", battleContestName);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Data not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void fragmentBackPressed() {
        // The back stack is popped only while the activity is alive.
        // VSBattleFragmentDashboard.setBottomVisible is still called when nothing was popped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        VSBattleFragmentDashboard.setBottomVisible();
        Logger.d("back", TAG);
    }

    /**
     * A single dialog is created lazily per fragment and reused. The show is skipped while it is
     * already showing, so repeated showLoader calls never open a second one, and
     * setCancelable(false) keeps back presses from closing it.
     */
    public void showProgressCancelable() {
        if (progress == null) {
            progress = new DialogProgress(getContext(), false);
        }
        if (!getActivity().isFinishing()) {
            progress.setCancelable(false);
            if (!progress.isShowing()) {
                progress.show();
            }
        }
    }

    public void dismissProgressDialog() {
        // Dismissal is skipped when the fragment is detached, the activity is finishing, or no
        // dialog was ever created.
        if (getActivity() != null && progress != null && !getActivity().isFinishing()) {
            progress.dismiss();
        }
    }

}
