/*
 * An invisible 136 by 96 dp layout that forwards each click on itself to an Overlay.Callback2 as
 * handleTap(null). It also holds a ConnectorCell that callers set and read, though the click path
 * does not use it.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class OverlayButton extends RelativeLayout implements View.OnClickListener {

    public ConnectorCell currentObject;
    public Overlay.Callback2 callback;

    public OverlayButton(Context context, Overlay.Callback2 callback)
    {
        super(context);

        this.callback = callback;
        RelativeLayout.LayoutParams myLayParams = new RelativeLayout.LayoutParams(ViewUtils2.dpToPx(136), ViewUtils2.dpToPx(96));
        setLayoutParams(myLayParams);
        setOnClickListener(this);
        // Alpha 0 hides the view but does not stop it from receiving clicks.
        this.setAlpha(0.0f);
    }

    public ConnectorCell getCurrentObject() {
        return this.currentObject;
    }

    @Override
    public void onClick(View v)
    {
        // A null callback makes clicks do nothing; the tap passes null, not the view or
        // currentObject.
        if (this.callback != null)
            this.callback.handleTap(null);
    }

    public void setCurrentObject(ConnectorCell currentObject) {
        this.currentObject = currentObject;
    }
}
