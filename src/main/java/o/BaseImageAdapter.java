package o;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Adapter whose rows load images; subclasses set the image loading options.
 */
public abstract class BaseImageAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<VH> {
    protected DisplayImageOptions displayImageOptions;

    public BaseImageAdapter(Context context) {
        super(context);
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }
}
