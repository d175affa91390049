package o;

import android.graphics.drawable.Drawable;

public interface addItem {

  public void add(Drawable drawable);

  public void remove(Drawable drawable);
}
