// Stands in for CameraX's video recorder: its surface request, encoder session and executors.
package recording;

import java.util.concurrent.Executor;

import camerabase.SurfaceClock;
import media.EncoderSession;
import surface.SurfaceProvisionRequest;
import util.CameraExecutor;

public class VideoRecorder
{
	public SurfaceProvisionRequest surfaceRequest;
	public SurfaceClock surfaceClock;
	public Object encoderFactory;
	public Executor callbackExecutor = new CameraExecutor();
	public Executor sequentialExecutor = new CameraExecutor();
	public Object mediaSpec;
	public Object videoProfile;
	public EncoderSession encoderSession = new EncoderSession(null, sequentialExecutor, callbackExecutor);

	/**
	 * Empty in this stub, so the request is left unanswered; CameraX's recorder acts on the
	 * surface request it receives.
	 */
	public void onSurfaceRequested(SurfaceProvisionRequest request, SurfaceClock clock, boolean transform)
	{
	}

	public static Object resolveEncoderSpec(Object mediaSpec)
	{
		return new EncoderSpec(mediaSpec);
	}
}
