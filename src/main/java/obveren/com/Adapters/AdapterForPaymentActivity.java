/*
 * Lists payment items. Each row shows a title, a due date, a price followed by a denomination
 * string, and a checkbox that mirrors the model's checked flag. Tapping the row or the checkbox
 * flips that flag, updates the box, and reports the new state with the model to
 * mCallBackOfSelectedPayment. While that callback is null, taps change nothing. The checked state
 * is stored on the models, so recycled rows show each item's own state.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import obveren.com.CallBacks.CallBackOfSelectedPayment;
import obveren.com.Models.ModelPayments;
import obveren.com.parent.R;

public class AdapterForPaymentActivity extends BaseAdapter {
    Context mContext;
    ArrayList<ModelPayments> mArrayListPayments;
    /**
     * Set by the host after construction to receive selection changes.
     */
    public CallBackOfSelectedPayment mCallBackOfSelectedPayment;
    public AdapterForPaymentActivity(Context context, ArrayList<ModelPayments> arrayListPayments) {
        this.mArrayListPayments= arrayListPayments;
        this.mContext = context;

    }


    @Override
    public int getCount() {
        return mArrayListPayments.size();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_cell_payment, null);
        }
        //get items references
        final CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.custom_cell_payment);
        mCheckBox.setClickable(false);
        TextView textViewFeesDetails = (TextView) convertView.findViewById(R.id.custom_cell_payment_textview_fees_details);
        TextView textViewFeesAmount = (TextView) convertView.findViewById(R.id.custom_cell_payment_textview_fees_amount);
        TextView textViewDueDate=(TextView)convertView.findViewById(R.id.tvDueDate);


        //get Values from array list
        final ModelPayments modelPayments = mArrayListPayments.get(position);
        String paymentTitle = modelPayments.getStrPaymentTitle();
        String paymentPrice = modelPayments.getStrPaymentPrice();

        textViewFeesDetails.setText(paymentTitle);
textViewDueDate.setText(modelPayments.getStrPaymentDueDate());
        textViewFeesAmount.setText(paymentPrice+" "+mContext.getString(R.string.payment_denomination));

        // The model's flag is applied before the listeners are attached, so a recycled row shows
        // this item's state rather than the previous item's.
        mCheckBox.setChecked(modelPayments.getChecked());
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallBackOfSelectedPayment != null){

                    // Flips the flag: false becomes true, and the callback then receives true with
                    // this model.
                    if(!modelPayments.getChecked()){
                        modelPayments.setChecked(true);
                    }else{
                        modelPayments.setChecked(false);
                    }
                    // A checkbox click toggles the box before this listener runs. This line sets
                    // the box back to the model's value, so the box and the model always agree.
                    mCheckBox.setChecked(modelPayments.getChecked());
                    mCallBackOfSelectedPayment.sendCallBackOfSelectedPayment(mCheckBox.isChecked(), modelPayments);
                }
            }
        });

        // Row taps repeat the checkbox logic, so the whole row works as a toggle for this item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallBackOfSelectedPayment != null){
                    if(!modelPayments.getChecked()){
                        modelPayments.setChecked(true);
                    }
                    else{
                        modelPayments.setChecked(false);
                    }
                    mCheckBox.setChecked(modelPayments.getChecked());
                    mCallBackOfSelectedPayment.sendCallBackOfSelectedPayment(mCheckBox.isChecked(), modelPayments);
                }
            }
        });


        return convertView;
    }
}
