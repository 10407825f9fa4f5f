package obveren.com.Models;

import java.util.ArrayList;

/**
 * Wraps a level's title, id and generated milestone id together with three separate evaluation
 * lists, each read and written through its own numbered accessor pair. The accessor names drop the
 * word "Level", so getArrayListEvaluations2 reads arrayListLevelEvaluations2. Instances appear as
 * the elements of a milestone's level list.
 */
public class ModelDirectorManageLevels {

    String strSL2Title,strSL2ID, strMilestoneGeneratedId2;
    ArrayList<ModelDirectorManageEvaluations>arrayListLevelEvaluations1;
    ArrayList<ModelDirectorManageEvaluations>arrayListLevelEvaluations2;
    ArrayList<ModelDirectorManageEvaluations>arrayListLevelEvaluations3;
    public ArrayList<ModelDirectorManageEvaluations> getArrayListEvaluations2() {
        return arrayListLevelEvaluations2;
    }

    public void setArrayListEvaluations2(ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations2) {
        this.arrayListLevelEvaluations2 = arrayListLevelEvaluations2;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListEvaluations1() {
        return arrayListLevelEvaluations1;
    }

    public void setArrayListEvaluations1(ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations1) {
        this.arrayListLevelEvaluations1 = arrayListLevelEvaluations1;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListEvaluations3() {
        return arrayListLevelEvaluations3;
    }

    public void setArrayListEvaluations3(ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations3) {
        this.arrayListLevelEvaluations3 = arrayListLevelEvaluations3;
    }

    /**
     * Leaves all three evaluation lists null, so their getters return null until the matching
     * setter is called. Code that iterates them must check for null or use the six-argument
     * constructor.
     */
    public ModelDirectorManageLevels(String strSL2Title, String strSL2ID, String strMilestoneGeneratedId2) {
        this.strSL2Title = strSL2Title;
        this.strSL2ID = strSL2ID;
        this.strMilestoneGeneratedId2 = strMilestoneGeneratedId2;
    }

    /**
     * Stores the given list references without copying them, so later changes to a caller's list
     * show up through this object, and the reverse.
     */
    public ModelDirectorManageLevels(String strSL2Title, String strSL2ID, String strMilestoneGeneratedId2, ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations1
            , ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations2, ArrayList<ModelDirectorManageEvaluations> arrayListLevelEvaluations3) {
        this.strSL2Title = strSL2Title;
        this.strSL2ID=strSL2ID;
        this.strMilestoneGeneratedId2 = strMilestoneGeneratedId2;
        this.arrayListLevelEvaluations1 = arrayListLevelEvaluations1;
        this.arrayListLevelEvaluations2 = arrayListLevelEvaluations2;
        this.arrayListLevelEvaluations3 = arrayListLevelEvaluations3;
    }

    public String getStrMilestoneGeneratedId2() {
        return strMilestoneGeneratedId2;
    }

    public void setStrMilestoneGeneratedId2(String strMilestoneGeneratedId2) {
        this.strMilestoneGeneratedId2 = strMilestoneGeneratedId2;
    }

    public String getStrSL2ID() {
        return strSL2ID;
    }

    public void setStrSL2ID(String strSL2ID) {
        this.strSL2ID = strSL2ID;
    }

    public String getStrSL2Title() {
        return strSL2Title;
    }

    public void setStrSL2Title(String strSL2Title) {
        this.strSL2Title = strSL2Title;
    }
    

}
