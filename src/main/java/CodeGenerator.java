/*
 * Builds the source of a MIDlet as named text fragments kept in a hashtable and joins them into
 * one file. The constructor loads the fixed sections from resources under /res/. Each add method
 * stores a declaration under its own key and splices statements into those sections just before
 * their "//control point" marker by calling insert. save and viewCode join the sections with the
 * output of buildMethods, and savePrj writes every key/value pair in a form Parser reads back.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CodeGenerator
{
/**
 * Keys are section names, variable names, method names or "Class->var" inner classes, and values
 * are their source text. Hashtable keys come back in no fixed order, so buildMethods and savePrj
 * emit entries unordered.
 */
public Hashtable ht=new Hashtable();
InputStream input;
public Main main;
public CodeGenerator(Main main)
{
// main is assigned only after these calls, so they must not touch it. If a resource cannot be
// read, load returns null and Hashtable.put throws a NullPointerException.
put("imports");
put("begin");
put("startApp");
put("commandAction");
put("pauseApp");
put("destroyApp");
put("end");
this.main=main;
}


/**
 * Reads /res/<res> one byte at a time and casts each byte to a char, so only single-byte text
 * comes through unchanged.
 */
private String load(String res)
{
try
{
int cd;
String text="";
this.input=getClass().getResourceAsStream("/res/"+res);
while((cd=input.read())!=-1)
{
text+=(char)cd;
}
input.close();
return text;
}
catch(IOException e)
{
e.printStackTrace();
return null;
}
}

public String get(String s)
{
return (String)ht.get(s);
}

public void put(String s)
{
put(s,load(s));
}
public void put(String s,String s1)
{
if (ht.contains(s1))
ht.remove(s);
ht.put(s,s1);
}
public void delete(String s)
{
ht.remove(s);
}

/**
 * When editor is true, the code editor's current text is saved as it stands; otherwise the text is
 * assembled from the sections, with methods after destroyApp. Any exception gives false, and by
 * then the source file may already be written without the project.
 */
public boolean save(String filename,boolean editor,String prj)
{
try
{
System.out.println(System.getProperty("microedition.io.file.FileConnection.version"));
// The FileConnection version property is non-null only where the optional file API exists, so it
// picks the branch.
if (System.getProperty("microedition.io.file.FileConnection.version")!=null)
 {
 javax.microedition.io.file.FileConnection fc=
                      (javax.microedition.io.file.FileConnection)javax.microedition.io.Connector.open(filename);
 if (!fc.exists())
 fc.create();
 // the stream writes from the first byte on, so what an older, longer file held past the new
 // end is cut off first; the project file below likewise
 fc.truncate(0);
 OutputStream fos=fc.openOutputStream();
 String s="";
 if (!editor)
 s=get("imports")+get("classname")+get("begin")+get("startApp")+get("pauseApp")+get("destroyApp")
 +buildMethods()+get("end");
 else
 s=main.codeEditor.getString();
 System.out.println(s);
 fos.write(s.getBytes());
 fos.close();
 fc.close();
 fc=(javax.microedition.io.file.FileConnection)javax.microedition.io.Connector.open(prj);
 if (!fc.exists())
 fc.create();
 fc.truncate(0);
 fos=fc.openOutputStream();
 savePrj(fos);
 fos.close();
 fc.close();
 }
 else
 {
 // no JSR-75 support: fall back to the Siemens file API
 Siemens.save(filename,this,editor,prj);
 }
 return true;
 }
catch (Exception e)
{
e.printStackTrace();
return false;
}
}

/**
 * After the two header bytes, each entry is the key bytes, ':', the value bytes and then a 0 byte,
 * which is the order Parser reads. A key containing ':' or a value containing a 0 byte would split
 * differently on reload.
 */
public void savePrj(OutputStream fos) throws Exception
{
// project file header
fos.write(67);
fos.write(25);
Enumeration en=ht.keys();
while (en.hasMoreElements())
{
String key=(String)en.nextElement();
String value=get(key);
fos.write(key.getBytes());
fos.write(':');
fos.write(value.getBytes());
fos.write(0);
}
}

/**
 * checkBox[1] asks for a String variable and checkBox[0] asks for it to be shown on the form. If
 * the variable already exists, only the literal text is appended to the form, and only when
 * checkBox[0] is set.
 */
public void append(String text,boolean []checkBox,String name)
{
if (checkBox[1] && !checkVar("begin","String",name))
{
if (checkBox[0])
{
insert("startApp","\nform.append("+name+");");
main.constructor.append(text);
}
put(name,"\nString "+name+"=\""+text+"\";");
main.displayables.append(name,null);
}
else
if (checkBox[0])
{
insert("startApp","\nform.append(\""+text+"\");");
main.constructor.append(text);
}
}

/**
 * Puts value before the first marker, so later inserts land after earlier ones and the marker
 * stays in place. For example, "a//control pointb" with "X" becomes "aX//control pointb". Without
 * a marker, indexOf gives -1 and substring throws.
 */
private void insert(String key,String value)
{
int tag=get(key).indexOf("//control point");
put(key,get(key).substring(0,tag)+value+get(key).substring(tag));
}

public void insertMethod(String key)
{
insertMethod(key,"public void","");
}

/**
 * Because the marker comes before return, inserted statements run before the method returns. A
 * public void method with no arguments whose name ends in _action gets the command icon.
 */
public void insertMethod(String key,String ret,String args)
{
Image img=main.methodIcon;
if (ret.equals("public void")&&args.equals("")&&key.endsWith("_action"))
img=main.commandIcon;
main.methodList.append(key,img);
put(key,'\n'+ret+' '+key+'('+args+")\n{\n//control point\nreturn;\n}\n");
}

public void addTextField(String name,String title,String text,String maxSize)
{
if (!checkVar("begin","TextField",name))
{
put(name,"\nTextField "+name+"= new TextField(\""+title+"\",\""+text+"\","+maxSize+",TextField.ANY);");
insert("startApp","\nform.append("+name+");");
insert("destroyApp","\n"+name+"=null;");
}
}

/**
 * Skips the fixed sections, but not commandAction, so commandAction is emitted here together with
 * declarations and inner classes.
 */
public String buildMethods()
{
String methods="";
Enumeration en=ht.keys();
while (en.hasMoreElements())
{
String key=(String)en.nextElement();
if (!(key.equals("begin")||key.equals("end")||key.equals("startApp")||key.equals("pauseApp")
||key.equals("destroyApp")||key.equals("imports")||key.equals("classname")))
{
System.out.println(key);
methods+=get(key);
}
}
return methods;
}

/**
 * insertMethod must run before the EXIT insert, because insert needs the name_action key to exist
 * already.
 */
public void addCommand(String name,String label,String t,int priority)
{
put(name,"\nCommand "+name+"=new Command(\""+label+"\","+t+","+priority+");");
insert("startApp","\nform.addCommand("+name+");");
insert("commandAction","\nif (command=="+name+")\n{\n"+name+"_action();\n}");
insertMethod(name+"_action");
if (t.equals("Command.EXIT"))
insert(name+"_action","\ndestroyApp(true);");
insert("destroyApp","\n"+name+"=null;");
}

public void addTicker(String name,String text)
{
put(name,"\nTicker "+name+"=new Ticker(\""+text+"\");");
insert("startApp","\nform.setTicker("+name+");");
insert("destroyApp","\n"+name+"=null;");
}

/**
 * The semicolon is added only when it is missing, so "java.io.*" and "java.io.*;" both become
 * "import java.io.*;".
 */
public void addImport(String t)
{
String s=";";
if (t.endsWith(";"))
s="";
insert("imports","\nimport "+t+s);
}

/**
 * d[0] sets full screen in the canvas constructor and d[1] shows the canvas from startApp.
 */
public void addCanvas(String name,String className,boolean d[])
{
put(name,"\n"+className+" "+name+"=new "+className+"();");
put(className+"->"+name,"\nclass "+className+" extends Canvas\n{\npublic "+className+"()\n{\n//control point\n}\npublic void paint(Graphics g)\n{\n\n}\n}\n");
if (d[0])
insert(className+"->"+name,"\nsetFullScreenMode(true);");
if (d[1])
insert("startApp","display.setCurrent("+name+");");
insert("destroyApp","\n"+name+"=null;");
main.displayables.append(className+"->"+name,main.canvasIcon);
main.displayables.append(name,main.canvasIcon);
}

public void addThread(String name,String className,boolean d,String sleep)
{
put(name,"\n"+className+" "+name+"=new "+className+"();");
put(className+"->"+name,"\nclass "+className+" extends Thread\n{\npublic void run()\n{\n//control point\n}\n}");
if (d)
insert("startApp","\n"+name+".start();");
if (sleep.length()>0)
insert(className+"->"+name,"\ntry\n{\nsleep("+sleep+");\n}\ncatch (Exception e)\n{\n}");
insert("destroyApp","\n"+name+"=null;");
main.displayables.append(className+"->"+name,main.threadIcon);
main.displayables.append(name,main.threadIcon);
}

/**
 * d[0] opens an input stream, d[2] (only together with d[0]) reads it into the String fulldata,
 * and d[1] opens an output stream. Every startApp line lands between the try inserted first and
 * the catch inserted last, so this order of inserts must be kept.
 */
public void addNetwork(String type,String location,String connection,boolean[] d,String istream,String ostream,String fulldata)
{
addImport("javax.microedition.io.*");
addImport("java.io.*");
if (type.equals("FileConnection"))
addImport("javax.microedition.io.file.*");
put(connection,"\n"+type+" "+connection+"=null;");
insert("startApp","\ntry\n{\n"+connection+"=("+type+")Connector.open(\""+location+"\");");
if (d[0])
{
put(istream,"\nInputStream "+istream+"=null;");
insert("startApp","\n"+istream+"="+connection+".openInputStream();");
if (d[2])
{
if (!checkVar("begin","String",fulldata))
{
put(fulldata,"\nString "+fulldata+"=\"\";");
insert("destroyApp","\n"+fulldata+"=null;");
}
insert("startApp","\nbyte[] iubgh=new byte["+istream+".available()];\n"+istream+".read(iubgh);\n"+fulldata+"=new String(iubgh);");
}
insert("destroyApp","\n"+istream+"=null;");
}
if (d[1])
{
put(ostream,"\nOutputStream "+ostream+"=null;");
insert("startApp","\n"+ostream+"="+connection+".openOutputStream();");
insert("destroyApp","\n"+ostream+"=null;");
}
insert("startApp","\n}\ncatch (Exception e)\n{\n};");
insert("destroyApp","\n"+connection+"=null;");
main.displayables.append(connection,main.networkIcon);
}

/**
 * Matches substrings, so "String ab" in the section also counts as a declared "a".
 */
public boolean checkVar(String s,String v,String name)
{
return (get(s).indexOf(v+' '+name)>=0)||(get(name)!=null);
}

public void addGauge(String name,String label,boolean inter,String st,String max)
{
// The Gauge constructor takes label, interactive, maximum and then initial value, so st is the
// initial value.
put(name,"\nGauge "+name+"=new Gauge(\""+label+"\","+(inter?"true":"false")+","+max+","+st+");");
insert("startApp","\nform.append("+name+");");
insert("destroyApp","\n"+name+"=null;");
main.displayables.append(name,main.gaugeIcon);
}

public void addObject(String name)
{
put(name,"\nObject "+name+"=new Object();");
insert("destroyApp","\n"+name+"=null;");
main.displayables.append(name,main.objectIcon);
}

/**
 * When show is set, returns a 128x128 preview with src centred and the icon at the top-left;
 * otherwise it returns the plain icon.
 */
public Image addImage(boolean show,String name,String src)
{
put(name,"\nImage "+name+"=null;");
// Image.createImage can throw, so the generated load is wrapped and the image stays null if it
// fails.
insert("startApp","\ntry\n{\n"+name+"=Image.createImage(\""+src+"\");\n}\ncatch (Exception e){}");
if (show)
insert("startApp","\nform.append("+name+");");
insert("destroyApp","\n"+name+"=null;");
main.displayables.append(name,main.imageIcon);
Image imi=Image.createImage(128,128);
Graphics g=imi.getGraphics();
g.drawString(src,64,54,Graphics.TOP|Graphics.HCENTER);
g.drawImage(main.imageIcon,0,0,Graphics.TOP|Graphics.LEFT);
if (!show)
imi=main.imageIcon;
return imi;
}
/**
 * Puts the methods before startApp, unlike save.
 */
public void viewCode()
{
String s=get("imports")+get("classname")+get("begin")+buildMethods()+get("startApp")
+get("pauseApp")+get("destroyApp")+get("end");
main.codeEditor.setString(s);
main.codeEditor.addCommand(main.back);
main.codeEditor.addCommand(main.save);
main.codeEditor.setCommandListener(main);
main.display.setCurrent(main.codeEditor);
}
}
