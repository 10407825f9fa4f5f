/*
 * Holds shared string constants: the operation names used when calling the school web API, and the
 * key names read from its responses.
 */
package schools.hebe.com.HelperClasses;

public class WebApiUrls {

    /**
     * Each value is the operation name for one API call, and the value can differ from the
     * constant's name, so always use the constant rather than retyping the string.
     */
    public static String URL_GET_SYSTME_INFO = "get_system_info";
    public static String URL_GET_TEACHERS = "get_teachers";
    public static String URL_REFRESH_TEACHER_DETAILS = "refresh_teacher_details";
    public static String URL_LOGIN = "login";
    public static String URL_RESET_PASSWORD = "reset_password";
    public static String URL_GET_SECTION_BY_TEACHERID_CLASSID = "get_sections_by_teacherid_classid";
    public static String URL_GET_SUBJECTS_BY_CLASSID_SECTION_ID = "get_subjects_by_class_section";
    public static String URL_GET_STUDENTS_BY_CLASSID_SECTION_ID = "get_students_of_class_section";
    /**
     * Uploading material maps to the operation that saves the material's info, not to a name
     * containing upload.
     */
    public static String URL_UPLOAD_STUDY_MATERIAL = "save_study_material_info";
    public static String URL_GET_DOCUMENTS_BY_CLASSID_SECTION_ID = "get_study_material";
    public static String URL_GET_CLASSROUTINE_BY_CLASSID_SECTION_ID = "get_class_routine";
    public static String URL_DELETE_DOCUMENTS_BY_CLASSID_SECTIONID_DOCUMENTID = "delete_study_material_info";

    // general response Keys
    public static String kReponseIsSuccess = "is_success";
    /**
     * The key for the response payload, which sits beside the success flag and message keys.
     */
    public static String kResponseData = "data";
    public static String kResponseMessage = "message";
}
