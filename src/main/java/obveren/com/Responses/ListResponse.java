/*
 * Serves as one item shape shared by many server replies: parents, students, classes, gallery
 * images, comments, likes, milestones, evaluations, subject levels and notifications. Keys a given
 * JSON object does not carry stay null, false or an empty list. Nested lists and the three
 * evaluation marks are themselves ListResponse objects, so one reply forms a tree of the same
 * type. Gson fills the annotated fields, and a few unannotated fields are set afterwards through
 * setters. writeToParcel and the Parcel constructor copy every field, nested objects included, and
 * depend on one shared order.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Which getters hold values depends on the reply the object came from. Nothing here checks that a
 * field was present.
 */
public class ListResponse implements Parcelable {


    @Expose
    @SerializedName("firstName") String firstName;
    @Expose
    @SerializedName("lastName") String lastName;
    @Expose
    @SerializedName("parentingType") String parentingType;
    @Expose
    @SerializedName("parentImage") String parentImage;
    @Expose
    @SerializedName("parentEmail") String parentEmail;
    @Expose
    @SerializedName("studentID") String studentID;
    @Expose
    @SerializedName("studentName") String studentName;
    @Expose
    @SerializedName("studentPic") String studentPic;
    @Expose
    @SerializedName("classID") String classID;
    @Expose
    @SerializedName("classTitle") String classTitle;
    /**
     * As a primitive, a missing key reads as false rather than null. The parcel carries it as one
     * byte, and setParentLikeStatus lets callers change it locally.
     */
    @Expose
    @SerializedName("parentLikeStatus") boolean parentLikeStatus;
    @Expose
    @SerializedName("date") String date;
    @Expose
    @SerializedName("standardID") String standardID;
    @Expose
    @SerializedName("standardTitle") String standardTitle;
    /**
     * The JSON key differs in case from the field name. Renaming the field keeps the mapping, but
     * editing the string breaks it.
     */
    @Expose
    @SerializedName("galleryID") String galleryId;
    @Expose
    @SerializedName("commentID") String commentId;
    @Expose
    @SerializedName("parentFirstName") String parentFirstName;
    @Expose
    @SerializedName("parentLastName") String parentLastName;
    @Expose
    @SerializedName("parentPic") String parentPic;
    @Expose
    @SerializedName("commentText") String commentText;
    @Expose
    @SerializedName("parentID") String parentID;
    /**
     * Comes from the snake-case key created_at and is separate from createDate below. Both are
     * kept as raw text with no date parsing.
     */
    @Expose
    @SerializedName("created_at") String createdAt;
    @Expose
    @SerializedName("galleyImagePath") String galleyImagePath;
    @Expose
    @SerializedName("imageLabel") String imageLabel;
    /**
     * Kept as text, so any arithmetic needs parsing first. setLikesCount replaces it with a new
     * string.
     */
    @Expose
    @SerializedName("likes") String likesCount;
    /**
     * Elements of this and the three lists below are again ListResponse, so the JSON may nest to
     * any depth. The empty default survives a missing key.
     */
    @Expose
    @SerializedName("childDetails") List<ListResponse> childList = new ArrayList<>();
    @Expose
    @SerializedName("gallery") List<ListResponse> galleryList = new ArrayList<>();
    @Expose
    @SerializedName("comments") List<ListResponse> commentList = new ArrayList<>();
    @Expose
    @SerializedName("likeUsers") List<ListResponse> likedList = new ArrayList<>();
    /**
     * Besides Gson, setMilestoneID can fill this, and the value is parcelled like the other
     * fields.
     */
    @Expose
    @SerializedName("milestoneID")
    private String milestoneID;



    @Expose
    @SerializedName("evaluationID")
    private String evaluationID;
    @Expose
    @SerializedName("marks")
    private String marks;
    @Expose
    @SerializedName("createDate")
    private String createDate;

    /**
     * A primitive, so it defaults to false when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private boolean status;



    /**
     * Holds nested subject items of the same type, whose own subjectList may nest further.
     */
    @Expose
    @SerializedName("subjectLevel3")
    private List<ListResponse> subjectList = new ArrayList<>();
    @Expose
    @SerializedName("sL3ID")
    private String sL3ID;
    @Expose
    @SerializedName("sL3Title")
    private String sL3Title;

    @Expose
    @SerializedName("subject_image")
    private String subjectImage;

    /**
     * The three colour positions are stored as received, with no parsing here, so any conversion
     * falls to the caller.
     */
    @Expose
    @SerializedName("colorPosition1")
    private String colorPosition1;
    @Expose
    @SerializedName("colorPosition2")
    private String colorPosition2;
    @Expose
    @SerializedName("colorPosition3")
    private String colorPosition3;

    public String getColorPosition1() {
        return colorPosition1;
    }

    public String getColorPosition2() {
        return colorPosition2;
    }

    public String getColorPosition3() {
        return colorPosition3;
    }

    public String getMilestoneID() {
        return milestoneID;
    }

    public String getLevel1Title() {
        return level1Title;
    }

    public void setLevel1Title(String level1Title) {
        this.level1Title = level1Title;
    }

    /**
     * Has no annotations, so a Gson built with excludeFieldsWithoutExposeAnnotation skips it.
     * Otherwise it maps only from a key spelled like the field. setLevel1Title fills it.
     */
    String level1Title;

    public String getLevel2Title() {
        return level2Title;
    }

    String level2Title;

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    /**
     * These notification fields are unannotated like level1Title, so they are normally filled
     * through their setters rather than from JSON.
     */
    String notificationTitle;
    String notificationDesc;
    String notificationType;

    public String getNotificationDesc() {
        return notificationDesc;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setNotificationDesc(String notificationDesc) {
        this.notificationDesc = notificationDesc;
    }

    public void setLevel2Title(String level2Title) {
        this.level2Title = level2Title;
    }

    public String getLevel1Icon() {
        return level1Icon;
    }

    public void setLevel1Icon(String level1Icon) {
        this.level1Icon = level1Icon;
    }

    String level1Icon;


    /**
     * Each mark is a single nested object rather than a list, and stays null when its key is
     * absent.
     */
    @Expose
    @SerializedName("evaluationMarks1")
    private ListResponse evaluationMarks1;
    @Expose
    @SerializedName("evaluationMarks2")
    private ListResponse evaluationMarks2;
    @Expose
    @SerializedName("evaluationMarks3")
    private ListResponse evaluationMarks3;

    /**
     * Unannotated, and filled through setsL2Id.
     */
    String sL2Id;

    public String getEvaluationID() {
        return evaluationID;
    }

    public String getMarks() {
        return marks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isStatus() {
        return status;
    }

    public List<ListResponse> getSubjectList() {
        return subjectList;
    }

    public String getsL3ID() {
        return sL3ID;
    }

    public String getsL2Id() {
        return sL2Id;
    }

    public void setsL2Id(String sL2Id) {
        this.sL2Id = sL2Id;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public void setMilestoneID(String milestoneID) {
        this.milestoneID = milestoneID;
    }

    public String getsL3Title() {
        return sL3Title;
    }

    public String getSubjectImage() {
        return subjectImage;
    }

    public ListResponse getEvaluationMarks1() {
        return evaluationMarks1;
    }

    public ListResponse getEvaluationMarks2() {
        return evaluationMarks2;
    }

    public ListResponse getEvaluationMarks3() {
        return evaluationMarks3;
    }

    public List<ListResponse> getChildList() {
        return childList;
    }

    public ListResponse() {
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isParentLikeStatus() {
        return parentLikeStatus;
    }

    public String getParentingType() {
        return parentingType;
    }

    public String getParentImage() {
        return parentImage;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public String getStudentID() {
        return studentID;
    }

    public List<ListResponse> getLikedList() {
        return likedList;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public String getClassID() {
        return classID;
    }

    public String getDate() {
        return date;
    }

    public String getGalleryId() {
        return galleryId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getParentFirstName() {
        return parentFirstName;
    }

    public String getParentLastName() {
        return parentLastName;
    }

    public String getParentPic() {
        return parentPic;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getParentID() {
        return parentID;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getGalleyImagePath() {
        return galleyImagePath;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public List<ListResponse> getGalleryList() {
        return galleryList;
    }

    public List<ListResponse> getCommentList() {
        return commentList;
    }

    /**
     * Stores the caller's list reference itself. Later changes to that list show up here, and a
     * null argument makes getCommentList return null.
     */
    public void setCommentList(List<ListResponse> commentList) {
        this.commentList = commentList;
    }

    public void setParentLikeStatus(boolean parentLikeStatus) {
        this.parentLikeStatus = parentLikeStatus;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getStandardID() {
        return standardID;
    }

    public String getStandardTitle() {
        return standardTitle;
    }

    /**
     * The order of writes is the wire format. The Parcel constructor must read the same fields of
     * the same types in the same sequence, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.parentingType);
        dest.writeString(this.parentImage);
        dest.writeString(this.parentEmail);
        dest.writeString(this.studentID);
        dest.writeString(this.studentName);
        dest.writeString(this.studentPic);
        dest.writeString(this.classID);
        dest.writeString(this.classTitle);
        // Parcel has no boolean write here, so the flag goes out as 1 or 0.
        dest.writeByte(this.parentLikeStatus ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeString(this.standardID);
        dest.writeString(this.standardTitle);
        dest.writeString(this.galleryId);
        dest.writeString(this.commentId);
        dest.writeString(this.parentFirstName);
        dest.writeString(this.parentLastName);
        dest.writeString(this.parentPic);
        dest.writeString(this.commentText);
        dest.writeString(this.parentID);
        dest.writeString(this.createdAt);
        dest.writeString(this.galleyImagePath);
        dest.writeString(this.imageLabel);
        dest.writeString(this.likesCount);
        // writeTypedList writes the size and then each element through its own writeToParcel, or
        // -1 for a null list. Nested items recurse through this method.
        dest.writeTypedList(this.childList);
        dest.writeTypedList(this.galleryList);
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.likedList);
        dest.writeString(this.milestoneID);
        dest.writeString(this.evaluationID);
        dest.writeString(this.marks);
        dest.writeString(this.createDate);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.subjectList);
        dest.writeString(this.sL3ID);
        dest.writeString(this.sL3Title);
        dest.writeString(this.subjectImage);
        // Writes the class name and then the object's fields, or a null marker, so absent marks
        // survive the round trip as null.
        dest.writeParcelable(this.evaluationMarks1, flags);
        dest.writeParcelable(this.evaluationMarks2, flags);
        dest.writeParcelable(this.evaluationMarks3, flags);
        dest.writeString(this.colorPosition1);
        dest.writeString(this.colorPosition2);
        dest.writeString(this.colorPosition3);
        // The unannotated fields are parcelled too, so values set through setters survive being
        // passed between components.
        dest.writeString(this.level1Title);
        dest.writeString(this.level2Title);
        dest.writeString(this.level1Icon);
        dest.writeString(this.notificationTitle);
        dest.writeString(this.notificationDesc);
        dest.writeString(this.notificationType);
        // A new field must go at the same position here and in the Parcel constructor. Appending
        // it last to both keeps them aligned.
        dest.writeString(this.sL2Id);
    }

    /**
     * Mirrors writeToParcel step for step. For example, the first ten reads are strings, the
     * eleventh is the like byte, and only then does date follow.
     */
    protected ListResponse(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.parentingType = in.readString();
        this.parentImage = in.readString();
        this.parentEmail = in.readString();
        this.studentID = in.readString();
        this.studentName = in.readString();
        this.studentPic = in.readString();
        this.classID = in.readString();
        this.classTitle = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.parentLikeStatus = in.readByte() != 0;
        this.date = in.readString();
        this.standardID = in.readString();
        this.standardTitle = in.readString();
        this.galleryId = in.readString();
        this.commentId = in.readString();
        this.parentFirstName = in.readString();
        this.parentLastName = in.readString();
        this.parentPic = in.readString();
        this.commentText = in.readString();
        this.parentID = in.readString();
        this.createdAt = in.readString();
        this.galleyImagePath = in.readString();
        this.imageLabel = in.readString();
        this.likesCount = in.readString();
        // createTypedArrayList rebuilds each element through CREATOR and returns null when the
        // writer stored -1 for a null list.
        this.childList = in.createTypedArrayList(ListResponse.CREATOR);
        this.galleryList = in.createTypedArrayList(ListResponse.CREATOR);
        this.commentList = in.createTypedArrayList(ListResponse.CREATOR);
        this.likedList = in.createTypedArrayList(ListResponse.CREATOR);
        this.milestoneID = in.readString();
        this.evaluationID = in.readString();
        this.marks = in.readString();
        this.createDate = in.readString();
        this.status = in.readByte() != 0;
        this.subjectList = in.createTypedArrayList(ListResponse.CREATOR);
        this.sL3ID = in.readString();
        this.sL3Title = in.readString();
        this.subjectImage = in.readString();
        // The class loader lets readParcelable find ListResponse from the class name written by
        // writeParcelable.
        this.evaluationMarks1 = in.readParcelable(ListResponse.class.getClassLoader());
        this.evaluationMarks2 = in.readParcelable(ListResponse.class.getClassLoader());
        this.evaluationMarks3 = in.readParcelable(ListResponse.class.getClassLoader());
        this.colorPosition1 = in.readString();
        this.colorPosition2 = in.readString();
        this.colorPosition3 = in.readString();
        this.level1Title = in.readString();
        this.level2Title = in.readString();
        this.level1Icon = in.readString();
        this.notificationTitle = in.readString();
        this.notificationDesc = in.readString();
        this.notificationType = in.readString();
        this.sL2Id = in.readString();
    }

    /**
     * Used by Android to rebuild single objects, and here also by createTypedArrayList for every
     * nested list.
     */
    public static final Creator<ListResponse> CREATOR = new Creator<ListResponse>() {
        @Override
        public ListResponse createFromParcel(Parcel source) {
            return new ListResponse(source);
        }

        @Override
        public ListResponse[] newArray(int size) {
            return new ListResponse[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
