import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Scanning graph: a plot area of xpix x ypix pixels that its own thread fills column by column,
 * left to right and back to 0 after the last. Subclasses draw one column in ModifyPix with
 * pixdrawDot; y grows upwards from the bottom row. The y labels stand left of the plot and the x
 * labels in the bottom 12 rows, so the canvas is mywidth x myheight.
 */
public class GraphCanvasScan extends Canvas implements Runnable{

	int xpix, ypix;			// plot area
	int mywidth, myheight;		// whole canvas with its labels
	int leftwidth = 50;		// y label margin
	int labelheight = 12;		// x label margin

	double xmin, xmax, ymin, ymax;
	String fw, fh;			// axis names
	int xdigits, ydigits;

	int xnow;			// column being drawn

	BufferedImage plotimage;
	Image offimageALL;

	Thread gcs_thread;
	boolean threadActive;
	boolean shouldStop;
	int sleepTime = 10;		// ms between columns

	public GraphCanvasScan( int MyWidth, int MyHeight, double xLowValue, double xHighValue,
			double yLowValue, double yHighValue, String fw, String fh, int xDigit, int yDigit ){

		xpix = MyWidth;
		ypix = MyHeight;
		mywidth = leftwidth + xpix;
		myheight = ypix + labelheight;

		xmin = xLowValue;
		xmax = xHighValue;
		ymin = yLowValue;
		ymax = yHighValue;
		this.fw = fw;
		this.fh = fh;
		xdigits = xDigit;
		ydigits = yDigit;

		xnow = 0;
		plotimage = new BufferedImage( xpix, ypix, BufferedImage.TYPE_INT_RGB );

		threadActive = false;
		shouldStop = false;
	}

	/**
	 * Sets one pixel of the plot area; y counts from the bottom row.
	 */
	public void pixdrawDot( int x, int y, int argb ){
		if( x >= 0 && x < xpix && y >= 0 && y < ypix ){
			plotimage.setRGB( x, ypix-1-y, argb );
		}
	}

	/**
	 * Draws one column; overridden by the subclass.
	 */
	public void ModifyPix(){}

	public int intpower( int a, int n ){
		int y = 1;
		for( int i=0; i<n; i++ ){
			y *= a;
		}
		return y;
	}

	/**
	 * Value truncated to the given decimals, as redrawXlabel writes xmax.
	 */
	String labelString( double v, int digits ){
		int denomi = intpower( 10, digits );
		return "" + (float)(int)( v*denomi ) / denomi;
	}

	void drawLabels(){
		Graphics g0 = offimageALL.getGraphics();
		String s;

		g0.setColor( Color.white );
		g0.fillRect( 0, 0, mywidth, myheight );
		g0.setColor( Color.black );

		// y axis: name and range left of the plot
		g0.drawString( fh, 2, ypix/2 + 5 );
		s = labelString( ymax, ydigits );
		g0.drawString( s, leftwidth-2-s.length()*7, 12 );
		s = labelString( ymin, ydigits );
		g0.drawString( s, leftwidth-2-s.length()*7, ypix );

		// x axis: range at both ends and name in the middle, in the bottom 12 rows
		g0.drawString( labelString( xmin, xdigits ), leftwidth, myheight-1 );
		g0.drawString( fw, leftwidth + xpix/2 - fw.length()*4, myheight-1 );
		s = labelString( xmax, xdigits );
		g0.drawString( s, mywidth-s.length()*8, myheight-1 );

		g0.drawImage( plotimage, leftwidth, 0, null );
		g0.dispose();
	}

	/**
	 * The first paint makes the off-screen image and starts the scanning thread.
	 */
	public void paint( Graphics g ){
		if( offimageALL == null ){
			offimageALL = createImage( mywidth, myheight );
			if( offimageALL == null ) return;
			drawLabels();
			start();
		}
		g.drawImage( offimageALL, 0, 0, this );
	}

	public void update( Graphics g ){
		paint( g );
	}

	public void start(){
		if( gcs_thread == null ){
			gcs_thread = new Thread( this );
			threadActive = true;
			gcs_thread.start();
		}
	}

	public void run(){
		Thread me = Thread.currentThread();
		while( gcs_thread == me ){
			ModifyPix();
			if( gcs_thread != me ) break;

			Graphics g0 = offimageALL.getGraphics();
			g0.drawImage( plotimage, leftwidth, 0, null );
			g0.dispose();
			xnow = ( xnow + 1 ) % xpix;
			repaint();

			try{
				Thread.sleep( sleepTime );
			}catch( InterruptedException e ){
				break;
			}
		}
		threadActive = false;
	}

	/**
	 * Asks the thread to stop through shouldStop and waits a little for it to do so.
	 */
	public void stop(){
		shouldStop = true;
		Thread t = gcs_thread;
		if( t != null && t != Thread.currentThread() ){
			try{
				t.join( 1000 );
			}catch( InterruptedException e ){}
		}
	}
}
