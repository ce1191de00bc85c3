/*
 * Handles the system's download-complete broadcast. It shows a toast, asks DownloadManager for
 * that download's status, and on success opens the file in whichever app handles its MIME type.
 * The toast is shown for every completion broadcast before the status is known, so it also appears
 * when a download did not succeed.
 */
package com.obvovan.product.bsc;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the default when the extra is missing, and the status lookup below is skipped
            // in that case.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            Toast.makeText(context, context.getText(R.string.download_complete), Toast.LENGTH_LONG).show();

            if(downloadId != -1) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);

                // An empty cursor means the manager has no row for this id; the cursor is closed
                // before returning.
                if(!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }

                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                // The cursor is closed as soon as the status is read, because nothing else is
                // taken from the row.
                cursor.close();
                if(status == DownloadManager.STATUS_SUCCESSFUL) {
                    // download完了
                    try {
                        // Any failure from here on, including startActivity finding no app for the
                        // type, is caught and the broadcast ends silently.
                        String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);

                        // view application
                        Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                        // A new task is needed to start an activity from a receiver's non-activity
                        // context; the viewer reads the download through its content URI.
                        linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri data = downloadManager.getUriForDownloadedFile(downloadId);
                        linkIntent.setDataAndType(data, mimeType);
                        context.startActivity(linkIntent);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
