package Applet;

import Objets.CElementBase;
import Objets.CListeAction;
import Objets.CMacro;
import Objets.CMacroSuiteMacros;
import Objets.CPointAncetre;
import Objets.CPointBase;
import Objets.CPointLie;

import app.draw.ColorPalette;
import app.draw.DrawingState;
import app.draw.ElementSlot;
import app.draw.Zone;
import app.file.DataReader;
import app.ui.BaseDialog;
import app.ui.ChoiceDialog;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JApplet;

/**
 * The applet that shows a figure: it reads the figure file named by the parameter "figure", paints
 * it, lets the mouse drag the free and linked points, and runs a macro when its text is clicked.
 * The figure is drawn in an off-screen image (gbuffer), the traces of the macros in a second,
 * transparent one (tbuffer).
 */
@SuppressWarnings("removal")
public class AppletMathGraph32 extends JApplet implements Runnable, MouseListener,
        MouseMotionListener {
    // PROPERTIES

    /**
     * Graphics of the off-screen image of the figure.
     */
    public Graphics2D gbuffer;

    /**
     * Graphics of the off-screen image of the traces.
     */
    public Graphics2D tbuffer;

    /**
     * Size of the drawing area.
     */
    public Zone dimf;

    /**
     * Passed to updateAll: true asks the random values to be drawn again.
     */
    public boolean infRand;

    /**
     * The elements of the figure.
     */
    public CListeAction listePr = new CListeAction();

    /**
     * Timer of the macro running in timer mode, and its task.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Thread of the macro running in thread mode.
     */
    public Thread runner;

    /**
     * The animation macro, stepped at each tick of the timer.
     */
    public CMacro macroAnimation;

    /**
     * The macro being run, null when none is.
     */
    public CMacro macroEnCours;

    /**
     * The images behind gbuffer and tbuffer.
     */
    private BufferedImage imageFigure;
    private BufferedImage imageTrace;

    /**
     * Result of the search for the elements near the mouse.
     */
    private DrawingState etat = new DrawingState();

    /**
     * The point dragged by the mouse, null when none is.
     */
    private CPointAncetre pointEnCours;

    /**
     * Filled by the hitTest of a linked point: its coordinates and its parameter (in x).
     */
    private Point2D.Double coordonnees = new Point2D.Double();
    private Point2D.Double parametre = new Point2D.Double();

    /**
     * Reads the figure, computes it and draws it.
     */
    @Override
    public void init() {
        String nomFichier = getParameter("figure");
        DataReader fichier;
        // Before the frame is packed the applet usually has no size yet, so these are often 0.
        int largeur = getWidth(), hauteur = getHeight();

        // The applet is often not laid out yet: the area then takes a default size.
        if (largeur == 0 || hauteur == 0) {
            largeur = 600;
            hauteur = 400;
        }
        dimf = new Zone(largeur, hauteur);
        setPreferredSize(new Dimension(largeur, hauteur));

        // Colour 0 is the colour of the background: the elements paint with it to erase
        // themselves (paintForeground) and the filled texts fill with it. It is null until set.
        ColorPalette.setCustomColor(Color.white);

        imageFigure = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
        gbuffer = imageFigure.createGraphics();
        // This must follow the creation of imageFigure, whose size the trace image copies.
        initilizetbuffer();

        if (nomFichier == null) {
            BaseDialog.showWarning("Aucune figure n'est indiqu\u00e9e (param\u00e8tre figure).");
        } else {
            try {
                fichier = new DataReader(new FileInputStream(nomFichier));
                try {
                    listePr.readFrom(fichier);
                } finally {
                    fichier.close();
                }
            } catch (IOException e) {
                // The window stays open, with an empty figure.
                listePr = new CListeAction();
                BaseDialog.showWarning("Impossible de lire la figure " + nomFichier + " : "
                        + (e.getMessage() != null ? e.getMessage() : e.toString()));
            }
        }

        // This also runs on an empty figure, after a missing parameter or a read error.
        listePr.updateAll(infRand, dimf);
        afficheToutDansgbuffer();

        // The listeners are added last, so no press can reach choisitElement before the figure is
        // read and drawn.
        addMouseListener(this);
        addMouseMotionListener(this);
    }

    /**
     * Shows the figure with the traces over it.
     */
    @Override
    public void paint(Graphics g) {
        g.drawImage(imageFigure, 0, 0, null);
        // During a timed macro the steps are painted in tbuffer only: they show from there.
        g.drawImage(imageTrace, 0, 0, null);
    }

    /**
     * Redraws the whole figure in gbuffer on a clean background.
     */
    public void afficheToutDansgbuffer() {
        gbuffer.setColor(ColorPalette.getColor(0));
        // imageFigure has the same size as dimf, since both come from largeur and hauteur.
        gbuffer.fillRect(0, 0, imageFigure.getWidth(), imageFigure.getHeight());
        // paintForeground is not used here: it paints every element in colour 0, the background
        // colour, which erases the figure.
        listePr.paintBackground(gbuffer, dimf);
        repaint();
    }

    /**
     * Redraws the figure in gbuffer over what is there, so the traces already transferred stay.
     */
    public void afficheToutDansgbufferSansImFond() {
        // Nothing clears gbuffer first, so what transferetbufferversgbuffer put there stays under
        // the figure.
        listePr.paintBackground(gbuffer, dimf);
        repaint();
    }

    /**
     * Puts the traces in gbuffer in place of the figure, which the caller draws again over them.
     */
    public void transferetbufferversgbuffer() {
        // The background is cleared first, so the old figure does not stay under the traces.
        gbuffer.setColor(ColorPalette.getColor(0));
        gbuffer.fillRect(0, 0, imageFigure.getWidth(), imageFigure.getHeight());
        gbuffer.drawImage(imageTrace, 0, 0, null);
    }

    /**
     * Creates the image of the traces, or clears it.
     */
    public void initilizetbuffer() {
        if (imageTrace == null) {
            // The image is created once, with the size of imageFigure. Later calls only clear it.
            imageTrace = new BufferedImage(imageFigure.getWidth(), imageFigure.getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            tbuffer = imageTrace.createGraphics();
        }
        // Clear makes every pixel fully transparent. SrcOver is set back so that later traces
        // blend over what is there.
        tbuffer.setComposite(AlphaComposite.Clear);
        tbuffer.fillRect(0, 0, imageTrace.getWidth(), imageTrace.getHeight());
        tbuffer.setComposite(AlphaComposite.SrcOver);
        repaint();
    }

    /**
     * Steps the macro run in thread mode, until stopTimer forgets the thread.
     */
    public void run() {
        CMacro macro;
        while (runner == Thread.currentThread()) {
            // macroEnCours is read once, so the null check and the calls below act on the same
            // macro even if verifieFinMacro clears the field meanwhile.
            macro = macroEnCours;
            if (macro == null) {
                return;
            }
            macro = macro.self();
            macro.onUpdate(this, true);
            verifieFinMacro();
            try {
                // The pause is the period of the active macro, which for a sequence can change
                // from step to step. An interrupt ends the thread.
                Thread.sleep(macro.getPeriod());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Runs the macro clicked, if no macro is running and its elements are valid.
     */
    public synchronized void lanceMacro(CMacro macro) {
        // Only one macro runs at a time: a click during a run is ignored. This method and
        // verifieFinMacro lock the same applet, so the run thread cannot end a macro halfway
        // through its start.
        if (macroEnCours != null || !macro.isReady()) {
            return;
        }
        macroEnCours = macro;
        macro.startMacro(this);
        // For a sequence, self() is now its first macro. runMacro comes before start: the first
        // tick of a timer comes at once and would move the points while runMacro draws the figure.
        macro.self().onInit(this);
        macro.self().runMacro(this);
        macro.self().start(this);
        verifieFinMacro();
    }

    /**
     * Ends the active macro when it has done its last step (endTime == startTime) or stopped,
     * and moves a sequence to its next macro. Called after each step.
     */
    public synchronized void verifieFinMacro() {
        CMacro active;
        // After advance the next macro may already be over, so the loop checks it again in the
        // same call.
        while (macroEnCours != null) {
            active = macroEnCours.self();
            // A macro still running whose endTime differs from its startTime has steps left.
            if (active.running && active.endTime != active.startTime) {
                return;
            }
            active.stopMacro(this);
            if (!(macroEnCours instanceof CMacroSuiteMacros)) {
                // stopMacro of the traces leaves running set: the macro is over all the same.
                macroEnCours = null;
            } else {
                ((CMacroSuiteMacros) macroEnCours).advance(this);
                if (!macroEnCours.running) {
                    macroEnCours = null;
                } else if (macroEnCours.self().getMode() == CMacro.MODE_NONE) {
                    // advance prepares and starts the next macro; without a timer, its effect
                    // comes whole at once from runMacro.
                    macroEnCours.self().runMacro(this);
                }
            }
        }
    }

    /**
     * Returns the element near P among those of the types in flags, asking the user when several
     * are near; null when none is chosen.
     */
    private CElementBase choisitElement(long flags, Point P) {
        CElementBase premier, dernier;
        ElementSlot slot;
        int i, nombre;
        ChoiceDialog dialogue;

        if (listePr.findHits(flags, P, etat) == 0) {
            return null;
        }
        // findHits gives the points priority over the other types.
        if (etat.pointCount > 0) {
            nombre = etat.pointCount;
            premier = etat.startPoint;
            dernier = etat.endPoint;
        } else {
            // When no point is hit, this relies on some slot having hits because findHits returned
            // non-zero.
            for (i = 0; etat.slots[i].hitCount == 0; i++) {
            }
            slot = etat.slots[i];
            nombre = slot.hitCount;
            premier = slot.firstElement;
            dernier = slot.secondElement;
        }
        // With two or more hits, only the first and second elements are offered.
        if (nombre == 1) {
            return premier;
        }
        dialogue = new ChoiceDialog(this);
        dialogue.setLocationRelativeTo(this);
        dialogue.setVisible(true);
        // Cancel closes the dialog without setting it done.
        if (!dialogue.isDone()) {
            return null;
        }
        return dialogue.isFirstSelected() ? premier : dernier;
    }

    /**
     * A press on a mobile point starts dragging it; a press on a macro runs it.
     */
    public void mousePressed(MouseEvent evt) {
        CElementBase e;
        // It is cleared first, so a press on nothing ends any drag.
        pointEnCours = null;
        // 1: free points, 4: linked points, 8: macros (within the 15 slots of DrawingState)
        e = choisitElement(1L | 4L | 8L, evt.getPoint());
        if (e instanceof CMacro) {
            lanceMacro((CMacro) e);
        } else if (e instanceof CPointBase || e instanceof CPointLie) {
            // An element of any other type is not dragged.
            pointEnCours = (CPointAncetre) e;
        }
    }

    /**
     * Moves the dragged point to the mouse, then computes and draws the figure again.
     */
    public void mouseDragged(MouseEvent evt) {
        double x = evt.getX(), y = evt.getY();
        if (pointEnCours == null) {
            return;
        }
        if (pointEnCours instanceof CPointBase) {
            // A free point is never moved out of the drawing area: the drag just pauses at its
            // edge.
            if (!dimf.contains(x, y)) {
                return;
            }
            pointEnCours.setPosition(x, y);
        } else {
            // A linked point takes the parameter of the place of its object nearest the mouse.
            if (!pointEnCours.hitTest(dimf, x, y, coordonnees, parametre)) {
                // When hitTest fails the linked point keeps its place.
                return;
            }
            ((CPointLie) pointEnCours).setPosition(parametre.x);
        }
        // Every drag event computes the whole list again and redraws it.
        listePr.updateAll(infRand, dimf);
        afficheToutDansgbuffer();
    }

    public void mouseReleased(MouseEvent evt) {
        // A drag that goes on after the release moves nothing.
        pointEnCours = null;
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mouseMoved(MouseEvent evt) {
    }
}
