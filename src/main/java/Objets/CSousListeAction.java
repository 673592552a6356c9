package Objets;

/**
 * The sub-list of elements a macro acts on. It holds references to elements of the figure's list,
 * in their order; CListeAction.remap fills a copy of it for another list.
 */
public class CSousListeAction extends CListeAction {

    /**
     * Constructor. The list starts empty.
     */
    public CSousListeAction() {
    }
}
