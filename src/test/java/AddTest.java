import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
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

	/** Opens the dialog of one kind of part from the Add list. */
	static void open(int kind) throws Exception
	{
		Phone.press(main.add, main.constructor);
		Phone.shows(main.adds);
		Phone.select(main.adds, kind);
		Phone.shows(main.input);
	}

	static void add(Command command) throws Exception
	{
		Phone.press(command, main.input);
		Phone.shows(main.constructor);
	}

	static String code(String key)
	{
		return main.cg.get(key);
	}

	@Test
	public void string() throws Exception
	{
		open(0);
		main.name.setString("Hello");
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(1, true);
		main.title.setString("greeting");
		add(main.add);
		assertEquals("\nString greeting=\"Hello\";", code("greeting"));
		assertTrue(code("startApp").contains("form.append(greeting);"));
		assertTrue(Phone.indexOf(main.displayables, "greeting") > 0);
	}

	@Test
	public void command() throws Exception
	{
		open(1);
		main.name.setString("quit");
		main.title.setString("Quit");
		main.chgr.setSelectedIndex(0, true);
		add(main.addc);
		assertEquals("\nCommand quit=new Command(\"Quit\",Command.EXIT,0);", code("quit"));
		assertTrue(code("commandAction").contains("if (command==quit)\n{\nquit_action();\n}"));
		assertTrue(code("quit_action").contains("destroyApp(true);"));
		assertTrue(code("startApp").contains("form.addCommand(quit);"));
		assertTrue(Phone.indexOf(main.cmds, "quit") >= 0);
		assertTrue(Phone.indexOf(main.commands, "quit_action") > 2);
	}

	@Test
	public void method() throws Exception
	{
		open(2);
		main.name.setString("sum");
		main.title.setString("public int");
		main.other.setString("int a");
		add(main.addm);
		assertEquals("\npublic int sum(int a)\n{\n//control point\nreturn;\n}\n", code("sum"));
		assertSame(main.methodIcon, main.commands.getImage(Phone.indexOf(main.commands, "sum")));
	}

	@Test
	public void textField() throws Exception
	{
		open(3);
		main.name.setString("login");
		main.title.setString("Login");
		main.other.setString("me");
		main.count.setString("16");
		add(main.addt);
		assertEquals("\nTextField login= new TextField(\"Login\",\"me\",16,TextField.ANY);", code("login"));
		assertTrue(code("destroyApp").contains("login=null;"));
		TextField shown = (TextField) main.constructor.get(main.constructor.size() - 1);
		assertEquals("me", shown.getString());
	}

	@Test
	public void ticker() throws Exception
	{
		open(4);
		main.name.setString("news");
		main.title.setString("Today");
		add(main.addti);
		assertEquals("\nTicker news=new Ticker(\"Today\");", code("news"));
		assertTrue(code("startApp").contains("form.setTicker(news);"));
		assertEquals("Today", main.constructor.getTicker().getString());
	}

	@Test
	public void importPackage() throws Exception
	{
		open(5);
		main.name.setString("javax.microedition.rms.*");
		add(main.addi);
		assertTrue(code("imports").contains("import javax.microedition.rms.*;"));
	}

	@Test
	public void canvas() throws Exception
	{
		open(6);
		main.name.setString("board");
		main.title.setString("Board");
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(1, true);
		add(main.addcnv);
		assertEquals("\nBoard board=new Board();", code("board"));
		assertTrue(code("Board->board").contains("public Board()\n{\n\nsetFullScreenMode(true);"));
		assertTrue(code("startApp").contains("display.setCurrent(board);"));
		assertSame(main.canvasIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "Board->board")));
		assertSame(main.canvasIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "board")));
	}

	@Test
	public void thread() throws Exception
	{
		open(7);
		main.name.setString("worker");
		main.title.setString("Worker");
		main.chgr.setSelectedIndex(0, true);
		main.count.setString("100");
		add(main.addtr);
		assertTrue(code("Worker->worker").contains("extends Thread"));
		assertTrue(code("Worker->worker").contains("sleep(100);"));
		assertTrue(code("startApp").contains("worker.start();"));
		assertSame(main.threadIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "worker")));
	}

	@Test
	public void connection() throws Exception
	{
		open(8);
		main.radio.setSelectedIndex(1, true);
		main.name.setString("web");
		main.tf0.setString("http://localhost/");
		main.chgr.setSelectedIndex(0, true);
		main.chgr.setSelectedIndex(2, true);
		main.title.setString("in");
		main.addit.setString("page");
		add(main.addn);
		assertEquals("\nHttpConnection web=null;", code("web"));
		assertEquals("\nInputStream in=null;", code("in"));
		assertEquals("\nString page=\"\";", code("page"));
		assertTrue(code("startApp").contains("web=(HttpConnection)Connector.open(\"http://localhost/\");\nin=web.openInputStream();"));
		assertTrue(code("imports").contains("import javax.microedition.io.*;"));
		assertSame(main.networkIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "web")));
	}

	@Test
	public void gauge() throws Exception
	{
		open(9);
		main.name.setString("level");
		main.title.setString("Level");
		main.chgr.setSelectedIndex(0, true);
		main.tf1.setString("3");
		main.count.setString("10");
		add(main.addg);
		assertEquals("\nGauge level=new Gauge(\"Level\",true,10,3);", code("level"));
		Gauge shown = (Gauge) main.constructor.get(main.constructor.size() - 1);
		assertEquals(10, shown.getMaxValue());
		assertEquals(3, shown.getValue());
	}

	@Test
	public void object() throws Exception
	{
		open(10);
		main.name.setString("lock");
		add(main.addo);
		assertEquals("\nObject lock=new Object();", code("lock"));
		assertSame(main.objectIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "lock")));
	}

	@Test
	public void image() throws Exception
	{
		open(11);
		main.chgr.setSelectedIndex(0, true);
		main.name.setString("logo");
		main.title.setString("/logo.png");
		add(main.addim);
		assertEquals("\nImage logo=null;", code("logo"));
		assertTrue(code("startApp").contains("logo=Image.createImage(\"/logo.png\");"));
		assertTrue(code("startApp").contains("form.append(logo);"));
		assertSame(main.imageIcon, main.displayables.getImage(Phone.indexOf(main.displayables, "logo")));
	}
}
