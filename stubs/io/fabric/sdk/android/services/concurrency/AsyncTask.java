// Stand-in for Fabric's io.fabric.sdk.android.services.concurrency.AsyncTask (no registry serves Fabric):
// the platform AsyncTask does the work.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
