/*
 * Builds one project holding a method, a command, an object and a canvas, then edits and deletes
 * them through the list screens. Selecting an entry opens main.editor with the stored code, and Ok
 * writes the editor's text back under the same key. Options, then entry 0 of the options list,
 * deletes the selected entry and returns to the list. Entries the generator needs, such as
 * destroyApp and the class name, must survive a delete.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Methods, Commands and Objects lists: an entry's code edited in the editor, Options → Delete.
 */
public class ListsTest
{
	static Main main;

	/**
	 * Runs once, so every test sees all four parts unless an earlier test has deleted its own one.
	 */
	@BeforeClass
	public static void project() throws Exception
	{
		main = Phone.start();
		Phone.create("Demo");
		Phone.openAdd(2);
		main.name.setString("tick");
		Phone.add(main.addm);
		Phone.openAdd(1);
		main.name.setString("go");
		main.title.setString("Go");
		Phone.add(main.addc);
		Phone.openAdd(10);
		main.name.setString("lock");
		Phone.add(main.addo);
		Phone.openAdd(6);
		main.name.setString("board");
		main.title.setString("Board");
		Phone.add(main.addcnv);
	}

	/** Opens an entry's code in the editor, replaces it and presses Ok. */
	static void edit(List list, String entry, String key) throws Exception
	{
		// The list entry and the main.cg key can differ: command "go" opens its handler, stored
		// under "go_action".
		Phone.select(list, Phone.indexOf(list, entry));
		Phone.shows(main.editor);
		assertEquals(main.cg.get(key), main.editor.getString());
		main.editor.setString("\n// edited " + key);
		Phone.press(main.ok, main.editor);
		Phone.shows(main.constructor);
		assertEquals("\n// edited " + key, main.cg.get(key));
	}

	/** Options → Delete on an entry of the list. */
	static void delete(List list, int index) throws Exception
	{
		// Entry 0 of the options list is Delete.
		list.setSelectedIndex(index, true);
		Phone.press(main.options, list);
		Phone.shows(main.opt);
		Phone.select(main.opt, 0);
		Phone.shows(list);
	}

	@Test
	public void methodIsEditedAndDeleted() throws Exception
	{
		edit(main.methodList, "tick", "tick");
		delete(main.methodList, Phone.indexOf(main.methodList, "tick"));
		assertNull(main.cg.get("tick"));
		assertEquals(-1, Phone.indexOf(main.methodList, "tick"));
	}

	@Test
	public void standardMethodIsNotDeleted() throws Exception
	{
		// Index 2 of the method list is destroyApp, one of the three standard methods a project
		// keeps.
		delete(main.methodList, 2);
		assertEquals("destroyApp", main.methodList.getString(2));
		assertNotNull(main.cg.get("destroyApp"));
	}

	@Test
	public void commandHandlerIsEditedAndCommandDeleted() throws Exception
	{
		edit(main.cmds, "go", "go_action");
		delete(main.cmds, Phone.indexOf(main.cmds, "go"));
		assertNull(main.cg.get("go"));
		assertNull(main.cg.get("go_action"));
		assertEquals(-1, Phone.indexOf(main.cmds, "go"));
	}

	@Test
	public void objectIsEditedAndDeleted() throws Exception
	{
		edit(main.displayables, "lock", "lock");
		delete(main.displayables, Phone.indexOf(main.displayables, "lock"));
		assertNull(main.cg.get("lock"));
		assertEquals(-1, Phone.indexOf(main.displayables, "lock"));
	}

	@Test
	public void canvasClassIsDeletedWithItsField() throws Exception
	{
		// Deleting the canvas class's entry also removes the field stored under "board".
		delete(main.displayables, Phone.indexOf(main.displayables, "Board->board"));
		assertNull(main.cg.get("Board->board"));
		assertNull(main.cg.get("board"));
	}

	@Test
	public void classNameEntryIsNotEditedOrDeleted() throws Exception
	{
		// Entry 0 holds the class name; selecting it puts up an alert rather than the editor.
		Phone.select(main.displayables, 0);
		assertTrue(Phone.alerted());
		delete(main.displayables, 0);
		assertEquals("Demo", main.displayables.getString(0));
		assertEquals("Demo", main.cg.get("classname"));
	}
}
