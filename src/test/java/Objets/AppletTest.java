/*
 * Drives the applet as a host would. A FigureWriter figure is saved to a temporary file, the
 * applet receives that path through a proxy stub, and init runs before anything else. Tests then
 * read single pixels from a painted image and call the mouse listener methods directly. They
 * answer the Swing dialogs the applet opens by polling for the window and clicking its buttons on
 * the event thread. Element indices returned by FigureWriter fetch the same elements from
 * applet.listePr.
 */
package Objets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Applet.AppletMathGraph32;
import app.draw.ColorPalette;
import app.draw.Zone;
import app.file.DataReader;
import app.ui.ChoiceDialog;

/**
 * The java.applet types are marked for removal in the platform, so those warnings are silenced for
 * the class.
 */
@SuppressWarnings("removal")
public class AppletTest {
    /**
     * Each test gets a new folder that is deleted after it, so files made by newFile never outlive
     * one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The applet given the figure file as its parameter "figure", as the host gives it.
     */
    static AppletMathGraph32 applet(String path) {
        AppletMathGraph32 applet = new AppletMathGraph32();
        // The proxy answers any stub call whose first argument is "figure" with the path and any
        // other with null; this is how the file reaches the applet as its parameter.
        applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
                new Class[] {AppletStub.class}, (p, m, args) -> "figure".equals(args[0]) ? path : null));
        return applet;
    }

    AppletMathGraph32 start(FigureWriter w) throws IOException {
        // newFile creates an empty file, and save fills it before init reads it.
        String path = folder.newFile().getPath();
        w.save(path, -1, -1);
        AppletMathGraph32 applet = applet(path);
        applet.init();
        return applet;
    }

    static int pixel(AppletMathGraph32 applet, int x, int y) {
        // The applet is repainted into a fresh 600 by 400 image on each call, so a pixel shows the
        // state after the latest events; x and y must lie inside that image.
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        applet.paint(image.getGraphics());
        return image.getRGB(x, y);
    }

    static void mouse(AppletMathGraph32 applet, int id, int x, int y) {
        // A button-1 event with a click count of 1 goes straight to the listener; every id other
        // than MOUSE_PRESSED is handled as a drag.
        MouseEvent e = new MouseEvent(applet, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
        if (id == MouseEvent.MOUSE_PRESSED) {
            applet.mousePressed(e);
        } else {
            applet.mouseDragged(e);
        }
    }

    static Component find(Container c, Predicate<Component> test) {
        for (Component child : c.getComponents()) {
            // The search is depth first: a matching component is returned before its children are
            // searched, and null comes back when nothing in the tree matches.
            Component found = test.test(child) ? child
                    : child instanceof Container ? find((Container) child, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends Window> T waitFor(Class<T> kind) throws InterruptedException {
        // Polls every 20 ms with no limit of its own, so the tests that call it carry a timeout on
        // @Test.
        while (true) {
            for (Window window : Window.getWindows()) {
                if (kind.isInstance(window) && window.isShowing()) {
                    return kind.cast(window);
                }
            }
            Thread.sleep(20);
        }
    }

    static void click(Window window, String text) throws Exception {
        // The text must match exactly; invokeAndWait returns only after doClick has run on the
        // event thread.
        AbstractButton button = (AbstractButton) find(window,
                c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
        SwingUtilities.invokeAndWait(button::doClick);
    }

    @Test
    public void sampleFigureReadsBackValid() throws IOException {
        SampleFigure.save("figures/sample.fig");
        CListeAction list = new CListeAction();
        list.readFrom(new DataReader(new FileInputStream("figures/sample.fig")));
        // Every element must be valid after one update, and a failure names the element's class.
        list.updateAll(false, new Zone(600, 400));
        for (Object e : list) {
            assertTrue(e.getClass().getSimpleName(), ((CElementBase) e).valid);
        }
    }

    @Test
    public void startDrawsTheFigure() throws IOException {
        FigureWriter w = new FigureWriter();
        w.segment(w.freePoint("A", 100, 100), w.freePoint("B", 300, 200));
        AppletMathGraph32 applet = start(w);
        // The segment from (100,100) to (300,200) passes through its midpoint (200,150).
        assertEquals(ColorPalette.getColor(2).getRGB(), pixel(applet, 200, 150));
    }

    @Test
    public void mouseDragsALinkedPointAndRunsAMacro() throws IOException {
        FigureWriter w = new FigureWriter();
        int a = w.freePoint("A", 100, 100), b = w.freePoint("B", 300, 100);
        int ab = w.segment(a, b);
        // M and N start at (150,100) and (250,100). H is M projected on the parallel to AB through
        // C, so it shares M's x at y 300.
        int m = w.pointOnLine(ab, 0.25), n = w.pointOnLine(ab, 0.75);
        int h = w.pointOf("CPointProjete", m, w.lineOf("CDroiteParallele", w.freePoint("C", 200, 300), ab));
        w.macro("CMacroAffectationPointLie", "M := N", 400, 200);
        w.indexes(m, n);
        w.macro("CMacroTraceAuto", "Trace", 400, 240);
        w.indexes(1, n, 5, 0, m);
        AppletMathGraph32 applet = start(w);
        CPointAncetre pm = (CPointAncetre) applet.listePr.get(m);
        CPointAncetre ph = (CPointAncetre) applet.listePr.get(h);

        // The press at (151,101) picks M, and the drag moves it along AB only: its y stays 100 and
        // H follows to (190,300).
        mouse(applet, MouseEvent.MOUSE_PRESSED, 151, 101);
        mouse(applet, MouseEvent.MOUSE_DRAGGED, 190, 130);
        assertEquals(190, pm.posX, 1e-9);
        assertEquals(100, pm.posY, 1e-9);
        assertEquals(190, ph.posX, 1e-9);
        assertEquals(300, ph.posY, 1e-9);

        // Pressing where the first macro sits runs it, and M takes N's x of 250.
        mouse(applet, MouseEvent.MOUSE_PRESSED, 405, 205);
        assertEquals(250, pm.posX, 1e-9);
        // The trace steps M up to B, then puts it back: H is drawn at its place only.
        mouse(applet, MouseEvent.MOUSE_PRESSED, 405, 245);
        assertEquals(250, pm.posX, 1e-9);
        assertEquals(ColorPalette.getColor(0).getRGB(), pixel(applet, 300, 298));
    }

    @Test(timeout = 20000)
    public void severalPointsNearAskWhichOne() throws Exception {
        FigureWriter w = new FigureWriter();
        int p = w.freePoint("P", 50, 50), q = w.freePoint("Q", 52, 50);
        AppletMathGraph32 applet = start(w);
        CPointAncetre pp = (CPointAncetre) applet.listePr.get(p);
        CPointAncetre pq = (CPointAncetre) applet.listePr.get(q);
        for (String answer : new String[] {"Cancel", "OK"}) {
            // invokeLater leaves this thread free to wait for the choice dialog, which opens
            // because P and Q are only 2 pixels apart.
            SwingUtilities.invokeLater(() -> mouse(applet, MouseEvent.MOUSE_PRESSED, 51, 50));
            ChoiceDialog dialog = waitFor(ChoiceDialog.class);
            click(dialog, "Dernier objet");
            click(dialog, answer);
            // The cancelled first round moves neither point. In the second round the Dernier objet
            // button picks Q, which the drag takes to (80,90) while P stays at x 50.
            SwingUtilities.invokeAndWait(() -> mouse(applet, MouseEvent.MOUSE_DRAGGED, 80, 90));
        }
        assertEquals(50, pp.posX, 1e-9);
        assertEquals(80, pq.posX, 1e-9);
        assertEquals(90, pq.posY, 1e-9);
    }

    @Test(timeout = 20000)
    public void unreadableFigureWarnsAndLeavesTheListEmpty() throws Exception {
        FigureWriter w = new FigureWriter();
        w.freePoint("A", 10, 10);
        w.element("CNoSuchElement");
        String path = folder.newFile().getPath();
        w.save(path, -1, -1);
        AppletMathGraph32 applet = applet(path);
        // init runs on its own thread so this one can find and answer the warning; join then waits
        // for init to finish.
        Thread init = new Thread(applet::init);
        init.start();
        JDialog dialog = waitFor(JDialog.class);
        JOptionPane pane = (JOptionPane) find(dialog, c -> c instanceof JOptionPane);
        assertTrue(pane.getMessage().toString().contains(path) && pane.getMessage().toString().contains("CNoSuchElement"));
        // Setting the pane's value answers the warning as its OK button would.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        init.join();
        // A comes before the unknown element in the file, yet the list ends empty.
        assertTrue(applet.listePr.isEmpty());
    }
}
