/*
 * Keeps translations in two forms: a flat language map loaded from PromoManager's database, and
 * per-context maps loaded from JSON. translateJson chooses between them. With no contexts loaded
 * it looks up the node's "key" in the flat map; otherwise it looks up "contextId" and "key" in the
 * contexts only. It does not fall back from one form to the other, and every lookup returns null
 * on a miss. resetInstance swaps the singleton for a fresh, empty one.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TranslationManager {

    public static volatile TranslationManager instance;


    /**
     * Null until loadLanguage succeeds; translate treats null and empty alike.
     */
    public Map<String,String> languageStrings = null;
    public Map<String,Map<String,String>> contextStrings = new HashMap<>();

    public static TranslationManager getInstance(){
        if(instance == null){
            instance = new TranslationManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
        getInstance();
    }

    public final String translate(String key){
        if (languageStrings != null && !languageStrings.isEmpty() && languageStrings.containsKey(key)) {
            return  languageStrings.get(key);
        }else {
            return null;
        }
    }

    public final String translateInContext(String cid,String key){
        // A null or empty context id or key gives null without any lookup.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(cid) && !contextStrings.isEmpty() && contextStrings.containsKey(cid)){
            Map<String,String> cMap = contextStrings.get(cid);
            if (cMap != null && !cMap.isEmpty() && cMap.containsKey(key))
                return cMap.get(key);
        }
        return null;
    }

    public String translateJson(JSONObject json, String key){
        try {
            if (json != null) {
                JSONObject node = json.optJSONObject(key);
                    if (node != null) {
                        // Once any context is loaded, the flat map is no longer consulted here.
                        // For {"title":{"key":"k1","contextId":"c1"}}, translateJson(json,
                        // "title") returns contextStrings["c1"]["k1"]. A missing field becomes ""
                        // and yields null.
                        if (contextStrings.isEmpty()) {
                            return translate(node.optString("key"));
                        }else {
                            return translateInContext(node.optString("contextId"), node.optString("key"));
                        }
                    }
            }
        }catch (Exception e){
            Logger2.error("failed to translate" + e.getMessage());
        }
        return null;
    }

    public void clearContexts(){
        contextStrings.clear();
    }

    /**
     * Outer keys are context ids and their values are objects of key-to-string pairs; non-object
     * values are skipped. The result merges with existing contexts, and a repeated id replaces
     * that id's map. A null argument or a mid-way failure is logged, and entries added before it
     * are kept.
     */
    public void loadContexts(JSONObject cArr) {
        try {
            for (Iterator<String> it = cArr.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONObject node = cArr.optJSONObject(key);
                if (node != null) {
                    Iterator<String> iterator = node.keys();
                    Map<String,String> contextStrings = new HashMap<>();
                    while (iterator.hasNext()) {
                        String iKey = iterator.next();
                        // optString stores non-string values in their string form, so 5 becomes
                        // "5".
                        contextStrings.put(iKey,node.optString(iKey));
                    }
                    TranslationManager.this.contextStrings.put(key, contextStrings);
                }
            }
        }catch (Exception e){
            Logger2.error("Failed to create Language Map" + e.getMessage());
        }
    }

    public void loadLanguage(String language){
        try{
           // The map is replaced as a whole; if loading throws, the previous map stays.
           languageStrings = PromoManager.getInstance().getStringMapFromDb(language);
        }catch (Exception e){
            Logger2.error("failed to create language map " + e.getMessage());
        }
    }

}
