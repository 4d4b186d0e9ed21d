import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class PRCanvas extends Canvas implements MouseListener {
  PR_Main app;
  Graphics gthis;
  /**
   * selectedimage always refers to one entry of phaseimage, which is indexed [model][func][sign];
   * only that entry is copied to the canvas.
   */
  Image selectedimage, Iimage, Gimage, Goddimage;
  Image[][][] phaseimage;
  Image selectedVimage,selectedZimage;
  Image Vimage[],Zimage[];
  Graphics gphase[][][],gI,gG,gGodd;
  Graphics gV[],gZ[];
  PhaseResponse selectedpr;
  PhaseResponse pr[];

  int mywidth,myheight;
  
  public boolean isFirst = true;
  public boolean shouldStop = false;
  /**
   * xsize is the pixel width of one column and is also used as the height scale of the phase axis;
   * ysize is the full height of the left plot.
   */
  int xsize,ysize;
  int labelwidth = 30;
  int spacewidth = 30;
  double alphamin = 0.0;
  double alphamax = 5.0;
  double alpha;
  double[] alphamaxes;
  /**
   * alphapos is the pixel column of the current alpha inside the left plot, measured from its left
   * edge at labelwidth.
   */
  int alphapos;
  /**
   * Phase axis limits run slightly past 0 and 1, so curves at p=0 or p=1 are not clipped at the
   * image edge.
   */
  double phasemin = -0.1;
  double phasemax = 1.1;
  double pVZmin = 0.0;
  double pVZmax = 1.0;
  double pGmin = -0.01;
  double pGmax = 1.01;
  /**
   * Per-model V and Z ranges, filled from the data by prepareVZimage.
   */
  double Vmax[],Vmin[];
  double Zmax[],Zmin[];
  double Imin = -1.1;
  double Imax = 1.1;
  /**
   * G and Godd ranges are fixed per model, not derived from data; values outside them are drawn
   * off the image.
   */
  double Gmax[],Gmin[];
  double Goddmax[],Goddmin[];
  
	int modelnum=4;
	int funcnum=2;
	int signnum=2;
	int selectedmodel = 0;
	int selectedfunc = 1;
	int selectedsign = 0;
	Color SColor = Color.red;
	Color UColor = Color.blue;
	/**
	 * Line thickness: each curve segment is drawn at every offset from -lw/2 to lw/2 in x and y,
	 * so lw=3 gives 9 copies.
	 */
	int lw=3;
  
    /**
     * Snum and Unum hold, for each [model][func], how many "S" and "U" data files
     * prepareAlphaPhaseImage reads; file indices run from 0 to count-1.
     */
    int[][] Snum,Unum;
	
  public PRCanvas(int xwidth, int ysize, PR_Main app) {
      // The canvas width is split into three equal columns, for example 900 wide gives xsize 300.
      xsize = xwidth/3;
      this.ysize = ysize;
      this.app = app;
      Snum = new int[modelnum][funcnum];
	  Unum = new int[modelnum][funcnum];
	  Snum[0][0] = 1;
	  Unum[0][0] = 1;
	  Snum[0][1] = 2;
	  Unum[0][1] = 2;
	  Snum[1][0] = 1;
	  Unum[1][0] = 2;
	  Snum[1][1] = 4;
	  Unum[1][1] = 2;
	  Snum[2][0] = 1;
	  Unum[2][0] = 1;
	  Snum[2][1] = 3;
	  Unum[2][1] = 2;
	  Snum[3][0] = 4;
	  Unum[3][0] = 3;
	  Snum[3][1] = 5;
	  Unum[3][1] = 5;
	  
	  Vmax = new double[modelnum];
	  Vmin = new double[modelnum];
	  Zmax = new double[modelnum];
	  Zmin = new double[modelnum];
	  
      Gmax = new double[modelnum];
      Gmin = new double[modelnum];
      Goddmax = new double[modelnum];
      Goddmin = new double[modelnum];
      Gmax[0] = 3.0; Gmin[0] = -3.0; Goddmax[0] = 2.5; Goddmin[0] = -2.5;
      Gmax[1] = 0.02; Gmin[1] = -0.02; Goddmax[1] = 0.025; Goddmin[1] = -0.025;
      Gmax[2] = 0.2; Gmin[2] = -0.2; Goddmax[2] = 0.2; Goddmin[2] = -0.2;
      Gmax[3] = 4.5; Gmin[3] = -4.5; Goddmax[3] = 4.0; Goddmin[3] = -4.0;
      
      // Right end of the alpha axis for each model, indexed like the model codes in
      // prepareAlphaPhaseImage (0 lif, 1 hh, 2 fn, 3 ml).
      alphamaxes = new double[modelnum];
      alphamaxes[0] = 5.0;
      alphamaxes[1] = 1.0;
      alphamaxes[2] = 2.0;
      alphamaxes[3] = 1.0;
      alphamax = alphamaxes[selectedmodel];
     
      // Starts alpha at mid-axis: with alphamax 5.0, alpha is 2.5 and alphapos becomes xsize/2.
      alpha = alphamax/2;
      alphapos = alpha2i(alpha);
      addMouseListener(this);
      setBackground(Color.white);
  }
  
  /**
   * Drawing goes through gthis, the canvas's own Graphics taken on the first call, not through the
   * g argument.
   */
  public void paint(Graphics g) {
    if (isFirst) {
      // Images are created here rather than in the constructor because createImage needs a
      // displayable component.
      phaseimage = new Image[modelnum][funcnum][signnum];
	  gphase = new Graphics[modelnum][funcnum][signnum];
	  
	  Vimage = new Image[modelnum];
	  gV = new Graphics[modelnum];
	  Zimage = new Image[modelnum];
	  gZ = new Graphics[modelnum];
	  
	  for(int m=0;m<modelnum;m++){
		  Vimage[m] = createImage(xsize,ysize/2);
		  Zimage[m] = createImage(xsize,ysize/2);
		  gV[m] = Vimage[m].getGraphics();
		  gZ[m] = Zimage[m].getGraphics();
		  gV[m].setColor(Color.white);
		  gV[m].fillRect(0, 0, xsize, ysize/2);
		  gZ[m].setColor(Color.white);
		  gZ[m].fillRect(0, 0, xsize, ysize/2);
		  
		  for(int f=0;f<funcnum;f++){
		    for(int s=0;s<signnum;s++){
		    	phaseimage[m][f][s] = createImage(xsize,ysize);
		    	gphase[m][f][s] = phaseimage[m][f][s].getGraphics();
		    	gphase[m][f][s].setColor(Color.white);
		    	gphase[m][f][s].fillRect(0, 0, xsize, ysize);
    		}
   	      }
 	  }
      selectedimage = phaseimage[selectedmodel][selectedfunc][selectedsign];
	  selectedVimage = Vimage[selectedmodel];
	  selectedZimage = Zimage[selectedmodel];
      Iimage = createImage(xsize,ysize/2);
      gI = Iimage.getGraphics();
      Gimage = createImage(xsize,ysize/2);
      gG = Gimage.getGraphics();
      Goddimage = createImage(xsize,ysize/2);
      gGodd = Goddimage.getGraphics();
      
          // gthis is cached once, so every later label and image draw in this class depends on
          // this first paint having run.
          gthis = this.getGraphics();
      // prepareVZimage must run before drawIimage and drawGimage, because it creates the pr array
      // that both read.
      prepareAlphaPhaseImage();
	  prepareVZimage();
	  drawIimage();
	  drawGimage();
      isFirst = false;
    }

    gthis.drawImage(selectedimage,labelwidth, 0, this);
	gthis.drawImage(selectedVimage, labelwidth+2*(labelwidth+xsize+spacewidth), 0, this);
	gthis.drawImage(selectedZimage, labelwidth+2*(labelwidth+xsize+spacewidth), ysize/2, this);
	gthis.drawImage(Iimage, labelwidth+2*(labelwidth+xsize+spacewidth), ysize, this);
	gthis.drawImage(Gimage, labelwidth+(labelwidth+xsize+spacewidth), 0, this);
	gthis.drawImage(Goddimage, labelwidth+(labelwidth+xsize+spacewidth), ysize/2, this);
	
    drawAlphaPhaseLabel();
  	drawVZLabel();
	drawGLabel();
	drawAlpha();

  }
  
  /**
   * Renders every model/func/sign phase diagram once. Each data file holds whitespace-separated
   * "alpha phase" pairs, one per line, and consecutive pairs are joined by line segments.
   */
  public void prepareAlphaPhaseImage () {
      String filename;
      double prev_a,prev_p,a,p;
	  String line,modelcode="",myfunc="",str="";
  
	  for(int m=0;m<modelnum;m++){
	  	if(m==0){modelcode = "lif-";}
	  	else if(m==1){modelcode = "hh-";}
	  	else if(m==2){modelcode = "fn-";}
	  	else if(m==3){modelcode = "ml-";}

      alphamax = alphamaxes[m]; //scale alpha axis for this model
	    
	    for(int f=0;f<funcnum;f++){
		  if(f==0){myfunc = "exp-";}
		  else if(f==1){myfunc = "alpha-";}
		  for(int i=0;i<Snum[m][f];i++){
		    str = "S";
			// For example, model 1, func 1, i=0 gives "hh-alpha-S-0.dat", looked up relative to
			// this class.
			filename = modelcode + myfunc + str + "-" + i + ".dat";
			InputStream in = getClass().getResourceAsStream(filename);
	        InputStreamReader ir = new InputStreamReader(in);
			BufferedReader br = new BufferedReader( ir );
	        try {
              // The first line only seeds prev_a and prev_p; drawing starts with the second line.
              line = br.readLine();
			  StringTokenizer tokenizer = new StringTokenizer(line);
		      prev_a = (new Double(tokenizer.nextToken())).doubleValue();
		      prev_p = (new Double(tokenizer.nextToken())).doubleValue();
	          while ( (line=br.readLine()) != null ) {
			    StringTokenizer tokenizer2 = new StringTokenizer(line);
		        a = (new Double(tokenizer2.nextToken())).doubleValue();
			    p = (new Double(tokenizer2.nextToken())).doubleValue();

				// Sign 0 draws S curves in SColor and sign 1 draws them in UColor; the U loop
				// below uses the opposite assignment.
				gphase[m][f][0].setColor(SColor);
				for(int j1=-lw/2;j1<=lw/2;j1++){
				for(int j2=-lw/2;j2<=lw/2;j2++){
				gphase[m][f][0].drawLine(alpha2i(a)+j1, phase2i(p)+j2, alpha2i(prev_a)+j1, phase2i(prev_p)+j2);
				// Each segment is also drawn at phase 1-p, which mirrors the curve about p=0.5.
				gphase[m][f][0].drawLine(alpha2i(a)+j1, phase2i(1-p)+j2, alpha2i(prev_a)+j1, phase2i(1-prev_p)+j2);
				}}
				gphase[m][f][1].setColor(UColor);
                for(int j1=-lw/2;j1<=lw/2;j1++){
				for(int j2=-lw/2;j2<=lw/2;j2++){
				gphase[m][f][1].drawLine(alpha2i(a)+j1, phase2i(p)+j2, alpha2i(prev_a)+j1, phase2i(prev_p)+j2);
				gphase[m][f][1].drawLine(alpha2i(a)+j1, phase2i(1-p)+j2, alpha2i(prev_a)+j1, phase2i(1-prev_p)+j2);
				}}
				
				prev_p = p;
			    prev_a = a;
              }
              br.close();
	        } 
		    catch( IOException e ) { System.out.println("could not read"); }
		  }
		  
		  // Same as the S loop, but with the colours swapped between the two sign images.
		  for(int i=0;i<Unum[m][f];i++){
		    str="U";
            filename = modelcode + myfunc + str + "-" + i + ".dat";
			InputStream in = getClass().getResourceAsStream(filename);
	        InputStreamReader ir = new InputStreamReader(in);
			BufferedReader br = new BufferedReader( ir );
	        try {
              line = br.readLine();
			  StringTokenizer tokenizer = new StringTokenizer(line);
		      prev_a = (new Double(tokenizer.nextToken())).doubleValue();
		      prev_p = (new Double(tokenizer.nextToken())).doubleValue();
	          while ( (line=br.readLine()) != null ) {
			    StringTokenizer tokenizer2 = new StringTokenizer(line);
		        a = (new Double(tokenizer2.nextToken())).doubleValue();
			    p = (new Double(tokenizer2.nextToken())).doubleValue();

				gphase[m][f][0].setColor(UColor);
				for(int j1=-lw/2;j1<=lw/2;j1++){
				for(int j2=-lw/2;j2<=lw/2;j2++){
				gphase[m][f][0].drawLine(alpha2i(a)+j1, phase2i(p)+j2, alpha2i(prev_a)+j1, phase2i(prev_p)+j2);
				gphase[m][f][0].drawLine(alpha2i(a)+j1, phase2i(1-p)+j2, alpha2i(prev_a)+j1, phase2i(1-prev_p)+j2);
				}}
				gphase[m][f][1].setColor(SColor);
                for(int j1=-lw/2;j1<=lw/2;j1++){
				for(int j2=-lw/2;j2<=lw/2;j2++){
				gphase[m][f][1].drawLine(alpha2i(a)+j1, phase2i(p)+j2, alpha2i(prev_a)+j1, phase2i(prev_p)+j2);
				gphase[m][f][1].drawLine(alpha2i(a)+j1, phase2i(1-p)+j2, alpha2i(prev_a)+j1, phase2i(1-prev_p)+j2);
				}}
				
				prev_p = p;
			    prev_a = a;
              }
              br.close();
	        } 
		    catch( IOException e ) { System.out.println("could not read"); }
		  }
		  
		} 
	  }
      // alphamax was overwritten per model in the loop above. Restoring it here keeps alpha2i and
      // i2alpha on the selected model's scale.
      alphamax = alphamaxes[selectedmodel];
  } 
  
  /**
   * Clears the strips left of and below the left plot before redrawing, so old tick text and the
   * old alpha marker are removed.
   */
  public void drawAlphaPhaseLabel(){
     //axes
     gthis.setColor(Color.white);
     gthis.fillRect(0,0,labelwidth,ysize+labelwidth);
	 gthis.fillRect(0,ysize,labelwidth+xsize,labelwidth);
     gthis.setColor(Color.black);
     gthis.drawLine(labelwidth-1,0, labelwidth-1,ysize+labelwidth);
     gthis.drawLine(0,ysize, xsize+labelwidth,ysize);
     //x-axis
	 gthis.drawString("alpha", labelwidth+xsize/2-20, ysize+labelwidth/2);
	 gthis.drawString(alphamin+"", labelwidth+2, ysize+labelwidth/2);
	 gthis.drawString(alphamax+"", labelwidth+xsize-20, ysize+labelwidth/2);
     //y-axis
     gthis.drawString("p", labelwidth/2,  phase2i(0.75)+5);
     gthis.drawString("0", labelwidth/2,  phase2i(0)+5);
     gthis.drawString("0.5", labelwidth/2-10,  phase2i(0.5)+5);
     gthis.drawString("1", labelwidth/2,   phase2i(1)+5);
     //selected alpha
     gthis.setColor(new Color(255, 51, 136));
	 gthis.drawLine(labelwidth+alphapos,0,labelwidth+alphapos,ysize);
  }
 
 /**
  * Creates one PhaseResponse per model from its coefficient resource, using the current func, sign
  * and alpha. It then draws each model's V and Z curves into that model's half-height images;
  * within this class it is only called from the first paint.
  */
 public void prepareVZimage(){
	  pr = new PhaseResponse[modelnum];

    pr[0] = new PhaseResponse(selectedfunc,selectedsign,alpha,"lif-coef.dat");
    pr[1] = new PhaseResponse(selectedfunc,selectedsign,alpha,"hh-coef.dat");
    pr[2] = new PhaseResponse(selectedfunc,selectedsign,alpha,"fn-coef.dat");
    pr[3] = new PhaseResponse(selectedfunc,selectedsign,alpha,"ml-coef.dat");
    
	selectedpr = pr[selectedmodel];
	
	for(int m=0;m<modelnum;m++){
		for(int t=0;t<pr[m].getNt();t++){
		   if(t==0){
			   Vmax[m] = pr[m].getV(t);
			   Vmin[m] = pr[m].getV(t);
			   Zmax[m] = pr[m].getZ(t);
			   Zmin[m] = pr[m].getZ(t);
		   }else{
			   if(pr[m].getV(t)>Vmax[m]){Vmax[m]=pr[m].getV(t);}	
			   if(pr[m].getV(t)<Vmin[m]){Vmin[m]=pr[m].getV(t);}	
			   if(pr[m].getZ(t)>Zmax[m]){Zmax[m]=pr[m].getZ(t);}	
			   if(pr[m].getZ(t)<Zmin[m]){Zmin[m]=pr[m].getZ(t);}	
		   }
		}
		
		// Each range is widened by 10% on both sides, for example V from -70 to 30 (diff 100)
		// becomes -80 to 40.
		double diff = Vmax[m]-Vmin[m];
		Vmax[m] = Vmax[m] + 0.1*diff;
		Vmin[m] = Vmin[m] - 0.1*diff;
		diff = Zmax[m]-Zmin[m];
		Zmax[m] = Zmax[m] + 0.1*diff;
		Zmin[m] = Zmin[m] - 0.1*diff;
		//make the Z range symmetric around zero
		if(Zmin[m]>0){
			Zmin[m] = -Zmax[m];
		}else if(Zmax[m]<0){
			Zmax[m] = -Zmin[m];
		}else if(Math.abs(Zmin[m])>Math.abs(Zmax[m])){
			Zmax[m] = -Zmin[m];
		}else if(Math.abs(Zmin[m])<Math.abs(Zmax[m])){
			Zmin[m] = -Zmax[m];
		}
		
		// Dashed zero line: 5-pixel dashes every 10 pixels.
		for(int x=0;x<xsize;x=x+10){
		    gZ[m].setColor(Color.black);
                gZ[m].drawLine(x,VZ2i(0,Zmin[m],Zmax[m]),x+5,VZ2i(0,Zmin[m],Zmax[m]));
            }
		
		// Joins consecutive samples t and t+1, so the loop stops one short of getNt().
		for(int t=0;t<pr[m].getNt()-1;t++){
			gV[m].setColor(new Color(255,136,0));
            gZ[m].setColor(new Color(0,170,0));
            for(int j1=-lw/2;j1<=lw/2;j1++){
			for(int j2=-lw/2;j2<=lw/2;j2++){
		    gV[m].drawLine(pVZ2i(pr[m].getphi(t))+j1,VZ2i(pr[m].getV(t),Vmin[m],Vmax[m])+j2,pVZ2i(pr[m].getphi(t+1))+j1,VZ2i(pr[m].getV(t+1),Vmin[m],Vmax[m])+j2);
		    gZ[m].drawLine(pVZ2i(pr[m].getphi(t))+j1,VZ2i(pr[m].getZ(t),Zmin[m],Zmax[m])+j2,pVZ2i(pr[m].getphi(t+1))+j1,VZ2i(pr[m].getZ(t+1),Zmin[m],Zmax[m])+j2);
			}}
		}
			
	 }
  } 
  
  /**
   * pos is the x offset of the third column, which is twice the column step.
   */
  public void drawVZLabel(){
     int pos = 2* (labelwidth + xsize+spacewidth);

     //axes
     gthis.setColor(Color.black);
     gthis.drawLine(pos+labelwidth-1,0, pos+labelwidth-1,3*ysize/2+labelwidth);
     gthis.drawLine(pos,  3*ysize/2, pos+labelwidth+xsize,3*ysize/2);
     gthis.drawLine(pos+labelwidth,  ysize/2, pos+labelwidth+xsize,ysize/2);
     gthis.drawLine(pos+labelwidth,  ysize, pos+labelwidth+xsize,ysize);
     //labels
	 gthis.drawString("p", pos+labelwidth+xsize/2, 3*ysize/2+labelwidth/2);
	 gthis.drawString("0", pos+labelwidth+2, 3*ysize/2+labelwidth/2);
	 gthis.drawString("1", pos+labelwidth+xsize-10, 3*ysize/2+labelwidth/2);
	 gthis.drawString("V", pos+labelwidth/2, ysize/4+5);
     gthis.drawString("Z",   pos+labelwidth/2, 5*ysize/8+5);
     gthis.drawString("0",   pos+labelwidth/2, 3*ysize/4+5);
     gthis.drawString("I",    pos+labelwidth/2, 9*ysize/8+5);
     gthis.drawString("0",   pos+labelwidth/2, 5*ysize/4+5);

  }
  
  /**
   * Redraws the input-current strip for the current func, sign and alpha. Phase i/xsize runs from
   * 0 to just under 1 across the width.
   */
  public void drawIimage(){
      gI.setColor(Color.white);
      gI.fillRect(0,0,xsize,ysize/2);
      
      for(int x=0;x<xsize;x=x+10){
		    gI.setColor(Color.black);
                gI.drawLine(x,I2i(0),x+5,I2i(0));
                
      }

      gI.setColor(new Color(101,148,232));
      double t1,t2,in1,in2;
      for(int i=0;i<xsize-1;i++){
	  			t1 = (double)i/xsize; //phi
	  			t2 = (double)(i+1)/xsize; //phi
	  			in1 = in_func(t1);//I
	  			in2 = in_func(t2);//I
				  for(int j1=-lw/2;j1<=lw/2;j1++){
				  for(int j2=-lw/2;j2<=lw/2;j2++){
				  // For the exp input, the first column also gets a vertical line from zero up to
				  // the first value, showing the jump at phase 0.
				  if(i==0&&selectedfunc==0){gI.drawLine(0+j1,I2i(0)+j2,0+j1,I2i(in2)+j2);}
				  gI.drawLine(pVZ2i(t1)+j1,I2i(in1)+j2,pVZ2i(t2)+j1,I2i(in2)+j2);
				  }}
	  }
 }
 
 /**
  * Redraws G and Godd for the selected model only, on the fixed per-model ranges from Gmin/Gmax
  * and Goddmin/Goddmax.
  */
 public void drawGimage(){
      gG.setColor(Color.white);
      gG.fillRect(0,0,xsize,ysize/2);
      gGodd.setColor(Color.white);
      gGodd.fillRect(0,0,xsize,ysize/2);
      
      for(int x=0;x<xsize;x=x+10){
		    gG.setColor(Color.black);
            gG.drawLine(x,G2i(0),x+5,G2i(0));
            gGodd.setColor(Color.black);
            gGodd.drawLine(x,Godd2i(0),x+5,Godd2i(0));
      }

      Color tmpColor = new Color(51,180,95);
      
      for(int i=0;i<pr[selectedmodel].getNt()-1;i++){
  			    gG.setColor(tmpColor);
			    gGodd.setColor(tmpColor);
				for(int j1=-lw/2;j1<=lw/2;j1++){
				for(int j2=-lw/2;j2<=lw/2;j2++){
				  gG.drawLine(pG2i(pr[selectedmodel].getphi(i))+j1,G2i(pr[selectedmodel].getGamma(i))+j2,pG2i(pr[selectedmodel].getphi(i+1))+j1,G2i(pr[selectedmodel].getGamma(i+1))+j2);
                  gGodd.drawLine(pG2i(pr[selectedmodel].getphi(i))+j1,Godd2i(pr[selectedmodel].getGamma_odd(i))+j2,pG2i(pr[selectedmodel].getphi(i+1))+j1,Godd2i(pr[selectedmodel].getGamma_odd(i+1))+j2);
                }}
	  }
	  
	  //mark zero crossings of the odd part
	  int ms=7;
	   // A crossing upward (<=0 to >0) gets a blue dot and a crossing downward gets a red dot; the
	   // dot sits at sample i, not at the interpolated crossing.
	   for(int i=0;i<pr[selectedmodel].getNt()-1;i++){
	   		if(pr[selectedmodel].getGamma_odd(i)<=0 && pr[selectedmodel].getGamma_odd(i+1)>0){
	   			gGodd.setColor(Color.blue);
	   			gGodd.fillOval(pG2i(pr[selectedmodel].getphi(i))-ms/2,Godd2i(pr[selectedmodel].getGamma_odd(i))-ms/2,ms,ms);
	   		}else if(pr[selectedmodel].getGamma_odd(i)>=0 && pr[selectedmodel].getGamma_odd(i+1)<0){
	   			gGodd.setColor(Color.red);
	   			gGodd.fillOval(pG2i(pr[selectedmodel].getphi(i))-ms/2,Godd2i(pr[selectedmodel].getGamma_odd(i))-ms/2,ms,ms);
	   		}
	   }
	   
	   // Phase 0 and 1 are marked together with a dot at height Godd(0), coloured by the sign of
	   // the second sample. If that sample is exactly 0, no dot is drawn.
	   if(pr[selectedmodel].getGamma_odd(1)>0){
		   	gGodd.setColor(Color.blue);
	   		gGodd.fillOval(pG2i(0)-ms/2, Godd2i(pr[selectedmodel].getGamma_odd(0))-ms/2,ms,ms);
	   		gGodd.fillOval(pG2i(1)-ms/2, Godd2i(pr[selectedmodel].getGamma_odd(0))-ms/2,ms,ms);
	   }
	   if(pr[selectedmodel].getGamma_odd(1)<0){
		   	gGodd.setColor(Color.red);
	   		gGodd.fillOval(pG2i(0)-ms/2, Godd2i(pr[selectedmodel].getGamma_odd(0))-ms/2,ms,ms);
	   		gGodd.fillOval(pG2i(1)-ms/2, Godd2i(pr[selectedmodel].getGamma_odd(0))-ms/2,ms,ms);
	   }
 }
 
 /**
  * Input shape at phase t, with time scaled by the period from getT(); sign comes from the
  * PhaseResponse.
  */
 public double in_func(double t){
 	if(selectedfunc==0){//exp
 		return pr[selectedmodel].getsign()*Math.exp(-alpha*t*pr[selectedmodel].getT());
	}else if(selectedfunc==1){//alpha
 		return pr[selectedmodel].getsign()*Math.exp(-alpha*t*pr[selectedmodel].getT())*Math.exp(1)*alpha*t*pr[selectedmodel].getT();
	}
	// Any other func value gives a flat zero input.
	return 0;
 }
  
  public void drawGLabel(){
     int pos =labelwidth + xsize+spacewidth;

     //axes
     gthis.setColor(Color.black);
     gthis.drawLine(pos+labelwidth-1,0, pos+labelwidth-1,ysize+labelwidth);
     gthis.drawLine(pos,  ysize, pos+labelwidth+xsize,ysize);
     gthis.drawLine(pos+labelwidth,  ysize/2, pos+labelwidth+xsize,ysize/2);
     //labels
	 gthis.drawString("p", pos+labelwidth+xsize/2, ysize+labelwidth/2);
	 gthis.drawString("0", pos+labelwidth+2, ysize+labelwidth/2);
	 gthis.drawString("1", pos+labelwidth+xsize-10, ysize+labelwidth/2);
	 gthis.drawString("G", pos+labelwidth/2, ysize/8+5);
     gthis.drawString("0",   pos+labelwidth/2, ysize/4+5);
     gthis.drawString("Godd",   pos+labelwidth/2-25, 5*ysize/8+5);
     gthis.drawString("0",   pos+labelwidth/2, 3*ysize/4+5);
  }
  
  /**
   * Clears a 150x100 box below the left plot before writing the alpha value, so longer old text
   * does not remain.
   */
  public void drawAlpha(){
        gthis.setColor(Color.white);
		gthis.fillRect(0,ysize+labelwidth,150,100);
		gthis.setColor(Color.black);
		gthis.drawString("alpha="+alpha,10, ysize+labelwidth+20);
  }
 
  /**
   * Calls paint directly and skips Component's default background clear, so the canvas is not
   * blanked between repaints.
   */
  public void update(Graphics g) {
      paint(g);
  }
 
  /**
   * Maps alpha to a pixel column on the current model's axis; with alphamax 5 and xsize 300, alpha
   * 2.5 gives column 150. i2alpha is its inverse.
   */
  public int  alpha2i    (double a){return (int)((a-alphamin)*xsize/(alphamax-alphamin));}
  /**
   * Larger phase gives a smaller row: phase 1.1 maps to row 0 and -0.1 maps to row xsize.
   */
  public int phase2i    (double p){return (int)(-(p-phasemin)*xsize/(phasemax-phasemin)+xsize);}
  public double i2alpha(int px){return (px*(alphamax-alphamin)/xsize+alphamin);}
  public double i2phase(int py){return ((xsize-1-py)*(phasemax-phasemin)/(xsize-1)+phasemin);}
  public int pVZ2i    (double p){return (int)((p-pVZmin)*xsize/(pVZmax-pVZmin));}
  /**
   * Maps v linearly into a half-height image: maxv goes to row 0 and minv goes to row ysize/2.
   */
  public int VZ2i    (double v,double minv,double maxv){return (int)(-(v-minv)*ysize/2/(maxv-minv)+0.5*ysize);}
  public int I2i    (double i){return (int)(-(i-Imin)*ysize/2/(Imax-Imin)+0.5*ysize);}
  public int pG2i    (double p){return (int)((p-pGmin)*xsize/(pGmax-pGmin));}
  /**
   * Uses the selected model's fixed range, so the same G value lands on a different row after a
   * model change.
   */
  public int G2i    (double g){return (int)(-(g-Gmin[selectedmodel])*ysize/2/(Gmax[selectedmodel]-Gmin[selectedmodel])+0.5*ysize);}
  public int Godd2i    (double g){return (int)(-(g-Goddmin[selectedmodel])*ysize/2/(Goddmax[selectedmodel]-Goddmin[selectedmodel])+0.5*ysize);}
  
  public int getmodel(){
    return selectedmodel;
  }
  public int getfunc(){
    return selectedfunc;
  }
  public int getsign(){
    return selectedsign;
  }
  public double getalpha(){
    return alpha;
  }
  
  /**
   * Keeps the marker at the same pixel and reads alpha from the new model's axis. For example,
   * alphapos 150 with xsize 300 and new alphamax 1.0 gives alpha 0.5.
   */
  public void changeModel(int newmodel){
    selectedmodel = newmodel;
    selectedimage = phaseimage[selectedmodel][selectedfunc][selectedsign];
	selectedVimage = Vimage[selectedmodel];
	selectedZimage = Zimage[selectedmodel];
	alphamax = alphamaxes[selectedmodel];
	alpha = i2alpha(alphapos);
	// Only the newly selected model gets the new alpha here, because only its Gamma is recomputed
	// and drawn.
	pr[selectedmodel].setalpha(alpha);
	pr[selectedmodel].setup_Gamma();
	drawIimage();
	drawGimage();
    repaint();
    // app.gc is told about the model first and the alpha second.
    app.gc.setmodel(selectedmodel);
    app.gc.setalpha(alpha);
  }
  
  /**
   * The left image switches to the new func, and every model's PhaseResponse gets the new func.
   * Only the selected model's Gamma is recomputed.
   */
  public void changeFunc(int newfunc){
    selectedfunc = newfunc;
    selectedimage = phaseimage[selectedmodel][selectedfunc][selectedsign];
    for(int m=0;m<modelnum;m++){
	    pr[m].setfunc(selectedfunc);
    }
	pr[selectedmodel].setup_Gamma();
	drawIimage();
	drawGimage();
    repaint();
    app.gc.setfunc(selectedfunc);
  }
 
  /**
   * Same pattern as changeFunc; the sign index chooses both the left image and the PhaseResponse
   * sign.
   */
  public void changeSign(int newsign){
    selectedsign = newsign;
    selectedimage = phaseimage[selectedmodel][selectedfunc][selectedsign];
	for(int m=0;m<modelnum;m++){
	    pr[m].setsign(selectedsign);
    }
	pr[selectedmodel].setup_Gamma();
	drawIimage();
	drawGimage();
    repaint();
    app.gc.setsign(selectedsign);
  }
  
  /**
   * Unlike changeModel, this sets alpha on all four models. alphapos is recomputed on the current
   * model's axis so the marker follows.
   */
  public void changeAlpha(double newalpha){
    alpha = newalpha;
    alphapos = alpha2i(alpha);
    
    for(int m=0;m<modelnum;m++){
	    pr[m].setalpha(alpha);
    }
	pr[selectedmodel].setup_Gamma();
	drawIimage();
	drawGimage();
    repaint();
    app.gc.setalpha(alpha);
  }
  
  /**
   * True only inside the left plot rectangle: x from labelwidth up to labelwidth+xsize, y from 0
   * up to ysize.
   */
  public boolean inArea(int px, int py){
        if(px>=labelwidth && px<labelwidth+xsize && py>=0 && py<ysize){
	    return true;
	}
	else{
	    return false;
	}
  }
  public void mouseClicked(MouseEvent ev){}
  public void mouseEntered(MouseEvent ev){}
  public void mouseExited(MouseEvent ev){}
  public void mousePressed(MouseEvent ev){}
  public void mouseReleased(MouseEvent ev){
    if(inArea(ev.getX(),ev.getY())){
      // Converts the click column, relative to the plot's left edge, into alpha on the selected
      // model's axis.
      changeAlpha(i2alpha(ev.getX()-labelwidth));
    }
    else{
      //redraw the strip under the alpha marker from the phase image
      gthis.drawImage(selectedimage,labelwidth+alphapos-1,0,labelwidth+alphapos+1,ysize, 
		            alphapos-1,0,alphapos+1,ysize, this);
    }
  }

}
