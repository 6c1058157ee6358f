import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode (one MIDlet a JVM) and presses its commands
 * as the phone's keys would.
 */
class Phone
{
	/**
	 * The emulator runs one MIDlet per JVM, so every test class shares this instance.
	 */
	static Main main;

	static Main start() throws Exception
	{
		if (main == null)
		{
			org.microemu.app.Headless.main(new String[] { "--impl", "org.microemu.cldc.file.FileSystem",
					"--appclassloader", "system", "Main" });
			main = (Main) org.microemu.MIDletBridge.getCurrentMIDlet();
			shows(main.constructor);
		}
		return main;
	}

	/** Waits for the screen that Display.setCurrent puts up later, on the emulator's thread. */
	static void shows(Displayable screen) throws Exception
	{
		// This polls every 50 ms, for about 5 s at most.
		for (int i = 0; i < 100 && main.display.getCurrent() != screen; i++)
			Thread.sleep(50);
		if (main.display.getCurrent() != screen)
			throw new AssertionError("shown: " + main.display.getCurrent().getTitle() + ", not "
					+ screen.getTitle());
	}

	static void press(Command command, Displayable screen)
	{
		// The MIDlet's listener is called directly on the test thread. Screens it sets appear
		// later, so callers follow with shows.
		main.commandAction(command, screen);
	}

	/** Picks an entry of an implicit list, as the select key does. */
	static void select(List list, int index)
	{
		list.setSelectedIndex(index, true);
		// An implicit list reports a pick through SELECT_COMMAND.
		press(List.SELECT_COMMAND, list);
	}

	static int indexOf(List list, String entry)
	{
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).equals(entry))
				return i;
		return -1;
	}

	/** The commands that a screen carries, which MIDP itself gives no way to read. */
	static Vector commands(Displayable screen) throws Exception
	{
		// getCommands is not public on the emulator's Displayable, so setAccessible is needed to
		// call it.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (Vector) m.invoke(screen);
	}

	/** The confirmation's answer with the given label. */
	static Command answer(String label) throws Exception
	{
		Vector all = commands(main.conf);
		for (int i = 0; i < all.size(); i++)
			if (((Command) all.elementAt(i)).getLabel().equals(label))
				return (Command) all.elementAt(i);
		// A label that the confirmation lacks fails the test.
		throw new AssertionError(label);
	}

	/** Opens the dialog of one kind of part from the Add list. */
	static void openAdd(int kind) throws Exception
	{
		press(main.add, main.constructor);
		shows(main.adds);
		select(main.adds, kind);
		shows(main.input);
	}

	/** Adds the part whose dialog is filled in. */
	static void add(Command command) throws Exception
	{
		press(command, main.input);
		shows(main.constructor);
	}

	/** The file that a file:/// path names on the emulator's memory card. */
	static File file(String path)
	{
		return new File(System.getProperty("user.home") + "/.microemulator/filesystem/"
				+ path.substring("file:///".length()));
	}

	/**
	 * Saves through Save and the folders dialog, and waits for the "Готово" alert that follows the
	 * writing; returns the .java file.
	 */
	static File save(Displayable from, String folder, String projectFolder) throws Exception
	{
		file(folder).mkdirs();
		file(projectFolder).mkdirs();
		press(main.save, from);
		shows(main.input);
		main.name.setString(folder);
		main.title.setString(projectFolder);
		press(main.save, main.input);
		alerted();
		// The source file takes the stored class name and goes in the source folder, not the
		// project folder.
		return file(folder + main.cg.get("classname") + ".java");
	}

	/** Waits for an alert to be shown; tells whether one is. */
	static boolean alerted() throws Exception
	{
		for (int i = 0; i < 100 && !(main.display.getCurrent() instanceof Alert); i++)
			Thread.sleep(50);
		return main.display.getCurrent() instanceof Alert;
	}

	/** Answers the confirmation of Clear project or Exit. */
	static void confirm(String label) throws Exception
	{
		shows(main.conf);
		press(answer(label), main.conf);
	}

	/** Creates a project through Create project and Ok. */
	static void create(String className) throws Exception
	{
		press(main.create, main.constructor);
		shows(main.input);
		main.name.setString(className);
		press(main.ok, main.input);
		shows(main.constructor);
	}
}
