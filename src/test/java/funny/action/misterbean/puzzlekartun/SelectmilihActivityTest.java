/*
 * Checks the puzzle grid against saved progress. Only the first of four pictures starts unlocked,
 * values written to shared preferences show up after the screen resumes, and a tap opens
 * PuzzleActivity only for an unlocked picture.
 */
package funny.action.misterbean.puzzlekartun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import funny.action.misterbean.puzzlekartun.adapter.PuzzleAdapter;

@RunWith(RobolectricTestRunner.class)
public class SelectmilihActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the grid and its adapter
     * exist when the fields below read them.
     */
    private ActivityController<SelectmilihActivity> controller =
            Robolectric.buildActivity(SelectmilihActivity.class).setup();
    private SelectmilihActivity activity = controller.get();
    private RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
    private PuzzleAdapter adapter = (PuzzleAdapter) grid.getAdapter();

    private void tap(int position) {
        ((PuzzleAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(position)).mainImage.performClick();
    }

    @Test
    public void gridShowsSavedProgressAndOpensOnlyUnlockedPuzzles() {
        assertEquals(4, adapter.getItemCount());
        assertFalse(adapter.getItem(0).isLocked());
        for (int i = 1; i < 4; i++) {
            assertTrue(adapter.getItem(i).isLocked());
        }

        // Progress is stored in the file named after the package plus PREF_KEY, under the keys
        // level_<index> and lock_<index>.
        activity.getSharedPreferences(activity.getPackageName() + "PREF_KEY", 0).edit()
                .putInt("level_0", 3).putBoolean("lock_1", false).commit();
        // The test expects pausing and resuming to reload progress; idling the main looper runs
        // any work that posts.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getItem(0).getLevel());
        assertFalse(adapter.getItem(1).isLocked());

        tap(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the picture's index, its saved level and its asset path.
        assertEquals(0, intent.getIntExtra("index", -1));
        assertEquals(3, intent.getIntExtra("level", -1));
        assertEquals("puzzle/puzzle_1.png", intent.getStringExtra("image"));

        // Picture 2 stays locked because only lock_1 was cleared, so no activity starts.
        tap(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
