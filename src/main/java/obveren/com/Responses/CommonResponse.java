/*
 * Holds a server reply whose payload is a list: a success flag, a message and the items under the
 * JSON key data, each a ListResponse. Gson fills the fields from JSON. The Parcelable methods let
 * the reply travel between Android components by writing and reading the three fields in the same
 * order.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommonResponse implements Parcelable
{
    @Expose
    @SerializedName("is_success")
    boolean success;
    @Expose
    @SerializedName("message")
    String message;
    @Expose
    @SerializedName("data")
    List<ListResponse> dataList = new ArrayList<>();

    public List<ListResponse> getDataList() {
        return dataList;
    }

    public CommonResponse() {
    }

    /**
     * Reads in the exact order writeToParcel writes: flag byte, message, then the typed list. A
     * list written as null comes back as null.
     */
    protected CommonResponse(Parcel in) {
        success = in.readByte() != 0;
        message = in.readString();
        dataList = in.createTypedArrayList(ListResponse.CREATOR);
    }


    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(message);
        dest.writeTypedList(dataList);
    }

    public static final Creator<CommonResponse> CREATOR = new Creator<CommonResponse>() {
        @Override
        public CommonResponse createFromParcel(Parcel in) {
            return new CommonResponse(in);
        }

        @Override
        public CommonResponse[] newArray(int size) {
            return new CommonResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
