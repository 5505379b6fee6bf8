package app.report;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price arithmetic on decimal strings, rounded half-up to the given scale.
 */
public class PriceUtil {
    public static String addPrice(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multiplyPrice(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** True while price b has not passed threshold a (a >= b). */
    public static boolean isAtLeast(String a, String b) {
        return new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
    }
}
