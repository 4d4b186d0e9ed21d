/*
 * Animates a pulse network of 100 neurons as columns of color cells, one row band per neuron. The
 * constructor builds and randomizes four networks (LIF, HH, FN, ML, at indices 0..3) and picks the
 * one named by app.canv. Each ModifyPix call advances the selected network by loopNum steps. It
 * maps each potential linearly between that model's pmin and pmax onto a blend of the background
 * and foreground colors, and paints the column at xnow with a black column after it. setmodel and
 * randomize only raise flags, which ModifyPix applies after drawing. func, sign and alpha go to
 * all four networks at once.
 */
import java.awt.Color;
import java.awt.Graphics;

public class GraphCanvasPR extends GraphCanvasScan{

	PR_Main app;

	PulseNeuralNet pnn;
	PulseNeuralNet[] pnns;
	int N;

	int PixPerCell;

	int modelnum, selectedmodel;
	double[] pmax, pmin;

	int red, green, blue;
	int redfg, redbg, greenfg, greenbg, bluefg, bluebg;

	boolean shouldChange;
	int changeModel;
	boolean shouldRandomize;

	int[] loopNum;
	double dt = 0.01;

	// Constructor
  	public GraphCanvasPR( int MyWidth, int MyHeight, double xLowValue, double xHighValue,
                     double yLowValue, double yHighValue, String fw, String fh, int xDigit, int yDigit ,
                     int fg, int bg, PR_Main papa ) {

      		super( MyWidth, MyHeight, xLowValue, xHighValue, yLowValue, yHighValue, fw, fh, xDigit, yDigit );

		app = papa;
		
		N = 100;

		// Integer division: a height of 300 gives 3 pixels per neuron; heights under 100 give 0
		// and nothing is painted.
		PixPerCell = MyHeight/N;

		// prepare datas for each model num 

	    	modelnum = app.canv.modelnum;

		pmax = new double[modelnum];
		pmin = new double[modelnum];

		// Unpacks the red byte of the 0xRRGGBB colors; green and blue follow the same pattern
		// below.
		redfg = (( fg & 0x00ff0000 ) >> 16 );
		redbg = (( bg & 0x00ff0000 ) >> 16 );

		greenfg = (( fg & 0x0000ff00 ) >> 8 );
		greenbg = (( bg & 0x0000ff00 ) >> 8 );

		bluefg = (( fg & 0x000000ff ) );
		bluebg = (( bg & 0x000000ff ) );

		// Potential ranges per model index; pmin maps to the background color and pmax to the
		// foreground color.
		pmax[0] = 1;
		pmin[0] = 0;

		pmax[1] = 40;
		pmin[1] = -80;

		pmax[2] = 2.2;
		pmin[2] = -2.2;

		pmax[3] = 0.5;
		pmin[3] = -0.5;

		loopNum = new int[modelnum];
 
		// Integration steps per drawn column, each of dt time units.
		loopNum[0] = 10;
		loopNum[1] = 20;
		loopNum[2] = 20;
		loopNum[3] = 20;
	
		selectedmodel = app.canv.getmodel();

		pnns = new PulseNeuralNet[modelnum];
 
                pnns[0] = new PNN_LIF(N, 1.1, 0.15, app.canv.getalpha(), app.canv.getfunc(), dt);
                pnns[1] = new PNN_HH(N, 15.0, 10.0, app.canv.getalpha(), app.canv.getfunc(), dt);
                pnns[2] = new PNN_FN(N, 0.5, 0.05, app.canv.getalpha(), app.canv.getfunc(), dt);
                pnns[3] = new PNN_ML(N, 0.08, 0.05, app.canv.getalpha(), app.canv.getfunc(), dt);

		for( int t=0; t<modelnum; t++ ){
			pnns[t].randomize();
		}
		
		pnn = pnns[selectedmodel];
		
		shouldChange = false;
		changeModel = selectedmodel;
		shouldRandomize = false;

	}

	public void ModifyPix(){

		int i;

		for( int t=0; t<loopNum[selectedmodel]; t++ ){
			pnn.nextstep();
			pnn.nextcopy();
			// The stop request is checked after every step, so a stop can land in the middle of a
			// column.
			if( shouldStop ){
				shouldStop = false;
				threadActive = false;
				gcs_thread = null;
				return;
			}
		}

		for( i=0; i<pnn.getN(); i++ ){

			// For HH, with pmin=-80 and pmax=40, V=-20 gives fraction 0.5, so red is redbg +
			// 0.5*(redfg-redbg); out-of-range potentials are clamped just below.
			red = (int)( (redfg-redbg) * (pnn.getV(i)-pmin[selectedmodel]) / (pmax[selectedmodel]-pmin[selectedmodel]) + redbg ); 
			green = (int)( (greenfg-greenbg) * (pnn.getV(i)-pmin[selectedmodel]) / (pmax[selectedmodel]-pmin[selectedmodel]) + greenbg ); 
			blue = (int)( (bluefg-bluebg) * (pnn.getV(i)-pmin[selectedmodel]) / (pmax[selectedmodel]-pmin[selectedmodel]) + bluebg ); 
			
			if( red > 255 ){ red = 255 ; }
			if( red < 0 ){ red = 0 ; }
			if( green > 255 ){ green = 255 ; }
			if( green < 0 ){ green = 0 ; }
			if( blue > 255 ){ blue = 255 ; }
			if( blue < 0 ){ blue = 0 ; } 

			for( int j=i*PixPerCell; j<(i+1)*PixPerCell; j++ ){

				// The top byte 0xff makes the pixel opaque.
				pixdrawDot( xnow, j, 0xff000000 | (red<<16) | (green<<8) | blue );
				if( xnow < xpix-1 ) pixdrawDot( xnow+1, j, 0xff000000 );

			}
		}

		// The model switch is applied only after the whole column is drawn, so no column mixes two
		// models.
		if( shouldChange ){

			selectedmodel = changeModel;

			shouldChange = false;

			// Time spanned by the full width: HH with 20 steps of 0.01 over 400 columns gives 80.
			xmax = loopNum[selectedmodel] * dt * xpix;
		
			// make new label
			this.redrawXlabel();

			pnn = pnns[selectedmodel];

		}

		if( shouldRandomize ){

			pnn.randomize();

			shouldRandomize = false;
		}

	}

	public void forcethreadkill(){
		gcs_thread = null;
		pnn = null;

		for(int t=0; t<modelnum; t++){
			pnns[t] = null;
		}
	}

	public void setfunc( int f ){

		for( int t=0; t<modelnum; t++ ){
			pnns[t].setfunc( f );
		}
 
	}
	
	public void setsign( int s ){

		for( int t=0; t<modelnum; t++ ){
			pnns[t].setsign( s );
		}

	}

	public void setalpha( double a ){

		for( int t=0; t<modelnum; t++ ){
			pnns[t].setalpha( a );
		}
	}


	public void setmodel( int m ){
	
		changeModel = m;
		shouldChange = true;
	}

	public void randomize(){
		shouldRandomize = true;
	}


	public void redrawXlabel(){

		Graphics g0 = offimageALL.getGraphics();

		int denomi;
		float rum;
		String fw;
	
		g0.setColor( Color.white );
		g0.fillRect( 3*mywidth/4, myheight-labelheight+1, mywidth/4, labelheight  );

		denomi = intpower( 10, xdigits );
		// Truncates xmax to xdigits decimals: with xdigits=2, 12.345 becomes 1234/100 = 12.34.
		rum = (float)(int)( xmax*denomi ) / denomi;
		fw = "" + rum;

		g0.setColor( Color.black );
		// Right-aligns the label, allowing about 8 pixels per character.
		g0.drawString(fw,mywidth-fw.length()*8,myheight-1);
		// Copies only the bottom-right quarter strip that holds the label.
		getGraphics().drawImage( offimageALL,
                        3*mywidth/4, myheight-labelheight+1, mywidth, myheight,
                        3*mywidth/4, myheight-labelheight+1, mywidth, myheight, this );


	}



}
