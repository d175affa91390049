package com.cat.corelink.detail;

import static org.junit.Assert.assertEquals;

import com.cat.corelink.model.cat.FaultCodeLevel;

import org.junit.Test;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import o.AppUtils;

/** The rules the fault and fuel lists rest on: fault level bit masks and the litres-to-gallons conversion. */
public class FaultLevelRulesTest {

    @Test
    public void faultLevelMasksAreBitsOfLowMediumAndHigh() {
        assertEquals(List.of(FaultCodeLevel.LOW, FaultCodeLevel.HIGH), List.copyOf(FaultCodeLevel.getLevelsFromValue(5)));
        assertEquals(Set.of(), FaultCodeLevel.getLevelsFromValue(0));
        assertEquals(7, FaultCodeLevel.getValueForLevels(EnumSet.of(FaultCodeLevel.LOW, FaultCodeLevel.MEDIUM, FaultCodeLevel.HIGH)));
        assertEquals(4, FaultCodeLevel.getValueForLevels(EnumSet.of(FaultCodeLevel.HIGH, FaultCodeLevel.UNKNOWN)));
        // A level number is no mask: 3 is HIGH, 4 is no level.
        assertEquals(FaultCodeLevel.HIGH, FaultCodeLevel.valueOf(3));
        assertEquals(FaultCodeLevel.UNKNOWN, FaultCodeLevel.valueOf(4));
    }

    @Test
    public void litresAreShownInGallons() {
        assertEquals(26.4172, AppUtils.convert2Gallons(100.0), 1e-9);
        assertEquals(1.0, AppUtils.convert2Gallons(3.78541), 1e-5);
    }
}
