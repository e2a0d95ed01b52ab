package belmevik.live.game.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Plays the system's part for the app under Robolectric: the backend stand-in (started once), the
 * activities the app starts (the newest is in front), the services it starts and the JobIntentService
 * work it enqueues, and the main looper while the stand-in answers.
 */
public class Host {
    private static BackendServer server;

    static {
        // Retrofit hands its callbacks to the main thread only where it finds Android's VM, as on a phone
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The system creates the manifest's content providers (WorkManager's, Firebase's...) as the process starts. */
    public Host() {
        // no Play services here: binding their advertising-id service fails, as on a phone without them
        shadowOf(app()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
                Robolectric.setupContentProvider(type, provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized BackendServer backend() {
        if (server == null) {
            try {
                server = new BackendServer(Paths.get(System.getProperty("start.seed", "stubs/server/seed.json"))).start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs body while the backend answers METHOD host path through the given endpoint, then puts the endpoint it served before back. */
    public static void withEndpoint(String method, String host, String path, BackendServer.Endpoint endpoint, Runnable body)
            throws ReflectiveOperationException {
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<String, BackendServer.Endpoint> endpoints = (java.util.Map<String, BackendServer.Endpoint>) field.get(backend());
        BackendServer.Endpoint served = endpoints.get(method + " " + host + " " + path);
        backend().on(method, host, path, endpoint);
        try {
            body.run();
        } finally {
            endpoints.put(method + " " + host + " " + path, served);
        }
    }

    /** Singletons of the app that outlive Robolectric's Application between tests. */
    private static final String[][] SINGLETONS = {
            {"com.belmevik.library.Belmevik", "belmevik"},
            {"com.belmevik.library.utils.AppPreferenceManager", "manager"},
            {"com.belmevik.library.utils.SharedPrefController", "sharedPreferencesController"},
            {"belmevik.live.game.show.PreferenceController", "controller"},
            {"com.belmevik.library.client.RxApiClient", "retrofit"},
            {"com.belmevik.library.database.LocalCacheManager", "_instance"},
    };

    /** Forgets the app's singletons, as a new process would. */
    public static void reset() {
        try {
            java.lang.reflect.Field lifecycle = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
            lifecycle.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicBoolean) lifecycle.get(null)).set(false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String[] singleton : SINGLETONS) {
            try {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The newest activity that is not finishing. */
    public Activity front() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) {
                return activities.get(i).get();
            }
        }
        return null;
    }

    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** Allows what an activity has asked for, as the user does in the system's dialog, and hands it the result. */
    public void allowAsked() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
            if (asked != null && answered.stream().noneMatch(request -> request == asked)) {
                answered.add(asked);
                shadowOf(app()).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
    }

    public <T extends Activity> T launch(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return null; // the system's permission dialog, not the app's: the test answers the request its activity made
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[host] starting " + type.getName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app(), type));
    }

    /** Runs the app for the given time of its clock, doing the system's part on the way. */
    public void run(long millis) {
        for (long done = 0; done < millis; done += 100) {
            step(100);
        }
    }

    /** Runs the app until the condition holds, at most the given real time. */
    public boolean runUntil(BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            step(100);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The wall-clock time the looper's clock last caught up with (0 before the first step). */
    private long wallMark;

    /**
     * Lets the given real time pass since the last step, then runs what fell due on the looper in it (see runDue), as
     * on a device. The Choreographer is paused: unpaused, Robolectric advances the clock by a frame (15 ms) at every
     * vsync an animation asks for, which ran the looper's clock tens of seconds ahead of the wall clock.
     */
    private void step(long millis) {
        if (!ShadowChoreographer.isPaused()) {
            ShadowChoreographer.setPaused(true);
        }
        long left = wallMark + millis - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        runDue(millis);
        for (Intent service; (service = shadowOf(app()).getNextStartedService()) != null; ) {
            startService(service);
        }
        List<Object[]> work;
        synchronized (HostJobScheduler.ENQUEUED) {
            work = new ArrayList<>(HostJobScheduler.ENQUEUED);
            HostJobScheduler.ENQUEUED.clear();
        }
        for (Object[] item : work) {
            runWork((JobInfo) item[0], (JobWorkItem) item[1]);
        }
        for (Activity activity : new ArrayList<>(activityObjects())) {
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                launch(started);
            }
        }
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            launch(started);
        }
    }

    private List<Activity> activityObjects() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : activities) {
            list.add(controller.get());
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                org.robolectric.android.controller.IntentServiceController<? extends IntentService> controller =
                        Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create();
                inBackground(controller.get(), IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class), intent);
                controller.destroy(); // the service stops itself once its work is done; its thread quits
            } else if (JobIntentService.class.isAssignableFrom(type)) {
                runWork(type, intent);
            } else {
                Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a service's handler on its own worker thread, as the system does, while the main looper goes on. */
    private void inBackground(Service service, Method handler, Intent intent) {
        handler.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                handler.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                e.getCause().printStackTrace();
            }
        }, service.getClass().getSimpleName());
        worker.start();
        long end = System.currentTimeMillis() + 20000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            try {
                worker.join(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // the looper goes on with the wall clock while the worker runs
            runDue(20);
        }
    }

    /**
     * Runs the main looper's messages that fell due, one at a time, each with the looper's clock first moved on by
     * the real time since wallMark: the clock follows the wall clock the app's quiz schedule reads, never ahead of
     * it, and a delay a message posts counts from the real time it starts at, so it falls due early by no more than
     * the time the message ran before posting it (at most
     * the given real time, then what is left waits for the next call).
     */
    private void runDue(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + millis; ; looper.runOneTask()) {
            long now = System.currentTimeMillis();
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + (wallMark == 0 ? 0 : now - wallMark));
            wallMark = now;
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > SystemClock.uptimeMillis() || now > end) {
                return;
            }
        }
    }

    private void runWork(JobInfo job, JobWorkItem work) {
        try {
            runWork(Class.forName(job.getService().getClassName()), work.getIntent());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void runWork(Class<?> type, Intent intent) {
        try {
            Service service = Robolectric.buildService((Class<? extends Service>) type, intent).create().get();
            inBackground(service, JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class), intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
