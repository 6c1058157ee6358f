/*
 * Runs a phone-side visual builder for J2ME source code. The constructor form shows an icon or
 * preview for each added element. The add* commands open the input form, and its fields are handed
 * to the CodeGenerator cg, which holds the whole project as keyed text. One commandAction routes
 * every screen. The text fields and choice groups are shared and get fresh labels and values
 * before each use, so a form's values must still be in place when its add* command fires. The
 * flags bDisp, bCmd and bMethods, with confirmMode, menu and bOpen, record how the current screen
 * was reached, which decides what ok, yes or delete does next.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Main extends MIDlet implements CommandListener
{

	/**
	 * The single Display for this MIDlet; every screen change in the class goes through it.
	 */
	Display display = Display.getDisplay(this);

	// main
	Form constructor = new Form("Конструктор");

	// input
	Form input = new Form("Ввод");

	/**
	 * All nine icons are loaded in one try block in startApp, so if one load throws, that icon and
	 * the ones loaded after it stay null.
	 */
	Image classIcon, canvasIcon, commandIcon, threadIcon, methodIcon, networkIcon,gaugeIcon,objectIcon,imageIcon;
	// methods
	String[] methodNames =
	{ "startApp", "pauseApp", "destroyApp" };
	/**
	 * The three lifecycle names fill indexes 0 to 2 and are never deleted; added methods follow
	 * them. An entry's text is also the key under which cg stores that method's body.
	 */
	public List methodList = new List("Методы", Choice.IMPLICIT, methodNames, null);

	// add
	String[] addItems =
	{ "Строка", "Команда", "Метод", "Текстовое поле", "Бегущая строка", "Импорт", "Канвас",
			"Тред", "Соединение", "Шкала", "Объект", "Картинка" };
	/**
	 * The order of these labels is relied on: commandAction's switch maps selected index 0 to 11
	 * to the form for that element kind, so inserting or moving a label means moving the matching
	 * case too.
	 */
	List adds = new List("Добавить",Choice.IMPLICIT, addItems, null);

	// commands
	List cmds = new List("Команды", Choice.IMPLICIT);

	// gui

	Command exit = new Command("Выход", Command.EXIT, 0);
	/**
	 * Shared by two screens: on the constructor it opens the kinds list, and on the input form it
	 * submits the string item built in case 0.
	 */
	Command add = new Command("Добавить", Command.OK, 0);
	/**
	 * On the constructor or codeEditor it opens the folder form; on the input form it starts the
	 * write thread.
	 */
	Command save = new Command("Сохранить", Command.OK, 0);
	/**
	 * Each of these commands stands for one element kind and they share one label, so the input
	 * form always shows the same "Добавить" while commandAction tells them apart by object
	 * identity.
	 */
	Command addc = new Command("Добавить", Command.SCREEN, 0);
	Command addm = new Command("Добавить", Command.SCREEN, 0);
	Command addt = new Command("Добавить", Command.SCREEN, 0);
	Command addti = new Command("Добавить", Command.SCREEN, 0);
	Command addi = new Command("Добавить", Command.SCREEN, 0);
	Command addcnv = new Command("Добавить", Command.SCREEN, 0);
	Command addtr = new Command("Добавить", Command.SCREEN, 0);
	Command addn = new Command("Добавить", Command.SCREEN, 0);
	Command addg = new Command("Добавить", Command.SCREEN, 0);
	Command addo = new Command("Добавить", Command.SCREEN, 0);
	Command addim = new Command("Добавить", Command.SCREEN, 0);
	Command methods = new Command("Методы", Command.SCREEN, 0);
	
	/**
	 * Treated the same as List.SELECT_COMMAND, so picking an item in an implicit list acts like
	 * pressing Ok.
	 */
	Command ok = new Command("Ok", Command.OK, 0);
	/**
	 * Always returns to the constructor, whatever screen it is pressed on.
	 */
	Command back = new Command("Назад", Command.BACK, 0);
	Command cmd = new Command("Список команд", Command.SCREEN, 0);
	Command clr = new Command("Очистить проект", Command.SCREEN, 0);
	Command disp = new Command("Обьекты", Command.SCREEN, 0);
	Command about = new Command("О программе", Command.HELP, 0);
	Command view = new Command("Посмотреть код", Command.SCREEN, 0);
	Command options = new Command("Опции", Command.SCREEN, 0);
	Command create = new Command("Создать проект", Command.SCREEN, 0);
	Command open = new Command("Открыть проект", Command.SCREEN, 0);

	/**
	 * The same field objects are placed on many input forms with different labels. For example,
	 * title is a variable name, a command label, a return type, a class name or a resource path,
	 * depending on which add* command will read it.
	 */
	TextField name = new TextField(null, "", 128, TextField.ANY);
	TextField title = new TextField(null, "", 128, TextField.ANY);
	TextField other = new TextField(null, "", 128, TextField.ANY);
	/**
	 * Limited to six numeric characters; it is used as a field's character count, a thread's sleep
	 * time or a gauge's maximum.
	 */
	TextField count = new TextField("Кол-во симв.", "", 6, TextField.NUMERIC);
	TextField addit = new TextField(null, "", 128, TextField.ANY);
	TextField address = new TextField(null, "", 128, TextField.ANY);
	TextField initialValue = new TextField(null, "", 128, TextField.NUMERIC);
	/**
	 * Replaced by a new instance in clearProject, which drops every stored key, the class name
	 * included.
	 */
	CodeGenerator cg = new CodeGenerator(this);
	/**
	 * The snippet editor used for methods, commands and objects; codeEditor is a separate instance
	 * that carries save instead of ok.
	 */
	JccEdit editor = new JccEdit(display, this);

	/**
	 * Each flag is set when its list opens the editor. Ok on the editor checks bDisp, then bCmd,
	 * then bMethods, acts on the first one set and clears it, which picks the key the edited text
	 * is written to.
	 */
	boolean bDisp = false;
	boolean bCmd = false;
	boolean bMethods = false;
	/**
	 * True only when the folder form was opened from codeEditor; it is passed to cg.save and then
	 * reset.
	 */
	boolean bRedakt = false;
	/**
	 * Decides what ok on the input form means: true means the name field holds a project file to
	 * parse, false means it holds a new class name.
	 */
	boolean bOpen = false;

	/**
	 * A multiple-choice group that is refilled per form. getSelectedFlags fills the array it is
	 * given, so the array size at each call site matches the number of boxes that form appended.
	 */
	ChoiceGroup chgr = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
	List displayables = new List("Обьекты", Choice.IMPLICIT);

	/**
	 * A single-choice group for the connection type; the text of the selected item is passed on as
	 * the type name.
	 */
	ChoiceGroup radio = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
	Form conf = new Form("Подтверждение");
	// 0 - clear project, 1 - exit
	int confirmMode;
	/**
	 * Set to 1 for methods, 2 for commands or 3 for objects when options is pressed; it tells the
	 * opt handler which list to delete from and which list to return to.
	 */
	int menu;
	JccEdit codeEditor = new JccEdit(display, this);
	/**
	 * Always holds two items, delete at index 0 and back at index 1; only index 0 changes
	 * anything.
	 */
	List opt = new List("Опции", List.IMPLICIT);

	/**
	 * Starts a new project. It puts the project commands on the constructor and shows the input
	 * form with the class name set to "Main". The name is stored only when ok is pressed on that
	 * form, in the branch of commandAction where bOpen is false.
	 */
	void createPrj()
	{
		addPrjCommands();
		bOpen = false;
		// Clearing both the items and the per-kind commands leaves only ok and back on the form.
		input.deleteAll();
		removeAll();
		input.addCommand(ok);
		name.setString("Main");
		name.setLabel("Имя класса");
		input.append(name);
		display.setCurrent(input);
		System.out.println(cg.get("classname"));

	}

	/**
	 * The project commands, put on the constructor when a project is created or opened.
	 */
	void addPrjCommands()
	{
		// Displayable.addCommand has no effect for a command already present, so creating or
		// opening a second project does not duplicate these commands.
		constructor.addCommand(add);
		constructor.addCommand(save);
		constructor.addCommand(methods);
		constructor.addCommand(cmd);
		constructor.addCommand(clr);
		constructor.addCommand(disp);
		constructor.addCommand(view);
	}

	/**
	 * Empties the project: constructor, ticker, Commands, Objects, the added methods and the
	 * generator. The input form is left alone, as it may be the screen shown.
	 */
	void clearProject()
	{
		constructor.deleteAll();
		constructor.setTicker(null);
		cmds.deleteAll();
		displayables.deleteAll();
		// the three standard methods stay in the methods list
		while (methodList.size() > methodNames.length)
			methodList.delete(methodNames.length);
		// A fresh generator holds no keys. A caller that wants to keep the class name has to read
		// it before this call and put it back afterwards, as the confirmation handler does.
		cg = new CodeGenerator(this);
	}

	/**
	 * Attaches commands and this listener to each screen. The constructor starts with only exit,
	 * about, create and open; the project commands are added later by addPrjCommands.
	 */
	public void startApp()
	{
		constructor.addCommand(exit);
		constructor.addCommand(about);
		constructor.addCommand(create);
		constructor.addCommand(open);
		constructor.setCommandListener(this);
		input.addCommand(back);
		input.setCommandListener(this);
				
		methodList.addCommand(ok);
		methodList.addCommand(back);
		methodList.addCommand(options);
		methodList.setCommandListener(this);
		
		adds.addCommand(back);
		adds.addCommand(ok);
		adds.setCommandListener(this);
		
		editor.addCommand(ok);
		editor.addCommand(back);
		editor.setCommandListener(this);
		
		codeEditor.addCommand(save);
		codeEditor.addCommand(back);
		codeEditor.setCommandListener(this);
		
		cmds.addCommand(back);
		cmds.addCommand(ok);
		cmds.addCommand(options);
		cmds.setCommandListener(this);
		
		displayables.addCommand(back);
		displayables.addCommand(ok);
		displayables.addCommand(options);
		displayables.setCommandListener(this);
		
		// the confirmation answer is told apart by priority: Command.EXIT - yes, Command.STOP - no
		conf.append("Вы уверены?");
		// These two commands are not kept in fields, so the conf handler can identify them only by
		// the priority value set here.
		conf.addCommand(new Command("Да", Command.OK, Command.EXIT));
		conf.addCommand(new Command("Нет", Command.CANCEL, Command.STOP));
		conf.setCommandListener(this);
		
		opt.addCommand(back);
	    opt.addCommand(ok);
	    opt.setCommandListener(this);

		// readRms returns null when the store or its record does not exist yet. On that first run
		// a default folder is stored, and it then seeds the save and open forms.
		if (readRms() == null)
		{
			saveRms("file:///e:/other/Java/s/");
		}
		
		try
		{
			// The images come from resources in the application jar; if any file is missing, the
			// loads after it are skipped.
			canvasIcon = Image.createImage("/res/cn.png");
			commandIcon=Image.createImage("/res/cm.png");
			classIcon=Image.createImage("/res/f.png");
			methodIcon=Image.createImage("/res/m.png");
			threadIcon=Image.createImage("/res/t.png");
			networkIcon=Image.createImage("/res/n.png");
			gaugeIcon=Image.createImage("/res/g.png");
			objectIcon=Image.createImage("/res/o.png");
			imageIcon=Image.createImage("/res/i.png");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(e.toString());
		}
		
		// Gives the three fixed method entries the method icon. The entries come from the
		// constructor call, and this loop only replaces their images.
		for(int i=0;i<methodNames.length;i++)
		methodList.set(i,methodNames[i],methodIcon);
		display.setCurrent(constructor);
	}

	public void pauseApp()
	{
		// Nothing is released on pause beyond a garbage-collection hint.
		System.gc();
	}

	public void destroyApp(boolean unconditional)
	{
		System.gc();
		// Tells the application manager that the MIDlet has ended; the Yes answer in the exit
		// confirmation also ends here.
		notifyDestroyed();
	}

	/**
	 * Dispatches on command identity through separate if blocks rather than an else-if chain, so a
	 * command runs every block whose test it meets. The shared commands ok, add, save and options
	 * then branch again on the screen that sent them.
	 */
	public void commandAction(Command command, Displayable displayable)
	{
		if (command == create)
		{
			createPrj();
		}
		// Reuses the input form: the name field is prefilled with the stored folder plus
		// "project/.jbp", and bOpen sends the next ok to the Parser branch.
		if (command == open)
		{
			input.deleteAll();
			removeAll();
			input.addCommand(ok);
			name.setLabel("Файл проекта");
			name.setString(readRms() + "project/.jbp");
			input.append(name);
			bOpen = true;
			display.setCurrent(input);
		}
		
		// One options command sits on three lists. menu records which list sent it, and the opt
		// items take that list's icon.
		if(command==options)
		{
			if(displayable==methodList)
			{
			  menu=1;
			  opt.deleteAll();
			  opt.append("Удалить",methodIcon);
			  opt.append("Назад",methodIcon);
			  display.setCurrent(opt);
			}
			else if(displayable==cmds)
			{
			  menu=2;
			  opt.deleteAll();
			  opt.append("Удалить",commandIcon);
			  opt.append("Назад",commandIcon);
			  display.setCurrent(opt);
			}
			else if(displayable==displayables)
			{
				menu=3;
				  opt.deleteAll();
				  opt.append("Удалить",objectIcon);
				  opt.append("Назад",objectIcon);
				  display.setCurrent(opt);
			}
		}
		
		if (displayable == conf)
		{

			// Only commands attached to conf reach this switch; any other priority falls through
			// and leaves the form shown.
			switch (command.getPriority())
			{
			case Command.STOP:
				display.setCurrent(constructor);
				break;
			case Command.EXIT:
				// confirmMode is 0 when clr opened the dialog and 1 when exit opened it.
				if (confirmMode == 0)
				{
					input.deleteAll();
					removeAll();
					// The class name survives the reset: it is read before the generator is
					// replaced and written into the fresh one, so a cleared project keeps its
					// name, if it has one.
					String s = cg.get("classname");
					clearProject();
					if (s != null)
					{
						cg.put("classname", s);
						displayables.append(s, classIcon);
					}
					display.setCurrent(constructor);
				}
				else
				{
					destroyApp(true);
				}
			}
			
		}
		// Exit never quits directly: it goes through the confirmation form with confirmMode set to
		// 1.
		if (command == exit)
		{
		  confirmMode=1;
		  display.setCurrent(conf);
		}
		if (command == back)
			display.setCurrent(constructor);
		if (command == cmd)
			display.setCurrent(cmds);
		if (command == clr)
		{
			confirmMode=0;
			display.setCurrent(conf);
		}
		if (command == disp)
			display.setCurrent(displayables);
		// Shows the about text on the input form. Because removeAll has just stripped the other
		// commands, back is the only way out.
		if (command == about)
		{
			removeAll();
			input.deleteAll();
			input.append("JavaBuilder - программа для телефона для визуального создания J2ME-приложений.\n\nАвтор : dev_author");
			display.setCurrent(input);
		}
		// Hands over to cg.viewCode; any change of screen is made there.
		if (command == view)
		{
			cg.viewCode();
		}
		// On the input form, the two flags follow chgr's order, add to form and then as variable,
		// and title supplies the variable name.
		if (command == add)
		{
			if (displayable == constructor)
			{
				display.setCurrent(adds);
			}
			else if (displayable == input)
			{
				// The array size of two matches the two boxes that case 0 appends to chgr.
				boolean[] flags = new boolean[2];
				chgr.getSelectedFlags(flags);
				cg.append(name.getString(), flags, title.getString());
				display.setCurrent(constructor);
			}
		}
		if (command == save)
		{
			// The first stage asks for two folders: name for the .java file and title for the .jbp
			// project file. Each path is built as the folder plus the class name plus the
			// extension, so folder F and class Main give F + "Main.java".
			if (displayable != input)
			{
				if (displayable == codeEditor)
					bRedakt = true;
				else
					bRedakt = false;
				input.deleteAll();
				removeAll();
				// Save is put on the input form so that the second press comes from input and
				// reaches the write branch.
				input.addCommand(save);
				name.setLabel("Папка(!) для сохранения");
				name.setString(readRms());
				input.append(name);
				title.setLabel("Папка(!) для файла проекта");
				title.setString(readRms() + "project/");
				input.append(title);
				System.out.println("input");
				display.setCurrent(input);
			}
			else if (displayable == input)
			{
				// Saving writes files, so it runs off the event thread; the "Готово" alert, or
				// "Ошибка" if a file could not be written, appears when it ends and returns to the
				// constructor.
				new Thread()
				{
					public void run()
					{
						System.out.println("thread");
						// The chosen code folder is remembered in the record store, so the next
						// save or open starts from it.
						saveRms(name.getString());
						boolean saved = cg.save(name.getString() + cg.get("classname") + ".java", bRedakt,
								title.getString() + cg.get("classname") + ".jbp");
						// bRedakt is read by cg.save and cleared after it, so a later save from a
						// screen other than codeEditor starts without it.
						bRedakt = false;
						display.setCurrent(new Alert(null,saved ? "Готово" : "Ошибка",null,null),constructor);
					}

				}.start();
				// The constructor is shown at once; the alert set by the thread appears over it
				// when writing ends.
				display.setCurrent(constructor);

			}
		}

		if (command == methods)
		{
			display.setCurrent(methodList);
		}
		// List.SELECT_COMMAND fires when an item of an implicit list is chosen, so choosing an
		// item takes the same path as Ok.
		if ((command == ok) || (command == List.SELECT_COMMAND))
		{

			// Loads the editor with the text cg holds under the selected method's name; bMethods
			// makes the later ok write it back under the same name.
			if (displayable == methodList)
			{
				bMethods = true;
				display.setCurrent(editor);
				editor.setString(cg.get(methodList.getString(methodList.getSelectedIndex())));
			}
			else if (displayable == editor)
			{
				// When none of the three flags is set, nothing is stored and the editor stays on
				// screen.
				if (bDisp)
				{
					bDisp = false;
					cg
							.put(displayables.getString(displayables
									.getSelectedIndex()), editor.getString());
					display.setCurrent(constructor);
				}
				else if (bCmd)
				{
					bCmd = false;
					cg.put(
							cmds.getString(cmds.getSelectedIndex())+"_action", editor
									.getString());
					display.setCurrent(constructor);
				}
				else if (bMethods)
				{
					bMethods = false;
					cg.put(methodList.getString(methodList.getSelectedIndex()), editor.getString());
					display.setCurrent(constructor);
				}
			}
			else if (displayable == adds)
			{
				// Each case clears the form, strips the other per-kind commands and adds the
				// single add* command that will later read these fields, resetting labels and
				// default text so values from the previous form do not carry over.
				switch(adds.getSelectedIndex())
				{
				  case 0:
				  {
					  name.setLabel("Строка");
					  name.setString("");
					  input.deleteAll();
					  removeAll();
					  input.addCommand(add);
					  input.append(name);
					  chgr.deleteAll();
					  chgr.append("Добавить в форму", null);
					  chgr.append("Как переменная", null);
					  input.append(chgr);
					  title.setLabel("Имя переменной");
					  title.setString("");
					  input.append(title);
					  display.setCurrent(input);
					  break;
				  }
				  case 1:
				  {
					 //command
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addc);
					  name.setLabel("Имя команды");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Заголовок");
					  title.setString("");
					  input.append(title);
					  chgr.deleteAll();
					  chgr.append("Команда-выход",commandIcon);
					  input.append(chgr);
					  display.setCurrent(input);
					  break;
				  }
				  case 2:
				  {
					  // method
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addm);
					  name.setLabel("Название");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Тип возврата(void, int ...)");
					  title.setString("public void");
					  input.append(title);
					  other.setLabel("Аргументы");
					  other.setString("");
					  input.append(other);
					  display.setCurrent(input);
					  break;
				  }
				  case 3:
				  {
					  // textfield
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addt);
					  name.setLabel("Название");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Заголовок");
					  title.setString("");
					  input.append(title);
					  other.setLabel("Значение");
					  other.setString("");
					  input.append(other);
					  count.setLabel("Кол-во символов");
					  count.setString("");
					  input.append(count);
					  display.setCurrent(input);
					  break;
				  }
				  case 4:
				  {
					  //ticker
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addti);
					  name.setLabel("Название");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Заголовок");
					  title.setString("");
					  input.append(title);
					  display.setCurrent(input);
					  break;
				  }
				  case 5:
				  {
					  //import

					  input.deleteAll();
					  removeAll();
					  input.addCommand(addi);
					  name.setLabel("Импорт");
					  name.setString("javax.microedition.");
					  input.append(name);
					  display.setCurrent(input);
					  break;
				  }
				  case 6:
				  {
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addcnv);
					  name.setLabel("Имя");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Имя класса канваса");
					  title.setString("MyCanvas");
					  input.append(title);
					  chgr.deleteAll();
					  chgr.append("Полный экран",canvasIcon);
					  chgr.append("Показывать при старте",canvasIcon);
					  input.append(chgr);
					  display.setCurrent(input);
					  break;
				  }
				  case 7:
				  {
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addtr);
					  name.setLabel("Имя");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Имя класса");
					  title.setString("MyThread");
					  input.append(title);
					  chgr.deleteAll();
					  chgr.append("Запускать при старте",threadIcon);
					  input.append(chgr);
					  count.setLabel("Сколько спать");
					  count.setString("");
					  input.append(count);
					  display.setCurrent(input);
					  break;
				  }
				  case 8:
				  {
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addn);
					  // The item labels are passed on as the connection type name through
					  // radio.getString, so they must stay the exact type names.
					  radio.deleteAll();
					  radio.append("StreamConnection",networkIcon);
					  radio.append("HttpConnection",networkIcon);
					  radio.append("FileConnection",networkIcon);
					  input.append(radio);
					  name.setLabel("Имя соединения");
					  name.setString("");
					  input.append(name);
					  address.setLabel("Адрес соединения");
					  address.setString("");
					  input.append(address);
					  chgr.deleteAll();
					  chgr.append("Открыть входной поток",networkIcon);
					  chgr.append("Открыть выходной поток",networkIcon);
					  chgr.append("Прочитать содержимое потока в переменную",networkIcon);
					  input.append(chgr);
					  title.setLabel("Имя входного потока");
					  title.setString("");
					  input.append(title);
					  other.setLabel("Имя выходного потока");
					  other.setString("");
					  input.append(other);
					  addit.setLabel("Имя переменной для чтения");
					  addit.setString("");
					  input.append(addit);
					  display.setCurrent(input);
					  break;
				  }
				  case 9:
				  {
					  input.deleteAll();
					  removeAll();
					  input.addCommand(addg);
					  name.setLabel("Имя");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Заголовок");
					  title.setString("");
					  input.append(title);
					  chgr.deleteAll();
					  chgr.append("Редактируемая пользователем",gaugeIcon);
					  input.append(chgr);
					  initialValue.setLabel("Начальное значение");
					  initialValue.setString("");
					  input.append(initialValue);
					  count.setLabel("Максимальное значение");
					  count.setString("");
					  input.append(count);
					  display.setCurrent(input);
					  break;
				  }
				  case 10:
				  {
					  input.deleteAll();
					  removeAll();
					  name.setLabel("Имя");
					  name.setString("");
					  input.append(name);
					  input.addCommand(addo);
					  display.setCurrent(input);
					  break;
				  }
				  case 11:
				  {
					  input.deleteAll();
					  removeAll();
					  chgr.deleteAll();
					  chgr.append("Добавить в форму",imageIcon);
					  input.append(chgr);
					  name.setLabel("Имя");
					  name.setString("");
					  input.append(name);
					  title.setLabel("Адрес картинки в ресурсе");
					  title.setString("");
					  input.append(title);
					  input.addCommand(addim);
					  display.setCurrent(input);
					  
					  break;
				  }
				}
			}
			else if (displayable == cmds && cmds.getSelectedIndex() >= 0)
			{
				// The editor is filled from the key formed by the command's name plus "_action",
				// the same key the ok branch writes to.
				bCmd = true;
				display.setCurrent(editor);
				editor.setString(cg.get(cmds.getString(cmds.getSelectedIndex())+"_action"));
			}
			else if (displayable == displayables && displayables.getSelectedIndex() >= 0)
			{
				// An entry is editable only if it is not the class-name entry and cg holds a value
				// under its text; any other choice shows an alert and returns to the constructor.
				if (!(displayables.getString(displayables.getSelectedIndex()).equals(cg
						.get("classname")))
						&& (cg.get(displayables.getString(displayables.getSelectedIndex())) != null))
				{
					editor.setString(cg.get(displayables.getString(displayables.getSelectedIndex())));
					display.setCurrent(editor);
					bDisp = true;
				}
				else
				{
					Alert alert = new Alert(null,"Низя так делать", null,null);
					display.setCurrent(alert,constructor);
				}
			}
			else if(displayable==opt)
			{
				// The index in opt is checked inside each case: index 0 deletes the selected entry
				// of the list named by menu, and index 1 only returns to that list.
				switch(menu)
				{
				  case 1:
				  {
					  // A selected index from 0 to 2 is one of the fixed lifecycle methods. The
					  // break there leaves the menu switch, so neither cg nor the list changes.
					  if(opt.getSelectedIndex()==0)
						{
							//methods
						    int index=methodList.getSelectedIndex();
							// the three standard MIDlet methods cannot be deleted
							if(index>=0 && index<methodNames.length)
							{
								display.setCurrent(methodList);
								break;
							}
							// The stored body is removed first, then the list entry, so the key is
							// looked up while its name is still in the list.
							cg.delete(methodList.getString(index));
							methodList.delete(methodList.getSelectedIndex());
						}
						display.setCurrent(methodList);
						break;
				  }
				case 2:
				{
					if(opt.getSelectedIndex()==0)
					{
						// Both the command's own key and its "_action" handler key are removed
						// before the list entry disappears.
						cg.delete(cmds.getString(cmds.getSelectedIndex()));
						cg.delete(cmds.getString(cmds.getSelectedIndex())+"_action");
						cmds.delete(cmds.getSelectedIndex());
					}
					display.setCurrent(cmds);
					break;
				}
				case 3:
				{
					if(opt.getSelectedIndex()==0)
					{
						// Index 0 is never deleted; in a project started with createPrj, that is
						// the class-name entry appended first.
						if(displayables.getSelectedIndex()!=0)
						{
							cg.delete(displayables.getString(displayables.getSelectedIndex()));
							// Canvas and thread entries are recognised by icon identity, so this
							// depends on the list holding the same Image objects that were loaded
							// in startApp.
							if(displayables.getImage(displayables.getSelectedIndex())==canvasIcon||displayables.getImage(displayables.getSelectedIndex())==threadIcon)
							{
								// A class entry's key is "Type->name": the part after the '>' is the
								// field's key, removed along with it; a field's key has no '>', so
								// indexOf gives -1 and the same key is deleted twice.
								cg.delete(displayables.getString(displayables.getSelectedIndex()).substring(displayables.getString(displayables.getSelectedIndex()).indexOf(">")+1));
								System.out.println(displayables.getString(displayables.getSelectedIndex()).substring(displayables.getString(displayables.getSelectedIndex()).indexOf(">")+1));
							}
							displayables.delete(displayables.getSelectedIndex());
						}
					}
					display.setCurrent(displayables);
					break;
				}
				}
			}
			else if (displayable == input)
			{
				//строка ввода в oк
				// The project that was there is cleared first, class name and all; the input form,
				// still shown, is left as it is.
				clearProject();
				// bOpen is set by the open command and reset by createPrj.
				if (bOpen)
				{
					// Parsing runs on its own thread, and the project commands are added only if
					// parse returns true; the constructor is shown without waiting for the result.
					new Thread()
					{
						public void run()
						{
							if (new Parser(name.getString(), cg).parse())
								addPrjCommands();
						}
					}.start();
					display.setCurrent(constructor);
				}
				else
				{
					// A new project starts with its class name stored under "classname" and shown
					// as the first entry in the objects list.
					cg.put("classname", name.getString());
					displayables.append(cg.get("classname"),classIcon);
					display.setCurrent(constructor);
					System.out.println(cg.get("classname"));
				}
			}
		}
		// add
		if (command == addc)
		{
			// The single checkbox picks the type string passed to the generator: "Command.EXIT"
			// when ticked, "Command.SCREEN" otherwise; the priority is always 0.
			cg.addCommand(name.getString(), title.getString(),
					chgr.isSelected(0) ? "Command.EXIT" : "Command.SCREEN",0);
			cmds.append(name.getString(),commandIcon);
			display.setCurrent(constructor);
			// Each added element leaves its icon on the constructor as a visual marker; this icon
			// does not change the generated code.
			constructor.append(commandIcon);
		}
		if (command == addm)
		{
			cg.insertMethod(name.getString(), title.getString(), other.getString());
			display.setCurrent(constructor);
			constructor.append(methodIcon);
		}
		if (command == addt)
		{
			// The count field is NUMERIC, but an empty string makes parseInt throw
			// NumberFormatException, and a value below one is rejected by the TextField
			// constructor; both happen before the generator records the field.
			TextField t=new TextField(title.getString(),other.getString(),Integer.parseInt(count.getString()),TextField.UNEDITABLE);
			cg.addTextField(name.getString(), title.getString(), other.getString(),count.getString());
			constructor.append(t);
			display.setCurrent(constructor);
		}
		// The constructor shows a real Ticker as a preview, and a later ticker replaces the
		// earlier one on screen.
		if (command == addti)
		{
			cg.addTicker(name.getString(), title.getString());
			constructor.setTicker(new Ticker(title.getString()));
			display.setCurrent(constructor);
		}
		if (command == addi)
		{
			cg.addImport(name.getString());
			display.setCurrent(constructor);
		}
		if (command == addcnv)
		{
			// flags[0] is full screen and flags[1] is show at start, following the order in which
			// case 6 filled chgr.
			boolean[] flags = new boolean[2];
			chgr.getSelectedFlags(flags);
			cg.addCanvas(name.getString(), title.getString(), flags);
			display.setCurrent(constructor);
			constructor.append(canvasIcon);
		}
		if (command == addtr)
		{
			// The start flag is read straight from the first box; the sleep time is passed as
			// unparsed text.
			cg.addThread(name.getString(), title.getString(), chgr.isSelected(0),count.getString());
			display.setCurrent(constructor);
			constructor.append(threadIcon);
		}
		if (command == addn)
		{
			// Three flags match the three boxes: open input stream, open output stream and read
			// into a variable. title, other and addit supply the names those options use.
			boolean[] flags = new boolean[3];
			chgr.getSelectedFlags(flags);
			cg.addNetwork(radio.getString(radio.getSelectedIndex()),address.getString(), name.getString(), flags,title.getString(),other.getString(),addit.getString());
			display.setCurrent(constructor);
			constructor.append(networkIcon);
		}
		if(command==addg)
		{
			// Both the maximum and the initial value are parsed from text fields; empty input
			// throws NumberFormatException before the gauge is added to the form or the generator.
			constructor.append(new Gauge(title.getString(),chgr.isSelected(0),Integer.parseInt(count.getString()),Integer.parseInt(initialValue.getString())));
			cg.addGauge(name.getString(),title.getString(), chgr.isSelected(0),initialValue.getString(),count.getString());
			display.setCurrent(constructor);
		}
		if(command==addo)
		{
			cg.addObject(name.getString());
			display.setCurrent(constructor);
			constructor.append(objectIcon);
		}
		if(command==addim)
		{
		    // The generator returns the Image to preview; it is appended to the constructor as it
		    // is.
		    Image i=cg.addImage(chgr.isSelected(0),name.getString(),title.getString());
			display.setCurrent(constructor);
			constructor.append(i);
		}

	}

	/**
	 * Removes every command that commandAction ever puts on the input form except back, so each
	 * new form shows only its own action. MIDP's removeCommand does nothing for a command that is
	 * not present.
	 */
	private void removeAll()
	{
		input.removeCommand(add);
		input.removeCommand(save);
		input.removeCommand(addc);
		input.removeCommand(addm);
		input.removeCommand(addt);
		input.removeCommand(addti);
		input.removeCommand(addi);
		input.removeCommand(addcnv);
		input.removeCommand(addtr);
		input.removeCommand(addn);
		input.removeCommand(addg);
		input.removeCommand(addo);
		input.removeCommand(addim);
		input.removeCommand(ok);

	}

	/**
	 * Keeps one path string as record 1 of the "JavaBuilder" store. An empty store gets an added
	 * record, which RMS numbers 1; after that the same record is overwritten. Bytes use the
	 * platform's default encoding.
	 */
	void saveRms(String s)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("JavaBuilder", true);
			// getNumRecords decides between adding the first record and overwriting record 1, so
			// the store never holds more than one record.
			if (rs.getNumRecords() <= 0)
				rs.addRecord(s.getBytes(), 0, s.getBytes().length);
			else
				rs.setRecord(1, s.getBytes(), 0, s.getBytes().length);
			rs.closeRecordStore();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored path, or null if reading fails for any reason; startApp relies on that
	 * null to detect the first run.
	 */
	String readRms()
	{
		try
		{
			// Opening with create set to false throws when the store does not exist yet. The catch
			// below turns that into the null result, printing a stack trace on the way.
			RecordStore rs = RecordStore.openRecordStore("JavaBuilder", false);
			String s = new String(rs.getRecord(1));
			rs.closeRecordStore();
			return s;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

}
