/*
 * Shows a grid of category tiles mixed with promo tiles for other apps, picking the tile type by
 * whether a list entry is a HashMap. Content tiles take their label and image from stext and
 * catimgidslist at the same adapter position. Promo tiles read a name, banner file and link from
 * the map. A tap on a content tile opens the collage screen, the cake screen or Second for that
 * category. Before that, the preference flags daily_reading_lock_ and first_run_tiktok can route a
 * tap on position 0 or 1 into unlockUsingInsta, whose follow button clears the flag. Many values
 * come from MainActivity statics: fonts, sw, sh, screen_size, localeName, sharedPreferences,
 * editor and pos.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tz.photo.collage.filter.editor.StartActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Content tiles use CONTENT_TYPE and map entries use AD_TYPE; both are built from the same
 * grid_items layout.
 */
public class MainActivity_Adapter extends RecyclerView.Adapter<MainActivity_Adapter.ViewHolder> {
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Static, so each new adapter replaces the list seen by every instance and by anything else
     * reading MainActivity_Adapter.mRecyclerViewItems.
     */
    public static List<Object> mRecyclerViewItems;
    ArrayList<Integer> gimg;
    GridAdapter.ViewHolder holder;
    /**
     * Holds the position of the cake tile while its new badge is shown.
     */
    int pos;
    ArrayList<Integer> catimgidslist;
    ArrayList<Integer> catID;
    ImageView imageview;
    Activity activity;
    int width, height;
    boolean flag = false;
    String trans= Locale.getDefault().getLanguage();
    private LayoutInflater inflater = null;
    private Context c, context;
    private ArrayList<String> stext;
    private ArrayList<String> stext2;

    /**
     * stext and catimgidslist are indexed by the same position as mRecyclerViewItems, so each must
     * have an entry at every content position.
     */
    public MainActivity_Adapter(Context c, Activity activity, ArrayList<String> stext, ArrayList<Integer> catimgidslist, ArrayList<Integer> catID, List<Object> mRecyclerViewItems) {
        this.c = c;
        this.catimgidslist = catimgidslist;
        this.stext = stext;
        this.catID = catID;
        inflater = LayoutInflater.from(c);
        context = c;
        this.activity = activity;
        this.mRecyclerViewItems = mRecyclerViewItems;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns CONTENT_TYPE or AD_TYPE, so one of the two inflating
        // branches is taken.
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_items, parent, false);
            return new ViewHolder(view);
        } else {
            if (viewType == AD_TYPE) {
                View view = LayoutInflater.from(context).inflate(R.layout.grid_items, parent, false);
                // MoreAppsViewHolder extends ViewHolder, so it fits the adapter's holder type
                // while exposing the label and image under its own field names.
                return new MoreAppsViewHolder(view);
            }
            return null;
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // The case is chosen from the list entry itself, so promo and content entries can sit at
        // any positions.
        switch (getItemViewType(position)) {
            case AD_TYPE:

                Log.e("position More Apps: ", "++++++++++" + position);

                MoreAppsViewHolder moreAppsViewHolder = (MoreAppsViewHolder) holder;
                // The map is expected to carry the keys AppBigBanName, AppName and AppLink.
                final HashMap<String, String> hashMap = (HashMap<String, String>) mRecyclerViewItems.get(position);

                File f;
                try {
                    // If the banner file is missing, the view is cleared rather than keeping another
                    // app's banner from an earlier bind.
                    f = new File(context.getFilesDir().getAbsolutePath(), hashMap.get("AppBigBanName"));
                    // The banner is read by file name from the app's internal files directory.
                    InputStream in = new FileInputStream(f);
                    // decodeStream returns null for data it cannot decode, and the image is then
                    // set to null and appears empty.
                    Bitmap b = BitmapFactory.decodeStream(in);
                    in.close();
                    moreAppsViewHolder.moreappsImage.setImageBitmap(b);

                } catch (IOException e) {
                    e.printStackTrace();
                    moreAppsViewHolder.moreappsImage.setImageBitmap(null);
                }


                moreAppsViewHolder.moreAppsName.setText(hashMap.get("AppName"));
                moreAppsViewHolder.moreAppsName.setTypeface(MainActivity.face3senbold, Typeface.BOLD);

                moreAppsViewHolder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read when the tap happens and opened with ACTION_VIEW by
                        // whatever app handles that URI.
                        Uri uri = Uri.parse(hashMap.get("AppLink"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                });


                // size image and text by screen size class
                int screenSize = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                // Only the extra-large class computes its height from sh as well as sw.
                if (screenSize
                        == Configuration.SCREENLAYOUT_SIZE_XLARGE) {

                    moreAppsViewHolder.moreAppsName.setTextSize(30);

                    moreAppsViewHolder.moreappsImage.getLayoutParams().height = (int) (MainActivity.sh * .3 * (MainActivity.sw / MainActivity.sw * .75));

                } else if (screenSize
                        == Configuration.SCREENLAYOUT_SIZE_LARGE) {

                    moreAppsViewHolder.moreAppsName.setTextSize(26);

                    // Large screens use a fifth of MainActivity.sh, so with sh = 2000 the banner
                    // is 400 pixels tall.
                    moreAppsViewHolder.moreappsImage.getLayoutParams().height = (int) (MainActivity.sh * .20);

                } else {

                    moreAppsViewHolder.moreAppsName.setTextSize(17);
                    // Other screens use about half the width: sw = 1080 gives 1080 / 2.0 * 1.025 =
                    // 553.5, cast to 553.
                    moreAppsViewHolder.moreappsImage.getLayoutParams().height = (int) (MainActivity.sw / 2.0 * 1.025);

                    // Only this branch sets FIT_XY, so the banner is stretched to fill the
                    // computed height.
                    moreAppsViewHolder.moreappsImage.setScaleType(ImageView.ScaleType.FIT_XY);

                }

                break;

            case CONTENT_TYPE:

        holder.gridtext.setTypeface(MainActivity.face3senbold);
        // This size is replaced right away: screen_size 1 gives 30, 2 gives 26 and any other value
        // gives 17.
        holder.gridtext.setTextSize(26);
        if (MainActivity.screen_size == 1) {
            holder.gridtext.setTextSize(30);
        }

        else {
            if (MainActivity.screen_size == 2) {
                holder.gridtext.setTextSize(26);
            } else {
                holder.gridtext.setTextSize(17);
            }
        }

        String s = stext.get(position);

        holder.gridtext.setText(s);
                        imageview = holder.image;
                        // The entry in catimgidslist at this position is used as a drawable
                        // resource id.
                        holder.image.setImageResource(catimgidslist.get(position));

        // Uses the same half-width height as promo tiles on small screens, so both kinds of tile
        // line up in the grid.
        imageview.getLayoutParams().height = (int) (MainActivity.sw / 2.0 * 1.025);

        Log.e("cat", "onBindViewHolder: "+stext+","+stext.size());

                        // The badge is matched against the literal English title here, but the
                        // click handler matches the cake tile against
                        // R.string.nameonbdaycaketitle. It stays visible until usedcakefirsttime
                        // is written true when the cake screen is opened.
                        if (stext.get(position).equalsIgnoreCase("Name On the Cake") && !MainActivity.sharedPreferences.getBoolean("usedcakefirsttime", false)) {
                pos = position;
                holder.newcake.setVisibility(View.VISIBLE);

            } else {
                // GONE is also needed when a recycled holder that showed the badge is bound to
                // another tile.
                holder.newcake.setVisibility(View.GONE);
            }

                        // The listener keeps the position from this bind for stext lookups, while
                        // the lock checks use the holder's current getAbsoluteAdapterPosition.
                        holder.gridcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("getString", stext.get(position));

                // Photo Collage is matched by its literal label and opens StartActivity from the
                // collage editor package.
                if (stext.get(position).equalsIgnoreCase("Photo Collage")) {

                    MyApplication.eventAnalytics.trackEvent("Category_Selection", "category_name", "Photo_Collage", false, false);

                    Log.e("onClick", "Position: " + String.valueOf(position));
                    String cat = stext.get(position);

                    Log.e("String cat value", "onItemClick: " + cat);
                    // MainActivity.pos records the chosen tile for use after the new screen opens.
                    MainActivity.pos = position;
                    Log.e("Flurry subcategory", "..." + cat);

                                        Intent intent = new Intent(context, StartActivity.class);
                                        context.startActivity(intent);

                }
                                        else if (stext.get(position).equalsIgnoreCase(activity.getString(R.string.nameonbdaycaketitle))) {
                    // Any exception in this branch is only logged, so the tap does nothing
                    // visible.
                    try {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);

                        // The default of true keeps the lock on until the unlock dialog's follow
                        // button writes false.
                        boolean instaLocked = sharedPreferences.getBoolean("daily_reading_lock_", true);

                        // The first tile opens the Instagram dialog instead of the cake screen
                        // only while daily_reading_lock_ is unset or true and
                        // MainActivity.localeName does not contain "en".
                        if (holder.getAbsoluteAdapterPosition() == 0 && instaLocked && !MainActivity.localeName.contains("en")) {
                            unlockUsingInsta(true, context, activity);
                        } else {

                            String cato = activity.getString(R.string.nameonbdaycaketitle);
                            Log.e("This is String Value", cato);
                            flag = true;

                            Intent i = new Intent(context, NameOnCakeActivity.class);
                            // The localized title goes to NameOnCakeActivity under the caketitle
                            // extra.
                            i.putExtra("caketitle", cato);

                            context.startActivity(i);

                            MyApplication.eventAnalytics.trackEvent("Category_Selection", "category_name", "Name_On_Cake", false, false);
                            Log.e("onClick", "Position: " + String.valueOf(position));
                            String cat = stext.get(position);

                            Log.e("String cat value", "onItemClick: " + cat);
                            MainActivity.pos = position;
                            Log.e("Flurry subcategory", "..." + cat);

                            holder.newcake.setVisibility(View.GONE);
                            // commit writes synchronously, so the badge stays hidden on the next
                            // bind and on later launches.
                            MainActivity.editor.putBoolean("usedcakefirsttime", true).commit();
                        }

                    } catch (Exception e) {
                        Log.e("error", String.valueOf(e));
                    }
                } else {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);

                    // Example: label "Wishes" with localeName "fr" is logged as
                    // category_name_other "Wishes_fr".
                    if (MainActivity.localeName.contains("en")) {
                        MyApplication.eventAnalytics.trackEvent("Category_Selection", "category_name", stext.get(position), false, false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Category_Selection", "category_name_other", stext.get(position) + "_" + MainActivity.localeName, false, false);
                    }

                    // The Instagram lock defaults to locked; the TikTok lock defaults to open
                    // unless MyApplication stored true from remote config.
                    boolean instaLocked = sharedPreferences.getBoolean("daily_reading_lock_", true);
                    boolean tiktokLocked = sharedPreferences.getBoolean("first_run_tiktok", false);

                    // Unlike the cake branch, this check does not look at the locale.
                    if (holder.getAbsoluteAdapterPosition() == 0 && instaLocked) {
                        unlockUsingInsta(true, context, activity);
                    }
                    else if (holder.getAbsoluteAdapterPosition() == 1 && tiktokLocked) {
                        unlockUsingInsta(false, context, activity);
                    } else {

                        MainActivity.pos = position;
                        // Second receives the total item count and the category label.
                        Intent i = new Intent(context, Second.class);
                        i.putExtra("mRecycler", mRecyclerViewItems.size());
                        i.putExtra("category", stext.get(position));
                        context.startActivity(i);
                    }

                }

            }
        });

        break;


        }
    }

    @Override
    public int getItemCount() {
        Log.e("THIS IS SIZE OF ADAPTER", String.valueOf(mRecyclerViewItems.size()));
        // The count comes from mRecyclerViewItems, not from stext.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any HashMap entry is a promo tile; every other entry is a content tile.
        return (mRecyclerViewItems.get(position) instanceof HashMap) ? AD_TYPE : CONTENT_TYPE;
    }

    /**
     * Builds a titleless dialog with a transparent background from unlock_using_insta; isInsta
     * picks the title and the profile that the follow button opens. The button tries the app URI
     * scheme first and falls back to the web address. It then clears the matching lock flag in
     * MYPREFERENCE, which the next tap on that tile reads.
     */
    public static void unlockUsingInsta(boolean isInsta, final Context context, Activity activity) {
        Dialog dialogD = new Dialog(context);
        if (dialogD.isShowing()) {
            return;
        }
        View content = View.inflate(context, R.layout.unlock_using_insta, null);
        dialogD.getWindow();
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogD.setContentView(content);
        // Back presses and outside touches do not close the dialog; only the follow button or the
        // cancel icon do.
        dialogD.setCancelable(false);
        RelativeLayout unlockbutton = (RelativeLayout) dialogD.findViewById(R.id.followBtn);
        // The typeface is loaded from assets again on each call.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Alegreya-Regular.ttf");
        TextView title = (TextView) dialogD.findViewById(R.id.textView);
        TextView ht = (TextView) dialogD.findViewById(R.id.followtxt);
        title.setTypeface(face);
        ht.setTypeface(face);

        if (isInsta){
            title.setText(context.getString(R.string.unlock_title_insta));

        }else {
            title.setText(context.getString(R.string.unlock_title_tiktok));
        }

        unlockbutton.setOnClickListener(view -> {
            SharedPreferences sharedPreferences = context.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if (isInsta){

                // saved_insta is written by MyApplication from remote config.
                String instaName = sharedPreferences.getString("saved_insta", "");
                String url1 =  "instagram://user?username=" + instaName;
                String url2 ="https://www.instagram.com/"+instaName;

                Intent li = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                // resolveActivity gives null when nothing installed handles the instagram: scheme,
                // so the https address is used instead.
                if (li.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(li);
                } else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                }

                // Clearing daily_reading_lock_ lets the next tap on position 0 open its screen.
                editor.putBoolean("daily_reading_lock_", false).apply();
                dialogD.dismiss();
            }else {

                String ttName = sharedPreferences.getString("saved_tiktok", "");
                String url1 =  "tiktok://user/" + ttName;
                String url2 ="https://www.tiktok.com/"+ttName;

                Intent li = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                if (li.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(li);
                } else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url2)));
                }

                // Writing run_tiktok true stops MyApplication from setting first_run_tiktok again
                // after later config fetches.
                editor.putBoolean("first_run_tiktok", false).commit();
                editor.putBoolean("run_tiktok", true).commit();

                dialogD.dismiss();

            }

        });
        ImageView cancel = (ImageView) dialogD.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves the flags unchanged, so the dialog appears again on the next
                // tap of that tile.
                dialogD.cancel();
            }
        });
        // Showing a dialog for an activity that is finishing can fail, so it is shown only while
        // the activity is alive.
        if (!activity.isFinishing()) {
            dialogD.show();
        }
    }

    /**
     * Looks up the same gridtext and gridimage views as ViewHolder, under its own field names for
     * promo binding.
     */
    public  class MoreAppsViewHolder extends ViewHolder {
        TextView moreAppsName;
        ImageView moreappsImage;

        public MoreAppsViewHolder(View v) {
            super(v);

            moreAppsName = v.findViewById(R.id.gridtext);
            moreappsImage = v.findViewById(R.id.gridimage);
        }
    }

    /**
     * Holds the tile views from grid_items, including the newcake badge used only for the cake
     * tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView gridcard;
        public ImageView image;
        public TextView gridtext;
        public RelativeLayout imgRel;
        ImageView newcake;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.gridimage);
            gridcard = v.findViewById(R.id.gridcard);
            gridtext = v.findViewById(R.id.gridtext);
            newcake = itemView.findViewById(R.id.newcake);

        }


    }

}
