/*
 * Shows the dummy layout and runs the coin frame animation on its top image. onCreate sets the
 * animation-list drawable as the image background, then casts that background to AnimationDrawable
 * and toggles it, which starts the animation on the first call.
 */
package com.belmevik.library.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.belmevik.library.R;
import com.belmevik.library.model.RankMatrix;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
    Context context;
    ImageView ivTop;
    AnimationDrawable frameAnimation;

    List<RankMatrix> matrixList = new ArrayList<>();
    RankMatrix rankMatrixDetails;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
        ivTop = findViewById(R.id.ivTop);
        setFrameAnimation(ivTop);

    }

    private void setFrameAnimation(ImageView ivTop) {
        ivTop.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivTop);
    }

    private void setFrameAnimationObject(ImageView ivTop) {
        // The cast only holds if animationlistcoin is an animation-list drawable; otherwise it
        // throws ClassCastException.
        frameAnimation = (AnimationDrawable) ivTop.getBackground();
        startStopAniamtionFrame();
    }

    private void startStopAniamtionFrame() {
        // Toggles the animation: when it is stopped, it starts and is set to loop; when it is
        // running, it stops.
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);

        } else {
            frameAnimation.stop();
        }


    }


    private void showDialog() {
    }


}
