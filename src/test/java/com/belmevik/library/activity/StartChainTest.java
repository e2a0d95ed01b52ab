/*
 * Runs the app from its launcher intent through the sign-up, sign-in and guest paths under
 * Robolectric. Host drives the activities, and a BackendServer behind Host.backend() answers the
 * app's requests. launcher grants the account and media-image permissions up front, while
 * launcherAsking starts with none. waitFor grants whatever is asked through Host.allowAsked while
 * it polls. Results are read from the backend store (OTPs, users, ledger, balances), from stored
 * preferences and from toasts. Host.withEndpoint replaces one endpoint's reply only for the length
 * of a block.
 */
package com.belmevik.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import belmevik.live.game.show.Host;
import belmevik.live.game.show.LanguageActivity;
import belmevik.live.game.show.R;
import belmevik.live.game.show.newflowIntro.IntroQuestionActivity;
import belmevik.live.game.show.register.RegisterActivity;
import belmevik.live.game.show.validateotp.VerifyOtpActivity;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.model.User;
import com.belmevik.library.sociallogin.SocialLoginActivity;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;

import server.BackendServer;

/** What the launcher starts: a new user's sign-up by OTP, a returning user and a guest to the dashboard, Facebook's log-in, a guest who joins. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    /**
     * A plain Host with no signed-in user, since these tests begin before any sign-in.
     */
    private final Host host = new Host();

    @BeforeClass
    public static void backend() {
        // Touches Host.backend() before any test in the class.
        Host.backend();
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        // Each test starts as a fresh process, so state from one chain never reaches the next.
        Host.reset();
    }

    private void launcher() {
        // what the app asks for on SDK 33 and later
        shadowOf(host.app()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES);
        launcherAsking();
    }

    /** From the launcher with no permission held: the user allows each one when the app asks for it (see Host.allowAsked). */
    private void launcherAsking() {
        device();
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(host.app(), SplashActivity.class));
    }

    private void device() {
        // Gives the installed package a versionName of 5.0 and the device a fixed ANDROID_ID
        // before the launch.
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionName = "5.0";
        Settings.Secure.putString(host.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    private Activity waitFor(Class<? extends Activity> type) {
        // Polls for up to 90000 ms, granting any pending permission request on every poll, until
        // an unfinished activity of the type exists. On timeout it fails with the front activity
        // and the latest toast, showing where the chain stopped.
        if (!host.runUntil(() -> {
            host.allowAsked();
            return running(type) != null;
        }, 90000)) {
            fail("no " + type.getSimpleName() + ", front " + host.front() + ", toast " + ShadowToast.getTextOfLatestToast());
        }
        return running(type);
    }

    private Activity running(Class<? extends Activity> type) {
        // Matches the first tracked activity of the type that is not finishing, or returns null.
        for (ActivityController<? extends Activity> controller : host.activities) {
            if (type.isInstance(controller.get()) && !controller.get().isFinishing()) {
                return controller.get();
            }
        }
        return null;
    }

    private void tap(int id) {
        // Clicks on whatever activity is in front, so callers rely on the intended screen being
        // front.
        host.front().findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) host.front().findViewById(id)).setText(text);
    }

    @Test
    public void newUserSignsUpByOtpAndLandsOnTheDashboardWithThreeTabs() {
        launcherAsking();
        // a first launch's quiz-table clean-up starts a second splash, which opens the language screen again, on top
        assertTrue(host.runUntil(() -> host.activities.stream().filter(c -> c.get() instanceof LanguageActivity).count() == 2, 90000));
        // The terms box must be ticked before a language is chosen; the terms test below shows the
        // refusal when it is not.
        tap(R.id.cbTermsPolicy);
        tap(R.id.btn_english);
        waitFor(IntroQuestionActivity.class);
        // Answers two intro questions with option C. Each time it waits up to 20000 ms for option
        // A to become enabled, then lets 1500 ms pass.
        for (int i = 0; i < 2; i++) {
            host.runUntil(() -> host.front().findViewById(R.id.btnOptionA).isEnabled(), 20000);
            tap(R.id.btnOptionC);
            host.run(1500);
        }
        // a second splash the app starts after caching may put its language screen on top
        waitFor(SocialLoginActivity.class).findViewById(R.id.tv_joinwith_email_and_mobile).performClick();
        waitFor(RegisterActivity.class);
        type(R.id.etName, "Asha");
        type(R.id.etMobile, "9000000001");
        type(R.id.etEmail, "asha@example.com");
        tap(R.id.btnNext);
        waitFor(VerifyOtpActivity.class);
        // Uses the OTP the backend stored for this mobile number.
        type(R.id.etOTP, Host.backend().store.otps.get("9000000001"));
        tap(R.id.btnNext);
        Activity dashboard = waitFor(BelmevikDashboard.class);
        // The dashboard's ViewPager adapter must hold three pages.
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.viewPager)).getAdapter().getCount());
        // the intro's one right answer (25 coins) is the new user's welcome bonus
        String userId = AndroidUtils.getUserId(host.app());
        assertTrue(host.runUntil(() -> Host.backend().store.coinBalance(userId) == 25, 10000));
    }

    @Test
    public void theLanguageWaitsForTheTermsWhoseLinksOpenInTheBrowser() {
        launcher();
        waitFor(LanguageActivity.class);
        // Taps English with the terms box left unticked.
        tap(R.id.btn_english);
        host.run(2000);
        // After 2000 ms no intro screen may be running, and the latest toast must be the
        // tick-the-checkbox prompt.
        assertNull(running(IntroQuestionActivity.class));
        assertEquals("Please tick the checkbox to proceed.", ShadowToast.getTextOfLatestToast());
        TextView legal = host.front().findViewById(R.id.tvLegalDescription);
        android.text.Spanned text = (android.text.Spanned) legal.getText();
        // The legal text must carry exactly two ClickableSpan links. Clicking the first must start
        // BrowserActivity, checked by class name on the shadow's next started activity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(legal);
        assertEquals("com.belmevik.library.activity.history.BrowserActivity",
                shadowOf(host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    private void signUpStatus(int status) {
        // Tests use 7 for a user who has finished sign-up, which leads to the dashboard, and 8 for
        // a launch that reaches the social login screen.
        AppPreferenceManager.get(host.app()).putInt("signUpStatus", status);
    }

    @Test
    public void returningUserGoesFromTheLauncherStraightToTheDashboard() {
        User user = new User();
        user.setId("4101");
        user.setFirstName("Ravi");
        AppPreferenceManager.get(host.app()).putObject("Sdk_user", user);
        signUpStatus(7);
        launcher();
        waitFor(BelmevikDashboard.class);
        // Neither the language screen nor the login screen may be left running on the way to the
        // dashboard.
        assertNull(running(LanguageActivity.class));
        assertNull(running(SocialLoginActivity.class));
    }

    @Test
    public void guestGetsTheWelcomeBonusAndTheDashboardWithTheTutorial() {
        signUpStatus(8);
        launcher();
        waitFor(SocialLoginActivity.class);
        tap(R.id.tv_GuestLogin);
        waitFor(TutorialActivity.class);
        waitFor(BelmevikDashboard.class);
        String userId = AndroidUtils.getUserId(host.app());
        // Matches the ledger's JSON text for a 20-coin WELCOME_BONUS entry. The match depends on
        // the property order userId, coins, reason.
        assertTrue(Host.backend().store.ledger.toString().contains("\"userId\":\"" + userId + "\",\"coins\":20,\"reason\":\"WELCOME_BONUS\""));
    }

    @Test
    public void guestReachesTheDashboardWhenTheWelcomeBonusFails() throws Exception {
        signUpStatus(8);
        launcher();
        waitFor(SocialLoginActivity.class);
        // Makes user/addCoins answer 500 only while the tap and the wait run. The guest must still
        // reach the dashboard when the bonus call fails.
        Host.withEndpoint("POST", "api2", "user/addCoins", request -> BackendServer.Reply.status(500, "down"), () -> {
            tap(R.id.tv_GuestLogin);
            waitFor(BelmevikDashboard.class);
        });
    }

    @Test
    public void theFacebookButtonStartsFacebooksLogIn() {
        signUpStatus(8);
        launcher();
        Activity login = waitFor(SocialLoginActivity.class);
        login.findViewById(R.id.tv_facebook).performClick();
        // Facebook's log-in screen, which would talk to Facebook (not reached here)
        assertEquals(FacebookActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFacebookProfileWithoutEmailSaysTheSignInFailed() throws Exception {
        signUpStatus(8);
        launcher();
        SocialLoginActivity login = (SocialLoginActivity) waitFor(SocialLoginActivity.class);
        // the profile as Facebook's "me" request hands it over when the e-mail permission was not granted
        Constructor<GraphResponse> profile = GraphResponse.class.getDeclaredConstructor(GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        profile.setAccessible(true);
        // Passes a response whose JSON has id and name but no email, with null for the second
        // argument. The result must be the failure toast.
        login.OnFbSignInComplete(profile.newInstance(null, null, null, new JSONObject("{\"id\":\"f1\",\"name\":\"Arun\"}")), null);
        assertEquals("Unable to sign in with Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestJoinsWithMobileAndEmailAndVerifiesByOtp() {
        signUpStatus(8);
        launcher();
        waitFor(SocialLoginActivity.class);
        tap(R.id.tv_GuestLogin);
        waitFor(BelmevikDashboard.class);
        // Opens the join dialog over the dashboard. The guest's details then go through OTP
        // verification.
        host.launch(DialogSocialLogin.class);
        type(R.id.etName, "Kiran");
        type(R.id.etMobile, "9000000004");
        type(R.id.etEmail, "kiran@example.com");
        tap(R.id.btn_guestSubmit);
        waitFor(VerifyOtpActivity.class);
        type(R.id.etOTP, Host.backend().store.otps.get("9000000004"));
        tap(R.id.btnNext);
        // Waits until the stored record for the current user id has a mobileno, then checks that
        // it equals the number typed.
        assertTrue(host.runUntil(() -> Host.backend().store.users.get(AndroidUtils.getUserId(host.app())).has("mobileno"), 30000));
        assertEquals("9000000004", Host.backend().store.users.get(AndroidUtils.getUserId(host.app())).get("mobileno").getAsString());
        waitFor(BelmevikDashboard.class);
    }

    @Test
    public void aGoogleSignInCarriesTheAccountPhotoToTheNewProfile() throws Exception {
        signUpStatus(8);
        launcher();
        waitFor(SocialLoginActivity.class);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // Encodes a 60x30 JPEG and serves it from the backend's images map. The width of 60
        // decoded from the upload then proves this photo was sent.
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Host.backend().store.images.put("https://admin.example/images/google_photo.jpg", photo.toByteArray());
        // the account as Google's sign-in hands it over (its stored form), its photo served by the stand-in
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g1\",\"email\":\"neha@example.com\",\"displayName\":\"Neha\","
                + "\"photoUrl\":\"" + Host.backend().url() + "/admin/images/google_photo.jpg\",\"expirationTime\":\"4102444800\","
                + "\"obfuscatedIdentifier\":\"g1\",\"grantedScopes\":[]}");
        // A one-slot array lets the endpoint lambda record the uploaded file part.
        byte[][] uploaded = new byte[1][];
        // For the block, updateProfile keeps the multipart "file" part and answers with the stored
        // user named by the UTF-8 userId part.
        Host.withEndpoint("POST", "api2", "user/updateProfile", request -> {
            uploaded[0] = request.parts().get("file");
            return BackendServer.Reply.json(Host.backend().store.users.get(new String(request.parts().get("userId"), "UTF-8")));
        }, () -> {
            DialogSocialLogin dialog = host.launch(DialogSocialLogin.class);
            dialog.OnGSignInSuccess(account);
            // after the sign-up the account's photo goes up as the new user's profile photo
            assertTrue(host.runUntil(() -> uploaded[0] != null, 60000));
        });
        // Decodes the uploaded bytes and checks that the width of 60 survived.
        assertEquals(60, BitmapFactory.decodeByteArray(uploaded[0], 0, uploaded[0].length).getWidth());
    }

    private void registerForm(String name, String mobile) {
        // Starts from the language screen, then opens RegisterActivity directly with the
        // social-login extra and grants any pending permission. It fills the form and taps next.
        // The mobile number also builds a distinct e-mail address.
        launcherAsking();
        waitFor(LanguageActivity.class);
        host.launch(new Intent(host.app(), RegisterActivity.class).putExtra("sociallogin", "SocialLogin"));
        host.allowAsked();
        type(R.id.etName, name);
        type(R.id.etMobile, mobile);
        type(R.id.etEmail, "user" + mobile + "@example.com");
        tap(R.id.btnNext);
    }

    @Test
    public void aWrongOtpIsRefusedAndOffersTheOtherWaysToJoin() {
        registerForm("Meena", "9000000002");
        waitFor(VerifyOtpActivity.class);
        // Prefixing "1" makes the entered code differ from the stored OTP.
        type(R.id.etOTP, "1" + Host.backend().store.otps.get("9000000002"));
        tap(R.id.btnNext);
        waitFor(DialogSocialLogin.class);
        // After the refusal no user is stored, and the backend still holds the OTP for the number.
        assertNull(AndroidUtils.getUser(host.app()));
        assertNotNull(Host.backend().store.otps.get("9000000002"));
    }

    @Test
    public void anEmptyNameIsRefusedOnTheRegistrationScreen() {
        // An empty name with a valid mobile number.
        registerForm("", "9000000003");
        host.run(2000);
        EditText name = running(RegisterActivity.class).findViewById(R.id.etName);
        // The name field's error must be the app's please-enter-name string. No OTP may exist for
        // the number, so the form stopped before any request.
        assertEquals(host.app().getString(R.string.sdk_please_enter_name), name.getError().toString());
        assertFalse(Host.backend().store.otps.containsKey("9000000003"));
    }
}
