package funny.action.misterbean.puzzlekartun.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial ads: one is loaded for the current screen and shown when asked, once it has loaded.
 */
public class ActivityAd {
    static InterstitialAd interstitialAd;
    private static int startCount;

    public static void init(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void show(Context context) {
        showAdMob();
    }

    /** Shows the loaded interstitial, then loads the next one. */
    public static void showAdMob() {
        // This is null before init and false until a load completes, so early calls show nothing
        // and are not retried.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The next ad is requested right after showing, so a later call can find one ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** Shows an interstitial on every n-th call only. */
    public static void multipleStartApp(Context context, int times) {
        startCount++;
        // A times of 0 throws ArithmeticException. The count is static and never reset, so with
        // times 3 the ad shows on calls 3, 6, 9 across all callers.
        if (startCount % times == 0) {
            showAdMob();
        }
    }
}
