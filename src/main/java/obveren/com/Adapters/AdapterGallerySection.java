/*
 * Shows gallery content grouped by date. Each section row has a formatted date heading and a
 * nested RecyclerView that AdapterGallery fills with that section's items. While isLoader is true,
 * one extra row after the last section uses view type 1 and shows a load-more layout. addData
 * appends a page and sets the flag; removeLoadingView drops that row. Touches on a section or its
 * nested list hide the keyboard, and a keyboard listener clears focus from the nested child that
 * last asked to be shown.
 */
package obveren.com.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import obveren.com.Responses.ListResponse;
import obveren.com.helperclasses.KeyboardUtils;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.R;

public class AdapterGallerySection extends RecyclerView.Adapter {

    Context context;
    List<ListResponse> list = new ArrayList<>();
    boolean isLoader;
    // The nested child that last asked to be shown, and whether the keyboard listener that clears
    // its focus is added yet.
    View focusedChild;
    boolean isKeyboardListened;

    public AdapterGallerySection(Context context, List<ListResponse> list) {
        this.context = context;
        this.list = list;
        // The first list counts as a full page only when it has exactly 10 sections. Ten sections
        // give 11 rows including the loader; seven give 7 rows.
        this.isLoader = list.size()==10;
    }

    public void addData(List<ListResponse> list, boolean isLoader) {
        // Appends into the list object the constructor received, which the caller may also hold.
        this.list.addAll(list);
        this.isLoader = isLoader;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when there is no loader row, so calling it twice is harmless.
     */
    public void removeLoadingView() {
        if (isLoader) {
            isLoader = false;
            // Position list.size() was the loading row.
            notifyItemRemoved(list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // Type 0 is a section and type 1 the loader; any other type yields a null holder.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_gallery_section, parent, false);
            holder = new ItemHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_load_more, parent, false);
            holder = new LoadingHolder(v);
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only section rows are bound; the loader row needs no data.
        if (holder instanceof ItemHolder) {
            ItemHolder h = (ItemHolder) holder;

            ListResponse section = list.get(position);

            h.tvSection.setText(Utils.convertDateFormat(section.getDate(),Utils.dateFormat7));
            // Each bind creates a new layout manager and adapter for the nested list.
            h.recycler.setLayoutManager(new LinearLayoutManager(context){
                // Returning false means the nested list never scrolls to bring a focused child
                // into view. One listener, added at the first request, clears the focus of the
                // child that asked last once the keyboard hides.
                @Override public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,boolean focusedChildVisible) {
                    focusedChild = child;
                    if (isKeyboardListened)
                        return false;
                    isKeyboardListened = true;
                    // context must be an Activity for this cast. The listener reads the
                    // focusedChild field when the keyboard hides, so it clears the latest child
                    // that asked, not the first one.
                    KeyboardUtils.addKeyboardToggleListener((Activity)context, new KeyboardUtils.SoftKeyboardToggleListener()
                    {
                        @Override
                        public void onToggleSoftKeyboard(boolean isVisible)
                        {
                            Log.d("keyboard", "keyboard visible: "+isVisible);
                            if(!isVisible)
                                focusedChild.clearFocus();
                        }
                    });
                    return false;
                }
            });
            h.recycler.setAdapter(new AdapterGallery(context, section.getGalleryList()));
            h.recycler.setHasFixedSize(true);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 sections and the loader on, the count is 11.
        return true==isLoader?list.size()+1:list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last section, list.size(), is the loader row.
        return list.size()==position?1:0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSection) TextView tvSection;
        @BindView(R.id.recycler) RecyclerView recycler;
        @BindView(R.id.layout) LinearLayout layout;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Returning false leaves the touch to normal handling, so the list still scrolls after
            // the keyboard is hidden.
            recycler.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyboard((Activity)context);
                    return false;
                }
            });

            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Utils.hideKeyboard((Activity)context);
                    return false;
                }
            });
        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View view) {
            super(view);
            // LoadingHolder has no bound fields, so this bind sets nothing.
            ButterKnife.bind(this,view);
        }
    }
}
