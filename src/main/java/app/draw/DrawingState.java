/*
 * Mutable scratch state for a drawing action in progress: counters, a bit set of hit types, the
 * current element, start and end points, and fifteen reusable slots. The constructor allocates the
 * slots once. reset zeroes the counters and bits, nulls the element, the points and each slot's
 * elements, and sets the awaiting flags back to true. typeCount is not touched by reset.
 */
package app.draw;

import Objets.CElementBase;
import Objets.CPointAncetre;

public class DrawingState {
    public int count;
    public byte typeCount;
    public CElementBase element;
    public long hitTypes;
    public ElementSlot[] slots;
    public boolean awaitingFirstPoint;
    public CPointAncetre startPoint;
    public CPointAncetre endPoint;
    public int pointCount;

    public DrawingState() {
        this.slots = new ElementSlot[15];
        for (int i = 0; i < 15; i++) {
            this.slots[i] = new ElementSlot();
        }
    }

    public void reset() {
        this.count = 0;
        this.pointCount = 0;
        this.hitTypes = 0L;
        this.element = null;
        this.awaitingFirstPoint = true;
        this.startPoint = null;
        this.endPoint = null;
        // Slots are cleared in place rather than replaced, so the same fifteen ElementSlot objects
        // live as long as this state.
        for (int i = 0; i < 15; i++) {
            this.slots[i].hitCount = 0;
            this.slots[i].firstElement = null;
            this.slots[i].secondElement = null;
            this.slots[i].awaitingFirst = true;
        }
    }
}
