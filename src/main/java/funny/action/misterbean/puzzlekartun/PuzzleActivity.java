/*
 * Runs a single puzzle game. It reads the asset image path, starting level and grid index from the
 * launching intent and hands the image and level to PuzzleView. It then reacts to PuzzleView's
 * GameListener callbacks by updating the time, move and level labels, saving progress and showing
 * DialogAd prompts. Progress goes into the same preference file that PuzzleAdapter reads, which is
 * how the selection grid learns about new levels and unlocks. The banner AdView is paused, resumed
 * and destroyed along with the activity.
 */
package funny.action.misterbean.puzzlekartun;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import funny.action.misterbean.puzzlekartun.helper.ActivityAd;
import funny.action.misterbean.puzzlekartun.helper.DialogAd;
import funny.action.misterbean.puzzlekartun.helper.ImageHelper;
import funny.action.misterbean.puzzlekartun.widget.PuzzleView;

public class PuzzleActivity extends AppCompatActivity {
    private AdView adView;
    private PuzzleView puzzleView;
    private Activity activity = this;
    private Context context = this;
    private SharedPreferences pref;
    /**
     * Holds the level last reported by PuzzleView's nextLevel callback and stays 0 until the first
     * win, which is why the label is first set from puzzleView.getLevel() at the end of onCreate.
     */
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAd.init(this);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_puzzle);

        // This file name matches the one used by SelectmilihActivity and PuzzleAdapter, so
        // progress written here is what the selection grid reads back.
        pref = getSharedPreferences(getPackageName() + "PREF_KEY",
                MODE_PRIVATE);
        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        final TextView timeLeft = (TextView) findViewById(R.id.time_left);
        final TextView moveCount = (TextView) findViewById(R.id.move_count);
        final TextView currentLevel = (TextView) findViewById(R.id.current_level);
        final Button btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setVisibility(View.GONE);
        // Only visible after a win; it advances the view and sets the label from the level stored
        // by the nextLevel callback.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puzzleView.nextLevel(true);
                btnNext.setVisibility(View.GONE);
                currentLevel.setText("Level " + level);
                ActivityAd.show(context);
            }
        });

        Button btnReset = (Button) findViewById(R.id.btn_reset);
        // Restarts the current level and hides btnNext, so moving on again requires solving the
        // puzzle.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puzzleView.reset();
                btnNext.setVisibility(View.GONE);
                ActivityAd.show(context);
            }
        });

        ImageView imagePreview = (ImageView) findViewById(R.id.image_preview);
        Picasso.with(context)
                .load("file:///android_asset/" + getIntent().getStringExtra("image"))
                .resize(100, 100)
                .into(imagePreview);

        puzzleView = (PuzzleView) findViewById(R.id.puzzle_view);
        puzzleView.setBitmap(ImageHelper.getBitmapFromAssets(context, getIntent().getStringExtra("image")));
        puzzleView.setTimeEnable(true);
        // The starting level comes from the caller and falls back to 1 when the extra is absent.
        puzzleView.setLevel(getIntent().getIntExtra("level", 1));
        puzzleView.setOnGameListener(new PuzzleView.GameListener() {
            @Override
            public void nextLevel(int level) {
                btnNext.setVisibility(View.VISIBLE);
                // Stores the level reported by the view, the one the player goes on to; the Level
                // label and saved progress use it.
                PuzzleActivity.this.level = level;

                // Stores the new level under this grid index and unlocks the following index; for
                // example, index 2 writes level_2 and sets lock_3 to false. With no index extra
                // the keys become level_-1 and lock_0.
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("level_" + getIntent().getIntExtra("index", -1), PuzzleActivity.this.level);
                editor.putBoolean("lock_" + (getIntent().getIntExtra("index", -1) + 1), false);
                // commit writes synchronously, so the values are already stored when the selection
                // screen rebinds its tiles in onResume.
                editor.commit();

                // Confirming performs the same advance as btnNext. If the dialog is cancelled
                // instead, btnNext stays visible and the player can still advance from it.
                DialogAd dialogAd = new DialogAd(activity);
                dialogAd.setCancelable(true);
                dialogAd.setOnConfirmListener(new DialogAd.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        puzzleView.nextLevel(true);
                        btnNext.setVisibility(View.GONE);
                        currentLevel.setText("Level " + PuzzleActivity.this.level);
                    }
                });
                dialogAd.setOnDismissListener(new DialogAd.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityAd.show(context);
                    }
                });
                dialogAd.setConfirmButtonText("Next Level");
                dialogAd.show("Awesome!\nYou are the best player ever");
            }

            @Override
            public void timeChanged(int left) {
                String padding = "";
                // Pads to three digits like the move count: 42 shows as "042", 7 as "007".
                if(left > 99) {
                    padding = "";
                } else if(left > 9) {
                    padding = "0";
                } else {
                    padding = "00";
                }
                timeLeft.setText(padding + left);
            }

            @Override
            public void gameOver() {
                // Confirming restarts the level through puzzleView.reset(); the dismiss listener
                // calls ActivityAd.show as in the win dialog.
                DialogAd dialogAd = new DialogAd(activity);
                dialogAd.setCancelable(true);
                dialogAd.setOnConfirmListener(new DialogAd.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        puzzleView.reset();
                    }
                });
                dialogAd.setOnDismissListener(new DialogAd.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ActivityAd.show(context);
                    }
                });
                dialogAd.setConfirmButtonText("Try Again!");
                dialogAd.show("Game Over! Time is out");
            }

            @Override
            public void moveCountChanged(int moves) {
                String padding = "";
                // Uses the same three-digit padding as the timer: 150 stays "150", 42 becomes
                // "042" and 0 becomes "000".
                if(moves > 99) {
                    padding = "";
                }
                if(moves < 100 && moves > 9) {
                    padding = "0";
                }
                if(moves < 10) {
                    padding = "00";
                }
                moveCount.setText(padding + moves);
            }
        });

        // Read after setLevel, so the label shows the intent's starting level before any callback
        // has set the level field.
        currentLevel.setText("Level " + puzzleView.getLevel());

    }

    @Override
    protected void onPause() {
        // AdView expects its host to forward pause, resume and destroy, and these lifecycle
        // methods do so.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // PuzzleView gets its destroy call together with the banner when the activity goes away.
        if(puzzleView != null) {
            puzzleView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Shows an ActivityAd before the default back handling finishes the activity.
        ActivityAd.show(context);
        super.onBackPressed();
    }
}
