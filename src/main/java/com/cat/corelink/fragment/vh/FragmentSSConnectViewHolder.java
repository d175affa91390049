/*
 * Runs the secure start connect screen for one asset, identified by the serial string held as its
 * data. bindData looks the asset up in the OMS manager and draws the key images, labels and a
 * connect-or-disconnect button from its isConnected flag. onClick starts a connect or disconnect
 * through the connection manager and passes the shared callback. The callback hides the progress
 * dialog opened by the click, updates the connecting, disconnecting and hasConnected flags, and
 * rebinds so the views follow the new state. A disconnect the user asked for also navigates back.
 */
package com.cat.corelink.fragment.vh;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.PL161DataModel;

import java.util.List;

import o.BaseViewHolder;
import o.BleDelegate;
import o.BleServiceProvider;
import analytics.AnalyticsEnums;

public class FragmentSSConnectViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

  @BindView(R.id.bgimage)
  public ImageView bgimage;

  @BindView(R.id.fgimage)
  public ImageView fgimage;

  @BindView(R.id.keyimage)
  public ImageView keyimage;

  @BindView(R.id.title)
  public TextView title;

  @BindView(R.id.serial)
  public TextView serial;

  @BindView(R.id.status)
  public TextView status;

  @BindView(R.id.connect)
  public TextView connect;

  final int connectTimeout = 30;
  /**
   * Set by a disconnect click and read in onDisconnected to decide whether to leave the screen.
   */
  boolean disconnecting = false;
  public boolean connecting;
  /**
   * Becomes true only inside onConnected's dialog callback; onConnectionError reads it to decide
   * whether to show the error dialog.
   */
  public boolean hasConnected = false;
  BleServiceProvider secureStart;
  /**
   * One callback serves both connect and disconnect requests and is also exposed through
   * getCallback.
   */
  private BleDelegate.Callback callback = new BleDelegate.Callback() {
    int retryCount = 3;

    @Override
    public void onDisconnected() {
      CatCoreLinkActivity a = (CatCoreLinkActivity) context;
      hasConnected = false;

      // All updates wait until the dialog is hidden; OMS data is stored before the rebind, and
      // back navigation happens only when the disconnect came from the button.
      a.hideProgressDialog(() -> {
        connecting = false;
        connect.setEnabled(true);
        secureStart.omsManager().storeOmsData();
        bindData(data);
        if (disconnecting) {
          a.onBackPressed();
        }
      });
    }

    @Override
    public void onConnecting(String serialNumber) {

    }

    @Override
    public void onScanFail(String serialNumber) {
      // A scan failure is reported as Bluetooth being required once the dialog closes.
      BaseActivity a = (BaseActivity) context;
      a.hideProgressDialog(() -> {
        a.showBluetoothRequired();
      });
    }

    @Override
    public void onScanFail(PL161DataModel data, String serialNumber) {

    }

    @Override
    public void onScanComplete(PL161DataModel device) {

    }

    @Override
    public void onScanComplete(boolean success, List<CatAssetModel> foundSearialDeviceAssets) {

    }

    @Override
    public void onScanStateChange(String scanState) {

    }

    @Override
    public void onConnected(String serialNumber) {
      // The button is re-enabled at once, while hasConnected is set only after the rebind in the
      // dialog callback.
      connecting = false;
      connect.setEnabled(true);
      ((BaseActivity) context).hideProgressDialog(() -> {
        bindData(data);
        hasConnected = true;
      });
    }

    @Override
    public void onConnectionError(String serialNumber) {
      // Checks the live link for the serial: if the device still reports connected, the error is
      // handled as a successful connect.
      if (!secureStart.connectionManager().isDeviceConnected(data)) {
        retryCount = 3;
        connecting = false;
        BaseActivity a = (BaseActivity) context;
        a.hideProgressDialog(() -> {
          // The error dialog appears only if this attempt never reached onConnected; after that,
          // the disconnect teardown runs, storing data and rebinding.
          if (!hasConnected)
            a.showGeneralConfirmDialog(R.string.secure_start_connect_error_title, R.string.secure_start_connect_error_msg, R.string.general_ok_btn);
          onDisconnected();
        });
      } else {
        onConnected(data);
      }
    }

    @Override
    public void refreshViews() {
      bindData(data);
    }
  };

  public FragmentSSConnectViewHolder(View view) {
    super(view);
    // The secure start provider comes from the application-wide component and is fetched once per
    // holder.
    secureStart = CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart();
    connect.setOnClickListener(this);
  }

  @Override
  public void bindData(String serial) {
    super.bindData(serial);
    // An unknown serial returns before registering or touching any view, so the previous content
    // stays.
    CatAssetModel asset = secureStart.omsManager().getOmsAssetForSerial(serial);
    if (asset == null)
      return;
    // Registers this holder for key state changes on each bind that finds an asset.
    secureStart.registerForKeyStateChanges(serial, this);
    if (asset != null && asset.isConnected) {
      fgimage.setVisibility(View.VISIBLE);
      bgimage.setImageResource(R.drawable.keystate_connected);
      fgimage.setImageResource(R.drawable.sm_amber_ring_blinking);
      updateAnimation();
    } else {
      // updateAnimation starts nothing while disconnected, so the foreground ring stays hidden.
      fgimage.setVisibility(View.INVISIBLE);
      bgimage.setImageResource(R.drawable.keystate_disconnected);
      updateAnimation();
    }
    keyimage.setImageResource(asset.isConnected ? R.drawable.sm_key : R.drawable.sm_no_key);


    this.title.setText(getTextManager().getStringById(asset.isConnected ? R.string.general_connected_to_lbl : R.string.general_connect_to_lbl) + " " + asset.getFullName());
    this.serial.setText("S/N : " + asset.serialNumber);
    this.status.setText(getTextManager().getStringById(asset.isConnected ? R.string.secure_start_connected_msg : R.string.secure_start_disconnected_help_msg));
    // A disconnected asset gets the filled connect button with white text; a connected one gets
    // the disconnect style with light red text.
    if (!secureStart.omsManager().getOmsAssetForSerial(data).isConnected) {
      connect.setBackgroundResource(R.drawable.approve_buttons_background);
      connect.setTextColor(context.getResources().getColor(R.color.white, null));
      connect.setText(getTextManager().getStringById(R.string.general_connect_button));
    } else {
      connect.setBackgroundResource(R.drawable.disconnect_button_bkrnd);
      connect.setTextColor(context.getResources().getColor(R.color.light_red, null));
      connect.setText(getTextManager().getStringById(R.string.general_disconnect_button));
    }
  }

  public BleServiceProvider getSecureStart() {
    return secureStart;
  }


  private void updateAnimation() {
    // Starts only when connected, because startAnimation always makes the image visible.
    if (secureStart.omsManager().getOmsAssetForSerial(data).isConnected)
      startAnimation(fgimage, R.drawable.sm_amber_ring_blinking);
  }


  /**
   * R.anim.fadein runs as a tween that repeats forever; any other id must be an AnimationDrawable
   * resource, or the cast below throws.
   */
  public void startAnimation(ImageView image, int anim) {
    if (anim == R.anim.fadein) {
      Animation fadeIn = AnimationUtils.loadAnimation(context, anim);
      fadeIn.setRepeatCount(Animation.INFINITE);
      image.startAnimation(fadeIn);
    } else {

      // Stops any running frame animation before the drawable is replaced.
      resetAnimation(image);

      image.setImageResource(anim);

      AnimationDrawable frameAnimation = (AnimationDrawable) image.getDrawable();
      if (frameAnimation != null) {
        // A running animation is left alone; otherwise setVisible(false, true) rewinds it to the
        // first frame before it starts.
        if (!frameAnimation.isRunning()) {
          frameAnimation.setVisible(false, true);
          frameAnimation.start();
        }
      }
    }
    image.setVisibility(View.VISIBLE);
  }

  /**
   * Stops only frame animations held as the drawable; tween animations are unaffected, and the
   * view is left visible.
   */
  public void resetAnimation(ImageView iv) {
    AnimationDrawable a = null;
    if (iv.getDrawable() instanceof AnimationDrawable) a = (AnimationDrawable) iv.getDrawable();
    if (a != null) {
      if (a.isRunning())
        a.stop();
    }
    iv.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    if (view == connect) {
      CatAssetModel currentAsset = secureStart.omsManager().getOmsAssetForSerial(data);
      // The live connection state for the device name decides the action, not the stored
      // isConnected flag.
      if (secureStart.connectionManager().isDeviceConnected(currentAsset.deviceName)) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_DISCONNECT_BUTTON_CLICK.name());
        // The flags and stored data change before the disconnect request, so the rebind in
        // onDisconnected shows the disconnected state and then navigates back.
        disconnecting = true;
        currentAsset.isConnected = false;
        currentAsset.isDisconnected = true;
        secureStart.omsManager().storeOmsData();
        secureStart.connectionManager().disconnect(callback);
        return;
      } else {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.SS_CONNECT_BUTTON_CLICK.name());
        BaseActivity a = (BaseActivity) context;
        // Resets the flags for a fresh attempt; the progress dialog stays up until a callback
        // hides it.
        connecting = true;
        disconnecting = false;
        hasConnected = false;
        CatAssetModel asset = secureStart.omsManager().getOmsAssetForSerial(data);
        a.showProgressDialog(a.getTextManager().getStringById(R.string.general_please_wait_msg), null);
        CoreLinkApplication.getCoreLinkApplication().getSSComponent().connectionManager().connect(asset.deviceName, callback);
      }
    }
  }

  public BleDelegate.Callback getCallback() {
    return callback;
  }
}
