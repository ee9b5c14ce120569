/*
 * Shows the user's favorite messages as a scrolling list of cards and lets each card be unmarked,
 * given a new background, copied, shared as text, shared as an image, or saved to the gallery.
 * onCreate reads the favorite ids, message texts and subcategory names from the database helper,
 * using the English tables or the language tables depending on the locale, and then builds the
 * inner RecyclerAdapter. The adapter keeps references to the activity's favid and favmsg lists
 * rather than copies, so an unmark that writes "0" into favid is seen both by later row binds and
 * by onBackPressed. Rows are drawn with the activity's background drawables, fonts, localeName and
 * catnames, and the last three also label the tracked events. Banner and native ads are set up at
 * the end of onCreate and follow the lifecycle in onResume, onPause and onDestroy, and an
 * interstitial is shown both on entry and on leaving.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@SuppressWarnings("ALL")
public class FavoriteActivity extends AppCompatActivity {

    /**
     * Favorite message texts, filled in onCreate. The adapter reads this list at the same position
     * as favid.
     */
    ArrayList<String> favmsg = new ArrayList<>();
    /**
     * Favorite message ids as strings, filled in onCreate and shared with the adapter. An entry
     * that reads "0" was unmarked during this visit: its row stays in the list but shows the black
     * heart.
     */
    ArrayList<String> favid = new ArrayList<>();
    ArrayList<String> pg_id = new ArrayList<>();
    /**
     * Category titles built in onCreate. The entry at MainActivity.pos becomes cat.
     */
    ArrayList<String> category = new ArrayList<>();
    /**
     * Subcategory names looked up from favid. They are appended to the message id in every tracked
     * event label.
     */
    ArrayList<String> catnames = new ArrayList<>();
    /**
     * Background drawables for the cards, assigned in onCreate. The random pick on bind and the
     * cycling on tap both index into this list.
     */
    ArrayList<Integer> imgids;
    /**
     * The adapter constructor points this at the same list as imgids. onBindViewHolder uses its
     * size as the bound for the random background.
     */
    ArrayList<Integer> favimgidsinadapter = new ArrayList<>();
    String url;
    RecyclerView recyclerview;
    /**
     * Tap counter shared by all rows. Each tap on any card adds one, so a tap on one card also
     * moves the background sequence that other cards will use. The adapter constructor resets it
     * to 0.
     */
    int currentImage = 0;
    /**
     * Category count passed in the launching intent. Above 15 it makes onCreate insert three "0"
     * placeholders into category.
     */
    static int catSize;
    public RecyclerView.Adapter Radapter;
    ImageView image;
    public ArrayList<Typeface> fonts = new ArrayList<>();
    public Typeface face1, face2;
    TextView ifNoFavoriteMessage;
    public ImageLoader imgloader;
    /**
     * Category title picked in onCreate and handed to the adapter.
     */
    static String cat;
    Context context;
    Activity activity;
    int height, width;
    /**
     * Locale string of the current configuration, for example "en_US". Its first two letters
     * choose the English or the language tables, and it is also the event label for non-English
     * events.
     */
    String localeName;
    String link = "https://play.google.com/store/apps/details?id=com.evmerio.anniversarymessages";
    String appname = "Anniversary Messages";
    /**
     * Position of the most recent unmark. onBackPressed reads it while unmarkedPending is 1.
     */
    static int favpos;
    /**
     * Set to 1 by an unmark click and cleared by onBackPressed after it writes "0" at favpos.
     */
    int unmarkedPending = 0;
    /**
     * Share text built by shareimgfun and sharetextfun, with the share line and link after the
     * message. copyText reads it.
     */
    String msg2;
    /**
     * One subcategory string per favorite id, filled in id order in onCreate.
     */
    ArrayList<String> subcat = new ArrayList<>();

    /**
     * Set to true on back. It is static, so the value stays set after this activity finishes.
     */
    public static boolean backpressed;
    public static String image_url = "";
    /**
     * JPEG written by shareimgfun into the app-specific pictures folder, named after the message
     * id.
     */
    File shfile;

    /////// Ad Components ////////

    public AdView adView;
    /**
     * Opened in onCreate from the "MYPREFERENCE" file, together with its editor.
     */
    public SharedPreferences sharedPreferencesAds;
    public SharedPreferences.Editor editorAds;
    /**
     * Native ad loader built in onCreate. Req_AdmobNative starts its load with adRequest.
     */
    AdLoader adLoader;
    /**
     * A single request built by Req_Admob. The native loader uses it, and so does the banner retry
     * in the native failure listener.
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both references are set before anything else, because the interstitial call and the
        // adapter's click handlers use activity.
        activity = this;
        context = this;
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        sharedPreferencesAds = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editorAds = sharedPreferencesAds.edit();

        // The completion listener is empty, and the ads below are requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        if (this.activity != null) {
            // Shows an interstitial on entry. The null check always passes here because activity
            // was assigned a few lines above.
            InterstitialAds.displayInterstitial(activity);
        }

        // Seventeen backgrounds. For example, nextInt(17) in onBindViewHolder picks an index from
        // 0 to 16.
        imgids = new ArrayList<Integer>(Arrays.asList(R.drawable.a3,
                R.drawable.a4, R.drawable.a5,R.drawable.a7, R.drawable.a9, R.drawable.a10,
                R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14,
                R.drawable.a15, R.drawable.a17, R.drawable.a19,
                R.drawable.a20, R.drawable.a22,R.drawable.a23,R.drawable.a24));

        // Nine fonts. The row at position p uses fonts.get(p % 9), so position 10 gets index 1 and
        // position 18 gets index 0 again.
        fonts = new ArrayList<Typeface>(Arrays.asList(
                Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/Alegreya-Italic.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/Alegreya-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/Sen-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/OleoScriptSwashCaps-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/PatrickHand-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/PlayfairDisplay-Italic.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Regular.ttf"),
                Typeface.createFromAsset(getAssets(), "fonts/SansitaSwashed-Light.ttf")
        ));

        // Must be created before any of the database reads below. The database name comes from a
        // string resource.
        basehelper = new DataBaseHelper(getApplicationContext(), activity.getString(R.string.dbname));
        // face1 styles the action bar title and is the default font of every message view until
        // onBindViewHolder replaces it.
        face1 = Typeface.createFromAsset(getAssets(), "fonts/JosefinSlab-SemiBold.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/JosefinSlab-Regular.ttf");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getSupportActionBar().setTitle(" ");
        // The action bar shows this custom title view in place of its own title, which is set to a
        // single space.
        View mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(getResources().getString(R.string.favorites));
        mTitleTextView.setTypeface(face1);

        // Moves the title text down by 35 pixels of extra top padding and keeps the other padding
        // values.
        mTitleTextView.setPadding(mTitleTextView.getPaddingLeft(),
                mTitleTextView.getPaddingTop() + 35,
                mTitleTextView.getPaddingRight(), mTitleTextView.getPaddingBottom());

        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line would throw.
        catSize = getIntent().getExtras().getInt("catSize");
        ifNoFavoriteMessage = (TextView) findViewById(R.id.no_favorite_text);
        // Text sizes follow the screen size class: xlarge uses 32 for the title and 35 for the
        // empty-state text, large uses 28 and 30, and every other size uses 22 for both.
        if ((this.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            mTitleTextView.setTextSize(32);
            ifNoFavoriteMessage.setTextSize(35);
        } else if ((this.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            mTitleTextView.setTextSize(28);
            ifNoFavoriteMessage.setTextSize(30);
        } else {
            mTitleTextView.setTextSize(22);
            ifNoFavoriteMessage.setTextSize(22);
        }
        new Async().execute();
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size in pixels, stored in width and height.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        recyclerview = (RecyclerView) findViewById(R.id.favlist);
        // substring(0,2) below assumes the locale string has at least two characters, as language
        // codes do.
        localeName = String.valueOf(getResources().getConfiguration().locale);
        // Like the grid, category starts with "Photo Collage" in English and with the cake title in
        // other languages, and takes the promo placeholders when the grid had them.
        if (localeName.substring(0,2).equals("en")) {
            // The English branch reads the ids first, because the subcategory lookup on the next
            // line takes those ids.
            favid = basehelper.getFavoriteMessagesid();
            Log.e("favid", String.valueOf(favid));

            catnames = basehelper.getSubCategoriesfromMsgIds(favid);
            Log.d("cat_names", catnames.toString());

            favmsg = basehelper.getFavoriteMessages();
            Log.e("favMsg", String.valueOf(favmsg));

            category.add("Photo Collage");
            category.addAll(basehelper.getSubCategory());
            Log.e("category", String.valueOf(category));
        } else {
            category.add(getString(R.string.nameonbdaycaketitle));
            category.addAll(basehelper.getLangSubCategory());
            favid = basehelper.getLangFavoriteMessagesid();
            catnames = basehelper.getLangSubCategoriesfromMsgIds(favid);
            favmsg = basehelper.getLangFavoriteMessages();
        }
        // Each insert shifts the later entries, so the three inserts produce "0" at indexes 5, 10
        // and 15 of the final list. For example, 20 fetched titles become 23 entries.
        if(catSize>15)
        {
            category.add(5,"0");
            category.add(10,"0");
            category.add(15,"0");
        }
        // MainActivity.pos must be a valid index of category after the placeholders are inserted,
        // or get throws.
        cat = category.get(MainActivity.pos);
        Log.e("cat-value", "onCreate: " + cat);
        // Each id must parse as an int. The English or language subcategory lookup is chosen by
        // comparing localeName with "en".
        for (int i = 0; i < favid.size(); i++) {
            if (localeName.equals("en")) {
                String favSubcat = basehelper.getFavSubcat(Integer.parseInt(favid.get(i).toString()));
                subcat.add(i,favSubcat.toString());
            } else {
                String favSubcat = basehelper.getLangFavSubcat(Integer.parseInt(favid.get(i).toString()));
                subcat.add(i,favSubcat.toString());
            }
        }

        // Shows the empty-state text only when there are no favorite ids at all.
        if (favid.size() == 0) {
            ifNoFavoriteMessage.setVisibility(View.VISIBLE);
        } else {
            ifNoFavoriteMessage.setVisibility(View.GONE);
        }
        // The adapter receives the live favid and favmsg lists and a starting image offset of 0.
        Radapter = new RecyclerAdapter(getApplicationContext(), favid, favmsg, cat, url, imgids, catnames,0);
        recyclerview.setAdapter(Radapter);
        LinearLayoutManager LLM = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(LLM);

        // The banner is added to its layout only when a connected network exists. The layout stays
        // hidden until onAdLoaded shows it.
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID);
        LinearLayout linearLayout_bannerAds = findViewById(R.id.adsLayout);
        linearLayout_bannerAds.setVisibility(View.GONE);
        if (isNetworkAvailable()) {
            linearLayout_bannerAds.addView(adView);
        }

        linearLayout_bannerAds.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        // Native ad setup. A loaded ad replaces whatever the placeholder frame currently holds.
        AdLoader.Builder builder = new AdLoader.Builder(FavoriteActivity.this, MyApplication.ADMOB_AD_UNIT_ID);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.e("NATIVE", "onAppInstallAdLoaded ");
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // A fresh native ad view is inflated for each loaded ad, filled by
                // populateAppInstallAdView and then added to the frame.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // When the native ad fails, the banner is loaded with the same request. In this activity,
        // this is the only place the banner load starts.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("&&&&&&nat  " + loadAdError, "failed");
                adView.loadAd(adRequest);
            }
        };
        adLoader = builder.withAdListener(adListener).build();
        // Builds adRequest and starts the native load, because the id is 1.
        Req_Admob(1);

        // The banner layout is shown only after a banner loads and is hidden again if a load
        // fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("&&&&Ban", "Failed");
                linearLayout_bannerAds.setVisibility(View.GONE);
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                linearLayout_bannerAds.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language code, "en" by default, wraps the base context before the activity
        // reads any resource, so every getString in this activity returns text in that language.
        SharedPreferences prefs = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = prefs.getString("languagetoload", "en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // Ignores the configuration it is given and applies the application's current
        // configuration instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items, so the bar shows only the home arrow and
        // the custom title.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource and the banner are resumed together with the activity.
        IronSource.onResume(this);

        if (adView != null) {
            adView.resume();
        }
        // Rebinds every row, so hearts and texts match the current favid and favmsg lists when the
        // user returns.
        Radapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Pauses the banner and IronSource before the activity itself pauses, in the reverse order
        // of onResume.
        if (adView != null) {
            adView.pause();
        }
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is destroyed before super.onDestroy so that it does not outlive the
            // activity.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds one card per entry in favid. getItemCount is favid.size(), so an unmarked row keeps
     * its place and only its heart changes.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        Button btn;
        ArrayList<String> favmsg;
        ArrayList<String> favid;
        private String pg_url;
        private String cat;
        Context context;
        ImageLoader imgloader;
        LayoutInflater inflater = null;
        /**
         * Request code passed with the storage permission request in checkAndRequestPermissions.
         */
        public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

        /**
         * Stores the caller's list references without copying them, so changes the outer activity
         * makes to favid or favmsg appear on the next bind. It also resets the outer tap counter
         * to the value it is given.
         */
        private RecyclerAdapter(Context context, ArrayList<String> favid, ArrayList<String> favmsg, String cat, String pg_url, ArrayList<Integer> imgids, ArrayList<String> catnames, int currentImage) {
            this.favid = favid;
            this.favmsg = favmsg;
            this.cat = cat;
            this.pg_url = pg_url;
            favimgidsinadapter = imgids;
            this.context = context;
            imgloader = new ImageLoader(context);
            FavoriteActivity.this.currentImage = currentImage;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout parameters but does not attach, because
            // RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // pos is read once per bind and captured by every click handler below, so the handlers
            // act on the row this bind was for.
            final int pos = holder.getAdapterPosition();
            String msg = "";
            if (!favmsg.isEmpty()) {
                msg = favmsg.get(pos);
                Log.e("favmsg", msg);
            }
            String url = "";
            // A new random background on every bind, so scrolling or notifyDataSetChanged can
            // change a card's look. For example, nextInt(17) may return 4 on one bind and 12 on
            // the next.
            holder.phototext.setBackgroundResource(imgids.get(new Random().nextInt(favimgidsinadapter.size())));
            holder.phototext.setText(Html.fromHtml(msg));
            // The font depends only on position, so a row keeps its font across rebinds while its
            // background may change.
            holder.phototext.setTypeface(fonts.get(pos % fonts.size()));

            holder.imgfav.setImageResource(R.drawable.redheart);
            // Unmarking keeps the row in the list. It stores 0 as the favorite flag in the
            // database, then records the position, sets the pending flag and writes "0" into
            // favid.
            holder.imgfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the heart image that was clicked. findViewById also checks the view
                    // itself, so img is that same image.
                    ImageView img = v.findViewById(R.id.favimg);
                    img.setTag(holder.imgfav.getTag());
                    img.setImageResource(R.drawable.black_heart);
                    // The id has to be parsed here, before favid.set below replaces it with "0".
                    // After that the real id could not be read again.
                    basehelper.updateFavorite(0, Integer.parseInt(favid.get(pos)));

                    Toast.makeText(context, context.getResources().getString(R.string.Unmarked), Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    favpos = pos;
                    unmarkedPending = 1;
                    favid.set(pos,"0");

                    Log.e("Fav position", "...." + pos);
                }
            });


            int positionType = getItemViewType(pos);

            if (positionType == 1) {
                if (MainActivity.image_url.contains(".com") && !MainActivity.image_url.contains("amazonaws")) {
                    url = MainActivity.image_url + cat + "/uploads/" + favid.get(pos) + "-" + pg_url + ".jpg";
                    Log.e("url", url+"");
                } else {
                    String imgurl = MainActivity.image_url + favid.get(pos);

                }
            }

            // Each tap moves to the next background: the index is (pos + currentImage) % 17. For
            // example, with pos 3 and currentImage rising from 0 to 1, the index becomes 4.
            holder.phototext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    currentImage++;
                    holder.phototext.setBackgroundResource(imgids.get((pos + currentImage) % imgids.size()));
                }
            });

            // The four action buttons pass the position captured at bind time to their helpers.
            holder.copytextlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copytextfun(view, holder, pos);
                }
            });

            holder.sharetxtlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharetextfun(view, holder, pos);
                }
            });

            holder.saveimglyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveimgfun(view, holder, pos);
                }
            });

            holder.shareimglyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareimgfun(view, holder, pos);
                }
            });


            positionType = getItemViewType(pos);
            // The heart follows favid, so a row unmarked during this visit shows the black heart
            // again after any rebind. The id must be numeric or "0".
            if (Integer.parseInt(favid.get(pos).toString()) == 0) {
                holder.imgfav.setImageResource(R.drawable.black_heart);
            } else {
                holder.imgfav.setImageResource(R.drawable.redheart);
            }
            // The text is set again from favmsg, replacing the value set above with the same
            // message.
            String favmsgs = favmsg.get(pos);
            holder.phototext.setText(Html.fromHtml(favmsgs));
        }

        @Override
        public int getItemCount() {
            return favid.size();
        }

        /**
         * Works only when checkAndRequestPermissions returns true. Before Android Q without the
         * storage permission, it asks for the permission and returns, so the user has to tap again
         * after granting it.
         */
        private void shareimgfun(View view, ViewHolder holder, int pos) {
            Log.e("position value", catnames.get(pos));
            if (checkAndRequestPermissions()) {
                if (localeName.contains("en")) {
                    MyApplication.eventAnalytics.trackEvent("Share_Image", "share_image", favid.get(pos) + "_" + catnames.get(pos), false, false);
                } else {
                    MyApplication.eventAnalytics.trackEvent("Share_Image_Otherlang", localeName, favid.get(pos) + "_" + catnames.get(pos), false, false);
                }
                try {
                    // The bitmap includes the card background, because loadBitmapFromView draws it
                    // first. The view must already be laid out with a nonzero size.
                    Bitmap bitmap = loadBitmapFromView(holder.phototext);
                    File file = null;
                    try {
                        // The app-specific pictures folder needs no runtime permission. The image
                        // is then shared through FileProvider as a content URI instead of a file
                        // path.
                        file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        //intialize our image file
                        shfile = new File(file, favid.get(pos) + ".jpg");
                        FileOutputStream outputStream = null;
                        try {
                            //get file output stream of image file
                            outputStream = new FileOutputStream(shfile);
                            //compress bitmap over jpeg format with 100 quality
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            //flush and close stream
                            try {
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                            // Only a file that cannot be opened shows this long toast. The share
                            // below still runs with whatever is in shfile.
                            Toast.makeText(context, "Go to settings and allow storage permission for this app \"Anniversary Messages\"", Toast.LENGTH_LONG).show();
                        }
                        String favmsgs = Html.fromHtml(favmsg.get(pos)).toString();
                        // Html.fromHtml turns each <br> into a line break, so the share line and
                        // the link appear on their own lines below a blank line.
                        msg2 = "" + Html.fromHtml("<br><br>" + context.getResources().getString(R.string.such) + "<br>"+ link);
                        // The authority string must match a FileProvider declared for the app, or
                        // getUriForFile throws an IllegalArgumentException, which the catch below
                        // only logs.
                        Uri screenshotUri = FileProvider.getUriForFile(FavoriteActivity.this, "com.evmerio.anniversarymessages.provider", shfile);
                        final Intent shareintent = new Intent(Intent.ACTION_SEND);
                        shareintent.setType("image/*");
                        shareintent.putExtra(android.content.Intent.EXTRA_SUBJECT, appname);
                        shareintent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        shareintent.putExtra(Intent.EXTRA_TEXT, msg2);
                        // The chooser title comes from the sharevia string.
                        startActivity(Intent.createChooser(shareintent, getApplicationContext().getResources().getString(R.string.sharevia)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Saves the rendered card into the shared gallery under Pictures/<app name>. Android Q and
         * later write through MediaStore. Older versions write a file directly and then ask the
         * media scanner to index it.
         */
        private void saveimgfun(View view, ViewHolder holder, int pos) {

            if (checkAndRequestPermissions()) {
                if (localeName.contains("en")) {
                    MyApplication.eventAnalytics.trackEvent("Save_Image", "save_image", favid.get(pos) + "_" + catnames.get(pos), false, false);
                } else {
                    MyApplication.eventAnalytics.trackEvent("Save_Image_Otherlang", localeName, favid.get(pos) + "_" + catnames.get(pos), false, false);
                }

                TextView txtv = holder.phototext;
                try {
                    txtv.setDrawingCacheEnabled(true);
                    // The bitmap has the view's current size. The view draws its own background
                    // and text onto the canvas.
                    Bitmap b = Bitmap.createBitmap(txtv.getWidth(), txtv.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    txtv.draw(c);
                    ContentResolver resolver = context.getContentResolver();
                    // The file name is the first ten characters of the shown text plus ".jpg".
                    // Math.min guards short texts, so a 6-character message uses all 6.
                    String name = holder.phototext.getText().toString().substring(0, Math.min(10, holder.phototext.getText().length())) + ".jpg";
                    String relativLocation = Environment.DIRECTORY_PICTURES + "/" + context.getResources().getString(R.string.app_name);
                    ContentValues cv = new ContentValues();
                    cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativLocation);
                    OutputStream fos = null;

                    // The RELATIVE_PATH column and MediaStore inserts are used only from Android Q
                    // on. Older versions take the file path branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                            // A null URI, a null stream or a failed compress each throws an
                            // IOException that the catch below logs, so no toast appears in those
                            // cases.
                            if (uri == null) {
                                throw new IOException("Failed .............");
                            }
                            fos = resolver.openOutputStream(uri);

                            if (fos == null) {
                                throw new IOException("Failed ............");
                            }

                            if (!b.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                                throw new IOException("Failed ............");
                            }
                            fos.close();

                            Toast.makeText(activity, activity.getString(R.string.imagesaved), Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On older versions the folder path is the public Pictures/<app name>
                        // directory with a further <app name> folder inside it.
                        File file = Environment.getExternalStoragePublicDirectory(relativLocation);
                        String s = file.getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name);
                        File folder = new File(s);
                        try {
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                        } catch (Exception e) {
                            Toast.makeText(activity, activity.getString(R.string.go_to_settings), Toast.LENGTH_SHORT).show();
                        }
                        file = new File(s, name);
                        try {
                            fos = new FileOutputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Stops without a toast when the file cannot be opened for writing.
                            return;
                        }
                        b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        Toast.makeText(activity, activity.getString(R.string.imagesaved), Toast.LENGTH_LONG).show();
                        // Asks the media scanner to index the new file so that it shows up in the
                        // gallery without a rescan.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Renders a view into a new bitmap of its current size. A view with zero width or height
         * makes createBitmap throw an IllegalArgumentException.
         */
        public Bitmap loadBitmapFromView(View v) {

            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b);

            Drawable d = v.getBackground();

            if (d != null) {
                // we have a background drawable, so draw it on the canvas
                d.draw(c);
            } else {
                // just draw a white background
                c.drawColor(Color.WHITE);
            }
            // make the image reside on top of the background
            v.draw(c);

            return b;

        }

        /**
         * Returns true on Android Q and later, where the save and share paths need no storage
         * permission. On older versions it returns true only when the write permission is already
         * granted. Otherwise it starts the system request and returns false, so the current action
         * is dropped.
         */
        public boolean checkAndRequestPermissions() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true;
            } else {
                int storage = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
                // Check for permissions
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (storage != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                    return false;
                }
            }
            return true;
        }

        /**
         * Shares the message as plain text: the message with its HTML removed, a newline, then the
         * share line and the link. The chooser opens before the event is tracked.
         */
        private void sharetextfun(View view, ViewHolder holder, int position) {

            String favmsgs = Html.fromHtml(favmsg.get(position)).toString();
            msg2 = favmsgs + "\n" + Html.fromHtml("<br><br>" + activity.getResources().getString(R.string.such) + "<br>"+link);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Anniversary Messages");
            intent.putExtra(Intent.EXTRA_TEXT, msg2);
            startActivity(Intent.createChooser(intent, getApplicationContext().getResources().getString(R.string.sharevia)));

            if (localeName.contains("en")) {
                MyApplication.eventAnalytics.trackEvent("Share_Text", "share_text", favid.get(position) + "_" + catnames.get(position), false, false);
            } else {
                MyApplication.eventAnalytics.trackEvent("Share_Text_Otherlang", localeName, favid.get(position) + "_" + catnames.get(position), false, false);
            }
        }

        private void copytextfun(View view, ViewHolder holder, int position) {
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the Spanned result of Html.fromHtml, so its text has no HTML tags.
            // The label comes from the label string.
            ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.label), Html.fromHtml(favmsg.get(position)));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getResources().getString(R.string.ClipboardCopied), Toast.LENGTH_SHORT).show();

            // Event labels have the form "<id>_<subcategory>". English locales and other locales
            // are tracked under different event names.
            if (localeName.contains("en")) {
                MyApplication.eventAnalytics.trackEvent("Copy_Text", "copy_text", favid.get(position) + "_" + catnames.get(position), false, false);
            } else {
                MyApplication.eventAnalytics.trackEvent("Copy_Text_Otherlang", localeName, favid.get(position) + "_" + catnames.get(position), false, false);
            }

        }

        /**
         * Looks up each row's views once, when the holder is created. The save icon and the
         * default face1 font are set here, and onBindViewHolder later replaces the font by
         * position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout imglyt, linear;
            CardView imgcard;
            TextView phototext, copytext2text, sharetxt2text, saveimg2text, shareimg2txt;
            LinearLayout copytextlyt, shareimglyt, saveimglyt, sharetxtlyt;
            ImageView imgfav, copyiconimg2, saveimgicon2, sharetxticon2, shareimgicon2;
            CardView maincard, textcard;

            public ViewHolder(View itemView) {
                super(itemView);
                linear = (LinearLayout) itemView.findViewById(R.id.msgitm);
                imgfav = (ImageView) itemView.findViewById(R.id.favimg);
                imgcard = itemView.findViewById(R.id.imgcard);
                phototext = itemView.findViewById(R.id.phototext);
                copytextlyt = itemView.findViewById(R.id.copytextlayout);
                shareimglyt = itemView.findViewById(R.id.shareimglayout);
                saveimglyt = itemView.findViewById(R.id.saveimglayout);
                sharetxtlyt = itemView.findViewById(R.id.sharetxtlayout);

                copytext2text = itemView.findViewById(R.id.copytexttextid);
                sharetxt2text = itemView.findViewById(R.id.sharetext);
                saveimg2text = itemView.findViewById(R.id.saveimgtextid);
                shareimg2txt = itemView.findViewById(R.id.shareimgtextid);

                copyiconimg2 = itemView.findViewById(R.id.copyicon);
                saveimgicon2 = itemView.findViewById(R.id.saveimgicon);
                sharetxticon2 = itemView.findViewById(R.id.texticonid);
                shareimgicon2 = itemView.findViewById(R.id.shareimgiconid);
                saveimgicon2.setImageResource(R.drawable.saveicon);
                maincard = itemView.findViewById(R.id.maincard);
                textcard = itemView.findViewById(R.id.textcard);

                if (phototext != null)
                    phototext.setTypeface(face1);
            }
        }
    }


    /**
     * Copies msg2, the last share text built, to the clipboard. API 11 and later use the content
     * ClipboardManager, and older versions fall back to the text ClipboardManager's setText.
     */
    public void copyText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(getApplicationContext().getResources().getString(R.string.label), Html.fromHtml(msg2));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, activity.getResources().getString(R.string.ClipboardCopied), Toast.LENGTH_SHORT).show();
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText(activity.getResources().getString(R.string.textlabel), getApplicationContext().getResources().getString(R.string.textclip));
            clipboard.setText(Html.fromHtml(msg2));
            Toast.makeText(activity, activity.getResources().getString(R.string.ClipboardCopied), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * True only when there is an active network and it reports connected. Reading it needs the
     * network-state permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private class Async extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Assigned in onCreate before the first database read, and used by the adapter's unmark
     * handler.
     */
    DataBaseHelper basehelper;

    private void saveImage(String imgurl, int pos) throws IOException {

        imgloader = new ImageLoader(getApplicationContext());
        Bitmap bitmap = imgloader.getBitmap(imgurl, pos);
        ContentResolver resolver = getApplicationContext().getContentResolver();
        String name = pos + ".jpeg";
        String relativLocation = Environment.DIRECTORY_PICTURES + "/" + getApplicationContext().getResources().getString(R.string.app_name);

        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativLocation);

        OutputStream fos = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            if (uri == null) {
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                fos = resolver.openOutputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (fos == null) {
                Log.e("Stream", "Stream is null");
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                Log.e("Stream", "reached false");
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(FavoriteActivity.this, activity.getString(R.string.ImageSave), Toast.LENGTH_LONG).show();


        } else {
            File fd = Environment.getExternalStoragePublicDirectory(relativLocation);
            String filePath = fd.getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name);
            File myDir = new File(filePath);

            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            final String fname = pos + ".jpg";
            File file = new File(myDir, fname);

            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                // Tell the media scanner about the new file so that it is immediately available to the user.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                    }
                });
                Toast.makeText(FavoriteActivity.this, activity.getString(R.string.ImageSave), Toast.LENGTH_LONG).show();


            } catch (Exception e) {
                Log.e("Error", e.toString());
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow goes through onBackPressed, so it gets the same interstitial and cleanup
        // as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (activity != null) {
            // Shows an interstitial when leaving, as onCreate does on entry.
            InterstitialAds.displayInterstitial(activity);
        }
        // Only the most recent unmark is recorded in favpos. Each click handler has already
        // written "0" for its own row.
        if (unmarkedPending == 1) {
            favid.set(favpos, "0");
            unmarkedPending--;
        }
        // Both flags are set before finish, and finish replaces the default back handling.
        MainActivity.check_paused = true;
        backpressed = true;
        FavoriteActivity.this.finish();
    }

    /**
     * Ties the inflated layout's views to the native ad's assets, fills them, and registers the ad
     * last. The Mobile Ads SDK needs the asset views set before setNativeAd.
     */
    static void populateAppInstallAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        // These view ids must exist in the ad_app_install layout, because the casts below use
        // whatever findViewById returns.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // Without an icon, the icon view keeps its layout default.
        if (icon != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        }

        if (nativeAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the space, so the layout does not shift when price
            // or rating is missing.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * adRequest must already be built, which Req_Admob does before it calls this method.
     */
    void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    /**
     * Builds a new request on every call. Only id 1 also starts the native load; any other id just
     * replaces the request.
     */
    void Req_Admob(int id) {
        adRequest = new AdRequest.Builder().build();
        if (id == 1)
            Req_AdmobNative();
    }
}
