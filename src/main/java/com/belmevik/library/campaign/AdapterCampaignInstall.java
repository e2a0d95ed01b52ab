/*
 * Shows a list of install campaigns as rows and handles taps that start them. Each row shows the
 * campaign's app name or a coin-reward line, plus its icon. A tap on the row or its button does
 * several things in order: it starts a foreground service, reports the click, and stamps the
 * campaign with whatever context object matches the campaign type. It then rewrites the campaign
 * URL with the user's click and device identifiers and opens it in a dialog or a view intent.
 * Last, it saves the campaign and its id to preferences. The context objects are given through a
 * constructor or setter and are read only when a row is clicked.
 */
package com.belmevik.library.campaign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.celebrityquiz.model.CricketQuiz;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.dialog.DialogRedirectToPlaystore;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.User;
import com.belmevik.library.service.StartForgroundInstallationsService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class AdapterCampaignInstall extends RecyclerView.Adapter {

    private final String TAG = "AdapterCricketPrediction";
    private ArrayList<Campaign> campaigns;
    private final Context context;
    private final AppPreferenceManager appPreferenceManager;
    /**
     * Selects both the row text format in setViewData and which context id onClick copies onto the
     * campaign; it is also sent with every click report.
     */
    private final int CampaignType;
    private ArrayList<Integer> list = new ArrayList<Integer>();
    /**
     * Called when the store-redirect dialog is dismissed; set it before any non-APK campaign can
     * be clicked, since onClick calls it without a null check.
     */
    private InstallDialogDismissListener installDialogDismissListener;
    /**
     * Context objects for the campaign type; each is set by a constructor or setter and read only
     * in onClick.
     */
    GameDetailData gameDetailData;
    com.belmevik.library.cricketQuiz.model.CricketQuiz cricketDetailData;
    HourlyQuiz hourlyDetailData;
    com.belmevik.library.imagequiz.model.CricketQuiz imageDetailData;
    CricketQuiz celebDetailData;
    private Match match;
    private ExamPrepNew examPrepNew;
    private CurrentAffairs currentAffairs;

    /**
     * Constructor for the match flow: onClick copies the match id when the type is 1, and the
     * match is also passed to the store-redirect dialog.
     */
    public AdapterCampaignInstall(Context context, ArrayList<Campaign> campaigns, int CampaignType, Match match) {
        this.context = context;
        this.campaigns = campaigns;
        appPreferenceManager = AppPreferenceManager.getManager();
        this.CampaignType = CampaignType;
        this.match = match;
    }

    /**
     * Constructor for the game flow: when the type is 2, onClick copies the game detail's contest
     * id and game id onto the campaign.
     */
    public AdapterCampaignInstall(Context context, ArrayList<Campaign> campaigns, int campaignType, GameDetailData gameDetailData) {
        this.context = context;
        this.campaigns = campaigns;
        appPreferenceManager = AppPreferenceManager.getManager();
        this.CampaignType = campaignType;
        this.gameDetailData = gameDetailData;
    }

    /**
     * Builds the URL actually opened. It tags the click id with the user id, then fills in a
     * device id placeholder. The Google advertising id from preferences is preferred, and the
     * Android id is fetched only when that is missing.
     */
    private String modifiedUrl(String url, String clickId) {
        Logger.i("modifiedUrl", url);
        User user = AndroidUtils.getUser(context);
        String advertisingId = AppPreferenceManager.getManager().getString("googleAdId");

        // Only the first "=clickId" is rewritten. For example, with click id abc and user id 42,
        // "?c=abc" becomes "?c=abc_U_42". A URL without "=abc" is left unchanged.
        if (url != null) {
            String oldString = "=" + clickId;
            String newString = "=" + clickId + "_U_" + user.getId();
            if (url.contains(oldString)) {
                url = url.replaceFirst(oldString, newString);
                Logger.i("modifiedUrl", url);
            }
        }

        // ADV_ID takes priority: if it is present, ADVR_ID is not checked. Every occurrence of the
        // found placeholder is replaced. If neither id is available, the placeholder stays in the
        // URL.
        if (url != null && url.contains("ADV_ID")) {
            Logger.i(TAG, "init: contains avd" + url);

            String android_id = null;
            if (advertisingId == null) {
                android_id = AndroidUtils.getAndroidId(context);
            }

            if (advertisingId != null) {
                url = url.replace("ADV_ID", advertisingId);
                Logger.i(TAG, "init: contains avd with google id " + url);
            } else if (android_id != null) {
                url = url.replace("ADV_ID", android_id);
                Logger.i(TAG, "init: contains avd with android id " + url);
            } else {
                Logger.i(TAG, "init: contains avd without android id " + url);
            }
        } else if (url != null && url.contains("ADVR_ID")) {
            Logger.i(TAG, "init: contains avd" + url);

            String android_id = null;
            if (advertisingId == null) {
                android_id = AndroidUtils.getAndroidId(context);
            }

            if (advertisingId != null) {
                url = url.replace("ADVR_ID", advertisingId);
                Logger.i(TAG, "init: contains avd with google id " + url);
            } else if (android_id != null) {
                url = url.replace("ADVR_ID", android_id);
                Logger.i(TAG, "init: contains avd with android id " + url);
            } else {
                Logger.i(TAG, "init: contains avd without android id " + url);
            }
        }
        return url;
    }

    /**
     * Reports a click with only the campaign id and this adapter's campaign type; it runs before
     * onClick sets the type-specific ids.
     */
    private void sendClickOfCampaign(Campaign campaign) {
        CampaignClickTracker campaignClickTracker = new CampaignClickTracker();
        campaignClickTracker.trackClickOfCampaign(campaign.getId(), CampaignType);
    }

    public com.belmevik.library.cricketQuiz.model.CricketQuiz getCricketDetailData() {
        return cricketDetailData;
    }

    @Override
    public int getItemCount() {
        if (campaigns != null) {
            return campaigns.size();
        }
        return 0;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView never shares
     * recycled holders between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setViewData(position);
    }

    /**
     * Both celeb setters fill the same field, as do the two cricket setters below; the name chosen
     * makes no difference.
     */
    public void setCelebDetail(CricketQuiz celebDetail) {
        this.celebDetailData = celebDetail;
    }

    public void setCelebQuiz(CricketQuiz celebQuiz) {
        celebDetailData = celebQuiz;
    }

    public void setCricketDetailData(com.belmevik.library.cricketQuiz.model.CricketQuiz cricketDetailData) {
        this.cricketDetailData = cricketDetailData;
    }

    public void setCricketQuiz(com.belmevik.library.cricketQuiz.model.CricketQuiz cricketQuiz) {
        cricketDetailData = cricketQuiz;
    }

    public void setCurrentAffair(CurrentAffairs quiz) {

        this.currentAffairs = quiz;
    }

    public void setExamPrepNew(ExamPrepNew newInstance) {

        this.examPrepNew = newInstance;
    }

    /**
     * quiz must be non-null, because toString is called on it for the log line.
     */
    public void setHourlyQuiz(HourlyQuiz quiz) {
        this.hourlyDetailData = quiz;
        Logger.e(TAG, "hourly quiz " + quiz.toString());
    }

    public void setInstallDialogDismissListener(InstallDialogDismissListener listener) {
        this.installDialogDismissListener = listener;
    }

    @NonNull
    @Override
    public AdapterCampaignInstall.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_watch_and_install, parent, false);
        return new ViewHolder(view);
    }

    public void setCelebQuiz(com.belmevik.library.imagequiz.model.CricketQuiz celebQuiz) {

        this.imageDetailData = celebQuiz;
    }

    /**
     * Implemented by the host to react when the store-redirect dialog closes.
     */
    public interface InstallDialogDismissListener {
        void onDismissProgress();
    }

    /**
     * Binds one campaign row and handles its clicks; it reads the adapter's list and context
     * fields directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tvItemWatchInstall;
        private final Button btnItemWatch;
        private final ImageView ivItemWatchInstall;

        ViewHolder(View itemView) {
            super(itemView);
            tvItemWatchInstall = itemView.findViewById(R.id.tvItemWatchInstall);
            ivItemWatchInstall = itemView.findViewById(R.id.ivItemWatchInstall);
            btnItemWatch = itemView.findViewById(R.id.btnItemWatch);
            // The row and its button share one handler, so tapping either starts the same
            // campaign.
            itemView.setOnClickListener(this);
            btnItemWatch.setOnClickListener(this);
        }

        /**
         * Colours and bolds the first occurrence of coins in the view's current text. It assumes
         * the text already contains that substring, which the callers ensure by appending the same
         * "N Coins" string just before.
         */
        private void setTvColors(TextView tv, String coins) {

            String tvString = tv.getText().toString();
            SpannableString str = new SpannableString(tvString);
            int startIndex = tvString.indexOf(coins);
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.sdk_coin_color)), startIndex, startIndex + coins.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + coins.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(str);
        }

        /**
         * Any exception in the steps below is caught and printed, so a failure partway leaves the
         * earlier steps (service start, click report, stamping) in effect.
         */
        @Override
        public void onClick(View v) {
            try {

                Intent intent = new Intent(context, StartForgroundInstallationsService.class);

                // The service is started only on Android O and later; older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
                    context.startForegroundService(intent);
                }

                // getAdapterPosition is read at click time, so the campaign matches the row's
                // current place in the list.
                Campaign campaign = campaigns.get(getAdapterPosition());
                campaign.setCampaignInitiator(CampaignType);
                sendClickOfCampaign(campaign);
                // Copies the id of the context object that matches the type: 1 for match, 2 for
                // game contest and game id, 3 for hourly quiz, 5 for cricket quiz, 4 for exam
                // prep, and 6 for current affairs. Other types, and unset objects, leave the ids
                // at their earlier values.
                if (CampaignType == 1) {
                    if (match != null)
                        campaign.setMatchId(match.getId());
                } else if (CampaignType == 2) {
                    if (gameDetailData != null) {
                        campaign.setGameContestId(gameDetailData.getId().intValue());
                        campaign.setGameGameId(gameDetailData.getGameId());
                    }
                } else if (CampaignType == 3) {
                    if (hourlyDetailData != null) {
                        campaign.setHourlyQuizId(hourlyDetailData.getId());
                    }
                } else if (CampaignType == 5) {
                    if (cricketDetailData != null) {
                        campaign.setCricketQuizId(cricketDetailData.getId());
                    }
                } else if (CampaignType == 4) {
                    if (examPrepNew != null) {
                        campaign.setExamPrepId(examPrepNew.getId());
                    }
                } else if (CampaignType == 6) {
                    if (currentAffairs != null) {
                        campaign.setCurrentAffairId(currentAffairs.getId());
                    }
                }

                // The install time is stamped at click, before the URL is opened, so the saved
                // copy records when the attempt began.
                String url = campaign.getUrl();
                campaign.setInstallTime(System.currentTimeMillis());
                String modeUrl = modifiedUrl(url, campaign.getClickId());
                // Non-APK campaigns open the store-redirect dialog. The dismiss listener is
                // attached after show() and tells the host to stop its progress state.
                if (campaign.isApkCampaign() == false) {
                    DialogRedirectToPlaystore dialogRedirectToPlaystore = new DialogRedirectToPlaystore(context, modeUrl, match);
                    dialogRedirectToPlaystore.show();
                    dialogRedirectToPlaystore.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Logger.e(TAG, "onDismiss listener");
                            installDialogDismissListener.onDismissProgress();
                        }
                    });
                } else {
                    // APK campaigns open the rewritten URL with ACTION_VIEW, leaving the download
                    // to whatever app handles the link.
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modeUrl));
                    context.startActivity(webIntent);
                }

                // Keeps a list of clicked campaign ids, stored as ints and free of duplicates. A
                // repeat click only logs, but the list is still written back.
                ArrayList<Integer> campaignstartedList = appPreferenceManager.getListInt("campaignInitiator");

                if (campaignstartedList.contains((int) campaign.getId())) {
                    Logger.e(TAG, "campaign started id ");
                } else {
                    campaignstartedList.add((int) campaign.getId());
                }

                // Saves the whole stamped campaign under its id as a string. The initiator,
                // install time and context ids can then be read back later by id.
                appPreferenceManager.putObject(campaign.getId() + "", campaign);
                appPreferenceManager.putListInt("campaignInitiator", campaignstartedList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An empty list skips binding. When the list has items, position is expected to be a valid
         * index.
         */
        public void setViewData(int position) {
            if (campaigns.size() > 0) {
                Campaign campaign = campaigns.get(position);
                Logger.e(TAG, "campaign " + campaign.toString());
                // With no app name the text view keeps its earlier content, but the icon and
                // button are still set.
                if (campaign.getAppName() != null) {
                    // Types 1 to 7 show only the app name. Any other type shows a register prompt
                    // with the coin reward.
                    if (CampaignType == 1) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 2) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 3) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 5) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 7) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 4) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else if (CampaignType == 6) {
                        tvItemWatchInstall.setText(campaign.getAppName());
                        Logger.e(TAG, "campaign " + campaign.getAppName());
                    } else {
                        try {
                            // For names longer than 5 characters, the text uses the string
                            // resource, then the name from index 7 on, then the reward. For
                            // example, name "ABCDEFGHIJ" with 50 coins gives the resource plus
                            // "HIJ & get 50 Coins". A 6-character name makes substring(7) throw,
                            // so the first catch shows the plain form instead.
                            if (campaign.getAppName().length() > 5) {
                                tvItemWatchInstall.setText(context.getString(R.string.sdk_install_open_and_register_on)
                                        + campaign.getAppName().substring(7) + " & get "
                                        + campaign.getCoins() + " Coins");
                            } else if (campaign.getAppName().length() == 6) {
                                tvItemWatchInstall.setText(context.getString(R.string.sdk_install_open_and_register_on)
                                        + campaign.getAppName().substring(6) + " & get "
                                        + campaign.getCoins() + " Coins");
                            } else {
                                // Names of 5 or fewer characters show the full name followed by
                                // the reward.
                                tvItemWatchInstall.setText(campaign.getAppName() + " & get "
                                        + campaign.getCoins() + " Coins");
                            }
                            // Highlights the reward, e.g. "50 Coins", inside the text just set.
                            setTvColors(tvItemWatchInstall, campaign.getCoins() + " Coins");
                            Logger.e(TAG, "campaign " + campaign.getCoins());
                        } catch (StringIndexOutOfBoundsException e) {
                            tvItemWatchInstall.setText(campaign.getAppName() + " & get "
                                    + campaign.getCoins() + " Coins");
                            setTvColors(tvItemWatchInstall, campaign.getCoins() + " Coins");
                        } catch (Exception e) {
                            tvItemWatchInstall.setText(campaign.getAppName() + " & get "
                                    + campaign.getCoins() + " Coins");
                            setTvColors(tvItemWatchInstall, campaign.getCoins() + " Coins");
                        }
                    }
                }
                // The icon loads only when a URL is present; otherwise the image view is left as
                // it is.
                if (campaign.getIconImageUrl() != null) {
                    GlideHelper.setImageWithURl(context, campaign.getIconImageUrl(), ivItemWatchInstall);
                }
                // The button label is the same for every campaign type.
                btnItemWatch.setText(R.string.sdk_install_and_register_now);
            }

        }
    }
}
