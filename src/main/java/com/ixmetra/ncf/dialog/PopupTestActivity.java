/*
 * Shows the activity_popup_test layout in an otherwise empty activity, with no further setup,
 * state or listeners.
 */
package com.ixmetra.ncf.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixmetra.ncf.R;

public class PopupTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_test);
    }
}
