/*
 * Runs the same sequence as CodeGenerator.save through the vendor FileConnection class. It
 * truncates and writes the source (either the editor text or the assembled sections), then
 * truncates and writes the project through savePrj. Exceptions propagate to save, which then
 * returns false.
 */
import java.io.OutputStream;

class Siemens
{
    public static void save(String filename,CodeGenerator cg,boolean editor,String prj) throws Exception
    {
    com.siemens.mp.io.file.FileConnection fc1=
                          (com.siemens.mp.io.file.FileConnection)javax.microedition.io.Connector.open(filename);
    if (!fc1.exists())
    fc1.create();
    fc1.truncate(0);
    OutputStream fos1=fc1.openOutputStream();
    String s="";
    if (!editor)
    s=cg.get("imports")+cg.get("classname")+cg.get("begin")+cg.get("startApp")+cg.get("pauseApp")+cg.get("destroyApp")
    +cg.buildMethods()+cg.get("end");
    else
    s=cg.main.codeEditor.getString();
    System.out.println(s);
    fos1.write(s.getBytes());
    fos1.close();
    fc1.close();
    fc1=(com.siemens.mp.io.file.FileConnection)javax.microedition.io.Connector.open(prj);
    if (!fc1.exists())
    fc1.create();
    fc1.truncate(0);
    fos1=fc1.openOutputStream();
    cg.savePrj(fos1);
    fos1.close();
    fc1.close();
    }
 }
