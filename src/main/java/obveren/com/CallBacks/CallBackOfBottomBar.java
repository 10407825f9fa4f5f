/*
 * Callback reporting which bottom bar index was chosen.
 */
package obveren.com.CallBacks;

public interface CallBackOfBottomBar {
    void sendCallBackFromBottomBar(int index);
}
