/*
 * Lets a user watch a rewarded video to earn coins on a screen that also carries a banner ad.
 * onCreate sets the layout, wires the views and the rewarded-video controller, reads the required
 * coin count from the intent, then requests an AdMob banner, and a FAN banner error switches to
 * that AdMob banner. A click shows the spinner and asks the watch-video helper to play a video;
 * several completion callbacks, when online, call UpdateCoin, which posts the credit to the
 * server, stores the returned balance and broadcasts "coinUpdateTime". showProgress and
 * dismissProgress detach and reattach the button's click listener so a video cannot be requested
 * twice at once. loadAd and loadAdHourly walk a source list by consuming its head.
 */
package com.belmevik.library.imagequiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.imagequizwatchvideo.QuizCricketWatchVideoHelper;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class EarnCoinCricketQuizActivity extends AppCompatActivity implements View.OnClickListener,
		RewardedVideoGameJoinController.RewardeVideosListener, RewardedVideoController.RewardeVideosListener, FanNativeBannerListener, AdMobAdListener{
	LinearLayout native_ad_container;
	/**
	 * Obtained from the controller in intializeAds and passed to each rewarded load call.
	 */
	WeakReference<RewardedVideoController.RewardeVideosListener> listener;
	public static String TAG = "EarnCoinBrainActivity";
	Context context;
	RelativeLayout relativeAd,rl_watchVideoEarnCoins;
	/**
	 * Only appended to, never cleared; onCreate fills it once, so it holds two entries.
	 */
	private final ArrayList<String> adList = new ArrayList<>();
	/**
	 * Read from the intent extra; Bundle.getLong yields 0 when the key is absent.
	 */
	long coinsRequired=0;
	long neededCoins;
	private WhorlView progressBar;
	private RewardedAd rewardedVideoAd;
	int count = 0;
	QuizCricketWatchVideoHelper imageWatchVideoHelper;
	private RewardedAd mRewardedVideoAdCaching;
	/**
	 * Collects UpdateCoin subscriptions so onDestroy can dispose them before a late response
	 * touches the finished activity.
	 */
	CompositeDisposable compositeDisposable = new CompositeDisposable();
	ArrayList<String> adPreference;
	private RewardedVideoController mRewardedVideoAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_coin_hourly_quiz);
		// context must be set before initUi and initAd, which both use it.
		context = EarnCoinCricketQuizActivity.this;
		initUi();
		initAd();
	}


	private void initAd() {
		initAdPreference();
		loadAdMobAd();
	}

	public void initAdPreference(){
		adList.add("FANAD");
		adList.add("ADMOB");
	}

	private void loadAdMobAd() {
		boolean is_xxhdpi = false;
		String  adUnitIds = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Earn_Coin_Native, context);
		Logger.e(TAG, "admob ad id " + adUnitIds);
		AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitIds);
		adMobBannerHelper.setAdMobAdListener(this);
		// Unlike the winners adapter, this hands the helper the full two-entry list.
		adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd),adList,is_xxhdpi);
		Logger.e(TAG, "onAdError Admob"+adList.size());
	}

	///for bottom  native
	private void loadFanAd() {
		FanBannerAdHelper bannerAdHelper = null;
		String  adUnitIds = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Earn_Coin_Native, context);
		Logger.e(TAG, "fan ad id " + adUnitIds);
		bannerAdHelper = new FanBannerAdHelper(context, adUnitIds);
		bannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
		bannerAdHelper.setFanAdListener(this);
		Logger.e(TAG, "onAdError Fan "+adList.size());
	}


	/**
	 * Sends the amount with the user id, a fixed source label and the app name; the request runs
	 * on the io scheduler and results arrive on the main thread.
	 */
	public void UpdateCoin(int coinDedction) {
		String userId = AndroidUtils.getUserId(this);
		ApiClient.ApiInterface apiInterface = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
		String appName = getString(R.string.sdk_app_name_service);
		apiInterface.UpdateCoinOnServer(userId, String.valueOf(coinDedction), "Rewarded Videos-1",appName)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<ResponseBody>>() {
					@Override
					public void onSubscribe(Disposable disposable) {
						compositeDisposable.add(disposable);
					}
					@Override
					public void onNext(Response<ResponseBody> responseBodyResponse) {
						try {
							dismissProgress();
							// Only HTTP 200 counts as success; any other code just hides the
							// spinner.
							if(responseBodyResponse.code()==200){
								Toast.makeText(context, getResources().getString(R.string.sdk_added_coin), Toast.LENGTH_LONG).show();
								// The body is read as text and parsed as a long, e.g. "42\n" trims
								// to 42 and is stored as the balance; a negative value is not
								// stored, and a non-numeric body throws into the catch below.
								String res= responseBodyResponse.body().string();
								if (res != null && Long.parseLong(res.trim()) >= 0) {
									SharedPrefController.getSharedPreferencesController(context)
											.setLongValue("com.belmevik.library.Coins", Long.parseLong(res.trim()));
								}

								// Broadcasts the "coinUpdateTime" action so other components can
								// refresh the balance.
								Intent intent = new Intent("coinUpdateTime");
								context.sendBroadcast(intent);

							}
						} catch (Exception ignored) {
							Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
						}
					}
					@Override
					public void onError(Throwable e) {
						// A network failure hides the spinner and shows the retry toast.
						dismissProgress();
						Toast.makeText(context, "Unable to update coins. Please try again.", Toast.LENGTH_LONG).show();
					}
					@Override
					public void onComplete() {
					}
				});
	}

	private void initUi() {
		native_ad_container = findViewById(R.id.native_ad_container);
		relativeAd=findViewById(R.id.relativeAd);
		findViewById(R.id.btn_watchVideo).setOnClickListener(this);
		findViewById(R.id.iv_videoCircular).setOnClickListener(this);
		progressBar = findViewById(R.id.progressbar);

		rl_watchVideoEarnCoins=(RelativeLayout)findViewById(R.id.rl_watchVideoEarnCoins);
		rl_watchVideoEarnCoins.setBackgroundResource(R.drawable.sdk_img_app_bg);

		// The controller and helper are built here so that listener exists before any load method
		// runs.
		intializeAds();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				coinsRequired = bundle.getLong(CricketQuizInfoActivity.TAG_COIN_REQUIRED);
			}
		}
	}

	private void callMobVistaAd(ArrayList<String> adList) {
		showProgress();
		mRewardedVideoAd.loadMobVistaRewardAd(this, "dashboardCricketQuiz",listener, adList);
	}

	private void intializeAds() {
		// The activity is passed both as the host and as the listener for reward callbacks.
		mRewardedVideoAd = new RewardedVideoController(this, this);
		listener = mRewardedVideoAd.listener(this);
		imageWatchVideoHelper = new QuizCricketWatchVideoHelper(this);
		imageWatchVideoHelper.initAdPreference();
	}

	private void callVungle(ArrayList<String> adList) {
		showProgress();
		mRewardedVideoAd.loadVungleAd("EARN_COIN_Section_Contest",adList);
	}

	private void callFanSd(ArrayList<String> adList) {
		showProgress();
		mRewardedVideoAd.loadFanRewardAd(this, "CricketQuizSectionQuiz",listener,adList);
	}

	private void callTellalinAd(ArrayList<String> adList) {
		showProgress();
		mRewardedVideoAd.loadTellalinRewardAd(this, "Braingame_Not_enough_coin_video",listener,adList); }

	@Override
	public void onClick(View v) {
		// The static flag is reset before each watch request.
		Belmevik.iscashavideo = false;
		showProgress();
		// The helper decides which network plays, and that choice determines which callback below
		// fires.
		imageWatchVideoHelper.showRewardVideo();
	}

	@Override
	public void rewardData(RewardItem reward) {
        System.out.println("=========ram====rewardData===");
		dismissProgress();

		if (AndroidUtils.isInternetOn(context)) {
			 UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
	}
    
	@Override
    public void adMobTutorialClose() {
    System.out.println("=========ram====adMobTutorialClose===");
    }

	@Override
    public void adMobClosed() {
    System.out.println("=========ram====adMobClosed===");
    }

	@Override
    public void adFanClosed() {
        System.out.println("=========ram====adFanClosed===");
    }

	@Override
    public void adFanCompleted() {
        System.out.println("=========ram====adFanCompleted===");

		// Same crediting rule as rewardData, without hiding the spinner.
		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
    public void adTellalinCompleted() {
		System.out.println("=========ram====mobVistaCompleted===");

		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
    public void adVungleComplete() {
		System.out.println("=========ram====adVungleComplete===");

		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
    public void mobVistaCompleted() {
		System.out.println("=========ram====mobVistaCompleted===");

		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
    public void adUnityClosed() {
    System.out.println("=========ram====adUnityClosed===");
    }

	@Override
    public void adinMobiClosed() {
    System.out.println("=========ram====adinMobiClosed===");
    }

	@Override
    public void rewardunityData(String placementId) {
		System.out.println("=========ram====rewardunityData===");
		dismissProgress();

		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
    }

	@Override
    public void rewardinMobiData(Object interstitial) {
        System.out.println("=========ram====rewardinMobiData===");
    }

	public void loadAdMobRewardedAd(ArrayList<String> adList) {
		// Shows the spinner and schedules a dismiss after 40000 ms, so the spinner clears even if
		// no ad callback arrives.
		showProgress();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgress();
			}
		}, 40000);
		rewardedVideoAd=	mRewardedVideoAd.InstallRewardAd("earnCoinCricketQuiz",
				context,context.getResources().getString(R.string.Image_Quiz_Earn_Coin_OB_Admob),
				listener,false
		);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		// Disposes pending coin requests before the activity goes away.
		compositeDisposable.clear();
		super.onDestroy();
	}
	public void dismissProgress() {
	try {
		if (progressBar != null) {
			// Reattaching the listener re-enables the watch button that showProgress disabled; any
			// exception is swallowed.
			findViewById(R.id.btn_watchVideo).setOnClickListener(this);
			progressBar.stop();
			progressBar.setVisibility(View.GONE);
		}
	} catch (Exception ignored){}
	}
	public void showProgress() {
		try {
		// The isCircling check keeps a second call from restarting a spinner that is already
		// running.
		if (progressBar != null && !progressBar.isCircling()) {
			findViewById(R.id.btn_watchVideo).setOnClickListener(null);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.start();
		}
	} catch (Exception ignored){}
	}

	@Override
	public void adMobVistaCompleted() {
		System.out.println("=========ram====adMobVistaCompleted===");

		if (AndroidUtils.isInternetOn(context)) {
			UpdateCoin(AppConstant.COIN_MULTIPLE);
		} else {
			Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAdSuccess() {

	}

	@Override
	public void onAdError(ArrayList<String> adPreferences) {
	}
	public void progressCountDownTimer(){
		// Counts down 60 s in 1 s ticks, logging the remaining milliseconds, then hides the
		// spinner.
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long l) {
				Logger.d("dff",l+"");
			}

			@Override
			public void onFinish() {
				dismissProgress();
			}
		}.start();


	}
	/**
	 * Removes the head of the caller's list and acts only on "AdMob"; any other head is skipped by
	 * recursing on the rest. For example, ["Fan","AdMob"] recurses on ["AdMob"], then loads AdMob
	 * with [].
	 */
	public void loadAdHourly(final ArrayList<String> list){
		try{
			if (list != null && list.size() > 0) {
				String src = list.get(0);
				list.remove(0);
				for (String s : list) {
					Logger.i(TAG, s);
				}
				switch (src) {

					case "AdMob":
						loadAdMobRewardedAd(list);
						break;
					default:
						loadAdHourly(list);
						break;
				}
			} else {
				// When the list is empty, the spinner is hidden and the unavailable dialog is
				// shown unless the activity is finishing.
				dismissProgress();
				// Casting context to Activity holds because context is this activity.
				if (context!=null && !((Activity) context).isFinishing()){
					new DialogVideoUnavailable(context, false).show();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Consumes the head of the list like loadAdHourly but handles three sources; the shortened
	 * list is passed to the chosen loader, e.g. ["Mobvista","Fan"] calls callMobVistaAd(["Fan"]).
	 */
	public void loadAd(final ArrayList<String> list) {
		if (list != null && list.size() > 0) {
			String src = list.get(0);
			list.remove(0);
			for (String s : list) {
				Logger.i(TAG, s+"abc");
			}
			switch (src) {

				case "Mobvista":
					callMobVistaAd(list);
					break;
				case "Fan":
					callFanSd(list);
					break;
				case "AdMob":
					loadAdMobRewardedAd(list);
					break;
				default:
					loadAd(list);
					break;
			}
		} else {
			try{dismissProgress();
				if (context!=null && !((Activity) context).isFinishing()){
					new DialogVideoUnavailable(context, false).show();
				}
			} catch (Exception e){e.printStackTrace();}
		}
	}
	@Override
	public void onFanAdError(ArrayList<String> adPreferences) {
		Logger.e(TAG, "error fan");
		// A FAN failure swaps to the AdMob container and loads the AdMob banner there.
		relativeAd.setVisibility(View.VISIBLE);
		native_ad_container.setVisibility(View.GONE);
		loadAdMobAd();
	}

	@Override
	public void onFanAdLoadded() {

	}
}
