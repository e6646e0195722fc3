/*
 * Reads an area name from etArea and returns it to the caller. Done trims and checks the text,
 * hides the keyboard and finishes with RESULT_OK and the text as an extra. The back icon finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.nordezo.findmybar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.utils.AppUtil;
import com.nordezo.findmybar.utils.IntentExtras;

/**
 * Lets the user type the area (city) to search in. The typed text goes back to the caller under
 * "searchedAddress".
 */
public class SelectAreaActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etArea;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etArea = (EditText) findViewById(R.id.etArea);
        tvDone = (TextView) findViewById(R.id.tvDone);
        ivBack.setOnClickListener(this);
        tvDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tvDone) {
            done();
        }
    }

    private void done() {
        String area = etArea.getText().toString().trim();
        // Whitespace-only input is empty after trim, so "   " shows the required error and the
        // screen stays open.
        if (area.equals("")) {
            etArea.setError(getString(R.string.required));
        } else {
            AppUtil.hideSoftKeyboard(this);
            // The trimmed text is what goes back, so "  Atlanta " returns as "Atlanta".
            setResult(RESULT_OK, new Intent().putExtra(IntentExtras.SEARCHED_ADDRESS, area));
            finish();
        }
    }
}
