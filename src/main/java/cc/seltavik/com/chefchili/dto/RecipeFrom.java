package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where a recipe list was opened from (the source name, such as "AllRecipes", "EduBank" or
 * "Cook With") and the filters it applies: column -> names maps to include or exclude, a recipe id
 * list, an extra SQL condition, and the course and category it came from. Passed between screens
 * as the "recipe_from_parcelable" extra.
 */
public class RecipeFrom implements Parcelable {

    private String sourceName;
    private HashMap filterMap;
    private HashMap includeFilters;
    private HashMap excludeFilters;
    private ArrayList recipeIds;
    private String extraCondition;
    private int courseId;
    private String courseName;
    private int categoryId;

    /**
     * The maps and the id list are the builder's references, not copies. Changes made through the
     * builder or the caller's collections after build show up here.
     */
    private RecipeFrom(RecipeFromBuilder builder) {
        sourceName = builder.sourceName;
        filterMap = builder.filterMap;
        includeFilters = builder.includeFilters;
        excludeFilters = builder.excludeFilters;
        recipeIds = builder.recipeIds;
        extraCondition = builder.extraCondition;
        courseId = builder.courseId;
        courseName = builder.courseName;
        categoryId = builder.categoryId;
    }

    /**
     * Reads must mirror writeToParcel field for field: a string, four serializables, a string, an
     * int, a string, an int. Any change to one side must be made to the other.
     */
    protected RecipeFrom(Parcel in) {
        sourceName = in.readString();
        // The casts are unchecked; the element types are whatever the sender put in.
        filterMap = (HashMap) in.readSerializable();
        includeFilters = (HashMap) in.readSerializable();
        excludeFilters = (HashMap) in.readSerializable();
        recipeIds = (ArrayList) in.readSerializable();
        extraCondition = in.readString();
        // courseId and categoryId are 0 unless the builder set them.
        courseId = in.readInt();
        courseName = in.readString();
        categoryId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys and values of the three maps, and items of the id list, must be Serializable, or
        // writeSerializable fails.
        dest.writeString(sourceName);
        dest.writeSerializable(filterMap);
        dest.writeSerializable(includeFilters);
        dest.writeSerializable(excludeFilters);
        dest.writeSerializable(recipeIds);
        dest.writeString(extraCondition);
        dest.writeInt(courseId);
        dest.writeString(courseName);
        dest.writeInt(categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipeFrom> CREATOR = new Creator<RecipeFrom>() {
        @Override
        public RecipeFrom createFromParcel(Parcel in) {
            return new RecipeFrom(in);
        }

        @Override
        public RecipeFrom[] newArray(int size) {
            return new RecipeFrom[size];
        }
    };

    /** The source name; getSource and getName return the same. */
    public String getSourceName() { return sourceName; }
    public String getSource() { return sourceName; }
    public String getName() { return sourceName; }
    /** The filters the list was opened with (included). */
    public HashMap getPrimaryFilters() { return filterMap; }
    /** The filter screen's excluded names. */
    public HashMap getSecondaryFilters() { return excludeFilters; }
    /** The filter screen's included names. */
    public HashMap getAdditionalFilters() { return includeFilters; }
    /** No list sets a second exclude map. */
    public HashMap getOptionalFilters() { return null; }
    public ArrayList getRecipeIds() { return recipeIds; }
    public String getExtraCondition() { return extraCondition; }
    public int getCourseId() { return courseId; }
    public String getCourseName() { return courseName; }
    public int getCategoryId() { return categoryId; }

    public static class RecipeFromBuilder {
        /**
         * Only sourceName is required. Every other field stays null or 0 unless its setter is
         * called.
         */
        private final String sourceName;
        private HashMap filterMap;
            private HashMap includeFilters;
        private HashMap excludeFilters;
        private ArrayList recipeIds;
        private String extraCondition;
        private int courseId;
        private String courseName;
        private int categoryId;

        public RecipeFromBuilder(String sourceName) {
            this.sourceName = sourceName;
        }

        /**
         * setFilterMap, withFilters and setAvailableTables all write the same field, so the last
         * call wins.
         */
        public RecipeFromBuilder setFilterMap(HashMap filterMap) {
            this.filterMap = filterMap;
            return this;
        }

        public RecipeFromBuilder withFilters(java.util.Map filterMap) {
            // This copies the given map, so later changes to the caller's map do not reach the
            // result. setFilterMap keeps the caller's reference. A null argument throws
            // NullPointerException.
            return setFilterMap(new HashMap(filterMap));
        }

        /** The course tables to list, by column: the same filter map. */
        public RecipeFromBuilder setAvailableTables(HashMap availableTables) {
            return setFilterMap(availableTables);
        }

        public RecipeFromBuilder setIncludeFilters(HashMap includeFilters) {
            this.includeFilters = includeFilters;
            return this;
        }

        public RecipeFromBuilder setExcludeFilters(HashMap excludeFilters) {
            this.excludeFilters = excludeFilters;
            return this;
        }

        public RecipeFromBuilder setRecipeList(ArrayList recipeIds) {
            this.recipeIds = recipeIds;
            return this;
        }

        /** An SQL condition added to the list query. */
        public RecipeFromBuilder setFilterKey(String extraCondition) {
            this.extraCondition = extraCondition;
            return this;
        }

        public RecipeFromBuilder setCourseId(int courseId) {
            this.courseId = courseId;
            return this;
        }

        public RecipeFromBuilder setCourseName(String courseName) {
            this.courseName = courseName;
            return this;
        }

        public RecipeFromBuilder setCategoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        /**
         * build may be called more than once. Every result shares the builder's map and list
         * references.
         */
        public RecipeFrom build() {
            return new RecipeFrom(this);
        }
    }
}
