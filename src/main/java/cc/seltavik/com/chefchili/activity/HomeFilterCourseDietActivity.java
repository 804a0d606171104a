/*
 * Applies the food preference choices when the user backs out of this page. The four choice lists
 * arrive as intent extras and are written through RecipeDao in the task's doInBackground step. The
 * preference flag, the opening of home and the exit result are all done in onPostExecute, so they
 * follow the database step.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.database.RecipeDao;
import app.startup.BackgroundTask;

import com.ma.cc.indian.R;

import java.util.ArrayList;

/**
 * Second page of the food preference setup. Leaving it applies the cuisine, allergy, diet and
 * course choices handed over by the first page, opens home (unless it came from settings) and
 * tells the first page to close ("is_to_exit_page").
 */
public class HomeFilterCourseDietActivity extends BaseNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_home_filter_course_diet);
    }

    @Override
    public void onBackPressed() {
        // The task's steps read this Intent both for the four lists and for intentFromPage.
        Intent extras = getIntent();
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // Each list is read with getSerializableExtra and cast to a raw ArrayList, so a
                // missing key gives null and that null goes to refreshCurrentSelection unchanged.
                RecipeDao.getInstance(HomeFilterCourseDietActivity.this).refreshCurrentSelection(
                        (ArrayList) extras.getSerializableExtra("bk_home_filter_cuisine_list"),
                        (ArrayList) extras.getSerializableExtra("bk_home_filter_allergy_list"),
                        (ArrayList) extras.getSerializableExtra("bk_home_filter_diet_list"),
                        (ArrayList) extras.getSerializableExtra("bk_home_filter_course_list"));
            }

            @Override
            protected void onPostExecute() {
                getPreferences(HomeFilterCourseDietActivity.this).edit().putBoolean("sp_home_filter_applied", true).apply();
                // The constant is on the left, so a missing intentFromPage (null) counts as not
                // coming from settings, and home opens.
                if (!"bk_from_Settings_page".equals(extras.getStringExtra("intentFromPage"))) {
                    Intent home = new Intent(HomeFilterCourseDietActivity.this, HomeActivity.class);
                    // Home gets every extra this page received, including the four filter lists.
                    home.putExtras(extras);
                    startActivity(home);
                }
                // The result is set before finish() so that it reaches the first page.
                setResult(RESULT_OK, new Intent().putExtra("is_to_exit_page", true));
                finish();
            }
        }.execute2();
    }
}
