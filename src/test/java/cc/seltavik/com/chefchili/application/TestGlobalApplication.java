package cc.seltavik.com.chefchili.application;

import app.database.DataSetup;
import app.database.RecipeDao;
import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric uses this in place of GlobalApplication (Test + name, same package). One JVM runs all tests, so the
 * statics of the application and the database singletons are cleared first, as a new process has them.
 */
public class TestGlobalApplication extends GlobalApplication {
    @Override
    public void onCreate() {
        // Final statics are left alone because Field.set refuses to write them. Only the fields
        // declared on these four classes are cleared, not those of their supertypes.
        for (Class<?> type : new Class<?>[]{GlobalApplication.class, RecipeDao.class, DataSetup.class, BaseNavActivity.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        // A fresh one-element array of the field's type holds its default, so
                        // primitives become 0 or false and references become null.
                        field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Runs after the reset so the application fills its statics afresh.
        super.onCreate();
    }
}
