/*
 * Pairs a subject name with three marks strings, one per numbered evaluation, set together through
 * the constructor. The marks are never parsed, so any text, empty string or null is stored as
 * given.
 */
package obveren.com.Models;

public class ModelEvaluationMarks
{
    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getEv1Marks() {
        return ev1Marks;
    }

    public void setEv1Marks(String ev1Marks) {
        this.ev1Marks = ev1Marks;
    }

    public String getEv2Marks() {
        return ev2Marks;
    }

    public void setEv2Marks(String ev2Marks) {
        this.ev2Marks = ev2Marks;
    }

    public String getEv3Marks() {
        return ev3Marks;
    }

    public void setEv3Marks(String ev3Marks) {
        this.ev3Marks = ev3Marks;
    }

    String subjectName;
    String ev1Marks;
    String ev2Marks;
    String ev3Marks;

    public ModelEvaluationMarks(String subjectName, String ev1Marks, String ev2Marks, String ev3Marks) {
        this.subjectName = subjectName;
        this.ev1Marks = ev1Marks;
        this.ev2Marks = ev2Marks;
        this.ev3Marks = ev3Marks;
    }
}
