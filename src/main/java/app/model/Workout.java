/*
 * Workout record with a title, a name, a category, calories and duration, built by setters or by
 * one of three constructors. The name is the English activity key: getIcon and getType both return
 * it, and equals compares by it alone.
 */
package app.model;

public class Workout {
    private String imageUrl;
    private String title;
    private String name;
    private String category;
    private float calories;
    private float duration;
    private String caloriesKey;
    private String durationKey;

    public Workout(){

    }

    public  String getTitle(){
        return  title;
    }
    public  String getName(){
        return  name;
    }

    public  float getCalories(){
        return calories;
    }

    public  String getCategory(){
        return category;
    }

    public  float getDuration(){
        return  duration;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    /**
     * Two workouts are equal when their names match, whatever their other fields hold. Two with
     * null names are equal. Anything that is not a Workout, including null, is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof Workout){
            Workout other = (Workout) o;
            if(name == null) return other.name == null;
            return name.equals(other.name);
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCalories(float calories){
        this.calories = calories;
    }
    public void setCategory(String category){
        this.category = category;
    }
    public void setDuration(float duration){
        this.duration = duration;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Workout(String _title, String _name){
        title = _title;
        name = _name;
    }

    /**
     * The two key fields are derived only here. For example, name "run" gives "run_calories" and
     * "run_duration". With a null name they become "null_calories" and "null_duration", and the
     * other constructors leave both null.
     */
    public Workout(String _title, String _name, String _category, float _calories, float _duration){
        title = _title;
        name = _name;
        category = _category;
        calories = _calories;
        duration = _duration;
        caloriesKey = _name+"_calories";
        durationKey = _name+"_duration";
    }

    // name is the English activity key, used for the icon and as the stored type.
    public String getIcon() {
        return name;
    }
    public String getType() {
        return name;
    }
}
