package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;

/**
 * Views of the oil-sample results screen: the module card, the result list and the parts and
 * service buttons.
 */
public abstract class SosResultsBinding extends ViewDataBinding {
    public final ViewGroup sosContainer;
    public final View moduleContainer;
    public final ListLayout listLayout;
    public final TextView banner;
    public final View eventsFilter;
    public final Button buyPartsButton;
    public final Button orderButton;

    protected SosResultsBinding(DataBindingComponent component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        this.sosContainer = root.findViewById(R.id.sos_container);
        this.moduleContainer = root.findViewById(R.id.module_container);
        this.listLayout = new ListLayout(root.findViewById(R.id.list_layout));
        this.banner = root.findViewById(R.id.banner);
        this.eventsFilter = root.findViewById(R.id.events_filter);
        this.buyPartsButton = root.findViewById(R.id.buy_parts_button);
        this.orderButton = root.findViewById(R.id.order_button);
    }

    /** The pull-to-refresh list with its empty text. */
    public static final class ListLayout {
        public final SwipeRefreshLayout swipeRefresh;
        public final RecyclerView recyclerView;
        public final TextView emptyText;

        ListLayout(View list) {
            this.swipeRefresh = list.findViewById(R.id.swipe_refresh);
            this.recyclerView = list.findViewById(R.id.recycler_view);
            this.emptyText = list.findViewById(R.id.empty_text);
        }
    }
}
