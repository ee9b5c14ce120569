/*
 * Adapter for a RecyclerView grid of animated cake images, built from an array of drawable ids.
 * Each item shows a lock overlay and a "new" badge according to flags stored in
 * NameOnCakeActivity's shared preferences. Tapping an image marks it seen, opens
 * NameOnCakeSecondActivity with the position and drawable id, and logs an analytics event.
 * Position 11 instead opens a store page. Tapping the lock starts a rewarded ad through
 * NameOnCakeActivity.rewardedAd. NameOnCakeActivity's static sharedPreferences, editor1, hashMap
 * and rewardedAd must be set up before items are bound or clicked.
 */
package com.evmerio.anniversarymessages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class DisplayCake extends RecyclerView.Adapter<DisplayCake.ViewHolder>{

    Context context;
    int[] icon;
    Activity activity;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferences1;
    /**
     * Language code read from "MyPref" on each click and used to tag the analytics label.
     */
    String trans;


    public DisplayCake(Context context, int[] icon, Activity activity) {
        this.context = context;
        this.icon = icon;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.nameoncake_grid_list,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // The same id is used as both placeholder and source, so the drawable shows while Glide
        // prepares the GIF.
        int imgId = context.getResources().getIdentifier(String.valueOf(icon[i]),"drawable",context.getPackageName());
        Glide.with(context).asGif().placeholder(imgId).load(imgId).into(viewHolder.image);

        // The flag key is the islocked prefix followed by the position. Its default is true, so an
        // item stays locked until something stores false for it. Position 11 is never shown
        // locked.
        if(NameOnCakeActivity.sharedPreferences.getBoolean(NameOnCakeActivity.islocked+i,true) && i !=11){
           viewHolder.locklayout.setVisibility(View.VISIBLE);
        }else {
          Log.e("WasHere","----------------------"+i);
          viewHolder.locklayout.setVisibility(View.INVISIBLE);
        }

        // The badge stays visible until NewKey+i is stored as true, which happens on a tap or when
        // the rewarded ad starts.
        if (!NameOnCakeActivity.sharedPreferences.getBoolean(NameOnCakeActivity.NewKey+i, false)) {
            viewHolder.newcake.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.newcake.setVisibility(View.GONE);
        }

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // commit writes synchronously, so the flag is saved before the next activity
                // starts and before notifyDataSetChanged rebinds.
                NameOnCakeActivity.editor1.putBoolean(NameOnCakeActivity.NewKey+i,true);
                NameOnCakeActivity.editor1.commit();

                if(i == 11)
                {
                    Intent playstore = new Intent(Intent.ACTION_VIEW);
                    playstore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    playstore.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.birthdaymessages"));
                    context.startActivity(playstore);
                }else {
                    Intent intent = new Intent(context,NameOnCakeSecondActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // "image" carries the 1-based position as a string, for example "4" for
                    // position 3. "id" carries the raw drawable id.
                    intent.putExtra("image", "" + (i + 1));
                    intent.putExtra("id",icon[i]);
                    activity.startActivity(intent);

                    SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    trans = sharedPreferences.getString("languagetoload","en");
                    // English taps log the cake's name from hashMap as the label. Other languages
                    // append "_" and the language code, so a French tap on cake X logs "X_fr".
                    if("en".equals(trans)) {
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "clicked", NameOnCakeActivity.hashMap.get(icon[i]), false, false);
                        Log.e("Clicked LanguageChanged",trans);
                    }else {
                        MyApplication.eventAnalytics.trackEvent("Name_On_Cake", "clicked", NameOnCakeActivity.hashMap.get(icon[i]) + "_" + trans, false, false);
                        Log.e("Clicked LanguageChanged","NotEnglish"+trans);
                    }
                }
                // Rebinds all items so the tapped item's badge disappears.
                notifyDataSetChanged();
            }

        });

        viewHolder.locklayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Passes the position and the islocked prefix to showRewardedAd. The new flag
                    // is saved only if that call doesn't throw, and any exception is swallowed.
                    NameOnCakeActivity.rewardedAd.showRewardedAd(activity,"Premium_Message",i,NameOnCakeActivity.islocked, MyApplication.AD_UNIT_ID_REWARDS);
                    NameOnCakeActivity.editor1.putBoolean(NameOnCakeActivity.NewKey+i,true);
                    NameOnCakeActivity.editor1.commit();
               }
               catch (Exception e){

               }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One item per entry in icon, so positions index icon directly.
        return icon.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout locklayout;
        ImageView newcake,ads;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.gridicon);
            newcake = (ImageView)itemView.findViewById(R.id.newcake);
            ads =(ImageView)itemView.findViewById(R.id.adv);
            locklayout = (RelativeLayout)itemView.findViewById(R.id.locklayout);
        }
    }
}
