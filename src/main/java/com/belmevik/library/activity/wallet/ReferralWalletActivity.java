/*
 * Shows the referral balance and two referral history tabs, fetching the referral history on
 * create. The tabs are built only from onNext, after a response with a body arrives, so until then
 * the pager has no adapter. Each response is appended to a list that is stored in TemporaryCache
 * before the tabs are built. Transfer opens TransferActivity directly, and the history
 * subscription is disposed on destroy.
 */
package com.belmevik.library.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.wallet.referralEarning.ReferralEarningFragment;
import com.belmevik.library.activity.wallet.referralEarning.ReferralTransferFragment;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import com.google.android.material.tabs.TabLayout;

public class ReferralWalletActivity extends BelmevikActivity {
Context context;
/**
 * Intent extra key, read here and by GameWalletActivity; a true value opens the pager on the
 * transfer tab.
 */
public static String TAG_TRANSFER = "transfer";
/**
 * Appended to on each history response and never cleared; the same list object is passed to
 * TemporaryCache.
 */
private ArrayList<GameEarnning> gameEarnningArrayList = new ArrayList<>();
TextView tv_walletAmount;
AdMobController adMobController;
WhorlView whorlView;
LinearLayout linearViewPager;
boolean admobShown = false;


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sdk_referral_wallet);
	context = this;
	adMobController = AdMobController.initializer(this);
	initUI();
	WalletIntentService.startService(true);
	Belmevik.getInstance().getEventLogger().logFirebaseEvent("Referrral_Earning_Screen");
	new LifeCycleHelper(this).registerGameReciever();
}

private void startInterstitialAd() {
}

private void showInterstitial() {
	if (interstitialAd != null && interstitialAd.isLoaded()) {
		interstitialAd.show();
	}
}

private com.google.android.gms.ads.InterstitialAd interstitialAd;
private InterstitialAd fanInterstitialAd;
/**
 * Kept so onDestroy can dispose the pending history request.
 */
private Disposable historyDisposable;

@Override
public void onDestroy() {
	super.onDestroy();
	if (historyDisposable != null) {
		historyDisposable.dispose();
	}
	if (fanInterstitialAd != null) {
		fanInterstitialAd.destroy();
	}
}

private void initUI() {
	GlideHelper.setImageDrawable(this, R.drawable.sdk_back_arrow, ((ImageView) findViewById(R.id.iv_backButton)));
	GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_wallet, ((ImageView) findViewById(R.id.iv_walletIcon)));
	whorlView = findViewById(R.id.whorlView);
	linearViewPager = findViewById(R.id.linearViewPager);
	// The referral balance is read once here, not on resume. For example, 7 formats as 7.00 before
	// going into sdk_rupees.
	UserWallet userWallet = AndroidUtils.getUserWallet(context);
	if (userWallet != null) {
		tv_walletAmount = findViewById(R.id.tv_walletAmount);
		String bl = String.format("%.2f", userWallet.getReferralBalance());
		String rupees = context.getString(R.string.sdk_rupees, String.valueOf(bl));

		tv_walletAmount.setText(String.valueOf(rupees));
	}

	// Opens TransferActivity with no redeem status check, unlike the game wallet screen.
	findViewById(R.id.tv_Referal_Transfer).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onTransferWalletMoney();
		}
	});

	// Offline, the tabs are never built, because setCoinViewPager runs only from a response with a
	// body.
	if (AndroidUtils.isInternetOn(context)) {
		getGameWalletHistory();
	} else {
		Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
	}
}

private void showProgress() {
	if (whorlView != null) {
		whorlView.setVisibility(View.VISIBLE);

		linearViewPager.setVisibility(View.GONE);
		whorlView.start();
	}
}

private void dismissProgress() {
	if (whorlView != null) {
		whorlView.stop();
		whorlView.setVisibility(View.GONE);
		linearViewPager.setVisibility(View.VISIBLE);
	}
}

/**
 * Builds a fresh adapter with the two referral tabs. Any exception is printed and swallowed, so
 * the screen stays open and the pager keeps its earlier state.
 */
private void setCoinViewPager() {

	TabLayout tabLayout = findViewById(R.id.tabLayout);
	ViewPager mViewPager = findViewById(R.id.viewPager);
	try {
		AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());

		adapter.addFragment(ReferralEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));
		adapter.addFragment(ReferralTransferFragment.newInstance(), getString(R.string.sdk_TransferHistory));

		mViewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(mViewPager);
		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey(TAG_TRANSFER)) {


			if (bundle.getBoolean(TAG_TRANSFER)) {
				mViewPager.setCurrentItem(1);
			}

		}
	} catch (IllegalStateException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}

}

public void onTransferWalletMoney() {
	Belmevik.getInstance().getEventLogger().logFirebaseEvent("Transfer_Referral_Earning");
	Intent intent = new Intent(this, TransferActivity.class);
	// Redemption type is true here, where the game wallet screen passes false.
	intent.putExtra(TransferActivity.TAG_REDEEMPTION_TYPE, true);
	intent.putExtra("coming_activity", ReferralWalletActivity.class.getName());
	startActivity(intent);
}


private void getGameWalletHistory() {
	// The spinner is shown and the request sent without checking that a user id is stored.
	showProgress();
	String userId = AndroidUtils.getUserId(context);

	Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
	ApiClient.ApiInterface apiClient = adapter.create(ApiClient.ApiInterface.class);
	Observable<Response<ArrayList<GameEarnning>>> observable = apiClient.getReferalHistory(userId);

	// subscribe on the io scheduler, deliver results on the main thread

	observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<GameEarnning>>>() {
		@Override
		public void onSubscribe(Disposable d) {
			historyDisposable = d;
		}


		@Override
		public void onNext(Response<ArrayList<GameEarnning>> value) {
			// The spinner is hidden before the body check, so the pager becomes visible even when
			// the response has no body and no tabs get built.
			dismissProgress();
			if (value.body() != null) {
				gameEarnningArrayList.addAll(value.body());
				// The cache is filled before setCoinViewPager creates the tab fragments.
				TemporaryCache.getInstance().setReferalEarning(gameEarnningArrayList);
				setCoinViewPager();
			}


		}

		@Override
		public void onError(Throwable e) {
			// A failure only hides the spinner; the tabs stay unbuilt and no message is shown.
			dismissProgress();
		}

		@Override
		public void onComplete() {

		}
	});
}


public void onBackClick(View view) {
	finish();
}
}
