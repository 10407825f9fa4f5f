/*
 * Serializable callback delivering a refreshed list of ListResponse items to its listener.
 */
package obveren.com.CallBacks;

import java.io.Serializable;
import java.util.List;

import obveren.com.Responses.ListResponse;

public interface CallBackRefresh extends Serializable {

    void onRefresh(List<ListResponse> listResponses);
}
