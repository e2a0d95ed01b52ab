/*
 * Shows today's winners for one brain game at a time, with a strip of the cached games to choose
 * from and the current user's own winnings for the selected game. On view creation, init picks the
 * game (the first cached game, replaced by the id given to getInstance when it is nonzero), builds
 * the strip and, if online, requests the day's ranked winners. The response comes back through
 * TodayWinnerObserver into onSuccessResult, which fills the sorted winner list and chains a second
 * request for the user's winnings, cached in shared preferences per game id. Tapping a game icon
 * repeats the fetch for that game, and tapping the description text opens the game in
 * AllGamesFragment.
 */
package com.belmevik.library.brainGames.recentWinners;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.brainGames.adapter.TodayWinnerBrainAdapter;
import com.belmevik.library.brainGames.fragment.AllGamesDetailFragment;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.GameData;
import com.belmevik.library.model.GameRankTodayData;
import com.belmevik.library.model.GameUserTodayData;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TodayWinnerBrainFragment extends Fragment implements View.OnClickListener,
        TodayWinnerBrainAdapter.AdapterListener, TodayWinnerApiResponseListener,
        BelmevikDashboard.FragmentBackPressedInterface {

    public static final String TAG = "TodayWinnerBrainFragment";
    RecyclerView rv_brain_today_winner;
    TodayWinnerBrainAdapter allGamesAdapter;
    List<GameRankTodayData> gameRankTodayData = new ArrayList<>();
    List<GameData> gameDataList = new ArrayList<>();
    View rootView;
    LinearLayout games_ll;
    TextView game_name_tv, game_text, game_name_desc_tv, name_tv, amount_tv;
    ImageView today_winner_iv, game_iv, iv_coins, down_arrow_iv;
    /**
     * Game currently shown; every fetch, every cache key and the selection check in setData read
     * it, and onClick reassigns it when another icon is tapped.
     */
    long gameId;
    GameUserTodayData gameUserTodayData;
    CardView card_view;
    private WhorlView progressBar;
    /**
     * Static, so both values are shared by every instance and keep whatever the last getInstance
     * call stored; coming_activity decides what a back press does.
     */
    static String coming_activity;
    static long game_Id;

    /**
     * Stores both arguments in the static fields rather than in fragment arguments, then returns a
     * new fragment; a game id of 0 means no preselection, so init falls back to the first cached
     * game.
     */
    public static Fragment getInstance(String coming_str, long game_Id_from_adapter) {
        coming_activity = coming_str;
        game_Id = game_Id_from_adapter;
        return new TodayWinnerBrainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brain_today_winner, null);
        init();
        return rootView;
    }

    /**
     * Shows the spinner, runs the winners request on the IO scheduler and delivers it on the main
     * thread; the endpoint string given to the observer is echoed back, which is how
     * onSuccessResult and onError tell this response from the user-winning one.
     */
    private void getTodayWinner(long gameId) {
        showProgress();
        TodayWinnerObserver todayWinnerObserver = new TodayWinnerObserver(this, "contest/winners/today");
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getTodayBrainWinnerData(gameId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(todayWinnerObserver);
    }

    /**
     * Second request of the chain, started from onSuccessResult or onError of the winners request;
     * it sends the user id from AndroidUtils with the game id, and its result comes back tagged
     * "game/user_winning".
     */
    private void getTodayUserData(long gameId) {
        String userToken = AndroidUtils.getUserId(getActivity());
        showProgress();
        TodayUserWinnerObserver todayUserWinnerObserver = new TodayUserWinnerObserver(this, "game/user_winning");
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getUserWinning(gameId, userToken).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(todayUserWinnerObserver);
    }

    /**
     * Casts the host to BelmevikDashboard, so this fragment works only inside that activity, and
     * registers itself there to receive back presses.
     */
    private void init() {
        ((BelmevikDashboard) getActivity()).initializeFragmentBack(this);
        games_ll = rootView.findViewById(R.id.games_ll);
        game_text = (TextView) rootView.findViewById(R.id.game_text);
        card_view = rootView.findViewById(R.id.card_view1);
        name_tv = (TextView) rootView.findViewById(R.id.name_tv);
        amount_tv = (TextView) rootView.findViewById(R.id.amount_tv);
        iv_coins = (ImageView) rootView.findViewById(R.id.iv_coins);
        if (card_view != null) {
            card_view.setCardBackgroundColor(getActivity().getResources().getColor(R.color.sdk_darkBlue));
        }
        progressBar = rootView.findViewById(R.id.progressbar);
        game_name_desc_tv = (TextView) rootView.findViewById(R.id.game_name_desc_tv);
        down_arrow_iv = (ImageView) rootView.findViewById(R.id.down_arrow_iv);
        today_winner_iv = rootView.findViewById(R.id.today_winner_iv);
        gameDataList = TemporaryCache.getInstance().getGameDataList();

        // Selection order: the first cached game by default, replaced by the static game_Id when
        // nonzero. Example: cached ids 7 and 9 with game_Id 9 select 9; with game_Id 0 they select
        // 7.
        if (gameDataList != null && gameDataList.size() > 0) {
            gameId = gameDataList.get(0).getId();
        }

        if (game_Id != 0) {
            gameId = game_Id;
        }

        // The strip must exist before setData runs, because setData highlights by indexing into
        // the rows of games_ll.
        initRecentCustomView();
        setData();


        // Offline, no request is made and the spinner is never started, so the winner list stays
        // empty until a game icon is tapped while online.
        try {
            if (getActivity() != null) {
                if (AndroidUtils.isInternetOn(getActivity())) {
                    getTodayWinner(gameId);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initGAScreen();
    }

    /**
     * Both clickable views carry their gameDataList position as a tag: icons get it in
     * initRecentCustomView, the description text in setData or in the icon branch below. A view
     * without a tag is treated as position 0.
     */
    @Override
    public void onClick(View view) {
        int id = 0;
        int position = 0;
        if (view != null) {
            id = view.getId();
            if (view.getTag() != null) {
                position = (int) view.getTag();
            }
        }

        if (id == R.id.game_text) {
            if (gameDataList != null && gameDataList.get(position).getZipUrl() != null) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Play_game_recent_winners_screen_BG");
                // Cuts the name returned by AllGamesDetailFragment.getFileName at its last dot, so
                // "word_puzzle.zip" becomes "word_puzzle", which is handed to AllGamesFragment.
                String str = AllGamesDetailFragment.getFileName(gameDataList.get(position).getZipUrl());
                int pos = str.lastIndexOf(".");
                String str_game_name = str.substring(0, pos);
                if (getActivity() != null) {
                    ((BelmevikDashboard) getActivity()).switchAllGames();
                }

                TemporaryCache.getInstance().showGameDownload = false;
                TemporaryCache.getInstance().comingFragment = false;
                fragmentcall(AllGamesFragment.newInstance(str_game_name), "AllGamesFragment");
            }
        } else if (id == R.id.game_iv) {
            // gameId changes first so the fetch below and the later cache lookup in
            // onSuccessResult use the new game; game_text is retagged so a following tap on it
            // opens this game.
            gameId = gameDataList.get(position).getId();
            game_name_desc_tv.setVisibility(View.INVISIBLE);
            game_text.setTag(position);
            game_text.setText(gameDataList.get(position).getShortDesc());
            game_text.setPaintFlags(game_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            try {
                if (AndroidUtils.isInternetOn(getActivity())) {
                    getTodayWinner(gameId);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
                // The highlight moves even when offline, so the strip can mark a game whose
                // winners were not reloaded.
                setTextColor(position);

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relies on row i of games_ll matching gameDataList index i, as initRecentCustomView adds one
     * row per game in list order, and on the name TextView being child 1 of each row. The selected
     * row turns black and every other row grey.
     */
    private void setTextColor(int position) {
        if (games_ll != null) {
            for (int i = 0; i < games_ll.getChildCount(); i++) {
                if (i == position) {
                    if (games_ll.getChildAt(position) != null && ((LinearLayout) games_ll.getChildAt(position)).getChildAt(1) != null) {
                        TextView game_name_content_tv = (TextView) ((LinearLayout) games_ll.getChildAt(position)).getChildAt(1);
                        if (getActivity() != null) {
                            game_name_content_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_blackColor));
                        }
                    }
                } else {
                    if (games_ll.getChildAt(i) != null && ((LinearLayout) games_ll.getChildAt(i)).getChildAt(1) != null) {
                        TextView game_name_content_tv = (TextView) ((LinearLayout) games_ll.getChildAt(i)).getChildAt(1);
                        if (getActivity() != null) {
                            game_name_content_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_grey));
                        }
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the strip from scratch; removing the old rows first keeps row indexes aligned with
     * list positions.
     */
    private void initRecentCustomView() {
        if (games_ll != null) {
            games_ll.removeAllViews();
        }

        if (gameDataList != null && gameDataList.size() > 0) {
            for (int i = 0; i < gameDataList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_games_winner, null, false);
                game_name_tv = view.findViewById(R.id.game_name_tv);
                game_iv = (ImageView) view.findViewById(R.id.game_iv);

                if (gameDataList.get(i).getGameName() != null) {
                    String game_str = gameDataList.get(i).getGameName();
                    // Names longer than 12 characters are cut to 12 plus an ellipsis, e.g.
                    // "MemoryMatchPro" (14 characters) shows as "MemoryMatchP...".
                    if (game_str.length() > 12) {
                        String str = game_str.substring(0, 12) + "...";
                        game_name_tv.setText(str);
                    } else {
                        game_name_tv.setText(game_str);
                    }
                }

                // The click listener and position tag are attached only when an image URL exists,
                // so a game without one cannot be selected from the strip.
                if (gameDataList.get(i).getImageUrl() != null) {
                    GlideHelper.setImageWithURl(getActivity(), gameDataList.get(i).getImageUrl(), game_iv);
                    game_iv.setOnClickListener(this);
                    game_iv.setTag(i);
                }
                games_ll.addView(view);
            }

            // The first row starts highlighted; setData then moves the highlight through
            // setTextColor when a different game is preselected.
            if (games_ll != null && games_ll.getChildAt(0) != null && games_ll.getChildAt(0) != null) {
                LinearLayout linearLayout = (LinearLayout) games_ll.getChildAt(0);
                TextView textView = (TextView) linearLayout.getChildAt(1);
                textView.setTextColor(getActivity().getResources().getColor(R.color.sdk_blackColor));
            }
        }
    }


    /**
     * With a known gameId, shows that game's description and highlights it; otherwise selects the
     * first game. In both branches game_text is tagged with the selected game's position for
     * onClick.
     */
    private void setData() {
        try {
            if (gameDataList != null && gameDataList.size() > 0) {
                // Every entry with a matching id is applied; if none matches, game_text is not set
                // or tagged here, so a tap on it falls back to position 0.
                if (gameId != 0) {
                    for (int i = 0; i < gameDataList.size(); i++) {
                        if (gameDataList.get(i).getId() == gameId) {
                            game_text.setText(gameDataList.get(i).getShortDesc());
                            game_text.setTag(i);
                            setTextColor(i);
                        }
                    }
                } else {
                    if (gameDataList != null && gameDataList.size() > 0) {
                        gameId = gameDataList.get(0).getId();
                        if (gameDataList.get(0).getShortDesc() != null) {
                            game_text.setText(gameDataList.get(0).getShortDesc());
                            game_text.setTag(0);
                        }
                    }
                }

                // Underline and click listener are applied whichever branch ran, as long as the
                // list is non-empty; the separate description label is hidden in favour of
                // game_text.
                game_text.setPaintFlags(game_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                gameDataList.get(0).getGameName();
                game_name_desc_tv.setVisibility(View.INVISIBLE);
                game_text.setOnClickListener(this);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Colours the first 17 characters purple; the string must be at least 17 characters long for
     * setSpan to accept that range.
     */
    private void setSpanable(String game) {
        SpannableString spannableString = new SpannableString(game);
        ForegroundColorSpan myColor = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.sdk_purple));
        spannableString.setSpan(myColor, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        game_text.setText(spannableString);
    }


    @Override
    public void onSuccessResult(Object object, String apiEndPoint) {
        // Progress stays visible until the user-winning request returns; it is hidden here only
        // when the cached value is used or the request cannot start.
        if (apiEndPoint.equals("contest/winners/today")) {
            // User winnings are cached per game; they are fetched again whenever online, and the
            // cached ones are shown only offline
            GameUserTodayData gameUserTodayData1 = (GameUserTodayData)
                    (SharedPrefController.getSharedPreferencesController(getActivity())).getObject(String.valueOf(gameId), GameUserTodayData.class);
            if (gameUserTodayData1 == null || AndroidUtils.isInternetOn(getActivity())) {
                if (getActivity() != null) {
                    if (AndroidUtils.isInternetOn(getActivity())) {
                        getTodayUserData(gameId);
                    } else {
                        dismissProgress();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                dismissProgress();
                setUserWinningData(gameUserTodayData1);
            }

            // A null list becomes empty so initRecycler always has a list to sort and bind; the
            // recycler is rebuilt on every winners response, whichever branch above handled the
            // user's winnings.
            if (object != null) {
                gameRankTodayData = (List<GameRankTodayData>) object;
            } else {
                gameRankTodayData = new ArrayList<>();
            }

            initRecycler();
        } else if (apiEndPoint.equals("game/user_winning")) {
            // Ends the spinner started by getTodayUserData.
            dismissProgress();
            if (object != null) {
                GameUserTodayData gameUserTodayData = (GameUserTodayData) object;
                this.gameUserTodayData = gameUserTodayData;
                // The cache is keyed by the game id as a string. A null result is not cached.
                SharedPrefController.getSharedPreferencesController(getActivity()).putObject(String.valueOf(gameId), this.gameUserTodayData);
            } else {
                this.gameUserTodayData = null;
            }

            // Passes the field, so for a null response the previous amount and name stay on screen
            // and only the text colours are reapplied.
            setUserWinningData(gameUserTodayData);
        }
    }

    /**
     * Three amount cases: a nonzero cash amount shows as a rupee string with the coin icon hidden;
     * a zero amount shows the coin count beside the coin icon; a null amount shows "0" beside the
     * icon. Example: amount 0 and 40 coins display "40" with the coin icon.
     */
    private void setUserWinningData(GameUserTodayData gameUserTodayData) {
        if (getActivity() != null) {
            User user = AndroidUtils.getUser(getActivity());
            if (gameUserTodayData != null) {
                if (gameUserTodayData.getRecentAmount() != null && gameUserTodayData.getRecentAmount() != 0) {
                    if (amount_tv != null) {
                        if (iv_coins != null) {
                            iv_coins.setVisibility(View.GONE);
                        }
                        String double_str = AndroidUtils.formatDoubleData(gameUserTodayData.getRecentAmount());
                        amount_tv.setText(getActivity().getResources().getString(R.string.sdk_rupees, double_str));
                    }
                } else if (gameUserTodayData.getRecentAmount() != null && gameUserTodayData.getRecentAmount() == 0) {
                    if (amount_tv != null) {
                        if (gameUserTodayData.getRecentCoins() != 0) {
                            amount_tv.setText("" + gameUserTodayData.getRecentCoins());
                            if (iv_coins != null) {
                                iv_coins.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (iv_coins != null) {
                                iv_coins.setVisibility(View.VISIBLE);
                            }
                            amount_tv.setText("0");
                        }
                    }
                } else {
                    if (amount_tv != null) {
                        if (iv_coins != null) {
                            iv_coins.setVisibility(View.VISIBLE);
                        }
                        amount_tv.setText("0");
                    }
                }

                // The label reads "YOU" whether or not the server sent a name.
                if (gameUserTodayData.getName() != null) {
                    if (name_tv != null) {
                        name_tv.setText("YOU");
                    }
                } else {
                    if (name_tv != null) {
                        name_tv.setText("YOU");
                    }
                }

                // Falls back to the stored user's picture when the server value is null, empty or
                // the text "NULL" in any case; if that is empty too, the image view keeps what it
                // already showed.
                if (gameUserTodayData.getProfileImage() != null
                        && !gameUserTodayData.getProfileImage().equalsIgnoreCase("") &&
                        !gameUserTodayData.getProfileImage().equalsIgnoreCase("NULL")) {
                    GlideHelper.setImageWithURl(getActivity(), gameUserTodayData.getProfileImage(), today_winner_iv);
                } else {
                    if (user.getProfileImage() != null && !user.getProfileImage().equalsIgnoreCase("")) {
                        GlideHelper.setImageWithURl(getActivity(), user.getProfileImage(), today_winner_iv);
                    }

                }
            }
            // These colours are applied even when gameUserTodayData is null.
            if (name_tv != null) {
                name_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_btn_background));
            }
            if (amount_tv != null) {
                amount_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_btn_background));
            }
        }
    }

    // Sorts winners by amount, highest first

    public class CustomComparator implements Comparator<GameRankTodayData> {
        /**
         * Returns 1 when o1 has the smaller amount, so larger amounts sort first; amounts 10, 50
         * and 25 come out as 50, 25, 10.
         */
        @Override
        public int compare(GameRankTodayData o1, GameRankTodayData o2) {

            if (o1.getAmount() < o2.getAmount())
                return 1;
            else if (o1.getAmount() == o2.getAmount()) {
                return 0;
            } else {
                return -1;
            }
        }

    }

    /**
     * Reads the remote ad switch on every call, sorts gameRankTodayData in place and binds a new
     * adapter; nothing happens if the view was never created.
     */
    public void initRecycler() {
        if (rootView != null) {
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(getActivity());
            firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            boolean showAd = firebaseConfiguarationHelper.isShowAd();
            rv_brain_today_winner = rootView.findViewById(R.id.rv_brain_today_winner);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rv_brain_today_winner.setLayoutManager(linearLayoutManager);

            if (gameRankTodayData == null) {
                gameRankTodayData = new ArrayList<>();
            }
            Collections.sort(gameRankTodayData, new CustomComparator());
            allGamesAdapter = new TodayWinnerBrainAdapter(getActivity(), gameRankTodayData, this, showAd);
            rv_brain_today_winner.setAdapter(allGamesAdapter);
        }
    }


    @Override
    public void onAdapterClick(Object gameRankTodayData1) {

    }

    /**
     * Only the winners request is handled here: its failure hides the spinner and, when online,
     * still moves on to the user-winning request, so the user's own row can load without the list.
     */
    @Override
    public void onError(int code, String messgae, String apiEndPoint) {
        if (apiEndPoint.equals("contest/winners/today")) {
            dismissProgress();
            if (getActivity() != null) {
                if (AndroidUtils.isInternetOn(getActivity())) {
                    getTodayUserData(gameId);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showError() {

    }

    /**
     * Called by the observer on transport errors; forwards to dismissProgress.
     */
    @Override
    public void dimissProgress() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Both known origins broadcast ACTION_RECENT_WINNER_BRAIN_GAMES with this fragment's TAG under
     * "tab_reset"; only when opened from AllGamesDetailFragment is the back stack popped as well.
     * Any other origin does nothing.
     */
    @Override
    public void fragmentBackPressed() {
        if (coming_activity.equalsIgnoreCase("AllGamesDetailFragment")) {
            Intent intent = new Intent("ACTION_RECENT_WINNER_BRAIN_GAMES");
            intent.putExtra("tab_reset", TAG);
            getActivity().sendBroadcast(intent);
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (coming_activity.equalsIgnoreCase("BrainGamesFragment")) {
            Intent intent = new Intent("ACTION_RECENT_WINNER_BRAIN_GAMES");
            intent.putExtra("tab_reset", TAG);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Replaces the dashboard's fragmentContainer and pushes the transaction under the same tag;
     * commitAllowingStateLoss lets the commit go ahead after the activity has saved its state, in
     * which case that transaction is not restored.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }

    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("dashboard", "RecentWinnerToday");
    }

    /**
     * Paired with dismissProgress; each request start calls this, and the winners-then-user chain
     * hides it only at the end of that chain.
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }
}
