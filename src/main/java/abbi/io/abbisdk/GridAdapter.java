/*
 * Feeds the cells of a FlowGridLayout into a RecyclerView. The item count comes from the grid, and
 * each position is mapped to a cell in the grid's two-dimensional cell array. The cell's class
 * picks the view type, and that type decides whether an Overlay or an OverlayButton holder is
 * built and then bound. The context, listener and interactive flag given to the constructor are
 * handed to every view this adapter creates.
 */
package abbi.io.abbisdk;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public FlowGridLayout grid;
    public Overlay.Callback2 listener;
    public boolean interactive;

    public GridAdapter(
            Context context, FlowGridLayout flowGridLayout, Overlay.Callback2 listener, boolean interactive) {
        this.context = context;
        this.grid = flowGridLayout;
        this.listener = listener;
        this.interactive = interactive;
    }

    @Override
    public int getItemCount() {
        return grid != null ? grid.getCellCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position maps to cells[position % columnCount][position / columnCount], so with 3
        // columns position 7 reads cells[1][2]. ConnectorCell gives type 1, while MapMarker, null
        // and any other cell give type 0.
        int columnCount = grid.getColumnCount();
        GridCell item = grid.getCells() != null ? grid.getCells()[position % columnCount][position / columnCount]
                : null;
        if (item != null) {
            if (item instanceof MapMarker)
                return 0;
            else if (item instanceof ConnectorCell)
                return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (grid != null) {
            int columnCount = grid.getColumnCount();
            GridCell item = grid.getCells() != null ? grid.getCells()[position % columnCount][position / columnCount]
                    : null;
            if (item != null) {
                if (item instanceof MapMarker) {
                    // The holder check keeps a cell from being bound to a holder built for the
                    // other type; on a mismatch the holder is left as it was.
                    if (holder instanceof ObjectHolder) {
                        MapMarker mapMarker = (MapMarker) item;
                        ((ObjectHolder) holder).getView().setObject(mapMarker);
                    }
                } else if (item instanceof ConnectorCell) {
                    if (holder instanceof ContentHolder)
                        ((ContentHolder) holder).getView().setCurrentObject((ConnectorCell) item);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            // default falls through to case 0, so any unexpected view type still gets an Overlay
            // holder.
            default:
            case 0:
                viewHolder = new ObjectHolder(new Overlay(context, listener, interactive));
                break;
            case 1:
                viewHolder = new ContentHolder(new OverlayButton(context, listener));
                break;
        }
        return viewHolder;
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        public OverlayButton view;

        public ContentHolder(OverlayButton v) {
            super(v);
            view = v;
        }

        public OverlayButton getView() {
            return view;
        }
    }

    public static class ObjectHolder extends RecyclerView.ViewHolder {
        public Overlay view;

        public ObjectHolder(Overlay v) {
            super(v);
            view = v;
        }

        public Overlay getView() {
            return view;
        }
    }
}
