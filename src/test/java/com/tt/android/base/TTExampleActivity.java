package com.tt.android.base;

import android.os.Bundle;
import android.widget.TextView;

/** The caller's part: a screen whose layout activity_ttexample and views are found by name. */
public class TTExampleActivity extends TTBaseActivity {
    /**
     * Base-class fields filled by name; app_name must hold its text before onAfterOnCreate or the
     * title would be set to null.
     */
    TextView tvExampleTitle;
    String app_name;
    boolean contentSet;

    @Override
    protected void onAfterSetContentView() {
        contentSet = true;
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        tvExampleTitle.setText(app_name);
    }
}
