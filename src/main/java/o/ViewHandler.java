/*
 * Handler that acts on a hosting view given an Extras object. Extras holds a Bundle set through
 * setBundle, and its seven empty final subclasses differ only in type.
 */
package o;

import android.os.Bundle;
import android.view.View;

public interface ViewHandler {
	boolean perform(View hostingView, Extras extras);

	abstract class Extras {
		Bundle bundle;

		public void setBundle(Bundle bundle) {
			this.bundle = bundle;
		}
	}

	final class Option1  extends Extras {
	}

	final class Option2 extends Extras {
	}

	final class Option3 extends Extras {
	}

	final class Option4  extends Extras {
	}

	final class Option5  extends Extras {
	}

	final class Option6  extends Extras {
	}

	final class Option7  extends Extras {
	}
}
