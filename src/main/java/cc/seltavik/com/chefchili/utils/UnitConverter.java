/*
 * Converts recipe ingredient quantities between metric and imperial units and renders them as
 * display text. convertAndFormat is the entry point: it identifies the incoming unit by testing it
 * against the static alias arrays with matchesUnit, then hands the quantity to one of the private
 * converters, each of which parses it with parseQuantity, multiplies by a fixed factor and rounds
 * to two decimals. The numeric string then goes through formatNumber for the locale, and findLabel
 * picks the display label from a caller-supplied list of Item. The class has no fields of its own,
 * only the shared static alias arrays.
 */
package cc.seltavik.com.chefchili.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.model.Item;

public class UnitConverter {

    /**
     * Alias arrays: matchesUnit compares each entry with the unit case-insensitively after
     * trimming, so "KGS" or " kg " both count as kilograms, and adding a spelling here is enough
     * for convertAndFormat to recognise it.
     */
    private static final String[] kgUnits = {"Kg", "Kgs"};
    private static final String[] gramUnits = {"gm", "g"};
    private static final String[] poundUnits = {"lb", "lbs", "pound", "pounds"};
    private static final String[] cmUnits = {"cm"};
    private static final String[] inchUnits = {"in", "in."};
    private static final String[] mlUnits = {"ml"};
    private static final String[] clUnits = {"cl"};
    private static final String[] ozUnits = {"oz"};
    /**
     * Inner whitespace is compared literally, so "fl oz" matches but "fl  oz" or "floz" does not.
     */
    private static final String[] flOzUnits = {"fl oz"};
    private static final String[] gallonUnits = {"gal", "gals", "gallon", "gallons"};
    /**
     * The single lowercase "l" also matches "L", because the comparison ignores case.
     */
    private static final String[] literUnits = {"l"};
    private static final String[] pintUnits = {"pint", "pints"};
    private static final String[] quartUnits = {"quart", "quarts"};
    private static final String[] shotUnits = {"shot", "shots"};

    /**
     * Reads a quantity as recipes write it: "1.5", "1,5" or "1/2".
     */
    private static float parseQuantity(String value) {
        return Float.parseFloat(AppUtils.parseFraction(value.trim().replace(",", ".")));
    }

    private String kgToPounds(String value) {
        float pounds, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        // Every converter parses leniently: a value parseQuantity cannot read becomes 0 and the
        // result is "0.0" rather than an exception. For example, 2 kg gives 4.40924, rounded to 4.41.
        pounds = (float) (valueInFloat * 2.20462);
        pounds = Math.round(pounds * 100);
        // Concatenating with "" yields Float.toString text such as "4.41" or "0.0"; formatNumber
        // parses this text again, so it has to stay a plain decimal with a dot.
        return (pounds / 100) + "";
    }

    /**
     * Same pattern as kgToPounds with 0.393701 inches per centimetre: 10 cm gives 3.93701, times
     * 100 is 393.701, rounded to 394, returned as "3.94".
     */
    private String cmToInches(String value) {
        float inches, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        inches = (float) (valueInFloat * 0.393701);
        inches = Math.round(inches * 100);
        return (inches / 100) + "";
    }

    private String gramsToOunces(String value) {
        float ounce, valueInFloat;
        try {
            // Strip the '*' marker before parsing
            valueInFloat = parseQuantity(value.replace("*", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        ounce = (float) (valueInFloat * 0.035274);
        ounce = Math.round(ounce * 100);
        return (ounce / 100) + "";
    }

    private String mlToFlOz(String value) {
        float flOz, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        flOz = (float) (valueInFloat * 0.0338135);
        flOz = Math.round(flOz * 100);
        return (flOz / 100) + "";
    }

    private String clToFlOz(String value) {
        float flOz, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        // A centilitre is ten millilitres, so this factor is ten times the one in mlToFlOz: 5 cl
        // gives 1.690675, returned as "1.69".
        flOz = (float) (valueInFloat * 0.338135);
        flOz = Math.round(flOz * 100);
        return (flOz / 100) + "";
    }

    private String gallonsToLiters(String value) {
        float liters, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        liters = (float) (valueInFloat * 3.78541);
        liters = Math.round(liters * 100);
        return (liters / 100) + "";
    }

    private String flOzToMl(String value) {
        float ml, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        ml = (float) (valueInFloat * 29.574);
        ml = Math.round(ml * 100);
        return (ml / 100) + "";
    }

    private String poundsToKg(String value) {
        float kg, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        kg = (float) (valueInFloat * 0.453592);
        kg = Math.round(kg * 100);
        return (kg / 100) + "";
    }

    private String inchesToCm(String value) {
        float cm, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        cm = (float) (valueInFloat * 2.54);
        cm = Math.round(cm * 100);
        return (cm / 100) + "";
    }

    private String ozToGrams(String value) {
        float ounce, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        ounce = (float) (valueInFloat * 28.3495);
        ounce = Math.round(ounce * 100);
        return (ounce / 100) + "";
    }

    private String pintsToLiters(String value) {
        float pints, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        pints = (float) (valueInFloat * 0.473176);
        pints = Math.round(pints * 100);
        return (pints / 100) + "";
    }

    private String quartsToLiters(String value) {
        float quarts, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        quarts = (float) (valueInFloat * 0.946353);
        quarts = Math.round(quarts * 100);
        return (quarts / 100) + "";
    }

    private String litersToGallons(String value) {
        float gallons, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        gallons = (float) (valueInFloat * 0.264172);
        gallons = Math.round(gallons * 100);
        return (gallons / 100) + "";
    }

    private String shotsToMl(String value) {
        float ml, valueInFloat;
        try {
            valueInFloat = parseQuantity(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            valueInFloat = 0;
        }
        // A shot is counted as a fixed 44 ml, so 2 shots give 88.0 and the rounding leaves it as
        // "88.0".
        ml = (44 * valueInFloat);
        ml = Math.round(ml * 100);
        return (ml / 100) + "";
    }

    /**
     * Returns null for null input, and returns the input unchanged when it is not a plain float,
     * so "1/2", "100*" or "-" pass through verbatim; only parseable numbers reach
     * AppUtils.formatDecimalUp with the locale.
     */
    private String formatNumber(Locale locale, String strNumber) {
        if (strNumber == null) return null;
        try {
            float floatVersion = Float.parseFloat(strNumber.trim());
            return AppUtils.formatDecimalUp(floatVersion, locale);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return strNumber;
    }

    /**
     * Returns true at the first alias equal to oldUnit, ignoring case and surrounding spaces; a
     * null unit never matches.
     */
    private boolean matchesUnit(String oldUnit, String[] arrayOfUnits) {
        if (oldUnit == null) return false;
        boolean isTypeUnit = false;
        for (String crrUnit : arrayOfUnits) {
            if (crrUnit.trim().equalsIgnoreCase(oldUnit.trim())) {
                isTypeUnit = true;
                break;
            }
        }
        return isTypeUnit;
    }

    /**
     * Resolves a display label: the description of the first Item whose name equals name ignoring
     * case, or name itself when units is null or has no match. name must be non-null whenever
     * units has elements, since equalsIgnoreCase is called on it.
     */
    private String findLabel(ArrayList units, String name) {
        if (units != null) {
            for (Iterator it = units.iterator(); it.hasNext(); ) {
                Item unit = (Item) it.next();
                if (name.equalsIgnoreCase(unit.getName())) {
                    return unit.getDescription();
                }
            }
        }
        return name;
    }

    /**
     * The leading space lets the label be appended straight after a number.
     */
    public String getGramLabel(ArrayList units) {
        return " " + findLabel(units, "g");
    }

    /**
     * Treats the last space-separated token of the trimmed text as the unit: "200 g" ends in "g"
     * and returns true, while "200g" is a single token and returns false. Null input returns
     * false.
     */
    public boolean endsWithGramUnit(String ingredient) {
        if (ingredient == null) return false;
        try {
            ingredient = ingredient.trim();
            String[] tokens = ingredient.split(" ");
            String probableUnit = tokens[tokens.length - 1];
            return matchesUnit(probableUnit, gramUnits);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A new list is built on every call, so a caller may change it without affecting later calls.
     */
    public ArrayList getMetricUnits() {
        ArrayList units = new ArrayList();
        units.add("Kg");
        units.add("cm");
        units.add("g");
        units.add("L");
        units.add("ml");
        units.add("cl");
        return units;
    }

    /**
     * Also a fresh list per call; these entries are plain strings, unlike the Item list that
     * findLabel reads.
     */
    public ArrayList getImperialUnits() {
        ArrayList units = new ArrayList();
        units.add("lb");
        units.add("gallon");
        units.add("fl oz");
        units.add("in");
        units.add("oz");
        units.add("pint");
        units.add("quart");
        units.add("shot");
        return units;
    }

    /**
     * Produces "number label" text for one ingredient: isForMetric picks the direction, crrUnits
     * supplies display labels, and locale is used only for number formatting. Exceptions from any
     * step are printed and swallowed, and the method then falls back to returning oldUnit.
     */
    public String convertAndFormat(boolean isForMetric, String quantity, String oldUnit, ArrayList crrUnits, Locale locale) {
        String convertedWithUnit = null;
        try {
            // A null quantity or exactly "0" or "0.0" shows only the label, with no number:
            // quantity "0" in "cup" returns findLabel's result for "cup". Other zero spellings
            // such as "0,0" go on to conversion.
            if(quantity == null || quantity.trim().equalsIgnoreCase("0") || quantity.trim().equalsIgnoreCase("0.0")) {
                convertedWithUnit = findLabel(crrUnits, oldUnit);
            } else if(!AppUtils.isNotEmpty(quantity) || quantity.equalsIgnoreCase("-")) {
                convertedWithUnit = formatNumber(locale, quantity) + " " + findLabel(crrUnits, oldUnit);
            } else if (isForMetric) {
                if (matchesUnit(oldUnit, poundUnits)) {
                    convertedWithUnit = formatNumber(locale, poundsToKg(quantity)) + " " + findLabel(crrUnits, "Kg");
                } else if (matchesUnit(oldUnit, inchUnits)) {
                    convertedWithUnit = formatNumber(locale, inchesToCm(quantity)) + " " + findLabel(crrUnits, "cm");
                } else if (matchesUnit(oldUnit, ozUnits)) {
                    convertedWithUnit = formatNumber(locale, ozToGrams(quantity)) + " " + findLabel(crrUnits, "g");
                } else if (matchesUnit(oldUnit, flOzUnits)) {
                    convertedWithUnit = formatNumber(locale, flOzToMl(quantity)) + " " + findLabel(crrUnits, "ml");
                } else if (matchesUnit(oldUnit, gallonUnits)) {
                    convertedWithUnit = formatNumber(locale, gallonsToLiters(quantity)) + " " + findLabel(crrUnits, "L");
                } else if (matchesUnit(oldUnit, pintUnits)) {
                    convertedWithUnit = formatNumber(locale, pintsToLiters(quantity)) + " " + findLabel(crrUnits, "L");
                } else if (matchesUnit(oldUnit, quartUnits)) {
                    convertedWithUnit = formatNumber(locale, quartsToLiters(quantity)) + " " + findLabel(crrUnits, "L");
                } else if (matchesUnit(oldUnit, gramUnits)) {
                    convertedWithUnit = formatNumber(locale, quantity) + " " + findLabel(crrUnits, "g");
                } else if (matchesUnit(oldUnit, shotUnits)) {
                    convertedWithUnit = formatNumber(locale, shotsToMl(quantity)) + " " + findLabel(crrUnits, "ml");
                } else {
                    convertedWithUnit = formatNumber(locale, quantity) + " " + findLabel(crrUnits, oldUnit);
                }
            } else {//convert to imperial
                // Metric units become imperial in this branch, each branch choosing the imperial
                // label it appends.
                if (matchesUnit(oldUnit, kgUnits)) {
                    convertedWithUnit = formatNumber(locale, kgToPounds(quantity)) + " " + findLabel(crrUnits, "lb");
                } else if (matchesUnit(oldUnit, cmUnits)) {
                    convertedWithUnit = formatNumber(locale, cmToInches(quantity)) + " " + findLabel(crrUnits, "in.");
                } else if (matchesUnit(oldUnit, mlUnits)) {
                    convertedWithUnit = formatNumber(locale, mlToFlOz(quantity)) + " " + findLabel(crrUnits, "fl oz");
                } else if (matchesUnit(oldUnit, clUnits)) {
                    convertedWithUnit = formatNumber(locale, clToFlOz(quantity)) + " " + findLabel(crrUnits, "fl oz");
                } else if (matchesUnit(oldUnit, gramUnits)) {
                    // A '*' marker on a gram quantity is stripped inside gramsToOunces for parsing
                    // and added back after the number, so "100*" g gives 3.5274, rounded to 3.53,
                    // then formatted and followed by "* " and the ounce label.
                    if (quantity.contains("*")) {
                        convertedWithUnit = formatNumber(locale, gramsToOunces(quantity)) + "* " + findLabel(crrUnits, "oz");
                    } else {
                        convertedWithUnit = formatNumber(locale, gramsToOunces(quantity)) + " " + findLabel(crrUnits, "oz");
                    }
                } else if (matchesUnit(oldUnit, literUnits)) {
                    // Example: 2 L gives 2 × 0.264172 = 0.528344, rounded to "0.53" before
                    // formatting and the gallon label.
                    convertedWithUnit = formatNumber(locale, litersToGallons(quantity)) + " " + findLabel(crrUnits, "gallon");
                } else {
                    convertedWithUnit = formatNumber(locale, quantity) + " " + findLabel(crrUnits, oldUnit);
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        // convertedWithUnit is still null only if the try block threw before any assignment or
        // findLabel returned null; the caller then receives the unit name unchanged.
        if (convertedWithUnit == null) {
            return oldUnit;
        } else {
            return convertedWithUnit;
        }
    }
}
