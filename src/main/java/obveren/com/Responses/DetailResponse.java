/*
 * Holds a server reply whose payload is one ListResponse under the JSON key data, next to a
 * success flag and a message. Gson fills it from JSON. writeToParcel and the Parcel constructor
 * carry it between Android components and must keep one field order: flag byte, message, nested
 * object.
 */
package obveren.com.Responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailResponse implements Parcelable {

    @Expose
    @SerializedName("is_success") boolean success;
    @Expose
    @SerializedName("message") String message;
    @Expose
    @SerializedName("data") ListResponse data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ListResponse getData() {
        return data;
    }

    public DetailResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // writeParcelable stores the nested object's class name before its fields and accepts
        // null. The reader therefore needs a class loader to rebuild it.
        dest.writeParcelable(this.data, flags);
    }

    protected DetailResponse(Parcel in) {
        // Any nonzero byte counts as true, matching the 1 or 0 written above.
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.readParcelable(ListResponse.class.getClassLoader());
    }

    public static final Creator<DetailResponse> CREATOR = new Creator<DetailResponse>() {
        @Override
        public DetailResponse createFromParcel(Parcel source) {
            return new DetailResponse(source);
        }

        @Override
        public DetailResponse[] newArray(int size) {
            return new DetailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
