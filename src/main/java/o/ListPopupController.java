/*
 * Controls a popup list: show it, dismiss it, check whether it is showing, and reach its ListView.
 */
package o;

import android.widget.ListView;

public abstract interface ListPopupController
{
  public abstract void dismiss();
  
  public abstract ListView getListView();
  
  public abstract boolean isShowing();
  
  public abstract void show();
}
