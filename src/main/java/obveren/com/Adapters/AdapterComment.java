/*
 * Lists the comments on a gallery item: the author's name in bold before the text, the time and
 * the avatar, with a delete icon shown only on the current parent's own comments. The constructor
 * sets the mode: the first serves the comment list under one image and reports deletions through a
 * callback with that image's position; the second sets view-all mode, uses another card layout and
 * can show a trailing loading row for paging. addData and removeLoadingView drive paging, and
 * deletion goes through apiDeleteComment after a confirmation alert.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import obveren.com.CallBacks.CallBackOnCommentDelete;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.R;

import retrofit2.Response;

public class AdapterComment extends RecyclerView.Adapter {

    Context context;
    List<ListResponse> list = new ArrayList<>();
    /**
     * When true, an extra row at index list.size() shows the loading view.
     */
    boolean isLoader;
    String galleryId;
    int imagePosition;
    boolean isViewAll;
    CallBackOnCommentDelete callBackRefresh;

    public AdapterComment(Context context, List<ListResponse> list, String galleryId, int imagePosition, CallBackOnCommentDelete commentDelete) {
        this.context = context;
        this.list = list;
        this.galleryId = galleryId;
        this.imagePosition = imagePosition;
        callBackRefresh = commentDelete;
    }

    public AdapterComment(List<ListResponse> list, Context context, String galleryId) {
        this.context = context;
        this.list = list;
        // A first page of exactly 20 comments is taken to mean more may follow, so the loader row
        // is shown; 19 comments give no loader.
        isLoader = list.size() == 20;
        isViewAll = true;
        this.galleryId = galleryId;
    }

    /**
     * Appends the next page, sets whether the loader row stays, and redraws the whole list.
     */
    public void addData(List<ListResponse> data, boolean moreData) {
        list.addAll(data);
        isLoader = moreData;
        notifyDataSetChanged();
    }

    public void removeLoadingView() {
        if (isLoader) {
            isLoader = false;
            // The loader row sat at index list.size(), so that position is reported as removed;
            // nothing happens if no loader row was shown.
            notifyItemRemoved(list.size());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a comment card and type 1 the loader row; getItemViewType only returns these
        // two values, so the null return is not reached.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(isViewAll ? R.layout.card_comment2 : R.layout.card_comment, parent, false);
            return new ItemHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_load_more, parent, false);
            return new LoadingHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            final ItemHolder item = (ItemHolder) holder;
            final ListResponse listResponse = list.get(position);
            // The name parts and the text are joined into HTML; first name A, last name B and text
            // hi give "<b>A B</b> hi", which renders the name in bold.
            item.tvComment.setText(Utils.fromHtml("<b>" + listResponse.getParentFirstName() + " "
                    + listResponse.getParentLastName() + "</b>" + " " + listResponse.getCommentText()));
            item.tvTimeAgo.setText(listResponse.getCreatedAt());
            Utils.picasso(context, listResponse.getParentPic(), item.imgUser);
            // The comment's parent id is trimmed before comparing it with the app's parent id;
            // visibility is set in both cases because holders are recycled.
            item.imgRemove.setVisibility(listResponse.getParentID().trim().equals(ParentApp.getInstance().
                    getParentId()) ? View.VISIBLE : View.GONE);
            item.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showAlert(context, context.getString(R.string.deleteAlert) + " " + context.getString(R.string.comment) + " ?",
                            new CallBackAlert() {
                                @Override
                                public void sendAlert(boolean alert) {
                                    if (alert)
                                        apiDeleteComment(listResponse);
                                }
                            });
                }
            });
        }
    }

    private void apiDeleteComment(final ListResponse listResponse) {
        // The context is cast to Activity here and to BaseActivity below, so it must be both.
        Utils.hideKeyboard((Activity) context);
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("parentId", ParentApp.getInstance().getParentId());
        mapParams.put("commentId", listResponse.getCommentId());
        mapParams.put("galleryId", galleryId);
        ((BaseActivity) context).showProgressbar();
        new ApiCalls<DetailResponse>(context).apiDeleteComment(mapParams, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                DetailResponse detailResponse = (DetailResponse) response.body();
                // In view-all mode the comment is removed by object equality and the app-wide
                // isRefresh flag is set; otherwise the server's updated comment list and
                // imagePosition go to the callback, which only the first constructor sets and
                // which runs only when isViewAll is false.
                if (isViewAll) {
                    list.remove(listResponse);
                    notifyDataSetChanged();
                    ParentApp.getInstance().isRefresh = true;
                } else
                    callBackRefresh.onCommentDelete(detailResponse.getData().getCommentList(), imagePosition);
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onFailure(String failureResponse) {
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                // A retry repeats the delete for the same comment.
                apiDeleteComment(listResponse);
            }

            @Override
            public void onRetryNo() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the loader when it is shown.
        return isLoader ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to list.size() is the loader row; with 20 comments and a loader,
        // positions 0 to 19 are type 0 and position 20 is type 1.
        return list.size() == position ? 1 : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvTimeAgo)
        TextView tvTimeAgo;
        @BindView(R.id.imgRemove)
        ImageView imgRemove;
        @BindView(R.id.imgUser)
        CircleImageView imgUser;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Touching the loader row hides the keyboard; returning false leaves the touch unconsumed, so
     * it still reaches other handlers.
     */
    class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyboard((Activity) context);
                    return false;
                }
            });
        }
    }
}
