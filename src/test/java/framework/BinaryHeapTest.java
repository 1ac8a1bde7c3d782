/*
 * Checks that BinaryHeap removes by smallest first value, and that promote reorders an element
 * whose key was lowered in place.
 */
package framework;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Comparator;

import org.junit.jupiter.api.Test;

class BinaryHeapTest {

    @Test
    void removesInOrderAndPromoteMovesALoweredElementUp() {
        BinaryHeap<int[]> heap = new BinaryHeap<>(10, Comparator.comparingInt((int[] a) -> a[0]));
        int[] lowered = {9};
        for (int value : new int[] {5, 3, 8, 1, 7}) {
            heap.add(new int[] {value});
        }
        heap.add(lowered);
        // The key drops from 9 to 0 after insertion, so promote must move it ahead of the rest.
        lowered[0] = 0;
        heap.promote(lowered);
        int[] expected = {0, 1, 3, 5, 7, 8};
        for (int value : expected) {
            assertEquals(value, heap.remove()[0]);
        }
        assertEquals(0, heap.size());
    }
}
