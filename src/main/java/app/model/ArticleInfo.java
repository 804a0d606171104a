package app.model;

/**
 * likes is settable but has no getter, so it cannot be read back through this class.
 */
public class ArticleInfo {
    String title;
    String author;
    String summary;
    String thumbnail;
    int views;
    int likes;
    int comments;
    int duration;

    // Getters and setters
    public int getViews() { return views; }

    public String getAuthor() { return author; }

    public int getDuration() { return duration; }

    public int getComments() { return comments; }

    public String getTitle() { return title; }

    public String getSummary() { return summary; }

    public String getThumbnail() { return thumbnail; }

    public void setViews(int views) { this.views = views; }
    public void setLikes(int likes) { this.likes = likes; }
    public void setAuthor(String author) { this.author = author; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setComments(int comments) { this.comments = comments; }
    public void setTitle(String title) { this.title = title; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    // Setters the article queries use: thumbnail holds the image, summary the description, author
    // the published date, views the article id, comments the linked recipe id, duration the
    // stored recipe id, likes whether the article contains recipes.
    public void setImage(String image) { this.thumbnail = image; }
    public void setDescription(String description) { this.summary = description; }
    public void setPublishedDate(String publishedDate) { this.author = publishedDate; }
    public void setArticleId(int articleId) { this.views = articleId; }
    public void setLinkedRecipeId(int linkedRecipeId) { this.comments = linkedRecipeId; }
    public void setRecipeId(int recipeId) { this.duration = recipeId; }
    public void setContainRecipes(int containRecipes) { this.likes = containRecipes; }
}
