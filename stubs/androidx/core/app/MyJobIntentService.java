// Stand-in for androidx.core.app.MyJobIntentService, a class placed in the androidx package that no artifact
// has: the project's job services extend it as a plain JobIntentService.
package androidx.core.app;

public abstract class MyJobIntentService extends JobIntentService {
}
