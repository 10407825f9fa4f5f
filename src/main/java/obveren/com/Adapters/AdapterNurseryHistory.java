/*
 * Lists nursery history days, each with a reformatted date, a message and a nested list of that
 * day's entries. onBindViewHolder converts the item's date text, collects every value of the
 * item's JSON object into a list, takes the message from the first collected value, and gives that
 * list to a new AdapterNurseryHistoryItems in a vertical nested RecyclerView. All nested lists
 * share the one view pool held here, so their row views can be reused across days.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import obveren.com.Models.NurseryHistoryItem;
import obveren.com.parent.R;

public class AdapterNurseryHistory extends RecyclerView.Adapter<AdapterNurseryHistory.MyViewHolder> {

    List<NurseryHistoryItem> itemsList;
    /**
     * One pool for all nested RecyclerViews, so an entry view scrolled out of one day can be
     * reused in another.
     */
    private RecyclerView.RecycledViewPool viewPool
            = new RecyclerView.RecycledViewPool();
    Context context;

    public AdapterNurseryHistory(RecyclerView RecycleView, Context context, List<NurseryHistoryItem> list) {
        super();
        this.context = context;
        this.itemsList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nursery_history, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        NurseryHistoryItem nursery = itemsList.get(position);
        String startDateString = nursery.date;
        // New formatters are made on each bind. A parse failure is printed and leaves date null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-mm-dd");
        Date date = null;
        try {
            date = df.parse(startDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat curFormater = new SimpleDateFormat("dd/mm/yyyy");
        // A date text that cannot be parsed is shown as it came.
        String newDateStr = date == null ? startDateString : curFormater.format(date);
        holder.tvHistoryDate.setText(newDateStr);



        // nursery.items must be a JSONObject, or the cast throws ClassCastException. For an object
        // with two keys, the loop collects two values; for an empty object it runs zero times, so
        // names(), which is null then, is never read.
        JSONObject jsonobject = (JSONObject) nursery.items;
        List<Object> objectList = new ArrayList<>();
        for (int i = 0; i < jsonobject.length(); i++) {
            try {
                // A failed lookup is printed and skipped, so the list can be shorter than the
                // number of keys.
                objectList.add(jsonobject.get(jsonobject.names().getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The message comes from the first element of the first collected value. That value must
        // be a JSONArray whose first element is a JSONObject; a day without entries has none.
        JSONArray jsonArray = objectList.isEmpty() ? new JSONArray() : (JSONArray) objectList.get(0);
        try {
            // For an empty array, get(0) throws JSONException and the catch below clears the
            // message.
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            // If "message" is missing, the exception is printed and the text view is emptied.
            holder.etMessage.setText(jsonObject.get("message").toString());
        } catch (JSONException e) {
            holder.etMessage.setText("");
            e.printStackTrace();
        }
        holder.mLayoutManager = new LinearLayoutManager(
                holder.rvNurseryItems.getContext(),
                LinearLayoutManager.VERTICAL,
                false);
        // Hints the layout manager to prefetch as many rows as there are collected entries.
        holder.mLayoutManager.setInitialPrefetchItemCount(objectList.size());

        holder.rvNurseryItems.setLayoutManager(holder.mLayoutManager);
        // A new nested adapter is created on each bind, so a recycled row never keeps the previous
        // day's entries.
        holder.itemsAdapter = new AdapterNurseryHistoryItems(holder.rvNurseryItems.getContext(), objectList);
        holder.rvNurseryItems.setAdapter(holder.itemsAdapter);
        holder.rvNurseryItems.setRecycledViewPool(viewPool);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return itemsList == null ? 0 : itemsList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHistoryDate)
        TextView tvHistoryDate;

        @BindView(R.id.rvNurseryItems)
        RecyclerView rvNurseryItems;

        @BindView(R.id.etMessage)
        TextView etMessage;

        /**
         * Both are replaced on every bind of this holder.
         */
        AdapterNurseryHistoryItems itemsAdapter;
        LinearLayoutManager mLayoutManager ;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
