/*
 * Shows the parent's children in a RecyclerView, one card per ModelChildInfo with name, class,
 * standard and picture, and deletes a child through the API once the user confirms.
 * onBindViewHolder fills each card and wires its delete icon to a confirmation alert; a positive
 * answer calls apiDeleteChild, which sends the ids and on success removes the row from the list.
 * The context is cast to BaseActivity and to DeleteChild on that path, so it must be both.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.CallBacks.CallBackAlert;
import obveren.com.CallBacks.CallBackApi;
import obveren.com.Models.ModelChildInfo;
import obveren.com.Responses.PostResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.DeleteChild;
import obveren.com.parent.R;

import retrofit2.Response;

public class AdapterChild extends RecyclerView.Adapter {

    Context context;
    /**
     * The constructor replaces this initial list with the caller's list reference, so removals
     * made here also change the caller's list.
     */
    List<ModelChildInfo> list = new ArrayList<>();

    public AdapterChild(Context context, List<ModelChildInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_child, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder item = (ItemHolder) holder;
            final ModelChildInfo modelChild = list.get(position);
            item.tvName.setText(modelChild.getStrChildName());
            item.tvClass.setText(modelChild.getStrClassName());
            item.tvStandard.setText(modelChild.getStrStandardName());
            Utils.picasso(context, modelChild.getStrChildPic(), item.imgProfile);
            // The position captured at bind time is the index that apiDeleteChild later removes
            // from list.
            final int finalPosition = position;
            item.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlert(context, context.getString(R.string.deleteAlert) + " " + context.getString(R.string.child) + " ?",
                            new CallBackAlert() {
                                @Override
                                public void sendAlert(boolean alert) {
                                    // Only a positive answer starts the delete; any other answer
                                    // leaves the row as it is.
                                    if (alert)
                                        apiDeleteChild(modelChild, finalPosition);
                                }
                            });

                }
            });
        }
    }

    private void apiDeleteChild(final ModelChildInfo modelChild, final int position) {
        // Parent and school ids are read from shared preferences and sent with the child id as
        // parentID, schoolID and childID.
        String parentId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceParentId, context);
        String schoolId = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolId, context);
        ((BaseActivity) context).showProgressbar();

        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("parentID", parentId);
        mapParams.put("schoolID", schoolId);
        mapParams.put("childID", modelChild.getStrChildId());

        new ApiCalls<PostResponse>(context).apiDeleteChild(mapParams, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                // The response body is cast to PostResponse, and its message is shown to the user.
                PostResponse result = (PostResponse) response.body();
                Utils.showToast(context, result.getMessage());
                // The row is removed by index, then the whole list is redrawn so that later rows
                // rebind with their new positions; the activity's isDeleted flag is set, and the
                // progress bar is hidden last.
                list.remove(position);
                notifyDataSetChanged();
                ((DeleteChild) context).isDeleted = true;
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onFailure(String failureResponse) {
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                // A retry repeats the whole call with the same child and position.
                apiDeleteChild(modelChild, position);
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the default type, so all rows share one type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The fields are filled by ButterKnife.bind, which uses the generated binding class for this
     * holder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvClass)
        TextView tvClass;
        @BindView(R.id.tvStandard)
        TextView tvStandard;
        @BindView(R.id.imgProfile)
        CircleImageView imgProfile;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
