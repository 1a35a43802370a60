// Stand-in for Play services' OnSuccessListener (also used as the success continuation).
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
