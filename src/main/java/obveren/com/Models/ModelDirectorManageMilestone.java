/*
 * Models one milestone as six strings (generated id, id, icon, icon id, subject title,
 * description), a list of level objects and three numbered evaluation lists. Two constructors
 * differ only in whether the evaluation lists are set. Each list is held by reference, and a
 * setter replaces the whole list rather than merging into it. Together with the level and
 * evaluation models this forms a tree: milestone, then its levels, with evaluation lists attached
 * at both the milestone and the level.
 */
package obveren.com.Models;

import java.util.ArrayList;

public class ModelDirectorManageMilestone {
    String strLevel1MileStoneGeneratedID,strsL1ID,stricon,strIconId,strSubjectTitle,strMilestoneDes;
    ArrayList<ModelDirectorManageLevels>arrayListLevels;
    ArrayList<ModelDirectorManageEvaluations>arrayListMilestoneEvaluations1;
    ArrayList<ModelDirectorManageEvaluations>arrayListMilestoneEvaluations2;
    ArrayList<ModelDirectorManageEvaluations>arrayListMilestoneEvaluations3;

    public String getStrMilestoneDes() {
        return strMilestoneDes;
    }

    public void setStrMilestoneDes(String strMilestoneDes) {
        this.strMilestoneDes = strMilestoneDes;
    }


    public String getStrLevel1MileStoneGeneratedID() {
        return strLevel1MileStoneGeneratedID;
    }

    public void setStrLevel1MileStoneGeneratedID(String strLevel1MileStoneGeneratedID) {
        this.strLevel1MileStoneGeneratedID = strLevel1MileStoneGeneratedID;
    }

    public String getStrsL1ID() {
        return strsL1ID;
    }

    public void setStrsL1ID(String strsL1ID) {
        this.strsL1ID = strsL1ID;
    }

    public String getStricon() {
        return stricon;
    }

    public void setStricon(String stricon) {
        this.stricon = stricon;
    }

    public String getStrSubjectTitle() {
        return strSubjectTitle;
    }

    public void setStrSubjectTitle(String strSubjectTitle) {
        this.strSubjectTitle = strSubjectTitle;
    }

    public String getStrIconId() {
        return strIconId;
    }

    public void setStrIconId(String strIconId) {
        this.strIconId = strIconId;
    }

    public ArrayList<ModelDirectorManageLevels> getArrayListLevels() {
        return arrayListLevels;
    }

    public void setArrayListLevels(ArrayList<ModelDirectorManageLevels> arrayListLevels) {
        this.arrayListLevels = arrayListLevels;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListMilestoneEvaluations1() {
        return arrayListMilestoneEvaluations1;
    }

    public void setArrayListMilestoneEvaluations1(ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations1) {
        this.arrayListMilestoneEvaluations1 = arrayListMilestoneEvaluations1;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListMilestoneEvaluations2() {
        return arrayListMilestoneEvaluations2;
    }

    public void setArrayListMilestoneEvaluations2(ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations2) {
        this.arrayListMilestoneEvaluations2 = arrayListMilestoneEvaluations2;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListMilestoneEvaluations3() {
        return arrayListMilestoneEvaluations3;
    }

    public void setArrayListMilestoneEvaluations3(ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations3) {
        this.arrayListMilestoneEvaluations3 = arrayListMilestoneEvaluations3;
    }

    /**
     * Parameter order puts stricon before strIconId and the subject title before the description.
     * All four are Strings, so a swapped call still compiles and stores the values in the wrong
     * fields. The order of the assignments below has no effect, since each one is independent.
     */
    public ModelDirectorManageMilestone(String strLevel1MileStoneGeneratedID, String strsL1ID, String stricon, String strIconId, String strSubjectTitle, String strMilestoneDes, ArrayList<ModelDirectorManageLevels> arrayListLevels, ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations1, ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations2, ArrayList<ModelDirectorManageEvaluations> arrayListMilestoneEvaluations3) {
        this.strLevel1MileStoneGeneratedID = strLevel1MileStoneGeneratedID;
        this.strsL1ID = strsL1ID;
        this.strIconId = strIconId;
        this.strSubjectTitle = strSubjectTitle;
        this.strMilestoneDes = strMilestoneDes;
        this.stricon = stricon;
        this.arrayListLevels = arrayListLevels;
        this.arrayListMilestoneEvaluations1 = arrayListMilestoneEvaluations1;
        this.arrayListMilestoneEvaluations2 = arrayListMilestoneEvaluations2;
        this.arrayListMilestoneEvaluations3 = arrayListMilestoneEvaluations3;

    }

    /**
     * Sets only the strings and the level list, leaving all three milestone evaluation lists null.
     * Getters for those lists return null until a setter is called, and any code that loops over
     * them has to handle that case.
     */
    public ModelDirectorManageMilestone(String strLevel1MileStoneGeneratedID, String strsL1ID, String stricon, String strIconId, String strSubjectTitle, String strMilestoneDes, ArrayList<ModelDirectorManageLevels> arrayListLevels) {
        this.strLevel1MileStoneGeneratedID = strLevel1MileStoneGeneratedID;
        this.strsL1ID = strsL1ID;
        this.strIconId = strIconId;
        this.strSubjectTitle = strSubjectTitle;
        this.strMilestoneDes = strMilestoneDes;
        this.stricon = stricon;
        this.arrayListLevels = arrayListLevels;

    }


}
