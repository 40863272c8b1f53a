/*
 * Streams a log file into a named output window on a thread of its own. showLogViewer opens the
 * window and a UTF-8 reader on the file, then starts the thread. run prints each non-empty line,
 * then waits ten seconds and reads again from where it stopped, so lines appended later still
 * appear. After each pause it schedules a check on the event thread that sets the stop flag once
 * the enclosing TopComponent is closed, and stopUpdatingLogViewer then closes the reader, the
 * stream and the window. Because showLogViewer calls start, one instance can be shown only once.
 */
package com.sun.enterprise.tools.studio.j2ee;

import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import org.openide.ErrorManager;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.TopComponent;

public class LogViewerSupport extends Thread {
    /**
     * Volatile because it is written from the Swing event thread and from stopUpdatingLogViewer
     * while run reads it.
     */
    volatile boolean shouldStop = false;
    FileInputStream filestream = null;
    BufferedReader ins;
    InputOutput io;
    File fileName;
    String ioName;
    
    public LogViewerSupport(File fileName, String ioName){
        this.fileName = fileName;
        this.ioName = ioName;
    }    

    public void run(){
        
        while(shouldStop == false) {
            String line;
	    try {
                // A null result at end of file leaves the reader open, so the next pass picks up
                // lines added in the meantime.
                while( ( line = ins.readLine()) != null) {
		    if(!line.equals("")) {
                        io.getOut().println(line);
		    }
                }
	    } catch (IOException ex) {
		ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
	    } 
            // sleep for 10 seconds
            try{
                sleep(1000*10);
		// When io is not a TopComponent, the loop ends after a single pass.
		if(io instanceof TopComponent) {
		    final TopComponent tc = (TopComponent)io;
		    // Stop once the enclosing window has been closed.
		    SwingUtilities.invokeLater(new Runnable() {
			public void run() {
			    Container parent = tc.getParent();
			    if(parent != null) {
				if(parent instanceof TopComponent) {
				    TopComponent parentComponent = (TopComponent)parent;
				    // This check runs later on the event thread, so run may make one more read
				    // pass before it sees the new value.
				    shouldStop = !parentComponent.isOpened();
				} else {
				    Container grandParent = parent.getParent();
				    if(grandParent != null && grandParent instanceof TopComponent) {
					TopComponent grandParentComponent = (TopComponent)grandParent;
					shouldStop = !grandParentComponent.isOpened();
				    }
				}
			    } else {
				shouldStop = true;
			    }
			}
		    });
                } else {
                    shouldStop = true;
                }
            }
            catch (Exception ex) {
		ErrorManager.getDefault().notify(ErrorManager.ERROR, ex);
            }
        }
        stopUpdatingLogViewer();
    }
    
    public void showLogViewer() throws IOException {
        shouldStop = false;
        io = IOProvider.getDefault().getIO(ioName, false);
        io.getOut().reset();        
        io.select();
        filestream = new FileInputStream(fileName);
        ins = new BufferedReader(new InputStreamReader(filestream, "UTF-8"));
        start();
    }
    public void stopUpdatingLogViewer() {
        shouldStop = true;
        try {
	    ins.close();
            filestream.close();
            io.closeInputOutput();
            io.setOutputVisible(false);
        } catch (IOException ioe){}
    } 
    
}
