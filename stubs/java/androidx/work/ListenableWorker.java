// Stand-in for AndroidX WorkManager's ListenableWorker: holds context and parameters.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;

    /**
     * The parameters are dropped here, whereas WorkManager's ListenableWorker keeps them for getId
     * and getInputData.
     */
    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public abstract static class Result {
        private static final Result SUCCESS = new Named("Success");

        Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        private static final class Named extends Result {
            private final String name;

            Named(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return name;
            }
        }
    }
}
