/*
 * Lists the subjects of a milestone evaluation, each row showing the subject's title in an
 * expandable text, its image and a nested list of grades. For every bind it creates a new
 * LinearLayoutManager and a new AdapterGrade built from that row's ListResponse, so the nested
 * rows come from that subject's evaluation marks 1 to 3. The list passed in is kept by reference.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;

public class AdapterMilestoneEvaluation extends RecyclerView.Adapter {

    List<ListResponse> list = new ArrayList<>();
    Context context;


    public AdapterMilestoneEvaluation(Context context, List<ListResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_milestone_evaluation, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever returns ItemHolder, so this check always passes.
        if (holder instanceof ItemHolder) {

            final ItemHolder itemHolder = ((ItemHolder) holder);
            final ListResponse subject = list.get(position);

            itemHolder.expandableText.setText(subject.getsL3Title());
            Utils.picasso(context, subject.getSubjectImage(), itemHolder.imgSubject);
            // A new layout manager and a new grade adapter are set on every bind, so a recycled
            // row shows the new subject's grades and none of the previous subject's.
            itemHolder.recycler.setLayoutManager(new LinearLayoutManager(context));

            AdapterGrade adapter = new AdapterGrade(context, subject);
            itemHolder.recycler.setAdapter(adapter);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout is used, so the default single view type applies.
        return super.getItemViewType(position);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgSubject)
        ImageView imgSubject;
        @BindView(R.id.expandableText)
        ExpandableTextView expandableText;
        @BindView(R.id.recycler)
        RecyclerView recycler;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
