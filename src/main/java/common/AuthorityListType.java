/*
 * Fixes the generic type List<Authority> in a Gson TypeToken subclass.
 */
package common;

import com.google.gson.reflect.TypeToken;
import com.microsoft.identity.common.internal.authorities.Authority;

import java.util.List;

public final class AuthorityListType extends TypeToken<List<Authority>> {
}
