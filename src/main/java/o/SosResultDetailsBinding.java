package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Views of the oil-sample result details screen.
 */
public abstract class SosResultDetailsBinding extends ViewDataBinding {
    public final TextView banner;
    public final TextView overallBadge;
    public final Toolbar toolbar;
    public final TextView labNumberText;
    public final TextView sampleDateText;
    public final TextView componentText;
    public final TextView meterText;
    public final TextView interpretationDateText;
    public final TextView interpretationText;

    protected SosResultDetailsBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        this.banner = root.findViewById(R.id.banner);
        this.overallBadge = root.findViewById(R.id.overall_badge);
        this.toolbar = new Toolbar(root.findViewById(R.id.sos_toolbar));
        this.labNumberText = root.findViewById(R.id.lab_number_text);
        this.sampleDateText = root.findViewById(R.id.sample_date_text);
        this.componentText = root.findViewById(R.id.component_text);
        this.meterText = root.findViewById(R.id.meter_text);
        this.interpretationDateText = root.findViewById(R.id.interpretation_date_text);
        this.interpretationText = root.findViewById(R.id.interpretation_text);
    }

    /** The screen's title bar: title, subtitle and back button. */
    public static final class Toolbar {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView backButton;

        Toolbar(View toolbar) {
            this.title = toolbar.findViewById(R.id.toolbar_title);
            this.subtitle = toolbar.findViewById(R.id.toolbar_subtitle);
            this.backButton = toolbar.findViewById(R.id.toolbar_back_button);
        }
    }
}
