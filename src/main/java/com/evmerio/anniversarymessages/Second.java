/*
 * Loads one category's messages, ids and favourite flags from DataBaseHelper, using the plain
 * queries for English and the Lang queries otherwise, and shows them as cards. The three lists are
 * parallel by position, and MessagesAdapter reads them and updates them together with the
 * database. Each card can copy or share its text. It can also render its text view to a JPEG,
 * either saved to the gallery or shared through the FileProvider. Both image actions first pass
 * checkAndRequestPermissions.
 */
package com.evmerio.anniversarymessages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The messages of one category (extra "category"), on the rows FavoriteActivity uses, with the
 * heart marking and unmarking a favorite.
 */
public class Second extends AppCompatActivity {

    /**
     * Parallel lists indexed by adapter position: msgs holds HTML text, msgids holds numeric ids
     * as strings, and favs holds "1" for a favourite.
     */
    ArrayList<String> msgs, msgids, favs;
    /**
     * The seventeen backgrounds are picked at random on bind and cycled when a card is tapped.
     */
    ArrayList<Integer> imgids;
    ArrayList<Typeface> fonts = new ArrayList<>();
    DataBaseHelper basehelper;
    boolean english;
    /**
     * A single counter for all rows, so a tap on one card also shifts what another card shows
     * next. From 0, a tap on row 2 makes it 1 and picks index (2+1)%17 = 3; a later tap on row 5
     * makes it 2 and picks index 7.
     */
    int currentImage = 0;
    String link = "https://play.google.com/store/apps/details?id=com.evmerio.anniversarymessages";
    String appname = "Anniversary Messages";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // The category is both the database lookup key and the action bar title.
        String category = getIntent().getStringExtra("category");

        // The grid decides the language the same way.
        english = MainActivity.localeName.equalsIgnoreCase("en");
        basehelper = new DataBaseHelper(getApplicationContext(), getString(R.string.dbname));
        if (english) {
            // The page id found from the category name selects which messages, ids and flags are
            // loaded.
            int pgid = basehelper.getpage_id(category);
            msgs = basehelper.getMessages(pgid);
            msgids = basehelper.getMessagesId(pgid);
            favs = basehelper.getFavorite(pgid);
        } else {
            int pgid = basehelper.langGetpage_id(category);
            msgs = basehelper.getLangMessages(pgid);
            msgids = basehelper.getLangMessagesId(pgid);
            favs = basehelper.getLangFavorite(pgid);
        }

        imgids = new ArrayList<Integer>(Arrays.asList(R.drawable.a3,
                R.drawable.a4, R.drawable.a5, R.drawable.a7, R.drawable.a9, R.drawable.a10,
                R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14,
                R.drawable.a15, R.drawable.a17, R.drawable.a19,
                R.drawable.a20, R.drawable.a22, R.drawable.a23, R.drawable.a24));
        for (String font : new String[]{"RobotoSlab-Regular", "Alegreya-Italic", "Alegreya-Regular",
                "Sen-Regular", "OleoScriptSwashCaps-Regular", "PatrickHand-Regular",
                "PlayfairDisplay-Italic", "Quicksand-Regular", "SansitaSwashed-Light"}) {
            // Each font is read from assets/fonts once here rather than on every bind.
            fonts.add(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.action_bar_title, null);
        TextView mTitleTextView = mCustomView.findViewById(R.id.action_bar_title);
        mTitleTextView.setText(category);
        mTitleTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/JosefinSlab-SemiBold.ttf"));
        getSupportActionBar().setCustomView(mCustomView);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RecyclerView recyclerview = findViewById(R.id.favlist);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(new MessagesAdapter());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = prefs.getString("languagetoload", "en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves as back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous holder is enough because every child view is looked up again by id on
            // each bind.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.messages_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView phototext = holder.itemView.findViewById(R.id.phototext);
            ImageView imgfav = holder.itemView.findViewById(R.id.favimg);
            // The background is chosen at random on each bind, so a row scrolled away and back may
            // show a different picture.
            phototext.setBackgroundResource(imgids.get(new Random().nextInt(imgids.size())));
            // The stored text is HTML and is rendered as such. Copy and share turn it into plain
            // text through the same call.
            phototext.setText(Html.fromHtml(msgs.get(position)));
            // position % 9 cycles the nine fonts, so row 10 uses fonts.get(1), the same face as
            // row 1.
            phototext.setTypeface(fonts.get(position % fonts.size()));
            imgfav.setImageResource(favs.get(position).equals("1") ? R.drawable.redheart : R.drawable.black_heart);

            // favs is read at click time, not at bind time, so repeated taps toggle. "1" becomes 0
            // and anything else becomes 1. The new value is written to the matching table first,
            // then copied into favs and the icon.
            imgfav.setOnClickListener(v -> {
                int value = favs.get(position).equals("1") ? 0 : 1;
                if (english) {
                    basehelper.updateFavorite(value, Integer.parseInt(msgids.get(position)));
                } else {
                    basehelper.updateLangFavorite(value, Integer.parseInt(msgids.get(position)));
                }
                favs.set(position, String.valueOf(value));
                imgfav.setImageResource(value == 1 ? R.drawable.redheart : R.drawable.black_heart);
            });
            phototext.setOnClickListener(v -> {
                currentImage++;
                // The picture advances from the row's own position plus the shared counter,
                // wrapping at 17.
                phototext.setBackgroundResource(imgids.get((position + currentImage) % imgids.size()));
            });
            holder.itemView.findViewById(R.id.copytextlayout).setOnClickListener(v -> copyText(msgs.get(position)));
            holder.itemView.findViewById(R.id.sharetxtlayout).setOnClickListener(v -> shareText(msgs.get(position)));
            // The image is taken from the on-screen text view, so it includes the current
            // background and font.
            holder.itemView.findViewById(R.id.saveimglayout).setOnClickListener(v -> saveImage(phototext));
            // The message id names the shared file, so sharing the same message again overwrites
            // that file.
            holder.itemView.findViewById(R.id.shareimglayout).setOnClickListener(v -> shareImage(phototext, msgids.get(position)));
        }

        @Override
        public int getItemCount() {
            return msgs.size();
        }
    }

    void copyText(String msg) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // fromHtml removes the markup, so the clipboard gets only the visible text.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.label), Html.fromHtml(msg)));
        Toast.makeText(this, getString(R.string.ClipboardCopied), Toast.LENGTH_SHORT).show();
    }

    /**
     * The footer and store link that follow a shared text or image, as in FavoriteActivity.
     */
    String footer() {
        // Concatenating with "" turns the Spanned into plain text. The leading breaks become blank
        // lines before the R.string.such line and the store link.
        return "" + Html.fromHtml("<br><br>" + getString(R.string.such) + "<br>" + link);
    }

    void shareText(String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appname);
        // The message becomes plain text, and the footer follows on a new line after its own blank
        // lines.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg).toString() + "\n" + footer());
        startActivity(Intent.createChooser(intent, getString(R.string.sharevia)));
    }

    Bitmap bitmapOf(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out. A zero
        // width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * From Q on the image goes into MediaStore under Pictures/<app_name>; before Q into the public
     * Pictures/<app_name>/<app_name> folder, then the media scanner is told, as FavoriteActivity does.
     */
    void saveImage(TextView phototext) {
        if (!checkAndRequestPermissions()) {
            return;
        }
        try {
            // The name is the first ten characters of the shown text, or all of it if shorter:
            // "Happy anniversary" gives "Happy anni.jpg". Before Q, a later message with the same
            // start overwrites the earlier file.
            String name = phototext.getText().toString().substring(0, Math.min(10, phototext.getText().length())) + ".jpg";
            String relativLocation = Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name);
            File file = null;
            OutputStream fos;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativLocation);
                // insert creates the gallery entry and returns its URI, which is then opened for
                // writing, so no file path is built on Q.
                fos = getContentResolver().openOutputStream(getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv));
            } else {
                File folder = new File(Environment.getExternalStoragePublicDirectory(relativLocation), getString(R.string.app_name));
                // If the folder can't be created, the FileOutputStream below throws and the catch
                // only prints the error.
                folder.mkdirs();
                file = new File(folder, name);
                fos = new FileOutputStream(file);
            }
            // Saving uses quality 95, while sharing uses 100.
            bitmapOf(phototext).compress(Bitmap.CompressFormat.JPEG, 95, fos);
            fos.close();
            // file stays null on Q, so only the pre-Q path is handed to the media scanner.
            if (file != null) {
                MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
            }
            Toast.makeText(this, getString(R.string.imagesaved), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Failures are only printed; no toast appears.
            e.printStackTrace();
        }
    }

    void shareImage(TextView phototext, String msgid) {
        if (!checkAndRequestPermissions()) {
            return;
        }
        try {
            // This is the app's own external pictures directory. getUriForFile throws if this
            // directory is not configured for the authority, and the catch handles that.
            File shfile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), msgid + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(shfile);
            bitmapOf(phototext).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            shareintent.setType("image/*");
            shareintent.putExtra(Intent.EXTRA_SUBJECT, appname);
            shareintent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.evmerio.anniversarymessages.provider", shfile));
            shareintent.putExtra(Intent.EXTRA_TEXT, footer());
            startActivity(Intent.createChooser(shareintent, getString(R.string.sharevia)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Q the storage permission is asked for, and the action runs on the next tap once it
     * is granted.
     */
    boolean checkAndRequestPermissions() {
        // From Q on, both actions skip the check: saving goes through MediaStore, and sharing
        // writes to the app's own directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, MainActivity.REQUEST_ID_MULTIPLE_PERMISSIONS);
        return false;
    }
}
