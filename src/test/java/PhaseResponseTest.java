/*
 * Checks PhaseResponse against the LIF coef file and against its main's printout. It also checks
 * every shipped LIF branch file: at each alpha read, Gamma_odd must be odd, and the file's p must
 * be a crossing of the matching class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.junit.Test;

public class PhaseResponseTest{

	@Test
	public void lifTableHasPeriodLn11AndExactZ(){
		PhaseResponse pr = new PhaseResponse( 0, 0, 1.0, "lif-coef.dat" );
		double T = Math.log( 11 );
		assertEquals( 100, pr.getNt() );
		assertEquals( T, pr.getT(), 1e-4 );
		for( int i=0; i<pr.getNt(); i++ ){
			assertEquals( (double)i/pr.getNt(), pr.getphi(i), 1e-9 );
			// Expected Z is exp(phi*T)/1.1 within 1%; at phi = 0 that is 1/1.1 ≈ 0.90909, which
			// matches the 0.909095 on the first printed line.
			double exact = Math.exp( pr.getphi(i)*T )/1.1;
			assertEquals( exact, pr.getZ(i), 0.01*exact );
		}
	}

	@Test
	public void mainPrintsPhiVZ(){
		String[] lines = DoubleListTest.run( () -> PhaseResponse.main( new String[0] ) ).trim().split( "\n" );
		assertEquals( 100, lines.length );
		assertEquals( "0.0 0.0 0.909095", lines[0] );
	}

	/**
	 * Zero crossings {p, 1 for S (falls), 0 for U} of Gamma_odd in [0, 0.5], ends included.
	 */
	static ArrayList<double[]> crossings( PhaseResponse pr ){
		// Unlike PR_Data.crossings, class 1 here marks S. A segment counts when either end touches
		// zero, so a crossing on a grid point is found, and g1 != g2 skips flat zero runs that
		// would divide by zero. Example: g1 = 0.2, g2 = -0.2 at p 0.10 and 0.11 gives p = 0.105,
		// class 1.
		ArrayList<double[]> c = new ArrayList<double[]>();
		int n = pr.getNt();
		// For Nt = 100, i runs to 49, so the last segment ends at phi(50) = 0.5.
		for( int i=0; i<n/2; i++ ){
			double g1 = pr.getGamma_odd(i), g2 = pr.getGamma_odd(i+1);
			double p1 = pr.getphi(i), p2 = pr.getphi(i+1);
			if( g1 != g2 && ( ( g1 <= 0 && g2 >= 0 ) || ( g1 >= 0 && g2 <= 0 ) ) ){
				c.add( new double[]{ p1 + ( p2 - p1 )*g1/( g1 - g2 ), g2 < g1 ? 1 : 0 } );
			}
		}
		return c;
	}

	@Test
	public void gammaOddIsOddAndItsCrossingsMatchTheShippedBranches() throws Exception{
		PRCanvas canv = new PRCanvas( 600, 200, null );
		String[] funcs = { "exp", "alpha" };
		for( int f=0; f<2; f++ ){
			PhaseResponse pr = new PhaseResponse( f, 0, 1.0, "lif-coef.dat" );
			for( int s=0; s<2; s++ ){
				int files = s == 0 ? canv.Snum[0][f] : canv.Unum[0][f];
				for( int k=0; k<files; k++ ){
					String name = "lif-" + funcs[f] + "-" + ( s == 0 ? "S" : "U" ) + "-" + k + ".dat";
					// Branch files are read as resources beside this class, one "alpha p" pair per
					// line.
					BufferedReader br = new BufferedReader( new InputStreamReader( getClass().getResourceAsStream( name ) ) );
					String line;
					int points = 0;
					while( ( line = br.readLine() ) != null ){
						String[] ap = line.split( " " );
						pr.setalpha( Double.parseDouble( ap[0] ) );
						// Gamma is rebuilt for each alpha before any Gamma_odd is read.
						pr.setup_Gamma();
						// each phase against its mirror -p; at p=0 and p=0.5 Gamma_odd is 0
						for( int i=0; i<pr.getNt(); i++ ){
							// (Nt-i)%Nt maps 0 to itself and 30 to 70, the phase -0.3 wrapped; the
							// delta is 0, so the match must be exact.
							assertEquals( -pr.getGamma_odd( ( pr.getNt()-i )%pr.getNt() ), pr.getGamma_odd(i), 0 );
						}
						boolean found = false;
						for( double[] c : crossings( pr ) ){
							found |= c[1] == 1 - s && Math.abs( c[0] - Double.parseDouble( ap[1] ) ) < 1e-4;
						}
						assertTrue( name + ": " + line, found );
						points++;
					}
					// Each file must hold at least two points, as PR_Data.fit drops one-point
					// branches.
					assertTrue( name, points > 1 );
				}
			}
		}
	}
}
