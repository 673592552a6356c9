package Objets;

import Applet.AppletMathGraph32;

import app.file.AnimationTask;
import app.file.DataReader;

import app.util.MathUtil;

import java.awt.Graphics2D;
import java.io.IOException;
import java.util.Timer;

/**
 * Macro class: a text display bound to a point that runs an action.
 */
public abstract class CMacro extends CAffichageLieAPoint {
    // PROPERTIES

    /**
     * Name of the macro.
     */
    String name;

    /**
     * Comment on the macro.
     */
    String comment;

    /**
     * Show Macro stopped/running state.
     */
    public boolean running;
    public long startTime;
    public long endTime;

    /**
     * Null constructor.
     */
    public CMacro() {
    }

    /**
     * Defines a macro bound to a point.
     */
    public CMacro(CListeAction L, int couleur, boolean effacement,
                  double abscisse, double ordonnee, double abscisseRelative, double ordonneeRelative,
                  boolean masque, String nom, int taillePolice, CPointAncetre pointLie,
                  int typeCodage, boolean encadrementRectangulaire, boolean typeFond,
                  String _name, String _comment) {

        super(L, couleur, effacement, abscisse, ordonnee, abscisseRelative,
                ordonneeRelative, masque, nom, taillePolice,
                pointLie, typeCodage, encadrementRectangulaire, typeFond);

        // new String throws on null, so _name and _comment must not be null.
        this.name = new String(_name);
        this.comment = new String(_comment);
    }

    /**
     * Copies the state of the macro E into the current macro.
     */
    @Override
    public void copyStateFrom(CElementBase E) {
        super.copyStateFrom(E);
        this.borderX = ((CMacro) E).borderX;
        this.borderY = ((CMacro) E).borderY;
        this.borderWidth = ((CMacro) E).borderWidth;
    }

    /**
     * Returns the type flag of macros.
     */
    @Override
    public long getTypeFlag() {
        // CListeAction compares type flags to this exact value to find macros. Subclasses inherit
        // it.
        return 8L;
    }

    /**
     * Paints itself on the graphic context g.
     */
    @Override
    public void paintShape(Graphics2D g, boolean erasing) {
        int l, h;
        super.paintShape(g, erasing);

        // Lines are drawn along the right and bottom edges, one pixel outside the border.
        l = borderX + borderWidth + 1;
        h = borderY + borderHeight + 1;
        g.drawLine(borderX + 1, h, l, h);    //lower horizontal
        g.drawLine(l, borderY + 1, l, h);   //vertical right
    }

    /**
     * Returns the displayed text: an arrow followed by the name.
     */
    @Override
    protected String computeText(boolean t) {
        return new String(new char[]{0x21d2}) + name;
    }

    /**
     * Returns this macro.
     */
    public CMacro self() {
        return this;
    }

    /**
     * Cancels the timer and forgets the timer task and thread.
     */
    public final void stopTimer(AppletMathGraph32 applet) {
        // cancel() stops future executions of the timer. The runner thread is not interrupted;
        // only the reference is cleared.
        applet.timerTask = null;
        if (applet.timer != null) {
            applet.timer.cancel();
            applet.timer = null;
        }
        if (applet.runner != null) {
            applet.runner = null;
        }
    }

    /**
     * Starts executing the macro.
     */
    public void start(AppletMathGraph32 applet) {
        switch (getMode()) {
            case MODE_NONE:
                break;
            case MODE_TIMER:
                // A timer already running is not cancelled here, so stopTimer must be called
                // before starting again.
                applet.timerTask = new AnimationTask(applet);
                applet.timer = new Timer();

                // A delay of 0 makes the first run immediate. java.util.Timer rejects a
                // non-positive period with IllegalArgumentException, and getPeriod returns 0 by
                // default, so any MODE_TIMER subclass must override getPeriod.
                applet.timer.scheduleAtFixedRate(applet.timerTask, 0,
                        self().getPeriod());

                break;
            case MODE_THREAD:
                // The thread runs the applet's own run() method.
                applet.runner = new Thread(applet);
                applet.runner.start();
        }

    }

    public static final int MODE_NONE = 0,
            MODE_TIMER = 1,
            MODE_THREAD = 2;

    /**
     * Method to redefine in the macro class.
     */
    public int getMode() {
        return MODE_NONE;
    }

    /**
     * Returns 0 by default.
     */
    public long getDuration() {
        return 0;
    }

    /**
     * The period in milliseconds, used when the mode is MODE_TIMER.
     */
    public int getPeriod() {
        return 0;
    }

    /**
     * Indicates whether the elements used by the macro are valid.
     */
    public abstract boolean isReady();

    /**
     * To initialise the macro.
     */
    public void onInit(AppletMathGraph32 applet) {
    }

    /**
     * Does nothing by default.
     */
    public void onUpdate(AppletMathGraph32 applet, boolean didRun) {
    }

    /**
     * Does nothing by default.
     */
    public void onStart(AppletMathGraph32 applet) {
    }

    /**
     * States if the macro can be executed.
     */
    public boolean isRunnable() {
        return true;
    }

    /**
     * Runs the macro. Does nothing by default.
     */
    public void runMacro(AppletMathGraph32 applet) {
    }

    /**
     * Finishes the execution of the macro.
     */
    public void stopMacro(AppletMathGraph32 applet) {
        // The timer and thread references are cleared before the macro is marked as stopped.
        stopTimer(applet);
        running = false;
    }

    /**
     * Does nothing by default.
     */
    public void onRun(AppletMathGraph32 applet) {
    }

    /**
     * Does nothing by default.
     */
    public void onReset() {

    }

    /**
     * Marks the macro as running.
     */
    public void startMacro(AppletMathGraph32 applet) {
        running = true;
    }

    /**
     * Returns false by default.
     */
    public boolean usesVariable(CVariableBornee variable) {
        return false;
    }

    /**
     * Reads the macro characteristics from a file.
     */
    @Override
    public void readFields(DataReader fichier, CListeAction L)
            throws IOException {
        super.readFields(fichier, L);
        this.name = fichier.readDecodedString();
        this.comment = fichier.readString();

        // This must come after super.readFields, which reads posY, and after name is read, since
        // the offset is computed from the name.
        this.posY += (MathUtil.offsetFor(name));
    }

    /**
     * Called for each macro after the list has been read.
     */
    public void onLoad() {
    }

    /**
     * Returns the phrase designating this element.
     */
    @Override
    public String getLabel() {
        return "cette macro";
    }
}
