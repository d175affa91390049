/*
 * Shows one key row, bound to a serial string, with its name, serial, status text and status icon.
 * bindData looks up the asset for that serial and subscribes or unsubscribes this holder for key
 * state changes depending on whether the asset is connected. It greys out rows that cannot be
 * used. Tapping a usable row pushes FragmentSSConnect for that serial onto the hosting activity's
 * fragment stack.
 */
package com.cat.corelink.adapter.vh;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.fragment.FragmentSSConnect;
import com.cat.corelink.model.cat.CatAssetModel;

import o.AppUtils;
import o.BaseViewHolder;
import o.BleServiceProvider;


public class SSKeyItemViewHolder extends BaseViewHolder<String> implements View.OnClickListener
{
	@BindView(R.id.icon)
	public ImageView icon;
	
	/**
	 * Status decoded from the asset on each bind; it decides the font, icon and status text and
	 * whether the row is usable.
	 */
	private BleServiceProvider.DeviceStatus keyStatus;
	
	@BindView(R.id.name)
	public TextView name;
	
	@BindView(R.id.root)
	public View root;
	
	@BindView(R.id.serial)
	public TextView serial;
	
	@BindView(R.id.status)
	public TextView status;
	
	/**
	 * Component from the application that provides the asset lookup, the connection state and the
	 * key-state subscriptions.
	 */
	BleServiceProvider ssComponent;
	
	/**
	 * Result of the last bind's usability check; onClick reads it because the click listener is
	 * attached even to disabled rows.
	 */
	private boolean disabled;
	
	public SSKeyItemViewHolder( View itemView )
	{
		super( itemView );
		this.root = itemView;
		this.ssComponent = CoreLinkApplication.getCoreLinkApplication().getSSComponent().secureStart();
	}
	
	@Override
	public void bindData( String item )
	{
		super.bindData( item );
		
		CatAssetModel asset = this.ssComponent.omsManager().getOmsAssetForSerial( item );
		
		// With no asset for the serial, the holder keeps whatever it showed before.
		if ( asset == null )
		{
			return;
		}
		
		boolean dongleConnected = this.ssComponent.connectionManager().isConnected();
		boolean deviceConnected = asset.deviceName != null && this.ssComponent.connectionManager().isDeviceConnected( asset.deviceName );
		this.ssComponent.connectionManager().getConnectionStatus( item );
		
		if ( asset.isConnected )
		{
			this.ssComponent.registerForKeyStateChanges( item, this );
		}
		else
		{
			this.ssComponent.unregisterForKeyStateChanges( item );
		}
		
		// keyStatus is an index into BleServiceProvider.DeviceStatus.values(), so the enum order must match the stored
		// values.
		this.keyStatus = BleServiceProvider.DeviceStatus.values()[asset.keyStatus];
		
		if ( this.keyStatus.equals( BleServiceProvider.DeviceStatus.CONNECTED ) )
		{
			this.status.setTypeface( AppUtils.getFontBold( this.context ) );
		}
		else
		{
			this.status.setTypeface( AppUtils.getFontRegular( this.context ) );
		}
		
		boolean disable = dongleConnected && !deviceConnected;
		
		// The row is usable only when the status is AVAILABLE or CONNECTED and, if the dongle is
		// connected without this device, the asset is still marked connected. For example, status
		// AVAILABLE with the dongle connected, the device not connected and isConnected false
		// gives a disabled row.
		if ( ( this.keyStatus.equals( BleServiceProvider.DeviceStatus.AVAILABLE ) || this.keyStatus.equals( BleServiceProvider.DeviceStatus.CONNECTED ) ) && ( !disable || asset.isConnected ) )
		{
			disable = false;
		}
		else
		{
			disable = true;
		}
		
		int disabled = this.context.getColor( R.color.bittersweet_70p );
		int normal = this.context.getColor( R.color.white );
		
		if ( disable )
		{
			this.name.setTextColor( disabled );
			this.serial.setTextColor( disabled );
			this.status.setTextColor( disabled );
		}
		else
		{
			this.name.setTextColor( normal );
			this.serial.setTextColor( normal );
			this.status.setTextColor( normal );
		}
		
		if ( disable )
		{
			// Saturation 0 draws the icon in greyscale. The other branch uses 1, the identity, so
			// a recycled row drops an earlier grey filter.
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation( 0 );
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter( matrix );
			this.icon.setColorFilter( filter );
		}
		else
		{
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation( 1 );
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter( matrix );
			this.icon.setColorFilter( filter );
		}
		
		this.itemView.setFocusable( !disable );
		this.itemView.setClickable( !disable );
		
		this.disabled = disable;
		this.icon.setImageResource( this.keyStatus.getIconRes() );
		this.name.setText( asset.getFullName() );
		this.serial.setText( "S/N: " + asset.serialNumber );
		this.status.setText( this.getTextManager().getStringById( this.keyStatus.getTextRes() ) );
		this.itemView.setOnClickListener( this );
	}
	
	@Override
	public void onClick( View view )
	{
		if ( !this.disabled )
		{
			FragmentSSConnect ssConnect = new FragmentSSConnect();
			// The fragment receives the bound serial string, not the asset model.
			ssConnect.setAsset( this.data );
			( (CatCoreLinkActivity) this.context ).replaceFragmentOnStack( ssConnect );
		}
	}
}
