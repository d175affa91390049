package o;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.gson.Gson;

/**
 * Row of an asset waiting for its 542 installation; a tap returns the asset as JSON under "asset"
 * to the screen that opened the search.
 */
public class SearchActivate542ListItemViewHolder extends BaseViewHolder<CatAssetModel> implements View.OnClickListener {
    private final TextView name;
    private final TextView serial;

    public SearchActivate542ListItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        serial = itemView.findViewById(R.id.serial);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(CatAssetModel data) {
        super.bindData(data);
        name.setText(data.getFullName());
        serial.setText(data.serialNumber);
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) itemView.getContext();
        Intent intent = new Intent();
        intent.putExtra("asset", new Gson().toJson(data));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
