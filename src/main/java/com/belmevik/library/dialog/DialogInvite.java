/*
 * Invite popup. onCreate logs a launch event and inflates the layout. It then requests an AdMob
 * native ad with a FAN backfill id, fills the instruction list and title from master data or a
 * two-line built-in fallback, and wires the close icon. Five views share the same invite action,
 * which sends a share request and dismisses the dialog. A loaded native ad arrives through
 * onNativeInstallAdLoaded and is drawn into relativeAd.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdMobNativeAdHelperWithFanBackFill;
import com.belmevik.library.ad.FanNativeAd;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.dialog.adapter.AdapterFriendsInvite;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;

import java.util.Arrays;
import java.util.List;

public class DialogInvite extends Dialog implements AdMobController.AdMobControllerListener {

    Context context;
    RecyclerView rvPoints;
    ImageView iv_BelmevikCircle;
    ImageView iv_invite;
    TextView tvTitle;
    private AdapterFriendsInvite adapterReferal;
    RelativeLayout inviteWhatsapp;
    LinearLayout inviteLayout;
    private final String TAG = DialogInvite.class.getSimpleName();
    private AdMobController adMobController;


    public DialogInvite(Context mContext) {
        super(mContext);
        context = mContext;
    }

    /**
     * Fallback instructions, used only when master data or its quiz is null.
     */
    String arr[] = {"1. Invite all your friends", "2. Ask Them to sign up using your invite code"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Logged from onCreate, which runs once per dialog instance.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("InviteCard_launch_Popup");
        setContentView(R.layout.dialog_sdk_invite);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The ad request starts before the views are filled, so ad loading overlaps the rest of
        // setup.
        initAd();
        initUi();
        shareOnWhatsapp();
        closePopUp();
    }

    private void initAd() {
        loadAdmobNative((NativeAdLayout) findViewById(R.id.native_ad_container));
    }


    /**
     * When master data has a quiz, an empty entry is inserted at index 0 of the instruction list,
     * e.g. [a, b] becomes ["", a, b], and the header text becomes the title. The fallback path
     * adds no blank row and leaves the title unchanged.
     */
    private void initUi() {
        try {

            GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
            GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_dialog_invite, (ImageView) findViewById(R.id.iv_invite));
            GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_share, (ImageView) findViewById(R.id.iv_share));
            rvPoints = findViewById(R.id.rvPoints);
            tvTitle = findViewById(R.id.tvTitle);
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
            if (masterDataHolder != null && masterDataHolder.getQuiz() != null) {
                List<String> strings = masterDataHolder.getQuiz().getInviteInstructions();
                // This changes the list returned by master data in place; a fixed-size list throws
                // UnsupportedOperationException here, the catch below takes it, and the list is
                // left unbound.
                strings.add(0, "");
                adapterReferal = new AdapterFriendsInvite(context, strings);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                rvPoints.setLayoutManager(mLayoutManager);
                rvPoints.setAdapter(adapterReferal);
                String header = masterDataHolder.getQuiz().getInviteHeader();
                tvTitle.setText(header);
            } else {
                adapterReferal = new AdapterFriendsInvite(context, Arrays.asList(arr));
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                rvPoints.setLayoutManager(mLayoutManager);
                rvPoints.setAdapter(adapterReferal);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The AdMob id is set first, then loadAd receives the FAN id as backfill and this dialog as
     * listener.
     */
    private void loadAdmobNative(NativeAdLayout relativeLayout) {
        AdMobNativeAdHelperWithFanBackFill adMobNativeAdHelper = new AdMobNativeAdHelperWithFanBackFill(context);
        String admob_id = AdMobController.getAdID(AdMobController.ADScreen.INVITE_POPUP, context);
        String fan_ad_id = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.INVITE_POPUP, context);
        adMobNativeAdHelper.initAd(admob_id);
        adMobNativeAdHelper.loadAd(this, relativeLayout, fan_ad_id);
    }


    /**
     * Sets the static AndroidUtils.newchanges flag, which is shared beyond this dialog, before
     * drawing the native ad into relativeAd.
     */
    @Override
    public void onNativeInstallAdLoaded(NativeAd nativeAd) {
        Logger.e(TAG, "on Native load ");
        AndroidUtils.newchanges = true;
        AdMobController.displayBannerAd(context, nativeAd, ((RelativeLayout) findViewById(R.id.relativeAd)));
    }

    /**
     * Two of the targets, the WhatsApp button and the invite layout, log the
     * "Invite_Now_button_popup_launch" event first; all five make the same share call and then
     * dismiss.
     */
    private void shareOnWhatsapp() {
        inviteWhatsapp = findViewById(R.id.btn_inviteWhatsapp);
        inviteWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Invite_Now_button_popup_launch");
                ShareMessageToSocialMedia msgShare = new ShareMessageToSocialMedia(context);
                msgShare.shareTextUrl("");
                dismiss();
            }
        });
        inviteLayout = findViewById(R.id.ll_invite);
        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Invite_Now_button_popup_launch");
                ShareMessageToSocialMedia msgShare = new ShareMessageToSocialMedia(context);
                msgShare.shareTextUrl("");
                dismiss();
            }
        });
        iv_BelmevikCircle = findViewById(R.id.iv_BelmevikCircle);
        iv_BelmevikCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareMessageToSocialMedia msgShare = new ShareMessageToSocialMedia(context);
                msgShare.shareTextUrl("");
                dismiss();
            }
        });
        iv_invite = findViewById(R.id.iv_invite);
        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareMessageToSocialMedia msgShare = new ShareMessageToSocialMedia(context);
                msgShare.shareTextUrl("");
                dismiss();
            }
        });
        // Looked up again here because initUi may have failed before assigning it.
        rvPoints = findViewById(R.id.rvPoints);
        rvPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareMessageToSocialMedia msgShare = new ShareMessageToSocialMedia(context);
                msgShare.shareTextUrl("");
                dismiss();
            }
        });
    }

}
