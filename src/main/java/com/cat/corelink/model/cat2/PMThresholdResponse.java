package com.cat.corelink.model.cat2;

import java.io.Serializable;

/**
 * The highest hour meter value a completed service may give.
 */
public class PMThresholdResponse implements Serializable {

    public boolean success;
    public Body body;

    public static class Body implements Serializable {
        public Threshold completionThreshold;
    }

    public static class Threshold implements Serializable {
        public double engineHours;
    }
}
