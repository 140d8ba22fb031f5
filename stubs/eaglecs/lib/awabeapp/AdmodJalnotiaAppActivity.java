package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import eaglecs.lib.controler.ReferenceControl;

/**
 * Stand-in for the maker's own library (not to be fetched): shows the promoted app in
 * EXTRA_APP_ENTRY and counts it as shown under its package name.
 */
public class AdmodJalnotiaAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEntry entry = (AppEntry) getIntent().getSerializableExtra("EXTRA_APP_ENTRY");
        String strpackage = entry.getStrpackage();
        ReferenceControl.setIntValue(this, strpackage, ReferenceControl.getIntValue(this, strpackage) + 1);
        TextView tvApp = new TextView(this);
        tvApp.setText(strpackage);
        setContentView(tvApp);
    }
}
