/*
 * Holds one guideline's texts and id, all final and set once by the constructor.
 */
package app.model;

/**
 * A guideline entry: title, description, do's, don'ts, outcome, video url and thumbnail.
 */
public class Guideline {

    private final int id;
    private final String title;
    private final String description;
    private final String dos;
    private final String donts;
    private final String outcome;
    private final String youtubeUrl;
    private final String thumbnail;

    /**
     * Arguments are stored as given, with no checks, so null text passes straight through.
     */
    public Guideline(int id, String title, String description, String dos, String donts, String outcome,
                     String youtubeUrl, String thumbnail) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.dos = dos;
        this.donts = donts;
        this.outcome = outcome;
        this.youtubeUrl = youtubeUrl;
        this.thumbnail = thumbnail;
    }
}
