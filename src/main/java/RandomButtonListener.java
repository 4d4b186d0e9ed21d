/*
 * Calls gc.randomize on PR_Main each time the Randomize button is clicked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RandomButtonListener implements ActionListener{
  PR_Main app;

  public RandomButtonListener(PR_Main app){
	this.app=app;
  }
  public void actionPerformed(ActionEvent e){
	app.gc.randomize();
  }
}
