/*
 * Runs a sliding-tile game on a square view. newBoard shuffles a solved grid by random legal
 * slides, resets the move count and clock, and reports both to the GameListener. A touch is mapped
 * to a cell, a legal tap slides one piece and raises the move count, and solving stops the clock
 * and asks the listener for the next level. An optional one-second countdown runs through the
 * Handler and ends the game at zero, while onDraw copies each piece's rectangle of the bitmap into
 * its cell.
 */
package funny.action.misterbean.puzzlekartun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Sliding picture puzzle: level L cuts the picture into (L + 2) x (L + 2) tiles, the bottom-right
 * cell being the blank. A tile next to the blank slides into it when tapped.
 */
public class PuzzleView extends View {
    private Handler handler = new Handler();
    private Random random = new Random();
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect src = new Rect();
    private RectF dst = new RectF();
    private Bitmap bitmap;
    private GameListener listener;
    private boolean timeEnable;
    private boolean destroyed;
    int level = 1;
    /**
     * Tiles per row and column, set to level + 2 whenever a board is dealt.
     */
    int size;
    // tiles[cell] is the piece shown in that cell; piece tiles.length - 1 is the blank.
    int[] tiles;
    int blank;
    int moves;
    int timeLeft;
    /**
     * False after solving or timing out, and tap ignores input while it is false.
     */
    boolean playing;

    public interface GameListener {
        void nextLevel(int level);

        void timeChanged(int left);

        void gameOver();

        void moveCountChanged(int moves);
    }

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run takes one second off and reposts itself while time remains; at zero it
            // stops play and reports game over instead of reposting.
            timeLeft--;
            if (listener != null) {
                listener.timeChanged(timeLeft);
            }
            if (timeLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                playing = false;
                if (listener != null) {
                    listener.gameOver();
                }
            }
        }
    };

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
    }

    public void setLevel(int level) {
        this.level = level;
        newBoard();
    }

    public int getLevel() {
        return level;
    }

    public void setOnGameListener(GameListener listener) {
        this.listener = listener;
        // Pushes the current counts at once, so a listener attached after the board was dealt
        // still shows them.
        report();
    }

    public void nextLevel(boolean up) {
        if (up) {
            level++;
        }
        newBoard();
    }

    public void reset() {
        newBoard();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(tick);
    }

    private void newBoard() {
        // For example, level 2 gives size 4: 16 cells, pieces 0 to 15, and the blank at cell 15.
        size = level + 2;
        tiles = new int[size * size];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = i;
        }
        blank = tiles.length - 1;
        int[] steps = {-size, size, -1, 1};
        // Shuffling only by legal slides from the solved layout keeps every board solvable; the
        // outer loop repeats if the random walk happens to end solved.
        while (solved()) {
            for (int i = 0; i < tiles.length * 20; i++) {
                // Targets the cell above, below, left or right of the blank, and nextToBlank
                // rejects targets that are off the board or wrapped.
                int cell = blank + steps[random.nextInt(4)];
                if (nextToBlank(cell)) {
                    slide(cell);
                }
            }
        }
        moves = 0;
        // Sixty seconds per row, so a 4 x 4 board gets 240.
        timeLeft = 60 * size;
        playing = true;
        // Clearing any pending tick first keeps two countdowns from running at once, and a
        // destroyed view never starts a new one.
        handler.removeCallbacks(tick);
        if (timeEnable && !destroyed) {
            handler.postDelayed(tick, 1000);
        }
        report();
        invalidate();
    }

    private void report() {
        if (listener != null) {
            listener.moveCountChanged(moves);
            if (timeEnable) {
                listener.timeChanged(timeLeft);
            }
        }
    }

    private boolean nextToBlank(int cell) {
        // Needs a row-plus-column distance of exactly one, not just neighbouring indexes: on a 4 x
        // 4 board cell 11 (row 2, column 3) and blank 12 (row 3, column 0) differ by one index but
        // are four steps apart.
        return cell >= 0 && cell < tiles.length
                && Math.abs(cell / size - blank / size) + Math.abs(cell % size - blank % size) == 1;
    }

    private void slide(int cell) {
        tiles[blank] = tiles[cell];
        tiles[cell] = tiles.length - 1;
        blank = cell;
    }

    private boolean solved() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    /** A tap on a cell: slides it when it is next to the blank and the board is in play. */
    void tap(int cell) {
        if (!playing || !nextToBlank(cell)) {
            return;
        }
        slide(cell);
        moves++;
        if (listener != null) {
            listener.moveCountChanged(moves);
        }
        // Solving stops the clock. The listener gets level + 1, but level itself only rises when
        // nextLevel(true) is called.
        if (solved()) {
            playing = false;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.nextLevel(level + 1);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The row is y * size / height and the column is x * size / width. For example, a tap
            // at (350, 350) on a 400-pixel 4 x 4 board gives row 3, column 3, which is cell 15.
            tap((int) (event.getY() * size / getHeight()) * size + (int) (event.getX() * size / getWidth()));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller offered size for both sides, since onDraw sizes cells from the width
        // alone.
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || tiles == null) {
            return;
        }
        float cellSize = getWidth() / (float) size;
        // Integer division drops any leftover pixels at the bitmap's right and bottom edges.
        int pieceWidth = bitmap.getWidth() / size;
        int pieceHeight = bitmap.getHeight() / size;
        for (int cell = 0; cell < tiles.length; cell++) {
            int piece = tiles[cell];
            if (piece == tiles.length - 1) {
                continue;
            }
            src.set(piece % size * pieceWidth, piece / size * pieceHeight,
                    (piece % size + 1) * pieceWidth, (piece / size + 1) * pieceHeight);
            // The one-pixel inset on each side leaves a visible gap between cells.
            dst.set(cell % size * cellSize + 1, cell / size * cellSize + 1,
                    (cell % size + 1) * cellSize - 1, (cell / size + 1) * cellSize - 1);
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }
}
