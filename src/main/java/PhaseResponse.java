/*
 * Reads a phase table from a class-path resource and builds Gamma, a sum over Nt phase offsets.
 * The header gives Nt, dt, T and M. Nt lines of phi0 follow, then Nt*M lines of X0 and Z, and each
 * line starts with index fields that are parsed but discarded. setup_Gamma needs func, sign and
 * alpha set first, because getV(step,time,m) uses them for the pulse shape.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class PhaseResponse {
  int sign;
  int func;
  double alpha;
  int Nt;
  int M;
  double T;
  double dt;
  double [][]  X0,Z;
  double  []  phi0,Gamma;


  public PhaseResponse(int func,int sign,double alpha){
	 this.setfunc(func);
	 this.setsign(sign);
	 this.setalpha(alpha);
	 this.Nt=0;
  }

  public PhaseResponse(int trial_func,int sign,double alpha,String fn){
	setfunc(trial_func);
	this.setsign(sign);
	this.setalpha(alpha);

	InputStream is = getClass().getResourceAsStream(fn);
	InputStreamReader in = new InputStreamReader(is);
	BufferedReader br = new BufferedReader(in);
    String rec;
	StringTokenizer st;
	try{
	  rec=br.readLine();
	  st  =new StringTokenizer(rec);
	  Nt  =Integer.parseInt(st.nextToken());
	  dt  =Double.valueOf(st.nextToken()).doubleValue();
	  T   =Double.valueOf(st.nextToken()).doubleValue();
	  M  =Integer.parseInt(st.nextToken());
	  
	  phi0 =new double[Nt];
	  Gamma=new double[Nt];

	  X0   =new double[Nt][M];
      Z   =new double[Nt][M];

	  for(int i=0;i<Nt;i++){
		rec=br.readLine();
		st  =new StringTokenizer(rec);
		Integer.parseInt(st.nextToken());
		phi0[i]   =Double.valueOf(st.nextToken()).doubleValue();
	  }

	  for(int i=0;i<Nt;i++){
		for(int j=0;j<M;j++){
		  rec=br.readLine();
		  st  =new StringTokenizer(rec);
		  Integer.parseInt(st.nextToken());
		  Integer.parseInt(st.nextToken());
		  X0[i][j]=Double.valueOf(st.nextToken()).doubleValue();
		  Z[i][j]=Double.valueOf(st.nextToken()).doubleValue();
	    }
	  }
	  br.close();
	  // Gamma is built only after the whole table is read, since each entry reads every row of Z.
	  this.setup_Gamma();
    } catch (IOException e) {System.out.println("could not read");};
	}

  void setsign(int sign){
	// Index 0 maps to +1 and 1 to -1; any other value leaves sign as it was, which is 0 on a new
	// object.
	if(sign==0){
	  this.sign=1;
	}else if(sign==1){
	  this.sign=-1;
	}
  }
  void setfunc(int func){
	this.func=func;
  }
  void setalpha(double alpha){
      this.alpha=alpha;
  }
  double getalpha(){
	 return this.alpha;
  }
  int getsign(){
	return this.sign;
  }

  void setup_Gamma(){
	double gamma;
	int delay;
	for(int n=0;n<Nt;n++){
	  gamma=0.0;
	  for(int n2=0;n2<Nt;n2++){
		// delay is n2-n wrapped into 0..Nt-1; for Nt=4, n=3, n2=1 gives -2, then 2.
		delay=n2-n;
		while(delay<0) delay+=Nt;
		for(int m=0;m<M;m++){
			  // Scaling each term by dt/T turns the sum over one period into an average; only m=0
			  // adds anything, because getV returns 0 for other m.
			  gamma+=Z[n2][m]*this.getV(n2,delay,m)*dt/T;
		}
	  }
	  Gamma[n]=gamma;
	}
  }
  double getGamma(int i){
	return Gamma[i];
  }

  /**
   * i must be in 0..Nt-1. It is paired with its mirror, the index of phase -phi; for Nt=4,
   * i=0 pairs with itself and i=1 with 3.
   */
  double getGamma_odd(int i){
	return Gamma[i]-Gamma[(Nt-i)%Nt];
  }


  double getV(int step,int time,int m){
      double t;
      double X;
      X=0;
 
      if( m!=0){
	return 0;
      }
      // time counts samples, so with T=10 and Nt=100, time=25 gives t=2.5.
      t=T*time/Nt;

      // func 0 gives an exponential and 1 an alpha-shaped pulse, both times sign; any other func
      // gives 0.
      if(this.func==0){
	X=sign*alpha*Math.exp(-alpha*t);
      }else if(this.func==1){
	X=sign*alpha*alpha*t*Math.exp(-alpha*t);
      
      }    
   return X;
  }

  int getNt(){
	  return Nt;
  }
  double getT(){
	  return T;
  }
  double getphi(int i){
	  return phi0[i];
  }
  double getV(int i){
	  return X0[i][0];
  }
  double getZ(int i){
	  return Z[i][0];
  }
  public static void main(String[] argv){
	PhaseResponse phase=new PhaseResponse(1,0,0.5,"lif-coef.dat");
	for(int n=0;n<phase.getNt();n++){
	  System.out.println(
	   phase.getphi(n)+" "+phase.getV(n)+" "+phase.getZ(n));
	}
  }
}
