// Stand-in for AndroidX's ActivityResultCallback (invented name).
package result;

public interface ResultCallback {
    void onResult(Object result);
}
