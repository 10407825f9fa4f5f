/*
 * Callback reporting a payment model together with its checked state.
 */
package obveren.com.CallBacks;

import obveren.com.Models.ModelPayments;

public interface CallBackOfSelectedPayment {

    void sendCallBackOfSelectedPayment(Boolean isChecked, ModelPayments mModelPayments);
}
