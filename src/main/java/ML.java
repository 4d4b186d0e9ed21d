//
//  Morris-Lecar Reduced Model
//  V'= I - g_L * (V - V_L) - g_K * w * ( V - V_K ) - g_Ca * m_inf(V) * (V - V_Ca)
//  w'=lambda * ( w_inf - w )
//
//

public class ML extends Neuron{

	double gl = 0.5;
	double gk = 2.0;
	double gca = 1.33;
	double VL = -0.50;
	double VK = -0.70;
	double Vca = 1.00;
	double V1 = -0.01;
	double V2 = 0.15;
	double V3 = 0.10;
	double V4 = 0.145;
	/**
	 * 1/3.0 keeps floating-point division; 1/3 would be integer zero.
	 */
	double phi = 1/3.0;

	ML( double I, double dt ){
		super( 2, I, dt );
		x[0] = -0.284618;
		x[1] = 0.00494175;
	}

	void derivs( double t, double[] x, double[] dxdt ){
  		// Input minus leak, potassium and calcium currents, with calcium gated instantly by
  		// m_inf(V).
  		dxdt[0] = I - gl * (x[0] - VL) - gk * x[1] * (x[0] - VK) - gca * m_inf(x[0]) * (x[0] - Vca);
  		dxdt[1] = lambda(x[0]) * (w_inf(x[0]) - x[1]);
	}

  	double m_inf(double v){
  		// Sigmoid from 0 to 1, equal to 0.5 at v = V1; w_inf is the same shape centered at V3.
  		return 0.5*(1.0 + tanh((v-V1)/V2));
	}

  	double w_inf(double v){
  		return 0.5*(1.0 + tanh((v-V3)/V4));
	}

  	double lambda(double v){
  		// Recovery rate, smallest (phi) at v = V3 and growing on both sides.
  		return phi*cosh((v-V3)/(2.0*V4));
	}
  
  	double cosh(double v){
  		return (Math.exp(v)+Math.exp(-v))*0.5;
	}  
  
  	double tanh(double v){
		// tanh(v) = (1 - e^(-2v)) / (1 + e^(-2v)), which is 0 at v = 0.
		double e2x = Math.exp(-2.0*v);
  		return (1.0-e2x)/(1.0+e2x);
	}

	void nextcopy(){

		double vbeforecopy = x[0];

  		for (int i=0; i<M; i++){
  			x[i] = xout[i];
  		}
 
		t += dt;
		
		// firing or not firing ?
		
		if( getV() >= 0 && vbeforecopy < 0){
			// interpolation
			firingTime = ( getV() * (gett() - dt) - vbeforecopy * gett() ) / ( getV() - vbeforecopy );
			fired = true;
			ft.add( firingTime );
		}else{
			fired = false;
		}
		
	}

  	double beki(double x, int n){
  		double y = 1.0;
  		for(int i=0; i<n; i++){
    			y *= x;
  		}
  		return y;
	}


	public static void main(String[] args){

		Neuron n;

		n = new ML( 0.08, 0.01 );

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
		double shatu;
		// Warm-up of 0 to 10 time units gives each neuron a random phase before the spikes and
		// clock are reset.
		shatu = 10 * Math.random();

		t = 0;
		while( t < shatu ){
			nextstep();
			nextcopy();
		}
		ftremoveall();
		sett(0);
	}
	

}
