import javax.swing.JApplet;

public class PR_App extends JApplet{

  PR_Main m;
  
  /**
   * Applet entry point: shows the same panel that PR_Main.main puts in a frame.
   */
  public void init(){
	m=new PR_Main();
	this.getContentPane().add(m);
  }

  /**
   * The host's stop also stops the graph's thread.
   */
  public void stop(){
	m.stop();
  }
}
