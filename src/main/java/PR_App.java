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
   * The host's destroy stops the graph's thread for good, as PR_Main.stop cannot be undone.
   */
  public void destroy(){
	m.stop();
  }
}
