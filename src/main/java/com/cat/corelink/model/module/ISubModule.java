package com.cat.corelink.model.module;

/***
 * Common interface to display the title and description of a module
 */
public interface ISubModule {
    /**
     * SubModuleModel returns stored fields, while OccurrenceModuleModel derives them from its
     * occurrence data.
     */
    String getTitle();
    String getDescription();
}
