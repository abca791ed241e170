/*
 * Opens MainsActivity immediately and finishes itself in onCreate without setting a layout, so
 * going back from MainsActivity never returns here.
 */
package funny.action.misterbean.puzzlekartun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NgeSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainsActivity.class));
        finish();
    }
}
