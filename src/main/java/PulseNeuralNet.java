/**
 * Steps N Neuron objects in lockstep and couples them all-to-all. nextstep advances each unit.
 * nextcopy first runs Interaction, which adds to every unit dt times the sum of g*out_func(age)/N
 * over each stored firing time. Time is read from neuron[0].
 */
public class PulseNeuralNet {
  int N;
  double g,alpha;
  int func;
  double dt;
  Neuron neuron[];
  double expo;
  
  PulseNeuralNet(int N,double g,double a, int func,double dt){
	this.N=N;
	this.g=g;
	this.alpha=a;
	this.func=func;
	this.dt   =dt;

	this.neuron=new Neuron[N];
	expo=Math.exp(1);
  }

  void voidloop(){
	for(int i=0;i<N;i++){
	  neuron[i].voidloop();
	}

  }

  double gett(){
	return neuron[0].gett();
  }

  double getV(int i){
	return neuron[i].getV();
  }

  void nextstep(){
	for(int i=0;i<this.N;i++){
	  neuron[i].nextstep();
	}
  }


  void nextcopy(){
	this.Interaction();
	for(int i=0;i<this.N;i++){
	  neuron[i].nextcopy();
	}
  }
  
  void Interaction(){
	double dgsum;
	// With alpha 0 the cutoff 5/alpha is undefined, so no coupling is added.
	if(this.alpha==0) return;
	dgsum=0;
	for(int i=0;i<N;i++){
	  neuron[i].ftsetiterator();
	  while(neuron[i].ftexist()){
		// The scan of a unit stops at the first time older than 5/alpha, and that entry is
		// removed.
		if(gett()-neuron[i].ftget()>5/alpha){
		  neuron[i].ftremove();
		  break;
		}
		dgsum+=g*out_func(gett()-neuron[i].ftget())/N;
		neuron[i].ftiterate();
	  }
	}
	for(int i=0;i<N;i++){
	  neuron[i].add2xout(dgsum*dt);
	}
  }

  void randomize(){
    for(int i=0;i<N;i++) neuron[i].randomize();
  }

  double out_func(double t){
	if(t<0)   return 0;
	if(func==0){
	  return alpha*Math.exp(-alpha*t);
	}else if(func==1){
	  return alpha*alpha*t*Math.exp(-alpha*t);
	}
	return 0;
  }

  public void setalpha(double a){
    this.alpha=a;
  }

  public void setg(double g){
    this.g=g;
  }

  public void setfunc(int func){
    this.func=func;
  }
  
  public void setsign(int sign){
	// sign 0 makes g positive and any other value negative, keeping its magnitude.
	if(sign==0) g=Math.abs(g);
	else g=-Math.abs(g);
  }

  public int getN(){
	return N;
  }
}
