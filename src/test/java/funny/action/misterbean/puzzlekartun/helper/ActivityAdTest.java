/*
 * Checks that multipleStartApp with times 3 shows an interstitial only on its third call, seen by
 * whether the loaded ad has been used up.
 */
package funny.action.misterbean.puzzlekartun.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdTest {

    @Test
    public void multipleStartAppShowsAnInterstitialOnTheThirdCallOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityAd.init(activity);
        // Lets the posted load finish so that an ad is ready before the calls.
        shadowOf(Looper.getMainLooper()).idle();
        // startCount is static, so these counts assume no earlier multipleStartApp calls in this
        // process.
        ActivityAd.multipleStartApp(activity, 3);
        ActivityAd.multipleStartApp(activity, 3);
        assertTrue(ActivityAd.interstitialAd.isLoaded());
        ActivityAd.multipleStartApp(activity, 3);
        assertFalse(ActivityAd.interstitialAd.isLoaded());
    }
}
