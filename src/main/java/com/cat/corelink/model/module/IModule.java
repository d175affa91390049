package com.cat.corelink.model.module;

import com.cat.corelink.R;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import o.TextTranslationManager;

public interface IModule<T> extends ITimestampedResource {
    /**
     * Each constant holds four Android resource ids, in order: icon, module layout, list item
     * layout and title string. Constant order matters, because ModuleModel.compareTo ranks modules
     * by ordinal.
     */
    enum ModuleType {

        /**
         * The first three ids are integer literals, so they must match the resource ids generated
         * for the build. Only the title goes through R.
         */
        UTILIZATION(     2131231079,
                         2131558727,
                         2131558738,
                         R.string.general_utilization_lbl ),

        FAULTS(         2131231075,
                        2131558720,
                        2131558714,
                        R.string.general_fault_codes_lbl ),

        FUEL(           2131231076,
                        2131558721,
                        2131558716,
                        R.string.general_fuel_title ),

        /**
         * Both fuel upsell variants share FUEL's icon, layouts and title; only the constant
         * differs.
         */
        FUEL_UPSELL_LEVEL(2131231076,
                          2131558721,
                          2131558716,
                          R.string.general_fuel_title),
        FUEL_UPSELL_CONSUMPTION(2131231076,
                          2131558721,
                          2131558716,
                          R.string.general_fuel_title),




        PREMIUM(        2131231159,
                        2131558726,
                        2131558736,
                        R.string.equip_details_equipment_data_title),


        MAINTENANCE(    2131231158,
                        2131558723,
                        2131558730,
                        R.string.pm_maintenence_title),



        INSPECT(        2131231126,
                        2131558722,
                        2131558736,
                        R.string.equip_details_equipment_data_title),

        SOS(            2131231141,
                        2131558724,
                        2131558730,
                        R.string.sos_title),

        SUBSCRIPTION(   2131231150,
                        2131558725,
                        2131558736,
                        R.string.equip_details_subscription_information_title),

        DEALER(   2131231149,
                        2131558719,
                        2131558736,
                        R.string.equip_details_dealer_information_title),

        /**
         * Uses the same id for both the module layout and the list item layout.
         */
        PURCHASE(       2131231150,
                        2131558737,
                        2131558737,
                        R.string.activate_hardware_title),


        ACTPL542(        2131230820,
                2131558717,
                2131558736,
                R.string.activate_542_title),
        ACTPL161(        2131230819,
                2131558717,
                2131558736,
                R.string.activate_161_title),

        UNKNOWN(        2131231077,
                        2131558718,
                        2131558738,
                        R.string.general_unknown_lbl );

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

    ModuleType getType();
    T getData();
    String getId();
    String getMake();
    String getModel();
    String getSerial();

    @Override
    long getTimestamp();
}
