/*
 * Writes the generated program to the emulator's file system and checks that the output compiles.
 * The first test feeds one part of each kind straight to the generator, saves through Phone.save,
 * and compiles the .java file against the MIDP API. The second saves from the View code editor and
 * expects the edited text verbatim. Both work on the "Hello" project created once for the class.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Save, and View code with Save from its editor.
 */
public class SaveTest
{
	static Main main;

	@BeforeClass
	public static void project() throws Exception
	{
		main = Phone.start();
		Phone.create("Hello");
	}

	/**
	 * Reads the whole file into a buffer of its length and decodes it with the platform's default
	 * charset.
	 */
	static String read(File file) throws Exception
	{
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		in.read(bytes);
		in.close();
		return new String(bytes);
	}

	@Test
	public void saveWritesSourceThatCompilesAndProjectFile() throws Exception
	{
		// one part of each kind, as the Add dialogs hand them to the generator
		main.cg.append("Hi", new boolean[] { true, true }, "greeting");
		main.cg.addCommand("quit", "Quit", "Command.EXIT", 0);
		main.cg.insertMethod("tick");
		main.cg.addTextField("login", "Login", "", "16");
		main.cg.addTicker("news", "Today");
		main.cg.addImport("javax.microedition.rms.*");
		main.cg.addCanvas("board", "Board", new boolean[] { true, true });
		main.cg.addThread("worker", "Worker", true, "100");
		main.cg.addNetwork("FileConnection", "file:///e/a.txt", "file", new boolean[] { true, true, true },
				"in", "out", "data");
		main.cg.addGauge("level", "Level", true, "3", "10");
		main.cg.addObject("lock");
		main.cg.addImage(true, "logo", "/logo.png");
		File source = Phone.save(main.constructor, "file:///e/src/", "file:///e/src/project/");

		// readRms gives back the source folder that the save just stored.
		assertEquals("file:///e/src/", main.readRms());
		File project = Phone.file("file:///e/src/project/Hello.jbp");
		// More than 2 bytes shows that the project file holds more than an empty record.
		assertTrue(project.length() > 2);
		File folder = new File("target/saved");
		folder.mkdirs();
		// javac returns 0 on success; the boot class path swaps the JDK classes for the MIDP API
		// jar named by the midp.api property.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-source", "8",
				"-target", "8", "-bootclasspath", System.getProperty("midp.api"), "-d", folder.getPath(),
				source.getPath()));
	}

	@Test
	public void viewCodeShowsSourceAndSavesEditedText() throws Exception
	{
		Phone.press(main.view, main.constructor);
		Phone.shows(main.codeEditor);
		String code = main.codeEditor.getString();
		// The shown source is the imports, the class name, the "begin" text and, at the end, the
		// "end" text.
		assertTrue(code.startsWith(main.cg.get("imports") + "Hello" + main.cg.get("begin")));
		assertTrue(code.endsWith(main.cg.get("end")));
		main.codeEditor.setString(code + "// edited");
		File source = Phone.save(main.codeEditor, "file:///e/view/", "file:///e/view/");
		assertEquals(code + "// edited", read(source));
	}
}
