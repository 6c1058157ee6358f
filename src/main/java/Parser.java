/*
 * Loads a project file written by savePrj back into the generator and rebuilds the displayable and
 * method lists. After the header check, parse alternates readTok (reading the key up to ':') and
 * switchTok (reading the value up to a 0 byte). Both share the last byte read through ch, so the
 * loop ends at end of stream. Loaded keys overwrite entries with the same name, and entries not in
 * the file stay in the table.
 */
import java.io.InputStream;
import java.util.Enumeration;

public class Parser
{
String filename;
CodeGenerator cg;
int ch=0;
public Parser(String desc,CodeGenerator gen)
{
filename=desc;
cg=gen;
}
public boolean parse()
{
String lToken;
javax.microedition.io.file.FileConnection fc=null;
InputStream is=null;
try
{
fc=(javax.microedition.io.file.FileConnection)javax.microedition.io.Connector.open(filename);
is=fc.openInputStream();
// project file header
if (!(is.read()==67 && is.read()==25))
return false;
ch=0;
while (ch!=-1)
{
lToken=readTok(is);
// A key cut off by end of stream is dropped instead of being stored with an empty value.
if (ch!=-1)
switchTok(lToken,is);
}
cg.main.displayables.deleteAll();
cg.main.displayables.append(cg.get("classname"),cg.main.classIcon);
Enumeration en=cg.ht.keys();
while (en.hasMoreElements())
{
lToken=(String)en.nextElement();
if (!(lToken.equals("commandAction")||lToken.equals("begin")||lToken.equals("end")
||lToken.equals("startApp")||lToken.equals("pauseApp")
||lToken.equals("destroyApp")||lToken.equals("imports")
||lToken.equals("classname")))

if (cg.get(lToken).indexOf('{')<0)
{
cg.main.displayables.append(lToken,cg.main.objectIcon);
}
else
cg.main.methodList.append(lToken,cg.main.methodIcon);
}
return true;
}
catch (Exception e){return false;}
finally
{
try
{
if (is!=null)
is.close();
if (fc!=null)
fc.close();
}
catch (Exception e){}
}
}
String readTok(InputStream is) throws Exception
{
String buffer="";
while ((ch=is.read())!=':' && ch!=-1)
{
buffer=buffer+(char)ch;
}
return buffer;
}
void switchTok(String key,InputStream is) throws Exception
{
String value="";
while ((ch=is.read())!=0 && ch!=-1)
{
value=value+(char)ch;
}
cg.put(key,value);
}
}
