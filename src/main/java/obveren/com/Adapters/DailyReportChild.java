/*
 * Holds the fields of one report entry: nineteen strings, a JSON object, two URL lists and an
 * index. There is a getter for each, a setter for all but sentBy, and no other logic. Every value
 * except the JSON object comes in through the single constructor by position, and setters let
 * later code change them one at a time. Lists and the JSON object are stored as references, so
 * changes the caller makes through its own reference show up here, and the reverse.
 */
package obveren.com.Adapters;

import java.util.List;

import org.json.JSONObject;

public class DailyReportChild {

        String NotifyID;
        String readCount;
        String classID;

        String TypeID;
        String sentTo;
        String iconPath;
        String Field_1;
        String CurrentTime;
        String Field_2;
        String Field_3;
        String TypeTitle;
        String Field_4;
        String Image;
        String className;
        /**
         * No setter exists, so the constructor is the only place in this class that sets it.
         */
        String sentBy;
        /**
         * Not a constructor argument, so it stays null until setNurseryItems is called.
         */
        JSONObject nurseryItems;
    /**
     * Reads the public isConfirmed field declared below.
     */
    public String getIsConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    /**
     * Public, so it can be written directly as well as through setIsConfirmed.
     */
    public String isConfirmed;
        String strSeenTime;
        String TypeDescription;
        String NotifyType;


    /**
     * Stored as given, without copying; null stays null.
     */
    List<String> mListOfImageUrls;
    List<String> mListOfDocUrls;
    /**
     * Not checked against either list's size.
     */
    int mCurrentIndex;

        public String getNotifyID() {
            return NotifyID;
        }

        /**
         * Setters overwrite without any check, so null or empty strings are accepted.
         */
        public void setNotifyID(String notifyID) {
            NotifyID = notifyID;
        }

        public String getReadCount() {
            return readCount;
        }

        public void setReadCount(String readCount) {
            this.readCount = readCount;
        }

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getTypeID() {
            return TypeID;
        }

        public void setTypeID(String typeID) {
            TypeID = typeID;
        }

        public String getSentTo() {
            return sentTo;
        }

        public void setSentTo(String sentTo) {
            this.sentTo = sentTo;
        }

        public String getIconPath() {
            return iconPath;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public String getField_1() {
            return Field_1;
        }

        public void setField_1(String field_1) {
            Field_1 = field_1;
        }

        public String getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(String currentTime) {
            CurrentTime = currentTime;
        }

        public String getField_2() {
            return Field_2;
        }

        public void setField_2(String field_2) {
            Field_2 = field_2;
        }

        public String getField_3() {
            return Field_3;
        }

        public void setField_3(String field_3) {
            Field_3 = field_3;
        }

        public String getTypeTitle() {
            return TypeTitle;
        }

        public void setTypeTitle(String typeTitle) {
            TypeTitle = typeTitle;
        }

        public String getField_4() {
            return Field_4;
        }

        public void setField_4(String field_4) {
            Field_4 = field_4;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSentBy() {
            return sentBy;
        }

        /**
         * Returns the same JSON object that was set, or null if none was.
         */
        public JSONObject getNurseryItems() {
            return nurseryItems;
        }

        public void setNurseryItems(JSONObject nurseryItems) {
            this.nurseryItems = nurseryItems;
        }

        public String getStrSeenTime() {
            return strSeenTime;
        }

        public void setStrSeenTime(String strSeenTime) {
            this.strSeenTime = strSeenTime;
        }

    public String getTypeDescription() {
        return TypeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        TypeDescription = typeDescription;
    }

    public String getNotifyType() {
        return NotifyType;
    }

    public void setNotifyType(String notifyType) {
        NotifyType = notifyType;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's list.
     */
    public List<String> getmListOfImageUrls() {
        return mListOfImageUrls;
    }

    public void setmListOfImageUrls(List<String> mListOfImageUrls) {
        this.mListOfImageUrls = mListOfImageUrls;
    }

    public List<String> getmListOfDocUrls() {
        return mListOfDocUrls;
    }

    /**
     * Replaces the reference; the previous list is left unchanged.
     */
    public void setmListOfDocUrls(List<String> mListOfDocUrls) {
        this.mListOfDocUrls = mListOfDocUrls;
    }

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setmCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    /**
     * Nineteen strings are passed by position, so two swapped arguments still compile.
     * TypeDescription and NotifyType follow sentBy here, and isConfirmed precedes strSeenTime.
     */
    public DailyReportChild(String notifyID, String readCount, String classID, String typeID, String sentTo, String iconPath,
                            String field_1, String currentTime, String field_2, String field_3, String typeTitle,
                            String field_4, String image, String className, String sentBy, String TypeDescription,
                            String NotifyType, String isConfirmed, String strSeenTime, List<String> mListOfImageUrls,
                            List<String> mListOfDocUrls, int mCurrentIndex)
        {
            NotifyID = notifyID;
            this.readCount = readCount;
            this.classID = classID;
            TypeID = typeID;
            this.sentTo = sentTo;
            this.iconPath = iconPath;
            Field_1 = field_1;
            CurrentTime = currentTime;
            Field_2 = field_2;
            Field_3 = field_3;
            TypeTitle = typeTitle;
            Field_4 = field_4;
            Image = image;
            this.className = className;
            this.sentBy = sentBy;

            // Assigned in a different order from the parameters, which has no effect because each
            // target is distinct.
            this.NotifyType = NotifyType;
            this.TypeDescription = TypeDescription;
            this.isConfirmed = isConfirmed;
            this.strSeenTime = strSeenTime;
            this.mListOfImageUrls = mListOfImageUrls;
            this.mListOfDocUrls = mListOfDocUrls;
            this.mCurrentIndex = mCurrentIndex;
        }
}
