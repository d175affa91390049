/*
 * Backs a RecyclerView of equipment rows built from a list of CatAssetModel, using shared
 * image-loading options. Row clicks and favorite toggles are published on two PublishSubjects for
 * outside subscribers. All row lookups read the current equipList, so replacing it through
 * setEquipList changes what both the binding and the click handler see.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.adapter.vh.EquipmentListItemViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.HashMap;
import java.util.List;

import androidx.core.util.Pair;

import com.cat.corelink.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.reactivex.rxjava3.subjects.PublishSubject;

public class EquipmentListAdapter extends BaseImageAdapter<EquipmentListItemViewHolder> {
    public PublishSubject<CatAssetModel> clickSubject;
    /**
     * getAlertStateMap returns this live map itself, so callers share and change the same
     * instance.
     */
    private final HashMap<String, Boolean> alertStateMap = new HashMap<>();
    public PublishSubject<Pair<CatAssetModel, Boolean>> favoriteSubject;
    private List<CatAssetModel> equipList;

    public EquipmentListAdapter(Context context) {
        super(context);
        this.clickSubject = PublishSubject.create();
        this.favoriteSubject = PublishSubject.create();
        // The same drawable is shown while loading, for an empty URI and on failure. Images are
        // cached on disk and decoded as RGB_565.
        displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pinned_drawable_01c9).showImageForEmptyUri(R.drawable.pinned_drawable_01c9)
                .showImageOnFail(R.drawable.pinned_drawable_01c9).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
    }

    public void setEquipList(List<CatAssetModel> list) {
        // Clearing first and notifying makes getItemCount report 0, so old rows are dropped before
        // the new list is bound. The list is then kept by reference.
        this.equipList = null;
        notifyDataSetChanged();
        this.equipList = list;
        notifyDataSetChanged();
    }

    public HashMap<String, Boolean> getAlertStateMap() {
        return this.alertStateMap;
    }

    public void notifyItemChanged(CatAssetModel catAssetModel) {
        if (this.equipList == null) {
            return;
        }
        // The row is found with indexOf, which compares by equals. If no list is set, nothing is
        // notified.
        notifyItemChanged(this.equipList.indexOf(catAssetModel));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        List<CatAssetModel> list = this.equipList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(EquipmentListItemViewHolder equipmentListItemViewHolder, int i) {
        super.onBindViewHolder(equipmentListItemViewHolder, i);
        // This is only called for positions below getItemCount, which is 0 while equipList is
        // null, so the list is non-null here.
        equipmentListItemViewHolder.bindData(this.equipList.get(i));
    }

    @Override
    public EquipmentListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pinned_layout_0138, viewGroup, false);
        final EquipmentListItemViewHolder equipmentListItemViewHolder = new EquipmentListItemViewHolder(inflate, this);
        equipmentListItemViewHolder.setDisplayImageOptions(getDisplayImageOptions());
        equipmentListItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The position is looked up at click time rather than captured at creation,
                // because the holder is recycled across rows. A negative value means the holder
                // has no current position, and the click is ignored.
                int position = equipmentListItemViewHolder.getAdapterPosition();
                List<CatAssetModel> list = EquipmentListAdapter.this.equipList;
                if (list == null || position < 0) {
                    return;
                }
                EquipmentListAdapter.this.clickSubject.onNext(list.get(position));
            }
        });
        // Each favorite change is published as a pair of the model and its new state.
        equipmentListItemViewHolder.setOnFavoriteChangeListener((catAssetModel, z) ->
                favoriteSubject.onNext(new Pair<>(catAssetModel, Boolean.valueOf(z))));
        return equipmentListItemViewHolder;
    }
}
