/*
 * Fills the two options of the subscription upgrade choice screen, Cat Basic and Cat Essentials.
 * The overrides fetch each header, title and message line from the text manager by resource id,
 * and setOptionLabels adds and reveals a third message line in the second option. A tap records
 * the chosen subscription mode and tells the hosting ChooseSubOptionsActivity to move on.
 */
package o;

import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.subscription.upgrade.ChooseSubOptionsActivity;
import com.cat.corelink.activity.subscription.upgrade.viewholder.AbstChooseOptionsActivityViewHolder;

public final class SubOptionsViewHolder extends AbstChooseOptionsActivityViewHolder {


    public SubOptionsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected final ChooseSubOptionsActivity getActivity() {
        // The item view's context must itself be a ChooseSubOptionsActivity; a wrapped context
        // fails this cast with ClassCastException.
        return (ChooseSubOptionsActivity) itemView.getContext();
    }

    @Override public final String getOptionsHeaderTitle() {
        return getTextManager().getStringById(R.string.upgrade_sub_options_header_title);
    }

    @Override public final String getOptionFirstTitle() {
        return getTextManager().getStringById(R.string.general_cat_basic_value_lbl);
    }

    @Override
    public final String getOptionFirstMsgTitleOne() {
        return getTextManager().getStringById(R.string.basic_sub_msg1);
    }

    @Override
    public final String getOptionFirstMsgTitleTwo() {
        return getTextManager().getStringById(R.string.basic_sub_msg2);
    }

    @Override
    public final String getOptionSecondTitle() {
        return getTextManager().getStringById(R.string.general_cat_essentials_value_lbl);
    }

    @Override
    public final String getOptionSecondMsgTitleOne() {
        return getTextManager().getStringById(R.string.essentials_sub_msg1);
    }

    @Override
    public final String getOptionSecondMsgTitleTwo() {
        return getTextManager().getStringById(R.string.basic_sub_msg1);
    }

    @Override
    public final void setOptionLabels() {
        // The base class sets its labels first; the extra line is then looked up inside
        // secondOptionContainer on every call.
        super.setOptionLabels();

        TextView text3 = (TextView) secondOptionContainer.findViewById(R.id.add_card_msg_third);
        text3.setText(getTextManager().getStringById(R.string.essentials_sub_msg3));
        // Without this the text would be set but not shown whenever the view starts out hidden.
        text3.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        // A click on any other view leaves subscriptionMode unchanged but still moves to the next
        // step.
        if(view == firstOptionContainer) {
            // subscriptionMode stores fixed English names, not the localized titles shown on screen.
            subscriptionMode = "Cat Basic";
        }
        else if(view == secondOptionContainer) {
            subscriptionMode = "Cat Essentials";
        }

        // Casts the context again instead of using getActivity, so the same Activity-context
        // precondition applies.
        ChooseSubOptionsActivity activity = (ChooseSubOptionsActivity)itemView.getContext();
        activity.goNext();
    }
}
