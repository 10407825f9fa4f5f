/*
 * Declares the parent-side HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation, and each method builds a POST to the relative path in its @POST annotation. The
 * returned Call sends nothing until the caller executes or enqueues it. Every method except
 * updateProfile sends its map as form-url-encoded fields, one field per entry, while updateProfile
 * sends a multipart body. Replies are turned into CommonResponse, DetailResponse, PostResponse or
 * PostResponse2 according to each method's return type, by whatever converter the building
 * Retrofit instance has registered.
 */
package obveren.com.helperclasses;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import obveren.com.Responses.CommonResponse;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.Responses.PostResponse2;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Some paths repeat endpoint strings held in Define, such as getParentInfoWithoutLogin,
 * getGalleryForParent and getAllSujectLevel3ForParents, so renaming one means changing both
 * places. In updateProfile the file part carries its own form name from the MultipartBody.Part the
 * caller builds. Each PartMap entry becomes a separate part named by its key.
 */
public interface AppServices
{
    //change password...................
    @FormUrlEncoded
    @POST("changePassword")
    Call<PostResponse> changePassword(@FieldMap Map<String, String> data);
    //end........................................

    //delete child.................
    @FormUrlEncoded
    @POST("deleteChildByParent")
    Call<PostResponse> deleteChild(@FieldMap Map<String, String> data);
    //end....................................

    //get child info..........................
    @FormUrlEncoded
    @POST("getParentInfoWithoutLogin")
    Call<CommonResponse> getChild(@FieldMap Map<String, String> data);
    //end.........................................

    //update profile..........................
    @Multipart
    @POST("updateProfile")
    Call<PostResponse2> updateProfile(@Part MultipartBody.Part file1, @PartMap Map<String, RequestBody> parameters);
    //end.........................................

    //get school gallery...................
    @FormUrlEncoded
    @POST("getGalleryForParent")
    Call<CommonResponse> getGallery(@FieldMap Map<String, String> data);
    //end....................................

    //get profile..........................
    @FormUrlEncoded
    @POST("getParentProfile")
    Call<DetailResponse> getProfile(@FieldMap Map<String, String> data);
    //end.........................................

    //get subjects..........................
    @FormUrlEncoded
    @POST("getAllSujectLevel3ForParents")
    Call<DetailResponse> getSubjects(@FieldMap Map<String, String> data);
    //end.........................................

    //get likes..........................
    @FormUrlEncoded
    @POST("getLikesForParent")
    Call<DetailResponse> getLikes(@FieldMap Map<String, String> data);
    //end.........................................

    //set like status..........................
    @FormUrlEncoded
    @POST("insertLikeForParent")
    Call<PostResponse> setLikeStatus(@FieldMap Map<String, String> data);
    //end.........................................

    //add comment..........................
    @FormUrlEncoded
    @POST("createCommentForParent")
    Call<DetailResponse> addComment(@FieldMap Map<String, String> data);
    //end.........................................

    //delete comment..........................
    @FormUrlEncoded
    @POST("deleteCommentForParent")
    Call<DetailResponse> deleteComment(@FieldMap Map<String, String> data);
    //end.........................................

    //get comments..........................
    @FormUrlEncoded
    @POST("getCommentsForParent")
    Call<DetailResponse> getComments(@FieldMap Map<String, String> data);
    //end.........................................
}
