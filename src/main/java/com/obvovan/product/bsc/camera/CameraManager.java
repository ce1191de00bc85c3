/*
 * Shows an Android camera preview on a SurfaceView and uses ZXing to decode Data Matrix codes, and
 * also QR codes unless restricted, from its frames. surfaceChanged opens camera 0, configures it,
 * starts the preview and starts a background thread that asks for autofocus about every 2 s. Each
 * successful focus requests one preview frame, which previewCallback decodes. On a miss it posts
 * another one-shot frame request 200 ms later, so frames keep being tried until one decodes or
 * scanning stops. The focus thread, the main-thread callbacks and pause, start2 and release share
 * the running flag and the camera field, and the camera is touched under lock.
 */
package com.obvovan.product.bsc.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;

import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class CameraManager implements SurfaceHolder.Callback {
    private final Activity activity;
    /**
     * Serializes camera use between the focus thread, the main-thread callbacks and the lifecycle
     * methods. Because release nulls camera under this lock, every user re-checks camera for null
     * inside it.
     */
    private final Object lock = new Object();
    /**
     * Only configureCamera reads this flag, so a setAuth call takes effect at the next
     * surfaceChanged.
     */
    private boolean dataMatrixOnly = false;
    private Collection<BarcodeFormat> formats;
    private Map<DecodeHintType, Object> hints;

    // region Fields for autofocus & rescan
    private Camera camera;
    protected boolean retryFrame;
    protected boolean refocusPending;
    private boolean running;
    /**
     * Volatile because the focus thread compares it with itself on each pass to learn whether it
     * has been replaced.
     */
    private volatile Thread scanThread;
    /**
     * Bound to the main looper, so the delayed frame requests run on the main thread.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Each pass requests autofocus and then sleeps 2 s. After a successful focus has set
     * refocusPending, the next pass first sleeps another 5 s, so about 7 s pass between that focus
     * and the next request.
     */
    Runnable autoFocusTask = new Runnable() {
        public void run() {
            // A thread that start2 or surfaceChanged has replaced ends at its next check.
            while (running && camera != null && scanThread == Thread.currentThread()) {
                if (refocusPending) {
                    refocusPending = false;
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                synchronized (lock) {
                    if (camera != null) {
                        try {
                            camera.autoFocus(autoFocusCallback);
                        }
                        catch (Exception ignored) {
                            Log.w("CameraManager", "autofocus failed");
                        }
                    }
                    else {
                        // The camera was released, so the thread ends.
                        return;
                    }
                }

                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    // endregion

    private CameraManager.BarcodeScannerCallback callback;

    /**
     * Only registers for surface events; the camera is opened later in surfaceChanged, once the
     * surface has a size.
     */
    public CameraManager(Activity activity, SurfaceView view) {
        this.activity = activity;
        view.getHolder().addCallback(this);
    }

    /**
     * Releases the camera as a fallback if the object is collected without release having been
     * called.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            release();
        }
    }

    /**
     * Clears running before taking the lock, so the focus loop and both callbacks stop at their
     * next check. Nulling camera makes a repeated call do nothing and lets surfaceChanged open the
     * camera again.
     */
    public void release() {
        running = false;
        synchronized (lock) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Stops the preview but keeps the camera open, unlike release, so start2 can resume it.
     */
    public void pause() {
        synchronized (lock) {
            running = false;
            if (camera != null) {
                camera.stopPreview();
            }
        }
    }

    /**
     * Does nothing while running or after release. In the released case only surfaceChanged can
     * reopen the camera. The new thread supersedes any older one.
     */
    public void start2() {
        if (!running) {
            synchronized (lock) {
                if (camera != null) {
                    camera.startPreview();
                    running = true;
                    scanThread = new Thread(autoFocusTask);
                    scanThread.start();
                }
            }
        }
    }

    public void setAuth(boolean value) {
        dataMatrixOnly = value;
    }

    /**
     * Must be set before a code decodes, because previewCallback calls it with no null check.
     */
    public void setCallback(BarcodeScannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) { } // NOP

    /**
     * Releases a camera that an earlier call opened, then opens and configures camera 0 and starts
     * the preview and the focus thread. If opening fails or the holder has no surface, it returns
     * with running cleared.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // A camera opened by an earlier call is released first, so it can be opened again.
        release();
        try {
            // release has just nulled camera, so if open throws, the null check below catches it
            // just as it catches a null return.
            camera = Camera.open(0);
        } catch (Exception ignored) {
            Log.e("CameraManager", "camera open failure!");
        }

        if (camera == null) {
            Log.e("CameraManager", "camera open failure!");
            return;
        }

        configureCamera();

        // The camera stays open, but the preview is not started and running stays false.
        if (surfaceHolder.getSurface() == null) {
            // Preview surface does not exist
            return;
        }

        try {
            // A failure to attach the display is only logged; the preview is still started.
            camera.setPreviewDisplay(surfaceHolder);

        } catch (Exception e) {
            e.printStackTrace();
        }

        camera.startPreview();
        running = true;
        scanThread = new Thread(autoFocusTask);
        scanThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
    }

    /**
     * Rebuilds the decode formats and applies the preview size, the frame-rate range and the
     * display orientation to the open camera.
     */
    private void configureCamera() {
        formats = EnumSet.noneOf(BarcodeFormat.class);
        if (dataMatrixOnly) {
            formats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX));
        } else {
            formats.addAll(EnumSet.of(BarcodeFormat.DATA_MATRIX));
            formats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // If the first listed size already exceeds 960, the loop breaks at once and that first
        // size is kept. For example, sizes 640x480, 800x600, 1280x720, 320x240 give 800x600.
        Camera.Size bestPreviewSize = previewSizes.get(0);
        // take the last supported preview size before the first one whose longer side exceeds 960
        for (Camera.Size supportedPreviewSize : previewSizes){
            if (Math.max(supportedPreviewSize.width, supportedPreviewSize.height) > 960) break;
            bestPreviewSize = supportedPreviewSize;
        }
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        int[] fpsRangeRecommended = new int[2];
        parameters.getPreviewFpsRange(fpsRangeRecommended);
        // Applies the first range the camera lists as supported.
        parameters.setPreviewFpsRange(fpsRanges.get(0)[0], fpsRanges.get(0)[1]);
        camera.setParameters(parameters);
        // Maps display rotation to camera orientation: 0 gives 90, 180 gives 270, 270 gives 180,
        // and ROTATION_90 leaves 0.
        int rot = 0;
        switch(activity. getWindowManager().getDefaultDisplay().getRotation()){
            case Surface.ROTATION_0:
                rot = 90;
                break;
            case Surface.ROTATION_180:
                rot = 270;
                break;
            case Surface.ROTATION_270:
                rot = 180;
                break;
        }
        camera.setDisplayOrientation(rot);
    }

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        // Only a successful focus leads to a frame request; after a failure the focus thread
        // simply tries again on its next pass.
        public void onAutoFocus(boolean success, Camera camera) {
            if (!running) {
                return;
            }
            if (success) {
                refocusPending = true;
                // Request a preview frame to use as part of the logic for triggering a new scan
                synchronized (lock) {
                    if (CameraManager.this.camera != null) {
                        retryFrame = false;
                        CameraManager.this.camera.setOneShotPreviewCallback(previewCallback);
                    }
                }
            }
        }
    };

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!running) {
                return;
            }

            if (CameraManager.this.camera == null) {
                return;
            }

            // The frame size is read from the current parameters, and the whole frame is decoded
            // with no crop and no mirroring.
            Camera.Parameters parameters = CameraManager.this.camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false
            );

            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            Reader reader = new MultiFormatReader();

            // Built per frame from formats, so decoding accepts only the formats chosen at the
            // last configureCamera.
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);

            try {
                final String decodedData = reader.decode(binaryBitmap, hints).getText();
                // No new frame is requested after a successful decode, so the next scan waits for
                // the next successful autofocus.
                Toast.makeText(activity, decodedData,Toast.LENGTH_LONG).show();
                callback.onBarcodeScanned(decodedData);
            } catch (NotFoundException | ChecksumException | FormatException e) {
                // The next frame is asked for 200 ms later; the wait is posted, not slept, because
                // preview frames arrive on the main thread.
                retryHandler.postDelayed(() -> {
                    synchronized (lock) {
                        retryFrame = true;
                        if (CameraManager.this.camera != null && retryFrame) {
                            CameraManager.this.camera.setOneShotPreviewCallback(previewCallback);
                        }
                    }
                }, 200);
            }
        }
    };

    /**
     * Receives the decoded text on the thread that delivers preview frames.
     */
    public interface BarcodeScannerCallback {
        void onBarcodeScanned(String data);
    }
}
