/*
 * Loads country display names once from a raw XML resource and hands out flag bitmaps, keeping
 * decoded flags in an in-memory cache keyed by country code. A single instance is built on the
 * first getInstance call with a non-null context. Its constructor parses the country list before
 * flagCache is created, so both maps are ready only once construction finishes. getFlag falls back
 * to the SMART flag for empty codes or unreadable assets, and getCountryName falls back to a fixed
 * label.
 */
package app.flags;

import common.R;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import flagresources.FlagResources;

public class CountryFlagLoader {
    private Context context = null;
    private Map<String, String> countryNames = null;
    private Map<String, Bitmap> flagCache = null;

    private static CountryFlagLoader instance;

    public static String getSmartName(Context context) {
        return context.getString(R.string.SMART);
    }

    /**
     * Decodes the SMART flag resource on first use, then serves later calls from flagCache under
     * the key "SMART".
     */
    private Bitmap getSmartFlag() {
        // SMART flag
        if (flagCache.containsKey("SMART")) {
            return flagCache.get("SMART");
        } else {
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), FlagResources.getSmartFlagId());
            flagCache.put("SMART", image);
            return image;
        }
    }

    @Nullable
    public static CountryFlagLoader getInstance(Context context) {
        // The class lock makes the null check and the creation one step, so concurrent first calls
        // still build one instance. A null context returns null, and contexts passed after
        // creation are ignored.
        synchronized (CountryFlagLoader.class) {
            if (context != null) {
                if (instance == null) {
                    instance = new CountryFlagLoader(context);
                }
                return instance;
            }
            return null;
        }
    }

    private CountryFlagLoader(Context context) {
        this.context = context;
        loadCountries();
    }

    // Reads country codes and their name resources from the raw countries resource
    private void loadCountries() {
        countryNames = new HashMap<String, String>();
        Resources resources = context.getResources();
        String pn = context.getPackageName();
        InputStream is = resources.openRawResource(R.raw.countries);
        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);

            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("country")) {
                            // Attribute 1 holds a resource reference whose text after the first
                            // '/' names a string resource, e.g. "@string/abc" gives "abc". With no
                            // '/', indexOf returns -1 and the whole value is used.
                            String imageString = parser.getAttributeValue(1);
                            int pos = imageString.indexOf('/');
                            int resId = context.getResources().getIdentifier(imageString.substring(pos + 1), "string", pn);
                            String name = null;
                            // An unknown name makes getIdentifier return 0, so getText throws,
                            // name stays null and the country is skipped.
                            try {
                                name = resources.getText(resId).toString();
                            } catch (Resources.NotFoundException e) {
                            }
                            if (!TextUtils.isEmpty(name)) {
                                // Attribute 0 is the country code used as the key; a repeated code
                                // replaces the earlier name.
                                countryNames.put(parser.getAttributeValue(0), name);
                            }
                        }
                        break;

                    default:
                }
            }
        } catch (XmlPullParserException e) {
            // On a parse or read error the loop stops, and only the countries read before it are
            // kept.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        flagCache = new HashMap<String, Bitmap>();
    }

    public Bitmap getFlag(String country) {
        // A "SMART" request decodes a fresh bitmap on every call and bypasses the cache. If the id
        // is -1, the request goes on to the cache and asset lookup like any other code.
        if (TextUtils.equals(country, "SMART") && FlagResources.getSmartFlagId() != -1) {
            return BitmapFactory.decodeResource(context.getResources(), FlagResources.getSmartFlagId());
        } else if (TextUtils.isEmpty(country)) {
            return getSmartFlag();
        } else if (flagCache.containsKey(country)) {
            return flagCache.get(country);
        } else {
            Resources resources = context.getResources();
            AssetManager assetManager = resources.getAssets();
            InputStream is;
            // Flags are read from assets at flag/<code>.png; a missing file throws IOException and
            // the method ends by returning the SMART flag.
            try {
                is = assetManager.open("flag/" + country + ".png");
                Bitmap image = BitmapFactory.decodeStream(is);
                is.close();
                flagCache.put(country, image);
                return image;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return getSmartFlag();
    }

    public String getCountryName(String code) {
        // A null or unlisted code yields "Unknown Region".
        if (countryNames.containsKey(code))
            return countryNames.get(code);

        return "Unknown Region";
    }
}
