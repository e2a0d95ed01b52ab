/*
 * Shows the game wallet balance and two history tabs, for earnings and for transfers, in a window
 * styled like a dialog, and checks redeem status before a transfer. On create, the balance is read
 * from stored wallet data, the tabs are built, and the history is fetched through Retrofit and
 * RxJava. Each response is appended to a list, which is put into TemporaryCache before the tabs
 * are rebuilt. Tapping transfer shows a progress dialog and asks RechargeUserRedeemStatusHelper
 * for the user's status. Its callbacks then open RechargeActivity, finish the task's activities,
 * or show an error dialog.
 */
package com.belmevik.library.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.wallet.gameWallet.GameEarningFragment;
import com.belmevik.library.activity.wallet.gameWallet.GameTRNHistoryFragment;
import com.belmevik.library.activity.wallet.recharge.RechargeActivity;
import com.belmevik.library.activity.wallet.recharge.helper.RechargeUserRedeemStatusHelper;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogRechargeResponse;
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

/**
 * Game Wallet Amount screen
 */
public class GameWalletActivity extends BelmevikActivity implements RechargeUserRedeemStatusHelper.RechargeRedeemStatusHelperListener {
private Context context;
private TextView tv_walletAmount;
/**
 * Holds every history item received. onNext appends with addAll and never clears it, and the same
 * list object is handed to TemporaryCache.
 */
private ArrayList<GameEarnning> gameEarnningArrayList = new ArrayList<>();
private InterstitialAd fanInterstitialAd;
AdMobController adMobController;
boolean admobShown = false;
private com.google.android.gms.ads.InterstitialAd interstitialAd;

WhorlView whorlView;

LinearLayout linearViewPager;

DialogProgress progress;

/**
 * Set in onSubscribe of the history request and disposed in onDestroy, so a late response does not
 * reach the views of a destroyed activity.
 */
private Disposable historyDisposable;


private String TAG = GameWalletActivity.class.getSimpleName();

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);


	context = this;

	// Clearing the window background, together with the MATCH_PARENT by WRAP_CONTENT layout below,
	// makes the screen render like a dialog over the previous one.
	if (getWindow() != null) {
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}
	// requestWindowFeature has to run before setContentView, which is why it sits here; any
	// exception from it is printed and the screen still loads.
	try {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	} catch (Exception e) {
		e.printStackTrace();
	}
	setContentView(R.layout.activity_sdk_game_wallet);

	// This is set after setContentView so the window is full width but only as tall as its
	// content.
	getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	adMobController = AdMobController.initializer(this);


	initUI();
	WalletIntentService.startService(true);
	Belmevik.getInstance().getEventLogger().logFirebaseEvent("Game_Earning_Screen");
	new LifeCycleHelper(this).registerGameReciever();

	// Transfer does not open the recharge screen directly; onCompleteListener opens it only after
	// the status check reports success.
	findViewById(R.id.tv_Game_Transfer).setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			getUserStatusFromServer();
		}
	});
}

/**
 * Creates the blocking dialog once and reuses it. The isShowing check keeps repeated taps from
 * showing it again, and the isFinishing check avoids showing it on a window that is closing.
 */
private void showProgressDialog() {

	try {
		if (progress == null) {
			progress = new DialogProgress(context, false);
		}

		if (!progress.isShowing() && !isFinishing()) {

			progress.show();

		}
	} catch (Exception e) {
		e.printStackTrace();
	}

}

private void dissmissProgressDialog() {

	try {
		if (progress != null && !this.isFinishing())
			progress.dismiss();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Progress is shown before the request starts, and every helper callback here except onUserBlocked
 * dismisses it.
 */
private void getUserStatusFromServer() {
	showProgressDialog();

	// A new helper is created on each tap, so each tap sends its own status request.
	RechargeUserRedeemStatusHelper rechargeUserRedeemStatusHelper=new RechargeUserRedeemStatusHelper(context);
	rechargeUserRedeemStatusHelper.callRedeemStatusFromServer();
	rechargeUserRedeemStatusHelper.setRechargeRedeemStatusHelperListener(this);
}

private void startInterstitialAd() {
}

private void showInterstitial() {
	if (interstitialAd != null && interstitialAd.isLoaded()) {
		interstitialAd.show();
	}
}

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


/**
 * Tabs are built at once with no history and rebuilt from onNext when data arrives; offline, only
 * a toast is shown and the first tabs stay.
 */
private void initUI() {
	GlideHelper.setImageDrawable(this, R.drawable.sdk_back_arrow, ((ImageView) findViewById(R.id.iv_backButton)));
	GlideHelper.setImageDrawable(this, R.drawable.sdk_ic_wallet, ((ImageView) findViewById(R.id.iv_walletIcon)));
	whorlView = findViewById(R.id.whorlView);
	linearViewPager = findViewById(R.id.linearViewPager);

	setWalletDetails();
	setCoinViewPager();
	if (AndroidUtils.isInternetOn(context)) {
		getGameWalletHistory();
	} else {
		Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
	}


}

/**
 * Reads the stored wallet, not the server; with no stored wallet the amount view keeps its layout
 * text. Example: a balance of 12.5 formats as 12.50 and is then put into the sdk_rupees string.
 * String.format uses the default locale, so the decimal separator can differ.
 */
private void setWalletDetails() {

	UserWallet userWallet = AndroidUtils.getUserWallet(context);
	if (userWallet != null) {
		tv_walletAmount = findViewById(R.id.tv_walletAmount);
		String bl = String.format("%.2f", userWallet.getWalletBalanec());

		String rupees = context.getString(R.string.sdk_rupees, String.valueOf(bl));
		tv_walletAmount.setText(String.valueOf(rupees));
	}

}

/**
 * Reached from onCompleteListener after the status check; passes redemption type false and this
 * class name as coming_activity.
 */
public void onTransferWalletMoney() {
	Belmevik.getInstance().getEventLogger().logFirebaseEvent("Transfer_Game_Earning");
	Intent intent = new Intent(this, RechargeActivity.class);
	intent.putExtra(TransferActivity.TAG_REDEEMPTION_TYPE, false);
	intent.putExtra("coming_activity", GameWalletActivity.class.getName());
	startActivity(intent);
}

public void onBackClick(View view) {
	finish();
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
 * Without a stored user id the request is skipped and the spinner is never shown, so the pager
 * stays visible.
 */
private void getGameWalletHistory() {
	String userId = AndroidUtils.getUserId(context);
	if (userId != null && userId.length() > 0) {
		showProgress();

		Retrofit adapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
		// Interface calls go through the Retrofit proxy, which turns them into requests on
		// the adapter built from BASE_URL.
		ApiClient.ApiInterface apiClient = adapter.create(ApiClient.ApiInterface.class);
		Observable<Response<ArrayList<GameEarnning>>> observable = apiClient.getWalletHistory(userId);

		// subscribe on the io scheduler, deliver results on the main thread
		// The request runs on the io scheduler and its results are delivered on the main thread,
		// so the callbacks below may touch views.

		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayList<GameEarnning>>>() {
			@Override
			public void onSubscribe(Disposable d) {
				historyDisposable = d;
			}


			@Override
			public void onNext(Response<ArrayList<GameEarnning>> value) {
				// The spinner is hidden before the body check, so a response with no body still
				// brings the pager back.
				dismissProgress();
				if (value.body() != null) {
					gameEarnningArrayList.addAll(value.body());
					// The cache is updated before setCoinViewPager rebuilds the tabs below.
					TemporaryCache.getInstance().setGameEarnnings(gameEarnningArrayList);
					setCoinViewPager();
				}


			}

			@Override
			public void onError(Throwable e) {
				// A failure only hides the spinner; no message is shown and the list keeps what it
				// already held.
				dismissProgress();
			}

			@Override
			public void onComplete() {

			}
		});
	}

}

@Override
public void onResume() {
	super.onResume();
	try {
		// Re-read on every resume so the amount matches the stored wallet after returning from
		// another screen; exceptions are only printed.
		setWalletDetails();
	} catch (Exception e) {
		e.printStackTrace();
	}


}

private void setCoinViewPager() {

	TabLayout tabLayout = findViewById(R.id.tabLayout);
	ViewPager mViewPager = findViewById(R.id.viewPager);

	// A new adapter is built on each call and replaces the previous one on the pager.
	AppFragmentAdapter adapter = new AppFragmentAdapter(getSupportFragmentManager());

	adapter.addFragment(GameEarningFragment.newInstance(), getString(R.string.sdk_EarningHistory));
	adapter.addFragment(GameTRNHistoryFragment.newInstance(), getString(R.string.sdk_TransferHistory));
	mViewPager.setAdapter(adapter);
	tabLayout.setupWithViewPager(mViewPager);
	Bundle bundle = getIntent().getExtras();

	// The key comes from ReferralWalletActivity. When the extra is true, the pager opens on index
	// 1, the transfer history tab; otherwise it stays on earnings.
	if (bundle != null && bundle.containsKey(ReferralWalletActivity.TAG_TRANSFER)) {


		if (bundle.getBoolean(ReferralWalletActivity.TAG_TRANSFER)) {
			mViewPager.setCurrentItem(1);
		}

	}
}

@Override
public void onCompleteListener() {
	dissmissProgressDialog();
	onTransferWalletMoney();
}

@Override
public void onUserBlocked() {
	// finishAffinity finishes this activity and those below it in the task that share its
	// affinity.
	finishAffinity();
}

@Override
public void onDismissProgress() {
	dissmissProgressDialog();
}

@Override
public void onRedeemBlocked() {
	dissmissProgressDialog();
	try {
		// Created before the isFinishing check, shown only on a live activity, and made
		// non-cancelable so back presses and outside taps do not close it.
		Dialog dialogRechargeResponse = new DialogRechargeResponse(this, "Something went wrong");
		if (!this.isFinishing()) {
			dialogRechargeResponse.show();
			dialogRechargeResponse.setCancelable(false);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
}
