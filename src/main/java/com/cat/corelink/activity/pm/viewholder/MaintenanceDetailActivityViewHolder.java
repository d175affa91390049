/*
 * Displays the checklist tasks of one maintenance occurrence and a summary of the parts they use,
 * with two tabs switching between them. bindData feeds the tasks to PmTaskListAdapter, then either
 * shows an empty state or merges every checklist's parts by partId into a sorted list for the
 * parts view. Each bind logs an analytics event saying whether the occurrence has tasks. The
 * action button calls back into the hosting MaintenanceDetailActivity, and genChecklistString
 * renders the bound tasks as bullet lines.
 */
package com.cat.corelink.activity.pm.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancedetail.MaintenanceDetailPartsView;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMPartsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.BaseViewHolder;
import o.PmTaskListAdapter;
import analytics.AnalyticsEnums;
import common.PartSummary;

public class MaintenanceDetailActivityViewHolder extends BaseViewHolder<List<PMAssetOccurrenceChecklistResponse>> implements View.OnClickListener {

    @BindView(R.id.maintenance_details_task_header)
    View tasksHeader;
    @BindView(R.id.wrapper)
    public View layoutWrapper;
    @BindView(R.id.no_elems_layout)
    public LinearLayout noElemsLayout;
    @BindView(R.id.empty_title)
    public TextView noElemsTitle;
    @BindView(R.id.empty_text)
    public TextView noElemsText;

    @BindView(R.id.complete_service)
    public Button action;

    @BindView(R.id.checklists_layout)
    View checklistsView;
    @BindView(R.id.checklists_button)
    View checklistsButton;
    @BindView(R.id.parts_button)
    View partsButton;
    @BindView(R.id.parts)
    MaintenanceDetailPartsView partsView;
    @BindView(R.id.tabs)
    View tabs;

    PmTaskListAdapter adapter;

    @BindView(R.id.maintenance_details_task_listview)
    public RecyclerView taskListView;

    private RecyclerView.LayoutManager layoutManager;

    public MaintenanceDetailActivityViewHolder(View itemView) {
        super(itemView);

        adapter = new PmTaskListAdapter(itemView.getContext());
        layoutManager = new LinearLayoutManager(itemView.getContext());

        taskListView.setLayoutManager(layoutManager);
        taskListView.setAdapter(adapter);

        action.setOnClickListener(this);

        ((TextView) tasksHeader.findViewById(R.id.mainTitle)).setText(getTextManager().getStringById(R.string.pm_occurrence_task_list_header));

        // The checklist tab starts selected; the two listeners below keep exactly one tab
        // selected.
        checklistsButton.setSelected(true);
        partsButton.setSelected(false);

        checklistsButton.setOnClickListener(view -> {
            checklistsButton.setSelected(true);
            partsButton.setSelected(false);
            checklistsView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
            partsView.setVisibility(View.INVISIBLE);
        });

        partsButton.setOnClickListener(view -> {
            partsButton.setSelected(true);
            checklistsButton.setSelected(false);
            checklistsView.setVisibility(View.INVISIBLE);
            partsView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void bindData(List<PMAssetOccurrenceChecklistResponse> data) {
        super.bindData(data);

        action.setText(getTextManager().getStringById(R.string.general_actions_lbl));

        if (adapter != null) {
            adapter.setTaskList(this.data);
        }

        // The holder must live in a MaintenanceDetailActivity; this cast throws ClassCastException
        // otherwise.
        final MaintenanceDetailActivity activity = (MaintenanceDetailActivity) itemView.getContext();

        // A null or empty task list hides the content and tabs, shows the no-tasks message and
        // builds no parts summary.
        if (this.data == null || this.data.size() <= 0) {
            noElemsLayout.setVisibility(View.VISIBLE);
            layoutWrapper.setVisibility(View.GONE);
            tabs.setVisibility(View.GONE);

            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_OCCURRENCE_NO_TASKS.name());

            noElemsTitle.setText(activity.getTextManager().getStringById(R.string.pm_no_tasks_title));
            noElemsText.setText(activity.getTextManager().getStringById(R.string.pm_no_tasks_msg));
        } else {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.PM_OCCURRENCE_HAS_TASKS.name());

            noElemsLayout.setVisibility(View.GONE);
            layoutWrapper.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);

            MaintenanceDetailPartsView pView = this.partsView;

            // Keyed by partId so a part appearing in several checklists is listed once.
            Map<String, PartSummary> pMap = new HashMap<>();

            for (PMAssetOccurrenceChecklistResponse checklist : data) {
                for (PMPartsModel part : checklist.parts) {
                    if (!pMap.containsKey(part.partId)) {
                        // The first occurrence of a partId takes its own quantity.
                        PartSummary ps = new PartSummary(part.partId, part.number, part.description, part.quantity);
                        pMap.put(part.partId, ps);
                    } else {
                        PartSummary ps = pMap.get(part.partId);
                        // Each later occurrence adds 1 rather than its own quantity: a part with
                        // quantity 4 in one checklist and 2 in another sums to 5.
                        ps.quantity = ps.quantity + 1;
                    }
                }
            }

            // pMap is not sorted/orderd, so sort and display
            List<PartSummary> pKeys = new ArrayList<>(pMap.values());

            // Orders by case-sensitive partId; only ids that differ just in letter case fall
            // through to number, then description.
            Collections.sort(pKeys, (partSummary, t1) -> {
                if (!partSummary.partId.equalsIgnoreCase(t1.partId)) {
                    return partSummary.partId.compareTo(t1.partId);
                } else if (!partSummary.number.equalsIgnoreCase(t1.number)) {
                    return partSummary.number.compareTo(t1.number);
                } else {
                    return partSummary.description.compareTo(t1.description);
                }
            });

            pView.showPartsList(pKeys);
        }
    }

    /**
     * Builds one " •  name" line per bound task, joined by newlines, and returns an empty string
     * when nothing is bound.
     */
    public String genChecklistString() {
        StringBuilder checklistString = new StringBuilder();
        if (data != null) {
            for (PMAssetOccurrenceChecklistResponse checklist : data) {
                String taskName = String.format(" •  %s", checklist.name);
                if (checklistString.length() > 0) {
                    checklistString.append('\n');
                }
                checklistString.append(taskName);
            }
        }
        return checklistString.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the action button is handled; the hosting activity opens its action dialog.
        if (v == action) {
            // handle button events
            MaintenanceDetailActivity activity = (MaintenanceDetailActivity) context;
            activity.showActionDialog();
        }
    }

}
