package common;

import android.view.View;

import o.BaseViewHolder;

/**
 * View holder of the launch screen; the screen binds nothing into it.
 */
public class SplashViewHolder extends BaseViewHolder<Object> {

    public SplashViewHolder(View itemView) {
        super(itemView);
    }
}
