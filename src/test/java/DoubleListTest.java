/*
 * Runs DoubleList's demo main with its console output captured and checks that output, then checks
 * that removeFromHere changes nothing when no iterator is set or when the iterator stands on the
 * oldest node.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DoubleListTest{

	/**
	 * Swaps System.out for a byte buffer while main runs and restores it in finally, so a failing
	 * run still gets the console back; other test classes reuse this helper.
	 */
	static String run( Runnable main ){
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut( new PrintStream( out ) );
		try{
			main.run();
		}finally{
			System.setOut( old );
		}
		return out.toString();
	}

	@Test
	public void demoPrintsNewestFirstAndKeepsTheNodeItCutsAt(){
		// Collapsing whitespace makes the check ignore how the demo breaks its lines.
		String out = run( () -> DoubleList.main( new String[0] ) ).trim().replaceAll( "\\s+", " " );
		assertEquals( "9.0 8.0 7.0 6.0 5.0 -- 19.0 18.0 17.0 16.0 15.0 14.0 13.0 12.0 11.0 10.0"
				+ " 9.0 8.0 7.0 6.0 5.0 4.0", out );
	}

	@Test
	public void removeFromHereDoesNothingWithoutIteratorOrOnTheLastNode(){
		DoubleList dl = new DoubleList();
		dl.removeFromHere();
		dl.add( 1 );
		dl.add( 2 );
		dl.setiterator();
		dl.iterate();
		dl.removeFromHere();
		dl.setiterator();
		assertEquals( 2.0, dl.get(), 0 );
		dl.iterate();
		assertEquals( 1.0, dl.get(), 0 );
	}
}
