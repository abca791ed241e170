/*
 * Entry screen of the game: it shows the main layout and sends a tap on the play button to
 * SelectmilihActivity, the picture grid.
 */
package funny.action.misterbean.puzzlekartun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start screen: its one button opens the puzzle grid.
 */
public class MainsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because findViewById can only find btn_play once the
        // layout is inflated.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainsActivity.this, SelectmilihActivity.class));
            }
        });
    }
}
