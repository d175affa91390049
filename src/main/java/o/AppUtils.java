/*
 * Static helpers shared across the app: stream, hash and hex conversions, AES decryption,
 * query-string splitting, locale-aware rounding and number formatting, font loading through a
 * shared cache, view and keyboard helpers, Joda-Time and SimpleDateFormat date formatting,
 * language-code mapping, and small validation and unit-conversion routines. The only mutable state
 * is the synchronized typeface cache, which the font getters fill lazily and then reuse. Several
 * formatters read the device language through the application singleton, so that object must be
 * set up before they are called. The date helpers form a chain: Joda output in a fixed US short
 * style is re-parsed and reformatted for the device language.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class AppUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Reads the whole stream line by line with the platform default charset, then strips every
     * newline, carriage return and tab, so the result is one run-on string; an empty stream gives
     * an empty string. Closing the reader also closes the passed stream.
     */
    public static String convertStreamToString(InputStream inputStream)
            throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString().replace("\n", "")
                .replace("\r", "")
                .replace("\t", "");
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and returns 40 lowercase hex characters. Any exception,
     * including the one a null input raises inside the try, yields null.
     */
    public static String getSha1Hex(String clearString) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(clearString.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = messageDigest.digest();
            StringBuilder buffer = new StringBuilder();
            for (byte b : bytes) {
                // Adding 0x100 forces a three-digit hex value, so substring(1) always keeps a
                // zero-padded pair: byte 0x0A becomes 0x10A, "10a", then "0a".
                buffer.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Both arguments are Base64 text: the key decodes to raw AES key bytes (16, 24 or 32 of them)
     * and the source to ciphertext, decrypted with AES/ECB/PKCS7Padding through the BC provider,
     * which must be registered. The plaintext is read as UTF-8. On any failure (bad Base64, wrong
     * key length, bad padding, missing provider) the error is logged and the same empty string
     * comes back that an empty plaintext would give.
     */
    public static String insDecrypt(String source, String key) {
        String plainTxt = "";
        try {
            byte [] input = Base64.decode(source.getBytes(), Base64.DEFAULT);
            byte [] passKey = Base64.decode(key.getBytes(), Base64.DEFAULT);

            SecretKeySpec skeyspec = new SecretKeySpec(passKey, "AES" );

            Cipher ciper = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC" );
            ciper.init(Cipher.DECRYPT_MODE, skeyspec);

            byte[] plainTxtBytes = ciper.doFinal(input);
             plainTxt = new String(plainTxtBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            AppLogger.log(e);
        }
        return plainTxt;
    }

    /**
     * Splits the URI's query on '&' and each pair at its first '=', URL-decoding both sides into
     * an insertion-ordered map. A pair without '=' maps to an empty value, a repeated key keeps
     * its first position but its last value, and a URI with no query gives an empty map. Example:
     * "a=1&b&a=2" gives {a=2, b=}.
     */
    public static Map<String, String> splitQuery(Uri url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if (query == null) {
            return query_pairs;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8"), idx < 0 ? "" : URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * Uses the liters-to-US-gallons factor: 10 L gives 2.64172. A null argument throws on
     * unboxing.
     */
    public static Double convert2Gallons(Double liters) {
        return liters * 0.264172;
    }

    /**
     * Rounds by formatting with the device-language format (fixed fraction digits, HALF_UP) and
     * parsing that text back with the same format, so the locale's grouping and decimal separators
     * round-trip. Example: 1234.567 with 1 place formats as "1,234.6" in an English locale and
     * parses to 1234.6. Null in gives null.
     */
    public static Double roundToDecimalPlaces(Double value, int decimalPlaces) {
        if (value == null) {
            return null;
        }

        try {
            DecimalFormat decimalFormat = AppUtils.decimalFormat(decimalPlaces, CoreLinkApplication.getCoreLinkApplication().getTextManager().getDeviceLanguageCode().getLocale());
            return decimalFormat.parse(decimalFormat.format(value)).doubleValue();

        } catch (ParseException e) {
            double p = decimalPlaces ^ 1;
            value = value * p;
            double tmp = Math.round(value);
            return tmp / 1.0 * p;
        }
    }

    /**
     * Builds a new format on each call, which matters because DecimalFormat is not thread-safe.
     * The pattern, including grouping, comes from the default locale, while the separator symbols
     * come from the given locale. The format has exactly decimalPlaces fraction digits and rounds
     * HALF_UP.
     */
    public static DecimalFormat decimalFormat (int decimalPlaces, Locale locale) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols( locale );
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalFormatSymbols( symbols );
        decimalFormat.setMinimumFractionDigits(decimalPlaces);
        decimalFormat.setMaximumFractionDigits(decimalPlaces);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat;
    }

    /**
     * Uses one fraction digit in the device language's locale: 3.25 gives "3.3" with a
     * period-decimal locale, or "3,3" with a comma-decimal one.
     */
    public static String formatDouble(double value) {
        return AppUtils.formatDouble(value, 1, CoreLinkApplication.getCoreLinkApplication().getTextManager().getDeviceLanguageCode().getLocale());
    }

    public static String formatDouble(double value, int decimalPlaces, Locale locale) {
        DecimalFormat fixedFormat = AppUtils.decimalFormat(decimalPlaces, locale);
        return fixedFormat.format(value);
    }

    /**
     * Turns each pair of characters into one byte, high digit first. Only '0'-'9' and 'A'-'F' are
     * mapped, and an odd trailing character is dropped. Example: "0AFF" gives {10, -1}, because
     * 0xFF wraps to -1 as a signed byte.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int length = hexString.length() / 2;
        byte[] byteArray = new byte[length];
        for (int i = 0; i < length; i++) {
            int value = hexString.charAt(2 * i);
            int value1 = hexString.charAt(2 * i + 1);
            if (value >= ('0') && value <= ('9')) {
                value -= '0';
            } else if (value >= ('A') && value <= ('F')) {
                value -= ('A' - 10);
            }
            if (value1 >= ('0') && value1 <= ('9')) {
                value1 -= '0';
            } else if (value1 >= ('A') && value1 <= ('F')) {
                value1 -= ('A' - 10);
            }
            // convert to signed
            byteArray[i] = (byte) ((value << 4) + value1);
        }
        logBytes("hexStringToBytes", byteArray);
        return byteArray;
    }

    public static void logBytes(String tag, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            Byte b = Byte.valueOf(bytes[i]);
        }
    }

    /**
     * Delegates to the five-argument form with the default pinned row text color.
     */
    public static void setRowTextAndTypeface(View view, String labelText, EditText value, String hintText) {
        AppUtils.setRowTextAndTypeface(view, labelText, value, hintText, R.color.pinned_color_0028);
    }

    /**
     * Fills a labelled input row. The view must contain a tvTitle TextView, which gets the label
     * and the regular font. The EditText gets the color resource and the hint, then loses focus.
     */
    public static void setRowTextAndTypeface(View view, String labelText, EditText value, String hintText, int textColor) {

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(labelText);
        tvTitle.setTypeface(getFontRegular(view.getContext()));

        value.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        if (value != null) {
            value.setHint(hintText);
            value.clearFocus();
        }
    }

    /**
     * Variant for rows that carry an error line. The label lives in tvLabel and the error in
     * tvErrorLabel; the error text is set only if that view exists, and a null error clears it to
     * an empty string.
     */
    public static void setRowTextAndTypefaceWithError(View view,
                                                      String labelText,
                                                      EditText value,
                                                      String hintText,
                                                      int textColor,
                                                      String error) {

        TextView tvTitle = (TextView) view.findViewById(R.id.tvLabel);
        TextView errorView = (TextView) view.findViewById(R.id.tvErrorLabel);

        tvTitle.setText(labelText);
        tvTitle.setTypeface(getFontRegular(view.getContext()));

        value.setTextColor(ContextCompat.getColor(view.getContext(), textColor));
        if (value != null) {
            value.setHint(hintText);
            value.clearFocus();
        }

        if (errorView != null) {
            if (error == null) {
                error = "";
            }
            errorView.setText(error);
        }
    }

    /**
     * An asset whose make is set and differs, ignoring case, from the one make checked here is
     * categorized as "other". A matching or null make is categorized by model through
     * MachineCategories.
     */
    public static String getCategoryForAsset(CatAssetModel asset) {
        if (asset.make != null && !(asset.make.toLowerCase().equals("cat"))) {
            return "other";
        }
        return MachineCategories.getCategoryForModel(asset.model);
    }

    /**
     * The exception's message, or its class name when it has none.
     */
    public static String extractExceptionMessage(Exception exception) {
        return exception.getMessage() != null ? exception.getMessage() : exception.getClass().getName();
    }

    /**
     * Normalizes loosely sourced text: null, an empty string and the literal word "null" all
     * become null, and anything else passes through unchanged.
     */
    public static String checkIfValid(String toCheck) {
        if (toCheck != null && !toCheck.isEmpty() && !toCheck.equals("null")) {
            return toCheck;
        }
        return null;
    }

    /**
     * Loads a typeface from the assets folder once and returns the cached instance on later calls.
     * The lock on fontCache stops two threads from creating the same font. On failure it returns
     * null and caches nothing, so the next call tries again.
     */
    private static Typeface getAssetFont(Context context, String fontName) {
        Typeface typeface;

        synchronized (fontCache) {
            if (!fontCache.containsKey(fontName)) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                    fontCache.put(fontName, typeface);
                } catch (Exception e) {
                    e.getMessage();
                    return null;
                }
            }
            return fontCache.get(fontName);
        }
    }

    /**
     * Uses the same caching as getAssetFont, keyed by the decimal text of the id. ResourcesCompat
     * may return null, and Hashtable rejects null values, so that case throws inside the try,
     * returns null and leaves the entry uncached.
     */
    private static Typeface getFontById(Context context, int fontId) {
        Typeface typeface;

        synchronized (fontCache) {
            if (!fontCache.containsKey(String.valueOf(fontId))) {
                try {
                    typeface = ResourcesCompat.getFont(context, fontId);
                    fontCache.put(String.valueOf(fontId), typeface);
                } catch (Exception e) {
                    e.getMessage();
                    return null;
                }
            }
            return fontCache.get(String.valueOf(fontId));
        }
    }

    // Cache of the typefaces already created to avoid repeated creation
    private final static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Each of these fixed ids goes through getFontById and is cached under its decimal text.
     */
    public static Typeface getFontRegular(Context context) {
        return getFontById(context, 2131296256);
    }

    public static Typeface getFontBold(Context context) {
        return getFontById(context, 2131296258);
    }

    public static Typeface getFontExtraBold(Context context) {
        return getFontById(context, 2131296257);
    }

    public static Typeface getFontLight(Context context) {
        return getFontById(context, 2131296259);
    }

    /**
     * This font comes from an asset path rather than an id, so it is loaded through getAssetFont.
     */
    public static Typeface getFontAwesome(Context context) {
        return AppUtils.getAssetFont(context, "fonts/fontawesome-webfont.ttf");
    }

    /**
     * Scales by display density and rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
     * which rounds to 26.
     */
    public static int dpToPx(Context ctx, int dp) {
        Resources r = ctx.getResources();
        return Math.round(dp * r.getDisplayMetrics().density);
    }

    /**
     * Acts only when a view in the activity has focus, because the window token comes from that
     * view; otherwise it does nothing.
     */
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Returns false (non-metric) only for country codes US, LR and MM. Every other country,
     * including an empty country code, counts as metric.
     */
    public static boolean getUnitIsMetricByLocale(Locale locale) {
        String country = locale.getCountry();
        if ("US".equals(country)) {
            return false;
        }
        if ("LR".equals(country)) {
            return false;
        }
        return !"MM".equals(country);
    }

    /**
     * Queries the content resolver for the path and display-name columns of the picked URI. With a
     * path column, a non-null path becomes the returned URI; otherwise the original URI is kept.
     * Without a path column, the original URI is kept only if a display-name column exists;
     * otherwise the result is null. A missing cursor or an empty result gives null.
     */
    public static Uri getImageUri(Context context, Intent data) {
        Uri uri = data.getData();
        String[] projection = new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver( ).query( uri, projection, null, null, null );

        if (cursor != null && cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA );

            if (dataColumn == -1) {
                if (cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME) == -1) {
                    uri = null;
                }
            } else {
                String data1 = cursor.getString(dataColumn);
                if (data1 != null) {
                    uri = Uri.parse(data1);
                }
            }
            cursor.close();
            return uri;
        } else {
            return null;
        }
    }

    /**
     * Upper-cases the first character of each space-separated word and leaves the rest as is.
     * Inner runs of spaces are kept, and only the ends are trimmed: "big  red truck" gives "Big
     * Red Truck".
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        String[] splits = str.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String s : splits) {
            if (!s.isEmpty()) {
                sb.append(s.substring(0, 1).toUpperCase()).append(s.substring(1));
            }
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Parses ISO-8601 text, keeping the parsed offset as the zone, and prints only the time in the
     * default locale's short style, such as "14:05" or "2:05 PM". A parse failure is logged and
     * gives null.
     */
    public static String getTimeByLocaleFromDateTime(String isoDateTime) {
        try {
            DateTime dateTime = DateTime.parse(isoDateTime);
            String patternForStyle = DateTimeFormat.patternForStyle("-S", Locale.getDefault());
            DateTimeFormatter formatter = DateTimeFormat.forPattern(patternForStyle);
            return formatter.print(new DateTime(dateTime, dateTime.getZone()));
        } catch (Exception e) {
            AppLogger.log(e);
            return null;
        }
    }

    /**
     * Prints the date in US short style (M/d/yy) first so that getLocalizedMonthDayYear can
     * re-parse it with its fixed MM/dd/yy pattern and reorder it for the device language.
     * Locale.US here is what makes that round trip work.
     */
    public static String getDateByLocaleFromDateTime(String isoDateTime) {
        try {
            DateTime dateTime = DateTime.parse(isoDateTime);
            String patternForStyle = DateTimeFormat.patternForStyle("S-", Locale.US);
            DateTimeFormatter formatter = DateTimeFormat.forPattern(patternForStyle);
            String result = formatter.print(new DateTime(dateTime, dateTime.getZone()));
            result = AppUtils.getLocalizedMonthDayYear(result);
            return result;
        } catch (Exception e) {
            AppLogger.log(e);
            return null;
        }
    }

    /**
     * Unlike the one-argument form, this converts the instant into the given zone and has no
     * try/catch, so unparsable text throws instead of returning null.
     */
    public static String getDateByLocaleFromDateTime(String isoDateTime, DateTimeZone zone) {
        String patternForStyle = DateTimeFormat.patternForStyle("S-", Locale.US);
        DateTimeFormatter formatter = DateTimeFormat.forPattern(patternForStyle);
        String result = formatter.print(new DateTime(isoDateTime, zone));
        result = AppUtils.getLocalizedMonthDayYear(result);
        return result;
    }

    /**
     * Prints the time in the given zone in the default locale's short style; bad input throws
     * rather than giving null.
     */
    public static String getTimeByLocaleFromDateTime(String isoDateTime, DateTimeZone zone) {
        DateTime dateTime = new DateTime(isoDateTime, zone);
        String patternForStyle = DateTimeFormat.patternForStyle("-S", Locale.getDefault());
        DateTimeFormatter formatter = DateTimeFormat.forPattern(patternForStyle);
        String result = formatter.print(dateTime);
        return result;
    }

    /**
     * Parses month/day text and reformats it with the platform's best pattern for the device
     * language, so day order and separators follow that language. On a parse error the input is
     * returned unchanged.
     */
    public static String getLocalizedMonthAndDate(String date) {
        try {
            SimpleDateFormat defaultFormat = new SimpleDateFormat("MM/dd");
            Date parsedDate = defaultFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(AppUtils.getLocaleByLanguageOnly(), "MM/dd"));
            date = outputFormat.format(parsedDate);
            return date;
        } catch (Exception e) {
            AppLogger.log("getLocalizedMonthAndDate exception");
            return date;
        }
    }

    /**
     * Does the same round trip with a two-digit year. The input must match MM/dd/yy, as the US
     * short style above produces.
     */
    public static String getLocalizedMonthDayYear(String date) {
        try {
            SimpleDateFormat defaultFormat = new SimpleDateFormat("MM/dd/yy");
            Date parsedDate = defaultFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(AppUtils.getLocaleByLanguageOnly(), "MM/dd/yy"));
            date = outputFormat.format(parsedDate);
            return date;
        } catch (Exception e) {
            AppLogger.log("getLocalizedMonthDayYear exception");
            return date;
        }
    }


    /**
     * Makes the first "SM" in the title a half-size superscript. The title must contain "SM" so
     * that the span covers indexes index to index+2.
     */
    public static SpannableStringBuilder getSOSTitleSpannableText(String title){
        int index = title.indexOf("SM");
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
        ssBuilder.setSpan(
                new SuperscriptSpan(),
                index,
                index+2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        ssBuilder.setSpan(
                new RelativeSizeSpan(.5f),
                index,
                index+2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return ssBuilder;
    }


    /**
     * Goes through Double.toString so the decimal text, not the binary value, is rounded: 2.675 to
     * 2 places gives 2.68 with HALF_UP.
     */
    public static double round(double value, int places) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Writes the request body into an in-memory buffer and reads it back as UTF-8. An I/O error
     * gives the fixed text "did not work".
     */
    public static String requestBodyToString(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Keeps only the default locale's language and drops country and variant, so date patterns are
     * chosen per language rather than per region.
     */
    public static Locale getLocaleByLanguageOnly() {
        try {
            return new Locale(Locale.getDefault().getLanguage());
        } catch (Exception e) {
            AppLogger.log(e);
            return Locale.getDefault();
        }
    }

    /**
     * Builds a new map on each call, from locale strings in Locale.toString form
     * (language_COUNTRY) to fixed id strings; the ids are not contiguous. Java prints Indonesian
     * as "in", which is why that key is "in_ID".
     */
    public static HashMap<String, String> getPCCLangMap() {
        HashMap<String, String> langMap = new HashMap<>();
        langMap.put("en_US", "-1");
        langMap.put("fr_FR", "-2");
        langMap.put("de_DE", "-3");
        langMap.put("it_IT", "-4");
        langMap.put("es_ES", "-5");
        langMap.put("pt_BR", "-6");
        langMap.put("zh_CN", "-7");
        langMap.put("zh_TW", "-8");
        langMap.put("ko_KR", "-9");
        langMap.put("ja_JP", "-10");
        langMap.put("tr_TR", "-13");
        langMap.put("ru_RU", "-20");
        langMap.put("ro_RO", "-21");
        langMap.put("pl_PL", "-22");
        langMap.put("ar_EG", "-23");
        langMap.put("es_MX", "-24");
        langMap.put("in_ID", "-26");
        langMap.put("cs_CZ", "-27");
        langMap.put("nl_NL", "-28");
        langMap.put("nb_NO", "-29");
        langMap.put("sv_SE", "-30");
        return langMap;
    }

    /**
     * Returns the code itself when it is a key of the map, otherwise "en_US"; "fr_CA" and null
     * both give "en_US".
     */
    public static String gePCCLangCode(String deviceLangCode) {
        Map<String, String> pccLangMap = AppUtils.getPCCLangMap();
        if (deviceLangCode == null || !pccLangMap.containsKey(deviceLangCode)) {
            deviceLangCode = "en_US";
        }
        return deviceLangCode;
    }

    /**
     * Looks up the id for the device locale's toString form and falls back to en_US's "-1". A
     * language-only locale such as "fr" has no entry, so it also gets "-1".
     */
    public static String getPCCLangID() {
        Map<String, String> pccLangMap = AppUtils.getPCCLangMap();
        String deviceLangCode = LocaleUtils.getDeviceLanguageCode().getLocale().toString();
        if (deviceLangCode == null || !pccLangMap.containsKey(deviceLangCode)) {
            deviceLangCode = "en_US";
        }
        String s = pccLangMap.get(deviceLangCode);
        return s;
    }

    /**
     * Opens the dialer prefilled with the number without placing the call. If starting the
     * activity throws, a short toast shows the tel: text instead.
     */
    public static void dialPhone(Context context, String phoneNumber) {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(dialIntent);
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(context,"tel:" + phoneNumber, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isEmailValid(String emailStr) {
        if (Strings.isNullOrEmpty(emailStr)) return false;

        Pattern emailPattern = Pattern.compile("^([\\w+-]+\\.)*[\\w+-]+@([\\w+-]+\\.)*[\\w+-]+\\.[\\w]+$");
        Matcher emailMatcher = emailPattern.matcher(emailStr);
        return emailMatcher.find();
    }

    /**
     * True for a non-empty text made only of digits, such as "12345".
     */
    public static boolean isNumericString(String text) {
        if (Strings.isNullOrEmpty(text)) return false;

        // Character.isDigit also accepts non-ASCII decimal digits, such as Arabic-Indic ones.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns null for the point 0,0, for latitudes beyond ±85 and for longitudes beyond ±180; the
     * boundary values themselves are accepted.
     */
    public static LatLng getValidLocation(double lat, double lng){
        if( (lat == 0 && lng == 0) || lat > 85.0f || lat < -85.0f || lng < -180 || lng > 180){
            return null;
        }
        return new LatLng(lat, lng);
    }

    /**
     * Keeps the first two dot-separated parts of the fixed version text, so "2.47.0" becomes
     * "2.47".
     */
    public static String getMajorMinorVersionCode(){
        String[] version = "2.47.0".split("\\.");
        String major = version[0] != null ? version[0] : "";
        String minor = version[1] != null ? version[1] : "";

        return major.concat(".").concat(minor);
    }

    /**
     * There are 1609.344 meters in an international mile, so 1000 m is about 0.621 mi.
     */
    public static double convertMetersToMiles(double meters){
        return meters / 1609.344;
    }

    public static double convertMilesToMeters(double miles){
        return miles * 1609.344;
    }

    /**
     * Rounds up to a multiple of ten: 42 truncates to 40 and then gets 10 added, giving 50, while
     * 40 stays 40.
     */
    public static int roundUpToNearestTen(double numToRound){
        int rounded = (int) (numToRound / 10) * 10;
        return numToRound % 10 == 0 ? rounded : rounded + 10;
    }
}
