/*
 * Declares the database's data-access entry points: one abstract getter per DAO or store, so code
 * holding a single RecipeRoomDatabase reaches festivals, recipes, meal plans, community data,
 * reviews, shopping lists, channels and community messages through it.
 */
package cc.seltavik.com.chefchili.database;

import androidx.room.RoomDatabase;

import community.ReviewDao;
import community.CommunityMessageDao;
import community.CommunityDao;

import festival.FestivalDao;

import app.db.MealPlanDao;
import app.db.RecipeDao;
import app.db.ShoppingListStore;

import channel.ChannelDao;

public abstract class RecipeRoomDatabase extends RoomDatabase{
    public abstract FestivalDao festivalDao();
    public abstract RecipeDao recipeDao();
    public abstract MealPlanDao mealPlanDao();
    public abstract CommunityDao communityDao();
    public abstract ReviewDao reviewDao();
    public abstract ShoppingListStore shoppingListStore();
    public abstract ChannelDao channelDao();
    public abstract CommunityMessageDao communityMessageDao();
}
