// Stand-in for AndroidX WorkManager: runs enqueued workers on one background thread.
package androidx.work;

import android.content.Context;
import android.util.Log;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;

    private final Context appContext;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Runs the worker at once on one thread and only logs the outcome, whereas WorkManager stores
     * the request in its database and returns an Operation.
     */
    public void enqueue(WorkRequest request) {
        final Class<? extends ListenableWorker> workerClass = request.getWorkerClass();
        executor.execute(() -> {
            try {
                ListenableWorker worker = workerClass
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters(UUID.randomUUID()));
                Object result = worker instanceof Worker ? ((Worker) worker).doWork() : null;
                Log.d("WorkManager", workerClass.getSimpleName() + " " + result);
            } catch (Exception e) {
                Log.d("WorkManager", workerClass.getSimpleName() + " " + e);
            }
        });
    }
}
