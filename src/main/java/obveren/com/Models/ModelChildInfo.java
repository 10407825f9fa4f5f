/*
 * Holds one child record as seven strings: the child's id, name and picture, plus standard and
 * class ids and names. Values come in through the constructor and stay reachable through
 * getter/setter pairs. No field is validated, parsed or defaulted, so null or empty strings are
 * stored and returned as given.
 */
package obveren.com.Models;

public class ModelChildInfo {

    /**
     * Fields are package-private, so other classes in obveren.com.Models can read and write them
     * without going through the accessors.
     */
    String strChildId,strChildName,strChildPic,strClassId,strStandardName,strClassName;


    public String getStrClassName() {
        return strClassName;
    }

    public void setStrClassName(String strClassName) {
        this.strClassName = strClassName;
    }

    public String getStrStandardId() {
        return strStandardId;
    }

    public void setStrStandardId(String strStandardId) {
        this.strStandardId = strStandardId;
    }

    public String getStrStandardName() {
        return strStandardName;
    }

    public void setStrStandardName(String strStandardName) {
        this.strStandardName = strStandardName;
    }

    String strStandardId;

    public String getStrClassId() {
        return strClassId;
    }

    public void setStrClassId(String strClassId) {
        this.strClassId = strClassId;
    }

    public String getStrChildPic() {
        return strChildPic;
    }

    public void setStrChildPic(String strChildPic) {
        this.strChildPic = strChildPic;
    }

    public String getStrChildName() {
        return strChildName;
    }

    public void setStrChildName(String strChildName) {
        this.strChildName = strChildName;
    }

    public String getStrChildId() {
        return strChildId;
    }

    public void setStrChildId(String strChildId) {
        this.strChildId = strChildId;
    }

    /**
     * Argument order differs from the field declaration order: the standard id and name come
     * before the class id and name. Callers that pass class values third and fourth would silently
     * swap the two pairs.
     */
    public ModelChildInfo(String strChildId, String strChildName, String strChildPic,String strStandardId,String strStandardName,String strClassId,String strClassName) {

        this.strChildId = strChildId;
        this.strChildName = strChildName;
        this.strChildPic = strChildPic;
        this.strClassId=strClassId;
        this.strClassName=strClassName;
        this.strStandardId=strStandardId;
        this.strStandardName=strStandardName;
    }
}
