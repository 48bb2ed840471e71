/*
 * MIDlet entry point: startApp stores itself in the static midlet field and shows a MainCanvas.
 * destroyApp fills a configuration table and hands it to an imported ad manager, which shows an ad
 * on exit.
 */
package obsatra;

import com.dortavex.BikeRaceGuru.VservManager;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SMMidlet extends MIDlet {
	public static SMMidlet midlet;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	/**
	 * Makes destroyApp return early on every call after the first, so the exit ad is set up and
	 * shown only once.
	 */
	static boolean isEndInstanceRunning = false;

	public void startApp() {
		midlet = this;
		Display.getDisplay(this).setCurrent(new MainCanvas(this));
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean arg0) {
		vservMidlet = this;
		//show ads
		if (isEndInstanceRunning) {
			return;
		}
		isEndInstanceRunning = true;
		configHashTable = new Hashtable();
		configHashTable.put("cache", "YOUR_ZONE_ID");
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("viewMandatory", "false");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("showAt", "both");
		// Screen sizes are width x height pairs separated by '|'.
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("showAds", "true");
		VservManager vservManager = new VservManager(vservMidlet, configHashTable);
		vservManager.showAtEnd();
	}

	public void startMainApp() {
		System.out.println("Call Main App");
	}

	public void ExisMainApp() {
	}

}
