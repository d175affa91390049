package o;

import android.content.Context;
import android.view.ViewGroup;

/**
 * An abstract adapter that refreshes the text views of its view holders when binding.
 *
 * @param <T> view holder class extending TextViewHolder
 */
public abstract class TextViewAdapter<T extends TextViewHolder> extends BaseAdapter<T> {

  public TextViewAdapter(final Context context) {
    super(context);
  }

  /**
   * Binding ignores the position and only asks the holder to refresh its own text views.
   */
  @Override
  public void onBindViewHolder(T holder, int position) {
    holder.refreshTextViews();
  }

  @Override
  public void onViewRecycled(T holder) {
    super.onViewRecycled(holder);
  }

  @Override
  public abstract T onCreateViewHolder(ViewGroup parent, int viewType);
}
