/*
 * Builds and serves one shared catalog of font files found in the app's assets, and adds font
 * resources when font names are listed. initFontsCache walks the asset tree from the root with
 * scanAssetFonts and records each .ttf or .otf file in fontsMap as {name, path, type:"resource"},
 * keyed by base name. A map that already has entries is not rescanned. getFontTypeface loads a
 * Typeface from a cached path or, failing that, from a font resource. getFontNames returns the
 * cached names merged with field names of an R$font class found by reflection.
 */
package abbi.io.abbisdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONArray;

public class FontCache {
    /**
     * The lock guards creation of the instance in getInstance; instance is volatile so the
     * double-checked read sees a fully built object.
     */
    public static final Object lock = new Object();
    public static volatile FontCache instance;
    /**
     * Null until initFontsCache runs. Keys are base file names, so a later file with the same name
     * replaces an earlier one.
     */
    public JSONObject fontsMap = null;

    static public FontCache getInstance() {
        FontCache result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new FontCache();
                }
            }
        }
        return result;
    }

    /**
     * Recurses into every listed child before checking its extension; a plain file lists no
     * entries and returns true. directoryStack records each visited path. Revisiting a path, or
     * reaching the root again below depth 0, returns false, and that false ends every enclosing
     * loop. initFontsCache ignores the result, so fonts found before the stop remain in the map.
     */
    public final boolean scanAssetFonts( Context context, JSONObject fontsMap, String subDir, Set<String> items, Set<String> directoryStack, int counter ) {
        try {
            //protect from stackoverflow
            if ( directoryStack.contains(subDir) || ( "".equals(subDir)  &&  counter > 0)) {
                Logger2.debug("stackoverflow validation failed " + subDir, Log.DEBUG);
                return false;
            }
            directoryStack.add(subDir);
            String[] assets = context.getAssets().list(subDir);
            if ( (assets!=null) && (assets.length > 0)) {
                // Builds the child path: at the root, "fonts" stays "fonts", and inside "fonts"
                // the child "a.ttf" becomes "fonts/a.ttf".
                String delimiter = ("".equals(subDir)) ? "" :  subDir + "/" ;
                for ( String child : assets) {
                    String fontDir = delimiter + child ;
                    if ( ("".equals(fontDir)) || ( !scanAssetFonts( context, fontsMap, fontDir, items, directoryStack, counter +1 )) ) {
                        return false; }

                    // The name is the first dot segment and the extension is the second, e.g.
                    // "Roboto.ttf" gives "Roboto" and "ttf". "a.b.ttf" gives extension "b" and is
                    // skipped, and a name with no dot is ignored.
                    String[] fileName= child.split("\\.");
                    if ( fileName.length > 1) {
                        if (items.contains(fileName[1]) ) {
                            JSONObject fontObject = new JSONObject();
                            fontObject.put("name", fileName[0]);
                            // The path is subDir + "/" + child, e.g. "fonts/Roboto.ttf"; a file
                            // directly at the asset root gets "/Roboto.ttf".
                            fontObject.put("path", subDir + "/" + child);
                            fontObject.put("type", "resource");
                            fontsMap.put(fontObject.optString("name"), fontObject);
                        }
                        else {
                            Logger2.debug("not ttf file", Log.DEBUG);
                        }
                    }

                }
            }
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Tries the cached path as a file first, then as an asset. If both fail or the name is not
     * cached, it tries a font resource of that name on SDK versions above O. It returns null when
     * every route fails.
     */
    @SuppressLint("NewApi")
    public Typeface getFontTypeface(Context context, String fontName) {
        Typeface font = null;
        try {
            if (this.fontsMap != null && this.fontsMap.opt(fontName) != null) {
                String path = ((JSONObject) this.fontsMap.opt(fontName)).optString("path");
                try {
                    font = Typeface.createFromFile(path);
                } catch (Exception e) {
                    font = null;
                }
                if (font == null) {
                    font = Typeface.createFromAsset(context.getAssets(), path);
                }
            } else {
                Logger2.debug("mFontsMap not in cache ");
            }
        } catch (Exception e) {
            Logger2.debug("Err getFontTypeFace :" + e.toString());
        }

        try {
            if (font == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // getIdentifier returns 0 for an unknown name, and getFont then throws; the empty
                // catch leaves font null.
                int resId = context.getResources().getIdentifier(fontName, "font", context.getPackageName());
                font = context.getResources().getFont(resId);
            }
        } catch (Exception e) {
            //do nothing
        }

        return font;
    }


    public final void initFontsCache() {
        try {
            // Returns early only when the map has entries, so an empty map triggers a full rescan.
            if (this.fontsMap!=null && this.fontsMap.length() > 0) {
                Logger2.debug("initFontsCache already done");
                return;
            }
            Logger2.debug("initFontsCache");
            Set<String> extensions = new HashSet<>();
            extensions.add("otf");
            extensions.add("ttf");

            this.fontsMap = new JSONObject();
            Set<String> directoryStack = new HashSet<>();
            Context context = ABBI.getApp();
            // Without an application context the map stays empty.
            if (context != null)
                scanAssetFonts(context.getApplicationContext(), this.fontsMap, "", extensions, directoryStack, 0);

            Logger2.debug(this.fontsMap.toString());
        }
        catch (Exception e) {
            Logger2.debug("===== ERR initFontsCache  , err " + e.toString());
        }
    }

    public JSONArray getFontNames(Application app) {
        // Calls on the same instance are serialized, including any refresh triggered inside.
        synchronized (this) {
            JSONArray fontList = new JSONArray();

            try {
                if (this.fontsMap == null) {
                    Logger2.debug("mFontsMap not in cache");
                    // Scans only when the map was never built; an empty map is returned as is.
                    refreshFontsCache();
                }

                if (this.fontsMap != null) {
                    Iterator<?> keys = this.fontsMap.keys();
                    while( keys.hasNext() ){
                        fontList.put(keys.next());
                    }

                    try {
                        String currentPackage = app.getPackageName();
                        String[] debugTag = currentPackage.split("\\.");
                        // Looks for R$font under the package name and then under shorter prefixes,
                        // dropping the last segment each time but never trying a single segment.
                        // For "a.b.c" it tries "a.b.c" and then "a.b". Failures are swallowed per
                        // prefix, and names already listed are skipped.
                        for (int i = debugTag.length; i-- > 1; ) {
                            try {
                                Class<?> fonts = Class.forName(currentPackage + ".R$font");
                                for (Field field : fonts.getDeclaredFields()) {
                                    boolean exists = false;
                                    for (int j = 0; j < fontList.length(); j++) {
                                        if (fontList.getString(j).equals(field.getName())) {
                                            exists = true;
                                        }
                                    }
                                    if (!exists) {
                                        fontList.put(field.getName());
                                    }
                                }
                            } catch (Throwable e) {
                            }
                            currentPackage = currentPackage.replace("." + debugTag[i], "");
                        }
                    } catch (Throwable e) {
                        Logger2.error("getting fonts from resources: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Logger2.debug("===ERR Failed getFontsNames :" + e.toString());
            }

            return fontList;
        }
    }

    /**
     * Calls initFontsCache, which returns early when fonts are already cached, so this does not
     * force a rescan.
     */
    public void refreshFontsCache() {
        initFontsCache();
    }
}
