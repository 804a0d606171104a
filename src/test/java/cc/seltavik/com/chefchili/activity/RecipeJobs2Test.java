/*
 * Robolectric tests that drive the recipe screens end to end on a tall 400 x 2000 dp screen. The
 * test database is installed before each test, and app logs go to standard output. The helpers
 * open a recipe's detail screen from the all-recipes list, tap a view and record the screen it
 * opens, and idle and lay out a window so that list rows exist before they are recorded. The tests
 * cover the detail tools, printing, hands-free mode, favourites and the shopping list, filters,
 * voice and advanced search, tips, reviews, recipe contributions, and photo and video uploads. The
 * picker is served by a content provider defined here, and the uploads that run as jobs use the
 * shadowed job queue.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import app.startup.TestDb;
import cc.seltavik.com.chefchili.AppStart;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.Jobs;
import cc.seltavik.com.chefchili.utils.CommunityRepository;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.ma.cc.indian.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** The recipe jobs reached from the drawer and from a recipe's detail screen (second half; see RecipeJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class RecipeJobs2Test {
    @Before
    public void setUp() {
        // Sends the app's android.util.Log output to the console, so it shows up in test runs.
        ShadowLog.stream = System.out;
        TestDb.install();
    }

    /** The detail screen of a free recipe, opened from the all-recipes list. */
    static Activity detail(String name) throws Exception {
        Activity list = RecipeJobsTest.nav(R.id.nav_all_recipes);
        AppStart.settle(1000);
        // Finds the list row whose text is the recipe name and clicks it; click returns the
        // activity that the click started.
        Activity detail = RecipeJobsTest.click(list, RecipeJobsTest.row(list.getWindow().getDecorView(), name));
        AppStart.settle(1500);
        return detail;
    }

    /** Lets background work and frame callbacks finish, lays the screen out and records it. */
    static List<String> show(Activity activity) throws Exception {
        AppStart.settle(1000);
        // Settling alone may leave delayed main-thread posts pending, so idling the main looper
        // for one second runs them before layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOut(activity.getWindow().getDecorView(), MeasureSpec.EXACTLY);
        return AppStart.record(activity);
    }

    /** Measures and lays the view out as a 1080 x 4000 px frame would. */
    static void layOut(View view, int heightMode) {
        // Width is always exactly 1080 px. The height mode decides whether 4000 px is a fixed
        // height or only an upper limit.
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, heightMode));
        // Lays out at the measured height, which under AT_MOST may be less than 4000 px.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Clicks the view with this id on the given screen, waits 1.5 s, and returns the texts of the
     * activity that the click opened.
     */
    static List<String> tap(Activity from, int id) throws Exception {
        Activity next = RecipeJobsTest.click(from, from.findViewById(id));
        AppStart.settle(1500);
        return AppStart.record(next);
    }

    @Test
    public void detailToolsShowConversionsNutritionImageAndVideo() throws Exception {
        Activity detail = detail("Vegetable Pulao");
        List<String> units = tap(detail, R.id.unit_detail);
        // The conversion screen must list 1 Kg, 2.2 lb and 0.39 in. among its values.
        assertTrue(units.toString(), units.contains("1  Kg") && units.contains("2.2 lb") && units.contains("0.39 in."));
        // per serving: (360 x 300 g rice + 41 x 128 g carrot + 0 x 5 g salt) kcal per 100 g / 4 servings, near the stated 320
        List<String> nutrition = tap(detail, R.id.nutrition_layout);
        // 360 × 3 + 41 × 1.28 + 0 = 1080 + 52.48 = 1132.48 kcal, and 1132.48 / 4 = 283.12 kcal per
        // serving.
        assertTrue(nutrition.toString(), nutrition.contains("Vegetable Pulao") && nutrition.contains("283.12 kcal") && nutrition.contains("62.32 g"));
        Activity image = RecipeJobsTest.click(detail, detail.findViewById(R.id.recipe_image));
        ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(image.isFinishing());
        List<String> video = tap(detail, R.id.recipe_video_play);
        assertTrue(video.toString(), video.contains("Vegetable Pulao"));
    }

    /** The page the printout loads into its WebView. */
    @Implements(WebView.class)
    public static class PrintedPage extends ShadowWebView {
        /**
         * Static, so the test can read the last page the print screen loaded after that screen has
         * done its work.
         */
        static String html;

        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            html = data;
        }
    }

    @Test
    @Config(shadows = PrintedPage.class)
    public void printoutHoldsTheNutritionWhenNutrientsIsTicked() throws Exception {
        Activity detail = detail("Vegetable Pulao");
        detail.findViewById(R.id.print_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Nutrients, besides the ticked Ingredients and Method
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(1000);
        assertTrue(PrintedPage.html, PrintedPage.html.contains("Calories - 283.12 kcal"));
        GlobalApplication.getPreferences(detail).edit().putInt("recipe_print_use_value", 0).apply(); // the daily reset: a free user prints once a day
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the print button is enabled again
        detail.findViewById(R.id.print_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(1000);
        // Nutrients was not ticked again for this print, so the page holds no kcal; the ticked
        // choice does not carry over to the next print.
        assertFalse(PrintedPage.html, PrintedPage.html.contains("kcal"));
    }

    @Test
    public void handsFreeFirstStartAsksAboutVoiceCommandsAndShowsItsControls() throws Exception {
        Activity detail = detail("Vegetable Pulao");
        detail.findViewById(R.id.handsfree_layout).performClick();
        AppStart.settle(500);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.voice_command_no).performClick();
        // Answering no still records that the first start has happened.
        assertFalse(GlobalApplication.getPreferences(detail).getBoolean("firstTimeStartCooking", true));
        assertTrue(detail.findViewById(R.id.action_button_layout).isShown());
    }

    @Test
    public void ingredientRowsListAllAndOpenTheirBenefitsAndNutrition() throws Exception {
        Activity detail = detail("Vegetable Pulao");
        List<String> rows = show(detail);
        assertTrue(rows.toString(), rows.containsAll(List.of("Basmati Rice", "Carrot", "Salt")));
        View carrot = RecipeJobsTest.row(detail.getWindow().getDecorView(), "Carrot");
        // The Carrot row's tips icon opens its benefits text, and its nutrition icon opens per-100
        // g values.
        List<String> benefits = AppStart.record(RecipeJobsTest.click(detail, carrot.findViewById(R.id.tips_image)));
        assertTrue(benefits.toString(), benefits.toString().contains("Rich in beta carotene."));
        List<String> nutrition = AppStart.record(RecipeJobsTest.click(detail, carrot.findViewById(R.id.nutrition_image)));
        assertTrue(nutrition.toString(), nutrition.contains("41.00 kcal") && nutrition.contains("9.60 g"));
    }

    @Test
    public void detailStoresFavouriteShoppingListAndOpensMealPlan() throws Exception {
        Activity detail = detail("Vegetable Pulao");
        detail.findViewById(R.id.edubank).performClick();
        detail.findViewById(R.id.add_all_ingredient_to_shopping_list).performClick();
        AppStart.settle(1000);
        ((Spinner) detail.findViewById(R.id.serving_count)).setSelection(7); // 8 servings: the listed amounts follow
        AppStart.settle(1000);
        List<String> plan = tap(detail, R.id.meal_planner_layout);
        assertTrue(plan.toString(), plan.toString().contains("Vegetable Pulao"));
        List<String> favourites = AppStart.record(RecipeJobsTest.nav(R.id.nav_edubank));
        assertTrue(favourites.toString(), favourites.contains("Vegetable Pulao") && !favourites.contains("Carrot Soup"));
        Activity list = RecipeJobsTest.nav(R.id.nav_shopping_list);
        List<String> shopping = show(list);
        // 3 cup and 2 tsp are twice the 1.5 cup and 1 tsp listed for the default servings, so the
        // list follows the 8 servings chosen above.
        assertTrue(shopping.toString(), shopping.contains("Vegetable Pulao") && shopping.contains("Basmati Rice") && shopping.contains("3 cup") && shopping.contains("2 tsp"));
        list.findViewById(R.id.ll_by_ingredients).performClick();
        List<String> byType = show(list); // grouped by the ingredients' types: Grains, Spice, Vegetable
        // Checks the order of the items, not only that they are present.
        assertTrue(byType.toString(), byType.indexOf("Basmati Rice") < byType.indexOf("Salt") && byType.indexOf("Salt") < byType.indexOf("Carrot"));
    }

    @Test
    public void filterNarrowsTheListToTheChosenDiet() throws Exception {
        RecipeListActivity list = (RecipeListActivity) RecipeJobsTest.nav(R.id.nav_all_recipes);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.nav_filter));
        // Opens the activity that the filter menu item started.
        Activity filter = AppStart.open(AppStart.nextStarted(list, 3000));
        AppStart.settle(1000);
        RecipeJobsTest.row(filter.getWindow().getDecorView(), "Vegan").performClick();
        filter.findViewById(R.id.go_simple_search).performClick();
        AppStart.settle(1000);
        List<String> vegan = AppStart.record(AppStart.open(AppStart.nextStarted(filter, 3000)));
        // Vegan keeps both vegetable dishes and drops the egg dish.
        assertTrue(vegan.toString(), vegan.contains("Carrot Soup") && vegan.contains("Vegetable Pulao") && !vegan.contains("Egg Fried Rice"));
    }

    @Test
    public void cookWithCountsAndListsTheRecipesOfTheSpokenIngredient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the microphone permission and registers a recognition service, so that
        // SpeechRecognizer can find one to use.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "voice";
        recognizer.serviceInfo.name = "voice.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        Activity cook = RecipeJobsTest.nav(R.id.nav_cook_with);
        cook.findViewById(R.id.voice_input).performClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("egg")));
        // Delivers egg as the recognised speech.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        AppStart.settle(1000);
        ((ListView) cook.findViewById(R.id.ingredients_list_view)).performItemClick(null, 0, 0);
        AppStart.settle(1000);
        List<String> texts = AppStart.record(cook);
        // Two recipes use egg; they are the same two listed after Go.
        assertTrue(texts.toString(), texts.contains("2 recipes found"));
        cook.findViewById(R.id.go_button).performClick();
        List<String> recipes = AppStart.record(AppStart.open(AppStart.nextStarted(cook, 8000)));
        assertTrue(recipes.toString(), recipes.contains("Masala Omelette") && recipes.contains("Egg Fried Rice") && !recipes.contains("Carrot Soup"));
    }

    @Test
    public void tipsPlayTheirVideosAndSearchTheShippedTips() throws Exception {
        Activity tips = RecipeJobsTest.nav(R.id.nav_tips);
        AppStart.settle(1000);
        List<String> video = AppStart.record(RecipeJobsTest.click(tips, RecipeJobsTest.row(tips.getWindow().getDecorView(), "Soft omelette")));
        assertTrue(video.toString(), video.contains("Tips"));
        tips.findViewById(R.id.switch_tips).performClick();
        List<String> groups = show(tips);
        assertTrue(groups.toString(), groups.containsAll(List.of("Eggs", "Rice", "Soup")));
        // The query milk matches only tips in the Eggs group.
        RecipeJobsTest.find(tips.getWindow().getDecorView(), SearchView.class).setQuery("milk", false);
        List<String> found = show(tips);
        assertTrue(found.toString(), found.contains("Eggs") && !found.contains("Rice") && !found.contains("Soup"));
    }

    @Test
    public void reviewIsStoredAndShownBack() throws Exception {
        signIn("cook1@example.com");
        Activity detail = detail("Vegetable Pulao");
        ((BaseNavActivity) detail).setFirebaseLogin(true); // as the sign-in flow does
        Activity reviews = RecipeJobsTest.click(detail, detail.findViewById(R.id.write_review_inner_layout));
        ((RatingBar) reviews.findViewById(R.id.edit_user_rate)).setRating(4);
        ((TextView) reviews.findViewById(R.id.edit_user_review)).setText("Fluffy and fragrant");
        reviews.findViewById(R.id.submit_button).performClick();
        AppStart.settle(2000);
        List<String> texts = show(reviews);
        // The review text must appear after the user name, so the new review is listed with its
        // author.
        assertTrue(texts.toString(), texts.lastIndexOf("Fluffy and fragrant") > texts.indexOf("cook1"));
        Activity myReviews = RecipeJobsTest.nav(R.id.nav_user_reviews);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the synced list loads 100 ms after the sync
        List<String> mine = show(myReviews);
        assertTrue(mine.toString(), mine.contains("Fluffy and fragrant"));
    }

    static void signIn(String email) {
        // Signs in with a fixed password, then saves the profile for a fixed device id. Each step
        // is given time to settle, so the saved profile sees the signed-in user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        AppStart.settle(100);
        CommunityRepository.saveUserProfile(FirebaseAuth.getInstance().getCurrentUser(), RuntimeEnvironment.getApplication(), "device1");
        AppStart.settle(100);
    }

    @Test
    @Config(shadows = Jobs.JobQueue.class)
    public void contributionIsStoredWithItsIngredientsAndSteps() throws Exception {
        Jobs.start();
        signIn("cook2@example.com");
        contribute("Lemon Rice");
        contribute("Tomato Rice"); // before the first one's upload has run
        Jobs.runQueued();
        AppStart.settle(500);
        Task<QuerySnapshot> read = GlobalApplication
                .getFirestoreDefault().collection("user_contribution").document("food").collection("recipe_contribution").get();
        AppStart.settle(200);
        List<DocumentSnapshot> stored = read.getResult().getDocuments();
        assertTrue(String.valueOf(stored.size()), stored.size() == 2);
        String recipes = stored.get(0).getData() + " " + stored.get(1).getData();
        // Rice|2|cup is how the stored recipe holds the ingredient entered in contribute, and Boil
        // Rice holds the step.
        assertTrue(recipes, recipes.contains("Lemon Rice") && recipes.contains("Tomato Rice") && recipes.contains("Rice|2|cup") && recipes.contains("Boil Rice"));
    }

    /**
     * Fills in and adds one ingredient, Rice 2 cup, and one step that applies Boil to Rice, then
     * submits the contribution.
     */
    private static void contribute(String name) throws Exception {
        Activity contribute = RecipeJobsTest.nav(R.id.nav_contribute);
        ((TextView) contribute.findViewById(R.id.recipe_name)).setText(name);
        ((TextView) contribute.findViewById(R.id.ingredient_name)).setText("Rice");
        ((TextView) contribute.findViewById(R.id.ingredient_quantity)).setText("2");
        ((TextView) contribute.findViewById(R.id.ingredient_unit)).setText("cup");
        contribute.findViewById(R.id.add_ingredient_button).performClick();
        ((TextView) contribute.findViewById(R.id.ingredient_actions)).setText("Boil");
        ((TextView) contribute.findViewById(R.id.contributed_ingredients)).setText("Rice");
        contribute.findViewById(R.id.add_preparation_step_button).performClick();
        AppStart.settle(500);
        contribute.findViewById(R.id.contribute_button).performClick();
        AppStart.settle(500);
    }

    @Test
    public void advancedSearchListsTheRecipesWithThePickedIngredient() throws Exception {
        Activity search = RecipeJobsTest.nav(R.id.nav_search);
        search.findViewById(R.id.advanceSearch).performClick();
        show(search);
        RecipeJobsTest.row(search.findViewById(R.id.category_list), "Ingredients").performClick();
        show(search);
        View list = search.findViewById(R.id.sub_category_list);
        // AT_MOST lets the sub-category list size itself to its rows, so the Egg row exists before
        // it is clicked.
        layOut(list, MeasureSpec.AT_MOST);
        RecipeJobsTest.row(list, "Egg").performClick();
        search.findViewById(R.id.sub_category_okay).performClick();
        search.findViewById(R.id.go_turbo_search).performClick();
        List<String> recipes = AppStart.record(AppStart.open(AppStart.nextStarted(search, 3000)));
        assertTrue(recipes.toString(), recipes.contains("Masala Omelette") && recipes.contains("Egg Fried Rice") && !recipes.contains("Carrot Soup"));
    }

    /** The system media picker's content: one file, with its path in _data as MediaStore gives it. */
    public static class Picker extends ContentProvider {
        /**
         * Set by each test before the picker result is delivered; the query and openFile calls
         * both serve this file.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Offers only the _data column, so code that reads a path through the cursor gets the
            // file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only for code that reads the content stream.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Test
    public void pickedPhotoIsUploadedAndListedOnTheRecipe() throws Exception {
        signIn("cook3@example.com");
        Activity detail = detail("Vegetable Pulao");
        Activity media = RecipeJobsTest.click(detail, detail.findViewById(R.id.photo_video_share_layout));
        media.findViewById(R.id.add_photo_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // choose from the library
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        // An image from the app's images path is used as the picked photo.
        Picker.photo = new File(GlobalApplication.getImagesPath(media) + "recipe_2.png");
        // Registers the provider under the media authority used by the result URI below.
        Robolectric.setupContentProvider(Picker.class, "media");
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/1")));
        List<String> texts = show(media);
        assertTrue(texts.toString(), texts.contains("cook3"));
        Task<DocumentSnapshot> read = CommunityRepository.getRecipeUserDoc(CommunityRepository.getCurrentUserId(), 1).get();
        AppStart.settle(200);
        // The stored photo name contains the user id followed by recipe id 1, as in userId_1_.
        assertTrue(String.valueOf(read.getResult().get("user_photo")).contains(CommunityRepository.getCurrentUserId() + "_1_"));
    }

    @Test
    public void uploadedPhotoIsListedWhenThePhotosAreOpenedAgain() throws Exception {
        // Runs the upload first, then reopens the photos screen to check that the upload is listed
        // from stored data.
        pickedPhotoIsUploadedAndListedOnTheRecipe();
        Activity detail = detail("Vegetable Pulao");
        List<String> texts = show(RecipeJobsTest.click(detail, detail.findViewById(R.id.photo_video_share_layout)));
        assertTrue(texts.toString(), texts.contains("cook3"));
    }

    @Test
    @Config(shadows = Jobs.JobQueue.class)
    public void pickedVideoIsUploadedByTheService() throws Exception {
        Jobs.start();
        signIn("cook4@example.com");
        Activity detail = detail("Vegetable Pulao");
        Activity media = RecipeJobsTest.click(detail, detail.findViewById(R.id.photo_video_share_layout));
        media.findViewById(R.id.video_title).performClick();
        AppStart.settle(500);
        media.findViewById(R.id.add_video_layout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // choose from the library
        Intent picker = shadowOf(media).getNextStartedActivityForResult().intent;
        Picker.photo = new File(media.getCacheDir(), "clip.mp4");
        // Four bytes are enough for the file to exist; the metadata shadow, not the bytes, reports
        // that it has video.
        Files.write(Picker.photo.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(media, Uri.fromFile(Picker.photo)),
                MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        Robolectric.setupContentProvider(Picker.class, "media");
        shadowOf(media).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picker/0/2")));
        show(media);
        // The video upload is queued as a job and runs only at this point.
        Jobs.runQueued();
        AppStart.settle(1000);
        Task<DocumentSnapshot> read = CommunityRepository.getRecipeUserDoc(CommunityRepository.getCurrentUserId(), 1).get();
        AppStart.settle(200);
        // The user's recipe document must now hold a video name built from the user id and recipe
        // id 1.
        assertTrue(String.valueOf(read.getResult().get("user_video")).contains(CommunityRepository.getCurrentUserId() + "_1_"));
    }
}
