/*
 * Callback reporting a newly selected child's index; GalleryFragment reloads its gallery when it
 * fires.
 */
package obveren.com.CallBacks;

public interface CallBackOfSelectedChild {

    void sendCallBackOfSelectedChildIndex(int indexOfChild);
}
