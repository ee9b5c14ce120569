package com.evmerio.anniversarymessages;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.moreappslibrary.MoreappsData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
	/**
	 * Preferences file named by MYPREF, assigned in onCreate in the same expression as editor1;
	 * the rate button stores its "rateus" flag here.
	 */
	public static SharedPreferences sharedpreferences;
	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 111;
	private GoogleApiClient client;
	TextView exittxt;
	Button btnn, btny, ratebtn;
	public static boolean apprated = false;
	/**
	 * Shuffled indices into the more-apps lists, used both to fill the app tiles and as the
	 * sequence the static cnt cursor walks.
	 */
	static ArrayList<Integer> popupOrder = new ArrayList<Integer>();
	static int pgid;
	public static Context mycontext;
	private static Context context;
	/**
	 * ran holds the app index whose banner, text, colours and link the popup dialog shows.
	 */
	static int pos, ran = 0;
	static double sw, sh;
	static MainActivity_Adapter adapter2;
	static Activity activity;
	static AdRequest adRequest;
	static AdLoader adLoader;
	/**
	 * Wrapping cursor into popupOrder; the locals named cnt in the display methods shadow it and
	 * are separate counters.
	 */
	static int cnt = 0;
	/**
	 * True once popupOrder has been shuffled for the current session, so later popups in that
	 * session keep the same order.
	 */
	public static Boolean s_popupads = false;
	public Dialog dialog;
	LinearLayout dilaoglyt;
	static int gridindex;
	/**
	 * Blocks a second popup while one is showing; the close button, the install button, onPause
	 * and onStop each reset it.
	 */
	static boolean isDialogOpened = false;
	/**
	 * Cycles 0, 1, 2 across calls to DisplayPopupAds; the popup is built only on calls where it is
	 * 0.
	 */
	static int showcnt = 0;
	/**
	 * Grid items: one placeholder string per category, plus one HashMap per inserted app tile,
	 * which is how DisplayPopupAds detects that tiles are already present.
	 */
	public static List<Object> mRecyclerViewItems = new ArrayList<Object>();
	static RelativeLayout exitrelative, mainrelative;
	static int screen_size = 0;
	/**
	 * startbool is set by the first run of changeAdBool and makes startRunnable a no-op
	 * afterwards; stopbool lets stopRunnable cancel pending posts.
	 */
	public static boolean stopbool = false, startbool = false, exitbool = false;
	static boolean error = false;
	/**
	 * Base image address; Async sets it to a fixed default before fetching, and ImageUrlString
	 * restores that default on any failure.
	 */
	public static String image_url = "";
	private static boolean showbool = false;
	/**
	 * True while an Async fetch is running, so onCreate and onResume don't start a second one.
	 */
	public static boolean IsInBackground = false;
	public static String localeName;
	public static SharedPreferences.Editor editor;
	public static SharedPreferences sharedPreferences;
	public static String NewKey;
	InterstitialAds interstitialAds;
	public static DisplayMetrics displayMetrics;
	public static RecyclerView gv;
	static String gridtitle = "";
	public static Typeface face1, face2, face3sen, face3senbold, facerobo,
			facerobobold;
	static ArrayList<String> cat;
	public static SharedPreferences sharedPreferencesAds;
	public static SharedPreferences.Editor editorAds;
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
	DataBaseHelper dBhelper;
	/**
	 * When true, onResume starts a new Async fetch (if none is running) and clears it; onCreate
	 * sets it false.
	 */
	public static boolean check_paused = false;
	/**
	 * Shared by both timer runnables; removeCallbacks on it cancels whichever of their posts are
	 * pending.
	 */
	public static Handler handler = new Handler();
	public static String MYPREF = "Prefs";
	public static SharedPreferences.Editor editor1;
	static String rateuslink = "https://play.google.com/store/apps/details?id=com.evmerio.anniversarymessages&hl=en";
	/**
	 * Feed address passed to the parser's getXMLString in startRunnableMoreapps.
	 */
	private final String URL = MyApplication.icon_URL_Popup;
	private static final Handler mHandler = new Handler();
	public static boolean startboolMoreapps = false;

	/**
	 * Grid positions where app tiles go; onCreate empties it, and insertAdsInMenuItems sets it to
	 * {5, 10, 15}.
	 */
	private static int[] MORE_APPS;
	/**
	 * These ten lists are parallel, one entry per promoted app, and are replaced wholesale by the
	 * parser's lists in MoreAppsMethod.
	 */
	private static ArrayList<String> app_name = new ArrayList<>();
	private static ArrayList<String> icon_name = new ArrayList<>();
	private static ArrayList<String> btn_text = new ArrayList<>();
	private static ArrayList<String> bigbanner1_name = new ArrayList<>();
	private static ArrayList<String> app_link = new ArrayList<>();
	private static ArrayList<String> campaign_name = new ArrayList<>();
	private static ArrayList<String> short_dec = new ArrayList<>();
	private static ArrayList<String> long_dec = new ArrayList<>();
	private static ArrayList<String> install_btncolor = new ArrayList<>();
	private static ArrayList<String> install_textcolor = new ArrayList<>();
	/**
	 * catimgids and catId run parallel to cat, and placeholders keep all three aligned with
	 * mRecyclerViewItems once tiles are inserted; moreapps holds the app indices 0 to n-1.
	 */
	static ArrayList<Integer> catimgids;
	static ArrayList<Integer> gridimg;
	static ArrayList<Integer> moreapps;
	static ArrayList<Integer> catId;
	/**
	 * source and mediumpopupbanner are the utm_source and utm_medium values placed in every
	 * referrer this activity builds.
	 */
	private static String source = "Anniversary_Messages";
	private static String mediumpopupbanner = "Moreapps_PopupBanner";
	public static Runnable changeAdBool;

	/**
	 * Selects which step changeAdBool runs next: 0 for the first step, 1 for the second.
	 */
	static int timerCount = 0;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Reads the chosen language, defaulting to "en", from the "MyPref" file and wraps the base
		// context with it, so every resource the activity loads uses that language.
		SharedPreferences pref = newBase.getApplicationContext()
				.getSharedPreferences("MyPref", MODE_PRIVATE);
		String lang = pref.getString("languagetoload", "en");
		super.attachBaseContext(UtilsLanguage.newchangeLang(newBase, lang));
	}

	@Override
	public void applyOverrideConfiguration(Configuration overrideConfiguration) {
		// The override passed in is not used; the activity applies the application's current
		// configuration instead.
		super.applyOverrideConfiguration(getApplicationContext()
				.getResources().getConfiguration());
	}

	static
	{
		// Built once when the class loads. With timerCount 0 it sets startbool and reposts itself
		// 60 seconds later; on the next run it sets showbool and stopbool, resets the count and
		// cancels any pending post.
		changeAdBool = new Runnable() {
			@Override
			public void run() {
				if (timerCount == 0) {
					timerCount++;
					startbool = true;
					handler.postDelayed(changeAdBool, 60000);
				}
				else {
					showbool = true;
					timerCount = 0;
					stopbool = true;
					stopRunnable();
				}

			}
		};
	}

	public static void stopRunnable() {
		Log.e("aaa", "stopRunnable " + stopbool);
		// Pending posts are removed only once stopbool is set; with stopbool false this only logs.
		if (stopbool) {
			Log.e("AAAAaA", "StopRunnnable");
			handler.removeCallbacks(changeAdBool);
		}
	}

	/**
	 * Runs the first step on the calling thread, then resets timerCount so the delayed run repeats
	 * the first branch. For example, a call at 0 s leaves timerCount at 0; the run at 60 s sets it
	 * to 1 and reposts; the run at 120 s takes the else branch, sets showbool and stops. Runs only
	 * while startbool is false, and the first step sets it to true.
	 */
	public static void startRunnable()
	{
		if (!startbool) {
			changeAdBool.run();
			timerCount = 0;
			showbool = false;
			stopbool = false;
			Log.e("AAAD", "starrunnable ad");

		}
	}

	// Polls the parser until the more-apps data is ready
	private Runnable changeAdBoolMoreapps = new Runnable() {
		@Override
		public void run() {
			Log.d("flow", " changeAdBoolMoreapps   if ======-    " + !parser.getVAlBool());
			// Until the parser reports its data ready, the poll reposts every 200 ms with popups
			// off; once ready it cancels itself first, so MoreAppsMethod runs once per fetch.
			if (!parser.getVAlBool())
			{
				handler.postDelayed(changeAdBoolMoreapps, 200);
				showPopupAds =false;
			}
			else
			{
				Log.d("flow", "changeAdBoolMoreapps More apps");
				stopRunnableMoreapps();
				MoreAppsMethod();
				showPopupAds=true;
			}
		}
	};

	/**
	 * Removes the pending poll, also when onStop or onBackPressed cleared startboolMoreapps first,
	 * and clears the flag.
	 */
	private void stopRunnableMoreapps() {
		handler.removeCallbacks(changeAdBoolMoreapps);
		if (startboolMoreapps) {
			Log.e("AAAAA", "Moreapps getData  stoprunnable");
			startboolMoreapps = false;
		}
	}

	/**
	 * Replaced by a new instance on each startRunnableMoreapps call; mCloseParser closes it, but
	 * the reference is kept.
	 */
	private static MoreappsData parser;

	/**
	 * Opens each app's icon from the app's internal files directory and counts those that decode
	 * to a bitmap. A missing file makes the parser fetch icons again. Only when every icon decodes
	 * is moreapps shuffled. If icon_name is shorter than app_name, get throws, and the method
	 * returns at that index with neither a re-download nor a shuffle. A file that exists but
	 * doesn't decode gives a null bitmap: it is not counted and does not trigger a download.
	 */
	private static void MoreAppsDisplayMethod(Context context) {
		File file ;
		Bitmap bitmap;
		int cnt = 0;
		int missingCount = 0;
		for (int i = 0; i < app_name.size(); i++) {
			try {
				try {
					file = new File(context.getFilesDir().getAbsolutePath(), icon_name.get(i));

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					return;
				}
				InputStream input = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				if(bitmap!=null)
				{
					cnt++;
				}
			} catch (FileNotFoundException fe ) {
				fe.printStackTrace();
				missingCount++;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// missingCount counts at most one per index, so it never exceeds the list size. Any missing
		// icon triggers a new download.
		if (missingCount > 0 && (missingCount <= app_name.size())) {
			parser.DownloadImageAgain("icon");
			Log.e("AAAAA", "download image again");
		}
		if(cnt != app_name.size())
		{
			Log.e("AAAAA", "Data incomplete");
		}
		else
		{
			try {
				Collections.shuffle(moreapps);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("AAAAAAAA", "moreapps "+moreapps);
		}
	}

	public int popupcount;

	private static boolean showPopupAds = false;

	/**
	 * Copies every list from the parser, then rebuilds moreapps as 0 to n-1; with three apps it is
	 * [0, 1, 2]. If a getter throws, the catch keeps whatever lists were already copied and
	 * continues.
	 */
	private void MoreAppsMethod() {
		try {
			app_name = parser.getAppName();
			icon_name = parser.getIcon();
			btn_text = parser.getButtonText();
			bigbanner1_name = parser.getBigBanner1();
			app_link = parser.getAppLink();
			campaign_name = parser.getCampaignName();
			short_dec = parser.getShortDescription();
			long_dec = parser.getLongDescription();
			install_btncolor = parser.getInstallButtonColor();
			install_textcolor = parser.getInstallTextColor();
			Log.e("AAAAAA", icon_name+"");
			Log.e("AAAAAA", "app name = " +  app_name);
			 moreapps=new ArrayList<>();
			 moreapps.clear();
			for(int i=0;i<app_name.size();i++){
				moreapps.add(i);
			}
			Log.d("flow", "app name = " +  app_name.size()+"     moreapps = "+moreapps.size()+ " banner "+  bigbanner1_name.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			// The popup runs before the icon check below, so its own file checks decide whether it
			// appears; moreapps is shuffled only afterwards.
			DisplayPopupAds();
			if(moreapps.size()>0)
			{
				// Uses the static context, which onCreate sets to this activity.
				MoreAppsDisplayMethod(context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs three stages, and each one can end the call: the banner files must all decode, the icon
	 * files must all decode, and then the showcnt gate decides whether to build the dialog. A
	 * missing file in the first or second stage asks the parser to download that kind of image
	 * again before returning.
	 */
	public void DisplayPopupAds() {
		Log.d("flow", bigbanner1_name.size()+"");
		File file1 ;
		Bitmap bitmap;
		int cnt=0;
		int missingCount =0;
		for (int i = 0; i < app_name.size(); i++) {
			try {
				try {
					// Banner names are read by app_name's positions, so a shorter bigbanner1_name
					// ends the method at the first index it lacks.
					file1 = new File(context.getFilesDir().getAbsolutePath(), bigbanner1_name.get(i));

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					Log.e("file", "banner  file not get ");
					return;
				}
				InputStream input1 = new FileInputStream(file1);
				bitmap  = BitmapFactory.decodeStream(input1);
				input1.close();
				if(bitmap!=null)cnt++;
				Log.e("file", "values " +missingCount+"  cnt "+cnt);
			} catch (FileNotFoundException fe) {
				fe.printStackTrace();
				Log.e("file", "filenotfound" );
				missingCount++;
			} catch (IOException e) {
				e.printStackTrace();
			}catch (OutOfMemoryError e) {
				e.printStackTrace();

				return;
			}
		}
		if (missingCount > 0 && (missingCount <= bigbanner1_name.size())) {
			if (parser!= null) parser.DownloadImageAgain("popupbanner");
			Log.e("AAAAA", "download image again - popupbanner");
		}
		// The loop runs over app_name but is compared with bigbanner1_name's size, so the two
		// lists must be the same length and every banner must decode to get past here.
		if(cnt!=bigbanner1_name.size())
		{
			Log.e("AAAAA", "Data incomplete - popupbanner");
			return;
		}
		Log.e("AAAAA", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here" +  app_name.size());
		 // The second pass repeats the check for icons with its own counters, against app_name's
		 // size.
		 int cnt1=0,missingCount1=0;
		Bitmap bitmap1;
		for (int i = 0; i < app_name.size(); i++) {
			try {
				try {
					file1 = new File(context.getFilesDir().getAbsolutePath(),
							icon_name.get(i));
					Log.e("CCCCCC", "@@@@@@@@@@@@@@@@@@@@@@@@@ reached here" + icon_name.get(i));

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
					return;
				}
				InputStream input1 = new FileInputStream(file1);
				bitmap1 = BitmapFactory.decodeStream(input1);
				input1.close();
				if(bitmap1!=null)
					cnt1++;
			}  catch (FileNotFoundException fe ) {
				fe.printStackTrace();
				missingCount1++;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (missingCount1 > 0 && (missingCount1 <= app_name.size()))
		{
			if (parser!= null) parser.DownloadImageAgain("icon");
			Log.e("AAAAA", "download image again - icon");
		}
		if(cnt1!=app_name.size())
		{
			Log.e("AAAAA", "Data incomplete - icon");
			return;
		}

		// Returning here leaves showcnt unchanged, so calls made while a popup is open don't count
		// toward the cycle.
		if(isDialogOpened)
		{
			return;
		}

		if(showcnt==0)
		{
			// The dialog is shown only on every third call
			isDialogOpened = true;
			showcnt=1;

			// popupOrder holds the shuffled indices into btn_text. It is filled only while s_popupads
			// is false, and mCloseParser clears that flag when the activity stops.
			if (!s_popupads) {
				popupOrder.clear();
				for (int i = 0; i < btn_text.size(); i++) {
					popupOrder.add(i);
				}
				Collections.shuffle(popupOrder);
				s_popupads = true;
			}
			if(popupOrder.size() == 0 || popupOrder == null) {
				for (int i = 0; i < btn_text.size(); i++) {
					popupOrder.add(i);
				}
				Collections.shuffle(popupOrder);
				s_popupads = true;
			}
			Log.e("More Apps Sequence :", "%%%%%%%%%%% Main ");
			Log.e("Display", " *************************More Apps added*************************");
			boolean appTilesInserted=false;
			// Scanning for a HashMap keeps a later popup from inserting a second set of tiles into
			// the same list.
			for (int i1 = 0; i1 < mRecyclerViewItems.size(); i1++) {
				if (mRecyclerViewItems.get(i1) instanceof HashMap) {
					appTilesInserted = true;
				}
			}

			if(!appTilesInserted)
			{
				// Reads popupOrder.get(k) for every MORE_APPS slot, so popupOrder needs at least
				// MORE_APPS.length entries. With fewer, get throws and the catch in MoreAppsMethod
				// ends the call before the dialog is built.
				for (int k = 0; k < MORE_APPS.length; k++) {
					HashMap<String, String> map = new HashMap<String, String>();
					// Slot k takes the k-th shuffled app, so with popupOrder [2, 0, 1] the tiles
					// at 5, 10 and 15 show apps 2, 0 and 1.
					map.put("AppName", app_name.get(popupOrder.get(k)));
					map.put("AppIconNames", icon_name.get(popupOrder.get(k)));
					map.put("AppBigBanName", bigbanner1_name.get(popupOrder.get(k)));
					map.put("AppShortDesc", short_dec.get(popupOrder.get(k)));
					map.put("AppBtnColor", install_btncolor.get(popupOrder.get(k)));
					map.put("AppBtnTextColor", install_textcolor.get(popupOrder.get(k)));
					// The referrer is URL-encoded: %3D stands for '=' and %26 for '&'. The whole
					// utm string stays inside one referrer parameter. app_link keeps the plain
					// link, to which the popup adds its own referrer.
					map.put("AppLink", app_link.get(popupOrder.get(k)) + "&referrer=utm_source%3D" + source+"%26utm_medium%3D"+mediumpopupbanner+"%26utm_content%3D"+campaign_name.get(popupOrder.get(k))+"_Icon"+"%26utm_campaign%3D"+campaign_name.get(popupOrder.get(k))+"_Icon");
					map.put("AppCampName", campaign_name.get(popupOrder.get(k)));
					// List.add accepts an index from 0 to size inclusive; other positions are
					// skipped. For example, with 16 categories, inserting at 5 makes 17 items, so 10
					// and 15 still fit. cat, catimgids and catId get a placeholder at the same
					// index so the four lists stay aligned for the adapter.
					if(MORE_APPS[k] <= mRecyclerViewItems.size() && MORE_APPS[k] >= 0)
					{
						mRecyclerViewItems.add(MORE_APPS[k], map);
						cat.add(MORE_APPS[k], "0");
						catimgids.add(MORE_APPS[k],0);
						catId.add(MORE_APPS[k],0);
					}
					Log.i("SizeOfList", String.valueOf(mRecyclerViewItems.size()));
					Log.i("SizeOfList", String.valueOf(cat.size()));

				}
				// One refresh after all inserts, because the insert positions shift every later
				// item.
				adapter2.notifyDataSetChanged();
			}
			// cnt walks through popupOrder and wraps to 0 after the last index. For four entries it
			// goes 0,1,2,3,0.
			ran = popupOrder.get(MainActivity.cnt);
			if (MainActivity.cnt == popupOrder.size() - 1) {
				MainActivity.cnt = 0;

			} else {
				MainActivity.cnt = MainActivity.cnt + 1;
			}
			Log.e("AAAAAA", ran + "   " + popupOrder+ "    " + MainActivity.cnt);

			// This random index into bigbanner1_name replaces the value taken from popupOrder. It picks
			// the banner, text, button and link shown in the dialog.
			ran = new Random().nextInt(bigbanner1_name.size());
			// A new dialog is built on every shown popup and replaces the reference in dialog,
			// which onPause and onStop use to dismiss it.
			final View dialogView = View.inflate(this, R.layout.fullpage_dialog, null);
			dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			// Not cancelable, so the back key does not close it; only the close button, the
			// install button, onPause or onStop do.
			dialog.setCancelable(false);

			final ImageView exit = (ImageView) dialog.findViewById(R.id.closebtn);
			exit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("pausecalled", "close clikde  " + popupcount);
					dialog.dismiss();
					isDialogOpened = false;
				}
			});
			TextView disAdsTitle = (TextView) dialog.findViewById(R.id.displayads_text);
			// long_dec, btn_text and both colour lists are read at ran, a bigbanner1_name index,
			// so each needs at least as many entries. Color.parseColor throws on an invalid colour
			// string, and the catch in MoreAppsMethod then stops the call before the dialog is
			// shown.
			disAdsTitle.setText(long_dec.get(ran));
			disAdsTitle.setTextColor(Color.BLACK);
			ImageView disAdsIcon = (ImageView) dialog.findViewById(R.id.displayads_img);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Forces the banner view to at least the full screen width in pixels.
			disAdsIcon.setMinimumWidth(dm.widthPixels);
			File file;

			try {
				file = new File(context.getFilesDir().getAbsolutePath(), bigbanner1_name.get(ran));

				InputStream input = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				disAdsIcon.setImageBitmap(bitmap);

			} catch (IOException fe) {
				fe.printStackTrace();
				// A missing or unreadable banner still shows the dialog, just without an image.
				disAdsIcon.setImageBitmap(null);
			}


			Button disAdsInstaBtn  = (Button) dialog.findViewById(R.id.displayads_btn);
			disAdsInstaBtn.setText(btn_text.get(ran));
			disAdsInstaBtn.setBackgroundColor(Color.parseColor(install_btncolor.get(ran)));
			disAdsInstaBtn.setTextColor(Color.parseColor(install_textcolor.get(ran)));

			// Copies ran into a final local for the click handler, so the link opened is the one
			// this dialog was built with even if ran changes later.
			final int finalRan = ran;
			disAdsInstaBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("aa", "tracker -  launched");
					MyApplication.eventAnalytics.trackEvent("More_Apps", "popupbanner", app_name.get(ran), false, false);
					dialog.dismiss();
					// Setting startboolMoreapps keeps startRunnableMoreapps from starting a new
					// fetch until onStop or onBackPressed clears it.
					startboolMoreapps = true;
					isDialogOpened = false;
					// Same encoded referrer form as the tiles, but tagged _PopupBanner instead of
					// _Icon, so the two sources can be told apart.
					Uri uri = Uri.parse(app_link.get(finalRan) + "&referrer=utm_source%3D" + source+"%26utm_medium%3D"+mediumpopupbanner+"%26utm_content%3D"+campaign_name.get(finalRan)+"_PopupBanner"+"%26utm_campaign%3D"+campaign_name.get(finalRan)+"_PopupBanner");

					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(in);
				}
			});
			try {
				// The static activity reference is checked so a closing window doesn't get a
				// dialog; show can still throw, for example when the window token is gone, and
				// that is caught here.
				if (!activity.isFinishing())
					dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(showcnt<2)
		{
			showcnt = showcnt+1;
		}
		else
		{
			showcnt=0;
		}
	}

	private void startRunnableMoreapps() {

		Log.d("flow", "in startRunnableMoreapps "+ startboolMoreapps);
		// Only one fetch at a time: the flag stays set until stopRunnableMoreapps, onStop,
		// onBackPressed or an install click handles it.
		if (!startboolMoreapps) {
			Log.d("flow", "in startRunnableMoreapps  inside if true");
			// Allows network and disk work on the calling thread under StrictMode before the
			// parser starts.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			startboolMoreapps = true;
			parser =  new MoreappsData(this);
			parser.getXMLString(this, URL,"popupbanner",1,0,1,0);
			// The first poll runs right away on the calling thread, then continues through handler
			// every 200 ms.
			changeAdBoolMoreapps.run();
			Log.e("AAAAA", "Moreapps getData startrunnable");
		}
	}

	/**
	 * Rebuilds the grid list with one placeholder per category, dropping any app tiles, sets the
	 * tile positions, then creates and attaches the adapter. Does nothing once the activity is
	 * finishing.
	 */
	private void insertAdsInMenuItems() {
		if(activity.isFinishing())
		{
			return;
		}
		if (mRecyclerViewItems.size() > 0) {
			mRecyclerViewItems.clear();
		}

		for(int i =0;i< cat.size(); i++){
			mRecyclerViewItems.add(i, "ListView Item ***" + 5 + "***#"+i);
		}
		MORE_APPS = new int[3];
		MORE_APPS[0] = 5;
		MORE_APPS[1] = 10;
		MORE_APPS[2] = 15;

		Log.e("AAAAAAA",  "recycler size "+ mRecyclerViewItems.size());
		Log.e("MORE_APPS length", MORE_APPS.length+ "");
		for (int aMORE_APPS : MORE_APPS) {
			Log.e("MORE_APPS Position", aMORE_APPS + "");
		}

		Log.e("Display", "*************************No Native No More Apps*************************");
		loadCategoryMenu();
	}

	/**
	 * Creates a new adapter over the current lists and attaches it to the grid, filling
	 * placeholders first only when the list is empty.
	 */
	public void loadCategoryMenu() {
		if(activity.isFinishing())
		{
			return;
		}
		if(mRecyclerViewItems.size()==0)
		{
			for(int i =0;i<cat.size();i++){
				mRecyclerViewItems.add(i, "ListView Item ***"+5+"***#"+i);
				}
		}
		Log.e("Display", " *************************only load menu*************************");
		// Uses the static context, which by this point is the activity rather than the application
		// context.
		adapter2 = new MainActivity_Adapter(context,
				activity, cat, catimgids,catId,mRecyclerViewItems);

		gv.setAdapter(adapter2);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.gc();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set to the application context here, then replaced below by the activity itself, which
		// is what later static uses see.
		context = getApplicationContext();
		gv = (RecyclerView) findViewById(R.id.gridView1);
		Log.d("pausecalled", "on create " + popupcount);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		sharedPreferences = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
		sharedPreferencesAds = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
		editorAds = sharedPreferencesAds.edit();
		editor = sharedPreferences.edit();
		// A fresh list replaces any left in the static field by an earlier instance of this
		// activity.
		mRecyclerViewItems= new ArrayList<>();
		mRecyclerViewItems.clear();
		// Empty until insertAdsInMenuItems sets the tile positions, so no tiles can be placed
		// before then.
		MORE_APPS = new int[]{};
		context = this;
		activity = this;

		FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		final LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

		// Starts the mobile ads SDK; completion is not waited for, and the ad strip loads right
		// after.
		MobileAds.initialize(this,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(InitializationStatus initializationStatus) {

					}
				});
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		ads_bannerAndNativeBanner.LoadNativeANDBannerAds(MainActivity.this,adsLayout,fl_adplaceholder);

		mycontext = this.getApplicationContext();
		cat = new ArrayList<String>();
		catId = new ArrayList<Integer>();


		// Relaxes the thread policy so network and disk calls on the main thread don't trigger
		// StrictMode penalties.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Installs a process-wide cookie store that HttpURLConnection uses, including the request
		// in ImageUrlString.
		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);

		check_paused = false;
		// The base image address is fetched in the background unless a fetch is already running.
		if (!IsInBackground) {
			Async async = new Async();
			async.execute();
		}

		face1 = Typeface.createFromAsset(getAssets(),
				"fonts/JosefinSlab-SemiBold.ttf");
		face2 = Typeface.createFromAsset(getAssets(),
				"fonts/JosefinSlab-Regular.ttf");
		face3sen = Typeface.createFromAsset(getAssets(),
				"fonts/Sen-Regular.ttf");
		face3senbold = Typeface.createFromAsset(getAssets(),
				"fonts/Sen-Bold.ttf");
		facerobo = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		facerobobold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");

		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// inflate your custom layout
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleview = inflater.inflate(R.layout.action_bar_title, null);
		getSupportActionBar().setCustomView(titleview);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		final TextView title = (TextView) titleview.findViewById(R.id.action_bar_title);
		title.setText(getResources().getString(R.string.app_name));
		title.setTypeface(face1);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("did", "diddddd");
			}
		});


		// The screen-size bucket picks both screen_size (1 extra large, 2 large, 3 otherwise) and
		// the title text size.
		if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// extra large screen
			screen_size = 1;
			title.setTextSize(38f);
		} else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// large screen
			screen_size = 2;
			title.setTextSize(32f);
		} else {
			screen_size = 3;
			title.setTextSize(22f);
		}

		// for key hash
		PackageInfo info;
		try {
			info = getPackageManager().getPackageInfo(
					"com.evmerio.anniversarymessages",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				new String(Base64.encode(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
		exitrelative = (RelativeLayout) findViewById(R.id.exitrelative);
		mainrelative = (RelativeLayout) findViewById(R.id.mainrelative);
		exittxt = (TextView) findViewById(R.id.exitmsg);
		exittxt.setTypeface(face1);

		btnn = (Button) findViewById(R.id.nobtn);
		btnn.setTypeface(face1);

		btny = (Button) findViewById(R.id.yesbtn);
		btny.setTypeface(face1);

		ratebtn = (Button) findViewById(R.id.RateUs);
		ratebtn.setTypeface(face1);

		// Assigns sharedpreferences and takes its editor in one expression.
		editor1 =
				(sharedpreferences = getApplicationContext()
						.getSharedPreferences(MYPREF, Context.MODE_PRIVATE))
						.edit();

		DisplayMetrics displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		sw = displaymetrics.widthPixels;
		sh = displaymetrics.heightPixels;
		// Two columns; mRecyclerViewItems fills them row by row.
		GridLayoutManager gridlayman=new GridLayoutManager(getApplicationContext(),2);
		gv.setLayoutManager(gridlayman);

		btny.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// "No" on the exit panel restores the grid and action bar; invalidateOptionsMenu makes
		// onCreateOptionsMenu pick the main menu again.
		btnn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainrelative.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
				exitrelative.setVisibility(View.INVISIBLE);
				MainActivity.this.getSupportActionBar().show();
				MainActivity.this.invalidateOptionsMenu();
			}
		});

		ratebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rating needs a connection; without one only a toast shows and nothing is stored.
				if (isNetworkAvailable()) {
					apprated = true;

					Uri uri = Uri.parse(rateuslink);
					Intent in = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(in);
					editor1.putBoolean("rateus", true);
					editor1.commit();
					Log.e("Flurry:", "........Rate us clicked");
				} else {
					Toast toast = Toast
							.makeText(
									getApplicationContext(),
									getApplicationContext().getResources()
											.getString(R.string.network),
									Toast.LENGTH_LONG);
					toast.show();

				}
			}
		});
		// The database file is named by a string resource; if creation fails with IOException it
		// is logged and the category queries below still run.
		dBhelper=new DataBaseHelper(getApplicationContext(),context.getString(R.string.dbname));
		try {
			dBhelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// equalsIgnoreCase("en") matches only a locale with no country part; a value such as en_US
		// takes the other branch.
		localeName = String.valueOf(this.getResources().getConfiguration().locale);
		Log.e("name1234",localeName+"");

		if(localeName.equalsIgnoreCase("en")) {
			// Both branches put the collage entry first with id 0, ahead of the database rows, so
			// cat and catId stay aligned.
			cat.add("Photo Collage");
			cat.addAll(dBhelper.getSubCategory());
			catId.add(0);
			catId.addAll(dBhelper.getSubCategoryId());
		}
		else {
			cat.add(getString(R.string.nameonbdaycaketitle));
			cat.addAll(dBhelper.getLangSubCategory());
			catId.add(0);
			catId.addAll(dBhelper.getLangSubCategoryId());
			Log.e("nameofcat", cat.toString());
		}
		Log.e("name1234",cat+"");
		mycontext = getApplicationContext();
		// Sixteen drawables; the first is the collage image that matches the first cat entry.
		catimgids = new ArrayList<Integer>(Arrays.asList(R.drawable.photo_frame,R.drawable._25th_anniversary_poems,R.drawable._5th_anniversary_poems,R.drawable.anniversary_card_messages,R.drawable.anniversary_message,R.drawable.anniversary_message_for_parents,R.drawable.anniversary_messages_for_husband,R.drawable.anniversary_messages_for_wife,R.drawable.anniversary_poem,R.drawable.anniversary_poem_for_perents,R.drawable.anniversary_wishes,R.drawable.first_anniversary__messages,R.drawable.first_anniversary_poem,R.drawable.happy_anniversary__messages,R.drawable.cake_image,R.drawable.religious_anniversary__wishes));

		Log.e("THIS IS IMGIDS","" + R.drawable.anniversary_message + "    " +R.drawable.cake_image);

		if(localeName.equalsIgnoreCase("en")) {
			// Moves the first entry to index 4: [A, B, C, D, E, F] becomes [A, B, C, D, E, A, F]
			// after add(5) and [B, C, D, E, A, F] after remove(0). The same move is applied to
			// cat, catId and catimgids.
			cat.add(5, cat.get(0));
			cat.remove(0);
			catId.add(5, 0);
			catId.remove(0);
			catimgids.add(5, catimgids.get(0));
			catimgids.remove(0);
		}
		else {
			//if language is other than English then change the order of images&titles for Category as well.
			catimgids.remove(0);//remove english imgid for sequence editing of arraylist
			catimgids.add(0, catimgids.get(3));
			catimgids.remove(3);
			catimgids.add(1, catimgids.get(4));
			catimgids.remove(4);
			catimgids.add(2, catimgids.get(1));
			catimgids.remove(1);
			catimgids.add(3, catimgids.get(2));
			catimgids.remove(2);
			catimgids.add(4, catimgids.get(9));
			catimgids.remove(5);
			catimgids.remove(0);
			catimgids.add(0,catimgids.get(12));
		}

		Log.e("THIS IS IMGIDS","" + catimgids);

		// The category lists must be complete here, because the placeholders and the adapter are
		// built from them.
		insertAdsInMenuItems();

		// Preloads the exit interstitial so displayInterstitial2 can show it later.
		Req_Admob(5);

	}


	/**
	 * On Android Q and later it returns true without asking. Otherwise it requests write access if
	 * missing and returns false, and the answer arrives later in onRequestPermissionsResult. It
	 * uses the static mycontext and activity, so it needs onCreate to have run.
	 */
	public static boolean checkAndRequestPermissions() {

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
			return true;
		}
		int storageWrite = ContextCompat.checkSelfPermission(mycontext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		List<String> listPermissionNeeded = new ArrayList<>();
		if (storageWrite != PackageManager.PERMISSION_GRANTED) {
			listPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (!listPermissionNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(activity, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]), 
					REQUEST_ID_MULTIPLE_PERMISSIONS);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
			if (grantResults.length > 0) {
				int a = grantResults[0];
			}
		}
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// No active network gives null, which counts as disconnected.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		boolean isConnected = (networkInfo != null && networkInfo.isConnected());
		return isConnected;
	}

	public static InterstitialAd interstitial2;
	private static Boolean isExitInterLoading = false;

	public static void loadAdMob2(Activity activity){
		// Only one load at a time: isExitInterLoading blocks overlap and both callbacks clear it,
		// and nothing loads while an ad is held.
		if (interstitial2 == null && !isExitInterLoading) {
			adRequest = new AdRequest.Builder().build();
			isExitInterLoading = true;
			InterstitialAd.load(activity,MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest,new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					super.onAdLoaded(interstitialAd);
					isExitInterLoading = false;
					interstitial2 = interstitialAd;
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					super.onAdFailedToLoad(loadAdError);
					isExitInterLoading = false;
					interstitial2 = null;
				}
			});
		}
	}

	/**
	 * Shows the held exit ad if there is one, otherwise starts a load for next time. Dropping the
	 * reference once shown forces a fresh load later. Dismissing the ad replaces the grid with the
	 * exit panel.
	 */
	public static void displayInterstitial2() {
		if (interstitial2!= null) {
			interstitial2.setFullScreenContentCallback(new FullScreenContentCallback(){
				@Override
				public void onAdShowedFullScreenContent() {
					super.onAdShowedFullScreenContent();
					interstitial2 = null;
				}

				@Override
				public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
					super.onAdFailedToShowFullScreenContent(adError);
					// The failed ad is dropped, so the next call loads a new one.
					interstitial2 = null;
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					exitbool = true;
					gv.setVisibility(View.INVISIBLE);
					exitrelative.setVisibility(View.VISIBLE);
				}
			});

			interstitial2.show(activity);
			showbool = false;
			Log.e("TAG", "The interstitial ad was ready yet.");
		} else {
			Log.e("TAG", "The interstitial ad wasn't ready yet.");
			Req_Admob(5);
		}

	}

	@Override
	public void onBackPressed() {
		Log.d("exit", "exit");
		// Clears startboolMoreapps and marks exitbool before finishing, without showing the exit
		// panel.
		startboolMoreapps = false;
		exitbool = true;
		startboolMoreapps = false;
		finish();
	}

	/**
	 * Runs on the Async worker thread. It issues a GET and stores the whole response body as
	 * image_url. On a malformed address, an I/O failure or a read error, the error flag makes it
	 * restore the fixed default address and then clear the flag. Both the success path and the
	 * fallback clear IsInBackground.
	 */
	void ImageUrlString() {
		URL url = null;

		InputStream is = null;
		HttpURLConnection conn;
		try {
			url = new URL("http://imagehost.example/AndroidImageDownload1.php");
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// readStream returns "error" with the flag set when reading fails, so the fallback
			// below replaces that text.
			image_url = readStream(is);
			IsInBackground = false;
			Log.e("ZZZZ"," image_url     " + image_url);

		} catch (MalformedURLException e) {
			error = true;
			e.printStackTrace();
		} catch (IOException e) {
			error = true;
			e.printStackTrace();
		} finally {

			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		if (error) {
			Log.e("ZZZZZ", "link error");
			image_url = "http://s3-us-west-2.amazonaws.com/example-graphics/";
			IsInBackground = false;
			error = false;
		}

	}

	/* Reads the whole stream into a String */
	private String readStream(InputStream is) {
		// Copies one byte at a time until end of stream and decodes the bytes with the platform's
		// default charset.
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			return bo.toString();
		} catch (IOException e) {
			// The caller then restores the default address.
			error = true;
			return "error";
		}
	}

	private class Async extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			Log.e("sync... ", "11111111");

			// image_url gets the default address before the fetch, so readers always see a usable
			// value while it runs.
			IsInBackground = true;
			image_url = "http://s3-us-west-2.amazonaws.com/example-graphics/";
			ImageUrlString();
			return null;

		}
	}

	@Override
	protected void onStart() {
		Log.d("pausecalled", " on start "+startboolMoreapps);

		super.onStart();

	}

	public void mCloseParser()
	{
		// Clearing s_popupads makes the next popup reshuffle popupOrder; the parser is closed
		// before the poll is cancelled and popups are turned off.
		s_popupads = false;
		if (null != parser) {
			parser.CloseParserMA();
		}
		stopRunnableMoreapps();
		showPopupAds = false;
	}
	/**
	 * mCloseParser clears s_popupads, so popupOrder is refilled on the next session. The popup is
	 * dismissed so it cannot outlive the window.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("pausecalled", "onstop ppppppppppppppppppppppppp ");
		startboolMoreapps = false;
		if(parser!=null)
		{
			Log.d("flow", " val bool is   "+parser.getVAlBool());
		}
		mCloseParser();
		if(parser!=null)
		{
			Log.d("flow", " val bool is   "+parser.getVAlBool());
		}
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
			isDialogOpened = false;
		}
	}

	@Override
	public void onDestroy() {
		ads_bannerAndNativeBanner.adsOnDestroy();
		super.onDestroy();
	}

	/**
	 * Reattaches adapter2 to the grid, resumes the ad views, and restarts both timers; each timer
	 * start does nothing while its flag says it is already running.
	 */
	@Override
	public void onResume() {
		ads_bannerAndNativeBanner.adsOnResume();
		gv.setAdapter(adapter2);
		super.onResume();
		Log.d("pausecalled", " on resume "+startboolMoreapps);

		IronSource.onResume(this);

		startRunnable();
		startRunnableMoreapps();

		if (check_paused) {
			if (!IsInBackground) {
				Async async = new Async();
				async.execute();
			}
			check_paused = false;
		}
	}


	@Override
	public void onPause() {
		Log.d("pausecalled", "pausecalled "+startboolMoreapps);


		// Dismissing here and clearing isDialogOpened lets the next DisplayPopupAds call show a
		// popup again.
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
			isDialogOpened = false;
		}

		ads_bannerAndNativeBanner.adsOnPause();

		IronSource.onPause(this);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The exit menu is used while the exit panel is visible, the main menu otherwise.
		if (exitrelative.isShown()) {
			getMenuInflater().inflate(R.menu.exit, menu);
		} else {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// back button
			onBackPressed();
			return super.onOptionsItemSelected(item);
		case R.id.favmenu:
			{
				Intent intent = new Intent(this, FavoriteActivity.class);
				Log.e("cat size", "onOptionsItemSelected: "+cat.size());
				// FavoriteActivity receives the category count, which includes the collage entry.
				intent.putExtra("catSize",cat.size());

				startActivity(intent);
				return true;
			}

		// Without a return, this case falls through to default, which returns the superclass
		// result.
		case  R.id.flag:
			{
				Intent intent = new Intent(this, LanguageChooser.class);
				startActivity(intent);
			}
		default:
			return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * Builds a new shared adRequest on every call; 1 goes to the native request, 5 loads the exit
	 * interstitial, and any other value only rebuilds the request.
	 */
	static void Req_Admob(int s_or_e) {
		 adRequest = new AdRequest.Builder().build();
		if (s_or_e == 1) {
			Req_AdmobNative() ;
		}else if (s_or_e == 5) {
			loadAdMob2(activity);
		}
	}

	static void Req_AdmobNative() {
	}


}
