/*
 * Carries one column's value along with its unit, note, extra text and position, and merges two
 * lists of such values element by element. The merge treats a null value or "-" as missing and
 * adds two numeric values, keeping two decimals. Unit, extra and note come from the first element
 * when it has them, else from the second; merge simply delegates to mergeLists.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ColumnValue {
  private String key;
  private String value;
  private int     position;
  private String unit;
  private String note;
  private String extra;
  public ColumnValue() {
  }

  // Lists of equal size are merged pairwise; otherwise the longer list is returned.
  public static List mergeLists(List theList,List theNewList) {
    List mergedList = new ArrayList();
    // Two lists of equal size, including two empty ones, give a new list; unequal sizes return one
    // of the input lists itself, so later changes to the result change that input. A null list
    // throws NullPointerException here.
    if(theList.size() == theNewList.size()) {
      for(int i=0; i< theList.size(); i++) {
        // Each element is cast to ColumnValue, so a list holding another type fails with
        // ClassCastException.
        mergedList.add(mergeValue((ColumnValue) theList.get(i),(ColumnValue) theNewList.get(i)));
      }
      return mergedList;
    } else if(theList.size() > theNewList.size()) {
      return theList;
    } else {
      return theNewList;
    }
  }

  private static ColumnValue mergeValue(ColumnValue theValue,ColumnValue thenewValue) {
    ColumnValue mergedValue = new ColumnValue();
    // Missing case, entered when either object or its value is null or "-" (any case): a real
    // value from the first side wins, then one from the second, then "-" if either side held it;
    // if both are null and neither is "-", the value stays null.
    if(theValue == null || thenewValue == null || theValue.getValue() == null || thenewValue.getValue() == null || theValue.getValue().equalsIgnoreCase("-") || thenewValue.getValue().equalsIgnoreCase("-")){
      if(theValue!=null && theValue.getValue() != null && !theValue.getValue().equalsIgnoreCase("-")) {
        mergedValue.setValue(theValue.getValue());
      } else {
        if(thenewValue!=null && thenewValue.getValue() != null && !thenewValue.getValue().equalsIgnoreCase("-")) {
          mergedValue.setValue(thenewValue.getValue());
        } else {
          if(theValue!=null && theValue.getValue() != null && theValue.getValue().equalsIgnoreCase("-")) {
            mergedValue.setValue("-");
          } else if(thenewValue!=null && thenewValue.getValue() != null && thenewValue.getValue().equalsIgnoreCase("-")) {
            mergedValue.setValue("-");
          }
        }
      }
    } else {
      if(theValue.getValue() != null && thenewValue.getValue() != null) {
        try {
          // Both strings must parse as floats; "1.5" and "2.25" give 3.75, written with the
          // English locale as "3.75" so the decimal mark is a dot whatever the device locale.
          float theRating = Float.parseFloat(theValue.getValue()) + Float.parseFloat(thenewValue.getValue());
          mergedValue.setValue(String.format(Locale.ENGLISH,"%.2f",theRating));
        } catch (NumberFormatException e) {
          // If either side is not numeric, such as "1.5" and "abc", the merged value becomes "0.0"
          // and the stack trace is printed.
          mergedValue.setValue("0.0");
          e.printStackTrace();
        }
      } else if (theValue.getValue() != null) {
        mergedValue.setValue(theValue.getValue());
      } else if (thenewValue.getValue() != null) {
        mergedValue.setValue(thenewValue.getValue());
      }
    }
    // Key and position are not carried over, so the merged item keeps the defaults null and 0.
    if(theValue!=null && theValue.getUnit()!=null) {
      mergedValue.setUnit(theValue.getUnit());
    } else {
      if(thenewValue!=null && thenewValue.getUnit()!=null) {
        mergedValue.setUnit(thenewValue.getUnit());
      }
    }
    if(theValue!=null && theValue.getExtra()!=null) {
      mergedValue.setExtra(theValue.getExtra());
    } else {
      if(thenewValue!=null && thenewValue.getExtra()!=null) {
        mergedValue.setExtra(thenewValue.getExtra());
      }
    }
    if(theValue!=null && theValue.getNote()!=null) {
      mergedValue.setNote(theValue.getNote());
    } else {
      if(thenewValue!=null && thenewValue.getNote()!=null) {
        mergedValue.setNote(thenewValue.getNote());
      }
    }
    return mergedValue;
  }
  public String getUnit() {
    return unit;
  }
  public int getPosition() {
    return position;
  }

  public String getKey() {
    return key;
  }

  public String getNote() {
    return note;
  }

  public String getValue() {
    return value;
  }

  public String getExtra() {
    return extra;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  /**
   * Arguments come in the order position, note, value, extra, unit, unlike the field order; key is
   * left null.
   */
  public ColumnValue(int position,String note,String value,String extra,String unit) {
    this.note = note;
    this.unit = unit;
    this.value = value;
    this.extra = extra;
    this.position = position;
  }

  public static List merge(List theList, List theNewList) {
    return mergeLists(theList, theNewList);
  }
  // The unit symbol (kcal, g) that getNutritionUnits keeps in extra; unit holds the daily value.
  public String getUnitId() {
    return extra;
  }
  // The printout shows the value, so the display text replaces it.
  public void setDisplayValue(String displayValue) {
    this.value = displayValue;
  }
}
