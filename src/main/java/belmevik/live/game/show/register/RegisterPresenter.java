/*
 * Runs a registration screen. It checks the name, the 10-character mobile number and the email,
 * and the runtime permission state through a permission helper. It builds a sign-up request filled
 * with device, app, language and advertising-id details. The view gets error flags, a progress
 * indicator and outcome callbacks. The model created in the constructor sends the request, and
 * this class is registered as its response listener, so replies come back through onSuccess,
 * onFailure and onNetworkFailure. isSignUpEnable stays false until the helper reports a grant, so
 * permission must be obtained before any input can pass.
 */
package belmevik.live.game.show.register;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.belmevik.library.Belmevik;
import com.belmevik.library.model.SignUpModel;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.AppSignatureHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belmevik.live.game.show.R;

public class RegisterPresenter implements RegisterContract.RegisterPresenter,RegisterContract.RegistrationResponseListener{
    private final String TAG = RegisterPresenter.class.getSimpleName();
    private final RegisterContract.RegisterView registerView;
    private final Context context;
    private PermissonHelper permissonHelper;
    private RegisterModel registerModel;
    /**
     * Changed only through setRegisterPresenter, so it is still null while the constructor runs.
     */
    private RegisterPresenter registerPresenter;

    public RegisterPresenter(Context context, RegisterContract.RegisterView registerView) {
        this.context = context;
        permissonHelper = new PermissonHelper(context);
        this.registerView = registerView;
        // Runs last, after the context and view are assigned, because the model receives this
        // instance as its listener.
        createRegisterModel();
    }

    @Override
    public boolean isPermissionGiven() {
        // The helper field is not final, so this and the similar checks below rebuild it if it was
        // cleared.
        if(permissonHelper==null){
            permissonHelper = new PermissonHelper(context);
        }
       return permissonHelper.isPermissionGranted();

    }

    @Override
    public void onNextClick() {
        registerView.showProgress();
    }

    @Override
    public void start() {

    }

    @Override
    public void checkPermission() {
        if(permissonHelper==null){
            permissonHelper = new PermissonHelper(context);
        }
        // TIRAMISU is API 33, so Android 13 and later take the helper's separate request path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.e("PPPPPPppppp", "************if***********");
            permissonHelper.getRuntimePermissions13();
        } else {
            Log.e("PPPPpppppp", "************else***********");
            permissonHelper.getRuntimePermissions();

        }
    }

    /**
     * Passes the system's permission callback arguments to the helper and returns its verdict.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if(permissonHelper==null){
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResult(requestCode,permissions,grantResults);
    }

    private boolean isNameVaild(String text){
        return text != null && text.length() > 0;
    }
    private boolean isMobileNumberVaild(String number){
        // Only the length is checked and it must be exactly 10, so "98765" fails while any 10
        // characters, digits or not, pass.
        return number != null && number.length() > 0 && number.length()==10;
    }
    public static boolean validateEmailAddress(String email)
    {
        Pattern pattern = null;
        Matcher matcher = null;
        try{
            pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            matcher = pattern.matcher(email);
        }catch( Exception e){
            e.printStackTrace();
        }
        return matcher.matches();
    }

    /**
     * Every check runs even after one fails, so all error indicators update in a single call; any
     * failed check makes the result false.
     */
    public boolean isSignUpEnable(String name,String number, String emailAddress){
        boolean result = true;
        if(permissonHelper==null){
            permissonHelper = new PermissonHelper(context);
        }
        if(!permissonHelper.isPermissionGranted()){
            result = false;
        }

        if(!isNameVaild(name)){
            result = false;
            // The name flag is set both ways, while the number and email flags below are only
            // raised and never cleared here.
            registerView.showErrorName(true);
        } else {
            registerView.showErrorName(false);
        }

        if(!isMobileNumberVaild(number)){
            result = false;
            registerView.showErrorNumber(true);
        }
        if (!validateEmailAddress(emailAddress)) {
            result = false;
            registerView.showErrorEmail(true);
        }

        AndroidUtils.getInstallerPackageName(context);
        AndroidUtils.getDeviceModelName();
        AndroidUtils.getDeviceBrandName();
        AndroidUtils.getAppVersion(context);
        String androidId = AndroidUtils.getAndroidId(context);
        getInstallerPackageName();
        Logger.e(TAG, "android id "+androidId);
        // The accepted length is 10 to 16 inclusive: a 16-character id passes, while a 9-character
        // id or null fails.
        if(androidId == null || androidId.length() < 10 || androidId.length() > 16){
             result = false;
        }

        return  result;
    }

    private String getInstallerPackageName() {
        return "OtherSource";
    }

    /**
     * Asks PackageManager for the package name of the app that installed the given package.
     */
    static String getParentPackageName(PackageManager pm, String packageName) {
        return pm.getInstallerPackageName(packageName);
    }

    /**
     * Builds the same request as sendSignUpRequestion but neither shows progress nor hands it to
     * the model.
     */
    public SignUpModel getTrueCallerSignUpRequest(String name, String emailAddress, String number) {
        String sevenSpaces = "       ";
        final AppSignatureHelper appSignatureHelper = new AppSignatureHelper((context));
        final ArrayList<String> appSignatures = appSignatureHelper.getAppSignatures();
        SignUpModel signUpModel = new SignUpModel();
        // Each run of exactly seven spaces becomes one space, then the ends are trimmed: "Ann" + 7
        // spaces + "Lee" gives "Ann Lee", while 8 spaces leave two.
        signUpModel.setFirstName(name.replaceAll(sevenSpaces, " ").trim());
        signUpModel.setMobileNo(number);
        signUpModel.setEmail(emailAddress);
        signUpModel.setLastName("");

        String hashValue = "";
        // The first app signature serves as the SMS hash; with no signatures the hash stays empty.
        if(appSignatures.size()>0){
            hashValue = appSignatures.get(0);
        }
         AndroidUtils.getInstallerPackageName(context);
        String deviceModal = AndroidUtils.getDeviceModelName();
        String deviceManufacturer = AndroidUtils.getDeviceBrandName();
        String deviceSerial = AndroidUtils.getAndroidId(context);
        String deviceVersion = AndroidUtils.getAppVersion(context);


        // The server-side app name resource is prefixed to the version; an empty version leaves
        // the field unset.
        if(deviceVersion.length()>0){
            signUpModel.setAppVersion(context.getString(R.string.app_name_server)+deviceVersion);
        }
        // The device id is set only when non-empty, but the serial number below is set from the
        // same value even when it is null.
        if(deviceSerial != null && deviceSerial.length()>0){
            signUpModel.setDeviceid(deviceSerial);
        }
        signUpModel.setSerialno(deviceSerial);
        signUpModel.setManufacturer(deviceModal);
        signUpModel.setModel(deviceManufacturer);
        signUpModel.setSmsHash(hashValue);
        signUpModel.setLang(Belmevik.getInstance().getBelmevikLanguage().codeStr);
        // Sends whatever is stored in preferences under "googleAdId".
        String gaId = AppPreferenceManager.getManager().getString("googleAdId");
        Logger.e(TAG,"gaId="+gaId);
        signUpModel.setGaid(gaId);

      return signUpModel;
    }

    public SignUpModel sendSignUpRequestion(String name, String emailAddress, String number) {
       String sevenSpaces = "       ";
        final AppSignatureHelper appSignatureHelper = new AppSignatureHelper((context));
        final ArrayList<String> appSignatures = appSignatureHelper.getAppSignatures();
        // Progress is shown before the request is built; the response callbacks dismiss it.
        registerView.showProgress();
        SignUpModel signUpModel = new SignUpModel();
        signUpModel.setFirstName(name.replaceAll(sevenSpaces, " ").trim());
        signUpModel.setMobileNo(number);
        signUpModel.setEmail(emailAddress);
        signUpModel.setLastName("");

        String hashValue = "";
        if(appSignatures.size()>0){
            hashValue = appSignatures.get(0);
        }
        AndroidUtils.getInstallerPackageName(context);
        String deviceModal = AndroidUtils.getDeviceModelName();
        String deviceManufacturer = AndroidUtils.getDeviceBrandName();
        String deviceSerial = AndroidUtils.getAndroidId(context);
        String deviceVersion = AndroidUtils.getAppVersion(context);


        if(deviceVersion.length()>0){
            signUpModel.setAppVersion(context.getString(R.string.app_name_server)+deviceVersion);
        }
        if(deviceSerial != null && deviceSerial.length()>0){
            signUpModel.setDeviceid(deviceSerial);
        }
        signUpModel.setSerialno(deviceSerial);
        signUpModel.setManufacturer(deviceModal);
        signUpModel.setModel(deviceManufacturer);
        signUpModel.setSmsHash(hashValue);
        signUpModel.setLang(Belmevik.getInstance().getBelmevikLanguage().codeStr);
        String gaId = AppPreferenceManager.getManager().getString("googleAdId");
        Logger.e(TAG,"gaId="+gaId);
        signUpModel.setGaid(gaId);

        // The model sends the request, and the outcome arrives later through this class's listener
        // methods, not through the return value.
        registerModel.signUpUser(signUpModel);
        return signUpModel;
    }




    private void createRegisterModel() {
        registerModel = new RegisterModel(context);
        // The first argument comes from the field that is still null at construction; this
        // instance is passed as the response listener.
        registerModel.setRegisterPresenter(getRegisterPresenter(),this);
    }
    public RegisterPresenter getRegisterPresenter() {
        return registerPresenter;
    }

    public void setRegisterPresenter(RegisterPresenter registerPresenter) {
        this.registerPresenter = registerPresenter;
    }

    @Override
    public void onSuccess(String data) {

        // Only a reply equal to "OTP Sent", ignoring case (so "otp sent" also counts), dismisses
        // progress and reports success; any other text reports failure to the view.
        if(data.equalsIgnoreCase("OTP Sent")){
            registerView.dismissProgress();
            registerView.onSuccess();
        }else {
            registerView.onFailure();
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorCode) {
        // Any server failure gets the same generic toast, whatever message or code is passed in.
        registerView.onFailure();
        registerView.dismissProgress();
        AndroidUtils.showToastMessages(context, R.string.sdk_on_failure,"");

    }

    @Override
    public void onNetworkFailure() {
        // Shows the no-network toast before updating the view, the reverse of the order in
        // onFailure.
        AndroidUtils.showToastMessages(context, R.string.sdk_no_network,"");
        registerView.onFailure();
        registerView.dismissProgress();

    }
}
