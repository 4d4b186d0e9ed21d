//
//	Applet host for PR_App: does an applet viewer's part and no more.
//	Creates the applet, calls init() and start(), shows it in a frame, and calls stop() and
//	destroy() when the window closes.
//	usage (after the build) : java -cp target/classes examples/AppletHost.java
//

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class AppletHost{

	public static void main( String[] args ){

		PR_App applet = new PR_App();
		applet.setPreferredSize( new Dimension( 800, 620 ) );
		applet.init();
		applet.start();

		JFrame f = new JFrame( "Phase Response" );
		f.getContentPane().add( applet );
		f.addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
				applet.stop();
				applet.destroy();
				f.dispose();
			}
		});
		f.pack();
		f.setVisible( true );
	}
}
