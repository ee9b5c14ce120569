/*
 * Shows two buttons. Each one opens the gallery picker once unlocked; while locked, it shows a
 * rewarded ad through Rewards instead. A button counts as unlocked when its static flag is set or
 * its key, "locked" or "locked1", is false in MYPREFERENCE. showLocks relabels both buttons from
 * that test on every resume. When the picker returns an image, its URI is displayed in the
 * ImageView.
 */
package com.tz.photo.collage.filter.editor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerio.anniversarymessages.MyApplication;
import com.evmerio.anniversarymessages.R;
import com.evmerio.anniversarymessages.UtilsLanguage;

/**
 * The photo collage start screen: two entries, each locked until a rewarded ad is earned through
 * Rewards; an unlocked entry picks a photo from the gallery and shows it here.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Static, so a flag once set unlocks for as long as the process lives; this class only reads
     * them.
     */
    public static boolean unlock_photo = false, unlock_pip = false;
    private static final String PREFS = "MYPREFERENCE";
    private static final int PICK_IMAGE = 1;
    private final Rewards rewards = new Rewards();
    private SharedPreferences sharedPreferences;
    private Button photo, pip;
    private ImageView picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        photo = findViewById(R.id.photo_collage);
        pip = findViewById(R.id.picture_in_picture);
        picked = findViewById(R.id.picked_photo);
        sharedPreferences = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Loading starts in onCreate so an ad can be ready by the first tap on a locked button.
        rewards.loadRewardedAd(this, MyApplication.AD_UNIT_ID_REWARDS, PREFS);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("locked", "Photo_Collage");
            }
        });
        pip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("locked1", "Picture_In_Picture");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reward is earned while the ad is on screen, so the locks are shown again on return.
        showLocks();
    }

    private boolean isUnlocked(String key) {
        // Any key other than "locked" maps to the picture-in-picture flag.
        boolean flag = key.equals("locked") ? unlock_photo : unlock_pip;
        // A missing key reads as true, so both entries start locked. With unlock_pip false and
        // "locked1" stored as false, that entry is open.
        return flag || !sharedPreferences.getBoolean(key, true);
    }

    private void showLocks() {
        String photoName = getString(R.string.photo_collage), pipName = getString(R.string.picture_in_picture);
        photo.setText(isUnlocked("locked") ? photoName : getString(R.string.locked_entry, photoName));
        pip.setText(isUnlocked("locked1") ? pipName : getString(R.string.locked_entry, pipName));
    }

    private void open(String key, String actname) {
        if (isUnlocked(key)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The picker's result comes back to onActivityResult under PICK_IMAGE.
            startActivityForResult(intent, PICK_IMAGE);
        } else {
            // The preferences name, the entry's key and the ad unit are handed to Rewards. The
            // relabel that follows reflects the state before any reward.
            rewards.showRewardedAd(this, actname, PREFS, key, MyApplication.AD_UNIT_ID_REWARDS);
            showLocks();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // Cancelled picks and other request codes leave the current image unchanged.
            picked.setImageURI(data.getData());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language code defaults to en when none has been saved.
        SharedPreferences prefs = newBase.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String lang = prefs.getString("languagetoload", "en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // The configuration passed in is replaced by the application's, so this screen follows the
        // locale that newchangeLang set.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }
}
