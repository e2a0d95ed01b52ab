/*
 * Runs the city-selection step of sign-up. On creation it clears notifications, starts background
 * services and records a screen event, and when online it fetches the match list and starts an
 * answer sync for each match. Tapping Select checks location permission, then requires both the
 * GPS and network providers, asking Play services to resolve the settings when either is off, and
 * finally has the presenter fetch a location. Once the address lookup has saved the city,
 * onGetLocation stops location requests, starts a profile update and opens the dashboard.
 * Skipping, denying permission or cancelling the settings dialog all end in openDashBoardSkip, and
 * with the comingActivity extra both paths just finish.
 */
package com.belmevik.library.userlocation;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.TutorialActivity;
import com.belmevik.library.campaign.UserCompletedCampaignService;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.service.FirstRechargeService;
import com.belmevik.library.service.LaunchTrackerService;
import com.belmevik.library.service.SyncAnswerService;
import com.belmevik.library.service.UserProfileIntentService;
import com.belmevik.library.service.UserProfileJobService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.List;

import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class GeoLocationActivity extends BelmevikActivity implements GeoLocationContract.GelocationView,View.OnClickListener{
    private WhorlView whorlView;
    private String TAG = GeoLocationActivity.class.getSimpleName();
    private LinearLayout llSkip;
    private LinearLayout llSelectLocation;
    private boolean isLocationFeteched =true;
    private Context context;
    private TextView tvCity;
    private GeoLocationPresenter geoLocationPresenter;
    private static final int REQUEST_CHECK_SETTINGS = 12;
    /**
     * Guards against double taps on Skip; it is never reset, so Skip acts once per activity
     * instance.
     */
    private boolean onSkipClick;//Skip button OnClick()
    /**
     * Guards Continue while a location flow runs. openLocationDialog clears it once the settings
     * dialog is shown or cannot be offered, but it stays set after a direct getLocationOfUser.
     */
    private boolean onClickContinue;//select button Onclick();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_get_geolocation);
        context = this;
        // Created before init(), which calls into the presenter and uses the context set just
        // above.
        geoLocationPresenter =new GeoLocationPresenter(this,this);
        init();
        whorlView = findViewById(R.id.whorlView);
        getUserCampaign();
        try {
            // Clears every notification this app has posted; a failure is only logged, so the
            // screen still opens.
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startService(new Intent(context, FirstRechargeService.class));
        initGaScreen();
    }

    @Override
    public void init() {
        geoLocationPresenter.setGeoLocationPresenter(geoLocationPresenter);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_select_location, findViewById(R.id.ivLocationbg));
        llSkip = findViewById(R.id.llSkip);
        llSkip.setOnClickListener(this);
        llSelectLocation = findViewById(R.id.llSelectLocation);
        llSelectLocation.setOnClickListener(this);
        tvCity = findViewById(R.id.tvCity);
        // Match data is requested only when online; offline just shows a toast and nothing retries
        // later.
        if(AndroidUtils.isInternetOn(context)){
            loadMatchData();
        }else{
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    private void loadMatchData() {
        Logger.d("Hits", "GeoLocationActivity");

        String language = Belmevik.getInstance().getBelmevikLanguage().codeStr;

        Retrofit client = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        ApiClient.ApiInterface apiInterface = client.create(ApiClient.ApiInterface.class);

        Observable matchListModels = apiInterface.getMatchListModels(language);
        // subscribe on the io scheduler, observe on the main thread
        matchListModels.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<Match>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<Match>> listApiResponse) {
                        // Each match from a 200 response starts its own SyncAnswerService. Any
                        // other code, a null body or an exception inside the loop stops further
                        // starts silently.
                        try {
                            if (listApiResponse.code() == 200) {
                                for (Match match : listApiResponse.body()) {
                                    SyncAnswerService.startService(GeoLocationActivity.this,match,true);
                                }
                            }
                        } catch (Exception e) {
                            // ignore
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void getLocationOfUser() {
        // Starts the spinner only if it is not already circling, so repeated calls don't restart
        // the animation, then asks the presenter for a fix.
        if(whorlView !=null){
            whorlView.setVisibility(View.VISIBLE);
            if(!whorlView.isCircling()) {
                whorlView.start();
            }
        }
        geoLocationPresenter.getLocation();
    }

    @Override
    public void setPresenter(GeoLocationContract.GeolocationPresenter geolocationPresenter) {
    }

    @Override
    public void checkPermissionOfLocation() {
        // A missing permission goes to the presenter's request, whose answer arrives in
        // onRequestPermissionsResult; an existing grant fetches immediately.
        if(!geoLocationPresenter.isLocationPermissionGiven()){
            geoLocationPresenter.getLocationPermission();
        }else{
            getLocationOfUser();
        }
    }

    /**
     *
     * @param requestCode request code of permission.
     * @param permissions permissions.
     * @param grantResults results of permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter interprets the grant: true continues to the provider check, false takes
        // the same exit as Skip. This path does not touch onClickContinue.
        if(geoLocationPresenter.permissionResult(requestCode,permissions,grantResults)){
            openSettingLocationScreen();
        }else{
            openDashBoardSkip();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.llSelectLocation){
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("City_selection");
            PermissonHelper permissonHelper =new PermissonHelper(context);
            // Without permission only the system request is made, and its answer continues in
            // onRequestPermissionsResult rather than here.
            if(!permissonHelper.isLocationPermissionGiven()){
                permissonHelper.requestLocationPermission();
            }else{
                if(!onClickContinue){
                    onClickContinue =true;
                    openSettingLocationScreen();
                }
            }
        }else if(v.getId() == R.id.llSkip){
            if(!onSkipClick){
                onSkipClick =true;
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Skip_City");
                // When opened with the comingActivity extra, Skip just closes this screen instead
                // of opening the dashboard.
                if(!getComingActivity()){
                    openDashBoardSkip();
                }else{
                    finish();
                }
            }
        }
    }

    @Override
    public void onGetLocation() {
        try {
            String location = AppPreferenceManager.getManager().getString("userLocation");
            // Shows the city only when the saved value is non-empty, since the lookup may have
            // saved null or an empty string.
            if (location != null && location.length() > 0) {
                tvCity.setText("" + location);
            }
            try{
                // Stops the presenter's location request before leaving; a failure here is only
                // logged and navigation still happens.
                if(geoLocationPresenter !=null){
                    geoLocationPresenter.removeLocationRequestion();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            startUserUpdateProfile();
            if(!getComingActivity()){
                openDashBoard();
            } else  {
                finish();
            }
        } catch (Exception e) {
        }
    }

    private void startUserUpdateProfile() {
        // Android O (API 26) and later restrict background services, so the job-based service is
        // used there and the plain intent service is used below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserProfileJobService.enqueueWork(context, true);
        } else {
            UserProfileIntentService.startService(true);
        }
    }

    private void openDashBoard() {
        startLaunchService();
        // signUpStatus 3 is written before the dashboard starts. NEW_TASK|CLEAR_TASK makes the
        // dashboard the root of a fresh task, the tutorial is started after it, and finish() drops
        // this screen.
        AppPreferenceManager.get(this).putInt("signUpStatus", 3);
        Intent newPlanIntent = new Intent(this, BelmevikDashboard.class);
        newPlanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newPlanIntent.putExtra("firstLaunch", true);
        startActivity(newPlanIntent);
        AndroidUtils.startActivity(this, TutorialActivity.class);
        finish();
    }

    private void startLaunchService() {
        final Intent launchTracker = new Intent(Belmevik.getInstance().application, LaunchTrackerService.class);
        startService(launchTracker);
    }

    private void openDashBoardSkip() {
        // Unlike openDashBoard, this path always stops location requests and starts the profile
        // update, never starts LaunchTrackerService, and finishes even when opened with
        // comingActivity.
        try{
            if(geoLocationPresenter !=null){
                geoLocationPresenter.removeLocationRequestion();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        startUserUpdateProfile();
        if(!getComingActivity()){
            AppPreferenceManager.get(this).putInt("signUpStatus", 3);
            Intent newPlanIntent = new Intent(this, BelmevikDashboard.class);
            newPlanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            newPlanIntent.putExtra("firstLaunch", true);
            startActivity(newPlanIntent);
            AndroidUtils.startActivity(this, TutorialActivity.class);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 with RESULT_OK restarts the spinner and the fetch. The switch below
        // separately handles 101, so one result never matches both blocks.
        if(requestCode ==REQUEST_CHECK_SETTINGS&& resultCode ==RESULT_OK){
            if(whorlView !=null){
                whorlView.setVisibility(View.VISIBLE);
                whorlView.start();
            }
            geoLocationPresenter.getLocation();
        }
        switch (requestCode) {
            // result of the location settings resolution started in openLocationDialog()
            case 101:
                switch (resultCode) {
                    // The user accepted the settings change, so the full fetch path runs;
                    // declining is treated like Skip.
                    case RESULT_OK:
                        getLocationOfUser();
                        break;
                    case RESULT_CANCELED:
                        openDashBoardSkip();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void openProgress() {
        if(whorlView !=null){
            whorlView.setVisibility(View.VISIBLE);
            whorlView.start();
        }
        geoLocationPresenter.getLocation();
    }

    private void openSettingLocationScreen() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(manager !=null){
           // Both the GPS and network providers must be on; if either is off, Play services is
           // asked to resolve the settings.
           if ( manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) )
               getLocationOfUser();
            else
               openLocationDialog();
        }
    }

    private boolean getComingActivity() {
        // Returns false unless the launching intent carries the comingActivity extra set to true;
        // a missing intent, bundle or key all give false.
        boolean status =false;
        Intent intent = getIntent();
        if(intent !=null) {
            Bundle bundle = intent.getExtras();
            if(bundle !=null) {
                status = bundle.getBoolean(Constants.comingActivity);
            }
        }
        return status;
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's location request before the activity is torn down; failures are
        // only logged.
        try{
            if(geoLocationPresenter !=null){
                geoLocationPresenter.removeLocationRequestion();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void openLocationDialog() {
        LocationRequest mLocationRequest = new LocationRequest();
        // Builds a high-accuracy request with a 10 ms interval and fastest interval and a 10 m
        // smallest displacement. It is used here only to ask whether the device settings can
        // satisfy it.
        mLocationRequest.setInterval(10);
        mLocationRequest.setSmallestDisplacement(10);
        mLocationRequest.setFastestInterval(10);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // The completion listener runs on the main thread, so it can start the resolution and
        // change activity state directly.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // When settings already satisfy the request, location is fetched directly.
                    // RESOLUTION_REQUIRED opens the settings dialog.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    getLocationOfUser();
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Shows the system dialog, whose answer returns to
                                // onActivityResult with request code 101.
                                resolvable.startResolutionForResult(
                                        GeoLocationActivity.this,
                                        101);
                                // Cleared once the dialog is shown, so Continue can be tapped
                                // again if the user comes back without a location.
                                onClickContinue =false;
                            } catch (IntentSender.SendIntentException e) {
                            } catch (ClassCastException e) {
                            }
                            break;
                        default:
                            // No dialog can be offered, so Continue can be tapped again.
                            onClickContinue =false;
                            break;
                    }
                }
            }
        });
    }


    private void getUserCampaign(){
        // Builds the service intent on the application context rather than on this activity.
        final Intent launchTracker = new Intent(Belmevik.getInstance().application, UserCompletedCampaignService.class);
        startService(launchTracker);
    }

    public void initGaScreen() {
        GAScreenHelper payGAScreen = new GAScreenHelper();
        payGAScreen.sendScreenEvent("register","Location");
    }
}
