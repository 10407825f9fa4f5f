package obveren.com.CallBacks;

public interface CallBackOnChildClickedInMilestone {

    /**
     * Receives the clicked group and child positions as one pair.
     */
    void sendCallBackOfGroupAndChildPosition(int groupPosition, int childPosition);
}
