package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import eaglecs.lib.controler.ReferenceControl;

/**
 * Stand-in for the maker's own library (not to be fetched): asks for a rating. Either answer
 * stops the first ask; rating also marks the app rated.
 */
public class RatingJalnotiaAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button btnRate = new Button(this);
        btnRate.setText("Rate");
        btnRate.setOnClickListener(v -> close(true));
        Button btnLater = new Button(this);
        btnLater.setText("Later");
        btnLater.setOnClickListener(v -> close(false));
        layout.addView(btnRate);
        layout.addView(btnLater);
        setContentView(layout);
    }

    private void close(boolean rated) {
        ReferenceControl.setBooleanValue(this, DefJalnotiaApp.KEY_SKIP_RATING_APP, true);
        if (rated)
            ReferenceControl.setBooleanValue(this, ReferenceControl.KEY_RATED_APP, true);
        finish();
    }
}
