package filenet.vw.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *   	
 *   
*	A print streams utility class.
 * A list of streams are managed by this class.
 * The list can be nullified by constructing object of empty list or
 * by calling removeAll() method.
 * The streams added to the list can be changed but, referenced to the
 * input or default streams remains intact.
 * Provides basic print stream operations. 
 */
public class APIMultiPrintStreams {

	protected ArrayList<PrintStream> printStreams;	
	protected boolean bStdout = false;
/**
 * Default constructor  
 * Creates an object of this class with empty list of streams.
 * Outputs will not be redirected to any of the streams unless
 * some streams (choice) are added to the list where outputs are desired.
 * For this -
 * 					addOut(PrintStream ps) or addOut(String name, boolean append)
 * methods can be used. 
 */
	public APIMultiPrintStreams() {
		printStreams = new ArrayList<PrintStream>();
	}
	
	public APIMultiPrintStreams(PrintStream p) {
		// The field has no initializer, so it is always null here and the list is created before p
		// is added. A null p is accepted and later skipped by the print methods.
		if(printStreams == null) {
			printStreams = new ArrayList<PrintStream>();
		}
		printStreams.add(p);
	}

	/**
	 * Creates the print stream from file name with given append option 
	 * and adds to the list.
	 * 
	 * @param fName		File name with which the print stream to be created
	 * @param append	Whether to append or truncate if the file is existing.
	 * @throws Exception if creation of print stream fails for some reason.
	 */
	public void addOut(String fName, boolean append) throws Exception{
		// Autoflush is off, so output sits in the buffer until flush(), close() or closeAll().
		// Text is encoded as UTF-8 whatever the platform default is.
		printStreams.add(new PrintStream(new FileOutputStream(fName, append), false, "UTF-8"));
	}

	// adds a stream for the file to the list and returns its absolute path
	public String addOut2(String fName, boolean append) throws Exception {
		File file = new File(fName);
		FileOutputStream os = new FileOutputStream(file, append);
		printStreams.add(new PrintStream(os, false, "UTF-8"));
		return file.getAbsolutePath();
	}
	/**
	 * Adds a given stream to the list.
	 * @param os	Stream to be added.
	 */
	public void addOut(PrintStream os) {
		printStreams.add(os);
	}
	
	// NOTE: referenced objects must be closed separately.
	public void removeOut(PrintStream ps) {
		printStreams.remove(ps);
		printStreams.trimToSize();	 
	}
	
	/**
	 * This closes every stream in the list, including ones passed in by callers. It then empties
	 * the list and turns off stdout echoing, leaving the object reusable.
	 */
	public void removeAll() {
		PrintStream ps;
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null) {
				ps.checkError();
				ps.close();
			}
		}
		
		bStdout = false;
		printStreams.clear();
	}
	
	public void addStdOut() {
		bStdout = true;
	}
	
	public void removeStdOut() {
		bStdout = false;
	}
 	
	public void close(PrintStream ps) {
		ps.checkError();
		ps.close();
	}
	
	/**
	 * System.out is only checked, never closed. The list is not cleared, so closed streams stay
	 * registered, unlike removeAll().
	 */
	public void closeAll() {
		PrintStream ps;
		if(bStdout)
			System.out.checkError();
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null) {
				ps.checkError();
				ps.close();
			}
		}
	}
	
	// print stream operations
	
	public void printf(String format, Object ... args) {
		PrintStream ps;
		if(bStdout)
			System.out.printf( format,  args);
		// An empty list is a valid state, and then output goes to stdout only or nowhere.
		if(printStreams.size() <= 0)
			return;
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null)
			ps.printf( format,  args);
		}
	}

	public void print(String x) {
		PrintStream ps;
		if(bStdout)
			System.out.print( x );
		if(printStreams.size() <= 0)
			return;
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null)
			ps.print( x );
		}
	}

	public void println(String x) {
		PrintStream ps;
		if(bStdout)
			System.out.println( x );
		if(printStreams.size() <= 0)
			return;
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null)
			ps.println( x );
		}
	}

	public void println(StringBuffer sb) {
		PrintStream ps;
		if(bStdout)
			System.out.println( sb );
		if(printStreams.size() <= 0)
			return;
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null)
			ps.println( sb );
		}
	}

	/**
	 * This is needed before reading the files, because streams from addOut(String, boolean) do not
	 * autoflush.
	 */
	public void flush() {
		PrintStream ps;
		if(bStdout)
			System.out.flush();
		if(printStreams.size() <= 0)
			return;
		
		for(Iterator<PrintStream> it = printStreams.iterator(); it.hasNext();) {
			ps= it.next();
			if(ps != null)
			ps.flush();
		}
	}
}
