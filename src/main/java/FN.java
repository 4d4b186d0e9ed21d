//
//	Modified FitzHugh-Nagumo Neuron model
//     x' = ( x - x^3/3 - y + I ) c
//     y' = x + a - b y
//

public class FN extends Neuron{

	double a, b, c;

	FN( double I, double dt ){
		super( 2, I, dt );
		x[0] = -1.19941;	
		x[1] = -0.624260;

		a = 0.7;
		b = 0.8;
		c = 10.0;

	}

	void derivs( double t, double[] x, double[] dxdt ){
		
		// Derivative of V, with the cubic term written as x*x*x/3 and the whole sum scaled by c.
		dxdt[0] = ( x[0] - x[1] - x[0]*x[0]*x[0]/3 + I ) * c;
		dxdt[1] = x[0] - b * x[1] + a;
	}
	
	
	void nextcopy(){

		double vbeforecopy = x[0];

  		for (int i=0; i<M; i++){
  			x[i] = xout[i];
  		}
 
		t += dt;
		
		// firing or not firing ?
		
		if( getV() >= 0 && vbeforecopy < 0 ){
			// interpolation
			firingTime = ( getV() * (gett() - dt) - vbeforecopy * gett() ) / ( getV() - vbeforecopy );
			fired = true;
			ft.add( firingTime );
		}else{
			fired = false;
		}
	}

	public static void main(String[] args){

		Neuron n;

		n = new FN( 0.5, 0.01 );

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

	/**
	 * Runs the model for a random span of 0 to 5 time units to give it a random phase, then clears
	 * the recorded spikes and restarts the clock at 0.
	 */
	public void randomize(){
		double shatu;
		shatu = 5 * Math.random();

		t = 0;
		while(  t < shatu ){
			nextstep();
			nextcopy();
		}
		ftremoveall();
		sett(0);
	}
}
