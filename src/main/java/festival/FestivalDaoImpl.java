/*
 * Runs hand-written SQL for the per-community chat tables (last viewed, clear chat, liked and
 * reported messages, join status), the shopping_list rows and the festival table. Model objects
 * carry values in fields whose names differ from the columns, and several method pairs share one
 * statement. Each clear method empties one whole table, and the SQL decides which table, not the
 * method name.
 */
package festival;

import androidx.room.RoomDatabase;

import java.util.List;

import app.db.RoomDao;
import app.model.RecipeDetail;
import model.community.Attachment;
import model.community.MediaItem;
import model.community.Member;
import model.community.Session;

public final class FestivalDaoImpl extends RoomDao implements FestivalDao {
    public FestivalDaoImpl(RoomDatabase database) {
        super(database);
    }

    @Override
    public String getLastViewedTimestamp(String communityId) {
        return text("SELECT lastViewedTimeStamp FROM user_community_last_viewed WHERE communityId = ?", communityId);
    }

    @Override
    public String getLastViewedTimeStamp(String communityId) {
        // Alternate spelling that runs the same query as getLastViewedTimestamp.
        return getLastViewedTimestamp(communityId);
    }

    @Override
    public void insertLastViewed(Session session) {
        // The Session token becomes the communityId and the device becomes the time stamp; this is
        // a plain INSERT, so later changes go through updateLastViewedTimestamp.
        exec("INSERT INTO user_community_last_viewed (communityId, lastViewedTimeStamp) VALUES (?,?)", session.getToken(), session.getDevice());
    }

    @Override
    public void insertLastViewedTimestamp(Session session) {
        insertLastViewed(session);
    }

    @Override
    public void insertLastViewedTimeStamp(Session session) {
        insertLastViewed(session);
    }

    @Override
    public void updateLastViewedTimestamp(String communityId, String timestamp) {
        // Arguments bind in SQL order, with the new time first and then the community id, the
        // reverse of the parameter order.
        exec("UPDATE user_community_last_viewed SET lastViewedTimeStamp = ? WHERE communityId = ?", timestamp, communityId);
    }

    @Override
    public void updateLastViewedTimeStamp(String communityId, String timestamp) {
        updateLastViewedTimestamp(communityId, timestamp);
    }

    @Override
    public void deleteLastViewedTimestamp(String communityId) {
        exec("DELETE FROM user_community_last_viewed WHERE communityId = ?", communityId);
    }

    @Override
    public String getClearChatTimestamp(String communityId) {
        return text("SELECT clearChatTimeStamp FROM user_community_clear_chat WHERE communityId = ?", communityId);
    }

    @Override
    public void insertClearChatTimestamp(Member member) {
        // The Member name is the communityId and the role is the clear time.
        exec("INSERT INTO user_community_clear_chat (communityId, clearChatTimeStamp) VALUES (?,?)", member.getName(), member.getRole());
    }

    @Override
    public void updateClearChatTimestamp(String communityId, String timestamp) {
        exec("UPDATE user_community_clear_chat SET clearChatTimeStamp = ? WHERE communityId = ?", timestamp, communityId);
    }

    @Override
    public void deleteClearChatTimestamp(String communityId) {
        exec("DELETE FROM user_community_clear_chat WHERE communityId = ?", communityId);
    }

    @Override
    public void insertLikedMessage(Attachment item) {
        // The item's url is the community id and its mimeType is the post id.
        exec("INSERT INTO community_message_like_status (communityId, postId) VALUES (?,?)", item.getUrl(), item.getMimeType());
    }

    @Override
    public void deleteLikedMessage(String postId) {
        // Deletes by post id alone, across every community.
        exec("DELETE FROM community_message_like_status WHERE postId = ?", postId);
    }

    @Override
    public List getLikedPosts(String communityId) {
        // Rebuilds Attachment objects with the same url and mimeType mapping that the insert uses.
        return list("SELECT communityId, postId FROM community_message_like_status WHERE communityId = ?", c -> {
            Attachment item = new Attachment();
            item.setUrl(c.getString(0));
            item.setMimeType(c.getString(1));
            return item;
        }, communityId);
    }

    @Override
    public void insertMediaItem(MediaItem item) {
        // Reported messages use MediaItem with the same url and mimeType mapping.
        exec("INSERT INTO community_message_report_status (communityId, postId) VALUES (?,?)", item.getUrl(), item.getMimeType());
    }

    @Override
    public List getReportedPosts(String communityId) {
        return list("SELECT communityId, postId FROM community_message_report_status WHERE communityId = ?", c -> {
            MediaItem item = new MediaItem();
            item.setUrl(c.getString(0));
            item.setMimeType(c.getString(1));
            return item;
        }, communityId);
    }

    @Override
    public List getListByUserId(String communityId) {
        // Returns one string per join row of that community, so an empty list means no join row
        // exists.
        return list("SELECT communityId FROM community_join_status WHERE communityId = ?", c -> c.getString(0), communityId);
    }

    @Override
    public String getCountById(String communityId) {
        // The COUNT result comes back through the text helper, so callers get the number as a
        // string.
        return text("SELECT COUNT(*) FROM community_join_status WHERE communityId = ?", communityId);
    }

    @Override
    public int countItem(int recipeId, int ingredientId) {
        // A nonzero count means this recipe and ingredient pair already has a shopping row.
        return count("SELECT COUNT(*) FROM shopping_list WHERE recipeId = ? AND ingredientId = ?", recipeId, ingredientId);
    }

    @Override
    public void insertItem(RecipeDetail item) {
        // Insertion is handed to a new ShoppingListStoreImpl over the same database.
        new app.db.ShoppingListStoreImpl(database).insertShoppingItem(item);
    }

    @Override
    public void updateItem(RecipeDetail i) {
        // RecipeDetail fields carry the shopping row: title, description, image URL and category
        // fill recipeName, ingredientName, quantity and ingredientUnit, while rating and cook time
        // select the recipe and ingredient ids.
        exec("UPDATE shopping_list SET recipeName = ?, ingredientName = ?, quantity = ?, ingredientUnit = ? WHERE recipeId = ? AND ingredientId = ?",
                i.getTitle(), i.getDescription(), i.getImageUrl(), i.getCategory(), i.getRating(), i.getCookTime());
    }

    @Override
    public void updateQuantity(int recipeId, int ingredientId, String quantity) {
        // Quantity is the first argument because SET comes before WHERE in the statement.
        exec("UPDATE shopping_list SET quantity = ? WHERE recipeId = ? AND ingredientId = ?", quantity, recipeId, ingredientId);
    }

    @Override
    public void deleteRecipeItems(int recipeId) {
        exec("DELETE FROM shopping_list WHERE recipeId = ?", recipeId);
    }

    @Override
    public void clearFestivals() {
        exec("DELETE FROM festival");
    }

    @Override
    public void deleteAllFestivals() {
        // Empties user_community_last_viewed, the last-viewed times of all communities.
        exec("DELETE FROM user_community_last_viewed");
    }

    @Override
    public void clearFestivalCache() {
        // Empties user_community_clear_chat for all communities.
        exec("DELETE FROM user_community_clear_chat");
    }

    @Override
    public void resetFestivalSync() {
        // Empties community_message_like_status.
        exec("DELETE FROM community_message_like_status");
    }

    @Override
    public void deleteExpiredFestivals() {
        // Removes every reported-message row.
        exec("DELETE FROM community_message_report_status");
    }

    @Override
    public void deleteAllYears() {
        // Empties user_community_mute_status.
        exec("DELETE FROM user_community_mute_status");
    }

    @Override
    public void clearFestivalFlags() {
        // Empties community_join_status.
        exec("DELETE FROM community_join_status");
    }

    @Override
    public void clearFestivalEntries() {
        // Runs the same statement as clearFestivals.
        exec("DELETE FROM festival");
    }
}
