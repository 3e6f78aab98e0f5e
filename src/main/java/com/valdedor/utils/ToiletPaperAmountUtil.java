/*
 * Shortens large BigInteger amounts to a few significant digits with a unit suffix. It divides by
 * a thousand and steps through NumberConvert symbols, then through E-exponents once the symbols
 * run out. Digits are truncated using cached MathContexts. Two helpers treat amounts as equal, or
 * as affordable, when their shortened strings match.
 */
package com.valdedor.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class ToiletPaperAmountUtil {

    /**
     * Serves as both the threshold and the divisor for each unit step. Dividing by it is always
     * exact, since 1000 has only the prime factors 2 and 5.
     */
    public static BigDecimal thousand = new BigDecimal("1000");
    public static BigDecimal million = new BigDecimal("1000000");

    private static final HashMap<Integer, MathContext> mathContextHashMap = new HashMap<>();

    /**
     * Groups digits with US separators, so 1234567 becomes 1,234,567.
     */
    public static String getEmeraldString(final int emeralds) {
        final var format = NumberFormat.getNumberInstance(Locale.US);
        return format.format(emeralds);
    }

    /**
     * Keeps one MathContext per precision. DOWN truncates, so 1.23456 at precision 4 gives 1.234.
     */
    public static MathContext getMathContext(int precision) {
        var mathContext = mathContextHashMap.get(precision);
        if(mathContext == null) {
            mathContext = new MathContext(precision,RoundingMode.DOWN);
            mathContextHashMap.put(precision,mathContext);
        }
        return mathContext;
    }

    public static String convertToPrettyString(BigInteger amount) {
        if(amount == null) {
            return "0";
        } else {
            return convertToPrettyString(amount, 4);
        }
    }

    public static String convertToPrettyString(BigInteger amount, int precision) {
        final var mathContext = getMathContext(precision);
        BigDecimal amountTemp = new BigDecimal(amount);
        String character = "";
        for (NumberConvert value : NumberConvert.values()) {
            // The comparison is strict, so exactly 1000 stays 1000 with no suffix, while 1500
            // becomes 1.5K.
            if(amountTemp.compareTo(thousand) > 0) {
                amountTemp = amountTemp.divide(thousand);
                character = value.getSymbol();
            } else {
                if(precision == 0) {
                    return amountTemp.toBigInteger() + character;
                }
                // For example, 1234567 is divided twice to 1.234567 with Mil and truncated to
                // 1.234Mil. The precision+1 target length counts the decimal point.
                StringBuilder end = new StringBuilder(amountTemp.round(mathContext) + "");
                if(end.toString().contains(".")) {
                    while(end.length() < precision+1) {
                        end.append("0");
                    }
                } else {
                    // A whole result gets a decimal point only if the input was scaled: 2000000
                    // divides to 2 with Mil and pads to 2.000Mil, while 500 stays 500.
                    if(amount.compareTo(BigInteger.valueOf(1000)) > 0) {
                        end.append(".");
                        while(end.length() < precision+1) {
                            end.append("0");
                        }
                    }
                }
                return end + character;
            }
        }
        // Beyond the named units, fall back to exponent notation
        int times = NumberConvert.values().length + 1;
        // This is reached after all 17 symbols have been used. The first step here gives E54
        // because times starts at 18, and results are not zero-padded.
        while(amountTemp.compareTo(thousand) > 0) {
            amountTemp = amountTemp.divide(thousand);
            character = "E" + times * 3;
            times++;
        }
        if(precision == 0) {
            return amountTemp.toBigInteger() + character;
        }
        return amountTemp.round(mathContext) + character;
    }

    /**
     * Uses precision 4, so 1234567 and 1234999 both give 1.234Mil and count as equal.
     */
    public static boolean isBigIntegerAsPrettyStringEquals(final BigInteger first, final BigInteger second) {
        final var firstPrettyString = convertToPrettyString(first);
        final var secondPrettyString = convertToPrettyString(second);
        return firstPrettyString.equals(secondPrettyString);
    }

    public static boolean isBuyable(final BigInteger cost, final BigInteger money) {
        final var compareResult = cost.compareTo(money);
        // The condition means cost is greater than money. Such a cost still counts as buyable when
        // both amounts display identically.
        if(compareResult != 0 && compareResult >= 0) {
            final var firstPrettyString = convertToPrettyString(cost);
            final var secondPrettyString = convertToPrettyString(money);
            return firstPrettyString.equals(secondPrettyString);
        }
        return true;
    }

    /**
     * Order matters: the symbol at index i stands for 1000 to the power i+1.
     */
    public enum NumberConvert {
        Thousand("K"),
        Millions("Mil"),
        Billions("Bil"),
        Trillion("Tri"),
        Quadrillion("Quad"),
        Quintillion("Quin"),
        Sextillion("Sext"),
        Septillion("Sept"),
        Octillion("Octi"),
        Nonillion("Noni"),
        Decillion("Deci"),
        Undecillion("Unde"),
        Duodecillion("Duod"),
        Tredecillion("Tred"),
        Quattuordecillion("Quat"),
        Quindecillion("Quid"),
        Sexdecillion("Sexd"),

        ;

        private final String symbol;

        NumberConvert(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
