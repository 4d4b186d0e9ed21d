//
//  Node of DoubleList : one double value and the node added before it
//


public class DoubleNode{

	double d;
	DoubleNode next;

	public DoubleNode( double d, DoubleNode next ){
		this.d = d;
		this.next = next;
	}

	public double get(){
		return d;
	}

	public boolean hasNext(){
		return next != null;
	}
}
