/*
 * Timer task that, on each tick, advances the applet's animation macro and its running macro, then
 * asks the applet to check whether the macro has finished.
 */
package app.file;

import Applet.AppletMathGraph32;

import java.util.TimerTask;

public class AnimationTask extends TimerTask
{
	AppletMathGraph32 applet;

	public AnimationTask(AppletMathGraph32 applet)
	{
		this.applet = applet;
	}

	public void run()
	{
		// onTime is true when this run starts within 10 ms of its scheduled time. The running
		// macro is always passed true.
		boolean onTime = System.currentTimeMillis() - this.scheduledExecutionTime() < 10;
		if (applet.macroAnimation != null) applet.macroAnimation.onUpdate(applet, onTime);
		if (applet.macroEnCours != null) applet.macroEnCours.self().onUpdate(applet, true);
		applet.verifieFinMacro();
	}
}
