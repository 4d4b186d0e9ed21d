/**
 * Builds a pulse network whose N neurons are each an HH model driven by the same current I,
 * passing g, alpha, func and dt on to PulseNeuralNet. main reads N, I, g, alpha and func from
 * exactly five arguments, randomizes the network, and prints time with the potentials of neurons 0
 * and 1 until t reaches 1000, so N must be at least 2.
 */
public class PNN_HH extends PulseNeuralNet{

	PNN_HH( int N, double I, double g, double alpha, int func, double dt ){

		super( N, g, alpha, func, dt );

		for(int i=0; i<N; i++){
    			neuron[i] = new HH( I, dt );
  		}

	}

	public static void main(String[] args){
    
  		if( args.length != 5 ){
    			System.err.println( "N, I, g, a, func" );
    			System.exit(1);
  		}

  		int N = Integer.parseInt( args[0] );
  		double I = Double.valueOf( args[1] ).doubleValue();
  		double g = Double.valueOf( args[2] ).doubleValue();
  		double alpha = Double.valueOf( args[3] ).doubleValue();
  		int func = Integer.parseInt( args[4] );

  		// The time step is fixed at 0.01 here rather than read from the arguments.
  		PulseNeuralNet pnn = new PNN_HH( N, I, g, alpha, func, 0.01 );
		pnn.randomize();

  		while( pnn.gett() < 1000.0 ){
    			System.out.println( pnn.gett() + " " + pnn.getV(0) + " " + pnn.getV(1) );
    			pnn.nextstep();
    			pnn.nextcopy();
  		}


	}

}
