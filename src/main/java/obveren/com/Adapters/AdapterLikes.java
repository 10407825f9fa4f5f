/*
 * Shows the people who liked something as name-and-photo rows, with an optional loading row at the
 * end for paging. The isLoader flag decides whether that extra row exists: it is set from the
 * first page's size, replaced on each addData, and cleared by removeLoadingView. getItemCount and
 * getItemViewType both read it. When shown, the loading row sits at index list.size() with view
 * type 1, and every data row has type 0.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;

public class AdapterLikes extends RecyclerView.Adapter {

    List<ListResponse> list = new ArrayList<>();
    Context context;
    /**
     * True means getItemCount reports one row more than the list holds.
     */
    boolean isLoader = false;

    public AdapterLikes(Context context, List<ListResponse> list) {
        this.context = context;
        this.list = list;
        // A first page of exactly 20 items means a loading row follows: 20 items give a count of
        // 21, while 19 items give 19.
        isLoader = list.size() == 20;
    }

    public void addData(List<ListResponse> list, boolean shouldWeCallApi) {
        // The constructor kept the caller's list by reference, so this adds to that same list
        // object.
        this.list.addAll(list);
        isLoader = shouldWeCallApi;
        notifyDataSetChanged();
    }

    /**
     * The loading row, while shown, sits at index list.size(), so that position is removed.
     */
    public void removeLoadingView() {
        if (isLoader) {
            isLoader = false;
            // The flag is cleared before the notification so that getItemCount already returns
            // list.size() when the RecyclerView checks the new count.
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is 0 or 1 as chosen by getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_like, parent, false);
            return new ItemHolder(view);


        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_load_more, parent, false);
            return new LoadingHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The loading row has nothing to bind, so only data rows are filled.
        if (holder instanceof ItemHolder) {

            ItemHolder itemHolder = ((ItemHolder) holder);
            ListResponse data = list.get(position);

            itemHolder.tvName.setText(data.getParentFirstName() + " " + data.getParentLastName());
            Utils.picasso(context, data.getParentPic(), itemHolder.imgUser);
        }
    }

    @Override
    public int getItemCount() {
        return isLoader ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 5 gets type 1. That position exists only while isLoader is true,
        // because otherwise the count is 5.
        return list.size() == position ? 1 : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imgUser)
        CircleImageView imgUser;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
