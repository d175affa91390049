package com.cat.corelink.views;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cat.corelink.model.cat.CatAssetModel;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import common.UtilizationBarRenderer;
import o.AppLogger;
import o.ServiceMeterCalculator;
import o.ServiceHours;
import o.AppUtils;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Stacked bar chart of daily idle and working hours, seven days to a page, with the y axis fixed
 * to a 24-hour day.
 */
public class TelematicsUtilizationBarGraphView extends BarChart implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {
    /** The View containing details of value selected. */
    private View detailsView;

    /** Idle Value. */
    private TextView idleText;

    /** Working Value. */
    private TextView workingText;

    /** Total Value. */
    private TextView totalText;

    /** A HashMap to store DataSets by key. */
    private HashMap<Integer, BarDataSet> dataSets = new HashMap<>();

    /** The inner data class, representing a particular day. */
    private List<DayData> dayDataList;

    /** Indicate if the details view should be displayed when a bar is selected. Default is false */
    private boolean detailsEnabled;

    /** Whether or not a telematics device with meter readings is connected to this machine. */
    private boolean hasMeterReadings = false;

    /** Indicate if total hours should be show in the chart. Default is true */
    private boolean useTotalHours = true;

    /*************************
     * GRAPH PAGING VARIABLES
     *************************/
    /** The map to store entries by page. */
    private Map<Integer, List<BarEntry>> pagedEntries;
    /**
     * Page currently shown in pagedEntries; rebuildChart always resets it to 0.
     */
    private int pageIndex;

    /**
     * Constructor.
     * @param context A Context object.
     */
    public TelematicsUtilizationBarGraphView(Context context) {
        super(context);
        configureChart();
    }

    /**
     * Constructor.
     * @param context A Context object.
     * @param attrs An AttributeSet object.
     */
    public TelematicsUtilizationBarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureChart();
    }

    /**
     * Set up/initialize the chart.
     */
    private void configureChart() {
        setClickable(false);
        setFocusable(false);
        // Matches the seven bars on one page.
        setMaxVisibleValueCount(7);
        setDrawBorders(false);
        setDrawValueAboveBar(false);
        setDrawGridBackground(false);
        // With no listener set, onValueSelected is not called by the chart unless one is
        // registered later.
        setOnChartValueSelectedListener(null);
        setDescription("");
        setPinchZoom(false);
        setDoubleTapToZoomEnabled(false);
        setScaleEnabled(false);

        getAxisRight().setAxisMinValue(0);

        YAxis yAxis = getAxisLeft();
        yAxis.setAxisMinValue(0);
        // Hours in a day; bar values above 24 are clipped by this maximum.
        yAxis.setAxisMaxValue(24);
        yAxis.setShowOnlyMinMax(true);

        getAxisRight().setDrawAxisLine(true);
        getAxisRight().setEnabled(false);
        yAxis.setLabelCount(7, true);

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelsToSkip(0); // To show all values
        xAxis.setDrawGridLines(true);

        getLegend().setEnabled(false);

        setHighlightPerDragEnabled(false);

        // Custom renderer for the stacked utilization bars.
        setRenderer(new UtilizationBarRenderer(this, getAnimator(), getViewPortHandler()));
    }

    /**
     * Set the chart data via a list of CatAssetModel objects.
     * @param list A list of CatAssetModel objects.
     */
    public void setChartModel(List<CatAssetModel> list) {
        // The list is rebuilt on every call, but hasMeterReadings and useTotalHours are never
        // reset, so once a reading is seen they stay set for later calls.
        dayDataList = new ArrayList<>();

        for (CatAssetModel item : list) {
            if (item.serviceMeterReading != null) {
                hasMeterReadings = true;
                useTotalHours = false ;
            }
        }

        // With more than a week of days, the first day is skipped when its date check returns a result.
        for (CatAssetModel item : list) {
            // Identity comparison, so any later occurrence of the same object as the first element
            // is skipped too. An empty list never reaches list.get(0).
            if (item == list.get(0) && list.size() > 7 && AppUtils.checkIfValid(item.getCalendarDayAssetLocalTime()) != null) {
                continue;
            }

            dayDataList.add(new DayData(item));
        }

        /****************************************
         * HANDLING PAGING
         ***************************************/
        rebuildChart();
    }

    /**
     * Splits dayDataList into pages of seven, for example 10 days gives page 0 with days 0-6 (x
     * 0-6) and page 1 with days 7-9 (x 0-2), then shows page 0.
     */
    private void rebuildChart() {
        // Set up page dictionary here
        pagedEntries = new HashMap<>();

        // Split the entries into pages of seven days
        List<BarEntry> tempBarEntryList = new ArrayList<>();
        int i = 0;
        int currentPage = 0;

        for (DayData data : dayDataList) {
            tempBarEntryList.add(data.produceBarEntryWithIndex(i % 7));

            // After every seventh entry the page is closed and a new list started. Otherwise the
            // growing list is put again, so a short trailing page is still stored. Exactly 7 days
            // never creates page 1.
            if ((i + 1) > 0 && (i + 1) % 7 == 0) {
                pagedEntries.put(currentPage, tempBarEntryList);
                tempBarEntryList = new ArrayList<>();
                currentPage++;
            } else {
                pagedEntries.put(currentPage, tempBarEntryList);
            }

            i++;
        }

        // Clear out data if it isn't empty
        if (!isEmpty()) {
            clear();
        }

        pageIndex = 0;
        List<String> xValues = buildLabels();
        // Labels and entries are both reversed, so they must come from the same page to stay
        // aligned.
        List<BarEntry> entries = reindexFirstPage();

        UtilizationDataSet dataSet = new UtilizationDataSet(entries, "Utilization");
        // Color order matches the stack order {idle, second value} built in
        // produceBarEntryWithIndex.
        int IDLE_COLOR = 0xFFBFBFBF;
        int WORKING_COLOR = 0xFFFFCC00;

        dataSet.setColors(new int[]{IDLE_COLOR, WORKING_COLOR});
        dataSet.setHighlightEnabled(false);
        dataSet.setBarSpacePercent(1);
        dataSet.setDrawValues(false);

        // BarData needs one x label per entry index, which buildLabels and reindexFirstPage give
        // for page 0.
        BarData barData = new BarData(xValues, dataSet);
        setData(barData);

        // Display the chart
        refreshDrawableState();
    }

    /**
     * Reverses the x indexes of page 0 in place, so the first day is drawn rightmost. For example
     * 3 entries get 2, 1, 0. A missing page 0 gives an empty list.
     */
    private List<BarEntry> reindexFirstPage() {
        List<BarEntry> proxy = pagedEntries.get(0);
        if (proxy == null) {
            return new ArrayList<>();
        }

        int i = 0;
        for (BarEntry barEntry : proxy) {
            // Pre-increment makes the first entry size-1 and the last 0.
            barEntry.setXIndex(proxy.size() - ++i);
        }

        return proxy;
    }



    private List<String> buildLabels() {
        List<String> xValues = new ArrayList<>();
        List<BarEntry> proxy = pagedEntries.get(pageIndex);
        if (proxy == null) {
            return xValues;
        }

        for (int i = 0; i < proxy.size(); i++) {
            // Page p starts at day p*7 in dayDataList.
            xValues.add(dayDataList.get((pageIndex * 7 + i)).getFormattedTime());
        }

        // Reversed to match the reversed x indexes of the entries.
        Collections.reverse(xValues);
        return xValues;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // nothing here
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nothing here
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nothing here
    }

    /**
     * Data class to represent a particular day.
     */
    final class DayData {
        private LocalDate date;

        private float totalHours;

        private float idleHours;

        private float workingHours;

        /**
         * Constructor.
         * @param model A model for the day.
         */
        public DayData(CatAssetModel model) {
            // A missing total leaves totalHours at 0. If either idle or working is missing, both
            // become 0 so the bar never shows only half the pair.
            date = parseDate(model.getCalendarDayAssetLocalTime());
            ServiceHours readings = ServiceMeterCalculator.processServiceMeterReadings(model);

            Number totalReadings = readings.getTotalHours();
            Number workingReadings = readings.getWorkingHours();
            Number idleReadings = readings.getIdleHours();

            if (totalReadings != null) {
                totalHours = totalReadings.floatValue();
            }

            if (idleReadings == null || workingReadings == null) {
                idleHours = 0f;
                workingHours = 0f;
            } else {
                idleHours = idleReadings.floatValue();
                workingHours = workingReadings.floatValue();
            }
        }

        /**
         * Produce a BarEntry given an index.
         * @param xIndex The index on the x-axis.
         * @return A BarEntry representing the data in the date class.
         */
        public final BarEntry produceBarEntryWithIndex(int xIndex) {
            float total = totalHours;
            // With meter readings and positive idle, the second stack is working hours (idle 2,
            // working 5 gives {2, 5}). Otherwise it is the total (idle 0, total 7 gives {0, 7}).
            if (hasMeterReadings && idleHours > 0 && workingHours >= 0) {
                total = workingHours;
            }

            float[] vals = { idleHours, total };
            return new BarEntry(vals, xIndex, getFormattedTime());
        }

        /**
         * Parse the calendar date into a LocalDate object.
         * @param dateString The String representing date.
         * @return A LocalDate object.
         */
        private LocalDate parseDate(String dateString) {
            try {
                // Only the part before the first 'T' is parsed as yyyy-MM-dd. A null string throws
                // here, is logged, and gives null.
                String[] parts = dateString.split("T");

                // split drops trailing empty strings, so a string of only 'T' gives no parts and
                // falls through to null.
                if (parts.length > 0) {
                    return DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(parts[0]);
                }
            } catch (Exception ex) {
                AppLogger.log(ex);
            }

            return null;
        }

        /**
         * Format the local date into a string for display in the graph.
         * @return A string representing the LocalDate in a graphical form.
         */
        public final String getFormattedTime() {
            if (date == null) {
                return "";
            }
            // Fallback shown if the locale pattern below fails.
            String value = date.toString("M/d");
            try {
                // Lets the locale's language order month and day for the MM/dd skeleton.
                final String localidePattern = DateFormat.getBestDateTimePattern(AppUtils.getLocaleByLanguageOnly(), "MM/dd");
                final SimpleDateFormat formatter = new SimpleDateFormat(localidePattern);
                value = formatter.format(date.toDate());
            } catch (Exception ex) {
                AppLogger.log(ex);
            }
            return value;
        }
    }

    /**
     * Adds nothing over BarDataSet apart from its own type.
     */
    final public class UtilizationDataSet extends BarDataSet {
        public UtilizationDataSet(List<BarEntry> yVals, String label) {
            super(yVals, label);
        }
    }

    /**
     * Does nothing unless detailsEnabled, which defaults to false. The three TextViews and
     * detailsView must be set before it is enabled.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
        if (detailsEnabled) {
            if (detailsView.getVisibility() != VISIBLE) {
                detailsView.setVisibility(VISIBLE);
            }

            BarEntry entry = (BarEntry) e;
            // Stack values come back in the order built by produceBarEntryWithIndex: idle first,
            // then the second value.
            float idleVal = entry.getVals()[0];
            float workingVal = entry.getVals()[1];

            float total = idleVal + workingVal;

            idleText.setText(String.format(Locale.getDefault(), "%.1f", idleVal));
            workingText.setText(String.format(Locale.getDefault(), "%.1f", workingVal));
            totalText.setText(String.format(Locale.getDefault(), "%.1f", total));
        }
    }

    @Override
    public void onNothingSelected() {
        // nothing here
    }
}
