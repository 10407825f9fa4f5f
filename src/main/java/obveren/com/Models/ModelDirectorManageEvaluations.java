/*
 * Carries one evaluation entry as three strings: marks, evaluation id and a milestone-generating
 * id. The marks are kept as text and never parsed, so a non-numeric value is stored as given.
 * Instances are the list elements used by the level, milestone and subject models in this package.
 */
package obveren.com.Models;

public class ModelDirectorManageEvaluations {

    String strMarks,strEvaluationID,strEvaluationMilestonegeneratingID;

    public ModelDirectorManageEvaluations(String strMarks, String strEvaluationID, String strEvaluationMilestonegeneratingID) {
        this.strMarks = strMarks;
        this.strEvaluationID = strEvaluationID;
        this.strEvaluationMilestonegeneratingID = strEvaluationMilestonegeneratingID;
    }

    public String getStrMarks() {
        return strMarks;
    }

    public void setStrMarks(String strMarks) {
        this.strMarks = strMarks;
    }

    public String getStrEvaluationID() {
        return strEvaluationID;
    }

    public void setStrEvaluationID(String strEvaluationID) {
        this.strEvaluationID = strEvaluationID;
    }

    public String getStrEvaluationMilestonegeneratingID() {
        return strEvaluationMilestonegeneratingID;
    }

    public void setStrEvaluationMilestonegeneratingID(String strEvaluationMilestonegeneratingID) {
        this.strEvaluationMilestonegeneratingID = strEvaluationMilestonegeneratingID;
    }
}
