//
//	Leaky Integrate and Fire (LIF) Neuron model
//     V'= I - V
//	
//

public class LIF extends Neuron{

	LIF( double I, double dt ){
		super( 1, I, dt );
	}

	void derivs( double t, double[] x, double[] dxdt ){
		dxdt[0] = I - x[0];
	}

	void nextcopy(){

		double vbeforecopy = x[0];

  		for (int i=0; i<M; i++){
  			// Threshold reset: a value reaching 1 wraps back down by 1, so 1.02 becomes 0.02.
  			if( xout[i] < 1 ){
				x[i] = xout[i];
			}else{
				x[i] = xout[i] - 1;
			}
  		}
 
		t += dt;
	
		// A spike shows up as the wrap, a drop from above 0.9 to below 0.1.
		if( getV() < 0.1 && vbeforecopy > 0.9 ){
			// interpolation
			firingTime = - x[0]*dt / ( x[0] + 1 - vbeforecopy ) + gett(); 
			fired = true;
			ft.add( firingTime );
		}else{
			fired = false;
		}
	}

	public static void main( String[] args ){

		Neuron n;
		n = new LIF( 1.1, 0.01 );

		while( n.gett() < 100.0 ){
			System.out.println( n.gett() + " " + n.getV() );
			n.nextstep();
			n.nextcopy();
		}

		n.ftsetiterator();
		while( n.ftexist() ){
			System.out.println( "#" + n.ftget() );
			n.ftiterate();
		}

	}
	
	public void randomize(){
		// Sets V uniformly in [0,1) without a warm-up and leaves t unchanged.
		x[0] = Math.random();
	}


}
