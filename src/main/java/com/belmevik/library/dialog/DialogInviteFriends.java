/*
 * Shows an invite dialog with instruction rows, the user's invite code, four share icons and a
 * banner ad. onCreate sets up the window, initializes the Mobile Ads SDK, and then calls initAd
 * before init. init takes its rows from master data when quiz data is present, and otherwise from
 * the built-in array. Each share click logs an event, starts a share and then closes the dialog.
 * When the AdMob banner reports errors, the remote configuration decides whether a FAN banner is
 * loaded into a second container.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.dialog.adapter.AdapterFriendsInvite;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DialogInviteFriends extends Dialog implements View.OnClickListener, AdMobAdListener,FanNativeBannerListener {


    private Context context;

    /**
     * Fallback rows used when master data or its quiz is missing. Element 0 is blank to match the
     * blank entry that init inserts at index 0 of the remote list, so the adapter gets the same
     * layout of rows in both branches.
     */
    String[] arr = new String[]{
            "",
            "1. Invite all your friends",
            "2. Invite all your friends",
            "3. Invite all your friends",
            "4. Ask Them to sign up using your invite code",
    };

    public DialogInviteFriends(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow()!=null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sdk_invitefriend);
        // Makes the dialog span the full screen width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The Mobile Ads SDK is initialized here, before initAd requests the banner.
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        if(getWindow()!=null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // initAd runs first, filling adList and starting the banner load into relativeAd; init
        // then fills the views.
        initAd();
        init();
    }

    private void init() {
        RecyclerView tvPoints = findViewById(R.id.rvPoints);
        TextView tvInviteCode = findViewById(R.id.tvInviteCode);
        ImageView ivHeader = findViewById(R.id.ivHeader);
        TextView tvTitle = findViewById(R.id.tvTitle);
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        if (masterData != null && masterData.getQuiz() != null) {
            List<String> strings = masterData.getQuiz().getInviteInstructions();
            // Inserts a blank entry at index 0 of the list returned by master data, so the real
            // instructions start at index 1, as in arr.
            strings.add(0, "");
            AdapterFriendsInvite adapterFriendsInvite = new AdapterFriendsInvite(context, strings);
            tvPoints.setLayoutManager(new LinearLayoutManager(context));
            tvPoints.setAdapter(adapterFriendsInvite);
            String imageUrl = masterData.getQuiz().getInviteUrl();
            // The header image and title are only set in this branch; in the fallback branch they
            // keep whatever the layout defines.
            GlideHelper.setImageWithURl(context,imageUrl,ivHeader);
            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            tvTitle.setText(String.valueOf(masterData.getQuiz().getInviteHeader()));
        } else {
            // Arrays.asList gives a fixed-size list backed by arr. It works here because nothing
            // is added to it, unlike the remote list above.
            AdapterFriendsInvite adapterFriendsInvite = new AdapterFriendsInvite(context, Arrays.asList(arr));
            tvPoints.setLayoutManager(new LinearLayoutManager(context));
            tvPoints.setAdapter(adapterFriendsInvite);
        }

        User user = AndroidUtils.getUser(context);
        // The invite code field shows the user's display name; with no stored user, the layout's
        // own text stays.
        if (user != null) tvInviteCode.setText(user.getDisplayName());

        ImageView ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ImageView ivInsta = findViewById(R.id.ivInsta);
        ImageView ivFb = findViewById(R.id.ivFb);
        ImageView ivMore = findViewById(R.id.ivMore);
        ivWhatsapp.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each recognised icon logs its own event name before calling shareTextUrl with that
        // icon's package constant. ivMore passes no package constant.
        int id = view.getId();
        if (id == R.id.ivWhatsapp) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Whatsapp_get_20K");
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (id == R.id.ivInsta) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Instagram_Get_20K");
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (id == R.id.ivFb) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Facebook_Get_20K");
            new ShareMessageToSocialMedia(context).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (id == R.id.ivMore) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("More_Get_20K");
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        }
        // Runs after every click, including ids that match no branch, so any share action also
        // closes the dialog.
        dismiss();
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }


    /**
     * The remote configuration is re-read on every error. The FAN fallback runs only when the
     * error list is non-empty and isShowAd() is false. The same error list is handed on to the FAN
     * helper.
     */
    @Override
    public void onAdError(ArrayList<String> error) {

        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (error.size() > 0) {
            if (!firebaseConfiguarationHelper.isShowAd()) {
                loadFanAd(error);
            }
        }

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> error) {

    }



    /**
     * Appends the networks in preference order, ADMOB then FANAD, for the AdMob banner helper.
     */
    public void initAdPreference() {
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    private void initAd() {
        initAdPreference();
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_INVITEFRIENDS, this.context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(this.context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAd), adList);
    }

    /**
     * Field initializers run before the constructor body, so adList already exists when onCreate
     * reaches initAd, even though it is declared below.
     */
    private ArrayList<String> adList=new ArrayList<>();
    private String TAG=DialogInviteFriends.class.getSimpleName();

    /**
     * Loads into native_ad_container, a different view from the AdMob banner's relativeAd. It then
     * registers this dialog for FAN callbacks and logs how many errors came in.
     */
    private void loadFanAd(ArrayList<String> error){
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_INVITEFRIENDS, this.context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(this.context, adId);
        fanBannerAdHelper.loadBannerAd(findViewById(R.id.native_ad_container), error);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + error.size());
    }
}
