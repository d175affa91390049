/*
 * Keeps a key-to-text translation map, loaded from app preferences or fetched through the host's
 * API facade for the device language, and writes those texts into the TextViews on the host's
 * screen. init() rebuilds lookup tables (entries by base key and by resource id, key by translated
 * text, key by the app's own resource string, text per entry), then refresh() walks the content
 * view tree, binds each TextView, or the hint of an empty EditText, to an entry by reverse lookup
 * of its current text, and replaces that text with the translation. Language changes noticed on
 * resume or focus go through setLanguageCode(), which pushes the language to the user record and
 * calls sync(); a non-null sync response is stored and triggers onLanguageSynced(), which runs
 * init() again and notifies the host. One static instance holds the current host weakly, and its
 * view bindings are shared state edited inside synchronized methods.
 */
package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.BaseApiConstants;
import com.cat.corelink.http.task.GetSupportedLanguagesTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.user.IUser;
import com.cat.corelink.textmanager.ITextManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains logic for managing automated text replacement for TextViews.
 * No UI Specific logic to be added here
 */
public class TextTranslationManager implements ITextManager, ITextManager.LanguageListener {
	/**
	 * Weak so that the statically held manager does not keep a finished screen reachable; code
	 * below reads it with get() and mostly expects a live host.
	 */
	WeakReference<CoreLinkView> hostRef;
	IUser user;
	ITextManager.LanguageCode language;
	/**
	 * Base key to display text, with escaped line breaks already expanded after a sync.
	 */
	Map<String, String> translations;
	/**
	 * Filled by buildEntries() and never cleared here, so entries for keys dropped by a later sync
	 * stay in both entry maps.
	 */
	Map<Integer, TextKey> entriesById;
	Map<String, TextKey> entriesByKey;
	/**
	 * Rebuilt on every init(); can hold null for entries whose key is no longer in translations.
	 */
	Map<TextKey, String> translatedStrings;
	/**
	 * Gates refresh() and is what isReady() reports.
	 */
	boolean hasTranslations;
	/**
	 * A view is bound only while it sits in viewEntries and carries its TextKey as its tag;
	 * refresh() relies on both.
	 */
	Map<TextView, TextKey> viewEntries;
	/**
	 * Only the last view bound for a base key is kept.
	 */
	Map<String, TextView> viewsByKey;
	/**
	 * Translated text to the first key found with that text; later keys with identical text are
	 * not recorded.
	 */
	Map<String, String> keyByTranslation;
	/**
	 * The app's own string resource text to key, so views still showing the untranslated resource
	 * text can also be matched.
	 */
	Map<String, String> keyByText;
	private static TextTranslationManager instance = null;

	private GetSupportedLanguagesTask.LangSupportResponse supportedLanguages;

	/**
	 * Creates or retrieves the instance of the TextTranslationManager for the supplied host.
	 *
	 * @param host The CoreLinkView whose text needs to be translated
	 * @return The instance of the TextTranslationManager for the supplied host.
	 */
	public static synchronized TextTranslationManager getInstance(CoreLinkView host) {
		// Only one manager exists at a time. A different host replaces the weak reference and
		// drops all view bindings, because those views belong to the previous host.
		// Synchronized: requests ask for it with the application as host on their network threads
		// (the PM tasks' headers) while the main thread swaps back and refreshes the screen's views.
		if (instance == null) {
			instance = new TextTranslationManager(host);
		}
		if (host != instance.hostRef.get()) {
			instance.hostRef = new WeakReference<>(host);
			synchronized (instance) {
				instance.viewEntries.clear();
				instance.viewsByKey.clear();
			}

			if (instance.isReady()) {
				instance.refresh();
			}
		}

		return instance;
	}

	/**
	 * Retrieves the instance of the TextTranslationManager. If it has not been created yet, a blank instance is created
	 *
	 * @return The instance of the TextTranslationManager. In case it has not been created yet, a blank instance is created and returned
	 */
	public static ITextManager getInstance() {
		// When no manager exists yet, a new DefaultTextManager is returned on every call and is
		// not kept, so it never becomes the shared instance.
		return instance == null ? new DefaultTextManager() : instance;
	}

	private TextTranslationManager(CoreLinkView host) {
		hostRef = new WeakReference<>(host);
		viewEntries = new HashMap<>();
		viewsByKey = new HashMap<>();
		// The user manager can be absent, in which case user stays null until updateUserLanguage()
		// reads it again.
		if (hostRef.get().getUserManager() != null) {
			user = hostRef.get().getUserManager().getUserData();
		}

		// Runs after the view maps exist because init() ends with refresh(), which fills them.
		init();
	}

	public void onStart() {

	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Without a live host nothing is built, and lookups that read the entry maps would find them
	 * null.
	 */
	public void init() {
		if (hostRef.get() == null) {
			return;
		}

		// Taken before load(), because load() itself switches language to the device language and
		// a later check would report no change.
		boolean needUpdate = languageChanged();
		if (translations == null || translations.isEmpty() || needUpdate) {
			load();
		}
		if (needUpdate) {
			updateUserLanguage();
		}

		if (translations == null) {
			translations = new HashMap<>();
		}
		// keyByText is only created together with keyByTranslation, so one null test covers both.
		if (keyByTranslation == null) {
			keyByTranslation = new HashMap<>();
			keyByText = new HashMap<>();
		}
		// Order matters: mapKeys() resolves resource ids through entriesByKey and
		// buildTranslatedStrings() reads entriesById, so buildEntries() must fill both first.
		buildEntries();
		mapKeys();
		buildTranslatedStrings();
		refresh();
	}

	private void buildEntries() {
		if (entriesById == null) {
			entriesById = new HashMap<>();
			entriesByKey = new HashMap<>();
		}

		for (String key : translations.keySet()) {
			TextKey entry = TextKey.getInstance(this, key);
			// An entry already held for the same base key is kept, so the first TextKey created
			// for a base key wins.
			if (!entriesByKey.containsKey(entry.getBaseKey())) {
				entriesById.put(entry.getAssociatedId(), entry);
				entriesByKey.put(entry.getBaseKey(), entry);
			}
		}
		hasTranslations = !translations.isEmpty();
	}

	/**
	 * Example: translations {"ok_btn" → "OK"} with an app string resource for that key reading
	 * "Okay" gives keyByTranslation "OK" → "ok_btn" and keyByText "Okay" → "ok_btn".
	 */
	private void mapKeys() {
		for (Map.Entry<String, String> translation : translations.entrySet()) {
			String key = translation.getKey();
			String value = translation.getValue();
			if (!keyByTranslation.containsKey(value)) {
				keyByTranslation.put(value, key);
			}

			int id = getAssociatedId(key);
			String resourceName = null;
			// An id of 0 means no matching entry or no string resource, so no resource text is
			// looked up.
			if (id != 0) {
				resourceName = hostRef.get()
									  .getContext()
									  .getString(id);
			}
			if (resourceName != null && AppUtils.checkIfValid(resourceName) != null) {
				keyByText.put(resourceName, key);
			}
		}
	}

	private void buildTranslatedStrings() {
		translatedStrings = new HashMap<>();
		for (TextKey attr : entriesById.values()) {
			translatedStrings.put(attr, translations.get(attr.getBaseKey()));
		}
	}

	/**
	 * An existing binding is reused; otherwise the entry is found by reverse lookup of the view's
	 * text, or of an empty EditText's valid hint; if AppUtils.checkIfValid returns null for that
	 * text or for the entry's base key, nothing is recorded.
	 */
	private void bindView(TextView view) {

		TextKey entry = viewEntries.get(view);
		String text = view.getText().toString();
		//binding hint
		boolean bindingHint = AppUtils.checkIfValid(text) == null && view instanceof EditText && view.getHint() != null && AppUtils.checkIfValid(view.getHint().toString()) != null;
		if (bindingHint) {
			text = view.getHint().toString();
		}
		if (AppUtils.checkIfValid(text) == null) {
			return;
		}

		entry = entry != null ? entry : getReverseLookupForText(text);
		String entryId = entry != null ? entry.getBaseKey() : null;
		if (AppUtils.checkIfValid(entryId) != null) {
			view.setTag(entry);
			viewEntries.put(view, entry);
			viewsByKey.put(entryId, view);
		}

	}

	/**
	 * Depth-first; a child that is both a ViewGroup and a TextView is added after its own
	 * descendants.
	 */
	private List<TextView> collectTextViews(ViewGroup parent) {
		List<TextView> views = new ArrayList<>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);

			if (child instanceof ViewGroup) {
				views.addAll(collectTextViews((ViewGroup) child));
			}

			if (child instanceof TextView) {
				views.add((TextView) child);
			}
		}
		return views;
	}

	/**
	 * Binds views that appear outside the normal refresh pass; a view already bound is rebound
	 * when its current text differs from its entry's translation, so text the app set afterwards
	 * is matched again.
	 */
	@Override
	public synchronized void addViewsInRoot(View view) {
		if (view instanceof ViewGroup) {
			for (TextView child : collectTextViews((ViewGroup) view)) {
				if (!viewEntries.containsKey(child)) {
					bindView(child);
				} else if (viewEntries.containsKey(child) && !getStringByKey(viewEntries.get(child)).equals(child.getText()
																												 .toString())) {
					bindView(child);
				}
			}
		} else if (view instanceof TextView) {
			// A lone TextView counts as unbound by its tag rather than by viewEntries; its tag is
			// cleared before rebinding so bindView() repeats the lookup.
			if (view.getTag() == null) {
				bindView((TextView) view);
			} else if (viewEntries.containsKey(view) && !getStringByKey(viewEntries.get(view)).equals(((TextView) view).getText()
																														.toString())) {
				view.setTag(null);
				bindView((TextView) view);
			}
		}
	}

	/**
	 * Two passes: first every TextView under the content root is unbound and rebound from its
	 * current text, then every bound view, including ones added through addViewsInRoot()
	 * elsewhere, gets its translated text or hint.
	 */
	public synchronized void refresh() {
		if (!hasTranslations) {
			return;
		}

		ViewGroup content = null;
		if (hostRef.get() != null && hostRef.get().findViewById(android.R.id.content) != null) {
			// The first child of android.R.id.content is the root of the layout the host set as
			// its content.
			content = (ViewGroup) ((ViewGroup) hostRef.get().findViewById(android.R.id.content)).getChildAt(0);
		}
		if (content != null) {
			List<TextView> views = collectTextViews(content);

			for (TextView view : views) {
				Object attr = view.getTag();
				if (attr != null && viewEntries.containsKey(view)) {
					//clear the tag to force a rebinding
					view.setTag(null);
					// Removing the entry makes bindView() do a fresh reverse lookup instead of
					// reusing the old entry.
					viewEntries.remove(view);
				}

				bindView(view);
			}
		}

		if (viewEntries.size() > 0) {
			for (TextView view : viewEntries.keySet()) {
				if (view != null) {
					// The tag holds the same TextKey that bindView() stored in viewEntries.
					TextKey entry = (TextKey) view.getTag();
					String translation = getStringByKey(entry);
					String originalString;
					boolean bindingHint = false;
					if (AppUtils.checkIfValid(view.getText().toString()) == null && view instanceof EditText && view.getHint() != null && AppUtils
							.checkIfValid(view.getHint()
											  .toString()) != null) {
						bindingHint = true;
					}
					originalString = bindingHint ? view.getHint().toString() : view.getText().toString();
					// Example: a view showing "OK" whose entry translates to "Aceptar" gets
					// setText("Aceptar"); a view already showing the translation is left
					// untouched.
					if (!originalString.equals(translation)) {
						if (bindingHint) {
							view.setHint(translation);
						} else {
							view.setText(translation);
						}
					}
				}
			}
		}
	}

	@Override
	public void sync() {
		// Offline or without an API facade nothing is requested and the current map stays.
		if (hostRef.get().getApiFacade() != null && hostRef.get().isOnline()) {

			// && binds tighter than ||, so the language counts as supported if the server's
			// general list holds it or the built-in list does.
			boolean isSupported = supportedLanguages != null && supportedLanguages.general.contains(language.getShortName()) || ITextManager.Language
					.isSupported(language.getShortName());
			// Unsupported or missing languages request the default language's texts.
			ITextManager.LanguageCode langCode = language == null || !isSupported ? ITextManager.Language.DEFAULT : language;

			hostRef.get().getApiFacade().getTranslation(langCode.getShortName(), new IApiTask.Callback<Map<String, String>>() {
				@Override
				public void onSuccess(Map<String, String> response) {
					if (response != null) {
						translations = response;
						if (translations != null && !translations.isEmpty()) {

							// server text carries escaped line breaks
							for (String s_key : translations.keySet()) {
								String text = translations.get(s_key);
								if (text != null) {
									// The two-character sequence backslash-n becomes the platform
									// line separator.
									String replacedText = text.replace("\\n", System.getProperty("line.separator"));
									translations.put(s_key, replacedText);
								}
							}
						}
						// The screen that asked may be gone by now; the application then hosts
						// the new texts until the next screen asks for them.
						if (hostRef.get() == null) {
							hostRef = new WeakReference<>(CoreLinkApplication.getCoreLinkApplication());
						}
						// Stored before onLanguageSynced() so the map that later load() calls read
						// from preferences is the new one.
						store();
						onLanguageSynced();

					} else {
						onFailure(null);
					}
				}

				@Override
				public void onFailure(Object response) {
					ITextManager.ErrorType.NoSupportedLanguage.getMessage();
				}
			});
		}
	}

	public void store() {
		hostRef.get().getAppPreferences().setTextMap(translations);
	}

	/**
	 * Also brings language in line with the device language; setLanguageCode() may then update the
	 * user and start a sync.
	 */
	public void load() {
		translations = hostRef.get().getAppPreferences().getTextMap();

		ITextManager.LanguageCode deviceLanguageIso = getDeviceLanguageCode();
		// Example: language "en" with device language "de" calls setLanguageCode("de"); a matching
		// language leaves it unchanged.
		if (language == null || !deviceLanguageIso.getShortName().equals(language.getShortName())) {
			setLanguageCode(deviceLanguageIso);
		}

		if (translations == null) {
			translations = new HashMap<>();
		}
	}

	@Override
	public boolean isReady() {
		return hasTranslations;
	}

	@Override
	public void onLanguageChanged() {
		setLanguageCode(getDeviceLanguageCode());
		if (hostRef.get() instanceof ITextManager.LanguageListener) {
			((ITextManager.LanguageListener) hostRef.get()).onLanguageChanged();
		}
	}

	@Override
	public void onLanguageSynced() {
		// init() rebuilds the lookup tables from the new map and refreshes the screen before the
		// host and the WatchSender see it.
		init();
		if (hostRef.get() instanceof ITextManager.LanguageListener) {
			((ITextManager.LanguageListener) hostRef.get()).onLanguageSynced();
		}
		new WatchSender(hostRef.get()).sendStrings();
	}

	private boolean languageChanged() {
		// True before any language has been set.
		return language == null || !getDeviceLanguageCode().getShortName().equals(language.getShortName());
	}

	/**
	 * needsUpdating compares the current language with the new code after normalizing it through
	 * Language.getLanguageCode, and is true when no language was set; a sync still runs when the
	 * map is empty even if the language is unchanged.
	 */
	public void setLanguageCode(ITextManager.LanguageCode langCode) {
		boolean needsUpdating = true;
		if (language != null) {
			needsUpdating = !language.getShortName().equals(ITextManager.Language.getLanguageCode(langCode.getShortName()).getShortName());
		}

		language = langCode;
		if (needsUpdating && hostRef.get().isOnline()) {
			updateUserLanguage();
		}

		if (needsUpdating || translations == null || translations.isEmpty()) {
			sync();
		}
	}

	@Override
	public ITextManager.LanguageCode getDeviceLanguageCode() {
		return LocaleUtils.getDeviceLanguageCode();
	}

	@Override
	public void updateUserLanguage() {
		// Read again from the user manager each time, so a user who logged in after construction
		// is picked up.
		user = hostRef.get().getUserManager() != null ? hostRef.get().getUserManager().getUserData() : null;
		if (user != null) {
			((CatUserModel) user).language = language.getShortName();
			hostRef.get().getUserManager().storeUserData();
			if (hostRef.get().isOnline()) {
				// The result of the remote update is ignored; the local store above has already
				// been written.
				hostRef.get().getApiFacade().updateCatUserLanguage(language.getShortName(), new IApiTask.Callback() {
					@Override
					public void onSuccess(Object result) {
					}

					@Override
					public void onFailure(Object errorCode) {
					}
				});
			}
		}
	}

	@Override
	public String getStringByName(String name) {
		// Looks up by base key; an unknown name yields null.
		TextKey entry = entriesByKey.get(name);
		return entry != null ? getStringByKey(entry) : null;
	}

	@Override
	public String getStringById(int resourceId) {
		// A resource id with a known entry returns the translation; otherwise the app's own string
		// goes through BaseApiConstants.link, or "" with no host.
		if (getAssociatedName(resourceId) != null) {
			return getStringByName(getAssociatedName(resourceId));
		}

		return hostRef.get() != null ? BaseApiConstants.link(hostRef.get().getContext().getApplicationContext().getString(resourceId)) : "";
	}

	@Override
	public String getStringByKey(TextKey entry) {
		// Falls back to the live map when the cached table holds null, for example after a sync
		// that happened before the cache was rebuilt.
		String string = translatedStrings.get(entry);
		if ((string == null) && (entry != null)) {
			string = translations.get(entry.getBaseKey());
		}

		return string;
	}

	/**
	 * Returns 0 for keys without an entry, which mapKeys() treats as having no resource.
	 */
	public int getAssociatedId(String key) {
		if (entriesByKey.containsKey(key)) {
			return entriesByKey.get(key).getAssociatedId();
		}
		return 0;
	}

	@Override
	public int getAssociatedId(TextKey entry) {
		if (hostRef.get() == null) {
			return 0;
		}

		// Resources.getIdentifier returns 0 when the package has no string resource named by
		// entry.getKey().
		String packageName = hostRef.get().getContext().getPackageName();
		return hostRef.get().getContext().getResources().getIdentifier(entry.getKey(), "string", packageName);
	}

	public String getAssociatedName(int id) {
		return entriesById.get(id) != null ? entriesById.get(id).getBaseKey() : null;
	}

	@Override
	public TextKey getReverseLookupForText(String phrase) {
		if (AppUtils.checkIfValid(phrase) == null) {
			return null;
		}

		// Translated text is tried before the app's resource text.
		if (keyByTranslation.containsKey(phrase)) {
			return entriesByKey.get(keyByTranslation.get(phrase));
		}
		if (keyByText.containsKey(phrase)) {
			return entriesByKey.get(keyByText.get(phrase));
		}
		return null;
	}

	@Override
	public String getTranslationForText(String phrase) {
		// Text with no known entry is returned unchanged.
		return getReverseLookupForText(phrase) != null ? getStringByKey(getReverseLookupForText(phrase)) : phrase;
	}

	public void onResume() {
		// A device language change made while the screen was away is picked up when it resumes.
		if (languageChanged()) {
			onLanguageChanged();
		}
	}

	public void onWindowFocusChange(boolean hasFocus) {
		if (hasFocus && languageChanged()) {
			onLanguageChanged();
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {

	}

	@Override
	public String getPmLanguageCode() {
		// The result is whatever SHORT_TO_LOCALE holds for the device's short language code.
		String deviceLanguageIso = LocaleUtils.getDeviceLanguageCode().getShortName();
		AppLogger.log("AAA", "deviceLanguageIso: " + deviceLanguageIso);
		String lang = ITextManager.SHORT_TO_LOCALE.get(deviceLanguageIso);
		AppLogger.log("AAA", "lang: " + lang);
		return lang;
	}

	@Override
	public String getVLMigrationLanguageCode(){
		String deviceLanguageIso = LocaleUtils.getDeviceLanguageCode().getShortName();
		AppLogger.log("VLMigrationLanguageCode", "deviceLanguageIso: " + deviceLanguageIso);
		String lang = "";
		// Chinese and Portuguese choose a regional key by searching the default locale's string,
		// e.g. "pt_BR" contains "BR" and selects "pt-BR"; other languages are looked up by their
		// short code alone.
		if(deviceLanguageIso.equalsIgnoreCase("zh")){
			if(Locale.getDefault().toString().contains("TW")){
				lang = ITextManager.SUPPORTED_LOCALES.get("zh-TW");
			}else{
				lang = ITextManager.SUPPORTED_LOCALES.get("zh-CN");
			}
		}else if(deviceLanguageIso.equalsIgnoreCase("pt")){
			if(Locale.getDefault().toString().contains("BR")){
				lang = ITextManager.SUPPORTED_LOCALES.get("pt-BR");
			}else {
				lang = ITextManager.SUPPORTED_LOCALES.get("pt-PT");
			}
		}else{
			lang = ITextManager.SUPPORTED_LOCALES.get(deviceLanguageIso);
		}
		AppLogger.log("VLMigrationLanguageCode", "lang: " + lang);
		return lang;
	}
}
