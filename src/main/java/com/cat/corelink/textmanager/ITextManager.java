/*
 * Defines the contract for a translation service: string lookups by resource id, name or TextKey,
 * language detection and syncing, and fragment and view hooks. Alongside it sit shared tables that
 * map language codes to full locale tags. The Language enum turns device language codes into a
 * fixed set of constants. TextKey names a translatable string and asks the manager for its
 * resource id when created.
 */
package com.cat.corelink.textmanager;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public interface ITextManager {

   /**
    * Maps a bare or alias language code to one full tag; for example "in" gives "id-ID".
    * Double-brace initialisation makes this an anonymous HashMap subclass that stays mutable.
    */
   Map<String, String> SHORT_TO_LOCALE =
         new HashMap<String, String>() {
            {
               put("de", "de-DE");
               put("es", "es-ES");
               put("fr", "fr-FR");
               put("id", "id-ID");
               put("in", "id-ID"); // "id", "in" and "ind" all point to the same file
               put("ind", "id-ID");
               put("it", "it-IT");
               put("ja", "ja-JP");
               put("pt", "pt-BR"); // Portuguese maps to Brazilian Portuguese
               put("ru", "ru-RU");
               put("zh", "zh-CN");
            }
         };

   /**
    * Keys mix bare codes and region-qualified tags. Portuguese and Chinese appear only as
    * "pt-PT"/"pt-BR" and "zh-CN"/"zh-TW", so a lookup of plain "pt" or "zh" finds nothing here.
    */
   Map<String,String> SUPPORTED_LOCALES = new HashMap<String, String>(){
      {
         put("en", "en-US");
         put("bg", "bg-BG");
         put("cs", "cs-CZ");
         put("da", "da-DK");
         put("nl", "nl-NL");
         put("fi", "fi-FI");
         put("fr", "fr-FR");
         put("de", "de-DE");
         put("el", "el-GR");
         put("hu", "hu-HU");
         put("id", "id-ID");
         put("it", "it-IT");
         put("ja", "ja-JP");
         put("ko", "ko-KR");
         put("mn", "mn-MN");
         put("no", "no-NO");
         put("pl", "pl-PL");
         put("pt-PT", "pt-PT");
         put("ro", "ro-RO");
         put("ru", "ru-RU");
         put("zh-CN", "zh-CN");
         put("sl", "sl-SL");
         put("es", "es-ES");
         put("sv", "sv-SE");
         put("ta", "ta-IN");
         put("th", "th-TH");
         put("zh-TW", "zh-TW");
         put("tr", "tr-TR");
         put("sr", "sr-SA");
         put("pt-BR", "pt-BR");
      }
   };

   public enum Language implements LanguageCode {
      DEBUG("fr"),

      AR("ar"),
      BG("bg"),
      CS("cs"),
      DA("da"),
      DE("de"),
      EN("en"),
      ES("es"),
      ET("et"),
      FI("fi"),
      FR("fr"),
      HE("he"),
      HR("hr"),
      IN("ind"),   // alias for Indonesian
      IND("ind"),
      IT("it"),
      JA("ja"),
      KO("ko"),
      LT("lt"),
      LV("lv"),
      MK("mk"),
      MN("mn"),
      NL("nl"),
      NB("nb"), // Norwegian Bokmål
      PL("pl"),
      RO("ro"),
      RU("ru"),
      SK("sk"),
      SL("sl"),
      SQ("sq"),
      SR("sr"),
      SV("sv"),
      TH("th"),
      TR("tr"),
      ZH("zh"),
      PT("pt_BR"),

      UNKNOWN(""),   // Used for not yet recognized languages
      DEFAULT("en")
      ;

      private final String shortName;
      private final String fullName;
      private Locale locale;

      /**
       * shortName is derived from fullName. Anything containing "ind" becomes "ind", and longer
       * codes keep their first two letters ("pt_BR" gives "pt"). Others stay as given, so
       * UNKNOWN's short name is the empty string.
       */
      private Language(String fullName) {
         this.fullName = fullName;
         if (fullName.contains("ind")) {
            this.shortName = "ind";
         } else {
            this.shortName = fullName.length() > 2 ? fullName.substring(0, 2) : fullName;
         }
      }

      /**
       * Linear scan of every constant's shortName; because UNKNOWN's is empty, isSupported("")
       * returns true.
       */
      public static boolean isSupported(String shortName){
         for(Language l : Language.values()){
            if(l.getShortName().equals(shortName)){
               return true;
            }
         }
         return false;
      }

      /**
       * Only the first two letters are used, upper-cased, as an enum constant name: "pt-BR" gives
       * PT, and "iw" is first rewritten to "he" and gives HE. Unmatched codes such as "no" yield
       * UNKNOWN through the caught IllegalArgumentException. A null input, or one shorter than two
       * characters, throws instead, since only that exception is caught.
       */
      public static Language getLanguageCode(String toLookup) {
         Language language;
         try {
            // Hebrew may come as IW instead of HE
            String input = toLookup.substring(0, 2).toLowerCase().equals("iw") ? "he" : toLookup;

            // Downcast the language to its basic Locale (removing country)
            language = Language.valueOf(input.substring(0, 2).toUpperCase());
         } catch (IllegalArgumentException e) {
            language = Language.UNKNOWN;
         }
         return language;
      }

      @Override
      public final String getShortName() {
         return shortName;
      }

      public final String getFullName() {
         return fullName;
      }

      @Override
      public final Locale getLocale() {
         return locale;
      }

   }

   boolean isReady();

   String getStringById(int id);
   String getStringByName(String var);
   String getStringByKey(TextKey key);
   int getAssociatedId(TextKey key);
   String getTranslationForText(String string);
   TextKey getReverseLookupForText(String string);

   void onDestroy();

   String getVLMigrationLanguageCode();

   String getPmLanguageCode();

   /*
   get current selected system language...
    */
   LanguageCode getDeviceLanguageCode();

   void onAttachFragment(Fragment fragment);

   class TextKey implements Serializable {

      private String baseKey;
      private int associatedId;

      /**
       * baseKey is set before the manager is asked for the id, because getAssociatedId receives
       * this partly built key and may read it.
       */
      private TextKey(ITextManager textManager, String key) {
         baseKey = key;
         associatedId = textManager.getAssociatedId(this);
      }

      public String getKey() {
         return generateValidKey(baseKey);
      }

      public int getAssociatedId() {
         return associatedId;
      }

      /**
       * Strips every '#' and '/', so "a/b#c" becomes "abc"; both characters are literal in the
       * regex that replaceAll takes.
       */
      public static String generateValidKey(String key) {
         return key.replaceAll("#", "").replaceAll("/", "");
      }

      public static TextKey getInstance(ITextManager textManager, String key) {
         return new TextKey(textManager, key);
      }

      /**
       * Get the Base Key for better Identification of the key
       */
      public String getBaseKey() {
         return baseKey;
      }

      /**
       * Hashing and equality use the raw baseKey, not the stripped key, so "a#b" and "ab" are
       * different keys. equals also accepts a String equal to baseKey.
       */
      @Override
      public int hashCode() {
         return this.baseKey.hashCode();
      }

      @Override
      public boolean equals(Object obj) {
         if (obj instanceof TextKey) {
            return obj instanceof TextKey && ((TextKey) obj).baseKey.equals(this.baseKey);
         } else if (obj instanceof String) {
            return baseKey.equals(obj);
         } else {
            return false;
         }
      }
   }

   interface LanguageCode {
      String getShortName();

      Locale getLocale();
   }

   void sync();

   interface LanguageListener {
      void onLanguageSynced();

      void onLanguageChanged();
   }

   enum ErrorType {
      NoInternet,
      NoSupportedLanguage,
      NoAssociatedKey,
      NoFormattingSupport,
      NoAvailableActivity,
      NoDefaultKey,
      Unknown;

      private String message;
      private int stringid;

      ErrorType(String message) {
         this.message = message;
      }

      /**
       * Every constant uses this constructor, so getMessage returns the constant's name.
       */
      ErrorType() {
         message = this.name();
      }

      public final String getMessage() {
         return message;
      }

   }

   void updateUserLanguage();

   void addViewsInRoot(View view);

   class TextManagerException extends Exception {

   }

}
