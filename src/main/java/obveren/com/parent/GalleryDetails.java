/*
 * Shows one gallery item passed in through the launching Intent: its title, and either an image
 * loaded by Picasso or, when the URL's extension is mp4, a video streamed into a VideoView.
 * onCreate first wires the top bar: a back button, the school logo from shared preferences, and a
 * logout button that asks for confirmation. A progress HUD is shown before loading, and each load
 * path hides it again on success, failure or error. Without a network connection nothing is loaded
 * and only a toast appears.
 */
package obveren.com.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.toolbox.ImageLoader;
import com.squareup.picasso.Picasso;

import obveren.com.helperclasses.CircularNetworkImageView;
import obveren.com.helperclasses.CustomVolleyRequest;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.FontManager;
import obveren.com.helperclasses.Utils;

public class GalleryDetails extends AppCompatActivity {


    private DrawerLayout mDrawer;

    Button mButtonNavigate;
    ImageView imageViewOfZooomedStudentImage;
    CircularNetworkImageView mImageViewLogoOfSchool;
    VideoView videoView;

    TextView textViewTitle;

    /**
     * Set only when a school logo URL is stored; otherwise it stays null.
     */
    private ImageLoader imageLoader;
    Button mButtonLogout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_details);

        textViewTitle = (TextView)findViewById(R.id.galleryDetailTitle);
        imageViewOfZooomedStudentImage = (ImageView)findViewById(R.id.imgeViewZommable);
        videoView = (VideoView)findViewById(R.id.videoViewGallery);
        mImageViewLogoOfSchool = (CircularNetworkImageView)findViewById(R.id.top_bar_networkview_school_logo);
        mButtonNavigate = (Button)findViewById(R.id.topbar_drawerbtn);
        mButtonLogout = (Button)findViewById(R.id.topbar_logoutbtn);

        mButtonNavigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer button acts as a back button here: finishing returns to whichever
                // activity started this one.
                finish();
            }
        });
        // The label is a string resource drawn with the FontAwesome icon typeface, and the
        // background is cleared so only the glyph shows.
        Typeface iconFont = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonNavigate.setText(getString(R.string.fa_angle_left));
        mButtonNavigate.setTypeface(iconFont);
        mButtonNavigate.setTextSize(30);
        mButtonNavigate.setBackground(null);


        String schoolLogo = Utils.getStringFromSharedPreferenceForKey(Define.kSharedPreferenceSchoolLogo, this);
        // An empty stored value skips the network load, so the logo view keeps whatever its layout
        // gives it.
        if(schoolLogo.length() > 0 ){
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            // The placeholder drawable is used both while the logo loads and if loading fails.
            imageLoader.get(schoolLogo, ImageLoader.getImageListener(mImageViewLogoOfSchool, R.drawable.placeholder, R.drawable.placeholder));
            mImageViewLogoOfSchool.setImageUrl(schoolLogo, imageLoader );
        }


        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(GalleryDetails.this);

                // 2. Chain together various setter methods to set the dialog characteristics
                builder.setMessage(getString(R.string.logout_message))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_dailog_box_message_Yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent (GalleryDetails.this, Login.class);
                                // Logging out stores null under the parent id key, then Login is
                                // started and this screen finished so Back cannot return to it.
                                Utils.saveStringToSharedPreference(GalleryDetails.this, null, Define.kSharedPreferenceParentId);
                                startActivity(i);
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_box_message_No, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //  Action for 'NO' Button
                                dialog.cancel();
                            }
                        });

                // 3. Get the AlertDialog from create()
                AlertDialog dialog = builder.create();
                dialog.setTitle("Déconnexion");
                dialog.show();
            }
        });
        Typeface iconFontLogout = FontManager.getTypeFaceFromFontName(getApplicationContext(), FontManager.FONTAWESOME_ICON);
        mButtonLogout.setText(getString(R.string.fa_sign_out));
        mButtonLogout.setTypeface(iconFontLogout);
        mButtonLogout.setTextSize(30);
        mButtonLogout.setBackground(null);



        // The launcher must supply both "imageTitle" and "imageURL" extras; the title is shown
        // whether or not there is a connection.
        Bundle extras = getIntent().getExtras();
        String title  = extras.getString("imageTitle");
        textViewTitle.setText(title);

        String imageUrl = extras.getString("imageURL");

        if(Utils.isInterNetConnected(this)) {
            // The HUD goes up before the branch, so every path below, including errors and the
            // catch block, must hide it.
            Utils.showProgressHudOn(this, getString(R.string.pleaseWait));

            // Only the trimmed copy decides the branch; the untrimmed imageUrl is what actually
            // gets loaded.
            String url = imageUrl.trim();

            if(Utils.getExtension(url).equals("mp4")){

                // The image and video views share the screen, and exactly one is made visible.
                imageViewOfZooomedStudentImage.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                try {
                    getWindow().setFormat(PixelFormat.TRANSLUCENT);
                    MediaController mediaController = new MediaController(this);
                    // Anchoring places the playback controls over the video view.
                    mediaController.setAnchorView(videoView);
                    Uri video = Uri.parse(imageUrl);

                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(video);
                    videoView.requestFocus();


                    // Playback starts only once the stream is prepared, which is also when the HUD
                    // comes down.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Utils.hideProgressHud();
                            videoView.start();
                        }
                    });
                    // A stream that fails to load hides the HUD too; false lets the view say it
                    // cannot play the video.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Utils.hideProgressHud();
                            return false;
                        }
                    });
                }
                catch (Exception e){
                    // Any exception while setting up the player hides the HUD, shows a short
                    // message and closes the screen.
                    Utils.hideProgressHud();
                    Toast.makeText(getApplicationContext(),"Erreur lors du chargement de la vidéo.", Toast.LENGTH_SHORT).show();
                    finish();

                }
            } else{

                // Turns on logging for the shared Picasso instance before the load below uses it.
                Picasso.with(getApplicationContext()).setLoggingEnabled(true);
                // The placeholder stays visible until the download finishes, and both callbacks
                // hide the HUD so it never stays up after a failed load.
                Picasso.with(this).load(imageUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .into(imageViewOfZooomedStudentImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Utils.hideProgressHud();
                            }

                            @Override
                            public void onError() {
                                Utils.hideProgressHud();
                            }
                        });

            }

        }
        else{
            // No HUD was shown on this path, so there is nothing to hide; the screen keeps only
            // its title.
            Utils.showShortToastMessageOnActivity(this, getString(R.string.internet_message));
        }


    }
}
