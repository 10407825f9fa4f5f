package obveren.com.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Utils;
import obveren.com.parent.GalleryDetails;
import obveren.com.parent.HomeActivity;
import obveren.com.parent.R;

/** Adapter class for custom viewpager */
public class AdapterDailyReportViewPagerImages extends PagerAdapter {
    // Variable declarations required for the custom viewpager
    private List<String> mListOfImageUrls;
    private ImageLoader imageLoader;
    private int selectedIndexMenu;
    Context mContext;

    // Constructor for adapter class
    public AdapterDailyReportViewPagerImages(List<String> listOfImageUrls, Context context) {
        this.mListOfImageUrls = listOfImageUrls;
        this.mContext = context;
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
    }

    /**
     * This function will return the size of the variable which is hold by the adapter
     * @return integer - size of the array list.
     */
    @Override
    public int getCount() {
        return mListOfImageUrls.size();
    }

    /**
     * This function will create the views and adds those views to the parent view.
     * @param viewGroup - Parent ViewGroup in which the views have to be added.
     * @param position - index value of the views.
     * @return - created view object(cell).
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.custom_cell_images_viewpager, null, false);
        // An empty URL leaves the page blank with no click action. An exact lowercase "mp4"
        // extension shows a play icon that opens GalleryDetails; anything else loads as an image.
        NetworkImageView networkImageView = (NetworkImageView) itemView.findViewById(R.id.image_viewpager);
        final String url = mListOfImageUrls.get(position);
        if (url.length() > 0) {
            String extension = Utils.getExtension(url.trim());
            if (extension.equals("mp4")) {
                networkImageView.setDefaultImageResId(R.drawable.ic_play_icon);
                networkImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GalleryDetails.class);
                        intent.putExtra("imageURL", url);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Load failures and placeholders both use the placeholder drawable.
                imageLoader.get(url, ImageLoader.getImageListener(networkImageView, R.drawable.placeholder, R.drawable.placeholder));
                networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                networkImageView.setImageUrl(url, imageLoader);
                networkImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivity) mContext).mBottomBar.selectTabAtPosition(1);
                    }
                });
            }

        }
        // The page is tagged with its position as a string so it can be found later by
        // findViewWithTag.
        itemView.setTag(String.valueOf(position));
        viewGroup.addView(itemView);
        return itemView;
    }

    /**
     * This function will remove the views from the parent view.
     * @param viewGroup - Parent ViewGroup in which the views have to be removed.
     * @param position - Index of the cell to remove.
     * @param cellObject - object (view) to be removed.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object cellObject) {
        viewGroup.removeView((View) cellObject);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page rebuild after notifyDataSetChanged, so list changes
        // always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View viewObject, Object cellObject) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return viewObject == cellObject;
    }


}
