package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Caches typefaces loaded from the assets "fonts/" folder, keyed by the relative path passed in.
 */
public class FontLoader {
	
	public static HashMap<String,Typeface> typefaces = new HashMap<String,Typeface>();
	
    /**
     * lade Typeface aus den assets
     * @param context
     * @param path relative path (fonts folder)
     * @return the cached typeface, or null if it could not be loaded
     */
    public static Typeface loadTypeface(Context context, String path)
    {
        if (typefaces.containsKey(path) == false) {

        	// A failed load is swallowed and nothing is cached, so the same path is retried on
        	// every later call and null is returned each time.
        	try {
        		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + path);
                typefaces.put(path, tf);
            } catch (Exception e) {
            }
        }
        
        return typefaces.get(path);
    }
}
