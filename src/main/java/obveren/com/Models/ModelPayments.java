/*
 * Represents a payment line as title, price, id and due date strings plus a check flag. The due
 * date can only be set by the constructor, since it has no setter.
 */
package obveren.com.Models;

public class ModelPayments {
    String strPaymentTitle,strPaymentPrice,strPaymentId;
    /**
     * Declared public and as a Boolean object, so it can be written directly and can hold null.
     * Unboxing getChecked() into a primitive boolean then throws a NullPointerException.
     */
    public Boolean isChecked;
    String strPaymentDueDate;



    public ModelPayments(String strPaymentTitle, String strPaymentPrice, String strPaymentId, Boolean isChecked,String strPaymentDueDate) {
        this.strPaymentTitle = strPaymentTitle;
        this.strPaymentPrice = strPaymentPrice;
        this.isChecked = isChecked;
        this.strPaymentId = strPaymentId;
        this.strPaymentDueDate = strPaymentDueDate;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getStrPaymentTitle() {
        return strPaymentTitle;
    }

    public void setStrPaymentTitle(String strPaymentTitle) {
        this.strPaymentTitle = strPaymentTitle;
    }

    public String getStrPaymentPrice() {
        return strPaymentPrice;
    }

    public void setStrPaymentPrice(String strPaymentPrice) {
        this.strPaymentPrice = strPaymentPrice;
    }

    public String getStrPaymentDueDate() {
        return strPaymentDueDate;
    }

    public String getStrPaymentId() {
        return strPaymentId;
    }

    public void setStrPaymentId(String strPaymentId) {
        this.strPaymentId = strPaymentId;
    }
}
