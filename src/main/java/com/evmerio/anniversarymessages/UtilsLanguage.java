package com.evmerio.anniversarymessages;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class UtilsLanguage {

    /**
     * Returns a context whose resources use Locale(lang). The application's resources get the same
     * locale, since each activity's applyOverrideConfiguration applies the application's
     * configuration.
     */
    public static Context newchangeLang(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
