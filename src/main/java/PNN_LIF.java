//
//	Pulse Neural Net
//		with Leaky Integrate and Fire Neuron model
//

public class PNN_LIF extends PulseNeuralNet{


	PNN_LIF( int N, double I, double g, double alpha, int func, double dt ){

		super( N, g, alpha, func, dt );

		for(int i=0; i<N; i++){
    			// Every neuron gets the same I; since V' = I - V settles at I, only I > 1 lets a
    			// neuron reach the reset at 1 by itself.
    			neuron[i] = new LIF( I, dt );
  		}

	}

	public static void main( String[] args ){

		// Exactly five arguments are required: N, I, g, alpha and func.
		if( args.length != 5 ){
    			System.err.println( "N, I, g, a, func" );
    			System.exit(1);
  		}

  		int N = Integer.parseInt( args[0] );
  		double I = Double.valueOf( args[1] ).doubleValue();
  		double g = Double.valueOf( args[2] ).doubleValue();
  		double alpha = Double.valueOf( args[3] ).doubleValue();
  		int func = Integer.parseInt( args[4] );

  		PulseNeuralNet pnn = new PNN_LIF( N, I, g, alpha, func, 0.01 );
		pnn.randomize();

  		while( pnn.gett() < 1000.0 ){
    			// Prints neurons 0 and 1 until t reaches 1000, so N must be at least 2.
    			System.out.println( pnn.gett() + " " + pnn.getV(0) + " " + pnn.getV(1) );
    			pnn.nextstep();
    			pnn.nextcopy();
  		}


	}

}
