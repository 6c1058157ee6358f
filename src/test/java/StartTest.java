import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void start() throws Exception
	{
		org.microemu.app.Headless.main(new String[]{"--impl","org.microemu.cldc.file.FileSystem","--appclassloader","system","Main"});
		Main main = (Main) org.microemu.MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 50 && main.display.getCurrent() != main.constructor; i++)
			Thread.sleep(100);
		assertSame(main.constructor, main.display.getCurrent());
		System.out.println("RMS " + main.readRms() + " home " + System.getProperty("user.home"));
	}
}
