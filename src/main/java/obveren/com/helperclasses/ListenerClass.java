/*
 * Keeps the Context and CallBackRefresh handed to its constructor in private fields that have no
 * accessors.
 */
package obveren.com.helperclasses;

import android.content.Context;

import obveren.com.CallBacks.CallBackRefresh;

public class ListenerClass
{
    private CallBackRefresh inter;
    private Context context;
    public ListenerClass(Context context, CallBackRefresh inter)
    {
        this.context = context;
        this.inter = inter;
    }


}
