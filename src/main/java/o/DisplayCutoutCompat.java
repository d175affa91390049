/*
 * Wraps an object used as an android.view.DisplayCutout on API 28 (P) and later, and exposes its
 * four safe insets. On older releases each inset is 0. Equality, hashing and toString all defer to
 * the wrapped object.
 */
package o;

import androidx.core.util.ObjectsCompat;

public final class DisplayCutoutCompat
{
	/**
	 * Typed as Object and cast only after the SDK_INT check, so below P the DisplayCutout type is
	 * never touched at run time.
	 */
	private final Object displayCutout;

	private DisplayCutoutCompat(Object displayCutout)
	{
		this.displayCutout = displayCutout;
	}

	public final int getSafeInsetTop()
	{
		// Below P this returns 0 without reading the wrapped object, and the other three getters
		// follow the same pattern.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? ((android.view.DisplayCutout) this.displayCutout).getSafeInsetTop() : 0;
	}

	public final int getSafeInsetBottom()
	{
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? ((android.view.DisplayCutout) this.displayCutout).getSafeInsetBottom() : 0;
	}

	public final int getSafeInsetLeft()
	{
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? ((android.view.DisplayCutout) this.displayCutout).getSafeInsetLeft() : 0;
	}

	public final int getSafeInsetRight()
	{
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? ((android.view.DisplayCutout) this.displayCutout).getSafeInsetRight() : 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else {
			if (obj != null && this.getClass() == obj.getClass()) {
				DisplayCutoutCompat other = (DisplayCutoutCompat)obj;
				return ObjectsCompat.equals(this.displayCutout, other.displayCutout);
			} else {
				return false;
			}
		}
	}


	public final int hashCode()
	{
		Object cutout = this.displayCutout;
		return cutout == null ? 0 : cutout.hashCode();
	}


	public final String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("DisplayCutoutCompat{").append(this.displayCutout).append("}");
		return builder.toString();
	}

	static DisplayCutoutCompat wrap(Object displayCutout) {
		// A null input yields null rather than a wrapper around null. Because the constructor is
		// private, every instance holds a non-null object.
		return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
	}

}
