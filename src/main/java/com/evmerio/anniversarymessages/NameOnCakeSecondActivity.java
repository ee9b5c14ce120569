/*
 * Lets the user type a name that is drawn, with a fixed anniversary greeting, as two text stickers
 * over a cake picture, and then saves or shares the combined picture. onCreate reads the cake
 * number from the launching intent, loads the matching drawable, sizes the image and schedules
 * setText, which rebuilds both stickers from per-index tables of font, color, text size and
 * position. The save and share buttons first need a non-blank caption (isTextSelected) and, below
 * Android Q, storage permission. A background task then renders canvas1 to a bitmap through
 * getBitmap and trim and writes it with saveImage, and the share task passes the resulting link to
 * a chooser. The link field is shared state: saveImage sets it and Share reads it.
 */
package com.evmerio.anniversarymessages;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NameOnCakeSecondActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the character counter; onCreate gives it the same maximum as the length filter on
     * editTextCaption.
     */
    TextInputLayout captionInputLayout;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
    RelativeLayout btnProcessing;
    RelativeLayout saveButton, shareButton;
    /**
     * The static preferences and their editor are read and written by onBackPressed under the key
     * "rateagain".
     */
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor1;
    /**
     * Language code of the default locale at onCreate; the save and share tasks append it to
     * analytics labels for any language other than "en".
     */
    String trans = "";
    Typeface custom_font;
    static int counter;
    String drawableName;
    private Boolean isFabOpen = false;
    Dialog dialogR;
    private FloatingActionButton fab, fab1, fab2;
    private Animation fab_open, fab_close, rotate_forward, rotate_backward;
    Activity activity;
    Context cont;
    NameOnCakeStickerTextView tv_sticker, aniversirysticker;
    /**
     * Store page address that Share appends to the text sent with the image.
     */
    String linkofapp = "https://play.google.com/store/apps/details?id=com.evmerio.anniversarymessages";
    private NameOnCakeStickerView stickerView;
    FrameLayout canvas1;
    /**
     * Uri of the last written image: a MediaStore content Uri on Q and above, a FileProvider Uri
     * below. It stays null until a save has run, and Share sends whatever it holds.
     */
    Uri link;
    /**
     * Key into NameOnCakeActivity.hashMap for the analytics label; it is 0 when the intent has no
     * "id" extra.
     */
    int cakeIconId;
    /**
     * id is the resolved drawable resource. index is the "image" extra minus one and selects the
     * row in every style table used by setText.
     */
    int id, index;
    FirebaseAnalytics mFirebaseAnalytics;

    public int sw, sh;
    static ImageView imageView;
    DisplayMetrics metrics;
    TextInputEditText editTextCaption;
    /**
     * Caption most recently read by setText.
     */
    String str;
    AdLoader adLoader;
    private ProgressDialog progress;
    /**
     * Millisecond timestamp taken once in onCreate, so every save made during one visit to this
     * screen uses the same file name.
     */
    String imageName;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Divisors of the image height that give the name text size, one per index (17 entries). For
     * example, a 972 px image at index 0 gets 972 / 15 = 64.
     */
    int textSize[] = {15, 13, 10, 9, 8, 9, 13, 13, 8, 10, 9, 8, 8, 11, 10, 10, 9};
    /**
     * The same kind of divisor for the anniversary sticker; at index 0 the 972 px image gives 972
     * / 19 = 51.
     */
    int textSize2[] = {19, 15, 10, 11, 9, 9, 5, 13, 8, 10, 9, 8, 8, 9, 12, 12, 9};
    /**
     * Divisors of the image width that give the start and end x passed to reCenter. These arrays
     * have only 11 entries, as do sY, eY and color, so setText needs index below 11. At index 0 a
     * 972 px width gives 972 / 5.5 = 176.7 and 972 / 1.4 = 694.3.
     */
    float sX[] = {5.5f, 4.2f, 15.5f, 9f, 9.9f, 13f, 3.2f, 6f, 9.9f, 9.9f, 6.2f};  // starting x
    float eX[] = {1.4f, 1.25f, 1.15f, 1.1f, 1.1f, 1.06f, 1.2f, 1.4f, 1f, 1.1f, 1.2f}; // ending x

    /**
     * Divisors of the image height for the start and end y; at index 0 a 972 px height gives 972 /
     * 2.6 = 373.8 and 972 / 2 = 486.
     */
    float sY[] = {2.6f, 2.3f, 2.3f, 3.1f, 2.2f, 2.5f, 3.2f, 1.8f, 2.3f, 2.3f, 2.8f};    // starting y
    float eY[] = {2f, 1.8f, 1.6f, 2.1f, 1.5f, 1.8f, 4f, 2.2f, 1.8f, 1.8f, 3f};   // ending y


    /**
     * Text color for both stickers, chosen by index.
     */
    String[] color = {"#601919", "#AA5656", "#513A07", "#614124", "#FFFFFF", "#FFFFFF", "#AC0919", "#DCD8B9", "#D32E9B", "#658864", "#FFFFFF"};
    /**
     * Font asset names under "fonts/", chosen by index; both stickers use the same typeface.
     */
    String[] fonts = {"GreatVibes-Regular.ttf", "Satisfy-Regular.ttf", "DancingScript-Bold.ttf", "DancingScript-Regular.ttf", "RougeScript-Regular.ttf", "Yellowtail-Regular.ttf", "Cookie-Regular.ttf", "Lobster-Regular.ttf", "Cookie-Regular.ttf", "Lobster-Regular.ttf", "Yellowtail-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf", "Cookie-Regular.ttf"};

    final int RQS_IMAGE1 = 1;

    /**
     * Static flag that setText sets when the caption has at least one character other than a
     * space; onClick refuses to save or share while it is false.
     */
    public static boolean isTextSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameoncake_activity_second);

        // Starts the ads SDK with an empty completion callback, so the ad loading below does not
        // wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = findViewById(R.id.adslayout2);
        FrameLayout frmAdPlaceholder = findViewById(R.id.f1_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Fills the two ad containers; the same helper object later receives the resume, pause and
        // destroy calls.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adsLayout, frmAdPlaceholder);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        cont = NameOnCakeSecondActivity.this;
        activity = this;
        trans = Locale.getDefault().getLanguage();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.nameonbdaycaketitle));
        // Replaces the action bar title area with a custom layout whose title text is set to
        // white.
        LayoutInflater mInflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.action_bar_title, null);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        TextView mTitleTextView = mCustomView.findViewById(
                R.id.action_bar_title);
        mTitleTextView.setTextColor(Color.WHITE);
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // This preference file, "MYPREFERENCE", is separate from the "MyPref" file that
        // attachBaseContext reads the language from.
        sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        editor1 = sharedPreferences.edit();

        captionInputLayout = findViewById(R.id.addresses_confirm_root_view);
        imageView = findViewById(R.id.imageView);
        // An "image" extra of "3" gives the drawable name "group3" and, further down, index 2.
        // getIdentifier returns 0 when no drawable has that name.
        drawableName = "group" + getIntent().getStringExtra("image");
        cakeIconId = (getIntent().getIntExtra("id", 0));
        id = getResources().getIdentifier(drawableName, "drawable", getPackageName());
        imageView.setImageResource(id);

        canvas1 = findViewById(R.id.canvasView1);
        editTextCaption = findViewById(R.id.caption);
        btnProcessing = findViewById(R.id.processing);
        tv_sticker = new NameOnCakeStickerTextView(this);
        aniversirysticker = new NameOnCakeStickerTextView(this);

        tv_sticker.setControlItemsHidden(true);//dotted frame
        aniversirysticker.setControlItemsHidden(true);
        isTextSelected = false;

        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
        // so the caller must pass a numeric string.
        index = Integer.parseInt(getIntent().getStringExtra("image")) - 1;

        // Caption limits by index: 15 for 0 to 2, 21 for 3 and 4, 24 for 5, 14 for 8 and 9, and 15
        // for any other index. The input filter and the counter always get the same value.
        if (index == 0 || index == 1 || index == 2) {
            setEditTextMaxLength(editTextCaption, 15);
            captionInputLayout.setCounterMaxLength(15);

        } else if (index == 3 || index == 4) {
            setEditTextMaxLength(editTextCaption, 21);
            captionInputLayout.setCounterMaxLength(21);

        } else if (index == 5) {
            setEditTextMaxLength(editTextCaption, 24);
            captionInputLayout.setCounterMaxLength(24);
        } else if (index == 8 || index == 9) {
            setEditTextMaxLength(editTextCaption, 14);
            captionInputLayout.setCounterMaxLength(14);
        } else {
            setEditTextMaxLength(editTextCaption, 15);
            captionInputLayout.setCounterMaxLength(15);

        }

        // GET METRICS OF THE DEVICE
        metrics = new DisplayMetrics();
        // The image sizing below uses only the width from these metrics.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;

        // The cake is a square of 80 % of the screen width on extra-large screens and 90 %
        // otherwise, so a 1080 px wide phone gets 972 px.
        if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            imageView.getLayoutParams().height = (int) (sw * 0.80);
            imageView.getLayoutParams().width = (int) (sw * 0.80);
        } else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            imageView.getLayoutParams().height = (int) (sw * 0.90);
            imageView.getLayoutParams().width = (int) (sw * 0.90);
        } else {
            imageView.getLayoutParams().height = (int) (sw * 0.90);
            imageView.getLayoutParams().width = (int) (sw * 0.90);
        }

        // Called on both stickers before any caption exists; setText calls it again on the new and
        // the reused sticker.
        tv_sticker.setTextLines();
        aniversirysticker.setTextLines();

        imageName = "" + System.currentTimeMillis();

        saveButton = findViewById(R.id.button1);
        shareButton = findViewById(R.id.button2);
        // Both buttons go to onClick, which tells them apart by view id.
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);


        // The stickers are sized from the cake image, so the first ones wait for its layout.
        imageView.post(this::setText);
        // Each tap rebuilds the stickers from whatever the caption holds at that moment.
        btnProcessing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setText();
            }
        });


    }


    /**
     * Rebuilds the stickers from the current caption. It runs once after layout and again on each
     * tap of the processing button. The name sticker is recreated each time, while the anniversary
     * sticker object is reused.
     */
    public void setText() {
        if (tv_sticker != null) {
            tv_sticker.removeTextView();
        }

        // aniversirysticker is reused and is added to canvas1 again below. ViewGroup.addView
        // throws IllegalStateException for a view that still has a parent, so it has to be
        // detached by this point.
        aniversirysticker.removeTextView();
        // The name sticker is replaced with a new object on every call, while the anniversary
        // sticker keeps everything set on it by earlier calls.
        tv_sticker = new NameOnCakeStickerTextView(this);

        String str = editTextCaption.getText().toString();
        String anniversaryText = getString(R.string.happyaniversary);

        this.str = str;

        // Only spaces are stripped before the emptiness check, so "   " counts as blank and the
        // buttons stay blocked.
        if (!str.replace(" ", "").isEmpty()) {
            isTextSelected = true;
        } else {
            isTextSelected = false;
        }

        // Rotation by index: 2 and 8 get 12 degrees, 7 gets 380 (the same orientation as 20), 10
        // gets -15, and 4 gets 360, which looks like no rotation. For index 8 the block below then
        // replaces 12 with -18.
        if (index == 2 || index == 8) {
            tv_sticker.setRotation(12);
            aniversirysticker.setRotation(12);
        }

        if (index == 7) {
            tv_sticker.setRotation(-340 + 720);
            aniversirysticker.setRotation(-340 + 720);
        }
        if (index == 10) {

            tv_sticker.setRotation(-15);
            aniversirysticker.setRotation(-15);

        }

        // Index 8 also gets a black shadow with radius 2 and an offset of 2 px in x and y.
        if (index == 8) {
            tv_sticker.setRotation(-18);
            tv_sticker.setShadowLayer(2, 2, 2, "#000000");
            tv_sticker.setShadowLayer(2, 2, 2, "#000000");
            aniversirysticker.setRotation(-18);
            aniversirysticker.setShadowLayer(2, 2, 2, "#000000");

        }
        if (index == 4) {
            tv_sticker.setRotation(360);
            aniversirysticker.setRotation(360);
        }
        tv_sticker.setTextLines();
        aniversirysticker.setTextLines();

        if (tv_sticker.getParent() != null) {
            ((ViewGroup) tv_sticker.getParent()).removeView(tv_sticker);
        }
        // A FrameLayout draws its children in order, so where the two stickers overlap the
        // anniversary sticker is drawn over the name.
        canvas1.addView(tv_sticker);
        canvas1.addView(aniversirysticker);

        tv_sticker.setControlItemsHidden(true);//dotted frame 2
        aniversirysticker.setControlItemsHidden(true);

        // Hides the keyboard opened for the caption, using the window tokens of the stickers that
        // were just added.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(tv_sticker.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(aniversirysticker.getWindowToken(), 0);

        // createFromAsset throws when the named asset is missing, so every entry in fonts must
        // exist under assets/fonts.
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[index]);
        tv_sticker.setColor(color[index]);
        // Integer division on the laid-out height. A height of 0 before layout would give size 0,
        // which is why onCreate posts the first call to run after the image is laid out.
        int nameTextSize = imageView.getHeight() / textSize[index];
        // Each bound is an image dimension divided by a table entry; at index 0 with a 972 by 972
        // image they are 176.7, 694.3, 373.8 and 486.
        tv_sticker.reCenter(imageView.getWidth() / sX[index], imageView.getWidth() / eX[index], imageView.getHeight() / sY[index], imageView.getHeight() / eY[index]);
        tv_sticker.setTextSize(nameTextSize);
        tv_sticker.setTypeface(custom_font);
        tv_sticker.setText(str);
        aniversirysticker.setColor(color[index]);
        // Same bounds as the name sticker except that the start y is lowered by 150 px, which
        // gives 223.8 in the index 0 example.
        aniversirysticker.reCenter(imageView.getWidth() / sX[index], imageView.getWidth() / eX[index], imageView.getHeight() / sY[index] - 150, imageView.getHeight() / eY[index]);
        int anniversaryTextSize = imageView.getHeight() / textSize2[index];
        aniversirysticker.setTextSize(anniversaryTextSize);
        aniversirysticker.setTypeface(custom_font);
        aniversirysticker.setText(anniversaryText);

    }

    /**
     * Replaces every existing filter on the field with a single length filter, so typing or
     * pasting past the limit is cut off.
     */
    public void setEditTextMaxLength(EditText editText, int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(FilterArray);
    }


    @Override
    public void onClick(View view) {
        // Checks run in this order: a blank caption only shows a toast, and a missing permission
        // only triggers the request. In that case the tap ends there, and a later tap after the
        // grant starts the task.
        if (isTextSelected) {
            if (checkAndRequestPermissions(cont)) {
                switch (view.getId()) {
                    case R.id.button1:

                        // Writes the rendered image in the background, then reports the result on
                        // the UI thread.
                        new SaveImageTask().execute();

                        break;

                    case R.id.button2:

                        // Runs the same save as button1 and opens the share chooser when it
                        // succeeds.
                        new ShareImageTask().execute();


                        break;


                    default:
                        break;
                }
            }
        } else {
            Toast.makeText(NameOnCakeSecondActivity.this, getResources().getString(R.string.pleaseEnterName), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Returns true when saving may go ahead. Otherwise it asks for the permission under request
     * code REQUEST_ID_MULTIPLE_PERMISSIONS and returns false.
     */
    public boolean checkAndRequestPermissions(Context context) {
        int ExtstorePermission;
        // From Q on, saveImage writes through MediaStore, and no permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            return true;

        } else {

            ExtstorePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);


            List<String> listPermissionsNeeded = new ArrayList<>();

            // The request list can only hold WRITE_EXTERNAL_STORAGE, so it is either empty or has
            // that single entry.
            if (ExtstorePermission != PackageManager.PERMISSION_GRANTED) {

                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
                return false;
            }

            return true;

        }

    }

    /**
     * Returns false when getBitmap or saveImage(Bitmap) throws, as saveImage(Bitmap) does when the
     * image can't be written.
     */
    public boolean saveImage() {

        // Runs on the AsyncTask worker thread. An exception from getBitmap, trim or the write (a
        // null drawing cache, a FileProvider error) becomes false here.
        boolean success = true;
        try {
            saveImage(getBitmap());
        } catch (Exception e) {
            success = false;

        }
        return success;
    }

    private void saveImage(Bitmap bitmap) throws IOException {

        canvas1.setDrawingCacheEnabled(true);
        canvas1.buildDrawingCache(true);

        // On Q and above the display name is the timestamp plus ".jpeg", stored under Pictures/
        // followed by the app name.
        String filename = imageName + ".jpeg";
        String path = Environment.DIRECTORY_PICTURES + "/" + cont.getResources().getString(R.string.app_name);


        ContentResolver resolver = cont.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);

        OutputStream fos = null;

        // Q and above: inserts a MediaStore row, opens its output stream and writes a JPEG at
        // quality 95; link becomes the inserted row's Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            link = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (link == null) {
                try {
                    throw new IOException("Failed .............");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                fos = resolver.openOutputStream(link);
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

            // When compress reports failure, the stream is closed and an IOException is thrown,
            // which saveImage() turns into false.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                fos.close();
            } else {
                Log.e("Stream", "reached false");
                fos.close();
                throw new IOException("Failed .............");
            }
        } else {

            // Below Q: writes to a "Birthday Cake" folder at the root of external storage,
            // creating it when it does not exist.
            File direct = new File(Environment.getExternalStorageDirectory(), "Birthday Cake");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            File file = new File(direct, imageName + ".jpg");


            String authority = "com.evmerio.anniversarymessages.provider";
            // getUriForFile throws IllegalArgumentException when the file is outside the paths
            // configured for this authority. The call sits outside the try below, and saveImage()
            // still catches it as a failure.
            link = FileProvider.getUriForFile(this, authority, file);

            OutputStream output;
            try {
                // Output stream
                output = new FileOutputStream(file);
                // Compress into png format image at full quality
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
                output.close();
                // Asks the media scanner to index the new file; the completion callback only logs.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("appname", "image is saved in gallery and gallery is refreshed.");
                    }
                });
                // The save task runs this off the UI thread, where the toast must be shown.
                runOnUiThread(() -> Toast.makeText(NameOnCakeSecondActivity.this, "Image is saved in your gallery", Toast.LENGTH_LONG).show());
            } catch (
                    Exception e) {
                Log.e("Error", e.toString());
                // Wraps any failure on this path in an IOException so that saveImage() returns
                // false.
                throw new IOException(e);
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar up arrow goes through onBackPressed, so it follows the same "rateagain"
        // and interstitial logic.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the image in link with the app name as subject. ShareImageTask calls this only after a
     * save succeeded, so link points at the file just written.
     */
    public void Share() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_STREAM, link);
        // Html.fromHtml turns the "<br>" into a line break, so the text is the "from" string, a
        // line break and then the store address.
        share.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(getApplicationContext().getResources().getString(R.string.from) + "<br>") + linkofapp));
        Log.e("Link", "" + link);
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));

    }

    /**
     * Renders canvas1, which holds the cake image and the stickers, to its drawing cache and crops
     * it with trim. A null cache makes trim throw, and saveImage() then reports false.
     */
    public Bitmap getBitmap() {

        canvas1.setDrawingCacheEnabled(false);
        canvas1.buildDrawingCache();
        return trim((canvas1.getDrawingCache()));

    }


    /**
     * Crops away fully transparent borders. The four scans find the first opaque column from the
     * left, the first opaque row from the top, the first from the right and the first from the
     * bottom; right and bottom are set one past those, so the crop keeps them. A bitmap with no
     * opaque pixel keeps left and top at 0 and right and bottom at its full size, so it comes back
     * uncropped.
     */
    static Bitmap trim(final Bitmap bmp) {
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();
        // Pixels are stored row by row, so pixel (x, y) sits at width * y + x; in a 100 px wide
        // bitmap, (3, 2) is at 203.
        final int pixels[] = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;

        // Walks the columns left to right, each column top to bottom, and stops at the first pixel
        // whose packed ARGB value is not 0.
        leftFor:
        for (int i = left; i < bmp.getWidth(); i++) {
            for (int k = 0; k < bmp.getHeight(); k++) {
                if (pixels[bmp.getWidth() * k + i] != Color.TRANSPARENT) {
                    left = i;
                    break leftFor;
                }
            }
        }
        // Starts each row at column left, because every column before it was found to be fully
        // transparent.
        topFor:
        for (int i = top; i < bmp.getHeight(); i++) {
            for (int k = left; k < bmp.getWidth(); k++) {
                if (pixels[bmp.getWidth() * i + k] != Color.TRANSPARENT) {
                    top = i;
                    break topFor;
                }
            }
        }
        // Walks the columns from the last one back to left, checking rows from the bottom up to
        // top.
        rightFor:
        for (int i = width - 1; i >= left; i--) {
            for (int k = bmp.getHeight() - 1; k >= top; k--) {
                if (pixels[bmp.getWidth() * k + i] != Color.TRANSPARENT) {
                    right = i + 1;
                    break rightFor;
                }
            }
        }
        // Walks the rows from the bottom up to top, checking columns from the right back to left.
        bottomFor:
        for (int i = height - 1; i >= top; i--) {
            for (int k = bmp.getWidth() - 1; k >= left; k--) {
                if (pixels[bmp.getWidth() * i + k] != Color.TRANSPARENT) {
                    bottom = i + 1;
                    break bottomFor;
                }
            }
        }
        // Create a new bitmap with the computed bounds.
        Bitmap bmp2 = Bitmap.createBitmap(bmp, left, top, right - left, bottom - top);
        return bmp2;
    }

    @Override
    protected void onResume() {
        // Resumes the ad helper and IronSource before calling super; onPause pauses them in the
        // same order.
        ads_bannerAndNativeBanner.adsOnResume();
        IronSource.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        ads_bannerAndNativeBanner.adsOnPause();
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ads_bannerAndNativeBanner.adsOnDestroy();
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // A stored value of 8, which is also the default when the key is absent, is replaced by 0
        // and the screen stays open. Any other value shows an interstitial and closes the
        // activity.
        if (sharedPreferences.getInt("rateagain", 8) == 8) {
            // commit writes synchronously, so the next back press already reads the 0.
            editor1.putInt("rateagain", 0);
            editor1.commit();
        } else {
            if (activity != null) {
                InterstitialAds.displayInterstitial(activity);
            }
            finish();
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs a "screen" analytics event on every start, including returns from other apps.
        Bundle bundle = new Bundle();
        bundle.putString("screens", "name_on_birthday_cakeView");
        mFirebaseAnalytics.logEvent("screen", bundle);
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the language saved under "languagetoload" in "MyPref",
        // defaulting to "en", before the activity uses it.
        SharedPreferences preferences = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = preferences.getString("languagetoload", "en");

        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Ignores the configuration passed in and applies the application context's current
        // configuration instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * Both tasks store their dialog in the shared progress field, each new task replacing the
     * reference.
     */
    private class SaveImageTask extends AsyncTask<String, Void, Void> {
        boolean result;

        /**
         * The spinner can't be cancelled, so the screen stays blocked until onPostExecute cancels
         * it.
         */
        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(NameOnCakeSecondActivity.this);
            progress.setMessage(getResources().getString(R.string.pleasewait));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            // show it
            progress.setProgress(0);
            progress.show();
        }


        @Override
        protected Void doInBackground(String... strings) {
            Log.e("wallpaper1", "doInBackground");

            result = saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                progress.cancel();
                // this.result is the field set in doInBackground, not the Void parameter, which is
                // always null.
                if (this.result) {
                    if ("en".equals(trans)) {
                        // The label is the name mapped to cakeIconId. For languages other than
                        // English, the language code is appended, as in "_fr".
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "save", NameOnCakeActivity.hashMap.get(cakeIconId), false, false);
                        Log.e("LanguageChanged", trans);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "save", NameOnCakeActivity.hashMap.get(cakeIconId) + "_" + trans, false, false);
                        Log.e("LanguageChanged", "NotEnglish " + trans);
                    }

                    Toast.makeText(NameOnCakeSecondActivity.this, getResources().getString(R.string.ImageSave), Toast.LENGTH_SHORT).show();
                }
                // The failure message is the permission string resource, whatever caused the
                // failure. Exceptions in this method are caught and dropped.
                if (!this.result) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alwpermission), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Performs the same save as SaveImageTask, but on success it logs a "share" event and opens
     * the chooser instead of showing a toast.
     */
    private class ShareImageTask extends AsyncTask<String, Void, Void> {
        boolean result = false;

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(NameOnCakeSecondActivity.this);
            progress.setMessage(getResources().getString(R.string.pleasewait));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            // show it
            progress.setProgress(0);
            progress.show();
        }


        @Override
        protected Void doInBackground(String... strings) {
            Log.e("wallpaper1", "doInBackground");

            result = saveImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                progress.cancel();
                if (this.result) {
                    if ("en".equals(trans)) {
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "share", NameOnCakeActivity.hashMap.get(cakeIconId), false, false);
                        Log.e("LanguageChanged", trans);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "share", NameOnCakeActivity.hashMap.get(cakeIconId) + "_" + trans, false, false);
                        Log.e("LanguageChanged", "NotEnglish " + trans);
                    }

                    // Share reads link, which the saveImage call in doInBackground has just set.
                    Share();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alwpermission), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

            }
        }
    }

}
