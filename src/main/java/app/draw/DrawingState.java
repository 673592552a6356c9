package app.draw;

import Objets.CElementBase;
import Objets.CPointAncetre;

public class DrawingState {
    public int count;
    public byte kind;
    public CElementBase element;
    public long timestamp;
    public ElementSlot[] slots;
    public boolean visible;
    public CPointAncetre startPoint;
    public CPointAncetre endPoint;
    public int index;

    public DrawingState() {
        this.slots = new ElementSlot[15];
        for (int i = 0; i < 15; i++) {
            this.slots[i] = new ElementSlot();
        }
    }

    public void reset() {
        this.count = 0;
        this.index = 0;
        this.timestamp = 0L;
        this.element = null;
        this.visible = true;
        this.startPoint = null;
        this.endPoint = null;
        for (int i = 0; i < 15; i++) {
            this.slots[i].weight = 0;
            this.slots[i].firstElement = null;
            this.slots[i].secondElement = null;
            this.slots[i].selected = true;
        }
    }
}
