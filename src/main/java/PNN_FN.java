//
//	Pulse Neural Net
//		with FitzHugh-Nagumo Neuron model(modified)
//

public class PNN_FN extends PulseNeuralNet{

	PNN_FN( int N, double I, double g, double alpha, int func, double dt ){
		super( N, g, alpha, func, dt );

		for(int i=0; i<N; i++){
			neuron[i] = new FN( I, dt );
  		}


	}

	void Interaction(){

		double fsum=0.0;

       		// no coupling when alpha is zero
       		if(alpha == 0){
			return;
		}

	  	// Sums the kernel out_func(time since spike), weighted by g/N, over every neuron's
	  	// recorded spikes; the one total fsum drives all neurons alike.
	  	for( int i=0; i< N; i++ ){

	    		neuron[i].ftsetiterator();

			while( neuron[i].ftexist() ){

				// Remove dead firing time
				if( gett() - neuron[i].ftget() > (5/alpha) ){
					neuron[i].ftremove();
					break;
				}

				// now adding fg(t-ft) into fsum
				fsum += (g* out_func( gett() - neuron[i].ftget() )) / N;
				neuron[i].ftiterate();

			}
	  	}

       		for(int i=0; i< N; i++){
	    		neuron[i].add2xout( dt * fsum * ((FN)neuron[i]).c );
  		}

	}

	public static void main(String[] args){

  		// Expects exactly five arguments, for example "100 0.5 0.05 0.1 0".
  		if( args.length != 5 ){
    			System.err.println( "N, I, g, a, func" );
    			System.exit(1);
  		}
    
  		int N = Integer.parseInt( args[0] );
  		double I = Double.valueOf( args[1] ).doubleValue();
  		double g = Double.valueOf( args[2] ).doubleValue();
  		double alpha = Double.valueOf( args[3] ).doubleValue();
  		int func = Integer.parseInt( args[4] ); 
  
 
  		PulseNeuralNet pnn = new PNN_FN( N, I, g, alpha, func, 0.01 );
		pnn.randomize();

  		while( pnn.gett() < 500.0 ){
    			// Reads neurons 0 and 1, so N must be at least 2.
    			System.out.println( pnn.gett() + " " + pnn.getV(0) + " " + pnn.getV(1) );
    			pnn.nextstep();
    			pnn.nextcopy();
  		}


	}

	
}
