/*
 * Extends ItemAddable with adding and removing single Android Views.
 */
package o;

import android.view.View;

public interface ViewCollection extends ItemAddable {

    public void add(View view);

    public void remove(View view);

}
