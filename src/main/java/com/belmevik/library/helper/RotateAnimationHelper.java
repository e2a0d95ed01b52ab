/*
 * Flips a two-sided coin card in a toolbar every five seconds, refreshing the displayed coin
 * balance from the user wallet before each flip. rotateImage must be called first: it finds the
 * front and back views, loads the out and in animators, sets the camera distance, and posts a
 * self-rescheduling runnable on a Handler. Each flip swaps which view the two animator sets
 * target, and mIsBackVisible records the face now showing. cancelAnimation stops the loop by
 * removing pending posts.
 */
package com.belmevik.library.helper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.belmevik.library.R;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.views.AppTextView;

public class RotateAnimationHelper {
    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;
    private View mCardFrontLayout;
    private View mCardBackLayout;
    /**
     * Starts false, so the first flip always turns the front away and brings the back in.
     */
    private boolean mIsBackVisible = false;
    private Context context;
    View toolbar;
    private Handler handler;


    public RotateAnimationHelper(Context context) {
        this.context = context;
        // The Handler is tied to the looper of the thread that builds this helper, and the flip
        // runnable runs on that thread.
        handler = new Handler();
    }

    /**
     * Views and animators must be ready before flipAnimation posts the first flip, because
     * flipCard and changeCameraDistance use them directly.
     */
    public void rotateImage(View toolbar) {
        this.toolbar=toolbar;
        mCardBackLayout = toolbar.findViewById(R.id.card_back);
        mCardFrontLayout = toolbar.findViewById(R.id.card_front);
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if(userWallet!=null) {
            long coinBalance = userWallet.getCoinBalance();
            AppTextView sdk_tvCoin = toolbar.findViewById(R.id.tvCoin);
            sdk_tvCoin.setText(String.valueOf(coinBalance));
        }
        loadAnimations(context);
        changeCameraDistance(context);
        flipAnimation();

    }

    private void flipCard() {
        UserWallet userWallet = AndroidUtils.getUserWallet(context);
        if(userWallet!=null) {
            long coinBalance = userWallet.getCoinBalance();
            AppTextView sdk_tvCoin = toolbar.findViewById(R.id.tvCoin);
            sdk_tvCoin.setText(String.valueOf(coinBalance));
        }


        // First flip: front rotates out, back rotates in, and the flag becomes true; the next flip
        // reverses the targets and sets it back to false.
        if (!mIsBackVisible) {
            mSetRightOut.setTarget(mCardFrontLayout);
            mSetLeftIn.setTarget(mCardBackLayout);

            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = true;
        } else {
            mSetRightOut.setTarget(mCardBackLayout);
            mSetLeftIn.setTarget(mCardFrontLayout);

            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = false;
        }
    }

    private void changeCameraDistance(Context context) {
        float distance = 9000;
        // Scaling by density keeps perspective alike across screens; for example, a density of 2.0
        // gives 18,000.
        float scale = context.getResources().getDisplayMetrics().density * distance;
        mCardFrontLayout.setCameraDistance(scale);
        mCardBackLayout.setCameraDistance(scale);
    }

    private void loadAnimations(Context context) {
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.out_animation);
        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.in_animation);
    }
    /**
     * Only pending runs are removed; an animator already running finishes its current flip.
     */
    public void cancelAnimation() {
        if (handler != null) {
            handler.removeCallbacks(runnableCode);
        }
    }

    private void flipAnimation() {
       handler.post(runnableCode);
    }

    // Flips the card and reschedules itself every 5 seconds
    Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            try {
                flipCard();
                // The next run is scheduled only after a successful flip, so an exception in
                // flipCard ends the loop.
                handler.postDelayed(this, 5000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
