/*
 * Lets the user drag a window by any component it listens to. A press records the pointer's screen
 * position and the root component's location. Each drag then moves the window by the pointer's
 * offset from the press, and a release clears the press state. It must be registered as both mouse
 * and motion listener.
 */
package magic.launcher;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

final class WindowDragger implements MouseListener, MouseMotionListener
{
    private Point pressPoint = null;

    private Point windowOrigin = null;

    private Component window = null;

    public WindowDragger()
    {
    }

    public final void mouseClicked(MouseEvent e)
    {
    }

    public final void mouseEntered(MouseEvent e)
    {
    }

    public final void mouseExited(MouseEvent e)
    {
    }

    public final void mousePressed(MouseEvent e)
    {
        // Only button 1, or no button (0), starts a drag; other buttons leave the recorded state
        // as it was.
        if(e.getButton() > 1)
        {
            return;
        } else
        {
            pressPoint = e.getPoint();
            SwingUtilities.convertPointToScreen(pressPoint, (Component)e.getSource());
            window = SwingUtilities.getRoot((Component)e.getSource());
            windowOrigin = window.getLocation();
            return;
        }
    }

    public final void mouseReleased(MouseEvent e)
    {
        pressPoint = null;
        windowOrigin = null;
    }

    public final void mouseDragged(MouseEvent e)
    {
        if(pressPoint == null)
            return;
        if(windowOrigin == null)
            return;
        Point locationOnScreen = e.getPoint();
        SwingUtilities.convertPointToScreen(locationOnScreen, (Component)e.getSource());
        // Example: a press at screen (100,100) with the window at (50,40), then a drag to
        // (130,95), gives a delta of (30,-5) and moves the window to (80,35).
        int xDelta = locationOnScreen.x - pressPoint.x;
        int yDelta = locationOnScreen.y - pressPoint.y;
        Point expectedLocation = new Point(windowOrigin.x + xDelta, windowOrigin.y + yDelta);
        window.setLocation(expectedLocation);
    }

    public final void mouseMoved(MouseEvent e)
    {
    }
}
