// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.heclib.util;

import java.util.Calendar;
import java.util.Date;

/** A point in time; undefined until set. */
public class HecTime {
    private Long _millis;

    public HecTime() {
    }

    public HecTime(Calendar calendar) {
        _millis = calendar.getTimeInMillis();
    }

    public void setTimeInMillis(long millis) {
        _millis = millis;
    }

    public long getTimeInMillis() {
        return _millis == null ? 0 : _millis;
    }

    public boolean isDateDefined() {
        return _millis != null;
    }

    public Date getJavaDate(int offsetMinutes) {
        return new Date(getTimeInMillis() + offsetMinutes * 60000L);
    }
}
