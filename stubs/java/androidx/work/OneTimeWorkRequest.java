// Stand-in for AndroidX WorkManager's OneTimeWorkRequest: a one-off request for a worker class.
package androidx.work;

public final class OneTimeWorkRequest extends WorkRequest {
    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }

    public static OneTimeWorkRequest from(Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkRequest(workerClass);
    }
}
