/*
 * Describes a module of equipment data tied to one asset by id, make, model and serial, with a
 * type and a typed payload, and inherits timestamp and date handling from ITimestampedResource.
 * ModuleType maps each kind of module to the icon, layouts and title shown for it. Its ordinal
 * order is also used by ModuleModel.compareTo when ordering modules.
 */
package com.cat.corelink.model.module;

import com.cat.corelink.R;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import o.TextTranslationManager;

public interface IModule<T> extends ITimestampedResource {
    /**
     * Constant order matters: ModuleModel.compareTo derives its result from the ordinal, so
     * inserting or reordering constants changes how modules sort.
     */
    enum ModuleType {

        /**
         * Arguments are, in order: icon drawable, module layout, list item layout and title string
         * id.
         */
        UTILIZATION(     R.drawable.pinned_drawable_0167,
                         R.layout.pinned_layout_0147,
                         R.layout.utilization_detail_list_item_modules,
                         R.string.general_utilization_lbl ),

        FAULTS(         R.drawable.pinned_drawable_0163,
                        R.layout.pinned_layout_0140,
                        R.layout.fault_detail_list_item_modules,
                        R.string.general_fault_codes_lbl ),

        FUEL(           R.drawable.pinned_drawable_0164,
                        R.layout.pinned_layout_0141,
                        R.layout.fuel_detail_list_item_modules,
                        R.string.general_fuel_title ),

        /**
         * Both upsell types reuse the FUEL resources, so they look the same on screen yet stay
         * distinct values of getType.
         */
        FUEL_UPSELL_LEVEL(R.drawable.pinned_drawable_0164,
                          R.layout.pinned_layout_0141,
                          R.layout.fuel_detail_list_item_modules,
                          R.string.general_fuel_title),
        FUEL_UPSELL_CONSUMPTION(R.drawable.pinned_drawable_0164,
                          R.layout.pinned_layout_0141,
                          R.layout.fuel_detail_list_item_modules,
                          R.string.general_fuel_title),




        PREMIUM(        R.drawable.pinned_drawable_01b7,
                        R.layout.pinned_layout_0146,
                        R.layout.module_detail_list_item_modules,
                        R.string.equip_details_equipment_data_title),


        /**
         * Shares its list item layout with SOS.
         */
        MAINTENANCE(    R.drawable.pinned_drawable_01b6,
                        R.layout.pinned_layout_0143,
                        R.layout.pinned_layout_014a,
                        R.string.pm_maintenence_title),



        INSPECT(        R.drawable.pinned_drawable_0196,
                        R.layout.pinned_layout_0142,
                        R.layout.module_detail_list_item_modules,
                        R.string.equip_details_equipment_data_title),

        SOS(            R.drawable.pinned_drawable_01a5,
                        R.layout.pinned_layout_0144,
                        R.layout.pinned_layout_014a,
                        R.string.sos_title),

        SUBSCRIPTION(   R.drawable.pinned_drawable_01ae,
                        R.layout.pinned_layout_0145,
                        R.layout.module_detail_list_item_modules,
                        R.string.equip_details_subscription_information_title),

        DEALER(   R.drawable.pinned_drawable_01ad,
                        R.layout.pinned_layout_013f,
                        R.layout.module_detail_list_item_modules,
                        R.string.equip_details_dealer_information_title),

        /**
         * Uses one layout resource for both the module and its list item.
         */
        PURCHASE(       R.drawable.pinned_drawable_01ae,
                        R.layout.pinned_layout_0151,
                        R.layout.pinned_layout_0151,
                        R.string.activate_hardware_title),


        /**
         * Literal integers are stored exactly like the R constants beside them; the second
         * argument is the same for both activation types.
         */
        ACTPL542(        R.drawable.pinned_drawable_0064,
                2131558717,
                R.layout.module_detail_list_item_modules,
                R.string.activate_542_title),
        ACTPL161(        2131230819,
                2131558717,
                R.layout.module_detail_list_item_modules,
                R.string.activate_161_title),

        /**
         * Uses the general unknown label and the utilization list item layout.
         */
        UNKNOWN(        R.drawable.pinned_drawable_0165,
                        R.layout.pinned_layout_013e,
                        R.layout.utilization_detail_list_item_modules,
                        R.string.general_unknown_lbl );

        /**
         * Stores the four resource ids unchanged; the icon and layout getters return them as raw
         * ints.
         */
        private ModuleType(int iR, int mR, int lR, int tR) {
            icon = iR;
            moduleLayout = mR;
            liLayout = lR;
            title = tR;
        }

        private int icon;
        private int moduleLayout;
        private int liLayout;
        private int title;

        public final int getIconResource() { return icon; }
        public final int getLayoutResource() { return moduleLayout; }
        public final int getListItemResource() { return liLayout; }
        /**
         * Resolved through TextTranslationManager at call time, while the other getters return raw ids.
         */
        public final String getTitle() {
            return TextTranslationManager.getInstance().getStringById(title);
        }
    }

    /**
     * The payload type is the module's type parameter, for example a list of timestamped items in
     * GenericAssetDataModule.
     */
    ModuleType getType();
    T getData();
    String getId();
    String getMake();
    String getModel();
    String getSerial();

    /**
     * Redeclared from ITimestampedResource; implementations here return either a stored field or
     * the first data item's value.
     */
    @Override
    long getTimestamp();
}
