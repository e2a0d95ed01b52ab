/*
 * Shows an invite-friends dialog. init loads an invite-rules page chosen by the app language and
 * fills the title with the referral amount from master data. It also sets the invite code to the
 * user's display name, lists the steps in arr and wires four share icons to onClick. initAd then
 * requests an AdMob banner, and an error reported by the other banner helper also leads to an
 * AdMob request.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.dialog.adapter.AdapterReferal;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

import java.util.ArrayList;

public class DialogReferal extends Dialog implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {
    /**
     * Fixed step texts shown in order by AdapterReferal in rvPoints.
     */
    private final String[] arr = {
            "1. Invite all your friends",
            "2. Ask Them to sign up using your invite code"
    };
    public static String TAG = DialogReferal.class.getSimpleName();

    private final Context context;

    private final ArrayList<String> adList = new ArrayList<>();
    public DialogReferal(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Everything runs inside one try, so an exception stops setup at that point and the dialog
     * stays partly filled.
     */
    private void init() {
        try {
            RecyclerView recyclerView = findViewById(R.id.rvPoints);
            TextView tvInviteCode = findViewById(R.id.tvInviteCode);
            TextView tvTitle = findViewById(R.id.tvTitle);

            WebView webViewInvite = findViewById(R.id.webViewInvite);
            // Without the WebView in the layout, setup returns early and the title, code, list and
            // icons are left untouched.
            if (webViewInvite == null) {
                return;
            }
            // Language codes en, hi, kn, bn and ta each select their own page; any other code gets
            // the final page.
            if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("en")) {
                webViewInvite.loadUrl("https://content.example/inviterules.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("hi")) {
                webViewInvite.loadUrl("https://content.example/inviteruleshi.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("kn")) {
                webViewInvite.loadUrl("https://content.example/inviteruleskn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("bn")) {
                webViewInvite.loadUrl("https://content.example/inviterulesbn.html");
            } else if (Belmevik.getInstance().getBelmevikLanguage().codeStr.equals("ta")) {
                webViewInvite.loadUrl("https://content.example/inviterulesta.html");
            } else {
                webViewInvite.loadUrl("https://content.example/inviteruleste.html");
            }


            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
            // The title is replaced only when master data and its prediction both exist; otherwise
            // the layout's own text stays.
            if (masterDataHolder != null && masterDataHolder.getPrediction() != null) {
                tvTitle.setText(context.getString(R.string.sdk_invite_friends_amp, masterDataHolder.getPrediction().getReferralAmount()));
            }
            User user = AndroidUtils.getUser(context);
            // The invite code shown is the user's display name; without a user the field keeps its
            // layout text.
            if (user != null) {
                tvInviteCode.setText(user.getDisplayName());
            }

            AdapterReferal adapterPrediction = new AdapterReferal(context, arr);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapterPrediction);

            ImageView ivWhatsapp = findViewById(R.id.ivWhatsapp);
            ImageView ivInsta = findViewById(R.id.ivInsta);
            ImageView ivFb = findViewById(R.id.ivFb);
            ImageView ivMore = findViewById(R.id.ivMore);

            // All four icons share this dialog as listener, and onClick tells them apart by view
            // id.
            ivWhatsapp.setOnClickListener(this);
            ivInsta.setOnClickListener(this);
            ivFb.setOnClickListener(this);
            ivMore.setOnClickListener(this);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initAd() {
        initAdPreference();
        loadAdmob();
    }
    private void loadFanAd(ArrayList<String> adList) {
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_REFERAL,context));
        adMobBannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }
    /**
     * Appends on each call, so a second call leaves the list with four entries.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    public void loadAdmob() {
        // The unit id is looked up for the APP_DIALOG_REFERAL slot, and the banner goes into
        // relativeAd.
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_REFERAL,context));
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    /**
     * Each app icon shares the invite to its app and ivMore to any app; every icon then closes the
     * dialog. Only ivMore logs an event first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivMore) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("More_Get_10");
            ShareMessageToSocialMedia msg = new ShareMessageToSocialMedia(context);
            msg.shareTextUrl(
                    "");

        } else if (v.getId() == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (v.getId() == R.id.ivInsta) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (v.getId() == R.id.ivFb) {
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup is guarded, so a failure here is printed and onCreate continues.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setContentView(R.layout.dialog_sdk_invite_friend);
            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad SDK is initialized before initAd makes any request.
        AdSdkCompat.initialize(context);
        // Reapplies the transparent background and full-width layout, now behind a null check, so
        // they hold even if the block above stopped early.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // init runs before initAd; both need the content view set above to find their views.
        init();
        initAd();

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        loadAdmob();
    }

    @Override
    public void onAdError(ArrayList<String> adPreference) {

    }

    @Override
    public void onAdSuccess() {

    }
}
