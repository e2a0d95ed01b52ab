/*
 * Builds a plain-text invite from cached master data and the signed-in user and hands it to the
 * system share mechanism, optionally pinned to one of the three app packages held in the
 * constants. Both share methods follow the same steps: compose the text, build an ACTION_SEND
 * intent, check that the chosen app is installed, then start the activity if anything resolves the
 * intent. A missing target app ends the call with one toast, and an intent nothing can take gives
 * a different toast. All work runs on the application context.
 */
package com.belmevik.library.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Invite;
import com.belmevik.library.model.master.MasterDataHolder;

public class ShareMessageToSocialMedia {
    private String TAG = ShareMessageToSocialMedia.class.getSimpleName();
    /**
     * Package names compared with the packagename argument; any other value leaves the intent
     * unpinned so the system chooses a handler.
     */
    public static String WhatsUpPackage = "com.whatsapp";
    public static String InstagramPackage = "com.instagram.android";
    public static String Facebookackage = "com.facebook.katana";
    private Context context;

    public ShareMessageToSocialMedia(Context context) {
        // The application context comes from Belmevik.getInstance(); starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK, which the share methods add before launching.
        this.context = Belmevik.getInstance().application;
    }

    /**
     * The install checks delegate to SuspiciousApplications.isPackageInstalled with the
     * application's PackageManager.
     */
    public boolean isInstagramInstall() {
        return SuspiciousApplications.isPackageInstalled(InstagramPackage, context.getPackageManager());
    }

    private boolean isFbInstall() {
        return SuspiciousApplications.isPackageInstalled(Facebookackage, context.getPackageManager());
    }

    private boolean isWhatupInstall() {
        return SuspiciousApplications.isPackageInstalled(WhatsUpPackage, context.getPackageManager());
    }

    public void shareTextUrl(String packagename) {
        Logger.e(TAG, "ShareMessageToSocialMedia ");
        // Each part starts empty, so missing user or master data gives a shorter text instead of a
        // failure.
        String WhatsUapmassgae = "";
        String displayName = "";
        String stringtoshare = "";
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        User user =AndroidUtils.getUser(context);
        if(user != null){
            displayName= user.getDisplayName();
        }

        // Only the first invite is used; its "xxxx" marker is replaced by the display name, so
        // "Join xxxx" with display name D becomes "Join D", and the prediction link is appended
        // right after it.
        if((masterData!= null && masterData.getPrediction()!= null && masterData.getPrediction().getInvites().size() > 0)){
            WhatsUapmassgae= ((Invite) masterData.getPrediction().getInvites().get(0)).getInviteText();
            WhatsUapmassgae = WhatsUapmassgae.replace("xxxx",displayName);
        }
        // The link is appended whenever a prediction exists, so with no invites the text is the
        // bare link.
        if(masterData != null && masterData.getPrediction() != null){
            stringtoshare = WhatsUapmassgae + masterData.getPrediction().getLink();;
        }
        else{
            stringtoshare = WhatsUapmassgae;
        }

        final String text = stringtoshare;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Belmevik App Subject");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // packagename must not be null, since equals is called on it; it matches at most one of
        // the three distinct constants, and an unknown name skips all three checks.
        if (packagename.equals(WhatsUpPackage)) {
            if (!isWhatupInstall()) {
                AndroidUtils.showToastMessages(context, R.string.sdk_whats_up_not_install, "");
                Logger.e(TAG, "whatsapp is not installed");
                return;
            }
            sendIntent.setPackage(WhatsUpPackage);
        }

        if (packagename.equals(Facebookackage)) {
            if (!isFbInstall()) {
                AndroidUtils.showToastMessages(context, R.string.sdk_fb_not_install, "");
                Logger.e(TAG, "facebook is not installed");
                return;
            }
            sendIntent.setPackage(Facebookackage);
        }

        if (packagename.equals(InstagramPackage)) {
            if (!isInstagramInstall()) {
                AndroidUtils.showToastMessages(context, R.string.sdk_insta_not_install, "");
                Logger.e(TAG, "Instagram is not install");
                return;
            }
            sendIntent.setPackage(InstagramPackage);
        }
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no activity accepts the intent, for instance when the
        // pinned app is installed but cannot take it; the toast then asks the user to enable that
        // app.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(sendIntent);
        } else {
            if (packagename.equals(WhatsUpPackage)) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enable_whatsapp), Toast.LENGTH_LONG).show();
            }
            if (packagename.equals(Facebookackage)) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enable_facebook), Toast.LENGTH_LONG).show();
            }
            if (packagename.equals(InstagramPackage)) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enable_instagram), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Same flow as shareTextUrl, except the text is a fixed string resource plus a space in place
     * of the invite text, and only the WhatsApp package is pinned; other names fall through to an
     * unpinned share.
     */
    public void shareBrainGameTextUrl(String packagename) {
        String WhatsUapmassgae = "";
        String displayName = "";
        String stringtoshare = "";
        MasterDataHolder masterData = AndroidUtils.getMasterData(context);
        User user =AndroidUtils.getUser(context);
        if(user != null){
            displayName= user.getDisplayName();
        }
        // The invites list only decides whether the resource text is added; its contents are not
        // read.
        if((masterData!= null && masterData.getPrediction()!= null && masterData.getPrediction().getInvites().size() > 0)){
            WhatsUapmassgae= context.getResources().getString(R.string.brain_game_invite_link_text)+" ";
        }
        if(masterData != null && masterData.getPrediction() != null){
            stringtoshare = WhatsUapmassgae + masterData.getPrediction().getLink();;
        }
        else{
            stringtoshare = WhatsUapmassgae;
        }

        final String text = stringtoshare;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Belmevik App Subject");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (packagename.equals(WhatsUpPackage)) {
            if (!isWhatupInstall()) {
                AndroidUtils.showToastMessages(context, R.string.sdk_whats_up_not_install, "");
                Logger.e(TAG, "whatsapp is not installed");
                return;
            }
            sendIntent.setPackage(WhatsUpPackage);
        }

        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(sendIntent);
        } else {
            // Only the WhatsApp case shows a toast when nothing resolves; for any other name the
            // call ends without feedback.
            if (packagename.equals(WhatsUpPackage)) {
                Toast.makeText(context, context.getResources().getString(R.string.please_enable_whatsapp), Toast.LENGTH_LONG).show();
            }
        }

    }
}
