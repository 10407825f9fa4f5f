/*
 * Shows a RecyclerView list in which each row is built from one JSONArray of up to three entries.
 * The first entry supplies the row title and the first option. The second and third entries, when
 * present, fill the second and third option slots, each with a name, an icon and a time. Icons are
 * loaded by Utils.picasso from RestClient.BASE_URL joined to the entry's iconPath, and the stored
 * context is used only for that call.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;

public class AdapterNurseryHistoryItems extends RecyclerView.Adapter<AdapterNurseryHistoryItems.MyViewHolder>  {

    Context context;
    /**
     * Each element must be a JSONArray, because onBindViewHolder casts it; entries past the third
     * are never read.
     */
    List<Object> itemsList;

    public AdapterNurseryHistoryItems(Context context, List<Object> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root size attributes apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nursery_new, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        JSONArray json_single_items = (JSONArray)itemsList.get(position);

        try {
            // An empty array makes get(0) throw JSONException, as does any missing key below; the
            // catch then only logs it, so the row keeps whatever it showed before.
            JSONObject json_in_single_Object1 = (JSONObject) json_single_items.get(0);
            String ItemName = json_in_single_Object1.get("itemName").toString();
            holder.tvItemNurseryNewTitle.setText(ItemName);

            String OptionName1 = json_in_single_Object1.get("optionName").toString();
            holder.tvToAddOption1.setText(OptionName1);

            String icon1 = json_in_single_Object1.get("iconPath").toString();
            // iconPath is appended straight to the base URL, so it has to be a path relative to
            // it.
            Utils.picasso(context, RestClient.BASE_URL + icon1, holder.ivToAddOption1);

            // drop the last three characters (the seconds) of the time
            String Time1 = json_in_single_Object1.get("heure").toString();
            // For example "08:45:00" becomes "08:45"; a value shorter than three characters throws
            // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
            String FTime1 = Time1.substring(0, Time1.length() - 3);
            holder.tvTimeToAddOption1.setText(FTime1);

            // The first slot is never hidden in this method, so these calls only make it visible.
            holder.tvToAddOption1.setVisibility(View.VISIBLE);
            holder.ivToAddOption1.setVisibility(View.VISIBLE);
            holder.tvTimeToAddOption1.setVisibility(View.VISIBLE);

            // The second and third slots are filled only when the array has that many entries, and
            // hidden otherwise, as the row may be a recycled one.
            if (json_single_items.length() > 1)
            {
                JSONObject json_in_single_Object2 = (JSONObject) json_single_items.get(1);

                String OptionName2 = json_in_single_Object2.get("optionName").toString();
                holder.tvToAddOption2.setText(OptionName2);

                String icon2 = json_in_single_Object2.get("iconPath").toString();
                Utils.picasso(context, RestClient.BASE_URL + icon2, holder.ivToAddOption2);

                String Time2 = json_in_single_Object2.get("heure").toString();
                String FTime2 = Time2.substring(0, Time2.length() - 3);
                holder.tvTimeToAddOption2.setText(FTime2);

                holder.tvToAddOption2.setVisibility(View.VISIBLE);
                holder.ivToAddOption2.setVisibility(View.VISIBLE);
                holder.tvTimeToAddOption2.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tvToAddOption2.setVisibility(View.GONE);
                holder.ivToAddOption2.setVisibility(View.GONE);
                holder.tvTimeToAddOption2.setVisibility(View.GONE);
            }
            if (json_single_items.length() > 2)
            {
                JSONObject json_in_single_Object3 = (JSONObject) json_single_items.get(2);

                String OptionName3 = json_in_single_Object3.get("optionName").toString();
                holder.tvToAddOption3.setText(OptionName3);

                String icon3 = json_in_single_Object3.get("iconPath").toString();
                Utils.picasso(context, RestClient.BASE_URL + icon3, holder.ivToAddOption3);

                String Time3 = json_in_single_Object3.get("heure").toString();
                String FTime3 = Time3.substring(0, Time3.length() - 3);
                holder.tvTimeToAddOption3.setText(FTime3);

                holder.tvToAddOption3.setVisibility(View.VISIBLE);
                holder.ivToAddOption3.setVisibility(View.VISIBLE);
                holder.tvTimeToAddOption3.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tvToAddOption3.setVisibility(View.GONE);
                holder.ivToAddOption3.setVisibility(View.GONE);
                holder.tvTimeToAddOption3.setVisibility(View.GONE);
            }
        }

        catch (JSONException e)
        {
            // Values set before the failing read stay on screen, mixed with the reused row's older
            // values.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (itemsList==null) ? 0 : itemsList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Matches the optional lookup in the binding, so this field may be null.
         */
        @Nullable
        @BindView(R.id.itemNurseryNewTitle)     TextView tvItemNurseryNewTitle;
        @BindView(R.id.ivToAddOption1)          ImageView ivToAddOption1;
        @BindView(R.id.ivToAddOption2)          ImageView ivToAddOption2;
        @BindView(R.id.ivToAddOption3)          ImageView ivToAddOption3;
        @BindView(R.id.tvToAddOption1)          TextView tvToAddOption1;
        @BindView(R.id.tvToAddOption2)          TextView tvToAddOption2;
        @BindView(R.id.tvToAddOption3)          TextView tvToAddOption3;
        @BindView(R.id.tvTimeToAddOption1)      TextView tvTimeToAddOption1;
        @BindView(R.id.tvTimeToAddOption2)      TextView tvTimeToAddOption2;
        @BindView(R.id.tvTimeToAddOption3)      TextView tvTimeToAddOption3;

        public MyViewHolder(View view)
        {
            super(view);
            // Fills the annotated fields through the ViewBinding class; a missing required view
            // throws here.
            ButterKnife.bind(this, view);
        }
    }
}
