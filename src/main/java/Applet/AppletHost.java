package Applet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Stands in for the browser's applet host, which no JDK 17 has: shows the applet in a window and
 * gives it, as its parameter "figure", the figure file named on the command line.
 */
@SuppressWarnings("removal")
public class AppletHost {
    /**
     * Nothing here calls init and start, as a browser host would, so main calls them itself,
     * before pack.
     */
    public static void main(final String[] args) {
        JFrame frame = new JFrame("Figure");
        AppletMathGraph32 applet = new AppletMathGraph32();

        applet.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }

            public URL getDocumentBase() {
                return null;
            }

            public URL getCodeBase() {
                return null;
            }

            public String getParameter(String name) {
                // Only "figure" has a value: the first argument. With no argument it is null, and
                // init then warns and shows an empty figure.
                return "figure".equals(name) && args.length > 0 ? args[0] : null;
            }

            public AppletContext getAppletContext() {
                return null;
            }

            public void appletResize(int width, int height) {
            }
        });
        frame.getContentPane().add(applet);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // init must come before pack: it sets the preferred size that pack lays the window out to.
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }
}
