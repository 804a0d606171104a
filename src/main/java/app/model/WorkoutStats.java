/*
 * Workout statistics record that also holds daily step data through renamed accessors. Each named
 * pair writes the same field as a plain setter: setYear and setLevel, setMonth and setStep, setDay
 * and setDuration, setSteps and setCount, setCalories and setScore, setActiveMinutes and
 * setProgress. For example, setSteps(500) makes getCount return 500. Mixing the two views on one
 * object overwrites values.
 */
package app.model;

public class WorkoutStats {
    int level;
    int step;
    int duration;
    int count;
    double score;
    int progress;

    // Constructor
    public WorkoutStats() {}

    // Getters and setters
    public double getScore() { return score; }

    public int getDuration() { return duration; }

    public int getStep() { return step; }

    public int getProgress() { return progress; }
    public int getCount() { return count; }
    public int getLevel() { return level; }

    public void setScore(double score) { this.score = score; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setStep(int step) { this.step = step; }
    public void setProgress(int progress) { this.progress = progress; }
    public void setCount(int count) { this.count = count; }
    public void setLevel(int level) { this.level = level; }

    // Date and step accessors: level holds the year, step the month, duration the day, count the
    // steps, score the calories and progress the active time.
    public int getYear() { return level; }
    public void setYear(int year) { this.level = year; }
    public int getMonth() { return step; }
    public void setMonth(int month) { this.step = month; }
    public int getDay() { return duration; }
    public void setDay(int day) { this.duration = day; }
    public int getSteps() { return count; }
    public void setSteps(int steps) { this.count = steps; }
    public double getCalories() { return score; }
    public void setCalories(double calories) { this.score = calories; }
    /**
     * Has no matching getter; the value is read back through getProgress.
     */
    public void setActiveMinutes(int activeMinutes) { this.progress = activeMinutes; }
}
