package com.zenlerio.mrboiler;

/**
 * One unit of a converter: its code and the factors to and from the converter's base unit.
 */
public class ConversionUnit {
    private int code;
    private double toBaseFactor;
    private double fromBaseFactor;

    public ConversionUnit(int code, double toBaseFactor, double fromBaseFactor) {
        this.code = code;
        this.toBaseFactor = toBaseFactor;
        this.fromBaseFactor = fromBaseFactor;
    }

    public int getCode() {
        return code;
    }

    public double getToBaseFactor() {
        return toBaseFactor;
    }

    public double getFromBaseFactor() {
        return fromBaseFactor;
    }
}
