/*
 * Binds each gallery item to a card and turns the card's taps into server calls, whose answers
 * edit the matching list entry in place and then redraw only that card with notifyItemChanged.
 * Liking, adding a comment and loading the comment dialog all go through ApiCalls. Their answers
 * arrive later, so each call keeps the position it was started for and reuses it on retry. Whole
 * comment lists come back from AdapterComment, from the add call and from the dialog, and all of
 * them go through onCommentDelete, which swaps the list into the item. The dialog class keeps its
 * own page counter and comment adapter, and fills them by repeated getComments calls as its scroll
 * view reaches the bottom.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obveren.com.CallBacks.CallBackApi;
import obveren.com.CallBacks.CallBackOnCommentDelete;
import obveren.com.Responses.DetailResponse;
import obveren.com.Responses.ListResponse;
import obveren.com.Responses.PostResponse;
import obveren.com.helperclasses.ApiCalls;
import obveren.com.helperclasses.EndlessParentScrollListener;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.BaseActivity;
import obveren.com.parent.GalleryDetails;
import obveren.com.parent.LikeActivity;
import obveren.com.parent.R;

import retrofit2.Response;

/**
 * The gallery items of one date section, one card each: the picture (the play icon for an mp4), its
 * label, the parent's like with the like count, the comments and a field to add one. The context
 * must be a BaseActivity.
 */
public class AdapterGallery extends RecyclerView.Adapter<AdapterGallery.ItemHolder> implements CallBackOnCommentDelete {

    /**
     * Used to inflate views, load images and start activities, and cast to Activity and
     * BaseActivity for the keyboard and the progress bar, so a plain Context would fail at those
     * casts.
     */
    private final Context context;
    /**
     * The like and comment callbacks edit the entries of this list in place, and the class itself
     * never adds or removes entries, so the positions captured by pending calls keep pointing at
     * the same items.
     */
    private final List<ListResponse> list;

    public AdapterGallery(Context context, List<ListResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is
        // passed only so the card's layout parameters from XML are applied.
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // The path is trimmed only for the extension test; Picasso, and later GalleryDetails, get
        // it untrimmed.
        ListResponse item = list.get(position);
        // A video shows the play icon; GalleryDetails plays it.
        if (Utils.getExtension(item.getGalleyImagePath().trim()).equals("mp4"))
            holder.imgGallery.setImageResource(R.drawable.ic_play_icon);
        else
            Utils.picasso(context, item.getGalleyImagePath(), holder.imgGallery);
        holder.tvLabel.setText(item.getImageLabel());
        // Both strings are Font Awesome glyphs, shown as icons because ItemHolder gives tvLike
        // that typeface; the filled thumb means the parent already likes the item.
        holder.tvLike.setText(item.isParentLikeStatus() ? R.string.fa_thumbs_up : R.string.fa_thumbs_o_up);
        // The count arrives as text, so a count of "3" shows as "3", a space and the Likes string.
        holder.tvLikes.setText(item.getLikesCount() + " " + context.getString(R.string.Likes));
        // A new AdapterComment is made on every bind and given this position and this adapter. A
        // delete inside it can then report the remaining list back through onCommentDelete for the
        // right card.
        holder.recyclerComments.setAdapter(new AdapterComment(context, item.getCommentList(), item.getGalleryId(), position, this));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Deleting or adding a comment hands back the item's whole comment list.
     */
    @Override
    public void onCommentDelete(List<ListResponse> comments, int pos) {
        // The redraw rebinds the card, which builds a fresh AdapterComment over the new list. pos
        // must still index the same item.
        list.get(pos).setCommentList(comments);
        notifyItemChanged(pos);
    }

    /**
     * Sends the parent and gallery ids. The entry is captured before the call, so the answer
     * updates that object. The position is kept for the redraw and for a retry, which reads the
     * entry again.
     */
    private void apiSetLikeStatus(final int position) {
        final ListResponse item = list.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("parentID", ParentApp.getInstance().getParentId());
        params.put("galleryId", item.getGalleryId());
        new ApiCalls<PostResponse>(context).apiSetLikeStatus(params, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                // Each call toggles the parent's like, so the count moves by one with it.
                item.setParentLikeStatus(!item.isParentLikeStatus());
                // The status was flipped on the line above, so the sign follows the new state. For
                // example, "4" becomes "5" after a like and "3" after an unlike.
                item.setLikesCount(String.valueOf(Integer.parseInt(item.getLikesCount()) + (item.isParentLikeStatus() ? 1 : -1)));
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(String failureResponse) {
            }

            @Override
            public void onRetryYes() {
                // A retry rebuilds the request from the current entry at the same position.
                apiSetLikeStatus(position);
            }

            @Override
            public void onRetryNo() {
            }
        });
    }

    /**
     * etComment is passed in so the field can be cleared only once the server has accepted the
     * text.
     */
    private void apiAddComment(final int position, final EditText etComment) {
        String text = etComment.getText().toString().trim();
        // An empty comment is not sent.
        if (text.isEmpty())
            return;
        Map<String, String> params = new HashMap<>();
        params.put("parentID", ParentApp.getInstance().getParentId());
        params.put("galleryId", list.get(position).getGalleryId());
        params.put("commentText", text);
        ((BaseActivity) context).showProgressbar();
        // The progress bar shown just before this call is hidden on success and on failure. A
        // retry runs the whole method again and shows it again.
        new ApiCalls<DetailResponse>(context).apiAddComment(params, new CallBackApi() {
            @Override
            public void onSuccess(Response response) {
                etComment.setText("");
                Utils.hideKeyboard((Activity) context);
                // The answer carries the item's full comment list, so it replaces the card's
                // comments instead of being appended.
                onCommentDelete(((DetailResponse) response.body()).getData().getCommentList(), position);
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onFailure(String failureResponse) {
                ((BaseActivity) context).hideProgressBar();
            }

            @Override
            public void onRetryYes() {
                apiAddComment(position, etComment);
            }

            @Override
            public void onRetryNo() {
            }
        });
    }

    /**
     * All the comments of an item in a dialog, 20 a page; the next page loads when the list is
     * scrolled to its end while the last page was full.
     */
    class AllComments {
        /**
         * The card index in the outer list, used for the gallery id of each page request and for
         * the write-back on dismiss.
         */
        final int position;
        final RecyclerView recycler;
        final NestedScrollView parentScroll;
        /**
         * Null until the first page arrives. The dismiss write-back and every later page depend on
         * it being set.
         */
        AdapterComment adapter;
        /**
         * Pages count from 0 and the index is raised just before each further request.
         */
        int pageIndex = 0;

        AllComments(int position) {
            this.position = position;
            // Inflated with no parent because the view becomes the dialog's content.
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_gallery2, null);
            recycler = (RecyclerView) view.findViewById(R.id.recycler);
            parentScroll = (NestedScrollView) view.findViewById(R.id.parentScroll);
            // The dialog shows at once with an empty list, and the first page fills it when it
            // arrives.
            new AlertDialog.Builder(context).setTitle(R.string.viewAllComments).setView(view)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After a delete here, the card shows the comments left.
                            if (ParentApp.getInstance().isRefresh && adapter != null)
                                onCommentDelete(adapter.list, AllComments.this.position);
                        }
                    }).show();
            apiGetComments();
        }

        /**
         * Requests page pageIndex of this item's comments with the parent, school and gallery ids.
         */
        void apiGetComments() {
            Map<String, String> params = new HashMap<>();
            params.put("parentID", ParentApp.getInstance().getParentId());
            params.put("schoolID", ParentApp.getInstance().getSchoolId());
            params.put("galleryId", list.get(position).getGalleryId());
            params.put("pageIndex", pageIndex + "");
            new ApiCalls<DetailResponse>(context).apiGetComments(params, new CallBackApi() {
                @Override
                public void onSuccess(Response response) {
                    List<ListResponse> comments = ((DetailResponse) response.body()).getData().getCommentList();
                    // The first answer builds the layout manager, the adapter and the scroll
                    // listener. Later answers go to addData with a flag that is true only for a
                    // page of exactly 20 comments, so 20 gives true and 7 gives false.
                    if (adapter == null) {
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        recycler.setLayoutManager(manager);
                        adapter = new AdapterComment(comments, context, list.get(position).getGalleryId());
                        recycler.setAdapter(adapter);
                        // With nested scrolling off, the NestedScrollView does all the scrolling,
                        // which is why the paging listener is attached to parentScroll and not to
                        // the RecyclerView.
                        recycler.setNestedScrollingEnabled(false);
                        parentScroll.setOnScrollChangeListener(new EndlessParentScrollListener(manager) {
                            @Override
                            public void onLoadMore(int page, int totalItemsCount) {
                                // When adapter.isLoader is false, reaching the bottom sends
                                // nothing and the page index stays the same.
                                if (adapter.isLoader) {
                                    pageIndex++;
                                    apiGetComments();
                                }
                            }
                        });
                    } else
                        adapter.addData(comments, comments.size() == 20);
                }

                @Override
                public void onFailure(String failureResponse) {
                }

                @Override
                public void onRetryYes() {
                    // pageIndex was already raised before the failed request, so a retry asks for
                    // the same page again.
                    apiGetComments();
                }

                @Override
                public void onRetryNo() {
                }
            });
        }
    }

    /**
     * Holds one card's views and handles all five of its tap targets in onClick.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgGallery;
        TextView tvLabel;
        TextView tvLike;
        TextView tvLikes;
        RecyclerView recyclerComments;
        EditText etComment;

        ItemHolder(View itemView) {
            super(itemView);
            imgGallery = (ImageView) itemView.findViewById(R.id.imgGallery);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvLikes = (TextView) itemView.findViewById(R.id.tvLikes);
            recyclerComments = (RecyclerView) itemView.findViewById(R.id.recyclerComments);
            etComment = (EditText) itemView.findViewById(R.id.etComment);
            // The typeface that turns the thumb strings set in onBindViewHolder into icons.
            tvLike.setTypeface(FontManager.getTypeFaceFromFontName(context, FontManager.FONTAWESOME_ICON));
            // Each card's comment list gets its layout manager once here, while its adapter is
            // replaced on every bind.
            recyclerComments.setLayoutManager(new LinearLayoutManager(context));
            imgGallery.setOnClickListener(this);
            tvLike.setOnClickListener(this);
            tvLikes.setOnClickListener(this);
            // The view-all and send views are not kept as fields; only their clicks are needed.
            itemView.findViewById(R.id.tvViewAll).setOnClickListener(this);
            itemView.findViewById(R.id.tvSend).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects any change in the list since the
            // bind.
            ListResponse item = list.get(getAdapterPosition());
            switch (v.getId()) {
                case R.id.imgGallery:
                    Intent intent = new Intent(context, GalleryDetails.class);
                    // GalleryDetails gets the raw path and the label as extras.
                    intent.putExtra("imageURL", item.getGalleyImagePath());
                    intent.putExtra("imageTitle", item.getImageLabel());
                    context.startActivity(intent);
                    break;
                case R.id.tvLike:
                    apiSetLikeStatus(getAdapterPosition());
                    break;
                case R.id.tvLikes:
                    // LikeActivity receives the gallery id under the key "id".
                    context.startActivity(new Intent(context, LikeActivity.class).putExtra("id", item.getGalleryId()));
                    break;
                case R.id.tvViewAll:
                    // The constructor shows the dialog and starts loading. Nothing else keeps the
                    // object; its listeners do.
                    new AllComments(getAdapterPosition());
                    break;
                case R.id.tvSend:
                    // This card's own field is passed, so clearing it on success affects only this
                    // card.
                    apiAddComment(getAdapterPosition(), etComment);
                    break;
            }
        }
    }
}
