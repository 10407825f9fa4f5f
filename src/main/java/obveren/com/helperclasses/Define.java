/*
 * Holds string constants shared across the app: SharedPreferences keys, names used with server
 * replies, relative endpoint names, and the two inputs that Singleton.getHeaderValues turns into
 * the auth_key header. Every field is public static and not final, so any code can reassign one at
 * runtime, and later readers see the new value.
 */
package obveren.com.helperclasses;

public class Define {

    /**
     * Both values feed Security.encrypt in Singleton.getHeaderValues. Changing either one changes
     * the auth_key header sent with requests.
     */
    public static String  AES_ENCRYPTION_KEY  = "YOUR_AES_KEY_16B";
    public static String  AES_PLAINTEXT_VALUE = "creative_app";
    /**
     * These are the names data is stored under in SharedPreferences. Changing one leaves anything
     * saved under the old name unreachable.
     */
    public static String  kSharedPreferenceLoginValue = "loginValue";
    public static String  kSharedPreferencePasswordValue = "passwordValue";
    public static String  kSharedPreferenceCheckBoxisChecked = "";
    public static String  kSharedPreferenceSchoolId = "schoolID";
    public static String  kSharedPreferenceSelectedChildIndex = "schoolIDInt";
    public static String  kSharedPreferenceParentId = "parentID";
    public static String  kSharedPreferenceDeviceToken = "deviceToken";
    public static String  kSharedPreferenceParentImage = "parentImage";
    public static String  kSharedPreferenceSchoolLang = "schoolLang";
    public static String  kSharedPreferenceSchoolLogo = "schoolLogo";

    /**
     * Copies RestClient.BASE_URL once, when Define is initialised. A later reassignment of
     * BASE_URL does not reach this field.
     */
    public static String kApiBaseurl = RestClient.BASE_URL;
    public static String kReponseIsSuccess = "is_success";
    public static String kResponseMessage = "message";
    public static String kResponseData = "data";
    public static String kApiLogin = "parentLogin";
    public static String kApiGetParentInfoWithoutLogin = "getParentInfoWithoutLogin";
    public static String kApiGetParentConfiguration = "getParentConfiguration";
    public static String kApiGetParentDailyReport = "getDailyReportByParent";
    public static String kApiGetParentDailyReportConfirm = "confirmDailyReport";
    public static String kApiRepondreSendMessage = "repondreSendMessage";
    public static String kApiSetDailyReportSeen = "seenDailyReport";
    public static String kApiForgetPassword = "forgetPasswordForParent";
    public static String kApiRegiseration = "register";
    public static String kApiAddChild = "addChildByParent";
    public static String kApiGetSchoolContact = "getSchoolContactInformationForParent";
    public static String kApiGetGalleryForParent = "getGalleryForParent";

    public static String kApiGetPaymentsForParents = "getPaymentsForParents";
    public static String kApiGetCalenderEventForparent = "getCalenderEventForparent";
    public static String kApiGetMilestone = "getSubjectLevelForParent";
    public static String kApiGetSubjects = "getAllSujectLevel3ForParents";
    public static String kApiMakePayment = "createPaymentForParent";


    public static String kApiGetDocuments = "getdocByParent";
    public static String kApiGetNurseryHistory = "apiGetNurseryStudentHistory";


}
