/*
 * Stand-in for play-services-oss-licenses' OssLicensesMenuActivity, which no registry here
 * serves: a screen with the given title listing the text of res/raw/third_party_licenses.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.Scanner;

public class OssLicensesMenuActivity extends AppCompatActivity {
    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        // Shows the whole third_party_licenses text in one view, unlike the library, which lists
        // library names and opens each licence on a tap.
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        if (id != 0) {
            try (InputStream in = getResources().openRawResource(id); Scanner scanner = new Scanner(in, "UTF-8")) {
                text.setText(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
            } catch (Exception e) {
                text.setText("");
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
