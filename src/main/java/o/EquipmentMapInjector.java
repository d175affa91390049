/*
 * Assigns the given ViewModelProvider factory to the equipment map fragment's viewModelFactory
 * field from outside the fragment.
 */
package o;

import androidx.lifecycle.ViewModelProvider;

import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;

public final class EquipmentMapInjector {
    public static void injectViewModelProviderFactory(FragmentTelematicsEquipmentMap telematicsEquipmentMapFragment, ViewModelProvider.Factory viewModelProviderFactory) {
        telematicsEquipmentMapFragment.viewModelFactory = viewModelProviderFactory;
    }
}
