// Stand-in for the billing library's purchase-outcome listener.
package s7;

public interface IapListener {
    void onIapResult(int code, int titleResId, int contentResId, String croId);

    void onRequest();
}
