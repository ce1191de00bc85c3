/*
 * Shows the device maintenance screen for the printer model stored in the app preferences, and
 * sends head cleaning and test print commands through PjlHelper to that model's IP address.
 * onCreate reads the stored model. Unless its supplies value is "2", it fills an ink-group spinner
 * and a matching cleanModes list. It then wires the two buttons to onClick. The cleaning button
 * starts a chain of dialogs: a confirmation, a timed progress dialog, a test-print prompt, a
 * second timed progress dialog, then a follow-up prompt. The Handler posts each timed step on the
 * main thread, and onDestroy drops any step still waiting.
 */
package com.obvovan.product.bsc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.obvovan.product.bsc.App;
import com.obvovan.product.bsc.AppCore;
import com.obvovan.product.bsc.BrotherActivity;
import com.obvovan.product.bsc.R;
import com.obvovan.product.bsc.model.CountryAndLanguage;
import com.obvovan.product.bsc.model.Model;
import com.obvovan.product.bsc.utils.PjlHelper;
import com.obvovan.product.bsc.utils.PjlHelper.CleanMode;
import com.obvovan.product.bsc.utils.PjlHelper.CleanPower;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusInfoMaintenanceActivity extends BrotherActivity implements View.OnClickListener {
    private AppCore appCore;
    private Model model;
    private CountryAndLanguage countryAndLanguage;
    private FirebaseAnalytics analytics;
    /**
     * Holds one clean mode per spinner position, in the same order as the labels added in
     * onCreate, so the Start handler can turn a selected position into a mode. The field is
     * static, so all instances of this screen share it, and each onCreate that builds the spinner
     * replaces it.
     */
    private static List<CleanMode> cleanModes;
    /**
     * Holds the progress dialog of whichever timed step is running. A posted runnable dismisses
     * the dialog stored here at the moment it runs, not the one that was stored when it was
     * posted.
     */
    private AlertDialog progressDialog;
    /**
     * Runs the delayed dialog steps; what is still waiting is dropped when the screen is destroyed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status_info_maintenance);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);    // Show Back button.
        setTitle(R.string.device_maintenance);

        // Get the Firebase Analytics instance.
        this.analytics = FirebaseAnalytics.getInstance(this);

        appCore = ((App) getApplication()).getAppCore();

        // The stored model gives both the IP address used by every command and the supplies value
        // that selects the simple-ink path.
        model = appCore.getPreferenceModel();
        countryAndLanguage = appCore.getPreferenceCountryAndLanguage();

        // Google Analytics.
        appCore.logScreenEvent(this, analytics, "Device Maintenance");

        // The firmware section keeps its layout visibility unless the caller passes
        // FirmwareVisible as true; a missing extra counts as false.
        final boolean firmwareVisible = getIntent().getBooleanExtra("FirmwareVisible", false);
        if (firmwareVisible) {
            final View buttonArea = findViewById(R.id.device_maintenance_firmware_section);
            buttonArea.setVisibility(View.VISIBLE);
            final TextView tv = findViewById(R.id.device_maintenance_message);
            tv.setText(R.string.dsi_firmware_update_message);
        }

        final Spinner spinner = findViewById(R.id.mode);
        // A supplies value of "2" hides the ink-group choice. Cleaning then always uses
        // CleanMode.Mono, and the spinner gets no adapter.
        if (model.getSupplies().equals("2")) { // Simple INK
            findViewById(R.id.device_maintenance_inkGroupSection).setVisibility(View.GONE);
        } else {
            List<String> parts = new ArrayList<>();
            cleanModes = new ArrayList<>();

            parts.add(getString(R.string.device_maintenance_inkGroupAll));
            parts.add(getString(R.string.device_maintenance_inkGroupBlack));
            parts.add(getString(R.string.device_maintenance_inkGroupColor));

           // Index i of cleanModes must match label i in parts: inkGroupAll maps to ColorAll,
           // inkGroupBlack to ColorBlack, and inkGroupColor to ColorButBlack. A label added
           // without a mode at the same index makes cleanModes.get throw for that position.
           cleanModes.add(CleanMode.ColorAll);
           cleanModes.add(CleanMode.ColorBlack);
           cleanModes.add(CleanMode.ColorButBlack);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, parts);
            spinner.setAdapter(adapter);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Starting at position 0 means a cleaning left at the default uses ColorAll.
            spinner.setSelection(0);
        }

        
        findViewById(R.id.act_dsi_btn_cleaning).setOnClickListener(this);
        findViewById(R.id.act_dsi_btn_testprint).setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns true to mark the item handled; every other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;

            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    int lastSelected = -1;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder;

        if (v.getId() == R.id.act_dsi_btn_cleaning) {

            // normal and option fill the two placeholders of the cleaning confirmation text.
            // option is the inkGroupBlack label for simple-ink models, and otherwise the spinner's
            // current label.
            final String normal = getString(R.string.device_maintenance_Normal); // setting
            String option;
            if (model.getSupplies().equals("2")) { // Simple INK
                option = getString(R.string.device_maintenance_inkGroupBlack);
            } else {
                option = (String) ((Spinner) findViewById(R.id.mode)).getSelectedItem();
            }

            // Both progress builders are not cancelable, so the user cannot close a progress
            // dialog before the posted runnable does.
            final AlertDialog.Builder builder_clean = new AlertDialog.Builder(this);
            builder_clean.setMessage(getString(R.string.cleaning));
            builder_clean.setCancelable(false);

            AlertDialog.Builder builder_print =
                    new AlertDialog.Builder(this);
            builder_print.setMessage(getString(R.string.printing));
            builder_print.setCancelable(false);

            // dialog_test is the last prompt in the chain and appears after the test print. On
            // simple-ink models, Yes sends another Mono clean. On other models, Yes only opens the
            // spinner's drop-down so a mode can be picked, and sends nothing.
            final AlertDialog dialog_test =
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.C002))
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // send pjl-message
                                    if (model.getSupplies().equals("2")) { // Simple INK
                                        // send pjl-message
                                        PjlHelper.sendCleanCommand(model.getIp(), CleanPower.Normal, CleanMode.Mono);

                                        // Google Analytics.
                                        App app = (App) getApplication();
                                        appCore.logScreenEvent(DeviceStatusInfoMaintenanceActivity.this, analytics, "HeadCleaning");
                                    } else {
                                        findViewById(R.id.mode).performClick();
                                    }
                                }
                            }).setNegativeButton(R.string.no, null).create();

            // dialog appears 5000 ms after cleaning starts. Its Yes button sends a test print,
            // shows the printing progress dialog, and after 3000 ms replaces that dialog with
            // dialog_test.
            final AlertDialog dialog =
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.C001))
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // send pjl-message
                                    PjlHelper.sendTestPrintCommand(model.getIp());

                                    // Google Analytics.
                                    App app = (App) getApplication();
                                    appCore.logScreenEvent(DeviceStatusInfoMaintenanceActivity.this, analytics, "TestPrint");

                                    // progressDialog is overwritten here, so the runnable below
                                    // dismisses the printing dialog rather than the cleaning one.
                                    progressDialog = builder_print.create();
                                    final Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            dialog_test.show();
                                            // An AlertDialog builds its views during show, so
                                            // findViewById finds the message view only after show.
                                            // For that reason each text size in this method is set
                                            // after the dialog is shown.
                                            TextView messageText = dialog_test.findViewById(android.R.id.message);
                                            messageText.setTextSize(14.0f);
                                        }
                                    };
                                    progressDialog.show();
                                    TextView messageText = progressDialog.findViewById(android.R.id.message);
                                    messageText.setTextSize(14.0f);
                                    // 3000 ms after the test print command is sent, the printing
                                    // dialog closes and dialog_test appears.
                                    handler.postDelayed(runnable, 3000);
                                }
                            }).setNegativeButton(R.string.no, null).create();

            AlertDialog mainDialog;
                    builder = new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.device_maintenance_cleaningMsgText, normal, option));
                    mainDialog = builder.setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (model.getSupplies().equals("2")) { // Simple INK
                                // send pjl-message
                                PjlHelper.sendCleanCommand(model.getIp(), CleanPower.Normal, CleanMode.Mono);
                            } else {
                                // The spinner position indexes cleanModes directly; with the three
                                // entries built in onCreate, position 1 sends ColorBlack.
                                int item = ((Spinner) findViewById(R.id.mode)).getSelectedItemPosition();
                                PjlHelper.sendCleanCommand(model.getIp(), CleanPower.Normal, cleanModes.get(item));
                            }
                            // Google Analytics.
                            App app = (App) getApplication();
                            appCore.logScreenEvent(DeviceStatusInfoMaintenanceActivity.this, analytics, "HeadCleaning");

                            progressDialog = builder_clean.create();
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    dialog.show();
                                    TextView messageText = dialog.findViewById(android.R.id.message);
                                    messageText.setTextSize(14.0f);
                                }
                            };

                            progressDialog.show();

                            TextView messageText = progressDialog.findViewById(android.R.id.message);
                            messageText.setTextSize(14.0f);
                            // The cleaning progress dialog stays up for 5000 ms before the
                            // runnable swaps it for dialog.
                            handler.postDelayed(runnable, 5000);
                        }
                    }).setNegativeButton(R.string.cancel, null).show();

            TextView messageText = mainDialog.findViewById(android.R.id.message);
            messageText.setTextSize(14.0f);


        } else if (v.getId() == R.id.act_dsi_btn_testprint) {
            // After confirmation, the test-print button sends only the test print; unlike the
            // cleaning chain, it shows no progress dialog and no follow-up prompt.
            builder = new AlertDialog.Builder(this)
                    .setMessage(R.string.device_maintenance_testprintMsg);
            AlertDialog mainDialog = builder.setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // send pjl-message
                    PjlHelper.sendTestPrintCommand(model.getIp());

                    // Google Analytics.
                    App app = (App) getApplication();
                    appCore.logScreenEvent(DeviceStatusInfoMaintenanceActivity.this, analytics, "TestPrint");
                }
            }).setNegativeButton(R.string.cancel, null).show();

            TextView messageText = mainDialog.findViewById(android.R.id.message);
            messageText.setTextSize(14.0f);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the queue before super.onDestroy keeps a pending runnable from showing dialogs
        // that belong to this destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Opens DeviceFirmwareActivity with no extras; taking a View gives it the signature of a view
     * click handler.
     */
    public void showFirmMessage(View v) {
        Intent intent = new Intent(this, DeviceFirmwareActivity.class);
        startActivity(intent);
    }
}
