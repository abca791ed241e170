/*
 * Lists every file in the assets puzzle folder as a tile in a three-column grid and opens
 * PuzzleActivity for the tapped tile. PuzzleAdapter binds each tile's level and lock state from
 * shared preferences. onResume re-notifies the adapter, so levels and unlocks saved by
 * PuzzleActivity show up on return. A tap passes the grid index, the saved level and the asset
 * path as intent extras.
 */
package funny.action.misterbean.puzzlekartun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import funny.action.misterbean.puzzlekartun.adapter.PuzzleAdapter;
import funny.action.misterbean.puzzlekartun.helper.ActivityAd;
import funny.action.misterbean.puzzlekartun.model.ImagePuzzle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectmilihActivity extends AppCompatActivity {
    private Activity activity = this;
    private Context context = this;
    private AdView adView;
    private SharedPreferences pref;
    private PuzzleAdapter puzzleAdapter = null;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAd.init(this);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_select);

        pref = getSharedPreferences(getPackageName() + "PREF_KEY",
                MODE_PRIVATE);

        adView = (AdView) findViewById(R.id.ad_view);
        adView.loadAd(new AdRequest.Builder().build());

        try {
            puzzleAdapter = new PuzzleAdapter(context, getImagePuzzle());
        } catch (IOException e) {
            e.printStackTrace();
        }

        puzzleAdapter.setOnItemClickListener(new PuzzleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ImagePuzzle image, int position) {
                // Position 0 always opens; any other tile opens only when its bound ImagePuzzle is
                // unlocked. The level extra is whatever the adapter last bound into the item.
                if(position <= 0 || !image.isLocked()) {
                    Intent intent = new Intent(context, PuzzleActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("level", image.getLevel());
                    intent.putExtra("image", image.getPath());
                    startActivity(intent);
                    ActivityAd.show(context);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setHasFixedSize(true);
        // setPadding takes pixels, so this is 8px on each side whatever the screen density.
        recyclerView.setPadding(8, 8, 8, 8);
        recyclerView.setAdapter(puzzleAdapter);

    }

    @Override
    protected void onPause() {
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
        // Rebinding makes PuzzleAdapter reread the level_ and lock_ keys, picking up progress
        // saved while PuzzleActivity was open.
        puzzleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Calls the ActivityAd helpers before the default back handling closes the screen.
        ActivityAd.multipleStartApp(context, 3);
        ActivityAd.showAdMob();
        super.onBackPressed();
    }

    private List<ImagePuzzle> getImagePuzzle() throws IOException {
        List<ImagePuzzle> items = new ArrayList<>();
        String files[] = context.getAssets().list("puzzle");
        for(String file : files) {
            items.add(new ImagePuzzle(file, "puzzle/" + file));
        }
        return items;
    }

}
