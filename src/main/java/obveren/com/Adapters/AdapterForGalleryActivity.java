/*
 * Fills each gallery row with an image loaded by URL through a shared Volley image loader, a
 * label, and a share icon drawn from an icon font. Tapping the share icon calls onShareItem, which
 * uses getLocalBitmapUri to write the image the row shows to a PNG file in the app's external
 * pictures directory, then opens a chooser to send it. Tapping elsewhere on the row starts
 * GalleryDetails with the image URL in the "imageURL" extra. The two overlay layout fields are
 * reassigned on every getView call, so they refer to whichever row was bound last.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import obveren.com.CallBacks.CallBackForGalleryImageShare;
import obveren.com.Models.ModelGalleryInfo;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.FontManager;
import obveren.com.parent.GalleryDetails;
import obveren.com.parent.R;

public class AdapterForGalleryActivity extends BaseAdapter {


    Context mContext;
    ArrayList<ModelGalleryInfo> mArrayListOfGalery;
    private ImageLoader imageLoader;
    public CallBackForGalleryImageShare mCallBack;
    RelativeLayout mRelativeLayouthiddenShareImage;
    LinearLayout mLinearLayoutHiddenShareImage;


    public AdapterForGalleryActivity(Context context, ArrayList<ModelGalleryInfo> arrayListGalleryData) {
        this.mArrayListOfGalery = arrayListGalleryData;
        this.mContext = context;


    }

    @Override
    public int getCount() {
        return mArrayListOfGalery.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_cell_gallery, null, false);
        }
        //get the reference to all items

        final NetworkImageView networkImageView = (NetworkImageView) convertView.findViewById(R.id.custom_cell_main_imageview);
        mRelativeLayouthiddenShareImage=(RelativeLayout)convertView.findViewById(R.id.relative_layout_custom_cell_gallery_text_and_share_image) ;
        mLinearLayoutHiddenShareImage=(LinearLayout)convertView.findViewById(R.id.linear_layout_custom_cell_gallery_text_and_share_image);
        TextView imageTitle = (TextView) convertView.findViewById(R.id.custom_cell_textview);
        RelativeLayout mRelativeLayoutForShareImage=(RelativeLayout)convertView.findViewById(R.id.relative_layout_share_image);

        final TextView textViewForShareIcon = (TextView) convertView.findViewById(R.id._circle_custom_cell_textview_share_child_using);
        textViewForShareIcon.setText(R.string.fa_share_alt);
        textViewForShareIcon.setTypeface(FontManager.getTypeFaceFromFontName(mContext, FontManager.FONTAWESOME_ICON));
        textViewForShareIcon.setTextColor(ContextCompat.getColor(mContext,R.color.applicationRedColor));
        textViewForShareIcon.setTextSize(25);
        final ModelGalleryInfo modelDataInfo = mArrayListOfGalery.get(position);
        String strIntegerGalery = modelDataInfo.getStrGalleryId();
        final String strImagePath = modelDataInfo.getStrGalleryImagePath();
        String strImageTitle = modelDataInfo.getStrImageLabel();
        Log.e("image title",strImageTitle);
        imageTitle.setText(strImageTitle);

        // An empty image path hides both share overlays for this row and clears its image; a path
        // shows them again, as the row may be a recycled one.
        if (strImagePath.length() > 0) {
            mRelativeLayouthiddenShareImage.setVisibility(View.VISIBLE);
            mLinearLayoutHiddenShareImage.setVisibility(View.VISIBLE);
            //change imageUrl in full address of the image
            imageLoader = CustomVolleyRequest.getInstance(mContext).getImageLoader();
            // Shows the placeholder while loading and on error; setImageUrl then lets the
            // NetworkImageView track the URL for this row.
            imageLoader.get(strImagePath, ImageLoader.getImageListener(networkImageView, R.drawable.placeholder, R.drawable.placeholder));

            networkImageView.setImageUrl(strImagePath, imageLoader);

        }
    else
        {
            networkImageView.setImageUrl(null, imageLoader);
            mRelativeLayouthiddenShareImage.setVisibility(View.GONE);
            mLinearLayoutHiddenShareImage.setVisibility(View.GONE);
        }
        // Shares whatever drawable this row's view holds at tap time. Nothing is downloaded again,
        // so a row whose load has not finished shares what it currently shows or fails.
        textViewForShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareItem(networkImageView);



            }
        });


        // strImagePath is captured per row, so an empty path still starts the detail screen, with
        // an empty extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext.getApplicationContext(),
                        GalleryDetails.class);
                i.putExtra("imageURL", strImagePath);
                mContext.startActivity(i);

            }
        });

        return convertView;
    }
    /**
     * Returns null when the view's drawable is not a BitmapDrawable, including when it has none,
     * and also when writing throws. Otherwise it returns a file Uri to a new PNG.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // The name is "share_image_" followed by the current time in milliseconds, so each
            // share writes a new file; nothing here deletes old ones.
            File file =  new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Only a non-null Uri leads to a share; any failure in getLocalBitmapUri ends in the error
     * toast.
     */
    public void onShareItem(ImageView mImageView) {
        // Get access to the URI for the bitmap
        Uri bmpUri = getLocalBitmapUri(mImageView);
        if (bmpUri != null) {
            String sharetext = mContext.getString(R.string.sharedby_text);
            // Construct a ShareIntent with link to image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            // Grants the receiving app read access to the Uri passed in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Launch sharing dialog for image
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            // sharing failed
            Toast.makeText(mContext, mContext.getString(R.string.image_sharing_error),Toast.LENGTH_LONG).show();
        }
    }

}
