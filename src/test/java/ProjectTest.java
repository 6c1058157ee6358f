/*
 * Creates and clears projects on the shared MIDlet; Phone.create goes through Create project and
 * Ok. Clear project and Create project both drop every added part but keep a class name.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Create project, and Clear project.
 */
public class ProjectTest
{
	@Test
	public void createStoresClassNameAndAddsProjectCommands() throws Exception
	{
		Main main = Phone.start();
		Phone.create("Calc");
		assertEquals("Calc", main.cg.get("classname"));
		assertEquals("Calc", main.displayables.getString(0));
		assertSame(main.classIcon, main.displayables.getImage(0));
		// With a project open, the constructor carries 11 commands, against 4 before any project,
		// including View code.
		assertEquals(11, Phone.commands(main.constructor).size());
		assertTrue(Phone.commands(main.constructor).contains(main.view));
	}

	@Test
	public void clearEmptiesProjectButKeepsClassName() throws Exception
	{
		Main main = Phone.start();
		Phone.create("Calc");
		Phone.openAdd(1);
		main.name.setString("go");
		Phone.add(main.addc);
		Phone.press(main.clr, main.constructor);
		// Answering No must leave the command in place.
		Phone.confirm("Нет");
		Phone.shows(main.constructor);
		assertNotNull(main.cg.get("go"));
		Phone.press(main.clr, main.constructor);
		Phone.confirm("Да");
		Phone.shows(main.constructor);
		assertNull(main.cg.get("go"));
		assertEquals("Calc", main.cg.get("classname"));
		assertEquals(0, main.constructor.size());
		assertEquals(0, main.cmds.size());
		// After Clear, only the three standard methods and the class name entry remain.
		assertEquals(3, main.methodList.size());
		assertEquals(1, main.displayables.size());
		assertEquals("Calc", main.displayables.getString(0));
	}

	@Test
	public void createOverProjectStartsAfresh() throws Exception
	{
		Main main = Phone.start();
		Phone.create("Calc");
		Phone.openAdd(1);
		main.name.setString("go");
		Phone.add(main.addc);
		// Creating over an open project drops its parts and puts the new class name at entry 0.
		Phone.create("Next");
		assertNull(main.cg.get("go"));
		assertEquals(0, main.cmds.size());
		assertEquals(1, main.displayables.size());
		assertEquals("Next", main.displayables.getString(0));
	}
}
