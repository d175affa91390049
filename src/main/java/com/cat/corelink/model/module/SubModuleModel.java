/*
 * A module whose payload is itself, so getData returns this object with its public title,
 * description and icon.
 */
package com.cat.corelink.model.module;

public class SubModuleModel extends ModuleModel implements ISubModule {

    public String description;
    public String title;
    public int icon;

    public SubModuleModel( ModuleType type ) {
        super(type);
        data = this;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
