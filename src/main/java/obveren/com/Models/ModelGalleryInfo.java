/*
 * Holds a gallery item's id, image path and label as strings. The constructor takes them in that
 * order, while the fields are declared after the accessors. Each value can also be replaced later
 * through its setter.
 */
package obveren.com.Models;

public class ModelGalleryInfo
{

    public ModelGalleryInfo(String strGalleryId, String strGalleryImagePath, String strImageLabel) {
        this.strGalleryId = strGalleryId;
        this.strGalleryImagePath = strGalleryImagePath;
        this.strImageLabel = strImageLabel;
    }

    public String getStrGalleryImagePath() {
        return strGalleryImagePath;
    }

    public void setStrGalleryImagePath(String strGalleryImagePath) {
        this.strGalleryImagePath = strGalleryImagePath;
    }

    public String getStrGalleryId() {
        return strGalleryId;
    }

    public void setStrGalleryId(String strGalleryId) {
        this.strGalleryId = strGalleryId;
    }

    String strGalleryId;

    public String getStrImageLabel() {
        return strImageLabel;
    }

    public void setStrImageLabel(String strImageLabel) {
        this.strImageLabel = strImageLabel;
    }

    String strImageLabel;
    String strGalleryImagePath;




}
