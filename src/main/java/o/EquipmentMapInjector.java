package o;

import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;

public final class EquipmentMapInjector {
    /**
     * Assigns the factory straight to the fragment field, replacing any earlier value.
     */
    public static void injectViewModelProviderFactory(FragmentTelematicsEquipmentMap telematicsEquipmentMapFragment, ViewModelFactory viewModelProviderFactory) {
        telematicsEquipmentMapFragment.viewModelProviderFactory = viewModelProviderFactory;
    }
}
