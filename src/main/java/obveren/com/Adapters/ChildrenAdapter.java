/*
 * Pages through a list of ModelGalleryInfo, one page per entry, each page a text view showing that
 * entry's getStrGalleryId value. The page view itself serves as the key object: instantiateItem
 * adds and returns it, destroyItem removes it, and isViewFromObject compares by identity.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import obveren.com.Models.ModelGalleryInfo;
import obveren.com.parent.R;

public class ChildrenAdapter extends PagerAdapter
{
    Context mContext;
    LayoutInflater layoutInflater;
    private ArrayList<ModelGalleryInfo> mListOfChildren;

    public ChildrenAdapter(Context context, ArrayList<ModelGalleryInfo> list)
    {
        mListOfChildren = list;
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null.
        return mListOfChildren.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated without attaching, then added once below so the container holds it exactly
        // once.
        View itemView = layoutInflater.inflate(R.layout.customcell_childern_viewpager, container, false);
        TextView textView = (TextView)itemView.findViewById(R.id.customcell_childern_viewpager_textview);
        textView.setText(mListOfChildren.get(position).getStrGalleryId());
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
