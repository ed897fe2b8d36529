/*
 * Robolectric tests that walk every field of each generated R resource class, check the name the
 * runtime reports for its id, then load it through the getter for its kind. eachResource is the
 * shared loop: each test hands it an R class and a Read lambda, so a resource that is missing,
 * misnamed or unreadable fails that test. A few tests add checks beyond loading: manifest
 * attributes, paired array lengths, the first XML tag and a font's header.
 */
package ir.velmefen.fardisfilm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Used instead of Consumer so lambdas may throw checked exceptions, such as those from
     * parser.next or readInt.
     */
    private interface Read {
        void accept(int id) throws Exception;
    }

    /** Checks that the host names each field of an R class as its resource, then reads it with its kind's getter. */
    private void eachResource(Class<?> kind, Read read) throws Exception {
        String type = kind.getSimpleName();
        for (Field field : kind.getFields()) {
            // R fields are static ints, so they are read with a null instance.
            int id = field.getInt(null);
            // Style resource names use dots where R fields use underscores, so field AppTheme_Dark
            // is expected as style/AppTheme.Dark.
            String name = type.equals("style") ? field.getName().replace('_', '.') : field.getName();
            assertEquals("ir.velmefen.fardisfilm:" + type + "/" + name, res.getResourceName(id));
            read.accept(id);
        }
    }

    @Test
    public void applicationLoadsFromTheManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("ir.velmefen.fardisfilm", app.getPackageName());
        // The manifest must point at exactly these label, icon and theme ids; the last assert also
        // checks that the label resolves to the same text.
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
        // Colours are only read, so a colour passes as long as no exception is thrown.
        eachResource(R.color.class, id -> res.getColor(id, null));
        // Every dimension must be strictly positive and every bool must be false.
        eachResource(R.dimen.class, id -> assertTrue(res.getDimension(id) > 0));
        eachResource(R.bool.class, id -> assertFalse(res.getBoolean(id)));
    }

    @Test
    public void everyArrayReadsAndPairsAreOfOneLength() throws Exception {
        eachResource(R.array.class, id -> res.obtainTypedArray(id).recycle());
        // Names and values are used as pairs, so three names need exactly three values.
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
        // Ids have no content to read, so only the name check applies.
        eachResource(R.id.class, id -> { });
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        eachResource(R.layout.class, id -> assertNotNull(LayoutInflater.from(app).inflate(id, null)));
    }

    @Test
    public void everyMenuInflates() throws Exception {
        // The PopupMenu supplies a MenuInflater and a Menu; every menu resource is inflated into
        // that same menu.
        PopupMenu popup = new PopupMenu(app, new View(app));
        eachResource(R.menu.class, id -> popup.getMenuInflater().inflate(id, popup.getMenu()));
    }

    @Test
    public void everyAnimationLoads() throws Exception {
        // This resource is a layout animation, which goes through loadLayoutAnimation rather than
        // loadAnimation.
        eachResource(R.anim.class, id -> assertNotNull(id == R.anim.layout_animation
                ? AnimationUtils.loadLayoutAnimation(app, id) : AnimationUtils.loadAnimation(app, id)));
    }

    @Test
    public void everyXmlParses() throws Exception {
        eachResource(R.xml.class, id -> {
            try (var parser = res.getXml(id)) {
                int event;
                // Skips the document start and any non-tag events; reaching END_DOCUMENT first
                // means the file has no element, which fails the assert.
                do {
                    event = parser.next();
                } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
                assertEquals(XmlPullParser.START_TAG, event);
            }
        });
    }

    @Test
    public void everyDrawableAndMipmapLoads() throws Exception {
        eachResource(R.drawable.class, id -> assertNotNull(app.getDrawable(id)));
        eachResource(R.mipmap.class, id -> assertNotNull(app.getDrawable(id)));
    }

    @Test
    public void everyFontLoads() throws Exception {
        eachResource(R.font.class, id -> {
            assertNotNull(res.getFont(id));
            // The raw font is read besides getFont, and its first four bytes, read big-endian,
            // must equal the version the message names.
            try (var in = new DataInputStream(res.openRawResource(id))) {
                assertEquals("TrueType's version", 0x00010000, in.readInt());
            }
        });
    }
}
