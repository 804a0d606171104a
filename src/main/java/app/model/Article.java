package app.model;

/**
 * The like state of an article (article_table: articleId, articleLike).
 */
public class Article {

    private final int articleId;
    /**
     * Holds the articleLike value.
     */
    private final int value;

    public Article(int articleId, int value) {
        this.articleId = articleId;
        this.value = value;
    }

    public int getArticleId() { return articleId; }
    public int getValue() { return value; }
}
