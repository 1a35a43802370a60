// Stand-in for a Play services failure listener that logs the failure.
package app.listener;

public final class TaskFailureHandler implements com.google.android.gms.tasks.OnFailureListener {
    public final int kind;

    public TaskFailureHandler(int kind) { this.kind = kind; }
    @Override public void onFailure(Exception e) { android.util.Log.w("TaskFailureHandler", "task " + kind + " failed", e); }
}
