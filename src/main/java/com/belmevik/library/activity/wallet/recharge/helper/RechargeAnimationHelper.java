/*
 * Plays a frame animation once on a supplied ImageView. It installs an animation-list drawable as
 * the view's background, keeps that drawable in a field and starts it if it is not already
 * running.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.belmevik.library.R;

public class RechargeAnimationHelper
{

    private AnimationDrawable frameAnimation;

    public void setFrameAnimation(ImageView animationImage){
        animationImage.setImageResource(R.color.sdk_transparent_coin);
        animationImage.setBackgroundResource(R.drawable.sdk_open_lock_animations);
        setFrameAnimationObject(animationImage);
    }

    private void setFrameAnimationObject(ImageView animationImage) {
        // The cast only holds because the background was just set to the animation resource; any
        // other background type would throw ClassCastException.
        frameAnimation = (AnimationDrawable) animationImage.getBackground();
        startAniamtionFrame();
    }

    private void startAniamtionFrame() {
        // The running check keeps a second call from restarting an animation in progress, and
        // setOneShot(true) makes it stop on its last frame instead of looping.
        if(!frameAnimation.isRunning()){
            frameAnimation.start();
            frameAnimation.setOneShot(true);
        }
    }

    private void stopAnimationFram(){
        frameAnimation.stop();
    }

}
