//
//  Hodgkin-Huxley(HH) model.(I = 15.0, g = 120.0)
//
//     V'= -g_Na * m^3 * h * (V - V_Na) - g_K * n^4 * (V - V_K) - g_L * (V - V_L) + I
//     m'= a_m(V)*(1-m) - b_m(V)*m
//     h'= a_h(V)*(1-h) - b_h(V)*h
//     n'= a_n(V)*(1-n) - b_n(V)*n
//

public class HH extends Neuron{

	double temperature = 10.0;
    	/**
    	 * The field initializer runs after temperature is set, so tempcoef = 3^((10-6.3)/10),
    	 * which is about 1.50.
    	 */
    	double tempcoef = get_tempcoef(temperature);

	HH( double I, double dt ){
		super( 4, I, dt );
		x[0] = -59.9964;	// V
		x[1] = 0.0529551;	// m
		x[2] = 0.595994;	// h
		x[3] = 0.317732;	// n
	}

	void derivs( double t, double[] x, double[] dxdt ){

    		// Sodium, potassium and leak currents with conductances 120, 36 and 0.3, plus the
    		// input current I.
    		dxdt[0] =   -120.0 * beki(x[1], 3) * x[2] * (x[0] - 55.0) - 
    				36.0 * beki(x[3], 4) *  (x[0] + 72.0) - 0.3 * (x[0] +  49.387) + I;

    		// The gating rates are scaled by the temperature factor computed above.
    		dxdt[1] = tempcoef * (alpham(x[0]) * (1.0 - x[1]) - betam(x[0]) * x[1]);
    		dxdt[2] = tempcoef * (alphah(x[0]) * (1.0 - x[2]) - betah(x[0]) * x[2]);
    		dxdt[3] = tempcoef * (alphan(x[0]) * (1.0 - x[3]) - betan(x[0]) * x[3]);

	}

	void nextcopy(){

		double vbeforecopy = x[0];

  		for (int i=0; i<M; i++){
  			x[i] = xout[i];
  		}
 
		t += dt;
		
		// Same upward zero-crossing spike test and interpolation as the other models.
		if( getV() >= 0 && vbeforecopy < 0){
			// interpolation
			//x[0:v, 1:m, 2:h, 3:n]
			firingTime = ( getV() * (gett() - dt) - vbeforecopy * gett() ) / ( getV() - vbeforecopy );
			fired = true;
			ft.add( firingTime );
		}else{
			fired = false;
		}
		
	}


  	double alphan(double v){

  		// At exactly v = -50 the expression is 0/0, which Java evaluates to NaN; alpham behaves
  		// the same way at v = -35.
  		return 0.01 * (-50.0 - v)/(Math.exp((-50.0 - v)/10.0) - 1.0);
 	}

  	double betan(double v){

  		return 0.125 * Math.exp((-60.0 - v)/80.0);
	}

  	double alpham(double v){

  		return 0.1 * (-35.0 - v)/(Math.exp((-35.0 - v)/10.0) - 1.0);
	}

  	double betam(double v){

  		return 4.0 * Math.exp((-60.0 - v)/18.0);
	}

  	double alphah(double v){

  		return 0.07 * Math.exp((-60.0 - v)/20.0);
	}

  	double betah(double v){

  		return 1.0/(Math.exp((-30.0 - v)/10.0) + 1.0);

	}

    	double get_tempcoef(double t){
    
		//  Q10=3  value(t=6.3 deg) = value(t=temperature deg)  times Q10^((t-6.3)/10)
		return Math.exp(Math.log(3.0)*(t-6.3)/10.0);
    	}

  	/**
  	 * Integer power by repeated multiplication; n <= 0 returns 1.
  	 */
  	double beki(double x, int n){
  
  		double y = 1.0;
  
  		for(int i=0; i<n; i++){
    			y *= x;
  		}
  		return y;
	}


	public static void main(String[] args){

		Neuron n; 
		n = new HH( 15.0, 0.01 );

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
		// Random warm-up of 0 to 10 time units before the spike list and clock are reset.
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
