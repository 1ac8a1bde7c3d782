package framework;

import java.util.ArrayList;
import java.util.Comparator;

/** Implementation of a Binary Heap Priority Queue that extends ArrayList.
 * 
 * This class implements only the two operations specific to priority queues:
 *   
 *       add(item): add the item to the priority queue, and sort properly    
 *       remove(): remove the item with the smallest priority and return it
 *       
 *   along with a few helper methods. The standard ArrayList methods get() and set() are also used.
 * 
 * Some additional methods are also provided, but are not required for priority 
 * queue functionality and should be used with caution.
 * 
 *       promote(item): promote the item following an update in priority
 *       leftChild(item): the left child of the argument element
 *       rightChild(item): the right child of the argument element
 *       parent(item): the parent of the argument item
 * 
 */
public class BinaryHeap<E> extends ArrayList<E>
{
    private Comparator <E> comp;
    
    /** Constructor for a binary heap */
    public BinaryHeap(int capacity, Comparator<E> comp)
    {
        // One extra slot because index 0 holds a null sentinel and is never part of the heap.
        super(capacity+1);
        init();
        this.comp = comp;
    }

    private void init()
    {
       // Index 0 stays null so a parent is always at index/2 and children at 2i and 2i+1; promote
       // stops when it reaches this null parent.
       add(0,null);     // fill in first location as it will never be needed.
    }
    
    @Override
    public void clear()
    {
       // The sentinel must be restored after clearing, or size() would return -1 and indexing
       // would shift.
       super.clear();
       init();
    }
    
    /** Return the size of the heap.
     * This value is the ArrayList size less one because we are ignoring 
     * location 0. Note that this could be implemented as (this.size-1)
     * if the arraylist "size" data field could be changed.
     */
    @Override
    public int size()
    {
        // For example, a backing list of 4 entries (sentinel plus 3) reports size 3.
        return super.size()-1;
    }
    
    @Override
    public boolean isEmpty()
    {
      return size() == 0;
    }
    
    /** 
     * Add an item to the heap in the proper location based on its comparison to
     * the other items in the heap. The insertion starts at the last location
     * and then the element is "promoted".
     */
    @Override
    public boolean add(E element)
    {
        super.add(element);
        // The new element sits at the last heap index, which equals size() once the sentinel is
        // excluded.
        int index = size();
        promote(element,index);
        return true;
    }

    /**
     * Promote the item at the argument index towards the root until its parent
     * is no larger than it.
     */
    
    private void promote(E child, int index)
    {
        int parentIndex = index/2;
        E parent = get(parentIndex);
        // A null parent means the root was reached. Null elements would also stop promotion early.
        while (parent != null && comp.compare(child,parent) < 0)
        {
            swap(index,parentIndex);
            index = parentIndex;
            parentIndex = index/2;
            child = get(index);
            parent = get(parentIndex);
        }
    }
    
    /** Update the location in the binary heap of the argument element.
     * 
     *  the method promote has public access, but should be used with caution.
     *  
     */
    public void promote(E element)
    {
        // indexOf uses equals, so with equal duplicates the first match is promoted. Promotion
        // only moves toward the root, so it suits elements whose priority decreased.
        int index = indexOf(element);
        if (index < 0) throw new RuntimeException("promote: element not found");
        promote(element,index);
    }
    
    /** Remove the minimum element, which will be stored at location 1 of the 
     * heap. Restore the heap property before returning, but return the element.
     */
    
    public E remove()
    {
        // With one element no reordering is needed; the last element is also the root. On an empty
        // heap this removes index 0, the sentinel.
        if (size() == 1) return super.remove(size());
        E save = get(1);
        set(1,super.remove(size())); // set the first element to the final element
        heapify(1); // call heapify to regain heap property
        return save;
    }
    
    /** 
     * "Heapify" the element stored at the argument index to ensure heap property extends from the argument
     * location downward. Recursive call uses argument element because the smallest item is exchanged with
     * the root of the subtree. This element will then have to be heapified to regain heap propety.
     */
    
    private void heapify(int index)
    {
        int indexOfSmallest = findIndexOfSmallest(index);
        if (indexOfSmallest != index)
        {
            swap(index,indexOfSmallest);
            // Recursion depth is bounded by the tree height, about log2 of the size.
            heapify(indexOfSmallest);
        }
    }

    /**
     * Swap the elements at the arguments positions.
     */
    private void swap(int i, int j)
    {
        E temp = get(i);
        set(i,get(j));
        set(j,temp);
    }
    
   /**
    * Finds the "index" of the smallest one of the node at the given index and its children.
    * 
    */
    private int findIndexOfSmallest(int index)
    {
        int leftIndex = index*2;
        int rightIndex = index*2+1;
        int indexOfSmallest = index;
        // Children past size() are skipped, so leaves and nodes with only a left child are
        // handled.
        if (!outOfRange(leftIndex) && comp.compare(get(leftIndex),(get(indexOfSmallest))) < 0)
        {
             indexOfSmallest = leftIndex;
        }
        if (!outOfRange(rightIndex) && comp.compare(get(rightIndex),(get(indexOfSmallest))) < 0)
        {
             indexOfSmallest = rightIndex;
        }
        return indexOfSmallest;
    }
    
    /**
     * Determine whether an index is out of range of valid array indices
     */
    private boolean outOfRange(int index)
    {
        return (index < 1 || index > size());
    }
    
    /**********************************************************
     * Additional public methods
     **********************************************************/
    
    /**
     * Return the parent of the argument item.
     */
    public E parent(E element)
    {
        // An element not in the heap gives indexOf -1, which maps to index 0 or -2 and returns
        // null. The root's parent index 0 is likewise out of range.
        int index = indexOf(element)/2;
        if (outOfRange(index)) return null;
        return get(index);
    }
    
    /**
     * Return the left child of the argument item.
     */
    public E leftChild(E element)
    {
        // For element at index 3 the left child is at 6 and the right at 7, when they exist.
        int index = indexOf(element)*2;
        if (outOfRange(index)) return null;
        return get(index);
    }

    /**
     * Return the right child of the argument item.
     */
    public E rightChild(E element)
    {
        int index = indexOf(element)*2 + 1;
        if (outOfRange(index)) return null;
        return get(index);
    }
  
}
