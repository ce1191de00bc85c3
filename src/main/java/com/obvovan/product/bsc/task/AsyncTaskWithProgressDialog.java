/*
 * Base for background tasks that show a spinner dialog with a fixed message while they run.
 * onPreExecute builds and shows the dialog on the given activity, and onPostExecute dismisses it
 * and drops the reference.
 */
package com.obvovan.product.bsc.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public abstract class AsyncTaskWithProgressDialog<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final String message;
    /**
     * Set to false in the constructor and never changed here, so the back key cannot close the
     * dialog.
     */
    private boolean cancelable;
    private ProgressDialog progressDialog;
    protected Activity activity;


    public AsyncTaskWithProgressDialog(Activity act, String msg) {
        activity = act;
        message = msg;
        cancelable = false;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Needs onPreExecute to have created the dialog first, so subclasses overriding either
        // method must call super to keep the pair in step.
        progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

}
