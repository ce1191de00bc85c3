/*
 * Builds fixed File paths under external storage once, at class load. cacheDir is the app's
 * Android/data files folder and holds the temp, spool, preview, scan and crop work folders.
 * externalDir and a second top-level folder each carry a Scan subfolder.
 */
package app.eltania;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
    /**
     * Changing this after class load does not update the paths below, which were already built
     * from it.
     */
    public static String appPackage = "com.obvovan.mfc.eltania";

    public static File cacheDir = new File(String.format("%s/Android/data/%s/files", new Object[]{Environment.getExternalStorageDirectory().getPath(), appPackage}));
    public static File externalDir = new File(String.format("%s/%s", new Object[]{Environment.getExternalStorageDirectory().getPath(), appPackage}));
    
    public static File brotherDir = new File(String.valueOf(Environment.getExternalStorageDirectory().getPath()) + "/Brother");
    
    /**
     * Only paths are built here; nothing in this class creates the folders.
     */
    public static File tempDir = new File(cacheDir + "/temp");
    public static File spoolDir = new File(cacheDir + "/spool");
    public static File previewsDir = new File(cacheDir + "/previews");
    public static File scanTmpDir = new File(cacheDir + "/ScanTmp");
    public static File scanResultTmpDir = new File(cacheDir + "/ScanResultTmp");
    public static File scanPreviewTmpDir = new File(cacheDir + "/ScanPreviewTmp");
    public static File scanProcessingDir = new File(cacheDir + "/ScanProcessing");
    public static File cropTmpDir = new File(cacheDir + "/CropTmp");
    public static File scanDir = new File(String.format("%s/Scan", new Object[]{externalDir.getPath()}));
    public static File brotherScanDir = new File(brotherDir + "/Scan");
    public static File scanPdfSaveTmpDir = new File(cacheDir + "/ScanPDFSaveTmp");
}
