/*
 * Tests the static helpers of MemoryUtils under Robolectric, one group per test: string cleaning
 * and parsing, file-name parts and MIME types, size and unit conversion, stream copying, device
 * and package queries, and the writable-folder check that can open Preferences. Robolectric
 * shadows set the storage state, the installed packages and the screen density, and a JUnit
 * temporary folder serves as external storage.
 */
package com.lanrovex.cpuinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.EditTextPreference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtilsTest {

    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void strings() {
        // Whitespace, tabs included, and the characters % & ! ? = @ are removed, leaving the
        // letters joined.
        assertEquals("abcdefg", MemoryUtils.normalizzaStringaPerDownload("  a%b&c!d?e=f@g \t"));
        assertEquals("x ", MemoryUtils.ltrim("  x "));
        assertEquals(" x", MemoryUtils.rtrim(" x  "));
        // A string of only blanks and tabs trims to empty from either side.
        assertEquals("", MemoryUtils.ltrim(" \t "));
        assertEquals("", MemoryUtils.rtrim(" \t "));
        assertTrue(MemoryUtils.isInteger("-12"));
        assertFalse(MemoryUtils.isInteger(null));
        assertFalse(MemoryUtils.isInteger(""));
        // 2147483648 is one past Integer.MAX_VALUE, so a number outside the int range is not an
        // integer.
        assertFalse(MemoryUtils.isInteger("2147483648"));
    }

    @Test
    public void fileNames() {
        // These cases pin the extension to the first dot plus the three characters after it:
        // a.mp3.txt gives .mp3, photo.jpeg gives .jpe, and photo.jp, with only two characters
        // after the dot, gives empty.
        assertEquals(".mp3", MemoryUtils.getFileExtension("a.mp3.txt"));
        assertEquals(".jpe", MemoryUtils.getFileExtension("photo.jpeg"));
        assertEquals("", MemoryUtils.getFileExtension("photo.jp"));
        assertEquals("", MemoryUtils.getFileExtension("README"));
        // The prefix is everything before the last dot.
        assertEquals("a.tar", MemoryUtils.getPrefix("a.tar.gz"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> MemoryUtils.getPrefix("README"));
        // The suffix is everything after the last dot, and a name with no dot is returned whole.
        assertEquals("gz", MemoryUtils.getSuffix("a.tar.gz"));
        assertEquals("README", MemoryUtils.getSuffix("README"));
        // The type is taken from the extension at the end of the URL; a URL without one gives
        // null.
        assertEquals("audio/mpeg", MemoryUtils.getMimeType("http://host/song.mp3"));
        assertNull(MemoryUtils.getMimeType("http://host/readme"));
    }

    @Test
    public void sizesAndUnits() {
        // 1572864 and 10485760 bytes divided by 1048576 are 1.5 and 10, each printed with two
        // decimals and M.
        assertEquals("1.50M/10.00M", MemoryUtils.getDownloadPerSize(1572864, 10485760));
        // hdpi sets a density of 1.5; the qualifiers must change before getResources so that the
        // resources read below use it.
        RuntimeEnvironment.setQualifiers("hdpi");
        Resources resources = context.getResources();
        // 10 dp times 1.5 plus 0.5 gives the expected 15.5; for sp the expected value is 15, 10
        // times the scaled density.
        assertEquals(15.5f, MemoryUtils.dp2px(resources, 10), 0.001f);
        assertEquals(15f, MemoryUtils.sp2px(resources, 10), 0.001f);
    }

    @Test
    public void copyStreamCopiesEveryChunk() {
        // A fixed seed gives the same 2500 bytes on each run; the array compare catches any byte
        // lost, repeated or out of order.
        byte[] data = new byte[2500];
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MemoryUtils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void device() throws Exception {
        // Storage counts as available when mounted and not when removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(MemoryUtils.isExternalStorageAvailable());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(MemoryUtils.isExternalStorageAvailable());

        assertTrue(MemoryUtils.isPackageInstalled(context.getPackageName(), context));
        assertFalse(MemoryUtils.isPackageInstalled("com.example.missing", context));
        // Null for this app's own context until the package below is installed, and null for a
        // null context.
        assertNull(MemoryUtils.getAppVersionCode(context));
        assertNull(MemoryUtils.getAppVersionCode(null));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.mobhardware.cpuinfo";
        info.versionName = "2.1";
        shadowOf(context.getPackageManager()).installPackage(info);
        // Once that package is installed its versionName is returned.
        assertEquals("2.1", MemoryUtils.getAppVersionCode(context));

        // The first mount listed is the external storage directory.
        assertEquals(Environment.getExternalStorageDirectory(), MemoryUtils.getMounts().get(0));
        // This machine has no /system/bin/cat.
        assertEquals("", MemoryUtils.ReadCPUinfo());
    }

    @Test
    public void isFolderWritableOpensPreferencesOnlyForAnUnwritableFolder() throws Exception {
        // A running activity is needed because the check may start another activity from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // External storage now points at the temporary folder, so the check looks for AVDApp
        // inside it.
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        folder.newFolder("AVDApp");
        MemoryUtils.isFolderWritable(activity);
        // With the folder present, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // As on a device, starting an activity that the manifest lacks throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Without the folder the check fails and starts an activity; with checkActivities on, that
        // start succeeds only if the manifest declares it.
        new File(folder.getRoot(), "AVDApp").delete();
        MemoryUtils.isFolderWritable(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Preferences is built from the started intent, and its folder preference must read
        // AVDApp.
        Preferences settings = Robolectric.buildActivity(Preferences.class, started).setup().get();
        assertEquals("AVDApp", ((EditTextPreference) settings.findPreference("folder")).getText());
    }
}
