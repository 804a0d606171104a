package app.model;

/**
 * All fields default to 0 (score to 0.0) until set.
 */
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
}
