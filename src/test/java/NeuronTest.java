/*
 * Checks the neuron models by stepping them and reading back their firing times: LIF against a
 * period of ln 11, and the other three against the period T that their coef files give.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NeuronTest{

	/**
	 * Firing times of a run to tmax, oldest first, as the console programs print them.
	 */
	static double[] firings( Neuron n, double tmax ){
		while( n.gett() < tmax ){
			n.nextstep();
			n.nextcopy();
		}
		java.util.ArrayList<Double> ft = new java.util.ArrayList<Double>();
		n.ftsetiterator();
		while( n.ftexist() ){
			// The list is read newest first, so inserting each time at 0 leaves the array oldest
			// first.
			ft.add( 0, n.ftget() );
			n.ftiterate();
		}
		double[] a = new double[ft.size()];
		for( int i=0; i<a.length; i++ ) a[i] = ft.get(i);
		return a;
	}

	@Test
	public void lifFiresEveryLn11(){
		double[] ft = firings( new LIF( 1.1, 0.01 ), 30 );
		assertTrue( ft.length >= 12 );
		// The first firing and each interval must lie within 0.005 of ln 11 ≈ 2.398.
		assertEquals( Math.log( 11 ), ft[0], 0.005 );
		for( int i=1; i<ft.length; i++ ){
			assertEquals( Math.log( 11 ), ft[i] - ft[i-1], 0.005 );
		}
	}

	@Test
	public void everyModelFiresWithThePeriodOfItsCoefFile(){
		Neuron[] n = { new HH( 15.0, 0.01 ), new FN( 0.5, 0.01 ), new ML( 0.08, 0.01 ) };
		String[] files = { "hh-coef.dat", "fn-coef.dat", "ml-coef.dat" };
		for( int m=0; m<n.length; m++ ){
			double T = new PhaseResponse( 0, 0, 1.0, files[m] ).getT();
			double[] ft = firings( n[m], 12*T );
			assertTrue( files[m], ft.length >= 10 );
			// Only the last interval is compared, the one furthest from the start state, and the
			// tolerance is 0.1% of T.
			assertEquals( files[m], T, ft[ft.length-1] - ft[ft.length-2], 0.001*T );
		}
	}
}
