// Stand-in for AndroidX WorkManager's WorkerParameters: carries the work id.
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    private final UUID id;

    public WorkerParameters(UUID id) {
        this.id = id;
    }
}
