package festival;

import java.util.List;

import app.model.RecipeDetail;
import model.community.Attachment;
import model.community.MediaItem;
import model.community.Member;
import model.community.Session;

/**
 * Room DAO of the festivalDao slot: per-community chat state (last viewed and clear-chat times,
 * liked and reported messages), the recipe rows of the shopping list and the festival cache.
 * Session carries the community id in token and the time in device; Member the community id in
 * name and the time in role; Attachment and MediaItem the community id in url and the post id in
 * mimeType.
 */
public interface FestivalDao {
    String getLastViewedTimestamp(String communityId);

    /**
     * Same lookup as getLastViewedTimestamp, with the other spelling.
     */
    String getLastViewedTimeStamp(String communityId);

    void insertLastViewed(Session session);

    /**
     * Both insert variants below do the same as insertLastViewed.
     */
    void insertLastViewedTimestamp(Session session);

    void insertLastViewedTimeStamp(Session session);

    void updateLastViewedTimestamp(String communityId, String timestamp);

    /**
     * Same as updateLastViewedTimestamp.
     */
    void updateLastViewedTimeStamp(String communityId, String timestamp);

    void deleteLastViewedTimestamp(String communityId);

    String getClearChatTimestamp(String communityId);

    void insertClearChatTimestamp(Member member);

    void updateClearChatTimestamp(String communityId, String timestamp);

    void deleteClearChatTimestamp(String communityId);

    void insertLikedMessage(Attachment item);

    void deleteLikedMessage(String postId);

    List getLikedPosts(String communityId);

    void insertMediaItem(MediaItem item);

    List getReportedPosts(String communityId);

    List getListByUserId(String communityId);

    /**
     * The row count is returned as text, not as an int.
     */
    String getCountById(String communityId);

    int countItem(int recipeId, int ingredientId);

    void insertItem(RecipeDetail item);

    void updateItem(RecipeDetail item);

    void updateQuantity(int recipeId, int ingredientId, String quantity);

    void deleteRecipeItems(int recipeId);

    void clearFestivals();

    /**
     * Whatever the names say, these clear methods empty community tables; FestivalDaoImpl shows
     * which table each one empties.
     */
    void deleteAllFestivals();

    void clearFestivalCache();

    void resetFestivalSync();

    void deleteExpiredFestivals();

    void deleteAllYears();

    void clearFestivalFlags();

    /**
     * Empties the same festival table as clearFestivals.
     */
    void clearFestivalEntries();
}
