/*
 * Checks that PulseNeuralNet coupling counts only firings within 5/alpha and trims older ones,
 * that both input pulse shapes are zero before the spike, and that each of the four network
 * programs runs to its end time without printing NaN.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PulseNeuralNetTest{

	@Test
	public void interactionAddsCouplingForRecentFiringsOnly(){
		PulseNeuralNet[] nets = { new PNN_LIF( 2, 1.1, 0.4, 1.0, 0, 0.01 ), new PNN_FN( 2, 0.5, 0.4, 1.0, 0, 0.01 ) };
		double[] scale = { 1, 10 };	// FN's voltage derivative is multiplied by c
		for( int k=0; k<nets.length; k++ ){
			PulseNeuralNet pnn = nets[k];
			for( int s=0; s<2; s++ ){
				pnn.setsign( s );
				for( int i=0; i<2; i++ ){
					pnn.neuron[i].sett( 10 );
					pnn.neuron[i].ftremoveall();
				}
				pnn.neuron[0].ft.add( 3.0 );	// older than 5/alpha
				pnn.neuron[0].ft.add( 4.0 );	// older than 5/alpha
				pnn.neuron[0].ft.add( 9.0 );
				pnn.neuron[1].ft.add( 8.0 );
				// nextstep fills xout first, so the change across Interaction is the coupling
				// alone.
				pnn.nextstep();
				double v0 = pnn.neuron[0].xout[0], v1 = pnn.neuron[1].xout[0];
				pnn.Interaction();

				// At t = 10 with alpha 1 only the firings at 9 and 8 count, with lags 1 and 2:
				// 0.4*(0.368+0.135)/2*0.01 ≈ 1.01e-3 for LIF, 1.01e-2 for FN, negated after
				// setsign(1). Both neurons get the same sum, although each neuron has its own
				// firing list.
				double expected = ( s == 0 ? 1 : -1 )*0.4*( Math.exp( -1 ) + Math.exp( -2 ) )/2*0.01*scale[k];
				assertEquals( expected, pnn.neuron[0].xout[0] - v0, 1e-15 );
				assertEquals( expected, pnn.neuron[1].xout[0] - v1, 1e-15 );

				// the scan stops at the first old time and drops all behind it
				pnn.neuron[0].ftsetiterator();
				// Newest first: 9, then 4, which was the first old time met; 3 is gone.
				assertEquals( 9.0, pnn.neuron[0].ftget(), 0 );
				pnn.neuron[0].ftiterate();
				assertEquals( 4.0, pnn.neuron[0].ftget(), 0 );
				pnn.neuron[0].ftiterate();
				assertFalse( pnn.neuron[0].ftexist() );
			}
		}
	}

	@Test
	public void inputFunctionsAreZeroBeforeTheSpike(){
		PulseNeuralNet pnn = new PNN_LIF( 1, 1.1, 1.0, 2.0, 0, 0.01 );
		// With alpha 2 the first shape is alpha*e^(-alpha t), which gives 2e^-1 at t = 0.5;
		// setfunc(1) switches to alpha^2*t*e^(-alpha t), which gives 4*0.5*e^-1.
		assertEquals( 2*Math.exp( -1 ), pnn.out_func( 0.5 ), 1e-15 );
		assertEquals( 0, pnn.out_func( -0.5 ), 0 );
		pnn.setfunc( 1 );
		assertEquals( 4*0.5*Math.exp( -1 ), pnn.out_func( 0.5 ), 1e-15 );
		assertEquals( 0, pnn.out_func( -0.5 ), 0 );
	}

	@Test
	public void networkProgramsRunToTheirEnd(){
		// One argument row per program, in the order LIF, HH, FN, ML.
		String[][] args = { { "2", "1.1", "0.15", "2", "0" }, { "2", "15", "10", "0.5", "1" },
				{ "2", "0.5", "0.05", "1", "1" }, { "2", "0.08", "0.05", "0.5", "0" } };
		double[] tend = { 1000, 1000, 500, 1000 };
		for( int k=0; k<4; k++ ){
			final String[] a = args[k];
			final int kk = k;
			String out = DoubleListTest.run( () -> {
				if( kk == 0 ) PNN_LIF.main( a );
				else if( kk == 1 ) PNN_HH.main( a );
				else if( kk == 2 ) PNN_FN.main( a );
				else PNN_ML.main( a );
			} );
			String[] lines = out.trim().split( "\n" );
			// The last printed line must begin at the run's end time within 0.6; adding its next
			// two fields lets one NaN check cover both.
			String[] last = lines[lines.length-1].split( " " );
			assertEquals( tend[k], Double.parseDouble( last[0] ), 0.6 );
			assertFalse( Double.isNaN( Double.parseDouble( last[1] ) + Double.parseDouble( last[2] ) ) );
		}
	}
}
