/*
 * Turns any IModule into a concrete ModuleModel by copying its values.
 */
package com.cat.corelink.model.module;

public class GenericModuleModel<T> extends ModuleModel<T> {

    public GenericModuleModel( IModule<T> module ) {
        super(module);
        data = module.getData();
    }
}
