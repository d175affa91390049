package o;

import com.cat.corelink.CoreLinkApplication;

import app.BleManager;

/**
 * Single entry point for retrieving the managers, like the BLE wrapper, Pl161Helper, delegate etc.
 */
public class ServiceProvider  {

    protected final BleServiceProvider managers;
    protected CoreLinkApplication app;

    /**
     * One BleManager is created per ServiceProvider, and every provide method delegates
     * to it.
     */
    public ServiceProvider(CoreLinkApplication application){
        this.app = application;
        managers = new BleManager(app);
    }

    /**
     * Returns the BleServiceProvider itself, not a single manager.
     */
    public BleServiceProvider provideSecureStart() {
        return managers;
    }

    public BleWrapper provideBLEManager() {
        return managers.BLEWrapper();
    }

    public DeviceConnector provideConnectionManager(){
        return  managers.connectionManager();
    }

    public OmsCache provideOmsManager(){
        return managers.omsManager();
    }

    public BleDelegate provideDelegate(){
        return managers.delegate();
    }

    /**
     * Throws ClassCastException if pl161() returns something other than a PL161Delegate.
     */
    public PL161Delegate providePL161() {
        return (PL161Delegate) managers.pl161();
    }
}
