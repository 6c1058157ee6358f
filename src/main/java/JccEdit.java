import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The code editor: a text box that holds the whole text of a fragment or of the generated source.
 */
public class JccEdit extends TextBox
{
	public JccEdit(Display display, Main main)
	{
		// Asks for at most 65536 characters; the phone may grant a smaller maximum.
		super("Редактор", "", 65536, TextField.ANY);
	}
}
