package com.obvovan.product.bsc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.pattern.fragment.PatternMappingFragment;

/**
 * Stitch patterns: shows PatternMappingFragment (the model's pattern groups), which opens
 * PatternFragment for a group. A note link below the title opens the model's pattern note page
 * once setPatternUrl has given one.
 */
public class PatternActivity extends BrotherActivity {

    private TextView patternNote;

    /**
     * Puts the screen back to its list state: the pattern title, the note hidden until a URL is
     * set.
     */
    public void resetHeader() {
        setTitle(R.string.pattern_title);
        patternNote.setVisibility(View.GONE);
    }

    public void setPatternUrl(String url) {
        patternNote.setVisibility(View.VISIBLE);
        patternNote.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    private void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        else super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        patternNote = findViewById(R.id.pattern_note);
        resetHeader();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, new PatternMappingFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
