// Stand-in for AndroidX WorkManager's ListenableWorker: holds context and parameters.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public abstract static class Result {
        private static final Result SUCCESS = new Named("Success");
        private static final Result FAILURE = new Named("Failure");
        private static final Result RETRY = new Named("Retry");

        Result() {
        }

        public static Result success() {
            return SUCCESS;
        }

        public static Result failure() {
            return FAILURE;
        }

        public static Result retry() {
            return RETRY;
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
