package io.swagger.client.model;

import hec.io.TimeSeriesContainer;

/**
 * A time series container that also carries its times in epoch milliseconds.
 */
public class KiwisTimeSeriesContainer extends TimeSeriesContainer {
    public long[] ltimes;
}
