/*
 * Routes a selection in one of PR_Main's drop-downs to canv. CID says which drop-down fired (0
 * model, 1 function, 2 sign), and the chosen label is mapped to an index.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ParamItemListener implements ItemListener{
  PR_Main app;
  int CID;

  public ParamItemListener(PR_Main app,int ID){
	this.app=app;
    this.CID=ID;
  }
  public void itemStateChanged(ItemEvent e){
    // Deselection events are ignored, so each change acts once.
    if(e.getStateChange()==ItemEvent.SELECTED){
      if(CID==0){
		 // Labels are matched as exact strings against PR_Main's items, and a label that matches
		 // none changes nothing.
		 if(e.getItem().equals("Leaky-Integrator")){
				app.canv.changeModel(0);
		   }
        else if(e.getItem().equals("Hodgkin-Huxley")){
        app.canv.changeModel(1);
        }else if(e.getItem().equals("FitzHugh-Nagumo")){
          app.canv.changeModel(2);
        }else if(e.getItem().equals("Morris-Lecar(class1)")){
          app.canv.changeModel(3);
        }
      }
      else if(CID==1){
        if(e.getItem().equals("Exponential")){
        app.canv.changeFunc(0);
        }else if(e.getItem().equals("Alpha")){
          app.canv.changeFunc(1);
        }
	  }else if(CID==2){
		if (e.getItem().equals("Positive")){
		  app.canv.changeSign(0);
		}else if (e.getItem().equals("Negative")){
		  app.canv.changeSign(1);
		}
	}
    }
  }
}
