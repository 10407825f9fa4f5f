/*
 * Callback passing an image's date, description and file path for sharing.
 */
package obveren.com.CallBacks;

public interface CallBackForGalleryImageShare {

    void sendCallBackForShareImage(int date, String description, String path);
}
