public class PNN_ML extends PulseNeuralNet{

  PNN_ML(int N,double I,double g,double a,int func,double dt){
	  super(N,g,a,func,dt);
	for(int i=0;i<this.N;i++){
	  this.neuron[i]= new ML(I,this.dt);
	}
  }
  public static void main(String args[]){
	if(args.length!=5){
	  System.err.println("N, I, g, a, func");
	  System.exit(1);
	}
	int N     = Integer.parseInt(args[0]);
	double I   = Double.valueOf(args[1]).doubleValue();
	double g      = Double.valueOf(args[2]).doubleValue();
	double a     = Double.valueOf(args[3]).doubleValue();
	int func = Integer.parseInt(args[4]);

	PulseNeuralNet pnn=new PNN_ML(N,I,g,a,func,0.01);
    pnn.randomize();	
	// getV(1) is printed, so N must be at least 2.
	for(int loop=0;pnn.gett()<1000;loop++){
	  if(loop%50==0){
		System.out.println(pnn.gett()+" "+pnn.getV(0)+" "+pnn.getV(1));
	  }
	  pnn.nextstep();
	  pnn.nextcopy();
	}
  }
}
