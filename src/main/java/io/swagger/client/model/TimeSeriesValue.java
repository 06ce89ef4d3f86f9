package io.swagger.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The values of one KiWIS time series in the dajson format: a comma separated list of columns and
 * one data row per time. The Timestamp column holds epoch milliseconds (dateformat=UNIX) or ISO
 * text; an ensemble series has one value column per member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeSeriesValue {

    private static final String TIMESTAMP = "Timestamp";
    private static final String QUALITY_CODE = "Quality Code";
    /** Minutes from 31 Dec 1899 00:00 UTC, where the host counts time from, to 1 Jan 1970. */
    private static final long EPOCH_MINUTES = 25568L * 24 * 60;

    @JsonProperty("ts_id")
    private String tsId;

    @JsonProperty("ts_path")
    private String tsPath;

    @JsonProperty("rows")
    private int rows;

    @JsonProperty("columns")
    private String columns = "";

    @JsonProperty("data")
    private List<List<Object>> data = new ArrayList<List<Object>>();

    @JsonIgnore
    private boolean ensemble;

    @JsonProperty("ensemble_member")
    private String ensembleMember;

    @JsonProperty("ensembledate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
    private Date ensembleDate;

    /**
     * Orders the rows by time.
     */
    public void sort() {
        final int index = columnList().indexOf(TIMESTAMP);
        data.sort(Comparator.comparingLong(row -> toMillis(row.get(index))));
    }

    /**
     * @return the value columns: all but Timestamp and Quality Code
     */
    public List<String> getColums() {
        List<String> valueColumns = new ArrayList<String>(columnList());
        valueColumns.remove(TIMESTAMP);
        valueColumns.remove(QUALITY_CODE);
        return valueColumns;
    }

    /**
     * @return the values of the first value column
     */
    public double[] getValues() {
        List<String> valueColumns = getColums();
        return valueColumns.isEmpty() ? new double[0] : getValues(valueColumns.get(0));
    }

    /**
     * @return the values of the column; a missing value becomes -Float.MAX_VALUE
     */
    public double[] getValues(String column) {
        int index = columnList().indexOf(column);
        double[] values = new double[data.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = data.get(i).get(index);
            values[i] = value instanceof Number ? ((Number) value).doubleValue() : -Float.MAX_VALUE;
        }
        return values;
    }

    /**
     * @return the times in epoch milliseconds
     */
    public long[] getLTimes() {
        int index = columnList().indexOf(TIMESTAMP);
        long[] times = new long[data.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = toMillis(data.get(i).get(index));
        }
        return times;
    }

    /**
     * @return the times in the host's minutes, counted from 31 Dec 1899 00:00 UTC
     */
    public int[] getTimes() {
        return Arrays.stream(getLTimes()).mapToInt(millis -> (int) (Math.floorDiv(millis, 60000L) + EPOCH_MINUTES)).toArray();
    }

    /**
     * Replaces the rows with one row per time: Timestamp in epoch milliseconds, then Value.
     */
    public void setData(long[] times, double[] values) {
        columns = TIMESTAMP + ",Value";
        data = new ArrayList<List<Object>>();
        for (int i = 0; i < times.length; i++) {
            data.add(Arrays.<Object>asList(times[i], values[i]));
        }
        rows = times.length;
    }

    public void setTimeSeriesPath(String tsPath) {
        this.tsPath = tsPath;
    }

    public boolean isEnsemble() {
        return ensemble;
    }

    public void setEnsemble(boolean ensemble) {
        this.ensemble = ensemble;
    }

    /**
     * Sets the ensemble member that the values belong to.
     */
    public void setEnsembleMember(String ensembleMember) {
        this.ensembleMember = ensembleMember;
    }

    public void setEnsembleDate(Date ensembleDate) {
        this.ensembleDate = ensembleDate;
    }

    private List<String> columnList() {
        return Arrays.asList(columns.split(","));
    }

    private static long toMillis(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        return Instant.parse(String.valueOf(time)).toEpochMilli();
    }
}
