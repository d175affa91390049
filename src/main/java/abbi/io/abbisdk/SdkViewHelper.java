/*
 * Static helpers for an SDK's on-screen views. They convert between percentages and pixels of the
 * usable screen size. They also build a styled input field, find the resumed activity by
 * reflection, locate views along a recorded path, renumber view ids to set accessibility traversal
 * order, load images through ImageCache, and capture JPEG screenshots with a red highlight. String
 * utilities cover Base64, SHA-512 hex, screen names from URLs, numeric checks and
 * interaction-token extraction. The class holds no state, and the only chained calls are
 * takeScreenshot → drawDialogOnCanvas → compressToJpeg and findFocusableView →
 * setAccessibilityOrder → setAccessibilityOrderReversed.
 */
package abbi.io.abbisdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SdkViewHelper {
	
	/**
	 * Axis "x" scales by usable width and "y" by usable height, so 50 on a 1080-wide screen gives
	 * 540; any other axis returns the percent itself, truncated to int, and a null axis throws.
	 */
	public static int percentToPixels(float percent,String p){
		float result = percent;
		if(p.equals("x")) result = percent*ViewUtils2.getUsableScreenSize().x/100;
		if(p.equals("y")) result = percent*ViewUtils2.getUsableScreenSize().y/100;
		return (int) result;
	}

	/**
	 * A dimension ending in "px" is parsed and, for position, size and fontSize params, converted
	 * from dp. One ending in "%" is taken as a share of oppositeDim for x, y, width and height;
	 * for other params the bare number is returned. A null dim gives 0, and a malformed number
	 * throws NumberFormatException.
	 */
	public static int parseDimension(String param,String dim,int oppositeDim){

		if(dim==null)return 0;

		// Stays -1 when dim has neither suffix, so such input returns -1 rather than failing.
		double res = -1;

		//CHECK PIXELS
		if(dim.endsWith("px")){
			// replace strips every "px", not only the suffix; "12px" becomes "12".
			dim = dim.replace("px","");
			res = Double.parseDouble(dim);

			//position and size values are converted from dp units
			if(param.equals("x") || param.equals("y") || param.equals("width") || param.equals("height") || param.equals("top") || param.equals("bottom") || param.equals("left") || param.equals("right") || param.equals("fontSize"))
				res = ViewUtils2.dpToPxPrecise(res);


		}

		//CHECK PERCENTS
		if(dim.endsWith("%")){

			dim = dim.replace("%", "");
			res = Double.parseDouble(dim);

			// For example "25%" with param "width" and oppositeDim 800 gives 25*800/100 = 200.
			if(param.equals("x") || param.equals("width")) res = res*oppositeDim/100;
			if(param.equals("y") || param.equals("height")) res = res*oppositeDim/100;

		}

		return (int)res;
	}

	/**
	 * Wraps a single-line EditText in a full-width vertical LinearLayout and returns both through
	 * InputHolder, so callers can add the layout and read the text. A non-empty defaultText is
	 * prefilled with the cursor placed after its last character.
	 */
	public static InputHolder createInputField(Context context, String hint, String defaultText){

		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		container.setOrientation(LinearLayout.VERTICAL);

		EditText edit = new EditText(context);
		edit.setMaxLines(1);
		edit.setSingleLine();

		ViewGroup.MarginLayoutParams puttMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		puttMargin.setMargins(SdkTheme.largeSpacing,SdkTheme.mediumSpacing,SdkTheme.largeSpacing,0);
		edit.setLayoutParams(puttMargin);
		edit.setHint(hint);
		if(!TextUtils.isEmpty(defaultText)){
			edit.setText(defaultText);
			edit.setSelection(defaultText.length());
		}
		// Text uses the theme's dark color; the theme's gray serves both as hint color and as
		// border stroke below.
		edit.setTextColor(Color.parseColor(SdkTheme.colorDark));
		int grayColor=Color.parseColor(SdkTheme.colorGray);
		edit.setHintTextColor(grayColor);
		edit.setPadding(SdkTheme.smallSpacing,SdkTheme.smallSpacing,SdkTheme.smallSpacing,SdkTheme.smallSpacing);
		edit.setBackgroundColor(Color.WHITE);
		edit.requestFocus();

		// Outlined rectangle with a 1px gray stroke and 2px corner radius, applied through
		// ViewUtils2.setViewBackground after the plain white color set above.
		GradientDrawable back = new GradientDrawable();
		back.setShape(GradientDrawable.RECTANGLE);
		back.setStroke(1, grayColor);
		back.setCornerRadius(2);
		ViewUtils2.setViewBackground(edit, back);

		container.addView(edit);

		return new InputHolder(container,edit);
	}

	/**
	 * Holds the container and its edit field together; the public fields and the getters return
	 * the same references.
	 */
	public static class InputHolder{

		public LinearLayout layout;
		public EditText editText;

		public InputHolder(LinearLayout layout, EditText editText) {

			this.layout = layout;
			this.editText = editText;
		}

		public EditText getEditText(){
			return editText;
		}

		public LinearLayout getLayout(){
			return layout;
		}
	}
	
	/**
	 * Reads ActivityThread's private mActivities map by reflection and returns the first record
	 * whose paused flag is false and whose activity is non-null. When several are unpaused, the
	 * map's iteration order decides which one wins. Any reflection failure is logged and yields
	 * null, as does finding no unpaused activity.
	 */
	public static Activity getCurrentActivity(){
		Activity activity = null;
		try {
		    Class activityThreadClass = Class.forName("android.app.ActivityThread");
		    Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
		    Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
		    activitiesField.setAccessible(true);
		    Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

		    for (Object activityRecord : activities.values()) {
		        Class activityRecordClass = activityRecord.getClass();
		        Field pausedField = activityRecordClass.getDeclaredField("paused");
		        pausedField.setAccessible(true);
		        if (!pausedField.getBoolean(activityRecord)) {
		            Field activityField = activityRecordClass.getDeclaredField("activity");
		            activityField.setAccessible(true);
		            activity = (Activity) activityField.get(activityRecord);
		            if(activity!=null){
		            	Logger2.debug("===getActivity  , activity found :" +activity);
		            	break;
		            }
		        }
		    }
		   
		    
		} catch (Exception e) {
			Logger2.debug("===ERR Failed getActivity  , msg : " + e.getLocalizedMessage());
		}
		
		return activity;
		
	}	

	/**
	 * inSampleSize 2 halves each dimension, so a 400x300 image decodes to 200x150; null bytes give
	 * null.
	 */
	public static Bitmap decodeHalfSizeBitmap(byte[] bytes){
		Bitmap bitmap=null;

		if(bytes != null){
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts);
		}

		return bitmap;
	}

	/**
	 * Entry 0 of the path is the root. If its id matches v, v is returned at once; if it is
	 * flagged suspect, the search is delegated to its own tree lookup. Otherwise the walk goes
	 * from getIndexOfListInPath()-1 down to level 1, taking the recorded child index at each
	 * level. An index of 3, for example, follows level 2 then level 1. A non-ViewGroup along the
	 * way throws ClassCastException, and an empty path throws on get(0).
	 */
	public static View findViewByPath(View v,WMElementDescription desc){
		if(desc==null || desc.getPath()==null)return null;
		MappedView root=desc.getPath().get(0);
		if(root.matchesViewId(v.getId())){
			Logger2.debug("Item has no sons.");
			return v; //item has no sons.
		}
		if(root.isSuspect()) return root.findViewInTree(v);
		for(int level=desc.getIndexOfListInPath()-1;level>0;level--){
			MappedView cur=desc.getPath().get(level);
			v=((ViewGroup)v).getChildAt(cur.getIndexOfChild());
		}
		return v;
	}

	/**
	 * Picks the last PromotionContainer among rootView's direct children, falling back to
	 * rootView, then numbers its focusable views starting at elementId. The result is the last
	 * focusable view numbered, or null when there is none. A non-numeric elementId is caught,
	 * leaving the chosen container as the result; a rootView that is not a ViewGroup is returned
	 * unchanged.
	 */
	public static View findFocusableView(View rootView, String elementId){
		View accessibilityView = rootView;
		if(rootView instanceof ViewGroup){
			try {
				//the last promotion container among the children is used
				for(int index = 0; index < ((ViewGroup)rootView).getChildCount(); index++){
					View child = ((ViewGroup)rootView).getChildAt(index);
					if(child instanceof PromotionContainer){
						accessibilityView = child;
					}
				}

				accessibilityView = setAccessibilityOrder((ViewGroup) accessibilityView ,Integer.parseInt(elementId));

			}catch (Exception e){
				Logger2.error("failed to get Accessibility View To Focus " + e.getMessage());
			}
		}
		return accessibilityView;
	}

	//return the last focusable item for traversal
	public static View setAccessibilityOrder(ViewGroup root,int firstFocusableId){
		View lastFocusableItem = null;

		try
		{
			int numOfSons = root.getChildCount();
			for(int i = 0; i < numOfSons; i++){

				View son=root.getChildAt(i);

				//skip CTA images that have no action
				if(son instanceof CtaImageView && ((CtaImageView) son).getCtaId() == -1)
					continue;

				if (son.isFocusable()) {
					if (lastFocusableItem == null)
						son.setId(firstFocusableId);
					else {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
							continue;
						son.setId(lastFocusableItem.getId() + 1);
						son.setAccessibilityTraversalBefore(lastFocusableItem.getId());
					}

					lastFocusableItem = son;

				} else if (son instanceof ViewGroup) {
					int currentId = firstFocusableId;
					if (lastFocusableItem != null)
						currentId = lastFocusableItem.getId();

					// The nested walk returns its own last focusable view, so numbering continues
					// from it for the remaining siblings.
					lastFocusableItem= setAccessibilityOrderReversed((ViewGroup) son, currentId,lastFocusableItem);
				}
			}

		} catch (Exception e) {
			Logger2.error("failed to setAccessibilityOrder " + e.getMessage());
		}


		return lastFocusableItem;


	}

	//reverse traversal and set Ids
	public static View setAccessibilityOrderReversed(ViewGroup root,int firstId, View lastFocusableItem){

		try {

			//iterate children in reverse order
			for (int i = root.getChildCount()-1 ; i >= 0 ; i--){

				View son = root.getChildAt(i);
				if (son.isFocusable()) {
					if (lastFocusableItem == null)
						son.setId(firstId);
					else
					{
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
							continue;
						son.setId(lastFocusableItem.getId() + 1);
						son.setAccessibilityTraversalBefore(lastFocusableItem.getId());
					}

					lastFocusableItem = son;

				} else
				if (son instanceof ViewGroup) {
					int currentId = firstId;
					if (lastFocusableItem != null)
						currentId = lastFocusableItem.getId();

					lastFocusableItem = setAccessibilityOrderReversed((ViewGroup) son, currentId,lastFocusableItem);
				}
			}

		} catch (Exception e) {
			Logger2.error("failed to set Accessibility Order " + e.getMessage());
		}

		return lastFocusableItem;
	}

	/**
	 * The padding is set immediately, while the bitmap is applied only when ImageCache calls
	 * onBitmapLoaded, and only if the target still returns the view.
	 */
	public static ImageButton createImageButton(int paddingPixels, String url, Context context){
		ImageButton image=new ImageButton(context);

		ImageTarget<ImageView> target = new ImageTarget<ImageView>(image){
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				ImageView image = getTarget();
				if(image != null)
					image.setImageBitmap(bitmap);
			}
		};
		ImageCache.getInstance().loadImage(url, target);
		image.setPadding(paddingPixels,paddingPixels,paddingPixels,paddingPixels);
		return image;
	}

	//Gets encoded config as parameter and returns a config object
	public static JSONObject parseEncodedConfig(String encodedString){

		JSONObject config = null;
		String configString;

		try{

			byte[] decodedBytes = Base64.decode(encodedString.getBytes(Charset.defaultCharset()), Base64.DEFAULT);
			configString = new String(decodedBytes, "UTF-8");

			config = new JSONObject(configString);

		}catch(Exception e){
		}

		return config;
	}

	/**
	 * Same loading and padding as createImageButton, but for an ImageView the caller already owns.
	 */
	public static void loadImageIntoView(int paddingPixels, String url, ImageView image){
		ImageTarget<ImageView> target = new ImageTarget<ImageView>(image){
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
				ImageView image = getTarget();
				if(image != null)
					image.setImageBitmap(bitmap);
			}
		};
		ImageCache.getInstance().loadImage(url, target);
		image.setPadding(paddingPixels,paddingPixels,paddingPixels,paddingPixels);
	}

	//Add message to the canvas and update the background in the activity
	public static void drawDialogOnCanvas(Canvas canvas, Bitmap messageBitmap, View dialogView){
		// draw message onto the canvas
		try{
			Bitmap.Config bitmapConfig = messageBitmap.getConfig();
			// set default bitmap config if none
			if(bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
			}
			// resource bitmaps are immutable,
			// so we need to convert it to mutable one
			messageBitmap = messageBitmap.copy(bitmapConfig, true);
			Canvas msgCanvas = new Canvas(messageBitmap);

			msgCanvas.drawColor(Color.WHITE, PorterDuff.Mode.DARKEN);
			dialogView.draw(msgCanvas);

			canvas.drawColor(Color.LTGRAY, PorterDuff.Mode.DARKEN);
			int[] dialogLoc = ViewUtils.getLocationOnScreen(dialogView);

			canvas.drawBitmap(messageBitmap, dialogLoc[0], dialogLoc[1], null);
		}catch(Exception e){
			Logger2.error("failed to add dialog to screen " + e.getMessage());
		}
	}

	/**
	 * With a framework action bar, true only when that bar has no custom view. For an
	 * AppCompatActivity, true when its support action bar exists, with no reflection fallback.
	 * Other activities are probed for a getSupportActionBar method by reflection. Null input and
	 * every failure give false.
	 */
	public static boolean isActionBarActivity(Activity activity) {
		if (activity == null) {
			return false;
		}
		
		try {
			if (activity.getActionBar() != null) {
				return (activity.getActionBar().getCustomView() == null);
			} else if (activity instanceof AppCompatActivity) {
				return ((AppCompatActivity) activity).getSupportActionBar() != null;
			}
		} catch (Exception e) {
			Logger2.error("==ERR isActionBarActivity " + e.getLocalizedMessage());
			return false;
		}
		
		try {
			Method method = activity.getClass().getMethod("getSupportActionBar");
			if (method != null) {
				return method.invoke(activity) != null;
			}
		} catch (Throwable t) {

        }
		return false;
	}

	/**
	 * Asks the PackageManager whether this app's own package holds the permission; lookup failures
	 * are logged and report false.
	 */
	public static boolean hasPermission(Context context, String permission) {
		boolean result=false;
		try {
			result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
		}catch(Exception e) {
			Logger2.error("Failed to check permissions [" + permission + "] , " + e.getMessage());
		}

		return result;
	}

	/**
	 * Quality 100 JPEG; JPEG carries no alpha channel, so transparency is not preserved.
	 */
	public static byte[] compressToJpeg(Bitmap bitmap){
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	//Take a screenshot of the current view
	public static byte[] takeScreenshot(RectF bounds){
		byte[] screenshotBytes = null;

		try {

			AppDefinition config = ActivityHolder.getInstance().getConfig();
			if (config != null && !config.getScreenshotMode().equals("off")) {

				Activity activity = ActivityHolder.getInstance().getCurrentActivity();
				if (activity == null)
					return null;

				//Draw the current view hierarchy into a bitmap
				View currViewRoot = activity.getWindow().peekDecorView();

				if(currViewRoot == null)
				{
					return null;
				}

				View currentView = ((ViewGroup) currViewRoot.getRootView()).getChildAt(0);

				View dialogView = ((ViewGroup)ViewUtils2.getRootViewOf(activity)).getChildAt(0);

				int currViewWidth = currentView.getWidth();
				int currViewHeight = currentView.getHeight();

				// A view with zero width or height, such as one not yet laid out, makes
				// createBitmap throw, which ends in a null result.
				Bitmap bitmap = Bitmap.createBitmap(currViewWidth, currViewHeight, Bitmap.Config.ARGB_8888);
				Bitmap bitmapDialog = null;
				if(currentView != dialogView)
					bitmapDialog = Bitmap.createBitmap(dialogView.getWidth(), dialogView.getHeight(), Bitmap.Config.ARGB_8888);

				Bitmap.Config bitmapConfig = bitmap.getConfig();
				// set default bitmap config if none
				if(bitmapConfig == null) {
					bitmapConfig = Bitmap.Config.ARGB_8888;
				}
				// resource bitmaps are immutable,
				// so we need to convert it to mutable one
				bitmap = bitmap.copy(bitmapConfig, true);

				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(Color.WHITE);
				currentView.draw(canvas);

				//if opened from dialog we need to add it to the screenshot
				if (bitmapDialog != null)
					drawDialogOnCanvas(canvas, bitmapDialog, dialogView);

				// new antialised Paint
				Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
				paintRect.setColor(Color.RED);
				paintRect.setStrokeWidth(10);
				paintRect.setStyle(Paint.Style.STROKE);

				// bounds are in the bitmap's coordinates; the 10px stroke straddles the edge,
				// extending 5px to each side.
				canvas.drawRect(bounds, paintRect);

				screenshotBytes = compressToJpeg(bitmap);
			}
		}
		catch(Exception e)
		{
			Logger2.error("failed to take a screenshot " + e.getMessage());
		}
		
		return screenshotBytes;
	}
	
	/**
	 * Inverse of percentToPixels without truncation, so 540 px on a 1080-wide screen gives 50.0.
	 * Other axes return the pixels unchanged, and a zero screen size divides to Infinity rather
	 * than throwing.
	 */
	public static float pxToPercent(float pixels,String p){
		float result = pixels;
		
		try{
		if(p.equals("x")) result = pixels*100/ViewUtils2.getUsableScreenSize().x;
		if(p.equals("y")) result = pixels*100/ViewUtils2.getUsableScreenSize().y;
		} 
		catch (Exception e)
		{
			Logger2.error("Failed to convert px to % "  + e.getMessage());
		}
		
		return result;
	}
	
	public static String base64Encode(String toEncode){
		String res = null;
		
		try
		{
			// Base64.DEFAULT wraps lines at 76 characters and ends the output with a newline; a
			// null input is caught and returns null.
			res = Base64.encodeToString(toEncode.getBytes("UTF-8"), Base64.DEFAULT);
		}
		catch(Exception e)
		{
			Logger2.error("base64encode Exception: "+e);
		}
		
		return res;
		
	}
	/**
	 * For each token in turn, collects the text between "TOKEN(" and the nearest ")". Results are
	 * grouped by token order, not by position, and duplicates are kept. "ELEMENT_IS_INTERACTED(7)
	 * ELEMENT_WAS_INTERACTED(12)" gives ["12", "7"]. A value containing ")" is cut at it, and
	 * empty or null input gives an empty list.
	 */
	public static List<String> extractInteractedElements(String appState) {
		List<String> res = new ArrayList<String>();

		String[] ss = { "ELEMENT_WAS_INTERACTED", "ELEMENT_WAS_NOT_INTERACTED", "ELEMENT_IS_INTERACTED"};

		for (String s : ss) {

			if(!TextUtils.isEmpty(appState) && appState.contains(s)) {
				// Reluctant .*? stops at the first closing parenthesis, so two calls on one line
				// yield two matches.
				Pattern pattern = Pattern.compile(s + "\\((.*?)\\)");
				Matcher m = pattern.matcher(appState);
				while (m.find()) {
					res.add(m.group(1));
				}
			}

		}
		return res;
	}

	/**
	 * Hashes the default-charset bytes of text and returns 128 lowercase hex digits, or null on
	 * failure.
	 */
	public static String sha512Hex(String text){
		String encryptedPassword = null;

		try
		{
			/* MessageDigest instance for SHA-512. */
			MessageDigest m = MessageDigest.getInstance("SHA-512");

			/*
			 * Add the text bytes to the digest.
			 */
			m.update(text.getBytes(Charset.defaultCharset()));

			/*
			 * Convert the hash value into bytes
			 */
			byte[] bytes = m.digest();

			/*
			 * Convert the hash bytes into hexadecimal format.
			 */
			StringBuilder s = new StringBuilder();
			for (int i = 0; i < bytes.length; i++)
			{
				// Adding 0x100 before formatting and dropping the first character keeps a leading
				// zero, so byte 0x0a becomes "10a" then "0a".
				s.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
			}

			/* Complete hash in hexadecimal format */
			encryptedPassword = s.toString();
		}
		catch (Exception e)
		{
			Logger2.error("failed to generate sha512 " + e.getMessage());
		}

		return encryptedPassword;
	}
	
	public static String getScreenNameFromUrl(String url){
		String screen = null;
		
		if(url == null) return null;
		
		try{
			int screenEnd = url.indexOf("?");
			
			if(screenEnd!=-1)screen = url.substring(0, screenEnd);
			else screen=url;
			
			screen = URLEncoder.encode(screen, "utf-8");
		} 
		catch (Exception e) 
		{
			Logger2.error("getScreenNameFromURL: error parsing webview url"+e.getMessage());
			screen = url;
		}
		
		return screen;
	}

	/**
	 * Accepts Java-literal-like numbers: an optional leading minus, "0x" hex, a decimal point, an
	 * exponent with an optional sign, and a final d, f or l suffix. For example "-12.5e3" and
	 * "12L" pass, while "1e", "1e+" and "1e5L" fail. "" is false, and null throws on toCharArray.
	 */
	public static boolean isNumeric(String strValue) {
		if ("".equals(strValue))
			return false;

		char[] chars = strValue.toCharArray();

		int sz = chars.length;
		int i = 0;
		if (chars[0] == '-')
			i++;

		// Only lowercase "0x" starts hex; "0X" falls through to the decimal scan, where the X is
		// rejected.
		if (sz > i + 1 && chars[i] == '0' && chars[i + 1] == 'x') {
			i += 2;
			if (i == sz)
				return false; // str == "0x"

			// checking hex range
			for (; i < chars.length; i++) {
				if ((chars[i] < '0' || chars[i] > '9')
						&& (chars[i] < 'a' || chars[i] > 'f')
						&& (chars[i] < 'A' || chars[i] > 'F'))
					return false;
			}
			return true;
		}

		// check for normal int range
		sz--;
		boolean decimal = false;
		boolean exponent = false;
		boolean sign = false;
		boolean digits = false;
		while (i < sz || i < sz + 1 && sign && !digits) {
			if (chars[i] >= '0' && chars[i] <= '9') {
				digits = true;
				sign = false;
			} else if (chars[i] == '.') {
				if (decimal || exponent)
					return false;
				decimal = true;
			} else if (chars[i] == 'e' || chars[i] == 'E') {
				// we've already taken care of hex.
				if (exponent)
					return false;
				if (!digits)
					return false;
				sign = true;
				exponent = true;
			} else if (chars[i] == '+' || chars[i] == '-') {
				if (!sign)
					return false;
				sign = false;
				// After an exponent sign digits are required again, which is why "1e+" is
				// rejected.
				digits = false; // we need digits after the exponent
			} else {
				return false;
			}
			i++;
		}
		// A trailing d or f is allowed only with digits and no pending exponent sign, while a
		// trailing l is also refused after an exponent.
		if (i < chars.length) {
			if (chars[i] >= '0' && chars[i] <= '9') {
				// no type qualifier, OK
				return true;
			}
			if (chars[i] == 'e' || chars[i] == 'E') {
				// can't have an exponent twice
				return false;
			}
			if (!sign && (chars[i] == 'd' || chars[i] == 'D'
					|| chars[i] == 'f' || chars[i] == 'F')) {
				return digits;
			}
			if (chars[i] == 'l' || chars[i] == 'L') {
				// not allowing L with an exponent
				return digits && !exponent;
			}
			// last character is illegal
			return false;
		}
		// sign is true iff the val ends in 'E'
		// found digits ? don't allow 'E' at the end
		return !sign && digits;
	}
}
