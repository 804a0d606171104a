package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertTrue;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void applicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
    }
}
