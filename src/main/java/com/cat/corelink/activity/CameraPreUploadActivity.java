/*
 * Shows photo paths in a three-column grid backed by UploadImageAdapter; the paths arrive as a
 * JSON array string in the add_array_photo extra. The select button returns RESULT_OK with the
 * adapter's own JSON array under the same key. The result therefore reflects what the adapter
 * holds at click time, not the original extra. Back navigation ends with RESULT_CANCELED and no
 * data.
 */
package com.cat.corelink.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.adapter.UploadImageAdapter;

import java.util.ArrayList;

import o.BaseViewHolder;
import o.AppUtils;
import analytics.AnalyticsEnums;
import org.json.JSONArray;
import o.ActivityToolbar;
import o.AppLogger;

public class CameraPreUploadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only when the incoming extra is a non-empty string that parses as a JSON array; onClick
     * reads its item count and JSON array.
     */
    private UploadImageAdapter uploadAdapter;
    private RecyclerView photoRecycler;
    private Button submitButton;
    // ------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cpf_activity_photo_upload);

        getPresenter().header().setTitle(getTextManager().getStringById(R.string.general_select_from_photos_btn));
        getPresenter().header().setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
        this.submitButton = findViewById(R.id.bt_upload_photo);
        this.photoRecycler = findViewById(R.id.recycler_upload_photo);

        // Three cells per row, so for example seven photos fill two full rows and one cell of a
        // third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.photoRecycler.setLayoutManager(gridLayoutManager);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setText(getTextManager().getStringById(R.string.general_select_lbl));
        try {
            // Font setup sits inside the same try as the parsing, so a failure loading the font
            // also leaves the grid without an adapter.
            Typeface fontBlack = AppUtils.getFontExtraBold(this);
            this.submitButton.setTypeface(fontBlack);

            final String adapterJSONArray = getIntent().getStringExtra("add_array_photo");

            // If the extra is absent, getStringExtra returns null and isEmpty throws; malformed
            // JSON throws in the constructor below. Either way the catch logs it and no adapter is
            // set. An empty string skips parsing but also sets no adapter.
            if (!adapterJSONArray.isEmpty()) {
                // The extra is parsed with JSONArray, and the elements are added
                // with getString in index order, so the grid keeps the order it was given.
                JSONArray adapterArray = new JSONArray(adapterJSONArray);
                ArrayList<String> photoList = new ArrayList<>();
                for (int count = 0; count < adapterArray.length(); count++) {
                    final String value = adapterArray.getString(count);
                    photoList.add(value);
                }

                // The adapter gets this Activity as context and the parsed list; onClick later
                // reads the list back from it through getJSONArray.
                uploadAdapter = new UploadImageAdapter(this, photoList);
                this.photoRecycler.setAdapter(uploadAdapter);

            }
        } catch (Exception e) {
            AppLogger.log(e);
        }

    }

    @Override
    protected BaseViewHolder<Object> initViewHolder() {
        return new ViewHolder(findViewById(R.id.pinned_id_03fc));
    }
    // ------------------------------------------------------------------
    // View Click
    // ------------------------------------------------------------------

    @Override
    public void onClick(View refView) {
        switch (refView.getId()) {
            case R.id.bt_upload_photo:
                Intent intent = new Intent();
                // With an empty adapter the extra is left out entirely, so the caller gets
                // RESULT_OK without add_array_photo rather than an empty array.
                if (uploadAdapter.getItemCount() > 0) {
                    intent.putExtra("add_array_photo", uploadAdapter.getJSONArray().toString());
                    AppLogger.log("onClick.bt_upload_photo", uploadAdapter.getJSONArray().toString());

                }

                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                // setResult has to precede finish, since the result is handed back when the
                // Activity finishes.
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The header back view goes through onBackPressed, so it ends with the same cancelled
            // result as the system back key.
            case R.id.img_header_back:
                onBackPressed();
                break;
        }

    }

    // ------------------------------------------------------------------
    // Activity Override
    // ------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancelled result carries no intent, so a caller receives no photo list after back
        // navigation.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected class ViewHolder extends BaseViewHolder<Object> {


        @BindView(R.id.bt_upload_photo)
        Button submit;

        ViewHolder(View view) {
            super(view);
            // Relies on submit already being bound during super(view); it gets the same
            // general_select_lbl text that onCreate puts on the button.
            submit.setText(getTextManager().getStringById(R.string.general_select_lbl));
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return null;
    }
}
