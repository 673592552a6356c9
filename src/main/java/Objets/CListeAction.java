package Objets;

import app.file.DataReader;

import app.draw.DrawingState;
import app.draw.DynamicValueHolder;
import app.draw.FlagHolder;
import app.draw.IntHolder;
import app.draw.ObjectFlags;
import app.draw.Zone;

import java.awt.Graphics2D;
import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * The ordered list of the elements that make up a figure.
 *
 * <p>Extends {@link ArrayList} with additional behaviour to manage the
 * figure.</p>
 */
public class CListeAction extends ArrayList {

    /**
     * Index stored with the list.
     */
    public int index;

    /**
     * The length used as unit by the other lengths of the list.
     */
    public CLongueur mainLength;

    /**
     * The main macro of the figure, if present.
     */
    public CMacro mainMacro;

    /**
     * Constructor.
     */
    public CListeAction() {
    }

    /**
     * Creates a list.
     *
     * @param ind new index;
     * @param l  primary length (of the unit).
     */
    public CListeAction(int ind, CLongueur l) {
        // Sets the same two fields as setMainLength(int, CLongueur).
        this.mainLength = l;
        this.index = ind;
    }

    /**
     * Assigns a new main length (unit) to this list.
     *
     * @param ind new index;
     * @param l  the new primary length (unit).
     */
    public final void setMainLength(int ind, CLongueur l) {
        this.mainLength = l;
        this.index = ind;
    }

    /**
     * Copy-constructor. The new list refers to the same {@link CLongueur} but
     * has no elements.
     *
     * @param liste the list to copy.
     */
    public CListeAction(CListeAction liste) {
        this.mainLength = liste.mainLength;
        this.index = liste.index;
    }

    /**
     * Returns {@code true} if one of the elements in the list depends on
     * element E.
     */
    public boolean dependsOn(CElementBase e) {
        ListIterator it;
        CElementBase ecour;
        boolean res = false;
        it = this.listIterator();

        while (it.hasNext()) {
            ecour = (CElementBase) it.next();

            // Once res is true, the || skips further usesElement calls, but the loop still walks
            // to the end of the list.
            res = res || ecour.usesElement(e);
        }
        return res;
    }

    /**
     * Returns {@code true} if one of the elements in the list has a
     * dependency on element E.
     */
    public boolean anyCaseDepends(CElementBase e) {
        ListIterator it;
        CElementBase ecour;
        boolean res = false;
        it = this.listIterator();

        while (it.hasNext()) {
            ecour = (CElementBase) it.next();

            res = res || ecour.hasDependency(e);
        }
        return res;
    }

    /**
     * Returns {@code true} if one of the elements in the list is valid.
     */
    public boolean anyValid() {
        ListIterator it;
        CElementBase ecour;
        boolean res = false;
        it = this.listIterator();

        while (it.hasNext()) {
            ecour = (CElementBase) it.next();
            res = res || ecour.valid;
        }
        return res;
    }

    /**
     * Copies in this list all the items in list A that depend on element e.
     */
    public void addDependents(CElementBase e, CListeAction A) {
        ListIterator it;
        CElementBase ecour;
        for (it = A.listIterator(); it.hasNext(); ) {
            ecour = (CElementBase) it.next();
            // usesElementOrSelf also selects e itself when e is in A. Nothing checks for elements
            // already in this list, so repeated calls append duplicates.
            if (ecour.usesElementOrSelf(e)) {
                this.add(ecour);
            }
        }
    }

    /**
     * Copies into this list all the items of list A that depend on element e
     * (and which are not oe).
     */
    public void addDependentsExcept(CElementBase e, CListeAction A,
                                    CElementBase oe) {
        ListIterator it;
        CElementBase ecour;
        for (it = A.listIterator(); it.hasNext(); ) {
            ecour = (CElementBase) it.next();
            // oe is excluded by identity, not by equality.
            if (ecour.usesElementOrSelf(e) && ecour != oe) {
                add(ecour);
            }
        }
    }

    /**
     * Makes the elements of the list visible or not.
     */
    public void setAllState(boolean b) {
        CElementGraphique ecour;
        ListIterator it;

        for (it = listIterator(); it.hasNext(); ) {
            // Every element is cast, so a non-graphic element in the list throws
            // ClassCastException here.
            ecour = (CElementGraphique) it.next();
            if (b) {
                ecour.show();
            } else {
                ecour.hide();
            }
        }
    }

    /**
     * Removes everything in the list. Only the items are concerned,
     * not the {@link CListeAction#index} and {@link CListeAction#mainLength}.
     */
    public void removeEverything() {
        int i, j;

        j = size();
        // j is fixed before the loop, so removing index 0 exactly j times empties the list.
        for (i = 0; i < j; i++) {
            this.remove(0);
        }
    }

    /**
     * Copies the entire list into the given list A with <b>new</b> objects.
     * In addition, {@link CListeAction#index} and
     * {@link CListeAction#mainLength} are copied.
     */
    public void copyInto(CListeAction A) {
        ListIterator it;
        for (it = listIterator(); it.hasNext(); ) {
            // Each remapCopy receives A while A is still being filled. A copy can only resolve
            // references to elements already appended, so every element's references must lie
            // earlier in this list.
            A.add(((CElementBase) it.next()).remapCopy(this, A));
        }
        A.index = this.index;
        // if mainLength set
        if (this.mainLength != null) {
            A.mainLength = (CLongueur) A.get(this.indexOf(this.mainLength));
        }

        // Macros are initialised only after every copy exists.
        A.updateMacros();
    }

    /**
     * Adds, for each element of list a, the element of B found at the index
     * that element has in A. The index and main length are taken from a.
     */
    public void remap(CListeAction a, CListeAction A, CListeAction B) {
        ListIterator it;
        CElementBase ca;

        for (it = a.listIterator(); it.hasNext(); ) {
            ca = (CElementBase) it.next();
            // If ca is not in A, indexOf gives -1 and the get override returns null, so a null is
            // appended.
            add(B.get(A.indexOf(ca)));
        }
        this.index = a.index;
        if (a.mainLength != null) {
            // The position found in a is reused in this list. It designates the matching copy only
            // if this list was empty before the call, because the k-th element of a was appended
            // at position k.
            this.mainLength = (CLongueur) this.get(a.indexOf(a.mainLength));
        }
    }

    /**
     * Copies, between two lists of elements supposedly identical
     * (<i>i.e</i> the same number of elements) the states (see
     * {@link CElementBase#copyStateFrom}) from the source list A to this list.
     */
    public void copyStateFrom(CListeAction A) {
        ListIterator it;
        int i;
        CElementBase ebase;
        it = A.listIterator();
        // Elements are paired by position, so this list needs at least as many elements as A.
        for (i = 0; it.hasNext(); i++) {
            ebase = (CElementBase) it.next();
            this.get(i).copyStateFrom(ebase);
        }
    }

    /**
     * Updates all the elements in the list.
     */
    public void updateAll(boolean full, Zone dim) {
        CElementBase e;
        ListIterator it;
        for (it = listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            e.refresh(full, dim);
        }
    }

    /**
     * Paints the bottom layer of the valid graphic elements.
     */
    public void paintBackground(Graphics2D g, Zone dim) {
        CElementBase e;
        ListIterator it;
        long flags;

        for (it = listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            if (e.valid) {
                flags = e.getTypeFlag();

                // Only elements whose type flag shares a bit with this mask are cast to
                // CElementGraphique and painted. The label is drawn only for the narrower second
                // mask.
                if ((flags & 0x40ffffL) != 0) {
                    ((CElementGraphique) e).paintIfVisible(g);

                    if ((flags & 0x37L) != 0) {
                        ((CElementGraphique) e).drawLabel(g);
                    }
                }
            }
        }
    }

    /**
     * Paints the top layer of the valid graphic elements.
     */
    public void paintForeground(Graphics2D g, Zone dim) {
        CElementBase e;
        ListIterator it;
        long flags;

        for (it = listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            if (e.valid) {
                flags = e.getTypeFlag();

                if ((flags & 0x40ffffL) != 0) {
                    ((CElementGraphique) e).paintFinal(g);

                    if ((flags & 0x37L) != 0) {
                        ((CElementGraphique) e).drawLabelPlain(g);
                    }
                }
            }
        }
    }

    /**
     * Paints the valid graphic elements, hidden ones included.
     */
    public void paintIncludingHidden(Graphics2D g, Zone dim) {
        CElementGraphique e;
        boolean oldState;
        ListIterator it;
        for (it = listIterator(); it.hasNext(); ) {
            // The cast happens before the flag test, so this method requires a list holding only
            // CElementGraphique.
            e = (CElementGraphique) it.next();
            if ((e.valid) && ((e.getTypeFlag() & 0x40ffffL) != 0)) {
                oldState = e.hidden; // hidden elements are drawn too
                if (oldState) {
                    e.hidden = false;
                }
                e.paintIfVisible(g);
                // The saved state is restored so that the temporary unhiding does not persist.
                e.hidden = oldState;
            }
        }
    }

    /**
     * Searches the list for elements whose type matches those given in flags
     * and that touch the point P. The results are given by the DrawingState
     * state.
     */
    public int findHits(long Flags, Point P, DrawingState state) {
        ListIterator it;
        CElementBase e;
        CElementGraphique g;
        long currentFlags, bits;
        double dist;
        int i;
        boolean c, found;

        // An empty list returns before reset(), so state keeps whatever the previous call left in
        // it.
        if (size() == 0) {
            return 0;
        } else {
            state.reset();

            for (it = this.listIterator(); it.hasNext(); ) {
                e = (CElementBase) it.next();
                currentFlags = e.getTypeFlag();

                if ((currentFlags & Flags) != 0) {
                    c = true;
                    // Elements carrying these bits are cast to CPointAncetrePointsMobiles, and
                    // their selectable field can exclude them from hits.
                    if ((currentFlags & 5L) != 0) {
                        c = ((CPointAncetrePointsMobiles) e).selectable;
                    }
                    g = (CElementGraphique) e;

                    if (!g.hidden && c) {
                        dist = g.distanceTo(P.x, P.y, true);
                        // A distance of -1 counts as no hit. Otherwise a hit needs a distance
                        // strictly below 4.
                        if (dist != -1 && dist < 4) {
                            state.element = e;
                            // accumulates all the types hit
                            state.hitTypes |= currentFlags;

                            // i = position of the lowest set bit of the type flag
                            bits = currentFlags;
                            // currentFlags is nonzero here because it shares a bit with Flags, so
                            // this loop ends. For example, flag 0x20 gives i = 5.
                            i = 0;
                            for (found = false; !found; ) {
                                if (bits % 2 == 0) {
                                    i++;
                                    bits >>= 1;
                                } else {
                                    found = true;
                                }
                            }
                            state.slots[i].hitCount++;

                            if ((currentFlags & 0x17L) != 0) {
                                state.pointCount++;

                                // The first point-like hit becomes startPoint, and each later one
                                // overwrites endPoint, so endPoint holds the last hit.
                                if (state.awaitingFirstPoint) {
                                    state.startPoint = (CPointAncetre) g;
                                    state.awaitingFirstPoint = false;
                                } else {
                                    state.endPoint = (CPointAncetre) g;
                                }
                            }

                            // Per slot, firstElement keeps the first hit and secondElement holds
                            // the most recent later one.
                            if (state.slots[i].awaitingFirst) {
                                state.slots[i].firstElement = e;
                                state.slots[i].awaitingFirst = false;
                            } else {
                                state.slots[i].secondElement = e;
                            }
                        }
                    }
                }
            }

            // Once any point-like hit has been counted, the other type bits are dropped, so
            // typeCount counts only those types.
            if (state.pointCount > 0) {
                state.hitTypes &= 0x17L;
            }

            state.count = 0;
            // computes the total number of hits
            for (i = 0; i < 15; i++) {
                // Only the first 15 slots are summed.
                state.count += state.slots[i].hitCount;
            }

            state.typeCount = 0;

            // number of types detected
            for (i = 0; i < 15; i++) {
                if ((state.hitTypes & ObjectFlags.BIT_VALUES[i]) != 0) {
                    state.typeCount++;
                }
            }

            return (state.count);
        }
    }

    /**
     * Reads the list from the reader F.
     */
    public void readFrom(DataReader F) throws IOException {
        int j, i;

        // Stream order: a word for the index, the element count, the elements, a dword for the
        // main-length position, then a dword for the main-macro position. For either position, -1
        // means none.
        this.index = F.readWord();

        i = F.readCount(); // number of elements
        for (j = 0; j < i; j++) {
            // Each element is read with this list, so its references resolve only to elements
            // already read.
            this.add((CElementBase) F.readObjectBase(this));
        }// j obtient le numero d'ordre relatif du m-l
        j = F.readDWord();

        if (j == -1) {
            this.mainLength = null;
        } else {
            // The main length is stored as its position in the list.
            this.mainLength = (CLongueur) this.get(j);
        }
        i = F.readDWord();
        if (i != -1) {
            this.mainMacro = (CMacro) this.get(i);
        }
        // This runs after every element is read, so onLoad sees the complete list.
        updateMacros();
    }

    /**
     * Initialises the macros of the list.
     */
    public void updateMacros() {
        for (ListIterator it = this.listIterator(); it.hasNext(); ) {
            CElementBase m = (CElementBase) it.next();
            // 8 is the value CMacro.getTypeFlag returns. The test is an exact equality.
            if (m.getTypeFlag() == 8L) {
                ((CMacro) m).onLoad();
            }
        }
    }

    /**
     * Searches for a macro whose name is given.
     */
    public CMacro findMacro(String Str) {
        CElementBase e;
        CMacro ret = null;

        ListIterator it;
        // The search stops at the first exact, case-sensitive name match.
        for (it = this.listIterator(); it.hasNext() && ret == null; ) {
            e = (CElementBase) it.next();

            if (e.getTypeFlag() == 8L) {
                if (((CMacro) e).name.compareTo(Str) == 0) {
                    ret = (CMacro) e;
                }
            }
        }

        return ret;
    }

    /**
     * Adds to the current list the sound-playing macros of list A.
     */
    public void addSoundMacros(CListeAction A) {
        ListIterator it;
        CElementBase e;
        for (it = A.listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();

            if (e.getTypeFlag() == 8L) {
                // The class comparison is exact, so subclasses of CMacroJouantSon are not added.
                if (e.getClass() == CMacroJouantSon.class) {
                    this.add(e);
                }
            }
        }
    }

    /**
     * Adds to the current list the elements of list A whose type flag is
     * 16384.
     */
    public void addAnimationMacros(CListeAction A) {
        ListIterator it;
        CElementBase e;
        for (it = A.listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();

            if (e.getTypeFlag() == 16384L) {
                this.add(e);
            }
        }
    }

    /**
     * Searches for a macro of class {@code CMacroAnimationAvecTrace} in the
     * list.
     *
     * @return {@code true} if found
     */
    public boolean hasTracedAnimation() {
        CElementBase e;
        boolean find = false;

        ListIterator it;
        for (it = this.listIterator(); it.hasNext() && !find; ) {
            e = (CElementBase) it.next();

            if (e.getTypeFlag() == 8L) {
                // The class comparison is exact, so subclasses are not found.
                if (e.getClass() == CMacroAnimationAvecTrace.class) {
                    find = true;
                }
            }
        }
        return find;
    }

    /**
     * Searches for the value located in this list (from 0 to {@code ind}) with
     * the given name.
     *
     * @return a reference on the detected value, {@code null} if absent. If
     * {@code ind} is {@code -1}, searches everything.
     */
    public CValeurDynamique findValueByName(String Str, int ind) {
        CElementBase e = null;
        int i;
        boolean c = false;

        // -1 is turned into the last index. i counts every element visited, not just values, so
        // ind bounds a position: ind = 2 inspects the first three elements.
        if (ind == -1) {
            ind = this.size() - 1;
        }
        i = 0;
        ListIterator it = this.listIterator();

        while (!c && i <= ind) {
            e = (CElementBase) it.next();
            if ((e.getTypeFlag() == 65536L)
                    || (e.getTypeFlag() == 131072L)) {
                c = ((CValeurDynamique) e).label().compareTo(Str) == 0;
                if (!c) {
                    i++;
                }
            } else {
                i++;
            }
        }
        return c ? (CValeurDynamique) e : null;
    }

    /**
     * Searches for the value located in this list (from 0 to {@code ind}) with
     * the given name.
     *
     * @return a reference on the detected value, {@code null} if absent. If
     * {@code ind} is {@code -1}, searches everything.
     */
    public CValeurDynamique findValueByNameMask(String Str, int ind) {
        CElementBase e = null;
        int i;
        boolean c = false;

        // As in findValueByName, ind bounds a list position, not a count of matches.
        if (ind == -1) {
            ind = this.size() - 1;
        }
        i = 0;
        ListIterator it = this.listIterator();

        while (!c && i <= ind) {
            e = (CElementBase) it.next();

            if ((e.getTypeFlag() & 0x930000L) != 0) {
                c = ((CValeurDynamique) e).label().compareTo(Str) == 0;
                if (!c) {
                    i++;
                }
            } else {
                i++;
            }
        }
        return c ? (CValeurDynamique) e : null;
    }

    /**
     * Searches for the computation located in this list (from 0 to {@code ind})
     * with the given name.
     *
     * @return a reference on the computation, {@code null} if absent. If
     * {@code ind} is -1, searches everything.
     */
    public CCalcul findCalcul(String name, int ind) {
        CElementBase e = null;
        int i;
        boolean c = false;

        if (ind == -1) {
            ind = this.size() - 1;
        }
        i = 0;
        ListIterator it = this.listIterator();

        while (!c && i <= ind) {
            e = (CElementBase) it.next();

            // The class test is exact, so CCalcul subclasses pass only through the flag test.
            if ((e.getClass() != CCalcul.class)
                    && (e.getTypeFlag() != 1048576L)) {
                i++;
            } else {
                c = ((CValeurDynamique) e).label().compareTo(name) == 0;
                if (!c) {
                    i++;
                }
            }
        }

        return c ? (CCalcul) e : null;
    }

    /**
     * Finds among the values of the list the one whose name is the longest
     * prefix of Str, and puts it in the holder.
     *
     * @return the length of the matched name, or 0
     */
    public int findBestValue(String Str, DynamicValueHolder holder) {
        int nbmax = 0;
        ListIterator it;
        CElementBase e;
        CValeurDynamique v;
        Point ptint = new Point();

        for (it = this.listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            if ((e.getTypeFlag() & 0xb0000L) != 0) {

                v = (CValeurDynamique) e;
                if (v.matchPrefix(Str, ptint)) {
                    // A match must be strictly longer to win, so among equal lengths the earliest
                    // element is kept. With no match, the holder is left untouched and 0 is
                    // returned.
                    if (ptint.x > nbmax) {
                        nbmax = ptint.x;
                        holder.setValue(v);
                    }
                }
            }
        }

        return nbmax;
    }

    /**
     * Finds among the calculations of the list the one whose name is the
     * longest prefix of Str, and puts it in the holder.
     *
     * @return the length of the matched name, or 0
     */
    public int findBestCalcul(String Str, DynamicValueHolder holder) {
        int nbmax = 0;
        ListIterator it;
        CElementBase e;
        CCalculAncetre d;
        Point ptint = new Point();

        for (it = this.listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            if ((e.getTypeFlag() & 0x300000L) != 0) {

                d = (CCalculAncetre) e;
                if (d.matchPrefix(Str, ptint)) {
                    // A strictly longer match is needed, so the earliest of equal-length names
                    // wins.
                    if (ptint.x > nbmax) {
                        nbmax = ptint.x;
                        holder.setValue(d);

                    }
                }
            }
        }

        return nbmax;
    }

    /**
     * Finds which of an operator, a value, a calculation or the prefix
     * matches the longest beginning of Str.
     * <p/>
     * - operator: sets flag to false and the holder to null;
     * <p/>
     * - value or calculation: sets flag to false and the holder to the
     * element found;
     * <p/>
     * - prefix: sets flag to true.
     * <p/>
     * Returns the length matched, or 0 if nothing matches or no match is
     * strictly the longest.
     */
    public int resolveBest(String Str, String prefix,
                           DynamicValueHolder holder,
                           IntHolder kholder, FlagHolder flag) {
        DynamicValueHolder v1 = new DynamicValueHolder(),
                v2 = new DynamicValueHolder();
        int nOperateurs, nLettres, nVariables, nDeclarations;
        // The prefix counts only when Str begins with it. A null prefix counts as 0.
        if (prefix == null) {
            nDeclarations = 0;
        } else if (Str.startsWith(prefix)) {
            nDeclarations = prefix.length();
        } else {
            nDeclarations = 0;
        }

        // detects the operators which correspond to the beginning of Str
        nOperateurs = CCalculBase.matchOperator(Str, kholder);
        // searches values
        nVariables = this.findBestValue(Str, v1);

        // matchOperator may already have written kholder, whichever branch wins below.
        nLettres = findBestCalcul(Str, v2);

        // detects nothing interesting
        if (((nOperateurs) != 0) || ((nVariables) != 0)
                || ((nLettres) != 0) || ((nDeclarations) != 0)) {
            // Each branch needs its length strictly greater than all three others. On a tie for
            // the longest, for example an operator and a value both 2 characters long, 0 is
            // returned and flag and holder are left unchanged.
            if ((nOperateurs > nVariables) && (nOperateurs > nLettres)
                    && (nOperateurs > nDeclarations)) {
                flag.setFlag(false);
                holder.setValue(null);
                return nOperateurs;
            }
            // next come the values
            else if ((nVariables > nOperateurs) && (nVariables > nLettres)
                    && (nVariables > nDeclarations)) {
                flag.setFlag(false);

                holder.setValue(v1.getValue());
                return nVariables;
            }
            // next come the calculations
            else if ((nLettres > nOperateurs) && (nLettres > nVariables)
                    && (nLettres > nDeclarations)) {
                flag.setFlag(false);
                holder.setValue(v2.getValue());
                return nLettres;
            }
            // next comes the prefix
            else if ((nDeclarations > nOperateurs) && (nDeclarations > nLettres)
                    && (nDeclarations > nVariables)) {
                // The prefix branch leaves the holder unchanged.
                flag.setFlag(true);
                return nDeclarations;
            }

        }
        return 0;
    }

    /**
     * Returns true if an element equivalent to E is in the list.
     */
    public boolean containsEquivalent(CElementBase E) {
        ListIterator it;
        CElementBase ecour;
        boolean found = false;

        // The loop stops at the first equivalent element.
        for (it = this.listIterator(); it.hasNext() && !found; ) {
            ecour = (CElementBase) it.next();
            found = found || ecour.isEquivalentTo(E);
        }
        return found;
    }

    /**
     * Deletes the last element.
     */
    public void removeLast() {
        int i;
        i = size() - 1;

        // On an empty list this is a no-op.
        if (i >= 0) {
            this.remove(i);
        }
    }

    /**
     * Substitutes in all the list the point A for B.
     */
    public void replacePoint(CPointAncetre A, CPointAncetre B) {
        ListIterator it;
        CElementBase ebase;
        for (it = this.listIterator(); it.hasNext(); ) {
            ebase = (CElementBase) it.next();
            ebase.replacePoint(A, B);
        }
    }

    /**
     * Counts the number of elements that use A.
     */
    public int countDependents(CElementBase A) {
        ListIterator it;
        int n;
        CElementBase B;
        n = 0;

        for (it = this.listIterator(); it.hasNext(); ) {
            B = (CElementBase) it.next();
            if (B.usesElement(A)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Removes from the list all the dependents of A.
     */
    public void removeDependents(CElementBase A) {
        int i;
        CElementBase ebase;
        // Walking backwards keeps the indices still to visit unchanged by removals. remove(Object)
        // deletes the first equal occurrence.
        for (i = this.size() - 1; i >= 0; i--) {
            ebase = this.get(i);
            if (ebase.usesElement(A)) {
                this.remove(ebase);
            }
        }
    }

    /**
     * Adds sz elements obtained from A.
     */
    public void addVoidElements(CElementGraphique A, int sz) {
        int i;
        for (i = 0; i < sz; i++) {
            // copy() is called once per added element. An sz of 0 or less adds nothing.
            this.add(A.copy());
        }
    }

    /**
     * Recomputes the derivatives of the list that use the function A.
     */
    public void updateDerivees(CFonc A) {
        CElementBase e;
        CFonc f;
        CDerivee d;

        for (ListIterator it = this.listIterator(); it.hasNext(); ) {
            e = (CElementBase) it.next();
            if (e.getTypeFlag() == 1048576L) {
                f = (CFonc) e;

                // The class test is exact, so subclasses of CDerivee are not recomputed.
                if (f.getClass() == CDerivee.class) {
                    d = (CDerivee) f;

                    if (d.usesElement(A)) {
                        d.recompute();
                    }
                }
            }
        }
    }

    @Override
    public CElementBase get(int index) {
        // -1, from a missed indexOf or a -1 stored in a file, yields null instead of an exception.
        // Other out-of-range indices still throw.
        if (index == -1) {
            return null;
        }
        return (CElementBase) super.get(index);
    }
}
