package o;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cat.corelink.R;

/**
 * Views of the notification filters screen: the fragment container, the results button, and the
 * action button of the footer and of the header.
 */
public abstract class NotificationFiltersActivityBinding extends ViewDataBinding {
    public final FrameLayout contentContainer;
    public final TextView resultsButton;
    public final Footer footer;
    public final Header header;

    protected NotificationFiltersActivityBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        this.contentContainer = root.findViewById(R.id.content_container);
        this.resultsButton = root.findViewById(R.id.results_button);
        this.footer = new Footer(root.findViewById(R.id.footer));
        this.header = new Header(root.findViewById(R.id.header));
    }

    /** The footer row with its action button. */
    public static final class Footer {
        public final TextView actionButton;

        Footer(View footer) {
            this.actionButton = footer.findViewById(R.id.action_button);
        }
    }

    /** The header row with its action view. */
    public static final class Header {
        public final View headerAction;

        Header(View header) {
            this.headerAction = header.findViewById(R.id.header_action);
        }
    }
}
