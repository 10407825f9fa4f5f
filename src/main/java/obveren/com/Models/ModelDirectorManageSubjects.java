/*
 * Holds one subject entry: its title and strSL3ID, the strSL1ID and strSL2ID values stored beside
 * them, a generated milestone id, and three numbered evaluation lists. Unlike the level and
 * milestone models, it has a single constructor that sets every field, so the lists are null only
 * when null is passed in. No shown model keeps a list of these objects. They are tied to the
 * others only through the shared id strings.
 */
package obveren.com.Models;

import java.util.ArrayList;

public class ModelDirectorManageSubjects {
    String strSL2ID,strSL3Title,strSL1ID, strMilestoneGeneratedId2, strSL3ID;

    public ArrayList<ModelDirectorManageEvaluations> getArrayListSubjectEvaluations1() {
        return arrayListSubjectEvaluations1;
    }

    public void setArrayListSubjectEvaluations1(ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations1) {
        this.arrayListSubjectEvaluations1 = arrayListSubjectEvaluations1;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListSubjectEvaluations2() {
        return arrayListSubjectEvaluations2;
    }

    public void setArrayListSubjectEvaluations2(ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations2) {
        this.arrayListSubjectEvaluations2 = arrayListSubjectEvaluations2;
    }

    public ArrayList<ModelDirectorManageEvaluations> getArrayListSubjectEvaluations3() {
        return arrayListSubjectEvaluations3;
    }

    public void setArrayListSubjectEvaluations3(ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations3) {
        this.arrayListSubjectEvaluations3 = arrayListSubjectEvaluations3;
    }

    /**
     * Declared after their accessors. Like the other fields they are package-private, so classes
     * in this package can reach them directly.
     */
    ArrayList<ModelDirectorManageEvaluations>arrayListSubjectEvaluations1;
    ArrayList<ModelDirectorManageEvaluations>arrayListSubjectEvaluations2;
    ArrayList<ModelDirectorManageEvaluations>arrayListSubjectEvaluations3;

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

    public String getStrSL3Title() {
        return strSL3Title;
    }

    public void setStrSL3Title(String strSL3Title) {
        this.strSL3Title = strSL3Title;
    }

    public String getStrSL1ID() {
        return strSL1ID;
    }

    public void setStrSL1ID(String strSL1ID) {
        this.strSL1ID = strSL1ID;
    }

    public String getStrSL3ID() {
        return strSL3ID;
    }

    public void setStrSL3ID(String strSL3ID) {
        this.strSL3ID = strSL3ID;
    }

    /**
     * Argument order is SL2ID, title, SL1ID, milestone id, then SL3ID, which is not the field
     * declaration order. Because all five are Strings, a misplaced argument still compiles and is
     * stored in the wrong field.
     */
    public ModelDirectorManageSubjects(String strSL2ID, String strSL3Title, String strSL1ID, String strMilestoneGeneratedId2, String strSL3ID, ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations1,
                                       ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations2,
                                       ArrayList<ModelDirectorManageEvaluations> arrayListSubjectEvaluations3) {
        this.strSL2ID = strSL2ID;
        this.strSL3Title = strSL3Title;

        this.strSL1ID = strSL1ID;
        this.strMilestoneGeneratedId2 = strMilestoneGeneratedId2;
        this.strSL3ID=strSL3ID;
        this.arrayListSubjectEvaluations1=arrayListSubjectEvaluations1;
        this.arrayListSubjectEvaluations2=arrayListSubjectEvaluations2;
        this.arrayListSubjectEvaluations3=arrayListSubjectEvaluations3;
    }



}
