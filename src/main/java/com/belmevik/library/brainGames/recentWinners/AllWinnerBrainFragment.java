/*
 * Shows the all-time winners of one brain game as a sorted list, with a row of game icons for
 * switching games and a card with the current user's own winnings. getInstance stores the caller
 * name and game id in static fields. init then picks the game, builds the icon row, fills the
 * description and starts the winners request. AllWinnerObserver turns each reply into
 * onSuccessResult or onError, and a winners reply then triggers the user-winnings request. That
 * reply is cached in shared preferences under the game id and shown when the device is offline.
 */
package com.belmevik.library.brainGames.recentWinners;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.brainGames.adapter.TodayWinnerBrainAdapter;
import com.belmevik.library.brainGames.fragment.AllGamesDetailFragment;
import com.belmevik.library.brainGames.fragment.AllGamesFragment;
import com.belmevik.library.client.ApiClient;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.cardview.widget.CardView;

/**
 * Registers itself with the dashboard as its back-press handler. It is the click listener for the
 * game icons and the description text, and the response listener for both observers.
 */
public class AllWinnerBrainFragment extends Fragment implements TodayWinnerApiResponseListener,View.OnClickListener, TodayWinnerBrainAdapter.AdapterListener, BelmevikDashboard.FragmentBackPressedInterface {
    public static final String TAG= AllWinnerBrainFragment.class.getSimpleName();
    CardView card_view;
    /**
     * Game whose winners are shown. It starts at 0, is set in init from the cached list or
     * game_Id, and changes on icon clicks. It is also the shared-preferences key for the cached
     * user winnings, so it must match the game of the last request.
     */
    long gameId = 0;
    ImageView game_iv,today_winner_iv;
    View rootView;
    TextView game_text,name_tv,amount_tv;
    /**
     * Ranking rows from the last winners reply. initRecycler sorts them in place, and a null reply
     * replaces them with an empty list.
     */
    List<GameRankTodayData> gameRankTodayData = new ArrayList<>();
    TodayWinnerBrainAdapter allGamesAdapter;
    RecyclerView rv_brain_today_winner;
    private WhorlView progressBar;
    /**
     * Games from TemporaryCache. Positions in this list are the tags on the icon views and on
     * game_text, so its order must not change while those views exist.
     */
    List<GameData> gameDataList=new ArrayList<>();
    TextView game_name_desc_tv;
    GameUserTodayData gameUserTodayData;
    LinearLayout games_ll;
    /**
     * Reassigned for every item inflated in initRecentCustomView, so after it runs these point at
     * the last item's views.
     */
    TextView game_name_tv;
    /**
     * Static, so every instance shares them and they hold whatever the latest getInstance call
     * wrote. They are not stored in the fragment's arguments.
     */
    static String coming_activity;
    static long  game_Id;

    /**
     * Writes the statics before returning a new instance. A gameID of 0 means no preset game, and
     * init then falls back to the first cached game.
     */
    public static Fragment getInstance(String comingActivity, long gameID) {
        coming_activity=comingActivity;
        game_Id=gameID;
        return new AllWinnerBrainFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so no layout params from the container are applied. The next
        // line casts the host to BelmevikDashboard, so only that activity can host this fragment;
        // it then routes back presses to fragmentBackPressed.
        rootView = inflater.inflate(R.layout.fragment_brain_today_winner, null);
        ((BelmevikDashboard) getActivity()).initializeFragmentBack(this);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("All_time_winners_button_BG");
        init();
        return rootView;
    }

    @Override
    public void fragmentBackPressed() {
        try {
            // Both known caller names broadcast tab_reset with this fragment's tag, but only the
            // AllGamesDetailFragment path also pops the back stack. Any other name does nothing,
            // and a null coming_activity throws here and is caught below.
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

        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void init() {
        // Views must be looked up here before initRecentCustomView and setData use them, and
        // gameId must be settled before setData matches it and the request is sent.
        games_ll = rootView.findViewById(R.id.games_ll);
        game_text = rootView.findViewById(R.id.game_text);
        card_view = rootView.findViewById(R.id.card_view);
        name_tv = (TextView) rootView.findViewById(R.id.name_tv);
        amount_tv = (TextView) rootView.findViewById(R.id.amount_tv);
        today_winner_iv = (ImageView) rootView.findViewById(R.id.today_winner_iv);
        if (card_view != null) {
            card_view.setCardBackgroundColor(getActivity().getResources().getColor(R.color.sdk_darkBlue));
        }
        progressBar = rootView.findViewById(R.id.progressbar);
        game_name_desc_tv = rootView.findViewById(R.id.game_name_desc_tv);
        gameDataList = TemporaryCache.getInstance().getGameDataList();

        // Defaults to the first cached game, and a non-zero game_Id from getInstance overrides it.
        // For example, cached ids [7, 9] with game_Id 9 give gameId 9.
        if (gameDataList!=null&&gameDataList.size()>0){
            gameId=gameDataList.get(0).getId();
        }

        if(game_Id!=0){
            gameId=game_Id;

        }
        initRecentCustomView();
        setData();

        // When offline, only a toast is shown and no list is loaded.
        if (AndroidUtils.isInternetOn(getActivity())){
            getAllWinner(gameId);
        }else {
            if (getActivity()!=null){
                Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        }



    }

    /**
     * Starts the winners request. Its result reaches onSuccessResult or onError under the endpoint
     * string passed to the observer, which must match the string checked there.
     */
    private void getAllWinner(long gId) {
        showProgress();
        AllWinnerObserver observer = new AllWinnerObserver(this, "contest/winners/all");
        // Builds the API service proxy, subscribes on the io scheduler and delivers results on the main thread
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        Observable<Response<List<GameRankTodayData>>> allBrainWinnerData = restAdapter.create(ApiClient.ApiInterface.class).getAllBrainWinnerData(gId);
        allBrainWinnerData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Callback named by the listener interface; it forwards to dismissProgress.
     */
    @Override
    public void dimissProgress() {
        dismissProgress();

    }

    @Override
    public void showError() {

    }

    @Override
    public void onSuccessResult(Object result, String endPoint)
    {
        // The two endpoints are told apart by the string each observer was built with.
        if (endPoint.equals("contest/winners/all"))
        {
            GameUserTodayData underAthletic = (GameUserTodayData) SharedPrefController.getSharedPreferencesController(getActivity()).getObject(String.valueOf(gameId), GameUserTodayData.class);
            // When online, the user winnings are refetched even if cached. When offline, the
            // cached copy is shown, or a toast if there is none. The winners list is rendered
            // after this in every case.
            if (underAthletic == null || AndroidUtils.isInternetOn(getActivity()))
            {
                if (AndroidUtils.isInternetOn(getActivity()))
                {
                    getTodayUserData(gameId);
                } else
                {
                    if (getActivity() != null)
                    {
                        Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }

            }else {

                dismissProgress();
                setUserWinningData(underAthletic);
            }

            if (result!=null)
            {
                // The winners observer passes the body or an empty list, so this cast receives a
                // List of GameRankTodayData.
                gameRankTodayData = (List<GameRankTodayData>) result;
            }else {
                gameRankTodayData=new ArrayList<>();

            }

            initRecycler();

        }else if (endPoint.equals("game/user_winning")){
            dismissProgress();
            // A null reply clears the field, and nothing is written under the current game id.
            if (result!=null){
                gameUserTodayData = (GameUserTodayData) result;
                // Caching under the game id lets a later offline winners reply show this card.
                SharedPrefController.getSharedPreferencesController(getActivity()).putObject(String.valueOf(gameId), gameUserTodayData);
            } else {
                gameUserTodayData = null;
            }
            setUserWinningData(gameUserTodayData);

        }
    }

    /**
     * Fills the user card. A non-zero rupee total is formatted as rupees. A zero total shows the
     * coin count with a coin icon, or rupees 0 when coins are also 0, and a null total shows
     * rupees 0. For example, total 0.0 with 35 coins shows "35" and the coin icon. The name is
     * "YOU" in both branches, and the picture falls back from the reply's image to the logged-in
     * user's.
     */
    private void setUserWinningData(GameUserTodayData underAthletic) {
        try {
            if(getActivity()!=null){
                User user = AndroidUtils.getUser(getActivity());
                if (underAthletic != null) {

                    if (underAthletic.getTotalAmount() != null && underAthletic.getTotalAmount() != 0.0) {
                        if (amount_tv != null) {
                            amount_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            amount_tv.setText(getActivity().getResources().getString(R.string.sdk_rupees, AndroidUtils.formatDoubleData(underAthletic.getTotalAmount())));
                        }
                    } else if (underAthletic.getTotalAmount() != null && underAthletic.getTotalAmount() == 0.0) {
                        if (amount_tv != null) {
                            if (underAthletic.getTotalCoins() != 0) {
                                amount_tv.setText(underAthletic.getTotalCoins() + "");
                                amount_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_multi_coins, 0, 0, 0);
                            } else {
                                amount_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                amount_tv.setText(getActivity().getResources().getString(R.string.sdk_rupees, "0"));
                            }
                        }
                    } else {
                        if (amount_tv != null) {
                            amount_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            amount_tv.setText(getResources().getString(R.string.sdk_rupees, "0"));
                        }
                    }

                    if (underAthletic.getName() != null) {
                        if (name_tv != null) {
                            name_tv.setText("YOU");
                        }
                    } else {
                        if (name_tv != null) {
                            name_tv.setText("YOU");
                        }
                    }

                    // An empty string or the text "NULL" counts as no image.
                    if (underAthletic.getProfileImage()!= null && !underAthletic.getProfileImage().equalsIgnoreCase("") && !underAthletic.getProfileImage().equalsIgnoreCase("NULL")) {
                        GlideHelper.setImageWithURl(getActivity(), underAthletic.getProfileImage(), today_winner_iv);
                    } else if (user.getProfileImage() != null && !user.getProfileImage().equalsIgnoreCase("")) {
                        GlideHelper.setImageWithURl(getActivity(), user.getProfileImage(), today_winner_iv);

                    }
                }

                // The colors are applied even when no data was passed in.
                if (name_tv != null) {
                    name_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_btn_background));
                }
                if (amount_tv != null) {
                    amount_tv.setTextColor(getActivity().getResources().getColor(R.color.sdk_btn_background));
                }
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String message, String endPoint) {
        // Only winners failures are handled. The progress is hidden and the user winnings are
        // still requested when online, so the card can fill without the list.
        if(endPoint.equals("contest/winners/all")){
            dismissProgress();
            if (AndroidUtils.isInternetOn(getActivity())){
                getTodayUserData(gameId);
            }else {
                if (getActivity()!=null){
                    Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setData() {
        try {
            if (gameDataList != null && gameDataList.size() > 0) {
                // Shows the matching game's description and highlights its icon. game_text gets the
                // matching position as its tag, so a later click opens that game.
                if (gameId != 0) {
                    for (int i = 0; i < gameDataList.size(); i++) {
                        if (gameDataList.get(i).getId() == gameId) {
                            game_text.setText(gameDataList.get(i).getShortDesc());
                            game_text.setTag(i);
                            setTextColor(i);
                        }
                    }
                } else {

                    // Reached when gameId is still 0, and the description and tag then come from
                    // the first game.
                    if (gameDataList != null && gameDataList.size() > 0) {
                        gameId = gameDataList.get(0).getId();


                        if (gameDataList.get(0).getShortDesc() != null) {
                            game_text.setText(gameDataList.get(0).getShortDesc());
                            game_text.setTag(0);
                        }
                    }


                }

                // The underline marks the description as clickable; onClick opens the game it is
                // tagged with.
                game_text.setPaintFlags(game_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                gameDataList.get(0).getGameName();

                game_name_desc_tv.setVisibility(View.INVISIBLE);
                game_text.setOnClickListener(this);

            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable error) {

    }
    /**
     * Requests the logged-in user's winnings for the game. The reply comes back through
     * onSuccessResult under "game/user_winning".
     */
    private void getTodayUserData(long gId) {
        String userId=AndroidUtils.getUserId(getActivity());

        showProgress();
        TodayUserWinnerObserver observer = new TodayUserWinnerObserver(this, "game/user_winning");
        // Builds the API service proxy, subscribes on the io scheduler and delivers results on the main thread
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
        Observable<Response<GameUserTodayData>> userWinning = restAdapter.create(ApiClient.ApiInterface.class).getUserWinning(gId, userId);
        userWinning.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    private void setSpanable(String path) {

        SpannableString word2 = new SpannableString(path);
        ForegroundColorSpan wordTwo = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.sdk_purple));
        word2.setSpan(wordTwo, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        game_text.setText(word2);
    }


    /**
     * Builds one item view per cached game in games_ll. Names longer than 12 characters are cut to
     * 12 plus "...", so a 19-character name shows as its first 12 characters and "...". Only items
     * with an image URL get a click listener and position tag.
     */
    private void initRecentCustomView() {
        games_ll.removeAllViews();
        if (gameDataList != null) {
            for (int j = 0; j < gameDataList.size(); j++) {
                View itemView = getLayoutInflater().inflate(R.layout.item_games_winner, null, false);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                game_iv = itemView.findViewById(R.id.game_iv);
                if (gameDataList.get(j).getGameName() != null) {
                    String gameName = gameDataList.get(j).getGameName();
                    if (gameName.length() > 12) {
                        gameName = gameName.substring(0, 12) + "...";
                    }
                    game_name_tv.setText(gameName);
                }
                if (gameDataList.get(j).getImageUrl() != null) {
                    GlideHelper.setImageWithURl(getActivity(), gameDataList.get(j).getImageUrl(), game_iv);
                    game_iv.setOnClickListener(this);
                    game_iv.setTag(j);


                }
                games_ll.addView(itemView);

            }
        }
        // Marks the first item black as the initial selection, and setData's setTextColor call
        // then moves it to the matched game. This relies on each item root being a LinearLayout
        // whose second child is the name TextView.
        if(games_ll!=null&&games_ll.getChildAt(0)!=null) {
            LinearLayout linearLayout = (LinearLayout) games_ll.getChildAt(0);
            if (linearLayout != null) {
                ((TextView) ((LinearLayout) games_ll.getChildAt(0)).getChildAt(1)).setTextColor(getActivity().getResources().getColor(R.color.sdk_blackColor));
            }
        }

    }
    /**
     * Colors the item at position black and every other item grey. A position outside the range
     * leaves every item grey.
     */
    private void setTextColor(int position) {
        if (games_ll != null) {
            for (int i = 0; i < games_ll.getChildCount(); i++) {
               if (i==position){
                   LinearLayout linearLayout = (LinearLayout) games_ll.getChildAt(position);
                   if (linearLayout!=null){
                       TextView child = (TextView) ((LinearLayout) games_ll.getChildAt(position)).getChildAt(1);
                       if (child!=null){
                           child.setTextColor(getActivity().getResources().getColor(R.color.sdk_blackColor));
                       }
                   }
               }else {

                   LinearLayout linearLayout = (LinearLayout) games_ll.getChildAt(i);
                   if (linearLayout!=null){
                       TextView child = (TextView) ((LinearLayout) games_ll.getChildAt(i)).getChildAt(1);
                       if (child!=null){
                           child.setTextColor(getActivity().getResources().getColor(R.color.sdk_grey));
                       }
                   }

               }

            }
        }
    }
    @Override
    public void onClick(View v) {
        // Reads the clicked view's id and position tag, and a view without a tag is treated as
        // position 0.
        int id=0;
        int position=0;
        if(v!=null){
            id=v.getId();
            if(v.getTag()!=null){
                position= (int) v.getTag();
            }
        }
        // Icon click: switches gameId, shows that game's description, reloads the winners and
        // moves the highlight. The user winnings reload after the winners reply arrives.
        if (id==R.id.game_iv){
            gameId=gameDataList.get(position).getId();
            game_name_desc_tv.setVisibility(View.INVISIBLE);
            game_text.setTag(position);
            game_text.setText(gameDataList.get(position).getShortDesc());
            game_text.setPaintFlags(game_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            if (AndroidUtils.isInternetOn(getActivity())){
                getAllWinner(gameId);
            }else {
                if (getActivity()!=null){
                    Toast.makeText(getActivity(), "Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
            }
            setTextColor(position);
        }else if (id==R.id.game_text){

            // Description click: uses the position stored in game_text's tag by setData or by an
            // icon click.
            if (gameDataList!=null&&gameDataList.get(position).getZipUrl()!=null){

                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Play_game_recent_winners_screen_BG");
                String fileName = AllGamesDetailFragment.getFileName(gameDataList.get(position).getZipUrl());
                // Drops the extension from the zip file name, so "quiz.zip" becomes "quiz", which
                // names the game for AllGamesFragment.
                String result = fileName.substring(0, fileName.lastIndexOf("."));
                ((BelmevikDashboard) getActivity()).switchAllGames();
                TemporaryCache.getInstance().showGameDownload = false;
                fragmentcall(AllGamesFragment.newInstance(result), AllGamesFragment.class.getSimpleName());
            }
        }

    }

    public class CustomComparator implements Comparator<GameRankTodayData> {

        @Override
        public int compare(GameRankTodayData lhs, GameRankTodayData rhs) {
            // Sorts by amount, largest first, because a smaller lhs returns 1 and goes after rhs.
            // Amounts 50, 200 and 120 become 200, 120, 50.
            return lhs.getAmount() < rhs.getAmount() ? 1 : (lhs.getAmount().doubleValue() == rhs.getAmount().doubleValue() ? 0 : -1);
        }
    }
    /**
     * Replaces the dashboard's fragmentContainer and adds the change to the back stack under the
     * given name. commitAllowingStateLoss lets the commit run after the activity has saved its
     * state, though it can then be lost on restore.
     */
    public void fragmentcall(Fragment fragment, String fragment_name) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, fragment_name).addToBackStack(fragment_name);
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Rebuilds the list on each winners reply. It reads the show-ad flag from the remote
     * configuration helper, sorts gameRankTodayData in place and attaches a new adapter. The
     * rootView check skips all of this when no view was created.
     */
    public void initRecycler() {
        if (rootView != null) {
            FirebaseConfiguarationHelper firebaseConfiguarationHelper=new FirebaseConfiguarationHelper(getActivity());
            firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            boolean showAd = firebaseConfiguarationHelper.isShowAd();

            rv_brain_today_winner = rootView.findViewById(R.id.rv_brain_today_winner);
            rv_brain_today_winner.setLayoutManager(new LinearLayoutManager(getActivity()));

            Collections.sort(gameRankTodayData,new CustomComparator());
            allGamesAdapter = new TodayWinnerBrainAdapter(getActivity(), gameRankTodayData, this,showAd);
            rv_brain_today_winner.setAdapter(allGamesAdapter);
        }
    }

    @Override
    public void onAdapterClick(Object object) {

    }
    /**
     * Both the observer and the reply handlers call this for the same request. The null check
     * skips it until init has found the progress view.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

}
