/*
 * A RecyclerView row holder that keeps its item view, a context and the last bound item. It binds
 * annotated view fields with ButterKnife when built, and on refresh hands the root view to the
 * activity's text manager.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.textmanager.ITextManager;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements BindableView<T> {
    public T data;
    public View view;
    public Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        this.context = itemView.getContext();
        // Binding runs after view and context are set, so subclass view fields resolve against
        // this row's item view.
        ButterKnife.bind(this, itemView);
    }

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.view = itemView;
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void refreshTextViews() {
        if (getTextManager() != null) {
            getTextManager().addViewsInRoot(this.view);
        }
    }

    @Override
    public void bindData(T data) {
        this.data = data;
    }

    public T getData() {
        return this.data;
    }

    @Override
    public View findViewById(int id) {
        return this.view.findViewById(id);
    }

    public View getBaseView() {
        return this.view;
    }

    public ITextManager getTextManager() {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        return TextTranslationManager.getInstance((BaseActivity) this.context);
    }
}
