/*
 * Serializable callback passing back a list of ListResponse items and the affected position.
 */
package obveren.com.CallBacks;

import java.io.Serializable;
import java.util.List;

import obveren.com.Responses.ListResponse;

public interface CallBackOnCommentDelete extends Serializable {
    void onCommentDelete(List<ListResponse> list , int pos);
}
