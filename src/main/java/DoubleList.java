//
//  Singly linked list of double value
//


public class DoubleList{

	/**
	 * Head of the list; add() puts each new value in front, so walking from here yields values
	 * newest first.
	 */
	DoubleNode pnode;
	DoubleNode iterator;

	public DoubleList(){
		pnode = null;
		iterator = null;
	}

	public void add( double d ){
  		// Prepends, so adding 0..9 and then walking from setiterator() gives 9, 8, ..., 0.
  		pnode = new DoubleNode( d, pnode );
	}

	public void setiterator(){
  		iterator = pnode;
	}

	public boolean hasNext(){
		if (iterator != null ){
   		return iterator.hasNext();
		}else return false;
	}

	public boolean exist(){
		if (iterator != null ){
   		return true;
		}else return false;
	}

	public void iterate(){
  		// Dereferences iterator without a check, so callers test exist() first.
  		iterator = iterator.next;
	}

	public double get(){
  		return iterator.get();
	}

	/**
	 * Keeps the current node and drops every later, older node; it does nothing at the end of the
	 * list or with no iterator.
	 */
	public void removeFromHere(){
		// cut off every node after the current one
		if( iterator != null )
  			if(iterator.hasNext())
    				iterator.next = null;
	}

	public void removeAll(){
		iterator = null;
		pnode = null;
	}

	/**
	 * Prints 9 down to 5, cuts the list after 4 (leaving 9..4), adds 10..19, then prints 19..10
	 * followed by 9..4.
	 */
	public static void main(String[] args){

		DoubleList dl = new DoubleList();

		for(int i=0; i<10; i++){
			dl.add(i);
		}

		dl.setiterator();
		while(dl.exist()){
			if(dl.get() < 5){
				dl.removeFromHere();
				break;
			}else{
				System.out.println(dl.get());
				dl.iterate();
			}
		}

		System.out.println("--");

		for(int i=10; i<20; i++){
			dl.add(i);
		}

		dl.setiterator();
		while(dl.exist()){
			System.out.println(dl.get());
			dl.iterate();
		}

	}
}
