// Stand-in for kotlinx's top-level job (invented name): a supervisor job, so one failed block leaves the others.
package async;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class RootJob {
    public final CompletableJob job;

    public RootJob(Job parent) {
        job = SupervisorKt.SupervisorJob(parent);
    }
}
