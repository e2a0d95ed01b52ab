/*
 * Cycles a quiz's intro cards through a text view and an image view: each card's name slides in on
 * the text view while its image slides in on the image view, both hold, slide out together, and
 * the next card follows, wrapping to the first after the last. startText creates the Handler and
 * starts an asynchronous database load, and the first card appears once results arrive. From then
 * on the text animation's end listeners drive each step by posting the two runnables. stopText
 * tears down the pending load, running animations and queued steps.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.AnimationCreator;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.IntroCardDao;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreIntroController {

    private final Activity activity;
    ImageView imageView;
    TextView textView;
    /**
     * Created in startText and nulled in stopText; the animation listeners check it for null, so
     * once stopped they post no further step.
     */
    Handler handler;
    Animation enterAnimation;
    /**
     * Filled only by a non-empty load result; both show methods return early while it is empty.
     */
    private final List<IntroCard> introCardList = new ArrayList<>();
    Animation outAnimation;
    Animation enterImageAnimation;
    Animation outImageAnimation;
    /**
     * Both indices start at -1 so the first increment lands on card 0; loadIntroCards resets them
     * whenever a new list arrives.
     */
    private int currentTextPosition = -1;
    private int currentImagePosition = -1;
    /**
     * A non-zero value delays only the next enter animation, because it is reset to 0 as soon as
     * it is applied.
     */
    private long initialDelay = 0;
    private long initialImageDelay = 0;

    public PreIntroController(TextView textView, ImageView imageView, Activity activity) {
        this.textView = textView;
        this.activity = activity;
        this.imageView = imageView;
    }

    /**
     * Holds the load subscription so stopText can dispose it before a late result restarts the
     * cycle.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Advances the image index with wrap-around (with three cards it goes 0, 1, 2, 0), loads that
     * card's image and slides it in. It posts nothing itself, so the next image only comes when
     * showTextRunnable runs again.
     */
    private void animateInImage() {
        if (introCardList.size() == 0) {
            return;
        }
        ++currentImagePosition;
        // wrap around to the first card after the last one
        if (currentImagePosition == introCardList.size()) {
            currentImagePosition = 0;
        }

        // dontAnimate turns off Glide's own transition, leaving the slide below as the only motion
        // on the view.
        Glide.with(activity)
                .load(introCardList.get(currentImagePosition).getCardImage())
                .override(500, 500)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);

        // Clearing first detaches any animation the view still carries before the new one is
        // attached.
        imageView.clearAnimation();
        enterImageAnimation = AnimationCreator.inFromRightAnimation(500);
        if (initialImageDelay != 0) {
            enterImageAnimation.setStartOffset(initialImageDelay);
            initialImageDelay = 0;
        }
        enterImageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set on start rather than earlier so that a start offset leaves the
                // view hidden until the slide actually begins.
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Nulling on end lets stopText cancel only animations still in flight.
                enterImageAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.setAnimation(enterImageAnimation);
        enterImageAnimation.start();
    }

    /**
     * Posted 2000 ms after the text finishes entering; slides text and image out at the same time.
     */
    Runnable animateOutRunnable = new Runnable() {
        @Override
        public void run() {
            hideDynamicText();
            hideImageViewAnimation();
        }
    };

    /**
     * Posted 500 ms after the text finishes leaving; brings in the next card's text and image,
     * which closes the loop.
     */
    Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showDynamicText();
            animateInImage();
        }
    };


    private void hideDynamicText() {
        textView.clearAnimation();
        outAnimation = AnimationCreator.outToRightAnimation(500);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The next card is scheduled only from the text's exit, so the image exit has no
                // effect on timing.
                textView.setVisibility(View.INVISIBLE);
                if (handler != null) {
                    handler.postDelayed(showTextRunnable, 500);
                }
                outAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        textView.setAnimation(outAnimation);
        outAnimation.start();
    }

    private void hideImageViewAnimation() {
        imageView.clearAnimation();
        outImageAnimation = AnimationCreator.outToLeftAnimation(500);
        outImageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.INVISIBLE);
                outImageAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageView.setAnimation(outImageAnimation);
        outImageAnimation.start();
    }

    /**
     * Uses the same wrap-around as the image index; both start at -1 and step once per cycle under
     * the same empty-list check, so they stay equal and the name matches the picture.
     */
    private void showDynamicText() {
        if (introCardList.size() == 0) {
            return;
        }
        ++currentTextPosition;
        // wrap around to the first card after the last one
        if (currentTextPosition == introCardList.size()) {
            currentTextPosition = 0;
        }
        if (currentImagePosition < introCardList.size()) {
            showDynamicTextWithAnimation(introCardList.get(currentTextPosition).getCardName());
        }

    }

    private void showDynamicTextWithAnimation(String text) {
        textView.setText(text);
        textView.clearAnimation();
        enterAnimation = AnimationCreator.inFromLeftAnimation(500);
        if (initialDelay != 0) {
            enterAnimation.setStartOffset(initialDelay);
            initialDelay = 0;
        }
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterAnimation = null;
                if (handler != null) {
                    // The only place the hold phase is scheduled, so a text that never finishes
                    // entering stops the cycle.
                    handler.postDelayed(animateOutRunnable, 2000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.setAnimation(enterAnimation);
        enterAnimation.start();
    }

    /**
     * Queries cards for the quiz in the current language on the IO scheduler and handles the
     * result on the main thread, where the views may be touched. A null or empty result is logged
     * and leaves existing cards and positions untouched; a non-empty one replaces the list, resets
     * both indices and shows the first card.
     */
    public void loadIntroCards(int quizId) {
        IntroCardDao introCardDao = LocalCacheManager.getInstance().getAppDatabase().getIntroCardDao();
        disposable.add(introCardDao.getIntroCardList(quizId, Belmevik.getInstance().getBelmevikLanguage().codeStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IntroCard>>() {
                    @Override
                    public void accept(List<IntroCard> introCards) {
                        if (introCards == null || introCards.size() == 0) {
                            Logger.d("INTRO_CARD", "NO INTRO CARD");
                            return;
                        }
                        Logger.d("INTRO_CARD", "SIZE" + introCards.size());
                        introCardList.clear();
                        currentTextPosition = -1;
                        currentImagePosition = -1;
                        introCardList.addAll(introCards);
                        showDynamicText();
                        animateInImage();
                    }
                }));
    }

    /**
     * Must run on a thread with a Looper, normally the main thread, because new Handler() binds to
     * the calling thread's Looper. The long id is narrowed to int, keeping only its low 32 bits.
     */
    public void startText(long quizId) {
        textView.setVisibility(View.INVISIBLE);
        handler = new Handler();
        loadIntroCards((int) quizId);
        Logger.d("INTRO_CARD", "LOADING STARTED");
    }

    /**
     * The load is disposed first so no late result starts a new cycle. Callbacks are removed after
     * the cancels, so a runnable posted by an end listener during cancellation is dropped too.
     * handler is nulled last so no later listener can post.
     */
    public void stopText() {
        disposable.clear();
        if (enterAnimation != null) {
            enterAnimation.cancel();
        }
        if (outAnimation != null) {
            outAnimation.cancel();
        }
        if (enterImageAnimation != null) {
            enterImageAnimation.cancel();
        }
        if (outImageAnimation != null) {
            outImageAnimation.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(animateOutRunnable);
            handler.removeCallbacks(showTextRunnable);
        }
        handler = null;
        imageView.clearAnimation();
        textView.clearAnimation();
    }

}
