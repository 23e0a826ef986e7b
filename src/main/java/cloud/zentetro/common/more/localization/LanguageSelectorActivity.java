/*
 * Lists the app's languages, each named in its own language. A tap sets that tag as the app-wide
 * locale through AppCompatDelegate and closes the screen. List positions map one to one onto
 * LANGUAGE_TAGS.
 */
package cloud.zentetro.common.more.localization;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import cloud.zentetro.common.activity.ToolbarBaseActivity;

import java.util.Locale;

import res.R;

/**
 * Lists the app's languages; a tap makes it the app's language ("" = follow the system).
 */
public class LanguageSelectorActivity extends ToolbarBaseActivity {

    /**
     * Index i here is row i of the list, so adding a tag here adds a row in the same place.
     */
    static final String[] LANGUAGE_TAGS = {"", "en", "es", "pt", "fr", "de", "ru", "tr", "ar"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_selector_activity);
        setTitle(R.string.language_str);
        String[] names = new String[LANGUAGE_TAGS.length];
        for (int i = 0; i < names.length; i++) {
            Locale locale = Locale.forLanguageTag(LANGUAGE_TAGS[i]);
            // The locale is both the one named and the display locale, so "de" shows as Deutsch.
            // The empty tag gets the string resource instead of a locale name.
            names[i] = LANGUAGE_TAGS[i].isEmpty() ? getString(R.string.language_system_default) : locale.getDisplayName(locale);
        }
        ListView list = findViewById(R.id.language_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(LANGUAGE_TAGS[position]));
            finish();
        });
    }
}
