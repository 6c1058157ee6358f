package com.siemens.mp.io.file;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * Stand-in for the file API of Siemens phones, which no registry serves: only the members that
 * Siemens.save calls, so that the program compiles. On a Siemens phone the phone itself hands in the
 * real connection from Connector.open; elsewhere JSR-75 is used and this type is never reached.
 */
public interface FileConnection extends Connection
{
	boolean exists();

	void create() throws IOException;

	void truncate(long byteOffset) throws IOException;

	OutputStream openOutputStream() throws IOException;
}
