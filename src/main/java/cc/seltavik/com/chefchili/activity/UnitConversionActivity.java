/*
 * Shows a list of measurement units in an activity without a title bar, closed by its close
 * button. loadUnits picks one of two built-in name lists from a preference. For non-English
 * languages it swaps each name for its matching database entry, then hands the list, the database
 * units and the setting to the adapter.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.UnitAdapter;
import app.database.RecipeDao;
import app.databinding.ListCardBinding;
import app.model.Item;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.CrashHandler;
import cc.seltavik.com.chefchili.utils.UnitConverter;

import com.ma.cc.indian.R;

import java.util.ArrayList;

public class UnitConversionActivity extends BaseNavActivity {
    /**
     * Units from the database; it stays null for English, which makes loadUnits list plain names.
     */
    private ArrayList unitList;
    private ListCardBinding binding;

    private SharedPreferences prefs;

    private void setupListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void loadUnits() {
        prefs = getPreferences(this);
        if (!AppUtils.isEnglishLanguage(prefs)) {
            unitList =
                    RecipeDao.getInstance(this).getUnits();
        }

        ArrayList units = new ArrayList<>();
        // When this preference is true the imperial list is shown, otherwise the metric list.
        boolean showMetricUnits = prefs.getBoolean("mks_system_enabled",
                false);
        UnitConverter unitConverter = new UnitConverter();
        ArrayList units_list = showMetricUnits ? unitConverter.getImperialUnits() :
                unitConverter.getMetricUnits();
        for (String unit : (ArrayList<String>) units_list) {
            // without units from the database, only the plain unit names are listed
            if (unitList != null) {
                // With database units, a name is added as the first entry whose name matches
                // ignoring case; names without a match are left out of the list.
                for (Item unit_1 : (ArrayList<Item>) unitList) {
                    if (unit.equalsIgnoreCase(unit_1.getName())) {
                        units.add(unit_1);
                        break;
                    }
                }
            } else {
                Item item = new Item();
                item.setName(unit);
                units.add(item);
            }
        }

        binding.unitsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UnitAdapter adapter =
                new UnitAdapter(units, this, unitList, showMetricUnits);
        binding.unitsRecyclerView.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        this.finish();
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_unit_conversion);
    }

    private boolean checkAccess() {
        CrashHandler.installCrashHandler();
        if (CrashHandler.restartFlag == 0) {
            CrashHandler.restartIfOutOfMemory(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Unit conversion page");
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must be called before any content is set, so the window is prepared
        // before super.onCreate and bindLayout; checkAccess can then stop creation before any
        // layout is bound.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (checkAccess()) return;
        bindLayout();
        loadUnits();
        setupListeners();
    }
}
