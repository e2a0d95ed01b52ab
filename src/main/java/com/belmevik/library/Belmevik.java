/*
 * Holds the library's single shared state: the server URLs, the event logger, the chosen language,
 * cached fonts, the current user and quiz, and many process-wide flags. The host app must call
 * initialize first. It checks its arguments and, under one lock, builds the instance once, copying
 * every URL from AppUrls, registering activity lifecycle callbacks and subscribing the logger to
 * the quiz channel. After that, the no-argument getInstance returns the same object, and calling
 * it before initialize throws. startBelmevik then opens SplashActivity. When no user is stored
 * yet, it first sets the language and saves a pre-registration model.
 */
package com.belmevik.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;

import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.activity.alarm.AppUrls;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.helper.AppLifecycle;
import com.belmevik.library.helper.EventLogger;
import com.belmevik.library.helper.LocaleHelper;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.model.User;
import com.belmevik.library.service.FirebaseJobService;
import com.belmevik.library.service.FirebaseService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Belmevik is the main singleton class of the library
 */

public class Belmevik {

    /**
     * The lock guards both creating and reading the singleton in the two getInstance overloads, so
     * only one thread can build it. The volatile field makes the finished reference visible to
     * other threads.
     */
    final static Object lock = new Object();
    private static volatile Belmevik belmevik = null;
    /**
     * Created with the singleton and registered with the Application, so it receives the callbacks
     * of every activity in the process.
     */
    public static AppLifecycle appLifecycle;
    public final Application application;
    public String BASE_URL;
    public String REGISTER_URL;
    public String BASE_URL_V2;
    public String BASE_URL_V4;
    public String BASE_URL_V5;
    public String HOURLY_QUIZ_BASE_URL;
    public String HOURLY_QUIZ_V3_URL;
    public String HOURLY_QUIZ_V4_URL;
    public String HOURLY_QUIZ_V2_URL;
    public String BATTEL_BASE_URL_V1;
    public String MATCH_URL;
    public String ENC_BATTEL_BASE_URL_V1;
    public String BASE_URL_OLD;
    public String ENCRYPTION_URL;
    public String ENCRYPTION_VERSION_THIRD_URL;
    public String ENCRYPTION_VERSION_FOURTH_URL;
    /**
     * Process-wide flags. No code in this class reads or writes them, so any change to them has to
     * be traced through their users elsewhere.
     */
    public static boolean isCallApi;
    public static boolean isplayVideo;
    public static boolean isRetry;
    public static boolean isGameVideoClose;
    public static boolean iscashavideo;
    public static boolean iscachaWatchvideo;
    public static boolean IsLiveQuiz400;

    public static boolean isCategScreen;
    public static boolean isplayExamPrep;
    public static boolean isappOpenadShow;
    public static boolean finishQuestion;
    public static boolean isScoreSubmit;
    public static boolean isBackPressads;
    public static int isFreshUser = 1;
    public static int isOldhUser = 2;
    public static int isFreshUserWithIntroQuestion = 0;
    public static boolean isFromPhoneRegister;
    public static boolean iaAppState;
    public static boolean isViaEmailLogin;
    public static int battleCount = 0;
    public static boolean isGameStart = false;
    private User user;
    /**
     * Flags for an available update, a forced update ({@link #isForceUpdate})
     * or maintenance ({@link #isMaintenance})
     */
    public boolean isUpdateAvailable;
    public boolean isForceUpdate;
    public boolean isMaintenance;
    private Context resContext;
    /**
     * Starts as English. Only setSDKLanguage changes it, and that method can set it only to
     * ENGLISH or HINDI.
     */
    BelmevikLanguage belmevikLanguage = BelmevikLanguage.ENGLISH;
    /**
     * Font caches are filled lazily by getHalweticaTypeface and getTypeface, so each asset file is
     * loaded at most once after a successful load.
     */
    Typeface halweticaTypeface;
    boolean isQuizRoomJustFinished;
    Quiz quiz;
    EventLogger eventLogger;
    Typeface typefaceHindi;
    Typeface typefaceOther;
    Class<?> languageClassInstance;
    Class<?> registerClassInstance;

    /**
     * Stores only the application and the base URL. getInstance fills in every other URL field
     * right after construction.
     */
    private Belmevik(Application application, String url) {
        this.application = application;
        BASE_URL = url;
    }

    /**
     * Only the first call builds and sets up the instance. Later calls return the existing object
     * and ignore their arguments, so the lifecycle callbacks are registered and the channel is
     * subscribed just once.
     */
    private static Belmevik getInstance(Application application, EventLogger logger, AppUrls urlObj) {
        synchronized (lock) {
            if (belmevik == null) {
                belmevik = new Belmevik(application, urlObj.getBASE_URL());
                appLifecycle = new AppLifecycle();
                belmevik.BASE_URL = urlObj.getBASE_URL();
                belmevik.BASE_URL_V2 = urlObj.getBASE_URL_V2();
                belmevik.BASE_URL_OLD = urlObj.getBASE_URL_OLD();
                belmevik.REGISTER_URL = urlObj.getREGISTRATION_URL();
                belmevik.ENCRYPTION_URL = urlObj.getENCRYPTION_URL();
                belmevik.ENCRYPTION_VERSION_THIRD_URL = urlObj.getENCRYPTION_VERSION_THIRD_URL();
                belmevik.ENCRYPTION_VERSION_FOURTH_URL = urlObj.getENCRYPTION_VERSION_FOURTH_URL();
                belmevik.HOURLY_QUIZ_V2_URL = urlObj.getHOURLY_QUIZ_V2_URL();
                // The logger has to be assigned before it subscribes to the channel, otherwise the
                // call would run on a null field.
                belmevik.eventLogger = logger;
                application.registerActivityLifecycleCallbacks(appLifecycle);
                belmevik.eventLogger.subscribeToChannel("BELMEVIK_QUIZ");
                belmevik.HOURLY_QUIZ_BASE_URL = urlObj.getHOURLY_QUIZ_BASE_URL();
                belmevik.BASE_URL_V4 = urlObj.getBASE_URL_V4();
                belmevik.BASE_URL_V5 = urlObj.getBASE_URL_V5();
                belmevik.HOURLY_QUIZ_V3_URL = urlObj.getHOURLY_QUIZ_V3_URL();
                belmevik.HOURLY_QUIZ_V4_URL = urlObj.getHOURLY_QUIZ_V4_URL();
                belmevik.BATTEL_BASE_URL_V1 = urlObj.getBATTEL_BASE_URL_V1();
                belmevik.ENC_BATTEL_BASE_URL_V1 = urlObj.getENC_BATTEL_BASE_URL_V1();
                belmevik.MATCH_URL = urlObj.getMATCH_URL();
                // Run once at setup. The Context it returns is discarded here, and getResContext
                // calls it again to obtain the localized context.
                LocaleHelper.onAttach(application);
            }
            return belmevik;
        }
    }

    /**
     * Checks run in this order: a null urls object fails on the first call itself, then a null
     * base URL, then a null application, then a null logger. Each failure throws
     * NullPointerException with its own message.
     */
    public static void initialize(Application application, EventLogger logger, AppUrls urls) {
        if (urls.getBASE_URL() == null) {
            throw new NullPointerException("Url field can't be null");
        }
        if (application != null) {
            if (logger != null) {
                getInstance(application, logger, urls);
            } else {
                throw new NullPointerException("Please provide EventLogger implementation");
            }
        } else {
            throw new NullPointerException("Application class can't be null");
        }
    }

    /**
     * Fills in the app version and device id, then saves the model in preferences under
     * "oldUserModelOb". The version is set only when non-empty, and the device and serial ids only
     * when the Android id is non-null and non-empty. It goes through the static getInstance, so
     * the singleton must already exist.
     */
    private void makeOldUser(AddVerifyUser model) {
        Context context = Belmevik.getInstance().application;
        String wfid = AndroidUtils.getAndroidId(context);
        String version = AndroidUtils.getAppVersion(context);
        if (version.length() > 0) {
            model.setAppVersion(context.getString(R.string.app_name_server) + version);
        }
        if (wfid != null && wfid.length() > 0) {
            model.setDeviceid(wfid);
            model.setSerialno(wfid);
        }
        if (version.length() > 0) {
            model.setAppVersion(version);
        }
        if (wfid != null && wfid.length() > 0) {
            model.setDeviceid(wfid);
            model.setSerialno(wfid);
        }

        // Saving through the shared preference manager is how this model reaches later steps.
        // startBelmevik builds no other copy of it.
        AppPreferenceManager preference = AppPreferenceManager.getManager();
        preference.putObject("oldUserModelOb", model);
    }

    /**
     * @return EventLogger object set by host app
     */
    public EventLogger getEventLogger() {
        return eventLogger;
    }

    /**
     * A NullPointerException during loading is swallowed. The method then returns null and tries
     * to load again on the next call.
     */
    public Typeface getHalweticaTypeface() {
        try {
            if (halweticaTypeface == null) {
                halweticaTypeface = Typeface.createFromAsset(application.getAssets(), "fonts/helvetica.ttf");
            }
        } catch (NullPointerException e) {
        }

        return halweticaTypeface;
    }

    /**
     * @return language class of host app
     */
    public Class getLanguageClass() {
        return languageClassInstance;
    }

    /**
     * @return language selected by user
     */
    public BelmevikLanguage getBelmevikLanguage() {
        // The null check keeps callers from ever getting null, although setSDKLanguage itself
        // never assigns null.
        return belmevikLanguage == null ? BelmevikLanguage.ENGLISH : belmevikLanguage;
    }

    /**
     * @return Host app registration class
     */
    public Class getRegisterClass() {
        return registerClassInstance;
    }

    /**
     * Reads the saved language, narrows it through setSDKLanguage and rebuilds resContext from
     * LocaleHelper. If anything throws, the previous resContext is returned, which is either the
     * one given to setResContext or null.
     */
    public Context getResContext() {
        try {
            AppPreferenceManager manager = AppPreferenceManager.get(application);
            String selectedLanguage = manager.getString("selectedLanguage");
            if (selectedLanguage != null) {
                // BANGLA, KANNADA, TAMIL and TELUGU all carry the code "en", so this test matches
                // only "en". For example, a saved "ta" passes through unchanged, and
                // setSDKLanguage("ta") still ends up as ENGLISH. A saved "hi" gives HINDI.
                setSDKLanguage(selectedLanguage.equalsIgnoreCase(BelmevikLanguage.BANGLA.codeStr) || selectedLanguage.equalsIgnoreCase(BelmevikLanguage.KANNADA.codeStr) || selectedLanguage.equalsIgnoreCase(BelmevikLanguage.TAMIL.codeStr) || selectedLanguage.equalsIgnoreCase(BelmevikLanguage.TELUGU.codeStr) ? BelmevikLanguage.ENGLISH.codeStr : selectedLanguage);
            }
            resContext = LocaleHelper.onAttach(application);
        } catch (Exception e) {
        }
        return resContext;
    }

    /**
     * @param typefaceString Font name either hindi.ttf or others.ttf
     * @return Typeface of specified fontName value
     */
    public Typeface getTypeface(String typefaceString) {
        // Only "hindi.ttf" and "others.ttf" are recognised, in any letter case. Each has its own
        // cache field. Any other name, or a failed asset load, returns null.
        if (typefaceString == null) {
            return null;
        }
        try {
            if (typefaceString.equalsIgnoreCase("hindi.ttf")) {
                if (typefaceHindi == null)
                    typefaceHindi = Typeface.createFromAsset(application.getAssets(), "fonts/" + typefaceString);
                return typefaceHindi;
            } else if (typefaceString.equalsIgnoreCase("others.ttf")) {
                if (typefaceOther == null)
                    typefaceOther = Typeface.createFromAsset(application.getAssets(), "fonts/" + typefaceString);
                return typefaceOther;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the user once and then serves the cached copy, so a user stored later through
     * AndroidUtils is missed. A null result is not cached and is looked up again on the next call.
     */
    public User getUser() {
        if (user == null)
            user = AndroidUtils.getUser(application);
        return user;
    }

    /**
     * From Android O (API 26) onward, the message is queued through the job service. Older
     * versions handle it directly. Security, state and argument exceptions are dropped without a
     * trace, and any other exception is only printed.
     */
    public void handleFirebaseMessage(String from, Map<String, String> data) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                FirebaseJobService.enqueueWork(application, from, data);
            } else {
                FirebaseService.handleFirebaseMessage(application, from, data);
            }
        } catch (SecurityException ignored) {
        } catch (IllegalStateException e) {
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return TRUE if User just completed its quiz
     */
    public boolean isQuizRoomJustFinished() {
        return isQuizRoomJustFinished;
    }

    /**
     * The token is stored under "userFcmId" only when non-null, but the channel subscription runs
     * in every case. The event logger must therefore be set, or this throws.
     */
    public void onFirebaseToken(String token) {
        if (token != null)
            AppPreferenceManager.get(Belmevik.getInstance().application).putString("userFcmId", token);
        eventLogger.subscribeToChannel("BELMEVIK_QUIZ");
    }

    /**
     * On an IO thread, loads or creates the launch row for the current quiz, clears its
     * started-once flag and writes it back. Any database error makes the callable return null,
     * which RxJava 2 turns into an error. The empty onError drops that error. The quiz field is
     * read on the background thread, so a setQuiz call in between changes which quiz gets reset.
     */
    public void resetQuizLaunch() {
        if (quiz == null) return;
        Observable.fromCallable(new Callable<QuizLaunch>() {
            @Override
            public QuizLaunch call() {
                try {
                    QuizLaunchDao dao = LocalCacheManager.getInstance().getAppDatabase().getQuizLaunchDao();
                    QuizLaunch launch = dao.getQuizLaunch(quiz.getId());
                    if (launch == null) {
                        launch = new QuizLaunch();
                        launch.setQuizId(quiz.getId());
                    }
                    launch.setQuizStartedOnce(false);
                    dao.insertOrUpdateQuizLaunch(launch);
                    return launch;
                } catch (Exception e) {
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<QuizLaunch>() {
            @Override
            public void onNext(QuizLaunch quizLaunch) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setEventLogger(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public void setLanguageClass(Class<?> languageClassInstance) {
        this.languageClassInstance = languageClassInstance;
    }

    /**
     * Applies the same "en" check as getResContext. The language is rewritten only when its code
     * is "en", and the locale is then re-attached through the application context.
     */
    public void setLanguageLocale() {
        if (application != null) {
            String belmevik = getInstance().getBelmevikLanguage().codeStr;
            if (belmevik != null) {
                if (belmevik.equalsIgnoreCase(BelmevikLanguage.BANGLA.codeStr) || belmevik.equalsIgnoreCase(BelmevikLanguage.KANNADA.codeStr) || belmevik.equalsIgnoreCase(BelmevikLanguage.TAMIL.codeStr) || belmevik.equalsIgnoreCase(BelmevikLanguage.TELUGU.codeStr)) {
                    belmevik = BelmevikLanguage.ENGLISH.codeStr;
                    getInstance().setSDKLanguage(belmevik);
                }
            }
            Context context = application.getApplicationContext();
            LocaleHelper.onAttach(context);
        }
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    public void setQuizRoomJustFinished(boolean quizRoomJustFinished) {
        isQuizRoomJustFinished = quizRoomJustFinished;
    }

    public void setRegistrationClass(Class<?> registerClassInstance) {
        this.registerClassInstance = registerClassInstance;
    }

    public void setResContext(Context resContext) {
        this.resContext = resContext;
    }

    /**
     * A null argument makes the string switch throw NullPointerException. Only "hi" selects HINDI.
     * "en", the four regional codes and any unknown value all give ENGLISH.
     */
    public void setSDKLanguage(String version) {
        switch (version) {
            case "en":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "hi":
                belmevikLanguage = BelmevikLanguage.HINDI;
                break;
            case "ta":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "kn":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "te":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            case "bn":
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
            default:
                belmevikLanguage = BelmevikLanguage.ENGLISH;
                break;
        }
    }

    /**
     * Checks, in order: the instance exists, the number is non-null with exactly 10 characters,
     * the email is non-null and passes AndroidUtils.isEmailValid, and the language is non-null. A
     * stored user skips the language and saved-model steps and just opens the splash screen.
     */
    public void startBelmevik(String number, String email, BelmevikLanguage language) {
        if (belmevik == null) {
            throw new NullPointerException("Please initialize SDK properly");
        }
        if (number == null) {
            throw new NullPointerException("Mobile number can't be empty or null");
        }
        if (number.length() != 10) {
            throw new IllegalArgumentException("Please provide valid mobile Number");
        }
        if (email == null) {
            throw new NullPointerException("Email can't be empty or null");
        }
        if (!AndroidUtils.isEmailValid(email)) {
            throw new IllegalArgumentException("Please provide valid EMAIL");
        }
        if (language == null) {
            throw new NullPointerException("Mobile number can't be empty or null");
        }

        User user = AndroidUtils.getUser(application);
        if (user == null) {
            setSDKLanguage(language.codeStr);
            // Any exception while building the model or starting the activity is swallowed, so the
            // splash screen may silently not open.
            try {
                AddVerifyUser oldUser = new AddVerifyUser();
                oldUser.setEmail(email);
                oldUser.setMobile(number);
                makeOldUser(oldUser);
                Intent intent = new Intent(application, SplashActivity.class);
                intent.putExtra(SplashActivity.ARG_SDK, true);
                // The launch comes from the Application context, not an Activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(application, SplashActivity.class);
            intent.putExtra(SplashActivity.ARG_SDK, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }

    /**
     * Factory method to get {@link Belmevik} instance
     */
    public static Belmevik getInstance() {
        // Throws IllegalStateException until initialize has succeeded, so every caller that goes
        // through this path depends on initialize running first.
        synchronized (lock) {
            if (belmevik == null) {
                throw new IllegalStateException("Belmevik is not initialize properly");
            }
            return belmevik;
        }
    }

    public void sendFireBaseEvent() {

    }

    /**
     * Only ENGLISH and HINDI end up with distinct codes. The constructor maps "ta", "kn", "te" and
     * "bn" to "en", so for example TAMIL.codeStr is "en".
     */
    public enum BelmevikLanguage {
        ENGLISH("en"), HINDI("hi"), TAMIL("ta"), KANNADA("kn"), TELUGU("te"), BANGLA("bn");
        public final String codeStr;

        BelmevikLanguage(String codeStr) {
            this.codeStr = codeStr.equalsIgnoreCase("ta") || codeStr.equalsIgnoreCase("kn") || codeStr.equalsIgnoreCase("te") || codeStr.equalsIgnoreCase("bn") ? "en" : codeStr;
        }
    }
}
