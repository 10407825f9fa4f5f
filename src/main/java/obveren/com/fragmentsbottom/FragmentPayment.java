/*
 * Shows the fee payments of the child picked in the host HomeActivity, lets the parent tick
 * payments to build a total, and passes that total to PaymentWebview for paying. When online,
 * payments are fetched by callApiGetPaymentInfo on every resume and whenever the activity reports
 * a new child through the callback set in onCreateView. Each successful response refills the
 * shared Singleton lists and rebuilds the list adapter. The adapter's selection callback adds or
 * subtracts prices in totalGlobalPayment, which the pay button reads. onAttach must run before
 * onCreateView, because onCreateView writes into the homeActivity it stores.
 */
package obveren.com.fragmentsbottom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Adapters.AdapterForPaymentActivity;
import obveren.com.CallBacks.CallBackOfSelectedChild;
import obveren.com.CallBacks.CallBackOfSelectedPayment;
import obveren.com.Models.ModelPayments;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.OnWebApiCompletionHandler;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;
import obveren.com.helperclasses.WebConnection;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.PaymentWebview;
import obveren.com.parent.R;

public class FragmentPayment extends Fragment {

    /**
     * Set in onAttach by casting the host context; onCreateView uses it to register the
     * child-change callback.
     */
    HomeActivity homeActivity;

    private ImageLoader imageLoader;

    ArrayList<String> mTextFirstFee = new ArrayList<>();
    ArrayList<String> mTextSecondFee = new ArrayList<>();
    /**
     * Sum of the prices of the ticked payments, in whole units parsed from the price strings. It
     * is reset to 0 on resume and on child change, and it must be above 0 for the pay button to go
     * on.
     */
    Integer totalGlobalPayment = 0;
    /**
     * Rebuilt after each successful response and after each child change, so a selection listener
     * exists only on the newest instance set by a response.
     */
    AdapterForPaymentActivity adapterForPaymentActivity;

    TextView mTextViewStudentName;
    ImageView imageViewOfChild;
    TextView mTextViewStandardClass;
    TextView mTextViewStudentFullPayment;
    ListView mListView;
    TextView mTextViewTotalFeeText;

    Button mButtonMakePayment;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        imageViewOfChild = (ImageView) view.findViewById(R.id.activity_payment_imageview);
        mTextViewStudentName = (TextView) view.findViewById(R.id.activity_payment_textview_student_name);
        mTextViewStudentFullPayment = (TextView) view.findViewById(R.id.activity_payment_total_amount);
        mTextViewStandardClass = (TextView) view.findViewById(R.id.activity_payment_textview_class);
        mTextViewTotalFeeText = (TextView) view.findViewById(R.id.activity_payment_textview_total_fee);
        mListView = (ListView) view.findViewById(R.id.activity_payment_listview);
        mButtonMakePayment = (Button) view.findViewById(R.id.activity_payment_button_pay_now);

        mButtonMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With nothing ticked the total is 0, and only a toast is shown, with no dialog
                // and no network check.
                if(totalGlobalPayment>0)
                {
                    if(Utils.isInterNetConnected(getActivity()))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The message is the prefix string, then the amount, then the denomination
                        // text; a total of 800 puts 800 between the two strings.
                        builder.setMessage(getString(R.string.payment_message)+" "+totalGlobalPayment+ " " +getString(R.string.payment_denomination))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        Intent mIntent=new Intent(getActivity(),PaymentWebview.class);
                                        // The amount travels as a String extra under the key
                                        // "amount", built by concatenating with the empty string,
                                        // so 800 becomes "800".
                                        mIntent.putExtra("amount",""+totalGlobalPayment);
                                        startActivity(mIntent);
                                    }
                                })
                                .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        // The title is set on the built dialog, after create and before show.
                        alert.setTitle(getString(R.string.app_name));
                        alert.show();
                    }
                    else
                    {
                        Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                    }
                }
                else
                {
                    Utils.showShortToastMessageOnActivity(getActivity(), "Please select the Payment first");
                }
            }
        });

        /**
         * Interface to get the call back Event From the homeActivity.
         */
        homeActivity.mCallBackOfSelectedChild = new CallBackOfSelectedChild() {
            // Replaces any callback the activity held before, so only the most recently created
            // view of this fragment reacts to child changes.
            @Override
            public void sendCallBackOfSelectedChildIndex(int intSelectedChild) {
                // Still called once the tab is left for the chat, which sets no callback of its own.
                if (getActivity() == null) {
                    return;
                }
                // intSelectedChild indexes Singleton's children list directly; an index outside it
                // throws before anything is reset.
                String strClassName = Singleton.getInstance().mArrayListOfChildren.get(intSelectedChild).getStrClassName();
                String strStandardName = Singleton.getInstance().mArrayListOfChildren.get(intSelectedChild).getStrStandardName();

                // The selection made for the previous child no longer applies, so the total drops
                // to 0 and shows "0" until rows are ticked again.
                totalGlobalPayment = 0;
                mTextViewStudentFullPayment.setText(String.valueOf(totalGlobalPayment));
                /**
                 * Resetting the payments list for the newly selected child.
                 */
                Singleton.getInstance().mArrayListPayments=null;
                // Gives the newly selected child an empty list until its payments arrive; the list
                // shows it at once, as the last adapter holds the old child's list.
                Singleton.getInstance().mArrayListPayments = new ArrayList<>();
                adapterForPaymentActivity = new AdapterForPaymentActivity(getActivity(), Singleton.getInstance().mArrayListPayments);
                mListView.setAdapter(adapterForPaymentActivity);

                // Shows the standard and class joined by " - ", such as "5 - B".
                mTextViewStandardClass.setText(strStandardName + " - " + strClassName);

                // Without a connection the list stays empty and only a toast is shown.
                if(Utils.isInterNetConnected(getActivity()))
                {
                    callApiGetPaymentInfo(intSelectedChild);
                }
                else
                {
                    Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
                }
            }
        };
        return view;
    }

    /**
     * Reloads the payments of the child whose index is stored in the shared preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The total is cleared here, but mArrayOfSelectedPayments is cleared only once a
        // successful response arrives.
        totalGlobalPayment = 0;
        mTextViewStudentFullPayment.setText("");

        if(Utils.isInterNetConnected(getActivity()))
        {
            // The child index comes from shared preferences rather than from the activity, so the
            // last saved choice is reloaded on each resume.
            int intSelectedChild = Utils.getIntFromSharedPreferenceForKey(Define.kSharedPreferenceSelectedChildIndex, getActivity());
            String strClassName = Singleton.getInstance().mArrayListOfChildren.get(intSelectedChild).getStrClassName();
            String strStandardName = Singleton.getInstance().mArrayListOfChildren.get(intSelectedChild).getStrStandardName();
            mTextViewStandardClass.setText(strStandardName+" - "+strClassName);

            callApiGetPaymentInfo(intSelectedChild);
        }
        else
        {
            // Without a connection the class label and the list keep their earlier content.
            Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if any other activity hosts this fragment; it runs
        // before super.onAttach.
        homeActivity = (HomeActivity) context;
        super.onAttach(context);
    }


    /**
     *  PAYMENT API-----------------------------
     */

    /**
     *
     * @param intSelectedChild index of the child in the children list whose payments are shown.
     */
    public void callApiGetPaymentInfo(int intSelectedChild) {

        // Checks connectivity itself, so a caller that skips the check still gets the toast
        // instead of a request.
        if (Utils.isInterNetConnected(getActivity())) {

            final String strParentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, getActivity());

            final HashMap<String, String> params = new HashMap<>();
            // The only request parameter is the child's id, taken from the same list index that
            // picked the class and standard.
            params.put("studentID", Singleton.getInstance().mArrayListOfChildren.get(intSelectedChild).getStrChildId());
            HashMap header = Singleton.getInstance().getHeaderValues();
            // The progress HUD shown here is hidden first thing in the response handler, on the
            // error path and the success path alike.
            Utils.showProgressHudOn(getActivity(), getString(R.string.pleaseWait));
            WebConnection.getInstance().callJsonObjectWebServiceWithUrl(getActivity(), Define.kApiBaseurl + Define.kApiGetPaymentsForParents, true, 60, params, header, new OnWebApiCompletionHandler() {
                @Override
                public void sendCallBackOfResponse(JSONObject jsonObject, VolleyError volleyError) throws JSONException {

                    Utils.hideProgressHud();
                    // The tab may have been left before the answer came.
                    if (getActivity() == null) {
                        // This return comes after hiding the HUD, so the HUD does not stay up once
                        // the view is gone.
                        return;
                    }
                    if (volleyError == null) {
                        // Both keys must be present; a missing key makes get throw JSONException,
                        // which this handler declares rather than catches.
                        Boolean isSuccess = (Boolean) jsonObject.get(Define.kReponseIsSuccess);
                        String strMessage = (String) jsonObject.get(Define.kResponseMessage);
                        if (isSuccess) {

                            JSONObject mJsonObjectData = (JSONObject) jsonObject.get(Define.kResponseData);
                            // The payments and ticked ids of the former response are dropped
                            // before parsing, so rows and selection match this response.
                            // totalGlobalPayment is not touched here and relies on the reset done
                            // before the call.
                            Singleton.getInstance().mArrayListPayments = null;
                            Singleton.getInstance().mArrayListPayments = new ArrayList<>();
                            Singleton.getInstance().mArrayOfSelectedPayments.clear();
                            String studentName = mJsonObjectData.getString("studentName");
                            String imageUrl = (String) mJsonObjectData.get("studentImage");

                            // An empty image URL skips loading and leaves whatever image the view
                            // already held.
                            if(imageUrl.length()>0)
                            {
                                // Picasso scales the image to 50 by 50, and the success callback
                                // then makes it circular.
                                Picasso.with(getActivity()).load(imageUrl).resize(50,50).into(imageViewOfChild, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        // A NullPointerException here, such as when getActivity
                                        // returns null after the fragment has detached, is
                                        // swallowed and leaves the square image in place.
                                        try {
                                            Bitmap imageBitmap = ((BitmapDrawable) imageViewOfChild.getDrawable()).getBitmap();
                                            RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), imageBitmap);
                                            imageDrawable.setCircular(true);
                                            // The radius is half the larger side, so a 50 by 50
                                            // bitmap gets 25, a full circle.
                                            imageDrawable.setCornerRadius(Math.max(imageBitmap.getWidth(), imageBitmap.getHeight()) / 2.0f);
                                            imageViewOfChild.setImageDrawable(imageDrawable);
                                        }
                                        catch (NullPointerException mx){

                                        }

                                    }

                                    // Load failures are ignored, and the image view keeps its
                                    // earlier content.
                                    @Override
                                    public void onError() {


                                    }
                                });
                            }
                            mTextViewStudentName.setText(studentName);

                            JSONArray jsonArrayPayments = mJsonObjectData.getJSONArray("payments");
                            if(jsonArrayPayments.length()>0)
                            {
                                // Shows the total with its denomination; because the total was
                                // reset before the request, it normally reads 0 here.
                                mTextViewStudentFullPayment.setText(totalGlobalPayment+ " " +getString(R.string.payment_denomination));
                            }
                            else
                            {

                                // With no payments the total text is blanked and the server
                                // message is shown as a toast.
                                mTextViewStudentFullPayment.setText("");
                                Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT).show();
                            }
                            // Each payment becomes an unticked ModelPayments. getString throws
                            // JSONException if any of the four keys is missing, which leaves the
                            // list partly filled and the adapter not rebuilt.
                            for (int i = 0; i < jsonArrayPayments.length(); i++) {
                                JSONObject mJsonObjectPayments = jsonArrayPayments.getJSONObject(i);
                                String strPaymentId = mJsonObjectPayments.getString("paymentID");
                                String strPaymentTitle = mJsonObjectPayments.getString("paymentTitle");
                                String strPaymentPrice = mJsonObjectPayments.getString("paymentPrice");
                                String strPaymentDueDate = mJsonObjectPayments.getString("paymentDueDate");

                                ModelPayments mModelPayments = new ModelPayments(strPaymentTitle, strPaymentPrice, strPaymentId, false, strPaymentDueDate);
                                Singleton.getInstance().mArrayListPayments.add(mModelPayments);
                            }

                            // A new adapter is set on every successful response over the list just
                            // filled, so every row starts unticked.
                            adapterForPaymentActivity = new AdapterForPaymentActivity(getActivity(), Singleton.getInstance().mArrayListPayments);
                            mListView.setAdapter(adapterForPaymentActivity);

                            if(jsonArrayPayments.length() == 0)
                            {
                                mTextViewTotalFeeText.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mTextViewTotalFeeText.setVisibility(View.VISIBLE);
                            }

                            // The listener is attached after setAdapter and only to this adapter;
                            // the adapter made on child change has none until the response
                            // arrives.
                            adapterForPaymentActivity.mCallBackOfSelectedPayment = new CallBackOfSelectedPayment() {
                                @Override
                                public void sendCallBackOfSelectedPayment(Boolean isChecked, ModelPayments mModelPayments) {
                                    String strPaymentPrice = mModelPayments.getStrPaymentPrice();
                                    String strPaymentId = mModelPayments.getStrPaymentId();
                                    // Prices must be whole-number strings: "500" parses, while
                                    // "500.00" makes parseInt throw NumberFormatException.
                                    int intPaymentPrice = Integer.parseInt(strPaymentPrice);

                                    mModelPayments.setChecked(isChecked);

                                    /**
                                     * Checking if the arraylist already contains the payments, if so removing it from the arraylist.
                                     */
                                    if (Singleton.getInstance().mArrayOfSelectedPayments.contains(strPaymentId)) {
                                        // The String id selects the remove(Object) overload, so
                                        // one matching entry is dropped rather than the id being
                                        // read as an index.
                                        Singleton.getInstance().mArrayOfSelectedPayments.remove(strPaymentId);
                                    } else {
                                        Singleton.getInstance().mArrayOfSelectedPayments.add(strPaymentId);
                                    }

                                    // Ticking prices 500 and 300 gives 800, and unticking 500 then
                                    // gives 300; that value is what the pay dialog and the
                                    // PaymentWebview extra receive.
                                    if (isChecked) {
                                        totalGlobalPayment = totalGlobalPayment + intPaymentPrice;
                                        mModelPayments.setChecked(isChecked);
                                    } else {
                                        totalGlobalPayment = totalGlobalPayment - intPaymentPrice;
                                    }
                                    mTextViewStudentFullPayment.setText(totalGlobalPayment+ " " +getString(R.string.payment_denomination));
                                }
                            };
                        }
                        else {
                            // When the server reports failure, the previous rows stay in place and
                            // only the message is shown.
                            Toast.makeText(getActivity(), strMessage, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Network or server errors show the VolleyError text as a toast, and the
                        // list is left as it was.
                        Utils.showShortToastMessageOnActivity(getActivity(), volleyError.toString());
                    }
                }
            });
        }

        else {
            Utils.showShortToastMessageOnActivity(getActivity(), getString(R.string.internet_message));
        }
    }
}
