/*
 * Holds one help entry whose id, title and answer are all fixed at construction and only read
 * back.
 */
package app.model;

/**
 * One question and answer of a help section.
 */
public class FaqItem {

    private final int id;
    private final String title;
    private final String answer;

    public FaqItem(int id, String title, String answer) {
        this.id = id;
        this.title = title;
        this.answer = answer;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getAnswer() { return answer; }
}
