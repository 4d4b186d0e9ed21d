//
//   Neuron
//	members : variables
//	methods : nextstep, ft***
//


public class Neuron{

	int M;						// order of differential equations

	double I, dt;

  	double[] x, xout, dxdt, dxm, dxt, xt;		// vector
	
	double t, D, Dsq;		// time, noise-coefficient
	boolean fired;
	double firingTime;

	DoubleList ft;		// array of firing-time.(dynamic)

  	Neuron( int M, double I, double dt){
		this.M = M;
    		this.I = I;
    		this.dt = dt;
		// setD reads dt, so it must run after dt is assigned.
		setD(0.0);
		sett(0.0);
    		x = new double[M]; 			// vector x
    		xout = new double[M]; 		// vector xout
    		dxdt = new double[M]; 		// diffrential dx/dt
    		dxm = new double[M]; 		// vector in dynamics
    		dxt = new double[M]; 		// vector in dynamics
    		xt = new double[M]; 		// vector in dynamics

    		ft = new DoubleList();
    		for(int i=0; i<M; i++){
      			x[i] = 0.0;
    		}	
	
		fired = false;
		firingTime = 0.0;
  	}

	void sett(double t){
		this.t = t;
	}
	
	void setD(double Diff){
		D = Diff;
		// Noise scale per step: D=0.5 with dt=0.01 gives about 0.0707. D starts at 0, which skips
		// noise.
		Dsq = Math.sqrt( D * dt );	// Stochastic Diff Coeff
	}

	/**
	 * Needs dxdt already holding the slope at (t, x). It writes only xout and leaves x for
	 * nextcopy.
	 */
	void rk4a(){
		double hdt = 0.50*dt;    // half dt
		double sdt = dt/6.0;     // dt/6
  
		double thdt = t + hdt;   // ==* t + 0.5 dt
  
  		// a step of  4th-order Runge-Kutta method
  		for(int i=0; i<M; i++){
    			xt[i] = x[i] + hdt*dxdt[i];    // ==* x + hdt*dxdt1
  		}
  
  		derivs(thdt, xt, dxt);

  		for(int i=0; i<M; i++){
    			xt[i] = x[i] + hdt*dxt[i];     // ==* x + hdt*dxdt2
  		}
  
  		derivs(thdt, xt, dxm);
  
  		for(int i=0; i<M; i++){
    			xt[i] = x[i] + dt*dxm[i];      // ==* x + dt*dxdt3
    			dxm[i] += dxt[i];               // sum dxdt2 and dxdt3
  		}
  
  		// dxt held the second slope, now summed into dxm, so it can be reused for the end-point
  		// slope.
  		derivs(t + dt, xt, dxt);
  
  		for(int i=0; i<M; i++){
    			xout[i] = x[i] + sdt*(dxdt[i] + dxt[i] + 2.0*dxm[i]);
    			// x(t + dt) = x + dt/6*(dxdt1+dxdt4+2*dxdt2+2*dxdt3)     
  		}
	}


	void voidloop(){

  		derivs(t, x, dxdt);
  		rk4a();                         // calc xout
  		nextcopy();             // x = xout
	}

  	double gett(){
  		return t;
	}

  	double getV(){	// get membranepotential(V) value
  		return x[0];
	}
	
	void derivs(double t, double[] x, double[] dxdt){} // overridden by each neuron model


	/**
	 * Kept apart from nextcopy so coupling can be added to xout before it becomes the state.
	 */
	void nextstep(){

  		derivs(t, x, dxdt);
  		rk4a();                         // calc xout

		if( Dsq != 0 )
		xout[0] += Dsq * gausRand();		// white noise
	}


  	void nextcopy(){
    		for(int i=0; i<M; i++){ 
      			x[i] = xout[i];
    		}
    		t += dt;
	}

  	/**
  	 * Polar method: points outside the unit circle or at the origin are redrawn, since log(0) is
  	 * undefined. Only one of the two normal values is returned.
  	 */
  	public double gausRand(){
    		int mode = 0;     
    		double x=0.0, y=0.0, v, w, r, ln;
    		if(mode == 0){
      			do {
        			v = 2.0 * Math.random() - 1.0;
        			w = 2.0 * Math.random() - 1.0;
        			r = v*v + w*w;
      			}
      			while(r >= 1.0 || r == 0.0);
                
      			ln = Math.sqrt( -2.0*Math.log(r)/r );
      			x = v*ln;
      			y = w*ln;
    		}
    		return y;
  	}

	public void add2xout( double inpu ){
    		xout[0] += inpu;
	}

	public void add2xout( int i, double inpu ){
    		xout[i] += inpu;
	}

	public boolean ftexist(){
    		return ft.exist();
	}

	public void ftsetiterator(){
    		ft.setiterator();
	}

	public double ftget(){
    		return ft.get();
  	}

  	public void ftremove(){
    		ft.removeFromHere();
  	}

  	public void ftremoveall(){
    		ft.removeAll();
  	}

  	public void ftiterate(){
    		ft.iterate();
  	}

	public void randomize(){
	}

}
