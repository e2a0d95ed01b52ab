/*
 * Binds a list of game entries into cards that share one layout, and on the second row adds a
 * promo strip built from stored response data. onBindViewHolder fills each card from its GameData
 * and tags the join button and the card with that GameData. Taps on them go to this adapter's own
 * onClick, which forwards the tag to the AdapterListener at most once per three-second window. On
 * every bind the adapter also reads a StripDataResponse from SharePref and filterList splits its
 * entries into banner and strip lists. Row 1 then shows the first entry of each list when it is
 * active and opens its link in a custom Chrome tab on tap, while row 0 shows a coin area that
 * triggers the listener's watch-video callback.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.chromecustomtab.BrainTestResponse;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.GameData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is its own View.OnClickListener, so the join button and card of every row share one
 * handler and the tapped view's tag tells them apart.
 */
public class AllGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "AllGamesAdapter";

    private final int Not_Joined = 1;
    private final ArrayList<String> emptyList = new ArrayList();
   /**
    * The banner and strip lists are rebuilt from brainTestResponsesList by filterList, which
    * replaces that list on each bind.
    */
   private final List<BrainTestResponse> brainTestResponseBannerList = new ArrayList<>();
   private final List<BrainTestResponse> brainTestResponseStripList = new ArrayList<>();
   private List<BrainTestResponse> brainTestResponsesList = new ArrayList<>();
    Context context;
    /**
     * getItemCount treats a null list the same as an empty one and reports zero rows.
     */
    List<GameData> gameDataList;
    /**
     * Debounce flag: onClick sets it on the first accepted tap and a delayed Handler post clears
     * it 3000 ms later.
     */
    boolean isClicked;
    private final AdapterListener listener;
    ArrayList<String> adList;
    private AppPreferenceManager appPreferenceManager;

    /**
     * The context is kept for string resources, fonts, image loading and SharePref reads during
     * binding.
     */
    public AllGamesAdapter(Context context, List<GameData> gameDataList, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.gameDataList = gameDataList;
        isClicked = false;
    }

    /**
     * Initialise variable related to Ad for further use
     */
    private void initBannerAd() {

        // If getManager throws, the exception is only printed and appPreferenceManager stays null.
        try {
            appPreferenceManager = AppPreferenceManager.getManager();
        } catch (NullPointerException np) {
            np.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * use to show app wall dialog
     */
    private void showWatchVideoAppWall() {
        // The coin-area tap is passed straight to the listener, which decides what to show.
        listener.onWatchVideoClick();
    }
    /**
     * Both lists are cleared first, so the call on every bind does not pile up duplicates.
     * Matching is case-sensitive: a name like "TopBanner" goes to the banner list, while "banner"
     * goes to the strip list. Source order is kept, so get(0) later means the first match, and
     * every name must be non-null.
     */
    public void filterList()
    {
        brainTestResponseBannerList.clear();
        brainTestResponseStripList.clear();
        for (BrainTestResponse response : brainTestResponsesList) {
            if (response.getName().contains("Banner"))
            {
                brainTestResponseBannerList.add(response);
            }
            else
            {
                brainTestResponseStripList.add(response);
            }

        }
    }
/**
 * Looks up every child view of item_brain_all_games once per inflated item, so binding only reads
 * these fields.
 */
private class AllGamesViewHolder extends RecyclerView.ViewHolder {

    TextView tvUserUpcoming, tvJoinNowBtm, amount_tv, game_name_tv,desc_tv, play_win_tv,totalContestRunning;
    ImageView player_iv,iv_chromeBanner,iv_playGames;
    CardView cv_allGames,cardPlayGames;
    View itemView;
    RelativeLayout relativeCoin, relativeCoinClick, relativeAdParent, relativeAd,rl_stripBackground;
    LinearLayout native_ad_container,ll_chromeStrip;
    TextView tv_stripText;
    Button btn_PlayNow;

    public AllGamesViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        tvUserUpcoming = itemView.findViewById(R.id.tvUserUpcoming);
        tvJoinNowBtm = (TextView) itemView.findViewById(R.id.tvJoinNowBtm);
        amount_tv = (TextView) itemView.findViewById(R.id.amount_tv);
        player_iv = itemView.findViewById(R.id.player_iv);
      
        game_name_tv = (TextView) itemView.findViewById(R.id.game_name_tv);
        relativeCoin = itemView.findViewById(R.id.relativeCoin);
        relativeCoinClick = (RelativeLayout) itemView.findViewById(R.id.relativeCoinClick);
        desc_tv = (TextView) itemView.findViewById(R.id.desc_tv);
        play_win_tv = (TextView) itemView.findViewById(R.id.play_win_tv);
        relativeAdParent = (RelativeLayout) itemView.findViewById(R.id.relativeAdParent);
        native_ad_container = itemView.findViewById(R.id.native_ad_container);
        relativeAd = (RelativeLayout) itemView.findViewById(R.id.relativeAd);
        cv_allGames = itemView.findViewById(R.id.cv_allGames);
        ll_chromeStrip=itemView.findViewById(R.id.ll_chromeStrip);
        iv_chromeBanner=itemView.findViewById(R.id.iv_chromeBanner);
        cardPlayGames=itemView.findViewById(R.id.cardPlayGames);
        tv_stripText=itemView.findViewById(R.id.tv_stripText);
        rl_stripBackground=itemView.findViewById(R.id.rl_stripBackground);
        iv_playGames=itemView.findViewById(R.id.iv_playGames);
        btn_PlayNow=itemView.findViewById(R.id.btn_PlayNow);

    }
}

    @Override
    public int getItemCount() {
        if (gameDataList != null && gameDataList.size() > 0) {
            return gameDataList.size();
        }
        return 0;
    }

    /**
     * Each call builds a new GAScreenHelper and sends a "dashboard" / "GameDetail" screen event.
     */
    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("dashboard", "GameDetail");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (gameDataList != null && gameDataList.size() > 0) {
            final GameData gameData = gameDataList.get(position);
            // With recycling turned off, views shown for rows 0 and 1 (coin area, strip) are not
            // reused at other positions, where their visibility would otherwise carry over.
            holder.setIsRecyclable(false);
            if (holder instanceof AllGamesViewHolder && gameData != null) {

                //The coin view is shown on position 0
                if (position == 0) {
                    ((AllGamesViewHolder) holder).relativeCoin.setVisibility(View.VISIBLE);
                    ((AllGamesViewHolder) holder).relativeCoinClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //show video view
                            showWatchVideoAppWall();
                        }
                    });
                }
                // The ad parent ends up GONE on every position, row 1 included.
                if (position > 0 && (position == 1)) {
                    ((AllGamesViewHolder) holder).relativeAdParent.setVisibility(View.GONE);
                } else {
                    ((AllGamesViewHolder) holder).relativeAdParent.setVisibility(View.GONE);
                }

                // For example, a count of 25 shows as "25 " followed by the players-online string.
                if (gameData.getUserCount() != null) {
                    ((AllGamesViewHolder) holder).tvUserUpcoming.setText(gameData.getUserCount() + " " + context.getResources().getString(R.string.bg_players_online));
                }
                // When a total prize is present the amount text is cleared to an empty string;
                // otherwise the layout's text stays.
                if (gameData.getTotalPrizeMoney() != null) {
                    ((AllGamesViewHolder) holder).amount_tv.setText("");
                }

                ((AllGamesViewHolder) holder).tvJoinNowBtm.setTag(gameData);
                ((AllGamesViewHolder) holder).tvJoinNowBtm.setOnClickListener(this);

                ((AllGamesViewHolder) holder).cv_allGames.setOnClickListener(this);
                ((AllGamesViewHolder) holder).cv_allGames.setTag(gameData);
                // The join button and card tagged above carry this GameData into onClick, so
                // either tap reports the same object. The image loads only for a non-null URL;
                // otherwise player_iv keeps whatever it shows.
                if (gameData.getImageUrl() != null) {
                    GlideHelper.setImageWithURl(context, gameData.getImageUrl(), ((AllGamesViewHolder) holder).player_iv);
                }
                if (gameData.getGameName() != null) {
                    ((AllGamesViewHolder) holder).game_name_tv.setText(gameData.getGameName());
                }
                if (gameData.getShortDesc() != null) {
                    ((AllGamesViewHolder) holder).desc_tv.setText(gameData.getShortDesc());
                }

                // Custom font implementations
                Typeface typeFace = AndroidUtils.setTypeFace(context, "roboto.light");
                // Each font lookup may return null, and then that view keeps its current typeface;
                // the regular font is fetched separately for each of its two views.
                if (typeFace != null) {
                    ((AllGamesViewHolder) holder).play_win_tv.setTypeface(typeFace);
                }
                typeFace = AndroidUtils.setTypeFace(context, "roboto.bold");
                if (typeFace != null) {
                    ((AllGamesViewHolder) holder).game_name_tv.setTypeface(typeFace);
                }
                typeFace = AndroidUtils.setTypeFace(context, "roboto.medium");
                if (typeFace != null) {
                    ((AllGamesViewHolder) holder).desc_tv.setTypeface(typeFace);
                }
                typeFace = AndroidUtils.setTypeFace(context, "roboto.regular");
                if (typeFace != null) {
                    ((AllGamesViewHolder) holder).tvUserUpcoming.setTypeface(typeFace);
                }
                typeFace = AndroidUtils.setTypeFace(context, "roboto.regular");
                if (typeFace != null) {
                    ((AllGamesViewHolder) holder).tvJoinNowBtm.setTypeface(typeFace);

                }
            }
        } else {
            ((AllGamesViewHolder) holder).tvJoinNowBtm.setTag("");
            ((AllGamesViewHolder) holder).cv_allGames.setTag("");
        }

        // Stored strip data is read on every bind for every row, and brainTestResponsesList is
        // reassigned each time, so the shared lists reflect the latest stored value. A null result
        // leaves the strip views as they were.
        SharePref sharePref=new SharePref(context);
        StripDataResponse stipDataResponse=sharePref.getObj();
        if (stipDataResponse!=null)
        {
              brainTestResponsesList =stipDataResponse.getBrainTest();
            if (brainTestResponsesList!=null)
            {
                // Filtering runs before the position check so row 1 uses lists split from this
                // bind's data.
                filterList();
                // Only row 1 shows the strip container: row 0 hides it here and rows after 1 hide
                // it in the final else.
                if (position==0){
                    ((AllGamesViewHolder) holder).ll_chromeStrip.setVisibility(View.GONE);
                }
                else if (position==1)
                    {
                        ((AllGamesViewHolder) holder).ll_chromeStrip.setVisibility(View.VISIBLE);

                    // Position 1 reads element 0 of each filtered list that is not empty, and
                    // hides the matching view when a list is empty. Each such entry needs a
                    // non-null active flag. The flag counts as on only when it equals "true",
                    // ignoring case.
                    if (!brainTestResponseBannerList.isEmpty() && brainTestResponseBannerList.get(0).getActive().equalsIgnoreCase("true"))
                    {
                        ((AllGamesViewHolder) holder).iv_chromeBanner.setVisibility(View.VISIBLE);
                        // The helper receives ic_chrome_strip_bg_blue alongside the banner URL for
                        // this ImageView.
                        GlideHelper.setImageWithURlDrawable(context,brainTestResponseBannerList.get(0).getBannerImageUrl(),((AllGamesViewHolder) holder).iv_chromeBanner,R.drawable.ic_chrome_strip_bg_blue);


                    }
                    else
                    {
                        ((AllGamesViewHolder) holder).iv_chromeBanner.setVisibility(View.GONE);

                    }
                    // The strip card takes its text and button label from the first strip entry.
                    if (!brainTestResponseStripList.isEmpty() && brainTestResponseStripList.get(0).getActive().equalsIgnoreCase("true"))
                    {
                        ((AllGamesViewHolder) holder).cardPlayGames.setVisibility(View.VISIBLE);
                        ((AllGamesViewHolder) holder).tv_stripText.setText(brainTestResponseStripList.get(0).getStripText());
                        ((AllGamesViewHolder) holder).btn_PlayNow.setText(brainTestResponseStripList.get(0).getStripButtonText());
                        // Glide decodes the strip image into a 100×100 bitmap target.
                        // onResourceReady runs after bind returns, wraps the bitmap in a
                        // BitmapDrawable and sets it as the background of rl_stripBackground.
                        Glide.with(context).load(brainTestResponseStripList.get(0).getStripImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                                Drawable dr = new BitmapDrawable(context.getResources(), resource);
                                ((AllGamesViewHolder) holder).rl_stripBackground.setBackground(dr);
                            }

                        });
                    }
                    else
                    {
                        ((AllGamesViewHolder) holder).cardPlayGames.setVisibility(View.GONE);
                    }
                        ((AllGamesViewHolder) holder).cardPlayGames.setOnClickListener(view -> {
                            // The card and Play Now button log the same event and open the first
                            // strip entry's link. Because the lambdas read the field at tap time,
                            // they use whatever the latest bind left in the list.
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Barintest_Strip_Games");
                            CustomChromeTab.customChromeTabOpen(context,brainTestResponseStripList.get(0).getStripLink());
                        });


                        ((AllGamesViewHolder) holder).btn_PlayNow.setOnClickListener(view -> {
                        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Barintest_Strip_Games");
                            CustomChromeTab.customChromeTabOpen(context,brainTestResponseStripList.get(0).getStripLink());
                        });

                        ((AllGamesViewHolder) holder).iv_chromeBanner.setOnClickListener(view -> {
                            // The banner tap logs its own event name and opens the first banner
                            // entry's link.
                            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Braintest_Banner_Games");
                            CustomChromeTab.customChromeTabOpen(context,brainTestResponseBannerList.get(0).getBannerLink());


                        });


                    }
                        else
                    {
                        ((AllGamesViewHolder) holder).ll_chromeStrip.setVisibility(View.GONE);
                    }

            }

        }

    }

    @Override
    public void onClick(View v) {
        // Only the first tap in a window reaches onAdapterClick, but every tap, including ignored
        // ones, posts its own reset. For example, taps at 0 ms and 2000 ms schedule resets at 3000
        // and 5000 ms, and the first reset already re-enables clicks.
        if (!isClicked) {
            isClicked = true;
            listener.onAdapterClick(v.getTag());
        }
        // new Handler() uses the calling thread's looper, which for click callbacks is the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        }, 3000);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brain_all_games, parent, false);
        return new AllGamesViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, and onCreateViewHolder ignores viewType and always
        // builds an AllGamesViewHolder.
        return 1;
    }

    /**
     * onAdapterClick receives the tapped view's tag, which is a GameData from bound rows.
     * onWatchVideoClick is invoked from the coin area on row 0.
     */
    public interface AdapterListener {

        void onAdapterClick(Object object);

        void onWatchVideoClick();

        void onAppWallClick();
    }
}
