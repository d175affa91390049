package o;

import com.cat.corelink.model.cat.CatFaultCodesResponse;

import java.util.List;

/**
 * Fixes List<CatFaultCodesResponse.TimeSeries> as the superclass type argument so that it survives
 * erasure.
 */
public final class TimeSeriesListToken extends padding_VpY3zN4$default<List<CatFaultCodesResponse.TimeSeries>> {}
