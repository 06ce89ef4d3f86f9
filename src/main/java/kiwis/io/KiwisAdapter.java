/*
 * Pulls time series fields out of a Serializable for the data exchange engine, returning an empty
 * default whenever the object is not the expected container type.
 */
package kiwis.io;

import hec.dataexchange.services.io.TimeSeriesAdapter;
import hec.io.TimeSeriesContainer;

import io.swagger.client.model.KiwisTimeSeriesContainer;

import java.io.Serializable;

public class KiwisAdapter implements TimeSeriesAdapter {
  private TimeSeriesContainer _tsContainer;

  public KiwisAdapter() {
  }

  public KiwisAdapter(TimeSeriesContainer tsCont) {
    _tsContainer = tsCont;
  }

  public String getId(Serializable data) {
      // The ID check accepts any TimeSeriesContainer, while the other getters require a
      // KiwisTimeSeriesContainer.
      if (data instanceof TimeSeriesContainer) {
        return ((TimeSeriesContainer) data).fullName;
      }
      return "";
  }

  public long[] getLongTimes(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      // The container's own array is returned rather than a copy, so writing to it changes the
      // container.
      return ((KiwisTimeSeriesContainer) data).ltimes;
    }
    // Mismatched input gives an empty array here, empty strings from the text getters and 0
    // minutes from the interval getter.
    return new long[0];
  }

  public double[] getValues(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).values;
    }
    return new double[0];
  }

  public int[] getQuality(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).quality;
    }
    return new int[0];

  }

  public String getUnits(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).units;
    }
    return "";
  }

  public String getParameter(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).parameter;
    }
    return "";
  }

  public String getDssType(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).type;
    }
    return "";
  }

  public int getIntervalMinutes(Serializable data) {
    if (data instanceof KiwisTimeSeriesContainer) {
      return ((KiwisTimeSeriesContainer) data).interval;
    }
    return 0;
  }



    
}
