/*
 * Process-wide holder, reached through getInstance, of state shared between screens: gallery,
 * children, payments, events, milestone and evaluation lists, plus the selected indexes. It also
 * has helpers that build request headers and serialise data to JSON with Gson. The fields are
 * public and mutable, so a reader sees whatever another screen wrote last. They start empty or at
 * their defaults and last as long as the process.
 */
package obveren.com.helperclasses;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import obveren.com.Models.ModelChildInfo;
import obveren.com.Models.ModelDirectorManageEvaluations;
import obveren.com.Models.ModelDirectorManageMilestone;
import obveren.com.Models.ModelEvaluationMarks;
import obveren.com.Models.ModelEventsInfo;
import obveren.com.Models.ModelGalleryInfo;
import obveren.com.Models.ModelPayments;

public class Singleton
{
    private static Singleton mInstance = null;
    public ArrayList<ModelGalleryInfo> mArrayListOfGallery = new ArrayList<>();
    public ArrayList<ModelChildInfo> mArrayListOfChildren = new ArrayList<>();
    public ArrayList<ModelPayments> mArrayListPayments = new ArrayList<>();
    public ArrayList<ModelEventsInfo> mArrayListEvents = new ArrayList<>();
    public ArrayList<String> mArrayOfSelectedPayments = new ArrayList<>();
    /**
     * -1 means no child has been selected yet. Code that indexes mArrayListOfChildren with this
     * value must check it first.
     */
    public int mSelectedChildIndex = -1;

    //milestone
    public int mSelectedGroupndex = -1;
    public ArrayList<ModelDirectorManageMilestone> mArrayListOfDirectorManageMilestone = new ArrayList<>();

    //track milestone
    public int mSingletonEvaluationNumber = 1;
    public ArrayList<ModelDirectorManageEvaluations> mArralListTrackMilestone = new ArrayList<>();
    public String milestoneIdForSavingEvaluation = "";
    public ArrayList<ModelEvaluationMarks> mArrayOfEvaluationMarks = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Singleton getInstance() {
        if (mInstance == null) {
            mInstance = new Singleton();
        }
        return mInstance;
    }

    public HashMap<String,String> getHeaderValues()
    {
        HashMap<String, String> hashMapHeaders = new HashMap<>();
        // auth_key is recomputed by Security.encrypt on every call, and api_caller is a fixed
        // string. A new map is returned each time, so callers can add entries without affecting
        // anyone else.
        hashMapHeaders.put("auth_key", Security.encrypt(Define.AES_PLAINTEXT_VALUE,Define.AES_ENCRYPTION_KEY));
        hashMapHeaders.put("api_caller","acme.com.parentnew");
        return hashMapHeaders;
    }

    public String getSelectedPaymentsArray()
    {
        ArrayList<HashMap<String,String>> arrayMain = new ArrayList<>();
        // Each selected id becomes its own one-entry object. For example, ids "5" and "9"
        // serialise to [{"paymentDueID":"5"},{"paymentDueID":"9"}], and an empty selection gives
        // [].
        for (int i = 0; i<mArrayOfSelectedPayments.size();i++)
        {
            String strSelectedPayment = mArrayOfSelectedPayments.get(i);
            HashMap<String,String> dictSelectedPayment = new HashMap<>();
            dictSelectedPayment.put("paymentDueID",strSelectedPayment);
            arrayMain.add(dictSelectedPayment);
        }
        Gson gson = new Gson();
        return gson.toJson(arrayMain);
    }

    public String getJsonStringFromHashmap(HashMap<String,String> hashMap)
    {
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }
}
