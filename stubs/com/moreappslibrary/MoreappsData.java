// Stand-in for the maker's more-apps library (com.moreappslibrary), which can't be had: a small working replacement written from its callers.
package com.moreappslibrary;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a feed of apps on a plain thread:
 * <apps><app><name/><icon/><buttontext/><bigbanner/><link/><campaign/><shortdesc/><longdesc/>
 * <buttoncolor/><textcolor/></app>...</apps>. The icons, and for "popupbanner" the big banners,
 * are downloaded from the feed's folder into getFilesDir() under the feed's file names. The
 * system property "moreapps.server" (e.g. "http://127.0.0.1:8765") replaces the scheme, host and
 * port of the feed URL.
 */
public class MoreappsData {

    private final File dir;
    private URL base;
    private volatile boolean valBool = false;
    private volatile boolean closed = false;

    private ArrayList<String> appName = new ArrayList<>();
    private ArrayList<String> icon = new ArrayList<>();
    private ArrayList<String> buttonText = new ArrayList<>();
    private ArrayList<String> bigBanner1 = new ArrayList<>();
    private ArrayList<String> appLink = new ArrayList<>();
    private ArrayList<String> campaignName = new ArrayList<>();
    private ArrayList<String> shortDescription = new ArrayList<>();
    private ArrayList<String> longDescription = new ArrayList<>();
    private ArrayList<String> installButtonColor = new ArrayList<>();
    private ArrayList<String> installTextColor = new ArrayList<>();

    public MoreappsData(Context context) {
        dir = context.getFilesDir();
    }

    /** The four ints are accepted and ignored. */
    public void getXMLString(Context context, final String url, final String type, int a, int b, int c, int d) {
        new Thread(() -> {
            try {
                String server = System.getProperty("moreapps.server");
                URL feed = new URL(url);
                base = server == null ? feed : new URL(server + feed.getFile());
                NodeList apps;
                try (InputStream in = base.openStream()) {
                    apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("app");
                }
                for (int i = 0; i < apps.getLength() && !closed; i++) {
                    Element app = (Element) apps.item(i);
                    appName.add(text(app, "name"));
                    icon.add(text(app, "icon"));
                    buttonText.add(text(app, "buttontext"));
                    bigBanner1.add(text(app, "bigbanner"));
                    appLink.add(text(app, "link"));
                    campaignName.add(text(app, "campaign"));
                    shortDescription.add(text(app, "shortdesc"));
                    longDescription.add(text(app, "longdesc"));
                    installButtonColor.add(text(app, "buttoncolor"));
                    installTextColor.add(text(app, "textcolor"));
                }
                download(type, false);
                if (!closed) valBool = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String text(Element app, String tag) {
        return app.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    /** Writes each file through a ".part" file, so a reader never sees half an image. */
    private void download(String type, boolean missingOnly) {
        ArrayList<String> names = new ArrayList<>(icon);
        if (type.equals("popupbanner")) names.addAll(bigBanner1);
        for (String name : names) {
            if (closed) return;
            File file = new File(dir, name);
            if (missingOnly && file.exists()) continue;
            File part = new File(dir, name + ".part");
            try (InputStream in = new URL(base, name).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            part.renameTo(file);
        }
    }

    public boolean getVAlBool() {
        return valBool;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getBigBanner1() {
        return bigBanner1;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getShortDescription() {
        return shortDescription;
    }

    public ArrayList<String> getLongDescription() {
        return longDescription;
    }

    public ArrayList<String> getInstallButtonColor() {
        return installButtonColor;
    }

    public ArrayList<String> getInstallTextColor() {
        return installTextColor;
    }

    /**
     * Fetches the missing files of a kind again: "icon" the icons, "popupbanner" banners and
     * icons. Callers ask only after getVAlBool, so this also works after CloseParserMA.
     */
    public void DownloadImageAgain(final String type) {
        closed = false;
        new Thread(() -> download(type, true)).start();
    }

    /** Stops the work in flight; a fetch closed before it ends never turns getVAlBool true. */
    public void CloseParserMA() {
        closed = true;
    }
}
