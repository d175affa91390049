/*
 * Fixes the generic type List<BrowserDescriptor> in a Gson TypeToken subclass.
 */
package common;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.ui.browser.BrowserDescriptor;

import java.util.List;

public final class BrowserDescriptorListType extends TypeToken<List<BrowserDescriptor>> {
}
