// Stand-in for the host's API (not part of the plug-in): plain behaviour, called members only.
package hec.data;

import java.util.Map;

/** Linear conversions between the units the seed data uses, through one base unit per kind. */
public class Units {
    private static final Map<String, String> KIND = Map.of(
            "cfs", "flow", "cms", "flow", "ft", "length", "m", "length", "in", "length", "mm", "length");
    private static final Map<String, Double> TO_BASE = Map.of(
            "cfs", 0.028316846592, "cms", 1.0, "ft", 0.3048, "m", 1.0, "in", 0.0254, "mm", 0.001);

    public static boolean canConvertBetweenUnits(String from, String to) {
        return from.equals(to) || (KIND.containsKey(from) && KIND.get(from).equals(KIND.get(to)));
    }

    public static void convertUnits(double[] values, String from, String to) throws UnitsConversionException {
        if (from.equals(to)) {
            return;
        }
        if (!canConvertBetweenUnits(from, to)) {
            throw new UnitsConversionException("Cannot convert " + from + " to " + to);
        }
        double factor = TO_BASE.get(from) / TO_BASE.get(to);
        for (int i = 0; i < values.length; i++) {
            values[i] *= factor;
        }
    }
}
