/*
 * Opens the camera on creation and starts its preview on a SurfaceView added to the layout's
 * frame, once that surface exists. On the button's click it takes a picture, writes the JPEG bytes
 * to a new file in the app's files directory and closes. onDestroy releases the camera.
 */
package elretix.prehistoric.game;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the camera's preview; the button saves a photo as a JPEG in the app's files and closes.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	private Camera camera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		camera = Camera.open();
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		((FrameLayout) findViewById(R.id.preview)).addView(preview);
		findViewById(R.id.buttonClick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				camera.takePicture(null, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera c) {
						try {
							// The millisecond timestamp gives each photo its own name, so a new
							// shot doesn't replace an earlier one.
							FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg"));
							out.write(data);
							out.close();
						} catch (Exception e) {
							Log.d("Camera", e.toString());
						}
						// finish runs after the try, so the activity closes whether or not the
						// write succeeded.
						finish();
					}
				});
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			Log.d("Camera", e.toString());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		camera.release();
	}
}
