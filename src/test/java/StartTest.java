/*
 * Checks the first screen before any project: four commands and the default folder in the record
 * store, then About and Back.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * Start and About.
 */
public class StartTest
{
	@Test
	public void startShowsConstructorAndStoresDefaultFolder() throws Exception
	{
		Main main = Phone.start();
		Vector commands = Phone.commands(main.constructor);
		assertEquals(4, commands.size());
		assertTrue(commands.contains(main.exit));
		assertTrue(commands.contains(main.about));
		assertTrue(commands.contains(main.create));
		assertTrue(commands.contains(main.open));
		assertEquals("file:///e:/other/Java/s/", main.readRms());
	}

	@Test
	public void aboutShowsTextAndBackReturns() throws Exception
	{
		Main main = Phone.start();
		Phone.press(main.about, main.constructor);
		Phone.shows(main.input);
		// The About form holds a single StringItem.
		assertEquals(1, main.input.size());
		assertTrue(((StringItem) main.input.get(0)).getText().startsWith("JavaBuilder - "));
		Phone.press(main.back, main.input);
		Phone.shows(main.constructor);
	}
}
