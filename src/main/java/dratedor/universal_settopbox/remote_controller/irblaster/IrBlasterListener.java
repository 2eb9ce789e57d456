/*
 * Events the IR blaster manager reports to its user.
 */
package dratedor.universal_settopbox.remote_controller.irblaster;

public interface IrBlasterListener {

	void onLearnCompleted(int commandStatus);
	
	void onDeviceAdded(int deviceId);

	void onBlasterReady();
	
	

}
