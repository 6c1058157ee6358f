import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Exit asks to confirm: No returns to the constructor, Yes ends the MIDlet.
 */
public class ExitTest
{
	@Test
	public void exitAsksThenEnds() throws Exception
	{
		Main main = Phone.start();
		Phone.press(main.exit, main.constructor);
		Phone.shows(main.conf);
		Phone.press(Phone.answer("Нет"), main.conf);
		Phone.shows(main.constructor);
		Phone.press(main.exit, main.constructor);
		Phone.shows(main.conf);
		Phone.press(Phone.answer("Да"), main.conf);
		// The MIDlet ends later, on the emulator's thread. The loop waits up to 5 s (100 × 50 ms)
		// for main to stop being the current MIDlet.
		for (int i = 0; i < 100 && org.microemu.MIDletBridge.getCurrentMIDlet() == main; i++)
			Thread.sleep(50);
		assertNotSame(main, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
