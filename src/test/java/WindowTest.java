/*
 * Drives PR_Main and PR_App in real frames through the event thread and polls for the raster
 * thread's effects. The tests cover columns advancing, a model switch that changes the x range and
 * hands alpha to the networks, each model/func/S-U choice selecting its image, a click setting
 * alpha, the random button setting clocks back, and applet stop and destroy ending the thread.
 * Exceptions left uncaught on any thread are collected and fail the test in close.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (run under xvfb-run).
 */
public class WindowTest{

	JFrame frame;
	PR_Main app;
	/**
	 * Synchronized because the default handler can add from the raster or event thread while the
	 * test thread reads the list.
	 */
	List<Throwable> errors = Collections.synchronizedList( new ArrayList<Throwable>() );

	@Before
	public void catchErrors(){
		Thread.setDefaultUncaughtExceptionHandler( ( t, e ) -> errors.add( e ) );
	}

	@After
	public void close() throws Exception{
		// Stops the raster thread before the frame is disposed, and resets the handler so later
		// tests do not feed this list.
		if( app != null ) app.stop();
		if( frame != null ) EventQueue.invokeAndWait( () -> frame.dispose() );
		Thread.setDefaultUncaughtExceptionHandler( null );
		assertEquals( "uncaught: " + errors, 0, errors.size() );
	}

	void show( Component c ) throws Exception{
		EventQueue.invokeAndWait( () -> {
			frame = new JFrame( "Phase Response" );
			c.setPreferredSize( new Dimension( 800, 620 ) );
			frame.getContentPane().add( c );
			frame.pack();
			frame.setVisible( true );
		} );
	}

	static void waitFor( BooleanSupplier b ) throws Exception{
		// Polls every 50 ms for up to 200 tries, about 10 s, then asserts once more, so a timeout
		// fails on the condition itself.
		for( int i=0; i<200 && !b.getAsBoolean(); i++ ) Thread.sleep( 50 );
		assertTrue( b.getAsBoolean() );
	}

	PR_Main shownMain() throws Exception{
		PR_Main main = new PR_Main();
		app = main;
		show( main );
		// Returns only once canv.isFirst has cleared and gc's thread is active.
		waitFor( () -> !main.canv.isFirst && main.gc.threadActive );
		return main;
	}

	/**
	 * Selects an item the way a user does: the Choice changes and its listener gets the event.
	 */
	static void choose( Choice c, int index ) throws Exception{
		// Choice.select fires no ItemEvent, so the first listener is called directly with the
		// event a user's selection would produce.
		EventQueue.invokeAndWait( () -> {
			c.select( index );
			ItemEvent e = new ItemEvent( c, ItemEvent.ITEM_STATE_CHANGED, c.getItem( index ), ItemEvent.SELECTED );
			c.getItemListeners()[0].itemStateChanged( e );
		} );
	}

	@Test
	public void rasterAdvancesAndAModelSwitchRelabelsAndHandsAlphaOn() throws Exception{
		PR_Main app = shownMain();
		GraphCanvasPR gc = app.gc;
		int x0 = gc.xnow;
		// A snapshot of every plot pixel; the test then waits for the column index to move and for
		// some pixel to differ.
		int[] before = gc.plotimage.getRGB( 0, 0, gc.xpix, gc.ypix, null, 0, gc.xpix );
		waitFor( () -> gc.xnow != x0 );
		waitFor( () -> !java.util.Arrays.equals( before, gc.plotimage.getRGB( 0, 0, gc.xpix, gc.ypix, null, 0, gc.xpix ) ) );
		// Model 0 shows an x range up to 40; switching to model 1 makes it 80, sets alpha to 0.5,
		// and every network in gc must carry that alpha.
		assertEquals( 40.0, gc.xmax, 1e-9 );

		choose( app.pchoice[0], 1 );
		waitFor( () -> gc.selectedmodel == 1 );
		assertEquals( 80.0, gc.xmax, 1e-9 );
		assertEquals( 0.5, app.canv.getalpha(), 1e-9 );
		for( PulseNeuralNet pnn : gc.pnns ){
			assertEquals( app.canv.getalpha(), pnn.alpha, 0 );
		}
	}

	@Test
	public void everyChoiceAndAClickPaintWithoutAnError() throws Exception{
		PR_Main app = shownMain();
		PRCanvas canv = app.canv;
		for( int m=0; m<4; m++ ){
			for( int f=0; f<2; f++ ){
				for( int s=0; s<2; s++ ){
					choose( app.pchoice[0], m );
					choose( app.pchoice[1], f );
					choose( app.pchoice[2], s );
					// Painting directly on the event thread makes any error in that path show now;
					// the selected image must be the one indexed by model, func and S/U.
					EventQueue.invokeAndWait( () -> canv.paint( canv.getGraphics() ) );
					assertEquals( canv.phaseimage[m][f][s], canv.selectedimage );
				}
			}
		}
		// A release a quarter of the plot width past the label margin sets alpha to a quarter of
		// the current model's alphamax. Model 3 is still selected from the last loop, so network 3
		// gets that alpha.
		EventQueue.invokeAndWait( () -> canv.dispatchEvent( new MouseEvent( canv, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, canv.labelwidth + canv.xsize/4, 50, 1, false ) ) );
		assertEquals( canv.alphamaxes[3]/4, canv.getalpha(), 0.01 );
		assertEquals( canv.getalpha(), app.gc.pnns[3].alpha, 0 );
		EventQueue.invokeAndWait( () -> canv.paint( canv.getGraphics() ) );
	}

	@Test
	public void randomizeSetsTheShownNetworksClocksBack() throws Exception{
		PR_Main app = shownMain();
		GraphCanvasPR gc = app.gc;
		choose( app.pchoice[0], 1 );
		waitFor( () -> gc.selectedmodel == 1 );
		Neuron[] neurons = gc.pnns[1].neuron;
		// Waits until every clock passes 20 so that a setback can be seen.
		waitFor( () -> java.util.Arrays.stream( neurons ).allMatch( n -> n.gett() > 20 ) );
		double[] before = new double[neurons.length];
		for( int i=0; i<neurons.length; i++ ) before[i] = neurons[i].gett();

		// The button's listener is called directly; once shouldRandomize is clear again, each
		// neuron's clock must be below its earlier reading.
		EventQueue.invokeAndWait( () -> app.random.getActionListeners()[0].actionPerformed(
				new ActionEvent( app.random, ActionEvent.ACTION_PERFORMED, app.random.getLabel() ) ) );
		waitFor( () -> !gc.shouldRandomize );
		for( int i=0; i<neurons.length; i++ ){
			assertTrue( "neuron " + i, neurons[i].gett() < before[i] );
		}
	}

	@Test
	public void appletDestroyStopsTheRasterThread() throws Exception{
		PR_App applet = new PR_App();
		applet.init();
		applet.start();
		show( applet );
		waitFor( () -> applet.m.gc.threadActive );
		// The thread is held here because destroy must leave gcs_thread null; the thread must then
		// end, and run sets threadActive false as it exits.
		Thread t = applet.m.gc.gcs_thread;
		EventQueue.invokeAndWait( () -> { applet.stop(); applet.destroy(); } );
		assertNull( applet.m.gc.gcs_thread );
		waitFor( () -> !t.isAlive() );
		assertFalse( applet.m.gc.threadActive );
	}
}
