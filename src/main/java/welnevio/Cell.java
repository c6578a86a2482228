package welnevio;

/**
 * A táblázatos módszer táblájának egy cellája.
 * Szöveges értéket tárol: "a", "b" + sorindex, attribútumnév vagy sémarész.
 *
 */
public class Cell {
	
	private String value; // a cella jelenlegi értéke.
	
	public String getValue() 				{	return value;			}
	
	public void setValue(String value) 	{	this.value = value;		}
}
