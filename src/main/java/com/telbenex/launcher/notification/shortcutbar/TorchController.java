/*
 * Switches the device torch in one of two ways, chosen by torchSupported: through the Camera API
 * with the flash set to torch, or by writing numeric values to one or two paths with FileWriter.
 * applyMode performs the switch and then records the requested mode, and isOn compares that mode
 * with 1. getInstance keeps one instance built from the application context. The constructor sets
 * torchSupported to true, and this class never sets it otherwise, so applyMode takes the camera
 * route.
 */
package com.telbenex.launcher.notification.shortcutbar;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.FileWriter;
import java.io.IOException;

class TorchController {
	private static TorchController instance;
    private FileWriter onWriter = null;
    private FileWriter offWriter = null;
    private int mode = 0;
    private static int closeValue;
    private static int preferredValue;
    private static int onValue;
    private static int statusValue;
    private static int fallbackValue;
    private static boolean torchSupported;
    private static String primaryPath;
    private static String secondaryPath;
    private Camera mCamera = null;

    private SurfaceTexture surfaceTexture = null;
    
    private TorchController(final Context context) {
		torchSupported = true;
	}
    
    public static synchronized TorchController getInstance(Context context) {
        if (instance == null) {
            instance = new TorchController(context.getApplicationContext());
        }
        return instance;
    }

    private synchronized int getMode() {
        return mode;
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public void applyMode(int mode) {
        try {
			if (torchSupported) {
				// The camera is opened lazily. If opening throws or returns null, the method
				// returns before setMode and the recorded mode stays unchanged.
				if (mCamera == null) {
					try {
						mCamera = Camera.open();
					} catch (RuntimeException e) {
						return;
					}
					if (mCamera == null) {
						return;
					}
				}

				if (mode == 0) {
					final Camera.Parameters params = mCamera.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					mCamera.setParameters(params);
					if (mode != -1) {
						// Turning off stops the preview and releases both the camera and the
						// texture, so the next non-zero mode reopens them.
						mCamera.stopPreview();
						mCamera.release();
						mCamera = null;
						if (surfaceTexture != null) {
							surfaceTexture.release();
							surfaceTexture = null;
						}
					}
				} else {
					// The SurfaceTexture gives the preview a target. It and the preview are set up
					// once and kept until mode 0.
					if (surfaceTexture == null) {
						surfaceTexture = new SurfaceTexture(0);
						mCamera.setPreviewTexture(surfaceTexture);
						mCamera.startPreview();
					}
					Camera.Parameters params = mCamera.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					mCamera.setParameters(params);
				}
			} else if (secondaryPath == null || secondaryPath.length() <= 0) {
				if (onWriter == null)
					onWriter = new FileWriter(primaryPath);

				// With a single path, the mode itself is written only when it differs from the
				// recorded mode, and mode 0 closes the writer.
				if (mode != this.mode) {
					onWriter.write(String.valueOf(mode));
					onWriter.flush();
				}

				if (mode == 0) {
					onWriter.close();
					onWriter = null;
				}
			} else {
				if (onWriter == null)
					onWriter = new FileWriter(primaryPath);
				if (offWriter == null)
					offWriter = new FileWriter(secondaryPath);
				// With two paths, statusValue goes to the primary path on every call before the
				// switch. Mode 3 writes the first non-negative value of preferredValue, then
				// fallbackValue, else 0, and modes without a case write nothing more.
				onWriter.write(String.valueOf(statusValue));
				onWriter.flush();
				switch (mode) {
					case -1:
						onWriter.write(String.valueOf(0));
						onWriter.flush();
						break;
					case 0:
						offWriter.write(String.valueOf(onValue));
						offWriter.close();
						offWriter = null;
						onWriter.write(String.valueOf(closeValue));
						onWriter.close();
						onWriter = null;
						break;
					case 1:
						offWriter.write(String.valueOf(onValue));
						offWriter.flush();
						break;
					case 3:
						if (preferredValue >= 0) {
							offWriter.write(String.valueOf(preferredValue));
							offWriter.flush();
						} else if (fallbackValue >= 0) {
							offWriter.write(String.valueOf(fallbackValue));
							offWriter.flush();
						} else {
							offWriter.write(String.valueOf(0));
							offWriter.flush();
						}
						break;
				}
			}
			// This line runs only when nothing threw; a caught IOException leaves the previous
			// mode recorded.
			setMode(mode);
		} catch (IOException e) {

        }
    }

    public boolean isOn() {
        return 1 == getMode();
    }
}
