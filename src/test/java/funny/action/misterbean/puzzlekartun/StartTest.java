/*
 * Follows the launch path. The launcher intent opens NgeSplashActivity, which starts MainsActivity
 * and finishes, and the play button there starts SelectmilihActivity.
 */
package funny.action.misterbean.puzzlekartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensStartScreenWhoseButtonOpensTheGrid() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        NgeSplashActivity splash = Robolectric.buildActivity(NgeSplashActivity.class, launch).setup().get();
        // The started intent is read straight after setup(), without advancing the clock.
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainsActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Launching with the splash's own intent opens the start screen the same way the app does.
        MainsActivity main = Robolectric.buildActivity(MainsActivity.class, start).setup().get();
        main.findViewById(R.id.btn_play).performClick();
        assertEquals(SelectmilihActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
