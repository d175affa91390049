package o;

import com.cat.corelink.CoreLinkApplication;

/**
 * Single entry point for retrieving the managers, like the BLE wrapper, Pl161Helper, delegate etc.
 */
public class ServiceProvider  {

    protected final ManagerProvider managers;
    protected CoreLinkApplication app;

    /**
     * One ManagerProviderImpl is created per ServiceProvider, and every provide method delegates
     * to it.
     */
    public ServiceProvider(CoreLinkApplication application){
        this.app = application;
        managers = new ManagerProviderImpl(app);
    }

    /**
     * Returns the ManagerProvider itself, not a single manager.
     */
    public ManagerProvider provideSecureStart() {
        return managers;
    }

    public BleWrapper provideBLEManager() {
        return managers.BLEWrapper();
    }

    public ConnectionManager  provideConnectionManager(){
        return  managers.connectionManager();
    }

    public OmsManager provideOmsManager(){
        return managers.omsManager();
    }

    public BleDelegate provideDelegate(){
        return managers.delegate();
    }

    /**
     * Throws ClassCastException if pl161() returns something other than a Pl161Helper.
     */
    public Pl161Helper providePL161() {
        return (Pl161Helper) managers.pl161();
    }
}
