/*
 * Defines the fixed set of value types a parameter can take, each pairing a Java class with a
 * converter that turns raw input text into that type or returns null when it cannot. The private
 * constructor limits instances to the four constants, so other code compares them with ==.
 * getFieldType resolves a type from a Java class or from a NumberType, and getNumberType maps a
 * numeric type back to its NumberType.
 */
package de.valtefen.commandlib.util;

import de.valtefen.commandlib.CommandMessages;

import java.math.BigInteger;

public class FieldType<T> {

    /**
     * Strips one pair of enclosing single quotes, so "'hello'" becomes "hello"; a lone "'" makes
     * substring(1, 0) throw, which is caught and yields null.
     */
    public static final FieldType<String> STRING = new FieldType<>(String.class, false, "STRING", (input) -> {
        try {
            if(input.startsWith("'") && input.endsWith("'"))
                return input.substring(1, input.length() - 1);
            else
                return input;
        } catch (Exception ex) {
            return null;
        }
    });

    /**
     * Negative values yield null, while values above Integer.MAX_VALUE clamp to it, e.g.
     * "99999999999" becomes 2147483647.
     */
    public static final FieldType<Integer> NUMBER_NATURAL = new FieldType<>(Integer.class, true, "NUMBER_NATURAL", (input) -> {
        try {
            // Input of up to 9 characters always fits a long, so only longer input needs
            // BigInteger.
            if(input.length() > 9) {
                BigInteger number = new BigInteger(input);
                if(number.signum() < 0)
                    return null;
                else
                    return number.min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
            } else {
                long l = Long.parseLong(input);
                if(l > Integer.MAX_VALUE)
                    return Integer.MAX_VALUE;
                else if(l < 0)
                    return null;
                else
                    return (int)l;
            }
        } catch (Exception ex) {
            return null;
        }
    });

    public static final FieldType<Integer> NUMBER_INTEGER = new FieldType<>(Integer.class, true, "NUMBER_INTEGER", (input) -> {
        try {
            // The threshold is 10 here because a sign lets "-2147483648" reach 11 characters;
            // longer input is clamped into the int range on either side.
            if(input.length() > 10) {
                BigInteger number = new BigInteger(input);
                if(number.signum() < 0)
                    return number.max(BigInteger.valueOf(Integer.MIN_VALUE)).intValue();
                else
                    return number.min(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
            } else {
                long l = Long.parseLong(input);
                if(l > Integer.MAX_VALUE)
                    return Integer.MAX_VALUE;
                else if(l < Integer.MIN_VALUE)
                    return Integer.MIN_VALUE;
                else
                    return (int)l;
            }
        } catch (Exception ex) {
            return null;
        }
    });

    public static final FieldType<Float> NUMBER_RATIONAL = new FieldType<>(Float.class, true, "NUMBER_RATIONAL", (input) -> {
        try {
            double d = Double.parseDouble(input);
            // Out-of-range results clamp to plus or minus Float.MAX_VALUE, so "1e400", which
            // parses as infinity, becomes Float.MAX_VALUE.
            if(d > Float.MAX_VALUE)
                return Float.MAX_VALUE;
            else if(d < -Float.MAX_VALUE)
                return -Float.MAX_VALUE;
            else
                return (float)d;
        } catch (Exception ex) {
            return null;
        }
    });

    /**
     * Array classes match when their JVM name contains the element class name, e.g.
     * "[Ljava.lang.String;" contains "java.lang.String". The order of values() settles ties, so
     * Integer.class and Integer[] both resolve to NUMBER_NATURAL and never to NUMBER_INTEGER.
     * Primitive classes such as int match nothing and give null.
     */
    public static <T> FieldType<T> getFieldType(Class<T> cls) {
        for (FieldType<?> type : values())
            if(cls.isArray()) {
                if(cls.getName().contains(type.cls.getName())) {
                    return (FieldType<T>) type;
                }
            }
            else if(type.cls == cls) {
                return (FieldType<T>) type;
            }
        return null;
    }
    public static FieldType<? extends Number> getFieldType(CommandMessages.NumberType numberType) {
        if(numberType == CommandMessages.NumberType.NATURAL) return NUMBER_NATURAL;
        if(numberType == CommandMessages.NumberType.INTEGER) return NUMBER_INTEGER;
        if(numberType == CommandMessages.NumberType.RATIONAL) return NUMBER_RATIONAL;
        throw new RuntimeException("Unexpected number type ('" + numberType.name() + ")!");
    }

    /**
     * getFieldType returns the first match, so this order matters; a fresh array is built on each
     * call.
     */
    public static FieldType<?>[] values() {
        return new FieldType<?>[]{NUMBER_NATURAL, NUMBER_INTEGER, NUMBER_RATIONAL, STRING};
    }

    private Class<T> cls;
    private boolean numeric;
    private TypeConverter<T> converter;
    private String name;

    private FieldType(Class<T> cls, boolean numeric, String name, TypeConverter<T> converter) {
        this.cls = cls;
        this.numeric = numeric;
        this.converter = converter;
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public boolean isNumeric() {
        return numeric;
    }

    public CommandMessages.NumberType getNumberType() {
        // Non-numeric types such as STRING fall through to the final exception.
        if(numeric) {
            if(this == NUMBER_NATURAL) {
                return CommandMessages.NumberType.NATURAL;
            } else if (this == NUMBER_INTEGER) {
                return CommandMessages.NumberType.INTEGER;
            } else if (this == NUMBER_RATIONAL) {
                return CommandMessages.NumberType.RATIONAL;
            }
            throw new RuntimeException("Unexpected field type (" + name() + ")!");
        }
        throw new RuntimeException("The field type is not numeric!");
    }

    public String name() {
        return name;
    }

    public Class<T> getTypeClass() {
        return cls;
    }

    public TypeConverter<T> getConverter() {
        return converter;
    }
}
