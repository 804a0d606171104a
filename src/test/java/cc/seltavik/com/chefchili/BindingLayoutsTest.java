/*
 * Checks layout inflation in two parts. The first reads the data-binding mapper's source as text
 * and pulls out each layout tag with its binding class. It inflates each of these through
 * DataBindingUtil, then checks the binding's class and that no public final View field is null.
 * The second inflates every other app layout with the plain inflater. Both gather failures into a
 * list and compare the joined text with "", so one run reports every broken layout at once.
 */
package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.indian.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every layout inflates in the app's theme; data-bound ones give the mapper's binding with all views found. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * A created activity supplies the inflater, so layouts resolve their attributes in an activity
     * context with its theme.
     */
    private final AppCompatActivity ctx = Robolectric.buildActivity(AppCompatActivity.class).create().get();
    private final LayoutInflater inflater = ctx.getLayoutInflater();

    @Test
    public void mapperLayoutsGiveTheirBindingWithEveryView() throws Exception {
        // The relative path resolves against the test's working directory, which must be the
        // module directory.
        String src = new String(Files.readAllBytes(new File("src/main/java/cc/seltavik/com/chefchili/DataBinderMapperImpl.java").toPath()));
        // Matches text like "layout/foo_0".equals(tag)) { return new
        // app.databinding.FooBindingImpl( and captures foo and app.databinding.FooBindingImpl.
        Matcher m = Pattern.compile("\"layout/(\\w+)_0\"\\.equals\\(tag\\)\\) \\{\\s+return new ([\\w.]+)\\(").matcher(src);
        List<String> failures = new ArrayList<>();
        int count = 0;
        while (m.find()) {
            count++;
            // Dropping the package prefix lets the expected name be compared with getSimpleName; a
            // class in another package keeps its prefix and is reported as a mismatch.
            String layout = m.group(1), expected = m.group(2).replace("app.databinding.", "");
            try {
                // getIdentifier returns 0 for an unknown name; inflating that throws, and the
                // catch below records it.
                int id = ctx.getResources().getIdentifier(layout, "layout", ctx.getPackageName());
                ViewDataBinding b = DataBindingUtil.inflate(inflater, id, new FrameLayout(ctx), false);
                // A null binding or a different class counts as a failure, and the field check is
                // skipped for that layout.
                if (b == null || !b.getClass().getSimpleName().equals(expected)) {
                    failures.add(layout + ": got " + (b == null ? null : b.getClass().getSimpleName()) + ", want " + expected);
                    continue;
                }
                for (Field f : b.getClass().getFields()) {
                    // getFields lists public fields, inherited ones too; only final View fields
                    // are required to be non-null.
                    if (View.class.isAssignableFrom(f.getType()) && Modifier.isFinal(f.getModifiers()) && f.get(b) == null) {
                        failures.add(layout + ": " + f.getName() + " null");
                    }
                }
            } catch (Throwable t) {
                // Records the innermost cause, which usually names the real inflation error rather
                // than a wrapper.
                failures.add(layout + ": " + cause(t));
            }
        }
        SparseIntArray lookup = lookup();
        // The match count must equal the mapper's lookup size, so a case the pattern misses fails
        // the test instead of going unchecked.
        assertEquals(lookup.size(), count);
        assertEquals("", String.join("\n", failures));
    }

    @Test
    public void otherLayoutsInflateInTheAppTheme() throws Exception {
        SparseIntArray lookup = lookup();
        List<String> failures = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            // Skips layouts the mapper handles, which the first test covers, and any R.layout
            // entry with no XML file under src/main/res/layout.
            if (lookup.indexOfKey(f.getInt(null)) >= 0 || !new File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue;
            try {
                // Attaching to a FrameLayout parent means layout parameters from the root tag are
                // applied as on a screen.
                inflater.inflate(f.getInt(null), new FrameLayout(ctx), true);
            } catch (Throwable t) {
                failures.add(f.getName() + ": " + cause(t));
            }
        }
        assertEquals("", String.join("\n", failures));
    }

    private static Throwable cause(Throwable t) {
        // Follows getCause down until it returns null; for a single exception it returns the
        // exception itself.
        return t.getCause() == null ? t : cause(t.getCause());
    }

    private static SparseIntArray lookup() throws Exception {
        // Reads the mapper's private static lookup reflectively; its keys are layout resource ids,
        // which the second test uses to skip data-bound layouts.
        Field f = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        f.setAccessible(true);
        return (SparseIntArray) f.get(null);
    }
}
