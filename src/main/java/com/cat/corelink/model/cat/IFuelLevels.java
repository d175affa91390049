package com.cat.corelink.model.cat;

/**
 * Interface for fetching values for fuel level
 */
public interface IFuelLevels {
    /**
     * Return the fuel level percentage
     */
    int getPercentage();

    /**
     * Return the daily fuel consumption value
     */
    Double getDailyFuel();
}
