/*
 * Carries the id, name, title, label and value of one filter row. It also turns four lists of
 * selected ids into the map of filter_allergy, filter_cuisine, filter_course and filter_diet
 * fields. toFilterMap takes the lists in a different order from buildSelectionMap and only
 * forwards them.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One selected home filter (cuisine, diet, allergy or course row) and the maps written to the
 * user's home filter document (fields filter_cuisine, filter_diet, filter_allergy, filter_course).
 */
public class FilterSelection {

    private int id;
    private String name;
    private String title;
    private String label;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a new four-key map each call and stores each list reference as passed. A null list is
     * stored as a null value under its key; it is not skipped.
     */
    public Map<String, Object> buildSelectionMap(ArrayList allergyList, ArrayList cuisineList, ArrayList courseList, ArrayList dietList) {
        Map<String, Object> map = new HashMap<>();
        map.put("filter_allergy", allergyList);
        map.put("filter_cuisine", cuisineList);
        map.put("filter_course", courseList);
        map.put("filter_diet", dietList);
        return map;
    }

    /**
     * The parameter order is cuisine, diet, allergy, course, but buildSelectionMap expects
     * allergy, cuisine, course, diet, so the arguments are reordered here. For example, cuisine
     * [3] and diet [5] still end up under filter_cuisine and filter_diet.
     */
    public Map<String, Object> toFilterMap(ArrayList<Integer> cuisineList, ArrayList<Integer> dietList, ArrayList<Integer> allergyList, ArrayList<Integer> courseList) {
        return buildSelectionMap(allergyList, cuisineList, courseList, dietList);
    }
}
