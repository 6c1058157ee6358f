/*
 * Adds one part of each kind through its Add dialog and checks the code that the generator stores
 * under that part's key in main.cg. Every test works on one running MIDlet and one "Demo" project,
 * set up once for the class, so parts that one test adds stay for the others. Each test therefore
 * uses its own names. Phone.openAdd picks a kind by its position in the Add list, and Phone.add
 * presses the dialog's command and waits for the constructor screen to return.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Add a part: each kind's dialog opened from the Add list, filled and added.
 */
public class AddTest
{
	static Main main;

	@BeforeClass
	public static void project() throws Exception
	{
		main = Phone.start();
		Phone.create("Demo");
	}

	/**
	 * Returns null for a key that was never stored, which the tests that expect nothing to be
	 * recorded rely on.
	 */
	static String code(String key)
	{
		return main.cg.get(key);
	}

	/** Adds a string to the form and as a variable. */
	static void string(String text, String variable) throws Exception
	{
		// Kind 0 is the string dialog; with both of the first two boxes set, the test below
		// expects both a declaration and a form.append line.
		Phone.openAdd(0);
		main.name.setString(text);
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(1, true);
		main.title.setString(variable);
		Phone.add(main.add);
	}

	@Test
	public void string() throws Exception
	{
		string("Hello", "greeting");
		// Stored text starts with a newline, and the key is the variable name, not the text.
		assertEquals("\nString greeting=\"Hello\";", code("greeting"));
		assertTrue(code("startApp").contains("form.append(greeting);"));
	}

	@Test
	public void command() throws Exception
	{
		// With box 0 set, the command is built as Command.EXIT and its handler, stored under
		// "quit_action", calls destroyApp(true).
		Phone.openAdd(1);
		main.name.setString("quit");
		main.title.setString("Quit");
		main.chgr.setSelectedIndex(0, true);
		Phone.add(main.addc);
		assertEquals("\nCommand quit=new Command(\"Quit\",Command.EXIT,0);", code("quit"));
		assertTrue(code("quit_action").contains("destroyApp(true);"));
		assertTrue(Phone.indexOf(main.cmds, "quit") >= 0);
	}

	@Test
	public void method() throws Exception
	{
		// The title field takes the modifiers and return type, and other takes the parameter list,
		// as the expected "public int sum(int a)" shows.
		Phone.openAdd(2);
		main.name.setString("sum");
		main.title.setString("public int");
		main.other.setString("int a");
		Phone.add(main.addm);
		assertEquals("\npublic int sum(int a)\n{\n//control point\nreturn;\n}\n", code("sum"));
	}

	@Test
	public void textField() throws Exception
	{
		Phone.openAdd(3);
		main.name.setString("login");
		main.title.setString("Login");
		main.other.setString("me");
		main.count.setString("16");
		Phone.add(main.addt);
		assertEquals("\nTextField login= new TextField(\"Login\",\"me\",16,TextField.ANY);", code("login"));
		// The new text field is appended last to the constructor form, hence size() - 1.
		TextField shown = (TextField) main.constructor.get(main.constructor.size() - 1);
		assertEquals("me", shown.getString());
	}

	@Test
	public void ticker() throws Exception
	{
		Phone.openAdd(4);
		main.name.setString("news");
		main.title.setString("Today");
		Phone.add(main.addti);
		assertEquals("\nTicker news=new Ticker(\"Today\");", code("news"));
		assertTrue(code("startApp").contains("form.setTicker(news);"));
		// The ticker is set on the live constructor form as well as in the generated startApp.
		assertEquals("Today", main.constructor.getTicker().getString());
	}

	@Test
	public void importPackage() throws Exception
	{
		Phone.openAdd(5);
		main.name.setString("javax.microedition.rms.*");
		Phone.add(main.addi);
		assertTrue(code("imports").contains("import javax.microedition.rms.*;"));
	}

	@Test
	public void canvas() throws Exception
	{
		Phone.openAdd(6);
		main.name.setString("board");
		main.title.setString("Board");
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(1, true);
		Phone.add(main.addcnv);
		assertEquals("\nBoard board=new Board();", code("board"));
		// A canvas gets two keys: the field under its name, and the class under "Class->field";
		// the first box puts setFullScreenMode(true) in the class's constructor.
		assertTrue(code("Board->board").contains("public Board()\n{\n\nsetFullScreenMode(true);"));
		assertTrue(code("startApp").contains("display.setCurrent(board);"));
		assertSame(main.canvasIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "board")));
	}

	@Test
	public void thread() throws Exception
	{
		Phone.openAdd(7);
		main.name.setString("worker");
		main.title.setString("Worker");
		main.chgr.setSelectedIndex(0, true);
		// The number in count becomes the sleep interval in the generated thread class.
		main.count.setString("100");
		Phone.add(main.addtr);
		assertTrue(code("Worker->worker").contains("sleep(100);"));
		assertTrue(code("startApp").contains("worker.start();"));
	}

	@Test
	public void connection() throws Exception
	{
		Phone.openAdd(8);
		// Radio entry 1 selects HttpConnection; title names the input stream and addit a String
		// variable, which is declared as an empty literal.
		main.radio.setSelectedIndex(1, true);
		main.name.setString("web");
		main.address.setString("http://localhost/");
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(2, true);
		main.title.setString("in");
		main.addit.setString("page");
		Phone.add(main.addn);
		assertEquals("\nHttpConnection web=null;", code("web"));
		assertEquals("\nString page=\"\";", code("page"));
		assertTrue(code("startApp").contains("web=(HttpConnection)Connector.open(\"http://localhost/\");\nin=web.openInputStream();"));
	}

	@Test
	public void gauge() throws Exception
	{
		Phone.openAdd(9);
		main.name.setString("level");
		main.title.setString("Level");
		main.chgr.setSelectedIndex(0, true);
		main.initialValue.setString("3");
		main.count.setString("10");
		Phone.add(main.addg);
		// Box 0 makes the gauge interactive; the arguments come out as label, interactive, maximum
		// (count) and value (initialValue).
		assertEquals("\nGauge level=new Gauge(\"Level\",true,10,3);", code("level"));
		Gauge shown = (Gauge) main.constructor.get(main.constructor.size() - 1);
		assertEquals(3, shown.getValue());
	}

	@Test
	public void object() throws Exception
	{
		Phone.openAdd(10);
		main.name.setString("lock");
		Phone.add(main.addo);
		assertEquals("\nObject lock=new Object();", code("lock"));
	}

	@Test
	public void image() throws Exception
	{
		Phone.openAdd(11);
		main.chgr.setSelectedIndex(0, true);
		main.name.setString("logo");
		main.title.setString("/logo.png");
		Phone.add(main.addim);
		assertTrue(code("startApp").contains("logo=Image.createImage(\"/logo.png\");"));
		assertTrue(code("startApp").contains("form.append(logo);"));
	}

	/**
	 * Phone.press is used instead of Phone.add, since the exception escapes from commandAction
	 * before any screen change. The text field goes in with count untouched, and the gauge with
	 * initialValue untouched.
	 */
	@Test
	public void textFieldOrGaugeWithoutNumberIsNotRecorded() throws Exception
	{
		Phone.openAdd(3);
		main.name.setString("blank");
		try
		{
			Phone.press(main.addt, main.input);
			fail();
		}
		catch (NumberFormatException e)
		{
		}
		Phone.openAdd(9);
		main.name.setString("empty");
		main.count.setString("10");
		try
		{
			Phone.press(main.addg, main.input);
			fail();
		}
		catch (NumberFormatException e)
		{
		}
		// Neither failed add left any code behind.
		assertNull(code("blank"));
		assertNull(code("empty"));
	}

	@Test
	public void textFieldWithTakenNameIsNotAddedTwice() throws Exception
	{
		// Same name twice: the first title must be kept, and form.append(pin) must occur once, so
		// its first and last index match.
		for (String title : new String[] { "Pin", "Other" })
		{
			Phone.openAdd(3);
			main.name.setString("pin");
			main.title.setString(title);
			main.count.setString("4");
			Phone.add(main.addt);
		}
		assertTrue(code("pin").contains("\"Pin\""));
		String start = code("startApp");
		assertEquals(start.indexOf("form.append(pin);"), start.lastIndexOf("form.append(pin);"));
	}

	@Test
	public void stringWithTakenVariableNameIsAddedAsLiteral() throws Exception
	{
		// The object takes the name first, so the string is appended as the literal "Text" and the
		// object's declaration stays as it was.
		Phone.openAdd(10);
		main.name.setString("taken");
		Phone.add(main.addo);
		string("Text", "taken");
		assertEquals("\nObject taken=new Object();", code("taken"));
		assertTrue(code("startApp").contains("form.append(\"Text\");"));
	}
}
