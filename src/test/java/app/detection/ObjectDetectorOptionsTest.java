/*
 * Checks that a freshly built ObjectDetectorOptions holds a 91-entry label list with "person" at
 * index 1, and that its interpreter options ask for half the available processors, but never fewer
 * than one.
 */
package app.detection;

import static org.junit.Assert.assertEquals;

import ai.fritz.core.FritzApp;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.tensorflow.lite.Interpreter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK needs no app start
public class ObjectDetectorOptionsTest {

    @Test
    public void readsTheCocoLabelsAndUsesHalfTheProcessors() throws Exception {
        FritzApp.configure(RuntimeEnvironment.getApplication());
        ObjectDetectorOptions options = new ObjectDetectorOptions();
        assertEquals(91, options.labels.size());
        assertEquals("person", options.labels.get(1));
        // The thread count is read by reflection from Interpreter.Options' declared field. On 8
        // processors the expected value is 8 / 2 = 4; on 1 processor, 1 / 2 is 0, so max lifts it
        // to 1.
        Field threads = Interpreter.Options.class.getDeclaredField("numThreads");
        threads.setAccessible(true);
        assertEquals(Math.max(Runtime.getRuntime().availableProcessors() / 2, 1), threads.getInt(options.interpreterOptions));
    }
}
