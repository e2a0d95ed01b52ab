/*
 * Shows and edits the signed-in user's profile: name, PAN, a stored city and a profile photo, with
 * mobile and email filled in for display. onCreate loads the stored user and finishes at once when
 * there is none. initUi wires the views, and getUserDetails fills them from the stored User and
 * the cached UserProfile preference. Tapping Update uploads a compressed photo if one was picked,
 * refreshes username and panNumber from the fields, rejects a non-empty PAN that fails validation,
 * and sends an encrypted UserProfile through updateProfileData. Successful responses write the
 * changed values back into the stored User and the cached UserProfile, so the next visit shows
 * them.
 */
package com.belmevik.library.activity.userProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.launchQuizGame.GameStartReciever;
import com.belmevik.library.model.OldUser;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserProfile;
import com.belmevik.library.service.UserProfileJobService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Response;

public class UserProfileActivity extends BelmevikActivity implements View.OnClickListener,ImageCompressTask.ImageCompressListener {
    private final String TAG = "UserProfileActivity";
    /**
     * Preference key under which the time of the last successful profile update is stored, in
     * milliseconds, by updateProfileData's success callback.
     */
    public static final String FCM_LAST_REFRESH_TIME="fcmRefershTime";
    RelativeLayout rlUserImage;
    ImageView ivUserImage;
    ImageView btn_backPress;
    EditText etName, etMobile, etCity, etPan, etEmail;
    ImageView ivEditName, ivEditCity, ivEditPan;
    Button btnUpdate;
    /**
     * Stored user loaded in onCreate; its id is sent as the customer id for photo uploads.
     */
    User user;
    PermissonHelper permissonHelper;
    public String userCity;
    /**
     * Values sent by updateProfileData: userName and validatePan copy username and panNumber from
     * the fields, and userCity copies city from the "userLocation" preference.
     */
    String username;
    String city;
    String panNumber;
    /**
     * Starts as the cached profile read in getUserDetails, is replaced by the one built for each
     * update request, and is saved back to preferences after a successful response.
     */
    UserProfile userProfile;
    /**
     * Compressed photo set by onImageCompressCompleted; it stays null until a pick and its
     * compression finish, and uploadUserImageApi does nothing while it is null.
     */
    File captureImageFile;
    Context context;
    private GameStartReciever gameStartReciever;
    /**
     * Set when the photo area is tapped, even when only permission is requested; Update tries an
     * upload only when this is true.
     */
    boolean isCameraUsed;
    AppPreferenceManager appPreferenceManager;
    boolean isChangeUserAction;
    WhorlView progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, which is why this runs ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_user_profile);
        context = UserProfileActivity.this;
        appPreferenceManager = AppPreferenceManager.get(this);

        // EasyImage stores picked or captured images in a folder with this name.
        EasyImage.configuration(this)
                .setImagesFolderName("Belmevik");
        user = AndroidUtils.getUser(this);

        // Without a stored user there is nothing to show or update, so the activity finishes
        // before initUi and the view fields stay null.
        if (user ==null) {
            finish();
        } else {
            initUi();
        }

        new LifeCycleHelper(this).registerGameReciever();
    }

    private void initUi() {

        progressBar = findViewById(R.id.progressbar);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etEmail = findViewById(R.id.etEmail);
        etCity = findViewById(R.id.etCity);
        etPan = findViewById(R.id.etPan);
        etPan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // PAN format: five letters, four digits, one letter
                if (s.length() > 4 && s.length() < 9) {
                    etPan.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    etPan.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }

                if (s.length() == 9) {
                    etPan.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text =s.toString();
                // setText inside afterTextChanged runs this watcher again; the second pass sees
                // text that is already uppercase, so it stops after one extra call. The cursor is
                // then moved to the end because setText resets it.
                if (!text.equals(text.toUpperCase())) {
                    text = text.toUpperCase();
                    etPan.setText(text);
                    etPan.setSelection(etPan.getText().length());
                }

                // A full ten-character PAN closes the keyboard.
                if (text.length() == 10) {
                    hideSoftKeyboard();
                }

            }
        });

        btn_backPress = findViewById(R.id.btn_backPress);
        ivEditName = findViewById(R.id.ivEditName);
        ivEditCity = findViewById(R.id.ivEditCity);
        ivEditPan = findViewById(R.id.ivEditPan);
        btnUpdate = findViewById(R.id.btnUpdate);
        rlUserImage = findViewById(R.id.rlUserImage);
        ivUserImage = findViewById(R.id.ivUserImage);


        ivEditName.setOnClickListener(this);
        ivEditCity.setOnClickListener(this);
        ivEditPan.setOnClickListener(this);
        btn_backPress.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        rlUserImage.setOnClickListener(this);

        // Runs last because it writes into the views found above.
        getUserDetails();
    }

    /**
     * username and city are taken only when the stored user has them, so they keep any earlier
     * value otherwise. The PAN comes from the cached UserProfile that a successful update saves,
     * not from the User.
     */
    private void getUserDetails() {
        if (user != null) {
            AndroidUtils.setText(this, R.id.etName, user.getFirstName());
            AndroidUtils.setText(this, R.id.etMobile, user.getMobileno());
            AndroidUtils.setText(this, R.id.etEmail, user.getEmail());
            if (user.getFirstName()!= null) {
                username = user.getFirstName();
            }
            if (user.getCity()!= null) {
                city = user.getCity();
            }
            if (user.getProfileImage() != null) {
                // The avatar drawable is shown if the stored image URL fails to load.
                Glide.with(this).load(user.getProfileImage())
                        .error(R.drawable.sdk_img_user_avatar).into(ivUserImage);
            }

            userProfile = appPreferenceManager.getObject("userProfile", UserProfile.class);
            if (userProfile != null) {
                panNumber = userProfile.getPan();
                if (panNumber != null) {
                    etPan.setText(panNumber);
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // city is reloaded from the "userLocation" preference each time the screen resumes.
        userCity();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the keyboard is then hidden for the
        // window that is closing.
        hideKeyboardNow(this);
    }

    /**
     * When nothing has focus a throwaway View supplies the window token, so the hide call always
     * has a receiver.
     */
    public static void hideKeyboardNow(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_backPress) {
            finish();
            hideKeyboardNow(UserProfileActivity.this);
        } else if (id == R.id.ivEditName) {
            // Makes the name field editable and focused with the cursor at the end, then forces
            // the keyboard open.
            etName.setEnabled(true);
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.setCursorVisible(true);
            etName.setSelection(etName.getText().length());
            etName.requestFocus();
            showKeyboard();
            isChangeUserAction = true;
        } else if (id == R.id.ivEditCity) {

            // The city is not typed here; it is read from the "userLocation" preference, so this
            // branch only marks the edit and closes the keyboard.
            isChangeUserAction = true;
            hideSoftKeyboard();
        } else if (id == R.id.ivEditPan) {
            etPan.setEnabled(true);
            etPan.setFocusable(true);
            etPan.setFocusableInTouchMode(true);
            etPan.setCursorVisible(true);
            etPan.setSelection(etPan.getText().length());
            etPan.requestFocus();
            showKeyboard();
            isChangeUserAction = true;
            // The result is ignored here; the call copies the current PAN text into panNumber.
            validatePan();
        } else if (id == R.id.btnUpdate) {
            if (!AndroidUtils.isInternetOn(this)) {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The photo upload starts before the PAN check below, so a picked photo is still sent
            // when that check stops the profile update.
            if (isCameraUsed) {
                uploadUserImageApi();
            }
            // Refreshes username and panNumber from the fields, so it must run before the check
            // below. A PAN field of "ABCD" leaves panNumber "ABCD", validation fails and a toast
            // stops the update; an empty field leaves panNumber "", the check is skipped and
            // updateProfileData falls back to the cached PAN.
            checkUserProfile();
            if (panNumber != null && panNumber.length() > 0 && !validatePan()) {
                Toast.makeText(context, "Please enter a valid PAN.", Toast.LENGTH_SHORT).show();
                return;
            }
            updateProfileData();
            isChangeUserAction = true;
        } else if (id == R.id.rlUserImage) {
            if (permissonHelper == null) {
                permissonHelper = new PermissonHelper(this);
            }
            // With permission the chooser opens now; otherwise the request's outcome arrives in
            // onRequestPermissionsResult, which opens the chooser if it is granted.
            if (permissonHelper.isCameraPermissionGiven()) {
                openImagePicker();
                isChangeUserAction = true;
                isCameraUsed = true;
            } else {
                permissonHelper.requestCameraPermission();
                isCameraUsed = true;
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isGranted = false;
        // A null helper means no request was made from this screen, so the result counts as denied
        // and the toast is shown.
        if (permissonHelper != null) {
            isGranted = permissonHelper.permissionResultForCamera(requestCode, permissions, grantResults);
        }
        if (isGranted) {
            openImagePicker();
        } else {
            AndroidUtils.showToastMessages(context, 0, "Please provide camera permission");
        }
    }

    /**
     * Returns early when offline. When checkUserProfile passes, API 26 and later upload the photo
     * and hand name, city and PAN to UserProfileJobService, while older versions call
     * updateProfileData and the upload directly when a profile and user exist. The final block
     * uploads the photo whenever one was captured.
     */
    private void startUserUpdateProfile() {
        if (!AndroidUtils.isInternetOn(this)) {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (checkUserProfile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uploadUserImageApi();
                UserProfileJobService.enqueueWork(context, username, city, panNumber);
                Toast.makeText(this, "Profile Updated!", Toast.LENGTH_SHORT).show();
            } else {
                if (userProfile != null && user != null) {

                    if (AndroidUtils.isInternetOn(context)) {
                        updateProfileData();
                        uploadUserImageApi();
                    } else {
                        Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }


                }
            }

        }

        if (!AndroidUtils.isInternetOn(this)) {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        } else if (captureImageFile != null) {
            uploadUserImageApi();
        }
    }


    /**
     * A non-empty name copies the name, runs validatePan for its effect on panNumber and returns
     * true whatever the PAN is; an empty name returns the PAN result. Name "x" with PAN "AB" gives
     * true; empty name with "ABCDE1234F" gives true; empty name with empty PAN gives false.
     */
    private boolean checkUserProfile() {
        String usernewName = etName.getText().toString();
        if (usernewName.length() > 0) {
            Logger.e(TAG, "user name " + usernewName);
            try {
                userName();
                validatePan();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        } else {
            return validatePan();
        }


    }

    /**
     * Copies the name field into username and writes the same text back into the field.
     */
    private void userName() {

        username = etName.getText().toString();
        etName.setText(username);

    }

    /**
     * Fetches the manager again, reads the stored location into city and, when it is non-empty,
     * writes that same value back under the same key through setNewCity.
     */
    private void userCity() {
        appPreferenceManager = AppPreferenceManager.get(this);
        city = appPreferenceManager.getString("userLocation");
        if (city.length() != 0) {

            setNewCity(city);
        }

    }

    private void setNewCity(String city) {
        appPreferenceManager.putString("userLocation", city);

    }

    /**
     * Whenever etPan exists, panNumber is set to its text; only a ten-character text is matched
     * against the pattern. "ABCDE1234F" returns true, "ABCDE12345" returns false, and any other
     * length returns false without matching.
     */
    private boolean validatePan() {
        Logger.e(TAG, "validate Pan");
        if (etPan != null) {
            Logger.e(TAG, "etPan != null");
            if (etPan.getText().toString().length() == 10) {
                Logger.e(TAG, "etPan.getText().toString().length()");
                panNumber = etPan.getText().toString();
                Logger.e(TAG, "panNumber" + panNumber);

                Pattern pattern;

                Matcher matcher;

                // Five uppercase letters, four digits, then one uppercase letter; matches()
                // requires the whole string to fit, so lowercase fails, though the watcher has
                // already uppercased the field.
                pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                matcher = pattern.matcher(panNumber);

                if (matcher.matches()) {
                    // Writing the same text back passes through the PAN watcher, which leaves
                    // already-uppercase text unchanged.
                    etPan.setText(panNumber);
                    return true;
                }

            } else {
                panNumber = etPan.getText().toString();
            }
        }
        return false;
    }


    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the keyboard open for the field just focused; any exception from getting or
            // calling the service is ignored.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
        }
    }

    private void updateProfileData() {
        try {
            // This local manager, obtained through getManager, shadows the field for the rest of
            // the method.
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
            String lang = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            String fcmId = appPreferenceManager.getString("userFcmId");
            Logger.e(TAG, "fcmID--->" + fcmId);
            User user = AndroidUtils.getUser(context);
            // Returns before the progress indicator is shown, so nothing spins when there is no
            // stored user.
            if (user == null) return;

            // This local shadows the public userCity field; the success callback below saves this
            // local into the stored user.
            String userCity = appPreferenceManager.getString("userLocation");
            String versionName = AndroidUtils.getAppVersion(context);
            userProfile = new UserProfile();
            // username is null only when the stored user had no first name and userName never ran,
            // in which case the name is read from the stored user again.
            if (username != null) {
                Logger.e(TAG, "name changed and set" + this.username);
                userProfile.setName(this.username);
            } else {
                User user1 = AndroidUtils.getUser(context);
                if (user1 != null) {
                    userProfile.setName(user1.getFirstName());
                }
            }


            if (userProfile != null) {
                // An empty PAN sends the cached PAN from the last successful update, so clearing
                // the field does not remove it on the server.
                if (panNumber != null && panNumber.length() > 0) {
                    userProfile.setPan(panNumber);
                } else {
                    AppPreferenceManager appPreferenceManager1 = AppPreferenceManager.get(Belmevik.getInstance().application);
                    UserProfile userProfile1;
                    userProfile1 = appPreferenceManager1.getObject("userProfile", UserProfile.class);
                    if (userProfile1 != null && userProfile1.getPan() != null) {
                        userProfile.setPan(userProfile1.getPan());
                    }
                }
            }
            userProfile.setCity(userCity);
            userProfile.setFcmid(fcmId);
            userProfile.setId(user.getId());
            userProfile.setLang(lang);
            String appName = context.getString(R.string.app_name_server);
            // The version sent is the server app name joined directly to the app's version name,
            // with no separator.
            userProfile.setVersion(appName + versionName);

            Logger.e(TAG, "language is " + lang);


            String profileKey = null;
            try {

                // When IsTestingOn the JSON is encrypted with a dynamic key fetched under
                // "update_profi_key", otherwise with the fixed key; the response is decrypted in
                // the matching branch below.
                if (AppConstant.IsTestingOn) {
                    String jsonString = (new Gson()).toJson(userProfile);
                    KeyEncryptionHelper encryptionHelper = new KeyEncryptionHelper();
                    String dynamicKey = encryptionHelper.getDynamicKey("update_profi_key");
                    profileKey = AESCrypto.encryptionUtil(dynamicKey, jsonString);

                } else {
                    String jsonString = (new Gson()).toJson(userProfile);
                    profileKey = AESCrypto.encryptPlainText(jsonString, "YOUR_16BYTE_KEY_");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.e(TAG, "user profile" + userProfile);
            showProgress();
            // The request runs on the io scheduler and is observed on the main thread, so the
            // callbacks can touch views and show toasts.
            ApiClient.ApiInterface client = ApiClient.get(Belmevik.getInstance().BASE_URL_V4).create(ApiClient.ApiInterface.class);
            client.updateUserProfile(profileKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> value) {
                            dismissProgress();
                            try {
                                // Only a 200 with a body counts as success; a 200 without a body
                                // dismisses the indicator and shows nothing.
                                if (value != null && value.code() == 200) {
                                    if (value.body() != null) {
                                        Toast.makeText(UserProfileActivity.this, "Profile Updated!", Toast.LENGTH_SHORT).show();
                                        SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setLongValue(FCM_LAST_REFRESH_TIME, System.currentTimeMillis());
                                        User userObj = AndroidUtils.getUser(context);
                                        if (userObj != null) {

                                            // Name and city are each written into the stored user
                                            // and saved as soon as they are set.
                                            if (username != null && username.length() > 0) {
                                                userObj.setFirstName(username);
                                                AndroidUtils.setUser(context, userObj);
                                            }
                                        }

                                        if (userObj != null) {

                                            if (userCity != null && userCity.length() > 0) {
                                                userObj.setCity((userCity));
                                                AndroidUtils.setUser(context, userObj);
                                            }
                                        }

                                        String profileKey = null;
                                        try {
                                            // Each branch reads the body string once, since an
                                            // OkHttp response body can be consumed only once.
                                            if (value.body() != null) {
                                                if (AppConstant.IsTestingOn) {
                                                    KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                                                    String encrpytKey = keyEncryptionHelper.getDynamicKey("update_profi_key");
                                                    profileKey = AESCrypto.decryptUtils(encrpytKey, value.body().string());
                                                } else {
                                                    profileKey = AESCrypto.decryptPlainTextno("YOUR_16BYTE_KEY_", value.body().string());
                                                }
                                                if (profileKey == null) {
                                                    Logger.e(TAG, "user text is null");
                                                }
                                                if (profileKey != null) {
                                                    // The decrypted JSON is parsed twice: as User for
                                                    // the display name and as OldUser for the PAN.
                                                    User user = new Gson().fromJson(profileKey, User.class);
                                                    if (userObj != null && user != null) {
                                                        if (user.getDisplayName() != null && user.getDisplayName().length() > 0) {
                                                            Logger.e(TAG, user.getDisplayName());
                                                            userObj.setDisplayName(user.getDisplayName());
                                                            AndroidUtils.setUser(context, userObj);
                                                        }
                                                    }
                                                }
                                                //check values and assign values
                                                OldUser oldUser = new Gson().fromJson(profileKey, OldUser.class);
                                                // A PAN returned by the server replaces the one that
                                                // was sent before the profile is cached.
                                                if (oldUser != null && userProfile != null) {
                                                    if (oldUser.getPan() != null) {
                                                        userProfile.setPan(oldUser.getPan().toString());
                                                    }

                                                }
                                                // Saved under "userProfile", the key that
                                                // getUserDetails and the empty-PAN fallback read.
                                                if (userProfile != null) {
                                                    AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(context);
                                                    appPreferenceManager.putObject("userProfile", userProfile);
                                                }
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Any non-200 code ends here with a retry message.
                                    Toast.makeText(context, "Couldn't upload. Try again!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            // Called for transport failures and for errors raised by the request
                            // before a response arrives.
                            Toast.makeText(context, "Couldn't update. Try again!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openImagePicker() {
        // Set before leaving the app for the chooser; both upload callbacks in uploadUserImageApi
        // set it back to false.
        Belmevik.isGameStart=true;
        if (AndroidUtils.isHUAWEI()) {
            EasyImage.openChooserWithGallery(this, "Select Source", 0);
        } else {
            EasyImage.openChooserWithGallery(this, "Select Source", 0);
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    private void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage interprets the returned intent; only the picked case is handled here, the
        // other callbacks keep their default behaviour.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                UserProfileActivity.this.onCropCompleted(Uri.fromFile(imageFile));
            }
        });
    }

    private void onCropCompleted(Uri imagePath) {
        // Compression runs as a separate task, and its result comes back through
        // onImageCompressCompleted or onImageCompressFailed.
        new ImageCompressTask(imagePath, this).execute();
    }

    @Override
    public void onImageCompressCompleted(File compressedImage) {
        // Only previews the photo; the upload waits until Update is tapped.
        this.captureImageFile = compressedImage;
        Glide.with(this).load(captureImageFile).into((ImageView) findViewById(R.id.ivUserImage));
    }

    @Override
    public void onImageCompressFailed() {
        Toast.makeText(this, "Unable to load image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs both the stored user's id and a compressed photo; without either it returns without
     * showing progress or sending anything.
     */
    private void uploadUserImageApi() {
        String customerId = null;
        if (user != null) {
            customerId = user.getId();
        }

        if (customerId != null && captureImageFile != null) {
            showProgress();

            // Photo uploads use their own fixed base URL rather than BASE_URL_V4.
            ApiClient.ApiInterface client = ApiClient.get("https://admin.example/api/v2/").create(ApiClient.ApiInterface.class);
            // The customer id travels as a plain part, and the photo as a form part named "file"
            // that carries the file's own name.
            RequestBody customer = RequestBody.create(MediaType.parse("multipart/json"), customerId);
            final MultipartBody.Part avatar = MultipartBody.Part.createFormData(
                    "file", captureImageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), captureImageFile));

            client.getImageUpload(avatar, customer)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<User>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<User> value) {
                            Log.d("status", "200");
                            dismissProgress();
                            // The game flag is cleared on any response, successful or not.
                            Belmevik.isGameStart=false;
                            if (value == null || value.code() != 200) {
                                Toast.makeText(context, "Couldn't upload. Try again!", Toast.LENGTH_SHORT).show();
                            } else {
                                if (value.body() != null) {
                                    User user = value.body();
                                    // The returned image URL is copied into the stored user, so
                                    // getUserDetails loads it on the next visit.
                                    if (user != null && user.getProfileImage() != null) {
                                        User userObj = AndroidUtils.getUser(context);
                                        if (userObj != null) {
                                            userObj.setProfileImage(user.getProfileImage());
                                            AndroidUtils.setUser(context, userObj);
                                            Toast.makeText(context, "Image Uploaded!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the flag and the indicator are reset without a message to
                            // the user.
                            Belmevik.isGameStart=false;
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
