/*
 * Shows up to three evaluation results of one subject as rows, each with a date, a medal image and
 * a divider. The constructor collects the subject's evaluation marks 1 to 3, skipping nulls, so
 * the list holds 0 to 3 entries in that order. onBindViewHolder reads an entry by position, shows
 * its date or a no-evaluation text, picks the medal and background color from the mark text, and
 * hides the divider on the last row. The holder gets its views through ButterKnife.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ListResponse;
import obveren.com.parent.R;

public class AdapterGrade extends RecyclerView.Adapter<AdapterGrade.MyViewHolder> {

    /**
     * Filled only by the constructor and never changed afterwards, so the row count stays fixed
     * for this adapter's life.
     */
    List<ListResponse> list = new ArrayList<>();
    Context context;
    ListResponse subject;


    public AdapterGrade(Context context, ListResponse subject) {
        this.context = context;
        this.subject = subject;
        // Example: if only marks 1 and 3 are non-null, the list is [marks1, marks3] and row 1
        // shows marks3.
        if (subject.getEvaluationMarks1() != null) {
            list.add(subject.getEvaluationMarks1());
        }

        if (subject.getEvaluationMarks2() != null) {
            list.add(subject.getEvaluationMarks2());
        }

        if (subject.getEvaluationMarks3() != null) {
            list.add(subject.getEvaluationMarks3());
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_grade, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ListResponse eval = list.get(position);

        // A row counts as evaluated only when the entry exists and its status is true. Otherwise
        // the date is replaced by the no-evaluation string and the medal image is hidden.
        holder.tvDate.setText(eval != null && eval.isStatus() ? eval.getCreateDate() : context.getString(R.string.noEvaluationYet));
        holder.imgGrade.setVisibility(eval != null && eval.isStatus() ? View.VISIBLE : View.GONE);

        if (eval != null && eval.isStatus()) {

            // The mark is trimmed before matching, so " gold " selects the first case. A value
            // other than these three exact lowercase words sets no drawable or color in this call.
            switch (eval.getMarks().trim()) {

                case "gold":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal1));
                    // The color comes from the app singleton as a string, and Color.parseColor
                    // throws IllegalArgumentException if it cannot parse it.
                    holder.imgGrade.setBackgroundColor(Color.parseColor(ParentApp.getInstance().getColor1()));
                    break;

                case "silver":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal2));
                    holder.imgGrade.setBackgroundColor(Color.parseColor(ParentApp.getInstance().getColor2()));
                    break;

                case "bronze":
                    holder.imgGrade.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_medal3));
                    holder.imgGrade.setBackgroundColor(Color.parseColor(ParentApp.getInstance().getColor3()));
                    break;
            }

        }



        // With three entries, rows 0 and 1 show the divider and row 2 hides it.
        holder.view.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder made for one
        // position is not reused at another.
        return position;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgGrade)
        ImageView imgGrade;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.layoutResult)
        LinearLayout layoutResult;
        @BindView(R.id.view)
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
