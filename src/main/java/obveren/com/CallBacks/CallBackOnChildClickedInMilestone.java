package obveren.com.CallBacks;

public interface CallBackOnChildClickedInMilestone {

    /**
     * Receives the clicked group id and child id as one pair.
     */
    void sendCallBackOfGroupIdChindId(int groupId, int childId);
}
