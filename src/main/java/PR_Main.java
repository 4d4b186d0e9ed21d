/*
 * Builds the phase-response panel: three drop-downs and a Randomize button run across the top,
 * above a PRCanvas stacked over a GraphCanvasPR. Each drop-down gets a ParamItemListener tagged
 * with its index, so a selection reaches canv. The button's RandomButtonListener reaches gc. main
 * shows the panel in an 800x620 window that ends the process when it is closed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class PR_Main extends Panel{
	
	PRCanvas canv;
	GraphCanvasPR gc;
	Panel pnl,pnl1;
	int choicenum = 3;
	Choice[] pchoice;
	Button random;

	public static void main(String argv[]) {
		Component c = new PR_Main();
		c.setPreferredSize(new Dimension(800,620));
		JFrame f = new JFrame("Phase Response");
		f.getContentPane().add(c);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		f.pack();
		f.setVisible(true); 
	
	}

	public PR_Main(){
		int XSIZ = 600;
		int YSIZ = 200;
		int GC_FGR = 0xffff00;
		int GC_BGR = 0x0000ff;
		canv = new PRCanvas(XSIZ,YSIZ,this);
		pchoice = new Choice[choicenum];

		pchoice[0]=new Choice();
		pchoice[0].addItem("Leaky-Integrator");
		pchoice[0].addItem("Hodgkin-Huxley");
		pchoice[0].addItem("FitzHugh-Nagumo");
		pchoice[0].addItem("Morris-Lecar(class1)");
		pchoice[0].addItemListener(new ParamItemListener(this,0));
		// select takes a position, so the item order must match the indices 0 to 3 that
		// ParamItemListener passes to changeModel.
		pchoice[0].select(canv.getmodel());
		pchoice[1]=new Choice();
		pchoice[1].addItem("Exponential");
		pchoice[1].addItem("Alpha");
		pchoice[1].addItemListener(new ParamItemListener(this,1));
		// Exponential and Alpha sit at positions 0 and 1, matching the values given to changeFunc.
		pchoice[1].select(canv.getfunc());
		pchoice[2]=new Choice();
		pchoice[2].addItem("Positive");
		pchoice[2].addItem("Negative");
		pchoice[2].addItemListener(new ParamItemListener(this,2));
		pchoice[2].select(canv.getsign());
		random=new Button("Randomize");
		random.addActionListener(new RandomButtonListener(this));


    pnl=new Panel();
    pnl.setLayout(new GridLayout(1,0));
	// GridLayout(1,0) puts the three drop-downs and the button in one row of equal cells.
	for(int i=0;i<choicenum;i++) pnl.add(pchoice[i]);
	pnl.add(random);
	gc = new GraphCanvasPR(400,YSIZ,0,40,0,100,"time","neuron",1,4,GC_FGR,GC_BGR,this);

	pnl1 = new Panel();
	// GridLayout(0,1) stacks canv above gc in equal-height rows.
	pnl1.setLayout(new GridLayout(0,1));
	pnl1.add(canv);
	pnl1.add(gc);
    this.setLayout(new BorderLayout());
    this.add("Center",pnl1);
    this.add("North",pnl);
	
	}

	
	public void start(){}
	public void paint(Graphics g){
	}
  public void update(Graphics g){paint(g);}
  /**
   * gc is stopped before its thread is killed, and nothing restarts it afterwards.
   */
  public void stop(){
	gc.stop();
	gc.forcethreadkill();
  }
}
