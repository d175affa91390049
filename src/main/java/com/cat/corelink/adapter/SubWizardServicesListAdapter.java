package com.cat.corelink.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.internal.OptionsModel;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import o.BaseRecyclerAdapter;
import o.BaseViewHolder;
import com.google.common.collect.Iterables;
import common.OptionsChangeListener;
import com.google.common.base.Predicate;

/**
 * SubWizardServicesListAdapter
 * Fills the recycler view of the allowed services on the SubWizard screens.
 *
 */
public class SubWizardServicesListAdapter extends BaseRecyclerAdapter<SubWizardServicesListAdapter.SubWizardServicesListItemViewHolder> {
    /**
     * -1 means no row is selected in single mode. It is public and is not reset by setOptions, so
     * it can still point into a previous list.
     */
    public int selectedPosition = -1;
    /**
     * Mode 1 is single selection; every other value toggles each option on its own.
     */
    private int selectionMode;

    /**
     * Selection state lives in the OptionsModel objects themselves; getSelectedServices reads it
     * from whatever list is held here.
     */
    private List<OptionsModel> options = new ArrayList<>();

    OptionsChangeListener optionsChangeListener;

    /**
     * Creates a services list adapter with the given context
     *
     * @param baseActivity       {@link BaseActivity} context.
     * @param optionsChangeListener callback receiving the selected services after each click.
     */
    public SubWizardServicesListAdapter(final BaseActivity baseActivity, OptionsChangeListener optionsChangeListener) {
        super(baseActivity);
        this.optionsChangeListener = optionsChangeListener;
    }

    /**
     * Get the current selection mode.
     *
     * @return int value with the current selection mode.
     */
    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Sets the current selection mode to the value provided.
     *
     * @param mode int value of the selection mode.
     */
    public void setSelectionMode(final int mode) {
        selectionMode = mode;
    }

    /**
     * Returns the services currently selected.
     *
     * @return a Collection with the services currently selected.
     */
    public ArrayList<OptionsModel> getSelectedServices() {
        // Returns a new list holding only the options whose isSelected() is true.
        Predicate<OptionsModel> predicate = element -> element.isSelected();
        return Lists.newArrayList(Iterables.filter(options, predicate));
    }

    /**
     * Fills the recycler view with the services.
     *
     * @param options List with the services.
     */
    public void setOptions(final List<OptionsModel> options) {
        // The caller's list is held as given, and null is allowed because getItemCount treats it
        // as empty.
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.options == null ? 0 : this.options.size();
    }

    @Override
    public void onBindViewHolder(SubWizardServicesListItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(this.options.get(position));
    }

    @Override
    public SubWizardServicesListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //Create a new view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_wizard_services_item, parent, false);

        // Use that view to create a ViewHolder.
        return new SubWizardServicesListItemViewHolder(view);
    }

    /**
     * Helper class to configure the UI of all the service items
     */
    public class SubWizardServicesListItemViewHolder extends BaseViewHolder<OptionsModel> implements View.OnClickListener {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.selection)
        public ImageView selection;
        @BindView(R.id.root)
        public View root;

        /**
         * Constructor
         *
         * @param parent Item view for this service.
         */
        public SubWizardServicesListItemViewHolder(View parent) {
            super(parent);
            // From here on, root refers to the whole item view.
            root = parent;
            itemView.setOnClickListener(this);
            // selection is bound as optional, but this call needs it present in the layout.
            selection.setOnClickListener(this);
            itemView.setFocusable(true);
            itemView.setClickable(true);
        }

        /**
         * Initialize this view holder with an OptionsModel
         *
         * @param data Data for this service item.
         */
        @Override
        public void bindData(OptionsModel data) {
            super.bindData(data);

            mTitle.setText(this.data.getDescription());

            switch (getSelectionMode()) {
                // single selection: only the selected position is marked
                case 1:
                    // Single mode shows the mark from selectedPosition, not from the model's flag.
                    selection.setVisibility(selectedPosition == getAdapterPosition() ? View.VISIBLE : View.INVISIBLE);
                    break;
                default:
                    selection.setVisibility(this.data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            switch (getSelectionMode()) {
                case 1:
                    selection.setVisibility(View.VISIBLE);
                    // Clicking the row that is already selected keeps it selected; single mode has
                    // no way to deselect.
                    data.setSelected(true);
                    // If only one service can be selected.
                    if (selectedPosition != getAdapterPosition()) {
                        if (selectedPosition != -1) {
                            // The previous row's model is cleared, and the full refresh below
                            // redraws that row without its mark.
                            options.get(selectedPosition).setSelected(false);
                        }
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    //Toggle the selection state of the given option,
                    data.setSelected(!data.isSelected());
                    selection.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);

            }
            // The callback gets a freshly filtered list after every click, in either mode.
            optionsChangeListener.callback(getSelectedServices());

        }


    }
}
