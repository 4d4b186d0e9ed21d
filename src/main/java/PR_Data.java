import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

//
//	Generator of the data files that PRCanvas and PhaseResponse load, computed from the models
//	  <model>-coef.dat               : "Nt dt T M", Nt lines "i phi", Nt*M lines "i m X Z"
//	  <model>-<func>-<S|U>-<k>.dat   : lines "alpha p", one branch of phase-locked states
//	usage : java -cp target/classes PR_Data <folder>
//

public class PR_Data{

	static String[] modelcodes = { "lif", "hh", "fn", "ml" };
	static String[] funccodes = { "exp", "alpha" };
	static double[] inputs = { 1.1, 15.0, 0.5, 0.08 };
	static double[] thresholds = { 1.0, 0.0, 0.0, 0.0 };
	// Z is read from this firing after the kick; LIF's reset keeps the overshoot, which shrinks a
	// time shift at each reset, so LIF takes the first.
	static int[] zfirings = { 1, 5, 5, 5 };

	static int Nt = 100;		// phases per period
	static int K = 20;		// integration steps per phase
	static double dt = 0.01;	// step while settling
	static double eps = 1e-5;	// kick, relative to the variable's range on the orbit
	static int alphasteps = 100;
	static double jointol = 0.15;	// largest jump in p that a branch takes from one alpha to the next

	int model;
	double th;
	double T;
	int M;
	double[] phi;
	double[][] X, Z;

	PR_Data( int model ){
		this.model = model;
		th = thresholds[model];
	}

	Neuron newNeuron( double h ){
		if( model == 0 ) return new LIF( inputs[0], h );
		if( model == 1 ) return new HH( inputs[1], h );
		if( model == 2 ) return new FN( inputs[2], h );
		return new ML( inputs[3], h );
	}

	/**
	 * One step with the class's own nextstep, nextcopy and firing detection. On a firing the step
	 * is taken again, shortened to the firing instant found by bisecting its length until V
	 * reaches the threshold, so the neuron stands at that instant (after the reset for LIF).
	 */
	boolean step( Neuron n ){
		double[] xb = n.x.clone();
		double tb = n.t;
		double h = n.dt;
		double lo = 0, hi = h, mid;

		n.nextstep();
		n.nextcopy();
		if( !n.fired ) return false;

		for( int k=0; k<60; k++ ){
			mid = 0.5*( lo + hi );
			System.arraycopy( xb, 0, n.x, 0, M );
			n.dt = mid;
			n.nextstep();
			if( n.xout[0] >= th ) hi = mid;
			else lo = mid;
		}
		System.arraycopy( xb, 0, n.x, 0, M );
		n.t = tb;
		n.dt = hi;
		n.nextstep();
		n.nextcopy();
		n.dt = h;
		return true;
	}

	/**
	 * Time from state xs to its count-th firing, with steps of T/(Nt*K).
	 */
	double firingAfter( double[] xs, int count ){
		Neuron n = newNeuron( T/(Nt*K) );
		int f = 0;
		System.arraycopy( xs, 0, n.x, 0, M );
		while( n.gett() < ( count + 1 )*T ){
			if( step( n ) && ++f == count ) return n.gett();
		}
		return Double.NaN;
	}

	/**
	 * Period, limit cycle and phase sensitivity, rounded as they are printed.
	 */
	void compute(){
		Neuron n = newNeuron( dt );
		M = n.M;

		// settle on the orbit, then T from two successive firings
		for( int f=0; f<20; ){
			if( step( n ) ) f++;
		}
		double[] x0 = n.x.clone();
		double t0 = n.gett();
		while( !step( n ) );
		T = n.gett() - t0;

		// the state at phi_i = i/Nt, from the firing instant
		phi = new double[Nt];
		X = new double[Nt][M];
		n = newNeuron( T/(Nt*K) );
		System.arraycopy( x0, 0, n.x, 0, M );
		for( int s=0; s<Nt*K; s++ ){
			if( s % K == 0 ){
				phi[s/K] = (double)( s/K )/Nt;
				System.arraycopy( n.x, 0, X[s/K], 0, M );
			}
			n.nextstep();
			n.nextcopy();
		}

		// Z, checked to converge against half the kick
		Z = zTable( eps );
		double[][] Zhalf = zTable( eps/2 );
		for( int m=0; m<M; m++ ){
			double diff = 0, zmax = 0;
			for( int i=0; i<Nt; i++ ){
				diff = Math.max( diff, Math.abs( Z[i][m] - Zhalf[i][m] ) );
				zmax = Math.max( zmax, Math.abs( Z[i][m] ) );
			}
			System.out.println( modelcodes[model] + " x" + m + ": halving eps changes Z by "
					+ num( 100*diff/zmax ) + "% of its largest value" );
		}

		T = round( T );
		for( int i=0; i<Nt; i++ ){
			phi[i] = round( phi[i] );
			for( int m=0; m<M; m++ ){
				X[i][m] = round( X[i][m] );
				Z[i][m] = round( Z[i][m] );
			}
		}
	}

	/**
	 * Direct method: Z = (how much earlier a later firing comes) / kick, for each component.
	 */
	double[][] zTable( double releps ){
		double[][] z = new double[Nt][M];
		int count = zfirings[model];
		double[] tu = new double[Nt];		// unkicked
		for( int i=0; i<Nt; i++ ){
			tu[i] = firingAfter( X[i], count );
		}
		for( int m=0; m<M; m++ ){
			double lo = X[0][m], hi = X[0][m];
			for( int i=0; i<Nt; i++ ){
				lo = Math.min( lo, X[i][m] );
				hi = Math.max( hi, X[i][m] );
			}
			double e = releps*( hi - lo );
			for( int i=0; i<Nt; i++ ){
				double[] xk = X[i].clone();
				xk[m] += e;
				z[i][m] = ( tu[i] - firingAfter( xk, count ) )/e;
			}
		}
		return z;
	}

	PhaseResponse phaseResponse( int func, double alpha ){
		PhaseResponse pr = new PhaseResponse( func, 0, alpha );
		pr.Nt = Nt;
		pr.dt = round( T/Nt );
		pr.T = T;
		pr.M = M;
		pr.phi0 = phi;
		pr.X0 = X;
		pr.Z = Z;
		pr.Gamma = new double[Nt];
		pr.setup_Gamma();
		return pr;
	}

	/**
	 * Zero crossings {p, class} of Gamma_odd for p in [0, 0.5], with the ones at 0 and 0.5; class
	 * 0 (S) where it falls as p rises, 1 (U) where it rises.
	 */
	static ArrayList<double[]> crossings( PhaseResponse pr ){
		ArrayList<double[]> c = new ArrayList<double[]>();
		int h = pr.getNt()/2;
		double g1, g2;

		// Gamma_odd(0) = 0, so the first step finds the crossing at p=0 from the sign of Gamma_odd(1)
		for( int i=0; i<h-1; i++ ){
			g1 = pr.getGamma_odd(i);
			g2 = pr.getGamma_odd(i+1);
			if( ( g1 <= 0 && g2 > 0 ) || ( g1 >= 0 && g2 < 0 ) ){
				c.add( new double[]{ pr.getphi(i) + ( pr.getphi(i+1) - pr.getphi(i) )*g1/( g1 - g2 ),
						g2 < 0 ? 0 : 1 } );
			}
		}
		// and the one at p=0.5 from the sign of Gamma_odd(h-1), as Gamma_odd(h) = 0 too
		if( pr.getGamma_odd(h-1) != 0 ) c.add( new double[]{ 0.5, pr.getGamma_odd(h-1) > 0 ? 0 : 1 } );
		return c;
	}

	/**
	 * Branches of {alpha, p} points for one func: index 0 the S (falling) ones, 1 the U ones.
	 */
	ArrayList<ArrayList<ArrayList<double[]>>> branches( int func, double alphamax ){
		ArrayList<ArrayList<ArrayList<double[]>>> all = new ArrayList<ArrayList<ArrayList<double[]>>>();
		ArrayList<ArrayList<double[]>> open = new ArrayList<ArrayList<double[]>>();
		ArrayList<Integer> openclass = new ArrayList<Integer>();
		all.add( new ArrayList<ArrayList<double[]>>() );
		all.add( new ArrayList<ArrayList<double[]>>() );

		for( int j=1; j<=alphasteps; j++ ){
			double alpha = round( alphamax*j/alphasteps );
			ArrayList<ArrayList<double[]>> nowopen = new ArrayList<ArrayList<double[]>>();
			ArrayList<Integer> nowclass = new ArrayList<Integer>();

			for( double[] c : crossings( phaseResponse( func, alpha ) ) ){
				int cls = (int)c[1];
				int best = -1;
				double bestd = jointol;
				for( int b=0; b<open.size(); b++ ){
					ArrayList<double[]> br = open.get(b);
					double d = Math.abs( br.get( br.size()-1 )[1] - c[0] );
					if( openclass.get(b) == cls && d <= bestd ){
						best = b;
						bestd = d;
					}
				}
				ArrayList<double[]> br;
				if( best >= 0 ){
					br = open.remove( best );
					openclass.remove( best );
				}else{
					br = new ArrayList<double[]>();
					all.get( cls ).add( br );
				}
				br.add( new double[]{ alpha, round( c[0] ) } );
				nowopen.add( br );
				nowclass.add( cls );
			}
			open = nowopen;
			openclass = nowclass;
		}
		return all;
	}

	/**
	 * Fits the branches to the number of files: one-point branches draw nothing and go; while
	 * too few remain the longest is split into two pieces that share a point; while too many the
	 * shortest go.
	 */
	static ArrayList<ArrayList<double[]>> fit( ArrayList<ArrayList<double[]>> brs, int num, String name ){
		ArrayList<ArrayList<double[]>> out = new ArrayList<ArrayList<double[]>>();
		for( ArrayList<double[]> br : brs ){
			if( br.size() > 1 ) out.add( br );
		}
		while( out.size() < num ){
			int longest = 0;
			for( int b=1; b<out.size(); b++ ){
				if( out.get(b).size() > out.get( longest ).size() ) longest = b;
			}
			ArrayList<double[]> br = out.get( longest );
			if( br.size() < 3 ){
				throw new IllegalStateException( name + ": too few points for " + num + " files" );
			}
			int half = br.size()/2;
			out.add( longest+1, new ArrayList<double[]>( br.subList( half, br.size() ) ) );
			out.set( longest, new ArrayList<double[]>( br.subList( 0, half+1 ) ) );
		}
		while( out.size() > num ){
			int shortest = 0;
			for( int b=1; b<out.size(); b++ ){
				if( out.get(b).size() < out.get( shortest ).size() ) shortest = b;
			}
			System.out.println( name + ": left out a branch of " + out.get( shortest ).size() + " points" );
			out.remove( shortest );
		}
		return out;
	}

	void writeCoef( File dir ) throws IOException{
		PrintWriter pw = new PrintWriter( new File( dir, modelcodes[model] + "-coef.dat" ) );
		pw.println( Nt + " " + num( T/Nt ) + " " + num( T ) + " " + M );
		for( int i=0; i<Nt; i++ ){
			pw.println( i + " " + num( phi[i] ) );
		}
		for( int i=0; i<Nt; i++ ){
			for( int m=0; m<M; m++ ){
				pw.println( i + " " + m + " " + num( X[i][m] ) + " " + num( Z[i][m] ) );
			}
		}
		pw.close();
	}

	static void writeBranch( File file, ArrayList<double[]> br ) throws IOException{
		PrintWriter pw = new PrintWriter( file );
		for( double[] pt : br ){
			pw.println( num( pt[0] ) + " " + num( pt[1] ) );
		}
		pw.close();
	}

	/**
	 * About 6 significant digits, no trailing zeros.
	 */
	static String num( double v ){
		return new BigDecimal( v ).round( new MathContext( 6 ) ).stripTrailingZeros().toPlainString();
	}

	static double round( double v ){
		return Double.parseDouble( num( v ) );
	}

	public static void main( String[] args ) throws IOException{

		if( args.length != 1 ){
			System.err.println( "folder" );
			System.exit(1);
		}
		File dir = new File( args[0] );
		dir.mkdirs();

		// file counts and alpha ranges as the window reads them
		PRCanvas canv = new PRCanvas( 600, 200, null );

		for( int m=0; m<modelcodes.length; m++ ){
			PR_Data d = new PR_Data( m );
			d.compute();
			d.writeCoef( dir );
			System.out.println( modelcodes[m] + ": T = " + num( d.T ) );

			for( int f=0; f<funccodes.length; f++ ){
				ArrayList<ArrayList<ArrayList<double[]>>> all = d.branches( f, canv.alphamaxes[m] );
				int[] nums = { canv.Snum[m][f], canv.Unum[m][f] };
				String[] strs = { "S", "U" };
				for( int s=0; s<2; s++ ){
					String name = modelcodes[m] + "-" + funccodes[f] + "-" + strs[s];
					ArrayList<ArrayList<double[]>> brs = fit( all.get(s), nums[s], name );
					for( int k=0; k<brs.size(); k++ ){
						writeBranch( new File( dir, name + "-" + k + ".dat" ), brs.get(k) );
					}
				}
			}
		}
	}
}
