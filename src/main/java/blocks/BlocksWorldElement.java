package blocks;

import java.util.ArrayList;
import java.util.List;

public class BlocksWorldElement
{
	// data
	private Character label;
	private BlocksWorldElement aboveBlock;
	private BlocksWorldElement belowElement;
	private List<BlocksWorldElement> burdenList;
	
	public BlocksWorldElement(char label)
	{
		this.label = label;
		aboveBlock = null;
		belowElement = null;
		burdenList = new ArrayList<BlocksWorldElement>();
	}
	
	// Setters
	public void setAboveBlock(BlocksWorldElement aboveBlock)
	{
		this.aboveBlock = aboveBlock;
	}
	
	public void setBelowElement(BlocksWorldElement belowElement)
	{
		this.belowElement = belowElement;
	}
	
	// Getters
	public BlocksWorldElement getAboveBlock()
	{
		return aboveBlock;
	}
	
	public BlocksWorldElement getBelowElement()
	{
		return belowElement;
	}
	
	// this is a Block with no block above it
	public boolean isClear()
	{
		return (aboveBlock == null); 
	}
	
	// this is a place with no block below it
	public boolean isPlace()
	{
		return (belowElement == null);
	}

	// return reference to top block on this stack
	public BlocksWorldElement topElement()
	{
		if (aboveBlock == null)
		{
			return this;
		}
		else
		{
			return aboveBlock.topElement();
		}
	}

	// return reference to place at bottom of this stack
	public BlocksWorldElement place()
	{
		if (belowElement == null)
		{
			return this;
		}
		else
		{
			return belowElement.place();
		}
	}

	public Character getLabel()
	{
		return label;
	}

	// number of blocks stacked above this element
	public int burden()
	{
		// Recursion depth equals the number of blocks above this element.
		if (isClear())
			return 0;
		else
			return 1+aboveBlock.burden();	
	}
	
	// number of elements below this one
	public int height()
	{
		if (belowElement == null)
		{
			return 0;
		}
		else
		{
			return 1+belowElement.height();
		}
	}
	
	/**
	 * Returns a list of the burdens of a block. To calculate this value, 
	 * start with b = this and add b.above to the list
	 * and set b = b.above. Continue until b = the top block.
	 */
	public List<BlocksWorldElement> getBurdenList()
	{
		// The same list instance is reused and cleared on every call, so a previously returned
		// list changes when this is called again.
		burdenList.clear();
		BlocksWorldElement b = this;
		while (!b.isClear())
		{
			burdenList.add(b.aboveBlock);
			b = b.aboveBlock;
		}
		return burdenList;
	}
	
	/**
	 * Walks both stacks upward while labels match; at the first mismatch every block above this
	 * element is counted. For example, current A,B,C on a place and goal A,D give 2 (B and C). A
	 * clear goal element also charges this element's whole burden.
	 */
	public int blocksToBeMoved(BlocksWorldElement other)
	{
		if (this.isClear())
			return 0;
		if (other.isClear())
			return this.burden();
		if (this.aboveBlock.equals(other.aboveBlock))
			return this.aboveBlock.blocksToBeMoved(other.aboveBlock);
		return this.burden();
	}

	/**
	 * Like blocksToBeMoved, but blocks on both sides past the first mismatch are counted, so a
	 * clear current element against a goal burden of 2 costs 2.
	 */
	public int cost(BlocksWorldElement other)
	{
		if (this.isClear())
		{
			if (other.isClear())
				return 0;
			else
				return other.burden();
		}
		else
		{
			if (other.isClear())
				return this.burden();
			if (this.aboveBlock.equals(other.aboveBlock))
				return this.aboveBlock.cost(other.aboveBlock);
			else
				return this.burden() + other.burden();
		}
	}
	
	@Override
	public boolean equals (Object other)
	{
		if (this == other) return true;
		if (other == null) return false;
		if (other.getClass() != getClass()) return false;
		// Labels are boxed Characters compared with ==, so equality rests on reference identity of
		// the boxes. hashCode is not overridden to match.
		if (label == ((BlocksWorldElement) other).label)
			return true;
		return false;
	}

	@Override
	public String toString()
	{
		return (label.toString());
	}
	
	
}
