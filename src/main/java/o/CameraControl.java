/*
 * Declares one package-private hook that turns an equipment-map request into a telematics
 * subscriber, plus the listener and request interfaces for FragmentTelematicsEquipmentMap that it
 * takes.
 */
package o;

import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;

public abstract class CameraControl {
    abstract TelematicsListener.Subscriber<?> createSubscriber(EquipmentMapListener.Request request);

    public interface EquipmentMapListener extends TelematicsListener<FragmentTelematicsEquipmentMap> {

        public interface Request extends TelematicsListener.Subscriber<FragmentTelematicsEquipmentMap> {
        }
    }
}
