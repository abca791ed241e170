/*
 * Drives PuzzleActivity at level 2 of the second picture and checks how the screen reacts to the
 * PuzzleView: the three-digit counters, the single dialog after a win or a time-out, the progress
 * saved on a win, and the board dealt after each dialog. The tests set board fields directly to
 * skip the random shuffle, and they idle the main looper to run the clock.
 */
package funny.action.misterbean.puzzlekartun.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import funny.action.misterbean.puzzlekartun.PuzzleActivity;
import funny.action.misterbean.puzzlekartun.R;

/** The puzzle screen as the grid opens it: level 2 of the second picture, a 4 x 4 board. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    private Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
            .putExtra("index", 1).putExtra("level", 2).putExtra("image", "puzzle/puzzle_2.png");
    private PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    private PuzzleView board = (PuzzleView) activity.findViewById(R.id.puzzle_view);

    /** Lays the board out solved but for the last tile, left of it in the blank's place. */
    private void nearlySolve() {
        // The blank ends up at cell 14 and piece 14 at cell 15, so a tap on cell 15 solves the
        // board in one move.
        for (int i = 0; i < 16; i++) {
            board.tiles[i] = i;
        }
        board.tiles[14] = 15;
        board.tiles[15] = 14;
        board.blank = 14;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void confirm(String message) {
        // Checks the latest dialog's text, then presses its button and idles so that the next
        // board is dealt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runClockTo(int left) {
        // Advances one second at a time so that each tick is posted and run in turn.
        while (board.timeLeft > left) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void onlyTapsNextToTheBlankSlideAndResetClearsTheCount() {
        nearlySolve();
        // Cell 13 slides right into the blank, then cell 12 does the same, giving two legal moves.
        board.tap(13);
        board.tap(12);
        assertEquals("002", text(R.id.move_count));
        // Cell 11 is four steps from the blank at cell 12 despite the neighbouring index, and cell
        // 0 is far away, so neither tap counts.
        board.tap(11);
        board.tap(0);
        assertEquals("002", text(R.id.move_count));
        activity.findViewById(R.id.btn_reset).performClick();
        assertEquals("000", text(R.id.move_count));
    }

    @Test
    public void solvingSavesProgressOnceStopsTheClockAndNextLevelGoesUp() {
        assertEquals("Level 2", text(R.id.current_level));
        nearlySolve();
        // Seven eighths of the width is the centre of the bottom-right cell of a 4 x 4 board,
        // which is cell 15.
        float cell = board.getWidth() * 7 / 8f;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell, cell, 0));
        // Ignored, since play stopped when the board was solved.
        board.tap(14);
        // Letting five minutes pass shows that the clock stopped, because no game-over dialog
        // joins the win dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals("001", text(R.id.move_count));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        SharedPreferences pref = activity.getSharedPreferences(activity.getPackageName() + "PREF_KEY", 0);
        assertEquals(3, pref.getInt("level_1", 0));
        assertFalse(pref.getBoolean("lock_2", true));
        // Confirming deals level 3, a 5 x 5 board with 60 x 5 = 300 seconds.
        confirm("Awesome!\nYou are the best player ever");
        assertEquals("Level 3", text(R.id.current_level));
        assertEquals("000", text(R.id.move_count));
        assertEquals("300", text(R.id.time_left));
    }

    @Test
    public void timeOutStopsTheBoardAndTryAgainRestartsWithFullTime() {
        assertEquals("240", text(R.id.time_left));
        runClockTo(7);
        assertEquals("007", text(R.id.time_left));
        runClockTo(0);
        // Picks a neighbour of the blank, so only the timed-out state can refuse the tap.
        board.tap(board.blank % 4 > 0 ? board.blank - 1 : board.blank + 1);
        // The tick does not repost at zero, so ten more seconds bring no second dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("000", text(R.id.move_count));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        confirm("Game Over! Time is out");
        // Confirming the game-over dialog deals a 4 x 4 board again with the full 240 seconds.
        assertEquals("240", text(R.id.time_left));
    }
}
