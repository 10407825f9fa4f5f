/*
 * Callback that passes an alert's single isDelete flag back to its listener.
 */
package obveren.com.CallBacks;

public interface CallBackAlert {

    void sendAlert(boolean isDelete);
}
