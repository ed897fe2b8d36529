package ir.velmefen.fardisfilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.function.IntConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /** Checks that the host names each field of an R class as its resource, then reads it with its kind's getter. */
    private void eachResource(Class<?> kind, IntConsumer read) throws IllegalAccessException {
        String type = kind.getSimpleName();
        for (Field field : kind.getFields()) {
            int id = field.getInt(null);
            String name = type.equals("style") ? field.getName().replace('_', '.') : field.getName();
            assertEquals("ir.velmefen.fardisfilm:" + type + "/" + name, res.getResourceName(id));
            read.accept(id);
        }
    }

    @Test
    public void applicationLoadsFromTheManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("ir.velmefen.fardisfilm", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void everyStringReads() throws Exception {
        eachResource(R.string.class, id -> assertNotNull(res.getString(id)));
    }

    @Test
    public void everyColourDimenAndBoolReads() throws Exception {
        eachResource(R.color.class, id -> res.getColor(id, null));
        eachResource(R.dimen.class, id -> assertTrue(res.getDimension(id) > 0));
        eachResource(R.bool.class, id -> assertFalse(res.getBoolean(id)));
    }

    @Test
    public void everyArrayReadsAndPairsAreOfOneLength() throws Exception {
        eachResource(R.array.class, id -> res.obtainTypedArray(id).recycle());
        assertEquals(res.getStringArray(R.array.prefs_termination_policy_names).length,
                res.getStringArray(R.array.prefs_termination_policy_values).length);
        assertEquals(res.getStringArray(R.array.prefs_volume_names).length,
                res.getStringArray(R.array.prefs_volume_values).length);
    }

    @Test
    public void everyStyleApplies() throws Exception {
        eachResource(R.style.class, id -> res.newTheme().applyStyle(id, true));
    }

    @Test
    public void everyIdIsNamed() throws Exception {
        eachResource(R.id.class, id -> { });
    }
}
