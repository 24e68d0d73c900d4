// Stand-in for AndroidX WorkManager's WorkRequest: holds the worker class.
package androidx.work;

public abstract class WorkRequest {
    private final Class<? extends ListenableWorker> workerClass;

    protected WorkRequest(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }
}
