/*
 * Lists the supported languages as flag cards and restarts the app in the one the user taps.
 * cname, mThumbIds and langcode are parallel: index i in each describes the same language. A tap
 * saves the chosen code under "languagetoload" in the "MyPref" preferences and sets the JVM
 * default locale. It then starts SplashActivity with a context from UtilsLanguage.
 * attachBaseContext reads the same key so that this screen itself opens in the saved language.
 */
package com.evmerio.anniversarymessages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageChooser extends AppCompatActivity {

    ArrayList<String> cname = new ArrayList<String>();

    /**
     * Flag order must match cname and langcode, e.g. index 1 is the German flag, "German" and
     * "de".
     */
    public int[] mThumbIds = {
            R.drawable.usaflag,R.drawable.germanyflag,R.drawable.franceflag,R.drawable.spainflag
            ,R.drawable.portugalflag,R.drawable.malayflag,R.drawable.indonesiaflag,
    };
    String[] langcode={"en","de","fr","es","pt","ms","in"};

    public SharedPreferences sharedPreferences,sharedPreferences1;
    SharedPreferences.Editor editor;
    Typeface robotoBold;
    ListView list1;
    listadap adap1;

    public static String languageToLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_chooser);
        robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        // Same file and key that attachBaseContext reads, so a saved choice applies on the next
        // activity start.
        sharedPreferences=getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Choose a Language");
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.action_bar_title, null);
        getSupportActionBar().setCustomView(v);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        list1=(ListView) findViewById(R.id.listview1);
        cname.add("English");
        cname.add("German");
        cname.add("French");
        cname.add("Spanish");
        cname.add("Portuguese");
        cname.add("Malay");
        cname.add("Indonesian");
        adap1 = new listadap(LanguageChooser.this,cname, mThumbIds);
        list1.setAdapter(adap1);
    }



    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Runs before onCreate, so the stored code, or "en" when none is saved, shapes this
        // activity's resources from the start.
        SharedPreferences preferences = newBase.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String language=preferences.getString("languagetoload","en");
        super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, language));
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The passed configuration is ignored; the application's current configuration is applied
        // instead.
        super.applyOverrideConfiguration(getApplicationContext().getResources().getConfiguration());
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow acts like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }





    /**
     * Binds each language name and flag to a card and handles the tap that switches the language.
     */
    public class listadap extends BaseAdapter {
        public class ViewHolder{
            ImageView cflag,selected;
            TextView cname;
            CardView card_view;
        }
        ViewHolder holder;
        ArrayList<String> country;
        LayoutInflater inflater;
        int[] imge;
        int hh;
        public Context cont;

        listadap(Context c,ArrayList<String> country,int[] imge) {
            this.cont=c;
            this.country=country;
            this.imge = imge;
            inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return country.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call with no recycling, so holder only refers to
            // the most recent card.
            convertView = inflater.inflate(R.layout.countrycard, null);
            holder = new ViewHolder();
            holder.cflag = (ImageView) convertView.findViewById(R.id.cflag);
            holder.cflag.setImageResource(imge[position]);
            holder.cname = (TextView) convertView.findViewById(R.id.cname);
            holder.cname.setText(country.get(position));
            holder.cname.setTypeface(robotoBold,Typeface.BOLD);
            holder.card_view = (CardView) convertView.findViewById(R.id.card_view);
            holder.selected=(ImageView)convertView.findViewById(R.id.selectedLang);
            Configuration configuration = LanguageChooser.this.getResources().getConfiguration();
            // The check mark shows only on an exact string match, e.g. a locale printed as "fr"
            // matches French, while "fr_FR" matches nothing.
            String currentLocale = String.valueOf(configuration.locale);
            if (langcode[position].equals(currentLocale)){
                holder.selected.setImageResource(R.drawable.cm_ic_check);
            }
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event records the display name, e.g. "Spanish", not the code.
                    MyApplication.eventAnalytics.trackEvent("Language_Selection", "clicked", cname.get(position), false, false);
                    languageToLoad=langcode[position];
                    editor.putString("languagetoload",languageToLoad);
                    Log.e("languagetoload",languageToLoad);
                    // commit writes synchronously, so the new code is stored before the restart
                    // begins.
                    editor.commit();

                    Locale locale = new Locale(languageToLoad);
                    // Also sets the JVM default locale, which affects locale-sensitive formatting
                    // in this process.
                    Locale.setDefault(locale);
                    Context cx=UtilsLanguage.newchangeLang(cont,languageToLoad);
                    Intent intent = new Intent(cx,SplashActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK together with CLEAR_TOP launches the splash screen so
                    // the app starts again under the new language.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }



}
